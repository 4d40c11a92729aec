/*
 * Effect patch. The first count x,y pairs of coords are copied and then flipped, using the actor
 * flip combined with direction through SpriteMath.rotetab. They are then scaled, rotated and moved
 * to x, y. Mode 3 sets the renderer colour from value, and modes 9 and 10 pass coords[4] and
 * coords[5] through transformAngle.
 */
package com.pellanex.wwcmr.sprite;

import com.badlogic.gdx.graphics.g2d.Sprite;

public final class EffectPatch implements Patch{
	byte offsetA;
	byte mode;
	byte direction;
	int value;
	short count;
	short[] coords;
	
	@Override
	public final void apply(SpriteData sprite, Actor2 actor, Renderer2 display,
	              Sprite[] sprites, float x, float y) {
		int trans2=SpriteMath.rotetab[actor.flipMode][direction];
		// count * 2 must not exceed coords.length, or the copy throws.
		int[] pixelCoords=new int[count * 2];
		for(int i=0;i<pixelCoords.length;i++)
			pixelCoords[i]=coords[i];
		SpriteMath.applyFlip(pixelCoords,pixelCoords.length, trans2);
		SpriteMath.scale(pixelCoords,pixelCoords.length, actor.scaleX, actor.scaleY);
		SpriteMath.rotate(pixelCoords,pixelCoords.length, actor.rotation);
		SpriteMath.translate(pixelCoords,pixelCoords.length, x, y);
		switch (mode) {
			case 3:
				int cl = value;
				int alpha = offsetA;
				display.setColor(cl);
				break;

			case 9:
				SpriteMath.transformAngle(coords[4], trans2);
				SpriteMath.transformAngle(coords[5], trans2);
				break;

			case 10:
				SpriteMath.transformAngle(coords[4], trans2);
				SpriteMath.transformAngle(coords[5], trans2);
				break;
		}
	}
	 
}
