package com.pellanex.game;

public interface GameCallback 
{
  /**
   * Called from game code; implementations post to the UI handler.
   */
  abstract void setMessageBusy(boolean busy);
  void checkPlayTime();
  void showAd();
  void showNotEnoughMoney();
}
