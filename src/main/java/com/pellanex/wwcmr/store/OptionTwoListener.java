package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click handler that selects store item 2; it keeps no state of its own, so one
 * instance can serve any number of actors.
 */
final class OptionTwoListener extends ClickListener {
	final StoreScreen owner;

	OptionTwoListener(StoreScreen owner){
		this.owner = owner;
	}

	@Override
	public final void clicked ( InputEvent event , final float x , final float y ){
		StoreScreen.selectItem(owner, 2);
	}
}
