/*
 * Platform callbacks the game core uses to reach its host activity; PlayGame implements them,
 * mostly by posting integer codes to its GameHandler.
 */
package com.pellanex.game;

public interface GameCallback 
{
  abstract void setMessageBusy(boolean busy);
  void checkPlayTime();
  void showAd();
  void showNotEnoughMoney();
  void show();
  void hide();
  void setAdVisible(boolean visible);
  void setInputEnabled(boolean enabled);
  void resume();
  void showFreeCoins();
}
