/*
 * Numeric range field with a low and a high box, each holding a plain decimal, plus an optional
 * unit label. init inflates the layout and attaches a watcher to each box that trims the input
 * with StringFormat and fires change events. It then reads unit, maxLength and parameter-key
 * attributes and applies them through update. getValues drops trailing decimal zeros and stores
 * each box under its parameter key. checkForPublish requires both bounds and high not below low,
 * but only for required fields.
 */
package com.jalrarix.publish.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.HashMap;
import java.util.Map;

public class RangeInputView extends PublishItemBaseView {

	private EditText mEditLow;
	private EditText mEditHigh;
	
	private String mUnit;
	private int mMaxLength;
	
	private String mParamLow;
	private String mParamHigh;
	private String mParam;
	
	private static final int PRICE_DECIMAL_DIGITS = 1;//保留到小数点后几位
	private static final int AREA_DECIMAL_DIGITS = 2;//保留到小数点后几位
	
	public RangeInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RangeInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RangeInputView(Context context) {
		super(context);
	}
	
	protected void init(Context context, AttributeSet attrs) {
		CorePreferences.DEBUG("Creating RangeInputView.");
		LayoutInflater.from(context).inflate(R.layout.publish_item_range_input, this);
		mEditLow = (EditText)findViewById(R.id.edit_low);
		mEditHigh = (EditText)findViewById(R.id.edit_high);
    // StringFormat calls setText from inside onTextChanged, which runs the watcher again on the
    // new text; this stops once the text already passes every rule.
    TextWatcher watcher1 = new TextWatcher() {
			 
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				//这里是限制面积最多输入两位小数
				//如果输入以“.”开头，就补成“0.”
				StringFormat(s,mEditLow);
			}
 
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
 
			// Fires after every change, including the setText calls from StringFormat and
			// setValues.
			public void afterTextChanged(Editable s) {
				fireOnChangeEvent();
			}
		};
		TextWatcher watcher2 = new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				//这里是限制面积最多输入两位小数
				//如果输入以“.”开头，就补成“0.”
				StringFormat(s,mEditHigh);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
 
			public void afterTextChanged(Editable s) {
				fireOnChangeEvent();
			}
		};
		mEditLow.addTextChangedListener(watcher1);
		mEditHigh.addTextChangedListener(watcher2);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Publish_RangeInputView);
		mUnit = a.getString(R.styleable.Publish_RangeInputView_unit);
		// 0 means no length filter and also turns off price decimal trimming.
		mMaxLength = a.getInt(R.styleable.Publish_RangeInputView_maxLength, 0);
		mParamLow = a.getString(R.styleable.Publish_RangeInputView_paramLow);
		mParamHigh = a.getString(R.styleable.Publish_RangeInputView_paramHigh);
		
		a.recycle();
		
		// Both boxes get the same unit, filter array and hint.
		update();
		if(mPublishAction == PublishActions.VIEW) {
			mEditLow.setEnabled(false);
			mEditHigh.setEnabled(false);
		}
	}

	//对价格金额完整性的验证和处理
	private void StringFormat(CharSequence s, EditText ed) {
		//根据输入框类别决定
		if(mParamLow.contains("buildarea"))
		{
			// mParamLow decides the rule for both boxes. In area mode, "12.345" has 3 digits after
			// the dot at index 2, more than 2, so it is cut to subSequence(0, 5) = "12.34".
			if (s.toString().contains(".")) {
				if (s.length() - 1 - s.toString().indexOf(".") > AREA_DECIMAL_DIGITS) {
					s = s.toString().subSequence(0, s.toString().indexOf(".") + AREA_DECIMAL_DIGITS + 1);
					ed.setText(s);
					ed.setSelection(s.length());
				}
			}
		}
		else if (mMaxLength > 0 && mParamLow.contains("price"))
		{
			// Price mode needs a maxLength as well; "9.99" has 2 decimals, more than 1, so it
			// becomes "9.9".
			if (s.toString().contains(".")) {
				if (s.length() - 1 - s.toString().indexOf(".") > PRICE_DECIMAL_DIGITS) {
					s = s.toString().subSequence(0, s.toString().indexOf(".") + PRICE_DECIMAL_DIGITS + 1);
					ed.setText(s);
					ed.setSelection(s.length());
				}
			}
		}
		// A lone "." becomes "0.", with the cursor placed after it.
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			ed.setText(s);
			ed.setSelection(2);
		} 
		//去掉首部的0
		if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
			// "05" is cut back to "0" and the method stops, so a leading zero may only be followed
			// by a dot, as in "0.5".
			if (!s.toString().substring(1, 2).equals(".")) {
				ed.setText(s.subSequence(0, 1));
				ed.setSelection(1);
				return;
			}
		}
	}
	
	public void update(){
		if(mUnit != null) {
			TextView unitTv = (TextView)findViewById(R.id.unit);
			unitTv.setText(mUnit);
		}
		if(mMaxLength > 0) {
			InputFilter[] filters = new InputFilter[] {
					new InputFilter.LengthFilter(mMaxLength)
					};
			mEditLow.setFilters(filters);
			mEditHigh.setFilters(filters);
		}
		if(mHint != null) {
			mEditLow.setHint(mHint);
			mEditHigh.setHint(mHint);
		}
	}

	@Override
	public Map<String, String> getValues(Map<String ,String> map) {
		if(map == null) map = new HashMap<String, String>();
		// A box whose parameter key is empty is left out of the map.
		if(!TextUtils.isEmpty(mParamLow)) map.put(mParamLow, getRightValue(mEditLow.getText().toString()));
		if(!TextUtils.isEmpty(mParamHigh)) map.put(mParamHigh, getRightValue(mEditHigh.getText().toString()));
		return map;
	}
	public String getRightValue(String value){
		// 如果有“.”，检查“.”后面的0并去掉，如果“.”后面全是“0”，那变成无小数点形式
		if(value.indexOf(".")>0){
			value = value.replaceAll("0+?$", "");//去掉后面无用的零
			value = value.replaceAll("[.]$", "");//如小数点后面全部是零则去掉小数点
		}
		return value;
	}
	@Override
	public void setValues(Map<String, String> map) {
		// An empty map clears both boxes; otherwise a box whose key is absent keeps its text.
		if(map.isEmpty()) {
			mEditLow.setText("");
			mEditHigh.setText("");
		}
		if(map.containsKey(mParamLow)) mEditLow.setText(map.get(mParamLow));
		if(map.containsKey(mParamHigh)) mEditHigh.setText(map.get(mParamHigh));
	}

	@Override
	public boolean checkForPublish() {
		// Optional fields always pass, even with a reversed range.
		if(mRequired){ 
			String low = mEditLow.getText().toString();
			if(TextUtils.isEmpty(low)){
				Toast.makeText(getContext(), "请输入" + getLabelForToast(), Toast.LENGTH_SHORT).show();
				mEditLow.requestFocus();
				return false;
			}
			String high = mEditHigh.getText().toString();
			if(TextUtils.isEmpty(high)){
				Toast.makeText(getContext(), "请输入" + getLabelForToast(), Toast.LENGTH_SHORT).show();
				mEditHigh.requestFocus();
				return false;
			}
			// Both bounds are compared as decimals, so "1.5" to "1" is rejected.
			double itemlow = parseDecimal(low, 0);
			double itemHigh = parseDecimal(high, 0);
			// Equal bounds pass; low "5" and high "3" fail and put focus on the low box.
			if(itemHigh < itemlow){
				Toast.makeText(getContext(), getLabelForToast() + "输入不正确", Toast.LENGTH_SHORT).show();
				mEditLow.requestFocus();
				return false;
			}
		}
		return true;
	}

	private static double parseDecimal(String value, double defValue) {
		try {
			// Input is trimmed first; a NumberFormatException yields defValue.
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}
}
