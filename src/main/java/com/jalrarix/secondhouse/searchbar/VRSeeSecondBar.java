/*
 * Adds tab-specific behaviour to a SearchBar with four tabs, identified by the region, price, room
 * and filter layout ids. onClick stores the tapped tab in currentBarIndex and currentLayout, hides
 * the custom panels and then passes the tab's text view to the parent's onClick. The three
 * adapters draw the rows of the popup's lists, choosing colours from the chosenItem slots and
 * currentBarIndex, so that index must be set before the lists are redrawn. Typing in the custom
 * price fields clears the chosen slots. setBarText writes a chosen value back onto a tab label,
 * and onMenuDismiss clears currentLayout.
 */
package com.jalrarix.secondhouse.searchbar;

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

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.searchbar.SearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.secondhouse.R;

public class VRSeeSecondBar extends SearchBar {

    /**
     * onClick sets this to 0 for region, 1 for price, 2 for room and 3 for filter; the adapters
     * and showCustomView read it to decide how to style rows and fill fields.
     */
    private int currentBarIndex;
    /**
     * Holds the tab layout that was tapped last; it is null after the menu is dismissed or after a
     * click on an unrecognised view, and isClickCurrentIndex tests touch events against it.
     */
    private View currentLayout;
    /**
     * The unit label and the two hint strings are applied to the price fields only by
     * showCustomView, and only while the price tab is current.
     */
    public final String PriceUnit = "万";
    public final String PriceUnitHintFrom = "最低价";
    public final String PriceUnitHintTo = "最高价";
    /**
     * Both bounds start empty. An empty fromPrice is one of the conditions for highlighting the
     * unlimited row on the price tab.
     */
    private String toPrice = "";
    private String fromPrice = "";

    /**
     * Supplies empty beforeTextChanged and onTextChanged, so an anonymous subclass only has to
     * implement afterTextChanged.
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
     * Joins the bounds with a hyphen and appends the name, e.g. ("100", "200", "X") gives
     * "100-200X"; a null argument appears as "null" because of string concatenation.
     */
    public static String createCustomPriceText(String price_min, String price_max, String name) {
        return price_min + "-" + price_max + name;
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View convertView) {
                // Every row starts with the select marker hidden, and only a checked row on the
                // filter tab shows it again.
                View select = convertView.findViewById(R.id.select);
                // A fresh params object on each bind means the centring rules and the left-aligned
                // rules from different tabs never mix on one TextView.
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                select.setVisibility(View.GONE);
                TextView tv = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                tv.setText(item.getName());
                // The normal colour is set first and the branches below override it, so a row that
                // matches no rule shows as unselected.
                tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                if (currentBarIndex == 0) {
                    convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    // This is an identity comparison: only the same SearchBarItem instance stored
                    // in slot 0 is highlighted, not an item that merely has the same name.
                    if (chosenItem.get(0) == item) {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    // When slot 0 holds an item with an empty name, the unlimited row is shown as
                    // the chosen one.
                    if (SearchBarUtils.isUnlimited(item.getName())) {
                        if (TextUtils.isEmpty(chosenItem.get(0).getName())) {
                            tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                        }
                    }
                    rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tv.setLayoutParams(rllp);

                } else if (currentBarIndex == 2) {
                    convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == item) {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    if (SearchBarUtils.isUnlimited(item.getName())) {
                        if (TextUtils.isEmpty(chosenItem.get(0).getName())) {
                            tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                        }
                    }
                    rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tv.setLayoutParams(rllp);

                } else if (currentBarIndex == 1) {
                    convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == item) {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else if (TextUtils.isEmpty(chosenItem.get(0).getName()) && SearchBarUtils.isUnlimited(item.getName()) && TextUtils.isEmpty(fromPrice)) {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tv.setLayoutParams(rllp);
                } else if (currentBarIndex == 3) {
                    // On the filter tab, a row that is checked or chosen gets the chosen colour; a
                    // checked row also shows the marker, and only the chosen row gets the selected
                    // background while the other rows are gray.
                    if (item.getChecked() || chosenItem.get(0) == item) {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                    }
                    if (item.getChecked()) {
                        select.setVisibility(View.VISIBLE);
                    }
                    if (chosenItem.get(0) == item) {
                        convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
                    } else {
                        convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_gray));
                    }
                    rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    rllp.addRule(RelativeLayout.CENTER_VERTICAL);
                    // Converts 28dp to pixels for the left indent of filter rows.
                    rllp.leftMargin = DensityUtil.dip2px(context, 28f);
                    tv.setLayoutParams(rllp);
                    // Each time row 0 is bound on the filter tab, showDefaultContent is called
                    // with the current tab index.
                    if (position == 0) {
                        showDefaultContent(position, currentBarIndex);
                    }
                }
                return convertView;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter1() {
        // Draws the second list from slot 1; the unlimited fallback highlight applies only on the
        // filter tab.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View convertView) {
                TextView tv = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                tv.setText(item.getName());

                if (chosenItem.get(1) == item) {
                    tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                } else {
                    // For example, on the filter tab with an empty-named item in slot 1, the row
                    // whose name counts as unlimited is drawn as chosen.
                    if (TextUtils.isEmpty(chosenItem.get(1).getName()) && currentBarIndex == 3 && SearchBarUtils.isUnlimited(item.getName())) {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                }
                convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                return convertView;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View convertView) {
                TextView tv = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                convertView.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                tv.setText(item.getName());
                if (chosenItem.get(2) == item) {
                    tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                } else {
                    if (TextUtils.isEmpty(chosenItem.get(2).getName()) && currentBarIndex == 3 && SearchBarUtils.isUnlimited(item.getName())) {
                        tv.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                        // Binding this row also calls clickThirdListView with the row's view and
                        // position, so this side effect runs each time the row is bound while
                        // these conditions hold.
                        clickThirdListView(null, convertView, position);
                    }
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
    protected void initView() {
        super.initView();
        // Turns on the colour updates in setBarText.
        changeTextColor = true;
        findViewById(R.id.view_search_bar_region_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_price_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_room_layout).setOnClickListener(this);
        divider = findViewById(R.id.view_divider);
        popMenu.getControlBtnLayout().setVisibility(GONE);
        // Runs last because it reads the custom price view from popMenu.
        initCustomView();
    }

    @Override
    protected boolean isClickCurrentIndex(View currentIndex, MotionEvent event) {
        return isEventInView(event, currentLayout);
    }

    /**
     * Only the constructors that take an AttributeSet are public, which suits inflation from XML.
     */
    private VRSeeSecondBar(Context context) {
        super(context);
    }

    public VRSeeSecondBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VRSeeSecondBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initCustomView() {
        EditText price_lowest = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
        EditText price_highest = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_highest);
        // One watcher instance is shared by both price fields.
        final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is ignored, so deleting text does not reset the choices.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // Typing a custom price while a named preset is chosen replaces all three slots
                // with new items and refreshes adapter0, so the preset no longer shows as chosen.
                if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
                    chosenItem.set(0, new SearchBarItem());
                    chosenItem.set(1, new SearchBarItem());
                    chosenItem.set(2, new SearchBarItem());
                    adapter0.notifyDataSetChanged();
                }
            }
        };
        price_lowest.addTextChangedListener(textWatcher);
        price_highest.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        TextView tv = null;
        // All three custom panels are hidden on every tab click; showCustomView turns the price
        // panel back on.
        popMenu.setCustomerAreaVisible(false);
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerPriceVisible(false);
        // This is set before the id check and cleared in the final else, so an unknown view leaves
        // no current tab.
        currentLayout = v;
        if (id == R.id.view_search_bar_region_layout) {
            currentBarIndex = 0;
            tv = (TextView) v.findViewById(R.id.view_search_bar_region_text);
            // Only the region tab gives the first list a gray background; the price and room tabs
            // reset it to normal, and the filter tab leaves it unchanged.
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_gray));
        } else if (id == R.id.view_search_bar_price_layout) {
            currentBarIndex = 1;
            tv = (TextView) v.findViewById(R.id.view_search_bar_price_text);
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
        } else if (id == R.id.view_search_bar_room_layout) {
            currentBarIndex = 2;
            tv = (TextView) v.findViewById(R.id.view_search_bar_room_text);
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
        } else if (id == R.id.view_search_bar_filter_layout) {
            currentBarIndex = 3;
            tv = (TextView) v.findViewById(R.id.view_search_bar_filter_text);
        } else {
            currentLayout = null;
        }
        // The parent receives the tab's text view rather than the layout, and unrecognised views
        // never reach it.
        if (tv != null)
            super.onClick(tv);
    }

    @Override
    public void onMenuDismiss() {
        super.onMenuDismiss();
        currentLayout = null;
        // Hides any keyboard that the price fields may have opened.
        hideSoftInput(this.getWindowToken());
    }

    /**
     * Null text, empty text and text that counts as unlimited are all treated as hidden.
     */
    public static boolean isHideCheckedText(String text) {
        if (text == null || text.equals("") || SearchBarUtils.isUnlimited(text)) {
            return true;
        }
        return false;
    }

    public void setBarText(final int index, String text) {
        // Hidden text returns early, so the tab keeps its current label.
        if (isHideCheckedText(text)) {
            return;
        }
        TextView tv = null;
        switch (index) {
            case 0:
                tv = (TextView) findViewById(R.id.view_search_bar_region_text);
                tv.setText(text);
                break;
            case 1:
                tv = (TextView) findViewById(R.id.view_search_bar_price_text);
                tv.setText(text);
                break;
            case 2:
                tv = (TextView) findViewById(R.id.view_search_bar_room_text);
                tv.setText(text);
                break;
            case 3:
                // The filter bar only changes its icon and color, not its text
                TextView filterTv = (TextView) findViewById(R.id.view_search_bar_filter_text);
                if (changeTextColor) {
                    // Empty text was already rejected by isHideCheckedText, so in practice only
                    // "tag" reaches the else branch and turns the icon off.
                    if (!text.equals("") && !"tag".equals(text)) {
                        setIcon(true, filterTv);
                        filterTv.setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        setIcon(false, filterTv);
                        filterTv.setTextColor(getResources().getColor(R.color.gray6_common));
                    }
                }
                return;
        }
        if (tv != null) {
            // "tag" asks for the label stored in the view's tag to be restored; that text then
            // equals the tag, so the check below gives it the gray colour.
            if ("tag".equals(text)) {
                text = (String) tv.getTag();
            }
            tv.setText(text);
            if (changeTextColor) {
                // Text equal to the tag is drawn gray, and any other chosen text is drawn in the
                // main colour.
                if (text.equals(tv.getTag())) {
                    tv.setTextColor(getResources().getColor(R.color.gray6_common));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.main_color));
                }
            }
        }
    }

    /**
     * Shows the custom price panel; its fields are refilled only on the price tab, and on other
     * tabs they keep whatever they held last.
     */
    public void showCustomView() {
        popMenu.setCustomerPriceVisible(true);
        View customerView = popMenu.getCustomPrice();
        EditText price_lowest = (EditText) customerView.findViewById(R.id.edit_custom_price_lowest);
        EditText price_highest = (EditText) customerView.findViewById(R.id.edit_custom_price_highest);
        Button btn = (Button) customerView.findViewById(R.id.btn_custom_price_ok);
        TextView priceUnit_1 = (TextView) customerView.findViewById(R.id.price_unit_1);
        TextView priceUnit_2 = (TextView) customerView.findViewById(R.id.price_unit_2);
        // The units, hints and stored bounds are filled in only when the price tab is current; on
        // other tabs the fields keep whatever they last held.
        if (currentBarIndex == 1) {
            priceUnit_1.setText(PriceUnit);
            priceUnit_2.setText(PriceUnit);
            price_lowest.setHint(PriceUnitHintFrom);
            price_highest.setHint(PriceUnitHintTo);
            price_lowest.setText(fromPrice);
            price_highest.setText(toPrice);
        }
    }

}
