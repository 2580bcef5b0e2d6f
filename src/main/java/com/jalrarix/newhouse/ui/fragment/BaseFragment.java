/*
 * Reports each fragment's visibility to an analytics agent. On resume it fills analyticMap with a
 * page-depth counter and reports the fragment; on pause it reports the pause. Both happen only
 * when isAnalyse() and the stored core config allow it. onCreate must run before onResume, because
 * it creates the cache and the map.
 */
package com.jalrarix.newhouse.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends Fragment {
    private ACache acache;
    protected Map analyticMap;
    private boolean addedToActivity = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.acache = ACache.get( this.getActivity().getApplicationContext());
        analyticMap = new HashMap();
    }

    protected boolean isAnalyse() {
        return true;
    }

    /**
     * 向数据统计设置数据 页面深度 和 其它信息等
     */
    protected void analyticMap() {
        // Post-increment puts the current global counter in the map and then raises it, so
        // successive resumes record 1, 2, 3 and so on.
        analyticMap.put("pagination", BaseApplication.pageNation++);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAnalyse() && CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            String pagenation = acache.getAsString("SessionPageIndex");
            // A cached "0" under SessionPageIndex restarts the depth at 1; the entry is removed so
            // the reset happens once.
            if (!TextUtils.isEmpty(pagenation)
                    && "0".equals(pagenation)) {
                BaseApplication.pageNation = 1;
                acache.remove("SessionPageIndex");
            }
            analyticMap();
            AnalyticsAgent.onFragmentResume(this, analyticMap);
        }
    }

    public boolean isAddedToActivity() {
        return addedToActivity;
    }

    public void setAddedToActivity(boolean addedToActivity) {
        this.addedToActivity = addedToActivity;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isAnalyse() && CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            AnalyticsAgent.onFragmentPause(this);
        }
    }
}
