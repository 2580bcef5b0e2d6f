package com.lanberen.nimlibrary.ui.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the binding of a message of another kind, so the adapter can bind the message without casting the root view.
 */
public class UnknowAttachmentHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding unknowDataBinding;

    public UnknowAttachmentHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.unknowDataBinding = viewDataBinding;
    }
}
