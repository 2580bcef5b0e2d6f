/*
 * Shows a list of strings as RecyclerView rows and reports row taps to one optional listener.
 * Callers supply the rows with setData and the listener with setOnPopItemClickListener; each bound
 * row's text view forwards a click as an adapter position.
 */
package com.jalrarix.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;

import java.util.List;

public class PopSimpleAdapter extends RecyclerView.Adapter {

    /**
     * Stored by reference, not copied, so later edits to the caller's list show on the next bind
     * or count; null means zero rows.
     */
    private List<String> mData;

    private OnPopItemClickListener onPopItemClickListener;

    public void setData(List<String> data) {
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pop_list_item, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder pop_holder = (ViewHolder) holder;
        pop_holder.mTextView.setText(mData.get(position));
        // The click reports the position passed in at bind time; with no listener set, the tap is
        // ignored.
        pop_holder.mTextView.setOnClickListener(v -> {
            if (onPopItemClickListener != null) {
                onPopItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnPopItemClickListener(OnPopItemClickListener onPopItemClickListener) {
        this.onPopItemClickListener = onPopItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(View v) {
            super(v);
            // The item layout must hold a TextView with id text_content, or this cast throws.
            mTextView = (TextView) v.findViewById(R.id.text_content);
        }
    }

    public interface OnPopItemClickListener {
        public void onItemClick(int position);
    }
}
