/*
 * Click handler for the options dialog's cancel button that calls the owner's closeOptions, which
 * saves settings and hands input back to the parent.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BackListener extends ClickListener {
	BackListener(OptionsScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		this.owner.closeOptions();
	}

	final OptionsScreen owner;
}
