/*
 * Lowers the buy dialog's quantity by one per click, never below 1. The next frame's
 * updateQuantityLabels then shows the new quantity and recomputes the total cost.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MinusListener extends ClickListener {
    final StoreScreen store;

    MinusListener(StoreScreen storeScreen) {
        this.store = storeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        if (this.store.quantity > 1) {
            StoreScreen storeScreen = this.store;
            storeScreen.quantity--;
        }
    }
}
