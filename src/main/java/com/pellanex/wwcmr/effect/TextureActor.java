/*
 * Scene2d actor that draws one texture region, tinted by its colour, offset the same way as
 * PooledSprite; setVisible sets only the alive flag, which starts false.
 */
package com.pellanex.wwcmr.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class TextureActor extends Actor
{
	private TextureRegion region;
	public boolean alive;

	public TextureActor(TextureRegion region)
	{
		this.region = region;
	}

	@Override
	public final void draw(Batch batch, float parentAlpha)
	{
		batch.setColor(getColor().r, getColor().g, getColor().b, 1.0F * getColor().a);
		batch.draw(region, (float) (getX() - region.getRegionWidth() / 2), 
				getY() + (float) (region.getRegionHeight() / 2));
	}

	@Override
	public final void setVisible(boolean visible)
	{
		alive = visible;
	}
}
