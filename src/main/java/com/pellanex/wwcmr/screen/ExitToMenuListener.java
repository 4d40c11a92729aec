package com.pellanex.wwcmr.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameScene;
import com.pellanex.wwcmr.screens.menu.LoadingScreen;
import com.pellanex.wwcmr.util.SoundManager;

// Skip button: restarts from level 1
final class ExitToMenuListener extends InputListener {
    final GameHud hud;

    ExitToMenuListener(GameHud gameHud) {
        this.hud = gameHud;
    }
    @Override
    public final boolean touchDown(InputEvent event, float x, float y,
            int pointer, int button) {
        hud.game.player.inputEnabled = false;
        // Sets the level back to 1 and the weapon power back to 0, as a new game does, and loads a
        // new game scene at once on press, stopping music first so it does not carry into the new
        // scene.
        GameAssets.stageNumber = 1;
        GameAssets.weaponPower = 0;
        SoundManager.stopMusic();
        hud.game.switchTo(new LoadingScreen(hud.game.getGame(),
                new GameScene(hud.game.getGame())), Actions.fadeOut(.3f));
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer,
            int button) {
        hud.game.player.inputEnabled = true;
    }

}
