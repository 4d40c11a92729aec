/*
 * Get-coin button on the main stage: switches the store to state 3, which hands rendering and
 * input to the StorePanel sub-screen.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class GetCoinListener extends ClickListener {
    final StoreScreen store;

    GetCoinListener(StoreScreen storeScreen) {
        this.store = storeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        this.store.setState((byte) 3);
    }
}
