/*
 * A drawing step of a frame, run by Actor2.render at x, y.
 */
package com.pellanex.wwcmr.sprite;

import com.badlogic.gdx.graphics.g2d.Sprite;

public interface Patch{
	void apply(SpriteData sprite, Actor2 actor, Renderer2 display,
			   Sprite[] sprites, float x, float y);
}
