package com.jalrarix.library.ui.user;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalrarix.core.constant.CorePreferences;

import java.util.Calendar;

/**
 * Schedules a wake-up alarm that delivers ActivityPushReceiver's extras.
 */
public class ActivityPushUtil {
	public static void pushAtTime(Context context, String app_type,
			String detail_type, String detail_id, long actTime) {

		Intent intent = new Intent(context, ActivityPushReceiver.class);
		intent.putExtra(ActivityPushReceiver.INTENT_APPTYPE, app_type);
		intent.putExtra(ActivityPushReceiver.INTENT_TYPE, detail_type);
		intent.putExtra(ActivityPushReceiver.INTENT_ID, detail_id);
		// The request code is derived from the activity, so each activity gets its own alarm,
		// and a repeated call for the same activity updates its extras.
		PendingIntent senderIntent = PendingIntent.getBroadcast(context,
				(app_type + "|" + detail_type + "|" + detail_id).hashCode(),
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Remind at 10:00 on the day before the activity
		Calendar newdate = Calendar.getInstance();
		newdate.setTimeInMillis(actTime);
		// Moving back a day before setting the hour keeps month and year rollover right, so an
		// activity on 1 March reminds on the last day of February.
		newdate.add(Calendar.DAY_OF_MONTH, -1);
		newdate.set(Calendar.HOUR_OF_DAY, 10);
		newdate.set(Calendar.MINUTE, 0);
		// Milliseconds are left as they were in actTime.
		newdate.set(Calendar.SECOND, 0);

		CorePreferences.DEBUG("Scheduled push: " + detail_id + ", "
				+ detail_type + ", " + newdate.getTimeInMillis());

		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(
				AlarmManager.RTC_WAKEUP, newdate.getTimeInMillis(),
				senderIntent);
	}
	
}
