/*
 * A three-part filter bar (price, room, area) built on SearchBar that, beside the inherited list
 * popup, lets the user type a from-to range for price and area in one shared input panel whose
 * units and hints are swapped per bar. Tapping a bar sets currentBarIndex, which every later step
 * reads: the row colouring in adapter 0, which fields receive the typed range, and which messages
 * and unit the OK handler uses. A list choice and a typed range exclude each other: picking a list
 * item clears the stored range, and typing in the panel clears the chosen items. Accepted ranges
 * stay as strings and are read back through getCustomParams.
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

public class SBlockSearchBar extends SearchBar {
    public static final String   CUSTOM_PRICE      = "自定义价格";
    public static final String   CUSTOM_AREA       = "自定义面积";
    public final String          PriceUnit         = "万";
    public final String          AreaUnit          = "平米";
    public final String          PriceUnitHintFrom = "最低价";
    public final String          PriceUnitHintTo   = "最高价";
    public final String          AreaUnitHintFrom  = "最小值";
    public final String          AreaUnitHintTo    = "最大值";
    private EditText             focus;
    /**
     * 0 is price, 1 is room, 2 is area. It is set only in onClick and starts at 0, so adapter,
     * panel and OK handler always act on the last bar tapped.
     */
    private int                  currentBarIndex;
    /**
     * Accepted ranges, kept exactly as typed (for example "007" stays "007"). An empty string
     * means no custom range for that bar.
     */
    private String               toPrice           = "";
    private String               fromPrice         = "";
    private String               fromArea          = "";
    private String               toArea            = "";

    /**
     * Instantiates a new s block search bar.
     * 
     * @param context the context
     */
    private SBlockSearchBar(Context context) {
        super(context);
    }

    /**
     * Instantiates a new s block search bar.
     * 
     * @param context the context
     * @param attrs the attrs
     */
    public SBlockSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new s block search bar.
     * 
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public SBlockSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates the custom price text.
     * 
     * @param from the from
     * @param to the to
     * @param unit the unit
     * @return the string
     */
    public static String createCustomPriceText(String from, String to, String unit) {
        // Joins the parts without spaces: ("100", "300", PriceUnit) gives "100-300" followed by
        // the unit.
        return from + "-" + to +unit;
    }

    /**
     * 是否隐藏选中的文字
     * 当条件为不限等时隐藏
     * @param checkedText
     * @return
     */
    public static boolean isHideCheckedText(String checkedText) {
        // True for null, empty, or any of the isUnlimited words; setBarText uses this to leave the
        // bar label unchanged.
        return checkedText == null || checkedText.equals("") || isUnlimited(checkedText);
    }

    /**
     * Checks if is unlimited.
     * 
     * @param value the value
     * @return true, if is unlimited
     */
    public static boolean isUnlimited(String value) {
        // Exact, case-sensitive match against four fixed words; null returns false.
        return "不限".equals(value) || "任意".equals(value) || "默认".equals(value) ||"全部".equals(value);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        // Rows for the first list level. The colouring reads currentBarIndex at bind time, so
        // after a different bar is tapped, a refresh redraws the rows with that bar's rules.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem data, View view) {
                View select = view.findViewById(R.id.select);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each bind first resets the row to a hidden marker and the normal colour, then
                // decides below whether to highlight it.
                select.setVisibility(View.GONE);
                TextView tv = ((TextView) view.findViewById(R.id.item_popup_menu_list_text));
                tv.setText(data.getName());
                tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                
                if (currentBarIndex == 2) {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    // Identity comparison: only the exact chosen object is highlighted, not an
                    // equal copy. With nothing chosen (empty name) and no typed area range, the
                    // unlimited row is highlighted instead, marking the default.
                    if (chosenItem.get(0) == data) {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }else if(TextUtils.isEmpty(chosenItem.get(0).getName()) && isUnlimited(data.getName()) && TextUtils.isEmpty(fromArea)){
                    	tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tv.setLayoutParams(rlp);

                } else if (currentBarIndex == 1) {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == data) {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    // Room has no typed range, so the unlimited row is highlighted whenever
                    // nothing is chosen. This is a separate if, not an else.
                    if (isUnlimited(data.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tv.setLayoutParams(rlp);

                } else if (currentBarIndex == 0) {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == data) {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else if(TextUtils.isEmpty(chosenItem.get(0).getName()) && isUnlimited(data.getName()) && TextUtils.isEmpty(fromPrice)){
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
            public View attachDataToView(int position, SearchBarItem data, View view) {
                return view;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem data, View view) {
                return view;
            }
        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, so the child views that initView looks up by id already exist.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        changeTextColor = true;
        // The bar registers itself for all three tabs, and onClick below tells them apart by id.
        findViewById(R.id.view_search_bar_room_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_price_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_area_layout).setOnClickListener(this);
        divider = (View) findViewById(R.id.view_divider);
        // The popup's control button row is hidden; the custom panel confirms through its own OK
        // button, wired in showCustomView.
        popMenu.getControlBtnLayout().setVisibility(View.GONE);
        initCustomView();
    }

    /**
     * 初始化自定义价格楼层
     */
    private void initCustomView() {
        // These locals are the panel's EditTexts and shadow the string fields of the same names;
        // the watcher below never touches the stored range.
        final EditText fromPrice = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
        final EditText toPrice = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_highest);
        TextWatcher priceWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typing a non-empty value while a list item is chosen resets the chosen items at
                // all three levels and redraws adapter 0, so no row stays highlighted. Because
                // setText also fires watchers, refilling the fields with a non-empty stored value
                // in showCustomView or setCustomValue clears a chosen item too.
                if (TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(chosenItem.get(0).getName())) {
                } else {
                    chosenItem.set(0, new SearchBarItem());
                    chosenItem.set(1, new SearchBarItem());
                    chosenItem.set(2, new SearchBarItem());
                    adapter0.notifyDataSetChanged();
                }
            }
        };
        fromPrice.addTextChangedListener(priceWatcher);
        toPrice.addTextChangedListener(priceWatcher);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        TextView tv = null;
        // All custom panels are hidden first. Room then shows none, and price or area reopen only
        // the shared price panel.
        popMenu.setCustomerAreaVisible(false);
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerPriceVisible(false);
        if (i == R.id.view_search_bar_price_layout) {
            currentBarIndex = 0;
            tv = (TextView) v.findViewById(R.id.view_search_bar_price_text);
        } else if (i == R.id.view_search_bar_room_layout) {
            currentBarIndex = 1;
            tv = (TextView) v.findViewById(R.id.view_search_bar_room_text);
        } else if (i == R.id.view_search_bar_area_layout) {
            currentBarIndex = 2;
            tv = (TextView) v.findViewById(R.id.view_search_bar_area_text);
        }

        // A tap on any other view leaves tv null, so nothing happens beyond hiding the panels.
        if (tv != null) {
            // The label TextView, not the tapped layout, is passed to the inherited handler.
            super.onClick(tv);
            if (i == R.id.view_search_bar_price_layout) {
                showCustomView();
            } else if (i == R.id.view_search_bar_area_layout) {
                showCustomView();
            }
        }
    }

    public void setBarText(int position, String text) {
    	// Empty or unlimited text leaves the current label as it is, and positions outside 0 to 2
    	// are ignored.
    	if(!isHideCheckedText(text)){
	        switch (position) {
	            case 0:
	                TextView tv = (TextView) findViewById(R.id.view_search_bar_price_text);
	                tv.setText(text);
	                break;
        
	            case 1:
	                tv = (TextView) findViewById(R.id.view_search_bar_room_text);
	                tv.setText(text);
	                break;
	            case 2:
	                tv = (TextView) findViewById(R.id.view_search_bar_area_text);
	                tv.setText(text);
	                break;
	        }
    	}
    }

    /**
     * Returns the stored range under the caller's two keys only when both ends are set; otherwise
     * the map is empty. For example, fromPrice "100" and toPrice "300" with keys a and b give
     * {a=100, b=300}. customType must not be null, and an unknown type also gives an empty map.
     */
    public Map<String, String> getCustomParams(String customType, String fromParam, String toParam) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        if (customType.equals(CUSTOM_PRICE)) {
            if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
                paramsMap.put(fromParam, fromPrice);
                paramsMap.put(toParam, toPrice);
            }
        } else if (customType.equals(CUSTOM_AREA)) {
            if (!TextUtils.isEmpty(fromArea) && !TextUtils.isEmpty(toArea)) {
                paramsMap.put(fromParam, fromArea);
                paramsMap.put(toParam, toArea);
            }
        }
        return paramsMap;
    }

    /**
     * 设置自定义的值
     * 
     * @param customType
     * @param fromValue
     * @param toValue
     */
    public void setCustomValue(String customType, String fromValue, String toValue) {
        // Stores the values without checking them and updates no view; an unknown type is ignored.
        if (customType.equals(CUSTOM_PRICE)) {
            fromPrice = fromValue;
            toPrice = toValue;
        } else if (customType.equals(CUSTOM_AREA)) {
            fromArea = fromValue;
            toArea = toValue;
        }
    }

    /**
     * Empty bodies for two callbacks, so the price watcher only has to implement afterTextChanged.
     */
    private abstract class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }

    /**
     * Sets the custom value.
     * 
     * @param view the view
     * @param unit the unit
     * @param customType the custom type
     * @param fromValue the from value
     * @param toValue the to value
     */
    public void setCustomValue(View view, String unit, String customType, String fromValue, String toValue) {
        // Writes straight into the panel's fields and leaves the stored range fields unchanged.
        // The setText calls also fire the watcher from initCustomView.
        EditText fromEditText = (EditText) view.findViewById(R.id.edit_custom_price_lowest);
        EditText toEditText = (EditText) view.findViewById(R.id.edit_custom_price_highest);
        TextView priceUnit1 = (TextView) view.findViewById(R.id.price_unit_1);
        TextView priceUnit2 = (TextView) view.findViewById(R.id.price_unit_2);

        priceUnit1.setText(unit);
        priceUnit2.setText(unit);
        fromEditText.setText(fromValue);
        toEditText.setText(toValue);
    }

    /**
     * Checks the typed range for the current bar. If it passes, the range is stored and handed to
     * the inherited chooser as a single custom selection; every failure shows a toast and leaves
     * the popup open.
     */
    private void onCustomPriceButtonClick(EditText lowest, EditText highest) {

        String from = lowest.getText().toString();
        String to = highest.getText().toString();
        String toastFrom = "";
        String toastTo = "";
        String toastCompare = "";
        String unit = "";
        // Messages and unit are picked by bar; for any other index they stay empty strings.
        if(currentBarIndex==0){
        	 toastFrom = getResources().getString(R.string.input_lowest_area, "价格");
             toastTo = getResources().getString(R.string.input_highest_area, "价格");
             toastCompare = getResources().getString(R.string.from_less_than_to_area, "价格","价格");
             unit = PriceUnit;
           
        }else if(currentBarIndex==2){
        	 toastFrom = getResources().getString(R.string.input_lowest_area, "面积");
             toastTo = getResources().getString(R.string.input_highest_area, "面积");
             toastCompare = getResources().getString(R.string.from_less_than_to_area, "面积","面积");
             unit= AreaUnit;
        }
        if (TextUtils.isEmpty(from)) {
            Toast.makeText(context, toastFrom, Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(to)) {
            Toast.makeText(context, toastTo, Toast.LENGTH_LONG).show();
            return;
        }

        // isDigitsOnly rejects signs and decimals such as "-5" or "1.5". Empty input was already
        // turned away above.
        if (TextUtils.isDigitsOnly(from) && TextUtils.isDigitsOnly(to)) {
            int fromInt;
            int toInt;
            // Digits only can still overflow int, as with "9999999999", which lands in the catch.
            try {
                fromInt = Integer.parseInt(from);
                toInt = Integer.parseInt(to);
            } catch (NumberFormatException e) {
                Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                return;
            }
            // Zero at either end is rejected, including "00"; equal ends such as 50 to 50 pass.
            if (fromInt == 0 || toInt == 0) {
                Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                return;
            } else if (fromInt > toInt) {
                Toast.makeText(context, toastCompare, Toast.LENGTH_LONG).show();
                return;
            } else {
            	dismissPopupMenu();
            	if (currentBarIndex == 0) {
            		fromPrice = from;
                    toPrice = to;
                } else if (currentBarIndex == 2) {
                	fromArea = from;
                	toArea = to;
                }
            	
            	// Resetting the chosen items and putting the range text at level 0 makes the range
            	// the only selection passed to completeChoosing. For example, 100 and 300 on the
            	// price bar give "100-300" plus PriceUnit.
            	chosenItem.set(0, new SearchBarItem());
                chosenItem.set(1, new SearchBarItem());
                chosenItem.set(2, new SearchBarItem());
                chosedNameArray.set(0, createCustomPriceText(from, to,unit));
                chosedNameArray.set(1, "");
                chosedNameArray.set(2, "");
                completeChoosing();
            }

        } else {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onFirstListItemClick(final SearchBarItem chosenItem, final int maxLevel) {
        // A list choice throws away the typed range for price or area and blanks the panel fields;
        // room has no range to clear.
        if (currentBarIndex == 0) {
            fromPrice = "";
            toPrice = "";
            setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, fromPrice, toPrice);
        } else if (currentBarIndex == 2) {
            fromArea = "";
            toArea = "";
            setCustomValue(popMenu.getCustomPrice(), AreaUnit, CUSTOM_AREA, fromArea, toArea);
        }
    }

    public void showCustomView() {
        // Shows the shared panel, then reloads units, hints and stored values for the current bar.
        // On any other index the panel keeps its previous contents.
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

        } else if (currentBarIndex == 2) {
            priceUnit1.setText(AreaUnit);
            priceUnit2.setText(AreaUnit);
            from.setHint(AreaUnitHintFrom);
            to.setHint(AreaUnitHintTo);
            from.setText(fromArea);
            to.setText(toArea);
        }

        // setOnClickListener replaces the earlier listener, so repeated openings leave one
        // handler, bound to this panel's fields.
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCustomPriceButtonClick(from, to);
            }
        });

    }

}
