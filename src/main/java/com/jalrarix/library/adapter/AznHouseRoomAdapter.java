/*
 * Lists the other rooms of a house, one row per room entity, showing name, area in square metres
 * and monthly rent. Each row's status button is set by comparing the room with the room in the
 * house detail model. The current room is marked as such, and a room whose rental status is "1"
 * becomes a link that logs a click event and opens the detail screen for that room. Any other room
 * is shown as occupied.
 */
package com.jalrarix.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.R;
import com.jalrarix.library.ui.mazn.AznHouseDetailActivity;
import com.jalrarix.taofang.net.model.azn.HouseDetailModel;

import java.util.List;

/**
 * 相关房间
 */
public class AznHouseRoomAdapter extends RecyclerView.Adapter {
    Context context;
    List<HouseDetailModel.RoomInfoEntity> beans;
    /**
     * Supplies the current room id, plus the house id and source passed on when another room is
     * opened.
     */
    HouseDetailModel houseDetailModel;
    public AznHouseRoomAdapter(Context context, List<HouseDetailModel.RoomInfoEntity> beans, HouseDetailModel houseDetailModel) {
        this.context = context;
        this.beans = beans;
        this.houseDetailModel = houseDetailModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with the parent for layout params but not attached; RecyclerView attaches the
        // row.
        return new MessageViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_house_room, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!TextUtils.isEmpty(beans.get(position).getR_name())) {
            ((MessageViewHolder) holder).house_room_name.setText(beans.get(position).getR_name());

        }
        // Area gets a square-metre suffix, so "25" becomes "25m²"; rent likewise becomes "1500元/月"
        // for "1500".
        if (!TextUtils.isEmpty(beans.get(position).getR_acreage())) {
            ((MessageViewHolder) holder).house_room_range.setText(beans.get(position).getR_acreage()
           + "m\u00B2");

        }
        if (!TextUtils.isEmpty(beans.get(position).getR_rent())) {
            ((MessageViewHolder) holder).house_room_price.setText(beans.get(position).getR_rent()+"元/月");
        }
        // The whole button setup is skipped when the rental status is empty, leaving the button as
        // it was. Otherwise the listener is cleared first, so a recycled row that was a link stops
        // opening a room once it shows current or occupied.
        if (!TextUtils.isEmpty(beans.get(position).getR_rental_status())) {
            ((MessageViewHolder) holder).house_room_type.setOnClickListener(null);
            // The current-room check comes before the status check, so the room being viewed is
            // never a link whatever its status; getRid must be non-null here.
            if(beans.get(position).getRid().equals(houseDetailModel.getR_id())){
                ((MessageViewHolder) holder).house_room_type.setText("当前房源");
                ((MessageViewHolder) holder).house_room_type.setBackgroundResource(R.drawable.shape_background_corner_gray);
            }
            else if(beans.get(position).getR_rental_status().equals("1")){
                ((MessageViewHolder) holder).house_room_type.setText("查看房源");
                ((MessageViewHolder) holder).house_room_type.setBackgroundResource(R.drawable.shape_background_corner_orange);
                ((MessageViewHolder) holder).house_room_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_qtfj", null);
                        Intent intent = new Intent(context, AznHouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The ids and the source are strings in the models and are parsed only at
                        // click time; a non-numeric value throws NumberFormatException from the
                        // click.
                        bundle.putInt("house_id", Integer.parseInt(houseDetailModel.getH_id()));
                        bundle.putInt("room_id", Integer.parseInt(beans.get(position).getRid()));
                        bundle.putInt("house_comefrom", Integer.parseInt(houseDetailModel.getHouse_comefrom()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
            else {
                ((MessageViewHolder) holder).house_room_type.setText("已入住");
                ((MessageViewHolder) holder).house_room_type.setBackgroundResource(R.drawable.shape_background_corner_gray);
            }


        }
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Caches the four row views by id when the row is inflated.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView house_room_name;
        TextView  house_room_range;
        TextView house_room_price;
        TextView house_room_type;

        public MessageViewHolder(View itemView) {
            super(itemView);

            house_room_name = itemView.findViewById(R.id.house_room_name);
            house_room_range = itemView.findViewById(R.id.house_room_range);
            house_room_price = itemView.findViewById(R.id.house_room_price);
            house_room_type = itemView.findViewById(R.id.house_room_type);
        }
    }



}
