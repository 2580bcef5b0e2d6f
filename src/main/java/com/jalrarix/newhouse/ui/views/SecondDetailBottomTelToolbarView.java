/*
 * Drives a detail-page bottom toolbar inflated from one layout. It keeps references to the phone
 * display, the action buttons and a separate business-contact bar, and exposes setters for their
 * text, visibility and listeners. updateUI chooses how the phone number is shown from how many of
 * the doctor, apply and call-taxi buttons are visible. The visibility setters for those three
 * buttons, and setTel, call updateUI afterwards. showNewBottomToolbar and showPersonUI swap the
 * message/phone section for the business or agent section, and a single listener from
 * setCallButtonOnClickListener serves nine views.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

/**
 * 关于电话的
 * 
 */
public class SecondDetailBottomTelToolbarView extends FrameLayout {

	/**
	 * The vertical and horizontal phone layouts carry the same prompt and number; updateUI decides
	 * which one is visible.
	 */
	private LinearLayout mTelLayoutVertical;
	private TextView mTelPromptVertical;
	private TextView mTelVertical;

	private LinearLayout mTelLayoutHorizontal;
	private TextView mTelPromptHorizontal;
	private TextView mTelHorizontal;

	/**
	 * Message/phone section, which updateUI shows only when none of the three action buttons is
	 * visible.
	 */
	private View mMsgPhoneLayout;
	private TextView mBtnCall;
	private ImageView mBtnMessage;
	private ImageView mBtnToTop;
	private Button mBtnDoctor;
	private Button mBtnCallTaxi;
	private Button mBtnApply;
	private TextView mIMButton;
	private TextView mBtnCallPerson;
	private LinearLayout btn_person_layout;
	private View mLayoutPhonePerson;
	private TextView btnPersonPhone;
	private TextView btnPersonName;

	private View mContentView;

	private View newBottomToolbar;// 整个底部按钮的根布局
	private TextView businessName;
	private TextView businessPhoneNo;
	private TextView sendMessageBtn;
	private TextView sendPhoneBtn;
	private TextView sendInfomationBtn;
	/**
	 * Divider that is hidden and shown together with sendMessageBtn.
	 */
	private View sendMessageBtnDivision;

	public SecondDetailBottomTelToolbarView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public SecondDetailBottomTelToolbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public SecondDetailBottomTelToolbarView(Context context) {
		super(context);
		initialize(context);
	}

	private void initialize(Context context) {
		// Inflated with attachToRoot false so the layout params are built for this FrameLayout,
		// then added explicitly.
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.bottom_tel_toolbar_view_2, this, false);
		addView(mContentView);

		mTelLayoutVertical = (LinearLayout) mContentView
				.findViewById(R.id.tel_layout_vertical);
		mTelPromptVertical = (TextView) mContentView
				.findViewById(R.id.tel_prompt);
		mTelVertical = (TextView) mContentView.findViewById(R.id.tel);
		mTelLayoutHorizontal = (LinearLayout) mContentView
				.findViewById(R.id.tel_layout_horizontal);
		mTelPromptHorizontal = (TextView) mContentView
				.findViewById(R.id.tel_prompt_horizontal);
		mTelHorizontal = (TextView) mContentView.findViewById(R.id.tel_horizontal);

		mMsgPhoneLayout = mContentView.findViewById(R.id.layout_msg_phone);
		mLayoutPhonePerson = mContentView.findViewById(R.id.layout_msg_phone_person);

		mBtnCall = (TextView) mContentView.findViewById(R.id.btn_call);
		mBtnCallPerson = (TextView) mContentView.findViewById(R.id.btn_call_p);

		btnPersonName = (TextView) mContentView.findViewById(R.id.btn_person_name);
		btnPersonPhone = (TextView) mContentView.findViewById(R.id.btn_person_phone);

		mBtnMessage = (ImageView) mContentView.findViewById(R.id.btn_message);
		mBtnToTop = (ImageView) mContentView.findViewById(R.id.btn_to_top);
		mBtnDoctor = (Button) mContentView.findViewById(R.id.btn_doctor);
		mBtnCallTaxi = (Button) mContentView.findViewById(R.id.btn_call_taxi);
		mBtnApply = (Button) mContentView.findViewById(R.id.btn_apply);

		mIMButton = (TextView) mContentView.findViewById(R.id.btn_im);
		newBottomToolbar = mContentView.findViewById(R.id.layout_new_bottom_toolbar);
		businessName = (TextView) mContentView.findViewById(R.id.btn_person_name_business);
		businessPhoneNo = (TextView) mContentView.findViewById(R.id.btn_person_phone_business);
		btn_person_layout = (LinearLayout) mContentView.findViewById(R.id.btn_person_layout);
		sendPhoneBtn = (TextView) mContentView.findViewById(R.id.btn_call_business);
		sendMessageBtn = (TextView) mContentView.findViewById(R.id.btn_message_business);
		sendInfomationBtn = (TextView) mContentView.findViewById(R.id.btn_im_business);
		sendMessageBtnDivision = mContentView.findViewById(R.id.message_division);

	}

	/**
	 * 对新的底部按钮的显示
	 * @param name 业务员名字
	 * @param phone 业务员电话
	 */
	public void showNewBottomToolbar(String name, String phone) {
		businessName.setText(name);
		businessPhoneNo.setText(phone);
		mMsgPhoneLayout.setVisibility(View.GONE);
		newBottomToolbar.setVisibility(View.GONE);
		// The SMS button stays visible only if it already was and the phone has exactly 11
		// characters. For example, a 7-character number hides it, and once it is hidden no later
		// call here shows it again.
		int isVisibility = getSendMessageBtnIsVisibility()
				&& phone.length() == 11 ? View.VISIBLE : View.GONE;
		sendMessageBtn.setVisibility(isVisibility);
		sendMessageBtnDivision.setVisibility(isVisibility);
		newBottomToolbar.setVisibility(View.VISIBLE);
	}

	private boolean getSendMessageBtnIsVisibility() {
		return sendMessageBtn.getVisibility() == View.VISIBLE;
	}

	/**
	 * Like showNewBottomToolbar, this can hide a visible SMS button but cannot show a hidden one,
	 * because the result also requires current visibility; the new bar is always made visible.
	 */
	public void toggleSmsBtn(boolean isShowSms) {
		int isVisibility = getSendMessageBtnIsVisibility() && isShowSms ? View.VISIBLE
				: View.GONE;
		sendMessageBtn.setVisibility(isVisibility);
		sendMessageBtnDivision.setVisibility(isVisibility);
		newBottomToolbar.setVisibility(View.VISIBLE);

	}

	/**
	 * 显示二手房经纪人
	 */
	public void showPersonUI(String name, String phone) {
		btnPersonName.setText(name);
		btnPersonPhone.setText(phone);
		// Does not call updateUI, so a later updateUI with no action buttons visible shows the
		// message/phone section again alongside the agent section.
		mMsgPhoneLayout.setVisibility(View.GONE);
		mLayoutPhonePerson.setVisibility(View.VISIBLE);
	}

	public void updateUI() {
		// Counts how many of the doctor, apply and call-taxi buttons are visible, giving a value
		// from 0 to 3.
		int count = 0;
		if (mBtnDoctor.getVisibility() == View.VISIBLE) {
			count++;
		}

		if (mBtnApply.getVisibility() == View.VISIBLE) {
			count++;
		}

		if (mBtnCallTaxi.getVisibility() == View.VISIBLE) {
			count++;
		}

		// With all three buttons visible, both phone layouts are hidden, and the else branch below
		// also hides the message/phone section.
		if (count >= 3) {
			mTelLayoutVertical.setVisibility(View.GONE);
			mTelLayoutHorizontal.setVisibility(View.GONE);
		}

		// Two buttons: the vertical layout is shown with smaller text (12 sp prompt, 10 sp number)
		// and weight 1.
		if (count == 2) {
			mTelLayoutHorizontal.setVisibility(View.GONE);
			mTelLayoutVertical.setVisibility(View.VISIBLE);
			mTelPromptVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			mTelVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			mTelLayoutVertical.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTelLayoutVertical
					.getLayoutParams();
			// The weight is changed on the existing params object, which takes effect on the next
			// layout pass.
			layoutParams.weight = 1;
		}

		// One button: the vertical layout is shown with 16 sp text and weight 2.
		if (count == 1) {
			mTelLayoutHorizontal.setVisibility(View.GONE);
			mTelLayoutVertical.setVisibility(View.VISIBLE);
			mTelPromptVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mTelVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mTelLayoutVertical.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTelLayoutVertical
					.getLayoutParams();
			layoutParams.weight = 2;
		}

		// No buttons: the horizontal layout and the message/phone section are shown, with a 16 sp
		// prompt and a 14 sp number.
		if (count == 0) {
			mTelLayoutHorizontal.setVisibility(View.VISIBLE);
			mTelLayoutVertical.setVisibility(View.GONE);
			mMsgPhoneLayout.setVisibility(View.VISIBLE);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// On screens 480 pixels wide or narrower, a number containing 转 is stacked vertically.
			// This reads the current text, which is why setTel sets the text before calling
			// updateUI.
			if (dm.widthPixels <= 480
					&& mTelHorizontal.getText().toString().contains("转")) {
				mTelLayoutHorizontal.setOrientation(LinearLayout.VERTICAL);
			}

			mTelPromptHorizontal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mTelHorizontal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mTelLayoutHorizontal.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTelLayoutHorizontal
					.getLayoutParams();
			layoutParams.weight = 2;
		} else {
			mTelLayoutHorizontal.setOrientation(LinearLayout.HORIZONTAL);
			mMsgPhoneLayout.setVisibility(View.GONE);

		}
	}

	public Button getDoctorButton() {
		return mBtnDoctor;
	}

	/**
	 * Each visibility setter for the three action buttons reruns updateUI, so the phone layout
	 * follows the new count.
	 */
	public void setDoctorButtonVisible(boolean visible) {
		mBtnDoctor.setVisibility(visible ? VISIBLE : GONE);
		updateUI();
	}

	public void setDoctorButtonOnClickListener(OnClickListener listener) {
		mBtnDoctor.setOnClickListener(listener);
	}

	/**
	 * Disabling paints the button gray; enabling changes only the enabled state and does not touch
	 * the background.
	 */
	public void setDoctorButtonEnabled(boolean enabled) {
		mBtnDoctor.setEnabled(enabled);
		if (!enabled) {
			mBtnDoctor.setBackgroundColor(Color.GRAY);
		}
	}

	public Button getCallTaxiButton() {
		return mBtnCallTaxi;
	}

	public void setCallTaxiButtonVisible(boolean visible) {
		mBtnCallTaxi.setVisibility(visible ? VISIBLE : GONE);
		updateUI();
	}

	public void setCallTaxiButtonOnClickListener(OnClickListener listener) {
		mBtnCallTaxi.setOnClickListener(listener);
	}

	public void setCallTaxiButtonEnabled(boolean enabled) {
		mBtnCallTaxi.setEnabled(enabled);
		if (!enabled) {
			mBtnCallTaxi.setBackgroundColor(Color.GRAY);
		}
	}

	public Button getApplyButton() {
		return mBtnApply;
	}

	public TextView getIMButton() {
		return mIMButton;
	}

	public TextView getNewIMButton() {
		return sendInfomationBtn;
	}

	/**
	 * leftResId becomes the left compound drawable, and 0 shows none.
	 */
	public void setApplyButtonText(int msgid, int leftResId) {
		mBtnApply.setText(msgid);
		mBtnApply.setCompoundDrawablesWithIntrinsicBounds(leftResId, 0, 0, 0);
	}

	public void setApplyButtonText(int msgid) {
		mBtnApply.setText(msgid);
	}

	public void setApplyButtonText(String text, int leftResId) {
		mBtnApply.setText(text);
		mBtnApply.setCompoundDrawablesWithIntrinsicBounds(leftResId, 0, 0, 0);
	}

	public void setApplyButtonText(String text) {
		mBtnApply.setText(text);
	}

	public void setApplyButtonVisible(boolean visible) {
		mBtnApply.setVisibility(visible ? VISIBLE : GONE);
		updateUI();
	}

	/**
	 * Switches the old and the new IM buttons together, just as setIMButtonOnClickListener gives
	 * both the same listener.
	 */
	public void setIMButtonVisible(boolean visible) {
		mIMButton.setVisibility(visible ? VISIBLE : GONE);
		sendInfomationBtn.setVisibility(visible == true ? VISIBLE : GONE);
	}

	public void setApplyButtonOnClickListener(OnClickListener listener) {
		mBtnApply.setOnClickListener(listener);
	}

	public void setIMButtonOnClickListener(OnClickListener listener) {
		mIMButton.setOnClickListener(listener);
		sendInfomationBtn.setOnClickListener(listener);
	}

	public void setApplyButtonEnabled(boolean enabled) {
		mBtnApply.setEnabled(enabled);
		if (!enabled) {
			mBtnApply.setBackgroundColor(Color.GRAY);
		}
	}

	public TextView getCallButton() {
		return mBtnCall;
	}

	/**
	 * All nine views share one listener, including the phone layouts, the message and to-top icons
	 * and the business call and SMS buttons, so the listener must branch on the clicked view.
	 */
	public void setCallButtonOnClickListener(OnClickListener listener) {
		mBtnCallPerson.setOnClickListener(listener);
		mBtnCall.setOnClickListener(listener);
		btn_person_layout.setOnClickListener(listener);
		mBtnMessage.setOnClickListener(listener);
		mBtnToTop.setOnClickListener(listener);
		mTelLayoutVertical.setOnClickListener(listener);
		mTelLayoutHorizontal.setOnClickListener(listener);
		sendPhoneBtn.setOnClickListener(listener);
		sendMessageBtn.setOnClickListener(listener);
	}

	public void setTel(String tel) {

		// Both phone views get the number, then updateUI lays the toolbar out again and rechecks
		// the 转 condition on narrow screens.
		mTelVertical.setText(tel);
		mTelHorizontal.setText(tel);

		updateUI();
	}

	public void setTelPrompt(String prompt) {
		mTelPromptVertical.setText(prompt);
		mTelPromptHorizontal.setText(prompt);
	}

	public void setTelPrompt(int msgid) {
		mTelPromptVertical.setText(msgid);
		mTelPromptHorizontal.setText(msgid);
	}

	public void setTelPrompt(int msgid, int drawableid) {
		// A msgid of 0 keeps the current prompt text but still sets the drawable, and a drawableid
		// of 0 removes the left drawable.
		if (msgid != 0) {
			mTelPromptVertical.setText(msgid);
			mTelPromptHorizontal.setText(msgid);
		}
		mTelPromptVertical.setCompoundDrawablesWithIntrinsicBounds(drawableid, 0, 0, 0);
		mTelPromptHorizontal.setCompoundDrawablesWithIntrinsicBounds(drawableid, 0, 0, 0);
	}

	/**
	 * Unlike the int version, the text is always set here, together with the drawable.
	 */
	public void setTelPrompt(String msgid, int drawableid) {
		mTelPromptVertical.setText(msgid);
		mTelPromptHorizontal.setText(msgid);
		mTelPromptVertical.setCompoundDrawablesWithIntrinsicBounds(drawableid, 0, 0, 0);
		mTelPromptHorizontal.setCompoundDrawablesWithIntrinsicBounds(drawableid, 0, 0, 0);
	}
}
