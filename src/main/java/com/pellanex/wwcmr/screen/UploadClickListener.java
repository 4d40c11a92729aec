/*
 * Click listener that ResultScreen.buildUi attaches to the upload image, keeping a reference to
 * that ResultScreen.
 */
package com.pellanex.wwcmr.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class UploadClickListener extends ClickListener {
	final ResultScreen screen;

	UploadClickListener(final ResultScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
	}
}
