/*
 * When push notifications are enabled in the app profile, posts today's message and makes a tap
 * open SplashActivity. The message is found as a string resource named notify_ plus the current
 * date in yyyy_MM_dd form. It then picks the next time from
 * FirstStartBroadcastReceiver.notify_dates and sets a wake-up alarm whose broadcast comes back to
 * this receiver, so each run schedules the next. Days without a matching resource post nothing but
 * still schedule the next alarm.
 */
package com.jalrarix.newhouse.tool;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.resource.ResourceUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.SplashActivity;
import com.jalrarix.sdk.util.CompatUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NewHouseApplication mApplication = (NewHouseApplication) context.getApplicationContext();
		boolean isNotify = mApplication.appProfile.isEnablePushNotification();

		if (isNotify) {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy_MM_dd");
			Date showDate = new Date();
			// A result above 0 means a message resource exists for today; otherwise the posting
			// step is skipped.
			int id = ResourceUtil.getResourceId(context, "notify_" + sdf1.format(showDate), ResourceUtil.ResourceType.string);
			if (id > 0) {
				String message =  context.getResources().getString(id);
				String title = context.getResources().getString(R.string.app_name);
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent toIntent = new Intent(context, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, toIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification;
				// Honeycomb and later use the compat builder; older releases fill the Notification
				// fields directly.
				if (CompatUtils.hasHoneycomb()) {
					notification = new NotificationCompat.Builder(context).setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_launcher).setTicker(message).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(title).setContentText(message).build();
				} else {
					notification = new Notification();
					notification.icon = R.drawable.ic_launcher;
					notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					notification.when = System.currentTimeMillis();
					notification.tickerText = message;
					try {
						// setLatestEventInfo is looked up by reflection; if the lookup or call
						// fails, only a warning is logged and the notification is posted without
						// its title and text.
						Method deprecatedMethod = notification.getClass().getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
						deprecatedMethod.invoke(notification, context, title, message, contentIntent);
					} catch (Exception e) {
						Log.w("NotificationReceiver", "Method not found", e);
					}
				}

				// A random id seeded from the clock lets each notification stand beside earlier
				// ones instead of replacing them.
				notificationManager.notify(new Random(System.currentTimeMillis()).nextInt(), notification);
				Log.e("当前通知时间：", "" + sdf1.format(showDate));
			}

			// 设定下一次通知时间
			Date date = new Date();
			String nextNotify = null;
			// An entry is kept only when its time is after now and it is not the last array
			// element; otherwise nextNotify is reset to null, so with no such entry no alarm is
			// set.
			for (int i = 0, size = FirstStartBroadcastReceiver.notify_dates.length; i < size; i++) {
				nextNotify = FirstStartBroadcastReceiver.notify_dates[i];
				Date recordDate = TimeUtil.parseDate(nextNotify, "yyyy_MM_dd HH:mm:ss");
				if(recordDate.after(date)) {
                    if(i < size - 1) {
                        nextNotify = FirstStartBroadcastReceiver.notify_dates[i];
                        break;
                    }
				}

				nextNotify = null;
			}

			if(!TextUtils.isEmpty(nextNotify)){
				Date nextDate = TimeUtil.parseDate(nextNotify, "yyyy_MM_dd HH:mm:ss");
				Calendar cal = Calendar.getInstance();
				cal.setTime(nextDate);

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Log.e("下次通知时间：", "" + sdf.format(cal.getTime()));

				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				Intent alarmToIntent = new Intent(context, NotificationReceiver.class);
				// Request code 0 and no flags yield the same PendingIntent on every run, so set
				// replaces any alarm still pending for this receiver.
				PendingIntent alarmContentIntent = PendingIntent.getBroadcast(context, 0, alarmToIntent, 0);
				alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),alarmContentIntent);
			}
		}
	}

}
