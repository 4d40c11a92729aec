/*
 * Uses the bomb skill when the HUD bomb button is pressed, on stages above 0 only, and keeps
 * player input off until the touch is released.
 */
package com.pellanex.wwcmr.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

// Bomb Button
final class BombButtonListener extends InputListener {
    final GameHud hud;

    BombButtonListener(GameHud gameHud) {
        this.hud = gameHud;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y,
            int pointer, int button) {
        // On stage 0 a press does nothing, but it still returns true, so touchUp sets input back
        // on.
        if (com.pellanex.game.GameAssets.stageNumber > 0) {
            hud.game.useBombSkill();
            hud.game.player.inputEnabled = false;
        }
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer,
            int button) {
        hud.game.player.inputEnabled = true;
    }
}
