/*
 * A publish form field holding a single numeric EditText, configured from XML attributes for unit,
 * prefix, maximum length, form parameter name and number type. While the user types, a TextWatcher
 * trims decimals and leading zeros in place, and after every change it fires the base view's
 * change event. getValues writes the normalized text under the parameter name, and setValues loads
 * it back. checkForPublish enforces the required flag, and getText gives the display text with the
 * unit.
 */
package com.jalrarix.publish.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;
import com.jalrarix.publish.PublishTitleBuilder;

import java.util.HashMap;
import java.util.Map;

public class NumberInputView extends PublishItemBaseView {
	/**
	 * Values of the publish_number_type attribute; any other value is logged as unsupported and
	 * leaves the input type unchanged.
	 */
	private static final int NT_UNSIGNED=1;
	private static final int NT_SIGNED=2;
	private static final int NT_DECIMAL=3;
	
	private static final int PRICE_DECIMAL_DIGITS=1;// 租价小数点后最大可输入位数
	private static final int AREA_DECIMAL_DIGITS=2;// 面积小数点后最大可输入位数

	private EditText mEdit;
	private String mUnit;
	private String mPrefix;
	private int mMaxLength;
	private String mParam;
	private int mNumberType;

	public NumberInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NumberInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberInputView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, AttributeSet attrs) {
		CorePreferences.DEBUG("Creating NumberInputView.");
		LayoutInflater.from(context).inflate(R.layout.publish_item_number_input, this);

		mEdit = (EditText) findViewById(R.id.edit);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Publish_NumberInputView);
		mUnit = a.getString(R.styleable.Publish_NumberInputView_publish_unit);
		mPrefix = a.getString(R.styleable.Publish_NumberInputView_publish_prefix);
		mMaxLength = a.getInt(R.styleable.Publish_NumberInputView_publish_maxlength, 0);
		mParam = a.getString(R.styleable.Publish_NumberInputView_publish_param);
		// Without the attribute the field takes decimals.
		mNumberType = a.getInt(R.styleable.Publish_NumberInputView_publish_number_type, NT_DECIMAL);
		a.recycle();
		
		mEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Build area keeps at most two decimal places. E.g. "12.345": the dot is at 2 and
				// 6-1-2 = 3 > 2, so the text is cut to its first 2+2+1 = 5 chars, "12.34", and the
				// cursor goes to the end.
				if(mParam.equals("buildarea")){
					if (s.toString().contains(".")) {
						if (s.length() - 1 - s.toString().indexOf(".") > AREA_DECIMAL_DIGITS) {
							s = s.toString().subSequence(0, s.toString().indexOf(".") + AREA_DECIMAL_DIGITS + 1);
							mEdit.setText(s);
							mEdit.setSelection(s.length());
						}
					}
				}else{
					// Price keeps one decimal place, but only when a maximum length is set: "8.75"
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
				// A lone "." becomes "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mEdit.setText(s);
					mEdit.setSelection(2);
				}

				// A leading zero may only be followed by a dot: "05" is cut back to "0", while
				// "0.5" stays. Each setText here runs this watcher again on the new text.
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

		// update runs after the attributes are read, since it only applies the fields they set.
		update();

		// View mode locks the field; modify mode locks it only for build area.
		if (mPublishAction == PublishActions.VIEW) {
			mEdit.setEnabled(false);
		}
		if (mPublishAction == PublishActions.MODIFY) {
			if (mParam.equals("buildarea")) {
				mEdit.setEnabled(false);
			}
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
		// A maximum length of 0, the default, leaves the filters untouched.
		if (mMaxLength > 0) {
			InputFilter[] filters = { new InputFilter.LengthFilter(mMaxLength) };
			mEdit.setFilters(filters);
		}
		switch(mNumberType){
		case NT_UNSIGNED:
			mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case NT_SIGNED:
			mEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			break;
		case NT_DECIMAL:
			mEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			break;
		default:
			CorePreferences.ERROR("Unsupported number type: " + mNumberType);
			break;
		}
	}

	@Override
	public Map<String, String> getValues(Map<String, String> params) {
		if (params == null) {
			params = new HashMap<String, String>();
		}

		// The value is written even when the field is empty, as an empty string.
		if (!TextUtils.isEmpty(mParam)) {
			params.put(mParam, getRightValue(mEdit.getText().toString()));
		}

		// The values go into params, which is also returned to the caller.
		return params;
	}
	
	/**
	 * Only a dot after the first character triggers trimming: trailing zeros go, then a trailing
	 * dot. E.g. "12.50" gives "12.5", and "100.00" gives "100." and then "100"; "1200" has no dot
	 * and is kept whole.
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
		// An empty map clears the field; otherwise only a present key changes the text, so a map
		// without this parameter leaves the current value.
		if (dataMap.isEmpty()) {
			mEdit.setText("");
		}
		
		if (dataMap.containsKey(mParam)) {
			mEdit.setText(dataMap.get(mParam));
		}
	}

	@Override
	public boolean checkForPublish() {
		// Only an empty string fails, and only when the field is marked required.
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
		
		// Returns null for an empty field; otherwise the value comes from
		// PublishTitleBuilder.getRightValue.
		if (TextUtils.isEmpty(value)) {
			return null;
		} else {
			value = PublishTitleBuilder.getRightValue(value);
			// A null unit appends nothing.
			value += mUnit != null ? mUnit : "";
			return value;
		}
	}
	
	public String getParam() {
		return mParam;
	}

	public EditText getmEdit() {
		return mEdit;
	}
	
	public void setText(String str){
		mEdit.setText(str);
	}
	public String getInputValue(){
		return mEdit.getText().toString();
	}
	
}
