package com.jalrarix.azn_tf.view.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder of the rows that {@link RecyclerDataHolder}s make; it keeps the view's context.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    protected Context mContext;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }
}
