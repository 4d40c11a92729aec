/*
 * Draws a chosen rectangle of a libGDX Sprite on a Batch. It temporarily changes the sprite's
 * region, size, position, origin, flips and rotation for one of eight transform codes, then moves
 * the region back. setBatch must run before setColor or any draw, because the batch field starts
 * null. Both draw methods share the setup and restore steps; they differ in a few code mappings
 * and in drawSpriteTransformed's final rotation.
 */
package com.pellanex.wwcmr.sprite;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public final class Renderer implements Renderer2 {

    Batch batch;

    @Override
    public final void setColor(int color) {
        // argb8888ToColor reads alpha from the top byte, then red, green and blue. The tint stays
        // on the batch for every later draw.
        Color c = new Color();
        Color.argb8888ToColor(c, color);
        batch.setColor(c);
    }

    @Override
    public final void drawSprite(Sprite src, int srcX, int srcY, int width, int height, int transform, int x, int y) {
        int oldX = src.getRegionX();
        int oldY = src.getRegionY();
        // This libGDX overload adds srcX and srcY to the sprite's current region x and y, so the
        // source rectangle is relative to where the region now sits.
        src.setRegion(src, srcX, srcY, width, height);
        src.setSize(Math.abs(width), Math.abs(height));
        src.setPosition(x, y);
        // Flips and rotation pivot on the rectangle's centre; a width of 33 gives an origin x of
        // 16.
        src.setOrigin(width >> 1, height >> 1);
        // Negative angles turn clockwise under libGDX's counter-clockwise convention. A code
        // outside 0..7 sets no rotation, so the sprite keeps whatever rotation it already had.
        switch(transform) {
            case 0:
                src.setRotation(0.0F);
                break;

            case 1:
                src.flip(true, false);
                src.setRotation(-180F);
                break;

            case 2:
                src.flip(true, false);
                src.setRotation(0.0F);
                break;

            case 3:
                src.flip(true, false);
                src.flip(false, true);
                src.setRotation(0.0F);
                break;

            case 4:
                src.flip(true, false);
                src.setRotation(-270F);
                break;

            case 5:
                src.setRotation(-90F);
                break;

            case 6:
                src.setRotation(-270F);
                break;

            case 7:
                src.flip(true, false);
                src.setRotation(-90F);
                break;

            default:
                break;
        }
        src.draw(batch);
        // Puts the region's x and y back so the next call's relative srcX and srcY start from the
        // same place. The width and height stay those of this draw.
        src.setRegion(oldX, oldY, width, height);
        return;
    }

    @Override
    public final void drawSpriteTransformed(Sprite src, int srcX, int srcY, int width, int height, int transform, int x, int y, int rotation) {
        int oldX = src.getRegionX();
        int oldY = src.getRegionY();
        src.setRegion(src, srcX, srcY, width, height);
        src.setSize(Math.abs(width), Math.abs(height));
        src.setPosition(x, y);
        src.setOrigin(width >> 1, height >> 1);
        switch(transform) {
            case 0:
                src.setRotation(0.0F);
                break;

            case 1:
                src.flip(true, false);
                src.setRotation(-180F);
                break;

            case 2:
                src.flip(true, false);
                break;

            case 3:
                src.setRotation(-180F);
                break;

            case 4:
                src.flip(true, false);
                src.setRotation(-270F);
                break;

            case 5:
                src.setRotation(-90F);
                break;

            case 6:
                src.setRotation(-270F);
                break;

            case 7:
                src.flip(true, false);
                src.setRotation(-90F);
                break;

            default:
                break;
        }
        // Replaces any rotation set by the switch, so only its flips take effect; the value is in
        // degrees.
        src.setRotation(rotation);
        src.draw(batch);
        src.setRegion(oldX, oldY, width, height);
        return;
    }

    public final void setBatch(Batch batch) {
        this.batch = batch;
    }
}
