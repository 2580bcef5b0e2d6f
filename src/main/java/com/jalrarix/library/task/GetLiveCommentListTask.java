/*
 * Loads one page of comments for a live session and shows the total in the comment tab label.
 * onPreExecute makes the list unclickable and onAfterRefresh makes it clickable again. The
 * background step stores the server total in count, which onAfterRefresh reads to build the label.
 * An empty page instead clears the adapter and shows the no-data view.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.image.Density;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsCommentFloors;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.List;

public class GetLiveCommentListTask extends BaseListAsyncTask<NewsCommentFloors> {
    private BaseListAdapter adapter;
    private RefreshInfo refreshInfo;
    private View noDataView;

    private String liveId;
    private RadioButton commentBtn;
    /**
     * Total comment count from the last response, written in onDoInBackgroup and read in
     * onAfterRefresh; it keeps its previous value when the response is null.
     */
    private int count;

    public GetLiveCommentListTask(Context context, PullToRefreshListView pullListView, RefreshInfo refreshInfo,
                                  BaseListAdapter adapter, View noDataView,
                                  String liveId, RadioButton commentBtn) {
        super(context, pullListView, refreshInfo, adapter);
        this.adapter = adapter;
        this.refreshInfo = refreshInfo;
        this.noDataView = noDataView;
        this.liveId = liveId;
        this.commentBtn = commentBtn;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        getPullListView().setClickable(false);
    }

    @Override
    public List<NewsCommentFloors> onDoInBackgroup() throws IOException {
        List<NewsCommentFloors> commentFloorsList = null;
        BaseRoot<List<NewsCommentFloors>> root = null;
        // Page size and page number both come from refreshInfo.
        root = RetrofitSingleton.create(BaseUrlService.class).getLiveCommentList(liveId, refreshInfo.getAvgpage(), refreshInfo.getPage()).execute().body();
        if (root != null) {
            count = root.getTotal();
            commentFloorsList = root.getData();
        }
        return commentFloorsList;
    }

    @Override
    protected void onAfterRefresh(List<NewsCommentFloors> t) {
        getPullListView().setClickable(true);

        if (t != null && t.size() > 0) {
            // 评论数
            if (noDataView != null)
                noDataView.setVisibility(View.GONE);
            String title;
            // Negative totals show as 0 and anything over 999 is capped, so for example 1500 gives
            // "评论(999+条)".
            if (count < 0) {
                count = 0;
            }
            if (count > 999) {
                title = "评论(999+条)";
            } else {
                title = "评论(" + count + "条)";
            }
            SpannableString spannableString = new SpannableString(title);
            int size = Density.dip2px(context, 11);
            // The span starts at index 2, after the two characters of 评论, so only the bracketed
            // count is drawn at 11dp converted to pixels, for example "(12条)" in "评论(12条)".
            spannableString.setSpan(new AbsoluteSizeSpan(size), 2, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (commentBtn != null)
                commentBtn.setText(spannableString);
        } else {
            // A null or empty page clears the list and shows the no-comments text, while the tab
            // label keeps its previous text.
            adapter.clear();
            adapter.notifyDataSetChanged();
            // noDataView may be null, so it is checked here as in the branch with comments above.
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata))
                        .setImageResource(R.drawable.ico_nodata);
                ((TextView) noDataView.findViewById(R.id.tv_nodata))
                        .setText(R.string.text_news_comment_nodata);
            }
        }
    }
}
