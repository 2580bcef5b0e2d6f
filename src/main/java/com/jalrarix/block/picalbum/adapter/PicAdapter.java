/*
 * Shows PicInfo entries as picture rows: each row inflates the picture item layout, and binding
 * hands that item's picture URL to the holder's photo view.
 */
package com.jalrarix.block.picalbum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.block.R;
import com.jalrarix.block.picalbum.holder.PicHolder;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.taofang.net.model.PicInfo;

public class PicAdapter extends NormalRecyclerAdapter<PicInfo, PicHolder> {
    public PicAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(PicHolder holder, int position) {
        // Set on every bind because a recycled holder still shows the picture of the item it held
        // before.
        holder.photoDraweeView.setPhotoUrl(getItem(position).getPic_url());
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.block_album_pic_item, parent, false);
        return new PicHolder(view);
    }
}
