/*
 * Shows recent visitor actions on a house: how long ago each happened, a masked phone number and a
 * phrase chosen by visit type. getTimeFormat turns the elapsed time into one coarse unit, and "前"
 * is appended to that text.
 */
package com.jalrarix.azn_tf.ui.houseDetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.ui.houseDetail.model.HouseDetailModel;

import java.util.List;

public class HouseVisitAdapter extends RecyclerView.Adapter {
    Context context;
    List<HouseDetailModel.VisitListEntity> beans;

    public HouseVisitAdapter(Context context, List<HouseDetailModel.VisitListEntity> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseVisitViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_house_visit, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Concatenating an int with empty strings gives its decimal text, which is never empty, so
        // this check passes for every row.
        if (!TextUtils.isEmpty(""+beans.get(position).getUpdate_time()+"")){

            // getTimeFormat treats update_time as a count of minutes.
            String updatetime = getTimeFormat(beans.get(position).getUpdate_time());
            ((HouseVisitViewHolder)holder).house_visit_time.setText(updatetime+"前");
        }
        if (!TextUtils.isEmpty(beans.get(position).getPassport_phone())){

            // Keeps characters 0 to 2 and 7 to 10 and puts **** between them, so the phone string
            // needs at least 11 characters: "abcdefghijk" becomes "abc****hijk".
            String phone = beans.get(position).getPassport_phone().substring(0,3)+"****"+beans.get(position).getPassport_phone().substring(7,11);

            ((HouseVisitViewHolder)holder).house_visit_phone.setText(phone);
        }
        if (!TextUtils.isEmpty(""+beans.get(position).getVisit_type())){

            // Types 1 to 4 map to favourited, booked, shared and contacted; any other type leaves
            // the text from the previous bind.
            if (beans.get(position).getVisit_type() == 1){
                ((HouseVisitViewHolder)holder).house_room_follow.setText("收藏了本套房源");
            }else if (beans.get(position).getVisit_type() == 2){
                ((HouseVisitViewHolder)holder).house_room_follow.setText("预约了本套房源");
            }else if (beans.get(position).getVisit_type() == 3){
                ((HouseVisitViewHolder)holder).house_room_follow.setText("分享了本套房源");
            }else if (beans.get(position).getVisit_type() == 4){
                ((HouseVisitViewHolder)holder).house_room_follow.setText("联系了本套房源");
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class HouseVisitViewHolder extends RecyclerView.ViewHolder {
        TextView house_visit_time;
        TextView house_visit_phone;
        TextView house_room_follow;

        public HouseVisitViewHolder(View itemView) {
            super(itemView);
            house_visit_time = (TextView)itemView.findViewById(R.id.house_visit_time);
            house_visit_phone = (TextView)itemView.findViewById(R.id.house_visit_phone);
            house_room_follow = (TextView)itemView.findViewById(R.id.house_room_follow);
        }
    }

    /**
     * Uses integer division on minutes. 90 gives 0 days and 1 hour, so "1小时". 2000 gives 1 day, so
     * "1天". 50000 gives 34 days, so 50000/43200 = 1 and the result is "1月". 600000 gives 416 days,
     * so the result is "1年". Exactly 365 days goes to years and exactly 30 days goes to months,
     * because the earlier branch wins.
     */
    private String getTimeFormat(int count){

        String result = "";
        if (count/(60*24) >= 365){

            result = (count/(60*24*365))+"年";
        }else  if (count/(60*24) >= 30 && count/(60*24) <= 365){

            result = (count/(60*24*30))+"月";
        }else  if (count/(60*24) >= 1 && count/(60*24) <= 30){

            result = (count/(60*24))+"天";
        }else  if (count/(60) >= 1){

            // Reached only with fewer than 1440 minutes, so the result is between 1 and 23 hours.
            result = (count/60)+"小时";
        }else if (1<=count && count < 60 ){

            result = count+"分钟";
        }else {
            // Zero or negative minutes are shown as "1分钟".
            result = "1分钟";
        }
        return result;
    }
}
