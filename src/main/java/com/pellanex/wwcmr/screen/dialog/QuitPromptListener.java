/*
 * Click handler for the pause menu's quit button: it only calls showQuitConfirm, which plays the
 * click sound itself and opens a new confirmation prompt.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class QuitPromptListener extends ClickListener {
    final PauseMenu pauseMenu;

    QuitPromptListener(PauseMenu pauseMenu2) {
        this.pauseMenu = pauseMenu2;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        pauseMenu.showQuitConfirm();
    }
}
