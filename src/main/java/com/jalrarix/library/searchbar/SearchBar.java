/*
 * A three-level drop-down filter bar that subclasses place in their layouts. A SearchBarItem tree
 * is loaded through setData(). Tapping a tab TextView opens a SearchBarPopMenu, which shows either
 * three cascading lists backed by adapter0/1/2 or a grid backed by FilterGridAdapter. List clicks
 * record the picks in five parallel slots: chosenItem, chosedRoute and chosedNameArray.
 * completeChoosing() or the confirm button then reports those slots through the listeners and
 * restyles the tab. A global-layout listener keeps lastDis and menuY current, and setData() sizes
 * the menu from them, so layout must have happened first.
 */
package com.jalrarix.library.searchbar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.model.CheckedRecovery;
import com.jalrarix.library.searchbar.adapter.FilterGridAdapter;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.adapter.SearchMenuAdapter;
import com.jalrarix.library.ui.search.SearchBarPopMenu;
import com.jalrarix.library.ui.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 搜索条类,父类
 * 使用 setOnSearchBarClickListener、setOnChooseCompletedListener、setOnMenuDismissListener
 * 三个回调来设置head点击、选择结束、结束
 * 通常用 setData设置数据
 * 自定义actionbar用setFilterContainer方法
 * 子类继承时需要实现三个adapter
 * 需要自定义确定重置时需要独写
 * 特殊设置特殊接口设置选中状态
 *     void onFirstListItemClick(SearchBarItem searchBarItem, int position);
 *     void onSecondListItemClick(SearchBarItem searchBarItem, int position);
 *     void onThirdListItemClick(SearchBarItem searchBarItem, int position);
 */
public abstract class SearchBar extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        SearchBarPopMenu.OnMenuDismissListener {
    /**
     * 0单选搜索条
     */
    public static final int NOT_MULTI_CHOOSE_SEARCH_BAR = 0;
    /**
     * 1独立多选搜索条  改版条件或已选条件
     */
    public static final int MULTI_CHOOSE_SEARCH_BAR = 1;
    /**
     * 2多选位置搜索条  搜索条
     */
    public static final int MULTI_CHOOSE_SEARCH_BAR_WEIZHI = 2;

    /**
     * Backs the grid form of the menu (gridType 1). It is recreated by each initMenu() call
     * through initGridMenu().
     */
    private FilterGridAdapter filterGridAdapter;

    /**
     * Adapters for the first, second and third list levels. Subclasses supply them, or the default
     * from createAdapter() is used when a subclass returns null.
     */
    protected ArrayAdapter<SearchBarItem> adapter0;
    protected ArrayAdapter<SearchBarItem> adapter1;
    protected ArrayAdapter<SearchBarItem> adapter2;
    /**
     * Positions picked in each slot, with -1 meaning nothing is picked. Slots 0 and 1 are the
     * first and second levels; slots 2 to 4 hold third-level picks. setChosenItem() rebuilds this
     * list with five entries.
     */
    protected List<Integer> chosedRoute;
    //查找结果集
    protected List<String> chosedNameArray;
    /**
     * The SearchBarItem in each of the five slots, parallel to chosedRoute. Unused slots hold a
     * fresh empty SearchBarItem rather than null, so callers can read getName() without checking.
     */
    protected List<SearchBarItem> chosenItem;    //三级选中的Item
    /**
     * The tab that opened the menu, set in showPopMenu(). Every later text, colour and icon change
     * goes to this view.
     */
    protected TextView currentTextView;//当前点击的文字
    /**
     * When 2, the alternate colour set (color_212121 / color_FF8218) and the alternate delete icon
     * are used instead of gray6_common / main_color.
     */
    protected int pageType;
    /**
     * Root of the filter tree passed to setData(). Its children fill the first list.
     */
    protected SearchBarItem searchBarItem;
    protected OnSearchBarClickListener barClickListener;    //ActionBar点击
    protected OnChooseCompletedListener completeListener;    //选择完成
    protected OnMenuDismissListener menuDismissListener;    //菜单消失回调
    protected OnMultiChooseListener onMultiChooseListener;    //多选回调
    /**
     * Replaced on every initMenu() call, so a reference to an earlier instance no longer reflects
     * this bar.
     */
    protected SearchBarPopMenu popMenu;
    protected final Context context;
    /**
     * When true, the tab text colour switches between the neutral and highlight colours depending
     * on whether a real value is chosen.
     */
    protected boolean changeTextColor = false;

    /**
     * One of the three *_SEARCH_BAR constants. It decides how list clicks fill the slots and
     * whether a leaf click finishes at once.
     */
    protected int searchBarType = NOT_MULTI_CHOOSE_SEARCH_BAR;

    /**
     * Kept so that a grid adapter rebuilt by initGridMenu() receives the same set again.
     */
    private Set<String> multiList ;

    /**
     * Optional horizontal strip under the tabs. When visible, its height is added to the menu's
     * space and subtracted from menuY.
     */
    private RecyclerView recyclerView;
    private SearchMenuAdapter searchMenuAdapter;
    /**
     * The view the popup is anchored to in showPopMenu().
     */
    protected View divider;
    /**
     * Row holding the reset and confirm buttons. It is hidden for single-choice bars and shown for
     * the multi-choice types.
     */
    private LinearLayout resetBtnLayout;

    /**
     * 删除按钮
     */
    protected ImageView deleteConidtion;
    /**
     * 恢复多选状态
     */
    private SearchBarItem multiMenuCopy;

    /**
     * Pixel geometry used to size and place the popup. screenDensity truncates the display
     * density, so 2.75 becomes 2 and every "100 * screenDensity" is 200 px. This field initializer
     * runs after the super constructor, so getResources() already has a context.
     */
    private int screenHeight, lastDis, menuY, screenWidth, heightToBottom, imMinHeight,
            screenDensity = (int) getResources().getDisplayMetrics().density;
    /**
     * Created only when context is an Activity. It is registered on the decor view and
     * re-registered on attach and detach.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Containers passed into SearchBarPopMenu. Both are null until setFilterContainer() is called,
     * so the popup built during inflation has no containers.
     */
    public RelativeLayout filterContainer;    //filter父空间
    public View filterContainerWrapper;    //filter Wrapper父空间
    /**
     * 0 selects the list menu and 1 the grid menu. It is set by setData() and read by the confirm
     * and reset handlers.
     */
    private int gridType;

    /**
     * The constructors only keep the context. All view setup waits for onFinishInflate(), so the
     * bar has to be inflated from XML to get its adapters and menu.
     */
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
        // The adapters must exist before initView(), because initMenu() hands them to the popup.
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
        // The delete icon is looked up before initView(), so it is ready for changeDeleteIcon().
        deleteConidtion = findDeleteConditionView();
        initView();
    }

    /**
     * Default adapter that only binds each item's name into the item_popup_menu_list row.
     */
    private ArrayAdapter<SearchBarItem> createAdapter() {
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View convertView) {
                TextView textView = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                textView.setText(item.getName());
                return convertView;
            }
        };
    }

    /**
     * 子类要实现该方法
     *
     * @return
     */
    abstract protected ArrayAdapter<SearchBarItem> createAdapter0();

    /**
     * 子类要实现该方法
     *
     * @return
     */
    abstract protected ArrayAdapter<SearchBarItem> createAdapter1();

    /**
     * 子类要实现该方法
     *
     * @return
     */
    abstract protected ArrayAdapter<SearchBarItem> createAdapter2();

    /**
     * True when the touch's raw screen coordinates fall inside this bar's bounds, edges included.
     * The View argument is not used.
     */
    protected boolean isClickSearchBar(View v, MotionEvent event) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (event.getRawX() >= location[0] && event.getRawX() <= (location[0] + getWidth()) && event.getRawY() >= location[1] && event.getRawY() <= (location[1] + getHeight())) {
            return true;
        }

        return false;
    }

    /**
     * Hook for subclasses to report a touch on the tab that is already open. By default it never
     * matches.
     */
    protected boolean isClickCurrentIndex(View v, MotionEvent event) {
        return false;
    }

    /**
     * 设置筛选container params
     *
     * @param filterContainer
     * @param filterContainerWrapper
     * @param actionBar
     */
    public void setFilterContainer(RelativeLayout filterContainer, View filterContainerWrapper, View actionBar) {
        this.filterContainer = filterContainer;
        this.filterContainerWrapper = filterContainerWrapper;
        if (actionBar != null) {
            // The action bar dismisses an open menu on any touch. A touch on the current tab is
            // consumed, so the menu closes without reopening. A touch elsewhere on the bar returns
            // false, so it goes on to the bar's own views and can open another tab. Any other
            // touch is consumed. While no menu is shown, touches pass through untouched.
            actionBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isMenuShow()) {
                        if (isClickCurrentIndex(v, event)) {
                            dismissPopupMenu();
                            return true;
                        } else if (isClickSearchBar(v, event)) {
                            dismissPopupMenu();
                            return false;
                        } else {
                            dismissPopupMenu();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        // Rebuilds the popup now that the containers are known. This replaces the popup made
        // during inflation.
        initMenu();
    }

    protected void initView() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // With a density of 3.0, both heightToBottom and imMinHeight are 300 px.
        heightToBottom = 100 * screenDensity;
        imMinHeight = 100 * screenDensity;
        // Five empty names, one per slot, to match chosedRoute and chosenItem. setChosenItem()
        // only overwrites entries; it never recreates this list.
        chosedNameArray = new ArrayList<>();
        chosedNameArray.add("");
        chosedNameArray.add("");
        chosedNameArray.add("");
        chosedNameArray.add("");
        chosedNameArray.add("");
        // Builds a first popup so popMenu is never null after inflation, even if
        // setFilterContainer() is never called.
        initMenu();

        divider = findViewById(R.id.view_divider);

        //初始化recyclerView
        recyclerView = (RecyclerView) findViewById(R.id.search_menu_recycler_view);
        if (recyclerView != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            searchMenuAdapter = new SearchMenuAdapter(context);
            recyclerView.setAdapter(searchMenuAdapter);
        }

        // Recomputes the space below the bar after every layout pass, such as a keyboard showing
        // or the bar scrolling. setData() needs these values to size the popup.
        if (context instanceof Activity) {
            final View decorView = ((Activity) context).getWindow().getDecorView();
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    int[] location = new int[2];
                    SearchBar.this.getLocationOnScreen(location);
                    int lastY = location[1];
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);
                    // The space from the bar's bottom to the visible frame's bottom, plus 1 dp.
                    // With a frame bottom of 2000, a bar top of 300, a height of 120 and 1 dp = 3
                    // px, this gives 2000 + 3 - 300 - 120 = 1583.
                    int dis = r.bottom + DensityUtil.dip2px(context, 1) - lastY - getHeight();
                    // The popup's Y position in window coordinates: the bar's bottom minus the
                    // status bar, shifted up by one density unit. With a top of 300, a status bar
                    // of 60, a height of 120 and density 3, it is 357.
                    menuY = lastY - getStatusBarHeight() + getHeight() - (screenDensity);
                    // A visible strip of height 100 turns the example into dis 1683 and menuY 257,
                    // so the popup also covers the strip.
                    if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE ) {
                        dis += recyclerView.getHeight();
                        menuY -= recyclerView.getHeight();
                    }
                    // menuY is already updated here. Only lastDis is skipped when the space has
                    // not changed.
                    if (lastDis == dis) {//高度未变
                        return;
                    }
                    lastDis = dis;
                }
            };
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutListener != null) {
            // Removing before adding stops a double registration, since initView() already
            // registered the listener. The Activity cast holds because layoutListener only exists
            // for an Activity context.
            ViewTreeObserver observer = ((Activity) context).getWindow().getDecorView().getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(layoutListener);
            observer.addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters, so the decor view stops calling into a detached bar. onAttachedToWindow()
        // adds the listener back.
        if (layoutListener != null) {
            ((Activity) context).getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Runs the same measurement as the layout listener right away. Call it before setData() when
     * the bar has moved without a layout pass.
     */
    public void resetMenu() {
            if (context instanceof Activity) {
                final View decorView = ((Activity) context).getWindow().getDecorView();
                int[] location = new int[2];
                this.getLocationOnScreen(location);
                int lastY = location[1];
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int dis = r.bottom + DensityUtil.dip2px(context, 1) - lastY - getHeight();
                menuY = lastY - getStatusBarHeight() + getHeight() - (screenDensity);
                if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
                    dis += recyclerView.getHeight();
                    menuY -= recyclerView.getHeight();
                }
                if (lastDis == dis) {//高度未变
                    return;
                }
                lastDis = dis;
            }
    }

    /**
     * Clears the horizontal margins of the grid RecyclerView inside the popup. It needs popMenu to
     * be built.
     */
    protected void resetFilterRecyclerView() {
        RecyclerView recyclerView = popMenu.getRecyclerView();
        LinearLayout.LayoutParams recycParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        recycParams.leftMargin = ConvertUtils.dp2px(0);
        recycParams.rightMargin = ConvertUtils.dp2px(0);
        recyclerView.setLayoutParams(recycParams);
    }

    /**
     * Shows the reset and confirm buttons and restyles them with fixed colours, 14 sp text and
     * zero margins. It is called by setData() for the multi-choice types.
     */
    protected void resetBtnLayout() {
        Button resetBtn = popMenu.getResetBtn();
        Button confirmBtn = popMenu.getConfirmBtn();
        resetBtn.setVisibility(View.VISIBLE);
        confirmBtn.setVisibility(View.VISIBLE);

        resetBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        resetBtn.setBackgroundColor(Color.parseColor("#ffffff"));
        resetBtn.setText(R.string.search_bar_pop_menu_reset);
        resetBtn.setTextColor(Color.parseColor("#404040"));
        LinearLayout.LayoutParams resetParams = (LinearLayout.LayoutParams) resetBtn.getLayoutParams();
        resetParams.leftMargin = ConvertUtils.dp2px(0);
        resetParams.rightMargin = ConvertUtils.dp2px(0);
        resetParams.topMargin = ConvertUtils.dp2px(0);
        resetParams.bottomMargin = ConvertUtils.dp2px(0);
        resetBtn.setLayoutParams(resetParams);

        confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        confirmBtn.setBackgroundColor(Color.parseColor("#FF6600"));
        confirmBtn.setText(R.string.search_bar_pop_menu_confirm);
        confirmBtn.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams confirmParams = (LinearLayout.LayoutParams) confirmBtn.getLayoutParams();
        confirmParams.leftMargin = ConvertUtils.dp2px(0);
        confirmParams.rightMargin = ConvertUtils.dp2px(0);
        confirmParams.topMargin = ConvertUtils.dp2px(0);
        confirmParams.bottomMargin = ConvertUtils.dp2px(0);
        confirmBtn.setLayoutParams(confirmParams);
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Reads the platform's status_bar_height dimension. It returns 0 when the resource id is not
     * found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public boolean isMenuShow() {
        return popMenu != null && popMenu.isShow();
    }

    /**
     * Overrides the computed Y position. The next global layout pass recomputes menuY and
     * overwrites it.
     */
    public void setMenuY(int menuY) {
        this.menuY = menuY;
    }

    /**
     * Builds a new popup and wires this class as the item-click and dismiss listener of all three
     * lists. It then attaches the confirm and reset handlers and the grid adapter. It is called
     * from initView() and from setFilterContainer().
     */
    private void initMenu() {
        popMenu = new SearchBarPopMenu(getContext(), filterContainer, filterContainerWrapper);
        popMenu.setAdapter(adapter0, adapter1, adapter2);
        popMenu.setOnItemClickListener(this, this, this);
        popMenu.setOnMenuDismissListener(this);
        popMenu.getFirstListView().setBackgroundColor(getResources().getColor(R.color.White));
        resetBtnLayout = popMenu.getControlBtnLayout();
        // The confirm button commits a multi-choice selection. It is also triggered from
        // clickFirstListView() for pageType 2 when "不限" is picked.
        popMenu.getConfirmBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subclass returning true takes over confirm completely, including dismissing
                // the menu.
                if (onInterceptConfirmClick()) {
                    return;
                }
                // In position mode, the slots are the source of truth. The tree is cleared and
                // then rebuilt from chosenItem.
                if (MULTI_CHOOSE_SEARCH_BAR_WEIZHI == searchBarType) {
                    searchBarItem.clear();
                    //同步位置定位时，一级与二级都已经选中的前提下，如果二级与一级不相等，说明二级没被选中过，需要定位到一级的条件
                    SearchBarItem parentName = chosenItem.get(0);
                    SearchBarItem secondName = chosenItem.get(1);
                    // If the chosen second-level item is not found by name under the chosen
                    // first-level item, it belongs to another branch. Its parent then replaces
                    // slot 0, so the first level matches the second.
                    if (!parentName.isEmpty() && !secondName.isEmpty()) {
                        //解决当选中一级条件之后，二级条目获取不到数据
                        SearchBarItem sep = parentName.getItemByName(secondName.getName());
                        if (null == sep || TextUtils.isEmpty(sep.getName())) {
                            chosenItem.set(0, secondName.getParent());
                        }
                    }
                    // Re-marks every slot as checked after the clear, including empty placeholder
                    // slots.
                    for (SearchBarItem item : chosenItem) {
                        item.setChecked(true);
                    }
                    // The tab shows the first checked grandchild of slot 1 that is not "不限", or
                    // slot 1 itself when there is none. An empty name or "不限" falls back to the
                    // label stored in the tab's tag.
                    if (currentTextView != null) {
                        SearchBarItem temp = chosenItem.get(1);
                        List<SearchBarItem> children = temp.getChildren();
                        if (children != null && children.size() > 0) {
                            for (int i = 0; i < children.size(); i++) {
                                SearchBarItem chosen = children.get(i);
                                if (chosen != null && chosen.getChecked() && !"不限".equals(chosen.getName())) {
                                    temp = chosen;
                                    break;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(temp.getName()) || "不限".equals(temp.getName())) {
                            currentTextView.setText(String.valueOf(currentTextView.getTag()));
                            if (pageType == 2) {
                                currentTextView.setTextColor(getResources().getColor(R.color.color_212121));
                            } else {
                                currentTextView.setTextColor(getResources().getColor(R.color.gray6_common));
                            }
                        } else {
                            currentTextView.setText(temp.getName());
                            if (pageType == 2) {
                                currentTextView.setTextColor(getResources().getColor(R.color.color_FF8218));
                            } else {
                                currentTextView.setTextColor(getResources().getColor(R.color.main_color));
                            }
                        }
                    }
                }
                // The listener receives the five-slot lists before the menu closes.
                if (completeListener != null) {
                    completeListener.onChooseFinished(currentTextView, chosenItem, chosedRoute);
                }
                // Dropping the snapshot first means onMenuDismiss() no longer restores the
                // pre-edit tree, so the confirmed choices stay.
                multiMenuCopy = null;
                popMenu.dismissPopupMenu();
                // For the other multi types, the tab is highlighted only when a real value is
                // chosen. The first checked child of the root decides, and "全部" or "不限" counts as
                // no choice.
                if (changeTextColor && MULTI_CHOOSE_SEARCH_BAR_WEIZHI != searchBarType) {
                    boolean chosen = false;
                    if (searchBarItem != null && searchBarItem.getChildren() != null) {
                        for (SearchBarItem sbi : searchBarItem.getChildren()) {
                            if (sbi.getChecked()) {
                                // In the grid, each checked grandchild overwrites the flag, so the
                                // last checked one in its group wins.
                                if (gridType==1){
                                    // 网格菜单以子项中最后一个选中项为准
                                    if (sbi.getChildren()!=null&&sbi.getChildren().size()>0){
                                        for (SearchBarItem sbi2 : sbi.getChildren()) {
                                            if (sbi2.getChecked()) {
                                                chosen = !("全部".equals(sbi2.getName()) || "不限".equals(sbi2.getName()));
                                            }
                                        }
                                    }
                                } else {
                                    chosen = !("全部".equals(sbi.getName()) || "不限".equals(sbi.getName()));
                                }
                                // Only the first checked child of the root is examined.
                                break;
                            }
                        }
                    }
                    if (chosen) {
                        if (pageType == 2) {
                            currentTextView.setTextColor(getResources().getColor(R.color.color_FF8218));
                        } else {
                            currentTextView.setTextColor(getResources().getColor(R.color.main_color));
                        }
                    } else {
                        if (pageType == 2) {
                            currentTextView.setTextColor(getResources().getColor(R.color.color_212121));
                        } else {
                            currentTextView.setTextColor(getResources().getColor(R.color.gray6_common));
                        }
                    }
                    // Swaps the tab's icon to match, then lets a subclass rewrite the tab text.
                    setIcon(chosen, currentTextView);
                    setMultiSearchBarText();
                    currentTextView.invalidate();
                }
            }
        });

        // Reset clears the selection but keeps every pair whose parent and child both report
        // isChangeCheckedFalseByReset() as false.
        popMenu.getResetBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subclass returning true skips the whole default reset.
                if (!onInterceptResetClick()) {
                    if (searchBarItem.getChildren() == null) {
                        return;
                    }
                    if (searchBarItem != null) {//保存数据，不能重置时，数据不被清除
                        // Collects the protected pairs as (parent index, child index). For
                        // example, child 1 and its grandchild 2, both protected, give
                        // CheckedRecovery(1, 2, true).
                        List<CheckedRecovery> checkedRecoveries = new ArrayList<CheckedRecovery>();
                        for (int i = 0; i < searchBarItem.getChildren().size(); i++) {
                            if (!searchBarItem.getChildren().get(i).isChangeCheckedFalseByReset()) {
                                List<SearchBarItem> myChildren = searchBarItem.getChildren().get(i).getChildren();
                                if (myChildren != null) {
                                    for (int j = 0; j < myChildren.size(); j++) {
                                        if (myChildren.get(j).isChangeCheckedFalseByReset()) {
                                            continue;
                                        } else {
                                            checkedRecoveries.add(new CheckedRecovery(i, j, true));
                                        }
                                    }
                                }
                            }
                        }
                        // After the clear, each recorded pair gets both its parent and child
                        // re-checked. This relies on the tree's indices staying unchanged across
                        // clear().
                        searchBarItem.clear();
                        if (CollectionUtil.hasData(checkedRecoveries)) {
                            for (int i = 0; i < checkedRecoveries.size(); i++) {
                                CheckedRecovery checkedRecovery = checkedRecoveries.get(i);
                                searchBarItem.getChildren().get(checkedRecovery.getParentIndex()).setChecked(checkedRecovery.isChecked());
                                searchBarItem.getChildren().get(checkedRecovery.getParentIndex()).getChildren().get(checkedRecovery.getMyIndex()).setChecked(checkedRecovery.isChecked());
                            }
                        }
                    }
                    // The grid falls back to "不限" in every group and redraws. The list form
                    // instead rebuilds its three lists and slots from the tree.
                    if (gridType == 1) {
                        List<SearchBarItem> list = searchBarItem.getChildren();
                        if (list != null && list.size() > 0) {
                            for (SearchBarItem part : list) {
                                List<SearchBarItem> child = part.getChildren();
                                if (child != null && child.size() > 0) {
                                    for (SearchBarItem item : child) {
                                        if (item != null && "不限".equals(item.getName())) {
                                            item.setChecked(true);
                                        }
                                    }
                                }
                            }
                        }
                        filterGridAdapter.notifyDataSetChanged();
                    } else {
                        setChosenItem();
                    }
                    // The listener gets a null list and true to signal a reset, not a choice.
                    if (onMultiChooseListener != null) {
                        onMultiChooseListener.onMultiChoose(null, true);
                    }
                }
            }
        });
        initGridMenu();
    }

    /**
     * The icon resource ids live in the view's tags. The chosen or normal id is applied and copied
     * into search_bar_icon_current, so showPopMenu() and onMenuDismiss() can reuse it. A missing
     * tag leaves the icon unchanged, and so does a non-Integer tag, because the cast failure is
     * caught.
     */
    public void setIcon(boolean changeIcon, TextView textView) {
        if (null == textView) {
            return;
        }
        if (changeIcon) {
            if (textView.getTag(R.id.search_bar_icon_chosen) != null) {
                try {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (Integer) textView.getTag(R.id.search_bar_icon_chosen), 0);
                    textView.setTag(R.id.search_bar_icon_current,textView.getTag(R.id.search_bar_icon_chosen));
                } catch (Throwable e) {
                }
            }
        } else {
            if (textView.getTag(R.id.search_bar_icon_normal) != null) {
                try {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (Integer) textView.getTag(R.id.search_bar_icon_normal), 0);
                    textView.setTag(R.id.search_bar_icon_current,textView.getTag(R.id.search_bar_icon_normal));
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * With no delete view in the layout, this does nothing. The chosen state picks the icon
     * variant for pageType 2 or the default one, and the unchosen state uses a single icon.
     */
    public void changeDeleteIcon(boolean chosen) {
        if (deleteConidtion == null) {
            return;
        }
        if (chosen) {//已选择
            if (pageType == 2) {
                deleteConidtion.setImageDrawable(context.getResources().getDrawable(R.drawable.search_bar_delet_new));
            } else {
                deleteConidtion.setImageDrawable(context.getResources().getDrawable(R.drawable.search_bar_delet));
            }
        } else {
            deleteConidtion.setImageDrawable(context.getResources().getDrawable(R.drawable.search_bar_deleted));
        }
    }

    /**
     * A 12-span grid. View type 0 spans the full row, type 2 takes 4 spans (three per row), and
     * every other type takes 3 spans (four per row).
     */
    private void initGridMenu() {
        GridLayoutManager manager = new GridLayoutManager(context, 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if ((filterGridAdapter.getItemViewType(position)) == 0) {
                    return 12;
                } else if ((filterGridAdapter.getItemViewType(position)) == 2) {
                    return 4;
                }
                return 3;
            }
        });
        // The adapter starts without data. setData() supplies the tree when gridType is 1.
        filterGridAdapter = new FilterGridAdapter(context, null, pageType);
        filterGridAdapter.setMultiSet(multiList);
        popMenu.getRecyclerView().setLayoutManager(manager);
        popMenu.getRecyclerView().setAdapter(filterGridAdapter);
    }

    /**
     * Stores the set for future grid adapters and also pushes it into the current one, if any.
     */
    public void setMultiSet(Set<String> list) {
        this.multiList = list;
        if (null != filterGridAdapter) {
            filterGridAdapter.setMultiSet(list);
        }
    }

    public FilterGridAdapter getFilterGridAdapter() {
        return filterGridAdapter;
    }

    /**
     * 设置新的二级筛选栏，并解决点击事件
     */
    public void setHScrollMenu(SearchBarItem searchBarItem) {
        // Fills the horizontal strip with the item's children. The layout must contain
        // search_menu_recycler_view, otherwise searchMenuAdapter stays null.
        searchMenuAdapter.setData(searchBarItem.getChildren());
        searchMenuAdapter.notifyDataSetChanged();
    }

    public void refreshHScrollMenu(){
        searchMenuAdapter.notifyDataSetChanged();
    }
    public void setHScrollMenuListener(SearchMenuAdapter.OnClickListener listener) {
        searchMenuAdapter.setOnClickListener(listener);
    }

    public void updateHScrollMenu(){
        searchMenuAdapter.update();
    }
    /**
     * Sets the strip's visibility. The bottom divider is made visible whatever value is passed.
     */
    public void setHScrollVisibility(int visiable) {
        recyclerView.setVisibility(visiable);
        View dividerbottom = findViewById(R.id.view_divider_bottom);
        dividerbottom.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The open-state icon is chosen as follows. The stored current icon is used when it is an
     * Integer, and the chosen filter icon when it is not. The up arrow is used if setting it
     * throws, or when no current icon is stored. A tab tagged "1" keeps its icon.
     */
    public void showPopMenu(final TextView currentTextView) {
        if (currentTextView.getTag(R.id.search_bar_icon_current)!=null){
            try{
                Object drawable = currentTextView.getTag(R.id.search_bar_icon_current);
                if (drawable instanceof  Integer)
                    currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (Integer) drawable, 0);
            else
                    currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_bar_filter_chosen, 0);
            }catch (Throwable th){
                currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_up, 0);
            }
        }else if (!"1".equals(currentTextView.getTag()))
            currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_up, 0);
        // Records the tab before showing, so later list clicks and dismiss callbacks update this
        // tab.
        this.currentTextView = currentTextView;
        popMenu.showPopupMenu(divider);
    }

    @Override
    public void onClick(View v) {
        // Only TextView tabs react. The menu opens only when a listener is set and returns true,
        // so without a listener nothing opens.
        if (v instanceof TextView) {
            if (barClickListener != null) {
                if (barClickListener.onSearchBarClick((TextView) v)) {
                    showPopMenu((TextView) v);
                }
            }
        }
    }

    //Item被选中前操作
    protected void onFirstListItemClick(SearchBarItem searchBarItem, int position) {
    }

    /**
     * Per-level hooks, no-ops here. The click handlers call them after the slots are updated and
     * before the next level's list is loaded.
     */
    protected void onSecondListItemClick(SearchBarItem searchBarItem, int position) {
    }

    protected void onThirdListItemClick(SearchBarItem searchBarItem, int position) {
    }

    //拦截点击事件
    protected boolean onInterceptConfirmClick() {
        // Interception hooks. Returning true skips the default confirm or reset handling.
        return false;
    }

    protected boolean onInterceptResetClick() {
        return false;
    }

    /**
     * 默认选中
     *
     * @param position
     */
    protected void showDefaultContent(final int position, final int barIndex) {
        // Auto-selects a first-level row only while slot 0 is still empty.
        if (!TextUtils.isEmpty(chosenItem.get(0).getName())) {
            return;
        }
        final ListView listView = popMenu.getFirstListView();
        // The 100 ms delay gives the list time to lay out, so getChildAt() can return the row
        // view. That index counts visible rows.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Bar indexes 0 and 1 auto-select only in position mode, index 3 always does, and
                // any other index does nothing.
                switch (barIndex) {
                    case 0:
                        if (MULTI_CHOOSE_SEARCH_BAR_WEIZHI == searchBarType) {
                            clickFirstListView(listView, listView.getChildAt(position), position);
                        }
                        break;
                    case 1:
                        if (MULTI_CHOOSE_SEARCH_BAR_WEIZHI == searchBarType) {
                            clickFirstListView(listView, listView.getChildAt(position), position);
                        }
                        break;
                    case 3:
                        clickFirstListView(listView, listView.getChildAt(position), position);
                        break;
                }
            }
        }, 100);
    }

    /**
     * Styles both the buttons and the grid margins. popMenu has to exist first.
     */
    protected void setResetBtnAndFilterRecyclerViewLayout() {
        resetBtnLayout();
        resetFilterRecyclerView();
    }

    /**
     * When "1", a MULTI_CHOOSE_SEARCH_BAR turns its first list into independent check toggles. It
     * is set only by the String overload of setData().
     */
    protected String sign;

    /**
     * First-level click. Single mode resets slots 1 to 4, and MULTI mode resets slots 1 and 2.
     * Position mode leaves the slots alone until the end, so it can still compare against the
     * previous pick.
     */
    protected void clickFirstListView(AdapterView<?> parent, View v, int position) {
        SearchBarItem item = adapter0.getItem(position);
        if (MULTI_CHOOSE_SEARCH_BAR == searchBarType) {
            // In toggle mode, "全部" and "不限" are exclusive. Ticking one unticks everything else,
            // and ticking any other row unticks them. The slots are not touched, and the method
            // returns before any level below opens.
            if("1".equals(sign)){
                if (item.isChecked()) {
                    item.setChecked(false);
                }else{
                    item.setChecked(true);
                }
                List<SearchBarItem> l = adapter0.getList();
                if("全部".equals(item.getName()) || "不限".equals((item.getName()))){
                    for (SearchBarItem searchBarItem : l) {
                        searchBarItem.setChecked(false);
                    }
                    item.setChecked(true);
                } else {
                    for (SearchBarItem searchBarItem : l) {
                        if("全部".equals(searchBarItem.getName()) || "不限".equals((searchBarItem.getName()))){
                            searchBarItem.setChecked(false);
                        }
                    }
                }
                adapter0.notifyDataSetChanged();
                popMenu.setSecondListVisible(false);
                popMenu.setThirdListVisible(false);
                // pageType 为 2 时点击“不限”直接确认
                if (pageType == 2 && "不限".equals(item.getName()) && popMenu != null && popMenu.getConfirmBtn() != null) {
                    popMenu.getConfirmBtn().performClick();
                }
                return;
            }
            // In MULTI mode, slots 3 and 4 keep their old values here.
            chosedNameArray.set(0, item.getName());
            chosedNameArray.set(1, "");
            chosedNameArray.set(2, "");
            chosedRoute.set(0, position);
            chosedRoute.set(1, -1);
            chosedRoute.set(2, -1);
            chosenItem.set(0, item);
            chosenItem.set(1, new SearchBarItem());
            chosenItem.set(2, new SearchBarItem());
        } else if (MULTI_CHOOSE_SEARCH_BAR_WEIZHI != searchBarType) {
            chosedNameArray.set(0, item.getName());
            chosedRoute.set(0, position);
            chosenItem.set(0, item);
            chosedNameArray.set(1, "");
            chosedRoute.set(1, -1);
            chosenItem.set(1, new SearchBarItem());
            chosedNameArray.set(2, "");
            chosedRoute.set(2, -1);
            chosenItem.set(2, new SearchBarItem());
            chosedNameArray.set(3, "");
            chosedRoute.set(3, -1);
            chosenItem.set(3, new SearchBarItem());
            chosedNameArray.set(4, "");
            chosedRoute.set(4, -1);
            chosenItem.set(4, new SearchBarItem());
        }
        adapter0.notifyDataSetChanged();
        // The hook runs before the children are loaded, so a subclass can still change the item's
        // tree.
        onFirstListItemClick(item, position);
        if (item.hasChildren()) {
            List<SearchBarItem> children = item.getChildren();
            popMenu.setSecondListVisible(true);
            popMenu.setThirdListVisible(false);
            SearchBarItem part = chosenItem.get(0);
            // In position mode, switching to a different first-level item whose first child is
            // "不限" resets that branch. Only "不限" stays checked, it fills slot 1, and slots 2 to 4
            // are emptied.
            if (MULTI_CHOOSE_SEARCH_BAR_WEIZHI == searchBarType && !item.getName().equals(part.getName()) && "不限".equals(children.get(0).getName())) {
                for (SearchBarItem bean : children) {
                    bean.setChecked(false);
                    if ("不限".equals(bean.getName())) {
                        bean.setChecked(true);
                        chosedRoute.set(1, 0);
                        chosedNameArray.set(1, "不限");
                        chosenItem.set(1, bean);
                        chosedNameArray.set(2, "");
                        chosedRoute.set(2, -1);
                        chosenItem.set(2, new SearchBarItem());
                        chosedNameArray.set(3, "");
                        chosedRoute.set(3, -1);
                        chosenItem.set(3, new SearchBarItem());
                        chosedNameArray.set(4, "");
                        chosedRoute.set(4, -1);
                        chosenItem.set(4, new SearchBarItem());

                    }
                }
            }
            adapter1.clear();
            adapter1.addAll(children);
            adapter1.notifyDataSetChanged();
            // Restores the branch's earlier state. The first checked child fills slot 1, and if it
            // has children, its first checked child fills slot 2 and the third list opens.
            for (SearchBarItem item2 : children) {
                if (item2.getChecked()) {
                    chosenItem.set(1, item2);
                    if (item2.hasChildren()) {
                        for (SearchBarItem item3 : item2.getChildren()) {
                            if (item3.getChecked()) {
                                chosenItem.set(2, item3);
                                break;
                            }
                        }
                        popMenu.setThirdListVisible(true);
                        adapter2.clear();
                        adapter2.addAll(item2.getChildren());
                        adapter2.notifyDataSetChanged();
                    }
                    break;
                }
            }
            // Position mode writes slot 0 only now, after the comparison above has used the
            // previous value.
            if (MULTI_CHOOSE_SEARCH_BAR_WEIZHI == searchBarType) {
                chosedNameArray.set(0, item.getName());
                chosedRoute.set(0, position);
                chosenItem.set(0, item);
                adapter0.notifyDataSetChanged();
            }
        } else {
            // A leaf item finishes the choice right away.
            popMenu.setSecondListVisible(false);
            popMenu.setThirdListVisible(false);
            completeChoosing();
        }
    }

    /**
     * Second-level click. The third-level slot 2 is always cleared. Position mode again delays
     * writing slot 1 until after comparing with the previous pick.
     */
    protected void clickSecondListView(AdapterView<?> parent, View v, int position) {
        SearchBarItem item = adapter1.getItem(position);

        if (MULTI_CHOOSE_SEARCH_BAR_WEIZHI != searchBarType) {
            chosedRoute.set(1, position);
            chosedNameArray.set(1, item.getName());
            chosenItem.set(1, item);
        }
        chosedRoute.set(2, -1);
        chosedNameArray.set(2, "");
        chosenItem.set(2, new SearchBarItem());
        adapter1.notifyDataSetChanged();

        onSecondListItemClick(item, position);
        if (item.hasChildren()) {
            List<SearchBarItem> children = item.getChildren();
            SearchBarItem part = chosenItem.get(1);
            // In position mode, moving to a different second-level item empties slots 2 to 4 and
            // checks only "不限". That "不限" is recorded at route position 0.
            if (MULTI_CHOOSE_SEARCH_BAR_WEIZHI == searchBarType && !TextUtils.isEmpty(part.getName()) && !part.getName().equals(item.getName())) {
                chosedRoute.set(2, -1);
                chosedNameArray.set(2, "");
                chosenItem.set(2, new SearchBarItem());
                chosedNameArray.set(3, "");
                chosedRoute.set(3, -1);
                chosenItem.set(3, new SearchBarItem());
                chosedNameArray.set(4, "");
                chosedRoute.set(4, -1);
                chosenItem.set(4, new SearchBarItem());
                for (SearchBarItem bean : children) {
                    bean.setChecked(false);
                    if ("不限".equals(bean.getName())) {
                        bean.setChecked(true);
                        chosedRoute.set(2, 0);
                        chosedNameArray.set(2, "不限");
                        chosenItem.set(2, bean);
                    }
                }
            } else {
                // Otherwise the first checked child becomes slot 2.
                for (SearchBarItem child : children) {
                    if (child.getChecked()) {
                        chosenItem.set(2, child);
                        break;
                    }
                }
            }
            popMenu.setThirdListVisible(true);
            adapter2.clear();
            adapter2.addAll(children);
            adapter2.notifyDataSetChanged();
            if (MULTI_CHOOSE_SEARCH_BAR_WEIZHI == searchBarType) {
                chosedRoute.set(1, position);
                chosedNameArray.set(1, item.getName());
                chosenItem.set(1, item);
            }
        } else {
            // Position mode records the leaf in slot 1 before finishing.
            if (MULTI_CHOOSE_SEARCH_BAR_WEIZHI == searchBarType) {
                chosedRoute.set(1, position);
                chosedNameArray.set(1, item.getName());
                chosenItem.set(1, item);
            }
            popMenu.setThirdListVisible(false);
            completeChoosing();
        }
    }

    /**
     * Third-level click. In position mode, slots 2 to 4 hold up to three picks; the other modes
     * keep a single pick in slot 2.
     */
    protected void clickThirdListView(AdapterView<?> parent, View v, int position) {
        SearchBarItem item = adapter2.getItem(position);
        //section 位置多选
        if (MULTI_CHOOSE_SEARCH_BAR_WEIZHI == searchBarType) {
            // The current picks are compared by reference, so only the same item instance counts
            // as already picked.
            SearchBarItem s2 = chosenItem.get(2);
            SearchBarItem s3 = chosenItem.get(3);
            SearchBarItem s4 = chosenItem.get(4);
            // Picking "不限" empties the other two pick slots.
            if ("不限".equals(item.getName())) {//选中不限，全部清除
                chosedNameArray.set(2, item.getName());
                chosedRoute.set(2, position);
                chosenItem.set(2, item);
                chosedNameArray.set(3, "");
                chosedRoute.set(3, -1);
                chosenItem.set(3, new SearchBarItem());
                chosedNameArray.set(4, "");
                chosedRoute.set(4, -1);
                chosenItem.set(4, new SearchBarItem());
            } else {
                boolean isAdd = true;
                // Tapping an item that is already picked empties its slot, and nothing is added.
                if (item == s2) {
                    isAdd = false;
                    s2 = new SearchBarItem();
                    chosenItem.set(2, s2);
                } else if (item == s3) {
                    isAdd = false;
                    s3 = new SearchBarItem();
                    chosenItem.set(3, s3);
                } else if (item == s4) {
                    isAdd = false;
                    s4 = new SearchBarItem();
                    chosenItem.set(4, s4);
                }
                //全部item清空则选中“不限”，但是item什么都没选的时候不选中“不限”,而是走下面的逻辑
                if (s2.isEmpty() && s3.isEmpty() && s4.isEmpty() && "不限".equals(adapter2.getItem(0).getName())) {
                    chosedNameArray.set(2, adapter2.getItem(0).getName());
                    chosedRoute.set(2, 0);
                    chosenItem.set(2, adapter2.getItem(0));
                } else if ("不限".equals(s2.getName())) {//移除“不限”其他选中
                    chosedNameArray.set(2, item.getName());
                    chosedRoute.set(2, position);
                    chosenItem.set(2, item);
                } else if (isAdd) {
                    // A new pick fills the first empty slot in order 2, 3, 4. For example, with A
                    // in slot 2, B in slot 3 and slot 4 empty, tapping C puts C in slot 4. When
                    // all three are full, a toast about the limit of three is shown and nothing
                    // changes.
                    if (!TextUtils.isEmpty(s2.getName())) {
                        if (!TextUtils.isEmpty(s3.getName())) {
                            if (!TextUtils.isEmpty(s4.getName())) {
                                // The toast wording depends on slot 4's parameter or value: one
                                // message for streets, one for stations, and a generic one
                                // otherwise.
                                if ("streetid".equals(s4.getParameter()) || "plate_id".equals(s4.getValue())) {
                                    ToastUtils.showShort("最多只能选择3个街道");
                                } else if ("railPosition".equals(s4.getValue()) || "ss_id".equals(s4.getValue())) {
                                    ToastUtils.showShort("最多只能选择3个站点");
                                } else {
                                    ToastUtils.showShort("最多只能选择3个");
                                }
                            } else {
                                chosedNameArray.set(4, item.getName());
                                chosedRoute.set(4, position);
                                chosenItem.set(4, item);
                            }
                        } else {
                            chosedNameArray.set(3, item.getName());
                            chosedRoute.set(3, position);
                            chosenItem.set(3, item);
                        }
                    } else {
                        chosedNameArray.set(2, item.getName());
                        chosedRoute.set(2, position);
                        chosenItem.set(2, item);
                    }
                }
            }
        } else {//其他为单选条件
            chosedNameArray.set(2, item.getName());
            chosedRoute.set(2, position);
            chosenItem.set(2, item);
        }
        onThirdListItemClick(item, position);
        adapter2.notifyDataSetChanged();
        // Only a leaf finishes. In position mode, completeChoosing() just updates the text, and
        // the confirm button commits.
        if (!item.hasChildren()) {
            completeChoosing();
        }
    }

    //dispatch控制item和首条
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Routes the click by comparing the clicked list's adapter with each level's adapter.
        if (parent.getAdapter() == adapter0) {
            SearchBarItem item = adapter0.getItem(position);
            // A first-level "附近" item inside a FragmentActivity needs fine-location permission
            // first. When it is refused, the click is dropped.
            if (null != context && context instanceof FragmentActivity && null != item && "附近".equals(item.getName())) {
                PermissionUtils.getPermissions((FragmentActivity) context, granted -> {
                    if (granted) clickFirstListView(parent, v, position);
                }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            } else {
                clickFirstListView(parent, v, position);
            }
        } else if (parent.getAdapter() == adapter1) {
            clickSecondListView(parent, v, position);
        } else if (parent.getAdapter() == adapter2) {
            clickThirdListView(parent, v, position);
        }
    }

    public void setOnMenuDismissListener(OnMenuDismissListener menuDismissListener) {
        this.menuDismissListener = menuDismissListener;
    }

    /**
     * The listener decides whether a tapped tab opens the menu. See onClick().
     */
    public void setOnSearchBarClickListener(OnSearchBarClickListener listener) {
        barClickListener = listener;
    }

    public void setOnChooseCompletedListener(OnChooseCompletedListener listener) {
        completeListener = listener;
    }

    public void setOnMultiChooseListener(OnMultiChooseListener onMultiChooseListener) {
        this.onMultiChooseListener = onMultiChooseListener;
    }

    //选择完成
    protected void completeChoosing() {
        // Updates the tab text first, so listeners see the new label.
        setSearchBarText();
        // Single choice commits at once. It closes the menu, clears the tree, marks every slot
        // checked and reports the slots.
        if (searchBarType == NOT_MULTI_CHOOSE_SEARCH_BAR) {
            popMenu.dismissPopupMenu();
            searchBarItem.clear();
            for (SearchBarItem item : chosenItem) {
                item.setChecked(true);
            }
            if (completeListener != null) {
                completeListener.onChooseFinished(currentTextView, chosenItem, chosedRoute);
            }
        } else if (searchBarType != MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
            //独立多选条
            chosenItem.get(0).clear();
            // In the other multi type, a second-level "不限" or "默认" only refreshes the list. Any
            // other pick is marked checked and reported with false, meaning no reset.
            if (!("不限".equals(chosenItem.get(1).getName()) || "默认".equals(chosenItem.get(1).getName()))) {
                for (SearchBarItem item : chosenItem) {
                    item.setChecked(true);
                }
                if (onMultiChooseListener != null) {
                    onMultiChooseListener.onMultiChoose(chosenItem, false);
                }
            }
            // Position mode does none of this and waits for the confirm button.
            adapter0.notifyDataSetChanged();
        }
    }

    /**
     * @param s 价格排序项显示为“排序”
     */
    private String transformSearchBarText(String s) {
        // The two price-order labels both show as "排序" on the tab.
        if ("价格（从低到高）".equals(s) || "价格（从高到低）".equals(s)) {//排序
            return "排序";
        }
        return s;
    }

    /**
     * 设置tab显示文字
     */
    protected void setSearchBarText() {
        // Scans the slots from last to first and keeps the deepest name that is not a placeholder.
        // For ["上海","不限","","",""], indexes 4 to 2 are empty, index 1 is a placeholder, and index
        // 0 gives "上海".
        String s = "";
        for (int i = chosedNameArray.size() - 1; i >= 0; i--) {
            String str = chosedNameArray.get(i);
            if (TextUtils.isEmpty(s) && !TextUtils.isEmpty(str)) {
                if (str.equals("不限") || str.equals("任意") || str.equals("默认") || str.equals("全部")) {
                    s = "";
                } else {
                    s = str;
                    break;//这里意味着有有效的选中值
                }
                if (i == 0) break;
            }
        }
        //如果是单选，这里可以用来做默认装填
        if (searchBarType == NOT_MULTI_CHOOSE_SEARCH_BAR && currentTextView != null && !"1".equals(currentTextView.getTag())) {
            // Only single-choice tabs not tagged "1" are updated. Without a real value, the root
            // item's name is shown instead.
            if (TextUtils.isEmpty(s)) {
                if (changeTextColor) {
                    if (pageType == 2) {
                        currentTextView.setTextColor(getResources().getColor(R.color.color_212121));
                    } else {
                        currentTextView.setTextColor(getResources().getColor(R.color.gray6_common));
                    }
                }
                currentTextView.setText(searchBarItem.getName());
            } else {
                if (changeTextColor) {
                    if (pageType == 2) {
                        currentTextView.setTextColor(getResources().getColor(R.color.color_FF8218));
                    } else {
                        currentTextView.setTextColor(getResources().getColor(R.color.main_color));
                    }
                }

                currentTextView.setText(transformSearchBarText(s));
            }
        }
    }

    /*** 子类可重写以设置多选条文字 ***/
    protected void setMultiSearchBarText() {
    }

    @Override
    public void onMenuDismiss() {
        // Puts the closed-state icon back: the stored current icon, or the down arrow when setting
        // it throws. Tabs tagged "1" are left alone.
        if (currentTextView != null) {
            if (currentTextView.getTag(R.id.search_bar_icon_current)!=null){
                try{
                    currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (Integer) currentTextView.getTag(R.id.search_bar_icon_current), 0);
                }catch (Throwable th){
                    currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_down, 0);
                }
            }else if (!"1".equals(currentTextView.getTag()))
                currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_down, 0);
        }
        if (menuDismissListener != null) {
            menuDismissListener.onMenuDismiss();
        }
        // Closing without confirming undoes the edits. The tree is refilled from the snapshot
        // taken in setData(), and the snapshot is then dropped.
        if (multiMenuCopy != null) {
            searchBarItem.setContentFrom(multiMenuCopy);
            multiMenuCopy = null;
        }

    }

    //关闭菜单
    public void dismissPopupMenu() {
        // popMenu always exists after inflation, so this can be called at any time after that.
        popMenu.dismissPopupMenu();
    }

    /**
     * Hides the keyboard for the given window token. A null token does nothing.
     */
    public void hideSoftInput(IBinder iBinder) {
        if (null != iBinder) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Raw screen coordinates are tested against the target's bounds, edges included. A null view
     * gives false.
     */
    public static boolean isEventInView(MotionEvent ev, View targetView) {
        if (null != targetView) {
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            if (ev.getRawX() >= location[0] && ev.getRawX() <= (location[0] + targetView.getWidth()) && ev.getRawY() >= location[1] && ev.getRawY() <= (location[1] + targetView.getHeight())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value is only stored.
     */
    public void setHeightToBottom(int heightToBottom) {
        this.heightToBottom = heightToBottom;
    }


    /**
     * SearchBarItem
     * 搜索条选项
     *
     * @param searchBarItem
     * @param searchBarType
     */
    public void setData(SearchBarItem searchBarItem, int searchBarType) {
        // Uses the list menu and leaves sign unchanged.
        setData(searchBarItem, searchBarType, true, 0);
    }

    /**
     * 选中不限可以
     *
     * @param searchBarItem
     * @param searchBarType
     * @param sign
     */
    public void setData(SearchBarItem searchBarItem, int searchBarType, String sign) {
        // Stores sign before loading, because setChosenItem() reads it for
        // MULTI_CHOOSE_SEARCH_BAR.
        this.sign = sign;
        setData(searchBarItem, searchBarType, true, 0);
    }

    /**
     * @param searchBarItem
     * @param searchBarType
     * @param gridType      0列表菜单,1网格菜单
     */
    public void setData(SearchBarItem searchBarItem, int searchBarType, int gridType) {
        setData(searchBarItem, searchBarType, true, gridType);
    }

    /**
     * needCopy is true from every public overload, so each multi-choice load snapshots the tree
     * for undo on dismiss.
     */
    private void setData(SearchBarItem searchBarItem, int searchBarType, boolean needCopy, int gridType) {
        // A null tree becomes an empty item, so the bar shows empty lists instead of failing.
        if (searchBarItem == null) {
            searchBarItem = new SearchBarItem();
        }
        this.gridType = gridType;
        this.searchBarType = searchBarType;
        // All three lists are hidden first. setChosenItem() reopens only the levels that have
        // data.
        popMenu.setFirstListVisible(false);
        popMenu.setSecondListVisible(false);
        popMenu.setThirdListVisible(false);
        this.searchBarItem = searchBarItem;
        if (searchBarType == NOT_MULTI_CHOOSE_SEARCH_BAR) {
            // The list menu is 100 density units shorter than the measured space. For example,
            // 1583 - 300 = 1283 at density 3. The reset and confirm row is hidden, because single
            // choice commits on leaf clicks.
            popMenu.setSize(screenWidth, lastDis-100 * screenDensity, menuY);
            resetBtnLayout.setVisibility(View.GONE);
            popMenu.showListMenu();
            setChosenItem();
        } else {
            // Multi-choice types show the reset and confirm row and snapshot the tree before
            // anything can change it.
            resetBtnLayout.setVisibility(View.VISIBLE);
            setResetBtnAndFilterRecyclerViewLayout();
            if (needCopy) {
                multiMenuCopy = searchBarItem.copy();
            }
            if (gridType == 0) {
                popMenu.showListMenu();
                setChosenItem();
                popMenu.setSize(screenWidth, lastDis-100 * screenDensity, menuY);
            } else {
                // The grid takes the whole measured space and is rendered straight from the tree.
                // The list slots are not built.
                popMenu.setSize(screenWidth, lastDis, menuY);
                popMenu.showGridMenu();
                filterGridAdapter.setSearchBarItem(searchBarItem);
                filterGridAdapter.notifyDataSetChanged();
            }
        }
    }

    //设置三级选中的Item
    private void setChosenItem() {
        // Empties the adapters and recreates the route and item slots with five entries each. The
        // names in chosedNameArray are only overwritten where a pick is found.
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
        chosedRoute.add(-1);
        chosedRoute.add(-1);
        chosenItem.add(new SearchBarItem());
        chosenItem.add(new SearchBarItem());
        // With no data, the slots stay empty and the lists stay hidden.
        if (searchBarItem == null || !searchBarItem.hasChildren()) {
            return;
        }
        popMenu.setFirstListVisible(true);
        adapter0.addAll(searchBarItem.getChildren());
        List<SearchBarItem> children = searchBarItem.getChildren();
        SearchBarItem part = null;
        // The first checked child fills slot 0.
        for (SearchBarItem item : children) {
            if (item.getChecked()) {
                part = item;
                chosenItem.set(0, part);
                chosedNameArray.set(0, part.getName());
                break;
            }
        }
        // When nothing is checked and the first child is "全部", that child is checked and used.
        if (TextUtils.isEmpty(chosenItem.get(0).getName()) && "全部".equals(children.get(0).getName())) {
            children.get(0).setChecked(true);
            chosenItem.set(0, children.get(0));
            chosedNameArray.set(0, children.get(0).getName());
        }
        //周边热门，无选中值只选择不限
        if (searchBarType == MULTI_CHOOSE_SEARCH_BAR && "1".equals(sign) && TextUtils.isEmpty(chosenItem.get(0).getName()) && "不限".equals(children.get(0).getName())) {
            children.get(0).setChecked(true);
            chosenItem.set(0, children.get(0));
            chosedNameArray.set(0, children.get(0).getName());
        }
        /**
         * 当第一级图标没有选中状态时候进入！
         */
        if (part == null || !part.hasChildren()) {
            return;
        }
        // The second level opens only for a checked first-level item that has children. "全部" or
        // "不限" picked by the defaults above leaves part null, so nothing opens.
        popMenu.setSecondListVisible(true);
        children = part.getChildren();
        adapter1.addAll(children);
        part = null;
        for (SearchBarItem item : children) {
            if (item.getChecked()) {
                part = item;
                chosenItem.set(1, part);
                chosedNameArray.set(1, part.getName());
                break;
            }
        }
        // A missing second-level pick falls back to a leading "不限".
        if (TextUtils.isEmpty(chosedNameArray.get(1)) && "不限".equals(children.get(0).getName())) {
            children.get(0).setChecked(true);
            chosenItem.set(1, children.get(0));
            chosedNameArray.set(1, children.get(0).getName());
        }
        if (part == null || !part.hasChildren()) {
            return;
        }
        popMenu.setThirdListVisible(true);
        children = part.getChildren();
        if (searchBarType == MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
            //section 二级片区子菜单初始化选中值，将多选的值装填进去
            int index = 2;
            // In position mode, up to three checked children fill slots 2 to 4 in list order. Any
            // beyond the third are ignored.
            for (SearchBarItem item : children) {
                if (item.getChecked() && index < 5) {
                    chosenItem.set(index, item);
                    chosedNameArray.set(index, item.getName());
                    index++;
                }
            }
            //如果初始状态所有都没选中，那么装填"不限"
            if (TextUtils.isEmpty(chosedNameArray.get(2)) && "不限".equals(children.get(0).getName())) {
                // A leading "不限" fills slot 2 when nothing is checked. It is not marked checked
                // here.
                chosenItem.set(2, children.get(0));
                chosedNameArray.set(2, children.get(0).getName());
            }
        } else {
            //非多选后续菜单
            for (SearchBarItem item : children) {
                // In the other modes, each checked child overwrites slot 2, so the last checked
                // one wins.
                if (item.getChecked()) {
                    part = item;
                    chosenItem.set(2, part);
                    chosedNameArray.set(2, part.getName());
                }
            }
        }
        adapter2.addAll(children);
    }

    //delete
    public ImageView findDeleteConditionView() {
        // Returns null when the layout has no search_bar_delete_condition view.
        return (ImageView) findViewById(R.id.search_bar_delete_condition);
    }

    /**
     * 获取删除条件view
     *
     * @return
     */
    public ImageView getDeleteConidtionView() {
        return deleteConidtion;
    }

    /**
     * Return true to let the tapped tab open its menu.
     */
    public interface OnSearchBarClickListener {
        boolean onSearchBarClick(TextView currentTextView);
    }

    /**
     * Receives the five-slot lists. Unused slots hold empty items and positions of -1.
     */
    public interface OnChooseCompletedListener {
        void onChooseFinished(TextView currentTextView, List<SearchBarItem> items, List<Integer> positions);
    }

    /**
     * Called with the picked slots and false after a pick, or with null and true after reset.
     */
    public interface OnMultiChooseListener {
        /**
         * @param searchBarItem
         * @param isRestet      false不干涉，true是重置
         */
        void onMultiChoose(List<SearchBarItem> searchBarItem, boolean isRestet);
    }

    /**
     * Forwarded from onMenuDismiss() after the tab icon is restored and before the tree is
     * reverted.
     */
    public interface OnMenuDismissListener {
        void onMenuDismiss();
    }
}
