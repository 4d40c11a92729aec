/*
 * Opens the pause menu when the HUD pause button is released, keeping player input off from press
 * to release; touchDown returns true so that touchUp is delivered.
 */
package com.pellanex.wwcmr.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

// Pause button
final class PauseButtonListener extends InputListener {
    final GameHud hud;

    PauseButtonListener(GameHud gameHud) {
        this.hud = gameHud;
    }
    @Override
    public final boolean touchDown(InputEvent event, float x, float y,
            int pointer, int button) {
        hud.game.player.inputEnabled = false;
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer,
            int button) {
        // The menu is opened before input is turned back on, so the release itself doesn't reach
        // the player.
        hud.game.openPauseMenu();
        hud.game.player.inputEnabled = true;
    }

}
