/*
 * Base for paged list loads whose items extend FbsBase; it adds "no more data" marking on top of
 * BaseListAsyncTask. After each load it flags the last item of a short page as the end of the
 * data. When a load-more page comes back empty, it flags the last item already in the adapter
 * instead. A scroll listener turns the adapter's no-more display back on at the first scroll-state
 * change, and each refresh turns it off again.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.widget.AbsListView;

import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.taofang.net.model.FbsBase;

import java.util.List;

public abstract class FbsListAsyncTask<T extends FbsBase> extends
		BaseListAsyncTask<T> {
	protected FbsBaseAdapter<T> adapter = null;

	public FbsListAsyncTask(Context context, PullToRefreshListView listView,
							RefreshInfo listRefresh, FbsBaseAdapter<T> adapter) {
		super(context, listView, listRefresh, adapter);
		this.adapter = adapter;
		initList(listView, adapter);

	}

	/**
	 * Static so the same scroll hook can be attached to a list and adapter without creating a
	 * task.
	 */
	public static void initList(PullToRefreshListView listView,
								final FbsBaseAdapter adapter) {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (!adapter.isNeedShowNoMore()) {
					adapter.setNeedShowNoMore(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}

		});
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		List<T> list = null;
		CommonTaskInfo info = (CommonTaskInfo) result;
		if (info != null) {
			list = (List<T>) info.getData();
			if (list != null) {
				// Example: with getAvgpage() 20, a page of 7 items marks item 6 as the end, and a
				// page of exactly 20 marks nothing. An empty page during load-more marks the last
				// item already in the adapter.
				if (list.size() == 0) {
					if (!listRefresh.isRefresh()) {
						adapter.getList().get(adapter.getList().size() - 1)
								.setHasNoMore(true);
					}
				} else if (list.size() < listRefresh.getAvgpage()) {
					list.get(list.size() - 1).setHasNoMore(true);
				}
			}
		}
		// Runs even when result is null, so after any refresh the no-more indicator stays hidden
		// until the list is scrolled.
		if (listRefresh.isRefresh()) {
			adapter.setNeedShowNoMore(false);
		}
	}

}
