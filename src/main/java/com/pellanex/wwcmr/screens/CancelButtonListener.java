/*
 * Closes the coins-needed window on click: setState(STATE_COUNTDOWN) puts the screen back in its
 * countdown state and hands input back to the countdown stage.
 */
package com.pellanex.wwcmr.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CancelButtonListener extends ClickListener
{
  final CountdownScreen screen;

  CancelButtonListener(CountdownScreen screen)
  {
    this.screen = screen;
  }

  public final void clicked(InputEvent event, float x, float y)
  {
    this.screen.setState(this.screen.STATE_COUNTDOWN);
  }
}
