/*
 * Shows one HouseInfoModel per list row by wrapping a HouseInfoBar that is built in code, not
 * inflated from a layout, and then passing the model to the bar on each bind.
 */
package com.jalrarix.azn_tf.ui.houseList.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.model.HouseInfoModel;
import com.jalrarix.azn_tf.ui.houseList.bar.HouseInfoBar;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerViewHolder;

public class HouseInfoDataHolder extends RecyclerDataHolder<HouseInfoModel> {
    public HouseInfoDataHolder(HouseInfoModel data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int position) {
        HouseInfoBar bar = new HouseInfoBar(parent.getContext());
        // This id is how onBindViewHolder finds the bar again, because findViewById on itemView
        // matches the bar itself.
        bar.setId(R.id.bar_layout_house_info);
        return new RecyclerViewHolder(bar);
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder vHolder, HouseInfoModel
            data) {
        // The cast assumes this row was created by onCreateViewHolder above.
        HouseInfoBar bar = (HouseInfoBar) vHolder.itemView.findViewById(R.id.bar_layout_house_info);
        bar.setData(data);
    }
}
