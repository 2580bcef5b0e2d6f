/*
 * A FrameLayout that inflates a fixed bottom toolbar of contact and action buttons and hands those
 * child views out through getters. It adds no behaviour of its own: callers fetch the buttons or
 * the contact-info row and set their text, visibility or click listeners themselves. All three
 * constructors go through initialize, so the getters return the inflated views as soon as
 * construction finishes.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.R;

public class NewHouseBottomTelToolbarView extends FrameLayout {

	private View mContentView;
	
	private TextView mBtnCall;//400电话
	
	private TextView mBtnIM;//网络咨询
	
	private TextView mBtnCallTaxi;//叫出租车
	
	private TextView mBtnGetPreferential;//获取专享优惠
	
	private TextView mBtnAppointLook;//探盘预约
	
	private TextView mBtnRequestPreferential;//请求专享优惠
	
	private LinearLayout mContactInfoLayout;//联系信息布局
	


	public NewHouseBottomTelToolbarView(Context context, AttributeSet attrs,
			int defStyle) {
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
		// Passing this as the parent with attachToRoot false resolves the root's layout params
		// against a FrameLayout without attaching the view. That is why addView follows; without
		// it the toolbar would never be displayed.
		mContentView = LayoutInflater.from(context).inflate(R.layout.new_house_bottom_tel_toolbar_view, this, false);
		addView(mContentView);
		
		// References are looked up once here and cached. The casts expect each id to be a
		// TextView, or a LinearLayout for the contact row; any other type makes construction throw
		// ClassCastException.
		mBtnCall = (TextView) mContentView.findViewById(R.id.btn_call);
		mBtnIM = (TextView) mContentView.findViewById(R.id.btn_im);
		mBtnCallTaxi = (TextView) mContentView.findViewById(R.id.btn_call_taxi);
		mBtnGetPreferential = (TextView) mContentView.findViewById(R.id.btn_get_preferential);
		mBtnAppointLook = (TextView) mContentView.findViewById(R.id.btn_appoint_look);
		mBtnRequestPreferential = (TextView) mContentView.findViewById(R.id.btn_request_preferential);
		mContactInfoLayout = (LinearLayout) mContentView.findViewById(R.id.layout_contact_info);
	}
	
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
	
	public LinearLayout getmContactInfoLayout() {
		return mContactInfoLayout;
	}

	public void updateUI() {
	}
}
