/*
 * A filter bar with three bars, school (0), price (1) and room (2); clicking a bar's layout
 * records its index in currentBarIndex and passes that bar's text view to the SearchBar base
 * class. Each list adapter gives the chosen colour to the row held in chosenItem, or to the
 * unlimited row when nothing is chosen. On bar 0 a custom range can be typed: showCustomView fills
 * the panel, and its OK button validates the input, stores fromPrice and toPrice, resets
 * chosenItem and hands a range label to completeChoosing. Typing a range clears chosen items, and
 * a first-list click on bar 0 clears the range.
 */
package com.jalrarix.library.searchbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class NewSchoolSearchBar extends SearchBar {
	/**
	 * Unit text shown beside both range fields and appended to the range label built in
	 * onCustomPriceButtonClick.
	 */
	public final String PriceUnit = "万";

	public final String PriceUnitHintFrom = "最低价";
	public final String PriceUnitHintTo = "最高价";
	/**
	 * Label that getCustomParams and setCustomValue(String, String, String) compare against; any
	 * other label makes them do nothing.
	 */
	public static final String CUSTOM_PRICE = "自定义价格";
	/**
	 * Custom range bounds kept as digit strings; empty means no range is stored. They are set by
	 * the OK button on bar 0 or by setCustomValue, and cleared by onFirstListItemClick.
	 */
	private String toPrice = "";
	private String fromPrice = "";

	private NewSchoolSearchBar(Context context) {
		super(context);
	}

	/**
	 * Joins the bounds with a dash and appends the unit, e.g. "10", "20" and PriceUnit give
	 * "10-20" followed by that unit.
	 */
	public static String createCustomPriceText(String lowest, String highest,
			String unit) {
		return lowest + "-" + highest + unit;
	}
	
	
	/**
	 * True for null, for empty text or for any of the four unlimited words, i.e. text that
	 * setBarText will not put on a bar.
	 */
	public static boolean isHideCheckedText(String checkedName) {
		return checkedName == null || checkedName.equals("")
				|| isUnlimited(checkedName);
	}

	public static boolean isUnlimited(String text) {
		return "不限".equals(text) || "任意".equals(text)
				|| "默认".equals(text) || "全部".equals(text);
	}

	public NewSchoolSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewSchoolSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Which bar was last opened: 0 school, 1 price, 2 room. It is set in onClick and read by the
	 * adapters and the custom-range code, and it stays 0 until a bar is clicked.
	 */
	private int currentBarIndex;

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter0() {
		// Rows for the first list. The colour rules differ by currentBarIndex, but every branch
		// compares against chosenItem.get(0), so that entry must be non-null.
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int pos, SearchBarItem data, View v) {
				View selectView = v.findViewById(R.id.select);
				// Built fresh on every bind, so rules added for one bar index never pile up on a
				// row view that is bound again for another.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				selectView.setVisibility(View.GONE);
				TextView tv = (TextView) v
						.findViewById(R.id.item_popup_menu_list_text);
				tv.setText(data.getName());
				// Reset to the normal colour first, so a row that is bound again does not keep a
				// chosen colour from an earlier bind.
				tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				if (currentBarIndex == 0) {
					v.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == data) {
						tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					// With no item chosen (empty name), the unlimited row is shown as selected;
					// both checks can apply to the same row.
					if (isUnlimited(data.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())) {
						tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.leftMargin = DensityUtil
							.dip2px(context, 28);
					tv.setLayoutParams(params);
				} else if (currentBarIndex == 1) {
					v.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == data) {
						tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					} else if (TextUtils.isEmpty(chosenItem.get(0).getName()) && isUnlimited(data.getName()) && TextUtils.isEmpty(fromPrice)) {
						tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					tv.setLayoutParams(params);
				} else if (currentBarIndex == 2) {
					v.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == data) {
						tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					if (isUnlimited(data.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())) {
						tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					tv.setLayoutParams(params);
				}
				return v;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter1() {
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int pos, SearchBarItem data, View v) {
				TextView tv = (TextView) v
						.findViewById(R.id.item_popup_menu_list_text);
				tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				v.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				tv.setText(data.getName());
				// The row that is the held item, or the unlimited row when the held item's name is
				// empty, gets the chosen colour; chosenItem.get(1) must be non-null.
				if (chosenItem.get(1) == data) {
					tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				} else if (TextUtils.isEmpty(chosenItem.get(1).getName()) && isUnlimited(data.getName())) {
					tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				}
				return v;
			}
		};
	}

	/**
	 * Runs initView only after inflation, when the child views it looks up by id exist.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter2() {
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int pos, SearchBarItem data, View v) {
				TextView tv = (TextView) v
						.findViewById(R.id.item_popup_menu_list_text);
				tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				v.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				tv.setText(data.getName());
				// Same chosen-or-unlimited rule as the other adapters, here against
				// chosenItem.get(2), which must be non-null.
				if (chosenItem.get(2) == data) {
					tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				} else if (TextUtils.isEmpty(chosenItem.get(2).getName()) && isUnlimited(data.getName())) {
					tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				}
				return v;
			}
		};
	}

	@Override
	protected void initView() {
		super.initView();
		findViewById(R.id.view_search_bar_school_layout)
				.setOnClickListener(this);
		findViewById(R.id.view_search_bar_price_layout).setOnClickListener(
				this);
		findViewById(R.id.view_search_bar_room_layout).setOnClickListener(this);
		divider = findViewById(R.id.view_divider);
		// The pop-up's control button row is hidden for this bar.
		popMenu.getControlBtnLayout().setVisibility(GONE);
		// Adds the clearing watcher to both range fields; each call adds another watcher, so it is
		// meant to run once per inflation.
		initCustomView();
	}

	private void initCustomView() {
		final EditText lowest = (EditText) popMenu.getCustomPrice()
				.findViewById(R.id.edit_custom_price_lowest);
		final EditText highest = (EditText) popMenu.getCustomPrice()
				.findViewById(R.id.edit_custom_price_highest);
		
		// Typing a custom price clears any chosen list item
		SimpleTextWatcher tw = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is ignored, so setText("") from onFirstListItemClick does not wipe
				// the choice that was just made.
				if (TextUtils.isEmpty(s.toString())) {
					return;
				}
				// Nothing to clear when no list item is chosen; this also keeps later keystrokes
				// from resetting again.
				if (TextUtils.isEmpty(chosenItem.get(0).getName())) {
					return;
				}
				// All three slots get blank items, but only adapter0 is refreshed.
				chosenItem.set(0, new SearchBarItem());
				chosenItem.set(1, new SearchBarItem());
				chosenItem.set(2, new SearchBarItem());
				NewSchoolSearchBar.this.adapter0.notifyDataSetChanged();
			}

		};
		// One watcher instance serves both fields.
		lowest.addTextChangedListener(tw);

		highest.addTextChangedListener(tw);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Every custom panel is hidden before the new bar opens; showCustomView is what shows the
		// range panel again.
		popMenu.setCustomerAreaVisible(false);
		popMenu.setCustomerFloorVisible(false);
		popMenu.setCustomerPriceVisible(false);
		TextView highLight = null;
		if (id == R.id.view_search_bar_school_layout) {
			currentBarIndex = 0;
			highLight = (TextView) v
					.findViewById(R.id.view_search_bar_school_text);
		} else if (id == R.id.view_search_bar_price_layout) {
			currentBarIndex = 1;
			highLight = (TextView) v
					.findViewById(R.id.view_search_bar_price_text);
		} else if (id == R.id.view_search_bar_room_layout) {
			currentBarIndex = 2;
			highLight = (TextView) v
					.findViewById(R.id.view_search_bar_room_text);
		}
		// Clicks on any other view leave currentBarIndex unchanged and open nothing.
		if (highLight != null) {
			super.onClick(highLight);
		}
	}

	public void setBarText(int barIndex, String text) {
		// Null, empty or unlimited text leaves the bar's current label in place; an index other
		// than 0 to 2 is ignored.
		if (isHideCheckedText(text)) {
			return;
		}
		switch (barIndex) {
		case 0:
			((TextView) findViewById(R.id.view_search_bar_school_text))
					.setText(text);
			break;
		case 1:
			((TextView) findViewById(R.id.view_search_bar_price_text))
					.setText(text);
			break;
		case 2:
			((TextView) findViewById(R.id.view_search_bar_room_text))
					.setText(text);
			break;
		}
	}

	/**
	 * fp and tp are only the map keys; the values come from the stored fields. E.g. with fromPrice
	 * "10" and toPrice "20", getCustomParams(CUSTOM_PRICE, "a", "b") returns {a=10, b=20}. If
	 * either bound is empty or str differs, the map is empty; str must be non-null.
	 */
	public Map<String, String> getCustomParams(String str, String fp, String tp) {
		Map<String, String> params = new HashMap<String, String>();
		if (str.equals(CUSTOM_PRICE)) {
			if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
				params.put(fp, fromPrice);
				params.put(tp, toPrice);
			}
		}
		return params;
	}

	/**
	 * Stores the bounds only when str equals CUSTOM_PRICE; str must be non-null.
	 */
	public void setCustomValue(String str, String from, String to) {
		if (str.equals(CUSTOM_PRICE)) {
			this.fromPrice = from;
			this.toPrice = to;
		}
	}

	private void onCustomPriceButtonClick(EditText ctvLowest,
			EditText ctvHighest) {
		String lowest = ctvLowest.getText().toString();
		String highest = ctvHighest.getText().toString();
		String hintFrom = "";
		String hintTo = "";
		String hintToLessThanFrom = "";
		String hintUnit = "";
		// Hint texts are filled only for bar 0; on other bars the toasts below show empty text and
		// the label gets no unit.
		if (currentBarIndex == 0) {
			hintFrom = getResources().getString(R.string.input_lowest_area,
					"价格");
			hintTo = getResources().getString(R.string.input_highest_area,
					"价格");
			hintToLessThanFrom = getResources().getString(
					R.string.from_less_than_to_area, "价格", "价格");
			hintUnit = PriceUnit;
		}
		if (TextUtils.isEmpty(lowest)) {
			Toast.makeText(context, hintFrom, Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(highest)) {
			Toast.makeText(context, hintTo, Toast.LENGTH_LONG).show();
			return;
		}
		// Runs after the empty checks; a sign, space or decimal point fails here.
		if (!TextUtils.isDigitsOnly(lowest)
				|| !TextUtils.isDigitsOnly(highest)) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
			return;
		}
		// isDigitsOnly does not limit length, so input beyond int range is
		// rejected here with the same toast.
		int l;
		int h;
		try {
			l = Integer.parseInt(lowest);
			h = Integer.parseInt(highest);
		} catch (NumberFormatException e) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
			return;
		}
		// Zero is rejected as a bound, e.g. "0" or "00".
		if (l == 0 || h == 0) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
			return;
		}
		// Equal bounds pass: "10" and "10" is accepted, while "20" and "10" is rejected.
		if (l > h) {
			Toast.makeText(context, hintToLessThanFrom, Toast.LENGTH_LONG)
					.show();
			return;
		}

		dismissPopupMenu();
		// The strings are stored as typed, so "05" stays "05" even though it parsed as 5.
		if (currentBarIndex == 0) {
			fromPrice = lowest;
			toPrice = highest;
		}
		// A custom range replaces any list choice: slot 0 gets the range label and slots 1 and 2
		// are emptied before completeChoosing runs.
		chosenItem.set(0, new SearchBarItem());
		chosenItem.set(1, new SearchBarItem());
		chosenItem.set(2, new SearchBarItem());
		chosedNameArray.set(0, createCustomPriceText(lowest, highest, hintUnit));
		chosedNameArray.set(1, "");
		chosedNameArray.set(2, "");
		completeChoosing();
	}

	@Override
	protected void setSearchBarText() {
		// On bar 0, slot 2 becomes slot 0 and slot 2 joined by a dash, e.g. "A" and "B" give
		// "A-B", before the base class applies the labels.
		if (currentBarIndex == 0) {
			String text = null;
			text = chosedNameArray.get(0) + "-" + chosedNameArray.get(2);
			chosedNameArray.set(2, text);
		}
		super.setSearchBarText();
	}

	/**
	 * Fills the unit labels and both range fields of customView; setting field text fires the
	 * clearing watcher, which acts only on non-empty text.
	 */
	public void setCustomValue(View customView, String hintUnit,
			String label, String lowestText, String highestText) {
		EditText ctvLowest = (EditText) customView
				.findViewById(R.id.edit_custom_price_lowest);
		EditText ctvhighest = (EditText) customView
				.findViewById(R.id.edit_custom_price_highest);
		TextView unit1 = (TextView) customView.findViewById(R.id.price_unit_1);
		TextView unit2 = (TextView) customView.findViewById(R.id.price_unit_2);
		unit1.setText(hintUnit);
		unit2.setText(hintUnit);
		ctvLowest.setText(lowestText);
		ctvhighest.setText(highestText);
	}

	@Override
	protected void onFirstListItemClick(SearchBarItem item, int position) {
		// Choosing a first-list row on bar 0 discards any stored custom range and empties both
		// fields.
		if (currentBarIndex==0) {
			fromPrice = "";
			toPrice = "";
			setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, "",
					"");
		}
	}

	/**
	 * Shows the range panel; on bar 0 it refills units, hints and the stored bounds. Each call
	 * sets a new OK listener, replacing the earlier one.
	 */
	public void showCustomView() {
		popMenu.setCustomerPriceVisible(true);
		View customView = popMenu.getCustomPrice();
		final EditText from = (EditText) customView
				.findViewById(R.id.edit_custom_price_lowest);
		final EditText to = (EditText) customView
				.findViewById(R.id.edit_custom_price_highest);
		Button ok = (Button) customView.findViewById(R.id.btn_custom_price_ok);
		TextView tv1 = (TextView) customView.findViewById(R.id.price_unit_1);
		TextView tv2 = (TextView) customView.findViewById(R.id.price_unit_2);
		if (currentBarIndex == 0) {
			tv1.setText(PriceUnit);
			tv2.setText(PriceUnit);
			from.setHint(PriceUnitHintFrom);
			to.setHint(PriceUnitHintTo);
			from.setText(fromPrice);
			to.setText(toPrice);
		}
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onCustomPriceButtonClick(from, to);
			}
		});
	}

	/**
	 * Empty bodies for the two callbacks that are not needed, leaving only afterTextChanged to
	 * implement.
	 */
	private abstract class SimpleTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}
}
