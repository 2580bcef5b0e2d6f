/*
 * One shared instance wraps the private "house_preference" file and backs the typed getters and
 * setters. saveObject and readObject keep Java-serialized objects as Base64 text with matching
 * NO_WRAP flags. addCacheJson and getCacheJson keep Gson JSON under keys built by cacheKey, which
 * can add the current city so each city holds its own copy. Every write uses apply.
 */
package com.jalrarix.library.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.jalrarix.library.profile.CityManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * Key-value storage of the profiles and the city choice in one SharedPreferences file; objects
 * are kept serialized (Base64) or as JSON.
 */
public class PreferenceUtil {
    private static final String PREFERENCE_NAME = "house_preference";
    private static final String CACHE_JSON = "cache_json_";
    private static PreferenceUtil instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private PreferenceUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used, reduced to the application context; synchronized so
     * concurrent first calls still create a single instance.
     */
    public static synchronized PreferenceUtil getInstanse(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * Removes one key.
     */
    public void clean(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Removes every key that contains the given text.
     */
    public void cleanContain(String part) {
        // Keys are copied before the loop and all removals go through one editor applied once. The
        // match is anywhere in the key: "cache_json_" clears every JSON cache entry.
        Set<String> keys = new HashSet<>(preferences.getAll().keySet());
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            if (key.contains(part)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /**
     * Stores a Serializable object under key.
     */
    public void saveObject(String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The object and everything it references must be Serializable; otherwise the failure
            // comes out as the IllegalArgumentException below.
            out.writeObject(object);
            out.close();
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot store " + key, e);
        }
    }

    /**
     * Reads an object stored by saveObject; null when none is stored.
     */
    public Object readObject(String key) throws Exception {
        String value = getString(key, null);
        if (value == null) {
            return null;
        }
        // Bad Base64, corrupt bytes or a changed class throw to the caller;
        // ObjectSaveUtil.readObjectValue turns those into null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        }
    }

    public void addCacheJson(String key, Object value) {
        // Entries default to the current city.
        addCacheJson(key, value, true);
    }

    /**
     * Stores value as JSON; with diffCity the entry belongs to the current city.
     */
    public void addCacheJson(String key, Object value, boolean diffCity) {
        // A null value passes null to putString, which removes the key, so a later getCacheJson
        // returns null.
        putString(cacheKey(key, diffCity), value == null ? null : gson.toJson(value));
    }

    public <T> T getCacheJson(String key, Type type) {
        return getCacheJson(key, type, true);
    }

    public <T> T getCacheJson(String key, Type type, boolean diffCity) {
        String json = getString(cacheKey(key, diffCity), null);
        if (json == null) {
            return null;
        }
        try {
            // Malformed JSON or JSON that doesn't fit type gives null instead of an exception.
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String cacheKey(String key, boolean diffCity) {
        // Example: with city key "sz", key "list" becomes "cache_json_sz_list" when diffCity is
        // true and "cache_json_list" when it is false.
        return CACHE_JSON + (diffCity ? CityManager.getInstance().getCityKey() + "_" : "") + key;
    }
}
