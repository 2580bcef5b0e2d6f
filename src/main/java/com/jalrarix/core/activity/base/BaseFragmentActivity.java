/*
 * Adds to the fragmentation library's support activity a logged-out receiver living from onCreate
 * to onDestroy, and analytics resume and pause reports gated on the core config's analysis flag.
 */
package com.jalrarix.core.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.action.ActionTag;
import com.jalrarix.core.constant.CorePreferences;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the screens made of fragments: they close on the logged-out broadcast and report their
 * page views to analytics.
 */
public class BaseFragmentActivity extends SupportActivity {
    /**
     * Handed as is to the analytics agent on every resume; it stays empty unless a subclass fills
     * it.
     */
    protected Map analyticMap = new HashMap();

    /**
     * Anonymous inner receiver holding the activity; it calls finish whatever extras the broadcast
     * carries.
     */
    private final BroadcastReceiver loggedOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(ActionTag.INTENT_ACTION_LOGGED_OUT);
        // Android 13 and later require an explicit export flag for runtime receivers; older
        // versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loggedOutReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loggedOutReceiver, filter);
        }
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

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then the receiver is removed; it must be the same instance
        // registered in onCreate.
        super.onDestroy();
        unregisterReceiver(loggedOutReceiver);
    }
}
