/*
 * Base for paged RecyclerView lists that keeps its rows in dataList and drives a load-more footer.
 * Subclasses bind rows in bindItemData, which bindData reaches through an unchecked cast, so every
 * item holder they create must be of type VH. add appends one page and, while load-more is on,
 * compares the page size with pageSize. That switches the footer between the state reset sets and
 * the state loadNoMore sets. loadFailed, loadNoMore and reset let callers set the footer state
 * directly.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.views.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T, VH extends CommonRecyclerAdapter.CommonViewHolder> extends RecyclerAdapter<CommonRecyclerAdapter.CommonViewHolder> {
    protected List<T> dataList;
    protected Context context;
    private int pageSize = 10;

    protected LayoutInflater inflater;

    public CommonRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Load-more starts on; setPageSize with zero or less turns it off.
        enableLoadMore(true);
    }

    @Override
    public CommonViewHolder createFooterHolder(ViewGroup viewGroup) {
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.item_load_more, viewGroup, false);

        // A View can have only one parent, and addView throws IllegalStateException otherwise. So
        // the shared footer view is detached from any earlier frame before it is added to the new
        // one.
        View loadMoreContentView = (View) loadMoreView;
        if (loadMoreContentView.getParent() != null) {
            ((ViewGroup) loadMoreContentView.getParent()).removeView(loadMoreContentView);
        }

        frameLayout.addView(loadMoreContentView);
        return new CommonViewHolder(frameLayout);
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup viewGroup) {
        return new CommonViewHolder(viewGroup);
    }

    @Override
    public void bindData(CommonViewHolder commonViewHolder, int i) {
        bindItemData((VH) commonViewHolder, i);
    }

    public abstract void bindItemData(VH viewHolder, int position);

    @Override
    public int getAdapterItemCount() {
        return (dataList != null) ? dataList.size() : 0;
    }

    /**
     * Returns null when no list is set or position is past its end; a negative position still
     * throws.
     */
    public T getItem(int position) {
        if (dataList != null && dataList.size() > position) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        public CommonViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected LoadMoreInterface createLoadMoreView(Context context) {
        return new LoadMoreView(context, "加载中…", "点击重新加载", "没有更多内容");
    }


    /**
     * Keeps the caller's list object itself, so later changes to that list show up in the adapter.
     */
    public void setDataList(List<T> dataList){
        this.dataList = dataList;
    }

    /**
     * With the default pageSize of 10, a page of 7 items sets the no-more state and a page of 10
     * the reset state. A null page changes nothing except creating an empty dataList.
     */
    public void add(List<T> list) {
        if (dataList == null) {
            dataList = new ArrayList<T>();
        }

        if (list != null) {
            if (enableLoadMore()) {
                if (list.size() < pageSize) {
                    loadMoreView.setState(4);
                } else {
                    if(loadMoreView.getState() != 2) {
                        loadMoreView.setState(2);
                    }
                }
            }

            add(list, dataList);
        }

    }

    /**
     * Needs a list set by setDataList, add or clear first; calling remove on a null dataList
     * throws.
     */
    public void remove(int positon) {
        dataList.remove(positon);
    }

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

    public void clear() {
        if (dataList == null) {
            dataList = new ArrayList<T>();
        } else {
            dataList.clear();
        }
    }
    public void loadFailed(){
        loadMoreView.setState(3);
    }


    public void loadNoMore(){
        loadMoreView.setState(4);
    }
    public void reset(){
        loadMoreView.setState(2);
    }
    public int getState(){
        return loadMoreView.getState();
    }
}
