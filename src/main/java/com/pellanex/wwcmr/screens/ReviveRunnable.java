/*
 * Runnable that CoinButtonListener may start on a new thread after a paid restart.
 */
package com.pellanex.wwcmr.screens;

final class ReviveRunnable implements Runnable {
	final CoinButtonListener listener;

	ReviveRunnable(CoinButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
	}
}
