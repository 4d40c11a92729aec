/*
 * Recyclable sprite actor for scrolling scenery, held in the shared GameAssets.sceneryPool array.
 * obtain() fills a null slot or resets a dead instance, and doubles the array when it finds
 * neither. The layers add the result to a scene group and call update() each frame until the
 * sprite marks itself dead, then remove it, leaving the object in the pool for a later obtain.
 */
package com.pellanex.wwcmr.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameScene;
import com.pellanex.wwcmr.util.GameUtil;

public final class PooledSprite extends Actor
{
	/**
	 * Pool state rather than drawing state: false means obtain may reuse this slot.
	 */
	public boolean alive;
	private TextureRegion region;
	private int speed;
	public int type;

	private PooledSprite(TextureRegion tr, int x, int y, int speed)
	{
		alive = true;
		region = tr;
		setX(x);
		setY(y);
		this.speed = speed;
		if (speed <= 1)
		{
			type = 0;
		}
		else
		{
			type = 1;
		}
	}

	// scans the pool forwards on even frames and backwards otherwise; grows it when full
	public static PooledSprite obtain(TextureRegion tr, int x, int y, int speed)
	{
		if (GameUtil.isEvenFrame())
		{
			for (int i = 0; i < GameAssets.sceneryPool.length; i++)
			{
				if (GameAssets.sceneryPool[i] == null)
				{
					GameAssets.sceneryPool[i] = new PooledSprite(tr, x, y, speed);
					return GameAssets.sceneryPool[i];
				}
				if (!GameAssets.sceneryPool[i].alive)
				{
					GameAssets.sceneryPool[i] = GameAssets.sceneryPool[i].reset(tr, x, y, speed);
					return GameAssets.sceneryPool[i];
				}
			}

		}
		else
		{
			// The backward scan stops at index 1, so slot 0 is reused only on even frames.
			for (int i = (GameAssets.sceneryPool.length - 1); i > 0; i--)
			{
				if (GameAssets.sceneryPool[i] == null)
				{
					GameAssets.sceneryPool[i] = new PooledSprite(tr, x, y, speed);
					return GameAssets.sceneryPool[i];
				}
				if (!GameAssets.sceneryPool[i].alive)
				{
					GameAssets.sceneryPool[i] = GameAssets.sceneryPool[i].reset(tr, x, y, speed);
					return GameAssets.sceneryPool[i];
				}
			}
		}
		// Reached only when every slot holds a live sprite; the copy leaves the new top half null,
		// so the retry succeeds, e.g. 8 live slots become 16 with slots 8–15 free. The pool must
		// start with at least one slot.
		PooledSprite[] temp = new PooledSprite[GameAssets.sceneryPool.length * 2];
		for (int i = 0; i < GameAssets.sceneryPool.length; i++)
		{
			temp[i] = GameAssets.sceneryPool[i];
		}
		GameAssets.sceneryPool = temp;
		return obtain(tr, x, y, speed);
	}

	@Override
	public final void draw(Batch batch, float parentAlpha)
	{
		batch.setColor(getColor().r, getColor().g, getColor().b, 1.0F * getColor().a);
		// The region's left edge sits half a width left of x and its bottom half a height above y,
		// using integer halves.
		batch.draw(region,
				(float) (getX() - region.getRegionWidth() / 2),
				getY() + (float) (region.getRegionHeight() / 2));
	}

	@Override
	public final void setVisible(boolean visible)
	{
		// Only alive changes, so setVisible(false) marks the sprite for reuse without touching the
		// Actor's own visibility.
		alive = visible;
	}

	public final void update(GameScene game)
	{
		// The limit is minus the region width and is checked before moving, so the sprite still
		// moves in the call that marks it dead.
		if (getY() < (float) (-region.getRegionWidth()))
		{
			alive = false;
		}
		// While the game scrolls, speed adds to scrollSpeed; otherwise every sprite drifts down 1
		// unit per call whatever its speed.
		if (game.gameScroll)
		{
			setY(getY() - (float) (speed + game.scrollSpeed));
		}
		else
		{
			setY(getY() - 1.0F);
		}
	}

	private PooledSprite reset(TextureRegion tr, int x, int y, int speed)
	{
		alive = true;
		region = tr;
		setX(x);
		setY(y);
		this.speed = speed;
		if (speed <= 1)
		{
			type = 0;
		}
		else
		{
			type = 1;
		}
		return this;
	}
}
