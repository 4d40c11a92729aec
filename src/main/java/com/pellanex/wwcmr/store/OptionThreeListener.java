package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click handler that selects store item 3; it ignores the event and click
 * position.
 */
final class OptionThreeListener extends ClickListener {
	final StoreScreen owner;

	OptionThreeListener(StoreScreen owner){
		this.owner = owner;
	}

	@Override
	public final void clicked ( InputEvent event , final float x , final float y ){
		StoreScreen.selectItem(owner, 3);
	}
}
