/*
 * Adapts a list of data holders to a RecyclerView. A position's view type is its holder's getType,
 * and a new view is made by the first holder of the requested type. Binding hands the view and the
 * holder's data to the holder at that position. Every change method calls notifyDataSetChanged, so
 * the whole list rebinds.
 */
package com.jalrarix.azn_tf.view.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of {@link RecyclerDataHolder}s: each holder makes and binds its
 * own row, and holders of one type share views.
 */
public class RecyclerAdapter<T extends RecyclerDataHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * getDataHolders hands out this list itself, so edits made through it show only after a notify
     * call.
     */
    private final List<RecyclerDataHolder> mHolders = new ArrayList<>();
    /** The number of rows a page loads; the list screens page by it. */
    private final int mPageSize;

    public RecyclerAdapter(Context context) {
        this(context, 0);
    }

    public RecyclerAdapter(Context context, int pageSize) {
        mContext = context;
        mPageSize = pageSize;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setDataHolders(List<? extends RecyclerDataHolder> holders) {
        mHolders.clear();
        if (holders != null) {
            mHolders.addAll(holders);
        }
        notifyDataSetChanged();
    }

    public void addDataHolder(List<? extends RecyclerDataHolder> holders) {
        if (holders != null) {
            mHolders.addAll(holders);
        }
        notifyDataSetChanged();
    }

    public void addDataHolder(int index, RecyclerDataHolder holder) {
        mHolders.add(index, holder);
        notifyDataSetChanged();
    }

    public void addDataHolder(RecyclerDataHolder holder) {
        mHolders.add(holder);
        notifyDataSetChanged();
    }

    public List<RecyclerDataHolder> getDataHolders() {
        return mHolders;
    }

    @Override
    public int getItemViewType(int position) {
        return mHolders.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any holder of the type may make the view, since holders of one type share views. The
        // position passed is the index of that first holder, not the position about to be shown,
        // and a type that no holder has throws.
        for (RecyclerDataHolder holder : mHolders) {
            if (holder.getType() == viewType) {
                return holder.onCreateViewHolder(mContext, parent, mHolders.indexOf(holder));
            }
        }
        throw new IllegalStateException("no row of view type " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerDataHolder holder = mHolders.get(position);
        // The data comes from the holder at this position, so a shared view is filled with the
        // bound row's own data.
        holder.onBindViewHolder(mContext, position, viewHolder, holder.getData());
    }

    @Override
    public int getItemCount() {
        return mHolders.size();
    }
}
