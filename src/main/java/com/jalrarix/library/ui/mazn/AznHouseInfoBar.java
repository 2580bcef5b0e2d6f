/*
 * Renders one row of a rental list from a HouseInfoModel, either as a house card or as a single ad
 * image. setData fills the card: it chooses field sets by lease mode, builds the info line, price,
 * image and location text, hands the tag chips to addLebels, and greys the row out when the
 * listing is offline. onClick, attached to the whole bar in initParams, reads the model last given
 * to setData and opens either the detail screen or the ad's target. The rent config bean read in
 * initParams supplies orientation names and tag text to both setData and addLebels.
 */
package com.jalrarix.library.ui.mazn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.utils.SpannableStringUtils;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.fragment.mazn.bar.BaseAppBar;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.taofang.net.model.azn.HouseInfoModel;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AznHouseInfoBar extends BaseAppBar implements View.OnClickListener {
    private RelativeLayout rl_parent_house;
    SimpleDraweeView iv_image;
    ImageView vImgPanorma;
    TextView tv_title;
    TextView tv_info;
    TextView tv_name_yh;
    LinearLayout house_collection_tag_list;
    View tv_online;
    TextView tv_location;
    TextView tv_price;
    LinearLayout layout_yh;
    ImageView house_info_type;
    ImageView house_info_type2;
    TextView tvAllowance;

    /**
     * Fetched once in initParams and never refreshed for this bar, so config changes made later
     * are not seen by rows that already exist.
     */
    private RentAllConfigBean myCollectionConfigBean;

    /**
     * Last model passed to setData; onClick reads it, and while it is still null a tap does
     * nothing.
     */
    private HouseInfoModel mHouse;

    /**
     * Ad image view, shown in place of rl_parent_house when the model is an ad.
     */
    private HouseDraweeView iv;

    public AznHouseInfoBar(Context context) {
        super(context);
    }

    public AznHouseInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up and caches every child view that setData and addLebels write to, so this must run
     * before either of them.
     */
    @Override
    protected void initParams() {
        rl_parent_house = (RelativeLayout) mView.findViewById(R.id.rl_parent_house);
        house_info_type2 = (ImageView) mView.findViewById(R.id.house_info_type2);
        iv_image = mView.findViewById(R.id.iv_image);
        vImgPanorma = mView.findViewById(R.id.iv_panorama);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_info = mView.findViewById(R.id.tv_info);
        layout_yh = mView.findViewById(R.id.layout_yh);
        tv_name_yh = mView.findViewById(R.id.tv_name_yh);
        tv_location = mView.findViewById(R.id.tv_location);
        tv_price = mView.findViewById(R.id.tv_price);
        house_collection_tag_list = mView.findViewById(R.id.house_collection_tag_list);
        tv_online = mView.findViewById(R.id.tv_online);
        myCollectionConfigBean =
                AppProfile.instance(getContext().getApplicationContext()).getRentConfigBean();
        iv = (HouseDraweeView) mView.findViewById(R.id.m_ad);
        tvAllowance = mView.findViewById(R.id.tv_allowance);
        // Taps anywhere on the bar go to onClick; setData later turns clickability off for offline
        // listings.
        setOnClickListener(this);
    }

    /**
     * Writes one model into the views, and every branch sets each view's visibility and text
     * explicitly so that a recycled bar keeps nothing from the previous row.
     */
    public void setData(HouseInfoModel houseInfoModel) {
        // A null model returns at once, so the views keep whatever they showed before.
        if (houseInfoModel == null) {
            return;
        }
        mHouse = houseInfoModel;
        // An isAd of 0 means a house card; any other value takes the ad branch at the end.
        if (mHouse.getIsAd() == 0) {
            rl_parent_house.setVisibility(VISIBLE);
            iv.setVisibility(GONE);
            SpannableStringUtils.Builder builder =
                    SpannableStringUtils.getBuilder(houseInfoModel.getHouse_title());
            tv_title.setText(builder.create(tv_title.getContext().getApplicationContext()));
            // The discount row shows only when hasYh is non-empty and not "0"; a null, empty or
            // "0" value hides it.
            if (!TextUtils.isEmpty(houseInfoModel.getHasYh())) {
                if (!houseInfoModel.getHasYh().equals("0")) {
                    layout_yh.setVisibility(VISIBLE);
                    tv_name_yh.setText(houseInfoModel.getNameYh());
                } else {
                    layout_yh.setVisibility(GONE);
                }
            } else {
                layout_yh.setVisibility(GONE);
            }
            // Lease mode "1" reads the acreage, rent, list_images and special fields; any other
            // value reads their r_-prefixed counterparts.
            if (houseInfoModel.getLease_mode().equals("1")) {
                house_info_type2.setImageResource(R.mipmap.img_list_zheng);
                // Builds the info line as room count, hall count, optional area with "m²", then
                // the orientation name, with each piece before the orientation followed by " | ".
                StringBuffer sb = new StringBuffer();
                sb.append(houseInfoModel.getRoom()).append("室").append(houseInfoModel.getHall())
                        .append("厅").append(" | ");
                if (!TextUtils.isEmpty(houseInfoModel.getAcreage())) {
                    sb.append(houseInfoModel.getAcreage()).append("m²").append(" | ");
                }
                // The parsed orientation id is used directly as an index into the config list.
                if (myCollectionConfigBean.getOrientation() != null
                        && myCollectionConfigBean.getOrientation().size() > 0) {
                    if (!TextUtils.isEmpty(houseInfoModel.getOrientation_id())) {
                        // Example: an orientation id of "3" with a config list of 4 names appends
                        // name 3; with only 3 names nothing is appended, and the line ends with
                        // the " | " separator.
                        int orientation_id = Integer.parseInt(houseInfoModel.getOrientation_id());
                        if (myCollectionConfigBean.getOrientation().size() > orientation_id) {
                            sb.append(myCollectionConfigBean.getOrientation().get(orientation_id));
                        }
                    }
                }
                tv_info.setText(sb);

                tv_price.setText(houseInfoModel.getRent() + houseInfoModel.getRent_intro());
                // A non-empty URL gets a controller with animation autoplay, so animated images
                // play; otherwise a null URI clears the image so a recycled view drops the old
                // photo.
                if (!TextUtils.isEmpty(houseInfoModel.getList_images())) {
                    String poMUrl = houseInfoModel.getList_images();
                    AbstractDraweeController controller =
                            Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.parse(poMUrl))
                                    .setAutoPlayAnimations(true)
                                    .build();
                    iv_image.setController(controller);
                } else {
                    iv_image.setImageURI((Uri) null);
                }
                // special holds comma-separated config keys. A business key, when present, is put
                // first so it becomes the first chip; for example "2,5" with key "9" gives
                // ["9","2","5"].
                String[] labels = houseInfoModel.getSpecial().split(",");
                if (!TextUtils.isEmpty(houseInfoModel.getC_business_key())) {
                    List<String> stringList = new ArrayList<>(Arrays.asList(labels));
                    stringList.add(0, houseInfoModel.getC_business_key());
                    labels = stringList.toArray(new String[stringList.size()]);
                }
                addLebels(labels, houseInfoModel.getOnline(), houseInfoModel.getHouse_comefrom());
            } else {
                house_info_type2.setImageResource(R.mipmap.img_list_he);
                StringBuffer sb = new StringBuffer();
                sb.append(houseInfoModel.getRoom()).append("室").append(houseInfoModel.getHall())
                        .append("厅").append(" | ");
                if (!TextUtils.isEmpty(houseInfoModel.getR_acreage())) {
                    sb.append(houseInfoModel.getR_acreage()).append("m²").append(" | ");
                }
                if (myCollectionConfigBean.getOrientation() != null
                        && myCollectionConfigBean.getOrientation().size() > 0) {
                    if (!TextUtils.isEmpty(houseInfoModel.getOrientation_id())) {
                        int orientation_id = Integer.parseInt(houseInfoModel.getOrientation_id());

                        if (myCollectionConfigBean.getOrientation() != null
                                && myCollectionConfigBean.getOrientation().size()
                                        > orientation_id) {
                            sb.append(myCollectionConfigBean.getOrientation().get(orientation_id));
                        }
                    }
                }
                tv_info.setText(sb);
                tv_price.setText(houseInfoModel.getR_rent() + houseInfoModel.getRent_intro());
                if (!TextUtils.isEmpty(houseInfoModel.getR_list_images())) {
                    String pomUrl = houseInfoModel.getR_list_images();
                    AbstractDraweeController controller =
                            Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.parse(pomUrl))
                                    .setAutoPlayAnimations(true)
                                    .build();
                    iv_image.setController(controller);
                } else {
                    iv_image.setImageURI((Uri) null);
                }

                // A null r_special leaves an empty array, which addLebels turns into a single
                // fallback chip.
                String[] split = new String[0];
                if (houseInfoModel.getR_special() != null) {
                    split = ((String) houseInfoModel.getR_special()).split(",");
                }
                if (!TextUtils.isEmpty(houseInfoModel.getC_business_key())) {
                    List<String> stringList = new ArrayList<>(Arrays.asList(split));
                    stringList.add(0, houseInfoModel.getC_business_key());
                    split = stringList.toArray(new String[stringList.size()]);
                }
                addLebels(split, houseInfoModel.getOnline(), houseInfoModel.getHouse_comefrom());
            }

            // The panorama marker appears only for a non-null, non-empty panorama value.
            if (mHouse.getPanorama() != null && !mHouse.getPanorama().isEmpty()) {
                vImgPanorma.setVisibility(VISIBLE);
            } else {
                vImgPanorma.setVisibility(GONE);
            }

            // Location falls back in order: the listing's subway distance, then the estate's
            // subway distance, then "district street ". With a null estate, the placeholder is
            // shown.
            if (!TextUtils.isEmpty(houseInfoModel.getDistance_subway())) {
                tv_location.setText(houseInfoModel.getDistance_subway());
            } else {
                if (mHouse.getXiaoqu_info() != null) {
                    if (!TextUtils.isEmpty(mHouse.getXiaoqu_info().getDistance_subway())) {
                        tv_location.setText(mHouse.getXiaoqu_info().getDistance_subway());
                    } else {
                        StringBuffer sb = new StringBuffer();
                        if (!TextUtils.isEmpty(mHouse.getXiaoqu_info().getXdistrict_name())) {
                            sb.append(mHouse.getXiaoqu_info().getXdistrict_name()).append(" ");
                        }
                        if (!TextUtils.isEmpty(mHouse.getXiaoqu_info().getXstreet_name())) {
                            sb.append(mHouse.getXiaoqu_info().getXstreet_name()).append(" ");
                        }
                        if (TextUtils.isEmpty(sb.toString())) {
                            sb.append("暂无数据");
                        }
                        tv_location.setText(sb);
                    }
                } else {
                    tv_location.setText("暂无数据");
                }
            }
            // an empty online flag counts as online
            boolean isOnline =
                    !TextUtils.isEmpty(houseInfoModel.getOnline())
                                    && !houseInfoModel.getOnline().equals("1")
                            ? false
                            : true;

            // Online rows use normal colours, show the price and accept taps. Offline rows grey
            // all text, show the tv_online badge, hide the price and become unclickable, so
            // onClick does not fire for them.
            if (isOnline) {
                tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff555555));
                tv_info.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_666666));
                tv_location.setTextColor(
                        ContextCompat.getColor(mContext, R.color.text_color_666666));
                tv_name_yh.setTextColor(ContextCompat.getColor(mContext, R.color.gray_808080));
                tv_online.setVisibility(GONE);
                tv_price.setVisibility(VISIBLE);
                setClickable(true);
            } else {
                tv_title.setTextColor(Color.parseColor("#bcbcbc"));
                tv_info.setTextColor(Color.parseColor("#bcbcbc"));
                tv_location.setTextColor(Color.parseColor("#bcbcbc"));
                tv_name_yh.setTextColor(Color.parseColor("#bcbcbc"));
                tv_online.setVisibility(VISIBLE);
                tv_price.setVisibility(GONE);
                setClickable(false);
            }

            // Example: the width is 96dp in pixels; at a density of 2 that is 192, and 192 * 8 /
            // 47.5 ≈ 32.3, which the cast truncates to 32. The allowance badge therefore keeps a
            // 47.5:8 shape on every screen.
            if (TextUtils.equals(mHouse.getShow_label(), "1")) {
                int screenWidth =
                        ScreenUtil.dip2px(getContext().getApplicationContext(), 96);
                int screenHeight = (int) (screenWidth * 8 / 47.5);
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(screenWidth, screenHeight);
                tvAllowance.setLayoutParams(layoutParams);
                tvAllowance.setVisibility(VISIBLE);
            } else {
                tvAllowance.setVisibility(GONE);
            }
        } else {
            // In the ad branch the house card is hidden, and the ad image loads from the ad's
            // a_src, so an ad model needs a non-null getAd().
            rl_parent_house.setVisibility(GONE);
            iv.setVisibility(VISIBLE);
            iv.setImageUrl(mHouse.getAd().getA_src());
        }
    }

    /**
     * 为房源添加标签
     */
    private void addLebels(String[] labels, String online, String home_comefrom) {
        house_collection_tag_list.removeAllViews();
        // Chip count examples: 0 labels gives 1, 2 labels give 2, and 5 labels give 3. Splitting
        // an empty string yields one empty label, so it also gives 1.
        int number = 1;
        if (labels.length == 0) {
            number = 1;
        } else if (labels.length < 3 && labels.length > 0) {
            number = labels.length;
        } else {
            number = 3;
        }
        for (int i = 0; i < number; i++) {
            // A real chip needs an index inside the array and a non-empty label; otherwise a
            // fallback chip with fixed text is added in that slot.
            if (i < labels.length && !TextUtils.isEmpty(labels[i])) {
                TextView tag = new TextView(getContext());
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                // An empty online value counts as "1". Only an exact "0" gets white text on a grey
                // stroke, and every other value gets the blue style, which can differ from the
                // isOnline check in setData.
                if (TextUtils.isEmpty(online)) {
                    online = "1";
                }
                if (online.equals("0")) {
                    tag.setTextColor(Color.parseColor("#ffffff"));
                    tag.setBackgroundResource(R.drawable.shape_tag_stroke_grey);
                } else {
                    tag.setTextColor(
                            ContextCompat.getColor(mContext, R.color.azn_text_color_2a7ec5));
                    tag.setBackgroundResource(R.drawable.shape_tag_stroke);
                }
                tag.setGravity(Gravity.CENTER);
                tag.setPadding(
                        Utils.dp2px(mContext, 5), 1, Utils.dp2px(mContext, 5), 1);
                // The chip text is the value of the config entry whose key equals the label parsed
                // as an int. If no entry matches, or the label is not a number, the chip is added
                // with no text.
                try {
                    for (RentAllConfigBean.SpecialBean specialBean :
                            myCollectionConfigBean.getSpecial()) {
                        if (Integer.parseInt(labels[i]) == specialBean.getKey()) {
                            tag.setText(specialBean.getValue());
                        }
                    }
                } catch (NumberFormatException e) {
                    // non-numeric label keys get no text
                }
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every chip after the first gets a 5dp left gap from its neighbour.
                if (i != 0) {
                    params.leftMargin = Utils.dp2px(mContext, 5);
                }
                tag.setLayoutParams(params);
                house_collection_tag_list.addView(tag);
            } else {
                // Fallback chips set no layout params, so they are added with the tag row's
                // default params and no left margin.
                TextView tag = new TextView(getContext());
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                if (TextUtils.isEmpty(online)) {
                    online = "1";
                }
                if (online.equals("0")) {
                    tag.setTextColor(Color.parseColor("#ffffff"));
                    tag.setBackgroundResource(R.drawable.shape_tag_stroke_grey);
                } else {
                    tag.setTextColor(
                            ContextCompat.getColor(mContext, R.color.azn_text_color_2a7ec5));
                    tag.setBackgroundResource(R.drawable.shape_tag_stroke);
                }
                tag.setGravity(Gravity.CENTER);
                tag.setPadding(
                        Utils.dp2px(mContext, 5), 1, Utils.dp2px(mContext, 5), 1);
                // A house_comefrom of "1" gets one fixed text and every other value gets the
                // other.
                if (home_comefrom.equals("1")) {
                    tag.setText("支持月付");
                } else {
                    tag.setText("个人好房");
                }
                house_collection_tag_list.addView(tag);
            }
        }
    }

    /**
     * Layout that holds every view id looked up in initParams.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.azn_bar_house_info;
    }

    /**
     * Listings open the detail screen; ads log a click event and then follow the ad's target.
     */
    @Override
    public void onClick(View v) {
        if (mHouse == null) return;
        if (mHouse.getIsAd() == 0) {
            // The string ids are parsed to ints here, so each of them must hold a numeric value
            // when the bar is tapped.
            Intent intent = new Intent(getContext(), AznHouseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("house_id", Integer.parseInt(mHouse.getH_id()));
            bundle.putInt("room_id", Integer.parseInt(mHouse.getR_id()));
            bundle.putInt("l_id", mHouse.getL_id());
            bundle.putInt("house_comefrom", Integer.parseInt(mHouse.getHouse_comefrom()));
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else {
            AnalyticsAgent.onCustomClick(
                    "com.jalrarix.library.fragment.mazn.AznHouseListFragment", "gylb-gg", null);
            // An ad whose extras carry a route type is routed through RouteUtils with its route
            // parameter; otherwise IntentRedirect.adLink handles the ad object.
            if (mHouse.getAd().getExtras() != null
                    && !TextUtils.isEmpty(mHouse.getAd().getExtras().getTFRouteType())) {
                RouteUtils.routeToFromEncode(
                        getContext(),
                        mHouse.getAd().getExtras().getTFRouteType(),
                        mHouse.getAd().getExtras().getTFRouteParm());
            } else {
                IntentRedirect.adLink(70, mHouse.getAd(), getContext());
            }
        }
    }
}
