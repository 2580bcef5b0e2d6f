/*
 * A paging RecyclerView adapter over a list of items of type T, with a load-more footer.
 * Subclasses fill rows in bindItemData, which bindData reaches by casting the shared
 * CommonViewHolder to their own holder type VH. add(list) appends a page and sets the footer state
 * by comparing the page's length with pageSize. loadFailed, loadNoMore and reset set that state
 * directly. The footer holder wraps the inherited loadMoreView in an inflated frame.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T, VH extends CommonRecyclerAdapter.CommonViewHolder> extends RecyclerAdapter<CommonRecyclerAdapter.CommonViewHolder> {

    protected List<T> dataList;
    protected Context context;
    protected LayoutInflater inflater;
    private int pageSize = 10;

    public CommonRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Load-more starts enabled, matching the default page size of 10; setPageSize with zero or
        // less turns it off.
        enableLoadMore(true);
    }

    public abstract void bindItemData(VH holder, int position);

    @Override
    public CommonViewHolder createFooterHolder(ViewGroup parent) {
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.item_load_more, parent, false);
        // The same loadMoreView instance goes into every footer holder, so it is first detached
        // from any earlier parent, since Android throws IllegalStateException when a view that
        // already has a parent is added.
        View view = (View) loadMoreView;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frameLayout.addView(view);
        return new CommonViewHolder(frameLayout);
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        return new CommonViewHolder(parent);
    }

    @Override
    public void bindData(CommonViewHolder holder, int position) {
        // The cast is unchecked, so a holder that is not really a VH fails with ClassCastException
        // only when the subclass uses it in bindItemData.
        bindItemData((VH) holder, position);
    }

    @Override
    public int getAdapterItemCount() {
        // A list that was never set or added counts as zero rows.
        if (dataList != null)
            return dataList.size();
        return 0;
    }

    public T getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (dataList != null && dataList.size() > position) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    protected LoadMoreInterface createLoadMoreView(Context context) {
        // The footer texts mean "loading…", "tap to reload" and "no more content".
        return new LoadMoreView(context, "加载中…", "点击重新加载", "没有更多内容");
    }

    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        public CommonViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setDataList(List<T> list) {
        this.dataList = list;
    }

    public void add(List<T> list) {
        // The list is created before the null check, so after any call to add, dataList is
        // non-null even when the page itself is null.
        if(dataList == null){
            dataList = new ArrayList<>();
        }

        if(list == null){
            return;
        }
        // With pageSize 10, a page of 7 rows sets state 4, the same state loadNoMore sets. A page
        // of 10 sets state 2, the one reset uses, and only when it is not already 2.
        if (enableLoadMore()) {
            if (list.size() < pageSize) {
                loadMoreView.setState(4);
            } else {
                if (loadMoreView.getState() != 2) {
                    loadMoreView.setState(2);
                }
            }
        }
        // The footer state is settled before the rows go to the two-argument add.
        add(list, dataList);
    }

    public void remove(int position) {
        // Requires a list set or added first; a missing list or a bad position throws.
        dataList.remove(position);
    }

    /**
     * Zero or negative turns load-more off and stores 0, so getTotalPage() then counts all rows
     * as one page.
     */
    public void setPageSize(int pageSize) {
        if (pageSize <= 0) {
            this.pageSize = 0;
            enableLoadMore(false);
        } else {
            this.pageSize = pageSize;
            enableLoadMore(true);
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPage() {
        // Ceiling division: 25 rows with page size 10 give 25 % 10 = 5, so 25 / 10 + 1 = 3 pages,
        // while 20 rows give exactly 2. No rows give 0 pages, and page size 0 gives 1.
        return getAdapterItemCount() == 0 ? 0 : getPageSize() == 0 ? 1 : ((getAdapterItemCount() % getPageSize() == 0)
                ? (getAdapterItemCount() / getPageSize()) : ((getAdapterItemCount() / getPageSize() + 1)));
    }

    public void clear() {
        // Either branch leaves an empty, non-null list.
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
    }

    public void loadFailed() {
        loadMoreView.setState(3);
    }

    public void loadNoMore() {
        loadMoreView.setState(4);
    }

    public void reset() {
        loadMoreView.setState(2);
    }

    public int getState() {
        return loadMoreView.getState();
    }
}
