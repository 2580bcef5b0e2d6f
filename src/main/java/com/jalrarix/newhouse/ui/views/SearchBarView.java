/*
 * Drives a search bar of up to seven tabs (indices 0–6), each of which opens one shared
 * SearchBarPopMenu with three cascading lists backed by adapter0, adapter1 and adapter2. Inflation
 * calls initView, which builds the popup and the three-slot name list. setData then loads a
 * three-level map and the current route, and it must run before rows render or are clicked,
 * because chosedRoute and dataMap are only assigned there. Item clicks update chosedRoute and
 * chosedNameArray, refill the next level, and end in completeChoosing, which sets the tab label
 * and notifies the listener. Custom price, area and floor rows check typed bounds and report them
 * through their own listeners.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.ui.newhome.NewHouseRecommendListActivity;
import com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.newhouse.ui.search.SearchBarPopMenu;
import com.jalrarix.newhouse.ui.secondrent.NewSecondRentResultActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 顶部搜索栏
 */
public class SearchBarView extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, SearchBarPopMenu.OnMenuDismissListener {

	/**
	 * Sentinel item text. A first-level or second-level entry equal to this is drawn as the custom
	 * price input row instead of a plain text row.
	 */
	public static final String CUSTOM_PRICE = "自定义价格";

	/**
	 * Sentinel second-level item. adapter1 draws it as a custom range row with the unit "平米",
	 * bound by setLowHighFromCustom.
	 */
	public static final String CUSTOM_AREA = "自定义面积";
	
	/**
	 * Sentinel second-level item. adapter1 draws it as a custom range row with the unit "层"; it
	 * shares the area logic through customType.
	 */
	public static final String CUSTOM_FLOOR="自定义楼层";

	private static final int DEFAULT_INDEX = 0;

	/**
	 * Position passed to clickFirstListView when showDefaultContent selects the first row
	 * automatically.
	 */
	private static final int DEFAULT_INDEX_FIRST = 0;

	/**
	 * Anchor view that the popup is shown against in onClick. It is looked up in initView.
	 */
	private View divider;

	private android.content.Context context;

	/**
	 * One index per list level, where -1 means nothing is chosen at that level. For example, [2,
	 * 0, -1] means the third first-level key, its first second-level key, and no third-level
	 * choice. It is the caller's own list when one is passed to setData.
	 */
	private List<Integer> chosedRoute;

	/**
	 * Names parallel to chosedRoute. initView fills it with three empty strings, so set(0..2) is
	 * always in range.
	 */
	private List<String> chosedNameArray;

	/**
	 * Tab (0–6) that last opened the menu. onClick sets it only when the click listener returns
	 * true. Row rendering, completeChoosing and onMenuDismiss all branch on it.
	 */
	private int currentBarIndex;

	/**
	 * Saved routes, each a list of at least three indices whose element 0 is a first-level
	 * position. They are used to colour first-level rows and to restore deeper choices in
	 * clickFirstListView.
	 */
	private Collection<List<Integer>> chosedRouteArray;

	/**
	 * onClick calls this without a null check, so it must be set before any tab is tapped.
	 */
	private OnSearchBarClickListener barClickListener;

	private OnChooseCompletedListener completeListener;

	private OnCustomPirceButtonClickListener customPriceListener;

	private OnCustomAreaButtonClickListener customAreaListener;
	
	private OnCustomFloorButtonClickListener customFloorListener;
	
	private OnMenuDismissListener menuDismissListener;

	/**
	 * Map from first-level key to second-level key to a third-level list. LinkedHashMap iteration
	 * order gives the order of every list.
	 */
	private LinkedHashMap<String, LinkedHashMap<String, List<String>>> dataMap;

	/**
	 * Read from the default display in initView and used by onLayout to size the popup.
	 */
	private int screenWidth;
	private int screenHeight;

	private SearchBarPopMenu popMenu;

	/**
	 * Used to hide the soft keyboard after a custom area or floor range is confirmed.
	 */
	private InputMethodManager imm;

	/**
	 * Renders the first-level list. Its look depends on currentBarIndex, chosedRoute[0] and the
	 * saved routes in chosedRouteArray.
	 */
	private ArrayAdapter<String> adapter0 = new ArrayAdapter<String>(
			getContext(), R.layout.item_popup_menu_list) {
		@Override
		public View attachDataToView(final int position, String item, View view) {

			if (item.equals(CUSTOM_PRICE)) {
				// A recycled row is reused only if it already has the custom price layout, because
				// plain rows lack these inputs.
				if (view == null
						|| view.findViewById(R.id.edit_custom_price_highest) == null) {
					view = mInflater.inflate(R.layout.item_search_custom_price,
							null);
				}

				final EditText from = (EditText) view
						.findViewById(R.id.edit_custom_price_lowest);
				final EditText to = (EditText) view
						.findViewById(R.id.edit_custom_price_highest);
				Button okBtn = (Button) view
						.findViewById(R.id.btn_custom_price_ok);

				TextView priceUnit0 = (TextView) view
						.findViewById(R.id.btn_house_price);
				TextView priceUnit1 = (TextView) view
						.findViewById(R.id.price_unit_1);
				TextView priceUnit2 = (TextView) view
						.findViewById(R.id.price_unit_2);

				// Builds the label unit. With priceUnit "万" the label is formatted with "万元"; any
				// other unit, including "", is used as is.
				if (priceUnit.endsWith("万")) {
					priceUnit0.setText(getResources().getString(
							R.string.btn_house_price, priceUnit + "元"));
				} else {
					priceUnit0.setText(getResources().getString(
							R.string.btn_house_price, priceUnit));
				}
				priceUnit1.setText(priceUnit);
				priceUnit2.setText(priceUnit);

				// Puts back the last bounds from lowestPrice and highestPrice, so a reopened row
				// shows what was set through the setters.
				from.setText(lowestPrice);
				to.setText(highestPrice);

				okBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onCustomPriceButtonClick(from, to);
					}

				});

				// The highlight compares against the second-level index chosedRoute[1], even in
				// this first-level adapter.
				if (chosedRoute.get(1) == position) {
					view.setBackgroundResource(R.drawable.bg_grade_normal);
				} else {
					view.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
				}
			} else {
				// A recycled custom price row is swapped for a plain row, because the two layouts
				// have different child ids.
				if (view.findViewById(R.id.edit_custom_price_highest) != null) {
					view = mInflater.inflate(R.layout.item_popup_menu_list,
							null);
				}
				TextView tv = (TextView) view
						.findViewById(R.id.item_popup_menu_list_text);
				tv.setText(getItem(position));

				// Tabs 2, 4 and 5 use single-column styling. The background is always normal, and
				// only the chosedRoute[0] row gets the chosen text colour.
				if (currentBarIndex == 2) {

					view.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));

					if (position == chosedRoute.get(0)) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_normal));
					}

					// The "默认" row also gets the chosen colour while no first-level item is chosen
					// (-1).
					if (item.equals("默认")) {
						if (chosedRoute.get(0) == -1) {
							if (chosedRoute.get(0) == -1) {
								tv.setTextColor(context.getResources()
										.getColor(
												R.color.search_bar_text_color_chosed));
							} else {
								tv.setTextColor(context.getResources()
										.getColor(
												R.color.search_bar_text_color_normal));
							}

						}
					}

				} else if (currentBarIndex == 4) {

					view.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));

					if (position == chosedRoute.get(0)) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_normal));
					}

					if (item.equals("不限")) {
						if (chosedRoute.get(0) == -1) {
							if (chosedRoute.get(0) == -1) {
								tv.setTextColor(context.getResources()
										.getColor(
												R.color.search_bar_text_color_chosed));
							} else {
								tv.setTextColor(context.getResources()
										.getColor(
												R.color.search_bar_text_color_normal));
							}

						}
					}

				} else if (currentBarIndex == 5) {

					view.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));

					if (position == chosedRoute.get(0)) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_normal));
					}

					if (item.equals("不限")) {
						if (chosedRoute.get(0) == -1) {
							if (chosedRoute.get(0) == -1) {
								tv.setTextColor(context.getResources()
										.getColor(
												R.color.search_bar_text_color_chosed));
							} else {
								tv.setTextColor(context.getResources()
										.getColor(
												R.color.search_bar_text_color_normal));
							}

						}
					}

				} else if (currentBarIndex == 0) {
					// On tab 0 the chosen row takes the normal background and every other row the
					// selected background, which is the reverse of the other tabs' text-only
					// marking.
					if (chosedRoute.get(0) == position)
					{
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_normal));

						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else {
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_selected));

						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_normal));
					}
				} else if (currentBarIndex == 1) {// 过滤

					// On tab 1 the text starts in the normal colour and turns to the chosen colour
					// only when a saved route starts at this row with a non-default second index.
					// For example, route [3, 0, -1] on a "价格" row returns false from
					// needChange2Red and stays normal.
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_text_color_normal));

					for (List<Integer> list : chosedRouteArray) {
						int selectedIndex = list.get(0);
						if (selectedIndex == position) {
							// 有该元素则改变字体颜色
							if(needChange2Red(list.get(1), item))
							{
								tv.setTextColor(context.getResources()
										.getColor(
												R.color.search_bar_text_color_chosed));
							}
						}
					}

					if (chosedRoute.get(0) == position)
					{
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_normal));
					} else {
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_selected));
					}

					// Runs for every rendered row, but showDefaultContent acts only on row 0 while
					// nothing is chosen.
					final int barIndex = currentBarIndex;
					showDefaultContent(position, barIndex);
				}
				else if (currentBarIndex == 6) {
					// Tab 6 uses the same rules as tab 1: saved-route colouring, a background for
					// the chosen row, and auto-selection of the first row.
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_text_color_normal));

					for (List<Integer> list : chosedRouteArray) {
						int selectedIndex = list.get(0);
						if (selectedIndex == position) {
							// 有该元素则改变字体颜色

							if(needChange2Red(list.get(1), item))
							{
								tv.setTextColor(context.getResources()
										.getColor(
												R.color.search_bar_text_color_chosed));
							}
						}
					}

					if (chosedRoute.get(0) == position)
					{
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_normal));
					} else {
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_selected));
					}

					final int barIndex = currentBarIndex;
					showDefaultContent(position, barIndex);
				}
				else if (currentBarIndex == 3) {
					// On tab 3 any saved route starting at this row colours it, with no
					// default-index check.
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_text_color_normal));

					for (List<Integer> list : chosedRouteArray) {
						int selectedIndex = list.get(0);
						if (selectedIndex == position) {
							// 有该元素则改变字体颜色
							tv.setTextColor(context.getResources().getColor(
									R.color.search_bar_text_color_chosed));
						}
					}

					if (chosedRoute.get(0) == position)
					{
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_normal));
					} else {
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_selected));
					}

					if (item.equals("不限")) {
						if (chosedRoute.get(0) == -1) {
							if (chosedRoute.get(0) == -1) {
								tv.setTextColor(context.getResources()
										.getColor(
												R.color.search_bar_text_color_chosed));
							} else {
								tv.setTextColor(context.getResources()
										.getColor(
												R.color.search_bar_text_color_normal));
							}

						}
					}
				}

			}

			return view;
		}
	};

	/**
	 * Custom bounds kept as typed strings. The price values come from the setters; the area and
	 * floor values are also written live by the TextWatchers in setLowHighFromCustom.
	 */
	private String priceUnit = "";
	private String highestPrice = "";
	private String lowestPrice = "";
	private String highestArea = "";
	private String lowestArea = "";
	private String lowestFloor = "";
	private String highesFloor = "";

	private LinearLayout resetBtnLayout;
	/**
	 * True after a custom area or floor range is confirmed. The row then renders with a reset
	 * label and locked inputs until reset or resetAreaCustomClick/resetFloorCustomClick.
	 */
	private boolean isAreaCustomClick = false, isFloorCustomClick = false;
	/**
	 * Renders the second-level list, including the custom price, area and floor rows. Plain rows
	 * are marked by chosedRoute[1].
	 */
	private ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
			getContext(), R.layout.item_popup_menu_list) {
		@Override
		public View attachDataToView(final int position, String item, View view) {

			if (item.equals(CUSTOM_PRICE)) {
				if (view == null
						|| view.findViewById(R.id.edit_custom_price_highest) == null) {
					view = mInflater.inflate(R.layout.item_search_custom_price,
							null);
				}

				final EditText from = (EditText) view
						.findViewById(R.id.edit_custom_price_lowest);
				final EditText to = (EditText) view
						.findViewById(R.id.edit_custom_price_highest);
				Button okBtn = (Button) view
						.findViewById(R.id.btn_custom_price_ok);
				TextView priceUnit1 = (TextView) view
						.findViewById(R.id.price_unit_1);
				TextView priceUnit2 = (TextView) view
						.findViewById(R.id.price_unit_2);

				priceUnit1.setText(priceUnit);
				priceUnit2.setText(priceUnit);

				from.setText(lowestPrice);
				to.setText(highestPrice);

				okBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onCustomPriceButtonClick(from, to);
					}

				});

				if (chosedRoute.get(1) == position) {
					view.setBackgroundResource(R.drawable.bg_grade_normal);
				} else {
					view.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
				}
			} else if (item.equals(CUSTOM_AREA)) {
				// Custom area and floor rows are always freshly inflated, so each render adds its
				// TextWatchers to new EditTexts instead of stacking them on a recycled row.
				view = mInflater.inflate(R.layout.item_search_custom_price,
						null);
				setLowHighFromCustom(view, position, "平米", CUSTOM_AREA,
						highestArea, lowestArea);
			} else if (item.equals(CUSTOM_FLOOR)) {
				view = mInflater.inflate(R.layout.item_search_custom_price,
						null);
				setLowHighFromCustom(view, position, "层", CUSTOM_FLOOR,
						highesFloor, lowestFloor);
			} else {
				if (view.findViewById(R.id.edit_custom_price_highest) != null) {
					view = mInflater.inflate(R.layout.item_popup_menu_list,
							null);
				}
				TextView tv = (TextView) view
						.findViewById(R.id.item_popup_menu_list_text);
				tv.setText(getItem(position));
				if (position == chosedRoute.get(1)) {
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_text_color_chosed));
				} else {
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_text_color_normal));
				}

				// On tabs 1 and 6 a "不限" or "默认" row shows as chosen while no second-level item is
				// chosen.
				if (currentBarIndex == 1 || currentBarIndex == 6) {
					if (item.equals("不限") || item.equals("默认")) {
						if (chosedRoute.get(1) == -1) {
							if (chosedRoute.get(1) == -1) {
								tv.setTextColor(context.getResources().getColor(
										R.color.search_bar_text_color_chosed));
							} else {
								tv.setTextColor(context.getResources().getColor(
										R.color.search_bar_text_color_normal));
							}

						}
					}
				}
				view.setBackgroundColor(getResources().getColor(
						R.color.search_bar_item_bg_normal));
			}
			return view;
		}

	};
	/**
	 * Renders the third-level list. It uses only the plain layout and marks the chosedRoute[2]
	 * row.
	 */
	private ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
			getContext(), R.layout.item_popup_menu_list) {
		@Override
		public View attachDataToView(int position, String item, View view) {

			TextView tv = (TextView) view
					.findViewById(R.id.item_popup_menu_list_text);
			tv.setText(getItem(position));
			if (position == chosedRoute.get(2)) {
				tv.setTextColor(context.getResources().getColor(
						R.color.search_bar_text_color_chosed));
			} else {
				tv.setTextColor(context.getResources().getColor(
						R.color.search_bar_text_color_normal));
			}
			view.setBackgroundColor(getResources().getColor(
					R.color.search_bar_item_bg_normal));

			// The "不限" fallback colouring applies only on tab 1.
			if (currentBarIndex == 1 && item.equals("不限")) {
				if (chosedRoute.get(2) == -1) {
					if (chosedRoute.get(2) == -1) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_normal));
					}

				}
			}

			return view;
		}

	};

	/**
	 * initView runs here rather than in the constructors so that the child tab views exist for
	 * findViewById. The view is therefore built through XML inflation.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * searchBar value for which completeChoosing closes the popup. It is the default used by the
	 * three-argument setData.
	 */
	private final int NOT_FILTER_SEARCH_BAR = 0;

	/**
	 * Type passed to setData. Any value other than NOT_FILTER_SEARCH_BAR keeps the menu open after
	 * a choice.
	 */
	private int searchBar = 0;

	private SearchBarView(android.content.Context context) {
		super(context);
		this.context = context;
	}

	public SearchBarView(android.content.Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SearchBarView(android.content.Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Reads the screen size, creates the empty name slots, builds the popup wired to the three
	 * adapters, sends item clicks and dismissals to this view, and stores the popup's control
	 * buttons. It hooks up each tab layout that exists in the inflated XML; missing ones are
	 * skipped.
	 */
	private void initView() {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		chosedNameArray = new ArrayList<String>();
		chosedNameArray.add("");
		chosedNameArray.add("");
		chosedNameArray.add("");

		popMenu = new SearchBarPopMenu(getContext());
		popMenu.setAdapter(adapter0, adapter1, adapter2);
		popMenu.setOnItemClickListener(this, this, this);
		popMenu.setOnMenuDismissListener(this);
		resetBtnLayout = popMenu.getControlBtnLayout();
		resetBtn = popMenu.getResetBtn();
		confirmBtn = popMenu.getConfirmBtn();
		View view = findViewById(R.id.view_search_bar_region_layout);
		if (view != null)
			view.setOnClickListener(this);
		view = findViewById(R.id.view_search_bar_NH_price_layout);
		if (view != null) {
			// setVisibility only acts inside NewNewHouseSearchResultActivity or
			// NewHouseRecommendListActivity. There the new-house price, type and more tabs are
			// shown and filter, sort and price are hidden; elsewhere the XML visibility stays.
			setVisibility(context, view, true);
			view.setOnClickListener(this);
		}
		view = findViewById(R.id.view_search_bar_house_type_layout);
		if (view != null) {
			setVisibility(context, view, true);
			view.setOnClickListener(this);
		}
		view = findViewById(R.id.view_search_bar_more_layout);
		if (view != null) {
			setVisibility(context, view, true);
			view.setOnClickListener(this);
		}

		view = findViewById(R.id.view_search_bar_filter_layout);
		if (view != null) {
			setVisibility(context, view, false);
			view.setOnClickListener(this);
		}
		view = findViewById(R.id.view_search_bar_sort_layout);
		if (view != null) {
			setVisibility(context, view, false);
			view.setOnClickListener(this);
		}
		priceView = findViewById(R.id.view_search_bar_price_layout);
		if (priceView != null) {
			setVisibility(context, priceView, false);
			priceView.setOnClickListener(this);
		}
		divider = findViewById(R.id.view_divider);
	}

	/**
	 * Shows or hides the view only when the host is one of the two listed activities, and leaves
	 * it unchanged in any other context.
	 */
	private void setVisibility(Context context, View view, boolean visibility) {
		if ((context instanceof NewNewHouseSearchResultActivity)
				|| (context instanceof NewHouseRecommendListActivity)) {
			if (visibility) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	public SearchBarPopMenu getPopMenu() {
		return popMenu;
	}

	/**
	 * Caps the popup height at the space below the bar. For example, screenHeight 1920, y 300 and
	 * bar height 120 leave 1500; a 1600 px maximum dimension becomes 1500.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		int[] location = new int[2];
		getLocationInWindow(location);
		int y = location[1];

		int height = (int) getResources().getDimension(
				R.dimen.search_bar_popup_menu_max_height);
		int toBottomDis = screenHeight - y - getHeight(); // 搜索栏底部到屏幕底部的高度
		if (height > toBottomDis) {
			height = toBottomDis;
		}

		popMenu.setSize(screenWidth, height);

	}

	/**
	 * Indices match the tab order of onClick. Values outside 0–6 do nothing, and the text view for
	 * a handled index must exist in the layout.
	 */
	public void setBarText(int index, String text) {
		switch (index) {
		case 0: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_region_text);
			tv.setText(text);
			break;
		}
		case 1: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_filter_text);
			tv.setText(text);
			break;
		}
		case 2: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_sort_text);
			tv.setText(text);
			break;
		}
		case 3: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_price_text);
			tv.setText(text);
			break;
		}

		case 4: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_NH_price_text);
			tv.setText(text);
			break;
		}
		case 5: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_house_type_text);
			tv.setText(text);
			break;
		}
		case 6: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_more_text);
			tv.setText(text);
			break;
		}
		}
	}

	/**
	 * Indices 0–3 toggle only the tab's text view, while 4–6 toggle the whole tab layout. Unknown
	 * indices or absent views are ignored.
	 */
	public void setBarItemVisible(int index, boolean isVisible) {
		View view = null;
		switch (index) {
		case 0:
			view = findViewById(R.id.view_search_bar_region_text);
			break;
		case 1:
			view = findViewById(R.id.view_search_bar_filter_text);
			break;
		case 2:
			view = findViewById(R.id.view_search_bar_sort_text);
			break;
		case 3:
			view = findViewById(R.id.view_search_bar_price_text);
			break;
		case 4:
			view = findViewById(R.id.view_search_bar_NH_price_layout);
			break;
		case 5:
			view = findViewById(R.id.view_search_bar_house_type_layout);
			break;
		case 6:
			view = findViewById(R.id.view_search_bar_more_layout);
			break;
		}
		if (view != null) {
			if (isVisible) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.view_search_bar_region_layout) {
			TextView tv = (TextView) view
					.findViewById(R.id.view_search_bar_region_text);
			if (barClickListener.onSearchBarClick(0, tv)) {
				currentBarIndex = 0;
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_up, 0);
				popMenu.showPopupMenu(divider);
			}

		} else if (i == R.id.view_search_bar_filter_layout) {
			TextView tv = (TextView) view
					.findViewById(R.id.view_search_bar_filter_text);
			if (barClickListener.onSearchBarClick(1, tv)) {
				currentBarIndex = 1;
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_up, 0);
				popMenu.showPopupMenu(divider);
			}
		} else if (i == R.id.view_search_bar_sort_layout) {
			TextView tv = (TextView) view
					.findViewById(R.id.view_search_bar_sort_text);
			if (barClickListener.onSearchBarClick(2, tv)) {
				currentBarIndex = 2;
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_up, 0);

				popMenu.showPopupMenu(divider);
			}
		} else if (i == R.id.view_search_bar_price_layout) {
			TextView tv = (TextView) view
					.findViewById(R.id.view_search_bar_price_text);

			if (barClickListener.onSearchBarClick(3, tv)) {
				currentBarIndex = 3;
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_up, 0);

				popMenu.showPopupMenu(divider);
			}
		} else if (i == R.id.view_search_bar_NH_price_layout) {
			TextView tv = (TextView) view
					.findViewById(R.id.view_search_bar_NH_price_text);
			if (barClickListener.onSearchBarClick(4, tv)) {
				currentBarIndex = 4;
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_up, 0);

				popMenu.showPopupMenu(divider);
			}
		} else if (i == R.id.view_search_bar_house_type_layout) {
			TextView tv = (TextView) view
					.findViewById(R.id.view_search_bar_house_type_text);
			if (barClickListener.onSearchBarClick(5, tv)) {
				currentBarIndex = 5;
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_up, 0);

				popMenu.showPopupMenu(divider);
			}
		} else if (i == R.id.view_search_bar_more_layout) {
			TextView tv = (TextView) view
					.findViewById(R.id.view_search_bar_more_text);
			if (barClickListener.onSearchBarClick(6, tv)) {
				currentBarIndex = 6;
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_up, 0);

				popMenu.showPopupMenu(divider);
			}
		}
	}

	// 判断是否需要改变字体颜色
	private boolean needChange2Red(int index,String item) {
		// “面积”、“楼层”的默认项在二级列表的下标1，其余在下标0
		int litteIndex = 0;
		
		// For example, index 0 with item "面积" returns true, while index 0 with "价格" returns false.
		// An index of -1 always returns true.
		if(item.equals("面积")||item.equals("楼层"))
		{
			litteIndex = 1;
		}
		
		if (index != litteIndex) {
			
			return true;
		}

		return false;
	}

	/**
	 * Selects the first first-level row automatically when nothing is chosen. It is called while
	 * rows are being rendered, so the click is posted 100 ms later to give the list time to attach
	 * its rows. Only tabs 0, 1 and 6 act, and since the click sets chosedRoute[0] to 0, later
	 * renders do not post it again.
	 */
	private void showDefaultContent(int position, int barIndex) {
		
		// 未选中任何一级项时，延时自动点击第一项
		{
			if(chosedRoute.get(0)==-1&&position==0)
			{
				final ListView listView = popMenu.getFirstListView();
				listView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						
						switch (barIndex) {
						case 0:
							clickFirstListView(listView, listView.getChildAt(0), DEFAULT_INDEX_FIRST);
							break;
						case 1:
							clickFirstListView(listView, listView.getChildAt(0), DEFAULT_INDEX_FIRST);
							break;
						case 6:
							clickFirstListView(listView, listView.getChildAt(0), DEFAULT_INDEX_FIRST);
							break;
						default:
							break;
						}
						
					}
				}, 100);
			}
		}
		
	}

	public String getHighestArea() {
		return highestArea;
	}

	public String getLowestFloor() {
		return lowestFloor;
	}

	public void setLowestFloor(String lowestFloor) {
		this.lowestFloor = lowestFloor;
	}

	public String getHighesFloor() {
		return highesFloor;
	}

	public void setHighesFloor(String highesFloor) {
		this.highesFloor = highesFloor;
	}

	public void setHighestArea(String highestArea) {
		this.highestArea = highestArea;
	}

	public String getLowestArea() {
		return lowestArea;
	}

	public void setLowestArea(String lowestArea) {
		this.lowestArea = lowestArea;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	/**
	 * Unit shown beside the custom price inputs and added to the custom price label. Set it before
	 * the menu renders the custom row.
	 */
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getHighestPrice() {
		return highestPrice;
	}

	/**
	 * Prefills the custom price row's upper bound the next time the row is bound.
	 */
	public void setHighestPrice(String highestPrice) {
		this.highestPrice = highestPrice;
	}

	public String getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	/**
	 * Checks input in this order, stopping at the first failure with a toast: empty low bound,
	 * empty high bound, non-digit or over-int values, zero, and low greater than high. For
	 * example, "5" and "3" fail the last check. On success it may relabel the price tab and closes
	 * the menu. It then sets the route to the first second-level item, or to the first first-level
	 * item if reading adapter1 throws, and passes the live lists to customPriceListener.
	 */
	private void onCustomPriceButtonClick(EditText lowest, EditText highest) {

		String from = lowest.getText().toString();
		String to = highest.getText().toString();

		if (TextUtils.isEmpty(from)) {
			Toast.makeText(context, R.string.input_lowest_price,
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(to)) {
			Toast.makeText(context, R.string.input_highest_price,
					Toast.LENGTH_LONG).show();
		} else if (!TextUtils.isDigitsOnly(from) || !TextUtils.isDigitsOnly(to)
				|| !fitsInt(from) || !fitsInt(to)) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
		} else {
			int fromPrice = Integer.parseInt(from);
			int toPrice = Integer.parseInt(to);
			if (fromPrice == 0 || toPrice == 0) {
				Toast.makeText(context, R.string.input_positive_integer,
						Toast.LENGTH_LONG).show();
			} else if (fromPrice > toPrice) {
				Toast.makeText(context, R.string.from_less_than_to,
						Toast.LENGTH_LONG).show();
			} else {
				String showDataString = createCustomPriceText(from, to,
						priceUnit);
				// Only tabs 1 and 3 show the custom range on the price tab text.
				if (currentBarIndex == 1 || currentBarIndex == 3) {
					TextView tv = (TextView) findViewById(R.id.view_search_bar_price_text);
					tv.setText(showDataString);
				}
				popMenu.dismissPopupMenu();

				try {

					String item = adapter1.getItem(0);

					chosedRoute.set(1, 0);
					chosedRoute.set(2, -1);
					chosedNameArray.set(1, item);
					chosedNameArray.set(2, "");

				} catch (Exception e) {
					String item = adapter0.getItem(0);

					chosedRoute.set(0, 0);
					chosedRoute.set(1, -1);
					chosedNameArray.set(0, item);
					chosedNameArray.set(1, "");
				}

				if (customPriceListener != null) {
					customPriceListener.onCustomPriceButtonClick(
							currentBarIndex, chosedNameArray, chosedRoute,
							from, to);
				}
			}
		}
	}

	/**
	 * Uses the same checks as the price version, with "面积" or "楼层" put into the messages. It
	 * returns true only when every check passes, which setLowHighFromCustom uses to switch the
	 * button into the reset state.
	 */
	private boolean onCustomAreaButtonClick(EditText lowest, EditText highest,
			String customType) {

		boolean successful = false;
		String from = lowest.getText().toString();
		String to = highest.getText().toString();
		String str = "";
		if (customType.equals(CUSTOM_AREA)) {
			str = "面积";
		} else {
			str = "楼层";
		}
		if (TextUtils.isEmpty(from)) {
			Toast.makeText(
					context,
					getResources().getString(R.string.input_lowest_area, str),
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(to)) {
			Toast.makeText(context,
					getResources().getString(R.string.input_highest_area, str),
					Toast.LENGTH_LONG).show();
		} else if (!TextUtils.isDigitsOnly(from) || !TextUtils.isDigitsOnly(to)
				|| !fitsInt(from) || !fitsInt(to)) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
		} else {
			int fromPrice = Integer.parseInt(from);
			int toPrice = Integer.parseInt(to);
			if (fromPrice == 0 || toPrice == 0) {
				Toast.makeText(context, R.string.input_positive_integer,
						Toast.LENGTH_LONG).show();
			} else if (fromPrice > toPrice) {
				Toast.makeText(
						context,
						getResources().getString(R.string.from_less_than_to_area,
								str, str), Toast.LENGTH_LONG).show();
			} else {
				try {

					String item = adapter1.getItem(0);

					chosedRoute.set(1, 0);
					chosedRoute.set(2, -1);
					chosedNameArray.set(1, item);
					chosedNameArray.set(2, "");

				} catch (Exception e) {
					String item = adapter0.getItem(0);

					chosedRoute.set(0, 0);
					chosedRoute.set(1, -1);
					chosedNameArray.set(0, item);
					chosedNameArray.set(1, "");
				}
				// Repaints the second-level rows so the route change shows at once.
				adapter1.notifyDataSetChanged();
				if (customAreaListener != null
						&& customType.equals(CUSTOM_AREA)) {
					customAreaListener.onCustomAreaButtonClick(currentBarIndex,
							chosedNameArray, chosedRoute, from, to);
				}
				if (customFloorListener != null
						&& customType.equals(CUSTOM_FLOOR)) {
					customFloorListener.onCustomFloorButtonClick(currentBarIndex,
							chosedNameArray, chosedRoute, from, to);
				}
				successful = true;
			}
		}
		return successful;
	}

	/**
	 * Joins the bounds and unit with no spaces; for example ("50", "100", "m") gives "50-100m".
	 */
	public static String createCustomPriceText(String from, String to,
			String unit) {
		return from + "-" + to + unit;
	}

	/**
	 * Needed because TextUtils.isDigitsOnly accepts any digit string. For example, "3000000000" is
	 * all digits but overflows int, so this returns false.
	 */
	private static boolean fitsInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Clears the previous row's highlight if that child exists, highlights the clicked row and
	 * resets the route to [position, -1, -1]. A saved route starting at this position then
	 * restores the deeper indices, and the last match wins. An item with no second level completes
	 * the choice; otherwise adapter1 is refilled with its keys and the third list is hidden.
	 */
	private void clickFirstListView(AdapterView<?> parent, View view,
			int position) {
		if (chosedRoute.get(0) >= 0 && chosedRoute.get(0) < parent.getCount()) {
			View child = parent.getChildAt(chosedRoute.get(0));
			if (child != null) {
				child.setBackgroundResource(R.color.search_bar_item_bg_normal);
			}
		}
		view.setBackgroundResource(R.drawable.bg_grade_normal);

		String item = adapter0.getItem(position);
		chosedNameArray.set(0, item);
		chosedNameArray.set(1, "");
		chosedNameArray.set(2, "");

		chosedRoute.set(0, position);
		chosedRoute.set(1, -1);
		chosedRoute.set(2, -1);

		for (List<Integer> list : chosedRouteArray) {
			if (list.get(0) == position) {
				chosedRoute.set(0, list.get(0));
				chosedRoute.set(1, list.get(1));
				chosedRoute.set(2, list.get(2));
			}
		}

		Set<String> set = dataMap.keySet();
		LinkedHashMap<String, List<String>> secondMap = dataMap.get(item);
		if (secondMap == null || secondMap.size() == 0) {
			completeChoosing();
		} else {
			popMenu.setSecondListVisible(true);
			popMenu.setThirdListVisible(false);

			set = secondMap.keySet();
			String[] array = new String[set.size()];
			set.toArray(array);
			adapter1.clear();
			adapter1.addAll(array);
			adapter1.notifyDataSetChanged();
			adapter0.notifyDataSetChanged();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatches by adapter identity, so only clicks in lists backed by adapter0–2 are
		// handled.
		if (parent.getAdapter() == adapter0) {
			clickFirstListView(parent, view, position);
		} else if (parent.getAdapter() == adapter1) {
			if (chosedRoute.get(1) >= 0 && chosedRoute.get(1) < parent.getCount()) {
				View child = parent.getChildAt(chosedRoute.get(1));
				if (child != null) {
					child.setBackgroundResource(R.color.search_bar_item_bg_normal);
				}
			}
			view.setBackgroundResource(R.drawable.bg_grade_normal);

			String key0 = chosedNameArray.get(0);
			String item = adapter1.getItem(position);
			// Picking the same second-level row again keeps the third-level index; a different row
			// clears it.
			if (position != chosedRoute.get(1)) {
				chosedRoute.set(1, position);
				chosedRoute.set(2, -1);
			}
			chosedNameArray.set(1, item);
			chosedNameArray.set(2, "");
			// key0 comes from chosedNameArray[0], so the first-level name must be a key of
			// dataMap.
			LinkedHashMap<String, List<String>> map = dataMap.get(key0);
			List<String> third = map.get(item);
			if (third == null || third.size() <= 0) {
				completeChoosing();
			} else {
				popMenu.setThirdListVisible(true);
				adapter2.clear();
				adapter2.addAll(third);
				adapter2.notifyDataSetChanged();
				adapter1.notifyDataSetChanged();
				// On tab 1 the choice completes as soon as a second-level item is picked, even
				// when a third list is shown. Other tabs wait for a third-level click.
				if (currentBarIndex == 1) {
					completeChoosing();
				}
			}
		} else if (parent.getAdapter() == adapter2) {
			if (chosedRoute.get(2) >= 0 && chosedRoute.get(2) < parent.getCount()) {
				View child = parent.getChildAt(chosedRoute.get(2));
				if (child != null) {
					child.setBackgroundResource(R.color.search_bar_item_bg_normal);
				}
			}
			view.setBackgroundResource(R.drawable.bg_grade_normal);

			String item = adapter2.getItem(position);
			chosedNameArray.set(2, item);
			chosedRoute.set(2, position);
			completeChoosing();
		}
	}

	/**
	 * Returns the keys in map order. It returns null, not an empty array, for a null or empty map.
	 */
	private String[] getArray(Map<String, ?> map) {
		String[] array = null;
		if (map != null) {
			Set<String> set = map.keySet();
			if (set.size() != 0) {
				array = new String[set.size()];
				set.toArray(array);
			}
		}
		return array;
	}

	public void setOnMenuDismissListener(OnMenuDismissListener listener) {
		this.menuDismissListener = listener;
	}

	public void setOnSearchBarClickListener(OnSearchBarClickListener listener) {
		barClickListener = listener;
	}

	public void setOnChooseCompletedListener(OnChooseCompletedListener listener) {
		completeListener = listener;
	}

	public void setOnCustomPirceButtonClickListener(
			OnCustomPirceButtonClickListener listener) {
		customPriceListener = listener;
	}

	public void setOnCustomAreaButtonClickListener(
			OnCustomAreaButtonClickListener listener) {
		this.customAreaListener = listener;
	}

	public void setOnCustomFloorButtonClickListener(
			OnCustomFloorButtonClickListener listener) {
		this.customFloorListener = listener;
	}

	/**
	 * Walks names from level 2 down to 0 and takes the deepest non-empty one for the tab label.
	 * "不限", "任意" or "默认" at level 1 or 0 gives an empty label, and at level 2 the walk moves on.
	 * For example, ["A", "B", "不限"] labels "B", and ["A", "不限", ""] falls back to the tab title.
	 */
	private void completeChoosing() {
		String str = "";
		for (int i = chosedNameArray.size() - 1; i >= 0; i--) {
			String text = chosedNameArray.get(i);
			if (TextUtils.isEmpty(str)) {
				if (!TextUtils.isEmpty(text)) {
					if (text.equals("不限") || text.equals("任意")
							|| text.equals("默认")) {
						if (i == 1) {
							str = "";
							break;
						} else if (i == 0) {
							str = "";
							break;
						}
					} else {
						str = text;
						break;
					}

				}
			}
		}
		TextView tv = null;

		String title = "";
		switch (currentBarIndex) {
		case 0:
			tv = (TextView) findViewById(R.id.view_search_bar_region_text);
			title = context.getResources().getString(R.string.searchbar_location);
			break;
		case 1:
			// The filter tab always shows its fixed title, whatever is chosen.
			str = "";// 过滤
			tv = (TextView) findViewById(R.id.view_search_bar_filter_text);
			title = context.getResources().getString(R.string.searchbar_filter);
			break;
		case 2:
			tv = (TextView) findViewById(R.id.view_search_bar_sort_text);
			title = context.getResources().getString(R.string.searchbar_sort);
			break;
		case 3:
			tv = (TextView) findViewById(R.id.view_search_bar_price_text);
			// 出租与其他页面取的title不同
			if (context instanceof NewSecondRentResultActivity) {
				title = context.getResources().getString(
						R.string.search_bar_rent_price);
			}
			else {
				title = context.getResources().getString(R.string.search_bar_price);
			}
			break;
		case 4:
			tv = (TextView) findViewById(R.id.view_search_bar_NH_price_text);
			title = context.getResources().getString(R.string.search_bar_new_price);
			break;
		case 5:
			tv = (TextView) findViewById(R.id.view_search_bar_house_type_text);
			title = context.getResources().getString(
					R.string.search_bar_new_house_type);
			break;
		// Tab 6 leaves its label unchanged and only dismisses and notifies.
		case 6:
			break;
		}
		if (tv != null) {
			if (TextUtils.isEmpty(str))
				tv.setText(title);
			else
				tv.setText(str);
		}

		// Other searchBar types keep the popup open so several choices can be made.
		if(searchBar == NOT_FILTER_SEARCH_BAR) {
			popMenu.dismissPopupMenu();
		}
		// The listener receives the view's own lists, which later clicks keep changing.
		if (completeListener != null) {
			completeListener.onChooseFinished(currentBarIndex, chosedNameArray,
					chosedRoute);
		}

	}

	/**
	 * Level 0, 1 or 2 picks the popup list; any other level is ignored.
	 */
	public void setListVisible(boolean visibity, int level) {
		if (level == 0) {
			popMenu.setFirstListVisible(visibity);
		} else if (level == 1) {
			popMenu.setSecondListVisible(visibity);
		} else if (level == 2) {
			popMenu.setThirdListVisible(visibity);
		}

	}

	/**
	 * Lets the owner know the popup closed. onMenuDismiss calls it after the arrow is reset.
	 */
	public interface OnMenuDismissListener {
		void onMenuDismiss();
	}

	@Override
	public void onMenuDismiss() {
		switch (currentBarIndex) {
		case 0:
			TextView tv = (TextView) findViewById(R.id.view_search_bar_region_text);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_down, 0);
			break;
		case 1:
			tv = (TextView) findViewById(R.id.view_search_bar_filter_text);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_down, 0);
			break;
		case 2:
			tv = (TextView) findViewById(R.id.view_search_bar_sort_text);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_down, 0);
			break;
		case 3:
			tv = (TextView) findViewById(R.id.view_search_bar_price_text);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_down, 0);
			break;
		case 4:
			tv = (TextView) findViewById(R.id.view_search_bar_NH_price_text);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_down, 0);
			break;
		case 5:
			tv = (TextView) findViewById(R.id.view_search_bar_house_type_text);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_down, 0);
			break;
		case 6:
			tv = (TextView) findViewById(R.id.view_search_bar_more_text);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_down, 0);
			break;
		}
		if (menuDismissListener != null) {
			menuDismissListener.onMenuDismiss();
		}

	}

	/**
	 * Called after a valid custom price range. The lists are the live ones kept by this view, so
	 * copy them to keep a snapshot.
	 */
	public static interface OnCustomPirceButtonClickListener {
		public void onCustomPriceButtonClick(int index,
				List<String> chosedNameArray, List<Integer> chosedRoute,
				String from, String to);
	};

	/**
	 * Called with the bounds after a confirmed custom area range, or with "" and "" after a reset.
	 */
	public static interface OnCustomAreaButtonClickListener {
		public void onCustomAreaButtonClick(int index,
				List<String> chosedNameArray, List<Integer> chosedRoute,
				String from, String to);
	}
	
	/**
	 * Floor counterpart of the area callback, with the same arguments and reset behaviour.
	 */
	public static interface OnCustomFloorButtonClickListener {
		public void onCustomFloorButtonClick(int index,
				List<String> chosedNameArray, List<Integer> chosedRoute,
				String from, String to);
	}

	/**
	 * index follows the tab order 0–6 used by setBarText.
	 */
	public static interface OnSearchBarClickListener {
		// 返回true时显示弹出菜单
		public boolean onSearchBarClick(int index, TextView barView);
	}

	public static interface OnChooseCompletedListener {
		public void onChooseFinished(int index, List<String> chosedNameArray,
				List<Integer> chosedRoute);
	}

	/**
	 * Item clicks in that list reach onItemClick only while its adapter is one of adapter0–2.
	 */
	public void setAdapter(BaseAdapter adpater, int level) {
		popMenu.setAdapter(adpater, level);
	}

	public void setData(
			LinkedHashMap<String, LinkedHashMap<String, List<String>>> dataMap,
			List<Integer> chosedRoute, Collection<List<Integer>> chosedRouteArray) {
		// Uses NOT_FILTER_SEARCH_BAR, so a finished choice closes the menu.
		setData(dataMap, chosedRoute, chosedRouteArray, NOT_FILTER_SEARCH_BAR);
	}

	/**
	 * Always clears all three adapters and hides the lists. A null or empty map stops there, and
	 * the earlier route and map stay. Otherwise it keeps the caller's lists by reference and pads
	 * chosedRoute to three with -1. It then restores names down the chain: for {"A":{"x":[p, q]}}
	 * and route [0, 0, 1], the names become ["A", "x", "q"] and all three lists are shown.
	 */
	public void setData(
			LinkedHashMap<String, LinkedHashMap<String, List<String>>> dataMap,
			List<Integer> chosedRoute,
			Collection<List<Integer>> chosedRouteArray, int searchBarType) {

		searchBar = searchBarType;

		adapter0.clear();
		adapter1.clear();
		adapter2.clear();
		popMenu.setFirstListVisible(false);
		popMenu.setSecondListVisible(false);
		popMenu.setThirdListVisible(false);

		if (dataMap != null && dataMap.size() != 0) {
			this.dataMap = dataMap;

			if (chosedRoute == null) {
				this.chosedRoute = new ArrayList<Integer>();
				this.chosedRoute.add(-1);
				this.chosedRoute.add(-1);
				this.chosedRoute.add(-1);
			} else {
				this.chosedRoute = chosedRoute;
				while (this.chosedRoute.size() < 3) {
					this.chosedRoute.add(-1);
				}
			}
			if (chosedRouteArray == null) {
				
				this.chosedRouteArray = new ArrayList<List<Integer>>();
			} else {
				this.chosedRouteArray = chosedRouteArray;
			}

			Set<String> set = this.dataMap.keySet();
			if (set != null && set.size() > 0) {
				popMenu.setFirstListVisible(true);
				String[] array = new String[set.size()];
				set.toArray(array);
				adapter0.addAll(array);

				int index0 = this.chosedRoute.get(0);
				// An out-of-range first index shows only the first list. chosedNameArray entries
				// are only overwritten along the path that is restored.
				if (index0 < 0 || index0 >= array.length) {
					popMenu.setSecondListVisible(false);
					popMenu.setThirdListVisible(false);
				} else {
					String key0 = array[index0];
					if (key0 == null) {
						chosedNameArray.set(0, "");
						this.chosedRoute.set(0, -1);
						popMenu.setSecondListVisible(false);
						popMenu.setThirdListVisible(false);
					} else {
						chosedNameArray.set(0, key0);
						chosedNameArray.set(0, key0);
						LinkedHashMap<String, List<String>> secondMap = this.dataMap
								.get(key0);
						if (secondMap == null) {
							popMenu.setSecondListVisible(false);
							popMenu.setThirdListVisible(false);
						} else {
							popMenu.setSecondListVisible(true);
							Set<String> set1 = secondMap.keySet();
							String[] array0 = new String[set1.size()];
							set1.toArray(array0);
							adapter1.addAll(array0);

							int index1 = this.chosedRoute.get(1);
							if (index1 < 0 || index1 >= array0.length) {
								popMenu.setThirdListVisible(false);
							} else {

								String key1 = array0[index1];
								if (key1 == null) {
									chosedNameArray.set(1, "");
									this.chosedRoute.set(1, -1);
									popMenu.setThirdListVisible(false);
								} else {
									chosedNameArray.set(1, key1);
									List<String> thirdList = secondMap
											.get(key1);
									if (thirdList == null
											|| thirdList.size() == 0) {
										popMenu.setThirdListVisible(false);
									} else {
										int index2 = this.chosedRoute.get(2);
										// A third index out of range is reset to -1, but the third
										// list is still filled and shown.
										if (index2 < 0
												|| index2 >= thirdList.size()) {
											chosedNameArray.set(2, "");
											this.chosedRoute.set(2, -1);
										} else {
											chosedNameArray.set(2,
													thirdList.get(index2));
										}
										popMenu.setThirdListVisible(true);
										adapter2.addAll(thirdList);
									}

								}

							}
						}
					}

				}
			}
		}
	}

	/**
	 * Binds a custom area or floor row. Every edit is written to the stored bounds through
	 * setTextByCustomType, and the button switches between the "确定" and "重置" states. The confirmed
	 * flag from setbooltByCustomType decides the state on each re-render. Rows that are not the
	 * chosen second-level item are cleared and unlocked.
	 */
	public void setLowHighFromCustom(View view, int position,
			final String unit, final String customType, String highVal,
			String lowVal) {
		final EditText from = (EditText) view
				.findViewById(R.id.edit_custom_price_lowest);
		final EditText to = (EditText) view
				.findViewById(R.id.edit_custom_price_highest);
		TextWatcher textWatcherfrom = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				setTextByCustomType(customType, 0, s.toString());
			}
		};

		TextWatcher textWatcherto = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				setTextByCustomType(customType, 1, s.toString());
			}
		};
		// The watchers are attached before the stored values are put back, so the setText calls
		// below write the same values into the fields again.
		from.addTextChangedListener(textWatcherfrom);
		to.addTextChangedListener(textWatcherto);

		final Button okBtn = (Button) view
				.findViewById(R.id.btn_custom_price_ok);
		TextView priceUnit1 = (TextView) view.findViewById(R.id.price_unit_1);
		TextView priceUnit2 = (TextView) view.findViewById(R.id.price_unit_2);

		priceUnit1.setText(unit);
		priceUnit2.setText(unit);
		from.setText(lowVal);
		to.setText(highVal);
		okBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's state is read from its own label text.
				if (okBtn.getText().toString().equals("确定")) {
					if (onCustomAreaButtonClick(from, to, customType)) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						okBtn.setText("重置");
						setbooltByCustomType(customType, true);
						from.setEnabled(false);
						to.setEnabled(false);
					}
				} else if (okBtn.getText().toString().equals("重置")) {
					from.setText("");
					to.setText("");
					// Index 1 is the second-level position that needChange2Red treats as unchanged
					// for "面积" and "楼层".
					chosedRoute.set(1, 1);
					chosedRoute.set(2, -1);
					setTextByCustomType(customType, 0, "");
					setTextByCustomType(customType, 1, "");
					setbooltByCustomType(customType, false);

					adapter1.notifyDataSetChanged();
					if (customAreaListener != null
							&& customType.equals(CUSTOM_AREA)) {
						customAreaListener.onCustomAreaButtonClick(
								currentBarIndex, chosedNameArray, chosedRoute,
								"", "");
					}
					if (customFloorListener != null
							&& customType.equals(CUSTOM_FLOOR)) {
						customFloorListener.onCustomFloorButtonClick(
								currentBarIndex, chosedNameArray, chosedRoute,
								"", "");
					}
					from.setEnabled(true);
					to.setEnabled(true);
					okBtn.setText("确定");
				}
			}
		});

		if (getboolByCustomType(customType)) {
			okBtn.setText("重置");
			from.setEnabled(false);
			to.setEnabled(false);
		} else {
			okBtn.setText("确定");
			from.setEnabled(true);
			to.setEnabled(true);
		}
		if (chosedRoute.get(1) == position) {
			view.setBackgroundResource(R.drawable.bg_grade_normal);
		} else {
			view.setBackgroundColor(getResources().getColor(
					R.color.search_bar_item_bg_normal));
			// Clearing here also empties the stored bounds through the watchers and
			// setTextByCustomType. The confirmed flag is left as it is.
			from.setText("");
			to.setText("");
			setTextByCustomType(customType, 0, "");
			setTextByCustomType(customType, 1, "");
			okBtn.setText("确定");
			from.setEnabled(true);
			to.setEnabled(true);
		}

	}

	/**
	 * i == 0 sets the low bound and any other value sets the high bound. Types other than area and
	 * floor are ignored.
	 */
	private void setTextByCustomType(String customType, int i, String s) {
		if (customType.equals(CUSTOM_AREA)) {
			if (i == 0) {
				lowestArea = s;
			} else
				highestArea = s;
		} else if (customType.equals(CUSTOM_FLOOR)) {
			if (i == 0) {
				lowestFloor = s;
			} else
				highesFloor = s;
		}
	}

	private void setbooltByCustomType(String customType, boolean b) {
		if (customType.equals(CUSTOM_AREA)) {
			isAreaCustomClick = b;
		} else if (customType.equals(CUSTOM_FLOOR)) {
			isFloorCustomClick = b;
		}
	}

	/**
	 * Any type other than CUSTOM_AREA reads the floor flag.
	 */
	private boolean getboolByCustomType(String customType) {
		return customType.equals(CUSTOM_AREA) ? isAreaCustomClick : isFloorCustomClick;
	}

	/**
	 * Taken from the popup in initView and exposed through getters, so the owner can wire the
	 * menu's reset and confirm actions.
	 */
	private Button resetBtn;
	private Button confirmBtn;

	private View priceView;

	/**
	 * 显示/隐藏价格控件
	 * @param isVisible
	 */
	public void setPriceViewVisible(boolean isVisible) {
		// Does nothing when the inflated layout has no price tab.
		if (priceView != null) {
			if (isVisible) {
				priceView.setVisibility(View.VISIBLE);
			} else {
				priceView.setVisibility(View.GONE);
			}
		}
	}

	public Button getResetBtn() {
		return resetBtn;
	}

	public LinearLayout getResetBtnLayout() {
		return resetBtnLayout != null ? resetBtnLayout : null;
	}

	/**
	 * Clears only the flag, so the area row shows the confirm state the next time it is bound.
	 */
	public void resetAreaCustomClick() {
		this.isAreaCustomClick = false;
	}

	public void resetFloorCustomClick() {
		this.isFloorCustomClick = false;
	}

	public Button getConfirmBtn() {
		return confirmBtn;
	}
}
