/*
 * A four-tab search bar for office listings: location, type, price and sort tabs sit on a shared
 * popup menu supplied by the base class. A tab click records which tab is open, hides the custom
 * panels and hands the tab's label to the base click handling; three list adapters then colour
 * each row by comparing it with the shared chosenItem selections. The price tab also offers a
 * custom range panel whose confirm button validates two whole numbers, stores them as the
 * committed range, clears the list selections and writes a "from-to元" label before completing the
 * choice. getCustomParams later turns the committed range into request parameters.
 */
package com.jalrarix.rent.searchbar.unionoffice;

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
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.searchbar.officebase.BaseOfficeSearchBar;

import java.util.HashMap;
import java.util.Map;

public class UnionOfficeSearchBar extends BaseOfficeSearchBar {
    /**
     * Unit appended to both custom price inputs and to the range label built after a confirmed
     * custom price.
     */
    public static final String PriceUnit = "元";
    public static final String CUSTOM_PRICE = "自定义价格";

    /**
     * Open tab: 0 location, 1 type, 2 price, 3 sort; it chooses how adapter0 lays out and
     * highlights its rows.
     */
    private int currentBarIndex;
    /**
     * Tab view that opened the current menu, or null once the menu is dismissed or an unknown view
     * was clicked.
     */
    private View currentLayout;
    private EditText focus;

    /**
     * Committed custom range; both start empty, so getCustomParams returns an empty map until a
     * range is set.
     */
    private String toPrice = "";
    private String fromPrice = "";
    /**
     * Values used to prefill the custom price inputs when the panel is shown again; every shown
     * assignment keeps them equal to the committed pair.
     */
    private String toPriceTemp = "";
    private String fromPriceTemp = "";


    private UnionOfficeSearchBar(Context context) {
        super(context);
    }

    public UnionOfficeSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnionOfficeSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Joins the bounds with a dash and the unit, e.g. ("100", "500", "元") gives "100-500元".
     */
    public static String createCustomPriceText(String fromPrice, String toPrice, String unit) {
        StringBuilder builder = new StringBuilder();
        builder
                .append(fromPrice)
                .append("-")
                .append(toPrice)
                .append(unit);
        return builder.toString();
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        // Rows are highlighted by reference, so a fresh empty SearchBarItem in chosenItem slot 0
        // matches no row; only an "unlimited" row can then be highlighted, through the special
        // cases below.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_office_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View convertView) {
                convertView.findViewById(R.id.select);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                textView.setText(item.getName());
                textView.setTextColor(context.getResources().getColor(R.color.search_bar_normal));

                // The location tab left-aligns its text with a 28dp margin; the other tabs centre
                // it.
                if (currentBarIndex == 0) {
                    if (chosenItem.get(0) == item) {
                        convertView.setBackgroundColor(UnionOfficeSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
                        textView.setTextColor(UnionOfficeSearchBar.this.context.getResources().getColor(R.color.search_bar_selected));
                    } else
                        convertView.setBackgroundColor(UnionOfficeSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
                    //初始化时，将不限弄成选中。
                    if (SearchBarUtils.isUnlimited(item.getName()) && ("不限".equals(chosenItem.get(0).getName()) || TextUtils.isEmpty(chosenItem.get(0).getName()))) {
                        convertView.setBackgroundColor(UnionOfficeSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
                        textView.setTextColor(UnionOfficeSearchBar.this.context.getResources().getColor(R.color.search_bar_selected));
                    }
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.leftMargin = DensityUtil.dip2px(context, 28);
                    textView.setLayoutParams(layoutParams);

                    // Only the first row's binding calls showDefaultContent, passing the open tab
                    // index.
                    if (position == 0) {
                        showDefaultContent(position, currentBarIndex);
                    }

                } else if (currentBarIndex == 1) {
                    convertView.setBackgroundColor(UnionOfficeSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == item) {
                        textView.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    }
                    //初始化时，将不限弄成选中。
                    if (SearchBarUtils.isUnlimited(item.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        textView.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    }
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    textView.setLayoutParams(layoutParams);
                } else if (currentBarIndex == 2) {
                    convertView.setBackgroundColor(UnionOfficeSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == item) {
                        textView.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    } else if (TextUtils.isEmpty(chosenItem.get(0).getName()) && SearchBarUtils.isUnlimited(item.getName()) && TextUtils.isEmpty(fromPrice)) {
                        textView.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    }
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    textView.setLayoutParams(layoutParams);

                } else if (currentBarIndex == 3) {
                    convertView.setBackgroundColor(UnionOfficeSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == item) {
                        textView.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    }
                    //初始化时，将不限弄成选中。
                    if (SearchBarUtils.isUnlimited(item.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        textView.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    }
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    textView.setLayoutParams(layoutParams);

                }
                return convertView;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter1() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_office_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View convertView) {
                TextView textView = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                textView.setTextColor(context.getResources().getColor(R.color.search_bar_normal));
                textView.setText(item.getName());

                // A row is highlighted only if it is the same object held in chosenItem slot 1.
                if (chosenItem.get(1) == item) {
                    textView.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                }
                convertView.setBackgroundColor(UnionOfficeSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));

                return convertView;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_office_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View convertView) {
                TextView textView = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                textView.setTextColor(context.getResources().getColor(R.color.search_bar_normal));
                textView.setText(item.getName());

                // A row counts as chosen if it is the object in any of slots 2, 3 or 4.
                if (chosenItem.get(2) == item || chosenItem.get(3) == item || chosenItem.get(4) == item) {
                    textView.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                } else if (TextUtils.isEmpty(chosenItem.get(2).getName()) && currentBarIndex == 3 && SearchBarUtils.isUnlimited(item.getName())) {

                    textView.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    clickThirdListView(null, convertView, position);
                }
                convertView.setBackgroundColor(UnionOfficeSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));
                return convertView;
            }
        };
    }


    @Override
    protected void onFinishInflate() {
        // Runs after the layout's children exist, so the findViewById calls in initView can reach
        // the tab views.
        super.onFinishInflate();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Makes setBarText recolour labels: normal colour when a label equals its tag, selected
        // colour otherwise.
        changeTextColor = true;
        findViewById(R.id.rl_weizhi).setOnClickListener(this);
        findViewById(R.id.rl_type).setOnClickListener(this);
        findViewById(R.id.rl_price).setOnClickListener(this);
        findViewById(R.id.rl_sort).setOnClickListener(this);
        divider = findViewById(R.id.view_divider);
        findViewById(R.id.filtrate);
        View sort = findViewById(R.id.sort);
        // The sort icon's normal, chosen and current drawables are kept as view tags under the
        // icon keys, with the current one starting as the normal icon.
        sort.setTag(R.id.search_bar_icon_normal, R.drawable.paixu);
        sort.setTag(R.id.search_bar_icon_chosen, R.drawable.paixu_h);
        sort.setTag(R.id.search_bar_icon_current, R.drawable.paixu);

        // Needs popMenu from super.initView, since the custom price inputs are looked up through
        // it.
        initCustomView();
    }

    @Override
    protected boolean isClickCurrentIndex(View view, MotionEvent event) {
        // The tapped tab counts as the current one when the touch event falls within
        // currentLayout.
        return isEventInView(event, currentLayout);
    }

    private void initCustomView() {
        final EditText lowest = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
        final EditText highest = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_highest);

        // One watcher serves both inputs, so typing in either bound discards the list picks for
        // slots 0 to 2 and redraws adapter0.
        final TextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Empty text returns early, so clearing the fields (as onFirstListItemClick does)
                // keeps the list selections.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // Runs only when slot 0 holds a named item; setText prefills from
                // showCustomPriceView also reach this watcher, so a non-empty prefill clears the
                // picks as well.
                if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
                    chosenItem.set(0, new SearchBarItem());
                    chosenItem.set(1, new SearchBarItem());
                    chosenItem.set(2, new SearchBarItem());
                    adapter0.notifyDataSetChanged();
                }
            }
        };

        lowest.addTextChangedListener(watcher);
        highest.addTextChangedListener(watcher);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three custom panels are hidden before any tab opens, so a price panel left open does
        // not show under another tab.
        popMenu.setCustomerAreaVisible(false);
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerPriceVisible(false);
        currentLayout = v;
        // Closes the keyboard that a custom input may have opened before switching menus.
        hideSoftInput(v.getWindowToken());
        TextView textView = null;
        if (id == R.id.rl_weizhi) {
            currentBarIndex = 0;
            textView = (TextView) v.findViewById(R.id.weizhi);
            // The location, type and price tabs reset the first list's background; the sort tab
            // leaves it as it is.
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
        } else if (id == R.id.rl_type) {
            currentBarIndex = 1;
            textView = (TextView) v.findViewById(R.id.type);
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
        } else if (id == R.id.rl_price) {
            currentBarIndex = 2;
            textView = (TextView) v.findViewById(R.id.price);
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
        } else if (id == R.id.rl_sort) {
            currentBarIndex = 3;
            textView = (TextView) v.findViewById(R.id.sort);
        } else {
            // An unknown view clears currentLayout and, with textView still null, skips the base
            // click handling.
            currentLayout = null;
        }
        if (textView != null) {
            super.onClick(textView);
        }
    }

    @Override
    public void onMenuDismiss() {
        super.onMenuDismiss();
        // Clearing currentLayout means no tab counts as current until the next tab click.
        currentLayout = null;
        hideSoftInput(getWindowToken());
    }

    public static boolean isHideCheckedText(String text) {
        // Null, empty or "unlimited" labels are treated as nothing chosen.
        return text == null || text.equals("") || SearchBarUtils.isUnlimited(text);
    }

    public void setBarText(int index, String str) {
        // Such labels return early, so choosing "unlimited" leaves the tab's previous text in
        // place.
        if (isHideCheckedText(str)) {
            return;
        }
        TextView textView = null;
        switch (index) {
            case 0:
                textView = (TextView) findViewById(R.id.weizhi);
                break;
            case 1:
                textView = (TextView) findViewById(R.id.type);
                break;
            case 2:
                textView = (TextView) findViewById(R.id.price);
                break;
            case 3:
                // the sort bar keeps its own label
                return;
        }

        if (textView != null) {
            // The word "tag" swaps in the label stored as the view's tag, letting callers restore
            // the default text.
            if ("tag".equals(str)) {
                str = (String) textView.getTag();
            }
            textView.setText(str);
            if (changeTextColor)
                if (str.equals(textView.getTag()))
                    textView.setTextColor(getResources().getColor(R.color.search_bar_normal));
                else
                    textView.setTextColor(getResources().getColor(R.color.search_bar_selected));
        }
    }

    private boolean needChange2Red(int index, String str) {
        return index != (str.equals("面积") || str.equals("楼层") ? 1 : 0);
    }

    public Map<String, String> getCustomParams(String minKey, String maxKey) {
        // Both keys are added only when both bounds are non-empty; otherwise the map is empty.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
            params.put(minKey, fromPrice);
            params.put(maxKey, toPrice);
        }
        return params;
    }


    /**
     * Sets the committed and prefill pairs together, so the next showCustomPriceView shows exactly
     * this range.
     */
    public void setCustomValue(String fromPrice, String toPrice) {
        this.fromPrice = fromPrice;
        this.toPrice = toPrice;
        fromPriceTemp = this.fromPrice;
        toPriceTemp = this.toPrice;
    }

    private void onCustomPriceButtonClick(EditText lowest, EditText highest) {
        String fromStr = lowest.getText().toString();
        String toStr = highest.getText().toString();
        //判断输入数据的有效性
        if (TextUtils.isEmpty(fromStr)) {
            Toast.makeText(context, R.string.input_lowest_price, Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(toStr)) {
            Toast.makeText(context, R.string.input_highest_price, Toast.LENGTH_LONG).show();
            return;
        }
        // isDigitsOnly rejects signs and decimals, so "-5" or "1.5" reach the positive-integer
        // toast in the else branch.
        if (TextUtils.isDigitsOnly(fromStr) && TextUtils.isDigitsOnly(toStr)) {
            int from;
            int to;
            try {
                from = Integer.parseInt(fromStr);
                to = Integer.parseInt(toStr);
            } catch (NumberFormatException e) {
                Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                return;
            }
            // Zero passes the digit check but is rejected, so "0"-"500" is refused.
            if (from == 0 || to == 0) {
                Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
                return;
            }
            // Equal bounds are accepted: 300-300 passes, while 500-100 gets the from-less-than-to
            // toast.
            if (from > to) {
                Toast.makeText(context, R.string.from_less_than_to, Toast.LENGTH_LONG).show();
            } else {
                dismissPopupMenu();
                fromPriceTemp = fromStr;
                toPriceTemp = toStr;
                fromPrice = fromStr;
                toPrice = toStr;
                // Fresh empty items match no list row by reference, so no list row stays
                // highlighted for the first three slots.
                chosenItem.set(0, new SearchBarItem());
                chosenItem.set(1, new SearchBarItem());
                chosenItem.set(2, new SearchBarItem());

                // The bar label becomes the range text, e.g. "100-500元"; the other slots are
                // emptied so only the custom range remains chosen.
                chosedNameArray.set(0, createCustomPriceText(fromStr, toStr, PriceUnit));
                chosedNameArray.set(1, "");
                chosedNameArray.set(2, "");
                // Slots 3 and 4 are written only when the list is larger than three entries.
                if (chosedNameArray.size() > 3) {
                    chosedNameArray.set(3, "");
                    chosedNameArray.set(4, "");
                }
                completeChoosing();
            }

        } else {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills both unit labels and both bound inputs of the given custom panel; title is not read.
     */
    public void setCustomValue(View customView, String unit, String title, String from, String to) {
        EditText lowest = (EditText) customView.findViewById(R.id.edit_custom_price_lowest);
        EditText highest = (EditText) customView.findViewById(R.id.edit_custom_price_highest);

        TextView unit1 = (TextView) customView.findViewById(R.id.price_unit_1);
        TextView unit2 = (TextView) customView.findViewById(R.id.price_unit_2);
        unit1.setText(unit);
        unit2.setText(unit);
        lowest.setText(from);
        highest.setText(to);
    }

    @Override
    protected void onFirstListItemClick(SearchBarItem item, int position) {
        // Picking a first-list item on bar 2 discards any custom price and empties the custom
        // input fields.
        if (currentBarIndex == 2) {
            fromPrice = "";
            toPrice = "";
            fromPriceTemp = "";
            toPriceTemp = "";
            // Empty strings leave the text watcher inert, so this reset does not clear selections
            // again.
            setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, "", "");
        } else if (currentBarIndex == 3) {
            showCustomFilterView(item);
        }
    }

    private void showCustomFilterView(SearchBarItem item) {
        // For the sort tab, picking a first-list item hides the floor and area panels and the
        // keyboard.
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerAreaVisible(false);
        InputUtils.hideSoftKeyboard(context, this);
    }

    @Override
    protected void onSecondListItemClick(SearchBarItem item, int position) {
    }

    @Override
    protected boolean onInterceptConfirmClick() {
        View view = popMenu.getCustomArea();
        EditText areaLowest = (EditText) view.findViewById(R.id.edit_custom_price_lowest);
        EditText areaHighest = (EditText) view.findViewById(R.id.edit_custom_price_highest);

        View viewFloor = popMenu.getCustomfloor();
        EditText floorLowest = (EditText) viewFloor.findViewById(R.id.edit_custom_price_lowest);
        EditText floorHighest = (EditText) viewFloor.findViewById(R.id.edit_custom_price_highest);

        // Whether the confirm click is intercepted is left entirely to the base class.
        return super.onInterceptConfirmClick();
    }

    /**
     * Supplies empty before and during change callbacks so a subclass needs to write only
     * afterTextChanged.
     */
    private abstract class SimpleTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }
    }

    public void showCustomPriceView() {
        // Shows the price panel and prefills it from the stored pair, so a reopened panel shows
        // the last committed range.
        popMenu.setCustomerPriceVisible(true);
        View customView = popMenu.getCustomPrice();
        // Declared final so the confirm listener below can capture the two inputs.
        final EditText lowest = (EditText) customView.findViewById(R.id.edit_custom_price_lowest);
        final EditText highest = (EditText) customView.findViewById(R.id.edit_custom_price_highest);
        Button confirm = (Button) customView.findViewById(R.id.btn_custom_price_ok);
        TextView houseView = (TextView) customView.findViewById(R.id.btn_house_price);
        TextView unit1 = (TextView) customView.findViewById(R.id.price_unit_1);
        TextView unit2 = (TextView) customView.findViewById(R.id.price_unit_2);
        unit1.setText(PriceUnit);
        unit2.setText(PriceUnit);
        lowest.setText(fromPriceTemp);
        highest.setText(toPriceTemp);

        // Each call installs a fresh listener, replacing the previous one, and the listener reads
        // the inputs only when clicked.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCustomPriceButtonClick(lowest, highest);
            }
        });
    }

}
