/*
 * Implements a four-tab search bar whose tabs (price, area, floor and filter, by layout id) each
 * open the shared popup menu of the SearchBar base. onClick records the opened tab in
 * currentBarIndex, and the three adapters, the custom panel and the confirm logic all branch on
 * that index. The price tab also offers a custom range panel: its OK button validates both fields,
 * stores them in fromPrice/toPrice, resets the three chosen items, puts the range text into the
 * first chosen name and calls completeChoosing. Typing in either field clears a list choice, so a
 * list pick and a typed range are not both shown as chosen. getCustomParams later turns the stored
 * range into request parameters.
 */
package com.jalrarix.library.searchbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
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

/**
 * Search bar with price, area, floor and filter menus, plus a custom price range input.
 */
public class ShopSearchBar extends SearchBar {

	/**
	 * Tab layout that opened the current menu; isClickCurrentIndex hit-tests against it, and it is
	 * null after dismissal or a click on an unknown view.
	 */
	private View					currentLayout;
	/**
	 * 0 to 3, set by onClick from the clicked layout id; it decides row styling, panel prefill and
	 * whether a confirmed range is stored.
	 */
	private int						currentBarIndex;

	/**
	 * Name key checked by getCustomParams and setCustomValue; any other name leaves the range
	 * untouched.
	 */
	public static final String		CUSTOM_PRICE		= "\u81ea\u5b9a\u4e49\u4ef7\u683c";

	/**
	 * Appended by createCustomPriceText and shown in both unit labels; the two hint strings are
	 * used only on the price tab.
	 */
	public final String				PriceUnit			= "\u4e07";
	public final String				PriceUnitHintFrom	= "\u6700\u4f4e\u4ef7";
	public final String				PriceUnitHintTo		= "\u6700\u9ad8\u4ef7";

	/**
	 * Last confirmed range as raw digit strings, with leading zeros kept; empty means no custom
	 * range, and both are cleared when a price list row is picked.
	 */
	private String					toPrice				= "";
	private String					fromPrice			= "";

	private ShopSearchBar(Context context) {
		super(context);
	}

	/**
	 * Inflation constructor; initView runs later from onFinishInflate, once child views exist.
	 */
	public ShopSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShopSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * No validation, e.g. ("10", "20", unit) gives "10-20" followed by the unit.
	 */
	public static String createCustomPriceText(String from, String to, String unit) {
		return from + "-" + to + unit;
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter0() {
		return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int pos, SearchBarItem data, View view) {
				View select = view.findViewById(R.id.select);
				// New params on every bind because addRule accumulates, and a recycled row could
				// otherwise mix CENTER_IN_PARENT with ALIGN_PARENT_LEFT from another tab.
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Reset for recycled rows; only checked rows on the filter tab show the mark
				// again.
				select.setVisibility(View.GONE);
				TextView itemText = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
				itemText.setText(data.getName());
				itemText.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				
				if (currentBarIndex == 0 || currentBarIndex == 1 || currentBarIndex == 2) {
					view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == data) {
						itemText.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					// When column 0 has no named choice (TextUtils.isEmpty also covers null), the
					// unlimited row is shown as the chosen one.
					if (SearchBarUtils.isUnlimited(data.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())) {
						itemText.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
					itemText.setLayoutParams(layoutParam);
				} else if (currentBarIndex == 3) {
					if (data.getChecked() || chosenItem.get(0) == data) {
						itemText.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					} else {
						itemText.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
					}
					if (data.getChecked()) {
						select.setVisibility(View.VISIBLE);
					}
					if (chosenItem.get(0) == data) {
						view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
					} else {
						view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_gray));
					}
					// Filter tab rows are left aligned with a 28dp margin, while price, area and
					// floor rows are centered.
					layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
					layoutParam.leftMargin = DensityUtil.dip2px(context, 28.0F);
					itemText.setLayoutParams(layoutParam);
					// Runs on every bind of row 0 on the filter tab, not just once.
					if (pos == 0) {
						showDefaultContent(pos, currentBarIndex);
					}
				}
				return view;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter1() {
		return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int pos, SearchBarItem data, View view) {
				TextView itemText = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
				itemText.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				itemText.setText(data.getName());
				if (chosenItem.get(1) == data) {
					itemText.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				} else if (TextUtils.isEmpty(chosenItem.get(1).getName()) && currentBarIndex == 3 && SearchBarUtils.isUnlimited(data.getName())) {
					itemText.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				}
				view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				return view;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter2() {
		return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int pos, SearchBarItem data, View view) {
				TextView itemText = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
				itemText.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				itemText.setText(data.getName());
				if (chosenItem.get(2) == data) {
					itemText.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				} else if (TextUtils.isEmpty(chosenItem.get(2).getName()) && currentBarIndex == 3 && SearchBarUtils.isUnlimited(data.getName())) {
					itemText.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					// Binding this row also calls clickThirdListView with a null parent, so
					// rendering the unlimited row on the filter tab triggers selection logic each
					// time it is bound.
					clickThirdListView(null, view, pos);
				}
				return view;
			}
		};
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		// Enables the recoloring branches in setBarText.
		changeTextColor = true;
		findViewById(R.id.view_search_bar_price_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_area_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_floor_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_filter_layout).setOnClickListener(this);
		divider = findViewById(R.id.view_divider);
		popMenu.getControlBtnLayout().setVisibility(View.GONE);
		View searchText = findViewById(R.id.view_search_bar_filter_text);
		// Stores the normal, chosen and current icon resource ids as tags on the filter text;
		// current starts at normal.
		searchText.setTag(R.id.search_bar_icon_normal, R.drawable.search_bar_filter_normal);
		searchText.setTag(R.id.search_bar_icon_chosen, R.drawable.search_bar_filter_chosen);
		searchText.setTag(R.id.search_bar_icon_current, R.drawable.search_bar_filter_normal);
		
		initCustomView();
	}

	@Override
	protected boolean isClickCurrentIndex(View v, MotionEvent event) {
		// Lets the base class tell whether a touch landed on the tab that opened the menu.
		return isEventInView(event, currentLayout);
	}

	private void initCustomView() {
		final EditText fromEt = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
		final EditText toEt = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_highest);
		SimpleTextWatcher editTextWatcher = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is ignored, so clearing the fields (as onFirstListItemClick does
				// through setCustomValue) keeps the list choice just made.
				if (TextUtils.isEmpty(s.toString())) {
					return;
				}
				// Resets all three columns, but only when column 0 holds a named choice, and
				// refreshes only adapter0.
				if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
					chosenItem.set(0, new SearchBarItem());
					chosenItem.set(1, new SearchBarItem());
					chosenItem.set(2, new SearchBarItem());
					adapter0.notifyDataSetChanged();
				}
			}
		};
		fromEt.addTextChangedListener(editTextWatcher);
		toEt.addTextChangedListener(editTextWatcher);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		TextView tv = null;
		// All custom panels are hidden before any tab opens; showCustomView shows the price panel
		// again when needed.
		popMenu.setCustomerAreaVisible(false);
		popMenu.setCustomerFloorVisible(false);
		popMenu.setCustomerPriceVisible(false);
		currentLayout = v;
		if (id == R.id.view_search_bar_price_layout) {
			currentBarIndex = 0;
			tv = (TextView) v.findViewById(R.id.view_search_bar_price_text);
			// Only the price tab gets a gray first list; area and floor reset it to the normal
			// color.
			popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_gray));
		} else if (id == R.id.view_search_bar_area_layout) {
			currentBarIndex = 1;
			tv = (TextView) v.findViewById(R.id.view_search_bar_area_text);
			popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
		} else if (id == R.id.view_search_bar_floor_layout) {
			currentBarIndex = 2;
			tv = (TextView) v.findViewById(R.id.view_search_bar_floor_text);
			popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
		} else if (id == R.id.view_search_bar_filter_layout) {
			currentBarIndex = 3;
			tv = (TextView) v.findViewById(R.id.view_search_bar_filter_text);
		} else {
			// An unknown view leaves tv null, so no menu opens and nothing is hit-tested.
			currentLayout = null;
		}

		// show popupMenu
		if (tv != null) {
			// The base receives the tab's text view, not the clicked layout.
			super.onClick(tv);
		}

	}

	@Override
	public void onMenuDismiss() {
		super.onMenuDismiss();
		currentLayout = null;
		// Closes a keyboard that may still be open from the custom price fields.
		this.hideSoftInput(this.getWindowToken());
	}

	public void setBarText(int index, String text) {
		// Null, empty or unlimited text returns here and leaves the bar unchanged.
		if (isHideCheckedText(text)) {
			return;
		}
		TextView tv = null;
		switch (index) {
		case 0:
			tv = (TextView) findViewById(R.id.view_search_bar_price_text);
			tv.setText(text);
			break;
		case 1:
			tv = (TextView) findViewById(R.id.view_search_bar_area_text);
			tv.setText(text);
			break;
		case 2:
			tv = (TextView) findViewById(R.id.view_search_bar_floor_text);
			tv.setText(text);
			break;
		case 3:
			tv = (TextView) findViewById(R.id.view_search_bar_filter_text);
			if (changeTextColor) {
				// On the filter tab only the icon and color change, never the text; "tag" means
				// not filtered and gives the normal icon and gray.
				if (text.equals("") || "tag".equals(text)) {
					setIcon(false, tv);
					tv.setTextColor(getResources().getColor(R.color.gray6_common));
				} else {
					setIcon(true, tv);
					tv.setTextColor(getResources().getColor(R.color.main_color));
				}
			}
			return;
		default:
			break;
		}
		if (tv != null) {
			if ("tag".equals(text)) {
				// "tag" stands for the text view's own tag, which must be a String; e.g.
				// setBarText(1, "tag") shows the area tag and, since it equals the tag, colors it
				// gray.
				text = (String)tv.getTag();
			}
			tv.setText(text);
			if (changeTextColor) {
				if (text.equals(tv.getTag())) {
					tv.setTextColor(getResources().getColor(R.color.gray6_common));
				} else {
					tv.setTextColor(getResources().getColor(R.color.main_color));
				}
			}
		}
	}

	/**
	 * E.g. null, "" and any unlimited name give true, while "10-20" gives false.
	 */
	public static boolean isHideCheckedText(String str) {
		if (str == null || str.equals("") || SearchBarUtils.isUnlimited(str)) {
			return true;
		}

		return false;
	}

	/**
	 * Returns an empty map unless name equals CUSTOM_PRICE and both bounds are set; e.g. "10" and
	 * "20" give {fromField: "10", toField: "20"}, and a null name throws.
	 */
	public Map<String, String> getCustomParams(String name, String fromField, String toField) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (name.equals(CUSTOM_PRICE)) {
			if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
				map.put(fromField, fromPrice);
				map.put(toField, toPrice);
			}
		}
		return map;
	}

	/**
	 * Stores values as given, without validation.
	 */
	public void setCustomValue(String name, String fromValue, String toValue) {
		if (name.equals(CUSTOM_PRICE)) {
			fromPrice = fromValue;
			toPrice = toValue;
		}
	}

	/**
	 * Leaves two callbacks empty so anonymous watchers implement only afterTextChanged.
	 */
	private abstract class SimpleTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	}

	/**
	 * Checks run in order (empty from, empty to, non-digits, int overflow, zero, from above to),
	 * and each failure shows a toast and returns without changing state.
	 */
	private void onCustomPriceButtonClick(EditText fromET, EditText toET) {
		String from = fromET.getText().toString();
		String to = toET.getText().toString();

		String inputFromError = "";
		String inputToError = "";
		String fromNotMoreThanTo = "";
		String unit = "";

		// Messages and unit are filled only on the price tab; on other tabs they stay empty.
		if (currentBarIndex == 0) {
			inputFromError = getResources().getString(R.string.input_lowest_area, "\u4ef7\u683c");
			inputToError = getResources().getString(R.string.input_highest_area, "\u4ef7\u683c");
			fromNotMoreThanTo = getResources().getString(R.string.from_less_than_to_area, "\u4ef7\u683c", "\u4ef7\u683c");
			unit = PriceUnit;
		}

		if (TextUtils.isEmpty(from)) {
			Toast.makeText(context, inputFromError, Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(to)) {
			Toast.makeText(context, inputToError, Toast.LENGTH_LONG).show();
			return;
		}
		// Digits-only rules out signs, decimals and spaces before parsing; a digit string beyond
		// int range is rejected below when parsing fails.
		if (!TextUtils.isDigitsOnly(from) || !TextUtils.isDigitsOnly(to)) {
			Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
			return;
		}

		int fromValue;
		int toValue;
		try {
			fromValue = Integer.parseInt(from);
			toValue = Integer.parseInt(to);
		} catch (NumberFormatException e) {
			Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
			return;
		}

		// Digits-only already excludes negatives, so this makes both bounds at least 1; "0" is
		// rejected, while "007" parses to 7 and passes.
		if (fromValue == 0 || toValue == 0) {
			Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
			return;
		}

		// Equal bounds are accepted, e.g. 5 to 5.
		if (fromValue > toValue) {
			Toast.makeText(context, fromNotMoreThanTo, Toast.LENGTH_LONG).show();
			return;
		}

		// Closes the menu before the result is committed.
		dismissPopupMenu();

		// Stores the raw strings, so "007" stays "007" in the parameters and the bar text.
		if (currentBarIndex == 0) {
			fromPrice = from;
			toPrice = to;
		}

		// reset the chosen items and show the custom range as the bar text
		chosenItem.set(0, new SearchBarItem());
		chosenItem.set(1, new SearchBarItem());
		chosenItem.set(2, new SearchBarItem());
		// E.g. 10 to 20 on the price tab gives "10-20" plus PriceUnit, while columns 1 and 2 are
		// emptied.
		chosedNameArray.set(0, createCustomPriceText(from, to, unit));
		chosedNameArray.set(1, "");
		chosedNameArray.set(2, "");

		// Hands the new chosen state to the base class.
		completeChoosing();
	}

	/**
	 * Fills a panel's unit labels and fields; setting non-empty text fires the watcher, which
	 * clears column choices if column 0 has a named choice.
	 */
	public void setCustomValue(View view, String unit, String title, String fromPrice, String toPrice) {
		EditText fromET = (EditText) view.findViewById(R.id.edit_custom_price_lowest);
		EditText toET = (EditText) view.findViewById(R.id.edit_custom_price_highest);
		TextView unitTVFirst = (TextView) view.findViewById(R.id.price_unit_1);
		TextView unitTVSecond = (TextView) view.findViewById(R.id.price_unit_2);
		unitTVFirst.setText(unit);
		unitTVSecond.setText(unit);
		fromET.setText(fromPrice);
		toET.setText(toPrice);
	}

	@Override
	protected void onFirstListItemClick(SearchBarItem item, int pos) {
		// A list pick on the price tab discards the custom range and empties the fields, and the
		// empty text does not trigger the watcher reset.
		if (currentBarIndex == 0) {
			fromPrice = "";
			toPrice = "";
			setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, "", "");
		}
	}

	/**
	 * Shows the price panel; only the price tab prefills the fields with the stored range and sets
	 * the hints.
	 */
	public void showCustomView() {
		popMenu.setCustomerPriceVisible(true);
		View contentView = popMenu.getCustomPrice();

		final EditText from = (EditText) contentView.findViewById(R.id.edit_custom_price_lowest);
		final EditText to = (EditText) contentView.findViewById(R.id.edit_custom_price_highest);
		Button ok = (Button) contentView.findViewById(R.id.btn_custom_price_ok);
		TextView unitTVFirst = (TextView) contentView.findViewById(R.id.price_unit_1);
		TextView unitTVSecond = (TextView) contentView.findViewById(R.id.price_unit_2);

		if (currentBarIndex == 0) {
			unitTVFirst.setText(PriceUnit);
			unitTVSecond.setText(PriceUnit);
			from.setHint(PriceUnitHintFrom);
			to.setHint(PriceUnitHintTo);
			from.setText(fromPrice);
			to.setText(toPrice);
		}

		// setOnClickListener replaces the earlier listener, so calling this again does not stack
		// handlers.
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onCustomPriceButtonClick(from, to);
			}
		});
	}

}
