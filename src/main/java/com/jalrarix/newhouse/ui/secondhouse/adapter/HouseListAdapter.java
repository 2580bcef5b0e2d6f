/*
 * Binds each SecondHouse item into an item_list_secondsellhouse row, filling either the sale part
 * (when app is "sell") or the rental part. getView inflates a row once, keeps its child views in a
 * ViewHolder stored as the view's tag, and reuses it for later positions. Because rows are
 * recycled, each branch sets visibility explicitly for the views it shows or hides. An item whose
 * isHasMoreData is false turns the row into an end-of-list footer. The location, from_nearby and
 * school-district fields are set through setters and read on every bind, so they apply to rows
 * drawn after they change.
 */
package com.jalrarix.newhouse.ui.secondhouse.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.block.BrokerShopDetailActivity;

public class HouseListAdapter extends BaseListAdapter<SecondHouse> {

    private static final String TAG = "HouseListAdapter";
    private static final boolean DEBUG = true;
    /**
     * Turns on the school-district row through setXuequSearch. It also needs a non-null
     * newHouseApplication and the current city "nanjing".
     */
    private boolean isXuequSeaarch = false;
    /**
     * The value "sell" selects the sale layout and any other non-null value selects the rental
     * layout. When it is null, getView skips the sale/rental block entirely, so those views keep
     * whatever state the recycled row had.
     */
    private String app;
    private Location location;                              //仅附近列表需要
    private boolean from_nearby;
    /**
     * Null when the two-argument constructor is used; the school-district row is then always
     * hidden.
     */
    private NewHouseApplication newHouseApplication;

    /**
     * Casts the Application to NewHouseApplication, so any other Application subclass throws
     * ClassCastException here. A null argument passes through the cast unchanged.
     */
    public HouseListAdapter(Context context, String app, Application mApplication) {
        super(context);
        this.app = app;
        newHouseApplication=(NewHouseApplication) mApplication;
    }

    public HouseListAdapter(Context context, String app) {
        this(context, app, null);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isFrom_nearby() {
        return from_nearby;
    }

    public void setFrom_nearby(boolean from_nearby) {
        this.from_nearby = from_nearby;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated, not on
     * every bind.
     */
    private class ViewHolder {
        View icon360;
        RelativeLayout mHasDataLayout;
        LinearLayout mHasNoMoreLayout;
        HouseDraweeView house_pic;
        HouseDraweeView house_rent_pic;
        TextView txt_name;
        TextView txt_block;
        TextView text_price;
        TextView txt_rent_price;
        TextView unit_price;
        TextView sell_txt_house_info;
        TextView text_street;
        TextView rent_txt_house_info;
        TextView rent_txt_housearea;
        TextView text_rentty;
        TextView sell_rent_state;
        TextView sell_sale_state_new;
        TextView update_time;
        TextView h_near_distance;
        LinearLayout feature_tag_layout;
        TextView rent_txt_decoration;
        View sell_layout;
        View rent_layout;
        View layout_im_pic;
        TextView more_h_pic;
        LinearLayout llXuequ;
        TextView tvXuequ;
        TextView tvSch;
        TextView im_online; //在线/离线
        TextView rent_commission_discount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates with a null parent, so the layout's root layout parameters are not applied
            // from the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_secondsellhouse, null);
            holder = new ViewHolder();
            holder.icon360 = convertView.findViewById(R.id.icon360);
            holder.mHasDataLayout = (RelativeLayout) convertView.findViewById(R.id.has_data_layout);
            holder.mHasNoMoreLayout = (LinearLayout) convertView.findViewById(R.id.has_no_more_layout);
            holder.house_pic = (HouseDraweeView) convertView.findViewById(R.id.house_pic);
            holder.house_rent_pic = (HouseDraweeView) convertView.findViewById(R.id.house_rent_pic);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txt_block = (TextView) convertView.findViewById(R.id.txt_block);
            holder.text_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_rent_price = (TextView) convertView.findViewById(R.id.txt_rent_price);
            holder.unit_price = (TextView) convertView.findViewById(R.id.unit_price);
            holder.sell_txt_house_info = (TextView) convertView.findViewById(R.id.sell_txt_housetype);
            holder.text_street = (TextView) convertView.findViewById(R.id.txt_block_street);
            holder.rent_txt_house_info = (TextView) convertView.findViewById(R.id.rent_txt_housetype);
            holder.text_rentty = (TextView) convertView.findViewById(R.id.txt_renttype);
            holder.rent_txt_housearea = (TextView) convertView.findViewById(R.id.rent_txt_housearea);
            holder.sell_rent_state = (TextView) convertView.findViewById(R.id.sell_rent_state);
            holder.sell_sale_state_new = (TextView) convertView.findViewById(R.id.sell_sale_state_new);
            holder.update_time = (TextView) convertView.findViewById(R.id.update_time);
            holder.h_near_distance = (TextView) convertView.findViewById(R.id.h_near_distance);
            holder.feature_tag_layout = (LinearLayout) convertView.findViewById(R.id.feature_tag_layout);
            holder.rent_txt_decoration = (TextView) convertView.findViewById(R.id.rent_txt_decoration);
            holder.sell_layout = convertView.findViewById(R.id.sell_layout);
            holder.rent_layout = convertView.findViewById(R.id.rent_layout);
            holder.layout_im_pic = convertView.findViewById(R.id.layout_im_pic);
            holder.more_h_pic = (TextView) convertView.findViewById(R.id.more_h_pic);
            holder.llXuequ = (LinearLayout) convertView.findViewById(R.id.llXuequ);
            holder.tvXuequ = (TextView) convertView.findViewById(R.id.tvXuequ);
            holder.tvSch = (TextView) convertView.findViewById(R.id.tvSch);
            holder.im_online = (TextView) convertView.findViewById(R.id.im_online);
            holder.rent_commission_discount = (TextView) convertView.findViewById(R.id.rent_commission_discount);

            // The placeholder and error images are set once per inflated row; later binds only
            // change the URL.
            holder.house_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            holder.house_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
            holder.house_rent_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            holder.house_rent_pic.setErrorImageResId(R.drawable.bg_default_img_detail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The street and block text colour depends only on app, so it is reapplied on every bind,
        // including footer rows.
        if (app.equals("sell")) {
            holder.text_street.setTextColor(0xffbbbbbb);
            holder.txt_block.setTextColor(0xffbbbbbb);
        } else {
            holder.text_street.setTextColor(0xff999999);
            holder.txt_block.setTextColor(0xff999999);
        }
        SecondHouse house = getItem(position);
        // A false isHasMoreData marks a sentinel item. The row then shows only the "no more"
        // layout, and the school-district row is hidden as well, since it sits outside
        // mHasDataLayout.
        if (!house.isHasMoreData()) {
            holder.mHasDataLayout.setVisibility(View.GONE);
            holder.llXuequ.setVisibility(View.GONE);
            holder.mHasNoMoreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mHasDataLayout.setVisibility(View.VISIBLE);
            holder.mHasNoMoreLayout.setVisibility(View.GONE);

            Block block = house.getBlockinfo();

            String[] xuequs = house.getXuequ();
            // Example: xuequ ["A","B","C"] shows "A  B" (only the first two, joined by two
            // spaces). ["A"] shows "A". Null or empty shows the placeholder text.
            if (newHouseApplication!=null && newHouseApplication.cityManager.getCity().equals("nanjing") && isXuequSeaarch) {
                holder.llXuequ.setVisibility(View.VISIBLE);
                if (xuequs != null && xuequs.length > 0)
                    holder.tvSch.setText(xuequs.length > 1 ? xuequs[0] + "  " + xuequs[1] : xuequs[0]);
                else
                    holder.tvSch.setText("暂无学区信息");
            } else {
                holder.llXuequ.setVisibility(View.GONE);
            }

            // The distance needs all of the following: the nearby mode, a known location, and a
            // block with non-zero latitude and longitude. A block at exactly 0 on either axis is
            // treated as having no coordinates.
            if (isFrom_nearby() && location != null && block != null && block.getLat() != 0 && block.getLng() != 0) {
                String distance = MapUtil.getDistance(location, block.getLat(), block.getLng());
                holder.h_near_distance.setText(distance);
                holder.h_near_distance.setVisibility(View.GONE);
            } else {
                holder.h_near_distance.setVisibility(View.GONE);
            }


            holder.text_street.setText(house.getStreetname());
            // The read state is looked up by house id in the application profile, so titles of
            // houses already opened are drawn in a different grey.
            if(NewHouseApplication.getInstance().appProfile.isSecondSellRead(house.getId())){
                holder.txt_name.setTextColor(context.getResources().getColor(R.color.gray3_common));
            }else{
                holder.txt_name.setTextColor(context.getResources().getColor(R.color.gray4_common));
            }
            holder.txt_name.setText(house.getTitle());
            if (house.getBlockinfo() != null) {
                holder.txt_block.setVisibility(View.VISIBLE);
                holder.txt_block.setText(house.getBlockinfo().getBlockname());
            } else {
                holder.txt_block.setVisibility(View.GONE);
            }

            // The tags come from h_chara split on "、". For example, "近地铁、满五" gives two tag views.
            // The layout is cleared first because a recycled row still holds the previous item's
            // tags.
            if (TextUtils.isEmpty(house.getH_chara())) {
                holder.feature_tag_layout.setVisibility(View.GONE);
            } else {
                holder.feature_tag_layout.setVisibility(View.VISIBLE);
                holder.feature_tag_layout.removeAllViews();

                String[] array = TextUtils.split(house.getH_chara(), "、");
                for (String string : array) {
                    View view = LayoutInflater.from(context).inflate(R.layout.view_feature_tag, null);
                    TextView textView = (TextView) view.findViewById(R.id.feature_tag_text);
                    textView.setText(string);
                    holder.feature_tag_layout.addView(view);
                }
            }
            if (house.getOnline() != null && house.getOnline().equals("1")) {
                holder.im_online.setVisibility(View.VISIBLE);
                holder.im_online.setText("在线");
                holder.im_online.setBackgroundColor(context.getResources().getColor(R.color.orange4_common));

            } else {
                holder.im_online.setVisibility(View.GONE);
            }
            // In the broker shop screen the online badge is always hidden, overriding the check
            // above.
            if (context instanceof BrokerShopDetailActivity) {
                holder.im_online.setVisibility(View.GONE);
            }
            // Shows the picture count. For example, a pic_num of 12 gives "12图". The block-picture
            // fallback below overwrites this with "0图".
            holder.more_h_pic.setText(String.format("%s图", house.getPic_num()));
            if (app == null) {
            } else if (app.equals("sell")) {
                holder.house_rent_pic.setVisibility(View.GONE);
                holder.house_pic.setVisibility(View.VISIBLE);
                if (house.getIs360() != null && "2".equals(house.getIs360())) {
                    holder.icon360.setVisibility(View.VISIBLE);
                } else {
                    holder.icon360.setVisibility(View.GONE);
                }

                // The image falls back from the house photo, to the block photo, to an empty URL,
                // which leaves the default or error drawable. Using the block photo means the
                // house has no photos of its own, hence "0图".
                if (!TextUtils.isEmpty(house.getPic())) {
                    holder.house_pic.setImageUrl(house.getPic(), false);
                } else if (house.getBlockinfo() != null && !StringUtils.isEmpty(house.getBlockinfo().getPic())) {
                    holder.more_h_pic.setText("0图");
                    holder.house_pic.setImageUrl(house.getBlockinfo().getPic(), false);
                } else {
                    holder.house_pic.setImageUrl("", false);
                }

                holder.sell_rent_state.setVisibility(View.VISIBLE);
                holder.update_time.setVisibility(View.GONE);
                holder.sell_layout.setVisibility(View.VISIBLE);
                holder.rent_layout.setVisibility(View.GONE);
                holder.text_rentty.setVisibility(View.GONE);
                holder.txt_rent_price.setVisibility(View.GONE);
                holder.text_price.setVisibility(View.VISIBLE);
                holder.unit_price.setVisibility(View.VISIBLE);
                // The whole price is formatted through the house_price string resource. Then the
                // first price.length() characters are bolded, which covers the number when the
                // resource's format starts with that argument.
                SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.house_price, house.getPrice()));
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, house.getPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text_price.setText(spannableString);
                holder.unit_price.setText(house.getAverprice() + "元/㎡");
                // The room and hall counts are converted to strings with + "" so they fill string
                // placeholders in house_info.
                holder.sell_txt_house_info.setText(context.getResources().getString(R.string.house_info, house.getRoom() + "", house.getHall() + "", house.getBuildarea()));

                if (DEBUG) {
                    CorePreferences.DEBUG("sell_house.getState()" + house.getState());
                }
                // sell_sale_state_new ends up visible only when statenew is "4" and state is not
                // "3". State "3" already shows the same label through sell_rent_state below, so
                // the label never appears twice.
                if (house.getStatenew() != null) {
                    holder.sell_sale_state_new.setVisibility(View.VISIBLE);
                    if (house.getState() != null && house.getState().equals("3")) {
                        holder.sell_sale_state_new.setVisibility(View.GONE);
                    }
                    if (house.getStatenew().equals("4")) {
                        holder.sell_sale_state_new.setText("新房直售");
                    } else {
                        holder.sell_sale_state_new.setVisibility(View.GONE);
                    }
                } else {
                    holder.sell_sale_state_new.setVisibility(View.GONE);
                }
                // State codes map to badges: "1" and "2" show their own labels and "3" shows the
                // direct-sale label. Any other value, or null, hides the badge.
                if (house.getState() != null) {
                    holder.sell_rent_state.setVisibility(View.VISIBLE);
                    if (house.getState().equals("1")) {
                        holder.sell_rent_state.setText("急售");
                    } else if (house.getState().equals("2")) {
                        holder.sell_rent_state.setText("Real");
                    } else if (house.getState().equals("3")) {
                        holder.sell_rent_state.setText("新房直售");
                    } else {
                        holder.sell_rent_state.setVisibility(View.GONE);
                    }
                } else {
                    holder.sell_rent_state.setVisibility(View.GONE);
                }
            } else {
                // Rental branch. It swaps to the rental image view and hides the feature tags and
                // unit price that the sale branch or the tag code above may have shown.
                holder.house_rent_pic.setVisibility(View.VISIBLE);
                holder.house_pic.setVisibility(View.GONE);
                holder.feature_tag_layout.setVisibility(View.GONE);
                holder.unit_price.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(house.getPic())) {
                    holder.house_rent_pic.setImageUrl(house.getPic(), false);
                } else if (house.getBlockinfo() != null && !StringUtils.isEmpty(house.getBlockinfo().getPic())) {
                    holder.more_h_pic.setText("0图");
                    holder.house_rent_pic.setImageUrl(house.getBlockinfo().getPic(), false);
                } else {
                    holder.house_rent_pic.setImageUrl("", false);
                }
                holder.sell_rent_state.setVisibility(View.VISIBLE);
                holder.update_time.setVisibility(View.VISIBLE);
                holder.rent_layout.setVisibility(View.VISIBLE);
                holder.sell_layout.setVisibility(View.GONE);
                holder.text_rentty.setVisibility(View.VISIBLE);
                holder.text_price.setVisibility(View.GONE);
                holder.txt_rent_price.setVisibility(View.VISIBLE);
                // Example: "2500元/平方米" becomes "2500元/㎡", and the span then bolds the text before
                // the first "元", "2500". A price without "元" is shown with no bold part.
                String price = house.getPrice();
                String pricetmp = price;
                if (price.contains("平方米")) {
                    pricetmp = price.replace("平方米", "㎡");
                }
                holder.txt_rent_price.setText(pricetmp);

                SpannableString spannableString = new SpannableString(pricetmp);
                if (pricetmp != null && pricetmp.contains("元"))
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, pricetmp.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.txt_rent_price.setText(spannableString);
                holder.rent_txt_decoration.setText(house.getFitment());
                holder.rent_txt_house_info.setText(context.getResources().getString(R.string.house_info, house.getRoom() + "", house.getHall() + "", house.getBuildarea()));
                holder.text_rentty.setText(house.getRenttype());
                holder.rent_txt_housearea.setVisibility(View.GONE);
                if (house.getUpdatetime() != null) {
                    holder.update_time.setText(house.getUpdatetime() + "更新");
                }
                // For rentals only state "1" has a badge; every other value hides it.
                if (house.getState() != null) {
                    holder.sell_rent_state.setVisibility(View.VISIBLE);
                    if (house.getState().equals("1")) {
                        holder.sell_rent_state.setText("急租");
                    } else {
                        holder.sell_rent_state.setVisibility(View.GONE);
                    }
                } else {
                    holder.sell_rent_state.setVisibility(View.GONE);
                }
                // The commission-discount label appears only when isreal is exactly "1"; null or
                // any other value hides it.
                if ("1".equals(house.getIsreal())) {
                    holder.rent_commission_discount.setVisibility(View.VISIBLE);
                } else {
                    holder.rent_commission_discount.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Only stores the flag; it affects rows bound after the call.
     */
    public void setXuequSearch(boolean b) {
        this.isXuequSeaarch = b;
    }
}
