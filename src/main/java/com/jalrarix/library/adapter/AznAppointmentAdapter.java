/*
 * Shows a list of viewing appointments in a RecyclerView, one inflated row per
 * MyAppointmentListResponse. The constructor reads a RentAllConfigBean from ACache once, and each
 * bind uses it to turn the time-slot and orientation codes into display text. Binding fills the
 * time, price, cover image, room summary, address and status label. Two click paths leave the
 * adapter: the cancel button calls fragment.cancelAppointment with the appointment id, and a tap
 * on the row opens AznHouseDetailActivity. The state value given at construction decides whether
 * pending rows offer the cancel button.
 */
package com.jalrarix.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;
import com.jalrarix.library.ui.fragment.AznAppointmentFragment;
import com.jalrarix.library.ui.mazn.AznHouseDetailActivity;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.taofang.net.model.azn.MyAppointmentListResponse;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;

import java.util.ArrayList;

public class AznAppointmentAdapter extends RecyclerView.Adapter<AznAppointmentAdapter.MyAppointmentViewHolder> {
    Context context;
    ArrayList<MyAppointmentListResponse> beans;
    RentAllConfigBean configBean;
    AznAppointmentFragment fragment;
    /**
     * Only compared with 2 during binding: when it is 2, pending rows get no cancel button; any
     * other value shows it.
     */
    int state;
    public AznAppointmentAdapter(Context context, ArrayList<MyAppointmentListResponse> beans,
                                 AznAppointmentFragment fragment, int state) {
        this.context = context;
        this.beans = beans;
        this.fragment = fragment;
        this.state = state;
        // Read once, here, under App.AznConstant.Azn_Conf_Key, and then dereferenced without a
        // null check on every bind, so the cached config has to be present before rows are bound.
        configBean = (RentAllConfigBean) ACache.get(context).getAsObject(App.AznConstant.Azn_Conf_Key);
    }

    @Override
    public MyAppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_myappointment, parent, false);
        return new MyAppointmentViewHolder(itemView);
    }

    /**
     * The time slot is not stored as text: getPlan_look_time() is passed to
     * getLook_house_time().get(...), and the label that comes back is appended after the planned
     * date.
     */
    @Override
    public void onBindViewHolder(MyAppointmentViewHolder holder, int position) {
        //设置预约时间
        holder.tv_myappointment_starttime.setText("预约时间：" + beans.get(position).getPlan_look_date() + " " +
                configBean.getLook_house_time().get(beans.get(position).getPlan_look_time()));
        // The string "0" marks an appointment whose actual time has not been confirmed yet; any
        // other value is shown as it is.
        if (beans.get(position).getSure_look_time().equals("0")) {
            holder.tv_myappointment_endtime.setText("实际时间：暂未确认");
        } else {
            holder.tv_myappointment_endtime.setText("实际时间：" + beans.get(position).getSure_look_time());
        }
        holder.tv_myappointment_title.setText(beans.get(position).getHouse_title());

        ImageRequest imageRequest;
        // 设置图片的宽高
        if (beans.get(position).getLease_mode() == 1) {
            imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(beans.get(position).getList_images()))
                    .setResizeOptions(new ResizeOptions(Utils.dp2px(context, 200),
                            Utils.dp2px(context, 200)))
                    .build();
            holder.tv_myappointment_money.setText(beans.get(position).getRent());
        } else {
            imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(beans.get(position).getR_list_images()))
                    .setResizeOptions(new ResizeOptions(Utils.dp2px(context, 200),
                            Utils.dp2px(context, 200)))
                    .build();
            holder.tv_myappointment_money.setText(beans.get(position).getR_rent());
        }

        // A new controller is set on each bind, so a recycled holder drops the previous row's
        // image request.
        AbstractDraweeController controllerLogo = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .build();
        holder.iv_myappointment_cover.setController(controllerLogo);
        // The area always comes from r_acreage, whatever the lease mode. Example: room 2, hall 1
        // and r_acreage 80 give "2室1厅 | 80㎡ | " followed by the orientation label found through
        // getOrientation_id().
        holder.tv_myappointment_desp.setText(beans.get(position).getRoom() + "室" + beans.get(position).getHall() + "厅" + " | " +
                beans.get(position).getR_acreage() + "㎡" + " | " + configBean.getOrientation().get(beans.get(position).getOrientation_id()));
        // With no xiaoqu info the address view is cleared, so a recycled holder does not keep
        // the previous row's address.
        if (beans.get(position).getXiaoqu_info() != null) {
            // Example: district "A" with street "B" gives "A_B". A district with an empty street
            // leaves a trailing "A_", and a street alone gives just "B".
            StringBuffer address = new StringBuffer("");
            String xdistrict_name = beans.get(position).getXiaoqu_info().getXdistrict_name();
            String xstreet_name = beans.get(position).getXiaoqu_info().getXstreet_name();
            if (!TextUtils.isEmpty(xdistrict_name)) {
                address.append(xdistrict_name);
                address.append("_");
            }
            if (!TextUtils.isEmpty(xstreet_name)) {
                address.append(xstreet_name);
            }
            holder.tv_myappointment_address.setText(address.toString());
        } else {
            holder.tv_myappointment_address.setText("");
        }

        //设置取消预约按钮，取消预约状态 （待确认status=0, 预约成功status=1, 预约失败status=2 已取消status=3 ）
        //设置区分待确认的按钮可点，其他的隐藏
        if (beans.get(position).getStatus() == 0) {
            // Of the four statuses, only 0 (pending) can show the cancel button. A status outside
            // 0–3 matches no branch, so the recycled holder keeps whatever label and button
            // visibility it showed before.
            holder.tv_myappointment_state.setText("待确认");
            if (state == 2) {
                //state 为 2 时不显示按钮
                holder.tv_myappointment_delete.setVisibility(View.GONE);
            } else {
                holder.tv_myappointment_delete.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind. The id is turned into a string by
                // concatenating it with "" before it is passed to the fragment.
                holder.tv_myappointment_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.cancelAppointment(beans.get(position).getId() + "");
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

        //跳转房源详情
        holder.layout_myappointment.setOnClickListener(v -> {
            // The detail screen gets the house id, room id and source as int extras named
            // house_id, room_id and house_comefrom.
            Intent intent = new Intent(context, AznHouseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("house_id", beans.get(position).getH_id());
            bundle.putInt("room_id", beans.get(position).getR_id());
            bundle.putInt("house_comefrom", beans.get(position).getHouse_comefrom());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so onBindViewHolder can reach them
     * without calling findViewById again.
     */
    public class MyAppointmentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_myappointment_starttime, tv_myappointment_endtime, tv_myappointment_state, tv_myappointment_money,
                tv_myappointment_title, tv_myappointment_desp, tv_myappointment_address, tv_myappointment_delete;
        LinearLayout layout_myappointment, layout_myappointment_time, layout_myappointment_money;
        SimpleDraweeView iv_myappointment_cover;

        public MyAppointmentViewHolder(View itemView) {
            super(itemView);
            tv_myappointment_starttime = itemView.findViewById(R.id.tv_myappointment_starttime);
            tv_myappointment_endtime = itemView.findViewById(R.id.tv_myappointment_endtime);
            layout_myappointment_time = itemView.findViewById(R.id.layout_myappointment_time);
            tv_myappointment_state = itemView.findViewById(R.id.tv_myappointment_state);
            iv_myappointment_cover = itemView.findViewById(R.id.iv_myappointment_cover);
            tv_myappointment_money = itemView.findViewById(R.id.tv_myappointment_money);
            layout_myappointment_money = itemView.findViewById(R.id.layout_myappointment_money);
            tv_myappointment_title = itemView.findViewById(R.id.tv_myappointment_title);
            tv_myappointment_desp = itemView.findViewById(R.id.tv_myappointment_desp);
            tv_myappointment_address = itemView.findViewById(R.id.tv_myappointment_address);
            tv_myappointment_delete = itemView.findViewById(R.id.tv_myappointment_delete);
            layout_myappointment = itemView.findViewById(R.id.layout_myappointment);
        }
    }
}
