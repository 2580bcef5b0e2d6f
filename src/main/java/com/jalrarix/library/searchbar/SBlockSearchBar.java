/*
 * Drives a three-column search bar whose columns are price (index 0), room (index 1) and area
 * (index 2), built on the SearchBar base class. A click on a column header stores that index in
 * currentBarIndex and passes the header text to the base click handler. For price and area it also
 * shows a panel with two number edits. The first-list adapter reads currentBarIndex and the stored
 * custom range to choose which row to highlight. Confirming the panel checks both numbers, stores
 * them as the column's custom range, clears the chosen list items and reports a label such as
 * "50-100万" through completeChoosing.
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

public class SBlockSearchBar extends SearchBar {
    /**
     * Marker strings that getCustomParams and setCustomValue(String, String, String) compare with
     * equals to tell whether the price or the area range is meant; any other string matches
     * neither.
     */
    public final static String CUSTOM_PRICE = "自定义价格";
    public final static String CUSTOM_AREA = "自定义面积";
    /**
     * Unit suffix for the price column, passed to createCustomPriceText and shown in both unit
     * labels of the panel; AreaUnit does the same for the area column.
     */
    public final String PriceUnit = "万";
    public final String AreaUnit = "平米";
    /**
     * Hints that showCustomView puts on the low and high edits for the price column; the two area
     * hints below replace them for column 2.
     */
    public final String PriceUnitHintFrom = "最低价";
    public final String PriceUnitHintTo = "最高价";
    public final String AreaUnitHintFrom = "最小值";
    public final String AreaUnitHintTo = "最大值";
    /**
     * Column of the last header click: 0 price, 1 room, 2 area, set only in onClick and 0 until
     * the first click. The adapter, the panel setup and the confirm handler all branch on it, so
     * it must be set before any of them runs.
     */
    private int currentBarIndex;


    private SBlockSearchBar(Context context) {
        super(context);
    }

    private EditText focus;

    /**
     * The custom ranges as typed. An empty string means no custom range, and the adapter reads an
     * empty fromPrice or fromArea, for its column, as "highlight the unlimited item".
     */
    private String toPrice = "";
    private String fromPrice = "";
    private String fromArea = "";
    private String toArea = "";

    public SBlockSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SBlockSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 价格自定义表达
     *
     * @param lowPrice  最小价格
     * @param highPrice 最大价格
     * @param item      单位
     * @return
     */
    public static String createCustomPriceText(String lowPrice, String highPrice, String item) {
        // Joins the bounds with a dash and adds the unit with no space, e.g. ("50", "100", "万")
        // gives "50-100万"; the bounds are used exactly as typed, so "007" stays "007".
        return lowPrice + "-" + highPrice + item;
    }

    /**
     * 是否隐藏选中文字（为空或不限）
     *
     * @param chosedStr
     * @return
     */
    public static boolean isHideCheckedText(String chosedStr) {
        // True for null, the empty string or any label isUnlimited accepts; setBarText uses it to
        // keep the header text unchanged for such choices.
        return (chosedStr == null || chosedStr.equals("") || isUnlimited(chosedStr));
    }

    /**
     * 是否无限制
     *
     * @param str
     * @return
     */
    public static boolean isUnlimited(String str) {
        // Exact, case-sensitive match against four fixed labels; null gives false because equals
        // is called on the literals.
        if ("不限".equals(str)
                || "任意".equals(str)
                || "默认".equals(str)
                || "全部".equals(str)) {
            return true;
        }
        return false;
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        // Styles a first-list row for the column in currentBarIndex. The select marker is hidden
        // and the name is set in the normal color. The row is then recolored if it is the chosen
        // item or the unlimited row shown when nothing is chosen, and it is centered.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem data, View item) {
                View select = item.findViewById(R.id.select);
                // Built new for each row, so the CENTER_IN_PARENT rule added below applies to this
                // row only.
                final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                select.setVisibility(View.GONE);

                TextView text = (TextView) item.findViewById(R.id.item_popup_menu_list_text);
                text.setText(data.getName());
                text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));

                // Column 2 tests fromArea, so whether "unlimited" is highlighted in the area column
                // depends on the custom area.
                if (currentBarIndex == 2) {
                    item.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    // The chosen row is matched by reference, not by name, so an item with the
                    // same name but a different object is not highlighted.
                    if (chosenItem.get(0) == data) {
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else if (TextUtils.isEmpty(chosenItem.get(0).getName()) && isUnlimited(data.getName()) && TextUtils.isEmpty(fromArea)) {//未选中任何项且没有自定义面积时，高亮不限
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }

                    /*
                     * 居中显示
                     */
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    text.setLayoutParams(lp);

                } else if (currentBarIndex == 1) {
                    item.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == data) {
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    //未选中任何项时高亮不限
                    if (isUnlimited(data.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }

                    /*
                     * 居中显示
                     */
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    text.setLayoutParams(lp);
                } else if (currentBarIndex == 0) {
                    item.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == data) {
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else if (TextUtils.isEmpty(chosenItem.get(0).getName()) && isUnlimited(data.getName()) && TextUtils.isEmpty(fromPrice)) {
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    /*
                     * 居中显示
                     */
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    text.setLayoutParams(lp);
                }
                return item;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter1() {
        // Rows of the second and third lists are returned unchanged, with nothing from data
        // written to them.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem data, View item) {
                return item;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem data, View item) {
                return item;
            }
        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView runs here, once the layout's children exist, because it looks them up with
        // findViewById.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        changeTextColor = true;
        // All three header layouts send their clicks to this class's onClick, which maps each one
        // to a column index.
        findViewById(R.id.view_search_bar_room_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_price_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_area_layout).setOnClickListener(this);
        divider = findViewById(R.id.view_divider);
        popMenu.getControlBtnLayout().setVisibility(GONE);
        initCustomView();
    }

    private void initCustomView() {
        // Both edits belong to the one custom panel shared by the price and area columns, so a
        // single watcher serves both columns.
        final EditText etFrom = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
        final EditText etTo = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_highest);

        SimpleTextWatcher watch = new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so deleting what was typed never clears a list choice.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // Typing a value while a list row is chosen empties all three chosen slots and
                // redraws the first list, which removes its highlight during custom entry.
                if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
                    chosenItem.set(0, new SearchBarItem());
                    chosenItem.set(1, new SearchBarItem());
                    chosenItem.set(2, new SearchBarItem());
                    adapter0.notifyDataSetChanged();
                }

            }


        };

        etFrom.addTextChangedListener(watch);
        etTo.addTextChangedListener(watch);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        TextView cur = null;
        // All three custom panels are hidden first, so the room column, or an unknown id, leaves
        // none of them showing.
        popMenu.setCustomerAreaVisible(false);
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerPriceVisible(false);
        if (id == R.id.view_search_bar_price_layout) {
            currentBarIndex = 0;
            cur = (TextView) v.findViewById(R.id.view_search_bar_price_text);


        } else if (id == R.id.view_search_bar_room_layout) {
            currentBarIndex = 1;
            cur = (TextView) v.findViewById(R.id.view_search_bar_room_text);
        } else if (id == R.id.view_search_bar_area_layout) {
            currentBarIndex = 2;
            cur = (TextView) v.findViewById(R.id.view_search_bar_area_text);

        }
        // cur stays null for any other view id, and then the base handler is not called.
        if (null != cur) {
            // The base handler receives the header's TextView, not the clicked layout; the custom
            // panel is shown only after it returns, and only for price and area.
            super.onClick(cur);
            if (id == R.id.view_search_bar_price_layout) {
                showCustomView();
            } else if (id == R.id.view_search_bar_area_layout) {
                showCustomView();
            }

        }
    }

    public void setBarText(int index, String text) {
        // Null, empty or unlimited text is ignored and the header keeps its previous label, e.g.
        // setBarText(0, "不限") leaves the price header as it was; an index outside 0 to 2 is
        // ignored as well.
        if (isHideCheckedText(text)) {
            return;
        }

        switch (index) {
            case 0:
                TextView priceText = (TextView) findViewById(R.id.view_search_bar_price_text);
                priceText.setText(text);
                break;
            case 1:
                TextView roomText = (TextView) findViewById(R.id.view_search_bar_room_text);
                roomText.setText(text);
                break;
            case 2:
                TextView areaText = (TextView) findViewById(R.id.view_search_bar_area_text);
                areaText.setText(text);
                break;
            default:
                break;
        }
    }

    /**
     * Builds request parameters from the stored custom range: with fromPrice "50" and toPrice
     * "100", getCustomParams(CUSTOM_PRICE, "a", "b") returns {a=50, b=100}. If either bound is
     * empty, or chosedStr is neither marker, the map is empty. chosedStr must not be null, since
     * equals is called on it.
     */
    public Map<String, String> getCustomParams(String chosedStr, String fromParams, String toParams) {
        Map<String, String> params = new HashMap<String, String>();
        if (chosedStr.equals(CUSTOM_PRICE)) {
            if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
                params.put(fromParams, fromPrice);
                params.put(toParams, toPrice);
            }
        } else if (chosedStr.equals(CUSTOM_AREA)) {
            if (!TextUtils.isEmpty(fromArea) && !TextUtils.isEmpty(toArea)) {
                params.put(fromParams, fromArea);
                params.put(toParams, toArea);
            }
        }
        return params;
    }

    /**
     * Sets the stored range directly; a str that matches neither marker changes nothing, and the
     * panel edits keep their text until showCustomView runs again.
     */
    public void setCustomValue(String str, String from, String to) {

        if (str.equals(CUSTOM_PRICE)) {
            fromPrice = from;
            toPrice = to;
        } else if (str.equals(CUSTOM_AREA)) {
            fromArea = from;
            toArea = to;
        }

    }

    /**
     * Checks and applies the two panel values for the column in currentBarIndex. Each failure
     * shows a long toast and returns with the popup still open. The checks run in this order:
     * empty low, empty high, non-digit input, a value too large for int, zero, then low above
     * high.
     */
    private void onCustomPriceButtonClick(EditText etLow, EditText etHigh) {
        String fromStr = etLow.getText().toString();
        String toStr = etHigh.getText().toString();
        String msgLow = "";
        String msgHigh = "";
        String msg = "";
        String item = "";
        if (currentBarIndex == 0) {
            // The same three string resources serve both columns, with the column's word passed as
            // the format argument.
            msgLow = getResources().getString(R.string.input_lowest_area, "价格");
            msgHigh = getResources().getString(R.string.input_highest_area, "价格");
            msg = getResources().getString(R.string.from_less_than_to_area, "价格", "价格");
            item = PriceUnit;
        } else if (currentBarIndex == 2) {
            msgLow = getResources().getString(R.string.input_lowest_area, "面积");
            msgHigh = getResources().getString(R.string.input_highest_area, "面积");
            msg = getResources().getString(R.string.from_less_than_to_area, "面积", "面积");
            item = AreaUnit;
        }
        if (TextUtils.isEmpty(fromStr)) {
            Toast.makeText(context, msgLow, Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(toStr)) {
            Toast.makeText(context, msgHigh, Toast.LENGTH_LONG).show();
            return;
        }
        //价格为正整数
        if (TextUtils.isDigitsOnly(fromStr) && TextUtils.isDigitsOnly(toStr)
                ) {
            int from;
            int to;
            try {
                // A string of digits can still overflow: "99999999999" has eleven digits and makes
                // parseInt throw, which is reported like any other bad input.
                from = Integer.parseInt(fromStr);
                to = Integer.parseInt(toStr);
            } catch (NumberFormatException e) {
                Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                return;
            }
            // Only zero needs rejecting here, because digit strings cannot be negative; "0" and
            // "000" both parse to 0.
            if (from == 0 || to == 0) {
                Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                return;
            }

            // For example, low 100 and high 50 fail here, while 50 and 50 are accepted.
            if (from > to) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }

        // After the checks pass, the popup closes and the raw strings, not the parsed ints, are
        // stored, so "050" is kept and later prefilled as typed.
        dismissPopupMenu();
        if (currentBarIndex == 0) {
            fromPrice = fromStr;
            toPrice = toStr;
        } else if (currentBarIndex == 2) {
            fromArea = fromStr;
            toArea = toStr;
        }

        // Replacing all chosen items with empty ones means no first-list row matches by reference,
        // and with the custom low value now set the unlimited row is not lit either. Name slot 0
        // carries the label, e.g. "50-100万" or "30-90平米", and the other slots are blanked before
        // completeChoosing reports the choice.
        chosenItem.set(0, new SearchBarItem());
        chosenItem.set(1, new SearchBarItem());
        chosenItem.set(2, new SearchBarItem());
        chosedNameArray.set(0, createCustomPriceText(fromStr, toStr, item));
        chosedNameArray.set(1, "");
        chosedNameArray.set(2, "");
        completeChoosing();
    }

    /**
     * Writes the unit to both unit labels and the two bounds into the edits of the given panel;
     * the stored range fields are not changed. Empty bounds leave the text watcher idle, since it
     * returns on empty text.
     */
    public void setCustomValue(View view, String item, String text, String from, String to) {
        EditText etFrom = (EditText) view.findViewById(R.id.edit_custom_price_lowest);
        EditText etTo = (EditText) view.findViewById(R.id.edit_custom_price_highest);
        TextView priceUnit1 = (TextView) view.findViewById(R.id.price_unit_1);
        TextView priceUnit2 = (TextView) view.findViewById(R.id.price_unit_2);
        priceUnit1.setText(item);
        priceUnit2.setText(item);
        etFrom.setText(from);
        etTo.setText(to);
    }


    @Override
    protected void onFirstListItemClick(SearchBarItem data, int position) {
        if (currentBarIndex == 0) {
            fromPrice = "";
            toPrice = "";
            setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, "", "");
        } else if (currentBarIndex == 2) {
            fromArea = "";
            toArea = "";
            setCustomValue(popMenu.getCustomPrice(), AreaUnit, CUSTOM_AREA, "", "");
        }
    }

    //显示自定义输入框并初始化自定义数据
    public void showCustomView() {
        // The panel setup depends on currentBarIndex, which onClick sets before calling this.
        popMenu.setCustomerPriceVisible(true);
        View view = popMenu.getCustomPrice();
        final EditText etFrom = (EditText) view.findViewById(R.id.edit_custom_price_lowest);
        final EditText etTo = (EditText) view.findViewById(R.id.edit_custom_price_highest);
        Button btnOk = (Button) view.findViewById(R.id.btn_custom_price_ok);
        TextView priceUnit1 = (TextView) view.findViewById(R.id.price_unit_1);
        TextView priceUnit2 = (TextView) view.findViewById(R.id.price_unit_2);
        if (currentBarIndex == 0) {
            priceUnit1.setText(PriceUnit);
            priceUnit2.setText(PriceUnit);
            etFrom.setHint(PriceUnitHintFrom);
            etTo.setHint(PriceUnitHintTo);
            // Prefilling fires the text watcher, so a non-empty stored value clears any list row
            // that is still chosen.
            etFrom.setText(fromPrice);
            etTo.setText(toPrice);
        } else if (currentBarIndex == 2) {
            priceUnit1.setText(AreaUnit);
            priceUnit2.setText(AreaUnit);
            etFrom.setHint(AreaUnitHintFrom);
            etTo.setHint(AreaUnitHintTo);
            etFrom.setText(fromArea);
            etTo.setText(toArea);
        }
        // Each call replaces the previous listener; the handler reads currentBarIndex when the
        // button is pressed, not when the listener is set.
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomPriceButtonClick(etFrom, etTo);
            }
        });

    }

    /**
     * Empty bodies for the two TextWatcher callbacks the panel watcher ignores, leaving only
     * afterTextChanged to implement.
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
