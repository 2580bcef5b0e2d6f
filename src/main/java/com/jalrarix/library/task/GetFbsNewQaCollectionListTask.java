/*
 * Loads one page of the logged-in user's collected Q&A items from FbsNewUrlService in the
 * background and shows a placeholder when there are none. The request sends a fixed "1", the
 * device id from AppProfile, the user id, and the page and page size from the shared RefreshInfo.
 * A body with data returns that list as is, a missing body or data field returns null, and an
 * IOException is logged and rethrown. onAfterRefresh treats null and empty alike. The class
 * overrides no error hooks, so request failures get only the base task's handling.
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
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;
import java.util.List;

public class GetFbsNewQaCollectionListTask extends FbsListAsyncTask<QaData.QaItem> {

    /**
     * Kept so onAfterRefresh can clear the list directly when a page comes back empty.
     */
    private BaseListAdapter<QaData.QaItem> adapter;
    private View noDataView;
    /**
     * Shared with the base task; its current page and page size decide which slice of the
     * collection is requested.
     */
    private RefreshInfo refreshInfo;

    public GetFbsNewQaCollectionListTask(Context context, PullToRefreshListView listView,
                                         RefreshInfo refreshInfo, FbsBaseAdapter<QaData.QaItem> adapter,
                                         View noDataView) {
        super(context, listView, refreshInfo, adapter);
        this.adapter = adapter;
        this.refreshInfo = refreshInfo;
        this.noDataView = noDataView;
    }

    @Override
    public List<QaData.QaItem> onDoInBackgroup() throws IOException {
        BaseRoot<List<QaData.QaItem>> base = null;
        try {
            // Unlike the FangBoShiUrlService variants, execute() is called here without a
            // cache-control argument.
            base = RetrofitSingleton.create(FbsNewUrlService.class).getMyFbsQaCollection("1"
                    , AppProfile.instance().getDeviceID()
                    , UserProfile.instance().getUserId()
                    , refreshInfo.getPage()
                    , refreshInfo.getAvgpage()).execute().body();
            // A missing body or data field returns null, which the refresh step shows as "no
            // collected Q&A". An IOException is passed on and shown as a request error.
            if (null != base && base.getData() != null) {
                // The list is returned as received, so an empty list from the server also reaches
                // the placeholder branch in onAfterRefresh.
                return base.getData();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return null;
    }

    @Override
    protected void onAfterRefresh(List<QaData.QaItem> data) {
        // Clearing before showing the placeholder keeps rows from a previous load from staying
        // visible under the empty message.
        if (data == null || data.isEmpty()) {
            adapter.clear();
            adapter.notifyDataSetChanged();

            // The no-network image is used even for this empty-collection case; only the text
            // marks it as a missing Q&A collection.
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata))
                        .setImageResource(R.drawable.ico_no_net);
                ((TextView) noDataView.findViewById(R.id.tv_nodata))
                        .setText("您还没有问答收藏");
            }
        } else if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }
}
