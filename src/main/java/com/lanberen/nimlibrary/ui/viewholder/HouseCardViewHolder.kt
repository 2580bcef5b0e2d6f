/*
 * Holds a data-bound house card layout in a RecyclerView and exposes its binding for setting data.
 */
package com.lanberen.nimlibrary.ui.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class HouseCardViewHolder(viewDataBinding: ViewDataBinding) :
    RecyclerView.ViewHolder(viewDataBinding.root) {
    val houseCardDataBinding: ViewDataBinding = viewDataBinding
}
