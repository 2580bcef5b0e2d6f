/*
 * Holds a data-bound image item layout in a RecyclerView and exposes its binding for setting data.
 */
package com.lanberen.nimlibrary.ui.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
    val ivDataBinding: ViewDataBinding = viewDataBinding
}
