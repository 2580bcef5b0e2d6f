/*
 * Loads coin records one page at a time through the credit service and drives a no-data view.
 * onAfterRefresh handles an empty result, while the three error hooks run their base handlers and
 * then show the view with a failure-specific icon and message. refreshInfo, adapter and noDataView
 * are the same objects given to the BaseListAsyncTask base.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.TaofangCoinItem;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

/**
 * Paged list of coin records. Failures clear the adapter and show the no-data view with a reason.
 */
public class GetTaofangCoinListTask extends BaseListAsyncTask<TaofangCoinItem> {
    private RefreshInfo refreshInfo;
    /**
     * Raw type, used here only for clear and notifyDataSetChanged.
     */
    private BaseListAdapter adapter;
    private View noDataView;

    public GetTaofangCoinListTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, View noData) {
        super(context, listView, listRefresh, adapter);
        this.adapter = adapter;
        this.refreshInfo = listRefresh;
        noDataView = noData;
    }


    @Override
    public List<TaofangCoinItem> onDoInBackgroup() throws IOException {
        List<TaofangCoinItem> list;
        try {
            // This service takes page size first, then page number.
            CreditUrlProtectedService service = RetrofitSingleton.create(CreditUrlProtectedService.class);
            // Page size and page number come from the shared RefreshInfo, which the base class
            // advances between loads.
            Call<BaseRoot<ResultData<TaofangCoinItem>>> reslut = service.getTaofangCoinsList(refreshInfo.getAvgpage(),
                    refreshInfo.getPage());
            BaseRoot<ResultData<TaofangCoinItem>> comment = reslut.execute().body();
            // A null body, a null data wrapper and a null list all end as null, which
            // onAfterRefresh treats like an empty page.
            if (comment == null) {
                list = null;
            } else {
                list = comment.getData() == null ? null : comment.getData().getList();
            }
        } catch (IOException e) {
            // The failure is swallowed and reported as null rather than rethrown.
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    @Override
    protected void onAfterRefresh(List<TaofangCoinItem> v) {
        // An empty refresh empties the list before the no-record hint is shown, so rows from an
        // earlier page do not remain.
        if (v == null || v.isEmpty()) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            if (noDataView != null) {
                // Uses the no-data icon here, unlike the no-network icon of the error cases.
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.text_no_coin_record);
            }
        } else if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        // The base handler runs first, then the view shows the no-network icon with the
        // pull-down-to-refresh message.
        super.onNetworkUnavailable();
        this.setNoDataView(R.drawable.ico_no_net, R.string.text_no_network_pull_down_refresh);
    }

    @Override
    protected void onHttpRequestError() {
        super.onHttpRequestError();
        // Same order as the network case, with the request-error message.
        this.setNoDataView(R.drawable.ico_no_net, R.string.text_http_request_error);
    }

    @Override
    protected void onParseError() {
        super.onParseError();
        // Same order again, with the parse-error message.
        this.setNoDataView(R.drawable.ico_no_net, R.string.text_http_parse_error);
    }

    /**
     * Takes a drawable and a string resource ID; both go straight to the panel's image and text.
     */
    private void setNoDataView(int drawableResId, int strResId) {
        // Without a noDataView the adapter is left untouched on errors.
        if (noDataView != null) {
            clearData();
            noDataView.setVisibility(View.VISIBLE);
            ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(drawableResId);
            ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(strResId);
        }
    }

    /**
     * Empties the adapter and redraws, so no stale rows sit behind the error panel.
     */
    private void clearData() {
        adapter.clear();
        adapter.notifyDataSetChanged();
    }
}
