/*
 * Drives a five-tab filter bar (region, price, room, filter, sort) whose tabs open a popup menu of
 * up to three linked lists plus custom-range panels for price, area and floor. onClick records
 * which tab is open in currentBarIndex and currentLayout, and every adapter, reset hook and
 * confirm hook branches on that index. The three adapters colour each row by comparing it, by
 * identity, with the matching slot of chosenItem, and fall back to highlighting the "unlimited"
 * row when that slot holds an item with an empty name. Custom ranges are held twice: committed
 * fields, which getCustomParams reports, and Temp drafts that the edit boxes and text watchers
 * change while the popup is open. Drafts are copied back into the committed fields only by the
 * price confirm button or by onInterceptConfirmClick after validation. A pageType of 2, read from
 * the page_type attribute, switches colours, sizes, margins and button layout throughout.
 */
package com.jalrarix.library.searchbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.tool.InputUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Extends SearchBar and relies on its chosenItem list, popMenu, adapters and hooks. Every Map and
 * string that reaches callers comes from the committed fields below, not from the drafts.
 */
public class SecondSearchBar extends SearchBar {
    /**
     * Names passed to getCustomParams and both setCustomValue overloads to pick which range to
     * read or write. Any other name matches no branch, so it is ignored.
     */
    public final static String CUSTOM_PRICE = "自定义价格";
    public final static String CUSTOM_AREA = "自定义面积";
    public final static String CUSTOM_FLOOR = "自定义楼层";
    /**
     * Appended by createCustomPriceText to build the price label and written into both unit labels
     * of the custom price panel.
     */
    public final static String PriceUnit = "万";


    /**
     * Skips initAttributes, so pageType keeps whatever value the superclass gives it.
     */
    private SecondSearchBar(Context context) {
        super(context);
    }

    /**
     * Used when the bar is inflated from XML. The attribute set is then non-null, so page_type is
     * read.
     */
    public SecondSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);

    }

    public SecondSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }


    /**
     * Reads page_type with a default of 0. Only the value 2 selects the alternative styling, and
     * every other value falls through to the normal branches. recycle returns the TypedArray once
     * the single value has been read.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SecondSearchBar);
            pageType = attributes.getInt(R.styleable.SecondSearchBar_page_type, 0);
            attributes.recycle();
        }
    }

    /**
     * Committed ranges as typed digit strings, with "" meaning no range. getCustomParams emits a
     * pair only when both ends of a range are non-empty.
     */
    private String toPrice = "";
    private String fromPrice = "";
    private String fromArea = "";
    private String toArea = "";
    private String toFloor = "";
    private String fromFloor = "";
    /**
     * Drafts edited while the popup is open. Opening the filter tab overwrites the area and floor
     * drafts with the committed values, so unconfirmed edits from an earlier opening are dropped.
     */
    private String toPriceTemp = "";
    private String fromPriceTemp = "";
    private String fromAreaTemp = "";
    private String toAreaTemp = "";
    private String toFloorTemp = "";
    private String fromFloorTemp = "";

    /**
     * Joins the bounds with a dash and adds the unit, e.g. "100", "200", "万" gives "100-200万". No
     * validation happens here; onCustomPriceButtonClick checks the values first.
     */
    public static String createCustomPriceText(String fromPrice, String toPrice, String priceUnit) {
        return fromPrice + "-" + toPrice + priceUnit;
    }

    /**
     * Renders the first column for whichever tab is open. A row is chosen when it is the very
     * object in chosenItem slot 0 (==, not equals), so a fresh empty SearchBarItem put there by a
     * reset matches no row.
     */
    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter0() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem data, View view) {
                ImageView isChosed = (ImageView) view.findViewById(R.id.im_check_1);
                isChosed.setVisibility(View.GONE);
                View redPoint = view.findViewById(R.id.select);
                // Built fresh on every bind, so layout rules such as CENTER_IN_PARENT added for
                // one tab never carry over to a recycled row shown for another tab.
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                redPoint.setVisibility(View.GONE);
                TextView text = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                text.setText(data.getName());
                if (pageType == 2) {
                    view.setMinimumHeight(ConvertUtils.dp2px(50));
                    text.setTextColor(context.getResources().getColor(R.color.color_212121));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    view.setMinimumHeight(ConvertUtils.dp2px(40));
                    text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
                // Region tab: the chosen row gets the normal background and all other rows get
                // gray in the default style, which gives a two-tone left column. pageType 2 uses
                // the normal background for every row.
                if (currentBarIndex == 0) {
                    if (chosenItem.get(0) == data) {
                        view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                        if (pageType == 2) {
                            text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                        } else {
                            text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));

                        }
                    } else {
                        if (pageType == 2) {
                            view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                        } else {
                            view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_gray));
                        }
                    }
                    // When slot 0 holds an item with an empty name, nothing is chosen. The row
                    // that SearchBarUtils.isUnlimited accepts is then styled as chosen, so the
                    // default option shows as selected.
                    if (SearchBarUtils.isUnlimited(data.getName())
                            && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                        if (pageType == 2) {
                            text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                        } else {
                            text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));

                        }
                    }
                    params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params1.addRule(RelativeLayout.CENTER_VERTICAL);
                    if (pageType == 2) {
                        params1.leftMargin = DensityUtil.dip2px(context, 16);
                    } else {
                        params1.leftMargin = DensityUtil.dip2px(context, 28);
                    }
                    text.setLayoutParams(params1);
                } else if (currentBarIndex == 2) {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (searchBarType == 1
                            && "1".equals(sign)) {
                        if (data.isChecked()) {
                            if (pageType == 2) {
                                text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                                if (SearchBarUtils.isUnlimited(data.getName())) {
                                    isChosed.setVisibility(View.GONE);
                                } else {
                                    isChosed.setVisibility(View.VISIBLE);
                                    isChosed.setImageResource(R.drawable.table_yi_sell);
                                }
                            } else {
                                text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                            }
                        } else {
                            if (pageType == 2) {
                                if (SearchBarUtils.isUnlimited(data.getName())) {
                                    isChosed.setVisibility(View.GONE);
                                } else {
                                    isChosed.setVisibility(View.VISIBLE);
                                    isChosed.setImageResource(R.drawable.table_wei_sell);
                                }
                            }
                        }
                    } else {
                        // Single-select room mode, using the same identity test and unlimited
                        // fallback as the other tabs.
                        if (chosenItem.get(0) == data) {
                            if (pageType == 2) {
                                text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                            } else {
                                text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                            }
                        }
                        if (SearchBarUtils.isUnlimited(data.getName())
                                && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                            if (pageType == 2) {
                                text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                            } else {
                                text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                            }
                        }
                    }
                    if (pageType == 2) {
                        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params1.addRule(RelativeLayout.CENTER_VERTICAL);
                        params1.leftMargin = DensityUtil.dip2px(context, 16);
                    } else {
                        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                    text.setLayoutParams(params1);
                } else if (currentBarIndex == 1) {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == data) {
                        if (pageType == 2) {
                            text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                        } else {
                            text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));

                        }
                    } else if (TextUtils.isEmpty(chosenItem.get(0).getName())
                            && SearchBarUtils.isUnlimited(data.getName())
                            && TextUtils.isEmpty(fromPrice)) {
                        if (pageType == 2) {
                            text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                        } else {
                            text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                        }
                    }
                    if (pageType == 2) {
                        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params1.addRule(RelativeLayout.CENTER_VERTICAL);
                        params1.leftMargin = DensityUtil.dip2px(context, 16);
                    } else {
                        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                    text.setLayoutParams(params1);
                } else if (currentBarIndex == 3) {
                    if (!data.getChecked() && chosenItem.get(0) != data) {
                        if (pageType == 2) {
                            text.setTextColor(context.getResources().getColor(R.color.color_212121));
                        } else {
                            text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));

                        }
                    } else {
                        if (pageType == 2) {
                            text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                        } else {
                            text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                        }
                    }
                    if (data.getChecked()) {
                        redPoint.setVisibility(View.VISIBLE);
                    }
                    if (chosenItem.get(0) == data) {
                        showCustomFilterView(data);
                        if (pageType == 2) {
                            view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                        } else {
                            view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                        }
                    } else {
                        if (pageType == 2) {
                            view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
                        } else {
                            view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected));
                        }
                    }
                    params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params1.addRule(RelativeLayout.CENTER_VERTICAL);
                    if (pageType == 2) {
                        params1.leftMargin = DensityUtil.dip2px(context, 16);
                    } else {
                        params1.leftMargin = DensityUtil.dip2px(context, 28);
                    }
                    text.setLayoutParams(params1);

                    // This runs on every bind of position 0, and the list may redraw that row many
                    // times.
                    if (position == 0) {
                        showDefaultContent(position, currentBarIndex);
                    }
                } else if (currentBarIndex == 4) {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    if (chosenItem.get(0) == data) {
                        if (pageType == 2) {
                            text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                        } else {
                            text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                        }
                    } else if (SearchBarUtils.isUnlimited(data.getName())
                            && TextUtils.isEmpty(chosenItem.get(0).getName())) {
                        if (pageType == 2) {
                            text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                        } else {
                            text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                        }
                    }
                    if (pageType == 2) {
                        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params1.addRule(RelativeLayout.CENTER_VERTICAL);
                        params1.leftMargin = DensityUtil.dip2px(context, 16);
                    } else {
                        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                    text.setLayoutParams(params1);
                }

                return view;
            }
        };
    }

    /**
     * Renders the second column against chosenItem slot 1, with the same identity comparison and
     * pageType styling as the first column.
     */
    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter1() {
        return new ArrayAdapter<SearchBarItem>(getContext(),
                R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(int position, SearchBarItem data,
                                         View view) {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                TextView text = (TextView) view
                        .findViewById(R.id.item_popup_menu_list_text);

                if (pageType == 2) {
                    view.setMinimumHeight(ConvertUtils.dp2px(50));
                    text.setTextColor(context.getResources().getColor(R.color.color_212121));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    view.setMinimumHeight(ConvertUtils.dp2px(40));
                    text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
                text.setText(data.getName());
                if (chosenItem.get(1) == data) {
                    if (pageType == 2) {
                        text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                    } else {
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                } else {
                    // The unlimited fallback applies only in the filter tab, and only when no
                    // committed range exists for the open category. Example: with category "面积"
                    // open and fromArea "50", the unlimited row stays plain because the range
                    // stands as the choice. With "楼层" open, only fromFloor is consulted.
                    if (TextUtils.isEmpty(chosenItem.get(1).getName())
                            && currentBarIndex == 3
                            && SearchBarUtils.isUnlimited(data.getName())
                            && (!"楼层".equals(chosenItem.get(0).getName()) || TextUtils.isEmpty(fromFloor))
                            && (!"面积".equals(chosenItem.get(0).getName()) || TextUtils.isEmpty(fromArea))) {
                        if (pageType == 2) {
                            text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                        } else {
                            text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                        }
                    }
                }
                view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params1.addRule(RelativeLayout.CENTER_VERTICAL);
                if (pageType == 2) {
                    params1.leftMargin = DensityUtil.dip2px(context, 16);
                } else {
                    params1.leftMargin = DensityUtil.dip2px(context, 28);
                }
                text.setLayoutParams(params1);
                return view;
            }
        };
    }

    /**
     * Renders the third column against chosenItem slot 2. In the filter tab with nothing chosen
     * there, binding the unlimited row also passes it to clickThirdListView.
     */
    @Override
    protected ArrayAdapter<SearchBarItem> createAdapter2() {
        return new ArrayAdapter<SearchBarItem>(getContext(),
                R.layout.item_popup_menu_list) {

            @Override
            public View attachDataToView(final int position, SearchBarItem data,
                                         final View view) {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                TextView text = (TextView) view
                        .findViewById(R.id.item_popup_menu_list_text);

                if (pageType == 2) {
                    view.setMinimumHeight(ConvertUtils.dp2px(50));
                    text.setTextColor(context.getResources().getColor(R.color.color_212121));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    view.setMinimumHeight(ConvertUtils.dp2px(40));
                    text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_normal));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
                text.setText(data.getName());
                if (chosenItem.get(2) == data) {
                    if (pageType == 2) {
                        text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                    } else {
                        text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                    }
                } else {
                    if (TextUtils.isEmpty(chosenItem.get(2).getName())
                            && currentBarIndex == 3
                            && SearchBarUtils.isUnlimited(data.getName())) {
                        if (pageType == 2) {
                            text.setTextColor(context.getResources().getColor(R.color.color_FF8218));
                        } else {
                            text.setTextColor(context.getResources().getColor(R.color.search_bar_text_color_chosed));
                        }
                        // The first argument is null; the row's own view and position are passed.
                        clickThirdListView(null, view, position);
                    }
                }
                view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params1.addRule(RelativeLayout.CENTER_VERTICAL);
                if (pageType == 2) {
                    params1.leftMargin = DensityUtil.dip2px(context, 16);
                } else {
                    params1.leftMargin = DensityUtil.dip2px(context, 28);
                }
                text.setLayoutParams(params1);
                return view;
            }
        };
    }

    /**
     * initView needs the inflated children, so it runs only after super.onFinishInflate has
     * finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Registers this view as the click listener of all five tab layouts, which routes taps to
     * onClick. changeTextColor set to true lets setBarText recolour labels. The sort image's tag
     * "1" is the value setBarText compares against to choose the normal colour.
     */
    @Override
    protected void initView() {
        super.initView();
        changeTextColor = true;
        findViewById(R.id.view_search_bar_region_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_room_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_price_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_filter_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_sort_layout).setOnClickListener(this);
        divider = findViewById(R.id.view_divider);
        findViewById(R.id.view_search_bar_filter_text);
        View sort = findViewById(R.id.view_search_bar_sort_image);
        sort.setTag("1");
        initCustomView();
    }

    /**
     * A touch counts as on the current tab only if it falls inside currentLayout, the tab layout
     * that onClick last recorded.
     */
    @Override
    protected boolean isClickCurrentIndex(View v, MotionEvent event) {
        return isEventInView(event, currentLayout);
    }

    /**
     * 0 region, 1 price, 2 room, 3 filter, 4 sort. Set only in onClick and read by every adapter
     * and hook below.
     */
    private int currentBarIndex;
    private View currentLayout;

    /**
     * Wires text watchers onto the three custom panels. The area and floor panels share one "from"
     * watcher and one "to" watcher. These decide which draft to write from the name of the
     * category in chosenItem slot 0, so the same boxes serve both panels.
     */
    private void initCustomView() {
        final EditText from_1 = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_lowest);
        final EditText to_1 = (EditText) popMenu.getCustomPrice().findViewById(R.id.edit_custom_price_highest);

        final EditText from_2 = (EditText) popMenu.getCustomArea().findViewById(R.id.edit_custom_price_lowest);
        final EditText to_2 = (EditText) popMenu.getCustomArea().findViewById(R.id.edit_custom_price_highest);

        final EditText from_3 = (EditText) popMenu.getCustomfloor().findViewById(R.id.edit_custom_price_lowest);
        final EditText to_3 = (EditText) popMenu.getCustomfloor().findViewById(R.id.edit_custom_price_highest);

        SimpleTextWatcher listener_from = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Cleared text only empties the temp value, so the programmatic setText("") in
                // reset and in item clicks does not wipe chosen items.
                if (TextUtils.isEmpty(editable.toString())) {
                    if ("面积".equals(chosenItem.get(0).getName())) {
                        fromAreaTemp = "";
                    } else if ("楼层".equals(chosenItem.get(0).getName())) {
                        fromFloorTemp = "";
                    }
                    return;
                }
                // A non-empty typed bound makes a listed second-level choice obsolete. Slots 1 and
                // 2 are replaced with empty items and the old item is unchecked, so a range and a
                // list option are never both active.
                if (!TextUtils.isEmpty(chosenItem.get(1).getName())) {
                    if (chosenItem.get(1).getChecked()) {
                        chosenItem.get(1).setChecked(false);
                    }
                    chosenItem.set(1, new SearchBarItem());
                    chosenItem.set(2, new SearchBarItem());
                    adapter1.notifyDataSetChanged();
                }
                // With any other category open, neither draft changes, though the second-level
                // reset above has already happened.
                if ("面积".equals(chosenItem.get(0).getName())) {
                    fromAreaTemp = editable.toString();
                } else if ("楼层".equals(chosenItem.get(0).getName())) {
                    fromFloorTemp = editable.toString();
                }
            }
        };

        SimpleTextWatcher listener_to = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    if ("面积".equals(chosenItem.get(0).getName())) {
                        toAreaTemp = "";
                    } else if ("楼层".equals(chosenItem.get(0).getName())) {
                        toFloorTemp = "";
                    }
                    return;
                }
                if (!TextUtils.isEmpty(chosenItem.get(1).getName())) {
                    if (chosenItem.get(1).getChecked()) {
                        chosenItem.get(1).setChecked(false);
                    }
                    chosenItem.set(1, new SearchBarItem());
                    chosenItem.set(2, new SearchBarItem());
                    adapter1.notifyDataSetChanged();
                }
                if ("面积".equals(chosenItem.get(0).getName())) {
                    toAreaTemp = editable.toString();
                } else if ("楼层".equals(chosenItem.get(0).getName())) {
                    toFloorTemp = editable.toString();
                }
            }
        };

        // Price boxes never write drafts. Price drafts change only on confirm and when a listed
        // price is picked. Typing a non-empty value clears all three chosen slots so the first
        // list loses its highlight. Empty text is ignored, so clearing the boxes from code leaves
        // the choice alone.
        SimpleTextWatcher listener_price = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) return;
                if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
                    chosenItem.set(0, new SearchBarItem());
                    chosenItem.set(1, new SearchBarItem());
                    chosenItem.set(2, new SearchBarItem());
                    adapter0.notifyDataSetChanged();
                }
            }
        };


        // 自定义面积
        from_2.addTextChangedListener(listener_from);
        to_2.addTextChangedListener(listener_to);

        // 自定义楼层
        from_3.addTextChangedListener(listener_from);
        to_3.addTextChangedListener(listener_to);

        // 自定义价格
        from_1.addTextChangedListener(listener_price);
        to_1.addTextChangedListener(listener_price);

    }

    /**
     * All three custom panels are hidden before each tab is handled, so a panel from the previous
     * tab never shows under the new one. The keyboard is dismissed using the tapped view's window
     * token.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        popMenu.setCustomerAreaVisible(false);
        popMenu.setCustomerFloorVisible(false);
        popMenu.setCustomerPriceVisible(false);
        currentLayout = v;
        hideSoftInput(v.getWindowToken());
        TextView currentTextView = null;
        if (id == R.id.view_search_bar_region_layout) {
            if (pageType == 2) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Sell-Index-04", null);
            }
            // The region, price, room and sort branches each restyle the shared first list and its
            // dividers, because another tab may have changed them. In pageType 2 a click event is
            // logged with AnalyticsAgent; the sort tab logs in every page type.
            currentBarIndex = 0;
            currentTextView = (TextView) v.findViewById(R.id.view_search_bar_region_text);
            if (pageType == 2) {
                popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
                popMenu.setDividerAndListViewDivider(context.getResources().getColor(R.color.color_fff5f5f5), context.getResources().getDrawable(R.drawable.shape_divider_line_f5f5f5));
            } else {
                popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_gray));
                popMenu.setDividerAndListViewDivider(context.getResources().getColor(R.color.color_ffeeeeee), context.getResources().getDrawable(R.drawable.divider_color));
            }
        } else if (id == R.id.view_search_bar_price_layout) {
            if (pageType == 2) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Sell-Index-05", null);
            }
            currentBarIndex = 1;
            currentTextView = (TextView) v.findViewById(R.id.view_search_bar_price_text);
            if (pageType == 2) {
                popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
                popMenu.setDividerAndListViewDivider(context.getResources().getColor(R.color.color_fff5f5f5), context.getResources().getDrawable(R.drawable.shape_divider_line_f5f5f5));
            } else {
                popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
                popMenu.setDividerAndListViewDivider(context.getResources().getColor(R.color.color_ffeeeeee), context.getResources().getDrawable(R.drawable.divider_color));
            }
        } else if (id == R.id.view_search_bar_room_layout) {
            if (pageType == 2) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Sell-Index-06", null);
            }
            currentBarIndex = 2;
            currentTextView = (TextView) v.findViewById(R.id.view_search_bar_room_text);
            if (pageType == 2) {
                popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
                popMenu.setDividerAndListViewDivider(context.getResources().getColor(R.color.color_fff5f5f5), context.getResources().getDrawable(R.drawable.shape_divider_line_f5f5f5));
            } else {
                popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
                popMenu.setDividerAndListViewDivider(context.getResources().getColor(R.color.color_ffeeeeee), context.getResources().getDrawable(R.drawable.divider_color));

            }
        } else if (id == R.id.view_search_bar_filter_layout) {
            if (pageType == 2) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Sell-Index-07", null);
            }
            currentBarIndex = 3;
            currentTextView = (TextView) v.findViewById(R.id.view_search_bar_filter_text);
            // Opening the filter tab resets the area and floor drafts to the committed values,
            // discarding edits that were never confirmed.
            fromAreaTemp = fromArea;
            toAreaTemp = toArea;
            fromFloorTemp = fromFloor;
            toFloorTemp = toFloor;
        } else if (id == R.id.view_search_bar_sort_layout) {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "esflb-px", null);
            currentBarIndex = 4;
            currentTextView = (TextView) v.findViewById(R.id.view_search_bar_sort_image);
            if (pageType == 2) {
                popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_normal));
                popMenu.setDividerAndListViewDivider(context.getResources().getColor(R.color.color_fff5f5f5), context.getResources().getDrawable(R.drawable.shape_divider_line_f5f5f5));
            } else {
                popMenu.getFirstListView().setBackgroundColor(context.getResources().getColor(R.color.search_bar_item_bg_gray));
                popMenu.setDividerAndListViewDivider(context.getResources().getColor(R.color.color_ffeeeeee), context.getResources().getDrawable(R.drawable.divider_color));
            }
        } else {
            // An unrecognised view id clears currentLayout and leaves currentTextView null, so
            // super.onClick is not called.
            currentLayout = null;
        }

        // super.onClick receives the tab's label TextView rather than the tapped layout. In
        // pageType 2 the custom price panel is shown only after super.onClick has handled the
        // price tab.
        if (currentTextView != null) {
            super.onClick(currentTextView);
            if (id == R.id.view_search_bar_price_layout) {
                if (pageType == 2) {
                    showCustomPriceView();
                }
            }
        }
    }

    /**
     * Changes the layout only in pageType 2. The room tab hides reset and shows a single confirm
     * button with 16dp side margins. The filter tab shows reset and confirm side by side, with
     * 16dp outer and 9dp inner margins, and narrows the RecyclerView by 10dp on each side. Other
     * tabs keep the superclass layout.
     */
    @Override
    protected void setResetBtnAndFilterRecyclerViewLayout() {
        super.setResetBtnAndFilterRecyclerViewLayout();
        if (pageType == 2) {
            //房间选择
            if (currentBarIndex == 2) {
                popMenu.getResetBtn().setVisibility(View.GONE);
                popMenu.getConfirmBtn().setVisibility(View.VISIBLE);
                Button confirmBtn = popMenu.getConfirmBtn();
                confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                confirmBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_ff8218_corner4));
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) confirmBtn.getLayoutParams();
                layoutParams2.leftMargin = ConvertUtils.dp2px(16);
                layoutParams2.rightMargin = ConvertUtils.dp2px(16);
                layoutParams2.topMargin = ConvertUtils.dp2px(12);
                layoutParams2.bottomMargin = ConvertUtils.dp2px(12);
                confirmBtn.setLayoutParams(layoutParams2);
                //筛选
            } else if (currentBarIndex == 3) {
                //ReCyclerView
                RecyclerView recyclerView = popMenu.getRecyclerView();
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams1.leftMargin = ConvertUtils.dp2px(10);
                layoutParams1.rightMargin = ConvertUtils.dp2px(10);
                recyclerView.setLayoutParams(layoutParams1);
                //重置按钮
                popMenu.getResetBtn().setVisibility(View.VISIBLE);
                popMenu.getConfirmBtn().setVisibility(View.VISIBLE);
                Button resetBtn = popMenu.getResetBtn();
                resetBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                resetBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_f1f1f1_corner4));
                resetBtn.setText("重置");
                resetBtn.setTextColor(context.getResources().getColor(R.color.color_212121));
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) resetBtn.getLayoutParams();
                layoutParams2.leftMargin = ConvertUtils.dp2px(16);
                layoutParams2.rightMargin = ConvertUtils.dp2px(9);
                layoutParams2.topMargin = ConvertUtils.dp2px(12);
                layoutParams2.bottomMargin = ConvertUtils.dp2px(12);
                resetBtn.setLayoutParams(layoutParams2);
                //确定按钮
                Button confirmBtn = popMenu.getConfirmBtn();
                confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                confirmBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_ff8218_corner4));
                confirmBtn.setText("确定");
                confirmBtn.setTextColor(Color.parseColor("#ffffff"));
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) confirmBtn.getLayoutParams();
                layoutParams3.leftMargin = ConvertUtils.dp2px(9);
                layoutParams3.rightMargin = ConvertUtils.dp2px(16);
                layoutParams3.topMargin = ConvertUtils.dp2px(12);
                layoutParams3.bottomMargin = ConvertUtils.dp2px(12);
                confirmBtn.setLayoutParams(layoutParams3);
            }
        }
    }

    /**
     * Clearing currentLayout means isClickCurrentIndex matches no tab until the next onClick.
     */
    @Override
    public void onMenuDismiss() {
        super.onMenuDismiss();
        currentLayout = null;
        hideSoftInput(getWindowToken());
    }

    /**
     * True for null, "" or any text that SearchBarUtils.isUnlimited accepts. setBarText then
     * returns at once, leaving the label as it was.
     */
    public static boolean isHideCheckedText(String text) {
        return text == null || text.equals("") || SearchBarUtils.isUnlimited(text);
    }

    /**
     * Indexes 0 to 2 set a label's text and colour. Index 3 only recolours the filter label and
     * icon and never changes its text. Other indexes leave currentTextView null, so nothing
     * changes.
     */
    public void setBarText(int currentBarIndex, String text) {
        if (isHideCheckedText(text)) return;
        TextView currentTextView = null;
        switch (currentBarIndex) {
            case 0:
                currentTextView = (TextView) findViewById(R.id.view_search_bar_region_text);
                break;
            case 1:
                currentTextView = (TextView) findViewById(R.id.view_search_bar_price_text);
                break;
            case 2:
                currentTextView = (TextView) findViewById(R.id.view_search_bar_room_text);
                break;
            case 3:
                TextView filterTextView = (TextView) findViewById(R.id.view_search_bar_filter_text);
                if (changeTextColor) {
                    // "tag" switches the icon off and returns the label to the normal colour. Any
                    // other text switches the icon on and uses the highlight colour.
                    if (text.equals("") || "tag".equals(text)) {
                        setIcon(false, filterTextView);
                        if (pageType == 2) {
                            filterTextView.setTextColor(getResources().getColor(R.color.color_212121));
                        } else {
                            filterTextView.setTextColor(getResources().getColor(R.color.gray6_common));
                        }
                    } else {
                        setIcon(true, filterTextView);
                        if (pageType == 2) {
                            filterTextView.setTextColor(getResources().getColor(R.color.color_FF8218));
                        } else {
                            filterTextView.setTextColor(getResources().getColor(R.color.main_color));
                        }
                    }
                }
                return;
        }
        if (currentTextView != null) {
            // "tag" is replaced by the label's own tag before display. Text equal to the tag gets
            // the normal colour and anything else gets the highlight colour. Example: on a label
            // whose tag is "1", text "1" is shown in gray6_common or color_212121.
            if ("tag".equals(text)) {
                text = (String) currentTextView.getTag();
            }
            currentTextView.setText(text);
            if (changeTextColor) {
                if (text.equals(currentTextView.getTag())) {
                    if (pageType == 2) {
                        currentTextView.setTextColor(getResources().getColor(R.color.color_212121));
                    } else {
                        currentTextView.setTextColor(getResources().getColor(R.color.gray6_common));
                    }
                } else {
                    if (pageType == 2) {
                        currentTextView.setTextColor(getResources().getColor(R.color.color_FF8218));
                    } else {
                        currentTextView.setTextColor(getResources().getColor(R.color.main_color));
                    }
                }
            }
        }
    }

    /**
     * pageType 2 room tab only: after the superclass has set the label, the label is replaced with
     * a summary of the comma-separated "room" parameter value.
     */
    @Override
    protected void setMultiSearchBarText() {
        super.setMultiSearchBarText();
        if (pageType == 2 && currentBarIndex == 2 && searchBarItem != null && currentTextView != null) {
            String chosedName = searchBarItem.getName();
            Map<String, String> map = searchBarItem.getParameterAndValue();
            if (map != null && !map.isEmpty() && map.containsKey("room")) {
                String roomValuesStr = map.get("room");
                if (!TextUtils.isEmpty(roomValuesStr)) {
                    String[] roomValues = TextUtils.split(roomValuesStr, ",");
                    final List<String> roomChosed = new ArrayList<>();
                    if (roomValues != null && roomValues.length > 0) {
                        // Values that are empty, that map to an item with an empty name, or that
                        // map to "不限" are dropped. Observable.from runs synchronously here, so
                        // roomChosed is complete before the size check. Example: "2,3" with both
                        // named gives "多选", "2" alone gives item 2's name, and nothing left keeps
                        // searchBarItem's own name.
                        Observable.from(roomValues).filter(s -> !TextUtils.isEmpty(s) && !TextUtils.isEmpty(searchBarItem.getItemByValue(s).getName()) && !"不限".equals(searchBarItem.getItemByValue(s).getName())).subscribe(roomChosed::add);
                        if (!roomChosed.isEmpty()) {
                            chosedName = roomChosed.size() > 1 ? "多选" : searchBarItem.getItemByValue(roomChosed.get(0)).getName();
                        }
                    }
                }
            }
            currentTextView.setText(chosedName);
        }
    }

    /**
     * True unless index matches the expected level: 1 for "面积" or "楼层", and 0 for any other name.
     * Example: index 1 with "面积" gives false, while index 0 with "面积" gives true.
     */
    private boolean needChange2Red(int index, String name) {
        return index != (name.equals("面积") || name.equals("楼层") ? 1 : 0);
    }

    /**
     * Builds the request parameters for one custom range under the caller's key names. Only
     * committed values are used, and half-filled ranges are left out. Example: CUSTOM_AREA with
     * fromArea "50" and toArea "" returns an empty map.
     */
    public Map<String, String> getCustomParams(String name, String fromKey, String toKey) {
        Map<String, String> params = new HashMap<>();
        if (name.equals(CUSTOM_PRICE)) {
            if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
                params.put(fromKey, fromPrice);
                params.put(toKey, toPrice);
            }
        } else if ((name.equals(CUSTOM_AREA))) {
            if ((!TextUtils.isEmpty(fromArea)) && (!TextUtils.isEmpty(toArea))) {
                params.put(fromKey, fromArea);
                params.put(toKey, toArea);
            }
        } else if ((name.equals(CUSTOM_FLOOR))) {
            if ((!TextUtils.isEmpty(fromFloor)) && (!TextUtils.isEmpty(toFloor))) {
                params.put(fromKey, fromFloor);
                params.put(toKey, toFloor);
            }
        }
        return params;
    }

    /**
     * Sets the committed values and the drafts together, so the next time a panel opens it shows
     * the same range that getCustomParams reports.
     */
    public void setCustomValue(String name, String fromValue, String toValue) {
        if (name.equals(CUSTOM_PRICE)) {
            fromPrice = fromValue;
            toPrice = toValue;
            fromPriceTemp = fromPrice;
            toPriceTemp = toPrice;
        } else if (name.equals(CUSTOM_AREA)) {
            fromArea = fromValue;
            toArea = toValue;
            fromAreaTemp = fromArea;
            toAreaTemp = toArea;
        } else if (name.equals(CUSTOM_FLOOR)) {
            fromFloor = fromValue;
            toFloor = toValue;
            fromFloorTemp = fromFloor;
            toFloorTemp = toFloor;
        }

    }

    /**
     * Each failed check shows a toast and returns with the popup still open. Checks run in order:
     * empty low, empty high, non-digit characters, parse overflow, zero, then low above high.
     * Equal bounds pass, e.g. "100"–"100".
     */
    private void onCustomPriceButtonClick(EditText priceFrom, EditText priceTo) {
        String fromPrice = priceFrom.getText().toString();
        String toPrice = priceTo.getText().toString();

        if (TextUtils.isEmpty(fromPrice)) {
            Toast.makeText(context, R.string.input_lowest_price, Toast.LENGTH_LONG).show();

            return;
        }
        if (TextUtils.isEmpty(toPrice)) {
            Toast.makeText(context, R.string.input_highest_price, Toast.LENGTH_LONG).show();

            return;
        }

        if (!TextUtils.isDigitsOnly(fromPrice) || !TextUtils.isDigitsOnly(toPrice)) {

            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }
        int fromPriceValue;
        int toPriceValue;
        try {
            // isDigitsOnly already rejects signs, dots and spaces. parseInt can still fail on
            // digit strings beyond the int range, such as "9999999999", which is why the catch is
            // needed.
            fromPriceValue = Integer.parseInt(fromPrice);
            toPriceValue = Integer.parseInt(toPrice);
        } catch (NumberFormatException e) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }

        if (fromPriceValue == 0 || toPriceValue == 0) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }

        if (fromPriceValue > toPriceValue) {

            Toast.makeText(context, R.string.from_less_than_to, Toast.LENGTH_LONG).show();

            return;
        }

        // On success the popup closes, and both the drafts and the committed values take the typed
        // strings. The local names shadow the fields, hence this. All three chosen slots are
        // emptied so no listed price stays highlighted. The bar label becomes, e.g., "100-200万"
        // before completeChoosing runs.
        dismissPopupMenu();
        fromPriceTemp = fromPrice;
        toPriceTemp = toPrice;
        this.fromPrice = fromPrice;
        this.toPrice = toPrice;
        chosenItem.set(0, new SearchBarItem());
        chosenItem.set(1, new SearchBarItem());
        chosenItem.set(2, new SearchBarItem());
        chosedNameArray.set(0, createCustomPriceText(fromPrice, toPrice, PriceUnit));
        chosedNameArray.set(1, "");
        chosedNameArray.set(2, "");
        completeChoosing();

    }

    /**
     * Validates one area or floor panel for onInterceptConfirmClick. It returns false after a
     * toast when the input is bad, and true when the panel is acceptable. Only successful input
     * with a known type is written to the drafts. The local names say area but hold floor values
     * too.
     */
    private boolean onCustomFilterButtonClick(EditText from, EditText to, String type) {
        String fromArea = from.getText().toString();
        String toArea = to.getText().toString();
        // Both boxes empty means no range was requested. This passes without touching the drafts,
        // so whatever the drafts hold is committed on confirm.
        if (TextUtils.isEmpty(fromArea) && TextUtils.isEmpty(toArea)) {
            return true;
        }
        // typeEdit is passed as a format argument to the toast strings, so one message template
        // serves both area and floor. An unknown type leaves it "".
        String typeEdit = "";
        if (CUSTOM_AREA.equals(type)) {
            typeEdit = "面积";
        } else if (CUSTOM_FLOOR.equals(type)) {
            typeEdit = "楼层";
        }

        if (TextUtils.isEmpty(fromArea)) {
            Toast.makeText(context, getResources().getString(R.string.input_lowest_area, typeEdit), Toast.LENGTH_LONG).show();

            return false;
        }
        if (TextUtils.isEmpty(toArea)) {
            Toast.makeText(context, getResources().getString(R.string.input_highest_area, typeEdit), Toast.LENGTH_LONG).show();

            return false;
        }

        if (!TextUtils.isDigitsOnly(fromArea) || !TextUtils.isDigitsOnly(toArea)) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();

            return false;
        }
        int fromPriceValue;
        int toPriceValue;
        try {
            fromPriceValue = Integer.parseInt(fromArea);
            toPriceValue = Integer.parseInt(toArea);
        } catch (NumberFormatException e) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();

            return false;
        }
        if (fromPriceValue == 0 || toPriceValue == 0) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();

            return false;
        }
        // Equal bounds are accepted, e.g. 3 to 3. Only a low value strictly above the high value
        // fails.
        if (fromPriceValue > toPriceValue) {
            Toast.makeText(context, getResources().getString(R.string.from_less_than_to_area, typeEdit, typeEdit), Toast.LENGTH_LONG).show();
            return false;
        }
        if (type.equals(CUSTOM_AREA)) {
            fromAreaTemp = fromArea;
            toAreaTemp = toArea;
        } else if (type.equals(CUSTOM_FLOOR)) {
            fromFloorTemp = fromArea;
            toFloorTemp = toArea;
        }
        return true;
    }

    /**
     * Fills a custom range panel: both unit labels and both bounds. The text argument is not read
     * here. Setting the boxes fires the text watchers; empty text only empties a Temp field.
     */
    public void setCustomValue(View parent, String unit, String text, String priceFrom, String priceTo) {
        EditText from = (EditText) parent.findViewById(R.id.edit_custom_price_lowest);
        EditText to = (EditText) parent.findViewById(R.id.edit_custom_price_highest);
        TextView unit_1 = (TextView) parent.findViewById(R.id.price_unit_1);
        TextView unit_2 = (TextView) parent.findViewById(R.id.price_unit_2);
        unit_1.setText(unit);
        unit_2.setText(unit);
        from.setText(priceFrom);
        to.setText(priceTo);
    }

    /**
     * Picking a listed price drops any custom price, committed and draft, and empties the price
     * boxes. The price watcher ignores empty text, so this does not clear the choice just made.
     */
    @Override
    protected void onFirstListItemClick(SearchBarItem data, int position) {
        if (currentBarIndex == 1) {
            fromPrice = "";
            toPrice = "";
            fromPriceTemp = "";
            toPriceTemp = "";
            setCustomValue(popMenu.getCustomPrice(), PriceUnit, CUSTOM_PRICE, "", "");
        } else if (currentBarIndex == 3) {
            // In the filter tab, a category tap brings up the range panel that matches it, or
            // hides both panels.
            showCustomFilterView(data);
        }
    }

    /**
     * Only for searchBarType 1: picking a listed area or floor option empties that category's
     * drafts and boxes, so a list choice and a typed range do not coexist.
     */
    @Override
    protected void onSecondListItemClick(SearchBarItem data, int position) {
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

    /**
     * Empties all area and floor drafts and their boxes, then defers to the superclass. The
     * committed values stay until a confirm copies the now-empty drafts over them. Each box is
     * cleared only if it holds text; clearing fires the watcher's empty branch, which only empties
     * a draft.
     */
    @Override
    protected boolean onInterceptResetClick() {
        toAreaTemp = "";
        fromAreaTemp = "";
        toFloorTemp = "";
        fromFloorTemp = "";

        EditText fromArea = (EditText) popMenu.getCustomArea().findViewById(R.id.edit_custom_price_lowest);
        EditText toArea = (EditText) popMenu.getCustomArea().findViewById(R.id.edit_custom_price_highest);
        if (!TextUtils.isEmpty(fromArea.getText())) {
            fromArea.setText("");
        }
        if (!TextUtils.isEmpty(toArea.getText())) {
            toArea.setText("");
        }

        EditText fromfloor = (EditText) popMenu.getCustomfloor().findViewById(R.id.edit_custom_price_lowest);
        EditText tofloor = (EditText) popMenu.getCustomfloor().findViewById(R.id.edit_custom_price_highest);
        if (!TextUtils.isEmpty(fromfloor.getText())) {
            fromfloor.setText("");
        }
        if (!TextUtils.isEmpty(tofloor.getText())) {
            tofloor.setText("");
        }

        return super.onInterceptResetClick();
    }

    /**
     * Area is checked before floor. A failed check returns true before any committed value
     * changes, and the superclass confirm is skipped.
     */
    @Override
    protected boolean onInterceptConfirmClick() {
        if (!onCustomFilterButtonClick((EditText) popMenu.getCustomArea().findViewById(R.id.edit_custom_price_lowest), (EditText) popMenu.getCustomArea().findViewById(R.id.edit_custom_price_highest), CUSTOM_AREA)) {
            return true;
        }

        if (!onCustomFilterButtonClick((EditText) popMenu.getCustomfloor().findViewById(R.id.edit_custom_price_lowest), (EditText) popMenu.getCustomfloor().findViewById(R.id.edit_custom_price_highest), CUSTOM_FLOOR)) {
            return true;
        }
        // Only now do the drafts become committed. A complete range marks the "面积" or "楼层" item
        // checked, which makes the filter tab show its red point. This block never unchecks an
        // item.
        fromArea = fromAreaTemp;
        toArea = toAreaTemp;
        fromFloor = fromFloorTemp;
        toFloor = toFloorTemp;
        SearchBarItem item = searchBarItem.getItemByName("面积");
        if (!item.getChecked() && !TextUtils.isEmpty(fromArea) && !TextUtils.isEmpty(toArea)) {
            item.setChecked(true);
        }
        item = searchBarItem.getItemByName("楼层");
        if (!item.getChecked() && !TextUtils.isEmpty(fromFloor) && !TextUtils.isEmpty(toFloor)) {
            item.setChecked(true);
        }
        return super.onInterceptConfirmClick();
    }

    /**
     * Shows the custom price panel filled with the price drafts, which hold the last confirmed
     * range or empty after a listed price was picked. In pageType 2 the OK button is enabled only
     * while both boxes contain non-blank text, and the panel is restyled.
     */
    public void showCustomPriceView() {
        popMenu.setCustomerPriceVisible(true);
        View view = popMenu.getCustomPrice();
        EditText fromEditText = (EditText) view.findViewById(R.id.edit_custom_price_lowest);
        EditText highPriceEditText = (EditText) view.findViewById(R.id.edit_custom_price_highest);
        Button sureBtn = (Button) view.findViewById(R.id.btn_custom_price_ok);
        TextView btn_house_price = (TextView) view.findViewById(R.id.btn_house_price);
        TextView price_unit_1 = (TextView) view.findViewById(R.id.price_unit_1);
        TextView price_unit_2 = (TextView) view.findViewById(R.id.price_unit_2);
        TextView tv_divider = (TextView) view.findViewById(R.id.tv_divider);
        price_unit_1.setText("万");
        price_unit_2.setText("万");
        fromEditText.setText(fromPriceTemp);
        highPriceEditText.setText(toPriceTemp);
        if (pageType == 2) {
            if (checkAllInput(fromEditText, highPriceEditText)) {
                sureBtn.setEnabled(true);
            } else {
                sureBtn.setEnabled(false);
            }
            SimpleTextWatcher listener = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (checkAllInput(fromEditText, highPriceEditText)) {
                        sureBtn.setEnabled(true);
                    } else {
                        sureBtn.setEnabled(false);
                    }
                }
            };
            fromEditText.addTextChangedListener(listener);
            highPriceEditText.addTextChangedListener(listener);

            view.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_white_linef0f0f0));
            LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams0.height = ConvertUtils.dp2px(67);
            view.setLayoutParams(layoutParams0);

            //价格标题
            btn_house_price.setTextColor(context.getResources().getColor(R.color.color_212121));
            btn_house_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) btn_house_price.getLayoutParams();
            layoutParams1.leftMargin = ConvertUtils.dp2px(16);
            btn_house_price.setLayoutParams(layoutParams1);

            //first编辑框
            fromEditText.setHintTextColor(context.getResources().getColor(R.color.gray_999999));
            fromEditText.setTextColor(context.getResources().getColor(R.color.color_212121));
            fromEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            fromEditText.setPadding(ConvertUtils.dp2px(11), ConvertUtils.dp2px(11), ConvertUtils.dp2px(11), ConvertUtils.dp2px(11));
            fromEditText.setBackground(context.getResources().getDrawable(R.drawable.second_new_edit_custom_price_selector));
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) fromEditText.getLayoutParams();
            layoutParams2.width = ConvertUtils.dp2px(67);
            layoutParams2.height = ConvertUtils.dp2px(40);
            fromEditText.setLayoutParams(layoutParams2);

            //-
            tv_divider.setTextColor(context.getResources().getColor(R.color.color_212121));
            tv_divider.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv_divider.setPadding(ConvertUtils.dp2px(6.5f), ConvertUtils.dp2px(6.5f), ConvertUtils.dp2px(6.5f), ConvertUtils.dp2px(6.5f));
            tv_divider.setText("—");

            //second编辑框
            highPriceEditText.setHintTextColor(context.getResources().getColor(R.color.gray_999999));
            highPriceEditText.setTextColor(context.getResources().getColor(R.color.color_212121));
            highPriceEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            highPriceEditText.setPadding(ConvertUtils.dp2px(11), ConvertUtils.dp2px(11), ConvertUtils.dp2px(11), ConvertUtils.dp2px(11));
            highPriceEditText.setBackground(context.getResources().getDrawable(R.drawable.second_new_edit_custom_price_selector));
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) highPriceEditText.getLayoutParams();
            layoutParams4.width = ConvertUtils.dp2px(67);
            layoutParams4.height = ConvertUtils.dp2px(40);
            highPriceEditText.setLayoutParams(layoutParams4);

            //万
            price_unit_2.setTextColor(context.getResources().getColor(R.color.color_212121));
            price_unit_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) price_unit_2.getLayoutParams();
            layoutParams5.leftMargin = ConvertUtils.dp2px(10);
            price_unit_2.setLayoutParams(layoutParams5);

            //确定按钮
            sureBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            sureBtn.setBackground(context.getResources().getDrawable(R.drawable.second_new_bg_selector));
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) sureBtn.getLayoutParams();
            layoutParams3.width = ConvertUtils.dp2px(70);
            layoutParams3.height = ConvertUtils.dp2px(40);
            layoutParams3.rightMargin = ConvertUtils.dp2px(16);
            sureBtn.setLayoutParams(layoutParams3);
        }
        // setOnClickListener replaces the earlier handler, so repeated calls still run one
        // validation per tap.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomPriceButtonClick(fromEditText, highPriceEditText);
            }
        });
    }

    /**
     * Trims first, so a box holding only spaces counts as empty. Example: " " and "200" gives
     * false.
     */
    private boolean checkAllInput(EditText et1, EditText et2) {
        if (et1 == null || et2 == null) return false;
        String str1 = et1.getText().toString().trim();
        String str2 = et2.getText().toString().trim();
        return !(TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2));
    }

    /**
     * Shows the area panel (unit "平米"), the floor panel (unit "层"), or neither, and fills the
     * boxes from the drafts. Non-empty drafts go through the watchers' non-empty path, which also
     * drops any second-level choice. Any other category hides both panels and the soft keyboard.
     */
    private void showCustomFilterView(SearchBarItem data) {
        if ("面积".equals(data.getName())) {
            popMenu.setCustomerAreaVisible(true);
            popMenu.setCustomerFloorVisible(false);
            setCustomValue(popMenu.getCustomArea(), "平米", CUSTOM_AREA, fromAreaTemp, toAreaTemp);

        } else if ("楼层".equals(data.getName())) {
            popMenu.setCustomerFloorVisible(true);
            popMenu.setCustomerAreaVisible(false);
            setCustomValue(popMenu.getCustomfloor(), "层", CUSTOM_FLOOR, fromFloorTemp, toFloorTemp);
        } else {
            popMenu.setCustomerFloorVisible(false);
            popMenu.setCustomerAreaVisible(false);
            InputUtils.hideSoftKeyboard(context, SecondSearchBar.this);
        }

    }

    /**
     * Empty before and on callbacks let the watchers above implement only afterTextChanged.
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
