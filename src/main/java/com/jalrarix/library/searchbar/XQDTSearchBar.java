/*
 * Builds a search bar whose filter tab fills three list columns, each drawn by its own adapter
 * that highlights the entry held for that column in the inherited chosenItem list. Column 1 may
 * hold custom area or price rows, which inflate an input layout with lowest and highest boxes and
 * a confirm/reset button. A confirmed range is checked, stored in item 0 of column 1, recorded in
 * chosedRoute and chosedNameArray, and ended through completeChoosing. Typed bounds and confirmed
 * flags live in fields, so rebinding a recycled row restores them.
 */
package com.jalrarix.library.searchbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;

public class XQDTSearchBar extends SearchBar {

	public static final String CUSTOM_AREA = "自定义面积";
	public static final String CUSTOM_PRICE = "自定义价格";

	/**
	 * Holds 0 until the filter layout is clicked; onClick then sets it to 3, and the adapters draw
	 * extra styling only in that state.
	 */
	private int currentBarIndex;
	private String priceUnit = "万";

	/**
	 * Text of the custom range boxes, kept between rebinds so setLowHighFromCustom can refill the
	 * inputs; empty means no bound entered.
	 */
	private String highestPrice = "", lowestPrice = "", highestArea = "",
			lowestArea = "";
	/**
	 * True once a custom range of that kind is confirmed; setLowHighFromCustom reads it to show
	 * the reset button and lock the inputs.
	 */
	private boolean isAreaCustomClick = false, isPriceCustomClick = false;

	private XQDTSearchBar(Context context) {
		super(context);
	}

	public XQDTSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XQDTSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Joins the bounds with a dash and appends the unit, e.g. ("50", "120", "万") gives "50-120万".
	 */
	public static String createCustomPriceText(String lowestInt, String highestInt, String priceUnit){
		return lowestInt+"-"+highestInt + priceUnit;
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter0() {
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_popup_menu_list) {

			@Override
			public View attachDataToView(int pos, SearchBarItem item, View v) {
				TextView textV = (TextView) v
						.findViewById(R.id.item_popup_menu_list_text);
				textV.setText(item.getName());
				textV.setTextColor(XQDTSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_normal));

				// Column 0 gets text and background styling only in filter mode; otherwise every
				// row keeps the normal text colour set above.
				if (currentBarIndex == 3) {
					if (item.getChecked() || chosenItem.get(0) == item) {
						textV.setTextColor(XQDTSearchBar.this.context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					} else {
						textV.setTextColor(XQDTSearchBar.this.context.getResources().getColor(
								R.color.search_bar_text_color_normal));
					}
					// The chosen row takes the normal background and every other row the selected
					// one, so the current choice stands out against the rest.
					if (chosenItem.get(0) == item) {
						v.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_normal));
					} else {
						v.setBackgroundColor(getResources().getColor(
								R.color.search_bar_item_bg_selected));
					}
				
					
					if (pos == 0) {// 使用默认布局
						showDefaultContent(pos,currentBarIndex);
					}
				
				}
				return v;
			};
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter1() {
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int pos, SearchBarItem item, View v) {
				// Custom rows get a freshly inflated input layout each bind instead of reusing v,
				// since the recycled view may be a plain list item.
				if (CUSTOM_AREA.equals(item.getCustom())) {
					View views = mInflater.inflate(
							R.layout.item_search_custom_price_xqdt, null);
					// Area bounds are shown with the unit "平米" and price bounds with "万".
					setLowHighFromCustom(views, pos, "平米", CUSTOM_AREA, highestArea, lowestArea);
					return views;
				} else if (CUSTOM_PRICE.equals(item.getCustom())) {
					View views = mInflater.inflate(
							R.layout.item_search_custom_price_xqdt, null);
					setLowHighFromCustom(views, pos, "万", CUSTOM_PRICE, highestPrice, lowestPrice);
					return views;
				} else {
					// A recycled view that was inflated for a custom row has no
					// item_popup_menu_list_text, so a plain list item is inflated before the
					// lookup below.
					if(v.findViewById(R.id.edit_custom_price_highest)!=null){
						v = mInflater.inflate(R.layout.item_popup_menu_list, null);
					}
					TextView textV = (TextView) v
							.findViewById(R.id.item_popup_menu_list_text);
					textV.setTextColor(XQDTSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
					
					
					
					textV.setText(item.getName());
					if (chosenItem.get(1) == item) {
						textV.setTextColor(XQDTSearchBar.this.context.getResources().getColor(
								R.color.search_bar_text_color_chosed));
					}
					
					// In filter mode the "不限" or "默认" row counts as chosen when the column-1
					// choice has neither a name nor a custom tag.
					if ((currentBarIndex == 3)&&(("不限".equals(item.getName()))|| ("默认".equals(item.getName())))){
						if (TextUtils.isEmpty(chosenItem.get(1).getName())&&
								TextUtils.isEmpty(chosenItem.get(1).getCustom())){
							textV.setTextColor(XQDTSearchBar.this.context.getResources().getColor(
									R.color.search_bar_text_color_chosed));
						}
					}
					v.setBackgroundColor(getResources().getColor(
							R.color.search_bar_item_bg_normal));
				}
				return v;
			};
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter2() {
		return new ArrayAdapter<SearchBarItem>(getContext(),
				R.layout.item_popup_menu_list) {
			@Override
			public View attachDataToView(int pos, SearchBarItem item, View v) {
				TextView textV = (TextView) v
						.findViewById(R.id.item_popup_menu_list_text);
				textV.setTextColor(XQDTSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
				textV.setText(item.getName());
				if (chosenItem.get(2) == item) {
					textV.setTextColor(XQDTSearchBar.this.context.getResources().getColor(
							R.color.search_bar_text_color_chosed));
				}
				v.setBackgroundColor(getResources().getColor(
						R.color.search_bar_item_bg_normal));
				return v;
			};
		};
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after the layout's children exist, so the findViewById calls in initView can find
		// the filter layout and divider.
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		findViewById(R.id.view_search_bar_filter_layout).setOnClickListener(
				this);
		divider = findViewById(R.id.view_divider);
	}

	@Override
	public void onClick(View v) {
		TextView chooseView = null;
		// Only the filter layout is handled here; a click on any other view leaves chooseView null
		// and is dropped without reaching super.onClick.
		if (v.getId() == R.id.view_search_bar_filter_layout) {
			currentBarIndex = 3;
			chooseView = (TextView) v.findViewById(R.id.view_search_bar_filter_text);
		} 
		if (chooseView != null) {
			super.onClick(chooseView);
		}
	}

	public void setBarText(int position, String text) {
		// Only index 3, the filter tab, has a text view here; any other position is ignored.
		if (position == 3) {
			((TextView) findViewById(R.id.view_search_bar_filter_text))
					.setText(text);
		}
	}

	@SuppressWarnings("unused")
	private boolean needChange2Red(int index, String text) {
		return index !=(( text.equals("面积") || text.equals("楼层"))?1:0);
	}

	/**
	 * Checks the two boxes in order, shows a toast and returns false at the first failure: empty
	 * lowest, empty highest, any non-digit (so "-5" fails), a value too big for int (e.g.
	 * "99999999999" passes the digit check but throws on parse), a zero, or lowest above highest
	 * (e.g. 80 to 50). On success it returns true after selecting the range.
	 */
	private boolean onCustomAreaButtonClick(EditText areaLowestEdit,
			EditText areaHighestEdit, String text) {

		String lowestStr = areaLowestEdit.getText().toString();
		String highestStr = areaHighestEdit.getText().toString();

		String hint = "";
		// The hint fills the placeholders of the toast strings; any type other than CUSTOM_AREA
		// uses "总价".
		if(text.equals(CUSTOM_AREA)){
			hint = "面积";
		}else{
			hint = "总价";
		}

		if (TextUtils.isEmpty(lowestStr)) {
			Toast.makeText(context,
					getResources().getString(R.string.input_lowest_area,hint),
					Toast.LENGTH_LONG).show();
			return false;
		}
		if (TextUtils.isEmpty(highestStr)) {
			Toast.makeText(context,
					getResources().getString(R.string.input_highest_area,hint),
					Toast.LENGTH_LONG).show();
			return false;
		}

		if (!TextUtils.isDigitsOnly(lowestStr)
				|| !TextUtils.isDigitsOnly(highestStr)) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
			return false;
		}

		int lowestInt, highestInt;
		try {
			lowestInt = Integer.parseInt(lowestStr);
			highestInt = Integer.parseInt(highestStr);
		} catch (NumberFormatException e) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
			return false;
		}

		if (lowestInt == 0 || highestInt == 0) {
			Toast.makeText(context, R.string.input_positive_integer,
					Toast.LENGTH_LONG).show();
			return false;
		}

		if (lowestInt > highestInt) {
			Toast.makeText(context,
					getResources().getString(R.string.from_less_than_to_area,hint,hint),
					Toast.LENGTH_LONG).show();
			return false;
		} else {
			// The range is always stored in adapter1 item 0, whatever row was edited; its value
			// becomes "low,high", e.g. "50,120", and column 2 is cleared to -1 and an empty name.
			SearchBarItem selectedItem = adapter1.getItem(0);
			chosedRoute.set(1, 0);
			chosedRoute.set(2, -1);
			chosedNameArray.set(1, selectedItem.getName());
			chosedNameArray.set(2, "");
			selectedItem.setValue(lowestStr + "," + highestStr);
			chosenItem.set(1, selectedItem);
			adapter1.notifyDataSetChanged();
			if(text.equals(CUSTOM_AREA)){
				lowestArea = lowestStr;
				highestArea = highestStr;
			}else{
				if (text.equals(CUSTOM_PRICE)) {
					lowestPrice = lowestStr;
					highestPrice = highestStr;
				}	
			}
			// Called only after the choice lists and the stored bounds are updated, so the
			// finished choice sees the new range.
			completeChoosing();
			return true;
		}
	}
	
	/**
	 * Binds one custom row: sets units, refills the boxes from the stored bounds, and wires the
	 * button, whose mode is read from its own text: "确定" confirms and "重置" resets.
	 */
	public void setLowHighFromCustom(final View view, final int pos,final String unit, final String customType,final String highest,final String lower){
		
		final EditText from = (EditText) 
				view.findViewById(R.id.edit_custom_price_lowest);
		final EditText to = (EditText) 
				view.findViewById(R.id.edit_custom_price_highest);
		final Button okBtn = (Button) view.findViewById(R.id.btn_custom_price_ok);
		
		TextView textUnit1 = (TextView) view.findViewById(R.id.price_unit_1);
		TextView testUnit2 = (TextView) view.findViewById(R.id.price_unit_2);
		
		textUnit1.setText(unit);
		testUnit2.setText(unit);
		
		from.setText(lower);
		to.setText(highest);
		
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (okBtn.getText().toString().equals("确定")) {
					boolean isChanged = onCustomAreaButtonClick(from, to,
							customType);
					if (isChanged) {
						okBtn.setText("重置");
						setboolByCustomType(customType, true);
						from.setEnabled(false);
						to.setEnabled(false);
					}
				} else {
					if (okBtn.getText().toString().equals("重置")) {
						from.setText("");
						to.setText("");
						// Reset points column 1 back at position 1, clears column 2 and the stored
						// bounds, and empties item 0 so the old range is no longer selected.
						chosedRoute.set(1, 1);
						chosedRoute.set(2, -1);
						
						setTextByCustomType(customType, 0, "");
						setTextByCustomType(customType, 1, "");
						
						setboolByCustomType(customType, false);
						// reset
						adapter1.getItem(0).clear();
						
						adapter1.notifyDataSetChanged();
						from.setEnabled(true);
						to.setEnabled(true);
						okBtn.setText("确定");
					}
				}
			}
		});
		// Restores the button and box state from the confirmed flag so a rebound row matches what
		// the user last did.
		if(getboolByCustomType(customType)){
			okBtn.setText("重置");
			from.setEnabled(false);
			to.setEnabled(false);
		}else{
			okBtn.setText("确定");
			from.setEnabled(true);
			to.setEnabled(true);
		}
		if((CUSTOM_AREA.equals(customType) && CUSTOM_AREA.equals(chosenItem.get(1).getCustom()))||
				((CUSTOM_AREA.equals(customType) && CUSTOM_AREA.equals(adapter1.getItem(pos).getChecked())||
				(CUSTOM_PRICE.equals(customType) && CUSTOM_PRICE.equals(adapter1.getItem(pos).getChecked())))||
				(CUSTOM_PRICE.equals(customType) && CUSTOM_PRICE.equals(chosenItem.get(1).getCustom())))){
			// A row whose custom type is the current column-1 choice keeps its typed bounds;
			// otherwise the else branch below clears the boxes and stored bounds, overriding the
			// refill above.
			view.setBackgroundResource(R.drawable.bg_grade_normal);
		}else{
			view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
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
	 * Index 0 writes the lowest bound and any other index the highest; a type that is neither
	 * custom constant changes nothing.
	 */
	private void setTextByCustomType(String text,int lowhighest,String content){
		if(text.equals(CUSTOM_AREA)){//自定义面积
			if(lowhighest==0){
				lowestArea = content;
			}else{
				highestArea = content;
			}
		}else{
			if(text.equals(CUSTOM_PRICE)){
				if(lowhighest==0){
					lowestPrice = content;
				}else{
					highestPrice = content;
				}
			}
		}
	}
	
	/**
	 * A type that is neither custom constant leaves both flags unchanged.
	 */
	private void setboolByCustomType(String text,boolean set) {
		if(text.equals(CUSTOM_AREA)){//自定义面积
			this.isAreaCustomClick = set;
		}else if(text.equals(CUSTOM_PRICE)){
			this.isPriceCustomClick = set;
		}
	}

	private boolean getboolByCustomType(String text) {
		// Any type other than CUSTOM_AREA reads the price flag.
		if(text.equals(CUSTOM_AREA)){//自定义面积
			return this.isAreaCustomClick ;
		}else{
			return this.isPriceCustomClick;
		}
	}

	public void resetAreaCustomClick(){
		this.isAreaCustomClick = false;
	}
	
	public void resetFloorCustomClick(){
		// Clears the price flag; the stored price bounds are left as they are.
		this.isPriceCustomClick = false;
	}
}
