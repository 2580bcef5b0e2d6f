/*
 * Lays out TabInfo tabs side by side across the screen. setData works out one shared tab width,
 * and each holder is given that width on creation and on bind, so the tabs split the row evenly.
 * The selected tab is the one at selectedPos, and setting it only stores the index.
 */
package com.jalrarix.block.picalbum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.block.R;
import com.jalrarix.block.picalbum.TabInfo;
import com.jalrarix.block.picalbum.holder.TabHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;

import java.util.List;

public class TabAdapter extends NormalRecyclerAdapter<TabInfo, TabHolder> {
    private int selectedPos;
    /**
     * Zero until setData first runs; it is then recomputed on every setData call from the new list
     * size.
     */
    private int width;

    public TabAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(TabHolder holder, int position) {
        holder.bindData(getItem(position), width);
        holder.setSelected(position == selectedPos);
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.block_album_tab_item, parent, false);
        return new TabHolder(view, width);
    }

    public TabInfo getSelectedTab() {
        return getItem(selectedPos);
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    public void setData(List<TabInfo> data) {
        super.setData(data);
        // A null, empty or single-item list gets the full screen width, and checking the size
        // first also avoids dividing by zero. Otherwise the width is an integer division: 1080 px
        // over 4 tabs gives 270 each, while 1080 over 7 gives 154 each with 2 px left unused.
        if (data == null || data.isEmpty() || data.size() == 1) {
            width = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        } else {
            width = HouseTinkerApplicationLike.getInstance().getScreenWidth() / data.size();
        }
    }
}
