/*
 * Holds one filter option row. Its text is the item's name and its selected state mirrors the
 * item's checked flag. The row is either inflated here or wrapped around a view that was already
 * inflated.
 */
package com.jalrarix.library.searchbar.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.SearchBarItem;

public class ItemViewHolder extends RecyclerView.ViewHolder{
    public TextView name;
    public ItemViewHolder(Context context,ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.search_bar_filter_item, parent, false));
        name = itemView.findViewById(R.id.tv_item);
    }

    public ItemViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.tv_item);
    }

    public void bind(SearchBarItem searchBarItem) {
        name.setText(searchBarItem.getName());
        // Selected is set in both branches so a recycled row never keeps the earlier item's state.
        if (searchBarItem.getChecked()) {
            name.setSelected(true);
        } else {
            name.setSelected(false);
        }
    }
}
