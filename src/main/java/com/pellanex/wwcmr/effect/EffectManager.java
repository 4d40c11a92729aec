/*
 * Runs at most one scenery layer, chosen by setType: type 0 creates a cloud layer, type 3 a planet
 * layer, and update() forwards to it. Before setType is called, or for any other type, update does
 * nothing. dispose() frees the atlas of each layer that was created.
 */
package com.pellanex.wwcmr.effect;

import com.pellanex.game.GameScene;

public final class EffectManager
{
	private CloudLayer cloudLayer;
	private PlanetLayer planetLayer;
	private int currentType;
	private GameScene state;

	public EffectManager(GameScene g)
	{
		currentType = -1;
		state = g;
	}

	public final void update()
	{
		switch (currentType)
		{
		case 0:
			cloudLayer.update(state);
			break;

		case 3:
			planetLayer.update(state);
			break;

		default:
			break;
		}
	}

	public final void setType(int type)
	{
		currentType = type;
		switch (currentType)
		{
		case 0:
			cloudLayer = new CloudLayer();
			break;

		case 3:
			planetLayer = new PlanetLayer();
			break;

		default:
			break;
		}
	}

	public final void dispose()
	{
		if (cloudLayer != null)
		{
			cloudLayer.atlas.dispose();
		}
		if (planetLayer != null)
		{
			planetLayer.atlas.dispose();
		}
	}
}
