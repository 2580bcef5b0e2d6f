package com.jalrarix.core.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.action.ActionTag;
import com.jalrarix.core.action.TabChangeReceiver;
import com.jalrarix.core.action.TabChanger;
import com.jalrarix.core.constant.CorePreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the screens whose tabs are screens of their own (a TabHost with an intent per tab);
 * the subclass sets its content (holding the tab host) in preparedCreate and adds its tabs. The
 * change-tab broadcast switches the tab.
 */
public abstract class BaseTabActivity extends TabActivity implements TabChanger {
    public Activity thisInstance;
    protected Map analyticMap = new HashMap();
    private final TabChangeReceiver tabChangeReceiver = new TabChangeReceiver(this);

    protected abstract void preparedCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisInstance = this;
        preparedCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(ActionTag.INTENT_ACTION_CHANGE_TAB);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(tabChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(tabChangeReceiver, filter);
        }
    }

    @Override
    public void changeTab(int tabIndex) {
        getTabHost().setCurrentTab(tabIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(tabChangeReceiver);
    }

    /** Adds a tab showing the screen of the intent, with the view as its indicator. */
    protected void addTab(String tag, View indicator, Intent content) {
        getTabHost().addTab(getTabHost().newTabSpec(tag).setIndicator(indicator).setContent(content));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            AnalyticsAgent.onActivityResume(this, analyticMap);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            AnalyticsAgent.onActivityPause(this);
        }
    }
}
