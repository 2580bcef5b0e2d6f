/*
 * A five-tab filter bar for office listings: location, rent, area, filter and sort. A tab click
 * stores the tab's index in currentBarIndex and then hands the tab's TextView to the base class.
 * The list adapters read that index while binding rows, so they can style and highlight rows for
 * whichever tab is open. A row counts as selected when it is the same instance held in chosenItem.
 * A custom rent range typed into two fields is checked and saved in fromPrice/toPrice, which
 * clears list slots 0–2 and writes the range text into chosedNameArray. getCustomParams later
 * returns that saved range.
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
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.searchbar.officebase.BaseOfficeSearchBar;

import java.util.HashMap;
import java.util.Map;

public class OfficeSearchBar extends BaseOfficeSearchBar {

	/**
	 * The committed custom rent range, where empty means none. getCustomParams reads it, and so
	 * does the rent tab's check for highlighting its "unlimited" row.
	 */
	private String toPrice = "", fromPrice = "";
	/**
	 * The values showCustomPriceView puts back into the input fields. setCustomValue,
	 * onCustomPriceButtonClick and onFirstListItemClick keep them equal to the committed range.
	 */
	private String toPriceTemp = "", fromPriceTemp = "";
	public static final String CUSTOM_PRICE = "自定义价格";

	/**
	 * The unit shown beside both price fields and appended by createCustomPriceText.
	 */
	public static final String PriceUnit = "元";

	private EditText focus;

	private OfficeSearchBar(Context context) {
		super(context);
	}

	public OfficeSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OfficeSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Tab index 0–4, set in onClick before super.onClick. adapter0 and adapter2 branch on it while
	 * binding rows, so it must hold the open tab's index by the time the lists render.
	 */
	private int currentBarIndex;

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter0() {
		// Adapter for the first-level list, with a separate branch per tab. Selection uses
		// reference equality with chosenItem.get(0), so an empty new SearchBarItem placed in slot
		// 0 matches no row.
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_office_popup_menu_list) {
			@Override
			public View attachDataToView(int position, SearchBarItem item,
					View convertView) {
				View select = convertView.findViewById(R.id.select);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				TextView tv = (TextView) convertView
						.findViewById(R.id.item_popup_menu_list_text);
				tv.setText(item.getName());
				// The text colour is reset to normal before any branch runs, because convertView
				// may be a recycled row that was highlighted before; each branch can only switch
				// it to selected.
				tv.setTextColor(context.getResources().getColor(
						R.color.search_bar_normal));
				// 行政区的点击
				if (currentBarIndex == 0) {
					if (chosenItem.get(0) == item) {
						convertView.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_normal));
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_selected));
						
					} else {
						convertView.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_normal));
					}

					// An "unlimited" row is also drawn as chosen when the stored slot-0 choice is
					// the literal "不限" or has an empty name. After a custom price clears slot 0 to
					// an empty item, this row therefore appears selected in the location tab.
					if (SearchBarUtils.isUnlimited(item.getName())) {
						if("不限".equals(chosenItem.get(0).getName()) || TextUtils.isEmpty(chosenItem.get(0).getName())){
							convertView.setBackgroundColor(getResources().getColor(
									R.color.search_bar_item_bg_normal));
							tv.setTextColor(context.getResources().getColor(
									R.color.search_bar_selected));
						}
					}

					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					// A 28 dp left margin is converted to pixels for the current screen density.
					lp.leftMargin = DensityUtil.dip2px(context, 28);
					
					tv.setLayoutParams(lp);
					
					// The call is tied to binding position 0, so it runs each time the first row
					// is bound, not once per menu opening.
					if(position == 0){
						showDefaultContent(position,currentBarIndex);
					}
					
				} else if (currentBarIndex == 2) {
					convertView.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == item) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_selected));
					}

					if (SearchBarUtils.isUnlimited(item.getName())) {
						if (TextUtils.isEmpty(chosenItem.get(0).getName())) {
							tv.setTextColor(context.getResources().getColor(
									R.color.search_bar_selected));
						}
					}

					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
					tv.setLayoutParams(lp);
				} else if (currentBarIndex == 1) {
					convertView.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
					// In the rent tab the "unlimited" row lights up only when slot 0 is empty and
					// no custom lower bound is saved. For example, with fromPrice "100" and slot 0
					// empty, no row in this list is highlighted.
					if (chosenItem.get(0) == item) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_selected));
					} else {
						if (TextUtils.isEmpty(chosenItem.get(0).getName())
								&& SearchBarUtils.isUnlimited(item.getName())) {
							if (TextUtils.isEmpty(fromPrice)) {
								tv.setTextColor(context.getResources().getColor(
										R.color.search_bar_selected));
							}
						}
					}

					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
					tv.setLayoutParams(lp);
					
				} else if (currentBarIndex == 3) {
					// 筛选
					if (item.getChecked() || chosenItem.get(0) == item) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_selected));
					} else {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_normal));
					}
					// The check mark shows on checked rows and is hidden again on a reused row.
					if (item.getChecked()) {
						select.setVisibility(View.VISIBLE);
					} else {
						select.setVisibility(View.INVISIBLE);
					}

					// The backgrounds are inverted here: the chosen row gets the normal colour and
					// every other row gets search_bar_item_bg_selected. Binding the chosen row
					// also calls showCustomFilterView, which hides the floor and area panels and
					// the keyboard.
					if (chosenItem.get(0) == item) {
						showCustomFilterView(item);
						convertView.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_normal));
					} else {
						convertView.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_selected));
					}

					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.leftMargin = DensityUtil.dip2px(context, 28);
					tv.setLayoutParams(lp);
					
					if(position == 0){
						showDefaultContent(position,currentBarIndex);
					}
				} else if (currentBarIndex == 4) {
					// 排序
					convertView.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == item) {
						tv.setTextColor(context.getResources().getColor(
								R.color.search_bar_selected));
					}

					if (SearchBarUtils.isUnlimited(item.getName())) {
						if (TextUtils.isEmpty(chosenItem.get(0).getName())) {
							tv.setTextColor(context.getResources().getColor(
									R.color.search_bar_selected));
						}
					}

					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
					tv.setLayoutParams(lp);
				}

				return convertView;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter1() {
		// Adapter for the second-level list. A row is highlighted only when it is the identical
		// instance in chosenItem slot 1.
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_office_popup_menu_list) {

			@Override
			public View attachDataToView(int position, SearchBarItem item,
					View convertView) {
				TextView tv = (TextView) convertView
						.findViewById(R.id.item_popup_menu_list_text);
				tv.setTextColor(context.getResources().getColor(
						R.color.search_bar_normal));
				tv.setText(item.getName());
				if (chosenItem.get(1) == item) {
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_selected));
				}
				
				convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				return convertView;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter2() {
		// Adapter for the third-level list, which highlights a row matching slot 2, 3 or 4.
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_office_popup_menu_list) {

			@Override
			public View attachDataToView(int position, SearchBarItem item,
					View convertView) {
				TextView tv = (TextView) convertView
						.findViewById(R.id.item_popup_menu_list_text);
				tv.setTextColor(context.getResources().getColor(
						R.color.search_bar_normal));
				tv.setText(item.getName());
				if (chosenItem.get(2) == item || chosenItem.get(3) == item
						|| chosenItem.get(4) == item) {
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_selected));
				} else if (TextUtils.isEmpty(chosenItem.get(2).getName())
						&& currentBarIndex == 3
						&& SearchBarUtils.isUnlimited(item.getName())) {
					tv.setTextColor(context.getResources().getColor(
							R.color.search_bar_selected));
					clickThirdListView(null, convertView, position);
				}
				convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				return convertView;
			}
		};
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initView runs only after inflation, because it looks up child views by id.
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		// changeTextColor lets setBarText recolour the tab labels.
		changeTextColor = true;
		this.findViewById(R.id.rl_weizhi).setOnClickListener(this);
		this.findViewById(R.id.rl_rent).setOnClickListener(this);
		this.findViewById(R.id.rl_area).setOnClickListener(this);
		this.findViewById(R.id.rl_filtrate).setOnClickListener(this);
		this.findViewById(R.id.rl_sort).setOnClickListener(this);
		divider = this.findViewById(R.id.view_divider);

		this.findViewById(R.id.filtrate);

		View sort = this.findViewById(R.id.sort);
		// The sort view holds its normal, chosen and current icon drawables as tags under the
		// three search-bar icon keys.
		sort.setTag(R.id.search_bar_icon_normal, R.drawable.paixu);
		sort.setTag(R.id.search_bar_icon_chosen, R.drawable.paixu_h);
		sort.setTag(R.id.search_bar_icon_current, R.drawable.paixu);

		// Runs after super.initView and reads the custom price view from popMenu.
		initCustomView();
	}

	private View currentLayout;

	@Override
	protected boolean isClickCurrentIndex(View v, MotionEvent ev) {
		// True when the event falls inside the tab layout clicked most recently. onMenuDismiss and
		// unknown ids reset currentLayout to null.
		return isEventInView(ev, currentLayout);
	}

	private void initCustomView() {
		final EditText from = (EditText) popMenu.getCustomPrice().findViewById(
				R.id.edit_custom_price_lowest);
		final EditText to = (EditText) popMenu.getCustomPrice().findViewById(
				R.id.edit_custom_price_highest);
		
		// Typing a non-empty value into either price field resets slots 0–2 to empty items and
		// refreshes adapter0, so a list choice and a custom range are not both shown as chosen.
		// Deleting the text returns early and leaves the selections alone. The reset happens only
		// while slot 0 has a name, so later keystrokes do not refresh the list again.
		TextWatcher textWatcher=new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					return;
				}
				if(!TextUtils.isEmpty(chosenItem.get(0).getName())){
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
		int id = v.getId();
		// All three custom panels are hidden before a tab opens, so a panel from the previous tab
		// does not stay visible.
		popMenu.setCustomerAreaVisible(false);
		popMenu.setCustomerFloorVisible(false);
		popMenu.setCustomerPriceVisible(false);

		currentLayout = v;
		hideSoftInput(v.getWindowToken());
		TextView view = null;
		if (id == R.id.rl_weizhi) {
			currentBarIndex = 0;
			view = (TextView) v.findViewById(R.id.weizhi);
			// Only tabs 0–2 repaint the first list's background; tabs 3 and 4 leave it as it was.
			popMenu.getFirstListView().setBackgroundColor(
					context.getResources().getColor(R.color.search_bar_item_bg_normal));
		} else if (id == R.id.rl_rent) {
			currentBarIndex = 1;
			view = (TextView) v.findViewById(R.id.rent);
			popMenu.getFirstListView().setBackgroundColor(
					context.getResources().getColor(R.color.search_bar_item_bg_normal));
		} else if (id == R.id.rl_area) {
			currentBarIndex = 2;
			view = (TextView) v.findViewById(R.id.area);
			popMenu.getFirstListView().setBackgroundColor(
					context.getResources().getColor(R.color.search_bar_item_bg_normal));
		} else if (id == R.id.rl_filtrate) {
			currentBarIndex = 3;
			view = (TextView) v.findViewById(R.id.filtrate);
		} else if (id == R.id.rl_sort) {
			currentBarIndex = 4;
			view = (TextView) v.findViewById(R.id.sort);
		} else {
			// For an unknown id, view stays null, so super.onClick is skipped and currentLayout is
			// cleared.
			currentLayout = null;
		}
		if (view != null) {
			super.onClick(view);
		}
	}

	@Override
	public void onMenuDismiss() {
		super.onMenuDismiss();
		currentLayout = null;
		hideSoftInput(this.getWindowToken());
	}

	public static boolean isHideCheckedText(String text) {
		// True for null, empty or "unlimited" text, meaning the tab should keep its current label.
		return (text == null || text.equals("") || SearchBarUtils.isUnlimited(text)) ? true
				: false;
	}

	/**
	 * Hidden text returns early without touching the label. Tab 3 changes only the icon and
	 * colour, never the text. Tab 4 returns without any change.
	 */
	public void setBarText(int index, String text) {
		if (isHideCheckedText(text)) {
			return;
		}
		TextView tv = null;
		switch (index) {
		case 0:
			tv = (TextView) findViewById(R.id.weizhi);
			break;
		case 1:
			tv = (TextView) findViewById(R.id.rent);
			break;
		case 2:
			tv = (TextView) findViewById(R.id.area);
			break;
		case 3:
			tv = (TextView) findViewById(R.id.filtrate);
			if (changeTextColor) {
				if (text.equals("") || "tag".equals(text)) {
					setIcon(false, tv);
					tv.setTextColor(getResources().getColor(
							R.color.search_bar_normal));
				} else {
					setIcon(true, tv);
					tv.setTextColor(getResources().getColor(
							R.color.search_bar_selected));
				}
			}
			return;
		case 4:
			tv = (TextView) findViewById(R.id.sort);
			return;
		}
		if (tv != null) {
			// "tag" means restore the default label stored as the view's tag. Because the text
			// then equals the tag, the colour goes back to normal; any other text turns it
			// selected.
			if ("tag".equals(text)) {
				text = (String) tv.getTag();
			}
			tv.setText(text);
			if (changeTextColor) {
				if (text.equals(tv.getTag())) {
					tv.setTextColor(getResources().getColor(
							R.color.search_bar_normal));
				} else {
					tv.setTextColor(getResources().getColor(
							R.color.search_bar_selected));
				}
			}
		}

	}

	private boolean needChange2Red(int currentScreen, String title) {
		if (currentScreen == (title.equals("面积")
				|| title.equals("楼层") ? 1 : 0)) {
			return false;
		}
		return true;
	}

	/**
	 * Both bounds must be non-empty. With fromPrice "100" and toPrice "", the map comes back
	 * empty.
	 */
	public Map<String, String> getCustomParams(String key1, String key2) {
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
			params.put(key1, fromPrice);
			params.put(key2, toPrice);
		}
		return params;
	}

	/**
	 * Sets the committed range and the prefill values together, so the next showCustomPriceView
	 * shows exactly this range.
	 */
	public void setCustomValue(String from, String to) {
		fromPrice = from;
		toPrice = to;
		fromPriceTemp = fromPrice;
		toPriceTemp = toPrice;
	}

	private void onCustomPriceButtonClick(EditText from, EditText to) {
		String fromValue = from.getText().toString();
		String toValue = to.getText().toString();
		// Checks run in order, and the first failure shows a toast and returns with the popup
		// still open and no state changed.
		if (TextUtils.isEmpty(fromValue)) {
			Toast.makeText(context, R.string.input_lowest_price,
					Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(toValue)) {
			Toast.makeText(context, R.string.input_highest_price,
					Toast.LENGTH_LONG).show();
			return;
		}

		// isDigitsOnly rejects signs, decimals and spaces, so "-5" and "1.5" fail at this step.
		if (!TextUtils.isDigitsOnly(fromValue)
				|| !TextUtils.isDigitsOnly(toValue)) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
			return;
		}

		int valuef;
		int valuet;
		// Digit-only text can still exceed the int range, for example "99999999999", and parseInt
		// throws in that case.
		try {
			valuef = Integer.parseInt(fromValue);
			valuet = Integer.parseInt(toValue);
		} catch (NumberFormatException e) {
			Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
			return;
		}
		// Zero is rejected, but equal bounds are allowed: "100" and "100" pass.
		if (valuef == 0 || valuet == 0) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
			return;
		}

		if (valuef > valuet) {
			Toast.makeText(context, R.string.from_less_than_to,
					Toast.LENGTH_LONG).show();
			return;
		}

		// Past validation, the popup closes and the range becomes both the committed value and the
		// prefill value.
		this.dismissPopupMenu();
		fromPriceTemp = fromValue;
		toPriceTemp = toValue;
		fromPrice = fromValue;
		toPrice = toValue;

		chosenItem.set(0, new SearchBarItem());
		chosenItem.set(1, new SearchBarItem());
		chosenItem.set(2, new SearchBarItem());
		// List slots 0–2 are replaced by empty items, and the first bar name becomes the range
		// text, for example "100-500元". The other names are emptied.
		chosedNameArray.set(0, createCustomPriceText(fromValue, toValue, PriceUnit));
		chosedNameArray.set(1, "");
		chosedNameArray.set(2, "");
		if (chosedNameArray.size() > 3) {
			chosedNameArray.set(3, "");
			chosedNameArray.set(4, "");
		}
		// Completes the choice with the updated chosedNameArray.
		completeChoosing();
	}

	public static String createCustomPriceText(String from, String to, String unitString) {
		// Joins the bounds and unit with no spaces: ("100", "500", "元") gives "100-500元".
		return from + "-" + to + unitString;
	}

	public void setCustomValue(View customView, String unit, String title,
			String lowest, String highect) {
		// Fills both unit labels and both input fields of the given custom view.
		EditText price_from = (EditText) customView
				.findViewById(R.id.edit_custom_price_lowest);
		EditText price_to = (EditText) customView
				.findViewById(R.id.edit_custom_price_highest);
		TextView tv_unit1 = (TextView) customView.findViewById(R.id.price_unit_1);
		TextView tv_unit2 = (TextView) customView.findViewById(R.id.price_unit_2);
		tv_unit1.setText(unit);
		tv_unit2.setText(unit);
		price_from.setText(lowest);
		price_to.setText(highect);
	}

	@Override
	protected void onFirstListItemClick(SearchBarItem item, int position) {
		// In the rent tab, choosing a list row drops any custom range and clears the input fields.
		// In the filter tab it hides the floor and area panels.
		if (currentBarIndex == 1) {
			fromPrice = "";
			toPrice = "";
			fromPriceTemp = "";
			toPriceTemp = "";
			setCustomValue(popMenu.getCustomPrice(), PriceUnit,
					CUSTOM_PRICE, "", "");
		} else if (currentBarIndex == 3) {
			showCustomFilterView(item);
		}
	}

	@Override
	protected void onSecondListItemClick(SearchBarItem item, int position) {

	}

	@Override
	protected boolean onInterceptConfirmClick() {
		View customArea = popMenu.getCustomArea();
		EditText edit_custom_price_lowest_area = (EditText) customArea
				.findViewById(R.id.edit_custom_price_lowest);
		EditText edit_custom_price_highest_area = (EditText) customArea
				.findViewById(R.id.edit_custom_price_highest);

		View customfloor = popMenu.getCustomfloor();
		EditText edit_custom_price_lowest_floor = (EditText) customfloor
				.findViewById(R.id.edit_custom_price_lowest);
		EditText edit_custom_price_highest_floor = (EditText) customfloor
				.findViewById(R.id.edit_custom_price_highest);

		return super.onInterceptConfirmClick();
	}

	public void showCustomPriceView() {
		// Shows the price panel and refills it from the prefill values. The setText calls fire the
		// watcher added in initCustomView, so non-empty prefill text clears slots 0–2 whenever
		// slot 0 has a name.
		popMenu.setCustomerPriceVisible(true);
		View customPrice=popMenu.getCustomPrice();
		final EditText from = (EditText) customPrice.findViewById(R.id.edit_custom_price_lowest);
		final EditText to = (EditText) customPrice.findViewById(R.id.edit_custom_price_highest);
		Button ok = (Button) customPrice.findViewById(R.id.btn_custom_price_ok);
		TextView houseprice = (TextView) customPrice.findViewById(R.id.btn_house_price);

		TextView tv_unit1 = (TextView) customPrice.findViewById(R.id.price_unit_1);
		TextView tv_unit2 = (TextView) customPrice.findViewById(R.id.price_unit_2);
		tv_unit1.setText(PriceUnit);
		tv_unit2.setText(PriceUnit);

		from.setText(fromPriceTemp);
		to.setText(toPriceTemp);

		// A new listener replaces any earlier one each time the panel is shown.
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onCustomPriceButtonClick(from, to);
			}
		});

	}

	private void showCustomFilterView(SearchBarItem item) {
		// Hides the floor and area panels and closes the soft keyboard.
		popMenu.setCustomerFloorVisible(false);
		popMenu.setCustomerAreaVisible(false);
		InputUtils.hideSoftKeyboard(context, OfficeSearchBar.this);
	}

	/**
	 * Gives empty bodies for the two earlier TextWatcher callbacks, so a subclass only has to
	 * write afterTextChanged.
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

		@Override
		public abstract void afterTextChanged(Editable s);
	}

}
