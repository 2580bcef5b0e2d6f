/*
 * Binds TabInfo entries into house-type rows showing each name and total, and marks the row whose
 * position equals selectedPos as selected. setSelectedPos only stores the index, so the highlight
 * moves only once the caller has the rows rebound.
 */
package com.jalrarix.block.picalbum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.block.R;
import com.jalrarix.block.picalbum.TabInfo;
import com.jalrarix.block.picalbum.holder.HouseTypeHolder;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;

public class HouseTypeAdapter extends NormalRecyclerAdapter<TabInfo, HouseTypeHolder> {
    /**
     * Starts at 0, so the first row is the selected one until it is changed; getSelectedTabInfo
     * reads the item at this index.
     */
    private int selectedPos;

    public HouseTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(HouseTypeHolder holder, int position) {
        holder.bindData(getItem(position));
        holder.setSelected(position == selectedPos);
    }

    @Override
    public HouseTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.block_album_house_type_item, parent, false);
        return new HouseTypeHolder(view);
    }

    public TabInfo getSelectedTabInfo() {
        return getItem(selectedPos);
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }
}
