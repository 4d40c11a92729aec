/*
 * Holds one frame's id, delay and data array; the constructor keeps the array reference as given.
 */
package com.pellanex.wwcmr.cache;

public final class Frame {

    public int frameId;

    public int frameDelay;

    public int[] frameData;

    public Frame(int id, int delay, int[] data) {
        this.frameId = id;
        this.frameDelay = delay;
        this.frameData = data;
    }
}
