package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.wwcmr.util.SoundManager;

/**
 * Opens options with a click sound, switching mode before building the view.
 */
final class OptionClickListener extends ClickListener {
    final PauseMenu pauseMenu;

    OptionClickListener(PauseMenu pauseMenu2) {
        this.pauseMenu = pauseMenu2;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        SoundManager.playSound(this.pauseMenu.clickSound);
        this.pauseMenu.state = this.pauseMenu.MODE_OPTION;
        // A new OptionsScreen is made on every click, so options never keep widgets from an earlier
        // visit.
        this.pauseMenu.optionView = new OptionsScreen(this.pauseMenu);
    }
}
