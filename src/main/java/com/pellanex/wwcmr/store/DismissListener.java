/*
 * OK button of the fail stage: returns the store to state 0, so the main stage is drawn alone and
 * takes input again.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class DismissListener extends ClickListener {
    final StoreScreen store;

    DismissListener(StoreScreen storeScreen) {
        this.store = storeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        this.store.setState((byte) 0);
    }
}
