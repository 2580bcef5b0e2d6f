/*
 * Binds appointment records into list rows showing planned and confirmed viewing times, cover
 * image, rent, room layout, address and status. The record list is shared with
 * MyAppointmentFragment. The fragment fills and mutates it, then calls notifyDataSetChanged, while
 * this adapter only reads it. Time-slot and orientation labels come from a RentAllConfigBean read
 * once from the ACache entry "config.json". A pending row's cancel button calls the fragment's
 * cancelAppointment with the record id, and tapping a row opens HouseDetailActivity for that
 * house.
 */
package com.jalrarix.azn_tf.ui.appointment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.model.MyAppointmentListResponse;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.ui.appointment.fragment.MyAppointmentFragment;
import com.jalrarix.azn_tf.ui.houseDetail.HouseDetailActivity;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;

import java.util.ArrayList;

/**
 * 我的预约
 */

public class MyAppointmentAdapter extends RecyclerView.Adapter<MyAppointmentAdapter.MyAppointmentViewHolder> {
    Context context;
    /**
     * This is the same list instance the fragment clears and appends to. Its size drives
     * getItemCount, so it has to be non-null for the adapter's lifetime.
     */
    ArrayList<MyAppointmentListResponse> beans;
    MyAppointmentFragment fragment;
    /**
     * This is the fragment's "type" argument parsed to int. The value 2 hides the cancel button on
     * pending appointments, and any other value shows it.
     */
    int state;
    RentAllConfigBean configBean;

    public MyAppointmentAdapter(Context context, ArrayList<MyAppointmentListResponse> beans, MyAppointmentFragment fragment, int state) {
        this.context = context;
        this.beans = beans;
        this.fragment = fragment;
        this.state = state;
        // The config is looked up once at construction rather than per row. onBindViewHolder
        // dereferences it for every row, so "config.json" has to be in the cache before the
        // adapter is built.
        configBean = ((RentAllConfigBean) ACache.get(context).getAsObject("config.json"));
    }

    @Override
    public MyAppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_myappointment, parent, false);
        return new MyAppointmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyAppointmentViewHolder holder, final int position) {
        // The record's plan_look_time is the lookup key into the configured look_house_time table,
        // so the text is the plan date, a space, then that slot's label.
        holder.tv_myappointment_starttime.setText("预约时间：" + beans.get(position).getPlan_look_date() + " " + configBean.getLook_house_time().get(beans.get(position).getPlan_look_time()));
        // The string "0" marks an actual viewing time that is not yet confirmed. Any other value
        // is shown verbatim after the label.
        if (beans.get(position).getSure_look_time().equals("0")) {
            holder.tv_myappointment_endtime.setText("实际时间：暂未确认");
        } else {
            holder.tv_myappointment_endtime.setText("实际时间：" + beans.get(position).getSure_look_time());
        }
        holder.tv_myappointment_title.setText(beans.get(position).getHouse_title());

        ImageRequest imageRequest;
        // Lease mode 1 takes the cover and rent from list_images and rent. Every other value uses
        // the r_list_images and r_rent fields.
        if (beans.get(position).getLease_mode() == 1) {
            // The image is decoded at about 200dp square instead of full size, which keeps
            // thumbnail memory small.
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(beans.get(position).getList_images())).setResizeOptions(new ResizeOptions(Utils.dp2px(context, 200.0F), Utils.dp2px(context, 200.0F))).build();
            holder.tv_myappointment_money.setText(beans.get(position).getRent());
        } else { //整租合租不同的封面
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(beans.get(position).getR_list_images())).setResizeOptions(new ResizeOptions(Utils.dp2px(context, 200.0F), Utils.dp2px(context, 200.0F))).build();
            holder.tv_myappointment_money.setText(beans.get(position).getR_rent());
        }
        // A fresh controller is set on every bind, which replaces any request a recycled view
        // still carried from an earlier row.
        DraweeController draweeController= Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .build();
        holder.iv_myappointment_cover.setController(draweeController);

        // For example, room 2, hall 1 and acreage 89 give "2室1厅 | 89㎡ | " followed by the
        // orientation label looked up by orientation_id.
        holder.tv_myappointment_desp.setText(beans.get(position).getRoom() + "室" + beans.get(position).getHall() + "厅 | " + beans.get(position).getR_acreage() + "㎡ | " + configBean.getOrientation().get(beans.get(position).getOrientation_id()));
        // When xiaoqu_info is null the address view is cleared, so a recycled holder does not
        // keep the previous row's address.
        if (beans.get(position).getXiaoqu_info() != null) {
            // The address is built as district plus "_" plus street. Both present gives "A_B",
            // district only gives "A_", street only gives "B", and neither gives empty text.
            StringBuffer showText = new StringBuffer("");
            String dName = beans.get(position).getXiaoqu_info().getXdistrict_name();
            String sName = beans.get(position).getXiaoqu_info().getXstreet_name();

            if (!TextUtils.isEmpty(dName)) {
                showText.append(dName).append("_");
            }
            if (!TextUtils.isEmpty(sName)) {
                showText.append(sName);
            }
            holder.tv_myappointment_address.setText(showText.toString());
        } else {
            holder.tv_myappointment_address.setText("");
        }
        // Statuses 0 to 3 mean pending, succeeded, failed and cancelled. Each of these branches
        // sets both the state text and the button visibility, so a recycled holder does not keep
        // the previous row's button.
        if (beans.get(position).getStatus() == 0) {
            holder.tv_myappointment_state.setText("待确认");
            if (state == 2) {
                holder.tv_myappointment_delete.setVisibility(View.GONE);
            } else {
                holder.tv_myappointment_delete.setVisibility(View.VISIBLE);
                // The click handler captures the bind-time position and reads the id from beans
                // when clicked. After the fragment sets a record to status 3 and notifies, the row
                // re-binds with the button gone.
                holder.tv_myappointment_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.cancelAppointment("" + beans.get(position).getId());
                    }
                });
            }
        } else if (beans.get(position).getStatus() == 1) {
            holder.tv_myappointment_state.setText("预约成功");
            holder.tv_myappointment_delete.setVisibility(View.GONE);
        } else if (beans.get(position).getStatus() == 2) {
            holder.tv_myappointment_state.setText("预约失败");
            holder.tv_myappointment_delete.setVisibility(View.GONE);
        } else if (beans.get(position).getStatus() == 3) {
            holder.tv_myappointment_state.setText("已取消");
            holder.tv_myappointment_delete.setVisibility(View.GONE);
        }

        // The house, room and origin values are passed under the keys house_id, room_id and
        // house_comefrom.
        holder.layout_myappointment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, HouseDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("house_id", beans.get(position).getH_id());
                bundle.putInt("room_id", beans.get(position).getR_id());
                bundle.putInt("house_comefrom", beans.get(position).getHouse_comefrom());
                mIntent.putExtras(bundle);
                context.startActivity(mIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Every row view is looked up once when the holder is created, so binding a row does no view
     * searches.
     */
    public class MyAppointmentViewHolder extends RecyclerView.ViewHolder {

        TextView tv_myappointment_starttime;
        TextView tv_myappointment_endtime;
        LinearLayout layout_myappointment_time;
        TextView tv_myappointment_state;
        SimpleDraweeView iv_myappointment_cover;
        TextView tv_myappointment_money;
        LinearLayout layout_myappointment_money;
        TextView tv_myappointment_title;
        TextView tv_myappointment_desp;
        TextView tv_myappointment_address;
        TextView tv_myappointment_delete;
        LinearLayout layout_myappointment;

        public MyAppointmentViewHolder(View itemView) {
            super(itemView);
            tv_myappointment_starttime = (TextView) itemView.findViewById(R.id.tv_myappointment_starttime);
            tv_myappointment_endtime = (TextView) itemView.findViewById(R.id.tv_myappointment_endtime);
            layout_myappointment_time = (LinearLayout) itemView.findViewById(R.id.layout_myappointment_time);
            tv_myappointment_state = (TextView) itemView.findViewById(R.id.tv_myappointment_state);
            iv_myappointment_cover = (SimpleDraweeView) itemView.findViewById(R.id.iv_myappointment_cover);
            tv_myappointment_money = (TextView) itemView.findViewById(R.id.tv_myappointment_money);
            layout_myappointment_money = (LinearLayout) itemView.findViewById(R.id.layout_myappointment_money);
            tv_myappointment_title = (TextView) itemView.findViewById(R.id.tv_myappointment_title);
            tv_myappointment_desp = (TextView) itemView.findViewById(R.id.tv_myappointment_desp);
            tv_myappointment_address = (TextView) itemView.findViewById(R.id.tv_myappointment_address);
            tv_myappointment_delete = (TextView) itemView.findViewById(R.id.tv_myappointment_delete);
            layout_myappointment = (LinearLayout) itemView.findViewById(R.id.layout_myappointment);
        }
    }


}
