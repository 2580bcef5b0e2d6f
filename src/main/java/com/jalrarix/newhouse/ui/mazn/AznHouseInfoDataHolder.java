/*
 * Plugs AznHouseInfoBar into the RecyclerDataHolder list: onCreateViewHolder builds a fresh bar as
 * the holder's item view, and onBindViewHolder passes the holder's HouseInfoModel into that bar.
 */
package com.jalrarix.newhouse.ui.mazn;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalrarix.azn_tf.model.HouseInfoModel;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerViewHolder;
import com.jalrarix.newhouse.R;

public class AznHouseInfoDataHolder extends RecyclerDataHolder<HouseInfoModel> {
    public AznHouseInfoDataHolder(HouseInfoModel data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int position) {
        AznHouseInfoBar bar = new AznHouseInfoBar(parent.getContext());
        // The fixed id lets onBindViewHolder find the bar again. findViewById on the item view
        // returns the bar itself, since it is the view carrying that id.
        bar.setId(R.id.bar_layout_house_info);
        return new RecyclerViewHolder(bar);
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder vHolder, HouseInfoModel data) {
        AznHouseInfoBar bar = (AznHouseInfoBar) vHolder.itemView.findViewById(R.id.bar_layout_house_info);
        bar.setData(data);
    }
}
