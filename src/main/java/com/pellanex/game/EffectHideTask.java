/*
 * Hides an EffectActor when run, ending the 0.8 second fade of a persistent effect.
 */
package com.pellanex.game;

final class EffectHideTask implements Runnable 
{
	final EffectActor target;

	EffectHideTask(EffectActor effect)
	{
		this.target = effect;
	}

	public final void run() 
	{
		this.target.setVisible(false);
	}
}
