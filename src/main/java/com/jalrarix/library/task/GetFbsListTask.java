/*
 * Fetches a list of items from FangBoShiUrlService.getJxList in the background, asking for a
 * network response rather than a cached one, and keeps a placeholder view in step with the result.
 * The request sends the device id read from AppProfile and the fixed value 1. A missing body or
 * data field, or an IOException, yields null. onAfterRefresh treats null and empty alike: it
 * clears the adapter and shows the placeholder, and otherwise hides it. The network, HTTP and
 * parse error hooks run the base handling and then show the same placeholder.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.JxData;
import com.jalrarix.taofang.net.service.FangBoShiUrlService;

import java.io.IOException;
import java.util.List;

import okhttp3.CacheControl;

public class GetFbsListTask extends
        FbsListAsyncTask<JxData.FbsItem> {

    /**
     * Kept so onAfterRefresh can clear the list itself; typed as the raw base adapter although the
     * constructor takes an FbsBaseAdapter.
     */
    private BaseListAdapter adapter;
    private View noDataView;
    private RefreshInfo refreshInfo;
    private String deviceId;

    public GetFbsListTask(Context context, PullToRefreshListView listView,
                          RefreshInfo refreshInfo, FbsBaseAdapter<JxData.FbsItem> adapter,
                          View noDataView, String deviceId) {
        super(context, listView, refreshInfo, adapter);
        this.adapter = adapter;
        this.refreshInfo = refreshInfo;
        this.noDataView = noDataView;
        this.deviceId = deviceId;
    }

    @Override
    public List<JxData.FbsItem> onDoInBackgroup()
            throws IOException {
        BaseRoot<JxData> base = null;
        try {
            // CacheControl.FORCE_NETWORK is passed to the call so each refresh asks for a fresh
            // network response instead of an OkHttp cached one.
            base = RetrofitSingleton.create(FangBoShiUrlService.class)
                    .getJxList(AppProfile.instance().getDeviceID(),
                            1).execute(CacheControl.FORCE_NETWORK).body();

            if (base != null && base.getData() != null) {
                // getLists may itself return null, which onAfterRefresh handles the same as an
                // empty list.
                return base.getData().getLists();
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onAfterRefresh(List<JxData.FbsItem> data) {

        // The adapter is cleared before the placeholder is shown so earlier rows do not stay
        // visible under it.
        if (data == null || data.isEmpty()) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            showNoData();
        } else {
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The error hooks do not clear the adapter, so rows from an earlier successful load stay
     * listed while the placeholder is shown.
     */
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
     * Shows the same image and fixed text whatever the cause, empty data or any error; nothing
     * happens when no placeholder view was given.
     */
    private void showNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            ((ImageView) noDataView.findViewById(R.id.iv_nodata))
                    .setImageResource(R.drawable.ico_no_net);
            ((TextView) noDataView.findViewById(R.id.tv_nodata))
                    .setText("暂无数据");
        }
    }
}
