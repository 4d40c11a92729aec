/*
 * Creates two empty raw hash maps; a static scale starts at 1.
 */
package com.pellanex.wwcmr.util;

import java.util.HashMap;

public final class AssetCache
{
	private static float defaultScale = 1;
	private HashMap textureMap;
	private HashMap regionMap;

	public AssetCache()
	{
		textureMap = new HashMap();
		regionMap = new HashMap();
	}
}
