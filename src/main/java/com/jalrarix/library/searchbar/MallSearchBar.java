/*
 * A four-tab search bar on top of SearchBar, with tabs for region, price, area and filter that map
 * to currentBarIndex 0 to 3. onClick records the tab and passes that tab's label to the base click
 * handling. Three list adapters draw the popup rows and colour the chosen row by comparing it by
 * identity with the chosenItem slots, with the styling chosen by the current tab. Tab 1 adds a
 * custom price range panel: showCustomView fills it and attaches an OK handler, which checks both
 * bounds, stores fromPrice and toPrice, empties the chosen slots and calls completeChoosing.
 * Typing in the boxes or picking a list row clears the other kind of choice.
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

public class MallSearchBar extends SearchBar {
	/**
	 * Name that moreName must equal for getCustomParams and setCustomValue(String, String, String)
	 * to read or write the stored range.
	 */
	public static final String CUSTOM_PRICE = "自定义价格";
	public final String PriceUnit = "万";
	public final String PriceUnitHintFrom = "最低价";
	public final String PriceUnitHintTo = "最高价";
	/**
	 * 0 region, 1 price, 2 area, 3 filter; set in onClick before super.onClick, then read by the
	 * adapters, the custom panel and the OK handler.
	 */
	private int currentBarIndex;
	/**
	 * Tab layout last clicked; null after dismiss or a click with an unknown id, in which case
	 * isClickCurrentIndex matches nothing.
	 */
	private View currentLayout;
	private EditText focus;
	/**
	 * Custom range bounds as digit strings, or empty when there is no custom range; written by the
	 * OK handler and setCustomValue, and cleared by onFirstListItemClick.
	 */
	private String toPrice = "";
	private String fromPrice = "";
	private MallSearchBar(Context context) {
		super(context);
	}

	public MallSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MallSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Joins the bounds with a dash and appends the unit, e.g. ("50", "100", "万") gives "50-100万".
	 */
	public static String createCustomPriceText(String fromArea, String toArea,
			String unit) {
		return fromArea + "-" + toArea + unit;
	}

	/**
	 * True for null, empty or an "unlimited" name; setBarText then leaves the tab label as it was.
	 */
	public static boolean isHideCheckedText(String text) {
		return text == null || text.equals("") || SearchBarUtils.isUnlimited(text);
	}
	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter0() {
		// Rows of the first list are reused by every tab, so each bind resets visibility, colours
		// and layout params before the tab-specific styling.
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(final int position, SearchBarItem data,
					View view) {
				View selectView = view
						.findViewById(R.id.select);
				// New params on each bind, so alignment rules from another tab's layout never stay
				// on a reused row.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				selectView.setVisibility(View.GONE);
				TextView text = (TextView) view
						.findViewById(R.id.item_popup_menu_list_text);
				text.setText(data.getName());
				text.setTextColor(context.getResources().getColor(
						R.color.search_bar_text_color_normal));
				if (currentBarIndex == 0) {
					// Reference comparison: slot 0 must hold the same instance that the list
					// holds, not an equal copy.
					if (chosenItem.get(0) == data) {
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_selected));
						text.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else {
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_gray));
					}
					// After a custom range or reset, slot 0 holds an unnamed item, so the
					// "unlimited" row is drawn as the current choice.
					if (SearchBarUtils.isUnlimited(data.getName())
							&& TextUtils.isEmpty(chosenItem.get(0).getName())) {
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_selected));
						text.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					}
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.leftMargin = DensityUtil.dip2px(context, 28);
					text.setLayoutParams(lp);
				} else if (currentBarIndex == 2) {
					view.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == data) {
						text.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					}
					if (SearchBarUtils.isUnlimited(data.getName())
							&& TextUtils.isEmpty(chosenItem.get(0).getName())) {
						text.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					}
					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
					text.setLayoutParams(lp);
				} else if (currentBarIndex == 1) {
					view.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == data) {
						text.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else if (TextUtils.isEmpty(chosenItem.get(0).getName())) {
						// In the price tab the "unlimited" row is coloured only when no custom
						// range is stored; with a range such as 50-100 saved, no row is
						// highlighted.
						if (SearchBarUtils.isUnlimited(data.getName())
								&& TextUtils.isEmpty(fromPrice)) {
							text.setTextColor(context.getResources().getColor(
									R.color.search_bar_text_color_chosed));
						}
					} 
					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
					text.setLayoutParams(lp);
				} else if (currentBarIndex == 3) {
					// Filter tab: text is drawn as chosen if the item is checked or is the current
					// slot 0 item, and checked items also show the select mark.
					if (!data.getChecked() && chosenItem.get(0) != data) {
						text.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_normal));
					} else {
						text.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					}
					if (data.getChecked()) {
						selectView.setVisibility(View.VISIBLE);
					}
					if (chosenItem.get(0) == data) {
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_selected));
					} else {
						view.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_gray));
					}
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.leftMargin = DensityUtil.dip2px(context, 28);
					text.setLayoutParams(lp);
					// Each time the first row is bound, showDefaultContent is called with position
					// 0 and the filter tab index.
					if (position == 0) {
						showDefaultContent(position, currentBarIndex);
					}
				}
				return view;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter1() {
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int position, SearchBarItem data,
					View view) {
				TextView text = (TextView) view
						.findViewById(R.id.item_popup_menu_list_text);
				text.setTextColor(context.getResources().getColor(
						R.color.search_bar_text_color_normal));
				text.setText(data.getName());
				// Second list, tied to slot 1; when that slot is unnamed and the filter tab is
				// open, the "unlimited" row is coloured as chosen.
				if (chosenItem.get(1) == data) {
					text.setTextColor(context.getResources().getColor(
							R.color.search_bar_text_color_chosed));
				} else if (TextUtils.isEmpty(chosenItem.get(1).getName())
						&& currentBarIndex == 3) {
					if (SearchBarUtils.isUnlimited(data.getName())) {
						text.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					}
				}
				view.setBackgroundColor(getResources().getColor(
						R.color.search_bar_item_bg_normal));
				return view;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter2() {
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(final int position, SearchBarItem data,
					View view) {
				TextView text = (TextView) view
						.findViewById(R.id.item_popup_menu_list_text);
				text.setTextColor(context.getResources().getColor(
						R.color.search_bar_text_color_normal));
				view.setBackgroundColor(getResources().getColor(
						R.color.search_bar_item_bg_normal));
				text.setText(data.getName());
				// Third list, tied to slot 2, with the same rule as the second list.
				if (chosenItem.get(2) == data) {
					text.setTextColor(context.getResources().getColor(
							R.color.search_bar_text_color_chosed));
				} else if (TextUtils.isEmpty(chosenItem.get(2).getName())
						&& currentBarIndex == 3) {
					if (SearchBarUtils.isUnlimited(data.getName())) {
						text.setTextColor(context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
						// Binding the "unlimited" row while slot 2 is unnamed also passes it to
						// clickThirdListView with a null parent, the same as a click on that row.
						clickThirdListView(null, view, position);
					}
				}
				return view;
			}
		};
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after inflation, so the findViewById calls in initView can reach the child views.
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		// Turns on the label and icon recolouring in setBarText.
		this.changeTextColor = true;
		findViewById(R.id.view_search_bar_region_layout).setOnClickListener(
				this);
		findViewById(R.id.view_search_bar_price_layout).setOnClickListener(
				this);
		findViewById(R.id.view_search_bar_area_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_filter_layout).setOnClickListener(
				this);
		divider = findViewById(R.id.view_divider);
		popMenu.getControlBtnLayout().setVisibility(View.GONE);
		// 过滤是否需要改变
		View view = findViewById(R.id.view_search_bar_filter_text);
		// The filter label carries its normal, chosen and current icon resources as tags keyed by
		// id; the current tag starts as the normal icon.
		view.setTag(R.id.search_bar_icon_normal,
				R.drawable.search_bar_filter_normal);
		view.setTag(R.id.search_bar_icon_chosen,
				R.drawable.search_bar_filter_chosen);
		view.setTag(R.id.search_bar_icon_current,
				R.drawable.search_bar_filter_normal);
		initCustomView();

	}

	@Override
	protected boolean isClickCurrentIndex(View view, MotionEvent event) {
		// A touch counts as hitting the open tab only when it falls inside the tab layout clicked
		// last.
		return isEventInView(event, currentLayout);
	}

	/**
	 * Leaves beforeTextChanged and onTextChanged empty, so callers only write afterTextChanged.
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

	private void initCustomView() {
		final EditText edit_custom_area_lowest = (EditText) popMenu
				.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
		final EditText edit_custom_area_highest = (EditText) popMenu
				.getCustomPrice()
				.findViewById(R.id.edit_custom_price_highest);
		SimpleTextWatcher watcher = new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {
				// Empty text is ignored, so clearing the boxes in code, as onFirstListItemClick
				// does, does not wipe the chosen slots.
				if (TextUtils.isEmpty(editable.toString())) {
					return;
				}
				// Typing a bound while a list row is chosen empties all three slots and redraws
				// the first list, so a list choice and a custom range are never both shown.
				if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
					chosenItem.set(0, new SearchBarItem());
					chosenItem.set(1, new SearchBarItem());
					chosenItem.set(2, new SearchBarItem());
					adapter0.notifyDataSetChanged();
				}
			}
		};
		edit_custom_area_lowest.addTextChangedListener(watcher);
		edit_custom_area_highest.addTextChangedListener(watcher);
	}

	@Override
	public void onClick(View v) {
		TextView clickTextView = null;
		int id = v.getId();
		// All custom panels are hidden on every tab click; showCustomView shows the price panel
		// again when it is needed.
		popMenu.setCustomerAreaVisible(false);
		popMenu.setCustomerFloorVisible(false);
		popMenu.setCustomerPriceVisible(false);
		currentLayout = v;
		if (id == R.id.view_search_bar_region_layout) {
			currentBarIndex = 0;
			clickTextView = (TextView) v
					.findViewById(R.id.view_search_bar_region_text);
			popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_gray));

		} else if (id == R.id.view_search_bar_price_layout) {
			currentBarIndex = 1;
			clickTextView = (TextView) v
					.findViewById(R.id.view_search_bar_price_text);
			popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));

		} else if (id == R.id.view_search_bar_area_layout) {
			currentBarIndex = 2;
			clickTextView = (TextView) v
					.findViewById(R.id.view_search_bar_area_text);
			popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));

		} else if (id == R.id.view_search_bar_filter_layout) {
			currentBarIndex = 3;
			clickTextView = (TextView) v
					.findViewById(R.id.view_search_bar_filter_text);
		} else {
			// With an unknown id the base click is skipped and no tab is active.
			currentLayout = null;
		}
		if (clickTextView != null) {
			super.onClick(clickTextView);
		}
	}

	@Override
	public void onMenuDismiss() {
		super.onMenuDismiss();
		this.currentLayout = null;
		// Hides the soft keyboard, which may still be open for a custom price box.
		hideSoftInput(getWindowToken());
	}

	public void setBarText(int index, final String name) {
		// Null, empty or "unlimited" names leave the label unchanged.
		if(MallSearchBar.isHideCheckedText(name)){//如果需过滤则返回
			return;
		}
		TextView view = null;
		// Cases 0 to 2 set the text and then fall through to the shared block below, which sets it
		// again after the "tag" substitution and recolours it.
		switch (index) {
		case 0:
			view = (TextView) findViewById(R.id.view_search_bar_region_text);
			view.setText(name);
			break;
		case 1:
			view = (TextView) findViewById(R.id.view_search_bar_price_text);
			view.setText(name);

			break;
		case 2:
			view = (TextView) findViewById(R.id.view_search_bar_area_text);
			view.setText(name);
			break;
		case 3:

			TextView filterView = (TextView) findViewById(R.id.view_search_bar_filter_text);
			// The filter tab never changes its text, only its icon and colour; "tag" selects the
			// normal icon and gray text.
			if (changeTextColor) {
				if (name.equals("") || "tag".equals(name)) {
					setIcon(false, filterView);
					filterView.setTextColor(getResources().getColor(
							R.color.gray6_common));
				} else {
					setIcon(true, filterView);
					filterView.setTextColor(getResources().getColor(
							R.color.main_color));
				}

			}
			return;
		}
		if (view != null) {
			String text = name;
			// "tag" means the view's tag, its default label. A label equal to its tag is drawn
			// gray and any other label in the main colour, e.g. setBarText(0, "tag") shows the
			// default region label in gray.
			if ("tag".equals(text)) {
				text = (String) view.getTag(); // 设置默认值
			}
			view.setText(text);
			if (changeTextColor) {
				// 重置文字颜色
				if (text.equals(view.getTag())) {
					view.setTextColor(getResources().getColor(
							R.color.gray6_common));
				} else {
					view.setTextColor(getResources().getColor(
							R.color.main_color));
				}
			}
		}
	}

	public Map<String, String> getCustomParams(String moreName, String fromKey,
			String toKey) {
		Map<String, String> params = new HashMap<String, String>();
		// Returns an empty map unless moreName is CUSTOM_PRICE and both bounds are set; with "50"
		// and "100" stored, the result is {fromKey: "50", toKey: "100"}.
		if (moreName.equals(CUSTOM_PRICE)) {
			if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
				params.put(fromKey, fromPrice);
				params.put(toKey, toPrice);
			}
		}
		return params;
	}

	public void setCustomValue(String moreName, String from, String to) {
		// Stores both bounds as given, with no digit or order check.
		if (moreName.equals(CUSTOM_PRICE)) {

			fromPrice = from;
			toPrice = to;
		}
	}

	private void onCustomPriceButtonClick(EditText edit_custom_area_lowest,
			EditText edit_custom_area_highest) {
		String lowestString = edit_custom_area_lowest.getText().toString();
		String highestString = edit_custom_area_highest.getText().toString();
		String lowNumHint = "";
		String highNumHint = "";
		String lowHighNumHint = "";
		String customName = "";
		// Hint texts are filled only for tab 1. In any other tab the empty-field toasts show an
		// empty string.
		if (currentBarIndex == 1) {
			lowNumHint = getResources().getString(R.string.input_lowest_area,
					"价格");
			highNumHint = getResources().getString(R.string.input_highest_area,
					"价格");
			lowHighNumHint = getResources().getString(
					R.string.from_less_than_to_area, "价格", "价格");
			customName = "万";
		}
		if (TextUtils.isEmpty(lowestString)) {
			Toast.makeText(context, lowNumHint, Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(highestString)) {
			Toast.makeText(context, highNumHint, Toast.LENGTH_LONG).show();
			return;
		}
		// isDigitsOnly rejects signs, spaces and decimal points; empty input was already caught
		// above, and values past the int range fail in parseInt.
		if (TextUtils.isDigitsOnly(lowestString)
				&& TextUtils.isDigitsOnly(highestString)) {
			int lowest;
			int highest;
			try {
				lowest = Integer.parseInt(lowestString);
				highest = Integer.parseInt(highestString);
			} catch (NumberFormatException e) {
				// too many digits for an int
				Toast.makeText(context, R.string.input_positive_integer,
						Toast.LENGTH_LONG).show();
				return;
			}
			// Both bounds must be positive; equal bounds such as 80-80 pass the next check.
			if (lowest == 0 || highest == 0) {
				Toast.makeText(context, R.string.input_positive_integer,
						Toast.LENGTH_LONG).show();
				return;
			}
			if (lowest > highest) {
				Toast.makeText(context, lowHighNumHint, Toast.LENGTH_LONG)
						.show();
				return;
			}
			dismissPopupMenu();
			// The bounds are stored only for the price tab, but the range text is still built in
			// any tab, then with an empty unit.
			if (currentBarIndex == 1) {
				fromPrice = lowestString;
				toPrice = highestString;
			}
			// Fresh unnamed items in all three slots make the adapters show no list row as chosen.
			// The name array gets the range text, e.g. "50-100万", in slot 0 and empty text in
			// slots 1 and 2 before completeChoosing.
			chosenItem.set(0, new SearchBarItem());
			chosenItem.set(1, new SearchBarItem());
			chosenItem.set(2, new SearchBarItem());
			chosedNameArray.set(
					0,
					createCustomPriceText(lowestString, highestString,
							customName));
			chosedNameArray.set(1, "");
			chosedNameArray.set(2, "");
			completeChoosing();
		} else {

			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
		}
	}

	public void setCustomValue(View view, String unit, String unit2,
			String lowestText, String highestText) {
		// Fills a custom panel with units and box texts; both unit labels receive the same value.
		EditText lowest = (EditText) view
				.findViewById(R.id.edit_custom_price_lowest);
		EditText highest = (EditText) view
				.findViewById(R.id.edit_custom_price_highest);

		TextView unitView = (TextView) view.findViewById(R.id.price_unit_1);
		TextView unitView2 = (TextView) view.findViewById(R.id.price_unit_2);
		unitView.setText(unit);
		unitView2.setText(unit);
		lowest.setText(lowestText);
		highest.setText(highestText);
	}

	@Override
	protected void onFirstListItemClick(SearchBarItem data, int position) {
		// Picking a list item in tab 1 discards any custom range and empties the boxes, which
		// keeps the two mutually exclusive.
		if (currentBarIndex == 1) {
			fromPrice = "";
			toPrice = "";
			// Empties the boxes; the text watcher ignores empty text, so the row just picked stays
			// chosen.
			setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, "", "");
		}
	}

	public void showCustomView() {
		// Shows the price panel and, for tab 1, fills in the stored bounds so a saved range can be
		// edited again.
		popMenu.setCustomerPriceVisible(true);
		final View customPrice = popMenu.getCustomPrice();
		final EditText from = (EditText) customPrice.findViewById(R.id.edit_custom_price_lowest);
		final EditText to = (EditText) customPrice.findViewById(R.id.edit_custom_price_highest);
		Button button = (Button) customPrice.findViewById(R.id.btn_custom_price_ok);
		TextView unitView = (TextView) customPrice.findViewById(R.id.price_unit_1);
		TextView unitView2 = (TextView) customPrice.findViewById(R.id.price_unit_2);
		// Units, hints and saved bounds are filled only for tab 1. The OK listener is replaced on
		// every call, so only one handler is ever attached.
		if (currentBarIndex == 1) {
			unitView.setText(PriceUnit);
			unitView2.setText(PriceUnit);
			from.setHint(PriceUnitHintFrom);
			to.setHint(PriceUnitHintTo);
			from.setText(fromPrice);
			to.setText(toPrice);
		}
		// setOnClickListener replaces the previous listener, so only one OK handler is active even
		// after repeated calls.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onCustomPriceButtonClick(from, to);
			}
		});
	}
	
}
