/*
 * Holds one metro line row, showing the item's name and marking it selected when the item is
 * checked.
 */
package com.jalrarix.library.searchbar.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.SearchBarItem;

public class MetroLineViewHolder extends RecyclerView.ViewHolder {
    public TextView name;

    public MetroLineViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.search_bar_metro_line_item, parent, false));
        name = itemView.findViewById(R.id.tv_item);
    }

    public void bind(SearchBarItem searchBarItem) {
        name.setText(searchBarItem.getName());
        // Both states are set explicitly because recycled rows carry over the last bound item's
        // selection.
        if (searchBarItem.getChecked()) {
            name.setSelected(true);
        } else {
            name.setSelected(false);
        }
    }
}
