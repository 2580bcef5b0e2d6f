/*
 * Renders one house listing as a clickable card: title, room and area summary, price, image,
 * location line and up to three tag labels. Tapping the card opens the detail screen. initParams
 * finds the child views in the bar_house_info1 layout and loads the rent configuration, whose
 * orientation and special lists turn ids into display text. setData depends on those fields: it
 * fills every view from a HouseInfoModel and stores the model, addLebels rebuilds the tag row, and
 * onClick reads the stored model to build the detail intent. Offline listings are greyed out and
 * made unclickable.
 */
package com.jalrarix.newhouse.ui.mazn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.model.HouseInfoModel;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.ui.houseList.bar.BaseAppBar;
import com.jalrarix.azn_tf.utils.SpannableStringUtils;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.newhouse.R;

public class AznHouseInfoBar extends BaseAppBar implements View.OnClickListener {
    TextView tv_title, tv_info, tv_location, tv_price;
    SimpleDraweeView iv_image;
    ImageView house_info_type, house_info_type2;
    View tv_online;
    LinearLayout house_collection_tag_list;
    /**
     * Rent configuration from AppConfig. Its orientation list is indexed by orientation_id, and
     * its special list maps numeric tag keys to tag text.
     */
    private RentAllConfigBean myCollectionConfigBean;

    public AznHouseInfoBar(Context context) {
        super(context);
    }

    public AznHouseInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initParams() {
        house_info_type2 = (ImageView) mView.findViewById(R.id.house_info_type2);
        iv_image = (SimpleDraweeView) mView.findViewById(R.id.iv_image);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_info = (TextView) mView.findViewById(R.id.tv_info);
        tv_location = (TextView) mView.findViewById(R.id.tv_location);
        tv_price = (TextView) mView.findViewById(R.id.tv_price);
        house_collection_tag_list = (LinearLayout) mView.findViewById(R.id.house_collection_tag_list);
        tv_online = mView.findViewById(R.id.tv_online);
        myCollectionConfigBean = AppConfig.getInstance(getContext()).getRentConfigBean();
        setOnClickListener(this);
    }

    /**
     * Last model passed to setData. It stays null until a non-null model arrives, and onClick does
     * nothing while it is null.
     */
    private HouseInfoModel mHouse;
    public void setData(HouseInfoModel houseInfoModel) {
        // A null model leaves every view and mHouse unchanged, so a reused bar keeps showing its
        // previous listing.
        if (houseInfoModel != null) {
            mHouse = houseInfoModel;
            SpannableStringUtils.Builder builder;
            // A hasYh value that is non-empty and not "0" puts a span built from the text 优惠 and
            // the img_list_hui image ahead of the title; otherwise the title is shown alone.
            if (!TextUtils.isEmpty(houseInfoModel.getHasYh()) && !houseInfoModel.getHasYh().equals("0")) {
                builder = SpannableStringUtils.getBuilder("优惠");
                builder.setResourceId(R.mipmap.img_list_hui).append(houseInfoModel.getHouse_title(), tv_title.getContext().getApplicationContext());
            }else{
                builder = SpannableStringUtils.getBuilder(houseInfoModel.getHouse_title());
            }
            tv_title.setText(builder.create(tv_title.getContext().getApplicationContext()));
            // lease_mode "1" reads getAcreage, getRent, getList_images and getSpecial and sets
            // img_list_zheng; any other value reads the r_-prefixed counterparts and sets
            // img_list_he. Both branches build the same summary: room 2, hall 1 and acreage 80
            // give "2室1厅 | 80m² | ", followed by any orientation text.
            if (houseInfoModel.getLease_mode().equals("1")) {
                house_info_type2.setImageResource(R.mipmap.img_list_zheng);

                StringBuffer info = new StringBuffer();
                info.append(houseInfoModel.getRoom()).append("室").append(houseInfoModel.getHall()).append("厅 | ");
                if (!TextUtils.isEmpty(houseInfoModel.getAcreage())) {
                    info.append(houseInfoModel.getAcreage()).append("m² | ");
                }
                // orientation_id is parsed and used directly as an index into the configured
                // orientation list, so it must be a numeric string within that list's range. An
                // empty id, or a null or empty list, skips the orientation text.
                if (myCollectionConfigBean.getOrientation() != null && myCollectionConfigBean.getOrientation().size() > 0 && !TextUtils.isEmpty(houseInfoModel.getOrientation_id())) {
                    info.append(myCollectionConfigBean.getOrientation().get(Integer.parseInt(houseInfoModel.getOrientation_id())));
                }
                tv_info.setText(info);

                tv_price.setText(houseInfoModel.getRent());

                // An empty image URL clears the controller so a reused card does not keep the
                // previous listing's picture. Animated images play automatically.
                if (!TextUtils.isEmpty(houseInfoModel.getList_images())) {
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(houseInfoModel.getList_images())).setAutoPlayAnimations(true).build();
                    iv_image.setController(draweeController);
                } else {
                    iv_image.setController(null);
                }

                // The special string is a comma-separated list of tag keys. It is handed to
                // addLebels together with the online flag and house_comefrom.
                String[] labels = houseInfoModel.getSpecial().split(",");
                addLebels(labels, houseInfoModel.getOnline(), houseInfoModel.getHouse_comefrom());
            } else {
                house_info_type2.setImageResource(R.mipmap.img_list_he);

                StringBuffer info = new StringBuffer();
                info.append(houseInfoModel.getRoom()).append("室").append(houseInfoModel.getHall()).append("厅 | ");
                if (!TextUtils.isEmpty(houseInfoModel.getR_acreage())) {
                    info.append(houseInfoModel.getR_acreage()).append("m² | ");
                }
                if (myCollectionConfigBean.getOrientation() != null && myCollectionConfigBean.getOrientation().size() > 0 && !TextUtils.isEmpty(houseInfoModel.getOrientation_id())) {
                    info.append(myCollectionConfigBean.getOrientation().get(Integer.parseInt(houseInfoModel.getOrientation_id())));
                }
                tv_info.setText(info);

                tv_price.setText(houseInfoModel.getR_rent());

                if (!TextUtils.isEmpty(houseInfoModel.getR_list_images())) {
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(houseInfoModel.getR_list_images())).setAutoPlayAnimations(true).build();
                    iv_image.setController(draweeController);
                } else {
                    iv_image.setController(null);
                }

                String[] labels = ((String) houseInfoModel.getR_special()).split(",");
                addLebels(labels, houseInfoModel.getOnline(), houseInfoModel.getHouse_comefrom());
            }

            // Location priority is the house's subway distance, then the estate's subway distance,
            // then district plus street, then the placeholder. If there is no estate info, the
            // placeholder is shown.
            if (!TextUtils.isEmpty(houseInfoModel.getDistance_subway())) {
                tv_location.setText(houseInfoModel.getDistance_subway());
            } else if(houseInfoModel.getXiaoqu_info() !=null){
                if (!TextUtils.isEmpty(houseInfoModel.getXiaoqu_info().getDistance_subway())) {
                    tv_location.setText(houseInfoModel.getXiaoqu_info().getDistance_subway());
                } else {
                    // District and street are each followed by a space, so district A and street B
                    // give "A B ". If both are empty, the placeholder 暂无数据 is used instead.
                    StringBuffer addressInfo = new StringBuffer();
                    if (!TextUtils.isEmpty(houseInfoModel.getXiaoqu_info().getXdistrict_name())) {
                        addressInfo.append(houseInfoModel.getXiaoqu_info().getXdistrict_name()).append(" ");
                    }
                    if (!TextUtils.isEmpty(houseInfoModel.getXiaoqu_info().getXstreet_name())) {
                        addressInfo.append(houseInfoModel.getXiaoqu_info().getXstreet_name()).append(" ");
                    }
                    if (TextUtils.isEmpty(addressInfo.toString())) {
                        addressInfo.append("暂无数据");
                    }
                    tv_location.setText(addressInfo);
                }
            } else {
                tv_location.setText("暂无数据");
            }

            // An empty or "1" online value counts as online. Any other value greys the text, shows
            // the tv_online marker, hides the price and disables clicks, so onClick cannot start
            // the detail screen for that card. The online branch restores colours, visibility and
            // clickability explicitly because the same bar is rebound to other listings.
            String online = houseInfoModel.getOnline();

            boolean isOnline = false;
            if (TextUtils.isEmpty(online) || online.equals("1")) {
                isOnline = true;
            }
            if (!isOnline) {
                tv_title.setTextColor(Color.parseColor("#bcbcbc"));
                tv_info.setTextColor(Color.parseColor("#bcbcbc"));
                tv_location.setTextColor(Color.parseColor("#bcbcbc"));
                tv_online.setVisibility(VISIBLE);
                tv_price.setVisibility(GONE);
                setClickable(false);
            } else {
                tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_color_404040));
                tv_info.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_color_8a8a8a));
                tv_location.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_color_8a8a8a));
                tv_online.setVisibility(GONE);
                tv_price.setVisibility(VISIBLE);
                setClickable(true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bar_house_info1;
    }

    /**
     * Clears the tag row and adds labelNum tags: one when the array is empty, the array length for
     * one or two entries, and three otherwise. A slot with a non-empty key shows the configured
     * text for that key; a missing or empty slot shows a fallback tag chosen by house_comefrom.
     * For example, "" splits into one empty entry and gives a single fallback tag, while
     * "3,7,9,12" gives three keyed tags and ignores 12.
     */
    private void addLebels(String[] lebals, String onLine, String house_comefrom) {
        house_collection_tag_list.removeAllViews();
        /*
        * 自定义最多显示的标签
        *
        * */
        int labelNum = 1;
        if (lebals.length == 0) {
            labelNum = 1;
        } else if (lebals.length < 3 && lebals.length > 0) {
            labelNum = lebals.length;
        } else {
            labelNum = 3;
        }

        for (int i = 0; i < labelNum; i++) {
            if (i < lebals.length && !TextUtils.isEmpty(lebals[i])) {
                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                // An empty online value is styled as online. Only "0" gets white text on the grey
                // stroke; every other value gets blue text on the regular stroke.
                if (TextUtils.isEmpty(onLine) || TextUtils.isEmpty(onLine)) {
                    onLine = "1";
                }
                if (onLine.equals("0")) {
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(R.drawable.shape_tag_stroke_grey);
                } else {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_color_2a7ec5));
                    textView.setBackgroundResource(R.drawable.shape_tag_stroke);
                }
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(Utils.dp2px(mContext, 5), 1, Utils.dp2px(mContext, 5), 1);

                // Every special entry whose key equals the parsed label sets the text, so with
                // duplicate keys the last match wins. A label that is not an integer is caught
                // here and leaves the tag blank, as does a key with no match.
                try {
                    for (RentAllConfigBean.SpecialBean specialBean : myCollectionConfigBean.getSpecial()) {
                        if (Integer.parseInt(lebals[i]) == specialBean.getKey()) {
                            textView.setText(specialBean.getValue());
                        }
                    }
                } catch (NumberFormatException e) {
                }


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only keyed tags after the first get a 5dp left gap; fallback tags are added with
                // no margin.
                if (i != 0) {
                    params.leftMargin = Utils.dp2px(mContext, 5);
                }
                textView.setLayoutParams(params);

                house_collection_tag_list.addView(textView);
            } else {
                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                if (TextUtils.isEmpty(onLine) || TextUtils.isEmpty(onLine)) {
                    onLine = "1";
                }
                if (onLine.equals("0")) {
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(R.drawable.shape_tag_stroke_grey);
                } else {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.azn_text_color_2a7ec5));
                    textView.setBackgroundResource(R.drawable.shape_tag_stroke);
                }
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(Utils.dp2px(mContext, 5), 1, Utils.dp2px(mContext, 5), 1);
                // house_comefrom "1" shows 支持月付 and any other value shows 个人好房; the value must be
                // non-null here.
                if (house_comefrom.equals("1")) {
                    textView.setText("支持月付");
                } else {
                    textView.setText("个人好房");
                }

                house_collection_tag_list.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }

    }

    /**
     * Opens AznHouseDetailActivity with house_id, room_id and house_comefrom, each parsed to an
     * int from the stored model. Each must be a numeric string, or Integer.parseInt throws
     * NumberFormatException.
     */
    @Override
    public void onClick(View v) {
        if (mHouse != null) {
            Intent intent = new Intent(getContext(), AznHouseDetailActivity.class);
            Bundle bundle = new Bundle();

            bundle.putInt("house_id", Integer.parseInt(mHouse.getH_id()));
            bundle.putInt("room_id", Integer.parseInt(mHouse.getR_id()));
            bundle.putInt("house_comefrom",Integer.parseInt(mHouse.getHouse_comefrom()));
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
    }
}
