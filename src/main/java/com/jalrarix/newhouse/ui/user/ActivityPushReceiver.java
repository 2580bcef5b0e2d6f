/*
 * Builds and posts a fixed-text event reminder notification when a scheduled broadcast arrives.
 * onReceive hands the intent to showAppNotification, which reads the app type, type and id extras,
 * packs them into a JSON uri and wraps it in an intent for APNActivity. On Honeycomb and newer the
 * notification is built with NotificationCompat. On older systems it uses the legacy Notification
 * constructor plus a reflective setLatestEventInfo call. getNotifyId turns the id extra into both
 * the PendingIntent request code and the notification id, so reminders with the same numeric id
 * replace each other.
 */
package com.jalrarix.newhouse.ui.user;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.core.bean.NotificationData;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.apn.APNActivity;
import com.jalrarix.sdk.util.CompatUtils;

import java.lang.reflect.Method;

public class ActivityPushReceiver extends BroadcastReceiver {
    /**
     * Extra keys shared with ActivityPushUtil, which writes them into the scheduled broadcast that
     * this receiver reads back.
     */
    public static final String INTENT_APPTYPE = "notification_apptype";
    public static final String INTENT_TYPE = "notification_type";
    public static final String INTENT_ID = "notification_id";
    public static final String INTENT_EXTRAS = "notification_extras";

    /**
     * Fallback used by getNotifyId whenever the id extra is missing or is not a decimal int.
     */
    public static final int DEFAULT_NOTIFICATION_ID = 521400894;

    @Override
    public void onReceive(Context context, Intent intent) {
        showAppNotification(context, intent);
    }

    /**
     * Only JSON parse and illegal state errors are caught and reported; any other runtime
     * exception escapes onReceive.
     */
    void showAppNotification(Context context, Intent intent) {
        try {
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationData data = new NotificationData();
            CharSequence tickerText;
            CharSequence contentTitle;
            CharSequence contentText;
            tickerText = "House365活动提醒";
            contentTitle = "House365活动提醒";
            contentText = "您已报名House365活动，记得准时参加哦";

            String apptype = intent.getStringExtra(INTENT_APPTYPE);
            String type = intent.getStringExtra(INTENT_TYPE);
            String id = intent.getStringExtra(INTENT_ID);

            // The three extras are stored under apn_* keys as one JSON string, which APNActivity
            // receives as the uri extra.
            JsonObject obj = new JsonObject();
            obj.addProperty("apn_type", apptype);
            obj.addProperty("apn_detail_type", type);
            obj.addProperty("apn_detail_id", id);
            data.setUri(obj.toString());

            Intent intent2 = new Intent(context, APNActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // data was only given a uri, so id, title and message are whatever a fresh
            // NotificationData returns.
            intent2.putExtra("id", data.getId());
            intent2.putExtra("apiKey", "");
            intent2.putExtra("title", data.getTitle());
            intent2.putExtra("message", data.getMessage());
            intent2.putExtra("uri", data.getUri());
            PendingIntent contentIntent = PendingIntent.getActivity(context, getNotifyId(id),
                    intent2, Intent.FLAG_ACTIVITY_NEW_TASK);
            Notification notification;
            if (CompatUtils.hasHoneycomb()) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        context);
                notification = builder.setContentIntent(contentIntent)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setTicker(contentText)
                        .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                        .setContentTitle(contentTitle).setContentText(contentText)
                        .build();
            } else {
                int icon = R.drawable.ic_launcher;
                long when = System.currentTimeMillis();
                notification = new Notification(icon, tickerText, when);
                notification.defaults = Notification.DEFAULT_ALL;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // setLatestEventInfo is called through reflection
                try {
                    // The method is looked up at run time; if it is absent or the call fails, a
                    // warning is logged and the notification is still posted, without title, text
                    // or click intent.
                    Method deprecatedMethod = notification.getClass().getMethod(
                            "setLatestEventInfo", Context.class, CharSequence.class,
                            CharSequence.class, PendingIntent.class);
                    deprecatedMethod.invoke(notification, context, contentTitle,
                            contentText, contentIntent);
                } catch (Exception e) {
                    Log.w("NotificationReceiver", "Method not found", e);
                }
            }

            // Uses the same number as the PendingIntent request code, so a second reminder with
            // the same id overwrites the first one in the shade.
            nm.notify(getNotifyId(id), notification);
        } catch (JsonParseException e) {
            CorePreferences.ERROR(e);
        } catch (IllegalStateException e) {
            CorePreferences.ERROR(e);
        }
    }


    /**
     * Parses the id as a decimal int: "42" yields 42, while null or text such as "abc" falls back
     * to DEFAULT_NOTIFICATION_ID.
     */
    private int getNotifyId(String strId) {
        int notifyId = DEFAULT_NOTIFICATION_ID;
        try {
            notifyId = Integer.parseInt(strId);
        } catch (Exception e) {
        }
        return notifyId;
    }

}
