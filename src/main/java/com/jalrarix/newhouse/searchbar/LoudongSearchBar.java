/*
 * Drives a three-section search bar whose sections are indexes 0, 1 and 2, and each section has
 * its own list adapter. Each adapter paints the item matching that section's entry in the
 * inherited chosenItem list in the chosen text color and every other item in the normal color. A
 * click on a section layout records its index and passes that section's text view to the
 * superclass click handling. setBarText uses the same index to write a label into a section's text
 * view. initView runs from onFinishInflate, so the listeners are attached only once the child
 * views exist.
 */
package com.jalrarix.newhouse.searchbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;

public class LoudongSearchBar extends SearchBar{
	
	/**
	 * Index of the section last clicked, 0 to 2; written in onClick.
	 */
	private int currentBarIndex;

	private LoudongSearchBar(Context context) {
		super(context);
	}

	public LoudongSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LoudongSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter0() {
		return new ArrayAdapter<SearchBarItem>(getContext(),R.layout.item_popup_menu_list) {
			public View attachDataToView(int position, SearchBarItem item, View convertView) {
				TextView mMenuitem=(TextView)convertView.findViewById(R.id.item_popup_menu_list_text);
				mMenuitem.setText(item.getName());
				// Background and text color are set on every bind because convertView may be a
				// recycled row that still carries an earlier item's look.
				convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				
				if(chosenItem.get(0)==item){
					mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				}else{
					mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				}
				return convertView;
			}
		};
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter1() {
		return new ArrayAdapter<SearchBarItem>(getContext(),R.layout.item_popup_menu_list) {
			public View attachDataToView(int position, SearchBarItem item, View convertView) {
				TextView mMenuitem=(TextView)convertView.findViewById(R.id.item_popup_menu_list_text);
				mMenuitem.setText(item.getName());
				convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				// Same rule as the first adapter, keyed on chosenItem entry 1.
				if(chosenItem.get(1)==item){
					mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				}else{
					mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
				}
				return convertView;
			}
		};
	}
	
	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter2() {
		return new ArrayAdapter<SearchBarItem>(getContext(),R.layout.item_popup_menu_list) {
			public View attachDataToView(int position, SearchBarItem item, View convertView) {
				TextView mMenuitem=(TextView)convertView.findViewById(R.id.item_popup_menu_list_text);
				mMenuitem.setText(item.getName());
				convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				// Same rule again, keyed on chosenItem entry 2.
				if(chosenItem.get(2)==item){
					mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
				}else{
					mMenuitem.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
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
		findViewById(R.id.view_search_bar_unit_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_floor_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_state_layout).setOnClickListener(this);
		// The divider is looked up again after the superclass setup and stored in the inherited
		// field.
		divider=findViewById(R.id.view_divider);
	}
	
	@Override
	public void onClick(View view) {
		int i=view.getId();
		TextView barText=null;
		// Any id other than the three section layouts leaves barText null, so the click is not
		// forwarded and currentBarIndex keeps its old value.
		if(i==R.id.view_search_bar_unit_layout){
			currentBarIndex=0;
			barText=(TextView)view.findViewById(R.id.view_search_bar_unit_text);
		}else if (i==R.id.view_search_bar_floor_layout) {
			currentBarIndex=1;
			barText=(TextView)view.findViewById(R.id.view_search_bar_floor_text);
		}else if (i==R.id.view_search_bar_state_layout) {
			currentBarIndex=2;
			barText=(TextView)view.findViewById(R.id.view_search_bar_state_text);
		}
		if(barText!=null){
			super.onClick(barText);
		}
	}

	/**
	 * Index 0, 1 or 2 picks the unit, floor or state text view; any other index changes nothing.
	 */
	public void setBarText(int index,String str){
		switch (index) {
		case 0:
			TextView unitBar=(TextView)findViewById(R.id.view_search_bar_unit_text);
			unitBar.setText(str);
			break;
		case 1:
			TextView floorBar=(TextView)findViewById(R.id.view_search_bar_floor_text);
			floorBar.setText(str);
			break;
		case 2:
			TextView stateBar=(TextView)findViewById(R.id.view_search_bar_state_text);
			stateBar.setText(str);
			break;
		}
	}
}
