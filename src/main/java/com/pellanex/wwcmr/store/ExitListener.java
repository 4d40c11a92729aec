/*
 * Cancel button on the main stage: leaves the store through exitStore, which sets the owning game
 * scene to state 0 and re-enables its input.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ExitListener extends ClickListener {
    final StoreScreen store;

    ExitListener(StoreScreen storeScreen) {
        this.store = storeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        this.store.exitStore();
    }
}
