/*
 * Keeps process-wide lookup tables in static Vectors, one per kind of value, where a value's key
 * is just its position in its Vector. Callers fill the public Vectors directly, and the typed
 * getters read the element at that position and cast it back. clearAll empties every table except
 * persistentValues.
 */
package com.pellanex.wwcmr.cache;

import java.util.Vector;

public final class AssetRegistry {

    public static Vector stringValues;
    public static Vector intValues;
    public static Vector shortValues;
    public static Vector byteValues;
    public static Vector booleanValues;
    public static Vector intArrayValues;
    public static Vector doubleValues;
    public static Vector persistentValues;
    public static Vector floatValues;
    public static Vector events;
    public static Vector names;

    static {
        stringValues = new Vector();
        intValues = new Vector();
        shortValues = new Vector();
        byteValues = new Vector();
        booleanValues = new Vector();
        intArrayValues = new Vector();
        doubleValues = new Vector();
        persistentValues = new Vector();
        floatValues = new Vector();
        events = new Vector();
        names = new Vector();
    }

    /**
     * A key outside 0..size-1 makes elementAt throw ArrayIndexOutOfBoundsException. An element of
     * another type makes the cast throw ClassCastException.
     */
    public static String getString(int key) {
        return (String)stringValues.elementAt(key);
    }

    public static void clearAll() {
    	stringValues.clear();
        intValues.clear();
        shortValues.clear();
        byteValues.clear();
        booleanValues.clear();
        intArrayValues.clear();
        doubleValues.clear();
        floatValues.clear();
        events.clear();
        names.clear();
    }

    public static int getInt(int key) {
        // Unboxes the stored Integer, so a null element throws NullPointerException here.
        return ((Integer)intValues.elementAt(key)).intValue();
    }

    public static int[] getIntArray(int key) {
        return (int[])intArrayValues.elementAt(key);
    }

    public static boolean getBoolean(int key) {
        return ((Boolean)booleanValues.elementAt(key)).booleanValue();
    }
}
