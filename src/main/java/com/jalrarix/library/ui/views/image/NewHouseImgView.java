/*
 * A composite view that inflates a house-listing image layout into itself. It holds a main picture
 * with placeholder and error images, optional rounded corners taken from XML attributes, and a set
 * of badge icons. setHouse fills the picture from a House and decides each badge's visibility. An
 * activity icon takes priority over the sale label and a VR badge over the video badge, while the
 * mImOnline and mNzgfj badges follow their own flags.
 */
package com.jalrarix.library.ui.views.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.NewhouseIconActivity;

public class NewHouseImgView extends LinearLayout{
    HouseDraweeView mImg;
    TextView mZhimai;
    ImageView mZhimaiIm;
    ImageView mVr;
    ImageView mVideo;
    ImageView mImOnline;
    HouseDraweeView mIconActivity;
    ImageView mNzgfj;

    public NewHouseImgView(Context context) {
        super(context);
        // No attributes here, so the picture keeps square corners.
        findViews(context, null);
    }

    public NewHouseImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        findViews(context, attrs);
    }

    public NewHouseImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        findViews(context, attrs);
    }

    private void findViews(Context context, AttributeSet attrs) {
        // Attaching the layout to this view is what lets the findViewById calls below find the
        // children.
        inflate(getContext(), R.layout.view_img_newhouse, this);
        mImg = findViewById(R.id.m_img);
        mZhimai = findViewById(R.id.m_zhimai);
        mZhimaiIm = findViewById(R.id.m_zhimai_im);
        mImOnline = findViewById(R.id.m_im_online);
        mIconActivity = findViewById(R.id.m_icon_activity);
        mVr = findViewById(R.id.m_vr);
        mVideo = findViewById(R.id.m_video);
        mNzgfj = findViewById(R.id.iv_nzgfj);
        mImg.setDefaultImageResId(R.drawable.bg_default_img_detail);
        mImg.setErrorImageResId(R.drawable.bg_default_img_detail);

        if (attrs!=null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewHouseImgView);
            if (typedArray!=null){
                // A radius that is 0 or absent leaves the default hierarchy, so no rounding is
                // applied. When a radius is set, a fresh hierarchy carrying the rounding replaces
                // the picture's.
                float radius = typedArray.getDimension(R.styleable.NewHouseImgView_imgRadius, 0);
                // 0：四个角都是圆角；其他：只有上方两个角是圆角
                int type = typedArray.getInteger(R.styleable.NewHouseImgView_imgRadiusType, 0);
                if(radius>0){
                    RoundingParams roundingParams = new RoundingParams();
                    if(type==0){
                        roundingParams.setCornersRadius(radius);
                    }else {
                        roundingParams.setCornersRadii(radius, radius, 0, 0);
                    }
                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
                    hierarchy.setRoundingParams(roundingParams);
                    mImg.setHierarchy(hierarchy);
                }
            }
        }

    }

    public void  setHouse(House house){
        // A null House changes nothing, so the view keeps showing what it showed before.
        if (house==null){
            return;
        }
        mImg.setImageUrl(house.getH_pic());


        // With an activity icon, both sale-label views are hidden. Otherwise the label shows with
        // its icon for showZhimai, alone for showShangye, and not at all when neither holds.
        if (house.iconActivity != null) {
            mZhimai.setVisibility(View.GONE);
            mZhimaiIm.setVisibility(View.GONE);
            mIconActivity.setVisibility(View.VISIBLE);
            mIconActivity.setImageUrl(house.iconActivity.mobile_list_pic);
        } else {
            mIconActivity.setVisibility(View.GONE);
            if (house.showZhimai()) {
                mZhimaiIm.setVisibility(View.VISIBLE);
                mZhimai.setVisibility(View.VISIBLE);
                mZhimai.setText("直卖");
            }else if(house.showShangye()){
                mZhimaiIm.setVisibility(View.GONE);
                mZhimai.setVisibility(View.VISIBLE);
                mZhimai.setText("商业");
            }else {
                mZhimaiIm.setVisibility(View.GONE);
                mZhimai.setVisibility(View.GONE);
            }
        }
        // getIsVRShow equal to '1' wins over getIs_vr, and each picks its own VR icon. The video
        // badge appears only when neither VR case applies, the video flag is '1' and showZhimai is
        // false.
        if ("1".equals(house.getIsVRShow())){
            mVr.setVisibility(View.VISIBLE);
            mVr.setImageResource(R.drawable.icon_vrdk);
            mVideo.setVisibility(View.GONE);
        }else if (1 == house.getIs_vr()) {
            mVr.setVisibility(View.VISIBLE);
            mVr.setImageResource(R.drawable.vrlist);
            mVideo.setVisibility(View.GONE);
        }else {
            mVr.setVisibility(View.GONE);
            if ("1".equals(house.getH_has_video()) && !house.showZhimai()) {
                mVideo.setVisibility(View.VISIBLE);
            }else {
                mVideo.setVisibility(View.GONE);
            }
        }
        // Both badges are set on every call: one is visible for a nonzero online flag, the other
        // for a goufang status of '1'.
        mImOnline.setVisibility(house.getH_has_im_online()!=0?View.VISIBLE:View.GONE);
        mNzgfj.setVisibility("1".equals(house.getH_goufang_status())?View.VISIBLE:View.GONE);
    }
}
