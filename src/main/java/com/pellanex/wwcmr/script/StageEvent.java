package com.pellanex.wwcmr.script;

/**
 * One stage script event: at frame, run type with args (indexes into AssetRegistry).
 */
public final class StageEvent {
	public int frame;
	public int type;
	/**
	 * The array is kept as passed in, so later changes by the caller show up here.
	 */
	public int[] args;

	public StageEvent(int frame, int type, int[] args) {
		this.frame = frame;
		this.type = type;
		this.args = args;
	}
}
