/*
 * Binds SearchBarItem rows into MetroLineViewHolder views on top of NormalRecyclerAdapter, which
 * supplies getItem and the context field.
 */
package com.jalrarix.library.searchbar.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.holder.MetroLineViewHolder;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;

public class MetroLineAdapter extends NormalRecyclerAdapter<SearchBarItem, MetroLineViewHolder> {

    public MetroLineAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(MetroLineViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * Every view type gets the same holder, built from the inherited context and the parent.
     */
    @Override
    public MetroLineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MetroLineViewHolder(context, parent);
    }
}
