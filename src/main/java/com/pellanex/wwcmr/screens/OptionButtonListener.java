/*
 * Click handler for the pause menu's quit button; it opens a fresh confirm dialog through
 * PauseMenu.showConfirm.
 */
package com.pellanex.wwcmr.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OptionButtonListener extends ClickListener
{
  final PauseMenu menu;

  OptionButtonListener(PauseMenu menu)
  {
    this.menu = menu;
  }

  public final void clicked(InputEvent event, float x, float y)
  {
    this.menu.showConfirm();
  }
}
