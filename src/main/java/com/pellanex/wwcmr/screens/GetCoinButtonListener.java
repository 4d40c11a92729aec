/*
 * Opens the store from the coins-needed window: setState(STATE_STORE) makes the store's main stage
 * the input processor, and update then renders it.
 */
package com.pellanex.wwcmr.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class GetCoinButtonListener extends ClickListener
{
  final CountdownScreen screen;

  GetCoinButtonListener(CountdownScreen screen)
  {
    this.screen = screen;
  }

  public final void clicked(InputEvent event, float x, float y)
  {
    this.screen.setState(this.screen.STATE_STORE);
  }
}
