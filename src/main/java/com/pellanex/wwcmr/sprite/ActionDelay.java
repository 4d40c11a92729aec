/*
 * One action's timing mode, bounds, frame-slot order and optional per-frame delays.
 */
package com.pellanex.wwcmr.sprite;

public final class ActionDelay{
	int mode;
	Rect bounds;
	short[] indices;
	int[] delays;
}
