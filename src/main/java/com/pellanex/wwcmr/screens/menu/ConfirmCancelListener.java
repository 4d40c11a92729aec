/*
 * Click handler for ConfirmScreen's cancelButton. It reads the screen's package-visible state
 * field to decide whether to advance the screen or leave it.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.wwcmr.util.SoundManager;

final class ConfirmCancelListener extends ClickListener {

    final ConfirmScreen screen;

    ConfirmCancelListener(ConfirmScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound(screen.assets.clickSound);
        // In state 0 the screen advances to state 1. In state 1 it fades out over 0.3 s to a new
        // MenuScreen. Any other value, such as 2, only plays the sound.
        switch (screen.state) {
        case 0:
            screen.setState((byte) 1);
            break;
        case 1:
            screen.switchTo(new MenuScreen(screen.getGame()), Actions.fadeOut(0.3f));
            break;
        }
    }
}
