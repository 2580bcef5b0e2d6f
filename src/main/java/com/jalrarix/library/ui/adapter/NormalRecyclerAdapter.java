/*
 * Base RecyclerView adapter holding a list of T, a shared inflater and context, and an optional
 * click listener keyed by position. onBindViewHolder installs the item click handler on each bind
 * and then calls the subclass's onBindData, so subclasses bind content only. A null list counts as
 * zero items.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class NormalRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> dataList;

    protected LayoutInflater inflater;

    protected Context context;

    private OnClickListener onClickListener;

    public NormalRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);

        this.context = context;
    }

    public List<T> getData() {
        return dataList;
    }

    public void setData(List<T> data) {
        dataList = data;
    }

    /**
     * Ignored while the list is null. No notify is sent, so the caller refreshes the view. A
     * position past the list size throws from List.add.
     */
    public void addData(T t, int position) {
        if (dataList != null) {
            dataList.add(position, t);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks, with the position captured at bind.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClickListener(position);
            }
        });

        onBindData(holder, position);
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    public abstract void onBindData(@NonNull VH holder, int position);

    public T getItem(int position) {
        if (dataList == null) {
            return null;
        }
        // Returns null past the end instead of throwing, e.g. size 3 yields items for 0 to 2 and
        // null for 3.
        if (dataList.size() >= (position + 1)) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickListener(int position);
    }
}
