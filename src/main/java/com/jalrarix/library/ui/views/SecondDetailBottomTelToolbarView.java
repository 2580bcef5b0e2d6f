/*
 * Bottom bar for a detail screen. It inflates one layout, caches its child views, and switches
 * between two panels: a contact toolbar filled by showNewBottomToolbar and a consultation panel
 * shown by showKefuZixun. In the toolbar, isVrdk picks which set of call and IM buttons is
 * visible, and the openYouli flag picks the IM button's image and styling. That flag is read only
 * when showNewBottomToolbar or setIMButtonVisible runs, so setOpenYouli must be called before
 * them. Click handling is left to the caller through the listener setters, several of which attach
 * one listener to more than one view.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.util.CallUtils;

public class SecondDetailBottomTelToolbarView extends FrameLayout {
    /**
     * Root of the inflated layout; every other view field is looked up inside it.
     */
    private View mContentView;
    private TextView businessName, tvKefuZixun, businessCompany, tvName;
    private ImageView mBtnToTop, zxVrdkImg, imgAuth, tagOwership, ivAuth;
    private ImageView sendPhoneBtn;
    private TextView sendPhoneBtnNovrdk;
    private HouseDraweeView sendInfomationBtn, person_photo, imBusinessNovrdkHdv;
    private TextView sendInfomationBtnNovrdk;
    private LinearLayout zxVrdkLl, sendPhoneLl, sendInfomationLl, btn_person_layout, llKefuZixun;
    /**
     * Chooses the alternative IM imagery; it stays false until setOpenYouli is called.
     */
    private boolean openYouli;
    private RelativeLayout imBusinessNovrdk;
    private ViewGroup star_group;
    private View viewSpace;
    private View newBottomToolbar;

    public SecondDetailBottomTelToolbarView(Context context,
                                            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public SecondDetailBottomTelToolbarView(Context context,
                                            AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public SecondDetailBottomTelToolbarView(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {
        // Inflated with attachToRoot false and then added explicitly, so the layout params are
        // built for this FrameLayout while the call returns the content view itself.
        mContentView = LayoutInflater.from(context).inflate(
                R.layout.bottom_tel_toolbar_view_2, this, false);
        addView(mContentView);
        mBtnToTop = (ImageView) mContentView.findViewById(R.id.btn_to_top);
        newBottomToolbar = mContentView.findViewById(R.id.layout_new_bottom_toolbar);
        businessName = (TextView) mContentView.findViewById(R.id.btn_person_name_business);
        btn_person_layout = (LinearLayout) mContentView.findViewById(R.id.btn_person_layout);
        sendPhoneBtn = (ImageView) mContentView.findViewById(R.id.btn_call_business);
        sendPhoneLl = (LinearLayout) mContentView.findViewById(R.id.ll_call_business);
        sendPhoneBtnNovrdk = (TextView) mContentView.findViewById(R.id.btn_call_business_novrdk);

        sendInfomationBtn = (HouseDraweeView) mContentView.findViewById(R.id.btn_im_business);
        sendInfomationLl = (LinearLayout) mContentView.findViewById(R.id.ll_im_business);
        sendInfomationBtnNovrdk = (TextView) mContentView.findViewById(R.id.btn_im_business_novrdk);

        zxVrdkImg = (ImageView) mContentView.findViewById(R.id.zx_vrdk_img);
        zxVrdkLl = (LinearLayout) mContentView.findViewById(R.id.ll_zx_vrdk);

        businessCompany = (TextView) mContentView.findViewById(R.id.person_company_tv);
        person_photo = (HouseDraweeView) mContentView.findViewById(R.id.person_photo);
        star_group = (ViewGroup) mContentView.findViewById(R.id.star_group);
        imgAuth = (ImageView) mContentView.findViewById(R.id.tag_auth);
        tagOwership = (ImageView) mContentView.findViewById(R.id.tag_ownership);
        viewSpace = mContentView.findViewById(R.id.view_space);
        //非vrdk
        imBusinessNovrdk = (RelativeLayout) mContentView.findViewById(R.id.rl_im_business_novrdk);
        imBusinessNovrdkHdv = (HouseDraweeView) mContentView.findViewById(R.id.hdv_im_business_novrdk);

        llKefuZixun = (LinearLayout) mContentView.findViewById(R.id.ll_kefu_zixun);
        tvKefuZixun = (TextView) mContentView.findViewById(R.id.tv_kefu_zixun);
        ivAuth = (ImageView) mContentView.findViewById(R.id.iv_auth);
        tvName = (TextView) mContentView.findViewById(R.id.tv_name);
    }

    public void showNewBottomToolbar(String business, String company, String star, String avatar, boolean isVrdk) {
        // Showing the toolbar hides the consultation panel; showKefuZixun does the reverse.
        newBottomToolbar.setVisibility(VISIBLE);
        llKefuZixun.setVisibility(GONE);
        businessName.setText(business);
        person_photo.setImageUrl(avatar);
        businessCompany.setText(company);
        if (isVrdk) {
            // The VRDK variant shows the phone, IM and VRDK rows and hides the non-VRDK call
            // button and IM block.
            sendPhoneLl.setVisibility(VISIBLE);
            sendInfomationLl.setVisibility(VISIBLE);
            LinearLayout.LayoutParams params;
            // The Youli image gets a 3dp bottom margin and the default image 6dp. The existing
            // LinearLayout params are changed in place and set back so the change takes effect.
            if (openYouli) {
                sendInfomationBtn.setImageResource(R.drawable.im2);
                params = (LinearLayout.LayoutParams) sendInfomationBtn.getLayoutParams();
                params.bottomMargin = (int) Utils.dp2px(getResources(), 3);
            } else {
                sendInfomationBtn.setImageResource(R.drawable.zaixian);
                params = (LinearLayout.LayoutParams) sendInfomationBtn.getLayoutParams();
                params.bottomMargin = (int) Utils.dp2px(getResources(), 6);
            }
            sendInfomationBtn.setLayoutParams(params);
            zxVrdkLl.setVisibility(VISIBLE);
            sendPhoneBtnNovrdk.setVisibility(GONE);
            imBusinessNovrdk.setVisibility(GONE);
        } else {
            // The non-VRDK variant shows its own call button and IM block, then hides the three
            // VRDK rows below.
            sendPhoneBtnNovrdk.setVisibility(VISIBLE);
            imBusinessNovrdk.setVisibility(VISIBLE);
            if (openYouli) {
                imBusinessNovrdkHdv.setVisibility(View.VISIBLE);

                // A remote image is used when Utils.getImageUrl returns a non-empty URL; otherwise
                // the bundled drawable is used.
                String img = Utils.getImageUrl("28");
                if (!TextUtils.isEmpty(img)) {
                    imBusinessNovrdkHdv.setImageUrl(img);
                } else {
                    imBusinessNovrdkHdv.setImageResource(R.drawable.zaixianzixun_youli);
                }
                // The image takes the place of the text label, so the label is emptied and its
                // background set to the translate colour.
                sendInfomationBtnNovrdk.setText("");
                sendInfomationBtnNovrdk.setBackgroundColor(getResources().getColor(R.color.translate));
            } else {
                imBusinessNovrdkHdv.setVisibility(View.GONE);
                sendInfomationBtnNovrdk.setBackgroundColor(getResources().getColor(R.color.azn_text_color_ff5500));
                sendInfomationBtnNovrdk.setText("在线咨询");
            }
            //非vrdk影藏im、电话、在线咨询按钮
            sendPhoneLl.setVisibility(GONE);
            sendInfomationLl.setVisibility(GONE);
            zxVrdkLl.setVisibility(GONE);
        }

        // With no star count, star_group is left untouched.
        if (StringUtils.isEmpty(star)) {
            return;
        }
        try {
            // A non-numeric string throws NumberFormatException, which is caught below and only
            // printed. A count of zero or less adds no stars.
            int starsNum = Integer.valueOf(star);
            for (int i = 0; i < starsNum; i++) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Non-VRDK with a business name that is empty or at most 3 characters gets the
                // unpadded _copy star. For example, "张三" (length 2) takes this branch, while the
                // same name with isVrdk true gets the padded star.
                if (!isVrdk && (TextUtils.isEmpty(business) || business.length() <= 3)) {
                    iv.setPadding(0, 0, 0, 0);
                    iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.iconfont_xingxing_copy));
                } else {
                    iv.setPadding(ScreenUtil.dip2px(HouseTinkerApplicationLike.getInstance().getApplication(), 0.5f), 0,
                            ScreenUtil.dip2px(HouseTinkerApplicationLike.getInstance().getApplication(), 0.5f), 0);
                    iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.iconfont_xingxing));
                }
                // Each call adds the stars as new children.
                star_group.addView(iv);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showKefuZixun(final Context context, String name, int isAuth, final CallUtils.OnCallListener onCallListener) {
        // Switches to the consultation panel and hides its auth icon.
        newBottomToolbar.setVisibility(GONE);
        llKefuZixun.setVisibility(VISIBLE);
        tvName.setText(name);
        ivAuth.setVisibility(View.GONE);
    }

    public void setTimeDown(String time) {
        // Guards against the layout lacking tv_kefu_zixun; in that case the time is dropped.
        if (tvKefuZixun != null) {
            tvKefuZixun.setText(time);
        }
    }

    public ImageView getNewIMButton() {
        return sendInfomationBtn;
    }

    public void setIMButtonVisible(boolean visible, boolean isVrdk) {
        // Only the container for the given variant changes visibility. The image or label styling
        // is applied again either way, using the current openYouli, as in showNewBottomToolbar.
        if (isVrdk) {
            sendInfomationLl.setVisibility(visible ? VISIBLE : GONE);
            if (openYouli)
                sendInfomationBtn.setImageResource(R.drawable.im2);
            else
                sendInfomationBtn.setImageResource(R.drawable.zaixian);
        } else {
            imBusinessNovrdk.setVisibility(visible ? VISIBLE : GONE);
            if (openYouli) {
                imBusinessNovrdkHdv.setVisibility(View.VISIBLE);
                String img = Utils.getImageUrl("28");
                if (!TextUtils.isEmpty(img)) {
                    imBusinessNovrdkHdv.setImageUrl(img);
                } else {
                    imBusinessNovrdkHdv.setImageResource(R.drawable.zaixianzixun_youli);
                }
                sendInfomationBtnNovrdk.setText("");
                sendInfomationBtnNovrdk.setBackgroundColor(getResources().getColor(R.color.translate));
            } else {
                imBusinessNovrdkHdv.setVisibility(View.GONE);
                sendInfomationBtnNovrdk.setBackgroundColor(getResources().getColor(R.color.azn_text_color_ff5500));
                sendInfomationBtnNovrdk.setText("在线咨询");
            }
        }
    }

    public void setIMButtonOnClickListener(OnClickListener listener) {
        // Both IM containers share the listener, so clicks work whichever variant is visible.
        sendInfomationLl.setOnClickListener(listener);
        imBusinessNovrdk.setOnClickListener(listener);
    }

    public void setVRDKButtonOnClickListener(OnClickListener listener) {
        zxVrdkLl.setOnClickListener(listener);
    }

    public void setCallButtonOnClickListener(OnClickListener listener) {
        // The to-top button and both call buttons share one listener.
        mBtnToTop.setOnClickListener(listener);
        sendPhoneLl.setOnClickListener(listener);
        sendPhoneBtnNovrdk.setOnClickListener(listener);
    }


    public void setIntentPersonOnClickListener(OnClickListener onClickListener) {
        btn_person_layout.setOnClickListener(onClickListener);
    }

    public void setPersonButton(boolean isSlave) {
        // For a slave entry, clicks on the person block are enabled and the company is shown;
        // otherwise clicks are disabled and the company is hidden.
        btn_person_layout.setEnabled(isSlave);
        businessCompany.setVisibility(!isSlave ? GONE : VISIBLE);
    }

    public void setAuth(boolean isAuth) {
        // The spacer between the auth and ownership tags shows only when both are visible. Each
        // setter checks the other tag's current state, so they can be called in either order.
        imgAuth.setVisibility(isAuth ? VISIBLE : GONE);
        if (imgAuth.getVisibility() == VISIBLE && tagOwership.getVisibility() == VISIBLE) {
            viewSpace.setVisibility(VISIBLE);
        } else {
            viewSpace.setVisibility(GONE);
        }
    }

    public void setOwership(boolean isOwership) {
        tagOwership.setVisibility(isOwership ? VISIBLE : GONE);
        // Same spacer rule as in setAuth.
        if (imgAuth.getVisibility() == VISIBLE && tagOwership.getVisibility() == VISIBLE) {
            viewSpace.setVisibility(VISIBLE);
        } else {
            viewSpace.setVisibility(GONE);
        }
    }

    public boolean isOpenYouli() {
        return openYouli;
    }

    public void setOpenYouli(boolean openYouli) {
        // Takes effect at the next showNewBottomToolbar or setIMButtonVisible call; views already
        // styled keep their look.
        this.openYouli = openYouli;
    }
}
