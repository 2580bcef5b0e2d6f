/*
 * Fetches one page of question-and-answer search results for a keyword, with page number and size
 * read from the RefreshInfo shared with the FbsListAsyncTask base. onAfterRefresh then either
 * empties the adapter and shows the not-found panel or hides that panel.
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
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FangBoShiUrlService;

import java.io.IOException;
import java.util.List;

/**
 * Pages the questions and answers found for a keyword and shows a no-data panel when nothing matches.
 */
public class GetFbsQaSearchListTask extends FbsListAsyncTask<QaData.QaItem> {

    /**
     * The same adapter given to the base class, kept here so an empty result can clear it.
     */
    private BaseListAdapter<QaData.QaItem> adapter;
    private View noDataView;
    private RefreshInfo refreshInfo;
    /**
     * Sent unchanged with every page request this task makes.
     */
    private String keyword;

    public GetFbsQaSearchListTask(Context context, PullToRefreshListView listView,
                                      RefreshInfo refreshInfo, FbsBaseAdapter<QaData.QaItem> adapter,
                                      View noDataView, String keyword) {
        super(context, listView, refreshInfo, adapter);
        this.adapter = adapter;
        this.refreshInfo = refreshInfo;
        this.noDataView = noDataView;
        this.keyword = keyword;
    }

    @Override
    public List<QaData.QaItem> onDoInBackgroup() throws IOException {
        BaseRoot<List<QaData.QaItem>> base = null;
        try {
            // Page and page size are read from refreshInfo at the moment this runs.
            base = RetrofitSingleton.create(FangBoShiUrlService.class).qaSearch(keyword, 2,
                    refreshInfo.getPage(), refreshInfo.getAvgpage()).execute().body();
            // a null body or data is handled as nothing found
            return base != null ? base.getData() : null;
        } catch (IOException e) {
            // The failure is not rethrown; the method falls through to return null, the same value
            // an empty reply gives.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onAfterRefresh(List<QaData.QaItem> data) {
        // Null and empty both clear the adapter and show the nothing-found message.
        if (data == null || data.isEmpty()) {
            // Clearing first keeps rows from a previous keyword from showing under the not-found
            // message.
            adapter.clear();
            adapter.notifyDataSetChanged();

            // The panel is optional; without one only the adapter is emptied.
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata))
                        .setImageResource(R.drawable.ico_no_net);
                ((TextView) noDataView.findViewById(R.id.tv_nodata))
                        .setText("没有找到相关内容");
            }
        } else if (noDataView != null) {
            // Hides a panel left visible by an earlier empty search.
            noDataView.setVisibility(View.GONE);
        }
    }
}
