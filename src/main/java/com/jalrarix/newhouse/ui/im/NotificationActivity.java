/*
 * Handles a tap on an instant-message notification by reading the list of IMMessage objects from
 * the intent extra, closing itself, and routing by message count and by whether the main activity
 * is in the foreground. One message opens that session's chat directly, or goes through the splash
 * route with the account passed as a parameter. Several messages open the chat list, or just the
 * splash route. The foreground test compares against the class registered for the "/main/main"
 * route.
 */
package com.jalrarix.newhouse.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.utils.ARouterUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimavchatlibrary.manager.BaseAVManager;

import java.util.ArrayList;

public class NotificationActivity extends BaseCommonActivity {
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // finish() only asks for the activity to close once initData returns, so the routing below
        // still runs.
        finish();
        try {
            // A missing extra gives null and takes the splash route; an extra of another type
            // throws ClassCastException and lands in the catch block.
            ArrayList<IMMessage> messages = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (messages == null || messages.isEmpty()) {
                //为空，直接启动启动页
                ARouter.getInstance().build("/main/splash").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
            } else {
                if (messages.size() == 1) {
                    //如果单发，直接跳转到单聊
                    if (isAppOnForeground()) {
                        // A null first message or an empty session id shows a toast and stops
                        // without opening a chat.
                        if (messages.get(0) == null || TextUtils.isEmpty(messages.get(0).getSessionId())) {
                            ToastUtils.showShort("未获取到对方信息，请重试");
                            finish();
                            return;
                        }
                        IMUtils.startUnspecifiedChatActivity(this, messages.get(0).getSessionId());
                    } else {
                        // Route type 2005 and the "account=<session id>" text are handed to the
                        // splash screen to route on; the session id is not checked here.
                        String type = String.valueOf(2005);
                        String json = "account=" + messages.get(0).getSessionId();
                        ARouter.getInstance().build("/main/splash").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).withString("TFRouteType", type).withString("TFRouteParm", json).navigation();
                    }
                } else {
                    //如果群发，跳转到消息列表
                    if (isAppOnForeground()) {
                        // The chat list opens only when BaseAVManager.avChatData is null;
                        // otherwise nothing is launched.
                        if (BaseAVManager.avChatData == null) {
                            NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(this, "");
                        }
                    } else {
                        ARouter.getInstance().build("/main/splash").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged; the splash route opens only when the main activity is not
            // in the foreground, so a running app stays where it is.
            CorePreferences.ERROR(e);
            //如果出现异常，且app不在前台，则跳启动页
            if (!ActivityUtil.isAppOnForeground(this, ARouterUtils.getClassByPath("/main/main").getName())) {
                ARouter.getInstance().build("/main/splash").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
            }
        }
    }

    @Override
    protected void initView() {

    }


    /**
     * 判断app是否在前台，后台
     */
    private boolean isAppOnForeground() {
        // True if this class is the one registered for "/main/main", or if ActivityUtil reports
        // that class as being in the foreground.
        return this.getClass().getName().equals(ARouterUtils.getClassByPath("/main/main").getName()) || ActivityUtil.isAppOnForeground(this, ARouterUtils.getClassByPath("/main/main").getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
