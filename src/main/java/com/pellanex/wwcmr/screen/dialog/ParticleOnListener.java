/*
 * Click handler for the particle row's left-hand box that sets GameConfig.particleEnabled to
 * false; OptionsScreen.render then draws the hook over that box.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameConfig;

final class ParticleOnListener extends ClickListener {
	ParticleOnListener(OptionsScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		GameConfig.particleEnabled = false;
	}

	final OptionsScreen owner;
}
