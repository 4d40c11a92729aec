/*
 * Click handler for the confirm dialog's left button; it leaves the game scene by calling
 * quitToMenu on the dialog's game.
 */
package com.pellanex.wwcmr.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CancelDialogListener extends ClickListener {
	final ConfirmDialog dialog;

	CancelDialogListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public final void clicked(InputEvent event, float x, float y) {
		this.dialog.game.quitToMenu();
	}
}
