/*
 * Click handler for the shield button: selects item index 0, with a unit cost of 2, and opens the
 * buy dialog with the current quantity priced.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShieldBuyListener extends ClickListener {
    final StoreScreen store;

    ShieldBuyListener(StoreScreen storeScreen) {
        this.store = storeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        StoreScreen.selectItem(this.store, 0);
    }
}
