/*
 * Click handler for the control row's right-hand box that sets GameConfig.controlType to 1, which
 * OptionsScreen.render reads each frame to move the control hook onto that box.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameConfig;

final class ControlAccListener extends ClickListener {
	ControlAccListener(OptionsScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		GameConfig.controlType = 1;
	}

	final OptionsScreen owner;
}
