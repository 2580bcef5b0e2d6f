/*
 * Loads one page of the current user's comments from NewsCommentsNewUrlService on a background
 * thread and keeps a pull-to-refresh list and an optional placeholder view in step with the
 * result. onDoInBackgroup builds the request from the user id, a fixed "2", and the page number
 * and page size held in the shared RefreshInfo. It turns a missing body, missing data or an
 * IOException into an empty list. onAfterRefresh clears the adapter and shows a "no comments"
 * placeholder when the list is empty, and hides the placeholder otherwise. Each network, HTTP and
 * parse error hook runs the base handling first, then clears the list and shows an error image and
 * message.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetBuildingCommentListTask extends
		BaseListAsyncTask<HouseCommentItem> {

	/**
	 * Kept here as well as passed to the base constructor, so onAfterRefresh and clearData can
	 * empty the list directly.
	 */
	private BaseListAdapter adapter;
	private View noDataView;
	/**
	 * Shared with the base task; its page and page size at the moment onDoInBackgroup runs decide
	 * which page is requested.
	 */
	private RefreshInfo refreshInfo;

	public GetBuildingCommentListTask(Context context,
			PullToRefreshListView listView, RefreshInfo refreshInfo,
			BaseListAdapter adapter, View noDataView) {
		super(context, listView, refreshInfo, adapter);
		this.adapter = adapter;
		this.refreshInfo = refreshInfo;
		this.noDataView = noDataView;
	}

	@Override
	public List<HouseCommentItem> onDoInBackgroup() throws IOException {
		BaseRoot<List<HouseCommentItem>> base = null;
		try {
			// execute() is a blocking call, which is why it sits in the background method and not
			// in a UI callback.
			base = RetrofitSingleton.create(NewsCommentsNewUrlService.class).myComments(UserProfile.instance().getUserId(),
					"2", refreshInfo.getPage(), refreshInfo.getAvgpage()).execute().body();

			if (base != null && base.getData() != null) {
				return base.getData();
			} else {
				// An empty list, not null, is returned when the body or its data is missing, so
				// onAfterRefresh takes its empty branch and shows the no-comment placeholder.
				return new ArrayList<>();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
	}

	@Override
	protected void onAfterRefresh(List<HouseCommentItem> data) {

		// Null and empty are treated alike, and the adapter is cleared so rows from an earlier
		// page do not stay visible behind the placeholder.
		if (data == null || data.isEmpty()) {
			adapter.clear();
			adapter.notifyDataSetChanged();

			if (noDataView != null) {
				noDataView.setVisibility(View.VISIBLE);
				((ImageView) noDataView.findViewById(R.id.iv_nodata))
						.setImageResource(R.drawable.ico_nodata);
				((TextView) noDataView.findViewById(R.id.tv_nodata))
						.setText(R.string.text_news_comment_nodata);
			}
		} else {
			// This branch only hides the placeholder; this method does not add the loaded items to
			// the adapter itself.
			if (noDataView != null) {
				noDataView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onDialogCancel() {
		super.onDialogCancel();
	}

	@Override
	protected void onNetworkUnavailable() {
		super.onNetworkUnavailable();
		// The same no-network image is used for all three error cases; only the message resource
		// differs.
		setNoDataView(R.drawable.ico_no_net,
				R.string.text_no_network_pull_down_refresh);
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
	 * With a null placeholder this does nothing at all, not even clearing the adapter, unlike
	 * onAfterRefresh, which clears the list either way.
	 */
	private void setNoDataView(int imgId, int txtId) {
		if (noDataView != null) {
			clearData();

			noDataView.setVisibility(View.VISIBLE);
			((ImageView) noDataView.findViewById(R.id.iv_nodata))
					.setImageResource(imgId);
			((TextView) noDataView.findViewById(R.id.tv_nodata))
					.setText(txtId);
		}
	}

	/**
	 * Same as the resource-id overload, but sets the message from a ready string instead of a
	 * string resource.
	 */
	private void setNoDataView(int imgId, String txt) {
		if (noDataView != null) {
			clearData();

			noDataView.setVisibility(View.VISIBLE);
			((ImageView) noDataView.findViewById(R.id.iv_nodata))
					.setImageResource(imgId);
			((TextView) noDataView.findViewById(R.id.tv_nodata))
					.setText(txt);
		}
	}
	
	/**
	 * notifyDataSetChanged must follow clear so the list view redraws without the removed rows.
	 */
	private void clearData() {
		adapter.clear();
		adapter.notifyDataSetChanged();
	}
}
