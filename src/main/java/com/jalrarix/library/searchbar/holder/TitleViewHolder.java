package com.jalrarix.library.searchbar.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;

/**
 * Group title row of a filter list; the title layouts hold a TextView tv_title.
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_title);
    }

    public void bind(String name) {
        title.setText(name);
    }
}
