/*
 * Drives a four-section rental search bar (price, rent type, room, decoration) on top of
 * SearchBar. A header click stores the section in currentBarIndex, hides all custom panels and
 * passes that header's TextView to the base onClick; the price section also reopens the
 * custom-price panel. A custom price lives as two digit strings, fromPrice and toPrice. Confirming
 * a valid range resets chosenItem slots 0–2, writes a "from-to元" label into chosedNameArray slot 0
 * and calls completeChoosing. Typing a custom price clears a chosen list price, and choosing the
 * first list item in the price section clears the custom price.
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

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class RentBlockSearchBar extends SearchBar {

	/**
	 * Section whose popup was opened last: 0 price, 1 rent type, 2 room, 3 decoration. It is set
	 * in onClick and read by row rendering, showCustomView and custom-price validation.
	 */
	private int currentBarIndex;
	/**
	 * Marker value compared against customType in getCustomParams and setCustomValue.
	 */
	public final static String CUSTOM_PRICE = "自定义价格";// 用于判断用户选择了自定义价格选项，获取自定义价格参数
	public final String PriceUnit = "元";
	public final String PriceUnitHintFrom = "最低价";
	public final String PriceUnitHintTo = "最高价";
	private EditText focus;
	
	/**
	 * Custom price bounds as typed digit strings; an empty string means no custom price.
	 * onFirstListItemClick clears both together.
	 */
	private String toPrice = "", fromPrice = "";

	private RentBlockSearchBar(Context context) {
		super(context);
	}

	public RentBlockSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RentBlockSearchBar(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	/**
	 * No validation is done here; for example ("100", "500", "元") gives "100-500元".
	 */
	public static String createCustomPriceText(String from, String to, String unit) {
		return from + "-" + to + unit;
	}
	
	/**
	 * Returns true for null, for an empty string or for any of the four no-limit labels.
	 * setBarText then leaves the header text as it is.
	 */
	public static boolean isHideCheckedText(String text){
		return text==null || text.equals("") || isUnlimited(text);
	}
	
	/**
	 * Exact match against four fixed labels; calling equals on the literal makes a null text
	 * return false.
	 */
	public static boolean isUnlimited(String text){
		return "不限".equals(text) || "任意".equals(text) || "默认".equals(text) || "全部".equals(text);
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter0() {
		return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int position, SearchBarItem item, View view) {
				View select = view.findViewById(R.id.select);
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				select.setVisibility(View.GONE);
				TextView tv = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
				tv.setText(item.getName());
				tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));

				// Rows match the chosen item by reference (==), so only the same SearchBarItem
				// instance counts as chosen. When the chosen slot 0 has an empty name, the
				// no-limit row is highlighted instead.
				if (currentBarIndex == 1 || currentBarIndex==2 || currentBarIndex==3) {
					view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == item) {
						tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					} else if(isUnlimited(item.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())){
						tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
					tv.setLayoutParams(rlp);
				} else if (currentBarIndex == 0) {
					view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
					if (chosenItem.get(0) == item) {
						tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}else if(TextUtils.isEmpty(chosenItem.get(0).getName()) && RentBlockSearchBar.isUnlimited(item.getName())
							&& TextUtils.isEmpty(fromPrice)){
						tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
					tv.setLayoutParams(rlp);
				}
				return view;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter1() {
		return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int position, SearchBarItem item, View view) {

				return view;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter2() {
		return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int position, SearchBarItem item, View view) {

				return view;
			}
		};
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Wiring runs after inflation so that findViewById can find the four section layouts.
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		changeTextColor = true;
		// The bar itself receives clicks from all four section layouts and dispatches them in
		// onClick.
		findViewById(R.id.view_search_bar_rent_price_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_rent_type_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_room_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_decoration_layout).setOnClickListener(this);
		divider = findViewById(R.id.view_divider);

		popMenu.getControlBtnLayout().setVisibility(View.GONE);
		initCustomView();
	}
	
	private void initCustomView(){
		// Both price fields share one watcher, so an edit in either field triggers the same reset.
		final EditText lowest = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
		final EditText highest  =  (EditText)popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_highest);
		TextWatcher watcher = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Resets happen only when the new text is non-empty and slot 0 holds a named list
				// choice. Clearing a field with setText("") therefore never resets the selection.
				if(!TextUtils.isEmpty(s.toString()) 	//自定义价格输入不为空
						&& !TextUtils.isEmpty(chosenItem.get(0).getName())){	//价格选项以前有选中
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
	public void onClick(View view) {
		int viewId = view.getId();
		TextView tv = null;
		
		// All three custom panels are hidden first; only the price section shows its panel again,
		// after the base click.
		popMenu.setCustomerAreaVisible(false);
		popMenu.setCustomerFloorVisible(false);
		popMenu.setCustomerPriceVisible(false);
		
		if (viewId == R.id.view_search_bar_rent_price_layout) {
			currentBarIndex = 0;		
			tv = (TextView) view.findViewById(R.id.view_search_bar_rent_price_text);
		} else if (viewId == R.id.view_search_bar_rent_type_layout) {
			currentBarIndex = 1;
			tv = (TextView) view.findViewById(R.id.view_search_bar_rent_type_text);
		} else if (viewId == R.id.view_search_bar_room_layout) {
			currentBarIndex = 2;
			tv = (TextView) view.findViewById(R.id.view_search_bar_room_text);
		} else if (viewId == R.id.view_search_bar_decoration_layout) {
			currentBarIndex = 3;
			tv = (TextView) view.findViewById(R.id.view_search_bar_decoration_text);
		}  
		// A view id outside the four sections leaves tv null, so the click is ignored.
		if (tv!=null) {
			super.onClick(tv);
			
			if (viewId == R.id.view_search_bar_rent_price_layout ) {
				showCustomView();
			}
		}
	}
	
	public void setBarText(int index, String text) {
		// For example, setBarText(0, "不限") leaves the price header unchanged; an index outside 0–3
		// does nothing.
		if(!isHideCheckedText(text)){	//如果设置的文字不是“不限，任意，默认，全部”则显示文字
			switch (index) {
				case 0:
					TextView tv = (TextView) findViewById(R.id.view_search_bar_rent_price_text);
					tv.setText(text);
					break;
				case 1:
					tv = (TextView) findViewById(R.id.view_search_bar_rent_type_text);
					tv.setText(text);
					break;
				case 2:
					tv = (TextView) findViewById(R.id.view_search_bar_room_text);
					tv.setText(text);
					break;
				case 3:
					tv = (TextView) findViewById(R.id.view_search_bar_decoration_text);
					tv.setText(text);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Returns an empty map unless customType equals CUSTOM_PRICE and both stored bounds are
	 * non-empty. With fromPrice "100" and toPrice "500" it returns {fromParam: "100", toParam:
	 * "500"}; customType must not be null.
	 */
	public Map<String, String> getCustomParams(String customType, String fromParam,String toParam) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		//如果是自定义价格并且from和to都不为空
		if (customType.equals(CUSTOM_PRICE)) {		
			if(!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)){
				paramsMap.put(fromParam, fromPrice);
				paramsMap.put(toParam, toPrice);
			}			
		}
		return paramsMap;
	}

	/**
	 * Only stores the bounds; the edit fields pick them up the next time showCustomView runs.
	 */
	public void setCustomValue(String customType, String fromValue, String toValue) {

		if (customType.equals(CUSTOM_PRICE)) {// 自定义价格
			fromPrice = fromValue;
			toPrice = toValue;
		}
	}

	private void onCustomPriceButtonClick(EditText lowest, EditText highest) {
		String from = lowest.getText().toString();
		String to = highest.getText().toString();
		String toastFrom = "", toastTo = "", toastCompare = "", unit = "";

		// Toast texts and the unit are filled only for the price section; other sections get empty
		// toasts and no unit.
		if (currentBarIndex == 0) {			
			toastFrom = getResources().getString(R.string.input_lowest_area, "价格");
			toastTo = getResources().getString(R.string.input_highest_area, "价格");
			toastCompare = getResources().getString(R.string.from_less_than_to_area, "价格", "价格");
			unit = PriceUnit;
		}
		// Checks run in this order: lower bound empty, upper bound empty, digits only, parse,
		// zero, then order.
		if (TextUtils.isEmpty(from)) {
			Toast.makeText(context, toastFrom, Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(to)) {
			Toast.makeText(context, toastTo, Toast.LENGTH_LONG).show();
		} else if(TextUtils.isDigitsOnly(from) && TextUtils.isDigitsOnly(to)){	//from,to是否是单纯的数字
			int fromInt;
			int toInt;
			try {
				fromInt = Integer.parseInt(from);
				toInt = Integer.parseInt(to);
			} catch (NumberFormatException e) {
				Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
				return;
			}
			// Zero fails either bound, so "0"-"500" is rejected.
			if(fromInt == 0 || toInt == 0){
				Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
			}
			else if (fromInt > toInt){
				Toast.makeText(context, toastCompare, Toast.LENGTH_LONG).show();
			}else{
				dismissPopupMenu();
				
				// The bounds are stored only for the price section, so showCustomView can refill
				// them later.
				if(currentBarIndex == 0){
					fromPrice = from;
					toPrice = to;		
				}
				
				chosenItem.set(0, new SearchBarItem());
				chosenItem.set(1, new SearchBarItem());
				chosenItem.set(2, new SearchBarItem());
				
				// With from "100" and to "500" the label becomes "100-500元"; slots 1 and 2 are
				// cleared.
				chosedNameArray.set(0, createCustomPriceText(from, to, unit));
				chosedNameArray.set(1, "");
				chosedNameArray.set(2, "");
				
				completeChoosing();
			}
		}else{
			Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
		}

	}
	

	/**
	 * Writes the unit into both unit labels and the values into both edit fields of the given
	 * panel view.
	 */
	public void setCustomValue(View view, String unit, String customType, String fromValue, String toValue) {
		EditText fromEditText = (EditText) view.findViewById(R.id.edit_custom_price_lowest);
		EditText toEditText = (EditText) view.findViewById(R.id.edit_custom_price_highest);

		TextView priceUnit1 = (TextView) view.findViewById(R.id.price_unit_1);
		TextView priceUnit2 = (TextView) view.findViewById(R.id.price_unit_2);

		priceUnit1.setText(unit);
		priceUnit2.setText(unit);

		fromEditText.setText(fromValue);
		toEditText.setText(toValue);
	}

	@Override
	protected void onFirstListItemClick(SearchBarItem item, int position) {
		// 点击不限
		if (currentBarIndex == 0) {
			fromPrice = "";
			toPrice = "";
			setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, "", "");
		}
	}
	
	/**
	 * Each call refills the fields from the stored bounds, so a confirmed range shows again. It
	 * also sets a new OK listener on the button.
	 */
	public void showCustomView() {
		popMenu.setCustomerPriceVisible(true);
		
		View view = popMenu.getCustomPrice();
		
		final EditText from = (EditText) view.findViewById(R.id.edit_custom_price_lowest);
		final EditText to = (EditText) view.findViewById(R.id.edit_custom_price_highest);
		Button okBtn = (Button) view.findViewById(R.id.btn_custom_price_ok);

		TextView priceUnit1 = (TextView) view.findViewById(R.id.price_unit_1);
		TextView priceUnit2 = (TextView) view.findViewById(R.id.price_unit_2);
		
		if (currentBarIndex == 0) {
			priceUnit1.setText(PriceUnit);
			priceUnit2.setText(PriceUnit);
			from.setHint(PriceUnitHintFrom);
			to.setHint(PriceUnitHintTo);

			from.setText(fromPrice);
			to.setText(toPrice);
		}
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onCustomPriceButtonClick(from, to);
			}
		});
	}
	
	/**
	 * Empty bodies let the anonymous watcher implement afterTextChanged alone.
	 */
	private abstract class SimpleTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
	}
}
