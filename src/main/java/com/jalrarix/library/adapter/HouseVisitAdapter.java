/*
 * Binds house visit records to rows of the adapter_house_visit layout. Each row shows how long ago
 * the visit was, a partly masked phone number and a label for the kind of visit. onBindViewHolder
 * reads the record at the position and formats its update time through getTimeFormat, which treats
 * the value as a count of minutes. The list is kept by reference, so a caller that changes it must
 * notify the adapter itself.
 */
package com.jalrarix.library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.azn_tf.R;
import com.jalrarix.taofang.net.model.azn.HouseDetailModel;

import java.util.List;

public class HouseVisitAdapter extends RecyclerView.Adapter {

    Context context;
    List<HouseDetailModel.VisitListEntity> beans;

    public HouseVisitAdapter(Context context, List<HouseDetailModel.VisitListEntity> list) {
        this.context = context;
        this.beans = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseVisitViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_house_visit, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Concatenating with "" makes the number a non-empty string such as "0". The check
        // therefore always passes and the time text is always set.
        if (!TextUtils.isEmpty("" + beans.get(position).getUpdate_time())) {
            String s = getTimeFormat(beans.get(position).getUpdate_time());
            ((HouseVisitViewHolder) holder).house_visit_time.setText(s + "前");
        }

        // Only 11-character values are masked. The first three and last four characters stay and
        // the middle four become asterisks, so "12345678901" shows as "123****8901". Anything else
        // shows a fixed placeholder label.
        if (!TextUtils.isEmpty(beans.get(position).getPassport_phone()) && beans.get(position).getPassport_phone().length() == 11) {
            ((HouseVisitViewHolder) holder).house_visit_phone.setText(beans.get(position).getPassport_phone().substring(0, 3) + "****"
                    + beans.get(position).getPassport_phone().substring(7, 11));
        } else {
            ((HouseVisitViewHolder) holder).house_visit_phone.setText("淘房用户");
        }

        // The same "" concatenation makes this check always pass.
        if (!TextUtils.isEmpty("" + beans.get(position).getVisit_type())) {
            // Types 1 to 4 map to favorited, booked, shared and contacted labels. Any other value
            // leaves the label as it was last bound.
            if (beans.get(position).getVisit_type() == 1) {
                ((HouseVisitViewHolder) holder).house_room_follow.setText("收藏了本套房源");
            } else if (beans.get(position).getVisit_type() == 2) {
                ((HouseVisitViewHolder) holder).house_room_follow.setText("预约了本套房源");
            } else if (beans.get(position).getVisit_type() == 3) {
                ((HouseVisitViewHolder) holder).house_room_follow.setText("分享了本套房源");
            } else if (beans.get(position).getVisit_type() == 4) {
                ((HouseVisitViewHolder) holder).house_room_follow.setText("联系了本套房源");
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Integer division on a minute count picks the largest whole unit: 525600 per year, 43200 per
     * 30-day month, 1440 per day, 60 per hour. For 3000, 3000/1440 = 2 gives "2天"; for 90, 90/60 =
     * 1 gives "1小时". For 524000, 363 days selects the month branch, and 524000/43200 gives "12月".
     * Values below 1, negatives included, keep the "1分钟" default.
     */
    private String getTimeFormat(int interval) {
        String result = "1分钟";
        if (interval / 1440 >= 365) {
            result = interval / 525600 + "年";
        } else if (interval / 1440 < 365 && interval / 1440 >= 30) {
            result = interval / 43200 + "月";
        } else if (interval / 1440 < 30 && interval / 1440 >= 1) {
            result = interval / 1440 + "天";
        } else if (interval / 60 >= 1) {
            result = interval / 60 + "小时";
        } else if (1 <= interval && interval < 60) {
            result = interval + "分钟";
        }
        return result;
    }

    /**
     * Caches the three text views so binding does no view lookups.
     */
    public class HouseVisitViewHolder extends RecyclerView.ViewHolder {
        TextView house_visit_time;
        TextView house_visit_phone;
        TextView house_room_follow;

        public HouseVisitViewHolder(View itemView) {
            super(itemView);
            house_visit_time = itemView.findViewById(R.id.house_visit_time);
            house_visit_phone = itemView.findViewById(R.id.house_visit_phone);
            house_room_follow = itemView.findViewById(R.id.house_room_follow);
        }
    }
}
