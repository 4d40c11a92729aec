/*
 * Click handler for the vibrate row's left-hand box that sets GameConfig.vibrateEnabled to false;
 * OptionsScreen.render then draws the hook over that box.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameConfig;

final class VibrateOnListener extends ClickListener {
	VibrateOnListener(OptionsScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		GameConfig.vibrateEnabled = false;
	}

	final OptionsScreen owner;
}
