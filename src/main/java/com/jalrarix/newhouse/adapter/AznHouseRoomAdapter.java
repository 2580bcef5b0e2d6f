/*
 * Binds a house's room entries to RecyclerView rows, showing each room's name, area, monthly rent
 * and a status label. The label compares each room with the room held in the shared
 * HouseDetailModel. The room being viewed is marked current. A room with rental status "1" gets an
 * orange label whose click logs an analytics event and opens AznHouseDetailActivity for that room.
 * Any other status is shown gray with no click action.
 */
package com.jalrarix.newhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.ui.houseDetail.model.HouseDetailModel;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.mazn.AznHouseDetailActivity;

import java.util.List;

public class AznHouseRoomAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Row data, held by reference; the click listener reads it again when clicked, using the
     * position it was bound with.
     */
    List<HouseDetailModel.RoomInfoEntity> beans;
    /**
     * Supplies the current room id to compare each row against, and the house id and source passed
     * to the detail screen.
     */
    HouseDetailModel houseDetailModel;

    public AznHouseRoomAdapter(Context context, List<HouseDetailModel.RoomInfoEntity> model, HouseDetailModel houseDetailModel) {
        this.context = context;
        this.beans = model;
        this.houseDetailModel = houseDetailModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_house_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Copied into a final local so the anonymous listener can capture it; the room is looked
        // up in beans at click time, not at bind time.
        final int positionNew = position;
        if (!TextUtils.isEmpty(beans.get(position).getR_name()))
            ((MessageViewHolder) holder).house_room_name.setText(beans.get(position).getR_name());
        if (!TextUtils.isEmpty(beans.get(position).getR_acreage()))
            ((MessageViewHolder) holder).house_room_range.setText(beans.get(position).getR_acreage() + 'm' + '\u00B2');
        if (!TextUtils.isEmpty(beans.get(position).getR_rent()))
            ((MessageViewHolder) holder).house_room_price.setText(beans.get(position).getR_rent() + "元/月");
        // The whole label block runs only when rental status is non-empty, and the current-room
        // test comes first, so the room already being viewed is marked current whatever its
        // status.
        if (!TextUtils.isEmpty(beans.get(position).getR_rental_status()))
            if (beans.get(position).getRid().equals(houseDetailModel.getR_id())) {
                ((MessageViewHolder) holder).house_room_type.setText("当前房源");
                ((MessageViewHolder) holder).house_room_type.setOnClickListener(null);
                ((MessageViewHolder) holder).house_room_type.setBackgroundResource(R.drawable.shape_background_corner_gray);
            } else if (beans.get(position).getR_rental_status().equals("1")) {
                ((MessageViewHolder) holder).house_room_type.setText("查看房源");
                ((MessageViewHolder) holder).house_room_type.setBackgroundResource(R.drawable.shape_background_corner_orange);
                ((MessageViewHolder) holder).house_room_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.mazn.AznHouseDetailActivity", "zgy_qtfj", null);
                        Intent intent = new Intent(context, AznHouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Integer.parseInt throws NumberFormatException when the house id, room id
                        // or source string is not a plain integer, so the click then fails before
                        // the activity starts.
                        bundle.putInt("house_id", Integer.parseInt(houseDetailModel.getH_id()));
                        bundle.putInt("room_id", Integer.parseInt(beans.get(positionNew).getRid()));
                        bundle.putInt("house_comefrom", Integer.parseInt(houseDetailModel.getHouse_comefrom()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else {
                ((MessageViewHolder) holder).house_room_type.setText("已入住");
                ((MessageViewHolder) holder).house_room_type.setOnClickListener(null);
                ((MessageViewHolder) holder).house_room_type.setBackgroundResource(R.drawable.shape_background_corner_gray);
            }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView house_room_name;
        TextView house_room_range;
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
