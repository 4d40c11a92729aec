/*
 * A banner image that slides in from the right edge and then fades out. MessageManager calls
 * update each frame, and the banner moves 20 units left until its right side reaches the screen
 * edge, or 40 units past it for non-English text. It then waits 40 more updates, fades for one
 * second and hides itself, so MessageManager removes it.
 */
package com.pellanex.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ScrollBanner extends Actor 
{
	private float scrollTime;
	private TextureRegion region;
	
	public ScrollBanner(TextureRegion region) 
	{
		this.region = region;
		setX(480.0F);
		setY(500.0F);
	}

	public final void update() 
	{
		byte offset = 40;
		if (GameConfig.languageDir.equals("en/")) 
		{
			offset = 0;
		}
		// For example, a 300-wide English banner starts at x 480 and steps to 460, 440 and so on,
		// stopping at x 180 after 15 updates.
		if (getX() > 480 - this.region.getRegionWidth() + offset) 
		{
			setX(getX() - 20.0F);
		}
		else
		{

			// The fade starts once, when scrollTime reaches 40; the counter then moves past it.
			if (this.scrollTime == 40.0F) 
			{
				addAction(Actions.sequence(Actions.fadeOut(1.0F), 
						Actions.run(new BannerHideTask(this))));
				this.scrollTime += 1.0F;
			} 
			else 
			{
				this.scrollTime += 1.0F;
			}
		}
	}

	public final void draw(Batch batch, float parentAlpha) 
	{
		batch.setColor(getColor().r, getColor().g, getColor().b, 
				getColor().a * parentAlpha);
		// The banner is drawn from its left edge but vertically centered on y.
		batch.draw(this.region, getX(), 
				getY() - this.region.getRegionHeight() / 2);
	}
}
