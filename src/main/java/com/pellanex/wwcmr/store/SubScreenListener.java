/*
 * Click listener that forwards each click to StorePanel.handleClick with the panel it was built
 * for, ignoring the event and its coordinates.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SubScreenListener extends ClickListener {
    final StorePanel screen;

    SubScreenListener(StorePanel storePanel) {
        this.screen = storePanel;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        StorePanel.handleClick(this.screen);
    }
}
