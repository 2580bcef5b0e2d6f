/*
 * Runs a four-tab property search bar: region, price, room type, and a tab that combines area,
 * floor and other filters. A tab click stores the tab number in currentBarIndex and passes the
 * tab's text view to the base bar, and the three list adapters read that number and the inherited
 * chosenItem list to color and place each row. Custom price, area and floor ranges are kept twice:
 * committed strings (fromPrice, toArea, ...) and Temp strings that follow the edit fields. The
 * price OK button commits price at once, but area and floor Temp values become committed only when
 * the confirm click validates both ranges. Text watchers drop preset list choices as soon as
 * custom text is typed, and getCustomParams later turns committed ranges into request parameters.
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
import com.jalrarix.newhouse.tool.InputUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends SearchBar and relies on its fields chosenItem (one entry per list column, 0 to 2),
 * chosedNameArray, popMenu, adapter0, adapter1 and context, plus its click, reset and confirm
 * hooks that are overridden below.
 */
public class SecondSearchBar extends SearchBar {


    /**
     * The three CUSTOM_* strings act as type keys: setCustomValue, getCustomParams and
     * onCustomFilterButtonClick compare the passed type against them with equals, and an unmatched
     * type is ignored.
     */
    public static final String CUSTOM_PRICE = "自定义价格";
    public static final String CUSTOM_AREA = "自定义面积";
    public static final String CUSTOM_FLOOR = "自定义楼层";
    /**
     * Shown beside both custom price fields and appended to the text built by
     * createCustomPriceText.
     */
    public static final String PriceUnit = "万";

    /**
     * 0:区域 1:价格  2:房型 3:面积楼层其他
     */
    private int currentBarIndex;

    /**
     * Private, so callers outside this class must use a constructor that takes an AttributeSet.
     */
    private SecondSearchBar(Context context) {
        super(context);
    }

    public SecondSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Plain concatenation with no checks; for example "100", "200" and PriceUnit give "100-200万".
     * Callers validate the range before building it.
     */
    public static String createCustomPriceText(String lowestPrice, String highestPrice, String priceUnit) {
        return lowestPrice + "-" + highestPrice + priceUnit;
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        // Binds first-column rows; styling and alignment depend on which tab opened the popup, as
        // stored in currentBarIndex.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem object,
                                         View view) {

                // The check mark is hidden on every bind and turned back on only for checked rows
                // in tab 3.
                View select = view.findViewById(R.id.select);
                // A fresh LayoutParams is built on each bind, so alignment rules added for one tab
                // never carry over to the next bind.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                select.setVisibility(View.GONE);
                TextView itemTextView = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                itemTextView.setText(object.getName());
                // The normal color is set first so a row shows the chosen color only when a branch
                // below sets it.
                itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                if (currentBarIndex == 0) {
                    // Compared by reference, so a row counts as chosen only when it is the same
                    // object stored in chosenItem; the fresh SearchBarItem that the watchers and
                    // the custom price button store matches no row.
                    if (chosenItem.get(0) == object) {
                        view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                        itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else {
                        view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
                    }
                    // With no column-0 choice (null or empty name), the row named 不限, 任意, 默认 or 全部
                    // is drawn as chosen.
                    if (isUnlimited(object.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                    // 28 dp is converted to pixels and truncated to int for the left margin.
                    rlp.leftMargin = (int) DensityUtil.dip2px(context, 28);
                    itemTextView.setLayoutParams(rlp);
                } else if (currentBarIndex == 2) {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == object) {
                        itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    if (isUnlimited(object.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    itemTextView.setLayoutParams(rlp);
                } else if (currentBarIndex == 1) {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == object) {
                        itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else if (TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        //级联 修改价格字体颜色
                        if (isUnlimited(object.getName()) && TextUtils.isEmpty(fromPrice)) {
                            itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                        }
                    }
                    rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    itemTextView.setLayoutParams(rlp);
                } else if (currentBarIndex == 3) {
                    // Tab 3 highlights a row that is either checked (a filter applied) or the
                    // current column-0 choice.
                    if (object.getChecked() || chosenItem.get(0) == object) {
                        itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else {
                        itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                    }
                    if (object.getChecked()) {
                        select.setVisibility(View.VISIBLE);
                    }
                    if (chosenItem.get(0) == object) {
                        // Binding the chosen row also swaps the custom area or floor panel, so the
                        // panel follows the column-0 choice each time the list redraws.
                        showCustomFilterView(object);
                        view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    } else {
                        view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
                    }
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                    rlp.leftMargin = (int) DensityUtil.dip2px(context, 28);
                    itemTextView.setLayoutParams(rlp);
                    // Binding row 0 calls showDefaultContent(0, 3), once per redraw of that row.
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
        // Binds second-column rows: a row is highlighted if it is the same object as
        // chosenItem.get(1).
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem object,
                                         View view) {
                TextView itemTextView = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                itemTextView.setText(object.getName());
                //选中
                if (chosenItem.get(1) == object) {
                    itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                } else if (TextUtils.isEmpty(chosenItem.get(1).getName()) && currentBarIndex == 3 && isUnlimited(object.getName())
                        && (!"楼层".equals(chosenItem.get(0).getName()) || TextUtils.isEmpty(fromFloor))
                        && (!"面积".equals(chosenItem.get(0).getName()) || TextUtils.isEmpty(fromArea))) {
                    itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                }
                view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                return view;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        // Binds third-column rows; as in the other adapters, a row is chosen only if it is the
        // same object as chosenItem.get(2).
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem object,
                                         View view) {
                TextView itemTextView = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                itemTextView.setText(object.getName());
                //选中
                if (chosenItem.get(2) == object) {
                    itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                } else if (TextUtils.isEmpty(chosenItem.get(2).getName())) {
                    if (currentBarIndex == 3 && isUnlimited(object.getName())) {
                        itemTextView.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                        // Binding the unlimited row in tab 3 while column 2 has no choice fires
                        // clickThirdListView for it, so the click repeats on every such redraw.
                        clickThirdListView(null, view, position);
                    }
                }
                view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                return view;
            }
        };
    }


    @Override
    protected void onFinishInflate() {
        // The tab layouts are looked up only after inflation finishes, since findViewById cannot
        // find them earlier.
        super.onFinishInflate();
        initView();
    }

    @Override
    protected void initView() {
        // Calling super.initView first matters: initCustomView reads popMenu's custom panels, so
        // popMenu must be in place before it runs.
        super.initView();
        // Lets setBarText recolor the tab titles.
        changeTextColor = true;
        findViewById(R.id.view_search_bar_region_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_room_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_price_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_filter_layout).setOnClickListener(this);
        divider = findViewById(R.id.view_divider);
        initCustomView();
    }

    /**
     * Area and floor share one "from" watcher and one "to" watcher. Each watcher picks the Temp
     * field to write from the column-0 name, so text typed while column 0 is neither 面积 nor 楼层
     * reaches no Temp value. The watchers also fire when setCustomValue calls setText.
     */
    private void initCustomView() {
        final EditText lowestPriceEditText = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
        final EditText highestPriceEditText = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_highest);
        final EditText areaFrom = (EditText) popMenu.getCustomArea().findViewById(R.id.edit_custom_price_lowest);
        final EditText areaTo = (EditText) popMenu.getCustomArea().findViewById(R.id.edit_custom_price_highest);
        final EditText floorFrom = (EditText) popMenu.getCustomfloor().findViewById(R.id.edit_custom_price_lowest);
        final EditText floorTo = (EditText) popMenu.getCustomfloor().findViewById(R.id.edit_custom_price_highest);
        // Typing a custom area or floor value drops any preset choice in columns two and three, so
        // a preset and a custom range never both apply. Empty text leaves the preset choice alone,
        // so clearing the fields does not wipe a choice.
        TextWatcher filterWatcherFrom = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    if (!TextUtils.isEmpty(chosenItem.get(1).getName())) {
                        if (chosenItem.get(1).getChecked()) {
                            chosenItem.get(1).setChecked(false);
                        }
                        // Fresh SearchBarItem objects match no row under the adapters' reference
                        // checks, so columns two and three show no choice after the refresh; only
                        // adapter1 is notified.
                        chosenItem.set(1, new SearchBarItem());
                        chosenItem.set(2, new SearchBarItem());
                        adapter1.notifyDataSetChanged();
                    }
                }
                // Empty text is still copied, so clearing a field also empties the matching Temp
                // value.
                if ("面积".equals(chosenItem.get(0).getName())) {
                    fromAreaTemp = editable.toString();
                } else if ("楼层".equals(chosenItem.get(0).getName())) {
                    fromFloorTemp = editable.toString();
                }
            }
        };
        TextWatcher filterWatcherTo = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    if (!TextUtils.isEmpty(chosenItem.get(1).getName())) {
                        if (chosenItem.get(1).getChecked()) {
                            chosenItem.get(1).setChecked(false);
                        }
                        chosenItem.set(1, new SearchBarItem());
                        chosenItem.set(2, new SearchBarItem());
                        adapter1.notifyDataSetChanged();
                    }
                }
                if ("面积".equals(chosenItem.get(0).getName())) {
                    toAreaTemp = editable.toString();
                } else if ("楼层".equals(chosenItem.get(0).getName())) {
                    toFloorTemp = editable.toString();
                }
            }
        };
        // Both price fields share this watcher. A non-empty value clears all three column choices
        // and redraws the first column. The watcher never writes fromPriceTemp, so typed price
        // text is kept only when the OK button commits it.
        TextWatcher priceWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        chosenItem.set(0, new SearchBarItem());
                        chosenItem.set(1, new SearchBarItem());
                        chosenItem.set(2, new SearchBarItem());
                        adapter0.notifyDataSetChanged();
                    }
                }
            }
        };
        areaFrom.addTextChangedListener(filterWatcherFrom);
        areaTo.addTextChangedListener(filterWatcherTo);

        floorFrom.addTextChangedListener(filterWatcherFrom);
        floorTo.addTextChangedListener(filterWatcherTo);
        lowestPriceEditText.addTextChangedListener(priceWatcher);
        highestPriceEditText.addTextChangedListener(priceWatcher);
    }

    @Override
    public void onClick(View v) {
        TextView popLeftText = null;
        final int id = v.getId();
        // All custom panels are hidden first; only the price branch below and the tab-3 adapter
        // binding show one again.
        popMenu.setCustomerAreaVisible(false);
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerPriceVisible(false);
        if (id == R.id.view_search_bar_region_layout) {
            currentBarIndex = 0;
            popLeftText = (TextView) v.findViewById(R.id.view_search_bar_region_text);
        } else if (id == R.id.view_search_bar_price_layout) {
            currentBarIndex = 1;
            popLeftText = (TextView) v.findViewById(R.id.view_search_bar_price_text);
        } else if (id == R.id.view_search_bar_room_layout) {
            currentBarIndex = 2;
            popLeftText = (TextView) v.findViewById(R.id.view_search_bar_room_text);
        } else if (id == R.id.view_search_bar_filter_layout) {
            currentBarIndex = 3;
            popLeftText = (TextView) v.findViewById(R.id.view_search_bar_filter_text);
            //初始化临时数据
            fromAreaTemp = fromArea;
            toAreaTemp = toArea;
            fromFloorTemp = fromFloor;
            toFloorTemp = toFloor;
        }
        // A click from any other view leaves popLeftText null and does nothing, although the three
        // custom panels have already been hidden.
        if (popLeftText != null) {
            // The base handler gets the tab's text view, not the clicked layout.
            super.onClick(popLeftText);

            // The price panel is shown after the base click, and its fields are refilled from the
            // Temp price values.
            if (id == R.id.view_search_bar_price_layout)
                showCustomPriceView();

        }
    }


    /**
     * True for null, for an empty name, or for any of the four unlimited names; setBarText leaves
     * the tab title unchanged for these.
     */
    public static boolean isHideCheckedText(String name) {

        return name == null || name.equals("") || isUnlimited(name);
    }

    public static boolean isUnlimited(String name) {
        // Each comparison calls equals on the literal, so a null name returns false instead of
        // throwing.
        return "不限".equals(name) || "任意".equals(name) || "默认".equals(name) || "全部".equals(name);
    }

    /**
     * Indexes 0 to 2 replace the title text; index 3 only recolors the filter title and returns
     * without changing its text; any other index does nothing.
     */
    public void setBarText(int barIndex, String chosedName) {
        if (!isHideCheckedText(chosedName)) {
            TextView textView = null;
            switch (barIndex) {
                case 0:
                    textView = (TextView) this.findViewById(R.id.view_search_bar_region_text);
                    break;
                case 1:
                    textView = (TextView) this.findViewById(R.id.view_search_bar_price_text);
                    break;
                case 2:
                    textView = (TextView) this.findViewById(R.id.view_search_bar_room_text);
                    break;
                case 3:
                    textView = (TextView) this.findViewById(R.id.view_search_bar_filter_text);
                    if (changeTextColor) {
                        if (chosedName.equals("")) {
                            textView.setTextColor(getResources().getColor(R.color.gray6_common));
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.orange7_common));
                        }
                    }
                    return;
                default:
                    break;
            }
            if (textView == null)
                return;
            textView.setText(chosedName);
            if (changeTextColor) {
                // A title equal to the view's tag is drawn gray, and any other title orange.
                if (chosedName.equals(textView.getTag()))
                    textView.setTextColor(getResources().getColor(R.color.gray6_common));
                else
                    textView.setTextColor(getResources().getColor(R.color.orange7_common));
            }
        }
    }

    private boolean needChange2Red(int index, String name) {
        if (index != (name.equals("面积") || name.equals("楼层") ? 1 : 0)) {
            return true;
        }
        return false;
    }

    /**
     * Empty before and on callbacks, so each watcher above implements only afterTextChanged.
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
     * Reads only committed values. Both ends must be non-empty, otherwise the returned new map is
     * empty; for example, CUSTOM_AREA with fromArea "50" and toArea "" gives {}. An unknown type
     * also gives an empty map, and type must not be null because equals is called on it.
     */
    public Map<String, String> getCustomParams(String type, String lowestParam, String highestParam) {
        Map<String, String> params = new HashMap<String, String>();
        if (type.equals(CUSTOM_PRICE)) {
            if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
                params.put(lowestParam, fromPrice);
                params.put(highestParam, toPrice);
            }
        } else if (type.equals(CUSTOM_AREA)) {
            if (!TextUtils.isEmpty(fromArea) && !TextUtils.isEmpty(toArea)) {
                params.put(lowestParam, fromArea);
                params.put(highestParam, toArea);
            }
        } else if (type.equals(CUSTOM_FLOOR)) {
            if (!TextUtils.isEmpty(fromFloor) && !TextUtils.isEmpty(toFloor)) {
                params.put(lowestParam, fromFloor);
                params.put(highestParam, toFloor);
            }
        }
        return params;
    }

    /**
     * Committed range ends, read by getCustomParams and by the adapters' highlight rules.
     */
    private String toPrice = "", fromPrice = "", fromArea = "", toArea = "", toFloor = "", fromFloor = "";
    /**
     * Working copies that follow the edit fields while the popup is open; they become committed
     * values only on a successful price OK or confirm.
     */
    private String toPriceTemp = "", fromPriceTemp = "", fromAreaTemp = "", toAreaTemp = "", toFloorTemp = "", fromFloorTemp = "";

    /**
     * Sets committed and Temp values together, leaving the edit fields and the checked items
     * untouched.
     */
    public void setCustomValue(String type, String lowestValue, String highestValue) {
        if (type.equals(CUSTOM_PRICE)) {
            fromPrice = lowestValue;
            toPrice = highestValue;
            fromPriceTemp = fromPrice;
            toPriceTemp = toPrice;
        } else if (type.equals(CUSTOM_AREA)) {
            fromArea = lowestValue;
            toArea = highestValue;
            fromAreaTemp = fromArea;
            toAreaTemp = toArea;
        } else if (type.equals(CUSTOM_FLOOR)) {
            fromFloor = lowestValue;
            toFloor = highestValue;
            fromFloorTemp = fromFloor;
            toFloorTemp = toFloor;
        }
    }

    private EditText focus;

    /**
     * Checks in order: empty low, empty high, non-digits, int overflow, zero, low above high. For
     * example "9999999999" is all digits but throws in parseInt and gets the positive-integer
     * toast, "0" gets the same toast, and "300" to "200" is rejected. Equal ends pass, and "007"
     * passes but is stored as the text "007", not 7.
     */
    private void onCustomPriceButtonClick(final EditText lowestPriceEditText, final EditText highestPriceEditText) {
        final String lowestPrice = lowestPriceEditText.getText().toString();
        final String highestPrice = highestPriceEditText.getText().toString();
        if (TextUtils.isEmpty(lowestPrice)) {
            Toast.makeText(context, R.string.input_lowest_price, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(highestPrice)) {
            Toast.makeText(context, R.string.input_highest_price, Toast.LENGTH_LONG).show();
        } else if (!TextUtils.isDigitsOnly(lowestPrice) || !TextUtils.isDigitsOnly(highestPrice)) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
        } else {
            int int_lowestPrice;
            int int_highestPrice;
            try {
                int_lowestPrice = Integer.parseInt(lowestPrice);
                int_highestPrice = Integer.parseInt(highestPrice);
            } catch (NumberFormatException e) {
                Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                return;
            }
            if (int_lowestPrice == 0 || int_highestPrice == 0 ) {
                Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            } else if (int_lowestPrice > int_highestPrice) {
                Toast.makeText(context, R.string.from_less_than_to, Toast.LENGTH_LONG).show();
            } else {
                // On success the popup closes first, then the range is committed and the three
                // list choices are cleared, so only the custom price applies.
                dismissPopupMenu();


                //安全起见 重置 临时变量
                fromPriceTemp = lowestPrice;
                toPriceTemp = highestPrice;
                fromPrice = lowestPrice;
                toPrice = highestPrice;
                chosenItem.set(0, new SearchBarItem());
                chosenItem.set(1, new SearchBarItem());
                chosenItem.set(2, new SearchBarItem());
                //保证上方除现实文本点确定后只显示自定义文本
                chosedNameArray.set(0, createCustomPriceText(lowestPrice, highestPrice, PriceUnit));
                chosedNameArray.set(1, "");
                chosedNameArray.set(2, "");
                // Runs after chosedNameArray is updated, so it sees the custom price text in slot
                // 0 and empty slots 1 and 2.
                completeChoosing();
            }
        }
    }

    /**
     * Returns true when both fields are empty (nothing to check) or the range is valid, and false
     * after showing a toast. The checks follow onCustomPriceButtonClick, but messages name the
     * area or floor and nothing is committed here.
     */
    private boolean onCustomFilterButtonClick(final EditText lowestPriceEditText, final EditText highestPriceEditText, String type) {
        final String lowestPrice = lowestPriceEditText.getText().toString();
        final String highestPrice = highestPriceEditText.getText().toString();
        if (TextUtils.isEmpty(lowestPrice) && TextUtils.isEmpty(highestPrice)) {
            //没有输入, 执行onclick
            return true;
        } else {
            // Filled into the formatted area and floor messages; stays empty for any other type.
            String name = "";
            if (CUSTOM_AREA.equals(type)) {
                name = "面积";
            } else if (CUSTOM_FLOOR.equals(type)) {
                name = "楼层";
            }
            if (TextUtils.isEmpty(lowestPrice)) {
                Toast.makeText(context, getResources().getString(R.string.input_lowest_area, name), Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(highestPrice)) {
                Toast.makeText(context, getResources().getString(R.string.input_highest_area, name), Toast.LENGTH_LONG).show();
            } else if (!TextUtils.isDigitsOnly(lowestPrice) || !TextUtils.isDigitsOnly(highestPrice)) {
                Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            } else {
                int int_lowestPrice;
                int int_highestPrice;
                try {
                    int_lowestPrice = Integer.parseInt(lowestPrice);
                    int_highestPrice = Integer.parseInt(highestPrice);
                } catch (NumberFormatException e) {
                    Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                    return false;
                }
                if (int_lowestPrice == 0 || int_highestPrice == 0) {
                    Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                } else if (int_lowestPrice > int_highestPrice) {
                    Toast.makeText(context, getResources().getString(R.string.from_less_than_to_area, name, name), Toast.LENGTH_LONG).show();
                } else {

                    //安全起见 重置 临时变量
                    if (type.equals(CUSTOM_AREA)) {
                        fromAreaTemp = lowestPrice;
                        toAreaTemp = highestPrice;
                    } else if (type.equals(CUSTOM_FLOOR)) {
                        fromFloorTemp = lowestPrice;
                        toFloorTemp = highestPrice;
                    }
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * Sets both unit labels, then the field text. setText fires the watchers attached to these
     * fields.
     */
    public void setCustomValue(View view, String priceUnit, String type, String lowestValue, String highestValue) {
        EditText lowestPriceEditText = (EditText) view.findViewById(R.id.edit_custom_price_lowest);
        EditText highestPriceEditText = (EditText) view.findViewById(R.id.edit_custom_price_highest);
        TextView priceUnit1 = (TextView) view.findViewById(R.id.price_unit_1);
        TextView priceUnit2 = (TextView) view.findViewById(R.id.price_unit_2);
        priceUnit1.setText(priceUnit);
        priceUnit2.setText(priceUnit);
        // setText fires the watchers. Non-empty values clear columns two and three, while empty
        // values leave those columns alone.
        lowestPriceEditText.setText(lowestValue);
        highestPriceEditText.setText(highestValue);
    }

    @Override
    protected void onFirstListItemClick(SearchBarItem item, int position) {
        // Picking a price list row drops any custom price, committed and Temp. Emptying the fields
        // through setText does not clear choices, because the price watcher ignores empty text.
        if (currentBarIndex == 1) {
            //清空自定义 价格
            fromPrice = "";
            toPrice = "";
            fromPriceTemp = "";
            toPriceTemp = "";
            setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, "", "");
        } else if (currentBarIndex == 3) {
            // In tab 3, a column-0 pick swaps in the area or floor panel, or hides both and the
            // keyboard for other items.
            showCustomFilterView(item);
        }
    }

    @Override
    protected void onSecondListItemClick(SearchBarItem item, int position) {
        // Only when searchBarType is 1, a preset pick in column 2 clears the Temp range and fields
        // for the current filter; committed values stay until the next confirm.
        if (searchBarType == 1) {
            if ("面积".equals(chosenItem.get(0).getName())) {
                fromAreaTemp = "";
                toAreaTemp = "";
                setCustomValue(popMenu.getCustomArea(), "平米", CUSTOM_AREA, fromAreaTemp, toAreaTemp);
            } else if ("楼层".equals(chosenItem.get(0).getName())) {
                fromFloorTemp = "";
                toFloorTemp = "";
                setCustomValue(popMenu.getCustomfloor(), "楼层", CUSTOM_FLOOR, fromFloorTemp, toFloorTemp);
            }
        }
    }


    @Override
    protected boolean onInterceptResetClick() {
        // Only Temp values are cleared here; the committed ranges become empty when a later
        // confirm copies these Temps over them.
        toAreaTemp = "";
        fromAreaTemp = "";
        toFloorTemp = "";
        fromFloorTemp = "";
        View customArea = popMenu.getCustomArea();
        EditText lowestPriceEditText = (EditText) customArea.findViewById(R.id.edit_custom_price_lowest);
        EditText highestPriceEditText = (EditText) customArea.findViewById(R.id.edit_custom_price_highest);
        // setText("") is called only when a field has text, so empty fields do not fire their
        // watchers again.
        if (!TextUtils.isEmpty(lowestPriceEditText.getText()))
            lowestPriceEditText.setText("");
        if (!TextUtils.isEmpty(highestPriceEditText.getText()))
            highestPriceEditText.setText("");
        View customFloor = popMenu.getCustomfloor();
        lowestPriceEditText = (EditText) customFloor.findViewById(R.id.edit_custom_price_lowest);
        highestPriceEditText = (EditText) customFloor.findViewById(R.id.edit_custom_price_highest);
        if (!TextUtils.isEmpty(lowestPriceEditText.getText()))
            lowestPriceEditText.setText("");
        if (!TextUtils.isEmpty(highestPriceEditText.getText()))
            highestPriceEditText.setText("");
        return super.onInterceptResetClick();
    }

    @Override
    protected boolean onInterceptConfirmClick() {
        View customArea = popMenu.getCustomArea();
        EditText lowestPriceEditText = (EditText) customArea.findViewById(R.id.edit_custom_price_lowest);
        EditText highestPriceEditText = (EditText) customArea.findViewById(R.id.edit_custom_price_highest);
        // Area is checked first and floor only if area passes, so one toast at most appears and
        // nothing is committed unless both ranges pass.
        if (onCustomFilterButtonClick(lowestPriceEditText, highestPriceEditText, CUSTOM_AREA)) {
            View customFloor = popMenu.getCustomfloor();
            lowestPriceEditText = (EditText) customFloor.findViewById(R.id.edit_custom_price_lowest);
            highestPriceEditText = (EditText) customFloor.findViewById(R.id.edit_custom_price_highest);
            if (onCustomFilterButtonClick(lowestPriceEditText, highestPriceEditText, CUSTOM_FLOOR)) {
                // All four committed values are replaced together, including empty ones, so a
                // range cleared by reset or a preset pick is dropped here.
                fromArea = fromAreaTemp;
                toArea = toAreaTemp;
                fromFloor = fromFloorTemp;
                toFloor = toFloorTemp;

                SearchBarItem areaItem = searchBarItem.getItemByName("面积");
                // A complete committed range marks its 面积 or 楼层 item checked; this method never
                // unchecks an item.
                if (areaItem.getChecked() == false && !TextUtils.isEmpty(fromArea) && !TextUtils.isEmpty(toArea)) {
                    areaItem.setChecked(true);
                }
                SearchBarItem floorItem = searchBarItem.getItemByName("楼层");
                if (floorItem.getChecked() == false && !TextUtils.isEmpty(fromFloor) && !TextUtils.isEmpty(toFloor)) {
                    floorItem.setChecked(true);
                }
                return super.onInterceptConfirmClick();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void showCustomPriceView() {
        // Shows the panel first, then fills it from the Temp price values; a non-empty value fires
        // the price watcher and clears column choices.
        popMenu.setCustomerPriceVisible(true);
        final View customPrice = popMenu.getCustomPrice();
        final EditText lowestPriceEditText = (EditText) customPrice.findViewById(R.id.edit_custom_price_lowest);
        final EditText highestPriceEditText = (EditText) customPrice.findViewById(R.id.edit_custom_price_highest);
        Button okButton = (Button) customPrice.findViewById(R.id.btn_custom_price_ok);
        TextView housePriceButton = (TextView) customPrice.findViewById(R.id.btn_house_price);
        TextView priceUnit1 = (TextView) customPrice.findViewById(R.id.price_unit_1);
        TextView priceUnit2 = (TextView) customPrice.findViewById(R.id.price_unit_2);
        priceUnit1.setText(PriceUnit);
        priceUnit2.setText(PriceUnit);

        lowestPriceEditText.setText(fromPriceTemp);
        highestPriceEditText.setText(toPriceTemp);

        // A new listener replaces the earlier one each time the panel is shown.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCustomPriceButtonClick(lowestPriceEditText, highestPriceEditText);
            }
        });
    }

    /**
     * Called from onFirstListItemClick and from adapter0 binding. It shows at most one of the area
     * and floor panels and fills it from the Temp values, so uncommitted text survives a redraw.
     */
    private void showCustomFilterView(SearchBarItem item) {
        if ("面积".equals(item.getName())) {
            popMenu.setCustomerAreaVisible(true);
            popMenu.setCustomerFloorVisible(false);
            setCustomValue(popMenu.getCustomArea(), "平米", CUSTOM_AREA, fromAreaTemp, toAreaTemp);

        } else if ("楼层".equals(item.getName())) {
            popMenu.setCustomerFloorVisible(true);
            popMenu.setCustomerAreaVisible(false);
            setCustomValue(popMenu.getCustomfloor(), "层", CUSTOM_FLOOR, fromFloorTemp, toFloorTemp);
        } else {
            popMenu.setCustomerFloorVisible(false);
            popMenu.setCustomerAreaVisible(false);
            // Other filter items have no custom field, so the keyboard is closed together with
            // both panels.
            InputUtils.hideSoftKeyboard(context, this);
        }
    }
}
