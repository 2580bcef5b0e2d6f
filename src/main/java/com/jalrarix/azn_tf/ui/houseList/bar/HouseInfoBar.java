/*
 * Shows one house listing as a card and opens its detail screen when tapped. setData picks between
 * two sets of model fields by lease mode: "1" uses the plain area, rent, image and special fields,
 * and any other value uses the R-prefixed ones. The orientation names and tag texts come from the
 * rent config read once in initParams. The orientation is looked up by list index and each tag by
 * its key. The online flag decides whether the card is greyed out, with the price hidden and
 * clicks off. onClick passes the stored model's ids as int extras.
 */
package com.jalrarix.azn_tf.ui.houseList.bar;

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
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.model.HouseInfoModel;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.ui.houseDetail.HouseDetailActivity;
import com.jalrarix.azn_tf.utils.SpannableStringUtils;
import com.jalrarix.azn_tf.utils.Utils;

public class HouseInfoBar extends BaseAppBar implements View.OnClickListener {
    ImageView house_info_type2;
    SimpleDraweeView iv_image;
    TextView tv_title;
    TextView tv_info;
    TextView tv_location;
    TextView tv_price;
    LinearLayout house_collection_tag_list;
    ImageView house_info_type;
    private HouseInfoModel mHouse;
    /**
     * Rent configuration read once in initParams. It provides the orientation name list and the
     * tag key/value pairs.
     */
    private RentAllConfigBean myCollectionConfigBean;
    View tv_online;

    public HouseInfoBar(Context context) {
        super(context);
    }

    public HouseInfoBar(Context context, AttributeSet attrs) {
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
        // The whole card is the click target. setData turns clicks on or off through setClickable.
        setOnClickListener(this);

    }

    public void setData(HouseInfoModel houseInfoModel) {
        if (houseInfoModel != null) {
            mHouse = houseInfoModel;
            SpannableStringUtils.Builder builder ;
            // An empty or "0" discount flag gives a plain title. Any other value puts a fixed
            // label, drawn with an image resource, before the title.
            if(!TextUtils.isEmpty(houseInfoModel.getHasYh()) && !houseInfoModel.getHasYh().equals("0")){
                builder = SpannableStringUtils.getBuilder("优惠");
                builder.setResourceId(R.mipmap.img_list_hui)
                        .append(houseInfoModel.getHouse_title(),tv_title.getContext().getApplicationContext());
            }else{
                builder = SpannableStringUtils.getBuilder(houseInfoModel.getHouse_title());
            }
            tv_title.setText(builder.create(tv_title.getContext().getApplicationContext()));
            // Lease mode is compared with equals on the model's value, so it must not be null
            // here.
            if (houseInfoModel.getLease_mode().equals("1")) {
                house_info_type2.setImageResource(R.mipmap.img_list_zheng);
                StringBuffer tvInfo = new StringBuffer();
                // Example: room "2", hall "1", area "80" and orientation id "0" give "2室1厅 | 80m²
                // | ", followed by the config's orientation entry at index 0.
                tvInfo.append(houseInfoModel.getRoom()).append("室").append(houseInfoModel.getHall()).append("厅 | ");
                if (!TextUtils.isEmpty(houseInfoModel.getAcreage())) {
                    tvInfo.append(houseInfoModel.getAcreage()).append("m² | ");
                }
                if (myCollectionConfigBean.getOrientation() != null && myCollectionConfigBean.getOrientation().size() > 0
                        && !TextUtils.isEmpty(houseInfoModel.getOrientation_id())) {
                    // The orientation id is parsed as an int and used directly as a list position,
                    // not matched against a key.
                    tvInfo.append(myCollectionConfigBean.getOrientation().get(Integer.parseInt(houseInfoModel.getOrientation_id())));
                }
                tv_info.setText(tvInfo);
                tv_price.setText(houseInfoModel.getRent());

                // The image is loaded only when a URL is present. The controller plays animated
                // images by itself.
                if (!TextUtils.isEmpty(houseInfoModel.getList_images())) {
                    DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(houseInfoModel.getList_images())).setAutoPlayAnimations(true).build();
                    iv_image.setController(controller);
                }
                // The special field is a comma-separated list of tag keys, which addLebels turns
                // into tag views.
                String[] lebels = houseInfoModel.getSpecial().split(",");
                addLebels(lebels, houseInfoModel.getOnline(), houseInfoModel.getHouse_comefrom());
            } else {
                house_info_type2.setImageResource(R.mipmap.img_list_he);
                StringBuffer tvInfo = new StringBuffer();
                tvInfo.append(houseInfoModel.getRoom()).append("室").append(houseInfoModel.getHall()).append("厅 | ");
                if (!TextUtils.isEmpty(houseInfoModel.getR_acreage())) {
                    tvInfo.append(houseInfoModel.getR_acreage()).append("m² | ");
                }
                if (myCollectionConfigBean.getOrientation() != null && myCollectionConfigBean.getOrientation().size() > 0
                        && !TextUtils.isEmpty(houseInfoModel.getOrientation_id())) {
                    tvInfo.append(myCollectionConfigBean.getOrientation().get(Integer.parseInt(houseInfoModel.getOrientation_id())));
                }
                tv_info.setText(tvInfo);
                tv_price.setText(houseInfoModel.getR_rent());

                if (!TextUtils.isEmpty(houseInfoModel.getR_list_images())) {
                    DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(houseInfoModel.getR_list_images())).setAutoPlayAnimations(true).build();
                    iv_image.setController(controller);
                }
                String[] lebels = ((String) houseInfoModel.getR_special()).split(",");
                addLebels(lebels, houseInfoModel.getOnline(), houseInfoModel.getHouse_comefrom());
            }
            // Location fallback order: the listing's subway distance, then the community's subway
            // distance, then district and street names joined by spaces, then a fixed placeholder.
            // With no community info, the text is not changed.
            if (!TextUtils.isEmpty(houseInfoModel.getDistance_subway())) {
                tv_location.setText(houseInfoModel.getDistance_subway());
            } else {
                if (houseInfoModel.getXiaoqu_info() != null) {
                    if (!TextUtils.isEmpty(houseInfoModel.getXiaoqu_info().getDistance_subway())) {
                        tv_location.setText(houseInfoModel.getXiaoqu_info().getDistance_subway());
                    } else {
                        StringBuffer buf = new StringBuffer();
                        if (!TextUtils.isEmpty(houseInfoModel.getXiaoqu_info().getXdistrict_name())) {
                            buf.append(houseInfoModel.getXiaoqu_info().getXdistrict_name()).append(" ");
                        }
                        if (!TextUtils.isEmpty(houseInfoModel.getXiaoqu_info().getXstreet_name())) {
                            buf.append(houseInfoModel.getXiaoqu_info().getXstreet_name()).append(" ");
                        }
                        if (TextUtils.isEmpty(buf.toString())) {
                            buf.append("暂无数据");
                        }
                        tv_location.setText(buf);
                    }
                }

            }
            // An empty online value counts as shown, and "1" is shown. Any other value greys the
            // card out.
            String online = houseInfoModel.getOnline();
            boolean isShow = false;
            if(!TextUtils.isEmpty(online)){
                if(online.equals("1") ){
                    isShow = true;
                }
            }else{
                isShow = true;
            }
            // Offline cards get grey text, show the offline marker, hide the price and refuse
            // clicks.
            if (!isShow) {
                tv_title.setTextColor(Color.parseColor("#bcbcbc"));
                tv_info.setTextColor(Color.parseColor("#bcbcbc"));
                tv_location.setTextColor(Color.parseColor("#bcbcbc"));
                tv_online.setVisibility(VISIBLE);
                tv_price.setVisibility(GONE);
                setClickable(false);
            } else {
                tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.azn_text_color_404040));
                tv_info.setTextColor(ContextCompat.getColor(mContext,R.color.azn_text_color_8a8a8a));
                tv_location.setTextColor(ContextCompat.getColor(mContext,R.color.azn_text_color_8a8a8a));
                tv_online.setVisibility(GONE);
                tv_price.setVisibility(VISIBLE);
                setClickable(true);
            }
        }
    }

    /**
     * Makes at most three tag views. One or two entries give that many, and three or more give
     * three. String.split returns at least one element, so an empty special string gives one empty
     * entry, which becomes a single fallback tag.
     */
    private void addLebels(String[] lebals, String onLine, String houseComefrom) {
        house_collection_tag_list.removeAllViews();
        int labelNum = 0;
        if (lebals.length == 0) {
            labelNum = 1;
        } else {
            if (lebals.length < 3 && lebals.length > 0) {
                labelNum = lebals.length;
            } else {
                labelNum = 3;
            }
        }
        for (int i = 0; i < labelNum; i++) {
            // A non-empty entry becomes a tag looked up by key. An empty entry, for example from
            // "" or "1,,2", gets the fallback text chosen by houseComefrom.
            if (i < lebals.length && !TextUtils.isEmpty(lebals[i])) {
                TextView txt = new TextView(getContext());
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                // An empty online value is treated as "1" here. Only "0" gets the grey tag style.
                if (TextUtils.isEmpty(onLine)) {
                    onLine = "1";
                }
                if (onLine.equals("0")) {
                    txt.setTextColor(Color.parseColor("#ffffff"));
                    txt.setBackgroundResource(R.drawable.shape_tag_stroke_grey);
                } else {
                    txt.setTextColor(ContextCompat.getColor(mContext,R.color.azn_text_color_2a7ec5));
                    txt.setBackgroundResource(R.drawable.shape_tag_stroke);
                }
                txt.setGravity(Gravity.CENTER);
                txt.setPadding(Utils.dp2px(mContext,5f), 1, Utils.dp2px(mContext,5f), 1);
                try {
                    // The text comes from the config entry whose key equals the parsed tag. A tag
                    // that is not a number, or has no match, leaves the text empty.
                    for (RentAllConfigBean.SpecialBean special : myCollectionConfigBean.getSpecial()) {
                        if (Integer.parseInt(lebals[i]) == special.getKey()) {
                            txt.setText(special.getValue());
                        }
                    }
                } catch (NumberFormatException e) {
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every key tag after the first gets a left gap. Fallback tags are added with no
                // margin.
                if (i != 0) {
                    lp.leftMargin = Utils.dp2px(mContext,5f);
                }
                txt.setLayoutParams(lp);
                house_collection_tag_list.addView(txt);
            } else {
                TextView txt = new TextView(getContext());
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                if (TextUtils.isEmpty(onLine)) {
                    onLine = "1";
                }
                if (onLine.equals("0")) {
                    txt.setTextColor(Color.parseColor("#ffffff"));
                    txt.setBackgroundResource(R.drawable.shape_tag_stroke_grey);
                } else {
                    txt.setTextColor(ContextCompat.getColor(mContext,R.color.azn_text_color_2a7ec5));
                    txt.setBackgroundResource(R.drawable.shape_tag_stroke);
                }
                txt.setGravity(Gravity.CENTER);
                txt.setPadding(Utils.dp2px(mContext,5f), 1, Utils.dp2px(mContext,5f), 1);
                // A houseComefrom of "1" selects one fixed text, and any other value selects the
                // other.
                if (houseComefrom.equals("1")) {
                    txt.setText("支持月付");
                } else {
                    txt.setText("个人好房");
                }
                house_collection_tag_list.addView(txt, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.bar_house_info1;
    }

    @Override
    public void onClick(View v) {
        // mHouse is set only by setData, so a tap before any data does nothing. The house, room
        // and source ids are parsed as ints for the extras.
        if (mHouse != null) {
            Intent intent = new Intent(getContext(), HouseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("house_id", Integer.parseInt(mHouse.getH_id()));
            bundle.putInt("room_id", Integer.parseInt(mHouse.getR_id()));
            bundle.putInt("house_comefrom", Integer.parseInt(mHouse.getHouse_comefrom()));
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
    }

}
