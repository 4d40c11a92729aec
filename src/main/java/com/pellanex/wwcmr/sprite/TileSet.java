/*
 * Tile set: source image, its resolved position, and grid or explicit tiles.
 */
package com.pellanex.wwcmr.sprite;

public final class TileSet{
	int mode;
	int imageId;
	int imageIndex;
	int offsetX;
	int offsetY;
	int columns;
	int rows;
	Rect[] tiles;
	int tileCount;
}
