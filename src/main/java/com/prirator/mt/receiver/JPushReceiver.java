/*
 * Handles JPush broadcasts and logs each one with its extras. For a custom message whose JSON
 * extra has type "IM", it tells AlarmScheduler a push arrived. When the user opens a notification
 * whose JSON extra has any "type" key, it starts the main activity configured in TMConfig.
 * Registration, notification arrival, rich-push and connection-change actions are only logged.
 * Unknown actions also fall through to a log line.
 */
package com.prirator.mt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.prirator.mt.sdk.TMManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Prints one line per extra key. The notification ID is read as an int and the connection flag
     * as a boolean to match their stored types. Every other key is read as a string, which Bundle
     * returns as null for non-string values.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 处理MT消息
     */
    private void handleImMessage(Context context, Bundle bundle) {
        // Only a "type" equal to "IM" counts; a missing key or any other value is ignored. A null
        // or malformed payload throws inside the try and is only printed.
        String parms = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {

            JSONObject object = new JSONObject(parms);
            if (object.has("type")) {
                if ("IM".equals(object.getString("type"))) {
                    AlarmScheduler.getInstance().onPushReceived();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns an intent only when the payload has a "type" key, whatever its value, and a main
     * class is configured. It returns null otherwise, including for malformed JSON.
     */
    private Intent createOpenIntent(Context context, Bundle bundle) {
        String parms = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d("[IM]JPush", "parms" + parms);
        try {

            // A null payload is read as an empty object, so nothing opens.
            JSONObject object = new JSONObject(parms == null ? "{}" : parms);
            if (object.has("type")) {
                if (TMManager.getInstance().getConfig().getMainClass() != null) return new Intent(context, TMManager.getInstance().getConfig()
                        .getMainClass());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("[IM]JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        // Actions are compared as constant.equals(action), so a null action falls through to the
        // final else.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d("[IM]JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("[IM]JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // The custom-message text is only logged; the JSON extra is what handleImMessage acts
            // on.
            handleImMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("[IM]JPush", "[MyReceiver] 接收到推送下来的通知");

            // getInt yields 0 when the extra is absent.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("[IM]JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("[IM]JPush", "[MyReceiver] 用户点击打开了通知");

            // 打开自定义的Activity
            Intent i = createOpenIntent(context, bundle);
            if (i != null) {
                // NEW_TASK is needed to start an activity from a receiver's non-activity context.
                // CLEAR_TOP reuses an existing instance and closes the activities above it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("[IM]JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("[IM]JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("[IM]JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
