package com.pellanex.wwcmr.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameScene;
import com.pellanex.game.Prefs;
import com.pellanex.wwcmr.screens.menu.LoadingScreen;

/**
 * Click handler on the result screen that moves play to the next level, or to the ending once the
 * last level is passed.
 */
final class LevelAdvanceListener extends ClickListener {
    LevelAdvanceListener(ResultScreen resultScreen) {
        this.screen = resultScreen;
    }

    final ResultScreen screen;

    @Override
    public final void clicked(InputEvent event, float x,
            float y) {
        // The stage number is advanced before the checks so both compare against the new level.
        GameAssets.stageNumber += 1;
        // Progress is saved only while the new level is still in range, so finishing the last
        // level writes no rank.
        if (GameAssets.stageNumber <= GameAssets.stageCount) {
            // 每过一关计入进度
            Prefs.saveRank();
        }

        // Passing stageCount wraps the level back to 1 and shows the ending instead of loading.
        if (GameAssets.stageNumber > GameAssets.stageCount) {
            GameAssets.stageNumber = 1;

            screen.gameData.switchTo(
                    new EndingScreen(screen.gameData.getGame()),
                    Actions.fadeOut(.3f));
        } else {
            screen.gameData.switchTo(
                    new LoadingScreen(screen.gameData.getGame(), new GameScene(
                            screen.gameData.getGame())), Actions.fadeOut(.3f));
        }
    }

}
