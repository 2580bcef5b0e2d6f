/*
 * A three-tab filter bar (region, price, more) built on SearchBar. Tapping a tab header in onClick
 * records the active tab in currentBarIndex and currentLayout, then passes that tab's text view to
 * the base click handling. The three adapters created here draw the popup list rows, styling each
 * row by comparing it with the chosenItem entries and the active tab. The price tab also shows a
 * custom-price panel: a valid range typed there is stored in fromPrice/toPrice, the chosen items
 * are replaced with blank ones, and completeChoosing is called. getCustomParams turns the stored
 * range into request parameters, and picking a regular price option clears it again.
 */
package com.jalrarix.library.searchbar.block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.searchbar.SearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.tool.InputUtils;

import java.util.HashMap;
import java.util.Map;

public class BlockListSearchBar extends SearchBar {

    public static final String CUSTOM_PRICE = "自定义价格";
    public static final String PriceUnit    = "元";
    /**
     * fromPrice/toPrice hold the applied custom range that getCustomParams reads; the Temp pair is
     * what showCustomPriceView writes back into the input fields; setCustomValue and a valid
     * submit always set both pairs together.
     */
    private String             toPrice      = "";
    private String             fromPrice    = "";
    private String             toPriceTemp  = "";
    private String             fromPriceTemp= "";

    /**
     * Header layout of the tab that was last tapped, used by isClickCurrentIndex to test whether a
     * touch lands on the open tab; it is set to null on dismiss and when an unknown view is
     * clicked.
     */
    private View               currentLayout;
    /**
     * 0 = region, 1 = price, 2 = more; it is read each time a row is bound in createAdapter0 and
     * in onFirstListItemClick, so it must be set before the lists are shown.
     */
    private int                currentBarIndex;

    private BlockListSearchBar(Context context) {
        super(context);
    }

    public BlockListSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockListSearchBar(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        return new ArrayAdapter<SearchBarItem>(getContext(),
                R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem item,
                    View convertView) {
                // Check mark hidden on every bind; only the tab-2 branch turns it back on, for
                // checked items.
                View selected = convertView.findViewById(R.id.select);

                // New params on each bind so that alignment rules from one tab, such as
                // CENTER_IN_PARENT for price, are never combined with another tab's left
                // alignment.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                selected.setVisibility(View.GONE);

                // row widget
                TextView rowWidget = (TextView) convertView
                        .findViewById(R.id.item_popup_menu_list_text);
                rowWidget.setText(item.getName());
                rowWidget.setTextColor(BlockListSearchBar.this.context.getResources().getColor(
                        R.color.search_bar_text_color_normal));
                // Region tab: the chosen row gets the normal background and chosen text colour,
                // all other rows gray, matching the gray list background set in onClick.
                if (currentBarIndex == 0) {
                    if (chosenItem.get(0) == item) {
                        convertView.setBackgroundColor(getResources().getColor(
                                R.color.search_bar_item_bg_normal));
                        rowWidget.setTextColor(BlockListSearchBar.this.context.getResources().getColor(
                                R.color.search_bar_text_color_chosed));
                    } else {
                        convertView.setBackgroundColor(getResources().getColor(
                                R.color.search_bar_item_bg_gray));
                    }

                    // 不限选项且当前选中项没有名称时,按选中样式显示
                    if (SearchBarUtils.isUnlimited(item.getName())
                            && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        convertView.setBackgroundColor(getResources().getColor(
                                R.color.search_bar_item_bg_normal));
                        rowWidget.setTextColor(BlockListSearchBar.this.context.getResources().getColor(
                                R.color.search_bar_text_color_chosed));
                    }

                    // 区域栏文字居左
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    // 28 dp converted to pixels for the current screen density.
                    params.leftMargin = DensityUtil.dip2px(BlockListSearchBar.this.context, 28);
                    rowWidget.setLayoutParams(params);
                } else if (currentBarIndex == 1) {
                    // back color
                    convertView.setBackgroundColor(getResources().getColor(
                            R.color.search_bar_item_bg_normal));

                    // Price tab: every row has the normal background; the chosen text colour goes
                    // to the chosen row, or to the unlimited row when the chosen item has an empty
                    // name.
                    if (chosenItem.get(0) == item) {
                        rowWidget.setTextColor(BlockListSearchBar.this.context.getResources().getColor(
                                R.color.search_bar_text_color_chosed));
                    } else if (TextUtils.isEmpty(chosenItem.get(0).getName())
                            && SearchBarUtils.isUnlimited(item.getName())) {
                        rowWidget.setTextColor(BlockListSearchBar.this.context.getResources().getColor(
                                R.color.search_bar_text_color_chosed));
                    }

                    // 价格栏文字居中
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rowWidget.setLayoutParams(params);
                } else if (currentBarIndex == 2) {
                    // More tab: a row is shown as chosen if it is checked or is the chosen item.
                    if (item.getChecked() || chosenItem.get(0) == item) {
                        rowWidget.setTextColor(BlockListSearchBar.this.context.getResources().getColor(
                                R.color.search_bar_text_color_chosed));
                    } else {
                        rowWidget
                                .setTextColor(BlockListSearchBar.this.context.getResources()
                                        .getColor(
                                                R.color.search_bar_text_color_normal));
                    }

                    if (item.getChecked()) {
                        selected.setVisibility(View.VISIBLE);
                    }

                    // Binding the chosen row hides the floor and area panels and the keyboard, and
                    // this happens on every rebind, not only the first.
                    if (chosenItem.get(0) == item) {
                        showCustomFilterView();
                        convertView.setBackgroundColor(getResources().getColor(
                                R.color.search_bar_item_bg_normal));
                    } else {
                        convertView.setBackgroundColor(getResources().getColor(
                                R.color.search_bar_item_bg_selected));
                    }

                    // 更多栏文字居左
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.leftMargin = DensityUtil.dip2px(BlockListSearchBar.this.context, 28);
                    rowWidget.setLayoutParams(params);
                    // Runs each time row 0 is bound on the more tab, passing position 0 and tab
                    // index 2 to the base class.
                    if (position == 0) {
                        showDefaultContent(position, currentBarIndex);
                    }
                }

                return convertView;
            }
        };
    }

    /**
     * Hides only the floor and area panels; the price panel's visibility is left as it is.
     */
    private void showCustomFilterView() {
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerAreaVisible(false);
        InputUtils.hideSoftKeyboard(context, this);
    }

    @Override
    protected void onFirstListItemClick(SearchBarItem item, int position) {
        super.onFirstListItemClick(item, position);
        // Choosing a regular price option drops any custom range, so getCustomParams then returns
        // an empty map.
        if (currentBarIndex == 1) {
            setCustomValue(CUSTOM_PRICE, "", "");//清除自定义价格值
        }
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter1() {
        return new ArrayAdapter<SearchBarItem>(getContext(),
                R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem item,
                    View convertView) {
                TextView rowWidget = (TextView) convertView
                        .findViewById(R.id.item_popup_menu_list_text);
                rowWidget.setTextColor(BlockListSearchBar.this.context.getResources().getColor(
                        R.color.search_bar_text_color_normal));

                rowWidget.setText(item.getName());

                if (chosenItem.get(1) == item) {
                    rowWidget.setTextColor(BlockListSearchBar.this.context.getResources().getColor(
                            R.color.search_bar_text_color_chosed));
                }

                convertView.setBackgroundColor(getResources().getColor(
                        R.color.search_bar_item_bg_normal));

                return convertView;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        return new ArrayAdapter<SearchBarItem>(getContext(),
                R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem item,
                    View convertView) {
                TextView rowWidget = (TextView) convertView
                        .findViewById(R.id.item_popup_menu_list_text);
                rowWidget.setTextColor(BlockListSearchBar.this.context.getResources().getColor(
                        R.color.search_bar_text_color_normal));

                rowWidget.setText(item.getName());
                if (chosenItem.get(2) == item) {
                    rowWidget.setTextColor(BlockListSearchBar.this.context.getResources().getColor(
                            R.color.search_bar_text_color_chosed));
                }

                convertView.setBackgroundColor(getResources().getColor(
                        R.color.search_bar_item_bg_normal));

                return convertView;
            }
        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView runs here, once the layout's children exist, so the findViewById calls in it
        // can find the tab headers.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Makes setBarText recolour the header texts and the filter icon.
        changeTextColor = true;
        findViewById(R.id.view_search_bar_region_layout).setOnClickListener(
                this);
        findViewById(R.id.view_search_bar_price_layout).setOnClickListener(
                this);
        findViewById(R.id.view_search_bar_filter_layout).setOnClickListener(
                this);

        divider = findViewById(R.id.view_divider);

        View icon = findViewById(R.id.view_search_bar_filter_text);
        // The filter text view carries its drawable ids as tags: one for the normal state, one for
        // the chosen state, and a current one that starts as normal.
        icon.setTag(R.id.search_bar_icon_normal,
                R.drawable.search_bar_filter_normal);
        icon.setTag(R.id.search_bar_icon_chosen,
                R.drawable.search_bar_filter_chosen);
        icon.setTag(R.id.search_bar_icon_current,
                R.drawable.search_bar_filter_normal);
    }

    @Override
    protected boolean isClickCurrentIndex(View v, MotionEvent event) {
        return isEventInView(event, currentLayout);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // All custom panels are hidden before switching tabs; only the price tab shows its panel
        // again after the base click.
        popMenu.setCustomerAreaVisible(false);
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerPriceVisible(false);
        TextView option = null;

        // Set before the branches so that isClickCurrentIndex sees the new tab; the else branch
        // resets it.
        currentLayout = v;

        hideSoftInput(v.getWindowToken());

        if (viewId == R.id.view_search_bar_region_layout) {
            currentBarIndex = 0;
            option = (TextView) v.findViewById(R.id.view_search_bar_region_text);
            
            // The region list background is gray and the price list background normal, matching
            // the row backgrounds drawn in createAdapter0.
            popMenu.getFirstListView().setBackgroundColor(
                    context.getResources().getColor(R.color.search_bar_item_bg_gray));
        } else if (viewId == R.id.view_search_bar_price_layout) {
            currentBarIndex = 1;
            option = (TextView) v.findViewById(R.id.view_search_bar_price_text);
            
            popMenu.getFirstListView().setBackgroundColor(
                    context.getResources().getColor(R.color.search_bar_item_bg_normal));
        } else if (viewId == R.id.view_search_bar_filter_layout) {
            currentBarIndex = 2;
            option = (TextView) v
                    .findViewById(R.id.view_search_bar_filter_text);
        } else {
            // An unrecognised view selects no tab; option stays null, so the base onClick is not
            // called.
            currentLayout = null;
        }

        if (option != null) {
            // The base class receives the header's text view, not the layout that was clicked.
            super.onClick(option);
            
            if (viewId == R.id.view_search_bar_price_layout) {
                // Runs after the base handling and refills the inputs from the Temp values, so the
                // last applied range shows again.
                showCustomPriceView();
            }
        }
    }

    @Override
    public void onMenuDismiss() {
        super.onMenuDismiss();
        // Cleared so that later touches can no longer match a tab whose menu is closed.
        currentLayout = null;

        // 隐藏键盘
        hideSoftInput(getWindowToken());
    }

    /**
     * 文字为空或为不限时不显示
     */
    public static boolean isHideCheckedText(String text) {
        // null is tested first, so equals and isUnlimited are never called with null.
        if (text == null || text.equals("") || SearchBarUtils.isUnlimited(text)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Names rejected by isHideCheckedText leave the header as it is. Index 1 also clears the
     * custom price range. Index 2 only updates the icon and colour and returns without setting
     * text. An index outside 0–2 changes nothing.
     */
    public void setBarText(int index, String name) {
        if (isHideCheckedText(name)) {
            return;
        }
        TextView textView = null;
        switch (index) {
        case 0:
            textView = (TextView) findViewById(R.id.view_search_bar_region_text);
            break;
        case 1:
            textView = (TextView) findViewById(R.id.view_search_bar_price_text);
            setCustomValue(CUSTOM_PRICE, "", "");
            break;
        case 2:
            textView = (TextView) findViewById(R.id.view_search_bar_filter_text);
            if (changeTextColor) {
                // 顶栏中选项内容没有值时用默认颜色,否则用主色
                if (!name.equals("") && !"tag".equals(name)) {
                    // name cannot be empty here because of the early return, so only "tag" gives
                    // the filter header its default look.
                    setIcon(true, (TextView) textView);
                    textView.setTextColor(getResources().getColor(
                            R.color.main_color));
                } else {
                    setIcon(false, (TextView) textView);
                    textView.setTextColor(getResources().getColor(
                            R.color.gray6_common));
                }
            }
            return;
        default:
            break;
        }
        if (textView != null) {
            // "tag" restores the text view's own tag as its text. That text then equals the tag,
            // so the check below picks gray6_common; any other name gets main_color.
            if ("tag".equals(name)) {
                name = (String) textView.getTag();
            }
            textView.setText(name);
            // 顶栏中选项内容没有值时用默认颜色,否则用主色
            if (changeTextColor) {
                if (name.equals(textView.getTag())) {
                    textView.setTextColor(getResources().getColor(
                            R.color.gray6_common));
                } else {
                    textView.setTextColor(getResources().getColor(
                            R.color.main_color));
                }
            }
        }
    }
    
    /**
     * Returns a new map, which is empty unless name is CUSTOM_PRICE and both bounds are non-empty.
     * For example, fromPrice "100" and toPrice "300" give {beginKey="100", endKey="300"}. name
     * must not be null.
     */
    public Map<String, String> getCustomParams(String name, String beginKey,
            String endKey) {
        HashMap<String, String> params = new HashMap<String, String>();

        if (name.equals(CUSTOM_PRICE)) {
            if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
                params.put(beginKey, fromPrice);
                params.put(endKey, toPrice);
            }
        }
        return params;
    }

    /**
     * Calls with any other name are ignored; empty strings clear both the applied values and the
     * Temp values.
     */
    public void setCustomValue(String name, String SearchPrice0,
            String SearchPrice1) {
        if (name.equals(CUSTOM_PRICE)) {
            fromPrice = SearchPrice0;
            toPrice = SearchPrice1;
            fromPriceTemp = fromPrice;
            toPriceTemp = toPrice;
        }
    }

    /**
     * Checks run in this order: empty low, empty high, non-digit input, parse failure, zero, low
     * above high. Each failure shows a toast and returns with the panel still open. isDigitsOnly
     * rejects "-5" and "1.5", so negative and decimal prices never reach parseInt.
     */
    private void onCustomPriceButtonClick(EditText fromText, EditText toText) {
        String fromPriceStr = fromText.getText().toString();
        String toPriceStr = toText.getText().toString();
        if (TextUtils.isEmpty(fromPriceStr)) {
            Toast.makeText(context, R.string.input_lowest_price, Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(toPriceStr)) {
            Toast.makeText(context, R.string.input_highest_price, Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (!TextUtils.isDigitsOnly(fromPriceStr)
                || !TextUtils.isDigitsOnly(toPriceStr)) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG)
                    .show();
            return;
        }
        int fromInt;
        int toInt;
        // Digit-only text can still overflow int, for example "99999999999", which is handled by
        // the catch.
        try {
            fromInt = Integer.parseInt(fromPriceStr);
            toInt = Integer.parseInt(toPriceStr);
        } catch (NumberFormatException e) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (fromInt == 0 || toInt == 0) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // Equal bounds such as "100" and "100" pass; "300" and "100" are rejected.
        if (fromInt > toInt) {
            Toast.makeText(context, R.string.from_less_than_to, Toast.LENGTH_LONG)
                    .show();
            return;
        }

        dismissPopupMenu();

        // The raw strings are stored, not the parsed ints, so "0100" stays "0100" in the
        // parameters.
        fromPriceTemp = fromPriceStr;
        toPriceTemp = toPriceStr;

        fromPrice = fromPriceStr;
        toPrice = toPriceStr;

        // 设置选中项
        chosenItem.set(0, new SearchBarItem());
        chosenItem.set(1, new SearchBarItem());
        chosenItem.set(2, new SearchBarItem());
        // 设置文字
        chosedNameArray.set(0, createCustomPriceText(fromPriceStr, toPriceStr,
                PriceUnit));
        // The range text goes into slot 0 and slots 1 and 2 are blanked before completeChoosing
        // finishes the choice with the new chosen items.
        chosedNameArray.set(1, "");
        chosedNameArray.set(2, "");
        completeChoosing();
    }

    public static String createCustomPriceText(String fromptice,
            String toprice, String priceUnit) {
        // For example, "100", "300" and the price unit give "100-300" followed by the unit.
        return fromptice + "-" + toprice + priceUnit;
    }

    /**
     * Shows the panel, sets both unit labels, refills the inputs from the Temp values, and binds
     * the OK button to validate those two fields.
     */
    public void showCustomPriceView() {
        popMenu.setCustomerPriceVisible(true);

        View view = popMenu.getCustomPrice();
        final EditText edit0 = (EditText) view
                .findViewById(R.id.edit_custom_price_lowest);
        final EditText edit1 = (EditText) view
                .findViewById(R.id.edit_custom_price_highest);
        Button btn = (Button) view.findViewById(R.id.btn_custom_price_ok);

        TextView houseBtn = (TextView) view.findViewById(R.id.btn_house_price);
        TextView unit1 = (TextView) view.findViewById(R.id.price_unit_1);
        TextView unit2 = (TextView) view.findViewById(R.id.price_unit_2);

        unit1.setText(PriceUnit);
        unit2.setText(PriceUnit);

        edit0.setText(fromPriceTemp);
        edit1.setText(toPriceTemp);
        // setOnClickListener replaces the previous listener, so opening the panel many times does
        // not stack handlers.
        btn.setOnClickListener(v -> onCustomPriceButtonClick(edit0, edit1));
    }
}
