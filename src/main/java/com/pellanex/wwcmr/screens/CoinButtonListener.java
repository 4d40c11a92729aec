/*
 * Pays ten coins to restart from the countdown screen, but only when leftControl is 2 or 3; for
 * any other value the click does nothing.
 */
package com.pellanex.wwcmr.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameConfig;
import com.pellanex.game.SaveData;
import com.pellanex.wwcmr.util.GameUtil;
import com.pellanex.wwcmr.util.SoundManager;

final class CoinButtonListener extends ClickListener
{
  final CountdownScreen screen;

  CoinButtonListener(CountdownScreen screen)
  {
    this.screen = screen;
  }

  public final void clicked (InputEvent event, float x, float y)
  {
    switch (GameConfig.leftControl)
    {
    case 2:
    case 3:
      // At 10 coins or more it plays the coin sound, restarts, charges 10 and saves, so 25 coins
      // become 15; below 10 nothing is charged and the coins-needed window opens.
      if (SaveData.coinCount >= 10)
      {
        SoundManager.playSound (this.screen.coinSound);
        this.screen.game.restartGame ();
        if (GameUtil.frameCount == GameUtil.stateOne
            || GameUtil.frameCount == GameUtil.stateThree
            || GameUtil.frameCount == GameUtil.stateTwo)
        {
          new Thread (new ReviveRunnable (this)).start ();
        }

        // subCoin
        SaveData.coinCount -= 10;
        SaveData.save ();
      } else
      {
        this.screen.setState (this.screen.STATE_WINDOW);
      }
      break;
    }
  }
}
