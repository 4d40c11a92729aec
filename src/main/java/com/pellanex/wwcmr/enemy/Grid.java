/*
 * Holds a grid of integer cells as a two-dimensional array, with no behaviour.
 */
package com.pellanex.wwcmr.enemy;

public final class Grid {

    public int[][] cells;
}
