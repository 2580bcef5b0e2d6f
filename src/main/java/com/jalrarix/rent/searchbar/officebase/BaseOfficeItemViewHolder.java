/*
 * Holds the single TextView of one filter option and mirrors the item's checked flag onto the
 * view's selected state, so drawables or colors keyed to that state can mark chosen options. Both
 * constructors look up the same tv_item view.
 */
package com.jalrarix.rent.searchbar.officebase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.rent.R;

public class BaseOfficeItemViewHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public BaseOfficeItemViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.office_search_bar_filter_item, parent, false));
        name = itemView.findViewById(R.id.tv_item);
    }
    public BaseOfficeItemViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.tv_item);
    }
    /**
     * Sets the selected state in both directions because holders are reused and must not keep a
     * previous option's highlight.
     */
    public void bind(SearchBarItem item) {
        name.setText(item.getName());
        if (item.getChecked()) {
            name.setSelected(true);
        } else {
            name.setSelected(false);
        }
    }
}
