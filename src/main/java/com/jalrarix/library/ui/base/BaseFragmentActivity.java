/*
 * Base activity on SupportActivity that reports page resume and pause to analytics when the core
 * config enables it. Each resume records the shared page counter and advances it, and a cached
 * "SessionPageIndex" of "0" first resets the counter to 1.
 */
package com.jalrarix.library.ui.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.application.HouseTinkerApplicationLike;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseFragmentActivity  extends SupportActivity {

    private ACache aCache;
    protected Map analyticMap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are set up in onCreate, before any onResume can read them.
        aCache = ACache.get(getApplicationContext());
        analyticMap = new HashMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            String sessionPageIndex = aCache.getAsString("SessionPageIndex");
            // The marker is removed after the reset, so only the first resume after it was cached
            // restarts the count at 1.
            if (!TextUtils.isEmpty(sessionPageIndex) && "0".equals(sessionPageIndex)) {
                HouseTinkerApplicationLike.pageNation = 1;
                aCache.remove("SessionPageIndex");
            }
            pageResume();
        }
    }
    protected void pageResume() {
        analyticMap();
        AnalyticsAgent.onActivityResume(this, analyticMap);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            AnalyticsAgent.onActivityPause(this);
        }
    }

    protected void analyticMap() {
        // Records the counter's current value, then increments it: 4 is stored and the counter
        // becomes 5.
        analyticMap.put("pagination", BaseApplicationLike.pageNation++);
    }
}
