/*
 * Lists house types in a RecyclerView, one row each with name, rooms remaining, a
 * room/hall/area/orientation summary, a rent price or range, a current-type marker and an image.
 * The constructor reads the rent configuration once from AppProfile. Each bind uses that
 * configuration's orientation list to turn the row's orientation id into text. Tapping a row that
 * is not the current type opens AznHouseDetailActivity with the row's l_id and a house_comefrom of
 * 1; tapping the current type does nothing.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.mazn.AznHouseDetailActivity;
import com.jalrarix.taofang.net.model.azn.HouseDetailModel;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;

import java.util.List;

public class HouseTypePopAdapter extends RecyclerView.Adapter {
    Context context;
    List<HouseDetailModel.HouseTypeList> datas;
    /**
     * Holds the row most recently bound; every onBindViewHolder call overwrites it, so it reflects
     * the last bound position only.
     */
    HouseDetailModel.HouseTypeList data;
    /**
     * Read once in the constructor and dereferenced on every bind without a null check, so it must
     * be non-null by then.
     */
    private RentAllConfigBean myCollectionConfigBean;

    public HouseTypePopAdapter(Context context, List<HouseDetailModel.HouseTypeList> datas) {
        this.context = context;
        this.datas = datas;

        myCollectionConfigBean = AppProfile.instance(context.getApplicationContext()).getRentConfigBean();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself while the
        // parent still supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pop_house_type, parent, false);
        return new HouseTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position1) {
        data = datas.get(position1);
        HouseTypeHolder houseHolder = (HouseTypeHolder) holder;

        houseHolder.title_tv.setText(data.getL_name());
        houseHolder.count_tv.setText("(剩余" + data.getTotal() + "间)");

        // Builds text such as "2室1厅 89m² " from room 2, hall 1 and area 89, then appends
        // orientation text when available.
        StringBuffer buffer = new StringBuffer();
        buffer.append(data.getL_room() + "室" + data.getL_hall() + "厅 ");
        if (!TextUtils.isEmpty(data.getL_acreage())) {
            buffer.append(data.getL_acreage() + "m² ");
        }
        if (myCollectionConfigBean.getRenovation() != null &&
                myCollectionConfigBean.getOrientation() != null &&
                myCollectionConfigBean.getOrientation().size() > 0 && !TextUtils.isEmpty(data.getL_orientation_id())) {
            // The orientation id is used directly as a list index, e.g. id "2" picks the third
            // entry. A non-numeric id throws NumberFormatException, and an id past the end throws
            // IndexOutOfBoundsException.
            buffer.append(myCollectionConfigBean.getOrientation().get(Integer.parseInt(data.getL_orientation_id())));
        }
        houseHolder.info_tv.setText(buffer);
        // When both rents are set and differ, a range such as "2000-3500" is shown. When only the
        // high rent is set, it is shown alone. Otherwise (equal values, low only, or both empty)
        // the low value is shown, which may be empty.
        if (!TextUtils.isEmpty(data.getL_rent_low()) && !TextUtils.isEmpty(data.getL_rent_high()) && !data.getL_rent_low().equals(data.getL_rent_high())) {
            houseHolder.price_tv.setText(data.getL_rent_low() + "-" + data.getL_rent_high());
        } else if (TextUtils.isEmpty(data.getL_rent_low()) && !TextUtils.isEmpty(data.getL_rent_high())) {
            houseHolder.price_tv.setText(data.getL_rent_high());
        } else {
            houseHolder.price_tv.setText(data.getL_rent_low());
        }
        // Both branches set visibility because a recycled holder may still carry the previous
        // row's marker.
        if (data.is_current()) {//是否为当前户型
            houseHolder.cur_tv.setVisibility(View.VISIBLE);
        } else {
            houseHolder.cur_tv.setVisibility(View.GONE);
        }

        // Without an image URL the image is cleared, so a recycled holder does not keep
        // showing another row's picture.
        if (!TextUtils.isEmpty(data.getL_list_images())) {
            // Auto-play starts animated images as soon as Fresco has loaded them.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(data.getL_list_images()))
                    .setAutoPlayAnimations(true)
                    .build();
            houseHolder.img.setController(controller);
        } else {
            houseHolder.img.setImageURI((Uri) null);
        }

        //处理分割线
        if (position1 == datas.size() - 1) {
            // Only the last row drops its divider, e.g. position 3 of 4; every other row turns it
            // back on since holders are reused.
            houseHolder.line.setVisibility(View.GONE);

        } else {
            houseHolder.line.setVisibility(View.VISIBLE);
        }

        // The lambda captures the position from this bind and rereads datas at that index when
        // clicked.
        houseHolder.layout_houseinfo1.setOnClickListener(v -> {
            if (datas.get(position1) == null) return;
            if (!datas.get(position1).is_current()) {//如果不是当前户型，打开新activity
                Intent intent = new Intent(context, AznHouseDetailActivity.class);
                Bundle bundle = new Bundle();
                // l_id must parse as an int; a non-numeric id throws NumberFormatException at
                // click time.
                bundle.putInt("l_id", Integer.parseInt(datas.get(position1).getL_id()));
                bundle.putInt("house_comefrom", 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind is requested.
        return datas != null ? datas.size() : 0;
    }

    /**
     * Looks up each row's views once per inflated item so binds avoid repeated findViewById calls.
     */
    class HouseTypeHolder extends RecyclerView.ViewHolder {
        TextView title_tv, count_tv, cur_tv, info_tv, price_tv;
        View line;
        SimpleDraweeView img;
        RelativeLayout layout_houseinfo1;

        public HouseTypeHolder(@NonNull View itemView) {
            super(itemView);
            title_tv = (TextView) itemView.findViewById(R.id.tv_title);
            count_tv = (TextView) itemView.findViewById(R.id.tv_count);
            cur_tv = (TextView) itemView.findViewById(R.id.cur_house);
            info_tv = (TextView) itemView.findViewById(R.id.tv_info);
            price_tv = (TextView) itemView.findViewById(R.id.tv_price);
            line = (View) itemView.findViewById(R.id.divider_line);
            img = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
            layout_houseinfo1 = (RelativeLayout) itemView.findViewById(R.id.layout_houseinfo1);
        }
    }
}
