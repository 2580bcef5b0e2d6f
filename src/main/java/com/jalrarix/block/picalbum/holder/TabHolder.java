/*
 * Holds one album tab's container, name and arrow views. On bind it writes "name(total)" and
 * forces the container to the width passed in, so every tab takes the share of the row the adapter
 * computed.
 */
package com.jalrarix.block.picalbum.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.block.R;
import com.jalrarix.block.picalbum.TabInfo;

public class TabHolder extends RecyclerView.ViewHolder {
    public View albumTab;
    public TextView tabName;
    public ImageView tabArrow;

    public TabHolder(View itemView, int width) {
        super(itemView);
        albumTab = itemView.findViewById(R.id.layout_album_tab);
        tabName = itemView.findViewById(R.id.tab_name);
        tabArrow = itemView.findViewById(R.id.tab_selected_arrow);
    }

    public void bindData(TabInfo tabInfo, int width) {
        tabName.setText(tabInfo.getName() + "(" + tabInfo.getTotal() + ")");
        // The existing params are edited and then set again, because setLayoutParams makes the
        // view request a new layout; changing the width field alone does not re-measure it.
        ViewGroup.LayoutParams layoutParams = albumTab.getLayoutParams();
        layoutParams.width = width;
        albumTab.setLayoutParams(layoutParams);
    }

    public void setSelected(boolean selected) {
        // Only the name text takes the selected state, so the layout's selectors decide how a
        // chosen tab looks.
        tabName.setSelected(selected);
    }
}
