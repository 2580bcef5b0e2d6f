package com.lanberen.nimlibrary.ui.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the binding of a location message, so the adapter can bind the message without casting the root view.
 */
public class LocationViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding locationDataBinding;

    public LocationViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.locationDataBinding = viewDataBinding;
    }
}
