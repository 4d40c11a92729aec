/*
 * Hides an EffectActor when run, ending the one-second fade of a non-persistent effect.
 */
package com.pellanex.game;

final class LateEffectHideTask implements Runnable 
{
	final EffectActor target;

	LateEffectHideTask(EffectActor effect)
	{
		this.target = effect;
	}

	public final void run() 
	{
		this.target.setVisible(false);
	}
}
