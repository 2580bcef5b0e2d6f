/*
 * Lists BlockSameTypeHouse entries in same-type rows, with SameTypeHolder filling each row's views
 * from its item.
 */
package com.jalrarix.block.picalbum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.block.R;
import com.jalrarix.block.picalbum.holder.SameTypeHolder;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.BlockSameTypeHouse;

public class SameTypeAdapter extends CommonRecyclerAdapter<BlockSameTypeHouse, SameTypeHolder> {
    public SameTypeAdapter(Context context) {
        super(context);
        // The page size is set once in the constructor, before any data is added.
        setPageSize(10000);
    }

    @Override
    public void bindItemData(SameTypeHolder holder, int position) {
        holder.bindData(getItem(position));
    }

    /**
     * Declared to return the base CommonViewHolder, but it builds a SameTypeHolder, which is the
     * type bindItemData receives.
     */
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.block_same_house_type_item, parent, false);
        return new SameTypeHolder(view);
    }
}
