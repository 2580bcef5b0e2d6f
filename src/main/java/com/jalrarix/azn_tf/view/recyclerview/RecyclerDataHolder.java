package com.jalrarix.azn_tf.view.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of a {@link RecyclerAdapter}: it holds the row's data and makes and binds the row's view.
 * Rows of the same {@link #getType()} share their views.
 */
public abstract class RecyclerDataHolder<T> {
    private T mData;

    public RecyclerDataHolder(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }

    /** The row's view type; by default each holder class is a type of its own. */
    public int getType() {
        return getClass().getName().hashCode();
    }

    protected View LayoutInflate(int layoutId, Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int position);

    public abstract void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder vHolder, T data);
}
