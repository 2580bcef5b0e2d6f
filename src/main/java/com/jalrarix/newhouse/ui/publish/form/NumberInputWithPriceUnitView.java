/*
 * Provides a price field whose unit is picked from a radio group instead of shown as fixed text.
 * init inflates the layout, reads prefix, max length and parameter key through the NumberInputView
 * attribute set, calls update, then runs initUnitChoose. initUnitChoose loads the unit options for
 * the activity's info type from the publish config. Both edits and radio changes call
 * fireOnChangeEvent. getValues writes the raw text under the parameter key and the chosen unit
 * value under "priceunit"; setValues reverses this and checks the matching radio button.
 */
package com.jalrarix.newhouse.ui.publish.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;

import java.util.HashMap;
import java.util.Map;

public class NumberInputWithPriceUnitView extends PublishItemBaseView {

	private EditText mEdit;
	/**
	 * The chosen unit value, sent as "priceunit"; initUnitChoose gives it a default, and the radio
	 * group and setValues change it.
	 */
	private String mUnitValue;
	private String mPrefix;
	private int mMaxLength;
	private String mParam;
	/**
	 * Parallel arrays built from the config map: the texts hold its keys and the values hold its
	 * values, at the same index in the map's iteration order. The radio buttons are tied to
	 * indexes 0 and 1.
	 */
	private String[] mOptionTexts;
	private String[] mOptionValues;

	public NumberInputWithPriceUnitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NumberInputWithPriceUnitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberInputWithPriceUnitView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, AttributeSet attrs) {
		CorePreferences.DEBUG("Creating NumberInputWithPriceUnitView.");
		LayoutInflater.from(context).inflate(R.layout.publish_item_number_input_with_price_unit, this);

		mEdit = (EditText) findViewById(R.id.edit);
		// Typed text is not reshaped here as in the other number views; only the change event is
		// fired.
		mEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				fireOnChangeEvent();
			}
		});

		// Uses the NumberInputView attribute set, so the same publish_* attributes apply, but any
		// unit or number type attribute is ignored.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Publish_NumberInputView);
		mPrefix = a.getString(R.styleable.Publish_NumberInputView_publish_prefix);
		mMaxLength = a.getInt(R.styleable.Publish_NumberInputView_publish_maxlength, 0);
		mParam = a.getString(R.styleable.Publish_NumberInputView_publish_param);
		
		a.recycle();

		update();

		if (mPublishAction == PublishActions.VIEW) {
			mEdit.setEnabled(false);
		}

		// Called last because it needs the views inflated above, plus mActivity and mPublishConfig
		// from the base class.
		initUnitChoose();
	}

	private void initUnitChoose() {
		int infoType = mActivity.getInfoTypeValue();
		// The config is keyed by the info type as a string, e.g. type 3 looks up "3".
		Map<String,String> unitMap=(Map<String, String>) mPublishConfig.getPersonPriceUnit().get(infoType+"");

		// A null or empty map leaves the arrays null, sets no default unit and attaches no radio
		// listener; only an error is logged.
		if (unitMap != null && unitMap.size() != 0) {
			// 存储内容
			mOptionTexts = new String[unitMap.size()];
			mOptionValues = new String[unitMap.size()];
			
			int i = 0;
			for (Map.Entry<String, String> tmp : unitMap.entrySet()) {
				mOptionValues[i] = tmp.getValue();
				mOptionTexts[i] = tmp.getKey();
				i++;
			}

			// 设置默认值
			mUnitValue = mOptionValues[1];
			
			// 构造单选列表
			RadioGroup rg = (RadioGroup) findViewById(R.id.radiogroup_unit);
			// The default just above is index 1, the value behind btn_yuan_yue, so the map needs
			// at least two entries. btn_yuan_yue selects index 1 and btn_yuan_tian index 0, and
			// any other id changes nothing.
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int id) {
					Log.v(NumberInputView.class.getSimpleName(), "onCheckedChanged() id:" + id);
					if (id == R.id.btn_yuan_yue) {
						mUnitValue = mOptionValues[1];
						fireOnChangeEvent();
					} else if (id == R.id.btn_yuan_tian) {
						mUnitValue = mOptionValues[0];
						fireOnChangeEvent();
					}
				}
			});

		} else {
			CorePreferences.ERROR("No price unit found for info type: " + infoType);
		}
	}
	
	
	
	/**
	 * Only prefix and length are applied; the unit is shown by the radio group.
	 */
	public void update() {
		if (mPrefix != null) {
			TextView prefix = (TextView) findViewById(R.id.prefix);
			prefix.setText(mPrefix);
			prefix.setVisibility(View.VISIBLE);
		}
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

		// Text is sent as typed, without trailing-zero trimming; priceunit is added only when a
		// unit value is set.
		if (!TextUtils.isEmpty(mParam)) {
			params.put(mParam, mEdit.getText().toString());
		}

		if (!TextUtils.isEmpty(mUnitValue)) {
			params.put("priceunit", mUnitValue);
		}
		return null;
	}

	@Override
	public void setValues(Map<String, String> dataMap) {
		// A map without the key leaves the text, and an empty map does not clear it.
		if (dataMap.containsKey(mParam)) {
			mEdit.setText(dataMap.get(mParam));
		}

		// A stored unit at index 0 checks btn_yuan_tian, and at any other index btn_yuan_yue. If
		// that button was not already checked, the group listener sets mUnitValue from the array
		// again and fires a change event. A value matching no option stays in mUnitValue with no
		// button changed.
		if (dataMap.containsKey("priceunit")) {
			mUnitValue = dataMap.get("priceunit");
			for (int i = 0; i < mOptionValues.length; i++) {
				if (mOptionValues[i].equals(mUnitValue)) {
					RadioButton btn;
					if (i == 0) {
						btn = (RadioButton) findViewById(R.id.btn_yuan_tian);
					} else {
						btn = (RadioButton) findViewById(R.id.btn_yuan_yue);
					}
					btn.setChecked(true);
				}
			}
		}
	}

	@Override
	public boolean checkForPublish() {
		// Only an empty text blocks publishing; the unit is never checked here.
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
}
