/*
 * Drives a rental search bar with three header tabs (region, price and filter) that open one
 * shared popup of up to three linked lists, plus custom range panels for price and floor. Clicking
 * a header sets currentBarIndex, hides every custom panel and hands the click to the superclass;
 * the three adapters then style rows by that index and by chosenItem. Custom ranges live in two
 * layers: the Temp fields hold what the editors show while the popup is open, and the plain fields
 * are written only after validation passes. Text watchers on the editors clear list selections, so
 * a typed range and a list pick never stand together. Callers read the committed values back
 * through getCustomParams and seed them with setCustomValue.
 */
package com.jalrarix.newhouse.searchbar;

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
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.tool.InputUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 租房 SearchBar
 */
public class RentSearchBar extends SearchBar{

	public RentSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RentSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private RentSearchBar(Context context) {
		super(context);
	}

	/**
	 * Committed custom bounds, kept as digit strings; empty means no custom range. getCustomParams
	 * and the adapters read them, and they change only through setCustomValue, a successful
	 * confirm, or a price list pick that clears them.
	 */
	private String toPrice = "";
	private String fromPrice = "";
	private String toFloor = "";
	private String fromFloor = "";

	/**
	 * Working copies shown in the editors while the popup is open; they reach the committed fields
	 * only when validation succeeds.
	 */
	private String toPriceTemp = "";
	private String fromPriceTemp = "";
	private String toFloorTemp = "";
	private String fromFloorTemp = "";

	/**
	 * Appended by createCustomPriceText, so the price tab reads, for example, "1000-3000元".
	 */
	public static final String PriceUnit = "元";
	/**
	 * Used as selector titles: getCustomParams and the public setCustomValue compare against these
	 * exact strings to choose the price or floor pair.
	 */
	public static final String CUSTOM_PRICE = "自定义价格";
	public static final String CUSTOM_FLOOR = "自定义楼层";

	/**
	 * Set in onClick to 0 for region, 1 for price or 3 for filter; it stays 0 until a header is
	 * clicked. The adapters and the list-click handlers branch on it because all tabs share one
	 * popup.
	 */
	private int currentBarIndex;
	private EditText focus;

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter0() {
		// Styles the first-level list. Its look depends on currentBarIndex because each tab reuses
		// this adapter.
		return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list){
			// ArrayAdapter ------------------------------------------------
			@Override
			public View attachDataToView(int position, SearchBarItem t, View v) {
				View selectView = v.findViewById(R.id.select);
				RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The selection marker starts hidden for every row; only the filter branch shows
				// it again, for checked items.
				selectView.setVisibility(View.GONE);
				TextView textView = (TextView) v.findViewById(R.id.item_popup_menu_list_text);
				textView.setText(t.getName());
				textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));

				// Region tab: the chosen row gets the normal background and the rest get the other
				// colour, with text left-aligned 28dp in.
				if (currentBarIndex == 0) {
					if (chosenItem.get(0) == t) {
						v.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					} else {
						v.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
					}

					// An empty chosen name means nothing has been picked yet, so the "不限" row is
					// shown as the active choice.
					if ("不限".equals(t.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())) {
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}

					tvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					tvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					tvLayoutParams.leftMargin = DensityUtil.dip2px(context, 28);
					textView.setLayoutParams(tvLayoutParams);
				} else if (currentBarIndex == 1) {
					// Price tab: every row shares one background with centred text. "不限" is
					// highlighted only when no row is chosen and no custom lower bound is
					// committed, so a custom price removes that highlight.
					v.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == t) {
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					} else if (TextUtils.isEmpty(chosenItem.get(0).getName()) && "不限".equals(t.getName()) && TextUtils.isEmpty(fromPrice)) {
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}

					tvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					textView.setLayoutParams(tvLayoutParams);
				} else if (currentBarIndex == 3) {
					// Filter tab: rows already checked keep the marker and coloured text. Binding
					// the chosen row also calls showCustomFilterView, so drawing the list decides
					// which custom panel is visible.
					if (t.getChecked() || chosenItem.get(0) == t) {
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					} else {
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
					}

					if (t.getChecked()) {
						selectView.setVisibility(View.VISIBLE);
					}

					if (chosenItem.get(0) == t) {
						showCustomFilterView(t);
						v.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
					} else {
						v.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
					}

					tvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					tvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					tvLayoutParams.leftMargin = DensityUtil.dip2px(context, 28);
					textView.setLayoutParams(tvLayoutParams);
					// Runs when the first row is bound, which happens once per pass over the list.
					if(position == 0) {
						showDefaultContent (position, currentBarIndex);
					}
				}
				return v;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter1() {
		return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list){

			@Override
			public View attachDataToView(int position, SearchBarItem t, View v) {
				TextView textView = (TextView) v.findViewById(R.id.item_popup_menu_list_text);

				textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				textView.setText(t.getName());
				// Second level: an exact chosen item is highlighted. With nothing chosen on the
				// filter tab, an unlimited-type row is highlighted, unless the parent is "楼层" and
				// a custom lower floor is committed.
				if (chosenItem.get(1) == t) {
					textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				} else if (TextUtils.isEmpty(chosenItem.get(1).getName()) && currentBarIndex == 3 && isUnlimited (t.getName())) {
					if ("楼层".equals(chosenItem.get(0).getName()) && !TextUtils.isEmpty(fromFloor)) {

					} else {
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
				}

				//当进行切换列表时变更item背景
				v.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				return v;
			}

		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter2() {
		return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list){

			@Override
			public View attachDataToView(int position, SearchBarItem t, View v) {
				TextView textView = (TextView) v.findViewById(R.id.item_popup_menu_list_text);
				textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				textView.setText(t.getName());

				// Third level: only the identical chosen item is highlighted, compared by
				// reference.
				if (chosenItem.get(2) == t) {
					textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				}

				//当进行切换列表时变更item背景
				v.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				return v;
			}

		};
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initView reads popMenu's custom panels, so it runs here, once inflation is finished.
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		// Turns on the colour switching in setBarText.
		changeTextColor = true;
		findViewById(R.id.view_search_bar_region_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_price_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_filter_layout).setOnClickListener(this);

		divider = findViewById(R.id.view_divider);
		initCustomView ();
	}

	/**
	 * 初始化自定义view
	 */
	private void initCustomView() {
		EditText priceFrom = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
		EditText priceTo = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_highest);

		EditText areaFrom = (EditText) popMenu.getCustomArea().findViewById(R.id.edit_custom_price_lowest);
		EditText areaTo = (EditText) popMenu.getCustomArea().findViewById(R.id.edit_custom_price_highest);

		EditText floorFrom = (EditText) popMenu.getCustomfloor().findViewById(R.id.edit_custom_price_lowest);
		EditText floorTo = (EditText) popMenu.getCustomfloor().findViewById(R.id.edit_custom_price_highest);

		// Shared by the area and floor lower-bound editors. Non-empty input, while a second-level
		// item is chosen, unchecks that item, resets levels 1 and 2 and redraws adapter1, so the
		// typed range replaces the list pick.
		TextWatcher filterWatcherFrom = new SimpleTextWatcher () {

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {

					if (!TextUtils.isEmpty(chosenItem.get(1).getName())) {
						if (chosenItem.get(1).getChecked()) {
							chosenItem.get(1).setChecked (false) ;
						}
						chosenItem.set(1, new SearchBarItem());
						chosenItem.set(2, new SearchBarItem());
						adapter1.notifyDataSetChanged();
					}
				}

				// Only the floor editor feeds the temp fields, an emptied field included. Text typed
				// into the area editor clears the choice but is not stored.
				if ("楼层".equals(chosenItem.get(0).getName())) {
					fromFloorTemp = s.toString();
				}
			}
		};

		// Mirror of filterWatcherFrom for the upper-bound editors, feeding toFloorTemp instead.
		TextWatcher filterWatcherTo = new SimpleTextWatcher () {

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					if (!TextUtils.isEmpty(chosenItem.get(1).getName())) {
						if (chosenItem.get(1).getChecked()) {
							chosenItem.get(1).setChecked (false) ;
						}
						chosenItem.set(1, new SearchBarItem());
						chosenItem.set(2, new SearchBarItem());
						adapter1.notifyDataSetChanged();
					}
				}

				if ("楼层".equals(chosenItem.get(0).getName())) {
					toFloorTemp = s.toString();
				}
			}
		};

		// Serves both price editors. Non-empty input, while a first-level item is chosen, resets
		// all three levels. Because setText also fires watchers, filling the editors with
		// non-empty temps in showCustomPriceView clears an existing list pick the same way.
		TextWatcher priceWatcher = new SimpleTextWatcher () {

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(chosenItem.get(0).getName())) {
					chosenItem.set(0, new SearchBarItem ());
					chosenItem.set(1, new SearchBarItem());
					chosenItem.set(2, new SearchBarItem());
					adapter0.notifyDataSetChanged();
				}
			}
		};

		areaFrom.addTextChangedListener(filterWatcherFrom);
		areaTo.addTextChangedListener(filterWatcherTo);
		floorFrom.addTextChangedListener(filterWatcherFrom);
		floorTo.addTextChangedListener(filterWatcherTo);
		priceFrom.addTextChangedListener(priceWatcher);
		priceTo.addTextChangedListener(priceWatcher);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		TextView textView = null;

		// All panels are hidden first, so only the panel the new tab needs is shown again, either
		// here or while the adapter binds rows.
		popMenu.setCustomerAreaVisible(false);
		popMenu.setCustomerFloorVisible(false);
		popMenu.setCustomerPriceVisible(false);

		if (id == R.id.view_search_bar_region_layout) {
			currentBarIndex = 0;
			textView = (TextView) v.findViewById(R.id.view_search_bar_region_text);
		} else if (id == R.id.view_search_bar_price_layout){
			currentBarIndex = 1;
			textView = (TextView) v.findViewById(R.id.view_search_bar_price_text);
		} else if (id == R.id.view_search_bar_filter_layout){
			currentBarIndex = 3;
			textView = (TextView) v.findViewById(R.id.view_search_bar_filter_text);
			// Opening the filter tab reloads the temps from the committed floor values, which
			// drops edits never confirmed in an earlier opening.
			fromFloorTemp = fromFloor;
			toFloorTemp = toFloor;
		}

		// An unrecognised id leaves textView null, so the click only hides the panels. The
		// superclass receives the header's text view, and the price panel opens after it has
		// handled the click.
		if (textView != null) {
			super.onClick(textView);
			/**
			 * 弹出自定义价格view
			 */
			if (id == R.id.view_search_bar_price_layout) {
				showCustomPriceView ();
			}
		}
	}

	public static boolean isHideCheckedText (String text) {
		// Example: null, "" and "全部" all give true; "1000-3000元" gives false.
		return text == null || text.equals ("") || isUnlimited (text);
	}

	public static boolean isUnlimited (String text) {
		return "不限".equals(text) || "任意".equals(text) || "默认".equals (text) || "全部".equals (text);
	}

	/**
	 * SearchBar 展示内容 根据特定参数改变字体颜色<br/>
	 * @param textIndex
	 * @param text
	 */
	public void setBarText (int textIndex, String text) {
		// Hidden-type text leaves the bar untouched. For the filter tab (case 3), only the colour
		// is set and the method returns before any text is written.
		if (!isHideCheckedText (text)) {

			TextView textView = null;
			switch (textIndex) {
				case 0:
					textView = (TextView) findViewById(R.id.view_search_bar_region_text);
					break;
				case 1:
					textView = (TextView) findViewById(R.id.view_search_bar_price_text);
					break;
				case 3:
					textView = (TextView) findViewById(R.id.view_search_bar_filter_text);

					if (changeTextColor) {
						if (text.equals ("")) {
							textView.setTextColor (getResources().getColor (R.color.gray6_common));
						} else {
							textView.setTextColor (getResources().getColor (R.color.orange7_common));
						}
					}
					return;
			}

			if (textView != null) {
				textView.setText (text);

				if (changeTextColor) {
					// The tag is compared with the new text: a match is drawn gray and anything
					// else orange.
					if (text.equals (textView.getTag ())) {
						textView.setTextColor (getResources().getColor (R.color.gray6_common));
					} else {
						textView.setTextColor (getResources().getColor (R.color.orange7_common));
					}
				}

			}
		}
	}

	/**
	 * Returns both parameters only when both committed bounds are non-empty; otherwise, or for any
	 * other title, the map is empty. Example: fromPrice "1000" and toPrice "3000" give
	 * {fromParam=1000, toParam=3000}. The title must not be null.
	 */
	public Map<String, String> getCustomParams(String title, String fromParam, String toParam) {
		Map<String, String> map = new HashMap<String, String>();

		if (title.equals(CUSTOM_PRICE)) {
			if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
				map.put(fromParam, fromPrice);
				map.put(toParam, toPrice);
			}
		} else if (title.equals(CUSTOM_FLOOR)) {
			if (!TextUtils.isEmpty(fromFloor) && !TextUtils.isEmpty(toFloor)) {
				map.put(fromParam, fromFloor);
				map.put(toParam, toFloor);
			}
		}

		return map;
	}

	public void setCustomValue(String title, String from, String to) {
		// Sets the committed and Temp fields together, so the next opening of the panel shows
		// these values.
		if (title.equals (CUSTOM_PRICE)) {
			fromPrice = from;
			toPrice = to;
			fromPriceTemp = fromPrice;
			toPriceTemp = toPrice;
		} else if (title.equals (CUSTOM_FLOOR)) {
			fromFloor = from;
			toFloor = to;
			fromFloorTemp = fromFloor;
			toFloorTemp = toFloor;
		}
	}

	public static String createCustomPriceText (String from, String to, String unit) {
		// Plain concatenation with no checks: ("1000", "3000", "元") gives "1000-3000元".
		return from + "-" + to + unit;
	}

	/**
	 * 输入的有效性验证
	 * @param customPriceFrom
	 * @param customPriceTo
	 */
	private void onCustomPriceButtonClick(EditText customPriceFrom, EditText customPriceTo) {
		// These locals shadow the fields; the fields are written explicitly through this. below.
		String fromPrice = customPriceFrom.getText().toString();
		String toPrice = customPriceTo.getText().toString();

		if (TextUtils.isEmpty(fromPrice)) {
			Toast.makeText(context, R.string.input_lowest_price, Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(toPrice)) {
			Toast.makeText(context, R.string.input_highest_price, Toast.LENGTH_LONG).show();
		} else if (TextUtils.isDigitsOnly (fromPrice) && TextUtils.isDigitsOnly (toPrice)) {
			int from;
			int to;
			try {
				from = Integer.parseInt (fromPrice);
				to = Integer.parseInt (toPrice);
			} catch (NumberFormatException e) {
				Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
				return;
			}

			// Zero is rejected, including "00". from > to (3000 then 1000) is rejected too, while
			// equal bounds pass.
			if (from == 0 || to == 0) {
				Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
			} else if (from > to) {
				Toast.makeText(context, R.string.from_less_than_to, Toast.LENGTH_LONG).show();
			} else {
				// On success the popup closes and the range is committed to both layers. All list
				// choices are reset, the tab label becomes "from-to元" with the lower levels
				// blanked, and completeChoosing finishes the selection.
				dismissPopupMenu ();
				fromPriceTemp = fromPrice;
				toPriceTemp = toPrice;

				this.fromPrice = fromPrice;
				this.toPrice = toPrice;

				chosenItem.set(0, new SearchBarItem());
				chosenItem.set(1, new SearchBarItem());
				chosenItem.set(2, new SearchBarItem());

				chosedNameArray.set(0, createCustomPriceText (fromPrice, toPrice, PriceUnit));
				chosedNameArray.set(1, "");
				chosedNameArray.set(2, "");

				completeChoosing ();
			}
		} else {
			Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 自定义筛选的有效性验证
	 * @param customPriceFrom
	 * @param customPriceTo
	 */
	private boolean onCustomFilterButtonClick(EditText customPriceFrom, EditText customPriceTo, String unitText) {
		// Both editors empty counts as valid and writes nothing. If only one editor is filled, the
		// method shows a toast and returns false. The unit word "楼层" fills the messages only for
		// the floor title, and only that title writes the temps on success.
		boolean isOk = true;

		String fromPrice = customPriceFrom.getText().toString();
		String toPrice = customPriceTo.getText().toString();

		if (!TextUtils.isEmpty(fromPrice) || !TextUtils.isEmpty(toPrice)) {
			String unit = "";
			if ("自定义楼层".equals(unitText)) {
				unit = "楼层";
			}

			if (TextUtils.isEmpty(fromPrice)) {
				Toast.makeText(context, getResources().getString(R.string.input_lowest_area, unit), Toast.LENGTH_LONG).show();
				isOk = false;
			} else if (TextUtils.isEmpty(toPrice)) {
				Toast.makeText(context, getResources().getString(R.string.input_highest_area, unit), Toast.LENGTH_LONG).show();
				isOk = false;
			} else if (TextUtils.isDigitsOnly (fromPrice) && TextUtils.isDigitsOnly (toPrice)) {
				int from;
				int to;
				try {
					from = Integer.parseInt (fromPrice);
					to = Integer.parseInt (toPrice);
				} catch (NumberFormatException e) {
					Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
					return false;
				}

				if (from == 0 || to == 0) {
					Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
					isOk = false;
				} else if (from > to) {
					Toast.makeText(context, getResources().getString(R.string.from_less_than_to_area, unit, unit), Toast.LENGTH_LONG).show();
					isOk = false;
				} else {
					if (unitText.equals(CUSTOM_FLOOR)) {
						fromFloorTemp = fromPrice;
						toFloorTemp = toPrice;
					}
				}
			} else {
				Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
				isOk = false;
			}
		}

		return isOk;
	}

	/**
	 * 设置自定义view 内容
	 * @param view
	 * @param unitText
	 * @param customText
	 * @param lowestValue
	 * @param highestValue
	 */
	private void setCustomValue (View view, String unitText, String customText, String lowestValue, String highestValue) {
		// Writes the unit labels and the editor texts. Because setText fires the attached
		// watchers, this can also update the floor temps and clear list choices.
		final EditText customPriceLowest = (EditText) view.findViewById(R.id.edit_custom_price_lowest);
		final EditText customPriceHighest = (EditText) view.findViewById(R.id.edit_custom_price_highest);

		final TextView customPriceUnit_1 = (TextView) view.findViewById(R.id.price_unit_1);
		final TextView customPriceUnit_2 = (TextView) view.findViewById(R.id.price_unit_2);

		customPriceUnit_1.setText(unitText);
		customPriceUnit_2.setText(unitText);

		customPriceLowest.setText(lowestValue);
		customPriceHighest.setText(highestValue);
	}

	@Override
	protected void onFirstListItemClick(SearchBarItem t, int position) {
		// On the price tab, any list pick discards both layers of the custom price and empties its
		// editors. On the filter tab, it shows or hides the floor panel to match the picked item.
		if (currentBarIndex == 1) {
			fromPrice = "";
			toPrice = "";
			fromPriceTemp = "";
			toPriceTemp = "";

			setCustomValue (popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, fromPrice, toPrice);
		} else if (currentBarIndex == 3) {
			showCustomFilterView (t);
		}
	}

	@Override
	protected void onSecondListItemClick(SearchBarItem t, int position) {
		// Picking a floor option from the second list, when searchBarType is 1, wipes the temp
		// floor bounds and the editors.
		if (searchBarType == 1 && "楼层".equals(chosenItem.get(0).getName())) {
			fromFloorTemp = "";
			toFloorTemp = "";

			setCustomValue (popMenu.getCustomfloor(), "楼层", CUSTOM_FLOOR, fromFloorTemp, toFloorTemp);
		}
	}

	@Override
	protected boolean onInterceptResetClick() {
		// The temp fields are cleared along with the editors, so no stale value is left.
		toFloorTemp = "";
		fromFloorTemp = "";
		View CustomFloor = popMenu.getCustomfloor();
		EditText floor_1 = (EditText) CustomFloor.findViewById(R.id.edit_custom_price_lowest);
		EditText floor_2 = (EditText) CustomFloor.findViewById(R.id.edit_custom_price_highest);

		if (!TextUtils.isEmpty (floor_1.getText())) {
			floor_1.setText ("");
		}

		if (!TextUtils.isEmpty (floor_2.getText())) {
			floor_2.setText ("");
		}

		return super.onInterceptResetClick();
	}

	@Override
	protected boolean onInterceptConfirmClick() {
		// If validation fails, its toast has already been shown, and this method returns true
		// without calling the superclass.
		boolean isOk = true;
		View CustomFloor = popMenu.getCustomfloor();
		EditText floor_1 = (EditText) CustomFloor.findViewById(R.id.edit_custom_price_lowest);
		EditText floor_2 = (EditText) CustomFloor.findViewById(R.id.edit_custom_price_highest);

		if (onCustomFilterButtonClick(floor_1, floor_2, CUSTOM_FLOOR)) {
			// Temps are committed even when both are empty. The "楼层" item is then marked checked
			// only when both bounds are present and it is not checked already; it is never
			// unchecked here.
			fromFloor = fromFloorTemp;
			toFloor = toFloorTemp;
			SearchBarItem searchBarItem = this.searchBarItem.getItemByName ("楼层");

			if (!searchBarItem.getChecked() && !TextUtils.isEmpty(fromFloor) && !TextUtils.isEmpty(toFloor)) {
				searchBarItem.setChecked(true);
			}

			isOk = super.onInterceptConfirmClick();
		}
		return isOk;
	}

	/**
	 * Each call installs a new OK listener, which replaces the previous one, and fills the editors
	 * from the temps, not the committed values.
	 */
	public void showCustomPriceView() {
		popMenu.setCustomerPriceVisible(true);
		View customView = popMenu.getCustomPrice ();
		final EditText from = (EditText) customView.findViewById(R.id.edit_custom_price_lowest);
		final EditText to = (EditText) customView.findViewById(R.id.edit_custom_price_highest);
		final Button okBtn = (Button) customView.findViewById(R.id.btn_custom_price_ok);
		final TextView housePrice = ((TextView) customView.findViewById (R.id.btn_house_price));
		final TextView priceUnit_1 = (TextView) customView.findViewById(R.id.price_unit_1);
		final TextView priceUnit_2 = (TextView) customView.findViewById(R.id.price_unit_2);

		priceUnit_1.setText (PriceUnit);
		priceUnit_2.setText (PriceUnit);

		from.setText (fromPriceTemp);
		to.setText (toPriceTemp);

		okBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onCustomPriceButtonClick(from, to);
			}
		});
	}

	private void showCustomFilterView(SearchBarItem t) {
		// The floor panel is labelled "层" and filled from the temps. Any other item hides both
		// panels and the soft keyboard.
		if ("楼层".equals(t.getName())) {
			popMenu.setCustomerFloorVisible (true);
			popMenu.setCustomerAreaVisible (false);
			setCustomValue (popMenu.getCustomfloor(), "层", CUSTOM_FLOOR, fromFloorTemp, toFloorTemp);
		}  else{
			popMenu.setCustomerFloorVisible (false);
			popMenu.setCustomerAreaVisible (false);
			InputUtils.hideSoftKeyboard (context, this);
		}
	}

	/**
	 * Leaves the other two callbacks empty, so each watcher above only implements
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
}
