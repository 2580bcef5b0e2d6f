/*
 * Shows a forum's top threads in a pull-to-refresh list, loaded page by page from the HTTP API for
 * the forum passed in the launching Intent under "forum". A header pull resets the shared
 * RefreshInfo and reloads, and a footer pull reuses it to load more. Both start the inner
 * GetThread task with the same list view and adapter. GetThread fetches in the background, then
 * either hides the empty-state panel or clears the list and shows it, with its own picture and
 * text when the network is unavailable. Tapping a row opens PostActivity for that thread.
 */
package com.jalrarix.newhouse.ui.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.newhouse.ui.bbs.adapter.ThreadAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class TopThreadActivity extends BaseCommonActivity {
	/**
	 * Extra key read into vflag; when the Intent lacks it, vflag defaults to true.
	 */
	public static final String INTENT_FLAG = "flag";
	private PullToRefreshListView focuslist;
	private ThreadAdapter listAdapter;
	private View nodata_layout;
	private Forum forum;
	private boolean vflag;
	/**
	 * Shared by every GetThread task started here, so header and footer loads work on one paging
	 * state; refreshDate and getmoreDate only flip its refresh flag before starting a task.
	 */
	private RefreshInfo refreshInfo = new RefreshInfo();
	private NewHouseApplication bbsApp;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.thread_list);
		bbsApp = (NewHouseApplication) mApplication;
		// May be null when the launcher sent no forum; onDoInBackgroup then makes no request and
		// returns null.
		forum = (Forum) getIntent().getSerializableExtra("forum");
		nodata_layout = findViewById(R.id.nodata_layout);
		vflag = getIntent().getBooleanExtra(INTENT_FLAG, true);
		focuslist = (PullToRefreshListView) findViewById(R.id.focus_list);
		listAdapter = new ThreadAdapter(TopThreadActivity.this, "Thread");
		focuslist.setAdapter(listAdapter);
		focuslist
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onHeaderRefresh() {
						refreshDate();
					}

					@Override
					public void onFooterRefresh() {
						getmoreDate();
					}
				});
		focuslist
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View v,
							int position, long id) {
						Intent intent = new Intent(TopThreadActivity.this,
								PostActivity.class);
						intent.putExtra("fatherId", forum.getFid());
						// The adapter's item at the tapped position is passed as the thread extra,
						// so the item must be Serializable for this cast to succeed.
						intent.putExtra("thread", (Serializable) listAdapter
								.getItem(position));
						startActivity(intent);
					}
				});
		// Loads the first page as soon as the screen is built, without waiting for a pull gesture.
		refreshDate();
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	private void refreshDate() {
		refreshInfo.refresh = true;
		// Set before each header reload only; footer loads leave this value untouched.
		refreshInfo.setAvgpage(Integer.MAX_VALUE);
		new GetThread(this, focuslist, refreshInfo, listAdapter).execute();
	}

	private void getmoreDate() {
		refreshInfo.refresh = false;
		new GetThread(this, focuslist, refreshInfo, listAdapter).execute();
	}

	private class GetThread extends
			BaseListAsyncTask<com.jalrarix.newhouse.model.Thread> {

		public GetThread(Context mContext,
				PullToRefreshListView pullToRefreshListView,
				RefreshInfo info, BaseListAdapter adapter) {
			super(mContext, pullToRefreshListView, info, adapter);
		}

		@Override
		protected void onAfterRefresh(List<com.jalrarix.newhouse.model.Thread> result) {
			// A null and an empty list both take the else branch, so a failed fetch and a forum
			// with no top threads show the same empty-state panel.
			if (null != result && result.size() > 0) {
				nodata_layout.setVisibility(View.GONE);
			} else {
				listAdapter.clear();
				listAdapter.notifyDataSetChanged();
				nodata_layout.setVisibility(View.VISIBLE);
				((ImageView) nodata_layout.findViewById(R.id.iv_nodata))
						.setImageResource(R.drawable.ico_nodata);
				((TextView) nodata_layout.findViewById(R.id.tv_nodata))
						.setText(R.string.text_community_keysearch_nodata);
			}
		}

		@Override
		public List<com.jalrarix.newhouse.model.Thread> onDoInBackgroup()
				throws IOException {
			// Without a forum or with an empty forum id no request is sent and null is returned.
			if (null != forum && !TextUtils.isEmpty(forum.getFid())) {

				try {
					// listRefresh comes from BaseListAsyncTask; its page counter is sent less one,
					// so page 1 goes out as 0.
					return ((HttpApi) bbsApp.getApi()).getTopThread(
							forum.getFid(), listRefresh.page - 1);
				} catch (JsonParseException e) {
					// Parse and state errors are logged and fall through to return null, which
					// onAfterRefresh treats as no data; an IOException is not caught here and goes
					// to the base task.
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onNetworkUnavailable() {
			// Uses the same panel as the empty state but with the no-network picture and a prompt
			// to pull down again, clearing rows already shown first.
			if (null != nodata_layout) {
				listAdapter.clear();
				listAdapter.notifyDataSetChanged();
				nodata_layout.setVisibility(View.VISIBLE);
				((ImageView) nodata_layout.findViewById(R.id.iv_nodata))
						.setImageResource(R.drawable.ico_no_net);
				((TextView) nodata_layout.findViewById(R.id.tv_nodata))
						.setText(R.string.text_no_network_pull_down_refresh);
			}
		}

	}
}
