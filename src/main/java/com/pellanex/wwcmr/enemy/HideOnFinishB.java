/*
 * Same not-alive marking, queued after a reused pooled effect's fade-out.
 */
package com.pellanex.wwcmr.enemy;

final class HideOnFinishB implements Runnable {
	final PooledEffect effect;

	HideOnFinishB(PooledEffect effect) {
		this.effect = effect;
	}

	@Override
	public final void run() {
		effect.setVisible(false);
	}
}
