/*
 * Handles the OK button of the quantityStage window by switching the store to state 3, which
 * renders the StorePanel and routes input to it.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CloseWindowListener extends ClickListener {
    final StoreScreen store;

    CloseWindowListener(StoreScreen storeScreen) {
        this.store = storeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        this.store.setState((byte) 3);
    }
}
