/*
 * Loads one page of wiki entries, optionally filtered by a tag, through FbsNewUrlService, and
 * manages an empty-state view. Unlike the collection tasks, the response wraps a BkData object
 * whose getLists holds the items. A null body, a null data object or a null list all end as a null
 * result. Failures in network, HTTP or parsing run the base handling and then show the generic
 * no-data placeholder, as an empty result does.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class GetFbsNewWikiListTask extends FbsListAsyncTask<BkData.BkItem> {

    private View noDataView;
    private BaseListAdapter<BkData.BkItem> adapter;
    /**
     * Optional filter; may be null or empty, in which case no filter value is sent.
     */
    private String tag;
    private RefreshInfo refreshInfo;

    public GetFbsNewWikiListTask(Context context, PullToRefreshListView listView,
                                 RefreshInfo listRefresh, FbsBaseAdapter<BkData.BkItem> adapter, final View noData, String tag) {
        super(context, listView, listRefresh, adapter);

        this.adapter = adapter;
        this.refreshInfo = listRefresh;
        this.noDataView = noData;
        this.tag = tag;
    }

    @Override
    public List<BkData.BkItem> onDoInBackgroup() throws IOException {
        List<BkData.BkItem> result = null;
        try {
            FbsNewUrlService service = RetrofitSingleton.create(FbsNewUrlService.class);
            // A tag rejected by StringUtils.isEmpty is sent as an empty string. For example, a
            // null tag becomes "" rather than null, so the call always carries a value for that
            // parameter.
            Call<BaseRoot<BkData>> call = service.getFbsNewBkList((!StringUtils.isEmpty(tag)) ? tag : ""
                    , refreshInfo.getPage(), refreshInfo.getAvgpage());
            BaseRoot<BkData> resultData = call.execute().body();
            if (resultData != null && resultData.getData() != null) {
                // Each level is checked separately, because any of body, data or lists may be
                // null. Each of these cases leaves result null.
                if (resultData.getData().getLists() != null) {
                    result = resultData.getData().getLists();
                }
            }
        } catch (IOException e) {
            // An IOException is only logged, so the caller sees null rather than an exception.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onAfterRefresh(List<BkData.BkItem> result) {
        if (result != null && !result.isEmpty()) {
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
        } else {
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
     * Shared by the empty-result branch and all three failure hooks, so the user sees the same
     * image and text in each case. noDataView must contain iv_nodata and tv_nodata.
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
