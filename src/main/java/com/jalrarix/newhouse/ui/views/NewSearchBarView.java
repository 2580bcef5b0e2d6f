/*
 * Implements a row of four filter tabs (region, price, house type, more) that opens a
 * SearchBarPopMenu with up to three cascading lists, plus a horizontal chip strip. A caller loads
 * a two-level map with setData. Its first-level keys fill the first list, the chosen key's
 * inner-map keys fill the second, and the chosen inner key's string list fills the third. Tapping
 * a tab asks OnSearchBarClickListener for permission, records currentBarIndex and shows the menu.
 * Item clicks update the shared chosedRoute and chosedNameArray, which the three anonymous
 * adapters read with currentBarIndex to colour rows. Reaching a leaf runs completeChoosing, which
 * writes the tab label, closes the menu and reports the choice.
 */
package com.jalrarix.newhouse.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.searchbar.SearchBarItem;
import com.jalrarix.newhouse.ui.adapter.SearchMenuAdapter;
import com.jalrarix.newhouse.ui.search.SearchBarPopMenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The view registers itself for three kinds of events: tab clicks, row clicks in all three popup
 * lists, and the popup's dismissal. The three-argument constructor and the one taking AttributeSet
 * are public, and both are reached through XML inflation. The rest of the state is built in
 * onFinishInflate, so an instance is usable only after inflation completes.
 */
public class NewSearchBarView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, SearchBarPopMenu.OnMenuDismissListener {
    @SuppressWarnings("unused")
    private static final int DEFAULT_INDEX_FIRST = 0;
    /**
     * 默认选择的index
     */
    @SuppressWarnings("unused")
    private static final int DEFAULT_INDEX = 0;
    /**
     * 非过滤搜索条
     */
    private final int NOT_FILTER_SEARCH_BAR = 0;
    /**
     * Set once in initView; onLayout passes screenWidth to the popup as its width, and
     * screenHeight is only stored.
     */
    private int screenWidth, screenHeight;
    private OnMenuDismissListener menuDismissListener; // PopupWindow关闭监听器
    private OnSearchBarClickListener barClickListener; // 搜索条子项点击监听器
    private OnChooseCompletedListener completeListener; // 选择完成监听器
    /**
     * Created in initView and given adapter0, adapter1 and adapter2. onItemClick later tells the
     * three lists apart by comparing against these same adapter references.
     */
    private SearchBarPopMenu popMenu;
    /**
     * First-level key -> (second-level key -> third-level items). LinkedHashMap keeps insertion
     * order, so the key arrays built from keySet() line up with list positions.
     */
    private LinkedHashMap<String, LinkedHashMap<String, List<String>>> dataMap;

    /**
     * 当前搜索条索引,从0开始
     */
    private int currentBarIndex;
    /**
     * These four fields are taken from the popup in initView and exposed only through the getters
     * at the end of the class.
     */
    private LinearLayout resetBtnLayout;
    private Button resetBtn;
    private Button confirmBtn;
    private View divider;
    private RecyclerView recyclerView;
    private SearchMenuAdapter searchMenuAdapter;

    public void setOnMenuDismissListener(OnMenuDismissListener listener) {
        this.menuDismissListener = listener;
    }

    public void setOnSearchBarClickListener(OnSearchBarClickListener listener) {
        this.barClickListener = listener;
    }

    public void setOnChooseCompletedListener(OnChooseCompletedListener listener) {
        this.completeListener = listener;
    }

    private Context context;

    /**
     * Second-level rows. Recycled rows holding the custom-price editor
     * (R.id.edit_custom_price_highest) come from another layout and are re-inflated, so the text
     * id can be found. The row at chosedRoute[1] is coloured as chosen. On the "more" bar (index
     * 3), when no second-level item is chosen (-1), the "不限" or "默认" row is also coloured as
     * chosen so the default reads as selected. Rows read chosedRoute, so setData must run before
     * the menu draws.
     */
    private ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getContext(), R.layout.item_popup_menu_list) {
        @Override
        public View attachDataToView(int position, String item, View view) {
            if (view.findViewById(R.id.edit_custom_price_highest) != null) {
                view = mInflater.inflate(R.layout.item_popup_menu_list, null);
            }
            TextView tv = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
            tv.setText(getItem(position));
            if (position == chosedRoute.get(1)) {
                tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
            } else {
                tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
            }
            //更多选择价格，默认选择时颜色变红
            if (currentBarIndex == 3 && (item.equals("不限") || item.equals("默认")) && chosedRoute.get(1) == -1) {
                if (chosedRoute.get(1) == -1) {
                    tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));// 变色
                } else {
                    tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                }
            }
            view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
            return view;
        }
    };

    /**
     * Third-level rows, coloured from chosedRoute[2]. On the price bar (index 1), a "不限" row is
     * shown as chosen while chosedRoute[2] is -1. This adapter does no re-inflation check, so it
     * relies on its rows always coming from item_popup_menu_list.
     */
    private ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getContext(), R.layout.item_popup_menu_list) {
        @Override
        public View attachDataToView(int position, String item, View view) {
            TextView tv = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
            tv.setText(getItem(position));
            if (position == chosedRoute.get(2)) {
                tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
            } else {
                tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
            }
            view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
            // 价格中的 不限   默认选择时变色
            if (currentBarIndex == 1 && item.equals("不限") && chosedRoute.get(2) == -1) {
                if (chosedRoute.get(2) == -1) {
                    tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));// 变色
                } else {
                    tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                }
            }
            return view;
        }

    };
    /**
     * NOT_FILTER_SEARCH_BAR (0) means completeChoosing closes the popup; any other value passed to
     * setData keeps it open after a choice.
     */
    private int searchBar = NOT_FILTER_SEARCH_BAR;
    /**
     * First-level rows; layout depends on currentBarIndex. Bars 1 and 2 centre the text on a
     * normal background. Bars 0 and 3 align it left with a 28dp margin as a side column: the
     * chosen row gets the normal background and the others the "selected" background. The chooser
     * marker (R.id.select) starts hidden on every bind, because recycled rows may still show it.
     */
    private ArrayAdapter<String> adapter0 = new ArrayAdapter<String>(getContext(), R.layout.item_popup_menu_list) {
        @Override
        public View attachDataToView(int position, String item, View view) {
            if (view.findViewById(R.id.edit_custom_price_highest) != null) {
                // 自定义价格编辑栏已经绘制,需重绘
                view = mInflater.inflate(R.layout.item_popup_menu_list, null);
            }
            TextView tv = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
            View select = view.findViewById(R.id.select);
            tv.setText(getItem(position));
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            select.setVisibility(View.GONE);

            if (currentBarIndex == 1) {
                // 搜索条1
                view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal)); //背景颜色
                //字体颜色
                if (position == chosedRoute.get(0)) {
                    tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                } else {
                    tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                }
                // "不限"被选择时改变颜色
                if (item.equals("不限") && chosedRoute.get(0) == -1) {
                    if (chosedRoute.get(0) == -1) {
                        tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));// 变色
                    } else {
                        tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                    }
                }
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv.setLayoutParams(rlp);
            } else if (currentBarIndex == 2) {
                view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                if (position == chosedRoute.get(0)) {
                    tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                } else {
                    tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                }
                if (item.equals("不限") && chosedRoute.get(0) == -1) {
                    // "不限"被选择时改变颜色
                    if (chosedRoute.get(0) == -1) {
                        tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));// 变色
                    } else {
                        tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                    }
                }
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv.setLayoutParams(rlp);
            } else if (currentBarIndex == 0) {
                // 区域列表
                if (chosedRoute.get(0) == position) {        // 选择时颜色
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));    // 变色
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected)); // 默认颜色
                    tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                }
                // 居左显示
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                rlp.leftMargin = DensityUtil.dip2px(NewSearchBarView.this.context, 28f);
                tv.setLayoutParams(rlp);
            } else if (currentBarIndex == 3) {
                // 更多列表
                if (chosedRoute.get(0) == position) {        // 选择时颜色
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
                    tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));    // 变色
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_selected)); // 默认颜色
                    tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                }
                // For each saved route whose first element equals this row, the row is coloured
                // and marked when needChange2Red accepts its second index. Example: entry [2,1,-1]
                // marks row 2; [2,0,-1] does not; [2,-1,-1] does, since -1 is not 0.
                for (List<Integer> list : chosedRouteArray) {
                    int selectedIndex = list.get(0);
                    if (selectedIndex == position) {
                        int secondPosition = list.get(1);//二级
                        if (needChange2Red(secondPosition, item)) { //默认选择 颜色变色
                            tv.setTextColor(NewSearchBarView.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));// 变色
                            select.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // 居左显示
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                rlp.leftMargin = DensityUtil.dip2px(NewSearchBarView.this.context, 28f);
                tv.setLayoutParams(rlp);
                // Binding row 0 while nothing is chosen at the first level triggers the delayed
                // default click in showDefaultContent.
                showDefaultContent(position, currentBarIndex);
            }
            return view;
        }
    };

    /**
     * Returning true lets onClick make that bar current, flip its arrow up and show the popup.
     * Returning false leaves the popup closed and currentBarIndex unchanged.
     */
    public static interface OnSearchBarClickListener {

        public boolean onSearchBarClick(int barIndex, TextView barTextView);

    }

    public static interface OnChooseCompletedListener {

        /**
         * 选择完成监听器
         *
         * @param barIndex          搜索条索引,起始值为0
         * @param chosedNames       索引为barIndex的搜索条选定的各层级选择项文字
         * @param chosedRoute       索引为barIndex的搜索条各层级选择项索引值
         */

        public void onChooseFinished(int barIndex, List<String> chosedNames, List<Integer> chosedRoute);

    }

    /**
     * Forwarded from onMenuDismiss after the current tab's arrow is turned back down.
     */
    public static interface OnMenuDismissListener {

        public void onMenuDismiss();

    }

    /**
     * Routes saved by the caller, each with at least three elements: first-, second- and
     * third-level index. clickFirstListView restores a route whose first element matches the
     * tapped row, and adapter0 uses them to mark rows on the "more" bar.
     */
    private Collection<List<Integer>> chosedRouteArray;
    /**
     * Exactly three indexes, one per level, with -1 meaning nothing is chosen there. setData
     * stores the caller's list itself, so later clicks change the caller's list too.
     */
    private List<Integer> chosedRoute;
    /**
     * Three names parallel to chosedRoute, with "" meaning nothing chosen. It is the same list
     * instance passed to onChooseFinished.
     */
    private List<String> chosedNameArray;

    private NewSearchBarView(Context context) {
        super(context);
        this.context = context;
    }

    public NewSearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NewSearchBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.context = context;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Must run before setData or any click handling, because it creates popMenu and the three name
     * slots that later set() calls overwrite. Tab layouts missing from the inflated XML are
     * skipped. The recycler view is dereferenced without a check, so the layout must contain
     * search_menu_recycler_view.
     */
    private void initView() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        chosedNameArray = new ArrayList<String>();
        chosedNameArray.add("");
        chosedNameArray.add("");
        chosedNameArray.add("");
        popMenu = new SearchBarPopMenu(this.getContext());
        // Passing itself as the listener for all three lists sends every row click to onItemClick,
        // which works out the level from the adapter.
        popMenu.setAdapter(adapter0, adapter1, adapter2);
        popMenu.setOnItemClickListener(this, this, this);
        popMenu.setOnMenuDismissListener(this);
        resetBtnLayout = popMenu.getControlBtnLayout();
        resetBtn = popMenu.getResetBtn();
        confirmBtn = popMenu.getConfirmBtn();
        divider = findViewById(R.id.view_divider);
        View v = findViewById(R.id.view_search_bar_region_layout);
        if (v != null) {
            v.setOnClickListener(this);
        }
        v = findViewById(R.id.view_search_bar_NH_price_layout);
        if (v != null) {
            v.setOnClickListener(this);
        }
        v = findViewById(R.id.view_search_bar_house_type_layout);
        if (v != null) {
            v.setOnClickListener(this);
        }
        v = findViewById(R.id.view_search_bar_more_layout);
        if (v != null) {
            v.setOnClickListener(this);
        }
        // 初始化recyclerView
        recyclerView = (RecyclerView) findViewById(R.id.search_menu_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        searchMenuAdapter = new SearchMenuAdapter(context);
        recyclerView.setAdapter(searchMenuAdapter);
    }

    /**
     * Replaces the chip strip's data with the children of the given item and redraws it.
     */
    public void setHScrollMenu(SearchBarItem searchBarItem) {
        searchMenuAdapter.setData(searchBarItem.getChildren());
        searchMenuAdapter.notifyDataSetChanged();
    }

    public void setHScrollMenuListener(SearchMenuAdapter.OnClickListener onClickListener) {
        searchMenuAdapter.setOnClickListener(onClickListener);
    }

    /**
     * Applies the given visibility only to the chip strip. The bottom divider is set to VISIBLE
     * for every argument.
     */
    public void setHScrollVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
        findViewById(R.id.view_divider_bottom).setVisibility(View.VISIBLE);
    }

    public SearchBarPopMenu getPopMenu() {
        return popMenu;
    }

    /**
     * Runs on every layout pass, so the popup size follows keyboard or window-frame changes. The
     * context must be an Activity, because its window's decor view supplies the visible frame.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int[] location = new int[2];
        // 获取SearchBarView的位置
        this.getLocationInWindow(location);
        // SearchBarView的纵坐标
        int y = location[1];
        // 获取DecorView显示区域的整个高度
        View decorView = ((Activity) context).getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // DecorView显示区域的底坐标+1dp（1dp保证popMenu与searchBar之间有缝隙处显示背景色）
        int displayHeight = rect.bottom + DensityUtil.dip2px(context, 1f);
        // 搜索条View下边缘到下面的总高度
        int toBottomDis = displayHeight - y - getHeight();
        // 新增加searchMenu的显示高度
        toBottomDis += (recyclerView.getVisibility() == VISIBLE ? recyclerView.getHeight() : 0);
        // 设置弹出菜单的尺寸
        popMenu.setSize(screenWidth, toBottomDis);
    }

    /**
     * 设置指定序号搜索条项的文字
     *
     * @param barIndex 搜索条索引
     * @param text     搜索条文字
     */
    public void setBarText(int barIndex, String text) {
        // Indexes outside 0..3 are ignored. The layout must contain the text view for the given
        // index, since it is used without a null check.
        TextView tv;
        switch (barIndex) {
            case 0:

                tv = (TextView) findViewById(R.id.view_search_bar_region_text);
                tv.setText(text);
                break;

            case 1:

                tv = (TextView) findViewById(R.id.view_search_bar_NH_price_text);
                tv.setText(text);
                break;

            case 2:

                tv = (TextView) findViewById(R.id.view_search_bar_house_type_text);
                tv.setText(text);
                break;

            case 3:

                tv = (TextView) findViewById(R.id.view_search_bar_more_text);
                tv.setText(text);
                break;

        }
    }

    /**
     * 设置指定序号搜索条项的可见性
     *
     * @param barIndex  搜索条索引
     * @param isVisible true：可见；false：不可见

     */
    public void setBarItemVisible(int barIndex, boolean isVisible) {
        // For index 0 the region text view is hidden or shown; for 1 to 3 the whole tab layout is.
        // Other indexes, or views missing from the layout, change nothing.
        View view = null;
        switch (barIndex) {
            case 0:
                view = findViewById(R.id.view_search_bar_region_text);
                break;
            case 1:
                view = findViewById(R.id.view_search_bar_NH_price_layout);
                break;
            case 2:
                view = findViewById(R.id.view_search_bar_house_type_layout);
                break;
            case 3:
                view = findViewById(R.id.view_search_bar_more_layout);
                break;
        }
        if (view != null) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);

            }
        }
    }

    /**
     * barClickListener is dereferenced without a check, so it must be set before the user can tap
     * a tab. In each branch currentBarIndex is assigned before the popup is shown, so the adapters
     * bind rows for the new bar.
     */
    @Override
    public void onClick(View v) {
        TextView tv;
        int id = v.getId();
        if (id == R.id.view_search_bar_region_layout) { // 区域
            tv = (TextView) v.findViewById(R.id.view_search_bar_region_text);
            // 设置搜索条项点击监听器
            if (barClickListener.onSearchBarClick(0, tv)) {
                currentBarIndex = 0;
                // 更改箭头方向
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_up, 0);
                // 显示弹出菜单
                popMenu.showPopupMenu(divider);
            }

        } else if (id == R.id.view_search_bar_NH_price_layout) { // 新房价格
            tv = (TextView) v.findViewById(R.id.view_search_bar_NH_price_text);
            // 设置搜索条项点击监听器
            if (barClickListener.onSearchBarClick(1, tv)) {
                currentBarIndex = 1;
                // 更改箭头方向
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_up, 0);
                // 显示弹出菜单
                popMenu.showPopupMenu(divider);
            }

        } else if (id == R.id.view_search_bar_house_type_layout) { // 户型
            tv = (TextView) v.findViewById(R.id.view_search_bar_house_type_text);
            // 设置搜索条项点击监听器
            if (barClickListener.onSearchBarClick(2, tv)) {
                currentBarIndex = 2;
                // 更改箭头方向
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_up, 0);
                // 显示弹出菜单
                popMenu.showPopupMenu(divider);
            }

        } else if (id == R.id.view_search_bar_more_layout) { // 更多
            tv = (TextView) v.findViewById(R.id.view_search_bar_more_text);
            // 设置搜索条项点击监听器
            if (barClickListener.onSearchBarClick(3, tv)) {
                currentBarIndex = 3;
                // 更改箭头方向
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_up, 0);
                // 显示弹出菜单
                popMenu.showPopupMenu(divider);
            }

        }

    }

    /**
     * 判断价格是否变色
     *
     * @param secondPosition
     * @param firstChosedName
     * @return
     */
    private boolean needChange2Red(int secondPosition, String firstChosedName) {
        // Only the second-level index decides; the name is not consulted. Any value other than 0
        // returns true, including -1.
        return secondPosition != 0;
    }

    /**
     * 显示默认选择项
     *
     * @param position
     */
    private void showDefaultContent(int position, final int barIndex) {
        // Fires only while nothing is chosen at the first level and row 0 is being bound. The
        // simulated click sets chosedRoute[0] to 0, so later binds of row 0 do not schedule it
        // again. The 100 ms delay lets the list lay out its children before getChildAt(0) is read.
        if (chosedRoute.get(0) == -1 && position == 0) {
            final ListView listView = popMenu.getFirstListView();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (barIndex) {
                        case 0:
                            // 显示默认第一项: 区域
                            clickFirstListView(listView, listView.getChildAt(0), 0);
                            break;
                        case 3:
                            // 显示默认第一项： 更多
                            clickFirstListView(listView, listView.getChildAt(0), 0);
                            break;
                    }
                }
            }, 100);
        }
    }

    /**
     * Handles a first-level pick, from a real tap or the delayed default. The route is reset to
     * (position,-1,-1) and the lower names cleared, so stale second and third choices from another
     * branch are dropped. A saved route from chosedRouteArray with the same first index then
     * overrides the reset; if several match, the last one wins.
     */
    private void clickFirstListView(AdapterView<?> parent, View view, int position) {
        // 清除上次的背景色
        if (chosedRoute.get(0) >= 0 && chosedRoute.get(0) < parent.getCount()) {
            View lastChosedView = parent.getChildAt(chosedRoute.get(0));
            if (lastChosedView != null) {
                lastChosedView.setBackgroundResource(R.color.search_bar_item_bg_normal);
            }
        }
        // 给当前点击项换颜色
        view.setBackgroundResource(R.drawable.bg_grade_normal);
        String firstChosedName = adapter0.getItem(position);

        chosedNameArray.set(0, firstChosedName);
        chosedNameArray.set(1, "");
        chosedNameArray.set(2, "");
        chosedRoute.set(0, position);
        chosedRoute.set(1, -1);
        chosedRoute.set(2, -1);
        for (List<Integer> list : chosedRouteArray) {
            int selectedIndex = list.get(0);
            if (selectedIndex == position) {
                chosedRoute.set(0, list.get(0));
                chosedRoute.set(1, list.get(1));
                chosedRoute.set(2, list.get(2));
            }
        }

        Set<String> firstKeySet = dataMap.keySet();
        LinkedHashMap<String, List<String>> keyMap = dataMap.get(firstChosedName);
        // A first-level key with no sub-map, or an empty one, is a leaf and finishes at once.
        // Otherwise the second list is refilled with the sub-map's keys in insertion order and the
        // third list is hidden until a second-level pick.
        if (keyMap == null || keyMap.size() == 0) {
            // 选择完成,收回弹出菜单
            completeChoosing();

        } else {
            // 二级列表存在且项目数不为0,显示二级列表
            popMenu.setSecondListVisible(true);
            popMenu.setThirdListVisible(false);
            Set<String> secondKeySet = keyMap.keySet();
            String[] secondKeyArray = new String[secondKeySet.size()];
            secondKeySet.toArray(secondKeyArray);
            adapter1.clear();
            adapter1.addAll(secondKeyArray);
            adapter1.notifyDataSetChanged();
            // adapter0 is refreshed as well, so the first list redraws its row colours for the new
            // chosedRoute[0].
            adapter0.notifyDataSetChanged();
        }
    }

    /**
     * 弹出菜单的菜单项点击事件,可分为三级菜单点击事件 弹出二级或三级菜单或收回整个弹出菜单.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击第一级列表，更新二级和三级菜单的列表数据
        if (parent.getAdapter() == adapter0) {
            clickFirstListView(parent, view, position);
        } // 点击第2级列表
        else if (parent.getAdapter() == adapter1) {
            // 获取二级列表上次选择过的项
            if (chosedRoute.get(1) >= 0 && chosedRoute.get(1) < parent.getCount()) {
                View lastChosedView = parent.getChildAt(chosedRoute.get(1));
                // 清除上次的背景色
                if (lastChosedView != null) {
                    lastChosedView.setBackgroundResource(R.color.search_bar_item_bg_normal);
                }
            }
            // 给当前点击项换颜色
            view.setBackgroundResource(R.drawable.bg_grade_normal);
            String firstChosedName = chosedNameArray.get(0);
            String secondChosedName = adapter1.getItem(position);
            // 如果当前二级项与上次二级项不同,清除三级列表选择项
            if (position != chosedRoute.get(1)) {
                chosedRoute.set(1, position);
                chosedRoute.set(2, -1);
            }
            // 标记第二级选择的文字
            chosedNameArray.set(1, secondChosedName);
            chosedNameArray.set(2, "");

            LinkedHashMap<String, List<String>> mapParent = dataMap.get(firstChosedName);
            // A null sub-map for the current first-level name gives no third list, so the pick is
            // treated as a leaf.
            List<String> thirdItem = mapParent != null ? dataMap.get(firstChosedName).get(secondChosedName) : null;
            // 若无三级列表,则完成选择,收回弹出菜单
            if (thirdItem == null || thirdItem.size() <= 0) {
                completeChoosing();
            }
            // 否则显示三级列表
            else {
                popMenu.setThirdListVisible(true);

                adapter2.clear();
                adapter2.addAll(thirdItem);
                adapter2.notifyDataSetChanged();
                adapter1.notifyDataSetChanged();
                // 价格搜索条选择后直接完成选择,关闭弹出菜单
                if (currentBarIndex == 1) {
                    completeChoosing();
                }
            }
        } // 点击第3级列表
        else if (parent.getAdapter() == adapter2) {
            // 获取三级列表上次选择过的项,若不为空则清除背景色
            if (chosedRoute.get(2) >= 0 && chosedRoute.get(2) < parent.getCount()) {
                View lastChosedView = parent.getChildAt(chosedRoute.get(2));
                if (lastChosedView != null) {
                    lastChosedView.setBackgroundResource(R.color.search_bar_item_bg_normal);
                }
            }

            // 给当前点击项换颜色
            view.setBackgroundResource(R.drawable.bg_grade_normal);
            // Position indexes adapter2, which holds exactly the list added in the second-level
            // branch or in setData.
            String thirdChosedName = adapter2.getItem(position);
            // 标记第三级选择的文字
            chosedNameArray.set(2, thirdChosedName);
            chosedRoute.set(2, position);
            completeChoosing(); // 完成选择,收回弹出菜单

        }
    }

    /**
     * 获取字符串数组
     *
     * @param map
     * @return
     */
    private String[] getArray(Map<String, ?> map) {
        // Returns null for a null or empty map; otherwise the keys in the map's iteration order.
        String[] keyArray = null;
        if (map != null) {
            Set<String> keySet = map.keySet();
            if (keySet.size() != 0) {
                keyArray = new String[keySet.size()];
                keySet.toArray(keyArray);
            }
        }
        return keyArray;
    }

    /**
     * The label is the deepest non-empty name that is not one of the three "any" placeholders. A
     * placeholder at level 2 is skipped and the search moves on to level 1; a placeholder at level
     * 1 or 0 stops the search with no label, so the tab shows its title. Example: ["A","B","不限"]
     * gives "B", ["A","不限",""] gives the title, and ["A","",""] gives "A".
     */
    private void completeChoosing() {
        String selectedText = "";
        for (int i = chosedNameArray.size() - 1; i >= 0; i--) {
            String t = chosedNameArray.get(i);
            if (TextUtils.isEmpty(selectedText) && !TextUtils.isEmpty(t)) {
                if (!(t.equals("不限") || t.equals("任意") || t.equals("默认"))) {
                    selectedText = t;
                    break;
                } else {
                    if (i == 1 || i == 0) {//不限、任意、默认----特殊处理
                        break;
                    }
                }
            }
        }
        TextView tv = null;
        String title = "";
        // No case covers the "more" bar (3), so its tab text is never rewritten here. Its choice
        // is still reported to the listener below.
        switch (currentBarIndex) {
            case 0:
                tv = (TextView) findViewById(R.id.view_search_bar_region_text);
                title = context.getResources().getString(R.string.searchbar_location);
                break;
            case 1:
                tv = (TextView) findViewById(R.id.view_search_bar_NH_price_text);
                title = context.getResources().getString(R.string.search_bar_new_price);
                break;
            case 2:
                tv = (TextView) findViewById(R.id.view_search_bar_house_type_text);
                title = context.getResources().getString(R.string.search_bar_new_house_type);
                break;
        }
        if (tv != null) {
            if (TextUtils.isEmpty(selectedText)) {
                tv.setText(title);
            } else {
                tv.setText(selectedText);
            }
        }
        // 收回弹出菜单
        if (searchBar == NOT_FILTER_SEARCH_BAR) {
            popMenu.dismissPopupMenu();
        }
        // 选择完成监听器
        if (completeListener != null) {
            // Passes the live name and route lists rather than copies, so a listener that keeps
            // them will see later clicks.
            completeListener.onChooseFinished(currentBarIndex, chosedNameArray, chosedRoute);
        }
    }

    /**
     * 设置弹出的菜单列表是否显示
     *
     * @param isSeen 是否显示
     * @param level  菜单列表层级
     */
    public void setListVisible(boolean isSeen, int level) {
        // Levels outside 0..2 are ignored.
        if (level == 0) {
            popMenu.setFirstListVisible(isSeen);
        } else if (level == 1) {
            popMenu.setSecondListVisible(isSeen);
        } else if (level == 2) {
            popMenu.setThirdListVisible(isSeen);
        }
    }

    /**
     * 弹出菜单关闭事件,更改搜索条箭头朝向,并执行弹出菜单关闭监听器调用程序
     */
    @Override
    public void onMenuDismiss() {

        // Called by the popup after it closes. Any index other than 0 to 3 leaves every arrow as
        // it is, but the listener is still told.
        TextView tv;
        switch (currentBarIndex) {
            case 0:
                tv = (TextView) findViewById(R.id.view_search_bar_region_text);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.xfsx_icon_down, 0);
                break;
            case 1:

                tv = (TextView) findViewById(R.id.view_search_bar_NH_price_text);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.xfsx_icon_down, 0);
                break;

            case 2:

                tv = (TextView) findViewById(R.id.view_search_bar_house_type_text);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.xfsx_icon_down, 0);
                break;

            case 3:
                tv = (TextView) findViewById(R.id.view_search_bar_more_text);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.xfsx_icon_down, 0);
                break;
        }
        if (menuDismissListener != null) {
            menuDismissListener.onMenuDismiss();
        }

    }

    /**
     * 设置弹出菜单指定级别列表的适配器
     *
     * @param adpater 适配器
     * @param level   级别
     */
    public void setAdapter(BaseAdapter adpater, int level) {
        // After a level's adapter is replaced, onItemClick matches none of adapter0, adapter1 or
        // adapter2 for that level's clicks. Any such clicks the popup forwards are ignored.
        popMenu.setAdapter(adpater, level);
    }

    /**
     * Uses NOT_FILTER_SEARCH_BAR, so the popup closes whenever a choice is completed.
     */
    public void setData(LinkedHashMap<String, LinkedHashMap<String, List<String>>> dataMap, List<Integer> chosedRoute, Collection<List<Integer>> chosedRouteArray) {
        setData(dataMap, chosedRoute, chosedRouteArray, NOT_FILTER_SEARCH_BAR);
    }

    /**
     * Clears all three lists and hides them first, so a null or empty map leaves an empty, closed
     * menu; the earlier dataMap and routes are kept in that case. It then fills each level down
     * the saved route and stops at the first missing or out-of-range index. Example: route [1] is
     * padded to [1,-1,-1]; this shows the first list and the second list for key 1, with no third
     * list.
     */
    public void setData(LinkedHashMap<String, LinkedHashMap<String, List<String>>> dataMap, List<Integer> chosedRoute, Collection<List<Integer>> chosedRouteArray, int searchBar) {
        this.searchBar = searchBar;
        // 清除适配器数据
        adapter0.clear();
        adapter1.clear();
        adapter2.clear();
        // 不绘制任一列表
        popMenu.setFirstListVisible(false);
        popMenu.setSecondListVisible(false);
        popMenu.setThirdListVisible(false);
        if (dataMap == null || dataMap.size() == 0) {
            return;
        }
        this.dataMap = dataMap;
        if (chosedRoute == null) {
            this.chosedRoute = new ArrayList<Integer>();
            this.chosedRoute.add(-1);
            this.chosedRoute.add(-1);
            this.chosedRoute.add(-1);
        } else {
            this.chosedRoute = chosedRoute;
            while (this.chosedRoute.size() < 3) {
                this.chosedRoute.add(-1);
            }
        }
        if (chosedRouteArray == null) {
            this.chosedRouteArray = new ArrayList<List<Integer>>();
        } else {
            this.chosedRouteArray = chosedRouteArray;
        }

        Set<String> keySet1 = this.dataMap.keySet();
        if (keySet1 == null || keySet1.size() <= 0) {
            return;
        }
        // 绘制一级列表
        popMenu.setFirstListVisible(true);
        String[] keyArray1 = new String[keySet1.size()];
        keySet1.toArray(keyArray1);

        adapter0.addAll(keyArray1);
        // An index of -1 or past the last key means no first-level choice, so only the first list
        // is shown.
        int index1 = this.chosedRoute.get(0);
        if (index1 < 0 || index1 >= keyArray1.length) {
            popMenu.setSecondListVisible(false);
            popMenu.setThirdListVisible(false);
            return;
        }
        String key1 = keyArray1[index1];
        // 标记第一级选择的文字
        if (key1 == null) {
            this.chosedNameArray.set(0, "");
            this.chosedRoute.set(0, -1);

            popMenu.setSecondListVisible(false);
            popMenu.setThirdListVisible(false);
            return;
        } else {
            this.chosedNameArray.set(0, key1);
            this.chosedNameArray.set(0, key1);
        }
        LinkedHashMap<String, List<String>> map = this.dataMap.get(key1);
        if (map == null) {
            popMenu.setSecondListVisible(false);
            popMenu.setThirdListVisible(false);
            return;
        }
        // 绘制二级列表
        popMenu.setSecondListVisible(true);
        Set<String> keySet2 = map.keySet();
        String[] keyArray2 = new String[keySet2.size()];
        keySet2.toArray(keyArray2);

        adapter1.addAll(keyArray2);
        // A second-level index out of range keeps the third list hidden. chosedRoute[1] keeps its
        // value, and chosedNameArray[1] is not rewritten by this call.
        int index2 = this.chosedRoute.get(1);
        if (index2 < 0 || index2 >= keyArray2.length) {
            popMenu.setThirdListVisible(false);
            return;
        }

        String key2 = keyArray2[index2];
        // 标记第二级选择的文字
        if (key2 == null) {
            this.chosedNameArray.set(1, "");
            this.chosedRoute.set(1, -1);

            popMenu.setThirdListVisible(false);
            return;
        } else {
            this.chosedNameArray.set(1, key2);
        }
        List<String> list = map.get(key2);
        if (list == null || list.size() == 0) {// 缺省状态,收回三级列表
            popMenu.setThirdListVisible(false);
            return;
        } else {// 有列表,绘制三级列表
            // An out-of-range third index is normalised to -1 with an empty name, but the third
            // list is still drawn because the chosen second key has items.
            int index3 = this.chosedRoute.get(2);
            if (index3 < 0 || index3 >= list.size()) {
                this.chosedNameArray.set(2, "");
                this.chosedRoute.set(2, -1);
            } else {
                // 标记第三级选择的文字
                this.chosedNameArray.set(2, list.get(index3));
            }
            popMenu.setThirdListVisible(true);
            adapter2.addAll(list);
        }

    }

    public Button getResetBtn() {
        return resetBtn;
    }

    public LinearLayout getResetBtnLayout() {
        // Returns the layout or null alike.
        return resetBtnLayout != null ? resetBtnLayout : null;
    }

    public Button getConfirmBtn() {
        return confirmBtn;
    }

}
