package com.lanberen.nimlibrary.ui.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the binding of a text message, so the adapter can bind the message without casting the root view.
 */
public class TextViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding tvDataBinding;

    public TextViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.tvDataBinding = viewDataBinding;
    }
}
