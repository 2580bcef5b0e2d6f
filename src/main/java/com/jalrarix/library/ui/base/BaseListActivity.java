/*
 * Base activity for a pull-to-refresh, paged list. initList inflates the list layout into the
 * subclass container, wires pull-to-refresh to reset the page and call onResresh, and wires
 * load-more to advance the page and call onLoadmore. The subclass then passes each loaded page to
 * setData. initList must run before setData, refresh or getList, because it sets the view and
 * adapter fields.
 */
package com.jalrarix.library.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;

import java.util.List;

import jellyrefresh.JellyRefreshLayout;

public abstract class BaseListActivity<T> extends BaseCompatActivity {
    LinearLayout mEmptyLayout;
    JellyRefreshLayout mRefresh;
    RecyclerView mList;
    MultiItemTypeLoadMoreAdapter<T> adapter;
    /**
     * One-based page index: reset to 1 on pull-to-refresh and incremented just before each
     * onLoadmore call.
     */
    int page = 1;

    public abstract MultiItemTypeLoadMoreAdapter getAdapter();

    public abstract void onResresh();

    public abstract void onLoadmore(int pageIndex);

    public abstract int getPageSize();

    public abstract ViewGroup getContainerView();

    public abstract int getEmptyLayout();

    /**
     * Example with page size 20: page 1 with 0 items clears the list, shows the empty layout and
     * returns with load-more left as it was. Page 1 with 20 items fills the list and keeps
     * load-more on. Page 3 with 7 items appends them and turns load-more off. A null list on a
     * later page turns load-more off.
     */
    public void setData(List<T> data) {
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefreshing();
        }


        if (page == 1) {
            adapter.getDatas().clear();
            adapter.notifyDataWithFooterSetChanged();
            if (data == null || data.size() == 0) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                return;
            }
        }

        if (data == null) {
            adapter.setLoadMoreEnable(false);
        } else {
            adapter.getDatas().addAll(data);
            adapter.setLoadMoreEnable(data.size() >= getPageSize());
        }
        adapter.notifyDataWithFooterSetChanged();
        mEmptyLayout.setVisibility(View.GONE);
    }

    protected void initList() {
        View view = View.inflate(this, R.layout.fragment_list, getContainerView());
        mRefresh = view.findViewById(R.id.m_ref);
        mList = view.findViewById(R.id.m_list);
        mEmptyLayout = view.findViewById(R.id.m_empty_layout);
        // 0 means the subclass has no custom empty view.
        if (0 != getEmptyLayout()) {
            mEmptyLayout.addView(View.inflate(this, getEmptyLayout(), null));
        }

        mRefresh.setRefreshListener(new JellyRefreshLayout.JellyRefreshListener() {
            @Override
            public void onRefresh(JellyRefreshLayout jellyRefreshLayout) {

            }

            @Override
            public void onRefresh(JellyRefreshLayout jellyRefreshLayout, boolean isRevert) {
                // The page is reset before onResresh so the setData that follows sees page 1 and
                // clears the old rows.
                page = 1;
                onResresh();
            }

            @Override
            public void onPull(float fraction) {

            }
        });

        // An adapter already assigned is kept, so getAdapter is called only when the field is
        // still null.
        adapter = adapter == null ? getAdapter() : adapter;
        adapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the callback, so onLoadmore receives the page to fetch:
            // 2 on the first load-more after a refresh.
            page++;
            onLoadmore(page);
        });

        mList.setAdapter(adapter);
        ((DefaultItemAnimator) mList.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public void refresh() {
        if (!mRefresh.isRefreshing()) {
            // Starts refreshing after 150 ms and only if a refresh is not already running, so
            // repeated calls do not stack refreshes.
            mRefresh.postDelayed(()->mRefresh.startRefreshing(true),150);
        }
    }

    public RecyclerView getList() {
        return mList;
    }
}
