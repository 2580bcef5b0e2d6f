/*
 * A bottom contact toolbar that inflates its layout into this FrameLayout and exposes the buttons
 * and the contact-info block through getters. It sets no listeners, text or visibility of its own.
 * The hosting screen wires behaviour onto the returned views. Every constructor runs the same
 * initialize(), so the children are the same whether the view is built in code or from XML.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

/**
 * 新房在线沟通View
 */
public class NewHouseBottomTelToolbarView extends FrameLayout {
    private View mContentView;
    private TextView mBtnCall;//拨打电话
    private TextView mBtnIM;//即时沟通
    private TextView mBtnGetPreferential;//领取优惠
    private TextView mBtnCallTaxi;//打车
    private TextView mBtnAppointLook;//预约看房
    private TextView mBtnRequestPreferential;//团购请求最优
    private LinearLayout mContactInfoLayout;//接待人员信息

    public NewHouseBottomTelToolbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public NewHouseBottomTelToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public NewHouseBottomTelToolbarView(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {
        // Inflating with this as the parent but attachToRoot false lets the root's layout_
        // attributes produce FrameLayout params; addView() then attaches the root itself.
        mContentView = LayoutInflater.from(context).inflate(R.layout.new_house_bottom_tel_toolbar_view, this, false);
        addView(mContentView);

        // The layout must contain each of these ids with a matching view type; a different type
        // throws ClassCastException when the cast runs.
        mBtnCall = (TextView) mContentView.findViewById(R.id.btn_call);
        mBtnIM = (TextView) mContentView.findViewById(R.id.btn_im);
        mBtnCallTaxi = (TextView) mContentView.findViewById(R.id.btn_call_taxi);
        mBtnGetPreferential = (TextView) mContentView.findViewById(R.id.btn_get_preferential);
        mBtnAppointLook = (TextView) mContentView.findViewById(R.id.btn_appoint_look);
        mBtnRequestPreferential = (TextView) mContentView.findViewById(R.id.btn_request_preferential);
        mContactInfoLayout = (LinearLayout) mContentView.findViewById(R.id.layout_contact_info);
    }

    public void updateUI() {

    }

    /**
     * Each getter returns the same instance found in initialize(), so listeners the caller sets
     * stay in effect.
     */
    public TextView getBtnCall() {
        return mBtnCall;
    }

    public TextView getBtnIM() {
        return mBtnIM;
    }

    public TextView getBtnGetPreferential() {
        return mBtnGetPreferential;
    }

    public TextView getBtnCallTaxi() {
        return mBtnCallTaxi;
    }

    public TextView getBtnAppointLook() {
        return mBtnAppointLook;
    }

    public TextView getBtnRequestPreferential() {
        return mBtnRequestPreferential;
    }

    /**
     * The contact-info container is exposed so the caller can fill it or change its visibility.
     */
    public LinearLayout getmContactInfoLayout() {
        return mContactInfoLayout;
    }
}
