/*
 * A four-tab filter bar (tab indexes 0 to 3, in the order handled by onClick) that colors popup
 * list rows by which tab is open and what is currently chosen, and that manages a typed custom
 * price range. onClick records the tapped tab header and its index, then hands that header's label
 * view to the base class. The three adapters read currentBarIndex and the shared chosenItem list
 * on every bind to decide highlight color and alignment. The custom price range is kept as an
 * applied pair (fromPrice/toPrice) and a pending pair (the *Temp fields). Confirming a valid range
 * clears the list choices, and picking a listed price clears the range. getCustomParams exposes
 * the applied pair.
 */
package com.jalrarix.rent.searchbar.building;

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

public class BuildingSearchBar extends BaseOfficeSearchBar {

    /**
     * Suffix appended to the custom price label by createCustomPriceText, and shown beside both
     * price inputs.
     */
    public static final String PriceUnit = "元";

    public static final String CUSTOM_PRICE = "自定义价格";

    /**
     * Tab header view from the last recognised click. It is null after dismissal or after a click
     * on an unknown view, and it is the hit target for isClickCurrentIndex.
     */
    private View currentLayout;
    /**
     * Open tab: 0, 1, 2 or 3 as set in onClick. It stays 0 until the first tab click, and all
     * adapters branch on it.
     */
    private int currentBarIndex;

    /**
     * The view argument is ignored; only the position of ev against the last tapped header decides
     * the result.
     */
    protected boolean isClickCurrentIndex(View v, MotionEvent ev) {
        return isEventInView(ev, currentLayout);
    }



    private EditText focus;


    /**
     * The applied range, read by getCustomParams and by adapter0's price-tab highlight. It is
     * always set or cleared together with the pending pair below.
     */
    private String toPrice = "";
    private String fromPrice = "";

    /**
     * The pending range, refilled into the inputs by showCustomPriceView whenever the price panel
     * is shown.
     */
    private String toPriceTemp = "";
    private String fromPriceTemp = "";




    private BuildingSearchBar(Context context) {
        super(context);

    }

    public BuildingSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuildingSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        // One adapter serves all four tabs. Each row is reset to the normal text color before any
        // highlight check, because recycled views can still carry the selected color. Matching
        // against chosenItem uses identity (==), so only the exact chosen instance is highlighted,
        // not an equal copy.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_office_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View view) {
                View select = view.findViewById(R.id.select);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                TextView text = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                text.setText(item.getName());
                text.setTextColor(context.getResources().getColor(R.color.search_bar_normal));
                if (currentBarIndex == 0) {
                    if (chosenItem.get(0) == item) {
                        view.setBackgroundColor(getResources().getColor(
                                R.color.search_bar_item_bg_normal));
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    } else {
                        view.setBackgroundColor(getResources()
                                .getColor(R.color.search_bar_item_bg_normal));
                    }
                    // The unlimited row also counts as selected when slot 0 has no name or holds
                    // the literal compared here. This way a cleared choice still shows one
                    // highlighted row.
                    if (SearchBarUtils.isUnlimited(item.getName())
                            && ("不限".equals(chosenItem.get(0).getName()) || TextUtils.isEmpty(chosenItem.get(0).getName()))) {
                        view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                        text.setTextColor(
                                context.getResources().getColor(R.color.search_bar_selected));
                    }
                    param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    param.addRule(RelativeLayout.CENTER_VERTICAL);
                    // The 28dp left margin is converted to pixels for this device's density by
                    // DensityUtil.
                    param.leftMargin = DensityUtil.dip2px(context, 28);
                    text.setLayoutParams(param);
                    // Runs only when the first row is bound, so it fires on each rebind of row 0,
                    // not once per list.
                    if (position == 0) {
                        showDefaultContent(position, currentBarIndex);
                    }
                } else if (currentBarIndex == 1) {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == item) {
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    }
                    if (SearchBarUtils.isUnlimited(item.getName())
                            && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    }
                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                    text.setLayoutParams(param);
                } else if (currentBarIndex == 2) {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == item) {
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    } else if (TextUtils.isEmpty(chosenItem.get(0).getName()) && SearchBarUtils.isUnlimited(item.getName())
                            && TextUtils.isEmpty(fromPrice)) {
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    }
                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                    text.setLayoutParams(param);
                } else if (currentBarIndex == 3) {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == item) {
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    }
                    if (SearchBarUtils.isUnlimited(item.getName())
                            && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                    }
                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                    text.setLayoutParams(param);
                }
                return view;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter1() {
        // Highlights only the row that is the very instance in chosenItem slot 1. Unlike adapter0,
        // it has no per-tab layout.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_office_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View view) {
                TextView text = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                text.setTextColor(context.getResources().getColor(R.color.search_bar_normal));
                text.setText(item.getName());
                if (chosenItem.get(1) == item) {
                    text.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                }
                view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                return view;
            }
        };
    }

    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        // A row is selected if it is the instance held in slot 2, 3 or 4, so chosenItem must have
        // at least five entries here.
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_office_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View view) {
                TextView text = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                text.setTextColor(context.getResources().getColor(R.color.search_bar_normal));
                text.setText(item.getName());
                if (chosenItem.get(2) == item || chosenItem.get(3) == item || chosenItem.get(4) == item) {
                    text.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                } else {
                    // On the sort tab with nothing in slot 2, binding the unlimited row highlights
                    // it and also calls clickThirdListView with a null first argument. This
                    // happens on every such bind, not only the first.
                    if (TextUtils.isEmpty(chosenItem.get(2).getName()) && currentBarIndex == 3) {
                        if (SearchBarUtils.isUnlimited(item.getName())) {
                            text.setTextColor(context.getResources().getColor(R.color.search_bar_selected));
                            clickThirdListView(null, view, position);
                        }
                    }
                }
                view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                return view;
            }
        };
    }

    /**
     * initView is only reached through here, after the base class finishes its own inflation work.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Registers this bar as the click listener for the four tab headers, so onClick below receives
     * those taps. The sort label's three tags hold its normal, chosen and current drawables, with
     * current starting as normal.
     */
    protected void initView() {
        super.initView();
        changeTextColor = true;
        findViewById(R.id.rl_weizhi).setOnClickListener(this);
        findViewById(R.id.rl_type).setOnClickListener(this);
        findViewById(R.id.rl_price).setOnClickListener(this);
        findViewById(R.id.rl_sort).setOnClickListener(this);
        divider = findViewById(R.id.view_divider);
        findViewById(R.id.filtrate);
        View sort = findViewById(R.id.sort);
        sort.setTag(R.id.search_bar_icon_normal, R.drawable.paixu);
        sort.setTag(R.id.search_bar_icon_chosen, R.drawable.paixu_h);
        sort.setTag(R.id.search_bar_icon_current, R.drawable.paixu);
        initCustomView();
    }

    /**
     * Both price inputs share one watcher. A non-empty edit clears chosenItem slots 0 to 2 and
     * rebinds adapter0, but only when slot 0 has a name. Example: clearing the inputs with
     * setText("") from onFirstListItemClick arrives as empty text and returns early, so the list
     * pick just made survives. A non-empty refill from showCustomPriceView does pass through and
     * clears any named slot 0.
     */
    private void initCustomView() {

        final EditText fromPriceEdit = ((EditText) popMenu.getCustomPrice()
                .findViewById(R.id.edit_custom_price_lowest));

        final EditText toPriceEdit = ((EditText) popMenu.getCustomPrice()
                .findViewById(R.id.edit_custom_price_highest));

        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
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
        fromPriceEdit.addTextChangedListener(textWatcher);
        toPriceEdit.addTextChangedListener(textWatcher);
    }



    /**
     * Leaves only afterTextChanged for subclasses to supply.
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
     * Each tap first hides all three custom panels and the soft keyboard, then maps the header to
     * a tab index. The tab's label view, not the header, is what super.onClick receives. The sort
     * tab leaves the first list's background as it is. An unrecognised view clears currentLayout
     * and skips super.onClick.
     */
    @SuppressWarnings("unchecked")
    public void onClick(View v) {

        int viewId = v.getId();

        popMenu.setCustomerAreaVisible(false);
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerPriceVisible(false);
        currentLayout = v;
        TextView textview = null;
        hideSoftInput(v.getWindowToken());
        if (viewId == R.id.rl_weizhi) {
            currentBarIndex = 0;
            textview = (TextView) v.findViewById(R.id.weizhi);
            popMenu.getFirstListView().setBackgroundColor(
                    context.getResources().getColor(R.color.search_bar_item_bg_normal));

        } else if (viewId == R.id.rl_type) {
            currentBarIndex = 1;
            textview = (TextView) v.findViewById(R.id.type);
            popMenu.getFirstListView().setBackgroundColor(
                    context.getResources().getColor(R.color.search_bar_item_bg_normal));

        } else if (viewId == R.id.rl_price) {
            currentBarIndex = 2;
            textview = (TextView) v.findViewById(R.id.price);
            popMenu.getFirstListView().setBackgroundColor(
                    context.getResources().getColor(R.color.search_bar_item_bg_normal));
        } else if (viewId == R.id.rl_sort) {
            currentBarIndex = 3;
            textview = (TextView) v.findViewById(R.id.sort);
        } else {
            currentLayout = null;
        }

        if (textview != null) {
            super.onClick(textview);
        }
    }



    @Override
    public void onMenuDismiss() {
        super.onMenuDismiss();
        currentLayout = null;
        hideSoftInput(getWindowToken());
    }

    /**
     * True for null, empty or unlimited names. setBarText then leaves the label showing what it
     * had.
     */
    public static boolean isHideCheckedText(String name) {

        return name == null || name.equals("") || SearchBarUtils.isUnlimited(name);
    }

    /**
     * Indexes 0 to 2 pick a label view; any index outside 0 to 3 leaves mBar null and changes
     * nothing.
     */
    public void setBarText(int i, String name) {
        if (isHideCheckedText(name)) {
            return;
        }

        TextView mBar = null;
        switch (i) {
            case 0:
                mBar = (TextView) findViewById(R.id.weizhi);
                break;
            case 1:
                mBar = (TextView) findViewById(R.id.type);
                break;
            case 2:
                mBar = (TextView) findViewById(R.id.price);
                break;
            case 3:
                mBar = (TextView) findViewById(R.id.sort);
                return;
            default:
                break;
        }
        if (mBar != null) {
            // The name "tag" substitutes the label's own tag text. Because that text then equals
            // the tag, the label is drawn in the normal color.
            if ("tag".equals(name)) {
                name = (String) mBar.getTag();
            }
            mBar.setText(name);
            // With color changes on (initView sets this), any text other than the tag text is
            // drawn in the selected color.
            if (changeTextColor) {
                if (name.equals(mBar.getTag())) {
                    mBar.setTextColor(getResources().getColor(R.color.search_bar_normal));
                } else {
                    mBar.setTextColor(getResources().getColor(R.color.search_bar_selected));
                }
            }
        }
    }

    private boolean needChange2Red(int i, String name) {
        return i != ((name.equals("面积") || name.equals("楼层")) ? 1 : 0);
    }

    /**
     * Returns a fresh map that is never null. It holds both keys only when both applied bounds are
     * non-empty; a half-filled range yields an empty map. The pending values are not consulted.
     */
    public Map<String, String> getCustomParams(String low, String high) {
        Map<String, String> customParams = new HashMap<String, String>();
        if (TextUtils.isEmpty(fromPrice) || TextUtils.isEmpty(toPrice)) {
            return customParams;
        }
        customParams.put(low, fromPrice);
        customParams.put(high, toPrice);
        return customParams;
    }

    /**
     * Sets applied and pending to the same pair. The inputs themselves only pick this up the next
     * time showCustomPriceView runs.
     */
    public void setCustomValue(String lowest, String highest) {
        fromPrice = lowest;
        toPrice = highest;

        fromPriceTemp = fromPrice;
        toPriceTemp = toPrice;
    }

    /**
     * Example: ("100", "500", PriceUnit) gives "100-500" followed by the unit.
     */
    public static String createCustomPriceText(String from, String to, String unit) {
        return from + "-" + to + unit;
    }

    /**
     * The checks run in order: empty low, empty high, non-digits, parse overflow, zero, then low
     * greater than high. The first failure shows its message and keeps the panel open.
     */
    private void onCustomPriceButtonClick(EditText fromPriceEdit, EditText toPriceEdit) {
        String from = fromPriceEdit.getText().toString();
        String to = toPriceEdit.getText().toString();
        if (TextUtils.isEmpty(from)) {
            Toast.makeText(context, R.string.input_lowest_price, Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(to)) {
            Toast.makeText(context, R.string.input_highest_price, Toast.LENGTH_LONG).show();
            return;
        }
        // isDigitsOnly rejects "-" and ".", so negatives and decimals get the positive-integer
        // message.
        if (!TextUtils.isDigitsOnly(from) || !TextUtils.isDigitsOnly(to)) {

            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }

        int tempFrom;
        int tempTo;
        // Digits alone can still overflow int. For example, "9999999999" passes isDigitsOnly but
        // throws here.
        try {
            tempFrom = Integer.parseInt(from);
            tempTo = Integer.parseInt(to);
        } catch (NumberFormatException e) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }
        if (tempFrom == 0 || tempTo == 0) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }
        // Equal bounds pass. For example, 300 to 300 is accepted as a one-value range.
        if (tempFrom > tempTo) {
            Toast.makeText(context, R.string.from_less_than_to, Toast.LENGTH_LONG).show();
            return;
        }
        dismissPopupMenu();

        // The raw typed text is stored, so leading zeros survive. For example, "0100" appears
        // unchanged in the label and in getCustomParams.
        fromPriceTemp = from;
        toPriceTemp = to;
        fromPrice = from;
        toPrice = to;

        // Clearing the list choices means no listed row stays highlighted beside the custom range.
        // The range text takes name slot 0.
        chosenItem.set(0, new SearchBarItem());
        chosenItem.set(1, new SearchBarItem());
        chosenItem.set(2, new SearchBarItem());

        chosedNameArray.set(0, createCustomPriceText(from, to, PriceUnit));
        chosedNameArray.set(1, "");
        chosedNameArray.set(2, "");

        // Slots 3 and 4 are cleared only when the list has them; the size check keeps set() within
        // bounds for a three-entry list.
        if (chosedNameArray.size() > 3) {
            chosedNameArray.set(3, "");
            chosedNameArray.set(4, "");
        }
        completeChoosing();
    }

    /**
     * Fills the unit labels and both inputs of the given panel. When that panel is the custom
     * price view, non-empty text also reaches the shared watcher.
     */
    public void setCustomValue(View contentView, String priceUnit, String priceHint, String lowestHolder,
                               String highestHolder) {
        EditText lowestEdit = ((EditText) contentView.findViewById(R.id.edit_custom_price_lowest));
        EditText highestEdit = ((EditText) contentView.findViewById(R.id.edit_custom_price_highest));
        TextView priceUnitView1 = ((TextView) contentView.findViewById(R.id.price_unit_1));
        TextView priceUnitView2 = ((TextView) contentView.findViewById(R.id.price_unit_2));

        priceUnitView1.setText(priceUnit);
        priceUnitView2.setText(priceUnit);
        lowestEdit.setText(lowestHolder);
        highestEdit.setText(highestHolder);
    }

    @Override
    protected void onFirstListItemClick(SearchBarItem item, int position) {
        if (currentBarIndex == 2) {
            // Picking from the price tab clears both the applied and the pending custom price and
            // blanks the price inputs. Without this, a stale range would still be sent with the
            // listed price.
            fromPrice = toPrice = "";
            fromPriceTemp = toPriceTemp = "";

            setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, "", "");
        } else if (currentBarIndex == 3) {
            showCustomFilterView(item);
        }
    }

    @Override
    protected void onSecondListItemClick(SearchBarItem item, int position) {

    }

    @Override
    protected boolean onInterceptConfirmClick() {
        View customAreaView = popMenu.getCustomArea();
        EditText areaLower = ((EditText) customAreaView.findViewById(R.id.edit_custom_price_lowest));
        EditText areaHeight = ((EditText) customAreaView.findViewById(R.id.edit_custom_price_highest));
        View customFloorView = popMenu.getCustomfloor();
        EditText floorLow = ((EditText) customFloorView.findViewById(R.id.edit_custom_price_lowest));
        EditText floorHeight = ((EditText) customFloorView.findViewById(R.id.edit_custom_price_highest));
        return super.onInterceptConfirmClick();
    }

    /**
     * Shows the price panel refilled with the pending range. Each call installs a new confirm
     * listener, replacing the one from the previous call, and that listener is bound to this
     * call's inputs.
     */
    public void showCustomPriceView() {
        popMenu.setCustomerPriceVisible(true);
        View custom_price = popMenu.getCustomPrice();
        final EditText lowestEdit = ((EditText) custom_price.findViewById(R.id.edit_custom_price_lowest));
        final EditText highestEdit = ((EditText) custom_price.findViewById(R.id.edit_custom_price_highest));
        Button confirm = (Button) custom_price.findViewById(R.id.btn_custom_price_ok);
        TextView houseTextView = (TextView) custom_price.findViewById(R.id.btn_house_price);
        TextView priceUnit1 = (TextView) custom_price.findViewById(R.id.price_unit_1);
        TextView priceUnit2 = (TextView) custom_price.findViewById(R.id.price_unit_2);
        priceUnit1.setText(PriceUnit);
        priceUnit2.setText(PriceUnit);

        lowestEdit.setText(fromPriceTemp);
        highestEdit.setText(toPriceTemp);

        confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onCustomPriceButtonClick(lowestEdit, highestEdit);
            }
        });
    }


    /**
     * The item argument is not read; the method only hides the floor and area panels and the soft
     * keyboard.
     */
    private void showCustomFilterView(SearchBarItem customFilter) {
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerAreaVisible(false);
        InputUtils.hideSoftKeyboard(context, BuildingSearchBar.this);
    }

}
