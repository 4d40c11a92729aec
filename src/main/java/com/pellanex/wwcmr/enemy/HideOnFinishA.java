/*
 * Runnable that marks a PooledEffect not alive when its fade ends.
 */
package com.pellanex.wwcmr.enemy;

final class HideOnFinishA implements Runnable {
	final PooledEffect effect;

	HideOnFinishA(PooledEffect effect) {
		this.effect = effect;
	}

	@Override
	public final void run() {
		effect.setVisible(false);
	}
}
