/*
 * RentSearchBar specializes SearchBar into a four-tab filter bar: region, price, sort and filter.
 * onClick records which tab is open and passes that tab's label view to the superclass. The three
 * adapters style list rows by comparing them with the chosenItem slots and that tab index. Custom
 * price and floor ranges are kept twice: committed values, which getCustomParams reports, and
 * "Temp" copies that back the popup's edit boxes until a confirm or OK press promotes them. Text
 * watchers on those boxes drop list selections as soon as digits are typed, so a typed range and a
 * picked list row do not stay chosen together.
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
import com.jalrarix.library.tool.InputUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @description RentSearchBar
 * 租房搜索栏
 */
public class RentSearchBar extends SearchBar {

    /**
     * onClick sets this to 0 for region, 1 for price, 2 for sort and 3 for filter. Every adapter
     * branches on it, so one first-level adapter serves all four tabs.
     */
    private int currentBarIndex;  //当前的搜索条件的index,比如区域为0

    /**
     * Committed custom ranges. An empty string means no custom range, and getCustomParams reports
     * a pair only when both ends are non-empty.
     */
    private String toPrice = "";
    private String fromPrice = "";
    private String toFloor = "";
    private String fromFloor = "";
    /**
     * Working copies that fill the edit boxes while the popup is open. Opening the filter tab
     * reloads the floor copies from the committed values, which drops unconfirmed floor edits.
     */
    private String toPriceTemp = "";
    private String fromPriceTemp = "";
    private String toFloorTemp = "";
    private String fromFloorTemp = "";
    @SuppressWarnings("unused")
    private EditText focus ;
    /**
     * CUSTOM_PRICE and CUSTOM_FLOOR act as type keys for getCustomParams and both setCustomValue
     * overloads. They are compared with equals, so the type argument must not be null.
     */
    public static final String CUSTOM_PRICE = "自定义价格";
    public static final String PriceUnit = "元";
    public static final String CUSTOM_FLOOR = "自定义楼层";
    /**
     * Holds the tab layout opened by the last recognised click. It is null after onMenuDismiss or
     * after a click on any other view.
     */
    private View currentLayout;

    private RentSearchBar(Context context) {
        super(context);
    }

    public RentSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RentSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the bar label for a custom price. For example, ("1000", "3000", "元") gives
     * "1000-3000元", which onCustomPriceButtonClick stores in name slot 0.
     */
    public static String createCustomPriceText(String from, String to, String unit) {
        return from + "-" + to + unit;
    }


    /* (non-Javadoc)
     * @see com.jalrarix.library.searchbar.SearchBar#createAdapter0()
     */
    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        // First-level list. A row counts as chosen only when it is the same object held in
        // chosenItem slot 0 (the check uses ==), not merely a row with an equal name.
        return new ArrayAdapter<SearchBarItem>(getContext(),
                R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem item,
                                         View convertView) {
                // Recycled rows may arrive with the tick already visible, so it is hidden first.
                // Only the filter-tab branch shows it again, for checked items.
                View select = convertView.findViewById(R.id.select);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                select.setVisibility(View.GONE);
                TextView text = (TextView) convertView
                        .findViewById(R.id.item_popup_menu_list_text);
                text.setText(item.getName());
                text.setTextColor(context.getResources()
                        .getColor(R.color.search_bar_text_color_normal));

                // Region tab: the chosen row gets the normal background and the others gray. The
                // "不限" row is also highlighted when slot 0's name is null or empty, as it is after
                // the slots are reset, so "no choice" reads as "不限".
                if (currentBarIndex == 0) {
                    if (chosenItem.get(0) == item) {
                        convertView.setBackgroundColor(getResources().getColor(
                                R.color.search_bar_item_bg_normal));
                        text.setTextColor(context.getResources().getColor(
                                R.color.search_bar_text_color_chosed));
                    } else {
                        convertView.setBackgroundColor(getResources().getColor(
                                R.color.search_bar_item_bg_gray));
                    }
                    if ("不限".equals(item.getName())) {
                        if (TextUtils.isEmpty(chosenItem.get(0).getName())) {
                            convertView.setBackgroundColor(getResources().getColor(
                                    R.color.search_bar_item_bg_normal));
                            text.setTextColor(context.getResources().getColor(
                                    R.color.search_bar_text_color_chosed));
                        }
                    }
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.leftMargin = DensityUtil.dip2px(context, 28);
                    text.setLayoutParams(params);
                } else if (currentBarIndex == 1) {
                    convertView.setBackgroundColor(getResources().getColor(
                            R.color.search_bar_item_bg_normal));

                    if (chosenItem.get(0) == item) {
                        text.setTextColor(context.getResources().getColor(
                                R.color.search_bar_text_color_chosed));

                    } else {
                        if (TextUtils.isEmpty(chosenItem.get(0).getName())
                                && "不限".equals(item.getName())
                                && TextUtils.isEmpty(fromPrice)) {
                            text.setTextColor(context.getResources().getColor(
                                    R.color.search_bar_text_color_chosed));
                        }
                    }

                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    text.setLayoutParams(params);
                } else if (currentBarIndex == 3) {
                    if (item.getChecked() || chosenItem.get(0) == item) {
                        text.setTextColor(context.getResources().getColor(
                                R.color.search_bar_text_color_chosed));
                    } else {
                        text.setTextColor(context.getResources().getColor(
                                R.color.search_bar_text_color_normal));
                    }
                    if (item.getChecked()) {
                        select.setVisibility(View.VISIBLE);
                    }

                    if (chosenItem.get(0) == item) {
                        showCustomFilterView(item);
                        convertView.setBackgroundColor(getResources().getColor(
                                R.color.search_bar_item_bg_normal));
                    } else {
                        convertView.setBackgroundColor(getResources().getColor(
                                R.color.search_bar_item_bg_selected));
                    }
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.leftMargin = DensityUtil.dip2px(context, 28);
                    text.setLayoutParams(params);
                    if (position == 0) {
                        showDefaultContent(position, currentBarIndex);

                    }
                } else if (currentBarIndex == 2) {
                    convertView.setBackgroundColor(getResources().getColor(
                            R.color.search_bar_item_bg_normal));

                    if (chosenItem.get(0) == item) {
                        text.setTextColor(context.getResources().getColor(
                                R.color.search_bar_text_color_chosed));
                    }
                    if (SearchBarUtils.isUnlimited(item.getName())){
                        if (TextUtils.isEmpty(chosenItem.get(0).getName())){
                            text.setTextColor(context.getResources().getColor(
                                    R.color.search_bar_text_color_chosed));
                        }
                    }
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    text.setLayoutParams(params);
                }
                return convertView;
            }
        };
    }

    /* (non-Javadoc)
     * @see com.jalrarix.library.searchbar.SearchBar#createAdapter1()
     */
    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter1() {
        // Second-level list, matched by identity against slot 1. On the filter tab, an
        // unlimited-style row is highlighted when slot 1 is empty, unless "楼层" is the first-level
        // pick and a committed floor start exists.
        return new ArrayAdapter<SearchBarItem>(getContext(),
                R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem item,
                                         View convertView) {
                TextView text = (TextView) convertView
                        .findViewById(R.id.item_popup_menu_list_text);
                text.setTextColor(context.getResources().getColor(
                        R.color.search_bar_text_color_normal));
                text.setText(item.getName());
                if (chosenItem.get(1) == item) {
                    text.setTextColor(context.getResources().getColor(
                            R.color.search_bar_text_color_chosed));
                } else {
                    if (TextUtils.isEmpty(chosenItem.get(1).getName()) && currentBarIndex == 3 && isUnlimited(item.getName())
                            && (!"楼层".equals(chosenItem.get(0).getName()) || TextUtils.isEmpty(fromFloor))) {
                        text.setTextColor(context.getResources().getColor(
                                R.color.search_bar_text_color_chosed));
                    }
                }
                convertView.setBackgroundColor(getResources().getColor(
                        R.color.search_bar_item_bg_normal));
                return convertView;

            }
        };
    }

    /* (non-Javadoc)
     * @see com.jalrarix.library.searchbar.SearchBar#createAdapter2()
     */
    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        // Third-level list: highlighting comes only from identity with slot 2, with no "no choice"
        // default row.
        return new ArrayAdapter<SearchBarItem>(getContext(),
                R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem item,
                                         View convertView) {
                TextView text = (TextView) convertView
                        .findViewById(R.id.item_popup_menu_list_text);
                text.setTextColor(context.getResources().getColor(
                        R.color.search_bar_text_color_normal));
                text.setText(item.getName());
                if (chosenItem.get(2) == item) {
                    text.setTextColor(context.getResources().getColor(
                            R.color.search_bar_text_color_chosed));
                }
                convertView.setBackgroundColor(getResources().getColor(
                        R.color.search_bar_item_bg_normal));
                return convertView;
            }
        };
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // initView looks up child views by id, so it runs after inflation has attached them.
        initView();
    }

    /* (non-Javadoc)
     * @see com.jalrarix.library.searchbar.SearchBar#initView()
     */
    @Override
    protected void initView() {
        super.initView();

        // Lets setBarText recolour the tab labels.
        changeTextColor = true;
        findViewById(R.id.view_search_bar_region_layout).setOnClickListener(
                this);
        findViewById(R.id.view_search_bar_price_layout).setOnClickListener(
                this);
        findViewById(R.id.view_search_bar_filter_layout).setOnClickListener(
                this);
        findViewById(R.id.view_search_bar_sort_layout).setOnClickListener(this);
        divider = findViewById(R.id.view_divider);
        View view = findViewById(R.id.view_search_bar_filter_text);
        // Three drawable ids are stored on the filter label as tags under separate keys. The
        // "current" one starts as the normal icon.
        view.setTag(R.id.search_bar_icon_normal, R.drawable.search_bar_filter_normal);
        view.setTag(R.id.search_bar_icon_chosen, R.drawable.search_bar_filter_chosen);
        view.setTag(R.id.search_bar_icon_current, R.drawable.search_bar_filter_normal);
        findViewById(R.id.view_search_bar_sort_image).setTag("1");

        // Reads the popup's three custom panels, so popMenu must already exist when this runs.
        initCustomView();
    }

    @Override
    protected boolean isClickCurrentIndex(View view, MotionEvent ev) {
        // Tests the touch against the layout recorded by onClick. With currentLayout null, no
        // layout is recorded to match.
        return isEventInView(ev,currentLayout);
    }

    /**
     * @description initCustomView
     */
    private void initCustomView() {
        // All three panels reuse the same edit ids, so each lookup is scoped to its own panel view
        // to get distinct fields.
        View customPrice = popMenu.getCustomPrice();
        EditText lowesetPriceEditText = (EditText) customPrice
                .findViewById(R.id.edit_custom_price_lowest);
        EditText highestPriceEditText = (EditText) customPrice
                .findViewById(R.id.edit_custom_price_highest);

        View customArea = popMenu.getCustomArea();
        EditText lowestAreaEditText = (EditText) customArea
                .findViewById(R.id.edit_custom_price_lowest);
        EditText highestAreaEditText = (EditText) customArea
                .findViewById(R.id.edit_custom_price_highest);

        View customFloor = popMenu.getCustomfloor();
        EditText lowestFloorEditText = (EditText) customFloor
                .findViewById(R.id.edit_custom_price_lowest);
        EditText highestFloorEditText = (EditText) customFloor
                .findViewById(R.id.edit_custom_price_highest);


        // Used for the lower field of the area and floor panels; filterWatcher1 is its twin for
        // the upper field. A non-empty edit empties slots 1 and 2 and redraws the second list. The
        // floor temp is updated only when "楼层" is the first-level pick, so area edits just clear
        // selections.
        TextWatcher filterWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Returning on empty text means clearing a field never resets the chosen items;
                // only a non-empty edit does. Clearing a floor field empties its temp value.
                String text = editable.toString();
                if (TextUtils.isEmpty(text)) {
                    if ("楼层".equals(chosenItem.get(0).getName())) {
                        fromFloorTemp = "";
                    }
                    return;
                }
                if (!TextUtils.isEmpty(chosenItem.get(1).getName())) {
                    // The dropped item is unchecked first, because list rows are styled by their
                    // checked flag and the object stays in the list after leaving the slot.
                    if (chosenItem.get(1).getChecked()) {
                        chosenItem.get(1).setChecked(false);
                    }
                    chosenItem.set(1, new SearchBarItem());
                    chosenItem.set(2, new SearchBarItem());
                    adapter1.notifyDataSetChanged();
                }

                if ("楼层".equals(chosenItem.get(0).getName())) {
                    fromFloorTemp = editable.toString();
                }
            }
        };
        TextWatcher filterWatcher1 = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (TextUtils.isEmpty(text)) {
                    if ("楼层".equals(chosenItem.get(0).getName())) {
                        toFloorTemp = "";
                    }
                    return;
                }
                if (!TextUtils.isEmpty(chosenItem.get(1).getName())) {
                    if (chosenItem.get(1).getChecked()) {
                        chosenItem.get(1).setChecked(false);
                    }
                    chosenItem.set(1, new SearchBarItem());
                    chosenItem.set(2, new SearchBarItem());
                    adapter1.notifyDataSetChanged();
                }

                if ("楼层".equals(chosenItem.get(0).getName())) {
                    toFloorTemp = editable.toString();
                }
            }
        };
        // Shared by both price boxes. Unlike the filter watchers, it also empties slot 0 and
        // redraws the first list, so typing a price removes the highlight from the price list.
        // Clearing a box leaves fromPriceTemp and toPriceTemp untouched.
        TextWatcher priceWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (TextUtils.isEmpty(text)) {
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
        lowestAreaEditText.addTextChangedListener(filterWatcher);
        highestAreaEditText.addTextChangedListener(filterWatcher1);
        lowestFloorEditText.addTextChangedListener(filterWatcher);
        highestFloorEditText.addTextChangedListener(filterWatcher1);
        lowesetPriceEditText.addTextChangedListener(priceWatcher);
        highestPriceEditText.addTextChangedListener(priceWatcher);
    }

    /* (non-Javadoc)
     * @see com.jalrarix.library.searchbar.SearchBar#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        TextView textView = null;
        // All custom panels and the keyboard are closed before any tab opens, so a panel from the
        // previous tab never shows under the new one.
        popMenu.setCustomerAreaVisible(false);
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerPriceVisible(false);
        currentLayout = view;

        hideSoftInput(view.getWindowToken());

        if (viewId == R.id.view_search_bar_region_layout) {
            currentBarIndex = 0;
            textView = (TextView) view
                    .findViewById(R.id.view_search_bar_region_text);
            popMenu.getFirstListView().setBackgroundColor(
                    context.getResources().getColor(
                            R.color.search_bar_item_bg_gray));
        } else if (viewId == R.id.view_search_bar_price_layout) {
            currentBarIndex = 1;
            textView = (TextView) view
                    .findViewById(R.id.view_search_bar_price_text);
            popMenu.getFirstListView().setBackgroundColor(
                    context.getResources().getColor(
                            R.color.search_bar_item_bg_normal));
        } else if (viewId == R.id.view_search_bar_filter_layout) {
            currentBarIndex = 3;
            textView = (TextView) view
                    .findViewById(R.id.view_search_bar_filter_text);
            // Discards uncommitted floor edits from the last time the filter tab was open.
            fromFloorTemp = fromFloor;
            toFloorTemp = toFloor;

        } else if (viewId == R.id.view_search_bar_sort_layout) {
            currentBarIndex = 2;
            textView = (TextView) view
                    .findViewById(R.id.view_search_bar_sort_image);
            popMenu.getFirstListView().setBackgroundColor(
                    context.getResources().getColor(
                            R.color.search_bar_item_bg_gray));
        } else {
            // For any other view, textView stays null, so the superclass click handling is
            // skipped.
            currentLayout = null;
        }

        if (textView != null) {
            // The superclass receives the tab's label (or, for sort, its image view), not the
            // clicked layout.
            super.onClick(textView);
            if (viewId == R.id.view_search_bar_price_layout) {

            }
        }

    }

    @Override
    public void onMenuDismiss() {
        super.onMenuDismiss();
        // Clearing this makes isClickCurrentIndex stop matching the tab that was open.
        currentLayout = null;
        this.hideSoftInput(getWindowToken());
    }


    /**
     * @description isHideCheckedText
     * @param text
     * 是否隐藏菜单文字
     */
    public static boolean isHideCheckedText(String text) {
        // Returns true for null, "" and the four unlimited words. For example, "不限" gives true,
        // while "tag" and "1000-3000元" give false.
        if (text == null) {
            return true;
        } else if (text.equals("")) {
            return true;
        } else return isUnlimited(text);
    }

    /**
     * Matches four fixed words exactly. Because equals is called on the literals, null simply
     * returns false.
     */
    public static boolean isUnlimited(String text) {
        if ("不限".equals(text)) {
            return true;
        } else if ("任意".equals(text)) {
            return true;
        } else if ("默认".equals(text)) {
            return true;
        } else if ("全部".equals(text)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @description setBarText
     * @param index
     * @param text
     * 根据item的index以及文字来设置搜索栏item的文字以及图标
     */
    public void setBarText(int index, String text) {
        // Hidden texts return before anything changes, so picking an unlimited option leaves the
        // tab label as it was. "tag" is the way to restore the default label.
        if (isHideCheckedText(text)) {
            return;
        } else {
            TextView textView = null;
            switch (index) {
                case 0: {
                    textView = (TextView) findViewById(R.id.view_search_bar_region_text);
                    break;
                }
                case 1: {
                    textView = (TextView) findViewById(R.id.view_search_bar_price_text);
                    break;
                }
                // The filter label's text is never changed here, only its icon and colour. Since
                // "" was already rejected above, the branch depends only on whether text is "tag".
                // Index 2 and unknown indices leave textView null and do nothing.
                case 3: {
                    TextView filter = (TextView) findViewById(R.id.view_search_bar_filter_text);
                    if (changeTextColor) {

                        if (!text.equals("") && !"tag".equals(text)) {
                            setIcon(true, filter);
                            filter.setTextColor(getResources().getColor(R.color.main_color));
                        } else {
                            setIcon(false, filter);
                            filter.setTextColor(getResources().getColor(R.color.gray6_common));
                        }
                    }
                    return;
                }
            }

            if (textView != null) {
                if ("tag".equals(text)) {
                    // "tag" swaps in the label's default text stored as its view tag; the tag must
                    // be a String. That text then equals the tag, so the colour below becomes
                    // gray6_common, while any real choice gets main_color.
                    text = (String) textView.getTag();
                }
                textView.setText(text);
                if (changeTextColor) {
                    if (text.equals(textView.getTag())) {
                        textView.setTextColor(getResources().getColor(R.color.gray6_common));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.main_color));
                    }
                }
            }
        }
    }

    /**
     * @description getCustomParams
     * @param type
     * @return
     * 获取自定义价格的min和max
     */
    public Map<String,String> getCustomParams(String type,String min,String max){
        // The caller supplies the map keys. For example, getCustomParams(CUSTOM_PRICE, "a", "b")
        // with a committed range of 1000 to 3000 returns {a=1000, b=3000}. A half-filled range or
        // an unknown type returns an empty map.
        Map<String,String> params = new HashMap<String, String>();
        if(type.equals(CUSTOM_PRICE)){
            if(!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)){
                params.put(min, fromPrice);
                params.put(max, toPrice);
            }
        }else if(type.equals(CUSTOM_FLOOR)){
            if(!TextUtils.isEmpty(fromFloor) && !TextUtils.isEmpty(toFloor)){
                params.put(min, fromFloor);
                params.put(max, toFloor);
            }
        }

        return params;
    }

    /**
     * @description setCustomValue
     * @param type
     * @param min
     * @param max
     * 更新自定义价格或者楼层
     */
    public void setCustomValue(String type,String min,String max){
        // Writes the committed value and the working copy together, so the next popup shows
        // exactly what was restored. Other type strings are ignored.
        if(type.equals(CUSTOM_PRICE)){
            fromPrice = min;
            toPrice = max;
            fromPriceTemp = fromPrice;
            toPriceTemp = toPrice;
        }else if(type.equals(CUSTOM_FLOOR)){
            fromFloor = min;
            toFloor = max;
            fromFloorTemp = fromFloor;
            toFloorTemp = toFloor;
        }
    }


    /**
     * @description onCustomPriceButtonClick
     * @param from
     * @param to
     * 自定义价格点击监听
     */
    private void onCustomPriceButtonClick(EditText from,EditText to){
        // Checks run in this order: empty lower, empty upper, non-digits, int overflow, zero,
        // lower greater than upper. For example, "500" and "300" fails with from_less_than_to, and
        // "0" with input_positive_integer. isDigitsOnly would accept "", but empty strings are
        // caught earlier.
        String fromStr = from.getText().toString();
        String toStr = to.getText().toString();
        if((TextUtils.isEmpty(fromStr))){
            Toast.makeText(context, R.string.input_lowest_price, Toast.LENGTH_LONG).show();
        }else if((TextUtils.isEmpty(toStr))){
            Toast.makeText(context, R.string.input_highest_price, Toast.LENGTH_LONG).show();
        }else{
            // isDigitsOnly rejects signs and decimals. Values too large for an int are rejected
            // the same way.
            if(TextUtils.isDigitsOnly(fromStr) && TextUtils.isDigitsOnly(toStr)){
                int fromPrice;
                int toPrice;
                try {
                    fromPrice = Integer.parseInt(fromStr);
                    toPrice = Integer.parseInt(toStr);
                } catch (NumberFormatException e) {
                    Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                    return;
                }
                if(fromPrice == 0 || toPrice == 0 ){
                    Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                }else if(fromPrice > toPrice){
                    Toast.makeText(context, R.string.from_less_than_to,Toast.LENGTH_LONG).show();
                }else{
                    // On success, the range is committed and all three slots and names are reset
                    // before completeChoosing is called. The bar label then becomes, for example,
                    // "500-800元".
                    this.dismissPopupMenu();
                    fromPriceTemp = fromStr;
                    toPriceTemp = toStr;
                    this.fromPrice = fromStr;
                    this.toPrice = toStr;
                    chosenItem.set(0, new SearchBarItem());
                    chosenItem.set(1, new SearchBarItem());
                    chosenItem.set(2, new SearchBarItem());
                    chosedNameArray.set(0, createCustomPriceText(fromStr, toStr, PriceUnit));
                    chosedNameArray.set(1, "");
                    chosedNameArray.set(2, "");
                    completeChoosing();
                }
            }else{
                Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * @description onCustomFilterButtonClick
     * @param from
     * @param to
     * @param type
     * 校验自定义筛选的输入
     */
    private boolean onCustomFilterButtonClick(EditText from,EditText to,String type){
        // Returns false to block the confirm and true to let it proceed. Two empty fields are
        // accepted as "no range" and leave the temps as they are. "楼层" fills the unit placeholders
        // in floor messages; other types use an empty unit. A valid floor pair is written to the
        // temps for the caller to commit.
        String fromStr = from.getText().toString();
        String toStr = to.getText().toString();
        if((TextUtils.isEmpty(fromStr) && TextUtils.isEmpty(toStr))){
            return true;
        }

        String unit = "";
        if (CUSTOM_FLOOR.equals(type)){
            unit = "楼层";
        }

        if((TextUtils.isEmpty(fromStr))){
            Toast.makeText(context, getResources().getString(R.string.input_lowest_area,unit), Toast.LENGTH_LONG).show();
            return false;
        }else if((TextUtils.isEmpty(toStr))){
            Toast.makeText(context, getResources().getString(R.string.input_highest_area,unit), Toast.LENGTH_LONG).show();
            return false;
        }else{
            if(TextUtils.isDigitsOnly(fromStr) && TextUtils.isDigitsOnly(toStr)){
                int fromPrice;
                int toPrice;
                try {
                    fromPrice = Integer.parseInt(fromStr);
                    toPrice = Integer.parseInt(toStr);
                } catch (NumberFormatException e) {
                    Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                    return false;
                }
                if(fromPrice == 0 || toPrice == 0 ){
                    Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                    return false;
                }else if(fromPrice > toPrice){
                    Toast.makeText(context, getResources().getString(R.string.from_less_than_to_area,unit,unit),Toast.LENGTH_LONG).show();
                    return false;
                }else{
                    if(type.equals(CUSTOM_FLOOR)){
                        fromFloorTemp = fromStr;
                        toFloorTemp = toStr;
                    }

                    return true;
                }
            }else{
                Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                return false;
            }
        }
    }

    /**
     * @description setCustomValue
     * @param view
     * @param unit
     * @param type
     * @param fromPrice
     * @param toPrice
     * 填充自定义输入框的单位和数值
     */
    private void setCustomValue(View view,String unit,String type,String fromPrice,String toPrice){
        // setText fires the watchers added in initCustomView. Filling non-empty values therefore
        // clears the second- and third-level selections just as typing would, and the price panel
        // also clears slot 0.
        EditText fromPriceEditText = (EditText) view
                .findViewById(R.id.edit_custom_price_lowest);
        EditText toPriceEditText = (EditText) view
                .findViewById(R.id.edit_custom_price_highest);
        TextView tips1 = (TextView) view.findViewById(R.id.price_unit_1);
        TextView tips2 = (TextView) view.findViewById(R.id.price_unit_2);
        tips1.setText(unit);
        tips2.setText(unit);
        fromPriceEditText.setText(fromPrice);
        toPriceEditText.setText(toPrice);
    }

    /* (non-Javadoc)
     * @see com.jalrarix.library.searchbar.SearchBar#onFirstListItemClick(com.jalrarix.library.searchbar.SearchBarItem, int)
     */
    @Override
    protected void onFirstListItemClick(SearchBarItem bean, int position) {
        // Picking a price row discards any custom price, both committed and working, and empties
        // the boxes, so a list price replaces a typed one. On the filter tab, the pick decides
        // whether the floor panel shows.
        if (currentBarIndex == 1) {
            fromPrice = "";
            toPrice = "";
            fromPriceTemp = "";
            toPriceTemp = "";
            setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, "", "");
        } else if (currentBarIndex == 3) {
            showCustomFilterView(bean);
        }
    }

    /* (non-Javadoc)
     * @see com.jalrarix.library.searchbar.SearchBar#onSecondListItemClick(com.jalrarix.library.searchbar.SearchBarItem, int)
     */
    @Override
    protected void onSecondListItemClick(SearchBarItem bean, int position) {
        // Applies only when searchBarType is 1. With "楼层" picked, choosing a second-level row
        // wipes the floor temps and boxes, keeping a list floor and a typed floor range exclusive.
        // Other bar types do nothing here.
        if(searchBarType == 1){
            //租房
            if ("楼层".equals(chosenItem.get(0).getName())){
                fromFloorTemp = "";
                toFloorTemp = "";
                setCustomValue(popMenu.getCustomfloor(), "楼层", CUSTOM_FLOOR, fromFloorTemp, toFloorTemp);
            }
            return;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalrarix.library.searchbar.SearchBar#onInterceptResetClick()
     */
    @Override
    protected boolean onInterceptResetClick() {
        // Clears only the floor working copies and boxes; the committed fromFloor and toFloor stay
        // until the next confirm. The emptiness checks mean setText("") runs, and fires the
        // watchers, only when there is something to clear.
        toFloorTemp = "";
        fromFloorTemp = "";

        View view = popMenu.getCustomfloor();
        EditText lowestAreaEditText = (EditText) view
                .findViewById(R.id.edit_custom_price_lowest);
        EditText highestAreaEditText = (EditText) view
                .findViewById(R.id.edit_custom_price_highest);
        if (!TextUtils.isEmpty(lowestAreaEditText.getText())) {
            lowestAreaEditText.setText("");
        }
        if (!TextUtils.isEmpty(highestAreaEditText.getText())) {
            highestAreaEditText.setText("");
        }

        return super.onInterceptResetClick();
    }

    @Override
    protected boolean onInterceptConfirmClick() {

        // Invalid floor input returns true without reaching the superclass, which short-circuits
        // its confirm handling and shows a toast. Valid input promotes the temps to committed
        // values.
        boolean valid = true;
        View view = popMenu.getCustomfloor();

        EditText lowestAreaEditText = (EditText) view
                .findViewById(R.id.edit_custom_price_lowest);
        EditText highestAreaEditText = (EditText) view
                .findViewById(R.id.edit_custom_price_highest);

        valid = onCustomFilterButtonClick(lowestAreaEditText,
                highestAreaEditText, CUSTOM_FLOOR);
        if (!valid) {
            return true;
        }

        fromFloor = fromFloorTemp;
        toFloor = toFloorTemp;

        SearchBarItem item = searchBarItem.getItemByName("楼层");
        // Marks the "楼层" item as checked once a full range is committed, so the filter tab's first
        // list shows its tick. An existing check is never cleared here.
        if (!item.getChecked() && !TextUtils.isEmpty(fromFloor)
                && !TextUtils.isEmpty(toFloor)) {
            item.setChecked(true);
        }

        return super.onInterceptConfirmClick();
    }


    /**
     * Shows the price panel filled from the working copies and their unit. The OK listener is set
     * again on each call, replacing the previous one.
     */
    public void showCustomPriceView() {
        popMenu.setCustomerPriceVisible(true);
        View customView = popMenu.getCustomPrice();
        final EditText from = (EditText) customView
                .findViewById(R.id.edit_custom_price_lowest);
        final EditText to = (EditText) customView
                .findViewById(R.id.edit_custom_price_highest);
        Button ok = (Button) customView.findViewById(R.id.btn_custom_price_ok);
        TextView house_tips = (TextView) customView
                .findViewById(R.id.btn_house_price);
        TextView tips1 = (TextView) customView.findViewById(R.id.price_unit_1);
        TextView tips2 = (TextView) customView.findViewById(R.id.price_unit_2);

        tips1.setText(PriceUnit);
        tips2.setText(PriceUnit);
        from.setText(fromPriceTemp);
        to.setText(toPriceTemp);
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onCustomPriceButtonClick(from, to);

            }
        });
    }




    /**
     * @description showCustomFilterView
     * @param bean
     * 展示自定义楼层
     */
    private void showCustomFilterView(SearchBarItem bean){
        // "楼层" shows the floor panel with unit "层", filled from the floor temps. Any other item
        // hides both the floor and area panels and the keyboard.
        if("楼层".equals(bean.getName())){
            popMenu.setCustomerFloorVisible(true);
            popMenu.setCustomerAreaVisible(false);
            setCustomValue(popMenu.getCustomfloor(), "层", CUSTOM_FLOOR, fromFloorTemp, toFloorTemp);

        }else{
            popMenu.setCustomerFloorVisible(false);
            popMenu.setCustomerAreaVisible(false);
            InputUtils.hideSoftKeyboard(context, this);
        }
    }

    /**
     * Supplies empty before and on-change callbacks, so each watcher above overrides only
     * afterTextChanged. As an inner class, it can reach the bar's fields and slots.
     */
    private abstract class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
