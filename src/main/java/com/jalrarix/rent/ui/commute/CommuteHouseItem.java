/*
 * Binds one commute search result row for a recycler list adapter, covering rent listings (house
 * type 1) and apartments (house type 2). convert() picks the branch from the house type. Each
 * branch fills the shared row layout and hides labels that the other kind may have left on a
 * recycled view. It also wires two taps: the row opens that kind's detail screen, and the route
 * button opens the commute route screen. The destination name, destination coordinates and transit
 * value are set once through the setters and shared by every row, so they must be set before any
 * route tap.
 */
package com.jalrarix.rent.ui.commute;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.mazn.AznHouseDetailActivity;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.model.RentHomeApartment;
import com.jalrarix.newhouse.model.RentHomeRecommend;
import com.jalrarix.newhouse.model.RentHomeRent;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.rent.R;

public class CommuteHouseItem implements ItemViewDelegate {


    /**
     * Destination shared by all rows; it is read when a route button is tapped, not when the row
     * is bound.
     */
    private String  endLocationName;
    private LatLng  endLocation;
    /**
     * Passed unchanged to the route screen as the "transit" extra.
     */
    private int transit;

    public void setEndLocationName(String endLocationName) {
        this.endLocationName = endLocationName;
    }

    public void setEndLocation(LatLng endLocation) {
        this.endLocation = endLocation;
    }

    public void setTransit(int transit) {
        this.transit = transit;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_commute_list_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims every RentHomeRecommend whose house type is not 3; for claimed types other than 1
        // and 2, convert() binds nothing and the recycled row keeps its old content.
        return item instanceof RentHomeRecommend && ((RentHomeRecommend) item)
                .getHouseType() != 3;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        if (item instanceof RentHomeRecommend) {
            RentHomeRecommend recommend = ((RentHomeRecommend) item);
            int houseType = recommend
                    .getHouseType();
            if (houseType == 1) {
                //租房
                showRentItem(holder, recommend.getZufang());
            } else if (houseType == 2) {
                //公寓
                showApartmentItem(holder,recommend.getGongyu());
            }
        }
    }

    private void showApartmentItem(ViewHolder holder, RentHomeApartment bean) {
        HouseDraweeView pic = (HouseDraweeView) holder.getView(R.id.pic);
        pic.setImageUrl(bean.getList_images());

        holder.setText(R.id.title,bean.getHouse_title());

        // Room title, area with a ㎡ unit, and orientation are joined with middle dots; the acreage
        // goes through StringUtils.subZeroAndDot first.
        holder.setText(R.id.area_orientation,bean.getRoom_title()+"·"+ StringUtils.subZeroAndDot(bean.getAcreage()) + "㎡"+"·"+bean.getOrientation_ch());

        String distance_subway = bean.getDistance_subway();
        // Hidden when the text is null or empty, so no blank line is left.
        holder.setText(R.id.subway_distance,distance_subway).setVisible(R.id.subway_distance,!TextUtils.isEmpty(distance_subway));

        // Only the number part, indices 0 to price.length(), is bold and 1.25 times larger, while
        // the suffix keeps the normal style. With price "3500" and suffix "元/月", the spans cover
        // characters 0 to 4.
        String price = StringUtils.subZeroAndDot(bean.getR_rent());
        String formatStr = price+bean.getRent_intro();
        SpannableString priceSpannableString = new SpannableString(formatStr);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        priceSpannableString.setSpan(styleSpan,0,price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.25f);
        priceSpannableString.setSpan(sizeSpan,0,price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView priceView = (TextView) holder.getView(R.id.price);
        priceView.setText(priceSpannableString);

        // Apartments never show these labels; they are hidden explicitly because the same view may
        // last have shown a rent listing.
        holder.setVisible(R.id.label_pic,false);
        holder.setVisible(R.id.label_yanxuan,false);
        holder.setVisible(R.id.iv_video_label,false);
        holder.setVisible(R.id.label_ad,false);

        holder.setText(R.id.commute_type_time,bean.getTraffic());

        holder.getView(R.id.route).setOnClickListener(v->{
            // Coordinates are parsed at tap time; a null or non-numeric latitude or longitude
            // makes Double.parseDouble throw here.
            LatLng startLatLng = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
            gotoRoute(startLatLng,endLocation,transit,bean.getXiaoqu_name(),endLocationName);
        });

        holder.getConvertView().setOnClickListener(v->{
            Intent intent = new Intent(holder.getContext(), AznHouseDetailActivity.class);
            Bundle extras = new Bundle();
            // Each id string is parsed as an int; a null or non-numeric value throws
            // NumberFormatException when the row is tapped.
            extras.putInt("house_id", Integer.parseInt(bean.getH_id()));
            extras.putInt("room_id", Integer.parseInt(bean.getR_id()));
            extras.putInt("l_id", Integer.parseInt(bean.getL_id()));
            extras.putInt("house_comefrom", Integer.parseInt(bean.getHouse_comefrom()));
            intent.putExtras(extras);
            holder.getContext().startActivity(intent);
        });

    }

    private void showRentItem(ViewHolder holder, RentHomeRent bean){
        HouseDraweeView pic = (HouseDraweeView) holder.getView(R.id.pic);
        pic.setImageUrl(bean.getPic1());
        holder.setText(R.id.title,bean.getAddress());

        // The ad label shows only when isad equals 1.
        holder.setVisible(R.id.label_ad,bean.getIsad()==1);



        // Optional segment: with an empty rentroom the text reads "room·area㎡·block·street",
        // otherwise "room·rentroom·area㎡·block·street". Unlike the apartment branch, the area is
        // used as given.
        String rentroom = "";
        if (!TextUtils.isEmpty(bean.getRentroom())) {
            rentroom = "·"+bean.getRentroom();
        }
        holder.setText(R.id.area_orientation,bean.getRoom_title() + rentroom + "·" + bean.getBuildarea() + "㎡" + "·" + bean.getBlock_name() + "·" + bean.getStreetname());

        String subway_distance_near = bean.getSubway_distance_near();
        holder.setText(R.id.subway_distance,subway_distance_near).setVisible(R.id.subway_distance,!TextUtils.isEmpty(subway_distance_near));

        String price = StringUtils.subZeroAndDot(bean.getPrice());
        String formatStr = price+bean.getPriceunit_ch();
        SpannableString priceSpannableString = new SpannableString(formatStr);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        priceSpannableString.setSpan(styleSpan,0,price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.25f);

        priceSpannableString.setSpan(sizeSpan,0,price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView priceView = (TextView) holder.getView(R.id.price);
        priceView.setText(priceSpannableString);

        // Label rules, traced: is_money_house "1" with infofrom "1" shows 严选. istag 1 then
        // overrides it with 急租 and the red background, whatever the strict result. With istag not
        // 1, the label keeps 严选 if it was set and is hidden otherwise.
        String isMoneyHouse = bean.getIs_money_house();
        int  realStatus = bean.getRent_real_status();
        String infofrom = bean.getInfofrom();
        TextView labelPic = (TextView) holder.getView(R.id.label_pic);
        //是否显示严选标签
        boolean isStrictHouse = false;
        if (TextUtils.equals(isMoneyHouse,"1") && TextUtils.equals(infofrom,"1")){
            labelPic.setVisibility(View.VISIBLE);
            labelPic.setText("严选");
            labelPic.setBackgroundResource(R.drawable.shape_rent_home_strict_bg);
            isStrictHouse = true;
        } else {
            labelPic.setVisibility(View.GONE);
        }

        if (bean.getIstag() == 1) {
            labelPic.setVisibility(View.VISIBLE);
            labelPic.setText("急租");
            labelPic.setBackgroundResource(R.drawable.bg_red_right_bottom_radius_4);
        } else if (!isStrictHouse) {
            labelPic.setVisibility(View.GONE);
        }


        //验真房源显示标签
        if (realStatus == 1 && TextUtils.equals(infofrom,"5")) {
            holder.setVisible(R.id.label_yanxuan,true);
        } else {
            holder.setVisible(R.id.label_yanxuan,false);
        }


        holder.setText(R.id.commute_type_time, bean.getTraffic());

        holder.getView(R.id.route).setOnClickListener(v->{
            // Here latitude comes from b_map_y and longitude from b_map_x; parsing fails the same
            // way as in the apartment branch.
            LatLng startLatLng = new LatLng(Double.parseDouble(bean.getB_map_y()), Double.parseDouble(bean.getB_map_x()));
            gotoRoute(startLatLng,endLocation,transit,bean.getBlock_name(),endLocationName);
        });

        // The video label id comes from the library's R class; the label shows when the video
        // field is non-empty.
        holder.setVisible(com.jalrarix.library.R.id.iv_video_label,!TextUtils.isEmpty(bean.getVideo()));

        holder.getConvertView().setOnClickListener(v->{
            // Rent rows pass only the listing id, while apartment rows pass four numeric ids.
            Intent intent = new Intent(holder.getContext(), SecondRentDetailActivity.class);
            intent.putExtra("id", bean.getId());
            holder.getContext().startActivity(intent);
        });
    }

    /**
     * Opens the route screen by its ARouter path, with start and end coordinates, the transit
     * value and both place names as extras; endLatLng is null if setEndLocation was never called.
     */
    private void gotoRoute(LatLng startLatLng, LatLng endLatLng,int transit,String startName,String endName){
        ARouter.getInstance()
                .build("/rent/commuteRoute")
                .withParcelable("start", startLatLng)
                .withParcelable("end",endLatLng)
                .withInt("transit",transit)
                .withString("startName",startName)
                .withString("endName",endName)
                .navigation();
    }
}
