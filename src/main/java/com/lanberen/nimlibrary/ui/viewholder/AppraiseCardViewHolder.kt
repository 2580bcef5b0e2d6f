/*
 * Holds a data-bound item layout in a RecyclerView and exposes its binding for setting card data.
 */
package com.lanberen.nimlibrary.ui.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class AppraiseCardViewHolder(viewDataBinding: ViewDataBinding) :
    RecyclerView.ViewHolder(viewDataBinding.root) {
    val appraiseCardDataBinding: ViewDataBinding = viewDataBinding
}
