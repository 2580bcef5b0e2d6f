/*
 * Drives a three-section search bar, indexes 0 to 2, whose popup can also show a custom price
 * panel with lowest and highest fields. Each section's adapter highlights its chosenItem entry or,
 * when that entry has no name, any of four fixed labels; the adapter for section 0 also changes
 * row layout by the section last clicked. The panel's OK button checks for two positive whole
 * numbers, stores them in fromPrice and toPrice, clears all three chosen items, puts text such as
 * "100-200万" into chosedNameArray slot 0 and calls completeChoosing. Typing in a price field
 * clears the chosen items, and a first-list choice at section 0 clears the stored range.
 * getCustomParams then turns the stored range into request parameters.
 */
package com.jalrarix.newhouse.searchbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class NewSchoolSearchBar extends SearchBar{
	/**
	 * Custom type accepted by setCustomValue and getCustomParams; equals is called on the
	 * argument, so customType must not be null.
	 */
	public static final String CUSTOM_PRICE="自定义价格";
	private int currentBarIndex;
	private EditText focus;
	/**
	 * Stored custom lower bound as typed text. An empty string means no custom range, and each
	 * constructor starts both bounds empty.
	 */
	private String fromPrice;
	private String toPrice;
	public final String PriceUnit="万";
	public final String PriceUnitHintFrom="最低价";
	public final String PriceUnitHintTo="最高价";

	private NewSchoolSearchBar(Context context) {
		super(context);
		fromPrice="";
		toPrice="";
	}

	public NewSchoolSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		fromPrice="";
		toPrice="";
	}
	
	public NewSchoolSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		fromPrice="";
		toPrice="";
	}
	
	/**
	 * Joins the bounds and unit with no spaces: "100", "200" and "万" give "100-200万".
	 */
	public static String createCustomPriceText(String from,String to,String unit){
		return from+"-"+to+unit;
	}
	
	/**
	 * True for null, the empty string or any label isUnlimited accepts; setBarText uses it to keep
	 * the section's current text.
	 */
	public static boolean isHideCheckedText(String str){
		return str==null ||str.equals("")|| isUnlimited(str);
	}
	
	/**
	 * Matches exactly four fixed labels with equals, so surrounding spaces or any other spelling
	 * do not count.
	 */
	public static boolean isUnlimited(String str){
		return "不限".equals(str)||"任意".equals(str)||"默认".equals(str)||"全部".equals(str);
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter0() {
		return new ArrayAdapter<SearchBarItem>(getContext(),R.layout.item_popup_menu_list) {
			public View attachDataToView(int position, SearchBarItem item, View convertView) {
				// A new LayoutParams is made for each bind, and the row's select view is hidden on
				// every row.
				View select = convertView.findViewById(R.id.select);
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				select.setVisibility(View.GONE);

				TextView mMenuitem=(TextView)convertView.findViewById(R.id.item_popup_menu_list_text);
				mMenuitem.setText(item.getName());
				// The normal color is set first because a recycled convertView may still show the
				// highlight of an earlier row.
				mMenuitem.setTextColor(context.getResources().getColor(
						R.color.search_bar_text_color_normal));
				// Rows look different by the section last clicked: section 0 aligns the text left
				// with a 28 dp margin, while sections 1 and 2 center it. In all three cases
				// chosenItem entry 0 decides the highlight.
				if(currentBarIndex== 0){
					convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				
					if(chosenItem.get(0)==item){
						mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					
					// When entry 0 has no name, a fixed label is shown as chosen; chosenItem entry
					// 0 must be non-null here.
					if( isUnlimited(item.getName())&&TextUtils.isEmpty(chosenItem.get(0).getName())){
						mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					rlp.addRule(RelativeLayout.CENTER_VERTICAL);
					rlp.leftMargin = DensityUtil.dip2px(context, 28);
					mMenuitem.setLayoutParams(rlp);

				}else if(currentBarIndex== 1){

					convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
					if(chosenItem.get(0)==item){
						mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}else if(TextUtils.isEmpty(chosenItem.get(0).getName())&&isUnlimited(item.getName())&&TextUtils.isEmpty(fromPrice)){
						mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					
					rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
					mMenuitem.setLayoutParams(rlp);
				}else if (currentBarIndex==2) {

					convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
					if(chosenItem.get(0)==item){
						mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					
					if( isUnlimited(item.getName())&&TextUtils.isEmpty(chosenItem.get(0).getName())){
						mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
					}
					
					rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
					mMenuitem.setLayoutParams(rlp);
				}
				
				return convertView;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter1() {//price
		return new ArrayAdapter<SearchBarItem>(getContext(),R.layout.item_popup_menu_list) {
			public View attachDataToView(int position, SearchBarItem item, View convertView) {
				TextView mMenuitem=(TextView)convertView.findViewById(R.id.item_popup_menu_list_text);
				mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				mMenuitem.setText(item.getName());
				if(chosenItem.get(1)==item){
					mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				}else if(TextUtils.isEmpty(chosenItem.get(1).getName())&&isUnlimited(item.getName())){
					mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				}
				return convertView;
			}
		};
	}
	
	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter2() {//roomtype
		return new ArrayAdapter<SearchBarItem>(getContext(),R.layout.item_popup_menu_list) {
			public View attachDataToView(int position, SearchBarItem item, View convertView) {
				TextView mMenuitem=(TextView)convertView.findViewById(R.id.item_popup_menu_list_text);
				mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				mMenuitem.setText(item.getName());
				if(chosenItem.get(2)==item){
					mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				}else if(TextUtils.isEmpty(chosenItem.get(2).getName())&&isUnlimited(item.getName())){
					mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				}
				return convertView;
			}
		};
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}
	
	@Override
	protected void initView(){
		super.initView();
		findViewById(R.id.view_search_bar_school_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_price_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_room_layout).setOnClickListener(this);
		divider=findViewById(R.id.view_divider);
		// The popup's control button row is hidden for this bar; a custom range is confirmed
		// through the OK button wired in showCustomView.
		popMenu.getControlBtnLayout().setVisibility(View.GONE);
		initCustomView();
    }
	
	private void initCustomView() {
		// These locals shadow the fromPrice and toPrice fields and refer to the panel's edit
		// texts.
		EditText fromPrice = (EditText) popMenu.getCustomPrice()
				.findViewById(R.id.edit_custom_price_lowest);
		EditText toPrice = (EditText) popMenu.getCustomPrice()
				.findViewById(R.id.edit_custom_price_highest);
		TextWatcher priceWatcher = new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// A list choice is reset only when the text is non-empty and chosenItem entry 0
				// already has a name. Then all three entries are replaced and adapter0 is
				// refreshed. Calls to setText in setCustomValue and showCustomView also run this
				// watcher.
				if(!TextUtils.isEmpty(s.toString())){
					if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
						chosenItem.set(0, new SearchBarItem());
						chosenItem.set(1, new SearchBarItem());
						chosenItem.set(2, new SearchBarItem());
						adapter0.notifyDataSetChanged();
					}
				}
			}

		};

		fromPrice.addTextChangedListener(priceWatcher);
		toPrice.addTextChangedListener(priceWatcher);
	}
	

	
	@Override
	public void onClick(View view) {
		int i=view.getId();
		TextView barText=null;
		// All three custom panels are hidden before a section opens; showCustomView shows the
		// price panel again.
		popMenu.setCustomerAreaVisible(false);
		popMenu.setCustomerFloorVisible(false);
		popMenu.setCustomerPriceVisible(false);
		if(i==R.id.view_search_bar_school_layout){
			currentBarIndex=0;
			barText=(TextView)view.findViewById(R.id.view_search_bar_school_text);
		}else if (i==R.id.view_search_bar_price_layout) {
			currentBarIndex=1;
			barText=(TextView)view.findViewById(R.id.view_search_bar_price_text);
		}else if (i==R.id.view_search_bar_room_layout) {
			currentBarIndex=2;
			barText=(TextView)view.findViewById(R.id.view_search_bar_room_text);
		}
		if(barText!=null){
			super.onClick(barText);
		}
	}

	public void setBarText(int index,String str){
		// Null, empty or fixed labels are ignored, so the section keeps its earlier text instead
		// of showing a placeholder.
		if(isHideCheckedText(str)){
			return;
		}
		switch (index) {
		case 0:
			TextView schoolBar=(TextView)findViewById(R.id.view_search_bar_school_text);
			schoolBar.setText(str);
			break;
		case 1:
			TextView priceBar=(TextView)findViewById(R.id.view_search_bar_price_text);
			priceBar.setText(str);
			break;
		case 2:
			TextView roomBar=(TextView)findViewById(R.id.view_search_bar_room_text);
			roomBar.setText(str);
			break;
		}
	}
	
	/**
	 * Returns a new map that holds the stored bounds under the keys the caller gives. It is empty
	 * when customType is not CUSTOM_PRICE or when either bound is empty, so a half-entered range
	 * adds nothing.
	 */
	public Map<String,String> getCustomParams(String customType,String priceFrom,String priceTo){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		if(customType.equals(CUSTOM_PRICE)){
			if(!TextUtils.isEmpty(fromPrice)&&!TextUtils.isEmpty(toPrice)){
				paramsMap.put(priceFrom, fromPrice);
				paramsMap.put(priceTo, toPrice);
			}
		}
		return paramsMap;
	}	
	
	/**
	 * Only CUSTOM_PRICE updates the stored bounds; any other type is ignored.
	 */
	public void setCustomValue(String customType,String from,String to){
		if(customType.equals(CUSTOM_PRICE)){
			fromPrice=from;
			toPrice=to;
		}
	}
	
	private void onCustomPriceButtonClick(EditText lowest,EditText highest) {
		String from=lowest.getText().toString();
		String to=highest.getText().toString();
		String toastFrom="",toastTo="",toastCompare="",unit="";
		// Toast texts and the unit are filled only at section 0; at other indexes they stay empty
		// strings.
		if(currentBarIndex==0){
			toastFrom=getResources().getString(R.string.input_lowest_area, "价格");
			toastTo=getResources().getString(R.string.input_highest_area, "价格");
			toastCompare=getResources().getString(R.string.from_less_than_to_area, "价格","价格");
			unit=PriceUnit;
		}
		if(TextUtils.isEmpty(from)){
			Toast.makeText(context, toastFrom, Toast.LENGTH_LONG).show();
		}else if(TextUtils.isEmpty(to)){
			Toast.makeText(context, toastTo, Toast.LENGTH_LONG).show();
		}else{
			// isDigitsOnly rejects signs and decimal points. A digit string too long for int, such
			// as eleven nines, fails parseInt and gets the same positive-integer message.
			if(TextUtils.isDigitsOnly(from)&&TextUtils.isDigitsOnly(to)){
				int fromInt;
				int toInt;
				try {
					fromInt = Integer.parseInt(from);
					toInt = Integer.parseInt(to);
				} catch (NumberFormatException e) {
					Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
					return;
				}
				// Zero at either end is rejected. Equal bounds such as 50 and 50 pass, since only
				// from greater than to is refused.
				if(fromInt==0||toInt==0){
					Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
					return;
				}
				if(fromInt>toInt){
					Toast.makeText(context, toastCompare, Toast.LENGTH_LONG).show();
				}else{//ok
					// The popup closes before the state changes. At section 0, from "100" and to
					// "200" are stored, the three chosen items become empty items, and slot 0
					// becomes "100-200万" before completeChoosing runs.
					dismissPopupMenu();
					if(currentBarIndex==0){
						this.fromPrice=from;
						this.toPrice=to;
					}
					
					chosenItem.set(0, new SearchBarItem());
					chosenItem.set(1, new SearchBarItem());
					chosenItem.set(2, new SearchBarItem());
					chosedNameArray.set(0, createCustomPriceText(from, to, unit));
					chosedNameArray.set(1, "");
					chosedNameArray.set(2, "");
					completeChoosing();
				}
			}else{
				Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	protected void setSearchBarText(){
		if (currentBarIndex==0) {
			// At section 0, slot 2 becomes slot 0 and slot 2 joined by "-" before the superclass
			// writes the bar text, so slots "A" and "B" give "A-B".
			String str=chosedNameArray.get(0)+"-"+chosedNameArray.get(2);
			chosedNameArray.set(2, str);
		}
		super.setSearchBarText();
	}
	
	/**
	 * Fills both unit labels and both fields of the given panel; customType is not consulted.
	 */
	public void setCustomValue(View view,String unit,String customType,String fromValue,String toValue){
		EditText fromEditText = (EditText) view.findViewById( R.id.edit_custom_price_lowest );
		EditText toEditText = (EditText) view.findViewById( R.id.edit_custom_price_highest );
		TextView priceUnit1 = (TextView) view.findViewById( R.id.price_unit_1 );
		TextView priceUnit2 = (TextView) view.findViewById( R.id.price_unit_2 );
		
		priceUnit1.setText(unit);
		priceUnit2.setText(unit);
		fromEditText.setText(fromValue);
		toEditText.setText(toValue);
	}

	@Override
	protected void onFirstListItemClick(SearchBarItem item,int position) {
		// A first-list choice at section 0 drops any stored custom range and empties the panel's
		// fields.
		if(currentBarIndex ==0){
			fromPrice="";
			toPrice="";
			setCustomValue(popMenu.getCustomPrice(), PriceUnit,CUSTOM_PRICE, "", "");
		}
	}

	/**
	 * Each call sets a new OK listener, which replaces the previous one. Units, hints and the
	 * stored bounds are filled in only at section 0.
	 */
	public void showCustomView() {
			popMenu.setCustomerPriceVisible(true);
			final View view=popMenu.getCustomPrice();
			final EditText from=(EditText)view.findViewById(R.id.edit_custom_price_lowest);
			final EditText to=(EditText)view.findViewById(R.id.edit_custom_price_highest);
			Button okBtn=(Button)view.findViewById(R.id.btn_custom_price_ok);
			TextView priceUnit1 = (TextView) view.findViewById( R.id.price_unit_1 );
			TextView priceUnit2 = (TextView) view.findViewById( R.id.price_unit_2 );
			
			if(currentBarIndex==0){
				priceUnit1.setText(PriceUnit);
				priceUnit2.setText(PriceUnit);
				from.setHint(PriceUnitHintFrom);
				to.setHint(PriceUnitHintTo);
				from.setText(fromPrice);
				to.setText(toPrice);
			}
		
			okBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					onCustomPriceButtonClick(from,to);
				}
			});
	}

	
	/**
	 * Gives empty bodies to the two earlier callbacks so a watcher only needs to implement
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
