/*
 * A four-tab search bar that opens one shared popup menu and turns clicks in it into a chosen
 * route through a nested option tree. setData takes a map from first-level key to second-level key
 * to third-level list, plus a list of chosen indices. It fills three cascading list adapters
 * (adapter0, adapter1, adapter2) and a filter adapter (adapter3), restoring the names along that
 * route. onClick opens the menu for a tab and records currentBarIndex, which every adapter reads
 * when it draws rows. onItemClick walks the chosen route down one level at a time until a level
 * has no children; completeChoosing then writes the tab label and notifies the completion
 * listener. initView, run from onFinishInflate, must come before setData, because setData uses the
 * popup and the three-slot name list created there.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.jalrarix.newhouse.ui.adapter.ZhiZuFilterAdapter;
import com.jalrarix.newhouse.ui.search.MyGridLayoutManager;
import com.jalrarix.newhouse.ui.search.SearchBarPopMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance serves as click listener for every tab layout, as item-click listener for all three
 * popup lists, and as the popup's dismiss listener, so each callback tells sources apart by view
 * id or adapter identity.
 */
public class ZhiZuSearchBarView extends LinearLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SearchBarPopMenu.OnMenuDismissListener {

	/**
	 * Three-level option tree whose insertion order gives row order; every index in chosedRoute is
	 * a position in a key array or list built from it.
	 */
	private LinkedHashMap<String, LinkedHashMap<String, List<String>>> dataMap;
	private SearchBarPopMenu popMenu;
	/**
	 * One index per level, where -1 means nothing is chosen at that level; when the caller
	 * supplies the list, setData keeps that same list object and mutates it in place.
	 */
	private List<Integer> chosedRoute;
	/**
	 * Saved routes; clickFirstListView restores the one whose first index equals the clicked
	 * first-level row.
	 */
	private Collection<List<Integer>> chosedRouteArray;
	/**
	 * Names parallel to chosedRoute, with "" for an empty level; it always has exactly three
	 * slots, so set(0..2) never goes out of range.
	 */
	private List<String> chosedNameArray;
	/**
	 * Judging by the view ids, 0 is region, 1 is room, 2 is price and 3 is filter; the adapters
	 * pick their styling by it and completeChoosing picks which tab label to write.
	 */
	private int currentBarIndex;
	private static final int DEFAULT_INDEX = 0;
	private static final int DEFAULT_INDEX_FIRST = 0;
	/**
	 * completeChoosing dismisses the popup only when searchBar equals this value.
	 */
	private final int NOT_FILTER_SEARCH_BAR = 0;
	private Context context;
	private OnMenuDismissListener menuDismissListener;
	private OnSearchBarClickListener barClickListener;
	private OnChooseCompletedListener completeListener;
	private OnCustomPirceButtonClickListener customPriceListener;
	private OnCustomAreaButtonClickListener customAreaListener;
	private OnCustomFloorButtonClickListener customFloorListener;
	private InputMethodManager imm;
	private LinearLayout resetBtnLayout;
	private Button resetBtn;
	private Button confirmBtn;

	private int screenWidth;// 获取屏幕的宽度
	private int screenHeight;// 获取屏幕的高度
	private View divider;
	/**
	 * List items equal to these strings are drawn as two-field input rows instead of text rows,
	 * and the same strings are passed around as customType to choose area or floor state.
	 */
	final public static String CUSTOM_PRICE = "自定义价格";
	final public static String CUSTOM_AREA = "自定义面积";
	final public static String CUSTOM_FLOOR = "自定义楼层";

	private View priceView;

	/**
	 * These bounds pre-fill the custom input fields; the area and floor values are also
	 * overwritten live by the TextWatchers in setLowHighFromCustom.
	 */
	private String priceUnit = "";
	private String highestPrice = "";
	private String lowestPrice = "";
	private String highestArea = "";
	private String lowestArea = "";
	private String lowestFloor = "";
	private String highesFloor = "";

	/**
	 * The RecyclerView bound most recently by adapter3; adapter0 hides it whenever it draws a
	 * plain row.
	 */
	private RecyclerView gridView;

	/**
	 * Set to true once a custom area or floor range is confirmed; on rebind it makes the button
	 * read "重置" and locks the inputs.
	 */
	private boolean isAreaCustomClick = false;
	private boolean isFloorCustomClick = false;

	/**
	 * Copied from setData's searchBarType; 0 means the popup closes after a choice.
	 */
	private int searchBar = 0;

	/**
	 * Joins the parts with no check on their order, for example ("100", "300", "万") gives
	 * "100-300万".
	 */
	public static String createCustomPriceText(String from, String to,
			String unit) {
		return from + "-" + to + unit;
	}

	private ZhiZuSearchBarView(Context context) {
		super(context);
		this.context = context;
	}

	public ZhiZuSearchBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ZhiZuSearchBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * initView looks up child views by id, so it has to wait until inflation has added them.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * The adapter fields are field initializers, which run after the LinearLayout super
	 * constructor, so getContext() is valid and they are non-null by the time they are handed to
	 * the popup here.
	 */
	private void initView() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Screen width sizes the popup and the filter grids; screen height is used by onMenuLayout
		// to clamp the popup.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Three empty slots, one per level, so later code can set any level without adding
		// entries.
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

		// Each tab is optional: a layout that lacks one of these ids just gets no listener.
		View view = findViewById(R.id.view_search_bar_region_layout);
		if (null != view)
			view.setOnClickListener(this);

		view = findViewById(R.id.view_search_bar_room_layout);
		if (null != view)
			view.setOnClickListener(this);

		priceView = findViewById(R.id.view_search_bar_price_layout);
		if (null != priceView)
			priceView.setOnClickListener(this);

		view = findViewById(R.id.view_search_bar_filter_layout);
		if (null != view)
			view.setOnClickListener(this);

		// The divider is the anchor view passed to showPopupMenu.
		divider = findViewById(R.id.view_divider);

	}

	public void setShowAsDropDown(boolean showAsDropDown) {
		popMenu.setShowAsDropDown(showAsDropDown);
	}

	public SearchBarPopMenu getPopMenu() {
		return popMenu;
	}

	/**
	 * Clamps the popup height to the space below the bar; for example, with screen height 1920,
	 * bar top 300 and bar height 120, the space left is 1500, so a 1600 max dimension is reduced
	 * to 1500.
	 */
	protected void onMenuLayout() {
		int[] location = new int[2];
		getLocationInWindow(location);
		int y = location[1];// 获取搜索框控件据顶层的高度
		int height = (int) getResources().getDimension(
				R.dimen.search_bar_popup_menu_max_height);
		int toBottomDis = screenHeight - y - this.getHeight();// 搜索框控件到底部的距离
		if (height > toBottomDis) {
			height = toBottomDis;
		}
		popMenu.setSize(screenWidth, height);
	}

	/**
	 * Index 0 to 3 picks the region, room, price or filter text; any other index is ignored.
	 */
	public void setBarText(int index, String text) {
		switch (index) {
		case 0: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_region_text);
			tv.setText(text);
			break;
		}
		case 1: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_room_text);
			tv.setText(text);
			break;
		}
		case 2: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_price_text);
			tv.setText(text);
			break;
		}
		case 3: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_filter_text);
			tv.setText(text);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden tab text gives up its space; only the text view is
	 * hidden, not its clickable layout.
	 */
	public void setBarItemVisible(int index, boolean isVisible) {
		View view = null;
		switch (index) {
		case 0:
			view = findViewById(R.id.view_search_bar_region_text);
			break;
		case 1:
			view = findViewById(R.id.view_search_bar_room_text);
			break;
		case 2:
			view = findViewById(R.id.view_search_bar_price_text);
			break;
		case 3:
			view = findViewById(R.id.view_search_bar_filter_text);
			break;
		default:
			break;
		}
		if (null != view) {
			if (isVisible) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The tab acts only if barClickListener returns true: it then records the bar index, flips the
	 * arrow up and shows the menu. Region and price rebind adapter0 at level 1 even when the
	 * listener says no, room rebinds only when it says yes, and filter binds adapter3.
	 */
	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.view_search_bar_region_layout) {
			TextView tv = (TextView) view
					.findViewById(R.id.view_search_bar_region_text);
			if (barClickListener.onSearchBarClick(0, tv)) {
				// currentBarIndex is set before the menu shows so that the adapters draw their
				// rows in this bar's mode.
				currentBarIndex = 0;
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_up, 0);
				popMenu.showPopupMenu(divider);
			}
			popMenu.setAdapter(adapter0, 1);
		} else if (i == R.id.view_search_bar_price_layout) {
			TextView tv = (TextView) view
					.findViewById(R.id.view_search_bar_price_text);
			if (barClickListener.onSearchBarClick(2, tv)) {
				currentBarIndex = 2;
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_up, 0);
				popMenu.showPopupMenu(divider);
			}
			popMenu.setAdapter(adapter0, 1);
		} else if (i == R.id.view_search_bar_room_layout) {
			TextView tv = (TextView) view
					.findViewById(R.id.view_search_bar_room_text);
			if (barClickListener.onSearchBarClick(1, tv)) {
				currentBarIndex = 1;
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_up, 0);
				popMenu.showPopupMenu(divider);
				popMenu.setAdapter(adapter0, 1);
			}
		} else if (i == R.id.view_search_bar_filter_layout) {
			TextView tv = (TextView) view
					.findViewById(R.id.view_search_bar_filter_text);
			if (barClickListener.onSearchBarClick(3, tv)) {
				currentBarIndex = 3;
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_up, 0);
				popMenu.showPopupMenu(divider);
			}
			popMenu.setAdapter(adapter3, 1);
			// Forcing a redraw makes adapter3 rebuild each row's grid now that currentBarIndex is
			// 3.
			adapter3.notifyDataSetChanged();
		}

	}

	/**
	 * The baseline index is 1 for "面积" or "楼层" and 0 for any other item, and the result is true
	 * when index differs from it; for example ("面积", 1) gives false and ("X", 2) gives true.
	 */
	private boolean needChange2Red(int index, String item) {
		int i = 0;
		if (item.equals("面积") || item.equals("楼层")) {
			i = 1;
		}
		return ((index != i) ? true : false);
	}

	/**
	 * Acts only when no first-level row is chosen and the position is 0, and only for bars 0 and
	 * 1. It then simulates a click on the first visible row.
	 */
	private void showDefaultContent(int position, int barIndex) {

		if ((chosedRoute.get(0) == -1) && (position == 0)) {
			final ListView listView = popMenu.getFirstListView();
			switch (barIndex) {
			case 0:
				// Posting the click 100 ms later gives the list time to lay out its children,
				// since getChildAt(0) returns null before that.
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						clickFirstListView(listView, listView.getChildAt(0), 0);
					}
				}, 100);

				break;
			case 1:
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						clickFirstListView(listView, listView.getChildAt(0), 0);
					}
				}, 100);
				break;
			}

		}
	}

	/**
	 * Third-level rows: the row at chosedRoute index 2 gets the chosen text colour, and every row
	 * gets the normal background.
	 */
	private ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
			getContext(), R.layout.item_popup_menu_list) {
		@Override
		public View attachDataToView(final int position, final String item,
				View view) {
			// 更改adapter2的颜色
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
			// In the price bar, the "不限" row is highlighted whenever no third-level row is chosen.
			if ((currentBarIndex == 2) && item.equals("不限")
					&& (chosedRoute.get(2) == -1)) {
				if (chosedRoute.get(2) == -1) {
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_text_color_chosed));
				} else {
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_text_color_normal));
				}
			}
			return view;
		}
	};

	public String getHighestArea() {
		return highestArea;
	}

	public void setHighestArea(String highestArea) {
		this.highestArea = highestArea;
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

	public String getLowestArea() {
		return lowestArea;
	}

	public void setLowestArea(String lowestArea) {
		this.lowestArea = lowestArea;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getHighestPrice() {
		return highestPrice;
	}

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
	 * Each filter row, when drawn under bar 3, gets a fresh four-column grid and a new
	 * ZhiZuFilterAdapter, which setMoreBarData fills with that row's second-level keys.
	 */
	private ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(
			getContext(), R.layout.item_popup_menu_filter) {
		@Override
		public View attachDataToView(final int position, final String item,
				View view) {
			TextView tv = (TextView) view
					.findViewById(R.id.item_popup_menu_list_text);
			if (currentBarIndex == 3) {
				gridView = (RecyclerView) view
						.findViewById(R.id.text_recycler_view);
				gridView.setVisibility(View.VISIBLE);
				MyGridLayoutManager girdLayoutManager = new MyGridLayoutManager(
						context, 4, screenWidth);

				gridView.setLayoutManager(girdLayoutManager);
				ZhiZuFilterAdapter adapter = new ZhiZuFilterAdapter(context);
				gridView.setAdapter(adapter);
				setMoreBarData(item, adapter);
			}
			tv.setText(getItem(position));
			return view;
		}

	};

	/**
	 * First-level rows. Recycled views can have either the input-row layout or the plain layout,
	 * so each branch checks for edit_custom_price_highest and inflates the other layout when the
	 * shapes do not match.
	 */
	private ArrayAdapter<String> adapter0 = new ArrayAdapter<String>(
			getContext(), R.layout.item_popup_menu_list) {

		@Override
		public View attachDataToView(final int position, final String item,
				View view) {

			if (item.equals(CUSTOM_PRICE)) {
				if (view == null
						|| view.findViewById(R.id.edit_custom_price_highest) == null)
					view = mInflater.inflate(R.layout.item_search_custom_price,
							null);
				final EditText from = (EditText) view
						.findViewById(R.id.edit_custom_price_lowest);
				final EditText to = (EditText) view
						.findViewById(R.id.edit_custom_price_highest);
				final Button okBtn = (Button) view
						.findViewById(R.id.btn_custom_price_ok);
				TextView priceUnit0 = (TextView) view
						.findViewById(R.id.btn_house_price);
				TextView priceUnit1 = (TextView) view
						.findViewById(R.id.price_unit_1);
				TextView priceUnit2 = (TextView) view
						.findViewById(R.id.price_unit_2);
				// A unit ending in "万" has "元" appended for the heading, so "万" shows as "万元"; any
				// other unit is used as it is.
				if (priceUnit.endsWith("万"))
					priceUnit0.setText(getResources().getString(
							R.string.btn_house_price, priceUnit + "元"));
				else
					priceUnit0.setText(getResources().getString(
							R.string.btn_house_price, priceUnit));
				priceUnit1.setText(priceUnit);
				priceUnit2.setText(priceUnit);
				from.setText(lowestPrice);
				to.setText(highestPrice);

				// A new listener is set on every bind, so it always reads the EditTexts of the
				// view being returned.
				okBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onCustomPriceButtonClick(from, to);
					}
				});

				// The custom price row here compares its position with the level-1 index, not the
				// level-0 index.
				if (chosedRoute.get(1) == position) {
					// 已经被选中
					view.setBackgroundResource(R.drawable.bg_grade_normal);
				} else {
					// 没有被选中
					view.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
				}
			} else {
				if (view.findViewById(R.id.edit_custom_price_highest) != null) {
					view = mInflater.inflate(R.layout.item_popup_menu_list,
							null);
				}
				TextView tv = (TextView) view
						.findViewById(R.id.item_popup_menu_list_text);
				// Drawing any plain row hides the last filter grid, so it does not stay visible in
				// non-filter bars.
				if (gridView != null)
					gridView.setVisibility(View.GONE);

				// In the region bar the chosen row gets the normal background and the chosen text
				// colour, and every other row gets the item_bg_selected colour.
				if (currentBarIndex == 0) {
					// 点击行政区域对应的item
					if (chosedRoute.get(0) == position) {
						// 已经选中该item
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_normal));
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else {
						// 没有选中该item
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_selected));
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_normal));
					}
				} else if (currentBarIndex == 2) {
					view.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
					if (position == chosedRoute.get(0)) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_normal));
					}
					// With no first-level choice yet, the "不限" row is shown as chosen.
					if (item.equals("不限") && (chosedRoute.get(0) == -1)) {
						if (chosedRoute.get(0) == -1) {
							tv.setTextColor(context.getResources().getColor(
									R.color.search_bar_text_color_chosed));
						} else {
							tv.setTextColor(context.getResources().getColor(
									R.color.search_bar_text_color_normal));
						}
					}
				} else if (currentBarIndex == 1) {
					view.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
					if (position == chosedRoute.get(0)) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_normal));
					}
					if (item.equals("不限") && (chosedRoute.get(0) == -1)) {
						if (chosedRoute.get(0) == -1) {
							tv.setTextColor(context.getResources().getColor(
									R.color.search_bar_text_color_chosed));
						} else {
							tv.setTextColor(context.getResources().getColor(
									R.color.search_bar_text_color_normal));
						}
					}
				} else if (currentBarIndex == 3) {

				}
				tv.setText(getItem(position));
			}

			return view;
		}
	};

	/**
	 * Second-level rows. Besides plain rows it handles three custom rows: price reuses a matching
	 * recycled view, while area and floor are handed to setLowHighFromCustom.
	 */
	private ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
			getContext(), R.layout.item_popup_menu_list) {
		@Override
		public View attachDataToView(final int position, final String item,
				View view) {
			if (item.equals(CUSTOM_PRICE)) {
				if (view == null
						|| view.findViewById(R.id.edit_custom_price_highest) == null)
					view = mInflater.inflate(R.layout.item_search_custom_price,
							null);
				final EditText from = (EditText) view
						.findViewById(R.id.edit_custom_price_lowest);
				final EditText to = (EditText) view
						.findViewById(R.id.edit_custom_price_highest);
				final Button okBtn = (Button) view
						.findViewById(R.id.btn_custom_price_ok);

				TextView priceUnit1 = (TextView) view
						.findViewById(R.id.price_unit_1);
				TextView priceUnit2 = (TextView) view
						.findViewById(R.id.price_unit_2);
				priceUnit1.setText(priceUnit);
				priceUnit2.setText(priceUnit);
				from.setText(lowestPrice);
				to.setText(highestPrice);

				okBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onCustomPriceButtonClick(from, to);
					}
				});

				if (chosedRoute.get(1) == position) {
					// 已经被选中
					view.setBackgroundResource(R.drawable.bg_grade_normal);
				} else {
					// 没有被选中
					view.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
				}
			} else if (item.equals(CUSTOM_AREA)) {
				// Inflating a fresh view on every bind means the TextWatchers that
				// setLowHighFromCustom adds never pile up on a recycled EditText.
				view = mInflater.inflate(R.layout.item_search_custom_price,
						null);
				setLowHighFromCustom(view, position, "平米", ZhiZuSearchBarView.CUSTOM_AREA,
						highestArea, lowestArea);
			} else if (item.equals(CUSTOM_FLOOR)) {
				view = mInflater.inflate(R.layout.item_search_custom_price,
						null);
				setLowHighFromCustom(view, position, "层", ZhiZuSearchBarView.CUSTOM_FLOOR,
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
				// In the filter bar, a "不限" or "默认" row is highlighted while no second-level row
				// is chosen.
				if (currentBarIndex == 3
						&& (item.equals("不限") || item.equals("默认"))
						&& (chosedRoute.get(1) == -1)) {
					if (chosedRoute.get(1) == -1) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_normal));
					}

				}
				view.setBackgroundColor(getResources().getColor(
						R.color.search_bar_item_bg_normal));
			}
			return view;

		}
	};

	/**
	 * Checks run in this order: empty lower bound, empty upper bound, digits only, parse, zero,
	 * then lower greater than upper; each failure shows a toast and stops. For example "50" and
	 * "20" fail only at the last step with from_less_than_to.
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
		} else {
			// isDigitsOnly rejects "-5" and "1.5" before parsing; "99999999999" passes it but
			// overflows int, so the catch below shows input_positive_integer.
			if (TextUtils.isDigitsOnly(from) && TextUtils.isDigitsOnly(to)) {
				int fromPrice;
				int toPrice;
				try {
					fromPrice = Integer.parseInt(from);
					toPrice = Integer.parseInt(to);
				} catch (NumberFormatException e) {
					Toast.makeText(context, R.string.input_positive_integer,
							Toast.LENGTH_LONG).show();
					return;
				}
				if (fromPrice == 0 || toPrice == 0) {
					Toast.makeText(context, R.string.input_positive_integer,
							Toast.LENGTH_LONG).show();
				} else {
					if (fromPrice > toPrice) {
						Toast.makeText(context, R.string.from_less_than_to,
								Toast.LENGTH_LONG).show();
					} else {
						String showDataString = createCustomPriceText(from, to,
								priceUnit);
						// The formatted range is written only while bar 1 is active, and it goes
						// into the price tab's text view.
						if (currentBarIndex == 1) {
							TextView tv = (TextView) findViewById(R.id.view_search_bar_price_text);
							tv.setText(showDataString);
						}

						popMenu.dismissPopupMenu();
						// Marks the first row of level 1 as chosen and clears level 2. If reading
						// adapter1's first entry throws, it marks the first row of level 0 instead
						// and clears level 1.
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
						// The listener gets the raw digit strings, not the formatted text, along
						// with the live name and route lists.
						if (customPriceListener != null) {
							customPriceListener.onCustomPriceButtonClick(
									currentBarIndex, chosedNameArray,
									chosedRoute, from, to);
						}
					}
				}
			} else {
				Toast.makeText(context, R.string.input_positive_integer,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Returns true only when the range is accepted; the caller uses that to lock the inputs.
	 * Validation runs in the same order as for price, but unlike price it does not close the
	 * popup. Any customType other than CUSTOM_AREA uses "楼层" in its messages.
	 */
	private boolean onCustomAreaButtonClick(EditText lowest, EditText highest,
			String customType) {
		String from = lowest.getText().toString();
		String to = highest.getText().toString();

		String str;
		if (customType.equals(CUSTOM_AREA))
			str = "面积";
		else
			str = "楼层";
		if (TextUtils.isEmpty(from)) {
			Toast.makeText(context, getResources().getString(R.string.input_lowest_area, str),
					Toast.LENGTH_LONG).show();
			return false;
		} else if (TextUtils.isEmpty(to)) {
			Toast.makeText(context, getResources().getString(R.string.input_highest_area, str),
					Toast.LENGTH_LONG).show();
			return false;
		} else {
			if (TextUtils.isDigitsOnly(from) && TextUtils.isDigitsOnly(to)) {
				int fromPrice;
				int toPrice;
				try {
					fromPrice = Integer.parseInt(from);
					toPrice = Integer.parseInt(to);
				} catch (NumberFormatException e) {
					Toast.makeText(context, R.string.input_positive_integer,
							Toast.LENGTH_LONG).show();
					return false;
				}
				if (fromPrice == 0 || toPrice == 0) {
					Toast.makeText(context, R.string.input_positive_integer,
							Toast.LENGTH_LONG).show();
					return false;
				} else {
					if (fromPrice > toPrice) {
						Toast.makeText(context, getResources().getString(R.string.from_less_than_to_area, str, str),
								Toast.LENGTH_LONG).show();
						return false;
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
						// Redraws the second level so the custom row picks up the changed
						// selection background.
						adapter1.notifyDataSetChanged();
						// Only the listener that matches customType is called, so a floor
						// confirmation never reaches the area listener.
						if (customAreaListener != null
								&& customType.equals(CUSTOM_AREA)) {
							customAreaListener.onCustomAreaButtonClick(
									currentBarIndex, chosedNameArray,
									chosedRoute, from, to);
						}
						if (customFloorListener != null
								&& customType.equals(CUSTOM_FLOOR)) {
							customFloorListener.onCustomFloorButtonClick(
									currentBarIndex, chosedNameArray,
									chosedRoute, from, to);
						}
					}
				}
			} else {
				Toast.makeText(context, R.string.input_positive_integer,
						Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * Leaves the grid adapter untouched when the item has no children. Otherwise it hides the
	 * popup's second and third lists and feeds the item's second-level keys, in insertion order,
	 * to the grid.
	 */
	private void setMoreBarData(String item, ZhiZuFilterAdapter adapter) {
		Set<String> firstKeySet = dataMap.keySet();
		LinkedHashMap<String, List<String>> secondMap = dataMap.get(item);
		if (secondMap == null || secondMap.size() == 0) {
			return;
		}
		popMenu.setSecondListVisible(false);
		popMenu.setThirdListVisible(false);
		Set<String> keySet = secondMap.keySet();
		String secondKeyArray[] = new String[keySet.size()];
		keySet.toArray(secondKeyArray);
		List<String> list = Arrays.asList(secondKeyArray);
		adapter.setData(list);

	}

	/**
	 * Clears the old highlight, highlights the clicked row and resets levels 1 and 2 before a
	 * saved route can restore them. If the item has children, adapter1 is refilled and the second
	 * list shown; otherwise the choice ends here.
	 */
	private void clickFirstListView(AdapterView<?> adapterView, View view,
			int position) {
		if (chosedRoute.get(0) >= 0 && chosedRoute.get(0) < adapterView.getCount()) {
			View child = adapterView.getChildAt(chosedRoute.get(0));
			if (null != child)
				child.setBackgroundResource(R.color.search_bar_item_bg_normal);
		}
		view.setBackgroundResource(R.drawable.bg_grade_normal);

		String item = adapter0.getItem(position);
		chosedNameArray.set(0, item);
		chosedNameArray.set(1, "");
		chosedNameArray.set(2, "");
		chosedRoute.set(0, position);
		chosedRoute.set(1, -1);
		chosedRoute.set(2, -1);
		// The loop does not break, so when several saved routes share this first index, the last
		// one wins.
		for (List<Integer> list : chosedRouteArray) {
			if (list.get(0) == position) {
				chosedRoute.set(0, list.get(0));
				chosedRoute.set(1, list.get(1));
				chosedRoute.set(2, list.get(2));
			}
		}
		Set<String> firstKeySet = dataMap.keySet();
		LinkedHashMap<String, List<String>> secondMap = dataMap.get(item);
		if (secondMap != null && secondMap.size() != 0) {
			popMenu.setSecondListVisible(true);
			popMenu.setThirdListVisible(false);
			Set<String> keySet = secondMap.keySet();
			String secondKeyArray[] = new String[keySet.size()];
			keySet.toArray(secondKeyArray);
			adapter1.clear();
			adapter1.addAll(secondKeyArray);
			adapter1.notifyDataSetChanged();
			adapter0.notifyDataSetChanged();
		} else {
			// A first-level item with no children completes the choice at level 0.
			completeChoosing();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Dispatches by which adapter backs the clicked list, so a level is identified by adapter
		// identity, not by view id.
		if (adapterView.getAdapter() == adapter0) {

			clickFirstListView(adapterView, view, position);
		} else if (adapterView.getAdapter() == adapter1) {
			if (chosedRoute.get(1) >= 0 && chosedRoute.get(1) < adapterView.getCount()) {
				View child = adapterView.getChildAt(chosedRoute.get(1));
				if (null != child)
					child.setBackgroundResource(R.color.search_bar_item_bg_normal);
			}
			view.setBackgroundResource(R.drawable.bg_grade_normal);

			String firstChosed = chosedNameArray.get(0);
			String item = adapter1.getItem(position);
			// Clicking the already chosen row keeps its level-2 index, but the level-2 name is
			// cleared below in either case.
			if (position != chosedRoute.get(1)) {
				chosedRoute.set(1, position);
				chosedRoute.set(2, -1);
			}
			chosedNameArray.set(1, item);
			chosedNameArray.set(2, "");
			// Relies on chosedNameArray slot 0 naming a key of dataMap.
			List<String> thirdList = dataMap.get(firstChosed).get(item);
			if (thirdList != null && thirdList.size() > 0) {
				popMenu.setThirdListVisible(true);
				adapter2.clear();
				adapter2.addAll(thirdList);
				adapter2.notifyDataSetChanged();
				adapter1.notifyDataSetChanged();
			} else {
				completeChoosing();
			}
		} else if (adapterView.getAdapter() == adapter2) {
			if (chosedRoute.get(2) >= 0 && chosedRoute.get(2) < adapterView.getCount()) {
				View child = adapterView.getChildAt(chosedRoute.get(2));
				if (null != child)
					child.setBackgroundResource(R.color.search_bar_item_bg_normal);
			}
			view.setBackgroundResource(R.drawable.bg_grade_normal);

			String item = adapter2.getItem(position);
			chosedNameArray.set(2, item);
			chosedRoute.set(2, position);
			// The third level is the last one, so any click here completes the choice.
			completeChoosing();
		}

	}

	/**
	 * Returns the keys in insertion order, or null for a null map or an empty one.
	 */
	private String[] getArray(Map<String, ?> map) {
		if (map != null) {
			Set<String> keySet = map.keySet();
			if (keySet.size() == 0) {
				return null;
			}
			String[] array = new String[keySet.size()];
			keySet.toArray(array);
			return array;
		}
		return null;
	}

	/**
	 * Told after the tab arrow has been reset on dismissal.
	 */
	public interface OnMenuDismissListener {
		void onMenuDismiss();
	}

	public void setOnMenuDismissListener(OnMenuDismissListener listener) {
		menuDismissListener = listener;
	}

	/**
	 * Returning true lets the tab open the popup; false leaves it closed.
	 */
	public interface OnSearchBarClickListener {
		boolean onSearchBarClick(int index, TextView barItem);
	}

	public void setOnSearchBarClickListener(OnSearchBarClickListener listener) {
		barClickListener = listener;
	}

	/**
	 * Receives the live name and route lists themselves, so later choices change what a stored
	 * reference shows.
	 */
	public interface OnChooseCompletedListener {
		void onChooseFinished(int index, List<String> chosedName,
				List<Integer> chosedPosition);
	}

	public void setOnChooseCompletedListener(
			OnChooseCompletedListener listener) {
		completeListener = listener;
	}

	public interface OnCustomPirceButtonClickListener {
		public void onCustomPriceButtonClick(int index, List<String> chosedName,
				List<Integer> chosedPosition, String lowest, String highest);
	}

	public void setOnCustomPirceButtonClickListener(
			OnCustomPirceButtonClickListener listener) {
		customPriceListener = listener;
	}

	public interface OnCustomAreaButtonClickListener {
		public void onCustomAreaButtonClick(int index, List<String> chosedName,
				List<Integer> chosedPosition, String lowest, String highest);
	}

	public void setOnCustomAreaButtonClickListener(
			OnCustomAreaButtonClickListener listener) {
		customAreaListener = listener;
	}

	public interface OnCustomFloorButtonClickListener {
		public void onCustomFloorButtonClick(int index, List<String> chosedName,
				List<Integer> chosedPosition, String lowest, String highest);
	}

	public void setOnCustomFloorButtonClickListener(
			OnCustomFloorButtonClickListener listener) {
		customFloorListener = listener;
	}

	/**
	 * Picks the label from the deepest real choice. With names ["A","不限",""], slot 2 is skipped as
	 * empty, slot 1 is a placeholder and the loop stops at i 1, so the title is shown. With
	 * ["A","B",""] it shows "B"; with ["A","",""] it shows "A".
	 */
	private void completeChoosing() {
		String condition = "";
		// 从最深一级往上找第一个具体的选择项,"不限"/"任意"/"默认"不作为显示条件
		for (int i = chosedNameArray.size() - 1; i >= 0; i--) {
			String text = chosedNameArray.get(i);
			if (TextUtils.isEmpty(condition) && !TextUtils.isEmpty(text)) {
				if (!text.equals("不限") && !text.equals("任意")
						&& !text.equals("默认")) {
					condition = text;
					break;
				}
				// A placeholder at level 1 or 0 ends the search, so a parent name is never shown
				// under a placeholder child; a placeholder at level 2 lets the search go on to
				// level 1.
				if (i == 1 || i == 0)
					break;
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
			tv = (TextView) findViewById(R.id.view_search_bar_room_text);
			title = "方式";
			break;
		case 2:
			tv = (TextView) findViewById(R.id.view_search_bar_price_text);
			title = "租金";
			break;
		case 3:
			// The filter tab always shows its title, whatever was chosen.
			condition = "";
			tv = (TextView) findViewById(R.id.view_search_bar_filter_text);
			title = context.getResources().getString(R.string.search_bar_more);
			break;
		}
		if (tv != null) {
			if (TextUtils.isEmpty(condition))
				tv.setText(title);
			else
				tv.setText(condition);
		}
		// For any searchBar type other than 0, the popup stays open after a choice.
		if (searchBar == NOT_FILTER_SEARCH_BAR)
			popMenu.dismissPopupMenu();
		if (completeListener != null) {
			completeListener.onChooseFinished(currentBarIndex, chosedNameArray,
					chosedRoute);
		}
	}

	/**
	 * Level 0, 1 or 2 picks the popup list; any other level is ignored.
	 */
	public void setListVisible(boolean isVisible, int level) {
		if (level == 0) {
			popMenu.setFirstListVisible(isVisible);
		} else if (level == 1) {
			popMenu.setSecondListVisible(isVisible);
		} else if (level == 2) {
			popMenu.setThirdListVisible(isVisible);
		}
	}

	@Override
	public void onMenuDismiss() {
		// Only the current bar's arrow is flipped back down, matching the one onClick flipped up.
		switch (currentBarIndex) {
		case 0: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_region_text);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_down, 0);
			break;
		}
		case 1: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_room_text);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_down, 0);
			break;
		}
		case 2: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_price_text);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_down, 0);
			break;
		}
		case 3: {
			TextView tv = (TextView) findViewById(R.id.view_search_bar_filter_text);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_down, 0);
			break;
		}
		}
		if (menuDismissListener != null)
			menuDismissListener.onMenuDismiss();
	}

	public void setAdapter(BaseAdapter adpater, int level) {
		popMenu.setAdapter(adpater, level);
	}

	/**
	 * Uses type 0, so the popup closes when a choice is completed.
	 */
	public void setData(
			LinkedHashMap<String, LinkedHashMap<String, List<String>>> data,
			List<Integer> route, Collection<List<Integer>> routeArray) {
		setData(data, route, routeArray, 0);
	}

	public void setData(
			LinkedHashMap<String, LinkedHashMap<String, List<String>>> data,
			List<Integer> route, Collection<List<Integer>> routeArray,
			int searchBarType) {
		// The three cascading adapters are emptied and every list hidden first, so a null or empty
		// map leaves the popup blank.
		searchBar = searchBarType;
		adapter0.clear();
		adapter1.clear();
		adapter2.clear();
		popMenu.setFirstListVisible(false);
		popMenu.setSecondListVisible(false);
		popMenu.setThirdListVisible(false);
		// Returning here, before dataMap and chosedRoute are assigned, keeps whatever the previous
		// call stored.
		if (data == null || data.size() == 0) {
			return;
		}
		dataMap = data;
		if (route == null) {
			chosedRoute = new ArrayList<Integer>();
			chosedRoute.add(-1);
			chosedRoute.add(-1);
			chosedRoute.add(-1);
		} else {
			chosedRoute = route;
			// Pads a short caller list in place; for example [3] becomes [3, -1, -1], so get(1)
			// and get(2) are always valid.
			while (chosedRoute.size() < 3) {
				chosedRoute.add(-1);
			}
		}
		if (routeArray == null) {
			chosedRouteArray = new ArrayList<List<Integer>>();
		} else {
			chosedRouteArray = routeArray;
		}

		Set<String> firstKeySet = dataMap.keySet();
		if (firstKeySet == null || firstKeySet.size() <= 0) {
			return;
		}
		popMenu.setFirstListVisible(true);
		String firstKeyArray[] = new String[firstKeySet.size()];
		firstKeySet.toArray(firstKeyArray);
		adapter0.addAll(firstKeyArray);
		// adapter3 is cleared before refilling, so repeated calls do not duplicate the keys.
		adapter3.clear();
		adapter3.addAll(firstKeyArray);

		// Restores the route level by level, stopping at the first index that is out of range or
		// leads to nothing. For example [1, -1, -1] over three keys names the second key, fills
		// the second list with its children and stops at level 1.
		int chosedIndex = chosedRoute.get(0);
		if (chosedIndex < 0 || chosedIndex >= firstKeyArray.length) {
			popMenu.setSecondListVisible(false);
			popMenu.setThirdListVisible(false);
			return;
		}
		String chosedItem = firstKeyArray[chosedIndex];
		if (chosedItem == null) {
			chosedNameArray.set(0, "");
			chosedRoute.set(0, -1);
			popMenu.setSecondListVisible(false);
			popMenu.setThirdListVisible(false);
			return;
		} else {
			chosedNameArray.set(0, chosedItem);
		}
		chosedNameArray.set(0, chosedItem);
		LinkedHashMap<String, List<String>> secondMap = dataMap
				.get(chosedItem);
		if (secondMap == null) {
			popMenu.setSecondListVisible(false);
			popMenu.setThirdListVisible(false);
			return;
		}
		popMenu.setSecondListVisible(true);

		Set<String> keySet1 = secondMap.keySet();
		String secondKeyArray[] = new String[keySet1.size()];
		keySet1.toArray(secondKeyArray);
		adapter1.addAll(secondKeyArray);
		chosedIndex = chosedRoute.get(1);
		if (chosedIndex < 0 || chosedIndex >= secondKeyArray.length) {
			popMenu.setThirdListVisible(false);
			return;
		}

		// Index 1 has been range-checked above, so this array read is within bounds.
		chosedItem = secondKeyArray[chosedIndex];
		if (chosedItem == null) {
			chosedNameArray.set(1, "");
			chosedRoute.set(1, -1);
			popMenu.setThirdListVisible(false);
			return;
		} else {
			chosedNameArray.set(1, chosedItem);
		}
		List<String> thirdList = secondMap.get(chosedItem);
		if (thirdList == null || thirdList.size() == 0) {
			popMenu.setThirdListVisible(false);
			return;
		}

		chosedIndex = chosedRoute.get(2);

		// A third-level index outside the list is reset to -1 with an empty name, but the list is
		// still shown.
		if (chosedIndex < 0 || chosedIndex >= thirdList.size()) {
			chosedNameArray.set(2, "");
			chosedRoute.set(2, -1);
		} else {
			chosedNameArray.set(2, thirdList.get(chosedIndex));
		}
		popMenu.setThirdListVisible(true);
		adapter2.addAll(thirdList);
	}

	/**
	 * Sets up an area or floor input row. Its watchers copy typed text into the stored bounds, its
	 * button toggles between confirming and resetting, and its starting state comes from the
	 * confirmed flag and from whether this row is the chosen one.
	 */
	public void setLowHighFromCustom(final View view, final int position,
			final String unit, final String customType,
			final String highVal, final String lowVal) {
		final EditText from = (EditText) view
				.findViewById(R.id.edit_custom_price_lowest);
		final EditText to = (EditText) view
				.findViewById(R.id.edit_custom_price_highest);
		TextWatcher textWatcherfrom = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setTextByCustomType(customType, 0, s.toString());
			}
		};
		TextWatcher textWatcherto = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setTextByCustomType(customType, 1, s.toString());
			}
		};
		// The watchers are attached before the setText calls below, so filling the fields also
		// writes lowVal and highVal back through setTextByCustomType, and so does the clearing
		// further down.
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

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button's state is held only in its label, so these comparisons depend on the
				// exact "确定" and "重置" strings set in this method.
				if (okBtn.getText().toString().equals("确定")) {
					if (onCustomAreaButtonClick(from, to, customType)) {
						okBtn.setText("重置");
						setbooltByCustomType(customType, true);
						from.setEnabled(false);
						to.setEnabled(false);
                        // Hides the soft keyboard only after the range is accepted and the inputs
                        // are locked.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
				} else if (okBtn.getText().toString().equals("重置")) {
					from.setText("");
					to.setText("");
					// Reset sets the level-1 index to 1 and clears level 2, then clears the stored
					// bounds and the flag and reports empty bounds to the matching listener.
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

		// The view is new on every bind, so the locked or open state has to be restored from the
		// flag each time.
		if (getboolByCustomType(customType)) {
			okBtn.setText("重置");
			from.setEnabled(false);
			to.setEnabled(false);
		} else {
			okBtn.setText("确定");
			from.setEnabled(true);
			to.setEnabled(true);
		}

		// When this row is not the chosen level-1 row, the inputs and stored bounds are cleared
		// and the button reads "确定", but the confirmed flag is left as it is.
		if (chosedRoute.get(1) == position) {
			// 已经被选中
			view.setBackgroundResource(R.drawable.bg_grade_normal);
		} else {
			// 没有被选中,清空自定义输入
			view.setBackgroundColor(getResources().getColor(
					R.color.search_bar_item_bg_normal));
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
	 * i 0 writes the lower bound and any other i the upper; a type that is neither area nor floor
	 * is ignored.
	 */
	private void setTextByCustomType(String customType, int i, String s) {
		if (customType.equals(CUSTOM_AREA)) {
			if (i == 0) {
				lowestArea = s;
			} else {
				highestArea = s;
			}

		} else if (customType.equals(CUSTOM_FLOOR)) {
			if (i == 0) {
				lowestFloor = s;
			} else {
				highesFloor = s;
			}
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
		return (customType.equals(CUSTOM_AREA)) ? isAreaCustomClick
				: isFloorCustomClick;
	}

	/**
	 * GONE frees the price tab's space in the bar; without a price layout this does nothing.
	 */
	public void setPriceViewVisible(boolean isVisible) {
		if (null != priceView) {
			if (isVisible)
				priceView.setVisibility(View.VISIBLE);
			else
				priceView.setVisibility(View.GONE);
		}
	}

	public Button getResetBtn() {
		return resetBtn;
	}

	public LinearLayout getResetBtnLayout() {
		return resetBtnLayout != null ? resetBtnLayout : null;
	}

	/**
	 * Clearing the flag makes the next bind of the area row show open inputs and a "确定" button.
	 */
	public void resetAreaCustomClick() {
		isAreaCustomClick = false;
	}
	public void resetFloorCustomClick() {
		isFloorCustomClick = false;
	}

	public Button getConfirmBtn() {
		return confirmBtn;
	}
}
