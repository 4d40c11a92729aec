/*
 * Keeps player input off while the HUD board background is pressed, and turns it back on when the
 * touch ends.
 */
package com.pellanex.wwcmr.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

// HUD board touch listener
final class BoardTouchListener extends InputListener {
    final GameHud hud;

    BoardTouchListener(GameHud gameHud) {
        this.hud = gameHud;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y,
            int pointer, int button) {
        hud.game.player.inputEnabled = false;
        // Returning true claims the touch, so this pointer's touchUp is delivered and input comes
        // back on.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer,
            int button) {
        hud.game.player.inputEnabled = true;
    }

}
