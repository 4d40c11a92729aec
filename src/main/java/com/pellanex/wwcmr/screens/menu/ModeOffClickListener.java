/*
 * Click handler that writes 0 to the static GameConfig.controlType, so the change holds for every
 * reader of that field, not just this options screen.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameConfig;

final class ModeOffClickListener extends ClickListener {
    final OptionsScreen owner;

    ModeOffClickListener(OptionsScreen optionsScreen) {
        this.owner = optionsScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        GameConfig.controlType = 0;
    }
}
