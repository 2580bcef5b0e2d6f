/*
 * Bottom contact bar for a block detail page, with two alternative bars inflated from one layout:
 * an advisor bar with profile, call and chat targets, and a second bar with profile and chat only.
 * Each show method makes the whole view visible, shows its own bar, hides the other, fills the
 * photo, name and phone text, and attaches one listener to all of its click targets, so that
 * listener has to tell clicks apart by view id. The individual setters replace listeners only on
 * the first bar. Every constructor runs initialize, which has to finish before any show or set
 * call.
 */
package com.jalrarix.block.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.block.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

public class BlockDetailBottomToolbarView extends FrameLayout {
    private Context mContext;
    // 详情主键底部toolbar
    private View layout_bottom_bar_1;
    // 详情经纪人底部toolbar
    private TextView zx_person_name,
            tv_zx_call, tv_zx_im, person_detail_tv, fbs_person_detail;
    private LinearLayout zx_person_layout, fbs_zx_person_layout;
    private HouseDraweeView person_photo, fbs_person_photo;
    // 房拍所
    private View layout_bottom_bar_2;
    private TextView fbs_zx_person_name, fbs_zx_im;

    public BlockDetailBottomToolbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public BlockDetailBottomToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public BlockDetailBottomToolbarView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Inflating with this as the root adds the layout's views as children of the FrameLayout, so
     * the findViewById lookups below only work after this call.
     */
    private void initialize(Context mContext) {
        View.inflate(getContext(), R.layout.block_detail_bottom_bar, this);
        this.mContext = mContext;
        layout_bottom_bar_1 = findViewById(R.id.layout_bottom_bar_1);
        layout_bottom_bar_2 = findViewById(R.id.layout_bottom_bar_2);

        zx_person_layout = (LinearLayout) findViewById(R.id.zx_person_layout);
        person_photo = (HouseDraweeView) findViewById(R.id.person_photo);
        zx_person_name = (TextView) findViewById(R.id.zx_person_name);
        person_detail_tv = (TextView) findViewById(R.id.person_detail_tv);
        tv_zx_call = (TextView) findViewById(R.id.tv_zx_call);
        tv_zx_im = (TextView) findViewById(R.id.tv_zx_im);
        // 房拍所
        fbs_zx_person_layout = (LinearLayout) findViewById(R.id.fbs_zx_person_layout);
        fbs_person_photo = (HouseDraweeView) findViewById(R.id.fbs_person_photo);
        fbs_zx_person_name = (TextView) findViewById(R.id.fbs_zx_person_name);
        fbs_person_detail = (TextView) findViewById(R.id.fbs_person_detail);
        fbs_zx_im = (TextView) findViewById(R.id.fbs_zx_im);

    }

    /**
     * 信息页 问 置业顾问
     */
    public void showXQZJBottomToolbar(String name, String phone, String photoUrl, OnClickListener listener) {
        // The whole view is made visible first, since it may start hidden, and the second bar is
        // hidden so that only one bar shows at a time.
        setVisibility(View.VISIBLE);
        layout_bottom_bar_1.setVisibility(View.VISIBLE);
        layout_bottom_bar_2.setVisibility(View.GONE);
        person_photo.setImageUrl(photoUrl);
        zx_person_name.setText(name);
        // The phone number is shown in the person detail line under the name.
        person_detail_tv.setText(phone);
        // 置业顾问置业顾问的点击事件监听
        zx_person_layout.setOnClickListener(listener);
        // Profile area, call and chat all share this one listener, so it has to branch on the
        // clicked view's id.
        tv_zx_call.setOnClickListener(listener);
        tv_zx_im.setOnClickListener(listener);
    }

    /**
     * 房拍所
     */
    public void showFBSBottomToolbar(String name, String phone, String photoUrl, OnClickListener listener) {
        setVisibility(View.VISIBLE);
        layout_bottom_bar_2.setVisibility(View.VISIBLE);
        // The first bar is hidden so that only the second bar shows.
        layout_bottom_bar_1.setVisibility(View.GONE);
        fbs_person_photo.setImageUrl(photoUrl);
        fbs_zx_person_name.setText(name);
        fbs_person_detail.setText(phone);
        // 置业顾问置业顾问的点击事件监听
        fbs_zx_person_layout.setOnClickListener(listener);
        // This bar has no call button, so only the profile area and chat receive the listener.
        fbs_zx_im.setOnClickListener(listener);
    }

    /**
     * 设置IM聊天按钮的点击事件监听
     */
    public void setIMButtonOnClickListener(OnClickListener listener) {
        // Replaces any chat listener set by showXQZJBottomToolbar; it acts on the first bar's chat
        // button only, not on fbs_zx_im.
        tv_zx_im.setOnClickListener(listener);
    }

    /**
     * 设置拨打电话按钮的点击事件监听
     */
    public void setCallButtonOnClickListener(OnClickListener listener) {
        tv_zx_call.setOnClickListener(listener);
    }

    /**
     * 设置经纪人置业顾问的点击事件
     */
    public void setIntentPersonOnClickListener(OnClickListener listener) {
        zx_person_layout.setOnClickListener(listener);
    }

    /**
     * false disables the advisor area, so its clicks are ignored, and hides the phone line; true
     * enables the area and shows the line again. Neither value changes the second bar.
     */
    public void setPersonButton(boolean isShow) {
        zx_person_layout.setEnabled(isShow);
        person_detail_tv.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 获取IM聊天按钮控件
     */
    public TextView getTv_zx_im() {
        // Returns the first bar's chat button so a caller can change its text or visibility
        // directly.
        return tv_zx_im;
    }
}
