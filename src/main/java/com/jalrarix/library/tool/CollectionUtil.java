/*
 * Each overload returns true only for a non-null container with at least one element, so callers
 * need no separate null check.
 */
package com.jalrarix.library.tool;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for lists, maps and arrays.
 */
public class CollectionUtil {

    public static boolean hasData(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean hasData(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static <T> boolean hasData(T[] array) {
        return array != null && array.length > 0;
    }
}
