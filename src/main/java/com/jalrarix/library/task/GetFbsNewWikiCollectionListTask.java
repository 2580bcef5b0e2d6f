/*
 * Loads one page of the logged-in user's collected items of the BkData kind from FbsNewUrlService
 * in the background and shows a placeholder when there are none. The request sends a fixed "2",
 * the device id from AppProfile, the user id, and the page and page size from the shared
 * RefreshInfo. A body with data returns that list directly, a missing body or data field returns
 * null, and an IOException is logged and rethrown. onAfterRefresh clears the adapter and shows the
 * empty-collection message for null or empty, and hides the placeholder otherwise. No error hooks
 * are overridden here, so failures are left to the base task.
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
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;
import java.util.List;

public class GetFbsNewWikiCollectionListTask extends FbsListAsyncTask<BkData.BkItem> {

    /**
     * Kept so onAfterRefresh can empty the list itself when nothing comes back.
     */
    private BaseListAdapter<BkData.BkItem> adapter;
    private View noDataView;
    /**
     * Its page and page size are read at request time, so whatever page the base task has set when
     * onDoInBackgroup runs is the page fetched.
     */
    private RefreshInfo refreshInfo;

    public GetFbsNewWikiCollectionListTask(Context context, PullToRefreshListView listView,
                                           RefreshInfo refreshInfo, FbsBaseAdapter<BkData.BkItem> adapter,
                                           View noDataView) {
        super(context, listView, refreshInfo, adapter);
        this.adapter = adapter;
        this.refreshInfo = refreshInfo;
        this.noDataView = noDataView;
    }

    @Override
    public List<BkData.BkItem> onDoInBackgroup() throws IOException {
        BaseRoot<List<BkData.BkItem>> base = null;
        try {
            // The fixed first argument "2" is sent as is; the same method path with "1" is used by
            // the Q&A collection task.
            base = RetrofitSingleton.create(FbsNewUrlService.class)
                    .getMyFbsBkCollection("2"
                            , AppProfile.instance().getDeviceID()
                            , UserProfile.instance().getUserId()
                            , refreshInfo.getPage()
                            , refreshInfo.getAvgpage()).execute().body();
            // Null body and null data become null, which is handled as an empty collection. An
            // IOException is passed on and shown as a request error.
            if (null != base && base.getData() != null) {
                // An empty list from the server is returned unchanged and then handled by the same
                // placeholder branch as null.
                return base.getData();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return null;
    }

    @Override
    protected void onAfterRefresh(List<BkData.BkItem> data) {
        // Null and empty lead to the same result: the adapter is cleared and notified, so earlier
        // rows disappear before the message appears.
        if (data == null || data.isEmpty()) {
            adapter.clear();
            adapter.notifyDataSetChanged();

            // The image is the same no-network icon the other list tasks use; only the text says
            // the collection is empty.
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata))
                        .setImageResource(R.drawable.ico_no_net);
                ((TextView) noDataView.findViewById(R.id.tv_nodata))
                        .setText("您还没有百科收藏");
            }
        }else if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }
}
