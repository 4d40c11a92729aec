package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.wwcmr.util.SoundManager;

/**
 * Continue button handler: advances the store one page, or returns to the menu from the last page.
 */
final class CancelClickListener extends ClickListener {
	final StoreScreen storeScreen;
	CancelClickListener(StoreScreen storeScreen) {
		super();
		this.storeScreen = storeScreen;
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// starts the next page turn once the previous one is done, leaves after the last page
		if (storeScreen.step < 3) {
			// Clicks during a running slide are ignored, so a page turn always completes its full
			// 480 units.
			if (storeScreen.slideCount >= 10) {
				storeScreen.step++;
				// Resetting to 0 lets update() run ten steps of 48 units.
				storeScreen.slideCount = 0;
				
			}
		} else {
			// With step at 3 the last page is showing, since there are four pages.
			storeScreen.switchTo(new MenuScreen(storeScreen.getGame()), Actions.fadeOut(0.3f));
		}
		// The click sound plays on every click, including ignored ones during a slide.
		SoundManager.playSound(storeScreen.assets.clickSound);
	}
}
