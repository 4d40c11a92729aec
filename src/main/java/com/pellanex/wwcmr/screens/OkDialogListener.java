/*
 * Closes the confirm dialog: setting the pause menu's state to 0 (STATE_PAUSED) makes its draw
 * show the pause stage again, and input returns to that stage.
 */
package com.pellanex.wwcmr.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OkDialogListener extends ClickListener {
	final ConfirmDialog dialog;

	OkDialogListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public final void clicked(InputEvent event, float x, float y) {
		PauseMenu pauseMenu = this.dialog.game.gameOverMenu;

		pauseMenu.state = 0;
		Gdx.input.setInputProcessor(this.dialog.game.gameOverMenu.stage);
	}
}
