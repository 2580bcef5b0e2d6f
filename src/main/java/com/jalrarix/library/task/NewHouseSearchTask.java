/*
 * Loads one page of new-house listings for a pull-to-refresh list. onDoInBackgroup copies the
 * caller's query, adds type and paging parameters derived from the type string and RefreshInfo,
 * fetches past the HTTP cache, and keeps the server's total in count. onAfterRefresh then shows or
 * hides the empty-state layout, logs a search event when a keyword "k" is present, and passes the
 * list and count to OnFinish. When the network is unavailable, the list is cleared, a no-network
 * state is shown, and OnFinish gets null and 0.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.NewHouseList;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;

public class NewHouseSearchTask extends BaseListAsyncTask<House> {
    /**
     * Type values are matched with startsWith, so a constant may carry a suffix, as in "recent3".
     */
    public static final String TASK_HOUSE_NORMAL = "house";
    public final static String TASK_HOUSE_RECENT = "recent"; // 最近访问
    public final static String TASK_HOUSE_COMPAMY = "company";
    public final static String TASK_HOUSE_YH = "yh"; //优惠房源
    private Map<String, String> queryMap;
    private String type;
    /**
     * Written in the background from the server's total and read afterwards in onAfterRefresh; it
     * is reset to 0 when no body arrives.
     */
    private int count;
    private View nodata_layout;

    private BaseListAdapter adapter;
    private OnFinish onFinish;
    private RefreshInfo refreshInfo;

    public NewHouseSearchTask(Context context, PullToRefreshListView list, RefreshInfo refreshInfo, BaseListAdapter adapter, View nodata_layout, String type, Map<String, String> queryMap) {
        super(context, list, refreshInfo, adapter);
        this.adapter = adapter;
        this.type = type;
        this.refreshInfo = refreshInfo;
        this.nodata_layout = nodata_layout;
        this.queryMap = queryMap;
    }

    public OnFinish getOnFinish() {
        return onFinish;
    }

    public void setOnFinish(OnFinish onFinish) {
        this.onFinish = onFinish;
    }

    public interface OnFinish {
        public void onFinsh(List<House> result, int count);
    }

    @Override
    public List<House> onDoInBackgroup() throws IOException {

        if (null == queryMap)
            return null;
        // Working on a copy leaves queryMap unchanged, so later runs start from the same query and
        // the keyword lookup below reads the caller's values.
        Map<String, String> params = new HashMap<String, String>(queryMap);
        if (type.startsWith(TASK_HOUSE_RECENT)) {
            params.put("type", TASK_HOUSE_NORMAL);
            // Everything after the last "t" becomes tagkp: "recent3" sends type "house" and tagkp
            // "3".
            params.put("tagkp", type.substring(type.lastIndexOf("t") + 1));
        } else if (type.startsWith(TASK_HOUSE_YH)) {
            // The yh type is sent unchanged, suffix included, while company and any other value
            // fall back to "house".
            params.put("type", type);
        } else if (type.startsWith(TASK_HOUSE_COMPAMY)) {
            params.put("type", TASK_HOUSE_NORMAL);
        } else {
            params.put("type", TASK_HOUSE_NORMAL);
        }
        // map 为 1 时不分页
        if (params.containsKey("map") && "1".equals(params.get("map"))) {
            params.remove("page");
        } else {
            params.put("map", "0");
            params.put("page", "" + refreshInfo.getPage());
        }
        params.put("pagesize", "" + refreshInfo.getAvgpage());

        BaseUrlService baseUrlService = RetrofitSingleton.create(BaseUrlService.class);
        // FORCE_NETWORK skips any cached response, so each refresh or page load reaches the
        // server.
        NewHouseList newHouseList = (NewHouseList) baseUrlService.getNewHouseList(params).execute(CacheControl.FORCE_NETWORK).body();
        if (newHouseList == null) {
            count = 0;
            return null;
        }

        count = newHouseList.getTotal();
        return (List) newHouseList.getData();
    }

    @Override
    protected void onAfterRefresh(List<House> result) {
        // Stays 0 for a null or empty list, so the search log then records 0 results.
        int resultSize = 0;
        if (null == result || result.size() <= 0) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            nodata_layout.setVisibility(View.VISIBLE);
            ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
            ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
        } else {
            resultSize = result.size();
            nodata_layout.setVisibility(View.GONE);
        }

        // 统计搜索日志：搜索关键词、搜索结果数量
        if (queryMap != null && !TextUtils.isEmpty(queryMap.get("k"))) {
            // The keyword comes from the caller's original map, and "1" is passed through
            // unchanged as the second argument.
            AnalyticsAgent.onSearch(queryMap.get("k"), "1", String.valueOf(resultSize));
        }

        if (onFinish != null) {
            onFinish.onFinsh(result, count);
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        if (nodata_layout != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            nodata_layout.setVisibility(View.VISIBLE);
            ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
            ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
        }

        if (onFinish != null) {
            onFinish.onFinsh(null, 0);
        }
    }

}
