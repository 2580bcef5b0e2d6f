/*
 * Shows plain strings as menu rows, each a text with a divider under it, relying on
 * NormalRecyclerAdapter for storing and reading the items.
 */
package com.jalrarix.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;

public class PublishMenuBottomMoreAdapter extends NormalRecyclerAdapter<String, PublishMenuBottomMoreAdapter.TopicViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    public PublishMenuBottomMoreAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindData(PublishMenuBottomMoreAdapter.TopicViewHolder holder, int position) {
        String string = getItem(position);
        holder.tv_item.setText(string);
        // The divider is hidden only on the last row. For example, with three items, positions 0
        // and 1 show it and position 2 does not. Setting visibility in both branches keeps a
        // recycled last row from hiding the divider at another position.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PublishMenuBottomMoreAdapter.TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated against the parent for layout params but not attached, since
        // RecyclerView attaches them itself.
        View view = inflater.inflate(R.layout.layout_publish_menu_item, parent, false);
        return new TopicViewHolder(view);
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item;
        private View divider;

        private TopicViewHolder(View v) {
            super(v);
            tv_item = (TextView) v.findViewById(R.id.tv_item);
            divider = v.findViewById(R.id.divider);
        }
    }
}
