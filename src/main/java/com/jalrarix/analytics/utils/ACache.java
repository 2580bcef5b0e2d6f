package com.jalrarix.analytics.utils;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The analytics module's name for the app's file cache; it keeps its entries in the same folder as
 * {@link com.jalrarix.common.util.ACache}, so the session values it stores are read by the pages.
 */
public class ACache extends com.jalrarix.common.util.ACache {
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private ACache(File dir) {
        super(dir);
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        String key = dir.getAbsolutePath();
        ACache cache = INSTANCES.get(key);
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(key, cache);
        }
        return cache;
    }
}
