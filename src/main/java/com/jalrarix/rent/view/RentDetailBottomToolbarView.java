/*
 * Builds the bottom contact bar of a rent detail screen. Each constructor inflates one layout into
 * this frame and caches its child views. Callers then fill the bar through showNewBottomToolbar
 * and attach behavior through the listener setters. showNewBottomToolbar reveals the bar, fills
 * the person's name, photo and company, shows both contact buttons, toggles a verification badge
 * and builds a row of star icons from a count string. setIMButtonVisible can later hide or show
 * the chat button and restyles it.
 */
package com.jalrarix.rent.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.rent.R;

/**
 * 租房底部View
 *
 */
public class RentDetailBottomToolbarView extends FrameLayout {

    private View mContentView;
    private View newBottomToolbar;  //新版
    //新版 租客底部
    private TextView businessName;
    private HouseDraweeView person_photo;//人脸图像
    private TextView businessCompany;
    private TextView sendPhoneBtnNovrdk;//电话咨询
    private TextView sendInfomationBtnNovrdk;//私聊咨询
    private LinearLayout btn_person_layout;
    private ViewGroup star_group;
    private HouseDraweeView iv_status;


    public RentDetailBottomToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public RentDetailBottomToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public RentDetailBottomToolbarView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * The layout is inflated with attachToRoot false and then added explicitly, so its root
     * becomes this frame's single child; every field below is looked up inside it.
     */
    private void initialize(Context context) {
        mContentView = LayoutInflater.from(context).inflate(
                R.layout.bottom_tel_toolbar_view_rent, this, false);
        addView(mContentView);

        newBottomToolbar = mContentView.findViewById(R.id.layout_new_bottom_toolbar);

        businessName = mContentView.findViewById(R.id.btn_person_name_business);

        btn_person_layout = mContentView.findViewById(R.id.btn_person_layout);
        sendPhoneBtnNovrdk = mContentView.findViewById(R.id.btn_call_business_novrdk);
        sendInfomationBtnNovrdk = mContentView.findViewById(R.id.btn_im_business_novrdk);
        businessCompany = mContentView.findViewById(R.id.person_company_tv);
        person_photo = mContentView.findViewById(R.id.person_photo);
        star_group = mContentView.findViewById(R.id.star_group);
        iv_status = mContentView.findViewById(R.id.iv_status);

    }

    /***
     * 新版底部view
     * @param name
     * @param company
     * @param photo
     */
    public void showNewBottomToolbar(String name, String company, final String businessStarCount, String photo, boolean isBusinessCell) {
        newBottomToolbar.setVisibility(VISIBLE);
        businessName.setText(name);
        person_photo.setImageUrl(photo);
        businessCompany.setText(company);

        sendPhoneBtnNovrdk.setVisibility(VISIBLE);
        sendInfomationBtnNovrdk.setVisibility(VISIBLE);
        sendInfomationBtnNovrdk.setBackgroundColor(Color.parseColor("#EE5230"));
        sendInfomationBtnNovrdk.setText("在线咨询");

        if (isBusinessCell) {
            iv_status.setVisibility(VISIBLE);
            iv_status.setImageResource(R.drawable.rent_shimingrenzheng);
        } else {
            iv_status.setVisibility(GONE);
        }

        // An empty star count hides the star row and returns early; the name, photo, badge and
        // buttons set above keep their new state.
        if (StringUtils.isEmpty(businessStarCount)) {
            star_group.setVisibility(GONE);
            return;
        }

        try {
            star_group.setVisibility(VISIBLE);
            // A non-numeric count throws here and is caught below, leaving the row visible with no
            // stars added; a count of 0 or less also adds none.
            int sum = Integer.valueOf(businessStarCount);

            for (int i = 0; i < sum; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // The icon depends on the name length: for a name such as "ABCD" (4 chars) each
                // star gets 0.5dp side padding and the iconfont_xingxing image, while "AB" gets no
                // padding and the iconfont_xingxing_copy image.
                if (!TextUtils.isEmpty(name) && name.length() > 3) {
                    imageView.setPadding(ScreenUtil.dip2px(HouseTinkerApplicationLike.getInstance().getApplication(), 0.5f), 0, ScreenUtil.dip2px(HouseTinkerApplicationLike.getInstance().getApplication(), 0.5f), 0);
                    imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.iconfont_xingxing));
                } else {
                    imageView.setPadding(0, 0, 0, 0);
                    imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.iconfont_xingxing_copy));
                }

                // One ImageView is added per counted star, so a count of 3 adds three icons in
                // order.
                star_group.addView(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 设置私聊的可见性
     * @param showIMButton
     */
    public void setIMButtonVisible(boolean showIMButton) {
        if (showIMButton) {
            sendInfomationBtnNovrdk.setVisibility(View.VISIBLE);
        } else {
            sendInfomationBtnNovrdk.setVisibility(View.GONE);
        }
        // The chat button gets a color resource and label whether it ends up visible or gone,
        // which replaces the hex color set by showNewBottomToolbar.
        sendInfomationBtnNovrdk.setBackgroundColor(getResources().getColor(R.color.azn_text_color_ff5500));
        sendInfomationBtnNovrdk.setText("在线咨询");
    }

    /**
     * Each call replaces the button's previous listener; this view attaches no listener to either
     * button on its own.
     */
    public void setIMButtonOnClickListener(OnClickListener onClickListener) {
        sendInfomationBtnNovrdk.setOnClickListener(onClickListener);
    }


    public void setCallButtonOnClickListener(OnClickListener onClickListener) {
        sendPhoneBtnNovrdk.setOnClickListener(onClickListener);
    }
}
