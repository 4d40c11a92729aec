/*
 * Click handler for the menu's quit image. It plays the click sound and calls
 * AdController.showDialog(). This listener neither switches screens nor saves anything.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ads.popup.AdController;
import com.pellanex.wwcmr.util.SoundManager;

final class ExitListener extends ClickListener {

    final MenuScreen screen;

    ExitListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound(screen.assets.clickSound);
        AdController.showDialog();
    }
}
