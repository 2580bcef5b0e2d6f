/*
 * Puts a plain FilterBar into a RecyclerView list as one full-width row that shows a FilterModel;
 * the bar is built in code and given the model on each bind.
 */
package com.jalrarix.library.fragment.mazn.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerViewHolder;
import com.jalrarix.library.fragment.mazn.bar.FilterBar;
import com.jalrarix.library.fragment.mazn.bar.FilterModel;

/**
 * <dl>
 * <dt>FilterHouseDataHolder.java</dt>
 * <dd>Description: 搜索栏数据娘</dd>
 * </dl>
 */
public class FilterHouseDataHolder extends RecyclerDataHolder<FilterModel> {
    /**
     * Returned unchanged by getType; the default 0 never survives construction.
     */
    private int type = 0;

    public FilterHouseDataHolder(FilterModel mData, int type) {
        super(mData);
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        // Built from the parent's context, matching the parent's width and wrapping content
        // height; FilterHouseAreaDataHolder differs only in creating the FilterAreaSizeBar
        // subclass.
        FilterBar filterBar = new FilterBar(parent.getContext());
        filterBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewHolder(filterBar);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull FilterModel data) {
        // The cast holds because onCreateViewHolder always sets a FilterBar as itemView.
        FilterBar filterBar = (FilterBar) viewHolder.itemView;
        filterBar.setFilterData(data);
    }
}
