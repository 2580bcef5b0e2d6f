/*
 * Entry for a tapped JPush notification. onCreate starts GetAllMsgTask, reads the message JSON
 * from the intent data Uri or else from the JMessageExtra extra, and forwards its route fields to
 * TFPushActivity. The n_extras value is itself a JSON string whose TFRouteType, TFRouteParm and
 * messageId become the forwarded extras. The screen finishes in every case, and right away when no
 * content is found.
 */
package com.jalrarix.newhouse.ui.apn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.task.GetAllMsgTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户点击通知后的入口，解析极光推送数据并转发到TFPushActivity
 */
@Route(path = "/main/openclick")
public class OpenClickActivity extends BaseCommonActivity {
  private static final String TAG = "OpenClickActivity";

  private static final String KEY_MSGID = "msg_id";
  private static final String KEY_WHICH_PUSH_SDK = "rom_type";
  private static final String KEY_TITLE = "n_title";
  private static final String KEY_CONTENT = "n_content";
  private static final String KEY_EXTRAS = "n_extras";

  /**
   * Never changed, so every parsed message is logged with its title, content, extras and source
   * label.
   */
  private boolean debug = true;

  /**
   * Handling runs from onCreate itself, since initData, initView and preparedCreate are empty
   * here.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleOpenClick();
  }

  private void handleOpenClick() {
    Log.d(TAG, "用户点击打开了通知");
    new GetAllMsgTask(this).execute();
    //获取极光推送携带的数据
    String content = null;
    // The data Uri takes priority, and the JMessageExtra extra is read only when the Uri is absent
    // or empty.
    if (getIntent().getData() != null) {
      content = getIntent().getData().toString();
    }
    if (TextUtils.isEmpty(content)) {
      if (getIntent().getExtras() != null) {
        content = getIntent().getExtras().getString("JMessageExtra");
      }
    }
    Log.w(TAG, "msg content is " + content);
    if (TextUtils.isEmpty(content)) {
      finish();
      return;
    }
    try {
      JSONObject contentJson = new JSONObject(content);
      String msgId = contentJson.optString(KEY_MSGID);
      // A missing rom_type reads as 0, which getPushSDKName reports as jpush.
      byte pushsdk = (byte)contentJson.optInt(KEY_WHICH_PUSH_SDK);
      String title = contentJson.optString(KEY_TITLE);
      String notifyContent = contentJson.optString(KEY_CONTENT);
      String extras = contentJson.optString(KEY_EXTRAS);
      // An empty or non-JSON n_extras throws JSONException here, so nothing is forwarded and only
      // a warning is logged.
      JSONObject bsObject  = new JSONObject(extras);
      String  routeType = bsObject.optString("TFRouteType");
      String  routeParm = bsObject.optString("TFRouteParm");
      String msgId1 = bsObject.optString("messageId");
      String id = contentJson.optInt("cn.jpush.android.NOTIFICATION_ID")+"";

      // Forwarding needs a non-empty TFRouteType. msg_id travels under the id extra and messageId
      // under the msg_id extra.
      if (!TextUtils.isEmpty(routeType)){

        Intent routeIntent = new Intent(this, TFPushActivity.class);
        routeIntent.putExtra(TFPushActivity.NOTICE_ID, msgId);
        routeIntent.putExtra(TFPushActivity.NOTICE_MSG_ID, msgId1);
        routeIntent.putExtra(TFPushActivity.NOTICE_ROUTE_TYPE, routeType);
        routeIntent.putExtra(TFPushActivity.NOTICE_ROUTE_PARM, routeParm);
        startActivity(routeIntent);
      }

      if (debug) {
        //拼接日志字符串
        StringBuilder sb = new StringBuilder();
        sb.append("msgId:").append(msgId).append("\n");
        sb.append("title:").append(title).append("\n");
        sb.append("content:").append(notifyContent).append("\n");
        sb.append("extras:").append(extras).append("\n");
        sb.append("platform:").append(getPushSDKName(pushsdk));

        Log.d(TAG, sb.toString());
      }
    } catch (JSONException e) {
      Log.w(TAG, "parse notification error");
    }
    // This is called from onCreate on the main thread, so runOnUiThread runs the finish at once,
    // including after a parse error.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        finish();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * 返回推送SDK的名称
   */
  private String getPushSDKName(byte pushsdk) {
    // Codes 0 to 5 and 8 have their own labels; any other code falls to the default, jpush.
    String result = "jpush";
    switch (pushsdk) {
      case 0:
        result = "jpush";
        break;
      case 1:
        result = "xiaomi";
        break;
      case 2:
        result = "huawei";
        break;
      case 3:
        result = "meizu";
        break;
      case 4:
        result = "oppo";
        break;
      case 5:
        result = "vivo";
        break;
      case 8:
        result = "fcm";
        break;
      default:
        result = "jpush";
        break;
    }
    return result;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initView() {

  }

  @Override
  protected void preparedCreate(Bundle savedInstanceState) {

  }
}
