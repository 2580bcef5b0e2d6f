/*
 * Provides a form field with two numeric inputs, a low and a high bound, sharing a unit label, a
 * maximum length and a hint. Layout attributes give the unit and length and the two map keys under
 * which the bounds are read and written. As the user types, each box is normalised: decimals are
 * cut to two places for keys containing "buildarea" and to one place for "price" keys when a max
 * length is set, a lone "." becomes "0.", and a leading zero followed by another digit is reduced
 * to "0". Validation applies only to required fields and checks that both bounds are filled and
 * that high is not below low.
 */
package com.jalrarix.newhouse.ui.publish.form;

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
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;

import java.util.HashMap;
import java.util.Map;

public class RangeInputView extends PublishItemBaseView
{

	/** 价格的小数位的位数 **/
	private static final int PRICE_DECIMAL_DIGITS = 1;

	/** 面积的小数位的位数 **/
	private static final int AREA_DECIMAL_DIGITS = 2;
	/** the edit for low value **/
	private EditText mEditLow;
	/** the edit for high value **/
	private EditText mEditHigh;
	/** unit shown after the inputs **/
	private String mUnit;
	/** max length for input **/
	private int mMaxLength;
	/** param for high value **/
	private String mParamHigh;
	/** param for low value **/
	private String mParamLow;
	/** generic param **/
	private String mParam;

	public RangeInputView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public RangeInputView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RangeInputView(Context context)
	{
		super(context);
	}

	@Override
	protected void init(Context context, AttributeSet attrs)
	{
		CorePreferences.DEBUG("Creating RangeInputView.");

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.publish_item_range_input, this);

		mEditLow = (EditText) this.findViewById(R.id.edit_low);
		mEditHigh = (EditText) this.findViewById(R.id.edit_high);
		// 对两个输入框的数据进行监听
		TextWatcher w = new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3)
			{
				// Both watchers choose the decimal limit from mParamLow, so the high box is
				// trimmed by the same rule as the low box.
				StringFormat(s, mEditLow);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3)
			{
			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
				fireOnChangeEvent();
			}
		};

		TextWatcher w2 = new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3)
			{
				StringFormat(s, mEditHigh);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3)
			{
			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
				fireOnChangeEvent();
			}
		};

		mEditLow.addTextChangedListener(w);
		mEditHigh.addTextChangedListener(w2);

		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.Publish_RangeInputView);

		// attribute indices: 0 = max length, 1 = unit, 2 = low param, 3 = high param
		mUnit = attributes.getString(1);
		mMaxLength = attributes.getInt(0, 0);
		mParamLow = attributes.getString(2);
		mParamHigh = attributes.getString(3);
		attributes.recycle();

		// Runs after the attributes are read, because it uses mUnit and mMaxLength.
		update();

		// In view mode both boxes are disabled, so the values are shown but cannot be edited.
		if (mPublishAction == PublishActions.VIEW)
		{
			mEditLow.setEnabled(false);
			mEditHigh.setEnabled(false);
		}
	}

	/**
	 * 设置输入的小数位的位数
	 */
	private void StringFormat(CharSequence s, EditText mEdit)
	{
		// Example with two area decimals: "3.456" has 5 - 1 - 1 = 3 digits after the point, which
		// is more than 2, so it is cut to subSequence(0, 1 + 2 + 1), giving "3.45". The setText
		// call re-enters this watcher with the shorter text, which then passes through unchanged.
		if (mParamLow.contains("buildarea"))
		{
			if (s.toString().contains("."))
			{
				if (s.length() - 1 - s.toString().indexOf(".") > AREA_DECIMAL_DIGITS)
				{
					// 若小数位 保留整数位加".limit"length
					s = s
							.toString()
							.subSequence(
									0,
									s.toString().indexOf(".")
											+ AREA_DECIMAL_DIGITS + 1);
					mEdit.setText(s);
					mEdit.setSelection(s.length());
				}
			}
		}
		else if (mMaxLength > 0)
		{
			// The price rule applies only when a max length is configured, e.g. "12.34" becomes
			// "12.3".
			if (mParamLow.contains("price") && s.toString().contains("."))
			{
				if (s.length() - 1 - s.toString().indexOf(".") > PRICE_DECIMAL_DIGITS)
				{
					// 若小数位 保留整数位加".limit"length
					s = s
							.toString()
							.subSequence(
									0,
									s.toString().indexOf(".")
											+ PRICE_DECIMAL_DIGITS + 1);
					mEdit.setText(s);
					mEdit.setSelection(s.length());
				}
			}
		}
		// Matches only when the whole trimmed text is exactly ".".
		if (s.toString().trim().substring(0).equals("."))
		{
			// 如果首位为"."，首位设置为0
			s = "0" + s;
			mEdit.setText(s);
			mEdit.setSelection(2);
		}

		// Example: "05" is replaced by "0", while "0.5" is left as is because its second character
		// is the point.
		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1)
		{
			if (!s.toString().substring(1, 2).equals("."))
			{
				mEdit.setText(s.subSequence(0, 1));
				mEdit.setSelection(1);
			}
		}
	}

	/**
	 * set unit and max length for edit
	 */
	public void update()
	{
		if (mUnit != null)
		{
			((TextView) this.findViewById(R.id.unit)).setText(mUnit);
		}
		if (mMaxLength > 0)
		{
			// One LengthFilter array is shared by both boxes, so each box is limited to mMaxLength
			// characters separately.
			InputFilter[] filters = new InputFilter[1];
			filters[0] = new InputFilter.LengthFilter(mMaxLength);
			mEditLow.setFilters(filters);
			mEditHigh.setFilters(filters);
		}
		// set hint from attributes to replace hint from layout
		if (mHint != null)
		{
			mEditLow.setHint(mHint);
			mEditHigh.setHint(mHint);
		}
	}

	@Override
	public Map<String, String> getValues(Map<String, String> m)
	{
		if (m == null)
		{
			m = new HashMap<String, String>();
		}

		// A bound with no configured key is left out of the map entirely.
		if (!TextUtils.isEmpty(mParamLow))
		{
			m.put(mParamLow, getRightValue(mEditLow.getText().toString()));
		}
		if (!TextUtils.isEmpty(mParamHigh))
		{
			m.put(mParamHigh, getRightValue(mEditHigh.getText().toString()));
		}

		return m;
	}

	public String getRightValue(String value)
	{
		// 去除小数点后的无用0
		String result = value.indexOf(".") > 0 ? value.replaceAll("0+?$", "")
				.replaceAll("[.]$", "") : value;
		return result;
	}

	@Override
	public void setValues(Map<String, String> m)
	{
		// An empty map clears both boxes; a non-empty map changes only the bounds whose keys it
		// contains.
		if (m.isEmpty())
		{
			mEditLow.setText("");
			mEditHigh.setText("");
		}
		if (m.containsKey(mParamLow))
		{
			mEditLow.setText(m.get(mParamLow));
		}
		if (m.containsKey(mParamHigh))
		{
			mEditHigh.setText(m.get(mParamHigh));
		}
	}

	@Override
	public boolean checkForPublish()
	{
		boolean isPassed = false;
		// A field that is not required always passes, even with one bound empty or the bounds
		// reversed.
		if (mRequired)
		{
			String low = mEditLow.getText().toString();
			if (TextUtils.isEmpty(low))
			{
				Toast.makeText(getContext(), "请输入" + getLabelForToast(),
						Toast.LENGTH_SHORT).show();
				mEditLow.requestFocus();
				return isPassed;
			}
			String high = mEditHigh.getText().toString();
			if (TextUtils.isEmpty(high))
			{
				Toast.makeText(getContext(), "请输入" + getLabelForToast(),
						Toast.LENGTH_SHORT).show();
				mEditHigh.requestFocus();
				return isPassed;
			}

			// Values are compared as decimal numbers. Input that cannot be parsed counts as 0.
			double lowValue = parseDecimal(low, 0);
			double highValue = parseDecimal(high, 0);
			// Example: low "5" and high "3" fail with a toast, and focus moves to the low box;
			// equal bounds pass.
			if (highValue < lowValue)
			{
				Toast.makeText(getContext(), getLabelForToast() + "输入不正确",
						Toast.LENGTH_SHORT).show();
				mEditLow.requestFocus();
				return isPassed;
			}
		}

		isPassed = true;
		return isPassed;
	}

	private static double parseDecimal(String value, double defaultValue)
	{
		try
		{
			// The text is trimmed before parsing, so " 7.5 " parses as 7.5.
			return Double.parseDouble(value.trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}
}
