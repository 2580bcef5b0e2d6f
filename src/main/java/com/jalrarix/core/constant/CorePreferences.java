/*
 * Holds a process-wide singleton built from the first context passed to getInstance(Context).
 * Building it reads the core config from resources and sets the static debug flag. The static
 * helpers read that singleton: logging gates debug output on the flag, and the storage methods
 * build folders under the app's files directory, creating them as needed. Before that first call,
 * the static getters fall back to empty strings and debug stays false.
 */
package com.jalrarix.core.constant;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalrarix.core.R;

import java.io.File;

/**
 * The core module's settings: the app tag, analytics switch and channel and the default city (read
 * from the core config resources), the log switches, the page size and the app's storage folders.
 */
public class CorePreferences {
    private static final String TAG = "CorePreferences";
    /** Page size of the paged list requests. */
    public static int avgpage = 20;

    private static CorePreferences instance;
    private static boolean debug;

    private final Context context;
    private CoreConfig coreConfig;

    private CorePreferences(Context context) {
        // The application context is kept when there is one, so the singleton does not hold an
        // activity for the life of the process.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initConfig(this.context);
    }

    /**
     * Synchronized so that two threads cannot create two instances. Once the instance exists, the
     * context of later calls is ignored.
     */
    public static synchronized CorePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new CorePreferences(context);
        }
        return instance;
    }

    /** The instance made by the first {@link #getInstance(Context)}; null before that. */
    public static CorePreferences getInstance() {
        return instance;
    }

    public Context getApplication() {
        return context;
    }

    /** (Re)reads the core config from the resources. */
    public void initConfig(Context context) {
        CoreConfig config = new CoreConfig();
        config.appTag = context.getString(R.string.core_app_tag);
        config.analyse = context.getResources().getBoolean(R.bool.core_analyse);
        config.analyseChannel = context.getString(R.string.core_analyse_channel);
        config.defaultCity = context.getString(R.string.core_default_city);
        // The flag is static, so re-reading the config changes DEBUG output for every caller.
        debug = context.getResources().getBoolean(R.bool.core_debug);
        coreConfig = config;
    }

    public CoreConfig getCoreConfig() {
        return coreConfig;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getAnalyseChannel() {
        // Returns an empty string instead of null until the singleton and its config exist.
        if (instance == null || instance.coreConfig == null) {
            return "";
        }
        return instance.coreConfig.getAnalyseChannel();
    }

    public static void DEBUG(Object msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void ERROR(Object msg) {
        // A Throwable is logged with its message and stack trace. Anything else goes through
        // String.valueOf, so null logs as "null".
        if (msg instanceof Throwable) {
            Log.e(TAG, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void ERROR(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    /** The app's root storage folder: the external files folder when there is one, else the internal one. */
    public static String getAppSDPath() {
        if (instance == null) {
            return "";
        }
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to the internal files folder.
        File root = instance.context.getExternalFilesDir(null);
        if (root == null) {
            root = instance.context.getFilesDir();
        }
        // An empty or missing app tag falls back to the folder name "app".
        String tag = instance.coreConfig != null && !TextUtils.isEmpty(instance.coreConfig.getAppTag())
                ? instance.coreConfig.getAppTag() : "app";
        return dir(new File(root, tag));
    }

    public static String getAppTmpSDPath() {
        return dir(new File(getAppSDPath(), "tmp"));
    }

    public static String getAppDownloadSDPath() {
        return dir(new File(getAppSDPath(), "download"));
    }

    public static String getAppImageSDPath() {
        return dir(new File(getAppSDPath(), "image"));
    }

    public static String getAppImageSDPath1() {
        return dir(new File(getAppSDPath(), "images"));
    }

    /**
     * Creates the folder and its parents when needed and returns the absolute path with a trailing
     * separator: root /x/files and tag app give /x/files/app/.
     */
    private static String dir(File f) {
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath() + File.separator;
    }

    /** The core config values. */
    public static class CoreConfig {
        private String appTag;
        private boolean analyse;
        private String analyseChannel;
        private String defaultCity;

        public String getAppTag() {
            return appTag;
        }

        public boolean isAnalyse() {
            return analyse;
        }

        public String getAnalyseChannel() {
            return analyseChannel;
        }

        public String getDefaultCity() {
            return defaultCity;
        }
    }

}
