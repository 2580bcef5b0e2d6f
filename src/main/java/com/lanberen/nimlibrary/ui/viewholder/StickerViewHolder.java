package com.lanberen.nimlibrary.ui.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the binding of a sticker message, so the adapter can bind the message without casting the root view.
 */
public class StickerViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding stickerDataBinding;

    public StickerViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.stickerDataBinding = viewDataBinding;
    }
}
