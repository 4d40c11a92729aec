/*
 * Click handler for the pause menu's help button: plays the click sound, switches the menu to help
 * mode and builds a new HelpView, which takes over input.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.wwcmr.util.SoundManager;

final class HelpClickListener extends ClickListener {
    final PauseMenu pauseMenu;

    HelpClickListener(PauseMenu pauseMenu2) {
        this.pauseMenu = pauseMenu2;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        SoundManager.playSound(this.pauseMenu.clickSound);
        this.pauseMenu.state = this.pauseMenu.MODE_HELP;
        this.pauseMenu.helpView = new HelpView(this.pauseMenu);
    }
}
