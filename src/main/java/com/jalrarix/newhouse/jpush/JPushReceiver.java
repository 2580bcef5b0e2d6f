/*
 * Handles broadcasts from the push SDK by action name. A registration broadcast stores the id and
 * its "_tf" alias under the same preference keys JPushHelper uses and sends the alias again. A
 * notification arrival reloads the message box through GetAllMsgTask and posts the result on
 * RxBus. A notification tap builds an activity intent from the JSON extras and starts it. Custom
 * messages, rich push callbacks and connection changes are received but change nothing.
 */
package com.jalrarix.newhouse.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.jalrarix.library.event.OnReceiverNotifacation;
import com.jalrarix.library.push.TagAliasOperatorHelper;
import com.jalrarix.library.task.GetAllMsgTask;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.newhouse.ui.apn.APNActivity;
import com.jalrarix.newhouse.ui.apn.TFPushActivity;
import com.jalrarix.taofang.net.model.MessageBox;
import com.lanberen.nimlibrary.util.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    static final String DATA_KEY = "uri";
    private static final boolean DEBUG = false;
    static final String NOTICE_APIKEY = "apiKey";
    static final String NOTICE_ID = "id";
    static final String NOTICE_URI = "uri";
    static final String NOTICE_TITLE = "title";
    static final String NOTICE_MESSAGE = "message";
    public static final String MSG_ID = "messageId";
    public static final String TFRouteType = "TFRouteType";
    public static final String TFRouteParm = "TFRouteParm";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without extras are dropped before any action check, so every branch below can
        // read the bundle.
        if (null == intent || null == intent.getExtras()) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            final String registrationID = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(context);
            if (!TextUtils.isEmpty(registrationID)) {
                //获取上次注册aliasId
                String preRegistdId = preferencesUtil.getString(JPushHelper.RegIdKey, "");
                if (!registrationID.equals(preRegistdId)) {
                    //此时需要对别名进行更新
                    preferencesUtil.putString(JPushHelper.RegIdKey, registrationID);
                }
                // The alias is written and sent on every registration broadcast, even when the id
                // did not change.
                preferencesUtil.putString(JPushHelper.AliasKey, registrationID + "_tf");
                TagAliasOperatorHelper.getInstance().setAlias(registrationID + "_tf");

            } else {
                // An empty id clears only RegIdKey; AliasKey keeps its previous value here,
                // whereas JPushHelper.init clears both.
                preferencesUtil.clean(JPushHelper.RegIdKey);
            }
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // 自定义消息不做处理
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            saveNotification(context);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Intent intents = getIntent(context, bundle);
            if (intents != null) {
                // setFlags replaces whatever getIntent set, so the activity starts with exactly
                // NEW_TASK and CLEAR_TOP; NEW_TASK is required because a receiver's context is not
                // an activity.
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intents);
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            // RICH PUSH 回调不做处理
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        }
    }

    /**
     * Reloads all messages on the application context; success posts an event carrying the
     * MessageBox, and an error posts an empty event, so subscribers hear back either way.
     */
    public static void saveNotification(Context context) {
        GetAllMsgTask task = new GetAllMsgTask(context.getApplicationContext());
        task.setOnFinishListener(new GetAllMsgTask.OnFinishListener() {
            @Override
            public void onSuccess(MessageBox result) {
                RxBus.getDefault().post(new OnReceiverNotifacation(result));
            }

            @Override
            public void onError(Exception exception) {
                RxBus.getDefault().post(new OnReceiverNotifacation());
            }
        });
        task.execute();
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is stored as an int and the connection flag as a boolean, so
            // each needs its typed getter; every other key is read as a string.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Picks the target from the extras JSON: a non-empty TFRouteType goes to TFPushActivity,
     * otherwise a non-empty uri goes to APNActivity, otherwise the result is null and nothing
     * starts. For example {"uri":"x"} with no route type opens APNActivity. Missing extras are
     * parsed as "{}", where every optString gives "", so the result is null.
     */
    private Intent getIntent(Context context, Bundle bundle) {
        String myExtra = bundle.getString("cn.jpush.android.EXTRA");
        Intent intent = null;
        try {
            JSONObject extrasJson = new JSONObject(myExtra == null ? "{}" : myExtra);
            String uri = extrasJson.optString(NOTICE_URI);
            String routeType = extrasJson.optString(TFRouteType);
            String routeParm = extrasJson.optString(TFRouteParm);
            String msgId = extrasJson.optString(MSG_ID);
            String msgid = "" + bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String message = bundle.getString("cn.jpush.android.ALERT");
            String id = bundle.getString("cn.jpush.android.MSG_ID");
            if (!TextUtils.isEmpty(routeType)) {
                //此时为桃房push通知
                intent = new Intent(context, TFPushActivity.class);
                // NOTICE_ID carries the SDK message id, while "msg_id" carries messageId from the
                // extras JSON.
                intent.putExtra(NOTICE_ID, id);
                intent.putExtra("msg_id", msgId);
                intent.putExtra("route_type", routeType);
                intent.putExtra("route_parm", routeParm);
            } else if (!TextUtils.isEmpty(uri)) {
                //新版本推送提示
                intent = new Intent(context, APNActivity.class);
                intent.putExtra(NOTICE_ID, id);
                intent.putExtra(NOTICE_APIKEY, "");
                intent.putExtra(NOTICE_TITLE, title);
                intent.putExtra(NOTICE_MESSAGE, message);
                intent.putExtra(NOTICE_URI, uri);
            }
            if (intent != null) {
                // Each setFlags call replaces the previous value, so only CLEAR_TOP remains after
                // this block.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Extras that are not valid JSON open the main screen instead.
            intent = new Intent(context, MainActivity.class);
        }
        return intent;
    }
}
