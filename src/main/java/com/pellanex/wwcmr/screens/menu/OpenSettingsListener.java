/*
 * Click handler for the menu's option image. It plays the click sound and fades out over 0.3 s
 * into a new OptionsScreen. Returning from that screen through its cancel button saves settings.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.wwcmr.util.SoundManager;

final class OpenSettingsListener extends ClickListener {

    final MenuScreen screen;

    OpenSettingsListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound(screen.assets.clickSound);
        screen.switchTo(new OptionsScreen(screen.getGame()), Actions.fadeOut(0.3f));
    }
}
