/*
 * A RelativeLayout that inflates a yes/no radio group layout and keeps the group and its two
 * buttons in fields for callers to read. Only the constructor that takes an AttributeSet inflates
 * the layout; the one-argument constructor leaves the view empty, so every getter then returns
 * null.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jalrarix.newhouse.R;

public class RadioYesNoView extends RelativeLayout {
	private RadioGroup btn_yes_no_group;
	private RadioButton btn_yes;
	private RadioButton btn_no;

	public RadioYesNoView(Context context) {
		super(context);
	}

	public RadioYesNoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
		initContent(context);
	}

	private void initAttributes(Context context, AttributeSet attrs) {

	}

	private void initContent(Context context) {
		// Inflated with a null parent and then added, so layout params declared on the XML root
		// are not applied.
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.toolbar_radiogroup_yesno, null);
		btn_yes_no_group = (RadioGroup) convertView
				.findViewById(R.id.btn_yes_no_group);
		btn_yes = (RadioButton) convertView.findViewById(R.id.btn_yes);
		btn_no = (RadioButton) convertView.findViewById(R.id.btn_no);
		addView(convertView);
	}

	public RadioGroup getBtn_yes_no_group() {
		return btn_yes_no_group;
	}

	/**
	 * The setters replace only the stored reference; the inflated view stays in the layout.
	 */
	public void setBtn_yes_no_group(RadioGroup btn_yes_no_group) {
		this.btn_yes_no_group = btn_yes_no_group;
	}

	public RadioButton getBtn_yes() {
		return btn_yes;
	}

	public void setBtn_yes(RadioButton btn_yes) {
		this.btn_yes = btn_yes;
	}

	public RadioButton getBtn_no() {
		return btn_no;
	}

	public void setBtn_no(RadioButton btn_no) {
		this.btn_no = btn_no;
	}

}
