/*
 * Binds HouseFeature items in a multi-type list to a house card whose fields depend on prj_type.
 * Type 1 reads h_pic, h_name, h_channel_str, h_dist, h_price and h_id. Type 2 reads pic, title,
 * district, streetname, room, hall, buildarea, price and id. Any other value hides the name,
 * location, type and price views. Because rows are reused, each section first resets its views to
 * VISIBLE or GONE, then hides whatever has no data. Tags come from h_yhinfo or else the
 * 、-separated h_chara. A tap logs an analytics event before opening new-house or second-hand
 * detail.
 */
package com.jalrarix.library.ui.adapter.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.fragment.NewHouseDispatchActivity;
import com.jalrarix.library.ui.views.AutoOneLineLayout;
import com.jalrarix.newhouse.model.HouseFeature;

/**
 * 房源列表 item，prj_type 为 1 时按新房、为 2 时按二手房展示
 */
public class FeaureHouseItem implements ItemViewDelegate {

    /**
     * Tag paddings in pixels, computed from 4dp and 1dp on the first convert and then reused for
     * every row this delegate binds. A zero hPadding means they have not been computed yet.
     */
    private int hPadding;
    private int vPadding;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_found_house;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof HouseFeature;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        final HouseFeature houseFeature = (HouseFeature) t;

        // Uses the application context, which gives the same density as the activity while holding
        // no reference to the activity.
        if (hPadding == 0) {
            hPadding = ScreenUtil.dip2px(holder.getConvertView().getContext().getApplicationContext(), 4);
            vPadding = ScreenUtil.dip2px(holder.getConvertView().getContext().getApplicationContext(), 1);
        }

        // The image URL field is chosen by prj_type. The default and error placeholders below are
        // set for every type.
        if (houseFeature.getPrj_type() == 1) {
            ((HouseDraweeView) holder.getView(R.id.draw_house)).setImageUrl(houseFeature.getH_pic(), false);
        } else if (houseFeature.getPrj_type() == 2) {
            ((HouseDraweeView) holder.getView(R.id.draw_house)).setImageUrl(houseFeature.getPic(), false);
        }

        ((HouseDraweeView) holder.getView(R.id.draw_house)).setDefaultImageResId(R.drawable.bg_default_img_detail);
        ((HouseDraweeView) holder.getView(R.id.draw_house)).setErrorImageResId(R.drawable.bg_default_img_detail);

        // Reset to GONE so a reused row does not keep the badge. It is shown again only when state
        // is exactly "1".
        holder.getView(R.id.item_new_house_pic_icon1).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(houseFeature.getState())) {
            if ("1".equals(houseFeature.getState())) {
                holder.getView(R.id.item_new_house_pic_icon1).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.item_new_house_pic_icon1).setVisibility(View.GONE);
        }
        // Same precedence as the VR badge elsewhere: isVRShow "1" shows icon_vrdk, otherwise is_vr
        // 1 shows vrlist, otherwise the badge is hidden.
        if ("1".equals(houseFeature.getIsVRShow())) {
            holder.getView(R.id.item_new_house_pic_icon_vr).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.item_new_house_pic_icon_vr, R.drawable.icon_vrdk);
        } else {
            if (1 == houseFeature.getIs_vr()) {
                holder.getView(R.id.item_new_house_pic_icon_vr).setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.item_new_house_pic_icon_vr, R.drawable.vrlist);
            } else {
                holder.getView(R.id.item_new_house_pic_icon_vr).setVisibility(View.GONE);
            }
        }


        // Made visible first so a row that hid its name for an earlier item can show it again. It
        // is hidden when the field for this type is empty or the type is unknown.
        holder.getView(R.id.tv_house_name).setVisibility(View.VISIBLE);
        if (houseFeature.getPrj_type() == 1) {
            if (!TextUtils.isEmpty(houseFeature.getH_name())) {
                holder.setText(R.id.tv_house_name, houseFeature.getH_name());
            } else {
                holder.getView(R.id.tv_house_name).setVisibility(View.GONE);
            }
        } else if (houseFeature.getPrj_type() == 2) {
            if (!TextUtils.isEmpty(houseFeature.getTitle())) {
                holder.setText(R.id.tv_house_name, houseFeature.getTitle());
            } else {
                holder.getView(R.id.tv_house_name).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.tv_house_name).setVisibility(View.GONE);
        }

        holder.getView(R.id.tv_aatr_name).setVisibility(View.VISIBLE);
        // tv_house_type starts hidden and is shown only in the prj_type 2 branch.
        holder.getView(R.id.tv_house_type).setVisibility(View.GONE);
        StringBuffer areaLocation = new StringBuffer("");
        if (houseFeature.getPrj_type() == 1) {
            // Builds the type 1 location as channel then a space then district. When only the
            // district is present, the text begins with that space.
            if (!TextUtils.isEmpty(houseFeature.getH_channel_str())){
                areaLocation.append(houseFeature.getH_channel_str());
            }
            if (!TextUtils.isEmpty(houseFeature.getH_dist())) {
                areaLocation.append(" ");
                areaLocation.append(houseFeature.getH_dist());
            }

            if(areaLocation.length() > 0) {
                holder.setText(R.id.tv_aatr_name, areaLocation.toString());
            } else {
                holder.getView(R.id.tv_aatr_name).setVisibility(View.GONE);
            }
        } else if (houseFeature.getPrj_type() == 2) {

            holder.getView(R.id.tv_house_type).setVisibility(View.VISIBLE);

            // The type 2 location is district then a space then street name, hidden when both are
            // empty.
            if (!TextUtils.isEmpty(houseFeature.getDistrict())) {
                areaLocation.append(houseFeature.getDistrict());
            }
            if (!TextUtils.isEmpty(houseFeature.getStreetname())) {
                areaLocation.append(" ");
                areaLocation.append(houseFeature.getStreetname());
            }
            if(areaLocation.length() > 0) {
                holder.setText(R.id.tv_aatr_name, areaLocation.toString());
            } else {
                holder.getView(R.id.tv_aatr_name).setVisibility(View.GONE);
            }

            // Zero room or hall counts are left out. Room 3, hall 2 and buildarea "89" give "3室2厅
            // 89㎡", shown as "|3室2厅 89㎡" when a location is also shown.
            StringBuffer housetype = new StringBuffer("");
            if (houseFeature.getRoom() > 0) {
                housetype.append(houseFeature.getRoom());
                housetype.append("室");
            }
            if (houseFeature.getHall() > 0) {
                housetype.append(houseFeature.getHall());
                housetype.append("厅");
            }
            if (!TextUtils.isEmpty(houseFeature.getBuildarea())) {
                housetype.append(" ");
                housetype.append(houseFeature.getBuildarea());
                housetype.append("㎡");
            }
            if (housetype.length() > 0) {
                if (areaLocation.length() > 0) {
                    holder.setText(R.id.tv_house_type, "|" + housetype.toString());
                } else {
                    holder.setText(R.id.tv_house_type, housetype.toString());
                }
            } else {
                holder.getView(R.id.tv_house_type).setVisibility(View.GONE);
            }

        } else {
            holder.getView(R.id.tv_aatr_name).setVisibility(View.GONE);
            holder.getView(R.id.tv_house_type).setVisibility(View.GONE);
        }

        // h_yhinfo wins and becomes one orange tag. Otherwise each piece of h_chara becomes a blue
        // tag. removeAllViews runs before adding, so tags from a reused row's previous item do not
        // pile up.
        holder.getView(R.id.feature_tag_layout).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(houseFeature.getH_yhinfo())) {
            ((AutoOneLineLayout) holder.getView(R.id.feature_tag_layout)).removeAllViews();
            // Uses the row's own context rather than the application context so the TextView is
            // inflated against the activity.
            TextView textView = new TextView(holder.getConvertView().getContext());
            textView.setBackgroundResource(R.drawable.shape_background_corner_ffe3cc);
            textView.setPadding(hPadding, vPadding, hPadding, vPadding);
            textView.setText(houseFeature.getH_yhinfo());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setTextColor(Color.parseColor("#ff7300"));
            textView.setMaxLines(1);
            ((AutoOneLineLayout) holder.getView(R.id.feature_tag_layout)).addView(textView);
        } else if (!TextUtils.isEmpty(houseFeature.getH_chara())){
            ((AutoOneLineLayout) holder.getView(R.id.feature_tag_layout)).removeAllViews();
            // "A、B" yields two tags, each with a 6dp right margin.
            String[] tags = houseFeature.getH_chara().split("、");
            for (String s : tags) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, ScreenUtil.dip2px(holder.getConvertView().getContext().getApplicationContext(), 6), 0);
                TextView tvtag = new TextView(holder.getConvertView().getContext());
                tvtag.setMaxLines(1);
                tvtag.setBackgroundResource(R.drawable.shape_background_corner_d1e4f4);
                tvtag.setPadding(hPadding, vPadding, hPadding, vPadding);
                tvtag.setText(s);
                tvtag.setGravity(Gravity.CENTER);
                tvtag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tvtag.setTextColor(Color.parseColor("#1B79C9"));
                ((AutoOneLineLayout) holder.getView(R.id.feature_tag_layout)).addView(tvtag, params);
            }
        } else {
            holder.getView(R.id.feature_tag_layout).setVisibility(View.GONE);
        }


        holder.getView(R.id.tv_house_price).setVisibility(View.VISIBLE);
        holder.getView(R.id.tv_house_price_unit).setVisibility(View.VISIBLE);
        if(houseFeature.getPrj_type() == 1) {
            // Type 1 splits h_price at the first 元. "12000元/㎡" gives price "12000" and unit "元/㎡".
            // With no 元, or 元 at index 0, the whole string stays as the price and the unit view is
            // hidden.
            String price = null;
            String unit = null;
            if(!TextUtils.isEmpty(houseFeature.getH_price())) {
                price = houseFeature.getH_price();
                if(!TextUtils.isEmpty(price)) {
                    int end = price.indexOf("元");
                    if (end > 0) {
                        unit = price.substring(end, price.length());
                        price = price.substring(0, end);
                    }
                }
            } else {
                price = null;
            }

            if(!TextUtils.isEmpty(price)) {
                holder.setText(R.id.tv_house_price, price);
            } else {
                holder.getView(R.id.tv_house_price).setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(unit)) {
                holder.setText(R.id.tv_house_price_unit, unit);
            } else {
                holder.getView(R.id.tv_house_price_unit).setVisibility(View.GONE);
            }
        } else if(houseFeature.getPrj_type() == 2) {
            // Type 2 shows price with the fixed unit 万元, and hides both views when price is empty.
            if(!TextUtils.isEmpty(houseFeature.getPrice())) {
                holder.setText(R.id.tv_house_price, houseFeature.getPrice());
                holder.setText(R.id.tv_house_price_unit, "万元");
            } else {
                holder.getView(R.id.tv_house_price).setVisibility(View.GONE);
                holder.getView(R.id.tv_house_price_unit).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.tv_house_price).setVisibility(View.GONE);
            holder.getView(R.id.tv_house_price_unit).setVisibility(View.GONE);
        }

        if (houseFeature.getPrj_type() == 1) {
            // A click listener is attached only when the type's id is non-empty.
            if (!TextUtils.isEmpty(houseFeature.getH_id())) {
                holder.getConvertView().setOnClickListener(v -> {
                    // Inside NewHouseFindHouseResultActivity it logs "bnzf-rmlplbx" under that
                    // activity's name. Elsewhere it logs "sy-fxhf-lplb" under this delegate's
                    // class name. Either way it then starts NewHouseDispatchActivity with h_id and
                    // h_channel.
                    if (holder.getContext() instanceof NewHouseFindHouseResultActivity){
                        AnalyticsAgent.onCustomClick(holder.getContext().getClass().getName(), "bnzf-rmlplbx",null);
                    }else {
                        AnalyticsAgent.onCustomClick(FeaureHouseItem.this.getClass().getName(), "sy-fxhf-lplb",null);
                    }

                    v.getContext().startActivity(NewHouseDispatchActivity.getIntent(v.getContext(),
                            houseFeature.getH_id(), houseFeature.getH_channel()));

                });
            }
        } else if (houseFeature.getPrj_type() == 2) {
            if (!TextUtils.isEmpty(houseFeature.getId())) {
                holder.getConvertView().setOnClickListener(v -> {
                    AnalyticsAgent.onCustomClick(FeaureHouseItem.this.getClass().getName(), "sy-fxhf-lplb",null);
                    // Second-hand detail is opened through ARouter's path with id and infoType as
                    // string extras, after the same "sy-fxhf-lplb" event.
                    ARouter.getInstance().build("/secondhouse/seconddetail")
                            .withString("id", houseFeature.getId())
                            .withString("infoType", houseFeature.getInfotype())
                            .navigation();

                });
            }
        }

        // hot
        if (null != houseFeature.bangdan) {
            // The rank layout is shown with bangdan.showtitle only when bangdan is non-null, and
            // is hidden otherwise so a reused row drops an old rank.
            holder.setVisible(R.id.m_rank_layout, true);
            holder.setText(R.id.m_rank, houseFeature.bangdan.showtitle);
        } else {
            holder.setVisible(R.id.m_rank_layout, false);
        }

    }
}
