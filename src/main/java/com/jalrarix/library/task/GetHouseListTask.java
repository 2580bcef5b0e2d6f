/*
 * Loads one page of sale or rental house listings into a pull-to-refresh list. The constructor
 * picks one of two modes: either the caller supplies a query map, which onDoInBackgroup copies and
 * rewrites (order, room, paging), or the map is built from individual filter values. Sale requests
 * go to NewRentTFUrlService and unwrap the list from a BaseRootList, while all others go to
 * BaseUrlService and get the list directly. onAfterRefresh logs keyword searches, then either
 * hands the list to a listener or fills the adapter and toggles the no-data view.
 * onNetworkUnavailable reuses that view for a no-network message.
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
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.AppBuildConfig;
import com.jalrarix.library.constant.Order;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetHouseListTask extends BaseListAsyncTask<SecondHouse> {
    private PullToRefreshListView pulllistView;
    RefreshInfo listRefresh;
    BaseListAdapter adapter;
    private View nodata_layout;

    /**
     * Holds the caller's filter map in query-map mode; in the other mode it is replaced with a
     * freshly built map on every run.
     */
    private Map<String, String> queryMap;
    /**
     * Selects the listing type: only "sell" and "rent" add a name, and any value other than "sell"
     * is sent to the rental service.
     */
    String app;
    private String blockid;
    private int infofromValue;
    private int priceValue;
    private int buildareaValue;
    private int roomValue;
    private int rentTypeValue;
    /**
     * True only for the map constructor; it decides which branch of onDoInBackgroup builds the
     * query.
     */
    private boolean useQueryMap = false;

    private GetHouseListTask.GetHouseListOnFinishListener houseListOnFinishListener;
    /**
     * Set only in query-map mode, from the map's keyword entry; a non-empty value triggers search
     * analytics after refresh.
     */
    private String keyword;
    private String highestPrice;
    private String lowestPrice;

    public GetHouseListTask.GetHouseListOnFinishListener getHouseListOnFinishListener() {
        return houseListOnFinishListener;
    }

    public void setHouseListOnFinishListener(GetHouseListTask.GetHouseListOnFinishListener houseListOnFinishListener) {
        this.houseListOnFinishListener = houseListOnFinishListener;
    }

    public View getNodata_layout() {
        return nodata_layout;
    }

    public void setNodata_layout(View nodata_layout) {
        this.nodata_layout = nodata_layout;
    }

    /**
     * Delegates with empty lowest and highest prices, so a priceValue of -1 sends no price filter
     * at all.
     */
    public GetHouseListTask(Context context, PullToRefreshListView pulllistView, RefreshInfo listRefresh, BaseListAdapter adapter, String app, String blockid, int infofromValue, int priceValue, int buildareaValue, int roomValue, int renttypeValue, View nodata_layout) {
        this(context, pulllistView, listRefresh, adapter, app, blockid, infofromValue, priceValue, "", "", buildareaValue, roomValue, renttypeValue, nodata_layout);
    }

    /**
     * 使用查询参数Map的搜索接口HouseSell/HouseRent
     */
    public GetHouseListTask(Context context, String app, PullToRefreshListView pulllistView, RefreshInfo listRefresh, BaseListAdapter adapter, Map<String, String> queryMap) {
        super(context, pulllistView, listRefresh, adapter);
        this.queryMap = queryMap;
        this.app = app;
        this.pulllistView = pulllistView;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        this.useQueryMap = true;
    }

    public GetHouseListTask(Context context, PullToRefreshListView pulllistView, RefreshInfo listRefresh, BaseListAdapter adapter, String app, String blockid, int infofromValue, int priceValue, String lowestPrice, String highestPrice, int buildareaValue, int roomValue, int renttypeValue, View nodata_layout) {
        super(context, pulllistView, listRefresh, adapter);
        this.app = app;
        this.pulllistView = pulllistView;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        this.blockid = blockid;
        this.infofromValue = infofromValue;
        this.priceValue = priceValue;
        this.buildareaValue = buildareaValue;
        this.roomValue = roomValue;
        this.rentTypeValue = renttypeValue;
        this.nodata_layout = nodata_layout;
        this.lowestPrice = lowestPrice;
        this.highestPrice = highestPrice;
    }

    @Override
    public List<SecondHouse> onDoInBackgroup() throws IOException {
        List<SecondHouse> list = null;
        BaseRootList<SecondHouse> root = null;
        if (useQueryMap) {
            String order;
            String asc;
            String lodorder;
            // Working on a copy leaves the caller's map untouched, so each run, for example for
            // the next page, starts from the original values and not from already rewritten ones.
            Map<String, String> queryMapTmp = new HashMap<>(queryMap);
            keyword = queryMapTmp.get("keyword");
            // The caller's order value is a number that Order maps to a sort field and a
            // direction, so it must parse as an integer. When Order returns an empty string for
            // either part, that part is left out.
            lodorder = queryMapTmp.remove("order");
            if(!TextUtils.isEmpty(lodorder)){
                order = Order.getOrderBy(Integer.valueOf(lodorder));
                asc = Order.getAsc(Integer.valueOf(lodorder));
                if (!TextUtils.isEmpty(order)) {
                    queryMapTmp.put("order", order);
                }
                if (!TextUtils.isEmpty(asc)) {
                    queryMapTmp.put("desc", asc);
                }
            }
            if (AppBuildConfig.getInstance().test) {
                if (app.equals("sell")) {
                    queryMapTmp.put("name", "HouseSell");
                } else if (app.equals("rent")) {
                    queryMapTmp.put("name", "HouseRent");
                }
            } else {
                if (app.equals("sell")) {
                    queryMapTmp.put("name", "HouseSell");
                } else if (app.equals("rent")) {
                    queryMapTmp.put("name", "HouseRent");
                }
            }
            // Room is normalised: "5above" passes through, "7" becomes "5above", "3" stays "3",
            // and a non-numeric value such as "abc" falls back to "0". With no room key nothing is
            // sent.
            lodorder = queryMapTmp.remove("room");
            if("5above".equals(lodorder)){
                queryMapTmp.put("room", "5above");
            }else if (lodorder != null){
                int count = 0;
                try{
                    count = Integer.valueOf(lodorder);
                }catch (Exception e){}
                if(count >= 6){
                    queryMapTmp.put("room", "5above");
                }else{
                    queryMapTmp.put("room", String.valueOf(count));
                }
            }

            // Paging comes from listRefresh and overrides any page or pagesize in the caller's
            // map. tt is the current time in milliseconds, so repeated requests for the same page
            // carry different parameters.
            queryMapTmp.put("page", String.valueOf(listRefresh.getPage()));
            queryMapTmp.put("pagesize", String.valueOf(listRefresh.getAvgpage()));
            queryMapTmp.put("tt", System.currentTimeMillis() + "");
            if (app.equals("sell")) {
                // The sell request is sent with queryMapTmp, so the order, room, name and paging
                // rewrites above reach it as well as the rent request.
                root = RetrofitSingleton.create(NewRentTFUrlService.class).getHouseListCall(queryMapTmp).execute().body();
                if (root != null) {
                    list = root.getData();
                }
            } else {
                // The rental service returns the list directly, without a wrapper.
                list = RetrofitSingleton.create(BaseUrlService.class).getHouseListCall(queryMapTmp).execute().body();
            }
        } else {
            queryMap = new HashMap<>();
            if (app.equals("sell")) {
                queryMap.put("name", "HouseSell");
                queryMap.put("buildarea", buildareaValue + "");
            } else if (app.equals("rent")) {
                queryMap.put("name", "HouseRent");
                queryMap.put("renttype", rentTypeValue + "");
            }

            queryMap.put("infofrom", infofromValue + "");
            // A priceValue of -1 selects a custom range. from_price and to_price are sent only
            // when both bounds are non-empty; otherwise no price key is sent.
            if (priceValue == -1) {
                if (!TextUtils.isEmpty(lowestPrice) && !TextUtils.isEmpty(highestPrice)) {
                    queryMap.put("from_price", lowestPrice);
                    queryMap.put("to_price", highestPrice);
                }
            } else {
                queryMap.put("price", priceValue + "");
            }
            // A roomValue of 6 is sent as "5above"; any other value, for example 0 or 7, is sent
            // as its number.
            if (roomValue == 6) {
                queryMap.put("room", "5above");
            } else {
                queryMap.put("room", roomValue + "");
            }
            //Add blockid parameter
            if (!TextUtils.isEmpty(blockid)) {
                queryMap.put("blockid", blockid);
            }
            queryMap.put("page", String.valueOf(listRefresh.getPage()));
            queryMap.put("pagesize", String.valueOf(listRefresh.getAvgpage()));
            queryMap.put("tt", System.currentTimeMillis() + "");
            if (app.equals("sell")) {
                root = RetrofitSingleton.create(NewRentTFUrlService.class).getHouseListCall(queryMap).execute().body();
                if (root != null) {
                    list = root.getData();
                }
            } else {
                list = RetrofitSingleton.create(BaseUrlService.class).getHouseListCall(queryMap).execute().body();
            }
        }

        return list;
    }


    @Override
    protected void onAfterRefresh(List<SecondHouse> t) {
        // Only query-map searches with a keyword are logged, with "2" for sell and "3" otherwise,
        // plus the result count, or "0" for a null list.
        if (!TextUtils.isEmpty(keyword)) {
            AnalyticsAgent.onSearch(keyword, app.equals("sell") ? "2" : "3", t == null ? "0" : String.valueOf(t.size()));
        }
        // A listener takes over completely: it receives the list, even when null or empty, and the
        // adapter and no-data view are left unchanged.
        if (houseListOnFinishListener != null) {
            houseListOnFinishListener.OnFinish(t);
        } else if (t != null && t.size() > 0) {
            // The adapter is refilled only when both the refresh info and the list view exist; the
            // no-data view is hidden either way.
            if(listRefresh != null && pulllistView != null) {
                adapter.clear();
                ViewUtil.onListDataComplete(context, t, listRefresh, adapter, pulllistView);
                adapter.notifyDataSetChanged();
            }
            if (nodata_layout != null)
                nodata_layout.setVisibility(View.GONE);
        } else {
            // A null or empty page clears the list and shows the no-data view with the no-houses
            // icon and text.
            adapter.clear();
            adapter.notifyDataSetChanged();
            if (nodata_layout != null) {
                nodata_layout.setVisibility(View.VISIBLE);
                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata))
                        .setImageResource(R.drawable.ico_nodata);
                ((TextView) nodata_layout.findViewById(R.id.tv_nodata))
                        .setText(R.string.text_house_nodata);
            }
        }
    }

    /**
     * Acts only when a no-data view is set: it clears the list and shows the no-network icon with
     * the pull-down-to-refresh message.
     */
    @Override
    protected void onNetworkUnavailable() {
        if (nodata_layout != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            nodata_layout.setVisibility(View.VISIBLE);
            ((ImageView) nodata_layout.findViewById(R.id.iv_nodata))
                    .setImageResource(R.drawable.ico_no_net);
            ((TextView) nodata_layout.findViewById(R.id.tv_nodata))
                    .setText(R.string.text_no_network_pull_down_refresh);
        }
    }

    public interface GetHouseListOnFinishListener {
        void OnFinish(List<SecondHouse> list);
    }
}
