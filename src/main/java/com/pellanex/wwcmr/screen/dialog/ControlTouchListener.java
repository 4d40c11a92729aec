/*
 * Click handler for the control row's left-hand box that sets GameConfig.controlType to 0, which
 * OptionsScreen.render reads each frame to move the control hook onto that box.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameConfig;

final class ControlTouchListener extends ClickListener {
	ControlTouchListener(OptionsScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		GameConfig.controlType = 0;
	}

	final OptionsScreen owner;
}
