/*
 * Drives a four-tab filter bar on top of SearchBar; the tabs are the region, price, room and
 * filter layouts. onClick records the tapped tab in currentBarIndex and currentLayout, then hands
 * the tab's text view to the superclass. Three list adapters read that index and the chosenItem
 * slots to decide colors, backgrounds and default selections. The price tab also takes a typed
 * range: showCustomView fills two fields, the confirm handler validates them and stores
 * fromPrice/toPrice, and it clears all list choices. A later list pick wipes the range again.
 * getCustomParams and setBarText turn the resulting state into request parameters and header text.
 */
package com.jalrarix.library.searchbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.util.HashMap;
import java.util.Map;

public class DirectSellSearchBar extends SearchBar {
    /**
     * setCustomValue and getCustomParams compare incoming labels with this key before touching the
     * stored range.
     */
    public final static String CUSTOM_PRICE = "自定义价格";
    public final String PriceUnit = "万";
    public final String PriceUnitHintFrom = "最低价";
    public final String PriceUnitHintTo = "最高价";

    /** 自定义价格 */
    private String fromPrice = "";
    /**
     * Together with fromPrice, holds the confirmed custom price range as typed digits. An empty
     * string means no range is set. The range is written only on tab 1 confirm and is cleared by
     * onFirstListItemClick.
     */
    private String toPrice = "";

    /**
     * The tab layout last tapped, used by isClickCurrentIndex for hit testing. It is null after
     * the menu is dismissed or after a click on an unknown id.
     */
    private View currentLayout;
    /**
     * Set by onClick: 0 region, 1 price, 2 room, 3 filter. Every adapter and the custom-price code
     * branch on it.
     */
    private int currentBarIndex;
    private EditText focus;

    private DirectSellSearchBar(Context context) {
        super(context);
    }

    public DirectSellSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectSellSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Joins the bounds with a dash and appends the unit with no checks; from "50", to "100", unit
     * PriceUnit gives "50-100" followed by the unit.
     */
    public static String createCustomPriceText(String from, String to, String unit) {
        StringBuilder sb = new StringBuilder();
        sb.append(from).append("-").append(to).append(unit);
        return sb.toString();
    }

    /**
     * setBarText uses this to leave a header untouched for null, empty or "unlimited" labels.
     */
    public static boolean isHideCheckedText(String bar) {
        return (bar == null || bar.equals("") || SearchBarUtils.isUnlimited(bar));
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View view) {
                View select = view.findViewById(R.id.select);
                // The params are new on each bind, so every tab branch adds only its own rules and
                // none carry over from an earlier bind.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The check mark starts hidden on every bind; only the filter tab turns it back
                // on, for checked items.
                select.setVisibility(View.GONE);

                TextView tmp = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                tmp.setText(item.getName());
                // The text color is reset to normal first, so a row is highlighted only when a
                // branch below overrides it.
                tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));

                if (currentBarIndex == 0) {
                    view.setBackgroundColor(
                            getResources().getColor(R.color.search_bar_item_bg_normal));

                    // The match is by identity, not content: only the exact instance stored in
                    // chosenItem slot 0 is highlighted.
                    if (chosenItem.get(0) == item) {
                        tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }

                    // When slot 0 holds an empty-named item (nothing picked), the "unlimited" row
                    // is shown as the default choice.
                    if (SearchBarUtils.isUnlimited(item.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }

                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    tmp.setLayoutParams(params);
                }
                else if (currentBarIndex == 2) {
                    view.setBackgroundColor(
                            getResources().getColor(R.color.search_bar_item_bg_normal));

                    if (chosenItem.get(0) == item) {
                        tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }

                    if (SearchBarUtils.isUnlimited(item.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }

                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    tmp.setLayoutParams(params);
                } else if (currentBarIndex == 1) {
                    view.setBackgroundColor(
                            getResources().getColor(R.color.search_bar_item_bg_normal));

                    // On the price tab, "unlimited" counts as the default only while no custom
                    // range is stored. For example, with fromPrice "50", no row is highlighted
                    // unless it is the chosen one.
                    if (chosenItem.get(0) == item) {
                        tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else if (TextUtils.isEmpty(chosenItem.get(0).getName()) && SearchBarUtils.isUnlimited(item.getName()) && TextUtils.isEmpty(fromPrice)) {
                        tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }

                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    tmp.setLayoutParams(params);

                } else if (currentBarIndex == 3) {//更多菜单
                    // In the filter tab's first column, a row is highlighted if it has checked
                    // sub-options or is the category currently open.
                    if (item.getChecked() || chosenItem.get(0) == item) {
                        tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else {
                        tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                    }

                    if (item.getChecked()) {
                        select.setVisibility(View.VISIBLE);
                    }

                    // The open category gets the selected background and the others gray, which
                    // sets this column apart from the plain lists of the other tabs.
                    if (chosenItem.get(0) == item) {
                        view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
                    } else {
                        view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_gray));
                    }

                    // Unlike the centered text of the other tabs, filter rows are left-aligned
                    // with a 28dp left margin converted to pixels.
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.leftMargin = DensityUtil.dip2px(context, 28);

                    tmp.setLayoutParams(params);

                    // showDefaultContent runs whenever row 0 is bound on the filter tab, so it
                    // runs again on every rebind of that row, not just once.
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
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View view) {
                TextView tmp = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                tmp.setText(item.getName());

                // The second list highlights its chosen instance; the "unlimited" fallback applies
                // only on the filter tab when slot 1 is empty.
                if (chosenItem.get(1) == item) {
                    tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                } else if (TextUtils.isEmpty(chosenItem.get(1).getName())
                        && currentBarIndex == 3
                        && SearchBarUtils.isUnlimited(item.getName())) {
                    tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                }

                view.setBackgroundColor(
                        getResources().getColor(R.color.search_bar_item_bg_normal));

                return view;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View view) {
                TextView tmp = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                view.setBackgroundColor(
                        getResources().getColor(R.color.search_bar_item_bg_normal));
                tmp.setText(item.getName());

                if (chosenItem.get(2) == item) {
                    tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                } else if (TextUtils.isEmpty(chosenItem.get(2).getName())
                        && currentBarIndex == 3
                        && SearchBarUtils.isUnlimited(item.getName())) {
                    tmp.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    // Binding the default "unlimited" row on the filter tab also triggers
                    // clickThirdListView for it, passing null for the list argument. This applies
                    // the default selection as a side effect of rendering.
                    clickThirdListView(null, view, position);
                }

                return view;
            }
        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView runs only after inflation, because it looks up child views by id.
        initView();
    }

    /** 初始化view */
    @Override
    protected void initView() {
        super.initView();

        // Enables the header color changes that setBarText performs.
        this.changeTextColor = true;

        // All four tab layouts send clicks to this class's onClick, which maps them to tab
        // indexes.
        findViewById(R.id.view_search_bar_region_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_price_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_room_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_filter_layout).setOnClickListener(this);

        divider = findViewById(R.id.view_divider);

        // Choices apply without confirm/reset buttons, so the control button row is hidden.
        popMenu.getControlBtnLayout().setVisibility(View.GONE);

        View filter = findViewById(R.id.view_search_bar_filter_text);
        // The filter text view carries its normal, chosen and current icon resources as tags, with
        // current starting at normal.
        filter.setTag(R.id.search_bar_icon_normal, R.drawable.search_bar_filter_normal);
        filter.setTag(R.id.search_bar_icon_chosen, R.drawable.search_bar_filter_chosen);
        filter.setTag(R.id.search_bar_icon_current, R.drawable.search_bar_filter_normal);

        initCustomView();
    }

    @Override
    protected boolean isClickCurrentIndex(View view, MotionEvent event) {
        return isEventInView(event, currentLayout);
    }

    /** 自定义价格 */
    private void initCustomView() {
        final EditText editLowest = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
        final EditText editHighest = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_highest);

        // One watcher instance is shared by the lowest and highest fields.
        TextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();

                // Clearing a field does not reset the list choices.
                if (TextUtils.isEmpty(input)) {
                    return;
                }

                // If nothing is chosen in the first list, there is nothing to reset; this also
                // skips the redraw on later keystrokes.
                if (TextUtils.isEmpty(chosenItem.get(0).getName())) {
                    return;
                }

                // Typing a bound replaces all three choices with empty items, and the redraw then
                // drops the highlight from the first list.
                chosenItem.set(0, new SearchBarItem());
                chosenItem.set(1, new SearchBarItem());
                chosenItem.set(2, new SearchBarItem());

                adapter0.notifyDataSetChanged();
            }
        };

        editLowest.addTextChangedListener(textWatcher);
        editHighest.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View view) {
        int viewid = view.getId();
        // Every custom panel is hidden before switching tabs; showCustomView reopens the price
        // panel when needed.
        popMenu.setCustomerAreaVisible(false);
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerPriceVisible(false);
        currentLayout = view;
        TextView currentBar = null;

        if (viewid == R.id.view_search_bar_region_layout) {
            currentBarIndex = 0;
            currentBar = (TextView) view.findViewById(R.id.view_search_bar_region_text);
            // Tabs 0–2 repaint the first list to the normal background; the filter tab leaves it
            // as is, because its rows paint their own backgrounds.
            popMenu.getFirstListView().setBackgroundColor(
                    context.getResources().getColor(R.color.search_bar_item_bg_normal));
        }
        else if (viewid == R.id.view_search_bar_price_layout) {
            currentBarIndex = 1;
            currentBar = (TextView) view.findViewById(R.id.view_search_bar_price_text);
            popMenu.getFirstListView().setBackgroundColor(
                    context.getResources().getColor(R.color.search_bar_item_bg_normal));
        }
        else if (viewid == R.id.view_search_bar_room_layout) {
            currentBarIndex = 2;
            currentBar = (TextView) view.findViewById(R.id.view_search_bar_room_text);
            popMenu.getFirstListView().setBackgroundColor(
                    context.getResources().getColor(R.color.search_bar_item_bg_normal));
        }
        else if (viewid == R.id.view_search_bar_filter_layout) {
            currentBarIndex = 3;
            currentBar = (TextView) view.findViewById(R.id.view_search_bar_filter_text);
        } else {
            // For an unknown id, currentBar stays null, so the superclass is never called.
            currentLayout = null;//not expected!!!
        }

        if (currentBar != null) {
            // The superclass receives the tab's text view, not the tapped layout.
            super.onClick(currentBar);
        }
    }

    @Override
    public void onMenuDismiss() {
        super.onMenuDismiss();
        currentLayout = null;
        // Hides the keyboard, which the custom price fields may have opened.
        hideSoftInput(getWindowToken());
    }

    /** 设置指定栏目的表头 */
    public void setBarText(int i, String s) {

        // Returning early also guarantees that s is non-null and non-empty for the rest of the
        // method.
        if (isHideCheckedText(s)) {
            return;
        }

        TextView bar = null;

        switch (i) {
            case 0:
                bar = (TextView) findViewById(R.id.view_search_bar_region_text);
                // The tag stores the header's default label; later, a "tag" value restores it and
                // the color check compares against it.
                if (s.equals("环线")) {
                    bar.setTag("环线");
                }
                else {
                    bar.setTag("区域");
                }
                bar.setText(s);
                break;
            case 1:
                bar = (TextView) findViewById(R.id.view_search_bar_price_text);
                bar.setText(s);
                break;
            case 2:
                bar = (TextView) findViewById(R.id.view_search_bar_room_text);
                bar.setText(s);
                break;
            case 3:
                bar = (TextView) findViewById(R.id.view_search_bar_filter_text);
                // The filter header's text is never changed here. Any value other than "tag"
                // switches it to the chosen icon and main color, while "tag" reverts both.
                if (changeTextColor == true) {
                    if (!s.equals("") && !("tag".equals(s))) {
                        setIcon(true, bar);
                        bar.setTextColor(getResources().getColor(R.color.main_color));
                    }
                    else {
                        setIcon(false, bar);
                        bar.setTextColor(getResources().getColor(R.color.gray6_common));
                    }
                }
                // Returns so that the shared text and color tail below is skipped for the filter
                // tab.
                return;

            default:
                break;
        }

        if (bar != null) {
            // "tag" is a sentinel meaning "show this header's default label", which is taken from
            // the view's tag.
            if ("tag".equals(s)) {
                s = (String) bar.getTag();
            }
            bar.setText(s);
            if (this.changeTextColor == true) {
                // A header showing its default label is gray, and any other label uses the main
                // color. For example, region with s "tag" becomes the stored default label, which
                // matches the tag and turns gray.
                if (s.equals(bar.getTag())) {
                    bar.setTextColor(getResources().getColor(R.color.gray6_common));
                }
                else {
                    bar.setTextColor(getResources().getColor(R.color.main_color));
                }
            }
        }
    }

    /**
     * prince must be non-null. The map is empty unless prince equals CUSTOM_PRICE and both bounds
     * are stored; fromPrice "50" and toPrice "100" give {mPriceFromKey: "50", mPriceToKey: "100"}.
     */
    public Map<String, String> getCustomParams(String prince, String mPriceFromKey, String mPriceToKey) {
        Map<String, String> customParams = new HashMap<String, String>();
        // handle custom price
        if (prince.equals(CUSTOM_PRICE)) {
            if (TextUtils.isEmpty(fromPrice) || TextUtils.isEmpty(toPrice)) {
                return customParams;
            }

            customParams.put(mPriceFromKey, fromPrice);
            customParams.put(mPriceToKey, toPrice);
        }
        return customParams;
    }

    public void setCustomValue(String key, String fromKey, String toKey) {
        // Restores a stored range only for the custom-price label; any other key leaves fromPrice
        // and toPrice unchanged. The second and third arguments are the bound values themselves.
        if (key.equals(CUSTOM_PRICE)) {
            fromPrice = fromKey;
            toPrice = toKey;
        }
    }

    /**
     * 打开自定义view后的确定按钮事件
     */
    private void onCustomPriceButtonClick(EditText editLowest, EditText editHighest){
        String from = editLowest.getText().toString();
        String to = editHighest.getText().toString();
        //后面的弹出提示
        String toastLowest = "", toastHighest = "", toastBigger = "", unit = "";

        // Only tab 1 gets prompts and a unit; for any other tab the messages and unit stay empty.
        if (currentBarIndex == 1) {
            // The prompts are formatted string resources with the price label filled in.
            toastLowest = getResources().getString(R.string.input_lowest_area, "价格");
            toastHighest = getResources().getString(R.string.input_highest_area, "价格");
            toastBigger = getResources().getString(R.string.from_less_than_to_area, "价格", "价格");
            unit = PriceUnit;
        }
        // Both fields must be non-empty before any parsing; each failure shows its own prompt and
        // aborts.
        if (TextUtils.isEmpty(from)) {
            Toast.makeText(context, toastLowest, Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(to)) {
            Toast.makeText(context, toastHighest, Toast.LENGTH_LONG).show();
            return;
        }

        // isDigitsOnly rejects signs, decimal points and spaces, so "1.5" or "-3" skips to the
        // generic positive-integer toast at the end.
        if (TextUtils.isDigitsOnly(from) && TextUtils.isDigitsOnly(to)) {
            int mFrom = Integer.parseInt(from);
            int mTo = Integer.parseInt(to);

            // Zero in either bound is rejected, including strings such as "00" that parse to 0.
            if (mFrom == 0 || mTo == 0) {
                Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                return;
            }

            // Only a reversed range fails here; equal bounds such as 50–50 are accepted.
            if (mFrom > mTo) {
                Toast.makeText(context, toastBigger, Toast.LENGTH_LONG).show();
                return;
            }

            // Validation passed, so the popup is closed before the choice is committed.
            dismissPopupMenu();

            if (currentBarIndex == 1) {
                fromPrice = from;
                toPrice = to;
            }

            // Fresh empty items stop every list from highlighting a row. Slot 0 of chosedNameArray
            // gets the range text, for example "50-100" plus the unit, and the other slots are
            // blanked before completeChoosing.
            chosenItem.set(0, new SearchBarItem());
            chosenItem.set(1, new SearchBarItem());
            chosenItem.set(2, new SearchBarItem());

            chosedNameArray.set(0, createCustomPriceText(from, to, unit));
            chosedNameArray.set(1, "");
            chosedNameArray.set(2, "");
            completeChoosing();
            return;
        }

        Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
    }

    /** 自定义view初始值设定 */
    public void setCustomValue(View customView, String unit, String hintFrom, String from, String to) {
        EditText from_et = (EditText) customView.findViewById(R.id.edit_custom_price_lowest);
        EditText to_et = (EditText) customView.findViewById(R.id.edit_custom_price_highest);
        TextView price_unit_one = (TextView) customView.findViewById(R.id.price_unit_1);
        TextView price_unit_two = (TextView) customView.findViewById(R.id.price_unit_2);
        price_unit_one.setText(unit);
        price_unit_two.setText(unit);
        from_et.setText(from);
        to_et.setText(to);
    }

    @Override
    protected void onFirstListItemClick(SearchBarItem item, int position) {
        // Choosing a list item on tab 1 discards the custom range and empties both input fields.
        if (currentBarIndex == 1) {//清除自定义价格
            fromPrice = "";
            toPrice = "";
            setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, "", "");
        }
    }

    /**
     * 划出自定义view
     */
    public void showCustomView(){

        // Makes the price panel visible. On tab 1, the fields are pre-filled with the last
        // confirmed range and the price unit and hints.
        popMenu.setCustomerPriceVisible(true);
        View customView = popMenu.getCustomPrice();

        final EditText from_et = (EditText) customView.findViewById(R.id.edit_custom_price_lowest);
        final EditText to_et = (EditText) customView.findViewById(R.id.edit_custom_price_highest);
        Button commit = (Button) customView.findViewById(R.id.btn_custom_price_ok);
        TextView unit_one = (TextView) customView.findViewById(R.id.price_unit_1);
        TextView unit_two = (TextView) customView.findViewById(R.id.price_unit_2);

        // 数字输入框
        if (currentBarIndex == 1) {
            unit_one.setText(PriceUnit);
            unit_two.setText(PriceUnit);
            from_et.setHint(PriceUnitHintFrom);
            to_et.setHint(PriceUnitHintTo);
            from_et.setText(fromPrice);
            to_et.setText(toPrice);
        }

        // "确定"按钮
        commit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomPriceButtonClick(from_et, to_et);
            }
        });

    }

    /**
     * Gives the two unused TextWatcher callbacks empty bodies, so subclasses such as the custom
     * price watcher only implement afterTextChanged.
     */
    private abstract class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                int arg3) {
        }
    }
}
