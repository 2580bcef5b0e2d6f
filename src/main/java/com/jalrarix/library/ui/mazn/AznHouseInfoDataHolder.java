/*
 * Adapts a HouseInfoModel to a list row: onCreateViewHolder builds an AznHouseInfoBar with a fixed
 * id, and onBindViewHolder finds the bar by that id and passes it the model.
 */
package com.jalrarix.library.ui.mazn;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerViewHolder;
import com.jalrarix.taofang.net.model.azn.HouseInfoModel;

public class AznHouseInfoDataHolder extends RecyclerDataHolder<HouseInfoModel> {

    public AznHouseInfoDataHolder(HouseInfoModel data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            Context context, ViewGroup parent, int viewType) {
        AznHouseInfoBar bar = new AznHouseInfoBar(parent.getContext());
        // This id is what onBindViewHolder searches for, so both methods must use the same one.
        bar.setId(R.id.bar_layout_house_info);
        return new RecyclerViewHolder(bar);
    }

    @Override
    public void onBindViewHolder(
            Context context,
            int position,
            RecyclerView.ViewHolder holder,
            HouseInfoModel data) {
        // The lookup relies on the id given in onCreateViewHolder.
        AznHouseInfoBar bar = holder.itemView.findViewById(R.id.bar_layout_house_info);
        bar.setData(data);
    }
}
