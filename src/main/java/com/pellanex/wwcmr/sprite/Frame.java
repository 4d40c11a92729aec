/*
 * One frame: its patches applied in order, its bounds and its collision rects.
 */
package com.pellanex.wwcmr.sprite;

public final class Frame{
	int index;
	Rect bounds;
	Patch[] patches;
	Rect[] tiles;
}
