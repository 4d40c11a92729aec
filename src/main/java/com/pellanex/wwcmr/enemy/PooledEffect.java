/*
 * A one-second fade-and-shrink sprite stored in the shared GameAssets.trailPool array. obtain
 * fills an empty slot or revives an effect whose fade has finished, and doubles the array when
 * none is free. The constructor and reuse both queue the fade with a final run action that calls
 * setVisible(false), which here only clears alive.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pellanex.game.GameAssets;
import com.pellanex.wwcmr.util.GameUtil;

/**
 * One-second fade-and-shrink effect. When it finishes, it marks itself not alive and its slot in
 * GameAssets.trailPool can be reused.
 */
public final class PooledEffect extends Actor {
	private boolean alive = true;
	private TextureRegion region;

	private PooledEffect(TextureRegion region, float x, float y) {
		this.region = region;
		setX(x);
		setY(y);
		addAction(Actions.sequence(Actions.fadeOut(1), Actions.run(new HideOnFinishA(this))));
		addAction(Actions.scaleTo(0.1f, 0.1f, 1));
	}

	/**
	 * Restores full alpha and scale, which the finished actions left at 0 and 0.1, before queuing
	 * the same actions again.
	 */
	private PooledEffect reuse(float x, float y) {
		alive = true;
		setX(x);
		setY(y);
		getColor().a = 1;
		setScaleX(1);
		setScaleY(1);
		addAction(Actions.sequence(Actions.fadeOut(1), Actions.run(new HideOnFinishB(this))));
		addAction(Actions.scaleTo(0.1f, 0.1f, 1));
		return this;
	}

	public static PooledEffect obtain(TextureRegion region, float x, float y) {
		while (true) {
			// Odd frames scan from the last slot down to index 1, even frames from index 0 up; the
			// first empty or finished slot wins.
			if (!GameUtil.isEvenFrame()){
				int i = GameAssets.trailPool.length - 1;

				while (i > 0) {
					PooledEffect tmp;
					if (GameAssets.trailPool[i] == null) {
						GameAssets.trailPool[i] = new PooledEffect(region, x, y);
						tmp = GameAssets.trailPool[i];
						return tmp;
					}

					if (!GameAssets.trailPool[i].alive) {
						tmp = GameAssets.trailPool[i].reuse(x, y);
						return tmp;
					}

					--i;
				}
			} else {
				for (int i = 0; i < GameAssets.trailPool.length; i++) {
					if (GameAssets.trailPool[i] == null) {
						GameAssets.trailPool[i] = new PooledEffect(region, x, y);
						return GameAssets.trailPool[i];
					}
					if (!GameAssets.trailPool[i].alive) {
						return GameAssets.trailPool[i].reuse(x, y);
					}
				}
			}

			// No free slot: the array doubles, keeping the old effects in place, and the loop
			// scans again, now finding null slots.
			PooledEffect[] tmp = new PooledEffect[GameAssets.trailPool.length * 2];

			for (int j = 0; j < GameAssets.trailPool.length; ++j) {
				tmp[j] = GameAssets.trailPool[j];
			}

			GameAssets.trailPool = tmp;
		}
	}
	
	public final boolean isAlive() {
		return alive;
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(region, getX() - region.getRegionWidth() / 2, getY() - region.getRegionHeight() / 2);
	}

	@Override
	public final void setVisible(boolean visible) {
		// Does not call super, so the Actor's visibility is unchanged; false frees the pool slot.
		alive = visible;
	}
}
