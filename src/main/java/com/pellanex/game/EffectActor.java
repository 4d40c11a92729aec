/*
 * A scene2d actor for a short-lived message, drawn either as an image centered on its position or
 * as a number through a CountLabel at its position. MessageManager calls update once per frame,
 * and the frame counter in elapsed decides when a fade-out starts. A hide task then runs, and
 * MessageManager removes the actor from its stage once it is invisible.
 */
package com.pellanex.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pellanex.wwcmr.util.GameUtil;

public final class EffectActor extends Actor 
{
	private TextureRegion region;
	private float elapsed;
	private CountLabel numberLabel;
	private boolean persistent;
	
	public EffectActor(int value, TextureRegion numberRegion) 
	{
		this.numberLabel = new CountLabel(numberRegion, 1);
		this.numberLabel.setValue(value);
		// Number effects always take the persistent path, so they rise and start fading after 30
		// updates.
		this.persistent = true;
	}

	public EffectActor(TextureRegion region, boolean persistent) 
	{
		this.region = region;
		this.persistent = persistent;
	}

	public final void update() 
	{
		if (this.persistent)
		{
			// The exact float comparison works because elapsed starts at 0 and grows by 1, so the
			// fade is queued once, on the 31st update.
			if (this.elapsed == 30.0F) 
			{
				addAction(Actions.sequence(Actions.fadeOut(0.8F), 
						Actions.run(new EffectHideTask(this))));
			}
			// Moving only on even frames makes the effect rise 1 unit every other update.
			if (GameUtil.isEvenFrame()) 
			{
				setY(getY() + 1.0F);
			}
		} 
		else 
		{
			// Non-persistent effects stay still, wait 70 updates and fade over a full second.
			if (this.elapsed == 70.0F) 
			{
				addAction(Actions.sequence(Actions.fadeOut(1.0F), 
						Actions.run(new LateEffectHideTask(this))));
			}
		}
		this.elapsed += 1.0F;
	}

	public final void draw(Batch batch, float parentAlpha) 
	{
		if (this.numberLabel != null) 
		{
			this.numberLabel.setX(getX());
			this.numberLabel.setY(getY());
			this.numberLabel.setColor(getColor());
			this.numberLabel.draw(batch, parentAlpha);
			return;
		}
		batch.setColor(getColor().r, getColor().g, getColor().b, 
				getColor().a * parentAlpha);
		// Subtracting half the region size centers the image on (x, y); integer division drops the
		// odd half, so a width of 101 shifts it by 50.
		batch.draw(this.region, getX() - this.region.getRegionWidth() / 2, 
				getY() - this.region.getRegionHeight() / 2);
	}
}
