/*
 * A publish form field pairing a numeric EditText with a CheckBox, each reported under its own
 * form parameter. Both the text watcher and the checkbox fire the base view's change event, and
 * the watcher trims decimals and leading zeros the same way as the plain number field. The
 * attributes for unit, prefix, maximum length, the two parameter names and the checkbox label are
 * read after the listeners are attached, and then update applies them. getValues and setValues
 * carry the number and a "1" or "0" flag for the checkbox.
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;
import com.jalrarix.publish.PublishTitleBuilder;

import java.util.HashMap;
import java.util.Map;

public class NumberInputWithCheckBoxView extends PublishItemBaseView {
	private static final int PRICE_DECIMAL_DIGITS=1;// 租价小数点后最大可输入位数
	private static final int AREA_DECIMAL_DIGITS=2;// 面积小数点后最大可输入位数
	
	private CheckBox mCheck;
	private EditText mEdit;
	private String mUnit;
	private String mPrefix;
	private int mMaxLength;
	private String mParam;
	private String mCheckParam;

	public NumberInputWithCheckBoxView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public NumberInputWithCheckBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberInputWithCheckBoxView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, AttributeSet attrs) {
		CorePreferences.DEBUG("Creating NumberInputWithCheckBoxView.");
		LayoutInflater.from(context).inflate(
				R.layout.publish_item_number_input_with_checkbox, this);

		mCheck = (CheckBox) findViewById(R.id.check);
		// Toggling the box counts as a change of the field, just as typing does.
		mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				fireOnChangeEvent();
			}
		});
		mEdit = (EditText) findViewById(R.id.edit);
		mEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Build area keeps at most two decimal places. E.g. "3.141": the dot is at 1 and
				// 5-1-1 = 3 > 2, so the text is cut to 1+2+1 = 4 chars, "3.14".
				if(mParam.equals("buildarea")){
					if (s.toString().contains(".")) {
						if (s.length() - 1 - s.toString().indexOf(".") > AREA_DECIMAL_DIGITS) {
							s = s.toString().subSequence(0, s.toString().indexOf(".") + AREA_DECIMAL_DIGITS + 1);
							mEdit.setText(s);
							mEdit.setSelection(s.length());
						}
					}
				}else{
					// Price keeps one decimal place, and only when a maximum length is set: "8.75"
					// becomes "8.7".
					if (mMaxLength > 0 && mParam.equals("price")) {
						// 租价小数点后规定可输入的位数
						if (s.toString().contains(".")) {
							if (s.length() - 1 - s.toString().indexOf(".") > PRICE_DECIMAL_DIGITS) {
								s = s.toString().subSequence(0,
										s.toString().indexOf(".") + PRICE_DECIMAL_DIGITS + 1);
								mEdit.setText(s);
								mEdit.setSelection(s.length());
							}
						}
					}
				}
				// A lone "." is completed to "0." and the cursor is placed after it.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mEdit.setText(s);
					mEdit.setSelection(2);
				}

				// A leading zero stays alone unless a dot follows: "07" falls back to "0". The
				// setText call runs this watcher again on the shorter text.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						mEdit.setText(s.subSequence(0, 1));
						mEdit.setSelection(1);
						return;
					}
				}
			} 
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				fireOnChangeEvent();
			}
		});

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Publish_NumberInputWithCheckBoxView);
		mUnit = a.getString(R.styleable.Publish_NumberInputWithCheckBoxView_publish_unit);
		mPrefix = a
				.getString(R.styleable.Publish_NumberInputWithCheckBoxView_publish_prefix);
		mMaxLength = a.getInt(
				R.styleable.Publish_NumberInputWithCheckBoxView_publish_maxlength, 0);
		mParam = a
				.getString(R.styleable.Publish_NumberInputWithCheckBoxView_publish_param);
		// The checkbox has its own parameter name, separate from the number's.
		mCheckParam = a
				.getString(R.styleable.Publish_NumberInputWithCheckBoxView_publish_check_param);
		String checkLabel = a
				.getString(R.styleable.Publish_NumberInputWithCheckBoxView_publish_checkbox_label);
		a.recycle();

		update();
		
		// View mode locks both the number and the checkbox; there is no modify-mode rule here, so
		// build area stays editable.
		if (mPublishAction == PublishActions.VIEW) {
			mEdit.setEnabled(false);
			mCheck.setClickable(false);
		} else {
			mCheck.setClickable(true);
		}
		
		// Without a label attribute, the checkbox keeps the text from its layout.
		if (!TextUtils.isEmpty(checkLabel)) {
			mCheck.setText(checkLabel);
		}
	}

	public void update() {
		if (mUnit != null) {
			TextView unit = (TextView) findViewById(R.id.unit);
			unit.setText(mUnit);
		}
		if (mPrefix != null) {
			TextView prefix = (TextView) findViewById(R.id.prefix);
			prefix.setText(mPrefix);
			prefix.setVisibility(View.VISIBLE);
		}
		// A maximum length of 0 adds no length filter; unlike the plain number field, no input
		// type is set here, so it stays whatever the layout gives.
		if (mMaxLength > 0) {
			InputFilter[] filters = { new InputFilter.LengthFilter(mMaxLength) };
			mEdit.setFilters(filters);
		}
	}

	@Override
	public Map<String, String> getValues(Map<String, String> params) {
		if (params == null) {
			params = new HashMap<String, String>();
		}

		if (!TextUtils.isEmpty(mParam)) {
			params.put(mParam, getRightValue(mEdit.getText().toString()));
		}

		// The checkbox parameter is always written, "1" when checked and "0" otherwise.
		if (mCheck.isChecked()) {
			params.put(mCheckParam, "1");
		} else {
			params.put(mCheckParam, "0");
		}

		// The values go into params, which is also returned to the caller.
		return params;
	}

	/**
	 * Strips trailing zeros and then a trailing dot, but only when a dot follows the first
	 * character: "2.30" gives "2.3" and "5.0" gives "5".
	 */
	public String getRightValue(String value) {
		if (value.indexOf(".") > 0) {  
			value = value.replaceAll("0+?$", "");// 去掉多余的0  
			value = value.replaceAll("[.]$", "");// 如最后一位是.则去掉  
		} 
		return value;
	}
	@Override
	public void setValues(Map<String, String> dataMap) {
		// An empty map clears the number; a missing number key keeps the current text.
		if (dataMap.isEmpty()) {
			mEdit.setText("");
		}
		
		if (dataMap.containsKey(mParam)) {
			mEdit.setText(dataMap.get(mParam));
		}

		// The box is checked only for the exact value "1"; a missing key or any other value
		// unchecks it.
		if (dataMap.containsKey(mCheckParam)
				&& "1".equals(dataMap.get(mCheckParam))) {
			mCheck.setChecked(true);
		} else {
			mCheck.setChecked(false);
		}
	}

	@Override
	public boolean checkForPublish() {
		// A required field fails only on empty text; the checkbox plays no part in the check.
		if (mRequired) {
			String value = mEdit.getText().toString();
			if (TextUtils.isEmpty(value)) {
				Toast.makeText(getContext(), "请输入" + getLabelForToast(), Toast.LENGTH_SHORT).show();
				focusOnError();
				mEdit.requestFocus();
				return false;
			}
		}
		return true;
	}

	@Override
	public String getText() {
		String value = mEdit.getText().toString();
		
		// Null for an empty field; otherwise the value comes from
		// PublishTitleBuilder.getRightValue, with the unit appended when one is set.
		if (TextUtils.isEmpty(value)) {
			return null;
		} else {
			value = PublishTitleBuilder.getRightValue(value);
			if (mUnit != null) {
				value += mUnit;
			}
			return value;
		}
	}

	/**
	 * Gives the checkbox's label text when it is ticked and null otherwise.
	 */
	public String getCheckedText() {
		if (mCheck.isChecked()) {
			return mCheck.getText().toString();
		} else {
			return null;
		}
	}

}
