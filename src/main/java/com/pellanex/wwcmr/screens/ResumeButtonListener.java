/*
 * Restarts play from the pause menu: it saves the score if it beats the stored best, stops the
 * music, and switches with a 0.3-second fade-out to a loading screen wrapping a new GameScene.
 */
package com.pellanex.wwcmr.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameScene;
import com.pellanex.game.Prefs;
import com.pellanex.wwcmr.screens.menu.LoadingScreen;
import com.pellanex.wwcmr.util.SoundManager;

final class ResumeButtonListener extends ClickListener
{
  final PauseMenu menu;

  ResumeButtonListener(PauseMenu menu)
  {
    this.menu = menu;
  }

  public final void clicked(InputEvent event, float x, float y)
  {
    // Strictly greater, so a tie leaves the stored best alone: a score of 500 against a stored 500
    // saves nothing.
    if (this.menu.game.score > Prefs.loadScore())
      Prefs.saveScore(this.menu.game.score);
    SoundManager.stopMusic();
    this.menu.game.switchTo(new LoadingScreen(this.menu.game.getGame(),
        new GameScene(this.menu.game.getGame())), Actions.fadeOut(0.3F));
  }
}
