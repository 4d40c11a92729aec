/*
 * Click handler for the bomb button: it selects item index 1 in the owning StoreScreen, which
 * prices the current quantity and opens the buy dialog.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BombBuyListener extends ClickListener {
    final StoreScreen store;

    BombBuyListener(StoreScreen storeScreen) {
        this.store = storeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        StoreScreen.selectItem(this.store, 1);
    }
}
