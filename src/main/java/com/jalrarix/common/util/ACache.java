/*
 * Stores values as files, one file per key, in a folder under the app's cache directory, with one
 * shared instance per folder path. Each typed put turns its value into bytes (UTF-8 text, JSON
 * text, Java serialization or PNG) and passes them to write. Each typed get reads bytes back
 * through read and converts them, returning null when the file is missing, cannot be read or does
 * not convert. A null value given to a typed put removes the key, and file access takes the
 * instance's lock.
 */
package com.jalrarix.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small key-value cache kept as files in the app's cache folder: strings, JSON objects,
 * serializable objects and bitmaps, one file per key.
 */
public class ACache {
    protected static final String DIR_NAME = "ACache";
    /**
     * Keyed by absolute folder path, so every get for the same folder returns one instance and
     * therefore one lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    protected final File dir;

    /**
     * Creates the folder if it is missing; if that fails, later writes hit IOExceptions that are
     * only printed.
     */
    protected ACache(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        return get(context, DIR_NAME);
    }

    /**
     * Synchronized because INSTANCES is a plain HashMap. With the default name, the folder is
     * ACache inside context.getCacheDir().
     */
    public static synchronized ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        String key = dir.getAbsolutePath();
        ACache cache = INSTANCES.get(key);
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(key, cache);
        }
        return cache;
    }

    /**
     * The file name is the key's hashCode in decimal, so "abc" (97·961 + 98·31 + 99 = 96354) is
     * stored in file "96354". Keys with equal hash codes map to the same file.
     */
    protected File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data) {
        // FileOutputStream truncates an existing file, so a put replaces the old value. An
        // IOException is printed and dropped, and the caller gets no sign of failure.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        // A missing file reads as null, not as an empty array; an empty file gives a zero-length
        // array.
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read returns -1 at end of file.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // Callers cannot tell a read error from a missing key.
            return null;
        }
    }

    public void put(String key, String value) {
        // Null means delete, so a later getAsString returns null.
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public void put(String key, JSONObject value) {
        // Stored as JSON text, so the entry can also be read back with getAsString.
        put(key, value == null ? null : value.toString());
    }

    public JSONObject getAsJSONObject(String key) {
        String s = getAsString(key);
        if (s == null) {
            return null;
        }
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            // Text that is not a JSON object gives null, the same as a missing key.
            return null;
        }
    }

    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        // The value is serialized in memory first, so one that fails to serialize leaves the
        // previously stored entry untouched.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        write(key, bytes.toByteArray());
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new java.io.ByteArrayInputStream(data))) {
            // Any failure, such as a class that cannot be found or bytes that are not serialized
            // data, returns null.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void put(String key, Bitmap value) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality argument; the whole image is kept.
        value.compress(Bitmap.CompressFormat.PNG, 100, out);
        write(key, out.toByteArray());
    }

    public Bitmap getAsBitmap(String key) {
        byte[] data = read(key);
        // decodeByteArray returns null when the bytes are not an image.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public void put(String key, byte[] value) {
        // Unlike the other puts, null does not remove the key: the array goes straight to write,
        // and a null array makes the stream throw NullPointerException, which write does not
        // catch.
        write(key, value);
    }

    public byte[] getAsBinary(String key) {
        return read(key);
    }

    public synchronized boolean remove(String key) {
        // Returns false when no file existed for the key.
        return file(key).delete();
    }

    public synchronized void clear() {
        // listFiles gives null when the folder is missing or cannot be listed. Only the files
        // inside are deleted, and the folder stays, so later puts still work.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
