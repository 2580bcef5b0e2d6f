/*
 * Shows a paged list inside a JellyRefreshLayout, with an optional empty view, for a host that
 * drives the data. The host supplies the adapter through ListLisenter.setAdapter, answers
 * onRefresh and onLoadMore(page) with requests of its own, and hands each page back through
 * setData. The shared page counter ties these together: a pull-to-refresh resets it to 1 and a
 * load-more advances it. A refresh() made before findViews has run is deferred through
 * pendingRefresh and replayed at the end of initViews.
 */
package com.jalrarix.library.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;

import java.util.List;

import jellyrefresh.JellyRefreshLayout;

/**
 * 可嵌入的列表页：下拉刷新、分页加载更多和空布局，数据由宿主通过 ListLisenter 请求后用 setData 交回。
 * The fragment counterpart of BaseListActivity.
 */
public class ListFragment<T> extends BaseFragment {
    private static final String KEY_PAGE_SIZE = "page_size";
    private static final String KEY_EMPTY_LAYOUT = "empty_layout";

    LinearLayout mEmptyLayout;
    JellyRefreshLayout mRefresh;
    RecyclerView mList;
    public MultiItemTypeLoadMoreAdapter<T> adapter;
    /**
     * 1 means the next setData replaces the whole list; any higher value means it appends.
     */
    public int page = 1;
    private ListLisenter listLisenter;
    /** A refresh asked for before the views exist runs once they are ready. */
    private boolean pendingRefresh;

    public interface ListLisenter {
        MultiItemTypeLoadMoreAdapter setAdapter();

        void onRefresh();

        void onLoadMore(int page);
    }

    /**
     * Both values go into the arguments Bundle, so they are still there after the fragment is
     * recreated.
     */
    public static <T> ListFragment<T> newInstance(int pageSize, int emptyLayout) {
        Bundle args = new Bundle();
        args.putInt(KEY_PAGE_SIZE, pageSize);
        args.putInt(KEY_EMPTY_LAYOUT, emptyLayout);
        ListFragment<T> fragment = new ListFragment<>();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListLisenter(ListLisenter listLisenter) {
        this.listLisenter = listLisenter;
    }

    /**
     * Returns 0 when there are no arguments, and then any non-null page keeps load-more enabled in
     * setData.
     */
    private int getPageSize() {
        return getArguments() == null ? 0 : getArguments().getInt(KEY_PAGE_SIZE);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void findViews() {
        View view = getView();
        mRefresh = view.findViewById(R.id.m_ref);
        mList = view.findViewById(R.id.m_list);
        mEmptyLayout = view.findViewById(R.id.m_empty_layout);
    }

    @Override
    protected void initViews() {
        int emptyLayout = getArguments() == null ? 0 : getArguments().getInt(KEY_EMPTY_LAYOUT);
        // A layout id of 0 means no custom empty view, yet the container is still hidden and later
        // shown for an empty first page.
        if (0 != emptyLayout) {
            mEmptyLayout.addView(View.inflate(getActivity(), emptyLayout, null));
        }
        mEmptyLayout.setVisibility(View.GONE);
        mRefresh.setRefreshListener(new JellyRefreshLayout.JellyRefreshListener() {
            @Override
            public void onRefresh(JellyRefreshLayout jellyRefreshLayout) {

            }

            @Override
            public void onRefresh(JellyRefreshLayout jellyRefreshLayout, boolean isRevert) {
                // Page is reset before the host is called, so the answer the host passes to
                // setData is treated as a first page.
                page = 1;
                if (listLisenter != null) {
                    listLisenter.onRefresh();
                }
            }

            @Override
            public void onPull(float fraction) {

            }
        });
        ((DefaultItemAnimator) mList.getItemAnimator()).setSupportsChangeAnimations(false);
        attachAdapter();
        if (pendingRefresh) {
            pendingRefresh = false;
            refresh();
        }
    }

    private void attachAdapter() {
        // The adapter is taken from the listener only while none is set. Calling this again from
        // refresh() covers a listener that arrives after initViews.
        if (adapter == null && listLisenter != null) {
            adapter = listLisenter.setAdapter();
        }
        // Skipping an adapter that is already attached keeps the load-more listener from being set
        // again on each refresh().
        if (adapter == null || mList == null || mList.getAdapter() == adapter) {
            return;
        }
        adapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request, so onLoadMore gets the page to fetch.
            page++;
            if (listLisenter != null) {
                listLisenter.onLoadMore(page);
            }
        });
        mList.setAdapter(adapter);
    }

    public void setData(List<T> data) {
        if (mRefresh == null || adapter == null) {
            return;
        }
        // The spinner is stopped for every answer, whether it is a refresh or a load-more page.
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefreshing();
        }
        // The first page replaces everything; an empty or null first page shows the empty layout.
        if (page == 1) {
            // The old items are cleared and load-more is switched off before the empty check, so
            // an empty first page leaves an empty list with no footer.
            adapter.getDatas().clear();
            adapter.setLoadMoreEnable(false);
            adapter.notifyDataWithFooterSetChanged();
            if (data == null || data.size() == 0) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        // A null page after the first turns load-more off and leaves the items already shown. For
        // example, with a page size of 20, an answer of 20 items keeps load-more on and an answer
        // of 12 turns it off.
        if (data == null) {
            adapter.setLoadMoreEnable(false);
        } else {
            adapter.getDatas().addAll(data);
            // A page shorter than the page size is taken as the last one.
            adapter.setLoadMoreEnable(data.size() >= getPageSize());
        }
        adapter.notifyDataWithFooterSetChanged();
        mEmptyLayout.setVisibility(View.GONE);
    }

    public void refresh() {
        if (mRefresh == null) {
            // The views do not exist yet, so initViews runs this refresh once they do.
            pendingRefresh = true;
            return;
        }
        attachAdapter();
        // A refresh already running is not restarted. The page is not reset here; that happens in
        // the refresh listener.
        if (!mRefresh.isRefreshing()) {
            mRefresh.postDelayed(() -> mRefresh.startRefreshing(true), 150);
        }
    }

    public void scrollToTop() {
        // Before the views exist this does nothing.
        if (mList != null) {
            mList.scrollToPosition(0);
        }
    }

    public RecyclerView getList() {
        return mList;
    }
}
