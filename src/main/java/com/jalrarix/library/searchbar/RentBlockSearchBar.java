/*
 * Drives a rent search bar with four tabs: price, rent type, room and decoration. A tab click
 * stores the tab's index in currentBarIndex and hides every custom panel, then hands the tab's
 * text view to the superclass. The price tab also opens a panel where the user types a lowest and
 * highest price. An accepted range is kept in fromPrice/toPrice, replaces the chosen list items
 * and becomes the tab label. Choosing a list item and typing a custom range clear each other.
 * getCustomParams later turns the stored range into request parameters.
 */
package com.jalrarix.library.searchbar;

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

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class RentBlockSearchBar extends SearchBar {

    private EditText focus;

    /**
     * Tab that opened the popup: 0 price, 1 rent type, 2 room, 3 decoration. onClick sets it; the
     * row adapter, the custom panel, validation and onFirstListItemClick all branch on it.
     */
    private int currentBarIndex;

    public final String PriceUnit = "元";

    public final String PriceUnitHintFrom = "最低价";
    public final String PriceUnitHintTo = "最高价";

    /**
     * Marker label that setCustomValue(String, ...) and getCustomParams compare against; only when
     * it matches are the stored bounds written or read.
     */
    public final static String CUSTOM_PRICE = "自定义价格";
    /**
     * Last accepted custom range as the raw typed digits; empty means no custom range, which also
     * lets the unlimited row of the price list be highlighted.
     */
    private String fromPrice = "";
    private String toPrice = "";

    /**
     * Matches exactly four "no restriction" labels; a null text gives false because equals is
     * called on the literals.
     */
    public static boolean isUnlimited(String text) {
        boolean result = false;
        if ("不限".equals(text) || "任意".equals(text) || "默认".equals(text) || "全部".equals(text)) {
            result = true;
        }
        return result;
    }

    /**
     * Null, empty or unlimited text counts as nothing to show, so setBarText leaves the tab's
     * current label as it is.
     */
    public static boolean isHideCheckedText(String text) {
        boolean result = false;
        if (text == null || text.equals("")
                || isUnlimited(text))
            result = true;
        return result;
    }

    /**
     * No checks are made here: ("1000", "3000", "元") gives "1000-3000元".
     */
    public static String createCustomPriceText(String fromPrice, String toPrice,
                                               String unit) {
        return fromPrice + "-" + toPrice + unit;
    }

    private RentBlockSearchBar(Context context) {
        super(context);
    }

    public RentBlockSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RentBlockSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        // First-level rows hide the select marker, centre the text and reset it to the normal
        // colour. A row turns to the chosen colour when it is the same object as
        // chosenItem.get(0). Failing that, an unlimited row is highlighted while no named item is
        // chosen.
        return new ArrayAdapter<SearchBarItem>(getContext(),R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem item, View convertView) {
                View v = convertView.findViewById(
                        R.id.select);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                v.setVisibility(View.GONE);
                TextView tv = ((TextView) convertView
                        .findViewById(R.id.item_popup_menu_list_text));
                tv.setText(item.getName());
                tv.setTextColor(context.getResources().getColor(
                        R.color.search_bar_text_color_normal));
                // Tabs 1 to 3 share one rule; any index outside 0 to 3 keeps only the name and
                // normal text colour.
                if (currentBarIndex == 1 || currentBarIndex == 2
                        || currentBarIndex == 3) {
                    convertView
                            .setBackgroundColor(getResources()
                                    .getColor(R.color.search_bar_item_bg_normal));
                    // This is a reference comparison, so an item with equal content but a
                    // different instance is not highlighted.
                    if (chosenItem.get(0) == item) {
                        tv.setTextColor(context.getResources().getColor(
                                R.color.search_bar_text_color_chosed));
                    } else {
                        if (isUnlimited(item.getName())
                                && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                            tv.setTextColor(context.getResources().getColor(
                                    R.color.search_bar_text_color_chosed));
                        }
                    }
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tv.setLayoutParams(lp);
                } else if (currentBarIndex == 0) {
                    convertView
                            .setBackgroundColor(getResources()
                                    .getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == item) {
                        tv.setTextColor(context.getResources().getColor(
                                R.color.search_bar_text_color_chosed));
                    } else {
                        // The price tab also needs an empty fromPrice, so a stored range such as
                        // 1000-3000 stops the unlimited row from looking chosen.
                        if (TextUtils.isEmpty(chosenItem.get(0).getName()) && isUnlimited(item.getName()) && TextUtils.isEmpty(fromPrice)) {
                            tv.setTextColor(context.getResources().getColor(
                                    R.color.search_bar_text_color_chosed));
                        }

                    }
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tv.setLayoutParams(lp);
                }
                return convertView;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter1() {
        // This adapter and the next return the inflated row unchanged and bind no item data to it.
        return new ArrayAdapter<SearchBarItem>(getContext(),R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem t, View convertView) {
                return convertView;
            }

        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        return new ArrayAdapter<SearchBarItem>(getContext(),R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem t, View convertView) {
                return convertView;
            }

        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView needs the inflated children, because it looks up the tab layouts and the
        // popup's custom panel.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        changeTextColor = true;

        findViewById(R.id.view_search_bar_rent_price_layout).setOnClickListener(
                this);
        findViewById(R.id.view_search_bar_rent_type_layout).setOnClickListener(
                this);
        findViewById(R.id.view_search_bar_room_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_decoration_layout)
                .setOnClickListener(this);

        divider = findViewById(R.id.view_divider);

        // The popup's control-button row is hidden; the price panel's own OK button, wired in
        // showCustomView, confirms a custom range.
        popMenu.getControlBtnLayout().setVisibility(View.GONE);

        initCustomView();
    }

    private void initCustomView() {

        // Both fields share one watcher, attached once at setup.
        final EditText from = (EditText) (popMenu).getCustomPrice()
                .findViewById(R.id.edit_custom_price_lowest);
        final EditText to = (EditText) (popMenu).getCustomPrice()
                .findViewById(R.id.edit_custom_price_highest);

        // Typing a custom price clears any chosen list item
        SimpleTextWatcher customListener = new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing a field returns early, so the empty text written by
                // onFirstListItemClick does not wipe the list choice just made.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // Only a named choice is reset. All three chosen levels become empty items, and
                // adapter0 is redrawn so its highlight follows the cleared choice.
                if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
                    chosenItem.set(0, new SearchBarItem());
                    chosenItem.set(1, new SearchBarItem());
                    chosenItem.set(2, new SearchBarItem());
                    adapter0.notifyDataSetChanged();
                }
            }

        };
        from.addTextChangedListener(customListener);
        to.addTextChangedListener(customListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        TextView tv = null;


        // All three custom panels are hidden on every click; only the price tab opens its panel
        // again below.
        popMenu.setCustomerAreaVisible(false);
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerPriceVisible(false);


        if (id == R.id.view_search_bar_rent_price_layout) {
            currentBarIndex = 0;
            tv = (TextView) v.findViewById(R.id.view_search_bar_rent_price_text);
        } else if (id == R.id.view_search_bar_rent_type_layout) {
            currentBarIndex = 1;
            tv = (TextView) v.findViewById(R.id.view_search_bar_rent_type_text);
        } else if (id == R.id.view_search_bar_room_layout) {
            currentBarIndex = 2;
            tv = (TextView) v.findViewById(R.id.view_search_bar_room_text);
        } else if (id == R.id.view_search_bar_decoration_layout) {
            currentBarIndex = 3;
            tv = (TextView) v.findViewById(R.id.view_search_bar_decoration_text);
        }
        // A click from any other view leaves tv null and changes nothing further, so
        // currentBarIndex keeps its previous value.
        if (tv != null) {
            super.onClick(tv);
            if (id == R.id.view_search_bar_rent_price_layout) {
                showCustomView();
            }
        }

    }

    /**
     * Index follows the currentBarIndex numbering. Other indexes, and text that isHideCheckedText
     * rejects, leave every label unchanged.
     */
    public void setBarText(int index, String text) {
        if (isHideCheckedText(text)) {
            return;
        }
        switch (index) {
            case 0:
                ((TextView) findViewById(R.id.view_search_bar_rent_price_text))
                        .setText(text);
                break;
            case 1:
                ((TextView) findViewById(R.id.view_search_bar_rent_type_text))
                        .setText(text);
                break;
            case 2:
                ((TextView) findViewById(R.id.view_search_bar_room_text))
                        .setText(text);
                break;
            case 3:
                ((TextView) findViewById(R.id.view_search_bar_decoration_text))
                        .setText(text);
                break;
            default:
                break;
        }
    }

    /**
     * With the CUSTOM_PRICE filter and stored bounds 1000 and 3000, this gives {key0=1000,
     * key1=3000}. Any other filter, or either bound empty, gives an empty map. The filter must not
     * be null, because equals is called on it.
     */
    public Map<String, String> getCustomParams(String customPriceFilter, String key0, String key1) {
        Map<String, String> map = new HashMap<String, String>();
        if (customPriceFilter.equals(CUSTOM_PRICE) && !TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
            map.put(key0, fromPrice);
            map.put(key1, toPrice);
        }
        return map;
    }

    /**
     * Restores the stored bounds, for example from saved state, only when unit equals
     * CUSTOM_PRICE; otherwise the call does nothing. unit must not be null.
     */
    public void setCustomValue(String unit, String fromPrice, String toPrice) {
        if (unit.equals(CUSTOM_PRICE)) {
            this.fromPrice = fromPrice;
            this.toPrice = toPrice;
        }
    }

    /**
     * Empty stubs, so each watcher only has to implement afterTextChanged.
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

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns: lowest empty,
     * highest empty, non-digits, parse failure, zero, then lowest above highest. For example,
     * "500" and "300" fail on order, while "1000" and "3000" are accepted.
     */
    private void onCustomPriceButtonClick(EditText lowest, EditText highest) {
        String from = lowest.getText().toString();
        String to = highest.getText().toString();
        String toastFrom = "";
        String toastTo = "";
        String toastCompare = "";
        String unit = "";
        // Messages and the unit are filled only for tab 0, the one tab whose click opens this
        // panel.
        if (currentBarIndex == 0) {
            toastFrom = getResources().getString(R.string.input_lowest_area, "价格");
            toastTo = getResources().getString(R.string.input_highest_area, "价格");
            toastCompare = getResources().getString(R.string.from_less_than_to_area,
                    "价格", "价格");
            unit = PriceUnit;
        }
        Toast t;
        if (TextUtils.isEmpty(from)) {
            t = Toast.makeText(context, toastFrom, Toast.LENGTH_LONG);
            t.show();
            return;
        }
        if (TextUtils.isEmpty(to)) {
            t = Toast.makeText(context, toastTo, Toast.LENGTH_LONG);
            t.show();
            return;
        }

        // isDigitsOnly rejects signs, spaces and decimals. A digit string too long for an int,
        // such as "99999999999", still reaches parseInt and is caught below.
        if (TextUtils.isDigitsOnly(from) && TextUtils.isDigitsOnly(to)) {
            int fromInt;
            int toInt;
            try {
                fromInt = Integer.parseInt(from);
                toInt = Integer.parseInt(to);
            } catch (NumberFormatException e) {
                t = Toast.makeText(context, R.string.input_positive_integer,
                        Toast.LENGTH_LONG);
                t.show();
                return;
            }
            // Zero in either field is rejected, so accepted bounds lie between 1 and
            // Integer.MAX_VALUE.
            if (fromInt == 0 || toInt == 0) {
                t = Toast.makeText(context, R.string.input_positive_integer,
                        Toast.LENGTH_LONG);
                t.show();
                return;
            }
            // Equal bounds are accepted, for example 2000 to 2000.
            if (fromInt > toInt) {
                t = Toast.makeText(context, toastCompare, Toast.LENGTH_LONG);
                t.show();
                return;
            } else {
                // The raw text is stored, not the parsed int, so "0100" keeps its leading zero in
                // fromPrice and in the label.
                dismissPopupMenu();
                if (currentBarIndex == 0) {
                    fromPrice = from;
                    toPrice = to;
                }
                // The custom range replaces any list choice: chosen levels are emptied, and label
                // slot 0 gets "1000-3000元" before completeChoosing runs.
                chosenItem.set(0, new SearchBarItem());
                chosenItem.set(1, new SearchBarItem());
                chosenItem.set(2, new SearchBarItem());
                chosedNameArray.set(0, createCustomPriceText(from, to, unit));
                chosedNameArray.set(1, "");
                chosedNameArray.set(2, "");
                completeChoosing();
            }
        } else {
            t = Toast.makeText(context, R.string.input_positive_integer,
                    Toast.LENGTH_LONG);
            t.show();
        }
        return;
    }

    /**
     * Writes the unit to both unit labels and fills both price fields inside the given panel view.
     */
    public void setCustomValue(View v, String unit, String title,
                               String fromValue, String toValue) {
        EditText fromET = (EditText) v.findViewById(R.id.edit_custom_price_lowest);
        EditText toET = (EditText) v.findViewById(R.id.edit_custom_price_highest);
        TextView unitTV1 = (TextView) v.findViewById(R.id.price_unit_1);
        TextView unitTV2 = (TextView) v.findViewById(R.id.price_unit_2);
        unitTV1.setText(unit);
        unitTV2.setText(unit);
        fromET.setText(fromValue);
        toET.setText(toValue);
    }

    /**
     * Picking a price list item drops the custom range and blanks the fields. The blank text hits
     * the watcher's early return, so the new choice survives. On other tabs this does nothing.
     */
    @Override
    protected void onFirstListItemClick(SearchBarItem item,
                                        final int BLOCK_INDEX) {
        if (currentBarIndex == 0) {
            fromPrice = "";
            toPrice = "";
            setCustomValue(popMenu.getCustomPrice(), PriceUnit,
                    RentBlockSearchBar.CUSTOM_PRICE, "", "");
        }
    }

    /**
     * Refills the panel from the stored range each time it opens. setOnClickListener replaces the
     * previous listener, so repeated opens leave one OK handler.
     */
    public void showCustomView() {
        popMenu.setCustomerPriceVisible(true);
        View view = popMenu.getCustomPrice();

        final EditText from = (EditText) view
                .findViewById(R.id.edit_custom_price_lowest);
        final EditText to = (EditText) view
                .findViewById(R.id.edit_custom_price_highest);
        final Button ok = (Button) view.findViewById(R.id.btn_custom_price_ok);

        TextView unit1 = (TextView) view.findViewById(R.id.price_unit_1);
        TextView unit2 = (TextView) view.findViewById(R.id.price_unit_2);


        // Units, hints and stored values are applied only for the price tab.
        if (currentBarIndex == 0) {
            unit1.setText(PriceUnit);
            unit2.setText(PriceUnit);
            from.setHint(PriceUnitHintFrom);
            to.setHint(PriceUnitHintTo);
            from.setText(fromPrice);
            to.setText(toPrice);
        }

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCustomPriceButtonClick(from, to);
            }
        });
    }
}
