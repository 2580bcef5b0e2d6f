/*
 * Saves an activity's launch intent to external storage and rebuilds it later, so the same screen
 * can be reopened with the same extras. saveActivityIntent turns the intent into its URI string
 * plus every Serializable extra, and writes that map with Java serialization to one file per
 * activity class name. getActivityIntent reads the map for a given class, parses the URI back into
 * an Intent and puts the saved extras back onto it. printIntent builds the same map only to log
 * it.
 */
package com.jalrarix.sdk.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Set;

public class TestUtils {

    private static final String TAG = "TestUtils";
    private static final boolean DEBUG = false;
    /**
     * Map key for the intent's URI string; getActivityIntent parses this entry and skips it when
     * copying extras back.
     */
    private static final String COM_APPUNITY_TEST_URL = "com.appunity.test.url";

    /**
     * When true, saveActivityIntent writes nothing; nothing in this class assigns it.
     */
    public static boolean isTestMode;

    /**
     * Builds the same URI-plus-extras map that saveActivityIntent writes, and logs each entry only
     * when DEBUG is true; a null intent returns at once.
     */
    public static void printIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        HashMap<String, Serializable> saveBundle = new HashMap<String, Serializable>();
        // toUri(0) encodes action, data, component and simple extras as one string; the richer
        // Serializable extras are kept separately below.
        saveBundle.put(COM_APPUNITY_TEST_URL, intent.toUri(0));
        if (extras != null && !extras.isEmpty() && extras.size() > 0) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                Object value = extras.get(key);
                // Extras that are not Serializable, such as Parcelable-only objects, are dropped
                // and cannot be restored.
                if (value instanceof Serializable) {
                    saveBundle.put(key, (Serializable) value);
                }
            }
        }
        Set<String> saveKey = saveBundle.keySet();
        for (String key : saveKey) {
            if (DEBUG) Log.v(TAG, "intent.extras Key: " + key + ", value:" + saveBundle.get(key));
        }
    }

    public static void saveActivityIntent(Activity activity) {

        if (isTestMode) {
            return;
        }
        // One file per activity class, e.g. external storage root +
        // "/AppUnity/com.example.MainActivity", so each save replaces that class's earlier save.
        String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppUnity/" + activity.getClass().getName();
        File file;
        FileOutputStream fos;

        Bundle extras = activity.getIntent().getExtras();
        HashMap<String, Serializable> saveBundle = new HashMap<String, Serializable>();
        // The URI goes in before the extras, so an extra that uses the same key would replace it
        // in the saved map.
        saveBundle.put(COM_APPUNITY_TEST_URL, activity.getIntent().toUri(0));
        if (extras != null && !extras.isEmpty() && extras.size() > 0) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                Object value = extras.get(key);
                if (value instanceof Serializable) {
                    saveBundle.put(key, (Serializable) value);
                }
            }
        }

        ObjectOutputStream os = null;
        try {
            file = new File(fileName);
            // Creates missing parent folders; if the parent path exists as a plain file, it is
            // deleted and recreated as a folder.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.getParentFile().isFile()) {
                file.getParentFile().delete();
                file.getParentFile().mkdirs();
            }
            // An old file is deleted and a fresh one created, so the stream always starts at an
            // empty file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            os = new ObjectOutputStream(fos);
            os.writeObject(saveBundle);
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes again in case the try block failed before its own close; errors while closing
            // are ignored.
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Throws IOException when the file is missing or cannot be opened or read; returns null when
     * the stream is corrupt, a saved class cannot be loaded or the URI fails to parse.
     */
    public static Intent getActivityIntent(Class<? extends Activity> clazz) throws IOException {
        String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppUnity/" + clazz.getName();

        FileInputStream fis = null;
        ObjectInputStream os = null;
        Intent intent = null;
        if (DEBUG) Log.v(TAG, "" + new Object() {
        }.getClass().getEnclosingMethod());
        try {
            fis = new FileInputStream(new File(fileName));
            os = new ObjectInputStream(fis);
            // The cast is unchecked; a file holding another object type would fail here with
            // ClassCastException, which is not caught.
            HashMap<String, Serializable> saveBundle = (HashMap<String, Serializable>) os.readObject();

            if (DEBUG) Log.d(TAG, "saveBundle");
            if (DEBUG) Log.d(TAG, saveBundle.toString());
            String urlString = (String) saveBundle.get(COM_APPUNITY_TEST_URL);
            // Parsing with flags 0 rebuilds the intent's action, data, component and URI-encoded
            // extras from the saved string.
            intent = Intent.parseUri(urlString, 0);

            // Starts from the extras already parsed from the URI, so saved Serializable values
            // with the same key replace them.
            Bundle extras = intent.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
            Set<String> saveKey = saveBundle.keySet();
            for (String key : saveKey) {
                if (COM_APPUNITY_TEST_URL.equals(key)) {
                    continue;
                }
                extras.putSerializable(key, saveBundle.get(key));
            }
            intent.putExtras(extras);
            if (DEBUG) Log.d(TAG, "intent");
            if (DEBUG) Log.d(TAG, intent.toString());
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }

        }

        return intent;

    }


}
