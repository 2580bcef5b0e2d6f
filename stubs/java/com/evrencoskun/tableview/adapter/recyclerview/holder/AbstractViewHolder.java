// Stand-in for TableView (com.evrencoskun.library:tableview, which no registry serves): the view
// holder of a table cell or header.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {
    public AbstractViewHolder(View itemView) {
        super(itemView);
    }

    public void setBackgroundColor(int color) {
        itemView.setBackgroundColor(color);
    }

    public void onViewRecycled() {
    }

    public boolean onFailedToRecycleView() {
        return false;
    }
}
