/*
 * Puts a FilterAreaSizeBar into a RecyclerView list as one full-width row that shows a
 * FilterModel. onCreateViewHolder builds the bar in code instead of inflating a layout.
 * onBindViewHolder passes the model to it through the FilterBar base type.
 */
package com.jalrarix.library.fragment.mazn.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerViewHolder;
import com.jalrarix.library.fragment.mazn.bar.FilterAreaSizeBar;
import com.jalrarix.library.fragment.mazn.bar.FilterBar;
import com.jalrarix.library.fragment.mazn.bar.FilterModel;

/**
 * <dl>
 * <dt>FilterHouseAreaDataHolder.java</dt>
 * <dd>Description: 搜索栏数据娘</dd>
 * </dl>
 */
public class FilterHouseAreaDataHolder extends RecyclerDataHolder<FilterModel> {
    /**
     * Reported by getType; the initial 0 is always replaced by the constructor argument.
     */
    private int type = 0;

    public FilterHouseAreaDataHolder(FilterModel mData, int type) {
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
        // Built from the parent's context rather than the context parameter, and sized to match
        // the parent's width and wrap its content height.
        FilterBar filterBar = new FilterAreaSizeBar(parent.getContext());
        filterBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewHolder(filterBar);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull FilterModel data) {
        // The cast holds because onCreateViewHolder always sets a FilterBar subclass as itemView.
        FilterBar filterBar = (FilterBar) viewHolder.itemView;
        filterBar.setFilterData(data);
    }
}
