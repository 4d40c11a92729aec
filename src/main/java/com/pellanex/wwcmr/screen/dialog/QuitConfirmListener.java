/*
 * Click handler that ends the current run: it keeps the higher score, stops music, resets the
 * shared weapon power and replaces the scene with a loading screen for a fresh GameScene.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameScene;
import com.pellanex.game.Prefs;
import com.pellanex.wwcmr.screens.menu.LoadingScreen;
import com.pellanex.wwcmr.util.SoundManager;

final class QuitConfirmListener extends ClickListener {
    final PauseMenu pauseMenu;

    QuitConfirmListener(PauseMenu pauseMenu2) {
        this.pauseMenu = pauseMenu2;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        // Strictly greater, so a score equal to the stored one is not written again.
        if (this.pauseMenu.game.score > Prefs.loadScore()) {
            Prefs.saveScore(this.pauseMenu.game.score);
        }
        SoundManager.stopMusic();
        GameAssets.weaponPower = 0;
        // Builds the new GameScene first, then passes a 0.3-second fadeOut action to switchTo.
        this.pauseMenu.game.switchTo(new LoadingScreen(this.pauseMenu.game.getGame(), new GameScene(this.pauseMenu.game.getGame())), Actions.fadeOut(0.3f));
    }
}
