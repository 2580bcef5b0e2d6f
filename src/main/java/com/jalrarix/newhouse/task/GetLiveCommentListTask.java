/*
 * Loads one page of comments for a live session and updates the comment tab label with the total
 * count. The list view is made unclickable while the request runs and clickable again when
 * onAfterRefresh gets the result. Empty results clear the adapter and show the optional no-data
 * view.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsCommentFloors;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class GetLiveCommentListTask extends BaseListAsyncTask<NewsCommentFloors> {

    private RefreshInfo refreshInfo;
    private BaseListAdapter adapter;
    private View noDataView;
    private String liveId;
    /**
     * Its label shows the total comment count after each non-empty load.
     */
    private RadioButton commentBtn;

    public GetLiveCommentListTask(Context context, PullToRefreshListView listView,
                                  RefreshInfo listRefresh, BaseListAdapter adapter, View noData, String liveId, RadioButton commentBtn) {
        super(context, listView, listRefresh, adapter);
        this.adapter = adapter;
        this.refreshInfo = listRefresh;
        this.noDataView = noData;
        this.liveId = liveId;
        this.commentBtn = commentBtn;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // In this class only onAfterRefresh re-enables clicks.
        getPullListView().setClickable(false);
    }

    @Override
    public List<NewsCommentFloors> onDoInBackgroup() throws IOException {
        BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
        // Page size is passed before the page number.
        Call<BaseRoot<List<NewsCommentFloors>>> reslut = service.getLiveCommentList(liveId, refreshInfo.getAvgpage(),refreshInfo.getPage());
        BaseRoot<List<NewsCommentFloors>> reslutdata = reslut.execute().body();
        // The payload is unwrapped from BaseRoot; a null body yields a null list, which
        // onAfterRefresh treats as empty.
        return reslutdata != null ? reslutdata.getData() : null;
    }

    @Override
    protected void onAfterRefresh(List<NewsCommentFloors> v) {
        getPullListView().setClickable(true);
        if (v != null && v.size() > 0) {
            // noDataView may be null, so it is checked here as on the empty path.
            if (noDataView != null)
                noDataView.setVisibility(View.GONE);
            // The total comment count is read from the first item, and commentBtn must be non-null
            // here. Counts over 999 are capped, so 1500 shows 评论(999+条) while 42 shows 评论(42条).
            int commentSize = v.get(0).getTotal();
            String content;
            if(commentSize > 999){
                content = "评论(999+条)";
            }else{
                content = "评论("+commentSize+"条)";
            }
            commentBtn.setText(content);
        } else {
            // Only the empty path clears the adapter here.
            adapter.clear();
            adapter.notifyDataSetChanged();
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.text_news_comment_nodata);
            }
        }
    }
}
