/*
 * Touch handler for a HUD skill control: while stageNumber is above zero, a press fires the time
 * skill and turns player input off until the finger lifts.
 */
package com.pellanex.wwcmr.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.pellanex.game.GameAssets;

final class PressListenerB extends InputListener
{
  final GameHud screen;

  PressListenerB(GameHud hud)
  {
    this.screen = hud;
  }

  public final boolean touchDown(InputEvent event, float x, float y,
      int pointer, int button)
  {
    if (GameAssets.stageNumber > 0)
    {
      this.screen.game.useTimeSkill();
      this.screen.game.player.inputEnabled = false;
    }

    // Returning true claims the touch, which scene2d needs before it sends touchUp to this
    // listener, so input is always re-enabled.
    return true;
  }

  public final void touchUp(InputEvent event, float x, float y,
      int pointer, int button)
  {
    this.screen.game.player.inputEnabled = true;
  }
}
