/*
 * Holds one metro station row, inflated from its own layout, with the same name and
 * checked-to-selected binding as the metro line row.
 */
package com.jalrarix.library.searchbar.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.SearchBarItem;

public class MetroStationViewHolder extends RecyclerView.ViewHolder {
    public TextView name;

    public MetroStationViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.search_bar_metro_station_item, parent, false));
        name = itemView.findViewById(R.id.tv_item);
    }

    public void bind(SearchBarItem searchBarItem) {
        name.setText(searchBarItem.getName());
        // Writing false as well as true resets a recycled row that was selected for an earlier
        // item.
        if (searchBarItem.getChecked()) {
            name.setSelected(true);
        } else {
            name.setSelected(false);
        }
    }
}
