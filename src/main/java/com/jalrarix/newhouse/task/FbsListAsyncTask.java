/*
 * Loads pages of FbsBase items into a pull-to-refresh list and decides which item carries the
 * hasNoMore flag. The constructor passes the list and adapter to the base task and installs a
 * scroll listener that turns the adapter's needShowNoMore back on once the user scrolls. After
 * each load, onPostExecute flags the last item of a short page, or on load-more the last item
 * already shown when the page is empty. A pull-down refresh switches needShowNoMore off until the
 * next scroll.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.widget.AbsListView;

import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.taofang.net.model.FbsBase;

import java.util.List;

public abstract class FbsListAsyncTask<T extends FbsBase> extends BaseListAsyncTask<T> {
    protected FbsBaseAdapter<T> adapter;

    public FbsListAsyncTask(Context c, PullToRefreshListView ptrlv, RefreshInfo refreshInfo, FbsBaseAdapter<T> a) {
        super(c, ptrlv, refreshInfo, a);
        adapter = a;
        initList(ptrlv, a);
    }

    /**
     * Static so other screens can attach the same behaviour to their own list.
     * onScrollStateChanged fires on every scroll-state change, so any touch, fling or stop sets
     * needShowNoMore to true if it was false.
     */
    public static void initList(PullToRefreshListView pullToRefreshListView, final FbsBaseAdapter adapter) {
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!adapter.isNeedShowNoMore()) {
                    adapter.setNeedShowNoMore(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Unchecked cast: the base result is expected to be a CommonTaskInfo wrapping the page
        // list. A null result or a null list skips the marking but still runs the refresh check
        // below.
        CommonTaskInfo<List<T>> commonTaskInfo = (CommonTaskInfo<List<T>>) o;
        if (commonTaskInfo != null) {
            List<T> list = commonTaskInfo.getData();
            if (list != null) {
                if (list.size() == 0) {
                    if (!listRefresh.isRefresh()) { //下拉刷新的时候视为重新获取列表
                        adapter.getList().get(adapter.getList().size() - 1).setHasNoMore(true);
                    }
                } else if (list.size() < listRefresh.getAvgpage()) {
                    list.get(list.size() - 1).setHasNoMore(true);
                }
            }
        }
        // Cleared only on refresh, so the marker stays hidden until initList's listener sees the
        // next scroll.
        if (listRefresh.isRefresh()) {
            adapter.setNeedShowNoMore(false);
        }
    }
}
