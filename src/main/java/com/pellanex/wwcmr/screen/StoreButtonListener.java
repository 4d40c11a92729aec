package com.pellanex.wwcmr.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

// Store button
final class StoreButtonListener extends InputListener {
    final GameHud hud;

    StoreButtonListener(GameHud gameHud) {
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
        // State 7 opens the store, whose main stage takes input, so stage listeners stop getting
        // events until it is handed back.
        hud.game.setState((byte) 7);
        hud.game.storeScreen.setState(hud.game.storeScreen.STATE_MAIN);
        hud.game.player.inputEnabled = true;
    }

}
