// Stand-in for JPush (cn.jpush.android, a push service that is not rebuilt): no push server is
// reached, so no registration id is ever given and no message arrives; it keeps the settings the app
// makes (stopped or not, notification builders) so that they can be read back.
package cn.jpush.android.api;

import android.content.Context;
import android.util.SparseArray;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final SparseArray<CustomPushNotificationBuilder> BUILDERS = new SparseArray<>();
    private static volatile boolean sInitialized;
    private static volatile boolean sStopped;
    private static volatile boolean sDebugMode;
    private static volatile String sAlias;
    private static final Set<String> TAGS = Collections.synchronizedSet(new LinkedHashSet<>());

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /** The id the push server gave this device: none, as no server is reached. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
        synchronized (BUILDERS) {
            BUILDERS.put(id, builder);
        }
    }

    public static CustomPushNotificationBuilder getPushNotificationBuilder(int id) {
        synchronized (BUILDERS) {
            return BUILDERS.get(id);
        }
    }

    /** Keeps the device's alias; the sequence only numbers the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static String getAlias() {
        return sAlias;
    }

    /** Replaces the device's tags. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        synchronized (TAGS) {
            TAGS.clear();
            TAGS.addAll(tags);
        }
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        TAGS.addAll(tags);
    }

    public static Set<String> getTags() {
        synchronized (TAGS) {
            return new LinkedHashSet<>(TAGS);
        }
    }
}
