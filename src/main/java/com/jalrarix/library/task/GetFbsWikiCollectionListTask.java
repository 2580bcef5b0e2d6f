/*
 * Loads one page of the wiki entries saved by the current user, sending the device ID and user ID
 * from the app and user profiles with page values from the shared RefreshInfo. Unlike the search
 * tasks it rethrows a request failure, and onAfterRefresh switches between the list and a
 * no-collection panel.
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
import com.jalrarix.taofang.net.service.FangBoShiUrlService;

import java.io.IOException;
import java.util.List;

import okhttp3.CacheControl;

/**
 * Pages saved wiki entries through the older service, bypassing the HTTP cache.
 */
public class GetFbsWikiCollectionListTask extends FbsListAsyncTask<BkData.BkItem> {

    /**
     * The same adapter the base class holds, cleared here when nothing is saved.
     */
    private BaseListAdapter<BkData.BkItem> adapter;
    private View noDataView;
    /**
     * Supplies the page number and page size for each request.
     */
    private RefreshInfo refreshInfo;

    public GetFbsWikiCollectionListTask(Context context, PullToRefreshListView listView,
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
            // FORCE_NETWORK ensures a just-changed collection is not served stale from cache.
            base = RetrofitSingleton.create(FangBoShiUrlService.class).getMyBkCollection("2"
                    , AppProfile.instance().getDeviceID()
                    , UserProfile.instance().getUserId()
                    , refreshInfo.getPage()
                    , refreshInfo.getAvgpage()).execute(CacheControl.FORCE_NETWORK).body();
            // getData may itself be null; onAfterRefresh treats that the same as an empty list.
            return base != null ? base.getData() : null;
        } catch (IOException e) {
            // The error is printed and then rethrown, so the IOException leaves onDoInBackgroup
            // through its throws clause instead of turning into null.
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    protected void onAfterRefresh(List<BkData.BkItem> data) {
        // Null and empty both clear the adapter and show the "no collected wiki entries" message.
        if (data == null || data.isEmpty()) {
            // Emptying first keeps rows from an earlier load from lingering under the message.
            adapter.clear();
            adapter.notifyDataSetChanged();

            // The panel is optional; when it is absent only the adapter is cleared.
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata))
                        .setImageResource(R.drawable.ico_no_net);
                ((TextView) noDataView.findViewById(R.id.tv_nodata))
                        .setText("您还没有百科收藏");
            }
        } else if (noDataView != null) {
            // Hides a panel shown by an earlier empty load once entries exist again.
            noDataView.setVisibility(View.GONE);
        }
    }
}
