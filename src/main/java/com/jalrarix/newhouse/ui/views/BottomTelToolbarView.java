/*
 * Provides a bottom toolbar with a phone area (a vertical and a horizontal variant), a call button
 * and three optional buttons: doctor, call taxi and apply. Each visibility setter and setTel runs
 * updateUI, which counts the optional buttons that are visible and picks the phone layout, text
 * size and weight to match. Hosts configure text, icons, listeners and enabled state through the
 * setters. The call button is never counted.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

public class BottomTelToolbarView extends FrameLayout {

    private LinearLayout mTelLayoutVertical;
    private TextView mTelPromptVertical;
    private TextView mTelVertical;
    private Button mBtnCall;

    private LinearLayout mTelLayoutHorizontal;
    private TextView mTelPromptHorizontal;
    private TextView mTelHorizontal;

    private Button mBtnDoctor;
    private Button mBtnCallTaxi;
    private Button mBtnApply;
    private View mContentView;

    public BottomTelToolbarView(Context context, AttributeSet attrs, int defStyle) {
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

    /**
     * Inflates the toolbar layout, adds it and caches its children. Every id looked up here must
     * exist in bottom_tel_toolbar_view or later setters fail.
     */
    private void initialize(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        mContentView = inflater.inflate(R.layout.bottom_tel_toolbar_view, this, false);

        this.addView(mContentView);

        this.mTelLayoutVertical = (LinearLayout)mContentView.findViewById(R.id.tel_layout_vertical);
        this.mTelPromptVertical = (TextView)mContentView.findViewById(R.id.tel_prompt);
        this.mTelVertical = (TextView)mContentView.findViewById(R.id.tel);

        this.mTelLayoutHorizontal = (LinearLayout)mContentView.findViewById(R.id.tel_layout_horizontal);
        this.mTelPromptHorizontal = (TextView)mContentView.findViewById(R.id.tel_prompt_horizontal);
        this.mTelHorizontal = (TextView)mContentView.findViewById(R.id.tel_horizontal);

        this.mBtnCall = (Button)mContentView.findViewById(R.id.btn_call);

        this.mBtnDoctor = (Button)mContentView.findViewById(R.id.btn_doctor);
        this.mBtnCallTaxi = (Button)mContentView.findViewById(R.id.btn_call_taxi);
        this.mBtnApply = (Button)mContentView.findViewById(R.id.btn_apply);
    }

    // Lays out the phone area according to how many extra buttons are shown.
    public void updateUI() {
        // Only VISIBLE counts, so buttons set INVISIBLE or GONE leave room for the phone area.
        int buttonCount = 0;
        if (mBtnDoctor.getVisibility() == VISIBLE) {
            buttonCount++;
        }
        if (mBtnApply.getVisibility() == VISIBLE) {
            buttonCount++;
        }
        if (mBtnCallTaxi.getVisibility() == VISIBLE) {
            buttonCount++;
        }

        // With all three buttons shown, both phone layouts are hidden and only the buttons remain.
        if (buttonCount >= 3) {
            mTelLayoutVertical.setVisibility(GONE);
            mTelLayoutHorizontal.setVisibility(GONE);
        }

        // For example, doctor and apply visible with taxi GONE gives a count of 2: the vertical
        // layout with 12 sp and 10 sp text and weight 1.
        if (buttonCount == 2) {
            mTelLayoutHorizontal.setVisibility(GONE);

            mTelLayoutVertical.setVisibility(VISIBLE);
            mTelPromptVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTelVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mTelLayoutVertical.setVisibility(VISIBLE);
            ((LinearLayout.LayoutParams)mTelLayoutVertical.getLayoutParams()).weight = 1;
        }

        // A single button leaves more room, so the vertical layout gets 16 sp text and weight 2.
        if (buttonCount == 1) {
            mTelLayoutHorizontal.setVisibility(GONE);

            mTelLayoutVertical.setVisibility(VISIBLE);
            mTelPromptVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTelVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            mTelLayoutVertical.setVisibility(VISIBLE);
            ((LinearLayout.LayoutParams)mTelLayoutVertical.getLayoutParams()).weight = 2;
        }

        // With no optional buttons the phone area switches to the horizontal variant, at 16 sp and
        // weight 2.
        if (buttonCount == 0) {
            mTelLayoutHorizontal.setVisibility(VISIBLE);
            mTelLayoutVertical.setVisibility(GONE);

            mTelPromptHorizontal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTelHorizontal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            mTelLayoutHorizontal.setVisibility(VISIBLE);
            ((LinearLayout.LayoutParams)mTelLayoutHorizontal.getLayoutParams()).weight = 2;
        }
    }

    public Button getDoctorButton() {
        return mBtnDoctor;
    }

    /**
     * Visibility changes rerun updateUI so the phone area fits the new count.
     */
    public void setDoctorButtonVisible(boolean visible) {
        mBtnDoctor.setVisibility(visible ? VISIBLE : GONE);
        updateUI();
    }

    public void setDoctorButtonOnClickListener(OnClickListener l) {
        mBtnDoctor.setOnClickListener(l);
    }

    /**
     * Disabling also paints the button grey. Enabling again does not restore the original
     * background.
     */
    public void setDoctorButtonEnabled(boolean enabled){
        mBtnDoctor.setEnabled(enabled);

        if (!enabled) {
            mBtnDoctor.setBackgroundColor(0xFF888888);
        }
    }

    public Button getCallTaxiButton() {
        return mBtnCallTaxi;
    }

    public void setCallTaxiButtonVisible(boolean visible) {
        mBtnCallTaxi.setVisibility(visible ? VISIBLE : GONE);
        updateUI();
    }

    public void setCallTaxiButtonOnClickListener(OnClickListener l) {
        mBtnCallTaxi.setOnClickListener(l);
    }

    public void setCallTaxiButtonEnabled(boolean enabled){
        mBtnCallTaxi.setEnabled(enabled);

        if (!enabled) {
            mBtnCallTaxi.setBackgroundColor(0xFF888888);
        }
    }

    public Button getApplyButton() {
        return mBtnApply;
    }

    /**
     * iconid is drawn to the left of the text, and 0 removes any icon.
     */
    public void setApplyButtonText(int msgid, int iconid) {
        mBtnApply.setText(msgid);
        mBtnApply.setCompoundDrawablesWithIntrinsicBounds(iconid, 0, 0, 0);
    }

    public void setApplyButtonText(int msgid) {
        mBtnApply.setText(msgid);
    }

    public void setApplyButtonText(String text, int iconid) {
        mBtnApply.setText(text);
        mBtnApply.setCompoundDrawablesWithIntrinsicBounds(iconid, 0, 0, 0);
    }

    public void setApplyButtonText(String text) {
        mBtnApply.setText(text);
    }

    public void setApplyButtonVisible(boolean visible) {
        mBtnApply.setVisibility(visible ? VISIBLE : GONE);
        updateUI();
    }

    public void setApplyButtonOnClickListener(OnClickListener l) {
        mBtnApply.setOnClickListener(l);
    }

    public void setApplyButtonEnabled(boolean enabled){
        mBtnApply.setEnabled(enabled);

        if (!enabled) {
            mBtnApply.setBackgroundColor(0xFF888888);
        }
    }

    public Button getCallButton() {
        return this.mBtnCall;
    }

    /**
     * The same listener goes on the call button and on both phone layouts, so tapping the number
     * also triggers it.
     */
    public void setCallButtonOnClickListener(OnClickListener l) {
        this.mBtnCall.setOnClickListener(l);
        this.mTelLayoutVertical.setOnClickListener(l);
        this.mTelLayoutHorizontal.setOnClickListener(l);
    }

    /**
     * Writes the number to both variants, so it shows whichever layout updateUI picks.
     */
    public void setTel(String tel) {
        this.mTelVertical.setText(tel);
        this.mTelHorizontal.setText(tel);

        updateUI();
    }

    public void setTelPrompt(String prompt) {
        this.mTelPromptVertical.setText(prompt);
        this.mTelPromptHorizontal.setText(prompt);
    }

    public void setTelPrompt(int msgid) {
        this.mTelPromptVertical.setText(msgid);
        this.mTelPromptHorizontal.setText(msgid);
    }

    /**
     * A msgid of 0 keeps the current prompt text but still replaces the icon, and an iconid of 0
     * clears it.
     */
    public void setTelPrompt(int msgid, int iconid) {
        if (msgid != 0) {
            this.mTelPromptVertical.setText(msgid);
            this.mTelPromptHorizontal.setText(msgid);
        }

        this.mTelPromptVertical.setCompoundDrawablesWithIntrinsicBounds(iconid, 0, 0, 0);
        this.mTelPromptHorizontal.setCompoundDrawablesWithIntrinsicBounds(iconid, 0, 0, 0);
    }
}
