/*
 * Uses the same timer-and-pool scheme as the cloud layer but with two planet images, and every
 * sprite goes into the background group whatever its speed. update() counts calls up to
 * spawnInterval, spawns one or two planets, then steps every background child and removes those
 * marked dead.
 */
package com.pellanex.wwcmr.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameScene;
import com.pellanex.wwcmr.util.GameUtil;

public final class PlanetLayer
{
	TextureAtlas atlas;
	private TextureRegion planetRegion1;
	private TextureRegion planetRegion2;
	private int timer;
	private int spawnInterval;

	public PlanetLayer()
	{
		atlas = new TextureAtlas(
				Gdx.files.internal(GameAssets.effectDir + "sceneEffect.atlas"),
				Gdx.files.internal(GameAssets.effectDir));
		planetRegion1 = atlas.findRegion("planet1");
		planetRegion2 = atlas.findRegion("planet2");
		if (Gdx.graphics.getWidth() < 480)
		{
			spawnInterval = 400;
		}
		else
		{
			spawnInterval = 250;
		}
	}

	private void spawnPlanet()
	{
		int x = 0;
		TextureRegion tr = null;
		int r = GameUtil.randomInt(0, 100);
		// Of the 101 values randomInt(0, 100) returns, 0–50 (51 values) choose planet2 and 51–100
		// choose planet1.
		if (r <= 50)
		{
			tr = planetRegion2;
		}
		else
		{
			tr = planetRegion1;
		}
		x = GameUtil.randomInt((-tr.getRegionWidth()) / 3, tr.getRegionWidth() / 3 + 480);
		r = tr.getRegionHeight() / 2;
		// A speed of 1 to 3 gives type 0 or 1; y starts at 800 plus half the region height.
		PooledSprite cloud = PooledSprite.obtain(tr, x, r + 800, GameUtil.randomInt(1, 3));
		// Both types go to backgroundGroup, the group CloudLayer also uses.
		switch (cloud.type)
		{
		case 0:
			GameAssets.backgroundGroup.addActor(cloud);
			break;

		case 1:
			GameAssets.backgroundGroup.addActor(cloud);
			break;
		}
	}

	public final void update(GameScene state)
	{
		if (timer >= spawnInterval)
		{
			timer = 0;
			int rand0 = GameUtil.randomInt(0, 100);
			if (rand0 > 60)
			{
				spawnPlanet();
			}
			else
			{
				spawnPlanet();
				spawnPlanet();
			}
		}
		else
		{
			timer++;
		}
		int i = 0;
		do
		{
			if (i >= GameAssets.backgroundGroup.getChildren().size)
			{
				break;
			}
			// Every background child is cast to PooledSprite, so only pool sprites may be added to
			// this group.
			PooledSprite cloud = (PooledSprite) GameAssets.backgroundGroup.getChildren().get(i);
			cloud.update(state);
			if (!cloud.alive)
			{
				GameAssets.backgroundGroup.removeActor(cloud);
				// Step back so the child that shifted into slot i is still updated in this call.
				i--;
			}
			i++;
		} while (true);
	}
}
