package com.jalrarix.library.tool;

import android.content.Context;

import java.util.Map;

/**
 * Keeps form drafts and small settings across launches: serializable objects stored under a key
 * in the preference file.
 */
public class ObjectSaveUtil {

    public static void saveObjectValue(Context context, String key, Object value) {
        PreferenceUtil.getInstanse(context).saveObject(key, value);
    }

    /**
     * The object stored under key; null when none is stored or it can't be read.
     */
    public static Object readObjectValue(Context context, String key) {
        try {
            return PreferenceUtil.getInstanse(context).readObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveObject(Context context, String key, Map<String, String> values) {
        saveObjectValue(context, key, values);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> readObject(Context context, String key) {
        Object value = readObjectValue(context, key);
        return value instanceof Map ? (Map<String, String>) value : null;
    }

    public static void clearObjectByKey(Context context, String key) {
        PreferenceUtil.getInstanse(context).clean(key);
    }
}
