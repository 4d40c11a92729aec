/*
 * Click handler for the particle row's right-hand box that sets GameConfig.particleEnabled to
 * true; OptionsScreen.render then draws the hook over that box.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameConfig;

final class ParticleOffListener extends ClickListener {
	ParticleOffListener(OptionsScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		GameConfig.particleEnabled = true;
	}

	final OptionsScreen owner;
}
