/*
 * Handles a push tap delivered as a data Uri on route /main/hwPush. The Uri's query parameters are
 * copied into a map and handed to NimMixPushMessageHandler.onNotificationClicked with the
 * application context, after which initData finishes the screen. A missing intent or Uri makes
 * parseIntent return quietly. Any exception is logged and opens splash when the main screen is not
 * in the foreground, or opens the main screen with FLAG_ACTIVITY_CLEAR_TASK when it is.
 */
package com.jalrarix.newhouse.ui.apn;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.receiver.NimMixPushMessageHandler;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.utils.ARouterUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Route(path = "/main/hwPush")
public class HwPushActivity extends BaseCommonActivity {
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        //状态栏设置成白色
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        parseIntent();
        // finish runs whether parsing succeeds, returns early or falls back.
        finish();
    }

    private void parseIntent() {
        try {
            Intent intent = getIntent();
            if (null == intent) {
                return;
            }
            Uri uri = intent.getData();
            if (null == uri) {
                return;
            }

            //params为URL?后面的参数名
            Set<String> params = uri.getQueryParameterNames();
            // Capacity is twice the parameter count so all entries fit without a resize; three
            // names give 6, which HashMap rounds to 8 buckets with a threshold of 6.
            Map<String, String> map = new HashMap<>(params.size() << 1);
            for (String key : params) {
                String value = uri.getQueryParameter(key);
                if (null != value) {
                    map.put(key, value);
                }
            }
            NimMixPushMessageHandler handler = new NimMixPushMessageHandler();
            handler.onNotificationClicked(Utils.getApp(), map);

        } catch (Exception e) {
            CorePreferences.ERROR(e);
            if (!ActivityUtil.isAppOnForeground(this, ARouterUtils.getClassByPath("/main/main").getName())) {
                ARouter.getInstance().build("/main/splash").navigation();
            } else {
                ARouter.getInstance().build("/main/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
            }
        }
    }
}
