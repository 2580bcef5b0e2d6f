/*
 * Implements a filter search bar whose filter tab (bar index 3) opens a popup with three list
 * levels, each drawn by its own adapter that highlights the entry the parent SearchBar keeps in
 * chosenItem for that level. Level 1 may hold custom area or price rows with two number fields and
 * a confirm/reset button. Confirming validates the input, writes "low,high" into the list's first
 * item, updates chosedRoute and chosedNameArray and calls completeChoosing. Confirmed bounds and a
 * per-type confirmed flag live in fields, so rows the adapter rebuilds show the confirmed state
 * again.
 */
package com.jalrarix.newhouse.searchbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;

public class XQDTSearchBar extends SearchBar {

    public XQDTSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XQDTSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set to 3 by onClick when the filter tab is tapped; adapters 0 and 1 style entries specially
     * only while it is 3.
     */
    private int currentBarIndex;
    private String priceUnit = "万";
    /**
     * The four bound fields hold the last confirmed custom inputs as typed text and are written
     * back into the fields each time the custom row is rebound.
     */
    private String highestPrice = "";
    private String lowestPrice = "";
    private String highestArea = "";
    private String lowestArea = "";
    //自定义面积点击按钮
    public final static String CUSTOM_AREA = "自定义面积";
    //判断自定义面积按钮是否已经点击过
    private boolean isAreaCustomClick = false;
    //自定义价格点击按钮
    public final static String CUSTOM_PRICE = "自定义价格";
    //判断自定义价格按钮是否已经点击过
    private boolean isPriceCustomClick = false;

    private XQDTSearchBar(Context context) {
        super(context);
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        // Level-0 list; only bar 3 gets chosen or normal colours, other bars keep the inflated
        // layout's defaults.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem item, View convertView) {
                TextView tv = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                tv.setText(item.getName());
                // Resetting to the normal colour first matters because convertView may be recycled
                // from a previously highlighted row.
                tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                if (currentBarIndex == 3) {
                    // Matching uses reference identity with chosenItem(0), not equal names.
                    if (item.getChecked() || chosenItem.get(0) == item) {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                    }
                    if (chosenItem.get(0) == item) {
                        // The chosen entry gets the normal background and every other entry the
                        // selected-background colour.
                        convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    } else {
                        convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
                    }
                    //重置
                    if ( position == 0 )
                    showDefaultContent(position,currentBarIndex);
                }
                return convertView;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter1() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View convertView) {
                //若item为自定义面积
                if (CUSTOM_AREA.equals(item.getCustom())) {
                    // Custom rows are inflated fresh on every bind, so the field contents come
                    // only from the stored bound strings, not from the recycled view.
                    convertView = mInflater.inflate(R.layout.item_search_custom_price_xqdt, null);
                    setLowHighFromCustom(convertView,position,"平米", CUSTOM_AREA,highestArea,lowestArea);
                } else if (CUSTOM_PRICE.equals(item.getCustom())) {
                    //若item为自定义价格
                    convertView = mInflater.inflate(R.layout.item_search_custom_price_xqdt, null);
                    setLowHighFromCustom(convertView,position,"万", CUSTOM_PRICE,highestPrice,lowestPrice);
                } else {
                    //排除自定义item后，又变成普通列表
                    if ( convertView.findViewById(R.id.edit_custom_price_highest) != null ) {
                        // A recycled custom-row view lacks item_popup_menu_list_text, so a plain
                        // row is inflated before the text view is looked up.
                        convertView = mInflater.inflate(R.layout.item_popup_menu_list, null);
                    }
                    TextView tv = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                    tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                    tv.setText(item.getName());
                    //选择过后的item变色
                    if (chosenItem.get(1) == item) {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    //若文字为不限或默认
                    if ( currentBarIndex == 3 &&  ("不限".equals(item.getName()) || "默认".equals(item.getName()) ) ){
                        //进入选项时，若之前未选择过，使默认item变色
                        if ( TextUtils.isEmpty(chosenItem.get(1).getName()) && TextUtils.isEmpty(chosenItem.get(1).getCustom())) {
                            tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                        }
                    }
                    convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                }
                return convertView;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem item, View convertView) {
                // Level 2 has no bar-index check; the entry identical to chosenItem(2) is
                // highlighted.
                TextView tv = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                tv.setText(item.getName());
                if (chosenItem.get(2) == item) {
                    tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                }
                convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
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
    protected void initView() {
        super.initView();
        // Only the filter layout gets a click listener here; divider is looked up for the parent
        // class's use.
        findViewById(R.id.view_search_bar_filter_layout).setOnClickListener(this);
        divider = findViewById(R.id.view_divider);
    }

    @Override
    public void onClick(View v) {
        TextView tv = null;
        int i = v.getId();
        // Clicks from any other view id leave tv null and are dropped without reaching
        // super.onClick.
        if (i == R.id.view_search_bar_filter_layout) {
            currentBarIndex = 3;
            tv = (TextView) v.findViewById(R.id.view_search_bar_filter_text);
        }
        if (tv != null) {
            // The parent receives the inner text view rather than the tapped layout.
            super.onClick(tv);
        }
    }

    public void setBarText(int barIndex, String text) {
        // Only index 3 has a text view here; any other index does nothing.
        switch (barIndex) {
            case 3:
                TextView tv = (TextView) findViewById(R.id.view_search_bar_filter_text);
                tv.setText(text);
                break;
        }
    }

    private boolean needChange2Red(int index, String item) {
        int index_ = 0;
        if (item.equals("面积") || item.equals("楼层")) {
            index_ = 1;
        }
        return index != index_;
    }



    /**
     * 自定义面积/价格完成选择后按钮的事件
     */
    private boolean onCustomAreaButtonClick(EditText lowest,EditText highest, String customType) {
        // Returns true only when both bounds pass every check and the choice is stored; each
        // failure shows a toast and returns false.
        boolean is_area_custom_click = false;
        String low = lowest.getText().toString();
        String high = highest.getText().toString();
        String title = customType.equals(CUSTOM_AREA) ? "面积" : "总价";
        if (TextUtils.isEmpty(low)) {
            Toast.makeText(context, getResources().getString(R.string.input_lowest_area, title), Toast.LENGTH_LONG).show();
            return is_area_custom_click;
        } else if (TextUtils.isEmpty(high)) {
            Toast.makeText(context, getResources().getString(R.string.input_highest_area, title), Toast.LENGTH_LONG).show();
            return is_area_custom_click;
        } else if (TextUtils.isDigitsOnly(low) && TextUtils.isDigitsOnly(high) ) {
            int lowest_num;
            int highest_num;
            try {
                lowest_num = Integer.parseInt(low);
                highest_num = Integer.parseInt(high);
            } catch (NumberFormatException e) {
                Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                return is_area_custom_click;
            }
            // Zero on either side is refused, e.g. "0" to "100".
            if ( lowest_num == 0 || highest_num == 0 ) {
                Toast.makeText(context,R.string.input_positive_integer,Toast.LENGTH_LONG).show();
                return is_area_custom_click;
            } else  if ( lowest_num > highest_num ){
                Toast.makeText(context,getResources().getString(R.string.from_less_than_to_area,title,title),Toast.LENGTH_LONG).show();
                return is_area_custom_click;
            } else {
                // The custom choice is always written into adapter1's first item, whichever row
                // was confirmed; level 1 route becomes index 0 and level 2 is cleared with -1.
                SearchBarItem customSearchBarItem = adapter1.getItem(0);
                chosedRoute.set(1, 0);
                chosedRoute.set(2, -1);
                chosedNameArray.set(1, customSearchBarItem.getName());
                chosedNameArray.set(2, "");
                // Stored as "low,high", e.g. "50,120".
                customSearchBarItem.setValue(low+","+high);
                chosenItem.set(1, customSearchBarItem);
                adapter1.notifyDataSetChanged();
                if (customType.equals(CUSTOM_AREA)) {
                    lowestArea = low;
                    highestArea = high;
                } else if (customType.equals(CUSTOM_PRICE)) {
                    lowestPrice = low;
                    highestPrice = high;
                }
                // Stored bounds and flags must be set before this call because completeChoosing
                // may redraw the lists from them.
                completeChoosing();
                is_area_custom_click = true;
                return is_area_custom_click;
            }
        }else {
            Toast.makeText(context,R.string.input_positive_integer,Toast.LENGTH_LONG).show();
        }
        return is_area_custom_click;
    }

    /**
     * 设置自定义面积/价格 高低值
     */
    public void setLowHighFromCustom(View v,int position, String unit,String customType, String highVal, String lowVal) {
        // Binds one custom row: restores bounds and button state from the fields, then overrides
        // them depending on whether this custom type is the current level-1 choice.
        final EditText low = (EditText) v.findViewById(R.id.edit_custom_price_lowest);
        final EditText high = (EditText) v.findViewById(R.id.edit_custom_price_highest);
        final Button button = (Button) v.findViewById(R.id.btn_custom_price_ok);
        TextView unit_low = (TextView) v.findViewById(R.id.price_unit_1);
        TextView unit_high = (TextView) v.findViewById(R.id.price_unit_2);
        unit_low.setText(unit);
        unit_high.setText(unit);
        low.setText(lowVal);
        high.setText(highVal);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as state: "确定" submits, "重置" undoes.
                if (button.getText().toString().equals("确定")) {
                    if(onCustomAreaButtonClick(low,high,customType)){
                        button.setText("重置");
                        // The flag is set only after successful validation, so a rejected input
                        // leaves the fields editable.
                        setboolByCustomType(customType,true);
                        low.setEnabled(false);
                        high.setEnabled(false);
                    }
                } else if (button.getText().toString().equals("重置")) {
                    low.setText("");
                    high.setText("");
                    // Reset moves the level-1 route to index 1, clears level 2, wipes this type's
                    // stored bounds and flag and clears item 0.
                    chosedRoute.set(1, 1);
                    chosedRoute.set(2, -1);
                    setTextByCustomType(customType,0,"");
                    setTextByCustomType(customType,1,"");
                    setboolByCustomType(customType,false);
                    adapter1.getItem(0).clear();
                    adapter1.notifyDataSetChanged();
                    low.setEnabled(true);
                    high.setEnabled(true);
                    button.setText("确定");
                }
            }
        });
        // Rebuilt rows take their locked or editable state from the stored flag.
        if ( getboolByCustomType(customType) ) {
            button.setText("重置");
            low.setEnabled(false);
            high.setEnabled(false);
        } else {
            button.setText("确定");
            low.setEnabled(true);
            high.setEnabled(true);
        }
        //如果被选择,设置选中背景
        if ("自定义面积".equals(customType) && "自定义面积".equals(chosenItem.get(1).getCustom()) || "自定义面积".equals(customType) && "自定义面积".equals(adapter1.getItem(position).getChecked())
                ||  "自定义价格".equals(customType) && "自定义价格".equals(adapter1.getItem(position).getChecked()) || "自定义价格".equals(customType)&& "自定义价格".equals(chosenItem.get(1).getCustom()) ) {
            v.setBackgroundResource(R.drawable.bg_grade_normal);
        } else {
            // A row not currently chosen also loses its stored bounds, so the next rebind shows
            // empty fields.
            v.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
            low.setText("");
            high.setText("");
            setTextByCustomType(customType,0,"");
            setTextByCustomType(customType,1,"");
            button.setText("确定");
            low.setEnabled(true);
            high.setEnabled(true);
        }
    }

    /**
     * 通过自定义类型设置面积/价格高低值
     */
    private void setTextByCustomType(String customType,int lowOrHigh,String text) {
        // The unbraced nested if already has its own else, so the following else-if belongs to the
        // outer type check; lowOrHigh 0 sets the lowest bound, any other value the highest, and an
        // unknown type changes nothing.
        if ( customType.equals(CUSTOM_AREA))
        if ( lowOrHigh == 0) {
            lowestArea = text;
        } else {
            highestArea = text;
        }
        else if ( customType.equals(CUSTOM_PRICE) ) {
            if ( lowOrHigh == 0 ) {
                lowestPrice = text;
            } else {
                highestPrice = text;
            }
        }
    }

    /**
     * 通过自定义类型设置面积/价格是否被点击
     */
    private void setboolByCustomType(String customType, boolean bool) {
        // Unknown types change neither flag.
        if (customType.equals(CUSTOM_AREA)) {
            isAreaCustomClick = bool;
        } else if ( customType.equals(CUSTOM_PRICE) ) {
            isPriceCustomClick = bool;
        }
    }

    /**
     * 通过customType获取是否面积/价格已经自定义点击过
     */
    private boolean getboolByCustomType(String customType) {
        // Any type other than CUSTOM_AREA reads the price flag.
        if (customType.equals(CUSTOM_AREA)) {
            return isAreaCustomClick;
        } else {
            return isPriceCustomClick;
        }
    }

    /**
     * 创建自定义面积或价格显示的文字
     */
    public static String createCustomPriceText(String lowest,String highest,String unit) {
        // ("50", "120", "平米") yields "50-120平米"; no checks are made on the inputs.
        String string="";
        string += lowest + "-" + highest + unit;
        return string;
    }

    /**
     * 重置自定义面积click switch
     */
    public void resetAreaCustomClick() {
        // Lets callers unlock the area row so its next bind shows "确定" and editable fields.
        isAreaCustomClick = false;
    }
    /**
     * 重置自定义价格click switch
     */
    public void resetFloorCustomClick() {
        // Clears isPriceCustomClick, the flag read for CUSTOM_PRICE rows.
        isPriceCustomClick = false;
    }


}
