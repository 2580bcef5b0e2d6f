/*
 * Drives a four-tab popup filter bar built on SearchBar. Each tab click in onClick sets
 * currentBarIndex to a value from 0 to 3 and passes the tab's label to the base class. The three
 * list adapters then color and lay out rows from that index and the shared chosenItem selections.
 * Tab 1 also takes a custom price range: the entered bounds are validated, stored in
 * fromPrice/toPrice and turned into the bar label before completeChoosing runs. Typing a price
 * clears the preset selections in slots 0 to 2, and picking a preset rent clears the custom range.
 * getCustomParams hands the committed range to callers.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.searchbar.SearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.ui.list.RentListActivity;

import java.util.HashMap;
import java.util.Map;

public class RentSigleSearchBar extends SearchBar {

    /**
     * Unit text appended to the custom price label and written next to both price inputs.
     */
    public static final String PriceUnit = "元";
    public static final String CUSTOM_PRICE = "自定义价格";

    /**
     * Index of the tab last opened through onClick: 0, 1, 2 or 3 for rl_weizhi, rl_rent, rl_room
     * and rl_filtrate in that order; the adapters branch on it to style rows.
     */
    private int currentBarIndex;
    private EditText focus;
    /**
     * Tab view last clicked, used by isClickCurrentIndex to test touches; null after the menu is
     * dismissed or after a click on an id that onClick does not map.
     */
    private View currentLayout;

    /**
     * Committed custom price range. getCustomParams emits it only when both bounds are non-empty,
     * and an empty fromPrice lets tab 1 highlight its unlimited row.
     */
    private String toPrice = "";
    private String fromPrice = "";

    // values restored into the custom price inputs when the price view is shown
    private String toPriceTemp = "";
    private String fromPriceTemp = "";

    private RentSigleSearchBar(Context context) {
        super(context);
    }

    public RentSigleSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RentSigleSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Joins the bounds and unit with no spaces, for example ("1000", "2000", PriceUnit) gives
     * "1000-2000" followed by the unit.
     */
    public static String createCustomPriceText(String fromPrice, String toPrice, String priceUnit) {
        return fromPrice + "-" + toPrice + priceUnit;
    }

    /**
     * Rows of the first list are styled per tab. chosenItem.get(0) is compared by reference, so
     * only the exact object stored in slot 0 counts as chosen, and a fresh SearchBarItem put there
     * after a custom price matches no row.
     */
    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem itemData, View itemRoot) {
                View v = itemRoot.findViewById(R.id.select);
                // Fresh params on every bind, so the alignment rules each branch adds never mix
                // with those of another tab.
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                TextView tv = (TextView) itemRoot.findViewById(R.id.item_popup_menu_list_text);
                tv.setText(itemData.getName());
                // Every row starts in the normal text color and the branches below only switch it
                // to the chosen color, so recycled rows lose an earlier highlight.
                tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_normal));

                // Tab 0: unchosen rows get a gray background, matching the gray first list set in
                // onClick, and the chosen row stands out with the normal background.
                if (currentBarIndex == 0) {
                    if (chosenItem.get(0) == itemData) {
                        itemRoot.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                        tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else {
                        itemRoot.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_gray));
                    }

                    // "不限" as TagName
                    if (SearchBarUtils.isUnlimited(itemData.getName())
                            && ("不限".equals(chosenItem.get(0).getName()) || TextUtils.isEmpty(chosenItem.get(0)
                            .getName()))) {
                        // The unlimited row is shown as chosen when slot 0 has an empty name or is
                        // named "不限" itself, so a cleared selection still highlights it.
                        itemRoot.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                        tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }

                    p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    p.addRule(RelativeLayout.CENTER_VERTICAL);
                    p.leftMargin = DensityUtil.dip2px(RentSigleSearchBar.this.context, 28);
                    tv.setLayoutParams(p);

                    // Binding row 0 calls showDefaultContent with the current tab, so this happens
                    // on each rebind of the first row, not once per opening.
                    if (position == 0) {
                        RentSigleSearchBar.this.showDefaultContent(position, currentBarIndex);
                    }
                } else if (currentBarIndex == 2) { // 户型
                    // Tab 2: all rows share the normal background; the unlimited row is colored
                    // only when slot 0 has an empty name.
                    itemRoot.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == itemData) {
                        tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    // "不限" as TagName
                    if (SearchBarUtils.isUnlimited(itemData.getName())
                            && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }

                    p.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tv.setLayoutParams(p);
                } else if (currentBarIndex == 1) {
                    // Tab 1: the unlimited row counts as chosen only when slot 0 is empty and no
                    // custom price is committed; after a custom range with fromPrice "1000", no
                    // row of this list is highlighted.
                    itemRoot.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == itemData) {
                        tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    } else if (TextUtils.isEmpty(chosenItem.get(0).getName())
                            && SearchBarUtils.isUnlimited(itemData.getName()) && TextUtils.isEmpty(fromPrice)) {
                        tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }

                    p.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tv.setLayoutParams(p);
                } else if (currentBarIndex == 3) {
                    // Tab 3: text takes the chosen color for checked items or the slot 0 item, and
                    // the select marker view is shown only for checked items.
                    if (!itemData.getChecked() && chosenItem.get(0) != itemData) {
                        tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                    } else {
                        tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                    if (itemData.getChecked()) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.GONE);
                    }
                    // The slot 0 row also runs showCustomFilterView each time it is bound, hiding
                    // the floor and area panels, and gets the normal background while other rows
                    // use the selected background.
                    if (chosenItem.get(0) == itemData) {
                        showCustomFilterView(itemData);
                        itemRoot.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    } else {
                        itemRoot.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
                    }
                    p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    p.addRule(RelativeLayout.CENTER_VERTICAL);
                    p.leftMargin = DensityUtil.dip2px(RentSigleSearchBar.this.context, 28);
                    tv.setLayoutParams(p);

                    if (position == 0) {
                        RentSigleSearchBar.this.showDefaultContent(position, currentBarIndex);
                    }
                }

                return itemRoot;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter1() {
        // Second list: only the item held in slot 1, compared by reference, is colored; there is
        // no unlimited fallback here.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem itemData, View itemRoot) {
                TextView tv = (TextView) itemRoot.findViewById(R.id.item_popup_menu_list_text);
                tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                tv.setText(itemData.getName());
                if (chosenItem.get(1) == itemData) {
                    tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                }
                itemRoot.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                return itemRoot;
            }

        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        // Third list highlights an item held in slot 2, 3 or 4. Evaluation reaches
        // chosenItem.get(4) for rows matching neither earlier slot, so chosenItem needs at least
        // five entries while this list is bound.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem itemData, View itemRoot) {
                TextView tv = (TextView) itemRoot.findViewById(R.id.item_popup_menu_list_text);
                tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                tv.setText(itemData.getName());
                if (chosenItem.get(2) == itemData || chosenItem.get(3) == itemData || chosenItem.get(4) == itemData) {
                    tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                } // TagName "不限" form chosed after primary filtration selected
                else if (TextUtils.isEmpty(chosenItem.get(2).getName()) && currentBarIndex == 3
                        && SearchBarUtils.isUnlimited(itemData.getName())) {
                    tv.setTextColor(RentSigleSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    // On tab 3 with slot 2 empty, drawing the unlimited row also runs
                    // clickThirdListView for it with a null list, and this repeats on every rebind
                    // of that row.
                    clickThirdListView(null, itemRoot, position);
                }
                itemRoot.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                return itemRoot;
            }

        };
    }

    @Override
    protected void onFinishInflate() {
        // initView runs here, once the layout children exist, because it looks them up with
        // findViewById.
        super.onFinishInflate();
        initView();

    }

    @Override
    protected void initView() {
        super.initView();
        // Lets setBarText recolor tab labels and the filter icon.
        changeTextColor = true;
        // All four tabs route to this class's onClick, which maps them to indices 0 to 3.
        findViewById(R.id.rl_weizhi).setOnClickListener(this);
        findViewById(R.id.rl_rent).setOnClickListener(this);
        findViewById(R.id.rl_room).setOnClickListener(this);
        findViewById(R.id.rl_filtrate).setOnClickListener(this);
        this.divider = findViewById(R.id.view_divider);
        View filtrateView = findViewById(R.id.filtrate);
        // The filter tab keeps its icon drawables as view tags under the normal, chosen and
        // current keys; current starts as the normal icon.
        filtrateView.setTag(R.id.search_bar_icon_normal, R.drawable.search_bar_filter_normal);
        filtrateView.setTag(R.id.search_bar_icon_chosen, R.drawable.search_bar_filter_chosen);
        filtrateView.setTag(R.id.search_bar_icon_current, R.drawable.search_bar_filter_normal);

        // initCustomView reads popMenu's custom price view, so it runs after super.initView.
        initCustomView();
    }

    @Override
    protected boolean isClickCurrentIndex(View v, MotionEvent event) {
        // A touch counts as hitting the current tab only if it falls inside the tab view stored by
        // onClick.
        return isEventInView(event, currentLayout);
    }

    private void initCustomView() {
        // 为下面的输入框添加TextWatcher
        EditText edit_custom_price_lowest = (EditText) popMenu.getCustomPrice().findViewById(
                R.id.edit_custom_price_lowest);
        EditText edit_custom_price_highest = (EditText) popMenu.getCustomPrice().findViewById(
                R.id.edit_custom_price_highest);
        // One watcher serves both price boxes. A non-empty value typed while slot 0 names a preset
        // replaces slots 0 to 2 and redraws the first list, so the preset highlight goes away as
        // soon as a custom price is entered.
        TextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String tempStr = s.toString();
                // Clearing a box leaves selections untouched; only non-empty text resets them.
                if (TextUtils.isEmpty(tempStr)) {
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
        edit_custom_price_lowest.addTextChangedListener(textWatcher);
        edit_custom_price_highest.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View mView) {
        int id = mView.getId();
        // All three custom panels are hidden before any tab opens.
        popMenu.setCustomerAreaVisible(false);
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerPriceVisible(false);
        this.currentLayout = mView;
        hideSoftInput(mView.getWindowToken());
        TextView mTextView = null;
        if (id == R.id.rl_weizhi) {
            currentBarIndex = 0;
            mTextView = (TextView) mView.findViewById(R.id.weizhi);
            // Tab 0 uses a gray first list, the same color its unchosen rows get in
            // createAdapter0. Tabs 1 and 2 reset it to the normal color, and tab 3 leaves it as it
            // was.
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_gray));
        } else if (id == R.id.rl_rent) {
            // Tabs 1 and 2 report a custom click event under the RentListActivity class name
            // before opening.
            AnalyticsAgent.onCustomClick(RentListActivity.class.getName(), "zflb-zjsx", "");
            currentBarIndex = 1;
            mTextView = (TextView) mView.findViewById(R.id.rent);
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
        } else if (id == R.id.rl_room) {
            AnalyticsAgent.onCustomClick(RentListActivity.class.getName(), "zflb-hxsx", "");
            currentBarIndex = 2;
            mTextView = (TextView) mView.findViewById(R.id.room);
            popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
        } else if (id == R.id.rl_filtrate) {
            currentBarIndex = 3;
            mTextView = (TextView) mView.findViewById(R.id.filtrate);
        } else {
            // Unknown ids leave mTextView null and currentBarIndex unchanged, so the base class
            // click is skipped and no tab counts as current.
            currentLayout = null;
        }
        if (null != mTextView) {
            // The base class receives the label TextView, not the tab container that was clicked.
            super.onClick(mTextView);
        }
    }

    @Override
    public void onMenuDismiss() {
        super.onMenuDismiss();
        // Forgetting the tab makes isClickCurrentIndex pass null to isEventInView until the next
        // tab click.
        this.currentLayout = null;
        hideSoftInput(this.getWindowToken());
    }

    public static boolean isHideCheckedText(String text) {
        // True for null, "" or any text SearchBarUtils treats as unlimited; setBarText then leaves
        // the label as it is.
        return null == text || text.equals("") || SearchBarUtils.isUnlimited(text);
    }

    public void setBarText(int index, String currentIndleText) {
        if (isHideCheckedText(currentIndleText))
            return;
        TextView bar = null;

        switch (index) {
            case 0:
                bar = (TextView) findViewById(R.id.weizhi);
                break;
            case 1:
                bar = (TextView) findViewById(R.id.rent);
                break;
            case 2:
                bar = (TextView) findViewById(R.id.room);
                break;
            case 3:
                bar = (TextView) findViewById(R.id.filtrate);
                // The filter tab never takes the text; only its icon and color change. Any text
                // other than "tag" gets the chosen icon and main color, and "tag" gets the normal
                // icon and gray.
                if (changeTextColor) {
                    if (!currentIndleText.equals("") && !"tag".equals(currentIndleText)) {
                        this.setIcon(true, bar);
                        bar.setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        this.setIcon(false, bar);
                        bar.setTextColor(getResources().getColor(R.color.gray6_common));
                    }
                }
                return;
        }

        if (null != bar) {
            // "tag" restores the label stored in the bar's view tag, and a label equal to that tag
            // is drawn gray; any other text, such as a chosen value, is drawn in the main color.
            if ("tag".equals(currentIndleText)) {
                currentIndleText = (String) bar.getTag();
            }
            bar.setText(currentIndleText);
            if (changeTextColor) {
                if (currentIndleText.equals(bar.getTag())) {
                    bar.setTextColor(getResources().getColor(R.color.gray6_common));
                } else
                    bar.setTextColor(getResources().getColor(R.color.main_color));
            }
        }
    }

    private boolean needChange2Red(int currentBarIndex, String indleText) {
        boolean isAreaOrFloor = false;
        if (indleText.equals("面积") || indleText.equals("楼层")) {
            isAreaOrFloor = true;
        }
        return currentBarIndex != (isAreaOrFloor ? 1 : 0);
    }

    /**
     * @Description 处理自定义价格
     */
    public Map<String, String> getCustomParams(String key_from, String key_to) {
        // Both prices must be non-empty: with fromPrice "1000" and toPrice "" the map stays empty.
        // The keys are whatever the caller passes.
        Map<String, String> map = new HashMap<String, String>();
        if (!(TextUtils.isEmpty(fromPrice) || TextUtils.isEmpty(toPrice))) {
            map.put(key_from, fromPrice);
            map.put(key_to, toPrice);
        }
        return map;
    }

    /**
     * @Description 重新设置fromPrice和toPrice的值及其临时值
     */
    public void setCustomValue(String fromPrice, String toPrice) {
        // The temps are set too, so the next showCustomPriceView fills the inputs with these
        // values.
        this.fromPrice = fromPrice;
        this.toPrice = toPrice;
        this.fromPriceTemp = this.fromPrice;
        this.toPriceTemp = this.toPrice;
    }

    private void onCustomPriceButtonClick(EditText edit_custom_price_lowest, EditText edit_custom_price_highest) {
        // Checks run in order and stop at the first failure with a toast: empty low, empty high,
        // non-digit characters, int overflow, zero, then low above high.
        String lowest = edit_custom_price_lowest.getText().toString();
        String highest = edit_custom_price_highest.getText().toString();
        if (TextUtils.isEmpty(lowest)) {
            Toast.makeText(context, R.string.input_lowest_price, Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(highest)) {
            Toast.makeText(context, R.string.input_highest_price, Toast.LENGTH_LONG).show();
            return;
        }
        // 判断是否为数字
        if (!((TextUtils.isDigitsOnly(lowest)) && (TextUtils.isDigitsOnly(highest))))
        { //只包括非负数,只包括正整数
            // isDigitsOnly rejects signs and decimal points, so "-5" and "1.5" end here.
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }
        int iLowest;
        int iHighest;
        try {
            // Digit-only text can still exceed int range, e.g. "99999999999", which parseInt
            // rejects with the caught exception.
            iLowest = Integer.parseInt(lowest);
            iHighest = Integer.parseInt(highest);
        } catch (NumberFormatException e) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }

        // Leading zeros still parse, so "000" becomes 0 and is rejected like "0".
        if ((iLowest == 0 || iHighest == 0))
        {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }
        // Equal bounds pass: 2000 to 2000 is accepted, while 3000 to 2000 is not.
        if (iLowest > iHighest) {
            Toast.makeText(context, R.string.from_less_than_to, Toast.LENGTH_LONG).show();
            return;
        }
        // On success the raw strings, not the parsed ints, become both the committed and the temp
        // values, so "0500" keeps its leading zero.
        dismissPopupMenu();
        fromPriceTemp = lowest;
        toPriceTemp = highest;
        fromPrice = lowest;
        toPrice = highest;
        // Fresh empty items replace slots 0 to 2, so no preset row matches by reference any more.
        chosenItem.set(0, new SearchBarItem());
        chosenItem.set(1, new SearchBarItem());
        chosenItem.set(2, new SearchBarItem());
        // Name slot 0 carries the label, e.g. "1000-2000" plus the unit. The other name slots are
        // blanked, and slots 3 and 4 are written only when the list holds more than three entries.
        chosedNameArray.set(0, createCustomPriceText(lowest, highest, PriceUnit));
        // "不限" as default "TagName"
        chosedNameArray.set(1, "");
        chosedNameArray.set(2, "");
        if (chosedNameArray.size() > 3) {
            chosedNameArray.set(3, "");
            chosedNameArray.set(4, "");
        }
        // completeChoosing runs only after the prices, chosen items and names above are all
        // updated.
        completeChoosing();
    }

    public void setCustomValue(View customView, String unitMark, String customText, String lowest, String highest) {
        // Fills the given panel's two inputs and writes unitMark on both unit labels.
        EditText edit_custom_price_lowest = (EditText) customView.findViewById(R.id.edit_custom_price_lowest);
        EditText edit_custom_price_highest = (EditText) customView.findViewById(R.id.edit_custom_price_highest);
        TextView price_unit_1 = (TextView) customView.findViewById(R.id.price_unit_1);
        TextView price_unit_2 = (TextView) customView.findViewById(R.id.price_unit_2);
        price_unit_1.setText(unitMark);
        price_unit_2.setText(unitMark);
        edit_custom_price_lowest.setText(lowest);
        edit_custom_price_highest.setText(highest);
    }

    @Override
    protected void onSecondListItemClick(SearchBarItem sbItem, int index) {
    }

    @Override
    protected void onFirstListItemClick(SearchBarItem sbItem, int index) {
        if (currentBarIndex == 1) { // 选择租金时,初始化fromPrice和toPrice为空
            // Choosing a preset rent drops the committed range and its temps and empties the price
            // inputs, so getCustomParams then returns an empty map.
            fromPrice = "";
            toPrice = "";
            fromPriceTemp = "";
            toPriceTemp = "";
            this.setCustomValue(popMenu.getCustomPrice(), "元", "自定义价格", "", "");
        } else if (currentBarIndex == 3) {
            // On tab 3 any first-list click hides the floor and area panels and the keyboard.
            showCustomFilterView(sbItem);
        }
    }

    @Override
    protected boolean onInterceptConfirmClick() {
        View customArea = popMenu.getCustomArea();
        EditText edit_custom_price_lowest = (EditText) customArea.findViewById(R.id.edit_custom_price_lowest);
        EditText edit_custom_price_highest = (EditText) customArea.findViewById(R.id.edit_custom_price_highest);
        View customfloor = popMenu.getCustomfloor();
        EditText edit_custom_price_lowest_temp = (EditText) customfloor.findViewById(R.id.edit_custom_price_lowest);
        EditText edit_custom_price_highest_temp = (EditText) customfloor.findViewById(R.id.edit_custom_price_highest);
        return super.onInterceptConfirmClick();
    }

    public void showCustomPriceView() {
        // Shows the price panel, writes the unit on both labels and refills the inputs from the
        // temp values; these setText calls also run the watcher added in initCustomView.
        popMenu.setCustomerPriceVisible(true);
        View price = popMenu.getCustomPrice();
        final EditText edit_custom_price_lowest = (EditText) price.findViewById(R.id.edit_custom_price_lowest);
        final EditText edit_custom_price_highest = (EditText) price.findViewById(R.id.edit_custom_price_highest);
        Button btn_custom_price_ok = (Button) price.findViewById(R.id.btn_custom_price_ok);
        TextView btn_house_price = (TextView) price.findViewById(R.id.btn_house_price);
        TextView tempTop = (TextView) price.findViewById(R.id.price_unit_1);
        TextView tempBottom = (TextView) price.findViewById(R.id.price_unit_2);
        tempTop.setText(PriceUnit);
        tempBottom.setText(PriceUnit);
        edit_custom_price_lowest.setText(fromPriceTemp);
        edit_custom_price_highest.setText(toPriceTemp);

        // setOnClickListener replaces the listener set by an earlier call, so opening the panel
        // repeatedly keeps one handler bound to these inputs.
        btn_custom_price_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onCustomPriceButtonClick(edit_custom_price_lowest, edit_custom_price_highest);
            }
        });
    }

    /**
     * @Description 显示自定义的筛选视图
     */
    private void showCustomFilterView(SearchBarItem sbItem) {
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerAreaVisible(false);
        InputUtils.hideSoftKeyboard(context, this);
    }

    /**
     * Empty before and on callbacks, so the price watcher only has to override afterTextChanged.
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
