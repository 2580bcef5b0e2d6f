/*
 * Opens the screen a tapped push notification points to, then closes itself. initData reads the
 * notification extras, parses the uri extra as a JSON object holding apn_type, apn_detail_type and
 * the optional apn_detail_id and apn_detail_channel, reports the open to analytics, and picks a
 * target from the pair of type values. Intent targets get is_apn set to true and are started,
 * while some house and block targets are reached through ARouter paths instead. When no target
 * matches or parsing fails, the splash route opens only if the main screen is not in the
 * foreground, so an app already showing is left as it is.
 */
package com.jalrarix.newhouse.ui.apn;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.library.ui.invite.InviteFriendsActivity;
import com.jalrarix.library.ui.lineevent.LineEventDetailActivity;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.privilege.BargainlHouseActivity;
import com.jalrarix.library.ui.privilege.CouponDetailsActivity;
import com.jalrarix.library.ui.privilege.CubeHouseRoomActivity;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.utils.ARouterUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 推送消息点击入口跳转Activity
 */
public class APNActivity extends BaseCommonActivity {

    /**
     * Extra keys under which initData reads the notification fields from the launching intent.
     */
    public static final String NOTICE_ID = "id";
    public static final String NOTICE_APIKEY = "apiKey";
    public static final String NOTICE_TITLE = "title";
    public static final String NOTICE_MESSAGE = "message";
    public static final String NOTICE_URI = "uri";

    /**
     * Boolean extra put on every intent this screen starts; the sell house ARouter route also
     * passes it as is_apn.
     */
    public static final String INTENT_IS_APN = "is_apn";
    /*通知链接*/
    public static final String APN_TYPE = "apn_type";
    /**
     * Keys inside the JSON carried by the uri extra: apn_type and apn_detail_type must be present,
     * while the id and channel may be absent.
     */
    public static final String APN_DETAIL_TYPE = "apn_detail_type";
    public static final String APN_DETAIL_ID = "apn_detail_id";
    public static final String APN_DETAIL_Channel = "apn_detail_channel";


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

        // Only title, message and uri are stored, and the record then supplies the uri string that
        // gets parsed.
        NotificationDataRec dataRec = new NotificationDataRec();

        try {
            String id = getIntent().getStringExtra(NOTICE_ID);
            String apiKey = getIntent().getStringExtra(NOTICE_APIKEY);
            String title = getIntent().getStringExtra(NOTICE_TITLE);
            String message = getIntent().getStringExtra(NOTICE_MESSAGE);
            String uri = getIntent().getStringExtra(NOTICE_URI);

            dataRec.setTitle(title);
            dataRec.setMessage(message);
            dataRec.setUri(uri);

            JsonObject apnJsonElement = JsonUtil.getJsonObject(dataRec.getUri());
            // A missing type key makes get return null, so getAsString throws; control lands in
            // the outer catch and its splash fallback.
            String apnType = apnJsonElement.get(APN_TYPE).getAsString();
            String apnDetailType = apnJsonElement.get(APN_DETAIL_TYPE).getAsString();
            String apnDetailId = "";
            String apnDetailChannel = "";
            // The optional fields default to empty strings, so the targets below receive "" rather
            // than null when they are absent.
            if (apnJsonElement.get(APN_DETAIL_ID) != null) {

                apnDetailId = apnJsonElement.get(APN_DETAIL_ID).getAsString();
            }
            if (apnJsonElement.get(APN_DETAIL_Channel) != null) {

                apnDetailChannel = apnJsonElement.get(APN_DETAIL_Channel).getAsString();
            }
            // An empty apn_type skips all routing and analytics, and the screen just finishes
            // without the splash fallback.
            if (!TextUtils.isEmpty(apnType)) {
                Intent intent = null;
                // Analytics sit in their own try, so a failure there is only logged and routing
                // still goes ahead.
                try {

                    // The app-start report is sent only when the core config enables analysis; the
                    // push report below is sent either way.
                    if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
                        AnalyticsAgent.onAppStart(getApplication());
                    }

                    // The push payload records the notice id, the JPush registration id and the
                    // detail id, and the detail id is also passed as the second argument.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("xiaoXiBianHao", id);
                    jsonObject.put("registrationID", JPushInterface.getRegistrationID(this));
                    jsonObject.put("TFRouteType", apnDetailId);
                    AnalyticsAgent.onPush(jsonObject.toString(), apnDetailId);
                } catch (Exception e) {
                    Log.e("APNActivity", "push analytic error ...");
                }
                // Targets are chosen by apn_type first and apn_detail_type second. A detail type
                // not listed under its apn_type leaves intent null and falls through to the splash
                // fallback below. For example, newhouse with tjf starts BargainlHouseActivity with
                // e_id set to the detail id.
                if (apnType.equals("newhouse")) {
                    if ("house".equals(apnDetailType)) {
                        // The house screen is built from its own factory intent and gets the id as
                        // h_id plus the channel.
                        intent = NewHouseRefectorActivity.getActivityIntent(this, null);
                        intent.putExtra("h_id", apnDetailId);
                        intent.putExtra("channel", apnDetailChannel);
                    } else if ("coupon".equals(apnDetailType)) {
                        intent = new Intent(APNActivity.this, CouponDetailsActivity.class);
                        intent.putExtra("id", apnDetailId);
                        intent.putExtra("type", "coupon");
                    } else if ("event".equals(apnDetailType)) {
                        intent = new Intent(APNActivity.this, LineEventHomeActivity.class);
                    } else if ("tjf".equals(apnDetailType)) {
                        intent = new Intent(APNActivity.this, BargainlHouseActivity.class);
                        intent.putExtra("e_id", apnDetailId);
                    } else if ("tlf".equals(apnDetailType)) {
                        intent = new Intent(APNActivity.this, CubeHouseRoomActivity.class);
                        intent.putExtra("e_id", apnDetailId);
                    } else if ("news".equals(apnDetailType)) {
                        intent = new Intent(APNActivity.this, NewsDispatchActivity.class);
                        intent.putExtra("id", apnDetailId);
                        intent.putExtra(INTENT_IS_APN,true);
                    }else if ("invitation".equals(apnDetailType)) {
                        intent = new Intent(APNActivity.this, InviteFriendsActivity.class);
                    } else if ("new_event".equals(apnDetailType)) {
                        // new_event opens a single event when an id is given and the event list
                        // otherwise; for example, an empty apn_detail_id gives
                        // LineEventHomeActivity.
                        if (!TextUtils.isEmpty(apnDetailId)) {
                            intent = new Intent(APNActivity.this, LineEventDetailActivity.class);
                            intent.putExtra("line_id", apnDetailId);
                        } else {
                            intent = new Intent(APNActivity.this, LineEventHomeActivity.class);
                        }
                    }
                } else if (apnType.equals("sell")) {
                    if ("house".equals(apnDetailType)) {
                        // ARouter branches navigate directly and return at once, so neither the
                        // is_apn step nor the finish at the end of initData runs for them.
                        ARouter.getInstance().build("/secondhouse/seconddetail").withString("id", apnDetailId).withBoolean("is_apn",true).navigation();
                        return;
                    } else if ("block".equals(apnDetailType)) {
                        // Sell blocks send type 1, and the block branch for other apn_type values
                        // sends 2.
                        ARouter.getInstance().build("/block/detail").withString("blockId", apnDetailId).withInt("type", 1).navigation();
                        return;
                    } else if ("news".equals(apnDetailType)) {
                        intent = new Intent(APNActivity.this, NewsDispatchActivity.class);
                        intent.putExtra("id", apnDetailId);
                    } else if ("event_secondhouse".equals(apnDetailType)) {
                        // default_type carries the detail type itself, event_secondhouse, along
                        // with the id.
                        intent = new Intent(APNActivity.this, LineEventHomeActivity.class);
                        intent.putExtra("default_type", apnDetailType);
                        intent.putExtra("id", apnDetailId);
                    }else if ("invitation".equals(apnDetailType)) {
                        intent = new Intent(APNActivity.this, InviteFriendsActivity.class);
                    }
                } else if (apnType.equals("jiaju")) {
                    if ("decoration".equals(apnDetailType)) {
                        intent = new Intent(APNActivity.this, CouponDetailsActivity.class);
                        intent.putExtra("id", apnDetailId);
                        intent.putExtra("type", "decoration");
                    }
                } else {
                    // Any apn_type other than newhouse, sell and jiaju is handled here, with its
                    // own set of detail types.
                    if ("house".equals(apnDetailType)) {
                        intent = new Intent(APNActivity.this, SecondRentDetailActivity.class);
                        intent.putExtra("id", apnDetailId);
                    } else if ("block".equals(apnDetailType)) {
                        // Unlike the sell branch, this screen finishes before it returns, which also
                        // skips the fallback below.
                        ARouter.getInstance().build("/block/detail").withString("blockId", apnDetailId).withInt("type", 2).navigation();
                        finish();
                        return;
                    } else if ("news".equals(apnDetailType)) {
                        intent = new Intent(APNActivity.this, NewsDispatchActivity.class);
                        intent.putExtra("id", apnDetailId);
                    }else if ("invitation".equals(apnDetailType)) {
                        intent = new Intent(APNActivity.this, InviteFriendsActivity.class);
                    }
                }

                if (intent != null) {
                    intent.putExtra(INTENT_IS_APN,true);
                    startActivity(intent);
                } else {

                    // With no matching target, splash opens only when the main screen is not in
                    // the foreground; otherwise nothing is opened and the user stays where they
                    // were.
                    if (!ActivityUtil.isAppOnForeground(this,ARouterUtils.getClassByPath("/main/main").getName()) ){
                        ARouter.getInstance().build("/main/splash").navigation();
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or navigation failure is logged through CorePreferences and gets the same
            // splash fallback.
            CorePreferences.ERROR(e);
            if (!ActivityUtil.isAppOnForeground(this,ARouterUtils.getClassByPath("/main/main").getName()) ){
                ARouter.getInstance().build("/main/splash").navigation();
            }
        }
        // Reached on every path except the early ARouter returns.
        finish();
    }

    @Override
    protected void initView() {

    }


    /**
     * Looks up the name of the running process with the given pid, returning null when the process
     * list is null or empty or when no entry matches.
     */
    private String getProcessName(int pid) {
        ActivityManager manager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfo = manager.getRunningAppProcesses();
        if (processInfo == null || processInfo.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfo) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

}
