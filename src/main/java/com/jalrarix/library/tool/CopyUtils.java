package com.jalrarix.library.tool;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Deep copies of model objects (through their JSON form), so that edits to a copy leave the
 * original config untouched.
 */
public class CopyUtils {
    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    public static <T> T clone(T source) {
        if (source == null) return null;
        return (T) GSON.fromJson(GSON.toJson(source), source.getClass());
    }

    public static <T> List<T> cloneList(List<T> source) {
        if (source == null) return null;
        List<T> copy = new ArrayList<>(source.size());
        for (T item : source) {
            copy.add(clone(item));
        }
        return copy;
    }
}
