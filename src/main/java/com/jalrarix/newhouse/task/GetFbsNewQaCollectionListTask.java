/*
 * Loads one page of the current user's saved Q&A items from FbsNewUrlService and shows a
 * collection-specific empty message when there are none. Paging comes from the RefreshInfo that is
 * also handed to FbsListAsyncTask, so its page and avgpage must be set before the task runs. A
 * network error, a null body and a null data field all come back as a null list. onAfterRefresh
 * treats a null list like an empty one.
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
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class GetFbsNewQaCollectionListTask extends FbsListAsyncTask<QaData.QaItem> {

    private View noDataView;
    private BaseListAdapter<QaData.QaItem> adapter;
    private RefreshInfo refreshInfo;

    public GetFbsNewQaCollectionListTask(Context context, PullToRefreshListView listView,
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
            FbsNewUrlService service = RetrofitSingleton.create(FbsNewUrlService.class);
            // The literal "1" is sent as the first parameter; the wiki collection task sends "2".
            // Device id and user id are read from the application singleton at call time.
            // userProfile must be non-null, because only IOException is caught.
            Call<BaseRoot<List<QaData.QaItem>>> call = service.getMyFbsQaCollection("1"
                    , NewHouseApplication.getInstance().getDeviceId_2()
                    , NewHouseApplication.getInstance().userProfile.getUserId()
                    , refreshInfo.getPage()
                    , refreshInfo.getAvgpage());
            BaseRoot<List<QaData.QaItem>> resultData = call.execute().body();
            if (resultData != null && resultData.getData() != null) {
                result = resultData.getData();
            }
        } catch (IOException e) {
            // Logged only, so a failed request then looks the same as an empty collection.
            e.printStackTrace();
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
            // Rows from earlier loads are dropped before the placeholder shows its no-saved-Q&A
            // text, so the list never shows old favourites under the message.
            adapter.clear();
            adapter.notifyDataSetChanged();
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ImageView iv = (ImageView) noDataView.findViewById(R.id.iv_nodata);
                iv.setImageResource(R.drawable.ico_no_net);

                TextView tv = (TextView) noDataView.findViewById(R.id.tv_nodata);
                tv.setText("您还没有问答收藏");
            }
        }
    }
}
