/*
 * Renders a filter bar whose tabs open a pop-up menu of up to three linked columns, built from a
 * SearchBarItem tree whose checked flags mark the current choice. onFinishInflate builds the three
 * column adapters and the menu, and setData must then be called before any column click, because
 * it creates chosenItem and chosedRoute. A tab click goes through OnSearchBarClickListener to
 * showPopMenu. Each column click records the choice at that level and fills the next column, until
 * a leaf reaches completeChoosing. In single-choice mode a leaf closes the menu and reports at
 * once; in multi-choice mode the confirm button reports, and closing without confirming restores
 * the tree from a copy.
 */
package com.jalrarix.newhouse.searchbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.ui.adapter.SearchMenuAdapter;
import com.jalrarix.newhouse.ui.search.SearchBarPopMenu;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchBar extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, SearchBarPopMenu.OnMenuDismissListener {
    /**
     * Values for searchBarType; only NOT_MULTI_CHOOSE_SEARCH_BAR is compared against, so any other
     * value behaves as multi-choice.
     */
    public final static int NOT_MULTI_CHOOSE_SEARCH_BAR = 0;
    public final static int MULTI_CHOOSE_SEARCH_BAR = 1;

    protected View divider;
    protected SearchBarPopMenu popMenu;
    /**
     * Three slots, one per column, filled with an empty SearchBarItem when that level has no
     * choice; rebuilt as a new list by setChosenItem.
     */
    protected List<SearchBarItem> chosenItem;
    /**
     * Three display names, one per column, with "" for none; created in initView and read
     * deepest-first by setSearchBarText.
     */
    protected List<String> chosedNameArray;
    /**
     * Three adapter positions, one per column, with -1 for none; passed to
     * OnChooseCompletedListener with chosenItem.
     */
    protected List<Integer> chosedRoute;
    /**
     * 0为不支持多选，1为支持多选
     */
    protected int searchBarType = NOT_MULTI_CHOOSE_SEARCH_BAR;
    protected boolean changeTextColor = false;

    /**
     * Root of the menu tree; its children fill the first column and its name is the tab text when
     * nothing specific is chosen.
     */
    protected SearchBarItem searchBarItem;
    /**
     * Tab that opened the menu; set by showPopMenu and later restyled on choose, confirm and
     * dismiss.
     */
    protected TextView currentTextView;
    protected OnChooseCompletedListener completeListener;
    protected OnMenuDismissListener menuDismissListener;
    protected OnSearchBarClickListener barClickListener;
    protected ArrayAdapter<SearchBarItem> adapter0;
    protected ArrayAdapter<SearchBarItem> adapter1;
    protected ArrayAdapter<SearchBarItem> adapter2;
    protected OnMultiChooseListener onMultiChooseListener;

    private LinearLayout resetBtnLayout;
    private RecyclerView recyclerView;
    private SearchMenuAdapter searchMenuAdapter;
    private int screenWidth;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * 多选模式下设置数据时复制一份，菜单关闭且未确认时用于还原
     */
    private SearchBarItem multiMenuCopy;

    protected final Context context;

    protected SearchBar(Context context) {
        super(context);
        this.context = context;
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A subclass may return null from any createAdapterN to get the default single-text-row
        // adapter for that column.
        adapter0 = createAdapter0();
        adapter1 = createAdapter1();
        adapter2 = createAdapter2();
        if (adapter0 == null) {
            adapter0 = createAdapter();
        }
        if (adapter1 == null) {
            adapter1 = createAdapter();
        }
        if (adapter2 == null) {
            adapter2 = createAdapter();
        }
        // Runs after the adapters exist, because initView hands them to the pop menu.
        initView();
    }

    private ArrayAdapter<SearchBarItem> createAdapter() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View convertView2) {
                TextView tv = (TextView) convertView2.findViewById(R.id.item_popup_menu_list_text);
                tv.setText(item.getName());
                return convertView2;
            }

        };
    }

    /**
     * Builds the pop menu and wires its buttons, the optional horizontal menu and the window
     * layout listener; called once from onFinishInflate.
     */
    protected void initView() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        chosedNameArray = new ArrayList<>();
        chosedNameArray.add("");
        chosedNameArray.add("");
        chosedNameArray.add("");
        popMenu = new SearchBarPopMenu(getContext());
        popMenu.setAdapter(adapter0, adapter1, adapter2);
        popMenu.setOnItemClickListener(this, this, this);
        popMenu.setOnMenuDismissListener(this);
        popMenu.getFirstListView().setBackgroundColor(getResources().getColor(R.color.White));
        resetBtnLayout = popMenu.getControlBtnLayout();
        popMenu.getConfirmBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subclass returning true from onInterceptConfirmClick leaves the menu open and
                // reports nothing.
                if (!onInterceptConfirmClick()) {
                    if (completeListener != null) {
                        completeListener.onChooseFinished(currentTextView, chosenItem, chosedRoute);
                    }
                    // Cleared before dismissing so that onMenuDismiss finds no copy and keeps the
                    // confirmed choices instead of restoring the old tree.
                    multiMenuCopy = null;
                    popMenu.dismissPopupMenu();
                    // Tab turns orange if any first-level child is still checked, gray otherwise;
                    // for example after a reset with nothing rechosen it stays gray.
                    if (changeTextColor) {
                        currentTextView.setTextColor(getResources().getColor(R.color.gray6_common));
                        for (SearchBarItem item1 : searchBarItem.getChildren()) {
                            if (item1.getChecked()) {
                                currentTextView.setTextColor(getResources().getColor(R.color.orange7_common));
                                currentTextView.invalidate();
                                break;
                            }
                        }
                    }
                }
            }
        });
        popMenu.getResetBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onInterceptResetClick()) {
                    // Clears the root, then setChosenItem rebuilds the columns and chosen path
                    // from whatever checked flags remain; the multi-choose listener gets null
                    // items and reset true.
                    searchBarItem.clear();
                    setChosenItem();
                    if (onMultiChooseListener != null) {
                        onMultiChooseListener.onMultiChoose(null, true);
                    }
                }
            }
        });

        divider = findViewById(R.id.view_divider);
        recyclerView = (RecyclerView) findViewById(R.id.search_menu_recycler_view);
        // The horizontal menu is optional; when the layout lacks it, searchMenuAdapter stays null,
        // so setHScrollMenu and setHScrollMenuListener must not be called.
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            searchMenuAdapter = new SearchMenuAdapter(context);
            recyclerView.setAdapter(searchMenuAdapter);
        }

        // The context must be an Activity, or this cast throws. The listener stays on the decor
        // view while the bar is attached, so it runs on every global layout of the window.
        final View decorView = ((Activity) context).getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sizes the pop menu to the space from the bar's bottom to the window's visible
                // bottom plus 1dp. For example, visible bottom 1920, 1dp = 3px, bar top 300, bar
                // height 150 gives 1920 + 3 - 300 - 150 = 1473; a visible 120px horizontal menu
                // raises it to 1593.
                int[] location = new int[2];
                SearchBar.this.getLocationOnScreen(location);
                int y = location[1];
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int state_height = r.bottom;
                state_height = state_height + DensityUtil.dip2px(context, 1);
                int height = state_height - y - getHeight();
                if (recyclerView != null && recyclerView.getVisibility() == VISIBLE) {
                    height = height + recyclerView.getHeight();
                }
                popMenu.setSize(screenWidth, height);
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView already registered the listener, so it is removed first to avoid a duplicate on
        // the observer.
        if (layoutListener != null) {
            ViewTreeObserver observer = ((Activity) context).getWindow().getDecorView().getViewTreeObserver();
            observer.removeGlobalOnLayoutListener(layoutListener);
            observer.addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener on detach stops the decor view from keeping this bar and resizing
        // its menu after it leaves the window.
        if (layoutListener != null) {
            ((Activity) context).getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        super.onDetachedFromWindow();
    }

    public void setHScrollMenu(SearchBarItem searchBarItem) {
        // Shows the root's children as the horizontal row; the passed item need not be the tree
        // given to setData.
        searchMenuAdapter.setData(searchBarItem.getChildren());
        searchMenuAdapter.notifyDataSetChanged();
    }

    public void setHScrollMenuListener(SearchMenuAdapter.OnClickListener listener) {
        searchMenuAdapter.setOnClickListener(listener);
    }

    /**
     * 设置横向滑动菜单显隐 {@link #setHScrollMenu(SearchBarItem)}
     *
     * @param visibility
     */
    public void setHScrollVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
        // The bottom divider is made visible whatever visibility is passed.
        findViewById(R.id.view_divider_bottom).setVisibility(VISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void showPopMenu(TextView textView) {
        // Up arrow marks the open tab; onMenuDismiss swaps it back to the down arrow.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_up, 0);
        currentTextView = textView;
        popMenu.showPopupMenu(divider);
    }

    @Override
    public void onClick(View v) {
        // Tabs register this bar as their click listener; the menu opens only if a bar click
        // listener is set and returns true.
        if (v instanceof TextView) {
            if (barClickListener != null) {
                if (barClickListener.onSearchBarClick((TextView) v)) {
                    showPopMenu((TextView) v);
                }
            }
        }
    }

    /**
     * 如果未设置任何筛选条件，显示默认的选中
     *
     * @param position
     */
    protected void showDefaultContent(final int position, final int which) {
        if (TextUtils.isEmpty(chosenItem.get(0).getName())) {
            final ListView listView = popMenu.getFirstListView();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (which) {
                        case 3:
                            clickFirstListView(listView, listView.getChildAt(position), position);
                            break;
                    }
                }
            }, 100);
        }
    }

    /**
     * SearchMenu 第一列点击
     *
     * @param parent
     * @param view
     * @param position
     */
    protected void clickFirstListView(AdapterView<?> parent, View view, int position) {
        SearchBarItem item = adapter0.getItem(position);
        chosedNameArray.set(0, item.getName());
        chosedNameArray.set(1, "");
        chosedNameArray.set(2, "");
        chosedRoute.set(0, position);
        chosedRoute.set(1, -1);
        chosedRoute.set(2, -1);
        chosenItem.set(0, item);
        chosenItem.set(1, new SearchBarItem());
        chosenItem.set(2, new SearchBarItem());
        adapter0.notifyDataSetChanged();
        onFirstListItemClick(item, position);
        if (item.hasChildren()) {
            List<SearchBarItem> list = item.getChildren();
            popMenu.setSecondListVisible(true);
            popMenu.setThirdListVisible(false);
            // Column two is cleared and refilled only on this branch; on the leaf branch it is
            // hidden with its old rows.
            adapter1.clear();
            adapter1.addAll(list);
            adapter1.notifyDataSetChanged();
            for (SearchBarItem secondItem : list) {
                if (secondItem.getChecked()) {
                    chosenItem.set(1, secondItem);
                    if (secondItem.hasChildren()) {
                        List<SearchBarItem> thirdList = secondItem.getChildren();
                        for (SearchBarItem thirdItem : thirdList) {
                            if (thirdItem.getChecked()) {
                                chosenItem.set(2, thirdItem);
                                break;
                            }
                        }

                        popMenu.setThirdListVisible(true);
                        adapter2.clear();
                        adapter2.addAll(secondItem.getChildren());
                        adapter2.notifyDataSetChanged();
                    }
                    break;
                }
            }
        } else {
            popMenu.setSecondListVisible(false);
            popMenu.setThirdListVisible(false);
            completeChoosing();
        }
    }

    /**
     * SearchMenu 第二列点击
     *
     * @param parent
     * @param view
     * @param position
     */
    protected void clickSecondListView(AdapterView<?> parent, View view, int position) {
        SearchBarItem item = adapter1.getItem(position);
        chosedRoute.set(1, position);
        chosedRoute.set(2, -1);
        chosedNameArray.set(1, item.getName());
        chosedNameArray.set(2, "");
        chosenItem.set(1, item);
        chosenItem.set(2, new SearchBarItem());
        adapter1.notifyDataSetChanged();
        if (item.hasChildren()) {
            List<SearchBarItem> list = item.getChildren();
            for (SearchBarItem searchBarItem : list) {
                if (searchBarItem.getChecked()) {
                    chosenItem.set(2, searchBarItem);
                    break;
                }
            }
            popMenu.setThirdListVisible(true);
            adapter2.clear();
            adapter2.addAll(item.getChildren());
            adapter2.notifyDataSetChanged();
        } else {
            popMenu.setThirdListVisible(false);
            completeChoosing();
        }
        onSecondListItemClick(item, position);
    }

    /**
     * SearchMenu 第三列点击
     *
     * @param parent
     * @param view
     * @param position
     */
    protected void clickThirdListView(AdapterView<?> parent, View view, int position) {
        SearchBarItem item = adapter2.getItem(position);
        chosedNameArray.set(2, item.getName());
        chosedRoute.set(2, position);
        chosenItem.set(2, item);
        adapter2.notifyDataSetChanged();
        if (!item.hasChildren()) {
            completeChoosing();
        }
        onThirdListItemClick(item, position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Columns are told apart by adapter identity, so the three adapters must be distinct
        // objects; if two were the same, the first matching branch would always win.
        if (parent.getAdapter() == adapter0) {
            clickFirstListView(parent, view, position);
        } else if (parent.getAdapter() == adapter1) {
            clickSecondListView(parent, view, position);
        } else if (parent.getAdapter() == adapter2) {
            clickThirdListView(parent, view, position);
        }


    }

    /**
     * Hooks for subclasses, called after each column click has updated the chosen state.
     */
    protected void onFirstListItemClick(SearchBarItem item, int position) {

    }


    protected void onSecondListItemClick(SearchBarItem item, int position) {

    }

    protected void onThirdListItemClick(SearchBarItem item, int position) {

    }

    /**
     * Return true to swallow the confirm or reset button click and skip the default handling.
     */
    protected boolean onInterceptConfirmClick() {
        return false;
    }

    protected boolean onInterceptResetClick() {
        return false;
    }

    protected abstract ArrayAdapter<SearchBarItem> createAdapter0();

    protected abstract ArrayAdapter<SearchBarItem> createAdapter1();

    protected abstract ArrayAdapter<SearchBarItem> createAdapter2();

    public void setOnMenuDismissListener(OnMenuDismissListener onMenuDismissListener) {
        menuDismissListener = onMenuDismissListener;
    }

    public void setOnSearchBarClickListener(OnSearchBarClickListener onSearchBarClickListener) {
        barClickListener = onSearchBarClickListener;
    }

    public void setOnChooseCompletedListener(OnChooseCompletedListener onChooseCompletedListener) {
        completeListener = onChooseCompletedListener;
    }

    public void setOnMultiChooseListener(OnMultiChooseListener onMultiChooseListener) {
        this.onMultiChooseListener = onMultiChooseListener;
    }

    /**
     * 1.显示文本
     * 2.非多选模式，关闭弹出菜单，标记数据源
     * 3.设置选中项的回调
     * 4.显示选中项
     */
    protected void completeChoosing() {
        setSearchBarText();
        if (searchBarType == NOT_MULTI_CHOOSE_SEARCH_BAR) {
            popMenu.dismissPopupMenu();
            searchBarItem.clear();
            for (SearchBarItem searchBarItem : chosenItem) {
                // Empty placeholder slots in chosenItem are marked too, but they are not in the
                // tree.
                searchBarItem.setChecked(true);
            }
            if (completeListener != null) {
                completeListener.onChooseFinished(currentTextView, chosenItem, chosedRoute);
            }
        } else {
            chosenItem.get(0).clear();
            if (!"不限".equals(chosenItem.get(1).getName()) && !"默认".equals(chosenItem.get(1).getName())) {
                for (SearchBarItem searchBarItem : chosenItem) {
                    searchBarItem.setChecked(true);
                }
                if (onMultiChooseListener != null) {
                    onMultiChooseListener.onMultiChoose(chosenItem, false);
                }
            }
            // Redraws column one so its rows reflect the changed checked flags.
            adapter0.notifyDataSetChanged();
        }
    }

    /**
     * 手动设置searchbar标题
     */
    protected void setSearchBarText() {
        String text = "";
        for (int i = chosedNameArray.size() - 1; i >= 0; i--) {
            String name = chosedNameArray.get(i);
            if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(name)) {
                if (!(name.equals("不限") || name.equals("任意") || name.equals("默认") || name.equals("全部"))) {
                    text = name;
                    break;
                } else {
                    if (i == 0) {
                        break;
                    }
                }
            }
        }
        // In multi-choice mode the tab text is left unchanged here.
        if (searchBarType == NOT_MULTI_CHOOSE_SEARCH_BAR) {
            if (currentTextView != null) {
                if (TextUtils.isEmpty(text)) {
                    if (changeTextColor) {
                        currentTextView.setTextColor(getResources().getColor(R.color.gray6_common));
                    }
                    currentTextView.setText(searchBarItem.getName());
                } else {
                    if (changeTextColor) {
                        currentTextView.setTextColor(getResources().getColor(R.color.orange7_common));
                    }
                    currentTextView.setText(text);
                }
            }
        }
    }

    @Override
    public void onMenuDismiss() {
        // Runs however the menu closes; currentTextView is whatever tab showPopMenu last opened.
        currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_down, 0);
        if (menuDismissListener != null) {
            menuDismissListener.onMenuDismiss();
        }
        // A copy is left only if the menu closed without confirm in multi-choice mode, so
        // unconfirmed checks are undone by restoring the root's content.
        if (multiMenuCopy != null) {
            searchBarItem.setContentFrom(multiMenuCopy);
            multiMenuCopy = null;
        }
    }

    protected void dismissPopupMenu() {
        popMenu.dismissPopupMenu();
    }

    /**
     * Public entry always copies the tree in multi-choice mode so an unconfirmed session can be
     * undone on dismiss.
     */
    public void setData(SearchBarItem searchBarItem, int searchBarType) {
        setData(searchBarItem, searchBarType, true);
    }

    /**
     * 给每列设置item
     */
    private void setData(SearchBarItem searchBarItem, int searchBarType, boolean copy) {
        // A null tree is ignored, leaving the previous data and type in place.
        if (searchBarItem != null) {
            this.searchBarType = searchBarType;
            // All columns start hidden; setChosenItem shows each one only if the data reaches that
            // depth.
            popMenu.setFirstListVisible(false);
            popMenu.setSecondListVisible(false);
            popMenu.setThirdListVisible(false);
            this.searchBarItem = searchBarItem;
            if (searchBarType == NOT_MULTI_CHOOSE_SEARCH_BAR) {
                resetBtnLayout.setVisibility(GONE);
            } else {
                resetBtnLayout.setVisibility(VISIBLE);
                // The copy is taken before setChosenItem so it holds the tree exactly as passed
                // in.
                if (copy) {
                    multiMenuCopy = searchBarItem.copy();
                }
            }
            setChosenItem();
        }
    }

    /**
     * 向adapter中添加数据，以及默认选中的目录
     */
    private void setChosenItem() {
        adapter0.clear();
        adapter1.clear();
        adapter2.clear();
        // New lists replace the old ones, so references handed out earlier to
        // OnChooseCompletedListener keep their old contents.
        chosedRoute = new ArrayList<>();
        chosedRoute.add(-1);
        chosedRoute.add(-1);
        chosedRoute.add(-1);
        chosenItem = new ArrayList<>();
        chosenItem.add(new SearchBarItem());
        chosenItem.add(new SearchBarItem());
        chosenItem.add(new SearchBarItem());
        if (searchBarItem.hasChildren()) {
            popMenu.setFirstListVisible(true);
            adapter0.addAll(searchBarItem.getChildren());

            List<SearchBarItem> list1 = searchBarItem.getChildren();
            SearchBarItem searchBarItem1 = null;
            for (SearchBarItem item : list1) {
                if (item.getChecked()) {
                    chosenItem.set(0, item);
                    chosedNameArray.set(0, item.getName());
                    searchBarItem1 = item;
                    break;
                }
            }
            if (searchBarItem1 != null && searchBarItem1.hasChildren()) {
                popMenu.setSecondListVisible(true);
                list1 = searchBarItem1.getChildren();
                adapter1.addAll(list1);

                searchBarItem1 = null;

                for (SearchBarItem item : list1) {
                    if (item.getChecked()) {
                        chosenItem.set(1, item);
                        chosedNameArray.set(1, item.getName());
                        searchBarItem1 = item;
                        break;
                    }
                }

                if (searchBarItem1 != null && searchBarItem1.hasChildren()) {
                    popMenu.setThirdListVisible(true);
                    list1 = searchBarItem1.getChildren();
                    for (SearchBarItem item : list1) {
                        if (item.getChecked()) {
                            chosenItem.set(2, item);
                            chosedNameArray.set(2, item.getName());
                        }
                    }
                    adapter2.addAll(list1);
                }
            }
        }
    }

    /**
     * reset is true with null items when the reset button was used, false with the chosen path
     * after a multi-choice pick.
     */
    public interface OnMultiChooseListener {
        void onMultiChoose(List<SearchBarItem> items, boolean reset);
    }

    public interface OnSearchBarClickListener {
        /**
         * Return true to let the bar open its menu for the clicked tab.
         */
        boolean onSearchBarClick(TextView textView);
    }

    public interface OnChooseCompletedListener {
        /**
         * routes holds the adapter position per column, -1 where that level has no choice.
         */
        void onChooseFinished(TextView textView, List<SearchBarItem> chosenItem, List<Integer> routes);
    }

    public interface OnMenuDismissListener {
        void onMenuDismiss();
    }
}
