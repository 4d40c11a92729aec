/*
 * Spawns cloud sprites on a timer and moves them on each update, putting slow ones in the
 * background group and faster ones in the foreground group. update() counts calls up to
 * spawnInterval and then spawns one or two clouds from the shared PooledSprite pool. It then steps
 * every child of both groups and removes those marked dead, which leaves them in the pool for
 * reuse. EffectManager disposes the atlas.
 */
package com.pellanex.wwcmr.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameScene;
import com.pellanex.wwcmr.util.GameUtil;

public final class CloudLayer
{
	TextureAtlas atlas;
	private TextureRegion cloudRegion;
	private TextureRegion cloud3Region;
	private TextureRegion cloud2Region;
	private int timer;
	private int spawnInterval;

	public CloudLayer()
	{
		atlas = new TextureAtlas(
				Gdx.files.internal(GameAssets.effectDir + "sceneEffect.atlas"),
				Gdx.files.internal(GameAssets.effectDir));
		cloudRegion = atlas.findRegion("cloud");
		cloud3Region = atlas.findRegion("cloud3");
		cloud2Region = atlas.findRegion("cloud2");
		// The interval counts update calls, so narrow screens wait 400 calls between spawns and
		// others wait 250.
		if (Gdx.graphics.getWidth() < 480)
		{
			spawnInterval = 400;
		}
		else
		{
			spawnInterval = 250;
		}
	}

	private void spawnCloud()
	{
		int x = 0;
		TextureRegion tr = null;
		int r = GameUtil.randomInt(0, 100);
		// randomInt is inclusive, so of its 101 values, 0–30 (31 values) pick cloud2, 31–60 (30
		// values) pick cloud3 and 61–100 (40 values) pick cloud.
		if (r <= 30)
		{
			tr = cloud2Region;
		}
		else if (r > 30 && r <= 60)
		{
			tr = cloud3Region;
		}
		else
		{
			tr = cloudRegion;
		}
		// x reaches a third of the region width past 0 and 480, so a width of 300 gives -100 to
		// 580; y starts at 800 plus half the region height; a speed of 1 to 3 sets the type.
		x = GameUtil.randomInt((-tr.getRegionWidth()) / 3, tr.getRegionWidth() / 3 + 480);
		r = tr.getRegionHeight() / 2;
		PooledSprite cloud = PooledSprite.obtain(tr, x, r + 800, GameUtil.randomInt(1, 3));
		// Slow clouds (type 0) go in backgroundGroup, faster ones in foregroundGroup, drawing them in
		// different layers.
		switch (cloud.type)
		{
		case 0:
			GameAssets.backgroundGroup.addActor(cloud);
			break;

		case 1:
			GameAssets.foregroundGroup.addActor(cloud);
			break;
		}
	}

	public final void update(GameScene state)
	{
		if (timer >= spawnInterval)
		{
			timer = 0;
			int rand0 = GameUtil.randomInt(0, 100);
			// Values 61–100 (40 of 101) spawn one cloud; all others spawn two.
			if (rand0 > 60)
			{
				spawnCloud();
			}
			else
			{
				spawnCloud();
				spawnCloud();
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
			PooledSprite cloud = (PooledSprite) GameAssets.backgroundGroup.getChildren().get(i);
			cloud.update(state);
			if (!cloud.alive)
			{
				GameAssets.backgroundGroup.removeActor(cloud);
				// Step back because the next child shifts into slot i; without this, that child
				// would miss this update.
				i--;
			}
			i++;
		} while (true);
		i = 0;
		do
		{
			if (i >= GameAssets.foregroundGroup.getChildren().size)
			{
				break;
			}
			PooledSprite cloud = (PooledSprite) GameAssets.foregroundGroup.getChildren().get(i);
			cloud.update(state);
			if (!cloud.alive)
			{
				GameAssets.foregroundGroup.removeActor(cloud);
				i--;
			}
			i++;
		} while (true);
	}
}
