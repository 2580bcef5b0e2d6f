/*
 * Binds one recommended house listing (new, second-hand or rental) into a list row and opens the
 * matching detail screen when the row is tapped. The listing type, looked up from getPrj_type(),
 * drives every section of convert(): image, badges, title and sale status, location and layout
 * line, feature tags, price and unit, click target, and ranking label. Each section first resets
 * the visibility of the views it owns before filling them from the data, so a row never keeps
 * values from an earlier bind. statusHouse() only styles the sale-status label for new houses, and
 * the two padding fields are shared by the tags of every row this delegate binds.
 */
package com.jalrarix.newhouse.ui.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.mazn.AznHouseDetailActivity;
import com.jalrarix.library.ui.newhome.fragment.NewHouseDispatchActivity;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.ui.views.AutoOneLineLayout;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.HouseFeature;
import com.jalrarix.newhouse.type.FoundHouseType;

/**
 * 找房首页推荐房源
 */
public class FoundHouseItem implements ItemViewDelegate {

    /**
     * Horizontal padding in pixels (4dp) for the tag labels. It is computed lazily on the first
     * bind; zero means "not yet computed".
     */
    private int hPadding;
    /**
     * Vertical padding in pixels (1dp) for the tag labels. It is set together with hPadding and is
     * only valid once hPadding is non-zero.
     */
    private int vPadding;

    /**
     * The list adapter picks this delegate for any HouseFeature item, whatever its listing type.
     */
    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof HouseFeature;
    }

    /**
     * The row layout must contain every view id that convert() looks up.
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_found_house;
    }

    /**
     * Fills the row in fixed sections. Each section sets all the views it controls on every path,
     * because the holder's views may still show an earlier item's values.
     */
    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        final HouseFeature feature = (HouseFeature) t;
        final FoundHouseType type = FoundHouseType.getType(feature.getPrj_type());
        // The dp-to-pixel conversion needs a Context, which only exists once a holder is bound, so
        // both paddings are computed here, once per delegate instance.
        if (hPadding == 0) {
            hPadding = ScreenUtil.dip2px(holder.getConvertView().getContext().getApplicationContext(), 4);
            vPadding = ScreenUtil.dip2px(holder.getConvertView().getContext().getApplicationContext(), 1);
        }
        //设置图片
        switch (type) {
            // New houses take their image from getH_pic(). Second-hand and rental listings use
            // getPic(). Any other type keeps whatever URL the view already had.
            case NEW:
                //新房设置图片
                ((HouseDraweeView) holder.getView(R.id.draw_house)).setImageUrl(feature.getH_pic(), false);
                break;
            case SECOND:
            case RENT:
                //二手房设置图片
                ((HouseDraweeView) holder.getView(R.id.draw_house)).setImageUrl(feature.getPic(), false);
                break;
        }
        ((HouseDraweeView) holder.getView(R.id.draw_house)).setDefaultImageResId(R.drawable.bg_default_img_detail);
        ((HouseDraweeView) holder.getView(R.id.draw_house)).setErrorImageResId(R.drawable.bg_default_img_detail);

        //判断是否显示角标
        holder.getView(R.id.item_new_house_pic_icon1).setVisibility(View.GONE);
        // Both badges start hidden so the branch below only has to switch one on.
        holder.getView(R.id.item_second_house_pic_icon1).setVisibility(View.GONE);

        // The corner badge shows only when state is exactly "1". Otherwise both the new-house
        // and second-house badges stay hidden as reset above.
        if (!TextUtils.isEmpty(feature.getState()) && "1".equals(feature.getState())) {
            // Inside the state "1" branch, the badge that is not shown is set INVISIBLE rather
            // than GONE. It keeps its layout space, while with any other state both badges stay
            // GONE.
            switch (type) {
                case NEW:
                    holder.getView(R.id.item_new_house_pic_icon1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_second_house_pic_icon1).setVisibility(View.INVISIBLE);
                    break;
                case SECOND:
                    holder.getView(R.id.item_second_house_pic_icon1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_new_house_pic_icon1).setVisibility(View.INVISIBLE);
                    break;
                case RENT:
                    holder.getView(R.id.item_new_house_pic_icon1).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.item_second_house_pic_icon1).setVisibility(View.INVISIBLE);
                    break;
            }

        }

        //vr
        if ("1".equals(feature.getIsVRShow())) {
            // isVRShow "1" is checked first and wins over is_vr == 1. Each case shows the same
            // view with a different drawable, and the else branch hides the view.
            holder.getView(R.id.item_new_house_pic_icon_vr).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.item_new_house_pic_icon_vr, R.drawable.icon_vrdk);
        } else if (1 == feature.getIs_vr()) {
            holder.getView(R.id.item_new_house_pic_icon_vr).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.item_new_house_pic_icon_vr, R.drawable.vrlist);
        } else {
            holder.getView(R.id.item_new_house_pic_icon_vr).setVisibility(View.GONE);
        }

        //设置标题
        holder.getView(R.id.tv_house_name).setVisibility(View.VISIBLE);
        // The sale-status label is hidden by default. Only the NEW branch can show it.
        holder.getView(R.id.tv_found_sell_icon).setVisibility(View.GONE);
        switch (type) {
            case NEW:
                if (!TextUtils.isEmpty(feature.getH_name())) {
                    holder.setText(R.id.tv_house_name, feature.getH_name());
                } else {
                    holder.getView(R.id.tv_house_name).setVisibility(View.GONE);
                }


                //设置楼盘状态
                if (null != feature.getH_salestat_str()) {
                    String str = feature.getH_salestat_str();
                    holder.setVisible(R.id.tv_found_sell_icon, true);
                    if (str.equals(holder.getContext().getResources().getString(R.string.text_newhouse_sall_out))) {
                        statusHouse(holder.getContext(), (TextView) holder.getView(R.id.tv_found_sell_icon), R.drawable.item_selledout, R.string.text_newhouse_sall_out);
                    } else if (str.equals(holder.getContext().getResources().getString(R.string.text_newhouse_new))) {
                        statusHouse(holder.getContext(), (TextView) holder.getView(R.id.tv_found_sell_icon), R.drawable.item_newhouse, R.string.text_newhouse_new);
                    } else if (str.equals(holder.getContext().getResources().getString(R.string.text_newhouse_new_directly))) {
                        statusHouse(holder.getContext(), (TextView) holder.getView(R.id.tv_found_sell_icon), R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
                    } else if (str.equals(holder.getContext().getResources().getString(R.string.text_newhouse_selling))) {
                        statusHouse(holder.getContext(), (TextView) holder.getView(R.id.tv_found_sell_icon), R.drawable.item_selling, R.string.text_newhouse_selling);
                    } else if (str.equals(holder.getContext().getResources().getString(R.string.text_newhouse_land))) {
                        statusHouse(holder.getContext(), (TextView) holder.getView(R.id.tv_found_sell_icon), R.drawable.item_land, R.string.text_newhouse_land);
                    } else if (str.equals(holder.getContext().getResources().getString(R.string.text_newhouse_last))) {
                        statusHouse(holder.getContext(), (TextView) holder.getView(R.id.tv_found_sell_icon), R.drawable.item_endhouse, R.string.text_newhouse_last);
                    } else if (str.equals(holder.getContext().getResources().getString(R.string.text_newhouse_daishou))) {
                        statusHouse(holder.getContext(), (TextView) holder.getView(R.id.tv_found_sell_icon), R.drawable.item_daishou, R.string.text_newhouse_daishou);
                    } else {
                        holder.setVisible(R.id.tv_found_sell_icon, false);
                    }
                } else {
                    holder.setVisible(R.id.tv_found_sell_icon, false);
                }
                break;
            case SECOND:
            case RENT:
                //二手房，出租房
                if (!TextUtils.isEmpty(feature.getTitle())) {
                    holder.setText(R.id.tv_house_name, feature.getTitle());
                } else {
                    holder.getView(R.id.tv_house_name).setVisibility(View.GONE);
                }
                break;
            default:
                holder.getView(R.id.tv_house_name).setVisibility(View.GONE);
                break;
        }


        //二级内容
        holder.getView(R.id.tv_aatr_name).setVisibility(View.VISIBLE);
        // The layout-and-area view is hidden by default. Only SECOND and RENT show it.
        holder.getView(R.id.tv_house_type).setVisibility(View.GONE);

        // posStr collects the location line. For new houses it joins the channel text and
        // district; for the other two types it joins the district and street name.
        StringBuffer posStr = new StringBuffer("");

        switch (type) {
            case NEW:
                //单位名称显示
                if (!TextUtils.isEmpty(feature.getH_channel_str())) {
                    posStr.append(feature.getH_channel_str());
                }
                //地址显示
                if (!TextUtils.isEmpty(feature.getH_dist())) {
                    // The space is added even when the channel text was empty. With only a
                    // district present, the line therefore starts with a space.
                    posStr.append(" ");
                    posStr.append(feature.getH_dist());
                }
                if (posStr.length() > 0) {
                    holder.setText(R.id.tv_aatr_name, posStr.toString());
                } else {
                    holder.getView(R.id.tv_aatr_name).setVisibility(View.GONE);
                }
                break;
            case SECOND:
            case RENT:
                //房型显示
                holder.getView(R.id.tv_house_type).setVisibility(View.VISIBLE);

                // This is built the same way as the NEW case. For example, district "A" and street
                // "B" give "A B".
                if (!TextUtils.isEmpty(feature.getDistrict())) {
                    posStr.append(feature.getDistrict());
                }

                if (!TextUtils.isEmpty(feature.getStreetname())) {
                    posStr.append(" ");
                    posStr.append(feature.getStreetname());
                }
                if (posStr.length() > 0) {
                    holder.setText(R.id.tv_aatr_name, posStr.toString());
                } else {
                    holder.getView(R.id.tv_aatr_name).setVisibility(View.GONE);
                }

                //二手房，出租房共用代码
                StringBuffer roomStr = new StringBuffer("");
                if (feature.getRoom() > 0) {
                    roomStr.append(feature.getRoom());
                    roomStr.append("室");
                }
                if (feature.getHall() > 0) {
                    roomStr.append(feature.getHall());
                    roomStr.append("厅");
                }
                if (!TextUtils.isEmpty(feature.getBuildarea())) {
                    roomStr.append(" ");
                    roomStr.append(feature.getBuildarea());
                    roomStr.append("㎡");
                }

                if (roomStr.length() > 0) {
                    // The "|" separator is added only when a location text precedes it in the row.
                    if (posStr.length() > 0) {
                        holder.setText(R.id.tv_house_type, "|" + roomStr.toString());
                    } else {
                        holder.setText(R.id.tv_house_type, roomStr.toString());
                    }

                } else {
                    holder.getView(R.id.tv_house_type).setVisibility(View.GONE);
                }
                break;
            default:
                holder.getView(R.id.tv_aatr_name).setVisibility(View.GONE);
                holder.getView(R.id.tv_house_type).setVisibility(View.GONE);
                break;
        }


        // feature_tag显示
        holder.getView(R.id.feature_tag_layout).setVisibility(View.VISIBLE);
        // A non-empty getH_yhinfo() takes priority and shows as a single orange tag. Only when it
        // is empty is getH_chara() split into grey tags. If both are empty, the whole tag row is
        // hidden.
        if (!TextUtils.isEmpty(feature.getH_yhinfo())) {
            ((AutoOneLineLayout) holder.getView(R.id.feature_tag_layout)).removeAllViews();
            TextView tvName = new TextView(holder.getConvertView().getContext());
            tvName.setBackgroundResource(R.drawable.shape_background_corner_ffe3cc);
            tvName.setPadding(hPadding, vPadding, hPadding, vPadding);
            tvName.setText(feature.getH_yhinfo());
            tvName.setGravity(Gravity.CENTER);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.5f);
            tvName.setTextColor(Color.parseColor("#ff7300"));
            tvName.setMaxLines(1);
            ((AutoOneLineLayout) holder.getView(R.id.feature_tag_layout)).addView(tvName);
        } else if (!TextUtils.isEmpty(feature.getH_chara())) {
            ((AutoOneLineLayout) holder.getView(R.id.feature_tag_layout)).removeAllViews();
            // The tag text is split on the "、" separator. For example, "A、B" gives two tags, each
            // with a 6dp right margin.
            String[] strs = feature.getH_chara().split("、");
            for (String str : strs) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, ScreenUtil.dip2px(holder.getConvertView().getContext().getApplicationContext(), 6), 0);
                TextView tvName = new TextView(holder.getConvertView().getContext());
                tvName.setMaxLines(1);
                tvName.setBackgroundResource(R.drawable.bg_f1f2f7_radius2);
                tvName.setPadding(hPadding, vPadding, hPadding, vPadding);
                tvName.setText(str);
                tvName.setGravity(Gravity.CENTER);
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.5f);
                tvName.setTextColor(Color.parseColor("#647391"));
                ((AutoOneLineLayout) holder.getView(R.id.feature_tag_layout)).addView(tvName, lp);
            }
        } else {
            holder.getView(R.id.feature_tag_layout).setVisibility(View.GONE);
        }


        //房源内容右侧显示
        holder.getView(R.id.tv_house_price).setVisibility(View.VISIBLE);
        // Price and unit both start visible. Each branch hides whichever one ends up empty.
        holder.getView(R.id.tv_house_price_unit).setVisibility(View.VISIBLE);
        switch (type) {
            case NEW:
                //新房显示每平米价格
                String rightTitle = null;
                String rightUnit = null;
                if (!TextUtils.isEmpty(feature.getH_price())) {
                    rightTitle = feature.getH_price();
                    if (!TextUtils.isEmpty(rightTitle)) {
                        // The price text is split at the first "元". For example, "12000元/㎡" gives
                        // price "12000" and unit "元/㎡". If "元" is missing or is the first
                        // character (i <= 0), the whole text stays as the price and the unit is
                        // hidden.
                        int i = rightTitle.indexOf("元");
                        if (i > 0) {
                            rightUnit = rightTitle.substring(i, rightTitle.length());
                            rightTitle = rightTitle.substring(0, i);
                        }

                    }
                }
                if (!TextUtils.isEmpty(rightTitle)) {
                    holder.setText(R.id.tv_house_price, rightTitle);
                } else {
                    holder.getView(R.id.tv_house_price).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(rightUnit)) {
                    holder.setText(R.id.tv_house_price_unit, rightUnit);
                } else {
                    holder.getView(R.id.tv_house_price_unit).setVisibility(View.GONE);
                }
                break;
            case SECOND:
                // Second-hand prices get the fixed unit "万元". Price and unit are shown or hidden
                // together.
                if (!TextUtils.isEmpty(feature.getPrice())) {
                    holder.setText(R.id.tv_house_price, feature.getPrice());
                    holder.setText(R.id.tv_house_price_unit, "万元");
                } else {
                    holder.getView(R.id.tv_house_price).setVisibility(View.GONE);
                    holder.getView(R.id.tv_house_price_unit).setVisibility(View.GONE);
                }
                break;
            case RENT:
                String rightRentTitle = null;
                String rightRentUnit = null;
                if (!TextUtils.isEmpty(feature.getPrice())) {
                    rightRentTitle = feature.getPrice();
                    if (!TextUtils.isEmpty(rightRentTitle)) {
                        // Rental prices are split at "元" the same way as new-house prices.
                        int i = rightRentTitle.indexOf("元");
                        if (i > 0) {
                            rightRentUnit = rightRentTitle.substring(i, rightRentTitle.length());
                            rightRentTitle = rightRentTitle.substring(0, i);
                        }

                    }
                    if (!TextUtils.isEmpty(rightRentTitle)) {
                        holder.setText(R.id.tv_house_price, rightRentTitle);
                    } else {
                        holder.getView(R.id.tv_house_price).setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(rightRentUnit)) {
                        holder.setText(R.id.tv_house_price_unit, rightRentUnit);
                    } else {
                        holder.getView(R.id.tv_house_price_unit).setVisibility(View.GONE);
                    }
                } else {
                    holder.getView(R.id.tv_house_price).setVisibility(View.GONE);
                    holder.getView(R.id.tv_house_price_unit).setVisibility(View.GONE);
                }

                break;
        }


        //点击事件
        holder.getConvertView().setOnClickListener(view -> {
            switch (type) {
                case NEW:
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-fxhf-xflbx", null);
                    view.getContext().startActivity(NewHouseDispatchActivity.getIntent(view.getContext(), feature.getH_id(), feature.getH_channel()));
                    break;
                case SECOND:
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-fxhf-esflbx", null);
                    // Second-hand detail is opened by route path with the listing id and info
                    // type.
                    ARouter.getInstance()
                            .build("/secondhouse/seconddetail")
                            .withString("id", feature.getId())
                            .withString("infoType", feature.getInfotype())
                            .navigation();
                    break;
                case RENT:
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-fxhf-zflbx", null);
                    // house_cate 1 opens a rental detail. That is the office route when infotype
                    // is "3" and FunctionConf.showNewRent() allows it, and
                    // SecondRentDetailActivity otherwise. Any other house_cate opens
                    // AznHouseDetailActivity.
                    if (1 == feature.house_cate) {
                        if (String.valueOf(3).equals(feature.getInfotype()) && FunctionConf.showNewRent()) {
                            ARouter.getInstance().build("/rent/officeDetail").
                                    withString("houseId", feature.getId())
                                    .navigation();
                        } else {
                            Intent intent = new Intent(view.getContext(), SecondRentDetailActivity.class);
                            intent.putExtra("id", feature.getId());
                            view.getContext().startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(view.getContext(), AznHouseDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        // Integer.parseInt requires getH_id() and getId() to be decimal integer
                        // strings for this branch to reach startActivity.
                        mBundle.putInt("house_id", Integer.parseInt(feature.getH_id()));
                        mBundle.putInt("room_id", Integer.parseInt(feature.getId()));
                        mBundle.putInt("house_comefrom", 1);
                        intent.putExtras(mBundle);
                        view.getContext().startActivity(intent);
                    }
                    break;
            }
        });

        //榜单
        if (feature.bangdan != null) {
            // The ranking row is shown only when a ranking object is present, with its showtitle
            // as text. Otherwise it is hidden, so reused rows do not keep an old ranking.
            holder.setVisible(R.id.m_rank_layout, true);
            holder.setText(R.id.m_rank, feature.bangdan.showtitle);
        } else {
            holder.setVisible(R.id.m_rank_layout, false);
        }

    }

    /**
     * 楼盘销售状态
     */
    private void statusHouse(Context context, TextView tv, int res, int text) {
        // Applies the status drawable and text, plus 3dp horizontal padding with no vertical
        // padding, so the label fits its background.
        tv.setBackgroundResource(res);
        tv.setText(text);
        tv.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);

    }
}
