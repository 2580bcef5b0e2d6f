/*
 * Turns SearchBar into a four-tab filter bar with a custom low-high price panel, where the tapped
 * tab (index 0 to 3) decides how popup rows are coloured and laid out. onClick records
 * currentBarIndex and currentLayout, then hands the tab's TextView to the base class. The three
 * adapters read those fields and the shared chosenItem list, matching rows by reference.
 * showCustomView shows the panel and onCustomPriceButtonClick validates it, storing bounds in
 * fromPrice/toPrice. A list pick in tab 0 clears those bounds, and typing a bound drops list
 * choices.
 */
package com.jalrarix.library.searchbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class NewHouseSearchBar extends SearchBar {

	/**
	 * Instance fields rather than static; used as the unit label and field hints of the custom
	 * price panel only while tab 0 is active.
	 */
	public final String PriceUnit = "万";
	public final String PriceUnitHintFrom = "最低价";
	public final String PriceUnitHintTo = "最高价";
	/**
	 * Type key accepted by getCustomParams and both setCustomValue overloads' string form; any
	 * other type string is ignored.
	 */
	public static final String CUSTOM_PRICE = "自定义价格";
	/**
	 * Set by onClick: region layout 0, price 1, room 2, filter 3; every row bind in the adapters
	 * branches on it.
	 */
	private int currentBarIndex;
	/**
	 * Tab layout last tapped; cleared on dismissal or when onClick gets a view that is none of the
	 * four tabs.
	 */
	private View currentLayout;
	private EditText focus;
	/**
	 * Confirmed custom bounds as typed strings; empty means no custom range, and getCustomParams
	 * needs both non-empty.
	 */
	private String fromPrice = "";
	private String toPrice = "";

	private NewHouseSearchBar(Context context) {
		super(context);
	}

	public NewHouseSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewHouseSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Joins the bounds with a dash and the unit as given, e.g. "100", "300", "万" gives "100-300万";
	 * leading zeros typed by the user are kept.
	 */
	public static String createCustomPriceText(String fromPrice,
			String toPrice, String unit) {
		StringBuilder customText = new StringBuilder();
		customText.append(fromPrice).append("-").append(toPrice).append(unit);
		return customText.toString();
	}

	/**
	 * True for null, empty or an "unlimited" label, which are the texts setBarText refuses to
	 * show.
	 */
	public static boolean isHideCheckedText(String checkedText) {
		return checkedText == null || checkedText.equals("")
				|| SearchBarUtils.isUnlimited(checkedText);
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter0() {
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int position,
					SearchBarItem itemData, View contentView) {
				View selectIcon = contentView.findViewById(R.id.select);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				// Rows are recycled, so the icon and text colour are reset before the tab-specific
				// rules below override them.
				selectIcon.setVisibility(View.GONE);
				TextView tv = (TextView) contentView
						.findViewById(R.id.item_popup_menu_list_text);

				tv.setText(itemData.getName());
				tv.setTextColor(context.getResources().getColor(
						R.color.search_bar_text_color_normal));

				if (currentBarIndex == 0) {

					if (chosenItem.get(0) == itemData) {
						contentView.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_selected));
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else {
						contentView.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_gray));
					}

					// When the chosen item's name is null or empty, the "unlimited" row is
					// highlighted as the implicit choice.
					if (SearchBarUtils.isUnlimited(itemData.getName())
							&& TextUtils.isEmpty(chosenItem.get(0).getName())) {// 不限
						contentView.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_selected));
						tv.setTextColor(context.getResources().getColor(
								 R.color.search_bar_text_color_chosed));
					}

					// Tabs 0 and 3 left-align the text with a 28dp inset; tabs 1 and 2 centre it.
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.leftMargin = DensityUtil.dip2px(context, 28.0F);
					tv.setLayoutParams(params);

				} else if (currentBarIndex == 2) {

					contentView.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == itemData) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					}
					if (SearchBarUtils.isUnlimited(itemData.getName())
							&& TextUtils.isEmpty(chosenItem.get(0).getName())) {
						tv.setTextColor(context.getResources().getColor(
								 R.color.search_bar_text_color_chosed));
					}

					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					tv.setLayoutParams(params);
				} else if (currentBarIndex == 1) {

					contentView.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
					// In the price tab the "unlimited" row is marked only when neither a list item
					// nor a custom lower bound is set, so a stored fromPrice unmarks it.
					if (chosenItem.get(0) == itemData) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else if (TextUtils.isEmpty(chosenItem.get(0).getName())
							&& SearchBarUtils.isUnlimited(itemData.getName())
							&& TextUtils.isEmpty(fromPrice)) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					}

					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					tv.setLayoutParams(params);
				} else if (currentBarIndex == 3) {
					// Several filter rows can be checked at once: checked rows get the chosen
					// colour and the select icon, while the selected background marks only the
					// single chosenItem.get(0) row.
					if (itemData.getChecked() || chosenItem.get(0) == itemData)
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					else
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_normal));

					if (itemData.getChecked())
						selectIcon.setVisibility(View.VISIBLE);

					if (chosenItem.get(0) == itemData) {
						contentView.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_selected));
					} else {
						contentView.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_gray));
					}

					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.leftMargin = DensityUtil.dip2px(context, 28.0F);
					tv.setLayoutParams(params);

					// Each bind of row 0 repeats the showDefaultContent call, so it runs again
					// whenever the list redraws.
					if (position == 0) {
						showDefaultContent(position, currentBarIndex);
					}

				}
				return contentView;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter1() {
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int position,
					SearchBarItem itemData, View contentView) {

				TextView tv = (TextView) contentView
						.findViewById(R.id.item_popup_menu_list_text);
				tv.setTextColor(context.getResources().getColor(
						R.color.search_bar_text_color_normal));

				tv.setText(itemData.getName());
				if (chosenItem.get(1) == itemData)
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_text_color_chosed));
				else if (TextUtils.isEmpty(chosenItem.get(1).getName())
						&& currentBarIndex == 3
						&& SearchBarUtils.isUnlimited(itemData.getName())
						) {
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_text_color_chosed));
				}
				contentView.setBackgroundColor(getResources().getColor(
						R.color.search_bar_item_bg_normal));
				return contentView;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter2() {
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int position,
					SearchBarItem itemData, View contentView) {
				TextView tv = (TextView) contentView
						.findViewById(R.id.item_popup_menu_list_text);
				tv.setTextColor(context.getResources().getColor(
						R.color.search_bar_text_color_normal));
				contentView.setBackgroundColor(getResources().getColor(
						R.color.search_bar_item_bg_normal));
				tv.setText(itemData.getName());
				// Same rule as the second column, applied to chosenItem.get(2).
				if (chosenItem.get(2) == itemData)
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_text_color_chosed));
				else if (TextUtils.isEmpty(chosenItem.get(2).getName())
						&& currentBarIndex == 3
						&& SearchBarUtils.isUnlimited(itemData.getName())) {
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_text_color_chosed));
					// Runs during row binding with a null parent, so each redraw of the filter tab
					// acts as a click on the "unlimited" row while nothing is chosen.
					clickThirdListView(null, contentView, position);
				}
				return contentView;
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
		// Lets setBarText recolour tab labels and switch the filter icon.
		changeTextColor = true;
		findViewById(R.id.view_search_bar_region_layout)
				.setOnClickListener(this);
		findViewById(R.id.view_search_bar_price_layout)
				.setOnClickListener(this);
		findViewById(R.id.view_search_bar_room_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_filter_layout).setOnClickListener(
				this);
		divider = findViewById(R.id.view_divider);

		// The control button row is hidden; the custom price panel confirms through its own OK
		// button.
		popMenu.getControlBtnLayout().setVisibility(View.GONE);

		View filter = findViewById(R.id.view_search_bar_filter_text);
		// Normal, chosen and current filter icons are stored as view tags, with current starting
		// as normal.
		filter.setTag(R.id.search_bar_icon_normal,
				R.drawable.search_bar_filter_normal);
		filter.setTag(R.id.search_bar_icon_chosen,
				R.drawable.search_bar_filter_chosen);
		filter.setTag(R.id.search_bar_icon_current,
				R.drawable.search_bar_filter_normal);

		initCustomView();

	}

	@Override
	protected boolean isClickCurrentIndex(View view, MotionEvent event) {
		return isEventInView(event, currentLayout);
	}

	private void initCustomView() {

		final EditText fromET = (EditText) popMenu.getCustomPrice()
				.findViewById(R.id.edit_custom_price_lowest);
		final EditText toET = (EditText) popMenu.getCustomPrice().findViewById(
				R.id.edit_custom_price_highest);

		// Any non-empty edit in either bound drops the choices in all three columns and redraws
		// the first list, so typing a range unhighlights the list pick. Clearing a field returns
		// early, which lets onFirstListItemClick empty the fields without undoing the pick it just
		// made.
		SimpleTextWatcher tw = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString()))
					return;
				if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
					chosenItem.set(0, new SearchBarItem());
					chosenItem.set(1, new SearchBarItem());
					chosenItem.set(2, new SearchBarItem());
					adapter0.notifyDataSetChanged();
				}
			}
		};

		fromET.addTextChangedListener(tw);
		toET.addTextChangedListener(tw);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		TextView selectedTV = null;

		// Every tab tap hides all custom panels, so showCustomView must run again to bring the
		// price panel back.
		popMenu.setCustomerAreaVisible(false);
		popMenu.setCustomerFloorVisible(false);
		popMenu.setCustomerPriceVisible(false);
		// Recorded before the id check, then cleared below for views that are none of the four
		// tabs.
		currentLayout = v;
		if (id == R.id.view_search_bar_region_layout) {
			currentBarIndex = 0;
			selectedTV = (TextView) v
					.findViewById(R.id.view_search_bar_region_text);
			// Tab 0 gives the first list a gray background and tabs 1 and 2 the normal one; tab 3
			// keeps whatever the previous tab set.
			popMenu.getFirstListView().setBackgroundColor(
					context.getResources().getColor(
							R.color.search_bar_item_bg_gray));
		} else if (id == R.id.view_search_bar_price_layout) {
			currentBarIndex = 1;
			selectedTV = (TextView) v
					.findViewById(R.id.view_search_bar_price_text);
			popMenu.getFirstListView().setBackgroundColor(
					context.getResources().getColor(
							R.color.search_bar_item_bg_normal));
		} else if (id == R.id.view_search_bar_room_layout) {
			currentBarIndex = 2;
			selectedTV = (TextView) v
					.findViewById(R.id.view_search_bar_room_text);
			popMenu.getFirstListView().setBackgroundColor(
					context.getResources().getColor(
							R.color.search_bar_item_bg_normal));
		} else if (id == R.id.view_search_bar_filter_layout) {
			currentBarIndex = 3;
			selectedTV = (TextView) v
					.findViewById(R.id.view_search_bar_filter_text);

		} else {
			currentLayout = null;
		}
		// The base class receives the tab's TextView, not the layout; unknown ids reach neither.
		if (selectedTV != null)
			super.onClick(selectedTV);
	}

	@Override
	public void onMenuDismiss() {
		super.onMenuDismiss();
		// Clearing the tab stops isClickCurrentIndex matching, and the soft keyboard the price
		// fields may have shown is hidden.
		currentLayout = null;
		hideSoftInput(getWindowToken());
	}

	/**
	 * Gives empty before-change and on-change callbacks, so watchers implement only
	 * afterTextChanged.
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

	/**
	 * Hidden texts leave the label unchanged. For tabs 0 to 2 the literal "tag" restores the
	 * default label kept in the view's tag, and the text turns gray when it equals that tag and
	 * main colour otherwise.
	 */
	public void setBarText(int index, String text) {
		if (isHideCheckedText(text))
			return;

		TextView tv = null;
		switch (index) {
		case 0:
			tv = (TextView) findViewById(R.id.view_search_bar_region_text);
			tv.setText(text);
			break;
		case 1:
			tv = (TextView) findViewById(R.id.view_search_bar_price_text);
			tv.setText(text);
			break;
		case 2:
			tv = (TextView) findViewById(R.id.view_search_bar_room_text);
			tv.setText(text);
			break;
		case 3:
			// The filter tab never shows text: "tag" restores the normal icon and gray, any other
			// text sets the chosen icon and main colour, and the method returns before the shared
			// block.
			tv = (TextView) findViewById(R.id.view_search_bar_filter_text);
			if (changeTextColor) {
				if (text.equals("") || "tag".equals(text)) {// 取默认图和颜色
					this.setIcon(false, tv);
					tv.setTextColor(getResources().getColor(
							R.color.gray6_common));
				} else {
					this.setIcon(true, tv);
					tv.setTextColor(getResources().getColor(R.color.main_color));
				}
			}
			return;
		default:
			break;
		}

		if (tv != null) {
			// The tag must be a String here, or the cast fails.
			if ("tag".equals(text))
				text = (String) tv.getTag();
			tv.setText(text);
			if (changeTextColor) {
				if ((text).equals(tv.getTag()))
					tv.setTextColor(getResources().getColor(
							R.color.gray6_common));
				else
					tv.setTextColor(getResources().getColor(R.color.main_color));
			}
		}
	}

	/**
	 * Always returns a new map, empty unless the type is CUSTOM_PRICE and both bounds are set;
	 * e.g. "100" and "300" give {fromKey=100, toKey=300}.
	 */
	public Map<String, String> getCustomParams(String customType,
			String fromKey, String toKey) {
		Map<String, String> customParams = new HashMap<String, String>();
		if (customType.equals(CUSTOM_PRICE)) {
			if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
				customParams.put(fromKey, fromPrice);
				customParams.put(toKey, toPrice);
			}
		}
		return customParams;
	}

	/**
	 * Stores the bounds without validation, and only for CUSTOM_PRICE.
	 */
	public void setCustomValue(String customType, String fromPrice,
			String toPrice) {
		if (customType.equals(CUSTOM_PRICE)) {
			this.fromPrice = fromPrice;
			this.toPrice = toPrice;
		}
	}

	/**
	 * Checks run in order: empty lower, empty upper, non-digit, int overflow, zero, lower above
	 * upper. Each failure toasts and returns with the menu still open. The tip strings are filled
	 * only in tab 0, so other tabs toast empty text for the empty-field and order checks.
	 */
	private void onCustomPriceButtonClick(EditText lowerET, EditText highestET) {
		String lowerText = lowerET.getText().toString();
		String higherText = highestET.getText().toString();
		String unit = "";
		String lowerTip = "";
		String higherTip = "";
		String wrongTip = "";

		if (currentBarIndex == 0) {
			lowerTip = getResources().getString(R.string.input_lowest_area,
					"价格");
			higherTip = getResources().getString(R.string.input_highest_area,
					"价格");
			wrongTip = getResources().getString(
					R.string.from_less_than_to_area, "价格", "价格");
			unit = PriceUnit;
		}

		if (TextUtils.isEmpty(lowerText)) {
			Toast.makeText(context, lowerTip, Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(higherText)) {
			Toast.makeText(context, higherTip, Toast.LENGTH_LONG).show();
			return;
		}

		// isDigitsOnly rejects signs and decimals, so "-5" and "2.5" fail here; an over-long digit
		// string passes and is caught by the parse below.
		if (!TextUtils.isDigitsOnly(lowerText)
				|| !TextUtils.isDigitsOnly(higherText)) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
			return;
		}
		int l;
		int h;
		try {
			l = Integer.parseInt(lowerET.getText().toString());
			h = Integer.parseInt(highestET.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
			return;
		}
		// Zero is rejected, but equal bounds such as 200 and 200 pass.
		if (l == 0 || h == 0) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
			return;
		}
		if (l > h) {
			Toast.makeText(context, wrongTip, Toast.LENGTH_LONG).show();
			return;
		}
		dismissPopupMenu();
		// Bounds are saved only in tab 0 and kept as typed, e.g. "0100" keeps its leading zero
		// although it parses to 100.
		if (currentBarIndex == 0) {
			fromPrice = lowerET.getText().toString();
			toPrice = highestET.getText().toString();
		}

		// Fresh items replace all three choices, so no adapter row matches by reference, and the
		// custom text becomes the only chosen name before completeChoosing.
		chosenItem.set(0, new SearchBarItem());
		chosenItem.set(1, new SearchBarItem());
		chosenItem.set(2, new SearchBarItem());
		chosedNameArray.set(0,
				createCustomPriceText(lowerText, higherText, unit));
		chosedNameArray.set(1, "");
		chosedNameArray.set(2, "");
		completeChoosing();
	}

	/**
	 * Sets both unit labels and writes fromHint and toHint into the fields as text rather than as
	 * hints; name is not read.
	 */
	public void setCustomValue(View view, String unit, String name,
			String fromHint, String toHint) {
		EditText lowerET = (EditText) view
				.findViewById(R.id.edit_custom_price_lowest);
		EditText highestET = (EditText) view
				.findViewById(R.id.edit_custom_price_highest);
		TextView priceUnit1 = (TextView) view.findViewById(R.id.price_unit_1);
		TextView priceUnit2 = (TextView) view.findViewById(R.id.price_unit_2);
		priceUnit1.setText(unit);
		priceUnit2.setText(unit);
		lowerET.setText(fromHint);
		highestET.setText(toHint);
	}

	@Override
	protected void onFirstListItemClick(SearchBarItem itemData, int position) {
		// A list pick in tab 0 discards the custom range and empties both fields; the empty text
		// does not trigger the watcher's reset.
		if (currentBarIndex == 0) {
			fromPrice = "";
			toPrice = "";
			setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE,
					"", "");
		}
	}

	/**
	 * Shows the price panel; in tab 0 it also sets units and hints and restores the saved bounds.
	 * Restoring non-empty text fires the watcher, which clears any column-0 list choice. Each call
	 * sets a new OK listener, replacing the previous one.
	 */
	public void showCustomView() {
		popMenu.setCustomerPriceVisible(true);

		final View viewContent = popMenu.getCustomPrice();
		final EditText fromET = (EditText) viewContent
				.findViewById(R.id.edit_custom_price_lowest);
		final EditText toET = (EditText) viewContent
				.findViewById(R.id.edit_custom_price_highest);
		Button ok = (Button) viewContent.findViewById(R.id.btn_custom_price_ok);
		TextView priceUnit1 = (TextView) viewContent
				.findViewById(R.id.price_unit_1);
		TextView priceUnit2 = (TextView) viewContent
				.findViewById(R.id.price_unit_2);

		if (currentBarIndex == 0) {
			priceUnit1.setText(PriceUnit);
			priceUnit2.setText(PriceUnit);
			fromET.setHint(PriceUnitHintFrom);
			toET.setHint(PriceUnitHintTo);
			fromET.setText(fromPrice);
			toET.setText(toPrice);
		}
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onCustomPriceButtonClick(fromET, toET);
			}
		});
	}
}
