/*
 * Compound view that shows a listing's cover image with several badge views laid over it.
 * findViews inflates the layout, binds the children and, when XML attributes ask for it, gives the
 * image rounded corners. setHouse fills the view from a SecondHouse: it picks the image URL with
 * fallbacks, marks invalid listings with a text overlay and shows or hides each badge from the
 * model's flags. A type of 2 selects a different icon set, margins and VR badge; any other type
 * uses the default style.
 */
package com.jalrarix.library.ui.views.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.secondhouse.adapter.RentHouseRecycleAdapter;
import com.jalrarix.newhouse.model.SecondHouse;

public class SecondHouseImgView extends LinearLayout {
    HouseDraweeView mImg;
    ImageView mVerify;
    ImageView mFxk;
    TextView mYlf;
    ImageView mVr;
    HouseDraweeView mVrNew;
    ImageView m360;
    ImageView mZfy;

    public SecondHouseImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        findViews(context, attrs);
    }

    public SecondHouseImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        findViews(context, attrs);
    }

    /**
     * Views built in code pass null attributes, so no corner rounding is applied.
     */
    public SecondHouseImgView(Context context) {
        super(context);
        findViews(context, null);
    }

    private void findViews(Context context, AttributeSet attrs) {
        View.inflate(getContext(), R.layout.view_img_secondhouse, this);
        mImg = (HouseDraweeView) findViewById(R.id.m_img);
        mVerify = (ImageView) findViewById(R.id.m_verify);
        mFxk = (ImageView) findViewById(R.id.m_fxk);
        mYlf = (TextView) findViewById(R.id.m_ylf);
        mVr = (ImageView) findViewById(R.id.m_vr);
        mVrNew = (HouseDraweeView) findViewById(R.id.m_vr_new);
        m360 = (ImageView) findViewById(R.id.m_360);
        mZfy = (ImageView) findViewById(R.id.m_zfy);

        // Styled attributes exist only when the view is inflated from XML.
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SecondHouseImgView);
            if (null != a) {
                //圆角大小
                float imgRadius = a.getDimension(R.styleable.SecondHouseImgView_imgRadius, 0);
                //圆角大小所属位置
                int RadiusType = a.getInteger(R.styleable.SecondHouseImgView_imgRadiusType, 0);
                // Rounding applies only for a positive radius; type 0 rounds all four corners, any
                // other value rounds only the top-left and top-right. Example: radius 8dp with
                // type 1 gives rounded top corners and square bottom ones.
                if (imgRadius > 0F) {
                    RoundingParams roundingParams = new RoundingParams();
                    if (RadiusType == 0) {
                        roundingParams.setCornersRadius(imgRadius);
                    } else {
                        roundingParams.setCornersRadii(imgRadius, imgRadius, 0F, 0F);
                    }
                    // A freshly built default hierarchy replaces the image's existing one,
                    // carrying only the rounding.
                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
                    hierarchy.setRoundingParams(roundingParams);
                    mImg.setHierarchy(hierarchy);
                }
            }
        }
    }

    public void setHouse(SecondHouse secondHouse) {
        // Type 0 selects the default badge style.
        setHouse(secondHouse, 0);
    }

    public void setHouse(SecondHouse secondHouse, int type) {
        if (null == secondHouse) {
            return;
        }
        mImg.setDefaultImageResId(R.drawable.bg_default_img_detail);
        mImg.setErrorImageResId(R.drawable.bg_default_img_detail);
        // Image source priority: the house picture, then its block picture, then the bundled
        // default drawable.
        if (!TextUtils.isEmpty(secondHouse.getPic())) {
            mImg.setImageUrl(secondHouse.getPic(), false);
        } else {
            if (secondHouse.getBlockinfo() != null && !TextUtils.isEmpty(secondHouse.getBlockinfo().getPic())) {
                mImg.setImageUrl(secondHouse.getBlockinfo().getPic(), false);
            } else {
                mImg.setImageResource(R.drawable.bg_default_img_detail);
            }
        }
        // Invalid listings get a text overlay; valid ones clear it so a view bound again to
        // another house does not keep a stale overlay.
        if (!secondHouse.isValid()) {
            mImg.getHierarchy().setOverlayImage(new RentHouseRecycleAdapter.TextDrawable("已失效", getContext()));
        } else {
            mImg.getHierarchy().setOverlayImage(null);
        }

        mVerify.setVisibility(secondHouse.getOwner_real() == 1 ? VISIBLE : GONE);

        // Both branches show the badge under the same rule; they differ in icon and in
        // goneLeftMargin, the margin ConstraintLayout uses when the badge's left constraint target
        // is gone (0 for type 2, 7dp otherwise).
        if (2 == type) {
            mFxk.setVisibility(secondHouse.getIs_real_house() == 1 ? VISIBLE : GONE);
            mFxk.setImageResource(R.drawable.icon_fxk);
            // The cast requires the badge's parent in the layout to be a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mFxk.getLayoutParams();
            layoutParams.leftMargin = ConvertUtils.dp2px(7);
            layoutParams.goneLeftMargin = 0;
            mFxk.setLayoutParams(layoutParams);
        } else {
            mFxk.setVisibility(secondHouse.getIs_real_house() == 1 ? VISIBLE : GONE);
            mFxk.setImageResource(R.drawable.fangxinkan);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mFxk.getLayoutParams();
            layoutParams.leftMargin = ConvertUtils.dp2px(7);
            layoutParams.goneLeftMargin = ConvertUtils.dp2px(7);
            mFxk.setLayoutParams(layoutParams);
        }
        // String flags are compared with the literal on the left, so a null value simply hides the
        // badge.
        mYlf.setVisibility("1".equals(secondHouse.getIs_hb_house()) ? VISIBLE : GONE);
        // This badge needs both the feature switch and the listing's self flag equal to 1.
        if (FunctionConf.showRealHouseIcon()) {
            mZfy.setVisibility(secondHouse.getIs_self() == 1 ? VISIBLE : GONE);
        } else {
            mZfy.setVisibility(GONE);
        }

        // At most one of the three VR/360 badges is visible: VR takes precedence, and the 360
        // badge shows only when VR is off and the flag equals "2".
        if (2 == type) {
            if ("1".equals(secondHouse.getIsvr())) {
                mVrNew.setVisibility(VISIBLE);
                mVr.setVisibility(GONE);
                m360.setVisibility(GONE);
                mVrNew.setImageResource(R.drawable.vrmove1);
            } else {
                mVrNew.setVisibility(GONE);
                mVr.setVisibility(GONE);
                m360.setVisibility("2".equals(secondHouse.getIs360()) ? VISIBLE : GONE);
            }
        } else {
            // With both VR flags "1" the VR badge uses one icon; with only the VR flag "1" it uses
            // another.
            if ("1".equals(secondHouse.getIsvr()) && "1".equals(secondHouse.getVr_daikan())) {
                mVr.setVisibility(VISIBLE);
                m360.setVisibility(GONE);
                mVr.setImageResource(R.drawable.icon_vrdk);
                mVrNew.setVisibility(GONE);
            } else if ("1".equals(secondHouse.getIsvr())) {
                mVr.setVisibility(VISIBLE);
                m360.setVisibility(GONE);
                mVr.setImageResource(R.drawable.vrlist);
                mVrNew.setVisibility(GONE);
            } else {
                mVr.setVisibility(GONE);
                m360.setVisibility("2".equals(secondHouse.getIs360()) ? VISIBLE : GONE);
                mVrNew.setVisibility(GONE);
            }
        }

    }

}
