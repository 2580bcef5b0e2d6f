/*
 * Lets a RecyclerView show rows of different kinds through an ItemViewDelegateManager.
 * getItemViewType asks the manager for an item's type, onCreateViewHolder asks it for that type's
 * delegate and inflates the layout through ViewHolder.createViewHolder, and onBindViewHolder binds
 * through the manager's convert. After creation, the onViewHolderCreated hook runs and click and
 * long-click listeners are attached to the row; they report the holder's current adapter position
 * to the single OnItemClickListener. The data list is kept by reference.
 */
package com.jalrarix.library.adapter.util.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegateManager;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * RecyclerView adapter whose rows are laid out and bound by registered ItemViewDelegates.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;

    protected ItemViewDelegateManager<T> mItemViewDelegateManager;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager<>();
    }

    @Override
    public int getItemViewType(int position) {
        // A single delegate needs no lookup.
        if (mItemViewDelegateManager.getItemViewDelegateCount() <= 1) {
            // With zero or one delegate every row gets RecyclerView's default type 0, so
            // onCreateViewHolder asks the manager for the delegate of type 0.
            return super.getItemViewType(position);
        }
        // With several delegates, the manager picks the type from the item and its position.
        return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = mItemViewDelegateManager.getItemViewDelegate(viewType);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        // The hook runs before the listeners are attached.
        onViewHolderCreated(holder, holder.getConvertView());
        setListener(parent, holder, viewType);
        return holder;
    }

    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

    protected boolean isEnabled(int viewType) {
        return true;
    }

    protected void setListener(final ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        // When isEnabled returns false for a type, those rows get no click listeners.
        if (!isEnabled(viewType)) return;
        viewHolder.getConvertView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at click time, not when the holder is created, so it
                // follows moved items; NO_POSITION skips the call.
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
            }
            // Returns false when there is no listener or no position, so the long press is not
            // consumed.
            return false;
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // convert passes the holder's adapter position to the manager rather than the position
        // given here.
        convert(holder, mDatas.get(position));
    }

    public void convert(ViewHolder holder, T t) {
        mItemViewDelegateManager.convert(holder, t, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; the other methods index it directly.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void setmDatas(List<T> datas) {
        // Only replaces the reference and sends no change notification.
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        // Returns this so registrations can be chained.
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    protected boolean useItemViewDelegateManager() {
        return mItemViewDelegateManager.getItemViewDelegateCount() > 0;
    }

    /**
     * The positions passed are adapter positions read at the time of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
