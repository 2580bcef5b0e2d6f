/*
 * Shows a list of name and value pairs from SecondSellDetail items. Each row inflates
 * item_secondsell_detail, and onBindData fills the row's two text views from the item that getItem
 * returns for the bound position.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.taofang.net.model.SecondSellDetail;

public class SecondSellDetailAdapter extends NormalRecyclerAdapter<SecondSellDetail, SecondSellDetailAdapter.SecondSellViewHolder> {


    public SecondSellDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(SecondSellViewHolder holder, int position) {
        // Rows are bound with no click handling; only the two text fields are set.
        final SecondSellDetail secondSellDetail = getItem(position);
        holder.name.setText(secondSellDetail.getName());
        holder.name_value.setText(secondSellDetail.getNameValue());
    }

    @Override
    public SecondSellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_secondsell_detail, parent, false);
        SecondSellViewHolder vh = new SecondSellViewHolder(view);
        return vh;
    }

    class SecondSellViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView name_value;

        SecondSellViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            name_value = (TextView) itemView.findViewById(R.id.name_value);
        }
    }
}
