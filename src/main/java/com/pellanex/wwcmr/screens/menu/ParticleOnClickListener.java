/*
 * Click handler that sets the static GameConfig.particleEnabled to true; because the field is
 * static, the setting applies everywhere it is read, not only on this screen.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameConfig;

final class ParticleOnClickListener extends ClickListener {
    final OptionsScreen owner;

    ParticleOnClickListener(OptionsScreen optionsScreen) {
        this.owner = optionsScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        GameConfig.particleEnabled = true;
    }
}
