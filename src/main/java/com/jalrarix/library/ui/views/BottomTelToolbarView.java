/*
 * A bottom toolbar that shows a phone number block beside up to four buttons (call, doctor, apply
 * and call-taxi), all from one inflated layout. Each button visibility setter ends by calling
 * updateUI. updateUI counts the visible doctor, apply and call-taxi buttons and decides which of
 * two phone blocks to show, vertical or horizontal, and with what text size and weight. The text
 * setters write the same value into both phone blocks, so whichever block updateUI reveals already
 * holds the current number and prompt. One call listener is shared by the call button and both
 * phone blocks.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.R;

/**
 * 有电话和多个按钮的底部菜单
 */
public class BottomTelToolbarView extends FrameLayout {

	/**
	 * Root of the inflated toolbar layout; every other view field is looked up inside it once, in
	 * initialize.
	 */
	private View mContentView;

	/**
	 * The vertical and horizontal phone blocks hold the same prompt and number; after updateUI has
	 * run, at most one of them is visible.
	 */
	private LinearLayout mTelLayoutVertical;

	private TextView mTelPromptVertical;

	private TextView mTelVertical;

	private LinearLayout mTelLayoutHorizontal;

	private TextView mTelPromptHorizontal;

	private TextView mTelHorizontal;

	private Button mBtnApply;

	private Button mBtnCall;

	private Button mBtnDoctor;

	private Button mBtnCallTaxi;
	
	/**
	 * Every constructor ends in initialize, so the child views exist before any setter can be
	 * called.
	 */
	public BottomTelToolbarView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public BottomTelToolbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public BottomTelToolbarView(Context context) {
		super(context);
		initialize(context);
	}

	private void initialize(Context context) {
		// Inflating with this as the parent, but without attaching, gives the root FrameLayout
		// layout params from the XML; addView then attaches it.
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.bottom_tel_toolbar_view, this, false);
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

		mBtnCall = (Button) mContentView.findViewById(R.id.btn_call);
		mBtnDoctor = (Button) mContentView.findViewById(R.id.btn_doctor);
		mBtnCallTaxi = (Button) mContentView.findViewById(R.id.btn_call_taxi);
		mBtnApply = (Button) mContentView.findViewById(R.id.btn_apply);
	}

	/**
	 * Only the doctor, apply and call-taxi buttons are counted, so the call button never changes
	 * the layout. A button is counted when its own visibility is VISIBLE, even before the toolbar
	 * itself is visible.
	 */
	public void updateUI() {
		int buttonsCount = 0;

		if (mBtnDoctor.getVisibility() == View.VISIBLE) {
			buttonsCount++;
		}
		if (mBtnApply.getVisibility() == View.VISIBLE) {
			buttonsCount++;
		}
		if (mBtnCallTaxi.getVisibility() == View.VISIBLE) {
			buttonsCount++;
		}

		// With three or more counted buttons both phone blocks are hidden, and their text sizes
		// and weights stay as they were last set.
		if (buttonsCount >= 3) {
			mTelLayoutVertical.setVisibility(View.GONE);
			mTelLayoutHorizontal.setVisibility(View.GONE);
		}
		// Two buttons: the vertical block gets smaller text (12sp prompt, 10sp number) and weight
		// 1, half of what it gets in the one-button case.
		if (buttonsCount == 2) {
			mTelLayoutHorizontal.setVisibility(View.GONE);
			mTelLayoutVertical.setVisibility(View.VISIBLE);
			mTelPromptVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			mTelVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			mTelLayoutVertical.setVisibility(View.VISIBLE);
			// The cast requires the block's parent in bottom_tel_toolbar_view to be a
			// LinearLayout; any other parent type throws ClassCastException.
			LinearLayout.LayoutParams telMainLp = (LinearLayout.LayoutParams) mTelLayoutVertical
					.getLayoutParams();
			telMainLp.weight = 1f;
		}
		// One button: the vertical block is shown with 16sp prompt and number and weight 2.
		if (buttonsCount == 1) {
			mTelLayoutHorizontal.setVisibility(View.GONE);
			mTelLayoutVertical.setVisibility(View.VISIBLE);
			mTelPromptVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mTelVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mTelLayoutVertical.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams telMainLp = (LinearLayout.LayoutParams) mTelLayoutVertical
					.getLayoutParams();
			telMainLp.weight = 2f;
		}
		// No counted button: the horizontal block replaces the vertical one, at 16sp with weight
		// 2.
		if (buttonsCount == 0) {
			mTelLayoutHorizontal.setVisibility(View.VISIBLE);
			mTelLayoutVertical.setVisibility(View.GONE);
			mTelPromptHorizontal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mTelHorizontal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mTelLayoutHorizontal.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams telMainLp = (LinearLayout.LayoutParams) mTelLayoutHorizontal
					.getLayoutParams();
			telMainLp.weight = 2f;
		}
	}

	public Button getDoctorButton() {
		return mBtnDoctor;
	}

	public void setDoctorButtonVisible(boolean visible) {
		mBtnDoctor.setVisibility(visible ? View.VISIBLE : View.GONE);
		updateUI();
	}

	public void setDoctorButtonOnClickListener(OnClickListener listener) {
		mBtnDoctor.setOnClickListener(listener);
	}

	/**
	 * Disabling also paints the background gray; the enabled branch leaves the background as it
	 * is, and the call-taxi and apply enabled setters follow the same rule.
	 */
	public void setDoctorButtonEnabled(boolean enabled) {
		mBtnDoctor.setEnabled(enabled);
		if (enabled == false) {
			mBtnDoctor.setBackgroundColor(Color.GRAY);
		}
	}

	public Button getCallTaxiButton() {
		return mBtnCallTaxi;
	}

	public void setCallTaxiButtonVisible(boolean visible) {
		mBtnCallTaxi.setVisibility(visible ? View.VISIBLE : View.GONE);
		updateUI();
	}

	public void setCallTaxiButtonOnClickListener(OnClickListener listener) {
		mBtnCallTaxi.setOnClickListener(listener);
	}

	public void setCallTaxiButtonEnabled(boolean enabled) {
		mBtnCallTaxi.setEnabled(enabled);
		if (enabled == false) {
			mBtnCallTaxi.setBackgroundColor(Color.GRAY);
		}
	}

	public Button getApplyButton() {
		return mBtnApply;
	}

	/**
	 * A drawableLeft of 0 clears the left icon; the text-only overloads leave any existing icon in
	 * place.
	 */
	public void setApplyButtonText(int resId, int drawableLeft) {
		mBtnApply.setText(resId);
		mBtnApply.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
	}

	public void setApplyButtonText(int resId) {
		mBtnApply.setText(resId);
	}

	public void setApplyButtonText(String text, int drawableLeft) {
		mBtnApply.setText(text);
		mBtnApply.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
	}
	
	public void setApplyButtonText(String text) {
		mBtnApply.setText(text);
	}

	public void setApplyButtonVisible(boolean visible) {
		mBtnApply.setVisibility(visible ? View.VISIBLE : View.GONE);
		updateUI();
	}

	public void setApplyButtonOnClickListener(OnClickListener listener) {
		mBtnApply.setOnClickListener(listener);
	}

	public void setApplyButtonEnabled(boolean enabled) {
		mBtnApply.setEnabled(enabled);
		if (enabled == false) {
			mBtnApply.setBackgroundColor(Color.GRAY);
		}
	}
	
	public Button getCallButton() {
		return mBtnCall;
	}
	
	/**
	 * The same listener goes on the call button and on both phone blocks, so tapping the number
	 * acts like the call button in either layout.
	 */
	public void setCallButtonOnClickListener(OnClickListener listener) {
		mBtnCall.setOnClickListener(listener);
		mTelLayoutVertical.setOnClickListener(listener);
		mTelLayoutHorizontal.setOnClickListener(listener);
	}

	/**
	 * Writes both blocks so the number is already in place whichever block updateUI shows, then
	 * re-runs updateUI to reapply block visibility.
	 */
	public void setTel(String tel) {
		mTelVertical.setText(tel);
		mTelHorizontal.setText(tel);
		updateUI();
	}

	public void setTelPrompt(String prompt) {
		mTelPromptVertical.setText(prompt);
		mTelPromptHorizontal.setText(prompt);
	}

	public void setTelPrompt(int resId) {
		mTelPromptVertical.setText(resId);
		mTelPromptHorizontal.setText(resId);
	}

	/**
	 * A resId of 0 leaves both prompt texts unchanged, so this call can update only the icon; a
	 * drawableLeft of 0 removes the icon.
	 */
	public void setTelPrompt(int resId, int drawableLeft) {
		if (resId != 0) {
			mTelPromptVertical.setText(resId);
			mTelPromptHorizontal.setText(resId);
		}
		mTelPromptVertical
				.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
		mTelPromptHorizontal
				.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
	}
}
