/*
 * Loads a list of JxData.FbsItem entries through the application's OkHttp API and drives an
 * empty-state view from the outcome. FbsListAsyncTask receives the list view, refresh info and
 * adapter. This subclass supplies only the fetch, the post-refresh check and the no-data display.
 * A null or empty result clears the adapter and shows the placeholder, and each failure hook does
 * the same after the base handling.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.taofang.net.model.JxData;

import java.io.IOException;
import java.util.List;

public class GetFbsListTask extends FbsListAsyncTask<JxData.FbsItem> {

    private View noDataView;
    private BaseListAdapter adapter;
    private RefreshInfo refreshInfo;
    private String deviceId;

    public GetFbsListTask(Context context, PullToRefreshListView listView,
                           RefreshInfo listRefresh, FbsBaseAdapter<JxData.FbsItem> adapter, final View noData,String deviceId) {
        super(context, listView, listRefresh, adapter);

        this.adapter = adapter;
        this.refreshInfo = listRefresh;
        this.noDataView = noData;
        this.deviceId = deviceId;
    }

    /**
     * Takes no paging values from refreshInfo. An IOException is logged and swallowed, so the
     * method returns null rather than throwing.
     */
    @Override
    public List<JxData.FbsItem> onDoInBackgroup() throws IOException {
        List<JxData.FbsItem> result = null;
        try {
            result = ((NewHouseApplication) mApplication).getOkHttpApi().getJxList();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onAfterRefresh(List<JxData.FbsItem> result) {
        if (result != null && !result.isEmpty()) {
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
        } else {
            // Clearing and notifying before the placeholder appears keeps earlier rows from
            // staying on screen behind it.
            adapter.clear();
            adapter.notifyDataSetChanged();
            showNoData();
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        showNoData();
    }

    @Override
    protected void onHttpRequestError() {
        super.onHttpRequestError();
        showNoData();
    }

    @Override
    protected void onParseError() {
        super.onParseError();
        showNoData();
    }

    /**
     * A null noDataView makes this a no-op. Otherwise noDataView must contain iv_nodata and
     * tv_nodata, or the setter calls below throw.
     */
    private void showNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            ImageView iv = (ImageView) noDataView.findViewById(R.id.iv_nodata);
            iv.setImageResource(R.drawable.ico_no_net);

            TextView tv = (TextView) noDataView.findViewById(R.id.tv_nodata);
            tv.setText("暂无数据");
        }
    }
}
