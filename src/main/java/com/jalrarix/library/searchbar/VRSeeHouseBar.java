/*
 * Drives a four-tab search bar (region, price, room, filter) on top of SearchBar, with its own row
 * styling, tab tracking, label text and a custom price range. A tab click sets currentBarIndex and
 * currentLayout, then passes the tab's label to the base class. The three adapters read
 * currentBarIndex, chosenItem, and fromPrice/toPrice to colour rows. The custom price panel shares
 * that state: typing into it clears the list selections, and confirming a valid range stores it,
 * resets chosenItem and chosedNameArray, and calls completeChoosing.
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
 * Search bar whose popup lists change look with the open tab, and whose first tab can also take a
 * typed price range that replaces any list choice.
 */
public class VRSeeHouseBar extends SearchBar {

	/**
	 * Unit suffix shown beside both price fields and appended to the custom range label.
	 */
	final public String PriceUnit= "万";
	
	final public String PriceUnitHintFrom = "最低价";
	final public String PriceUnitHintTo = "最高价";
	
	/**
	 * Type key that getCustomParams and setCustomValue compare against; any other type is ignored
	 * by both.
	 */
	public static final String CUSTOM_PRICE ="自定义价格";
	
	/**
	 * Last confirmed custom range, as the raw digit strings typed; empty means no custom range,
	 * and onFirstListItemClick empties both.
	 */
	private String fromPrice ="", toPrice="";

	/**
	 * Tab layout last clicked; null after the menu is dismissed or when onClick gets an unknown
	 * id, and used by isClickCurrentIndex for hit testing.
	 */
	private View currentLayout;
	
	private VRSeeHouseBar(Context context) {
		super(context);
	}

	public VRSeeHouseBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VRSeeHouseBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Open tab, 0 to 3, set in onClick and read by every adapter and by the custom price code.
	 */
	private int currentBarIndex;
	
	/**
	 * For example, "50" and "120" with PriceUnit give "50-120" followed by the unit.
	 */
	public static String createCustomPriceText(String fromPrice, String toPrice,
			String unit) {
		return fromPrice + "-" + toPrice + unit;
	}
	
	public static boolean isHideCheckedText(String text){
		// True for null, an empty string, or whatever SearchBarUtils treats as an unlimited
		// option; setBarText then leaves the label as it is.
		return null == text || text.equals("") || SearchBarUtils.isUnlimited(text); 
	}
	
	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter0() {
		// First-level list; each row's background, text colour, icon and text position depend on
		// which tab is open.
		return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
			
			@Override
			public View attachDataToView(int position, SearchBarItem t, View view) {
				View selectIconView = view.findViewById(R.id.select);
				// New layout params on each bind, so rules added for one tab are not carried by a
				// reused row into another tab.
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Icon and colour are reset first because rows are reused, and only tab 3 shows
				// the icon again.
				selectIconView.setVisibility(View.GONE);
				TextView textView = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
				textView.setText(t.getName());
				textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				// Region tab: the chosen row is highlighted and others are gray. When the chosen
				// item has an empty name (nothing picked), the unlimited row is the one
				// highlighted.
				if(currentBarIndex == 0){
					if(chosenItem.get(0) == t){
						view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					} else {
						view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_gray));
					}
					if(SearchBarUtils.isUnlimited(t.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())){
						view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					rlp.addRule(RelativeLayout.CENTER_VERTICAL);
					rlp.leftMargin = DensityUtil.dip2px(context, 28);
					textView.setLayoutParams(rlp);
				} else if(currentBarIndex == 2){
					view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
					 if(chosenItem.get(0)== t){
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					} 
					if(SearchBarUtils.isUnlimited(t.getName()) && 
							TextUtils.isEmpty(chosenItem.get(0).getName())){
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
					textView.setLayoutParams(rlp);
				} else if(currentBarIndex == 1){
					view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
					 if(chosenItem.get(0)== t){
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					} else if(TextUtils.isEmpty(chosenItem.get(0).getName()) 
							&& SearchBarUtils.isUnlimited(t.getName())
							&& TextUtils.isEmpty(fromPrice)){
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
					textView.setLayoutParams(rlp);
				} else if(currentBarIndex == 3){
					if(t.getChecked() || chosenItem.get(0)== t){
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					} else {
						textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
					}
					if(t.getChecked()){
						selectIconView.setVisibility(View.VISIBLE);
					}
					if(chosenItem.get(0)== t){
						view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
					} else {
						view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_gray));
					}
					rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					rlp.addRule(RelativeLayout.CENTER_VERTICAL);
					rlp.leftMargin = DensityUtil.dip2px(context, 28);
					textView.setLayoutParams(rlp);
					// Binding the first row also calls showDefaultContent, so this runs each time
					// row 0 is drawn on the filter tab.
					if(position == 0){
						showDefaultContent(position, currentBarIndex);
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
			public View attachDataToView(int position, SearchBarItem t, View view) {
				TextView textView = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
				// Colour is reset before the checks because recycled rows may still carry the
				// chosen colour.
				textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				textView.setText(t.getName());
				if(chosenItem.get(1)== t){
					textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				} else if (TextUtils.isEmpty(chosenItem.get(1).getName())
						&& currentBarIndex == 3 && SearchBarUtils.isUnlimited(t.getName())) {
					textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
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
			public View attachDataToView(final int position, SearchBarItem t, View view) {
				TextView textView = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
				textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				textView.setText(t.getName());
				if(chosenItem.get(2)== t){
					textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				} else if (TextUtils.isEmpty(chosenItem.get(2).getName())
						&& currentBarIndex == 3 && SearchBarUtils.isUnlimited(t.getName())) {
					textView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					
					// Binding the unlimited row on the filter tab, with nothing chosen at level 2,
					// also runs clickThirdListView for that row, each time it is bound.
					clickThirdListView(null, view, position);
				}
				return view;
			}
		};
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after inflation, so the findViewById calls in initView can find the child views.
		initView();
	}
	@Override
	protected void initView() {
		super.initView();
		// Lets setBarText switch label colours between the default and the chosen state.
		changeTextColor = true;
		findViewById(R.id.view_search_bar_region_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_price_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_room_layout).setOnClickListener(this);
		divider = findViewById(R.id.view_divider);
		popMenu.getControlBtnLayout().setVisibility(View.GONE);
		initCustomView();
	}
	
	
	@Override
	protected boolean isClickCurrentIndex(View event, MotionEvent motionEvent) {
		// A touch counts as a tap on the open tab only when it falls inside the layout saved in
		// onClick.
		return isEventInView(motionEvent, currentLayout);
	}

	private void initCustomView() {
		final EditText lowest = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
		final EditText highest = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_highest);
		// Typing a non-empty value into either price field replaces all three chosen items with
		// blank ones. That way no list row stays marked while a custom range is being entered.
		SimpleTextWatcher watcher = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing a field leaves the current selection untouched.
				if (TextUtils.isEmpty(s.toString())) {
					return;
				}
				// Resets and refreshes only when a level-0 item is actually chosen.
				if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
					chosenItem.set(0, new SearchBarItem());
					chosenItem.set(1, new SearchBarItem());
					chosenItem.set(2, new SearchBarItem());
					adapter0.notifyDataSetChanged();
				}
			}
		};
		lowest.addTextChangedListener(watcher);
		highest.addTextChangedListener(watcher);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// All three custom panels are hidden before any tab opens; showCustomView has to turn the
		// price panel on again.
		popMenu.setCustomerAreaVisible(false);
		popMenu.setCustomerFloorVisible(false);
		popMenu.setCustomerPriceVisible(false);
		currentLayout =v;
		TextView text = null;
		if (id == R.id.view_search_bar_region_layout) {
			currentBarIndex = 0;
			text = (TextView) v.findViewById(R.id.view_search_bar_region_text);
			popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_gray));
		} else if (id == R.id.view_search_bar_price_layout) {
			currentBarIndex = 1;
			text = (TextView) v.findViewById(R.id.view_search_bar_price_text);
			popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
		} else if (id == R.id.view_search_bar_room_layout) {
			currentBarIndex = 2;
			text = (TextView) v.findViewById(R.id.view_search_bar_room_text);
			popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
		} else if (id == R.id.view_search_bar_filter_layout) {
			currentBarIndex = 3;
			text = (TextView) v.findViewById(R.id.view_search_bar_filter_text);
		}else{
			// An unknown id clears the tab, and because text stays null the base click is skipped.
			currentLayout = null;
		}
		if (null != text) {
			// The base class gets the tab's label TextView, not the layout that was clicked.
			super.onClick(text);
		}
	}

	@Override
	public void onMenuDismiss() {
		super.onMenuDismiss();
		currentLayout = null;
		// Hides the keyboard, which may be open for the custom price fields.
		hideSoftInput(getWindowToken());
	}
	
	public void setBarText(int barIndex, String info) {
		if(isHideCheckedText(info)){
			//如果是设置空或者不限，直接返回
			return;
		}
		TextView view = null;
		switch (barIndex) {
		case 0:
			view = (TextView) findViewById(R.id.view_search_bar_region_text);
			view.setText(info);
			break;
		case 1:
			view = (TextView) findViewById(R.id.view_search_bar_price_text);
			view.setText(info);
			break;
		case 2:
			view = (TextView) findViewById(R.id.view_search_bar_room_text);
			view.setText(info);
			break;
		case 3 :
			// Filter tab: only the icon and colour change and the label text stays the same.
			// Because of the early return, the shared code below is skipped.
			view = (TextView) findViewById(R.id.view_search_bar_filter_text);
			if(changeTextColor){
				if(info.equals("") || "tag".equals(info)){
					setIcon(false, view);
					view.setTextColor(getResources().getColor(R.color.gray6_common));
				}else{
					setIcon(true, view);
					view.setTextColor(getResources().getColor(R.color.main_color));
				}
			}
			return;
		default:
			break;
		}
		if (null != view) {
			// The literal "tag" means "restore the default": the view's tag holds that default
			// label, which is then shown in gray.
			if ("tag".equals(info)) {
				info = (String) view.getTag();
			}
			view.setText(info);
			if(changeTextColor){
				if(info.equals(view.getTag())){
					view.setTextColor(getResources().getColor(R.color.gray6_common));
				} else {
					view.setTextColor(getResources().getColor(R.color.main_color));
				}
			}
		}
	}
	
	/**
	 * Returns fromParma→fromPrice and toParam→toPrice only when from is CUSTOM_PRICE and both
	 * bounds are stored; in every other case the map is empty.
	 */
	public Map<String, String> getCustomParams(String from, String fromParma,
			String toParam) {
		Map<String, String > customPriceParams = new HashMap<String, String>();
		if(from.equals(CUSTOM_PRICE)){
			if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
				customPriceParams.put(fromParma, fromPrice);
				customPriceParams.put(toParam, toPrice);
			} 
		}
		return customPriceParams;
	}
	
	public void setCustomValue(String type, String fromPrice ,String toPrice) {
		if(type.equals(CUSTOM_PRICE)){
			this.fromPrice = fromPrice;
			this.toPrice = toPrice;
		} 
	}

	/**
	 * Checks run in order: empty from, empty to, non-digits, parse failure, zero, then from
	 * greater than to. The first failure shows a toast and returns, leaving all state unchanged.
	 */
	private void onCustomPriceButtonClick(EditText fromArea, EditText toArea) {
		String from = fromArea.getText().toString(), to = toArea.getText()
				.toString();
		String fromHint = "", toHint = "", smallerThanHint = "", unit = "";
		// Hints and unit are set only on tab 0; on other tabs the toasts are empty and the label
		// has no unit.
		if (currentBarIndex == 0) {
			fromHint = getResources().getString(R.string.input_lowest_area,
					"价格");
			toHint = getResources().getString(R.string.input_highest_area,
					"价格");
			smallerThanHint = getResources().getString(R.string.from_less_than_to_area,
					"价格","价格");
			unit = PriceUnit;
		} 
		if (TextUtils.isEmpty(from)) {
			Toast.makeText(context, fromHint,
					Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(to)) {
			Toast.makeText(context, toHint,
					Toast.LENGTH_LONG).show();
			return;
		}
		
		if (!(TextUtils.isDigitsOnly(from) && TextUtils.isDigitsOnly(to))) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
			return;
		}
		int fromValue, toValue;
		// Digit-only input can still overflow int, for example "9999999999", so a parse failure
		// gets the same toast.
		try {
			fromValue = Integer.parseInt(from);
			toValue = Integer.parseInt(to);
		} catch (NumberFormatException e) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
			return;
		}
		// Rejects zero in any form, such as "0" or "00"; isDigitsOnly already excludes negatives.
		if (fromValue == 0 || toValue == 0) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
			return;
		}

		// Equal bounds pass, so "80" to "80" is accepted while "120" to "50" is refused.
		if (fromValue > toValue) {
			Toast.makeText(context, smallerThanHint,
					Toast.LENGTH_LONG).show();
			return;
		}

		dismissPopupMenu();
		if (currentBarIndex == 0) {
			fromPrice= from;
			toPrice = to;
		}
		// Blank items keep every list row unmarked while the custom range is in use.
		chosenItem.set(0, new SearchBarItem());
		chosenItem.set(1, new SearchBarItem());
		chosenItem.set(2, new SearchBarItem());

		// The range label goes into level 0 and the other levels are emptied; completeChoosing is
		// then called with that state.
		chosedNameArray.set(0, createCustomPriceText(from, to, unit));
		chosedNameArray.set(1, "");
		chosedNameArray.set(2, "");
		completeChoosing();
	}
	
	/**
	 * Writes the unit into both unit labels and the given texts into the two fields inside parent.
	 */
	public void setCustomValue(View parent, String unit, String type, String fromText, String toText) {
		EditText  from = (EditText) parent.findViewById(R.id.edit_custom_price_lowest);
		EditText to = (EditText) parent.findViewById(R.id.edit_custom_price_highest);
		TextView unit1 = (TextView) parent.findViewById(R.id.price_unit_1);
		TextView unit2 = (TextView) parent.findViewById(R.id.price_unit_2);
		
		unit1.setText(unit);
		unit2.setText(unit);
		 
		from.setText(fromText);
		to.setText(toText);
	}
	
	@Override
	protected void onFirstListItemClick(SearchBarItem t, int position) {
		// Choosing a list row on tab 0 drops any custom range and empties the price fields.
		if(currentBarIndex == 0){
			fromPrice ="";
			toPrice ="";
			setCustomValue(popMenu.getCustomPrice(), PriceUnit,CUSTOM_PRICE,"","");
		}
	}
	
	/**
	 * Shows the price panel and, on tab 0, fills it with the unit, hints and stored range.
	 */
	public void showCustomView() {
		popMenu.setCustomerPriceVisible(true);
		View view = popMenu.getCustomPrice();
		final EditText from = (EditText) view.findViewById(R.id.edit_custom_price_lowest);
		final EditText to = (EditText) view.findViewById(R.id.edit_custom_price_highest);
		Button ok = (Button) view.findViewById(R.id.btn_custom_price_ok);
		TextView unit1 = (TextView) view.findViewById(R.id.price_unit_1);
		TextView unit2 = (TextView) view.findViewById(R.id.price_unit_2);
		if(currentBarIndex == 0){
			unit1.setText(PriceUnit);
			unit2.setText(PriceUnit);
			from.setHint(PriceUnitHintFrom);
			to.setHint(PriceUnitHintTo);
			from.setText(fromPrice);
			to.setText(toPrice);
		}
		// A new listener replaces the previous one each time this is called, so only one
		// validation runs per tap.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCustomPriceButtonClick(from, to);
			}
		});
	}

	
	/**
	 * Empty before and on-change callbacks, so a watcher only needs to override afterTextChanged.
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
