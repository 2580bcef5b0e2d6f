/*
 * Routes a forwarded push tap to its target and records it. initData marks msg_id as read, reports
 * the open to analytics when a route type is present, Base64-decodes route_parm, and hands the
 * type and decoded parameter to RouteUtils.routeTo. The returned code decides what follows: 2
 * passes both values to the splash route, 3 returns and keeps this screen open, 1 ends here, and
 * any other code opens splash only when the main screen is not in the foreground. Every path
 * except code 3 finishes the screen.
 */
package com.jalrarix.newhouse.ui.apn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.utils.ARouterUtils;

import org.json.JSONObject;

/**
 * 推送消息点击入口跳转Activity
 */
@Route(path = "/main/tfpush")
public class TFPushActivity extends MyBaseCommonActivity {
    @Override
    public void onCityChange(OnCityChange data) {
        if (TFPushActivity.class.getSimpleName().equals(data.content)) {
            RouteUtils.routeTo(this, data.routeType, data.routeParam);
            finish();
        }
    }

    /**
     * Extra keys that OpenClickActivity fills: id holds the JPush msg_id, and msg_id holds the
     * messageId from the extras.
     */
    public static final String NOTICE_ID = "id";
    public static final String NOTICE_MSG_ID = "msg_id";
    public static final String NOTICE_ROUTE_TYPE = "route_type";
    public static final String NOTICE_ROUTE_PARM = "route_parm";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {

        try {
            String id = getIntent().getStringExtra(NOTICE_ID);
            String msgId = getIntent().getStringExtra(NOTICE_MSG_ID);
            String routeType = getIntent().getStringExtra(NOTICE_ROUTE_TYPE);
            String routeParm = getIntent().getStringExtra(NOTICE_ROUTE_PARM);

            NotificationDataRec dataRec = new NotificationDataRec();
            dataRec.setMsgId(msgId);
            // The message is marked read before routing, so the mark stays even if routing later
            // fails.
            HouseTinkerApplicationLike.getInstance().markNotificationIsAlreadyRead(msgId);
            HouseTinkerApplicationLike.getInstance().setNotificationNewsMark(dataRec, "1");


            if (!TextUtils.isEmpty(routeType)) {
                try {

                    if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
                        AnalyticsAgent.onAppStart(getApplication());
                    }
                    // Analytics receive route_parm still Base64-encoded, because decoding happens
                    // only after this block.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("xiaoXiBianHao", id);
                    jsonObject.put("registrationID", JPushInterface.getRegistrationID(this));
                    jsonObject.put("TFRouteType", routeType);
                    jsonObject.put("TFRouteParm", routeParm);

                    AnalyticsAgent.onPush(jsonObject.toString(), routeType);
                    AnalyticsAgent.onSessionPost(this);
                } catch (Exception e) {
                    Log.e("APNActivity", "push analytic error ...");
                }
            }

            //route_parm为base64编码，解码后得到最终使用的参数
            String base64Str = routeParm;
            // Malformed Base64 makes decode throw IllegalArgumentException, which the outer catch
            // turns into the splash fallback. The decoded bytes use the platform default charset.
            routeParm = new String(Base64.decode(base64Str, android.util.Base64.DEFAULT));

            int resp = RouteUtils.routeTo(this, routeType, routeParm);

            if (resp == 2) {
                //交给启动页带着路由参数继续跳转
                ARouter.getInstance().build("/main/splash").withString("TFRouteType", routeType)
                        .withString("TFRouteParm", routeParm).navigation();
            } else if (resp == 3) {
                //不结束当前页面
                return;
            } else if (resp != 1) {
                //路由未跳转，应用不在前台时打开启动页

                if (!ActivityUtil.isAppOnForeground(this, ARouterUtils.getClassByPath("/main/main").getName())) {
                    ARouter.getInstance().build("/main/splash").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
                }
            }


        } catch (Exception e) {
            if (!ActivityUtil.isAppOnForeground(this, ARouterUtils.getClassByPath("/main/main").getName())) {
                ARouter.getInstance().build("/main/splash").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
            }

        }
        finish();

    }


}
