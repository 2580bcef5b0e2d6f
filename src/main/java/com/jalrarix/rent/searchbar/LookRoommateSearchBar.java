/*
 * Drives a four-tab search bar built on the library SearchBar. A click on a tab container sets
 * currentBarIndex from 0 to 3, hides the custom panels and the keyboard, and hands the tab's label
 * view to the base click handling. Three list adapters then restyle each row from currentBarIndex
 * and the inherited chosenItem list. A custom price range can replace a list choice: it is
 * validated, stored in fromPrice/toPrice and written as the first chosen name before
 * completeChoosing runs. Typing into the price boxes blanks chosen slots 0 to 2, so a typed range
 * takes the place of a list choice.
 */
package com.jalrarix.rent.searchbar;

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
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.searchbar.SearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.rent.R;

import java.util.HashMap;
import java.util.Map;

public class LookRoommateSearchBar extends SearchBar {
	/**
	 * Open tab: 0 for rl_weizhi, 1 for rl_rent, 2 for rl_filtrate, 3 for rl_sort, set in onClick.
	 * The adapter0 and adapter2 rows branch on it.
	 */
	private int currentBarIndex;
	/**
	 * Tab container from the last onClick. isClickCurrentIndex tests touches against it. It is
	 * null after onMenuDismiss or after a click on an unknown view.
	 */
	private View currentLayout;
	public static final String PriceUnit = "元";
	public static final String CUSTOM_PRICE = "自定义价格";
	private EditText focus;
	/**
	 * Committed custom range. It is set only by a validated confirm or by setCustomValue. Empty
	 * strings mean there is no range, and getCustomParams then returns an empty map.
	 */
	private String toPrice = "", fromPrice = "";
	// 用于自定义输入框，在用户点击过程中修改
	private String toPriceTemp = "", fromPriceTemp = "";

	private LookRoommateSearchBar(Context context) {
		super(context);
	}

	public LookRoommateSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LookRoommateSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Joins the bounds with a hyphen and appends the unit, e.g. ("500", "800", PriceUnit) gives
	 * 500-800 followed by the unit. It does no checking.
	 */
	public static String createCustomPriceText(String fromPrice, String highestPrice, String unit) {
		return fromPrice + "-" + highestPrice + unit;
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter0() {
		// The normal text colour is reset first because the branches below set the chosen colour
		// only under some conditions.
		ArrayAdapter<SearchBarItem> adapter = new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int index, SearchBarItem item, View view) {
				View imageViewSelect = view.findViewById(R.id.select);
				RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				TextView textView = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
				textView.setText(item.getName());
				textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				// Tab 0 draws its list on gray. The row that is the very object in chosenItem slot
				// 0 (identity, not equals) gets the normal background and the chosen colour.
				if (currentBarIndex == 0) {
					if (chosenItem.get(0) == item) {
						view.setBackgroundColor(LookRoommateSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					} else {
						view.setBackgroundColor(LookRoommateSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_gray));
					}
					// An unlimited row also looks chosen when slot 0's name is the unlimited label
					// or is empty, as after slot 0 is replaced by a blank SearchBarItem.
					if (SearchBarUtils.isUnlimited(item.getName()) && ("不限".equals(chosenItem.get(0).getName()) || TextUtils.isEmpty(chosenItem.get(0).getName()))) {
						view.setBackgroundColor(LookRoommateSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					textLayoutParams.leftMargin = DensityUtil.dip2px(context, 28);
					textView.setLayoutParams(textLayoutParams);
					// Binding row 0 calls showDefaultContent for this tab, so it runs every time
					// the first row is drawn.
					if (index == 0) {
						showDefaultContent(index, currentBarIndex);
					}
				} else if (currentBarIndex == 1) {
					view.setBackgroundColor(LookRoommateSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == item) {
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					} else if (TextUtils.isEmpty(chosenItem.get(0).getName())) {
						if (SearchBarUtils.isUnlimited(item.getName()) && TextUtils.isEmpty(fromPrice)) {
							textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
						}
					}
					textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					textView.setLayoutParams(textLayoutParams);
				} else if (currentBarIndex == 2) {
					if (item.getChecked() || chosenItem.get(0) == item) {
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					} else {
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
					}
					if (item.getChecked()) {
						imageViewSelect.setVisibility(View.VISIBLE);
					} else {
						imageViewSelect.setVisibility(View.GONE);
					}
					if (chosenItem.get(0) == item) {
						showCustomFilterView(item);
						view.setBackgroundColor(LookRoommateSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
					} else {
						view.setBackgroundColor(LookRoommateSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_selected));
					}
					textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					textLayoutParams.leftMargin = DensityUtil.dip2px(context, 28);
					textView.setLayoutParams(textLayoutParams);
					if (index == 0) {
						showDefaultContent(index, currentBarIndex);
					}
				} else if (currentBarIndex == 3) {
					view.setBackgroundColor(LookRoommateSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == item) {
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					if (SearchBarUtils.isUnlimited(item.getName())) {
						if (TextUtils.isEmpty(chosenItem.get(0).getName())) {
							textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
						}
					}
					textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					textView.setLayoutParams(textLayoutParams);
				}
				return view;
			}
		};
		return adapter;
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter1() {
		// A second-list row is chosen only if it is the same object as chosenItem slot 1.
		ArrayAdapter<SearchBarItem> adapter = new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int index, SearchBarItem item, View view) {
				TextView textView = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
				textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				textView.setText(item.getName());
				if (chosenItem.get(1) == item) {
					textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				}
				view.setBackgroundColor(LookRoommateSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
				return view;
			}
		};
		return adapter;
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter2() {
		ArrayAdapter<SearchBarItem> adapter = new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
			public View attachDataToView(int index, SearchBarItem item, View view) {
				TextView textView = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
				textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				textView.setText(item.getName());
				// Short-circuit order means slots 3 and 4 are read only when the earlier checks
				// fail, so chosenItem needs at least five entries by then.
				if (chosenItem.get(2) == item || chosenItem.get(3) == item || chosenItem.get(4) == item) {
					textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				} else if (TextUtils.isEmpty(chosenItem.get(2).getName()) && currentBarIndex == 3 && SearchBarUtils.isUnlimited(item.getName())) {
					textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					clickThirdListView(null, view, index);
				}
				view.setBackgroundColor(LookRoommateSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
				return view;
			}
		};
		return adapter;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initView runs only after inflation, because it finds the tab containers and labels by
		// id.
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		// Lets setBarText recolour the tab labels.
		changeTextColor = true;
		// All four containers route to this class's onClick, which maps each to an index.
		findViewById(R.id.rl_weizhi).setOnClickListener(this);
		findViewById(R.id.rl_rent).setOnClickListener(this);
		findViewById(R.id.rl_filtrate).setOnClickListener(this);
		findViewById(R.id.rl_sort).setOnClickListener(this);

		divider = findViewById(R.id.view_divider);
		View filterView = findViewById(R.id.filtrate);
		// The filter and sort labels carry their normal, chosen and current icons as tags and
		// start on the normal one. setBarText passes these views to setIcon.
		filterView.setTag(R.id.search_bar_icon_normal, R.drawable.search_bar_filter_normal);
		filterView.setTag(R.id.search_bar_icon_chosen, R.drawable.search_bar_filter_chosen);
		filterView.setTag(R.id.search_bar_icon_current, R.drawable.search_bar_filter_normal);
		View sortView = findViewById(R.id.sort);
		sortView.setTag(R.id.search_bar_icon_normal, R.drawable.paixu);
		sortView.setTag(R.id.search_bar_icon_chosen, R.drawable.paixu_h);
		sortView.setTag(R.id.search_bar_icon_current, R.drawable.paixu);
		initCustomView();
	}

	@Override
	protected boolean isClickCurrentIndex(View v, MotionEvent event) {
		// A touch counts as being on the current tab only when it lands inside the container
		// stored by the last onClick.
		if (isEventInView(event, currentLayout)) {
			return true;
		}
		return false;
	}

	private void initCustomView() {

		final EditText from = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
		final EditText to = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_highest);
		// One watcher serves both price boxes. Empty text is ignored, so clearing a box keeps the
		// list choice. Any other edit while slot 0 has a name blanks slots 0 to 2 and redraws the
		// first list.
		SimpleTextWatcher textWatcher = new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					return;
				}
				if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
					chosenItem.set(0, new SearchBarItem());
					chosenItem.set(1, new SearchBarItem());
					chosenItem.set(2, new SearchBarItem());
					adapter0.notifyDataSetChanged();
				}
			}
		};
		from.addTextChangedListener(textWatcher);
		to.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		// 再次设置自定义布局为不显示
		popMenu.setCustomerAreaVisible(false);
		popMenu.setCustomerFloorVisible(false);
		popMenu.setCustomerPriceVisible(false);
		currentLayout = v;
		hideSoftInput(v.getWindowToken()); // 使键盘消现
		TextView tv = null;
		if (id == R.id.rl_weizhi) {
			currentBarIndex = 0;
			tv = (TextView) v.findViewById(R.id.weizhi);
			// Tab 0 uses a gray list background so the chosen row's normal background stands out.
			// Tabs 1 and 3 reset it to normal, and tab 2 leaves the previous colour.
			popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_gray));
		} else if (id == R.id.rl_rent) {
			currentBarIndex = 1;
			tv = (TextView) v.findViewById(R.id.rent);
			popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
		} else if (id == R.id.rl_filtrate) {
			currentBarIndex = 2;
			tv = (TextView) v.findViewById(R.id.filtrate);
		} else if (id == R.id.rl_sort) {
			currentBarIndex = 3;
			tv = (TextView) v.findViewById(R.id.sort);
			popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
		} else {
			// An unknown view clears currentLayout and skips the base click, because tv stays
			// null.
			currentLayout = null;
		}
		if (tv != null) {
			// The base handler gets the label TextView inside the container, not the container.
			super.onClick(tv);
		}
	}

	@Override
	public void onMenuDismiss() {
		super.onMenuDismiss();
		// Cleared so touches are no longer matched against the old tab once the popup closes.
		currentLayout = null;
		hideSoftInput(getWindowToken());
	}

	/**
	 * Null, empty and unlimited labels count as hidden, and setBarText then leaves the tab
	 * unchanged.
	 */
	public static boolean isHideCheckedText(String text) {
		if (text == null || text.equals("") || SearchBarUtils.isUnlimited(text)) {
			return true;
		}
		return false;
	}

	/**
	 * Index 2 never changes its text. Any value other than "tag" gives it the chosen icon and the
	 * main colour, then the method returns. For other tabs, "tag" restores the view's tag text,
	 * and a label equal to the tag is drawn gray as the default.
	 */
	public void setBarText(int index, String text) {
		if (isHideCheckedText(text)) {
			return;
		}
		TextView view = null;
		switch (index) {
		case 0:
			view = (TextView) findViewById(R.id.weizhi);
			break;
		case 1:
			view = (TextView) findViewById(R.id.rent);
			break;
		case 2:
			view = (TextView) findViewById(R.id.filtrate);
			if (changeTextColor) {
				if (!text.equals("") && !"tag".equals(text)) {
					setIcon(true, view);
					view.setTextColor(getResources().getColor(R.color.main_color));
				} else {
					setIcon(false, view);
					view.setTextColor(getResources().getColor(R.color.gray6_common));
				}
			}
			return;
		case 3:
			view = (TextView) findViewById(R.id.sort);
			break;
		default:
			break;
		}
		if (view != null) {
			if ("tag".equals(text)) {
				// The label's tag must hold its default text as a String for this cast and for the
				// comparison below.
				text = (String) view.getTag();
			}
			view.setText(text);
			if (changeTextColor) {
				if (text.equals(view.getTag())) {
					view.setTextColor(getResources().getColor(R.color.gray6_common));
				} else {
					view.setTextColor(getResources().getColor(R.color.main_color));
				}
			}
		}
	}

	private boolean needChange2Red(int index, String variable) {
		// Compares index with 1 for the two listed labels and with 0 for any other label, e.g.
		// ("面积", 1) gives false and ("面积", 0) gives true.
		return (variable.equals("面积") || variable.equals("楼层") ? 1 : 0) != index;
	}

	/**
	 * The caller picks the keys. Both bounds are added only when both are non-empty, e.g. from
	 * 1000 with an empty to gives an empty map.
	 */
	public Map<String, String> getCustomParams(String from, String to) {
		Map<String, String> map = new HashMap<String, String>();
		if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
			map.put(from, fromPrice);
			map.put(to, toPrice);
		}
		return map;
	}

	/**
	 * Also copies the range into the temp values, so the next showCustomPriceView fills the boxes
	 * with it.
	 */
	public void setCustomValue(String from, String to) {
		fromPrice = from;
		toPrice = to;
		fromPriceTemp = fromPrice;
		toPriceTemp = toPrice;
	}

	/**
	 * Checks run in order: both boxes filled, digits only, parseable as int (digit strings beyond
	 * int range throw here), neither bound zero, and from not above to. The first failure shows a
	 * toast and changes no state. For example, 800 to 500 fails the last check, while 500 to 500
	 * passes.
	 */
	private void onCustomPriceButtonClick(EditText from, EditText to) {
		String fromText = from.getText().toString();
		String toText = to.getText().toString();
		if (TextUtils.isEmpty(fromText)) {
			Toast.makeText(context, R.string.input_lowest_price, Toast.LENGTH_LONG).show();
			return;
		} else if (TextUtils.isEmpty(toText)) {
			Toast.makeText(context, R.string.input_highest_price, Toast.LENGTH_LONG).show();
			return;
		}
		if (!(TextUtils.isDigitsOnly(fromText) && TextUtils.isDigitsOnly(toText))) {
			Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
			return;
		}
		int fromPrice;
		int toPrice;
		try {
			fromPrice = Integer.parseInt(fromText);
			toPrice = Integer.parseInt(toText);
		} catch (NumberFormatException e) {
			Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
			return;
		}
		if (fromPrice == 0 || toPrice == 0) {
			Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
			return;
		}
		if (fromPrice > toPrice) {
			Toast.makeText(context, R.string.from_less_than_to, Toast.LENGTH_LONG).show();
			return;
		}
		// After the checks pass, the popup closes and the raw text is stored, so 0500 stays 0500.
		// Slots 0 to 2 are then blanked and the first name becomes the range text.
		dismissPopupMenu();
		fromPriceTemp = fromText;
		toPriceTemp = toText;
		this.fromPrice = fromText;
		this.toPrice = toText;
		chosenItem.set(0, new SearchBarItem());
		chosenItem.set(1, new SearchBarItem());
		chosenItem.set(2, new SearchBarItem());
		chosedNameArray.set(0, createCustomPriceText(fromText, toText, PriceUnit));
		chosedNameArray.set(1, "");
		chosedNameArray.set(2, "");
		// chosedNameArray may hold only three names. When it holds more, slots 3 and 4 must both
		// exist.
		if (chosedNameArray.size() > 3) {
			chosedNameArray.set(3, "");
			chosedNameArray.set(4, "");
		}
		// Runs last, once the chosen items, names and stored prices all match the new range.
		completeChoosing();
	}

	/**
	 * Writes only into the given panel's boxes and unit labels. Unlike the two-argument overload,
	 * it leaves fromPrice and toPrice untouched.
	 */
	public void setCustomValue(View customLayout, String unit, String title, String from, String to) {
		final EditText fromEdit = (EditText) customLayout.findViewById(R.id.edit_custom_price_lowest);
		final EditText toEdit = (EditText) customLayout.findViewById(R.id.edit_custom_price_highest);
		TextView tvUnit1 = (TextView) customLayout.findViewById(R.id.price_unit_1);
		TextView tvUnit2 = (TextView) customLayout.findViewById(R.id.price_unit_2);
		tvUnit1.setText(unit);
		tvUnit2.setText(unit);
		fromEdit.setText(from);
		toEdit.setText(to);
	}

	@Override
	protected void onFirstListItemClick(SearchBarItem item, int position) {
		// 第一行搜索条件
		if (currentBarIndex == 1) {// 租金
			// A list pick on the rent tab drops any custom range and empties the price boxes, so a
			// list choice and a custom range are never both in effect.
			fromPrice = "";
			toPrice = "";
			fromPriceTemp = "";
			toPriceTemp = "";
			setCustomValue(popMenu.getCustomPrice(), "元", CUSTOM_PRICE, "", "");
		} else if (currentBarIndex == 2) {// 筛选
			showCustomFilterView(item);
		}
	}

	@Override
	protected void onSecondListItemClick(SearchBarItem item, int position) {
	}

	@Override
	protected boolean onInterceptConfirmClick() {
		View area = popMenu.getCustomArea();
		final EditText fromEdit = (EditText) area.findViewById(R.id.edit_custom_price_lowest);
		final EditText toEdit = (EditText) area.findViewById(R.id.edit_custom_price_highest);
		View floor = popMenu.getCustomfloor();
		final EditText fromFloorEdit = (EditText) floor.findViewById(R.id.edit_custom_price_lowest);
		final EditText toFloorEdit = (EditText) floor.findViewById(R.id.edit_custom_price_highest);
		return super.onInterceptConfirmClick();
	}

	public void showCustomPriceView() {
		// The boxes are filled from the temp values. These change only on confirm, setCustomValue
		// or a rent list pick, so unconfirmed typing is replaced each time the panel is shown.
		// Each call also sets a new confirm listener in place of the old one.
		popMenu.setCustomerPriceVisible(true);
		View area = popMenu.getCustomPrice();
		final EditText from = (EditText) area.findViewById(R.id.edit_custom_price_lowest);
		final EditText to = (EditText) area.findViewById(R.id.edit_custom_price_highest);
		// 确认按钮
		Button button = (Button) area.findViewById(R.id.btn_custom_price_ok);
		// 房东直租按钮
		TextView tv = (TextView) area.findViewById(R.id.btn_house_price);
		// 动态设置单位
		TextView tvUnit1 = (TextView) area.findViewById(R.id.price_unit_1);
		TextView tvUnit2 = (TextView) area.findViewById(R.id.price_unit_2);
		tvUnit1.setText("元");
		tvUnit2.setText("元");
		from.setText(fromPriceTemp);
		to.setText(toPriceTemp);
		// 点击确认
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onCustomPriceButtonClick(from, to);
			}
		});
	}

	private void showCustomFilterView(final SearchBarItem item) {
		// Hides the floor and area panels and closes the keyboard. It runs both on a filter-tab
		// list pick and when the chosen filter row is drawn.
		popMenu.setCustomerFloorVisible(false);
		popMenu.setCustomerAreaVisible(false);
		InputUtils.hideSoftKeyboard(context, LookRoommateSearchBar.this);
	}

	// TextWatcher with empty before/on callbacks, only afterTextChanged needs implementing
	private abstract class SimpleTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}
