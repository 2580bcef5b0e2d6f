/*
 * Shows a reminder notification when this receiver gets a broadcast. It reads three string extras,
 * packs them as JSON into the uri of a NotificationData, and puts that uri in an intent that opens
 * APNActivity. The number parsed from the id extra serves as both the pending-intent request code
 * and the notification id.
 */
package com.jalrarix.library.ui.user;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.core.bean.NotificationData;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.ui.apn.APNActivity;
import com.jalrarix.sdk.net.util.CompatUtils;

import java.lang.reflect.Method;

public class ActivityPushReceiver extends BroadcastReceiver {

	/**
	 * Fallback slot for any id extra that is not a parseable integer; such reminders all share
	 * this one id, so each replaces the previous one.
	 */
	public final static int DEFAULT_NOTIFICATION_ID = 521400894;

	public final static String INTENT_EXTRAS = "notification_extras";
	/**
	 * Keys of the extras read in showAppNotification; the value under INTENT_ID also selects the
	 * notification slot.
	 */
	public final static String INTENT_APPTYPE = "notification_apptype";
	public final static String INTENT_TYPE = "notification_type";
	public final static String INTENT_ID = "notification_id";

	@Override
	public void onReceive(Context context, Intent intent) {
		showAppNotification(context, intent);
	}

	/**
	 * Displays a status bar notification for a given app
	 */
	void showAppNotification(Context context, Intent intent) {
		Notification mNote;

		NotificationManager mNM;
		String id;
		try {
			mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			String apptype = intent.getStringExtra(INTENT_APPTYPE);
			String type = intent.getStringExtra(INTENT_TYPE);
			id = intent.getStringExtra(INTENT_ID);
			// With apptype "a", type "b" and id "7", the uri becomes
			// {"apn_type":"a","apn_detail_type":"b","apn_detail_id":"7"}.
			JsonObject uri = new JsonObject();
			uri.addProperty("apn_type", apptype);
			uri.addProperty("apn_detail_type", type);
			uri.addProperty("apn_detail_id", id);
			NotificationData notificationData = new NotificationData();
			notificationData.setUri(uri.toString());

			Intent notifyIntent = new Intent(context, APNActivity.class);

			// Started from a receiver, so the activity needs its own task
			notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Only the uri has been set on notificationData, so id, title and message carry
			// whatever the new object holds.
			notifyIntent.putExtra("id", notificationData.getId());
			notifyIntent.putExtra("apiKey", "");
			notifyIntent.putExtra("title", notificationData.getTitle());
			notifyIntent.putExtra("message", notificationData.getMessage());
			notifyIntent.putExtra("uri", notificationData.getUri());

			// FLAG_CANCEL_CURRENT with the notification id as request code replaces only the
			// pending intent of the notification in the same slot; other reminders keep their own.
			PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, getNotifyId(id), notifyIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);

			String notifyTitle = "House365活动提醒";
			String notifyText = "您已报名House365活动，记得准时参加哦";

			// Newer platforms build through NotificationCompat; older ones take the constructor
			// path below.
			if (CompatUtils.hasHoneycomb()) {
				mNote = new NotificationCompat.Builder(context).setContentIntent(notifyPendingIntent)
					.setSmallIcon(R.drawable.ic_launcher)
					.setTicker("您已报名House365活动，记得准时参加哦")
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true)
					.setContentTitle(notifyTitle)
					.setContentText(notifyText)
					.build();
			} else {
				// use deprecated APIs
				mNote = new Notification(R.drawable.ic_launcher, notifyTitle, System.currentTimeMillis());
				mNote.defaults = Notification.DEFAULT_ALL;
				mNote.flags = Notification.FLAG_AUTO_CANCEL;
				// Set the info for the views that show in the notification
				// panel, called by reflection since the method may not exist
				try {
					// If the lookup or invoke fails, the warning is logged and the notification is
					// still posted, without its panel text or click intent.
					Method m = mNote.getClass().getMethod(
						"setLatestEventInfo",
						new Class[] { Context.class, CharSequence.class, CharSequence.class,
							PendingIntent.class });
					m.invoke(mNote, context, notifyTitle, notifyText, notifyPendingIntent);
				} catch (Exception e) {
					Log.w("NotificationReceiver", "Method not found", e);
				}
			}

			// Fire the notification
			mNM.notify(getNotifyId(id), mNote);
		} catch (JsonParseException e) {
			// Only these two exception types are caught here; any other runtime exception leaves
			// onReceive.
			CorePreferences.ERROR(e);
		} catch (IllegalStateException e) {
			CorePreferences.ERROR(e);
		}
	}
	
	/**
	 * "42" gives 42, while null or "abc" makes parseInt throw, which gives
	 * DEFAULT_NOTIFICATION_ID.
	 */
	private int getNotifyId(String id){
		int notifyId;
		try {
			notifyId = Integer.parseInt(id);
		} catch (Exception e) {
			notifyId = DEFAULT_NOTIFICATION_ID;
		}
		return notifyId;
	}
}
