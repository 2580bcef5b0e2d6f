/*
 * Binds house visit records to rows of the adapter_house_visit_more layout, with its own view ids.
 * Each row shows elapsed time since the visit, a masked phone number and a visit-type label.
 * onBindViewHolder reads the record at the position; getTimeFormat converts the update time, taken
 * as minutes, into a single whole unit followed by "前". The record list is held by reference, so
 * changes to it need an adapter notification from the caller.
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
        // "" plus a number is never empty, so the time text is set for every row.
        if (!TextUtils.isEmpty(""+beans.get(position).getUpdate_time())) {
            String s = getTimeFormat(beans.get(position).getUpdate_time());
            ((HouseVisitViewHolder) holder).house_visit_time_more.setText(s + "前");
        }
        // Eleven-character values keep their first three and last four characters around "****";
        // for example, "12345678901" becomes "123****8901". Other lengths, or empty values, show a
        // fixed placeholder label.
        if (!TextUtils.isEmpty(beans.get(position).getPassport_phone()) && beans.get(position).getPassport_phone().length() == 11) {
            ((HouseVisitViewHolder) holder).house_visit_phone_more.setText(beans.get(position).getPassport_phone().substring(0, 3)+"****"
                    +beans.get(position).getPassport_phone().substring(7, 11));
        } else {
            ((HouseVisitViewHolder) holder).house_visit_phone_more.setText("淘房用户");
        }

        // Always true for the same reason as the time check above.
        if (!TextUtils.isEmpty(""+beans.get(position).getVisit_type())) {
            // Only types 1 to 4 set a label: favorited, booked, shared or contacted. Other values
            // keep the text from the holder's previous binding.
            if (beans.get(position).getVisit_type() == 1) {
                ((HouseVisitViewHolder) holder).house_room_follow_more.setText("收藏了本套房源");
            } else if (beans.get(position).getVisit_type() == 2) {
                ((HouseVisitViewHolder) holder).house_room_follow_more.setText("预约了本套房源");
            } else if (beans.get(position).getVisit_type() == 3) {
                ((HouseVisitViewHolder) holder).house_room_follow_more.setText("分享了本套房源");
            } else if (beans.get(position).getVisit_type() == 4) {
                ((HouseVisitViewHolder) holder).house_room_follow_more.setText("联系了本套房源");
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Tries years (525600 minutes), 30-day months (43200), days (1440), hours (60) and minutes in
     * that order, each by integer division. For example, 50000 minutes is 34 days, so the month
     * branch gives 50000/43200 = 1, "1月". Zero or negative values keep "1分钟".
     */
    private String getTimeFormat(int interval) {
        String result = "1分钟";
        if (interval / 1440 >= 365) {
            result = interval / 525600 + "年";
        } else if (interval / 1440 < 365 && interval / 1440 >= 30) {
            result = interval / 43200 + "月";
        } else if (interval / 1440 < 30 && interval / 1440 >= 1) {
            result = interval / 1440 + "天";
        } else if (interval / 60 >= 1 && interval / 60 < 24) {
            result = interval / 60 + "小时";
        } else if (1 <= interval && interval < 60) {
            result = interval + "分钟";
        }
        return result;
    }
    /**
     * Holds the three text views looked up once per inflated row.
     */
    public class HouseVisitViewHolder extends RecyclerView.ViewHolder {
        TextView house_visit_time_more;
        TextView house_visit_phone_more;
        TextView house_room_follow_more;

        public HouseVisitViewHolder(View itemView) {
            super(itemView);
            house_visit_time_more = itemView.findViewById(R.id.house_visit_time_more);
            house_visit_phone_more = itemView.findViewById(R.id.house_visit_phone_more);
            house_room_follow_more = itemView.findViewById(R.id.house_room_follow_more);
        }
    }
}
