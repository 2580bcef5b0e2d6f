/*
 * Binds a RentHouse to a rental list card, or to an advert card when its id is empty. Entries are
 * filtered by isForViewType as in NewRentHouseItem. This card adds a tag beside the rent type, the
 * area, video and live badges, fitment text, a short-rent chip and an allowance image. convert
 * resets each optional view on every bind so recycled holders don't keep stale state. Clicks open
 * office, second-hand or apartment detail screens, or the advert target.
 */
package com.jalrarix.library.ui.adapter.item;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CollectionUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.type.RentMyLiveStatus;
import com.jalrarix.library.ui.mazn.AznHouseDetailActivity;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.model.RentHouse;

import java.util.List;

public class RentHouseItem implements ItemViewDelegate {

    /**
     * Filter mode from the constructor. 0 accepts every infotype; any other value rejects infotype
     * 3.
     */
    private int mType;

    public RentHouseItem() {
    }

    public RentHouseItem(int type) {
        mType = type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rent_house;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if (item instanceof RentHouse) {
            RentHouse rentHouse = (RentHouse) item;
            // Entries with houseType 3 or a non-zero ad flag are never claimed. After that, mType
            // 0 accepts all remaining entries, and other modes reject infotype 3.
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
        // An empty id means an advert slot. The house and ad groups are toggled opposite to each
        // other.
        if (!TextUtils.isEmpty(rentHouse.id)) {
            groupHouse.setVisibility(View.VISIBLE);
            groupAd.setVisibility(View.GONE);
            ((HouseDraweeView) holder.getView(R.id.m_img))
                .setImageUrl(rentHouse.pic);

            holder.setText(R.id.m_title, rentHouse.renttype + " | " + rentHouse.title);
            String tsw=rentHouse.getTsw();
            TextView m_tsw = ((TextView) holder.getView(R.id.m_tsw));
            // New layout params are built on each bind, anchoring m_tsw to m_tag's bottom and
            // right edge. The 6 dp left gap is added only when there is text, so an empty tag
            // leaves no gap.
            ConstraintLayout.LayoutParams tswParams=new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
            tswParams.bottomToBottom=R.id.m_tag;
            tswParams.leftToRight=R.id.m_tag;
            if (TextUtils.isEmpty(tsw)){
                tswParams.leftMargin=0;
            }else {
                tswParams.leftMargin= ScreenUtil.dip2px(m_tsw.getContext(),6);
            }
            m_tsw.setLayoutParams(tswParams);
            m_tsw.setText(tsw);
            // A missing build area shows as "0㎡".
            String area = "0";
            if (!TextUtils.isEmpty(rentHouse.buildarea)) {
                area = rentHouse.buildarea;
            }
            // Area is hidden only for infotype 3 with office_type 2 and rent_office_type 1; every
            // other combination shows it.
            if (rentHouse.infotype == 3 && rentHouse.office_type == 2 && rentHouse.rent_office_type == 1) {
                holder.setVisible(R.id.m_area, false);
            } else {
                holder.setText(R.id.m_area, area + "㎡").setVisible(R.id.m_area, true);
            }
            holder.setVisible(R.id.iv_video_label,!TextUtils.isEmpty(rentHouse.video));
            // The live icon is hidden first. Only LIVING and RECORDED show it, each with its own
            // drawable; other statuses leave it hidden.
            holder.setVisible(R.id.iv_live_label,false);
            RentMyLiveStatus zbLiveStatus = RentMyLiveStatus.getStatus(rentHouse.zb_status);
            switch (zbLiveStatus){
                case LIVING:
                    holder.setVisible(R.id.iv_live_label,true);
                    ((HouseDraweeView) holder.getView(R.id.iv_live_label)).setImageResource(R.drawable.icon_dynamic_rent_detail_living);
                    break;
                case RECORDED:
                    holder.setVisible(R.id.iv_live_label,true);
                    ((HouseDraweeView) holder.getView(R.id.iv_live_label)).setImageResource(R.drawable.icon_rent_list_live_huifang);
                    break;
            }
            // m_id_live is shown for four statuses (LIVING, RECORDED, VALID, OVER) and stays
            // hidden for any other.
            holder.setVisible(R.id.m_id_live, false);
            switch (zbLiveStatus) {
                case LIVING:
                case RECORDED:
                case VALID:
                case OVER:
                    holder.setVisible(R.id.m_id_live, true);
                    break;
            }
            holder.setText(R.id.m_address, rentHouse.district + " " + rentHouse.streetname);
            holder.setText(R.id.m_tag, rentHouse.renttype);
            // This later call sets the title text that remains displayed.
            holder.setText(R.id.m_title, rentHouse.title);
            holder.setText(R.id.m_price, rentHouse.price);
            holder.setText(R.id.m_fitment, rentHouse.fitment);

            holder.setVisible(R.id.id_strict, false);
            // For source "1", the 严选 label takes precedence over 急租, and id_strict stays hidden.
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

            List<String> special_icons = rentHouse.special_icons;
            // Only the first special icon text is shown. A null or empty list hides the chip.
            if (CollectionUtils.isEmpty(special_icons)) {
                holder.setVisible(R.id.tv_short_rent, false);
            } else {
                holder.setVisible(R.id.tv_short_rent, true);
                holder.setText(R.id.tv_short_rent, special_icons.get(0));
            }
            TextView tvAllowance = ((TextView) holder.getView(R.id.tv_allowance));
            // The allowance badge is 101 dp wide, with its height at a 47.5:8 ratio, pinned to the
            // top of the image. For example, if dip2px returns 303, the height is (int)(303 * 8 /
            // 47.5) = 51.
            if (TextUtils.equals(rentHouse.show_label, "1")) {
                int width = ScreenUtil.dip2px(tvAllowance.getContext(), 101);
                ConstraintLayout.LayoutParams allowanceParams=new ConstraintLayout.LayoutParams(width, (int) (width * 8 / 47.5));
                allowanceParams.startToStart=R.id.m_img;
                allowanceParams.endToEnd=R.id.m_img;
                allowanceParams.topToTop=R.id.m_img;
                tvAllowance.setLayoutParams(allowanceParams);
                tvAllowance.setVisibility(View.VISIBLE);
            } else {
                tvAllowance.setVisibility(View.GONE);
            }
            holder.getConvertView().setOnClickListener(v -> {
                // house_cate 1 opens the office detail route only when infotype is 3 and
                // showNewRent() is true; otherwise it opens SecondRentDetailActivity with the
                // string id.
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
                    // h_id and id must be decimal integer strings; parseInt throws
                    // NumberFormatException on anything else when the card is tapped.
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
                // An advert with a URL routes there. Without one, a click is logged and the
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
