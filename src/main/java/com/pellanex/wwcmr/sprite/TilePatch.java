/*
 * Draws one tile of a tile set for an actor. The tile's sprite comes from the actor's sprites
 * array when that slot is filled, else from the SpriteData. The actor flip and the patch rotation
 * are combined through SpriteMath.rotetab into one transform code. Unscaled, unrotated actors take
 * the drawSprite path, and any other actor gets drawSpriteTransformed with the scaled placement
 * and the actor rotation.
 */
package com.pellanex.wwcmr.sprite;

import com.badlogic.gdx.graphics.g2d.Sprite;

public final class TilePatch implements Patch{
	short tileSetIndex, tileIndex, offsetX, offsetY;
	byte rotation;

	@Override
	public final void apply(SpriteData sprite, Actor2 actor, Renderer2 display,
	              Sprite[] sprites, float x,float y) {
		TileSet n = sprite.tileSets[tileSetIndex];
		Rect rect = n.tiles[tileIndex];
		Sprite npix=null;
		if(sprites!=null&&sprites[n.imageIndex]!=null)
			npix = sprites[n.imageIndex];
		else
			npix=sprite.sprites[n.imageIndex];
		int trans = SpriteMath.rotetab[actor.flipMode][rotation];
		// 10000 is unscaled, and a rotation of 0 or 360 means none.
		if (actor.scaleX == 10000 && actor.scaleY == 10000
				&& (actor.rotation == 0 || actor.rotation == 360)) {
			Rect indicate = new Rect();
			indicate.set(offsetX, offsetY, offsetX + rect.width(), offsetY
					+ rect.height());
			// The combined trans moves the placement rect and goes to the renderer, as on the
			// other paths.
			indicate.transform(trans);
			indicate.translate(x, y);
			if (npix == null) {
				int ix1=indicate.x1;
				int iy1=indicate.y1;
				int ix2=indicate.x2;
				int iy2=indicate.y2;
				display.setColor(0xffff0000);
			}
			else {
				// normalize puts the smallest corner in x1,y1 for drawSprite. Offset (4,2), a 10x6
				// tile, trans 2 and x, y = 100, 50 give (96,48,86,42) after translate, then
				// (86,42,96,48).
				indicate.normalize();
				display.drawSprite(npix, rect.x1, rect.y1, rect
						.width(), rect.height(), trans,
						indicate.x1, indicate.y1);
			}
		}
		else if (npix == null) {
			int cw=rect.width();
			int ch=rect.height();
			// The corners (0,0), (0,ch), (cw,ch), (cw,0) as x,y pairs are offset, flipped, scaled,
			// rotated, then placed at x, y.
			int[] pixelCoords=new int[8];
			pixelCoords[3]=ch;
			pixelCoords[4]=cw;
			pixelCoords[5]=ch;
			pixelCoords[6]=cw;
			
			
			SpriteMath.translate(pixelCoords, 8, offsetX, offsetY);
			SpriteMath.applyFlip(pixelCoords, 8, trans);
			SpriteMath.scale(pixelCoords, 8, actor.scaleX, actor.scaleY);
			SpriteMath.rotate(pixelCoords, 8, actor.rotation);
			SpriteMath.translate(pixelCoords, 8, x, y);
		}
		else {
			Rect indicate = new Rect();
			indicate.set(offsetX, offsetY, offsetX + rect.width(), offsetY
					+ rect.height());
			indicate.transform(trans);
			// Scaling comes after the flip and before the move to x, y, so the patch offset scales
			// with the actor but the origin does not.
			indicate.scale(actor.scaleX, actor.scaleY);
			indicate.translate(x, y);
			indicate.normalize();
			int nx=rect.x1;
			int ny=rect.y1;
			int nw=rect.width();
			int nh=rect.height();
			int ax=indicate.x1;
			int ay=indicate.y1;
			int aw=indicate.width();
			int ah=indicate.height();
			
			display.drawSpriteTransformed(npix, nx, ny, nw, nh, trans, ax, ay,
					actor.rotation);
		}
	}
}
