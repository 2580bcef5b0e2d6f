/*
 * Shows a dialog with three buttons: two whose click handlers come from the caller and a cancel
 * button that closes it. The caller's handlers may be passed before the dialog is shown, so they
 * are stored first and attached in onCreate once the buttons exist.
 */
package com.jalrarix.library.ui.views.cropper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalrarix.library.R;

public class PhotoPickerDialog extends Dialog implements View.OnClickListener {

	private Button vButton1;
	private Button vButton2;
	private Button vCancelButton;

	private View.OnClickListener mButton1Listener;
	private View.OnClickListener mButton2Listener;

	public PhotoPickerDialog(Context context) {
		super(context, R.style.photo_picker_dialog);
		initData();
	}

	private void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_photo_picker_dialog);

		vCancelButton = (Button) findViewById(R.id.picker_dialog_button_cancel);
		vCancelButton.setOnClickListener(this);
		vButton1 = (Button) findViewById(R.id.picker_dialog_button1);
		vButton2 = (Button) findViewById(R.id.picker_dialog_button2);
		this.setOnClickListener(mButton1Listener, mButton2Listener);

	}

	/**
	 * Ignored unless both handlers are given. They are kept so that onCreate can attach them
	 * later, and attached at once if onCreate has already found the buttons.
	 */
	public void setOnClickListener(View.OnClickListener btn1Listener,View.OnClickListener btn2Listener) {
		if (btn1Listener == null || btn2Listener == null) {
			return;
		}
		this.mButton1Listener = btn1Listener;
		this.mButton2Listener = btn2Listener;
		if (vButton1 != null) {
			vButton1.setOnClickListener(btn1Listener);
		}
		if (vButton2!= null) {
			vButton2.setOnClickListener(btn2Listener);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the cancel button reaches this listener, because the other two buttons get the
		// caller's handlers.
		case R.id.picker_dialog_button_cancel:
			this.dismiss();
			break;
		}
	}
}
