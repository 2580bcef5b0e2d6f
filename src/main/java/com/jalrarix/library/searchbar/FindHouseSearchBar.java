/*
 * A three-level drop-down filter bar: a tree of SearchBarItem nodes feeds three list adapters
 * shown side by side in a NewHouseFindHouseSearchBarFilterView popup, and taps walk down the tree
 * one level per list. Three parallel lists (names, positions, chosen items) hold the current path,
 * rebuilt from the tree's checked flags by setData and the reset button. Clicks on the three lists
 * route through onItemClick to per-level handlers, which refill the deeper adapters. The confirm
 * button writes the path back as checked flags, relabels the tapped bar TextView and reports the
 * choice. Subclasses supply adapters and may intercept the buttons or react to item clicks.
 */
package com.jalrarix.library.searchbar;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.ui.search.NewHouseFindHouseSearchBarFilterView;

import java.util.ArrayList;
import java.util.List;

public abstract class FindHouseSearchBar extends LinearLayout implements
        View.OnClickListener, AdapterView.OnItemClickListener, NewHouseFindHouseSearchBarFilterView.OnMenuDismissListener {
    /**
     * Values for searchBarType; single mode updates the bar label and reports through
     * completeListener, multi mode reports through onMultiChooseListener.
     */
    public static final int NOT_MULTI_CHOOSE_SEARCH_BAR = 0;
    public static final int MULTI_CHOOSE_SEARCH_BAR = 1;
    protected final Context context;
    public RelativeLayout filterContainer;
    public View filterContainerWrapper;
    protected TextView currentTextView;
    protected SearchBar.OnSearchBarClickListener barClickListener;
    protected boolean changeTextColor = false;
    private View filterContainerLayout;
    /**
     * One name per list level, index 0 to 2, created with three empty strings in initView;
     * setSearchBarText reads it deepest level first.
     */
    protected List<String> chosedNameArray;
    /**
     * Adapter position chosen at each level, -1 when none; created only in setChosenItem, so the
     * list click handlers assume setData in single mode or the reset button has run.
     */
    protected List<Integer> chosedRoute;
    /**
     * Item chosen at each level, with a fresh empty SearchBarItem standing in for an unchosen
     * level so callers can read names and checked flags without null checks.
     */
    protected List<SearchBarItem> chosenItem;
    protected SearchBar.OnMenuDismissListener menuDismissListener;
    protected SearchBar.OnChooseCompletedListener completeListener;
    protected SearchBar.OnMultiChooseListener onMultiChooseListener;
    protected ArrayAdapter<SearchBarItem> adapter0;
    protected ArrayAdapter<SearchBarItem> adapter1;
    protected ArrayAdapter<SearchBarItem> adapter2;

    protected NewHouseFindHouseSearchBarFilterView popMenu;
    private LinearLayout resetBtnLayout;

    protected SearchBarItem searchBarItem;
    protected int searchBarType = 0;
    private SearchBarItem multiMenuCopy;

    protected FindHouseSearchBar(Context context) {
        super(context);
        this.context = context;
    }

    public FindHouseSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FindHouseSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    protected abstract ArrayAdapter<SearchBarItem> createAdapter0();

    protected abstract ArrayAdapter<SearchBarItem> createAdapter1();

    protected abstract ArrayAdapter<SearchBarItem> createAdapter2();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adapters must exist before initView, because initMenu hands all three to the popup; a
        // subclass returning null gets the default single-text adapter.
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
        initView();
    }

    private ArrayAdapter<SearchBarItem> createAdapter() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem dataItem, View convertView) {
                TextView textView = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                textView.setText(dataItem.getName());
                return convertView;
            }
        };
    }

    /**
     * Inclusive bounds test of the raw screen position against this bar's on-screen rectangle; for
     * a bar at (0, 200) sized 1080 by 120, a touch at raw Y 250 is inside and one at 321 is not.
     */
    protected boolean isClickSearchBar(View v, MotionEvent event) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (event.getRawX() >= location[0] && event.getRawX() <= location[0] + getWidth()
                && event.getRawY() >= location[1] && event.getRawY() <= location[1] + getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Calling this rebuilds the popup so it is attached to the given container views; any popup
     * made during inflation is replaced.
     */
    public void setFilterContainer(RelativeLayout filterContainer, View wrapper, View filterContainerLayout) {
        this.filterContainer = filterContainer;
        this.filterContainerWrapper = wrapper;
        this.filterContainerLayout = filterContainerLayout;
        if (filterContainerLayout != null) {
            filterContainerLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // While the menu is open every touch on the container layout closes it;
                    // returning false for touches on the bar lets that touch go on to the bar,
                    // while other touches are consumed.
                    if (isMenuShow()) {
                        if (isClickCurrentIndex(v, event)) {
                            dismissPopupMenu();
                            return true;
                        } else if (isClickSearchBar(v, event)) {
                            dismissPopupMenu();
                            return false;
                        }
                        dismissPopupMenu();
                        return true;
                    }
                    return false;
                }
            });
        }
        initMenu();

    }

    /**
     * Hook for subclasses to report a touch on the tab that opened the menu, so the touch closes
     * the menu and is consumed; the base never matches.
     */
    protected boolean isClickCurrentIndex(View view, MotionEvent event) {
        return false;
    }

    protected void initView() {
        chosedNameArray = new ArrayList<>();
        // Three slots so set(0..2) in the click handlers never goes out of range.
        chosedNameArray.add("");
        chosedNameArray.add("");
        chosedNameArray.add("");
        initMenu();
    }

    public boolean isMenuShow() {
        if (popMenu != null && popMenu.isShow()) {
            return true;
        }
        return false;
    }


    private void initMenu() {
        // Replaces any earlier popMenu, so resetBtnLayout and the button and dismiss listeners are
        // bound again to the new instance.
        popMenu = new NewHouseFindHouseSearchBarFilterView(getContext(), filterContainer, filterContainerWrapper, filterContainerLayout);
        popMenu.setAdapter(adapter0, adapter1, adapter2);
        popMenu.setOnItemClickListener(this, this, this);
        popMenu.setOnMenuDismissListener(this);
        popMenu.getFirstListView().setBackgroundColor(getResources().getColor(R.color.White));
        resetBtnLayout = popMenu.getControlBtnLayout();
        // The confirm handler runs completeChoosing unless the subclass hook returns true.
        popMenu.getConfirmBtn().setOnClickListener(v -> {
            if (onInterceptConfirmClick()) {
                return;
            }
            completeChoosing();
        });
        popMenu.getResetBtn().setOnClickListener(v -> {
            if (onInterceptResetClick()) {
                return;
            }
            // Reset first rebuilds the path from the tree's current checked flags, then forces
            // level 0 to a placeholder name so setSearchBarText finds no label and shows the root
            // item's name instead.
            setChosenItem();
            chosedNameArray.set(0, "不限");
            chosedNameArray.set(1, "");
            chosedNameArray.set(2, "");
            setSearchBarText();
            // Clearing the root after the rebuild leaves the adapters filled from the old flags
            // while the root item is emptied.
            if (searchBarItem != null) {
                searchBarItem.clear();
            }
            popMenu.dismissPopupMenu();
        });
    }

    // 拦截确认按钮事件
    protected boolean onInterceptConfirmClick() {
        return false;
    }

    // 拦截重置按钮被点击
    protected boolean onInterceptResetClick() {
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void showPopMenu(TextView v) {
        // The orange arrow marks the open tab; onMenuDismiss swaps it back to gray.
        v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_find_house_location, 0, R.drawable.icon_find_house_arrow_right_orange, 0);
        currentTextView = v;
        if (popMenu != null) {
            popMenu.showPopupMenu();
        }
    }

    /**
     * Only acts when no level-0 item has a name yet; the 100 ms delay lets the first list lay out
     * its rows so getChildAt can return the row, and getChildAt counts visible rows, so the
     * position must be on screen.
     */
    protected void showDefaultContent(int index, final int barIndex) {
        if (TextUtils.isEmpty(chosenItem.get(0).getName())) {
            final ListView listView = popMenu.getFirstListView();
            final int position = index;
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (barIndex == 0) {
                        clickFirstListView(listView, listView.getChildAt(position), position);
                    }
                }
            }, 100);
        }
    }

    /**
     * Choosing a level-0 item clears levels 1 and 2, then preselects a child: the first checked
     * child if any, with its first checked grandchild and the third list filled, otherwise child 0
     * is marked checked and the third list stays hidden.
     */
    protected void clickFirstListView(AdapterView<?> parent, View view, int position) {
        SearchBarItem searchItem = adapter0.getItem(position);
        chosedNameArray.set(0, searchItem.getName());
        chosedNameArray.set(1, "");
        chosedNameArray.set(2, "");
        chosedRoute.set(0, position);
        chosedRoute.set(1, -1);
        chosedRoute.set(2, -1);
        chosenItem.set(0, searchItem);
        chosenItem.set(1, new SearchBarItem());
        chosenItem.set(2, new SearchBarItem());
        adapter0.notifyDataSetChanged();
        // The subclass hook runs before the second list is refilled, unlike the level-1 hook,
        // which runs afterwards.
        onFirstListItemClick(searchItem, position);
        if (searchItem.hasChildren()) {
            List<SearchBarItem> childList = searchItem.getChildren();
            popMenu.setSecondListVisible(true);
            popMenu.setThirdListVisible(false);
            adapter1.clear();
            adapter1.addAll(childList);
            adapter1.notifyDataSetChanged();
            SearchBarItem s = null;
            for (SearchBarItem c : childList) {
                if (c.getChecked()) {
                    s = c;
                    chosenItem.set(1, s);
                    // Only the level-1 name is stored here; the checked grandchild updates
                    // chosenItem but leaves the level-2 name empty, so the label shows the level-1
                    // name.
                    chosedNameArray.set(1, s.getName());
                    if (s.hasChildren()) {
                        List<SearchBarItem> childChildList = s.getChildren();
                        for (SearchBarItem cc : childChildList) {
                            if (cc.getChecked()) {
                                chosenItem.set(2, cc);
                                break;
                            }
                        }
                        popMenu.setThirdListVisible(true);
                        adapter2.clear();
                        adapter2.addAll(s.getChildren());
                        adapter2.notifyDataSetChanged();
                    }
                    break;
                }
            }
            if (s == null) {
                // Assumes a node with children has at least one; the first child becomes the
                // default when none is checked.
                s = childList.get(0);
                s.setChecked(true);

                chosenItem.set(1, s);
                chosedNameArray.set(1, s.getName());
                adapter1.notifyDataSetChanged();
            }
        } else {
            popMenu.setSecondListVisible(false);
            popMenu.setThirdListVisible(false);
        }
    }

    /**
     * Choosing a level-1 item keeps level 0, clears level 2 and, if the item has children, fills
     * the third list and preselects its first checked child without setting a level-2 name.
     */
    protected void clickSecondListView(AdapterView<?> parent, View view, int position) {
        SearchBarItem searchItem = adapter1.getItem(position);
        chosedRoute.set(1, position);
        chosedRoute.set(2, -1);
        chosedNameArray.set(1, searchItem.getName());
        chosedNameArray.set(2, "");
        chosenItem.set(1, searchItem);
        chosenItem.set(2, new SearchBarItem());
        adapter1.notifyDataSetChanged();
        if (searchItem.hasChildren()) {
            List<SearchBarItem> childList = searchItem.getChildren();
            for (SearchBarItem s : childList) {
                if (s.getChecked()) {
                    chosenItem.set(2, s);
                    break;
                }
            }
            popMenu.setThirdListVisible(true);
            adapter2.clear();
            adapter2.addAll(childList);
            adapter2.notifyDataSetChanged();
        } else {
            popMenu.setThirdListVisible(false);
        }
        onSecondListItemClick(searchItem, position);
    }

    /**
     * Level 2 is the leaf level: it records the choice and calls the hook without opening anything
     * further.
     */
    protected void clickThirdListView(AdapterView<?> parent, View view, int position) {
        SearchBarItem searchItem = adapter2.getItem(position);
        chosedNameArray.set(2, searchItem.getName());
        chosedRoute.set(2, position);
        chosenItem.set(2, searchItem);
        adapter2.notifyDataSetChanged();

        boolean hasChildren = searchItem.hasChildren();
        onThirdListItemClick(searchItem, position);

    }

    protected void onFirstListItemClick(SearchBarItem item, int position) {

    }

    protected void onSecondListItemClick(SearchBarItem item, int position) {

    }

    protected void onThirdListItemClick(SearchBarItem item, int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The source list is identified by comparing its adapter to the three adapter fields, so a
        // subclass adapter must be the same instance it returned from createAdapterN.
        if (parent.getAdapter() == adapter0) {
            clickFirstListView(parent, view, position);
        } else if (parent.getAdapter() == adapter1) {
            clickSecondListView(parent, view, position);

        } else if (parent.getAdapter() == adapter2) {
            clickThirdListView(parent, view, position);
        }

    }

    @Override
    public void onClick(View v) {
        // The popup opens only when a bar-click listener is set and returns true for the tapped
        // TextView; that TextView becomes currentTextView, the label that completeChoosing
        // rewrites.
        if (v instanceof TextView) {
            if (barClickListener != null) {
                if (barClickListener.onSearchBarClick((TextView) v)) {
                    showPopMenu((TextView) v);
                }
            }
        }
    }

    public void setOnMenuDismissListener(SearchBar.OnMenuDismissListener menuDismissListener) {
        this.menuDismissListener = menuDismissListener;
    }

    public void setOnSearchBarClickListener(SearchBar.OnSearchBarClickListener barClickListener) {
        this.barClickListener = barClickListener;
    }

    public void setOnChooseCompletedListener(SearchBar.OnChooseCompletedListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setOnMultiChooseListener(SearchBar.OnMultiChooseListener onMultiChooseListener) {
        this.onMultiChooseListener = onMultiChooseListener;
    }

    /**
     * Single mode closes the menu, clears the root item, marks every item on the path checked and
     * reports the TextView, items and positions. Multi mode clears the level-0 item and, unless
     * the level-1 name is one of the two placeholders, marks the path checked and reports it with
     * multi set to false; the menu stays open.
     */
    protected void completeChoosing() {
        setSearchBarText();
        if (searchBarType == NOT_MULTI_CHOOSE_SEARCH_BAR) {
            popMenu.dismissPopupMenu();
            searchBarItem.clear();
            for (SearchBarItem searchBarItem : chosenItem) {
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

            adapter0.notifyDataSetChanged();
        }
    }

    /**
     * Walks the names from level 2 up to 0 and takes the first real one; a placeholder at level 2
     * is skipped, while one at level 0 or 1 stops the search with no label. For example, A, B, 全部
     * gives B; A, 不限, C gives C; A, 不限, empty gives no label, so the root item's name is shown.
     */
    protected void setSearchBarText() {
        String text = "";
        for (int i = chosedNameArray.size() - 1; i >= 0; i--) {
            String name = chosedNameArray.get(i);
            // The empty-text check always holds here, since text is set only just before a break.
            if ((TextUtils.isEmpty(text)) && !TextUtils.isEmpty(name)) {
                if ((name.equals("不限") || name.equals("任意") || name.equals("默认") || name.equals("全部"))) {
                    if (i == 0 || i == 1) {
                        break;
                    }
                    continue;
                }
                text = name;
                break;
            }
        }
        // Multi mode never relabels the bar; in single mode the label color and arrow change only
        // when changeTextColor is set.
        if (searchBarType == NOT_MULTI_CHOOSE_SEARCH_BAR && currentTextView != null) {
            if (TextUtils.isEmpty(text)) {
                if (changeTextColor) {
                    currentTextView.setTextColor(getResources().getColor(R.color.color_212121));
                    currentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_find_house_location, 0, R.drawable.icon_find_house_arrow_right_gray, 0);
                }
                currentTextView.setText(searchBarItem.getName());
            } else {
                if (changeTextColor) {
                    currentTextView.setTextColor(getResources().getColor(R.color.main_color));
                    currentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_find_house_location, 0, R.drawable.icon_find_house_arrow_right_orange, 0);
                }
                currentTextView.setText(text);
            }
        }
    }


    @Override
    public void onMenuDismiss() {
        if (currentTextView != null) {
            currentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_find_house_location, 0, R.drawable.icon_find_house_arrow_right_gray, 0);
        }
        if (menuDismissListener != null) {
            menuDismissListener.onMenuDismiss();
        }
        if (multiMenuCopy != null) {
            searchBarItem.setContentFrom(multiMenuCopy);
            multiMenuCopy = null;
        }
    }

    public void dismissPopupMenu() {
        if (popMenu != null) {
            popMenu.dismissPopupMenu();
        }
    }

    public void hideSoftInput(IBinder windowToken) {
        if (windowToken != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same inclusive screen-rectangle test as isClickSearchBar, but for any view; a null view
     * counts as a miss.
     */
    public static boolean isEventInView(MotionEvent event, View v) {
        if (v != null) {
            int[] loc = new int[2];
            v.getLocationOnScreen(loc);
            if (event.getRawX() >= loc[0] && event.getRawX() <= loc[0] + v.getWidth()
                    && event.getRawY() >= loc[1] && event.getRawY() <= loc[1] + v.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null tree becomes an empty item, so setChosenItem leaves all lists hidden. All three lists
     * are hidden first; only single mode sizes the popup, shows the button row and rebuilds the
     * path, so in multi mode the lists stay hidden and the path lists keep their earlier state.
     */
    public void setData(SearchBarItem searchBarItem, int searchBarType) {
        if (searchBarItem == null) {
            searchBarItem = new SearchBarItem();
        }
        this.searchBarType = searchBarType;
        popMenu.setFirstListVisible(false);
        popMenu.setSecondListVisible(false);
        popMenu.setThirdListVisible(false);
        this.searchBarItem = searchBarItem;
        if (searchBarType == NOT_MULTI_CHOOSE_SEARCH_BAR) {
            popMenu.setSize(-1, ScreenUtil.dip2px(context, NewHouseFindHouseSearchBarFilterView.LOCATION_HEIGHT_DP));
            resetBtnLayout.setVisibility(View.VISIBLE);
            setChosenItem();
        }
    }

    /**
     * Rebuilds adapters and path from the tree's checked flags: levels 0 and 1 default to their
     * first child when none is checked, level 2 has no default. chosedNameArray[0] is overwritten
     * only when the root has children.
     */
    private void setChosenItem() {
        adapter0.clear();
        adapter1.clear();
        adapter2.clear();
        chosedRoute = new ArrayList<>();
        chosedRoute.add(-1);
        chosedRoute.add(-1);
        chosedRoute.add(-1);
        chosenItem = new ArrayList<>();
        chosenItem.add(new SearchBarItem());
        chosenItem.add(new SearchBarItem());
        chosenItem.add(new SearchBarItem());
        chosedNameArray.set(1, "");
        chosedNameArray.set(2, "");
        if (searchBarItem != null && searchBarItem.hasChildren()) {
            popMenu.setFirstListVisible(true);
            adapter0.addAll(searchBarItem.getChildren());
            SearchBarItem s = null;
            List<SearchBarItem> childList = searchBarItem.getChildren();
            for (SearchBarItem c : childList) {
                if (c.getChecked()) {
                    s = c;
                    chosenItem.set(0, s);
                    chosedNameArray.set(0, s.getName());
                    break;
                }
            }
            if (s == null) {
                s = childList.get(0);
                s.setChecked(true);
                chosenItem.set(0, s);
                chosedNameArray.set(0, s.getName());
            }

            if (s != null && s.hasChildren()) {
                popMenu.setSecondListVisible(true);
                childList = s.getChildren();
                adapter1.addAll(childList);
                s = null;
                for (SearchBarItem c : childList) {
                    if (c.getChecked()) {
                        s = c;
                        chosenItem.set(1, s);
                        chosedNameArray.set(1, s.getName());
                        break;
                    }
                }
                if (s == null) {
                    s = childList.get(0);
                    s.setChecked(true);
                    chosenItem.set(1, s);
                    chosedNameArray.set(1, s.getName());
                }
                if (s != null && s.hasChildren()) {
                    popMenu.setThirdListVisible(true);
                    List<SearchBarItem> childChildList = s.getChildren();
                    // No break here, so with several checked grandchildren the last one wins; for
                    // flags false, true, true the third item is chosen.
                    for (SearchBarItem c : childChildList) {
                        if (c.getChecked()) {
                            chosenItem.set(2, c);
                            chosedNameArray.set(2, c.getName());
                        }
                    }
                    adapter2.addAll(childChildList);
                }

            }
        }

    }

    public interface OnMultiChooseListener {
        void onMultiChoose(List<SearchBarItem> chosenItems, boolean multi);
    }

    public interface OnChooseCompletedListener {
        void onChooseFinished(TextView textView, List<SearchBarItem> chosenItems, List<Integer> chosenRoute);
    }

    public interface OnSearchBarClickListener {
        boolean onSearchBarClick(TextView textView);
    }

    public interface OnMenuDismissListener {
        void onMenuDismiss();
    }

}
