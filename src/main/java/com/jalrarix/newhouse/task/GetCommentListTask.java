/*
 * Loads one page of comments for a news item or a topic through the application's HttpApi, and
 * toggles a no-data view around the adapter. onDoInBackgroup passes newsId, page size, page number
 * and isTopic in that order. onAfterRefresh clears the adapter and shows the empty-comment message
 * for a null or empty page, and otherwise hides the view.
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
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.NewsComment;

import java.io.IOException;
import java.util.List;

public class GetCommentListTask extends BaseListAsyncTask<NewsComment> {
	private View noDataView;
	private RefreshInfo refreshInfo;
	private BaseListAdapter adapter;
    private String newsId;
	private boolean isTopic;

	public GetCommentListTask(Context c, PullToRefreshListView ptrlv,
			RefreshInfo refreshInfo, BaseListAdapter a,View noDataView,String newsId,boolean isTopic) {
		super(c, ptrlv, refreshInfo, a);
		this.adapter = a;
		this.refreshInfo = refreshInfo;
		this.noDataView = noDataView;
		this.newsId = newsId;
		this.isTopic = isTopic;
	}

	@Override
	public List<NewsComment> onDoInBackgroup() throws IOException {
		// Both casts require mApplication to be a NewHouseApplication whose getApi() returns an
		// HttpApi; otherwise a ClassCastException is thrown.
		return ((HttpApi) ((NewHouseApplication) mApplication).getApi())
				.getCommentList(newsId,refreshInfo.getAvgpage(), refreshInfo.getPage(),
						isTopic);
	}

	@Override
	protected void onAfterRefresh(List<NewsComment> v) {
		// The adapter is cleared even when noDataView is null, so an empty refresh always empties
		// the list.
		if(v == null || v.isEmpty()){
			adapter.clear();
			adapter.notifyDataSetChanged();
			if(noDataView != null){
				noDataView.setVisibility(View.VISIBLE);
				ImageView imageView = (ImageView) noDataView.findViewById(R.id.iv_nodata);
				imageView.setImageResource(R.drawable.ico_nodata);
				TextView tv = (TextView) noDataView.findViewById(R.id.tv_nodata);
				tv.setText(R.string.text_news_comment_nodata);
			}
		} else if(noDataView != null){
			noDataView.setVisibility(View.GONE);
		}
	}
}
