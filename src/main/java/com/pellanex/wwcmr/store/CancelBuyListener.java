/*
 * Closes the buy dialog without buying: the quantity goes back to 1 so the next item starts from
 * one unit, and the store returns to state 0.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CancelBuyListener extends ClickListener {
    final StoreScreen store;

    CancelBuyListener(StoreScreen storeScreen) {
        this.store = storeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        this.store.quantity = 1;
        this.store.setState((byte) 0);
    }
}
