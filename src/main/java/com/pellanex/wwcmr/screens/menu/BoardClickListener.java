/*
 * Click listener the store screen attaches to its last entry board. It keeps the StoreScreen it
 * was given, and its clicked handler does nothing.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BoardClickListener extends ClickListener {
	final StoreScreen storeScreen;
	BoardClickListener(StoreScreen storeScreen) {
		super();
		this.storeScreen = storeScreen;
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		
	}
}
