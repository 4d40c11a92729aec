/*
 * Click handler for the menu's achievement image. It plays the click sound, requests a 0.3 s
 * fade-out to a new StoreScreen, and then calls AdController.showInterstitial().
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ads.popup.AdController;
import com.pellanex.wwcmr.util.SoundManager;

final class ShowInfoListener extends ClickListener {

    final MenuScreen screen;

    ShowInfoListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound(screen.assets.clickSound);
        // The screen switch is requested before the interstitial call, so both start from the same
        // click.
        screen.switchTo(new StoreScreen(screen.getGame()), Actions.fadeOut(0.3f));
        AdController.showInterstitial();
    }
}
