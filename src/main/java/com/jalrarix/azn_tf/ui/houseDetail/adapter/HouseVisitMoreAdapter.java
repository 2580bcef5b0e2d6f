/*
 * Does the same binding as HouseVisitAdapter but uses the adapter_house_visit_more layout and its
 * "_more" view ids. Each row shows the relative time since the visit with "前" appended, the
 * visitor's phone with its middle digits masked, and a phrase for visit types 1 to 4.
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

public class HouseVisitMoreAdapter extends RecyclerView.Adapter {
    Context context;
    List<HouseDetailModel.VisitListEntity> beans;

    public HouseVisitMoreAdapter(Context context, List<HouseDetailModel.VisitListEntity> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseVisitViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_house_visit_more, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The int becomes non-empty decimal text, so the time is always formatted.
        if (!TextUtils.isEmpty(""+beans.get(position).getUpdate_time()+"")){

            String updatetime = getTimeFormat(beans.get(position).getUpdate_time());
            ((HouseVisitViewHolder)holder).house_visit_time_more.setText(updatetime+"前");
        }
        if (!TextUtils.isEmpty(beans.get(position).getPassport_phone())){

            // The phone string must be at least 11 characters long. Characters 3 to 6 are replaced
            // by ****, so "abcdefghijk" shows as "abc****hijk".
            String phone = beans.get(position).getPassport_phone().substring(0,3)+"****"+beans.get(position).getPassport_phone().substring(7,11);

            ((HouseVisitViewHolder)holder).house_visit_phone_more.setText(phone);
        }
        if (!TextUtils.isEmpty(""+beans.get(position).getVisit_type())){

            // Visit types other than 1 to 4 leave this text from the previous bind.
            if (beans.get(position).getVisit_type() == 1){
                ((HouseVisitViewHolder)holder).house_room_follow_more.setText("收藏了本套房源");
            }else if (beans.get(position).getVisit_type() == 2){
                ((HouseVisitViewHolder)holder).house_room_follow_more.setText("预约了本套房源");
            }else if (beans.get(position).getVisit_type() == 3){
                ((HouseVisitViewHolder)holder).house_room_follow_more.setText("分享了本套房源");
            }else if (beans.get(position).getVisit_type() == 4){
                ((HouseVisitViewHolder)holder).house_room_follow_more.setText("联系了本套房源");
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class HouseVisitViewHolder extends RecyclerView.ViewHolder {
        TextView house_visit_time_more;
        TextView house_visit_phone_more;
        TextView house_room_follow_more;

        public HouseVisitViewHolder(View itemView) {
            super(itemView);
            house_visit_time_more = (TextView)itemView.findViewById(R.id.house_visit_time_more);
            house_visit_phone_more = (TextView)itemView.findViewById(R.id.house_visit_phone_more);
            house_room_follow_more = (TextView)itemView.findViewById(R.id.house_room_follow_more);
        }
    }

    /**
     * Converts a minute count into one coarse unit using integer division. For example, 3000
     * minutes is 2 days, giving "2天", and 45 minutes gives "45分钟".
     */
    private String getTimeFormat(int count){

        String result = "";
        if (count/(60*24) >= 365){

            // 525600 is the number of minutes in 365 days.
            result = (count/(60*24*365))+"年";
        }else  if (count/(60*24) >= 30 && count/(60*24) <= 365){

            // Months are counted as 30-day blocks of 43200 minutes, so 40 days gives "1月".
            result = (count/(60*24*30))+"月";
        }else  if (count/(60*24) >= 1 && count/(60*24) <= 30){

            result = (count/(60*24))+"天";
        }else  if (count/(60) >= 1 && count/(60) <24){

            // The added "< 24" bound is already implied, because any count of 1440 or more is
            // handled by the day branches above. The hours shown therefore run from 1 to 23.
            result = (count/60)+"小时";
        }else if (1<=count && count < 60 ){

            result = count+"分钟";
        }else {
            // Zero or negative counts fall through to the fixed text "1分钟".
            result = "1分钟";
        }
        return result;
    }
}
