/*
 * Click handler for the menu's continue image. It starts play from the saved stage by going
 * through LoadingScreen into a new GameScene.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameScene;
import com.pellanex.wwcmr.util.SoundManager;

/**
 * Continue: acts only when stageNumber exceeds 1, the same rule that greys the button.
 */
final class StartGameListener extends ClickListener {

    final MenuScreen screen;

    StartGameListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // At stageNumber 0 or 1 nothing runs, not even the click sound. Unlike NewGameListener, it
        // leaves stageNumber and the saved rank unchanged. It resets only weaponPower and stops
        // the music before the switch.
        if (GameAssets.stageNumber > 1) {
            SoundManager.playSound(screen.assets.clickSoundAlt);
            SoundManager.stopMusic();
            GameAssets.weaponPower = 0;
            screen.switchTo(new LoadingScreen(screen.getGame(), new GameScene(screen.getGame())), Actions.fadeOut(0.3f));
        }
    }
}
