/*
 * Click handler for the tips dialog's left button that asks the owning GameScene to quit to the
 * menu.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class TipsBackListener extends ClickListener {
	TipsBackListener(TipsScreen owner) {
		this.owner = owner;
	}
	@Override
	public final void clicked (InputEvent event, float x, float y) {
		this.owner.game.quitToMenu();
	}
	final TipsScreen owner;
}
