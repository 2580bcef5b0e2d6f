/*
 * Binds a RentHouse to a rental card, or to an advert card when the house id is empty.
 * isForViewType drops type-3 and ad entries, and in non-zero mode also drops infotype 3. For real
 * houses, convert fills the image, text, source-dependent labels and badges, then sets a click
 * that opens an office, second-hand or apartment detail screen. For advert rows, it shows the
 * advert image and routes to its URL or a roommate list.
 */
package com.jalrarix.library.ui.adapter.item;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.mazn.AznHouseDetailActivity;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.model.RentHouse;

public class NewRentHouseItem implements ItemViewDelegate {

    /**
     * Filter mode set through the constructor. 0, the default, accepts every infotype; any other
     * value excludes infotype 3.
     */
    private int mType;

    public NewRentHouseItem() {
    }

    public NewRentHouseItem(int type) {
        mType = type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rent_house_new;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if (item instanceof RentHouse) {
            RentHouse rentHouse = (RentHouse) item;
            // Example: houseType 3 is always rejected. With mType 1, an entry with infotype 3 is
            // rejected, while with mType 0 it is accepted.
            if (rentHouse.houseType == 3 || rentHouse.getIsAd() != 0) {
                return false;
            }
            return mType == 0 || rentHouse.infotype != 3;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        ConstraintLayout groupHouse = (ConstraintLayout) holder.getView(R.id.cl_group_house);
        ConstraintLayout groupAd = (ConstraintLayout) holder.getView(R.id.cl_group_ad);
        RentHouse rentHouse = (RentHouse) o;
        // An empty id marks the entry as an advert slot, handled in the else branch. Both groups
        // are toggled so a recycled holder shows only one.
        if (!TextUtils.isEmpty(rentHouse.id)) {
            groupHouse.setVisibility(View.VISIBLE);
            groupAd.setVisibility(View.GONE);
            ((HouseDraweeView) holder.getView(R.id.m_img))
                .setImageUrl(rentHouse.pic);
            // The tag line concatenates the area, district-street and block name directly. For
            // example, "80㎡  A-B  C".
            holder.setText(R.id.m_tag, rentHouse.buildarea + "㎡  " + rentHouse.district + "-" + rentHouse.streetname + "  " + rentHouse.blockshowname);
            holder.setText(R.id.m_title, rentHouse.title);
            holder.setText(R.id.m_price, rentHouse.price);
            holder.setText(R.id.m_address, rentHouse.railway_distance_near);
            holder.setVisible(R.id.m_address, !TextUtils.isEmpty(rentHouse.railway_distance_near));

            boolean serverReal;
            holder.setVisible(R.id.id_strict, false);
            // For source "1", the 严选 label wins over 急租, and id_strict stays hidden.
            if ("1".equals(rentHouse.infofrom)) {
                if (rentHouse.is_money_house == 1) {
                    holder.setVisible(R.id.m_label, true);
                    holder.setText(R.id.m_label, "严选");
                    holder.setBackgroundRes(R.id.m_label, R.drawable.bg_35c56f_right_bottom_radius_4);
                } else {
                    if (rentHouse.urgent_status == 1) {
                        holder.setVisible(R.id.m_label, true);
                        holder.setText(R.id.m_label, "急租");
                        holder.setBackgroundRes(R.id.m_label, R.drawable.bg_red_right_bottom_radius_4);
                    } else {
                        holder.setVisible(R.id.m_label, false);
                    }
                }

                holder.setVisible(R.id.id_strict, false);

            } else if ("5".equals(rentHouse.infofrom)) {
                if (rentHouse.urgent_status == 1) {
                    holder.setVisible(R.id.m_label, true);
                    holder.setText(R.id.m_label, "急租");
                    holder.setBackgroundRes(R.id.m_label, R.drawable.bg_red_right_bottom_radius_4);
                } else {
                    holder.setVisible(R.id.m_label, false);
                }
                if (rentHouse.rent_real_status == 1) {
                    holder.setVisible(R.id.id_strict, true);
                }
            } else {
                // Any other source hides both the label and id_strict.
                holder.setVisible(R.id.m_label, false).setVisible(R.id.id_strict, false);
            }
            holder.setVisible(R.id.m_push_tag, rentHouse.isad == 1);
            holder.setVisible(R.id.m_id_verify, rentHouse.is_certification == 1);
            // The deposit tag follows owner_real == 1.
            serverReal = rentHouse.owner_real == 1;
            holder.setVisible(R.id.m_deposit_tag, serverReal);

            holder.getConvertView().setOnClickListener(v -> {
                // The event is logged under a fixed shop-list activity name, whichever screen
                // hosts the list.
                AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-zsp-lb", null);
                // house_cate 1 goes to an office detail route only when infotype is 3 and
                // FunctionConf.showNewRent() is true; otherwise it opens SecondRentDetailActivity
                // with the string id.
                if (1 == rentHouse.house_cate) {
                    if (3 == rentHouse.infotype && FunctionConf.showNewRent()) {
                    ARouter.getInstance().build("/rent/officeDetail").withString("houseId", rentHouse.id).navigation();
                    } else {
                        Intent intent = new Intent(v.getContext(), SecondRentDetailActivity.class);
                        intent.putExtra("id", rentHouse.id);
                        v.getContext().startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(v.getContext(), AznHouseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Other categories open AznHouseDetailActivity with integer extras. h_id and
                    // id must parse as decimal integers, or parseInt throws NumberFormatException
                    // when the card is tapped.
                    bundle.putInt("house_id", Integer.parseInt(rentHouse.h_id));
                    bundle.putInt("room_id", Integer.parseInt(rentHouse.id));
                    bundle.putInt("l_id", rentHouse.l_id);
                    bundle.putInt("house_comefrom", 1);
                    intent.putExtras(bundle);
                    v.getContext().startActivity(intent);
                }

            });
        } else {
            groupHouse.setVisibility(View.GONE);
            groupAd.setVisibility(View.VISIBLE);
            ((HouseDraweeView) holder.getView(R.id.m_ad))
                .setImageUrl(rentHouse.advertImg);

            holder.getConvertView().setOnClickListener(v -> {
                // A non-empty advertUrl is routed directly. Otherwise a click is logged and the
                // roommate list route opens.
                if (!TextUtils.isEmpty(rentHouse.advertUrl)) {
                    RouteUtils.routeTo(holder.getContext(), rentHouse.advertUrl, true);
                } else {
                    AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.list.RentListActivity", "zflby-zsygg", null);
                    ARouter.getInstance().build("/rent/lookRoommateList").navigation();
                }
            });
        }
    }
}
