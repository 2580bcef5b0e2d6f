/*
 * Schedules a wake-up alarm that broadcasts to ActivityPushReceiver at 10:00 local time on the day
 * before a given event time, carrying the app type, type and id it will show.
 */
package com.jalrarix.newhouse.ui.user;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalrarix.core.constant.CorePreferences;

import java.util.Calendar;

public class ActivityPushUtil {

    public static void pushAtTime(Context context, String appType, String type, String id,
                                  long triggerAtTime) {
        Intent intent = new Intent(context, ActivityPushReceiver.class);
        intent.putExtra(ActivityPushReceiver.INTENT_APPTYPE, appType);
        intent.putExtra(ActivityPushReceiver.INTENT_TYPE, type);
        intent.putExtra(ActivityPushReceiver.INTENT_ID, id);

        // The request code hashes the three values, and FLAG_UPDATE_CURRENT reuses a matching
        // PendingIntent, so scheduling the same triple again replaces the earlier alarm instead of
        // adding one.
        PendingIntent pending = PendingIntent.getBroadcast(context,
                (appType + "|" + type + "|" + id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(triggerAtTime);
        // An event at 15:30 on some day gives an alarm at 10:00:00 on the day before, with
        // milliseconds kept from triggerAtTime; a moment already past fires right away.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        cal.set(Calendar.HOUR_OF_DAY, 10);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        CorePreferences.DEBUG("Scheduled push: " + id + ", " + type + ", " + cal.getTimeInMillis());

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pending);
    }
}
