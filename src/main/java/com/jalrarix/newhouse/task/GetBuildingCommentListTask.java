/*
 * Pages building comments from the credit service into a list and manages a no-data view for empty
 * results and for each error kind. onDoInBackgroup requests page getPage() with size getAvgpage()
 * and unwraps BaseRoot, then ResultData, then the list, recording the response's result and msg on
 * the way. onAfterRefresh clears the adapter and shows the empty-comment message when nothing came
 * back. The network, HTTP and parse error callbacks run the base handling first, then clear the
 * adapter and show an error image and text in the same view.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.BuildingComment;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class GetBuildingCommentListTask extends BaseListAsyncTask<BuildingComment> {
    private View noDataView;
    private RefreshInfo refreshInfo;
    private BaseListAdapter adapter;
    /**
     * Copied from the last non-null response body. They keep their earlier values when the body is
     * null or the request throws.
     */
    private int result;
    private String msg;

    public GetBuildingCommentListTask(Context c, PullToRefreshListView ptrlv, RefreshInfo ri, BaseListAdapter a, View noData) {
        super(c, ptrlv, ri, a);
        this.adapter = a;
        this.refreshInfo = ri;
        this.noDataView = noData;
    }

    @Override
    public List<BuildingComment> onDoInBackgroup() throws IOException {
        List<BuildingComment> list = null;
        try {
            CreditUrlProtectedService service = RetrofitSingleton.create(CreditUrlProtectedService.class);
            Call<BaseRoot<ResultData<BuildingComment>>> reslut;
            // Page size goes first and page number second.
            reslut = service.getBuildingCommentList(refreshInfo.getAvgpage(), refreshInfo.getPage());
            BaseRoot<ResultData<BuildingComment>> comment = reslut.execute().body();
            if (comment == null) {
                list = null;
            } else {
                result = comment.getResult();
                msg = comment.getMsg();
                // A null data wrapper yields a null list, the same as a null body.
                list = comment.getData() == null ? null : comment.getData().getList();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onAfterRefresh(List<BuildingComment> v) {
        // Null and empty pages are handled alike. The adapter is cleared even when there is no
        // noDataView to show.
        if (v == null || v.isEmpty()) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) noDataView.findViewById(R.id.iv_nodata);
                imageView.setImageResource(R.drawable.ico_nodata);
                TextView tv = (TextView) noDataView.findViewById(R.id.tv_nodata);
                tv.setText(R.string.text_news_comment_nodata);
            }
        } else if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDialogCancel() {
        super.onDialogCancel();
    }

    @Override
    protected void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        setNoDataView(R.drawable.ico_no_net, R.string.text_no_network_pull_down_refresh);
    }

    @Override
    protected void onHttpRequestError() {
        super.onHttpRequestError();
        setNoDataView(R.drawable.ico_no_net, R.string.text_http_request_error);
    }

    @Override
    protected void onParseError() {
        super.onParseError();
        setNoDataView(R.drawable.ico_no_net, R.string.text_http_parse_error);
    }

    /**
     * Shared by the three error callbacks. Without a noDataView it does nothing, so the adapter
     * keeps its current rows.
     */
    private void setNoDataView(int drawableId, int strId) {
        if (noDataView != null) {
            clearData();
            noDataView.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) noDataView.findViewById(R.id.iv_nodata);
            imageView.setImageResource(drawableId);
            TextView tv = (TextView) noDataView.findViewById(R.id.tv_nodata);
            tv.setText(strId);
        }
    }

    /**
     * Same steps as the resource-id overload, but sets literal text.
     */
    private void setNoDataView(int drawableId, String str) {
        if (noDataView != null) {
            clearData();
            noDataView.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) noDataView.findViewById(R.id.iv_nodata);
            imageView.setImageResource(drawableId);
            TextView tv = (TextView) noDataView.findViewById(R.id.tv_nodata);
            tv.setText(str);
        }
    }

    private void clearData() {
        adapter.clear();
        adapter.notifyDataSetChanged();
    }
}
