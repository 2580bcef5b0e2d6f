/*
 * Caches the row's PhotoDraweeView, found once on creation and public so the adapter can set its
 * picture URL directly on bind.
 */
package com.jalrarix.block.picalbum.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.block.R;
import com.jalrarix.library.networkimage.photodraweeview.PhotoDraweeView;

public class PicHolder extends RecyclerView.ViewHolder {
    public PhotoDraweeView photoDraweeView;

    public PicHolder(View itemView) {
        super(itemView);
        photoDraweeView = itemView.findViewById(R.id.photo_drawee_view);
    }
}
