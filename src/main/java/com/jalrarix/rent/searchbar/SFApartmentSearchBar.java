/*
 * Adds a four-tab filter bar for apartment listings on top of SearchBar, with tabs for brand
 * (index 0), location (1), rent (2) and area (3). onClick records which tab container was tapped
 * in currentBarIndex and currentLayout, then hands that tab's label TextView to the superclass.
 * The three adapters draw the popup lists, reading currentBarIndex and the shared chosenItem slots
 * to pick row layout and highlight colour. A custom price range is typed into popMenu's
 * custom-price pane, checked in onCustomPriceButtonClick, stored in fromPrice/toPrice and read
 * back through getCustomParams. Typing in those fields clears list choices in chosenItem slots 0
 * to 2.
 */
package com.jalrarix.rent.searchbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.searchbar.SearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.ui.list.RentApartmentListActivity;

import java.util.HashMap;
import java.util.Map;

public class SFApartmentSearchBar extends SearchBar {
    /**
     * Set to 0–3 only in onClick; a click on any other view leaves the previous value in place, so
     * the adapters keep drawing for the last tab.
     */
    private int currentBarIndex; // 当前点击的bar是哪一个
    private EditText focus;

    /**
     * Holds the tapped tab container; onClick clears it for unknown views and onMenuDismiss clears
     * it on close, and isClickCurrentIndex tests touches against it.
     */
    private View currentLayout;
    /**
     * Committed custom range; both empty means no custom price, and getCustomParams only emits
     * when both are non-empty.
     */
    private String toPrice = "";
    private String fromPrice = "";
    /**
     * Copies used only to refill the edit fields in showCustomPriceView; every writer here sets
     * them together with the committed values.
     */
    private String toPriceTemp = "";
    private String fromPriceTemp = "";
    /**
     * Becomes 1 after removeBrand, which stops onClick from sending analytics for every tab.
     */
    private int type = 0;

    public static final String CUSTOM_PRICE = "自定义价格";
    public static final String PriceUnit = "元";

    private SFApartmentSearchBar(Context context) {
        super(context);
    }

    public SFApartmentSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SFApartmentSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Joins the parts with no checks, e.g. ("1000", "3000", "元") gives "1000-3000元"; empty inputs
     * give "-元".
     */
    public static String createCustomPriceText(String minPrice, String maxPrice, String unit) {
        return minPrice + "-" + maxPrice + unit;
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        // First-level list; the same adapter serves all four tabs, so every branch below keys off
        // currentBarIndex at bind time.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem one_item, View view) {
                view.findViewById(R.id.select);
                View rl_common = view.findViewById(R.id.rl_common);
                View ll_brand = view.findViewById(R.id.ll_brand);
                // 品牌租房item
                HouseDraweeView iv_brand = (HouseDraweeView) view.findViewById(R.id.m_img);
                TextView tv_name = (TextView) view.findViewById(R.id.name);
                TextView tv_count = (TextView) view.findViewById(R.id.count);
                ImageView im_check = (ImageView) view.findViewById(R.id.im_check);

                RelativeLayout.LayoutParams rl_tvFrom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                TextView one_item_textview = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                one_item_textview.setText(one_item.getName());
                // Text colour is reset on every bind, so only the branches below decide which row
                // shows the chosen colour.
                one_item_textview.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                // The brand tab shows the image/name/count block in ll_brand; all other tabs use
                // the plain text block in rl_common.
                if (currentBarIndex == 0) {
                    rl_common.setVisibility(View.GONE);
                    ll_brand.setVisibility(View.VISIBLE);
                } else {
                    rl_common.setVisibility(View.VISIBLE);
                    ll_brand.setVisibility(View.GONE);
                }

                if (currentBarIndex == 0)
                {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));

                    iv_brand.setImageUrl(one_item.getBrandImg());
                    tv_name.setText(one_item.getName());
                    // A brand count of 12 shows as "12家门店".
                    tv_count.setText(one_item.getBrandCount() + "家门店");
                    // The check icon follows the item's own checked flag, not chosenItem.
                    if (one_item.isChecked())
                        im_check.setImageResource(R.drawable.table_yi);
                    else
                        im_check.setImageResource(R.drawable.table_wei);
                } else if (currentBarIndex == 1) {
                    // Compared by identity, not equals; the chosen row gets the normal background
                    // while the rest stay gray, matching the gray list background onClick sets for
                    // this tab.
                    if (chosenItem.get(0) == one_item) {
                        view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                        one_item_textview.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else {
                        view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_gray));
                    }
                    // With nothing chosen yet (slot 0 named "不限" or empty), the unlimited row
                    // takes the chosen look instead.
                    if (SearchBarUtils.isUnlimited(one_item.getName())
                            && ("不限".equals(chosenItem.get(0).getName()) || TextUtils.isEmpty(chosenItem.get(0).getName()))) {
                        view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                        one_item_textview.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }

                    // Location rows are left-aligned with a 28dp margin; rent and area rows are
                    // centred.
                    rl_tvFrom.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    rl_tvFrom.addRule(RelativeLayout.CENTER_VERTICAL);
                    rl_tvFrom.leftMargin = DensityUtil.dip2px(context, 28f);
                    one_item_textview.setLayoutParams(rl_tvFrom);

                    // Runs each time row 0 is bound, so it repeats whenever the list redraws.
                    if (position == (0)) {
                        showDefaultContent(position, currentBarIndex);
                    }

                } else if (currentBarIndex == 2) {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == one_item) {
                        one_item_textview.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    // Rent tab: the unlimited row is highlighted only while slot 0 has an empty
                    // name.
                    if (SearchBarUtils.isUnlimited(one_item.getName()) && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        one_item_textview.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    rl_tvFrom.addRule(RelativeLayout.CENTER_IN_PARENT);
                    one_item_textview.setLayoutParams(rl_tvFrom);
                } else if (currentBarIndex == 3) {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == one_item) {
                        one_item_textview.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else if (TextUtils.isEmpty(chosenItem.get(0).getName()) && SearchBarUtils.isUnlimited(one_item.getName()) && TextUtils.isEmpty(fromPrice)) {
                        one_item_textview.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    rl_tvFrom.addRule(RelativeLayout.CENTER_IN_PARENT);
                    one_item_textview.setLayoutParams(rl_tvFrom);
                }

                return view;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter1() {
        // Second-level list; a row is highlighted only if it is the same object as chosenItem slot
        // 1.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem one_item, View view) {

                TextView one_item_textview = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                one_item_textview.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                one_item_textview.setText(one_item.getName());
                if (chosenItem.get(1) == one_item) {
                    one_item_textview.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                }
                view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                return view;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem one_item, View view) {
                TextView one_item_textview = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                one_item_textview.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                one_item_textview.setText(one_item.getName());
                // Third-level list; a row counts as chosen if it is the same object as any of
                // slots 2, 3 or 4.
                if (chosenItem.get(2) == one_item || chosenItem.get(3) == one_item || chosenItem.get(4) == one_item) {
                    one_item_textview.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                } else if (TextUtils.isEmpty(chosenItem.get(2).getName()) && currentBarIndex == 3 && SearchBarUtils.isUnlimited(one_item.getName())) {
                    one_item_textview.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    clickThirdListView(null, view, position);
                }

                view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                return view;
            }
        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the layout's children exist, so the tab lookups in initView can find their
        // views.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();

        // Turns on the label colouring branch in setBarText.
        changeTextColor = true;

        // All four tab containers send clicks to this class's onClick.
        findViewById(R.id.rl_brand).setOnClickListener(this);
        findViewById(R.id.rl_weizhi).setOnClickListener(this);
        findViewById(R.id.rl_rent).setOnClickListener(this);
        findViewById(R.id.rl_area).setOnClickListener(this);

        divider = findViewById(R.id.view_divider);
        initCustomView();

    }

    /**
     * Hides the brand tab; type = 1 also silences the analytics calls in onClick for the remaining
     * tabs.
     */
    public void removeBrand() {
        findViewById(R.id.rl_brand).setVisibility(View.GONE);
        type = 1;
    }

    @Override
    protected boolean isClickCurrentIndex(View view, MotionEvent event) {
        // A touch counts as hitting the current tab only if it lands inside the container recorded
        // in onClick.
        return isEventInView(event, currentLayout);
    }

    private void initCustomView() {
        // One watcher is shared by both fields, so editing either one has the same effect.
        final EditText from = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
        final EditText to = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_highest);
        TextWatcher watcher = new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so clearing the fields (as onFirstListItemClick does
                // through setCustomValue) does not reset list choices.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // Once a list choice exists in slot 0, typing a price replaces slots 0 to 2 with
                // empty items so a list pick and a custom range are not both shown as chosen; only
                // adapter0 is refreshed here.
                if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
                    chosenItem.set(0, new SearchBarItem());
                    chosenItem.set(1, new SearchBarItem());
                    chosenItem.set(2, new SearchBarItem());
                    adapter0.notifyDataSetChanged();
                }
            }
        };

        from.addTextChangedListener(watcher);
        to.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        TextView current_textview = null;
        // Every tap first hides all three custom panes; showCustomPriceView is what turns the
        // price pane back on.
        popMenu.setCustomerAreaVisible(false);
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerPriceVisible(false);

        // Recorded before branching; the final else resets it to null for views that are not tabs.
        currentLayout = v;
        // Any tap, known tab or not, hides the soft keyboard.
        hideSoftInput(v.getWindowToken());

        if (id == R.id.rl_brand) {
            if (type != 1) {
                AnalyticsAgent.onCustomClick(RentApartmentListActivity.class.getName(), "ddzflb-ppzf", "");
            }
            currentBarIndex = 0;
            current_textview = (TextView) v.findViewById(R.id.brand);
            // Only the location tab gets a gray list background, matching the gray unchosen rows
            // drawn in adapter0.
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
        } else if (id == R.id.rl_weizhi) {
            currentBarIndex = 1;
            current_textview = (TextView) v.findViewById(R.id.weizhi);
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_gray));
        } else if (id == R.id.rl_rent) {
            if (type != 1) {
                AnalyticsAgent.onCustomClick(RentApartmentListActivity.class.getName(), "ddzflb-zjsx", "");
            }
            currentBarIndex = 2;
            current_textview = (TextView) v.findViewById(R.id.rent);
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
        } else if (id == R.id.rl_area) {
            if (type != 1) {
                AnalyticsAgent.onCustomClick(RentApartmentListActivity.class.getName(), "ddzflb-mj", "");
            }
            currentBarIndex = 3;
            current_textview = (TextView) v.findViewById(R.id.area);
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
        } else {
            currentLayout = null;
        }


        if (current_textview != null) {
            // The superclass receives the label TextView inside the container, not the container
            // itself, and only for the four known tabs.
            super.onClick(current_textview);
            if (id == R.id.rl_rent) {
            }
        }
    }

    /**
     * 下拉菜单消失时响应的动作 隐藏键盘
     */
    @Override
    public void onMenuDismiss() {
        // Clearing currentLayout means isClickCurrentIndex stops matching once the menu has
        // closed.
        super.onMenuDismiss();
        currentLayout = null;
        hideSoftInput(getWindowToken());
    }


    /**
     * Null, "" or any name SearchBarUtils treats as unlimited counts as text that should not
     * replace a label.
     */
    public static boolean isHideCheckedText(String str) {
        return str == null || str.equals("") || SearchBarUtils.isUnlimited(str);
    }

    public void setBarText(int searchIndex, String name) {
        // Hidden names return early, so picking "unlimited" leaves the tab label as it was.
        if (isHideCheckedText(name)) {
            return;
        }

        TextView current_textview = null;
        switch (searchIndex) {
            case 0:
                current_textview = (TextView) findViewById(R.id.brand);
                break;
            case 1:
                current_textview = (TextView) findViewById(R.id.weizhi);
                break;
            case 2:
                current_textview = (TextView) findViewById(R.id.rent);
                break;
            // Index 3 returns without touching the area label.
            case 3:
                TextView current_textview1 = (TextView) findViewById(R.id.area);
                return;
        }

        if (current_textview != null) {
            // The literal "tag" is a marker that restores the default label stored in the view's
            // tag.
            if ("tag".equals(name)) {
                name = (String) current_textview.getTag();
            }
            current_textview.setText(name);
            if (changeTextColor)
                if (name.equals((String) current_textview.getTag())) {
                    current_textview.setTextColor(getResources().getColor(R.color.gray6_common));
                } else {
                    current_textview.setTextColor(getResources().getColor(R.color.main_color));
                }
        }
    }


    /**
     * With type 0, returns true only for "面积" or "楼层"; with type 1, returns true for every other
     * name; any other type returns true.
     */
    private boolean needChange2Red(int type, String name) {
        switch (type) {
            case 0:
                return name.equals("面积") || name.equals("楼层");
            case 1:
                return !(name.equals("面积") || name.equals("楼层"));
            default:
                return true;
        }
    }

    /**
     * For example fromPrice "1000", toPrice "3000" and param "price" give {price=1000,3000}; if
     * either is empty the map is empty.
     */
    public Map<String, String> getCustomParams(String param) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
            params.put(param, fromPrice + "," + toPrice);
        }
        return params;
    }

    /**
     * Sets the committed and temp values together, so the next showCustomPriceView refills the
     * fields with this range.
     */
    public void setCustomValue(String fromPrice, String toPrice) {
        this.fromPrice = fromPrice;
        this.toPrice = toPrice;
        this.fromPriceTemp = this.fromPrice;
        this.toPriceTemp = this.toPrice;
    }

    /**
     * Empty bodies for the two unused callbacks, so the watcher only overrides afterTextChanged.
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
     * Checks run in order: lowest empty, highest empty, non-digits, overflow, zero, then min >
     * max. Each failure shows a toast and returns with the popup still open.
     */
    private void onCustomPriceButtonClick(EditText eetFrom, EditText eetTo) {
        String from = eetFrom.getText().toString();
        String to = eetTo.getText().toString();
        if (TextUtils.isEmpty(from)) {
            Toast.makeText(context, R.string.input_lowest_price, Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(to)) {
            Toast.makeText(context, R.string.input_highest_price, Toast.LENGTH_LONG).show();
            return;
        }
        // Rejects text such as "-5" or "1.5" before parsing.
        if (!TextUtils.isDigitsOnly(from) || !TextUtils.isDigitsOnly(to)) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }
        int min;
        int max;
        try {
            // Digit-only text can still overflow int, e.g. "99999999999", which lands in the catch
            // below.
            min = Integer.parseInt(from);
            max = Integer.parseInt(to);
        } catch (NumberFormatException e) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }
        // Zero in any form, such as "0" or "000", is rejected; equal bounds like 2000–2000 pass
        // the next check.
        if (min == 0 || max == 0) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }
        if (min > max) {
            Toast.makeText(context, R.string.from_less_than_to, Toast.LENGTH_LONG).show();
            return;
        }
        dismissPopupMenu();

        // The raw typed strings are stored, so "0500" stays "0500" in both the params and the
        // label.
        this.fromPriceTemp = from;
        this.toPriceTemp = to;
        this.fromPrice = from;
        this.toPrice = to;
        // List choices in slots 0 to 2 are cleared and label slot 0 gets the range text. Slots 3
        // and 4 are blanked only when the array has more than three entries.
        chosenItem.set(0, new SearchBarItem());
        chosenItem.set(1, new SearchBarItem());
        chosenItem.set(2, new SearchBarItem());
        chosedNameArray.set(0, createCustomPriceText(from, to, PriceUnit));
        chosedNameArray.set(1, "");
        chosedNameArray.set(2, "");
        if (chosedNameArray.size() > 3) {
            chosedNameArray.set(3, "");
            chosedNameArray.set(4, "");

        }

        // Called last, after the range, the chosen items and the labels are all updated.
        completeChoosing();

    }

    /**
     * Sets both unit labels to unitName, puts defaultArea into the lowest field and hint into the
     * highest field as text.
     */
    public void setCustomValue(View parent, String unitName, String hinitText, String defaultArea, String hint) {
        EditText lowestView = (EditText) parent.findViewById(R.id.edit_custom_price_lowest);
        EditText highestView = (EditText) parent.findViewById(R.id.edit_custom_price_highest);
        TextView unit_1 = (TextView) parent.findViewById(R.id.price_unit_1);
        TextView unit_2 = (TextView) parent.findViewById(R.id.price_unit_2);
        unit_1.setText(unitName);
        unit_2.setText(unitName);
        lowestView.setText(defaultArea);
        highestView.setText(hint);
    }

    @Override
    protected void onFirstListItemClick(SearchBarItem one_item, int index1) {
        // On the location tab, a list pick drops any custom range and empties both price fields;
        // the empty text does not trip the watcher's reset.
        if (currentBarIndex == 1) {
            fromPrice = "";
            toPrice = "";
            fromPriceTemp = fromPrice;
            toPriceTemp = toPrice;
            setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, "", "");
        } else if (currentBarIndex == 3) {
            // On the area tab, hides the floor and area panes and the keyboard.
            showCustomFilterView(one_item);
        }
    }

    @Override
    protected boolean onInterceptConfirmClick() {
        View customArea = popMenu.getCustomArea();
        EditText area_lowest = (EditText) customArea.findViewById(R.id.edit_custom_price_lowest);
        EditText area_high = (EditText) customArea.findViewById(R.id.edit_custom_price_highest);
        View customFloor = popMenu.getCustomfloor();
        EditText floor_lowest = (EditText) customFloor.findViewById(R.id.edit_custom_price_lowest);
        EditText floor_high = (EditText) customFloor.findViewById(R.id.edit_custom_price_highest);

        return super.onInterceptConfirmClick();
    }

    /**
     * Shows the price pane, refills it from the temp values and sets a new OK listener on each
     * call, replacing the previous one.
     */
    public void showCustomPriceView() {
        popMenu.setCustomerPriceVisible(true);
        View customPrice = popMenu.getCustomPrice();
        final EditText from = (EditText) customPrice.findViewById(R.id.edit_custom_price_lowest);
        final EditText to = (EditText) customPrice.findViewById(R.id.edit_custom_price_highest);
        Button btnOK = (Button) customPrice.findViewById(R.id.btn_custom_price_ok);
        TextView btn_house_price = (TextView) customPrice.findViewById(R.id.btn_house_price);
        TextView unit_1 = (TextView) customPrice.findViewById(R.id.price_unit_1);
        TextView unit_2 = (TextView) customPrice.findViewById(R.id.price_unit_2);
        unit_1.setText(PriceUnit);
        unit_2.setText(PriceUnit);
        from.setText(fromPriceTemp);
        to.setText(toPriceTemp);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All validation and saving of the range happen in onCustomPriceButtonClick.
                onCustomPriceButtonClick(from, to);
            }
        });

    }

    private void showCustomFilterView(SearchBarItem one_item) {
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerAreaVisible(false);
        InputUtils.hideSoftKeyboard(context, this);
    }

    @Override
    protected void onSecondListItemClick(SearchBarItem one_item, int index) {

    }
}
