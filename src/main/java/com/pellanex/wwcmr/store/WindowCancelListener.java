/*
 * Click handler for the OK button of the first popup. It returns the panel to stateIdle and gives
 * touch input back to the main stage, so its buttons respond again.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class WindowCancelListener extends ClickListener {	
	final StorePanel outer;
		WindowCancelListener(StorePanel outer) {
		this.outer = outer;
	}
	@Override 
	public final void clicked(InputEvent event, float x, float y) {
        outer.state = outer.stateIdle;
        Gdx.input.setInputProcessor(outer.mainStage);
	}
}
