/*
 * Click handler for the tips dialog's right-hand button that sets the game's pause menu state to 0
 * and routes input back to that pause menu's stage, so later touches reach its actors.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CancelListener extends ClickListener {
	CancelListener(TipsScreen owner) {
		this.owner = owner;
	}
	@Override
	public final void clicked (InputEvent event, float x, float y) {
		this.owner.game.pauseMenu.state = 0;
		Gdx.input.setInputProcessor(this.owner.game.pauseMenu.stage);
	}
	final TipsScreen owner;
}
