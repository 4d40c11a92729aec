/*
 * Draws a two-sprite expanding ring as a scene2d actor centred on its position, advancing one step
 * on each draw call. reset() returns both sprites to a small scale and full alpha. Each draw then
 * grows and fades the outer ring and pulses the inner ring, makes the inner ring transparent after
 * ten frames, and hides the actor after fifty. The atlas belongs to this instance, so dispose()
 * must be called to free it.
 */
package com.pellanex.wwcmr.effect;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pellanex.game.GameAssets;
import com.pellanex.wwcmr.util.GameUtil;

public final class BombRingEffect extends Actor
{
	private TextureAtlas atlas;
	float pulseScale;
	/**
	 * Half of each region's size; draw subtracts these so the actor position lands on each
	 * sprite's centre, which is where Sprite keeps its scaling origin.
	 */
	private int outerOriginX;
	private int outerOriginY;
	private int innerOriginX;
	private int innerOriginY;
	float ringScale;
	float alphaFade;
	int frame;
	float ringAlpha;
	int pulseIndex;
	public Sprite outerRing;
	public Sprite innerRing;

	public BombRingEffect()
	{
		pulseScale = 1.0F;
		atlas = GameUtil.loadAtlas(GameAssets.effectDir, "nuclearBomb.atlas");
		outerRing = new Sprite(atlas.findRegion("bombRing"));
		innerRing = new Sprite(atlas.findRegion("bombRing2"));
		outerOriginX = outerRing.getRegionWidth() / 2;
		outerOriginY = outerRing.getRegionHeight() / 2;
		innerOriginX = innerRing.getRegionWidth() / 2;
		innerOriginY = innerRing.getRegionHeight() / 2;
		reset();
	}

	public final void reset()
	{
		setVisible(true);
		outerRing.setScale(0.1F, 0.1F);
		innerRing.setScale(0.1F, 0.1F);
		ringScale = 0.5F;
		alphaFade = 1.0F;
		frame = 0;
		pulseScale = 1.0F;
		ringAlpha = 1.0F;
		innerRing.setColor(outerRing.getColor().r, outerRing.getColor().r, outerRing.getColor().r, 1.0F);
	}

	public final void dispose()
	{
		atlas.dispose();
	}

	@Override
	public final void draw(Batch batch, float parentAlpha)
	{
		outerRing.setPosition(getX() - (float) outerOriginX, getY() - (float) outerOriginY);
		outerRing.draw(batch);
		innerRing.setPosition(getX() - (float) innerOriginX, getY() - (float) innerOriginY);
		innerRing.draw(batch);
		if (frame < 50)
		{
			// Sprite.scale adds to the current scale, so 0.1 becomes 0.6 on the first frame and
			// then grows by 0.49, 0.48 and so on, with the step bottoming out near 0.1; alpha
			// drops 0.02 per frame from 1.0 to about zero at frame 50.
			outerRing.scale(ringScale);
			outerRing.setColor(outerRing.getColor().r,
					outerRing.getColor().r,
					outerRing.getColor().r,
					alphaFade);
			if (ringScale > 0.1F)
			{
				ringScale -= 0.01F;
			}
			alphaFade -= 0.02F;
			frame++;
		}
		else
		{
			setVisible(false);
		}
		innerRing.setScale(pulseScale);
		// pulseIndex wraps from 4 to 0 and is then incremented, so after the first pass it runs 1
		// to 4: index 1 picks 0.7, 2 and 3 pick 1.0, and 4 keeps the last value; the scale set
		// just above is the choice from the previous call.
		if (pulseIndex < 2)
		{
			pulseScale = 0.7F;
		}
		else if (pulseIndex >= 2 && pulseIndex < 4)
		{
			pulseScale = 1.0F;
		}
		else
		{
			pulseIndex = 0;
		}
		if (frame > 10)
		{
			ringAlpha = 0.0F;
			innerRing.setColor(outerRing.getColor().r, outerRing.getColor().r, outerRing.getColor().r, ringAlpha);
		}
		pulseIndex++;
	}
}
