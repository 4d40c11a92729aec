/*
 * Click handler for the menu's help image. It plays the click sound and fades out over 0.3 s into
 * a new ConfirmScreen, which starts in its state 0.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.wwcmr.util.SoundManager;

final class OpenConfirmListener extends ClickListener {

    final MenuScreen screen;

    OpenConfirmListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound(screen.assets.clickSound);
        screen.switchTo(new ConfirmScreen(screen.getGame()), Actions.fadeOut(0.3f));
    }
}
