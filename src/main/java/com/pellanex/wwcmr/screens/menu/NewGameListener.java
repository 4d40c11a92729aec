/*
 * Click handler for the menu's start image. It sets the starting stage, clears weaponPower and
 * saves the rank. It then plays the alternate click, stops the menu music, and moves through
 * LoadingScreen into a new GameScene.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.GameScene;
import com.pellanex.game.Prefs;
import com.pellanex.wwcmr.util.SoundManager;

final class NewGameListener extends ClickListener {

    final MenuScreen screen;

    NewGameListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // On first start the stage is 0. Otherwise it copies GameConfig.difficulty cast to byte,
        // which keeps only the low 8 bits. With difficulty 2, stageNumber becomes 2, which passes
        // the Continue button's "> 1" test.
        if (GameConfig.firstStart) {
            GameAssets.stageNumber = 0;
        } else {
            GameAssets.stageNumber = (byte) GameConfig.difficulty;
        }

        GameAssets.weaponPower = 0;
        // Saved after stageNumber is set, so the menu's Continue check sees the new rank.
        Prefs.saveRank();
        SoundManager.playSound(screen.assets.clickSoundAlt);
        SoundManager.stopMusic();
        screen.switchTo(new LoadingScreen(screen.getGame(), new GameScene(screen.getGame())), Actions.fadeOut(0.3f));
    }
}
