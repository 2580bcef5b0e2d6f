/*
 * Loads one page of the current user's saved Q&A items through the application's OkHttp API. The
 * page number and page size are taken from the shared RefreshInfo. onAfterRefresh hides the
 * placeholder when the result has items. Otherwise it clears the adapter and shows the
 * no-saved-Q&A text.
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
import com.jalrarix.taofang.net.model.QaData;

import java.io.IOException;
import java.util.List;

public class GetFbsQaCollectionListTask extends FbsListAsyncTask<QaData.QaItem> {

    private View noDataView;
    private BaseListAdapter<QaData.QaItem> adapter;
    private RefreshInfo refreshInfo;

    public GetFbsQaCollectionListTask(Context context, PullToRefreshListView listView,
                                      RefreshInfo listRefresh, FbsBaseAdapter<QaData.QaItem> adapter, final View noData) {
        super(context, listView, listRefresh, adapter);

        this.adapter = adapter;
        this.refreshInfo = listRefresh;
        this.noDataView = noData;
    }

    @Override
    public List<QaData.QaItem> onDoInBackgroup() throws IOException {
        List<QaData.QaItem> result = null;
        try {
            // IOException is logged and passed on, so the failure shows as a request error and
            // not as an empty collection.
            result = ((NewHouseApplication) mApplication).getOkHttpApi().getMyQaCollection(refreshInfo.getPage(), refreshInfo.getAvgpage());
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return result;
    }

    @Override
    protected void onAfterRefresh(List<QaData.QaItem> result) {
        if (result != null && !result.isEmpty()) {
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
        } else {
            // Clearing before showing the message keeps rows from a previous load out of view. The
            // branch covers both a null result and an empty list.
            adapter.clear();
            adapter.notifyDataSetChanged();
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                // noDataView must contain iv_nodata and tv_nodata, otherwise these setter calls
                // throw.
                ImageView iv = (ImageView) noDataView.findViewById(R.id.iv_nodata);
                iv.setImageResource(R.drawable.ico_no_net);

                TextView tv = (TextView) noDataView.findViewById(R.id.tv_nodata);
                tv.setText("您还没有问答收藏");
            }
        }
    }
}
