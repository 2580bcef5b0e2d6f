/*
 * Lists the rooms of a house, each row showing the room name, its area with "m²" appended and its
 * monthly rent. A status button on each row compares the room with the one currently shown in
 * houseDetailModel: that room is marked as current, rooms with rental status "1" get a button that
 * logs analytics and opens HouseDetailActivity for that room, and all others are shown as
 * occupied. houseDetailModel also supplies the house id and source that travel in the launch
 * bundle.
 */
package com.jalrarix.azn_tf.ui.houseDetail.adapter;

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
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.ui.houseDetail.HouseDetailActivity;
import com.jalrarix.azn_tf.ui.houseDetail.model.HouseDetailModel;

import java.util.List;

public class HouseRoomAdapter extends RecyclerView.Adapter {
    Context context;
    List<HouseDetailModel.RoomInfoEntity> beans;
    /**
     * The detail of the room on screen; it supplies the room id that each row is compared with,
     * plus the house id and source that are forwarded when another room is opened.
     */
    HouseDetailModel houseDetailModel;

    public HouseRoomAdapter(Context context, List<HouseDetailModel.RoomInfoEntity> beans, HouseDetailModel houseDetailModel) {
        this.context = context;
        this.beans = beans;
        this.houseDetailModel = houseDetailModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_house_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
         // Name, area and rent are each set only when non-empty, and the units are appended to the
         // raw strings.
         if (!TextUtils.isEmpty(beans.get(position).getR_name())){
            ((MessageViewHolder)holder).house_room_name.setText(beans.get(position).getR_name());
         }
         if (!TextUtils.isEmpty(beans.get(position).getR_acreage())){

             ((MessageViewHolder)holder).house_room_range.setText(beans.get(position).getR_acreage()+"m²");
         }
         if (!TextUtils.isEmpty(beans.get(position).getR_rent())){

             ((MessageViewHolder)holder).house_room_price.setText(beans.get(position).getR_rent()+"元/月");
         }
         // The status button is updated only when the rental status is present.
         if (!TextUtils.isEmpty(beans.get(position).getR_rental_status())){

             //房源状态
             ((MessageViewHolder)holder).house_room_type.setOnClickListener(null);
             // The current-room test comes first, so the current room shows as current even when
             // its status is "1"; getRid must not be null here.
             if (beans.get(position).getRid().equals(houseDetailModel.getR_id())){
                 ((MessageViewHolder)holder).house_room_type.setText("当前房源");
                 ((MessageViewHolder)holder).house_room_type.setBackgroundResource(R.drawable.shape_background_corner_gray);
             }else if (beans.get(position).getR_rental_status().equals("1")){
                 ((MessageViewHolder)holder).house_room_type.setText("查看房源");
                 ((MessageViewHolder)holder).house_room_type.setBackgroundResource(R.drawable.shape_background_corner_orange);
                 ((MessageViewHolder)holder).house_room_type.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         //点击查看其他房间统计
                         AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.mazn.AznHouseDetailActivity", "zgy_qtfj", null);


                         Intent intent = new Intent(context, HouseDetailActivity.class);
                         Bundle bundle = new Bundle();
                         // House id, room id and source are parsed with Integer.parseInt, so each
                         // must be a numeric string; they travel as int extras under these keys.
                         bundle.putInt("house_id", Integer.parseInt(houseDetailModel.getH_id()));
                         bundle.putInt("room_id", Integer.parseInt(beans.get(position).getRid()));
                         bundle.putInt("house_comefrom", Integer.parseInt(houseDetailModel.getHouse_comefrom()));
                         intent.putExtras(bundle);
                         // Opens a new detail screen for the tapped room through the adapter's
                         // Context.
                         context.startActivity(intent);
                     }
                 });
             }else {
                 ((MessageViewHolder)holder).house_room_type.setText("已入住");
                 ((MessageViewHolder)holder).house_room_type.setBackgroundResource(R.drawable.shape_background_corner_gray);
             }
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
            house_room_name = (TextView)itemView.findViewById(R.id.house_room_name);
            house_room_range = (TextView)itemView.findViewById(R.id.house_room_range);
            house_room_price = (TextView)itemView.findViewById(R.id.house_room_price);
            house_room_type = (TextView)itemView.findViewById(R.id.house_room_type);
        }
    }

}
