package com.lanberen.nimlibrary.ui.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the binding of a VR card message, so the adapter can bind the message without casting the root view.
 */
public class VRViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding vRDataBinding;

    public VRViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.vRDataBinding = viewDataBinding;
    }
}
