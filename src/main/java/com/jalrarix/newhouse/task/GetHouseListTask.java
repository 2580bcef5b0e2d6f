/*
 * Loads one page of sale or rental listings from the house-list endpoint and shows them in a
 * pull-to-refresh list. Filters arrive either as separate int and string fields or as a ready
 * key-value map. onDoInBackgroup turns either form into the request query and adds the current
 * page and page size from the RefreshInfo. onAfterRefresh then reports searches that carry a
 * keyword. It either hands the result to a registered finish listener or fills the adapter itself
 * and shows or hides the no-data view. The same no-data view shows a no-network message when the
 * base task reports the network as unavailable.
 */
package com.jalrarix.newhouse.task;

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
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.Order;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class GetHouseListTask extends BaseListAsyncTask<SecondHouse> {
    RefreshInfo listRefresh;
    BaseListAdapter adapter;
    String app;
    private String blockid;
    //房源来源
    private int infofromValue;
    //价格档位，-1 表示使用自定义价格区间
    private int priceValue;
    //租售建造面积
    private int buildareaValue;
    //租售房间数量
    private int roomValue;
    //租房类型
    private int rentTypeValue;

    private PullToRefreshListView pulllistView;
    private View nodata_layout;
    /**
     * When set, onAfterRefresh passes the result here and leaves the adapter and the no-data view
     * untouched.
     */
    private GetHouseListOnFinishListener houseListOnFinishListener;

    public GetHouseListOnFinishListener getHouseListOnFinishListener() {
        return houseListOnFinishListener;
    }

    public void setHouseListOnFinishListener(GetHouseListOnFinishListener houseListOnFinishListener) {
        this.houseListOnFinishListener = houseListOnFinishListener;
    }

    public View getNodata_layout() {
        return nodata_layout;
    }

    public void setNodata_layout(View nodata_layout) {
        this.nodata_layout = nodata_layout;
    }

    /**
     * Field-based form without a custom price range: both bounds are passed as empty strings, so
     * with priceValue -1 no price filter is sent at all.
     */
    public GetHouseListTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter,
                            String app, String blockid, int infofromValue, int priceValue, int buildareaValue, int roomValue, int rentType,
                            View nodata_layout) {
        this(context, listView, listRefresh, adapter, app, blockid, infofromValue, priceValue, "", "", buildareaValue, roomValue, rentType, nodata_layout);
    }

    /**
     * fromPrice and toPrice are used only when priceValue is -1, and only when both are non-empty.
     */
    public GetHouseListTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter,
                            String app, String blockid, int infofromValue, int priceValue, String fromPrice,
                            String toPrice, int buildareaValue, int roomValue, int rentType, View nodata_layout) {
        super(context, listView, listRefresh, adapter);
        this.app = app;
        this.pulllistView = listView;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        this.blockid = blockid;
        this.infofromValue = infofromValue;
        this.priceValue = priceValue;
        this.buildareaValue = buildareaValue;
        this.roomValue = roomValue;
        this.rentTypeValue = rentType;
        this.nodata_layout = nodata_layout;
        this.lowestPrice = fromPrice;
        this.highestPrice = toPrice;
    }

    /**
     * In field mode onDoInBackgroup replaces this map with a fresh one on every run; in map mode
     * it is the caller's map and is only read through a copy.
     */
    private Map<String, String> queryMap;
    /**
     * Chooses the branch in onDoInBackgroup; only the map-based constructor sets it.
     */
    private boolean useQueryMap = false;
    private String lowestPrice;
    private String highestPrice;
    /**
     * Read from the query map on each map-mode run and used afterwards by onAfterRefresh; field
     * mode never sets it, so no search event is sent.
     */
    private String keyword;

    /**
     * Map-based constructor. Every filter comes from queryMap, and the int filter fields stay at
     * 0. nodata_layout is not set here.
     */
    public GetHouseListTask(Context context, String app, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, Map<String, String> queryMap) {
        super(context, listView, listRefresh, adapter);

        this.queryMap = queryMap;
        this.app = app;
        this.pulllistView = listView;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        useQueryMap = true;
    }


    @Override
    public List<SecondHouse> onDoInBackgroup() throws IOException {
        List<SecondHouse> list;
        if (useQueryMap) {
            // Rewriting a copy leaves the caller's map holding its raw order and room values.
            Map<String, String> copyQueryMap = new HashMap<String, String>(queryMap);

            keyword = copyQueryMap.get("keyword");
            // The caller supplies order as an integer code. It is removed and replaced by the
            // column from Order.getOrderBy and the direction from Order.getAsc, each added only if
            // non-empty. A non-numeric code makes Integer.valueOf throw NumberFormatException.
            String order = copyQueryMap.remove("order");
            if (!TextUtils.isEmpty(order)) {
                String order_ = Order.getOrderBy(Integer.valueOf(order));
                String desc = Order.getAsc(Integer.valueOf(order));
                if (!TextUtils.isEmpty(order_))
                    copyQueryMap.put("order", order_);
                if (!TextUtils.isEmpty(desc))
                    copyQueryMap.put("desc", desc);
            }

            // app must be non-null; values other than sell or rent send no name parameter.
            if (app.equals("sell")) {
                copyQueryMap.put("name", "HouseSell");
            } else if (app.equals("rent")) {
                copyQueryMap.put("name", "HouseRent");
            }
            // Room counts above five are bucketed: 6 or more becomes 5above, so room 7 sends
            // 5above while room 3 sends 3. A value that does not parse falls back to 0.
            String room = copyQueryMap.remove("room");
            if (room != null) {
                int i = 0;
                try {
                    i = Integer.valueOf(room);
                } catch (Exception ex) {
                }
                if (i >= 6) {
                    copyQueryMap.put("room", "5above");
                } else {
                    copyQueryMap.put("room", String.valueOf(i));
                }
            }
            // Paging always comes from listRefresh and overrides any page or pagesize keys in the
            // caller's map.
            copyQueryMap.put("page", String.valueOf(listRefresh.getPage()));
            copyQueryMap.put("pagesize", String.valueOf(listRefresh.getAvgpage()));
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<List<SecondHouse>> reslut = service.getHouseList(copyQueryMap);
            // execute runs the call synchronously on the background thread; a null body is
            // returned as a null list.
            list = reslut.execute().body();
        } else {
            // Only sell adds buildarea and only rent adds renttype; infofrom, room and paging are
            // sent for every app value.
            queryMap = new HashMap<String, String>();
            if (app.equals("sell")) {
                queryMap.put("name", "HouseSell");
                queryMap.put("buildarea", String.valueOf(buildareaValue));
            } else if (app.equals("rent")) {
                queryMap.put("name", "HouseRent");
                queryMap.put("renttype", String.valueOf(rentTypeValue));
            }
            queryMap.put("infofrom", String.valueOf(infofromValue));
            // Price -1 means a custom range. For example, -1 with bounds 100 and 200 sends
            // from_price=100 and to_price=200, while -1 with an empty bound sends no price key.
            // Any other value is sent as price.
            if (priceValue == -1) {
                if (!TextUtils.isEmpty(lowestPrice) && !TextUtils.isEmpty(highestPrice)) {
                    queryMap.put("from_price", lowestPrice);
                    queryMap.put("to_price", highestPrice);
                }
            } else {
                queryMap.put("price", String.valueOf(priceValue));
            }
            // Only exactly 6 maps to 5above here, while the map branch also maps larger values.
            if (roomValue == 6) {
                queryMap.put("room", "5above");
            } else {
                queryMap.put("room", String.valueOf(roomValue));
            }
            if (!TextUtils.isEmpty(blockid)) {
                queryMap.put("blockid", blockid);
            }
            queryMap.put("page", String.valueOf(listRefresh.getPage()));
            queryMap.put("pagesize", String.valueOf(listRefresh.getAvgpage()));
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<List<SecondHouse>> reslut = service.getHouseList(queryMap);
            list = reslut.execute().body();
        }
        return list;
    }


    @Override
    protected void onAfterRefresh(List<SecondHouse> v) {
        // The second argument is 2 for sell and 3 for every other app; the count is 0 for a null
        // result.
        if (!TextUtils.isEmpty(keyword)) {
            AnalyticsAgent.onSearch(keyword, app.equals("sell") ? "2" : "3",
                    v == null ? "0" : String.valueOf(v.size()));

        }
        // A listener takes over completely, and the adapter, list view and no-data view are not
        // touched in that case.
        if (houseListOnFinishListener != null) {
            houseListOnFinishListener.OnFinish(v);
        } else {
            if (v != null && v.size() > 0) {
                // The adapter is cleared before ViewUtil.onListDataComplete receives the new page,
                // and only when both listRefresh and the list view are present.
                if (listRefresh != null && pulllistView != null) {
                    adapter.clear();
                    ViewUtil.onListDataComplete(context, v, listRefresh, adapter, pulllistView);
                    adapter.notifyDataSetChanged();
                }
                if (nodata_layout != null) {
                    nodata_layout.setVisibility(View.GONE);
                }

            } else {
                // Null or empty results clear the list and, if a no-data view exists, show the
                // empty icon and text.
                adapter.clear();
                adapter.notifyDataSetChanged();
                if (nodata_layout != null) {
                    nodata_layout.setVisibility(View.VISIBLE);
                    ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                    ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
                }
            }
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        // Without a no-data view nothing is cleared, so the old rows stay visible.
        if (nodata_layout != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            nodata_layout.setVisibility(View.VISIBLE);
            ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
            ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
        }
    }

    /**
     * Implementations receive the raw result, which may be null.
     */
    public interface GetHouseListOnFinishListener {
        void OnFinish(List<SecondHouse> list);
    }
}
