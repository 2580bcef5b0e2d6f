/*
 * Loads one page of wiki entries for a tab from the FangBoShi service and then updates the no-data
 * panel from the result. Only the tab index and the page and page size from RefreshInfo are sent.
 * An empty or null result, no network, an HTTP error or a parse error all end in showNoData.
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
import com.jalrarix.library.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.service.FangBoShiUrlService;

import java.io.IOException;
import java.util.List;

/**
 * Pages the wiki entries of one tab (index is the list type) and shows a generic no-data panel
 * when empty or on error.
 */
public class GetFbsWikiListTask extends FbsListAsyncTask<BkData.BkItem> {

    /**
     * The same adapter object is passed to the superclass. This typed reference lets the empty
     * case clear it.
     */
    private BaseListAdapter<BkData.BkItem> adapter;
    private View noDataView;
    /**
     * This RefreshInfo is shared with the superclass. Its page and page size are read when the
     * request is built, not here.
     */
    private RefreshInfo refreshInfo;
    private int index;

    public GetFbsWikiListTask(Context context, PullToRefreshListView listView,
                                 RefreshInfo refreshInfo, FbsBaseAdapter<BkData.BkItem> adapter,
                                 View noDataView, int index) {
        super(context, listView, refreshInfo, adapter);
        this.adapter = adapter;
        this.refreshInfo = refreshInfo;
        this.noDataView = noDataView;
        this.index = index;
    }

    @Override
    public List<BkData.BkItem> onDoInBackgroup() throws IOException {
        BaseRoot<BkData> base = null;
        try {
            // Unlike the question list, this request sends no device id and no refresh flag.
            base = RetrofitSingleton.create(FangBoShiUrlService.class).getBkList(index, refreshInfo.getPage(),
                    refreshInfo.getAvgpage()).execute().body();
            // A missing body, data object or list is turned into null rather than an exception.
            if (base != null && base.getData() != null && base.getData().getLists() != null) {
                return base.getData().getLists();
            }
        } catch (IOException e) {
            // The exception is printed and the method falls through to return null, the same value
            // an empty reply gives.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onAfterRefresh(List<BkData.BkItem> data) {

        // A null or empty list empties and redraws the adapter before the panel is shown, so rows
        // shown before are removed.
        if (data == null || data.isEmpty()) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            showNoData();
        }else {
            // A non-empty result only hides the panel. The adapter is left alone here.
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        // The superclass handles the error first, then the panel is shown. The HTTP-error and
        // parse-error hooks repeat this order.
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
     * When there is no panel this is a no-op. Otherwise the icon and text are set again on every
     * call.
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
