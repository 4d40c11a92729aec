/*
 * Click handler for the options screen's cancel button. It plays the click sound, saves settings
 * through Prefs, and then fades the screen out over 0.3 s into a new MenuScreen.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.Prefs;
import com.pellanex.wwcmr.util.SoundManager;

final class BackToMenuListener extends ClickListener {

    final OptionsScreen screen;

    BackToMenuListener(OptionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound(screen.assets.clickSound);
        // Settings are saved before the switch, so values changed on the options screen are kept
        // even though a fresh MenuScreen is built.
        Prefs.saveSettings();
        screen.switchTo(new MenuScreen(screen.getGame()), Actions.fadeOut(0.3f));
    }
}
