/*
 * Binds apartment listings on the rent home feed from two shapes: a RentHomeApartment of any house
 * type except 100, or a RentHomeRecommend of house type 2, whose getGongyu() supplies the
 * apartment. convert turns both into one RentHomeApartment and fills image, title, an optional
 * quality label, a layout line, district and street, subway distance, price and distance. A tap
 * starts AznHouseDetailActivity with four integer ids in a Bundle. If the four-argument
 * constructor supplied a non-empty objId, the tap also sends an analytics click.
 */
package com.jalrarix.rent.item;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.mazn.AznHouseDetailActivity;
import com.jalrarix.newhouse.model.RentHomeApartment;
import com.jalrarix.newhouse.model.RentHomeRecommend;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.rent.R;

public class RentHomeApartmentItem implements ItemViewDelegate {

    /**
     * pageId, objId and eventObj are only forwarded to AnalyticsAgent.onCustomClick. The
     * no-argument constructor leaves them null, and TextUtils.isEmpty(null) is true, so in that
     * case no click event is sent.
     */
    private String pageId;
    private String objId;
    private String eventObj;
    /**
     * This one flag applies to every row bound by this instance: true shows the quality label on
     * all rows, false hides it on all.
     */
    private boolean showLabel;


    public RentHomeApartmentItem() {
    }

    public RentHomeApartmentItem(String pageId, String objId, String eventObj, boolean showLabel) {
        this.pageId = pageId;
        this.objId = objId;
        this.eventObj = eventObj;
        this.showLabel = showLabel;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rent_home_strict;
    }

    @Override
    public boolean isForViewType(Object o, int i) {
        // These conditions must match convert. convert re-tests the recommendation's type but not
        // the apartment's type 100.
        if (o instanceof RentHomeApartment && ((RentHomeApartment) o).getHouseType() != 100) {
            return true;
        } else if (o instanceof RentHomeRecommend && ((RentHomeRecommend) o).getHouseType() == 2) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        final RentHomeApartment mResult;
        if (item instanceof RentHomeApartment) {
            mResult = (RentHomeApartment) item;
        } else if (item instanceof RentHomeRecommend) {
            RentHomeRecommend homeRecommend = (RentHomeRecommend) item;
            // This repeats the isForViewType check. A recommendation of another type returns early
            // and leaves the row as it was, rather than binding wrong data.
            if (homeRecommend.getHouseType() != 2) {
                return;
            }
            mResult = homeRecommend.getGongyu();
        } else {
            return;
        }
        ((HouseDraweeView) holder.getView(R.id.iv_house_image)).setImageUrl(mResult.getList_images());
        holder.setText(R.id.tv_title, mResult.getHouse_title());
        TextView tv_label = holder.getView(R.id.tv_label);
        if (showLabel) {
            tv_label.setVisibility(View.VISIBLE);
            tv_label.setText("品质");
            tv_label.setBackgroundResource(R.drawable.shape_rent_home_quality_bg);
        } else {
            tv_label.setVisibility(View.GONE);
        }
        // Produces text of the form "2室1厅·<area>㎡·<orientation>", with the area passed through
        // StringUtils.subZeroAndDot.
        holder.setText(R.id.tv_info, mResult.getRoom() + "室" + mResult.getHall() + "厅·" + StringUtils.subZeroAndDot(mResult.getAcreage()) + "㎡·" + mResult.getOrientation_ch());
        holder.setText(R.id.tv_area, mResult.getXdistrict_name() + " " + mResult.getXstreet_name());


        TextView tv_location = holder.getView(R.id.tv_location);
        if (!TextUtils.isEmpty(mResult.getDistance_subway())) {
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(mResult.getDistance_subway());
        } else {
            tv_location.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_house_price, StringUtils.subZeroAndDot(mResult.getR_rent())).setText(R.id.tv_house_price_unit, mResult.getRent_intro());
        if (!TextUtils.isEmpty(mResult.getDistance())) {
            holder.setVisible(R.id.tv_distance, true).setText(R.id.tv_distance, mResult.getDistance());
        } else {
            holder.setVisible(R.id.tv_distance, false);
        }

        holder.getConvertView().setOnClickListener(v -> {

            Intent intent = new Intent(holder.getContext(), AznHouseDetailActivity.class);
            Bundle bundle = new Bundle();
            // The ids are parsed only when the row is tapped. An id string that is not an integer
            // therefore throws NumberFormatException at click time, not during binding.
            bundle.putInt("house_id", Integer.parseInt(mResult.getH_id()));
            bundle.putInt("room_id", Integer.parseInt(mResult.getR_id()));
            bundle.putInt("l_id", Integer.parseInt(mResult.getL_id()));
            bundle.putInt("house_comefrom", Integer.parseInt(mResult.getHouse_comefrom()));
            intent.putExtras(bundle);
            holder.getContext().startActivity(intent);
            // The analytics event is reported after the activity is started, and only when objId
            // is non-empty.
            if (!TextUtils.isEmpty(objId)) {
                AnalyticsAgent.onCustomClick(pageId, objId, eventObj);
            }
        });
    }
}
