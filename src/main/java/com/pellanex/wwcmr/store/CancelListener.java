/*
 * Click handler for the store's cancel button. When the panel belongs to a StoreScreen, that
 * screen goes back to STATE_MAIN; otherwise a CountdownScreen goes to STATE_COUNTDOWN. With
 * neither owner set, the click does nothing.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CancelListener extends ClickListener {	
	final StorePanel outer;
		CancelListener(StorePanel outer) {
		this.outer = outer;
	}
	@Override 
	public final void clicked(InputEvent event, float x, float y) {
		if (outer.parentListener != null) {
			outer.parentListener.setState(outer.parentListener.STATE_MAIN);
		}else if(outer.parentScreen!=null){
			outer.parentScreen.setState(outer.parentScreen.STATE_COUNTDOWN);
		}
	}
}
