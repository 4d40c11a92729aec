/*
 * Raises the buy dialog's quantity by one per click, up to 9999. This keeps quantity times the
 * highest unit cost (2) at 19998 at most.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PlusListener extends ClickListener {
    final StoreScreen store;

    PlusListener(StoreScreen storeScreen) {
        this.store = storeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        if (this.store.quantity < 9999) {
            StoreScreen storeScreen = this.store;
            storeScreen.quantity++;
        }
    }
}
