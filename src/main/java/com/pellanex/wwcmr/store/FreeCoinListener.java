/*
 * Free-coin button handler: it logs GameUtil.frameCount for debugging and, when a GameApp.screen
 * is set, calls its resume method. StoreScreen adds this button only when musicSetting is "on" and
 * rightControl is 1.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameApp;
import com.pellanex.wwcmr.util.GameUtil;

final class FreeCoinListener extends ClickListener {
    final StoreScreen store;

    FreeCoinListener(StoreScreen storeScreen) {
        this.store = storeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        GameUtil.logDebug("-----------" + GameUtil.frameCount);
        if (GameUtil.frameCount == GameUtil.stateOne || GameUtil.frameCount == GameUtil.stateThree || GameUtil.frameCount == GameUtil.stateTwo);
        if (GameApp.screen != null) {
            GameApp.screen.resume();
        }
    }
}
