/*
 * Binds one rental listing card in a multi-type RecyclerView list. It accepts either a rent record
 * directly or a recommendation wrapper that carries one. isForViewType decides which items reach
 * this delegate. convert fills the image, title, ad flag, one corner label, the room and area
 * text, the subway and distance lines and the price, then sets a click that opens the detail
 * screen with the listing id. The two label flags and three tracking strings are fixed at
 * construction and shared by every row bound through the same instance.
 */
package com.jalrarix.rent.item;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.model.RentHomeRecommend;
import com.jalrarix.newhouse.model.RentHomeRent;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.rent.R;

/**
 * 好房严选、急租ItemView
 */
public class RentHomeStrictItem implements ItemViewDelegate {

    private boolean showStrictLabel;
    private boolean showDayRentalLabel;
    private String pageId;
    private String objId;
    private String eventObj;

    /**
     * With this constructor both label flags stay false, so the label view is always hidden, and
     * objId stays null, so clicks never send a tracking event.
     */
    public RentHomeStrictItem() {

    }

    /**
     * pageId、objId、eventObj传空不统计埋点
     */
    public RentHomeStrictItem(String pageId, String objId, String eventObj, boolean showStrictLabel, boolean showDayRentalLabel) {
        this.pageId = pageId;
        this.objId = objId;
        this.eventObj = eventObj;
        this.showStrictLabel = showStrictLabel;
        this.showDayRentalLabel = showDayRentalLabel;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rent_home_strict;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Rent records pass unless their house type is 100, while recommendation wrappers pass
        // only with house type 1, so other wrappers fall to another delegate.
        if (item instanceof RentHomeRent) {
            return ((RentHomeRent) item).getHouseType() != 100;
        } else if (item instanceof RentHomeRecommend) {
            return (((RentHomeRecommend) item).getHouseType() == 1);
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        RentHomeRent rentHomeRent;
        if (item instanceof RentHomeRent) {
            rentHomeRent = ((RentHomeRent) item);
        } else if (item instanceof RentHomeRecommend) {
            // Repeats the type-1 check from isForViewType, so a wrapper of another type leaves the
            // row untouched instead of reading its rent record.
            if (((RentHomeRecommend) item).getHouseType() != 1) {
                return;
            }
            rentHomeRent = ((RentHomeRecommend) item).getZufang();
        } else {
            return;
        }
        HouseDraweeView ivHouseImage = ((HouseDraweeView) holder.getView(R.id.iv_house_image));
        ivHouseImage.setImageUrl(rentHomeRent.getPic1());
        holder.setText(R.id.tv_title, rentHomeRent.getAddress())
                .setVisible(R.id.tv_ad, rentHomeRent.getIsad() == 1);
        TextView tvLabel = holder.getView(R.id.tv_label);
        // Remembers whether the strict label was applied, so the urgent check below does not hide
        // it again.
        boolean isStrictExist = false;
        if (showStrictLabel && "1".equals(rentHomeRent.getInfofrom()) && "1".equals(rentHomeRent.getIs_money_house())) {
            isStrictExist = true;
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText("严选");
            tvLabel.setBackgroundResource(R.drawable.shape_rent_home_strict_bg);
        } else {
            tvLabel.setVisibility(View.GONE);
        }
        //急租标签会覆盖严选标签，两者都不满足时隐藏
        if (showDayRentalLabel && rentHomeRent.getIstag() == 1) {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText("急租");
            tvLabel.setBackgroundResource(R.drawable.bg_red_right_bottom_radius_4);
        } else if (!isStrictExist) {
            tvLabel.setVisibility(View.GONE);
        }
        // With room 2 and rentroom 1 this starts "2室1·", then adds the formatted area, "㎡·" and
        // the fitment text; the area line joins district and street with a space.
        holder.setText(R.id.tv_info, rentHomeRent.getRoom() + "室" + rentHomeRent.getRentroom()
                + "·" + StringUtils.subZeroAndDot(rentHomeRent.getBuildarea()) + "㎡·"
                + rentHomeRent.getFitment())
                .setText(R.id.tv_area, rentHomeRent.getDistrict() + " " + rentHomeRent.getStreetname());
        TextView tvLocation = holder.getView(R.id.tv_location);
        // Both branches set visibility because a recycled row would otherwise keep the previous
        // listing's subway or distance text.
        if (!TextUtils.isEmpty(rentHomeRent.getSubway_distance_near())) {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(rentHomeRent.getSubway_distance_near());
        } else {
            tvLocation.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rentHomeRent.getDistance())) {
            holder.setVisible(R.id.tv_distance, true)
                    .setText(R.id.tv_distance, rentHomeRent.getDistance());
        } else {
            holder.setVisible(R.id.tv_distance, false);
        }
        holder.setText(R.id.tv_house_price, StringUtils.subZeroAndDot(rentHomeRent.getPrice()))
                .setText(R.id.tv_house_price_unit, rentHomeRent.getPriceunit_ch());
        // The listener captures this row's record, so a click opens the detail screen with the id
        // from the latest convert call. Tracking runs after the activity starts and only when
        // objId is non-empty.
        holder.getConvertView().setOnClickListener(v -> {
            Intent intent = new Intent(holder.getContext(), SecondRentDetailActivity.class);
            intent.putExtra("id", rentHomeRent.getId());
            holder.getContext().startActivity(intent);
            if (!TextUtils.isEmpty(objId)) {
                AnalyticsAgent.onCustomClick(pageId, objId, eventObj);
            }
        });
    }

}
