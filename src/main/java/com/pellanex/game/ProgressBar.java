/*
 * Horizontal bar that draws a foreground region cut from the left to a fill width set as a
 * fraction of its full width, over an optional background.
 */
package com.pellanex.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ProgressBar extends Actor {
	private TextureRegion background;
	private TextureRegion foreground;
	private int minValue = 0;
	private int maxValue = 100;
	private int fillWidth = 0;
	private float fullWidth;
	private float height;

	public ProgressBar(TextureRegion foreground) {
		// A null region, or one without a texture, leaves the bar empty, and draw then skips the
		// foreground.
		if (foreground == null || foreground.getTexture() == null) {
			return;
		}
		this.foreground = foreground;
		fullWidth = foreground.getRegionWidth();
		height = getHeight();
	}

	public final void setProgress(float progress) {
		// Progress 0.25 on a 200-pixel region gives a fillWidth of 50; the cast truncates toward
		// zero.
		fillWidth = (int) (progress * fullWidth);
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		if (background != null && background.getTexture()!=null) {
			batch.draw(background, getX(), getY(), background.getRegionWidth(), background.getRegionHeight());
		}
		if (foreground != null && foreground.getTexture() != null) {
			foreground.setRegionWidth(fillWidth);
			batch.draw(foreground, getX(), getY());
		}
	}
}
