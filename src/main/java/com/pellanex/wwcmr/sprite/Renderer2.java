/*
 * The drawing calls patches make: set a colour, draw a sprite region with a transform code at a
 * point, or the same with a rotation in degrees.
 */
package com.pellanex.wwcmr.sprite;

import com.badlogic.gdx.graphics.g2d.Sprite;

public interface Renderer2{
	void setColor(int color);
	void drawSprite(Sprite sprite, int src_x, int src_y, int cw, int ch,
                    int transform, int x, int y);
	void drawSpriteTransformed(Sprite sprite, int src_x, int src_y, int cw,
                               int ch, int transform, int x, int y, int degrees);
}
