package com.jalrarix.analytics.utils;

/**
 * Array helpers.
 */
public class Arrays {

    /** A copy of the array with the new length, cut or padded with nulls. */
    public static <T> T[] copyOf(T[] original, int newLength) {
        return java.util.Arrays.copyOf(original, newLength);
    }
}
