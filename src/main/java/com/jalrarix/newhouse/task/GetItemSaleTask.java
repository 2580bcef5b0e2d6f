/*
 * Loads one page of events of a given type from the server, saves any non-empty result locally,
 * and falls back to the saved copy when the server returns nothing. After loading, the result is
 * shown only if its type is the one currently displayed, as read from static fields of
 * EventListActivity2 or PrivilegeHomeActivity. Otherwise the pull view is just completed, and
 * cleared on a refresh. The static stopRefresh flag is shared by all instances and suppresses the
 * success listener. Empty results and network loss use the optional no-data view.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.ui.privilege.EventListActivity2;
import com.jalrarix.newhouse.ui.privilege.PrivilegeHomeActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GetItemSaleTask extends BaseListAsyncTask<Event> {

    private PullToRefreshListView pullListView;
    protected RefreshInfo listRefresh;
    private BaseListAdapter adapter;
    /**
     * Called after the adapter is filled, unless stopRefresh is set.
     */
    private GetItemSaleOnSuccessListener ItemSaleOnSuccessListener;
    /**
     * Static, so setting it affects every instance in the process.
     */
    public static boolean stopRefresh;
    private List<Event> dataList;
    private String type;
    private View nodata_layout;
    private TextView tv_nodata;

    /**
     * This constructor does not set nodata_layout or tv_nodata. Unless they are set through the
     * setters, no no-data view is shown for an empty result.
     */
    public GetItemSaleTask(Context context, int loadingResId, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, String type) {
        super(context, listView, listRefresh, adapter);
        this.type = type;
        this.pullListView = listView;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
    }

    /**
     * Only this constructor stores loadingResId into loadingresid.
     */
    public GetItemSaleTask(Context context, int loadingResId, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, String type, View nodata_layout, TextView tv_nodata) {
        super(context, listView, listRefresh, adapter);
        this.loadingresid = loadingResId;
        this.type = type;
        this.pullListView = listView;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        this.nodata_layout = nodata_layout;
        this.tv_nodata = tv_nodata;
    }

    public View getNodata_layout() {
        return nodata_layout;
    }

    public void setNodata_layout(View nodata_layout) {
        this.nodata_layout = nodata_layout;
    }

    public TextView getTv_nodata() {
        return tv_nodata;
    }

    public void setTv_nodata(TextView tv_nodata) {
        this.tv_nodata = tv_nodata;
    }

    public GetItemSaleOnSuccessListener getItemSaleOnSuccessListener() {
        return ItemSaleOnSuccessListener;
    }

    public void setItemSaleOnSuccessListener(GetItemSaleOnSuccessListener itemSaleOnSuccessListener) {
        ItemSaleOnSuccessListener = itemSaleOnSuccessListener;
    }

    @Override
    public List<Event> onDoInBackgroup() throws IOException {
        List<Event> dataList = new ArrayList<Event>();
        BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
        // Uses listRefresh.page directly as the page number; the call runs synchronously on the
        // background thread.
        Call<List<Event>> reslut = service.getEventList(type, listRefresh.page);
        dataList = reslut.execute().body();
        // A non-empty server list overwrites the saved copy for this type. A null or empty one is
        // replaced by the saved copy, which may itself be null.
        if (dataList != null && dataList.size() > 0) {
            //保存到本地
            ((NewHouseApplication) mApplication).appProfile.saveEvent(dataList, type);
        } else {
            //从本地取数据
            dataList = getLocalData();
        }
        return dataList;
    }

    /**
     * Returns null when reading the saved events fails with one of the three caught exceptions;
     * any other exception propagates.
     */
    private List<Event> getLocalData() {
        List<Event> event = null;
        try {
            event = ((NewHouseApplication) mApplication).appProfile.getEvent(type);
        } catch (ReflectException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return event;
    }

    @Override
    protected void onAfterRefresh(List<Event> v) {
        // event and event_secondhouse results are applied only when they match
        // EventListActivity2.ctype, and every other type is compared with
        // PrivilegeHomeActivity.showType. Both static fields must be non-null. A null or empty
        // type does nothing.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("event") || type.equals("event_secondhouse")) {
                if (EventListActivity2.ctype.equals(type)) {
                    setData(v);
                } else {
                    changeTabRefresh();
                }
            } else if (PrivilegeHomeActivity.showType.equals(type)) {
                setData(v);
            } else {
                changeTabRefresh();
            }
        }
    }

    /**
     * Handles a result for a tab that is no longer shown. On a refresh the stale rows are cleared
     * and the pull view gets a timestamp; otherwise it is only marked complete.
     */
    private void changeTabRefresh() {
        if (pullListView != null) {
            if (listRefresh.refresh) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                // currentTimeMillis is divided by 1000, so TimeUtil.toDateAndTime receives
                // seconds.
                pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System
                        .currentTimeMillis() / 1000));
            } else {
                pullListView.onRefreshComplete();
            }
        }

    }

    /**
     * Replaces all adapter rows with the result rather than appending to them, then notifies the
     * listener.
     */
    private void setData(List<Event> v) {
        if (v != null && v.size() > 0) {
            adapter.clear();
            adapter.addAll(v);
            adapter.notifyDataSetChanged();
            if (ItemSaleOnSuccessListener != null && !stopRefresh) {
                ItemSaleOnSuccessListener.OnSuccess(v, pullListView, type);
            }
            if (v.size() == 0) {
                setNoData();
            } else if (nodata_layout != null) {
                nodata_layout.setVisibility(View.GONE);
            }
        } else {
            setNoData();
        }
    }

    /**
     * Known types pick their message, so coupon uses text_coupon_nodata, while any other type
     * keeps whatever text tv_nodata already shows. tv_nodata must be non-null for the known types.
     */
    private void setNoData() {
        if (nodata_layout == null) {
            return;
        }
        ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
        nodata_layout.setVisibility(View.VISIBLE);
        int nodata = 0;
        if ("event".equals(type))
            nodata = R.string.text_event_nodata;
        if ("event_secondhouse".equals(type))
            nodata = R.string.text_sell_event_nodata;
        if ("coupon".equals(type))
            nodata = R.string.text_coupon_nodata;
        if ("tjf".equals(type))
            nodata = R.string.text_bargain_nodata;
        if ("tlf".equals(type))
            nodata = R.string.text_cubehouse_nodata;
        if (nodata != 0) {
            tv_nodata.setText(nodata);
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        // The message goes to the text view looked up inside the layout, not to the tv_nodata
        // field. Without a no-data view the old rows stay.
        if (nodata_layout != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            nodata_layout.setVisibility(View.VISIBLE);
            ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
            ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
        }
    }

    public interface GetItemSaleOnSuccessListener {
        void OnSuccess(List list, PullToRefreshListView listView, String type);
    }

}
