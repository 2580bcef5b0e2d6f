/*
 * Filter bar that opens a BaseOfficeSearchBarPopMenu below itself, as up to three cascading lists
 * or as a grid, and turns taps into a selection over a SearchBarItem tree. The selection lives in
 * three parallel five-slot lists of items, row positions and names. setData and setChosenItem seed
 * them from the tree's checked flags, and each column's click handler updates them.
 * completeChoosing or the confirm button writes them back into the tree and tells the listeners.
 * Multi-choice modes snapshot the tree in setData and restore it on dismiss unless confirm ran
 * first. Inflation builds the adapters and a first popup, setFilterContainer rebuilds the popup in
 * the host's containers, and setData then loads a tree and mode.
 */
package com.jalrarix.rent.searchbar.officebase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.model.CheckedRecovery;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.adapter.SearchMenuAdapter;
import com.jalrarix.rent.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 对{@link BaseOfficeSearchBarPopMenu} 的封装，点击选择后关闭菜单
 */
public abstract class BaseOfficeSearchBar extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, BaseOfficeSearchBarPopMenu.OnMenuDismissListener {
    /**
     * Multiplied by the truncated screenDensity and subtracted from lastDis to size list popups:
     * at density 3 and lastDis 1653 px a list popup gets 1653 - 300 = 1353 px, while grid popups
     * get the full lastDis.
     */
    private static final int POP_GONE_HEIGHT_GAP = 100;
    /**
     * Mode values for searchBarType, replaced on every setData call. Single-choice mode closes the
     * menu as soon as a leaf is tapped; the two multi modes keep it open and commit through the
     * confirm button.
     */
    public static final int NOT_MULTI_CHOOSE_SEARCH_BAR = 0;
    public static final int MULTI_CHOOSE_SEARCH_BAR = 1;
    /**
     * In WEIZHI mode the third column holds up to three picks in slots 2, 3 and 4, and writing
     * slots 0 and 1 is delayed so the previous pick can be compared with the new one.
     */
    public static final int MULTI_CHOOSE_SEARCH_BAR_WEIZHI = 2;//位置可以选择多个地铁站点的筛选栏
    protected final Context context;
    protected View divider;
    protected SearchBarItem searchBarItem;
    protected BaseOfficeSearchBarPopMenu popMenu;
    protected OnSearchBarClickListener barClickListener;//搜索栏被点击监听
    protected OnChooseCompletedListener completeListener;//选择完毕监听
    protected OnMultiChooseListener onMultiChooseListener;//多选监听
    protected int searchBarType = NOT_MULTI_CHOOSE_SEARCH_BAR;
    protected TextView currentTextView;
    /**
     * One slot per level, with slots 3 and 4 used only for extra third-column picks in WEIZHI
     * mode; empty slots hold a fresh SearchBarItem, not null. Only setChosenItem creates it, so it
     * stays null until setData has run in a list mode or reset was pressed.
     */
    protected List<SearchBarItem> chosenItem;
    /**
     * Row position for each slot, -1 meaning none, kept in step with chosenItem.
     */
    protected List<Integer> chosedRoute;
    /**
     * Five names, created once in initView and only overwritten after that; setSearchBarText reads
     * them to pick the tab label.
     */
    protected List<String> chosedNameArray;
    /**
     * Adapters for the first, second and third columns; onItemClick tells the columns apart by
     * adapter identity, so the three must be distinct instances.
     */
    protected ArrayAdapter<SearchBarItem> adapter0, adapter1, adapter2;
    /**
     * When true, confirm and setSearchBarText also switch the tab text between the selected and
     * normal colors; nothing in this class sets it.
     */
    protected boolean changeTextColor = false;

    protected BaseOfficeSearchBar(Context context) {
        super(context);
        this.context = context;
    }

    public BaseOfficeSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseOfficeSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 初始化一级、二级、三级的菜单适配器
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A factory may return null to get the default name-only adapter. The adapters must exist
        // before initView runs, because initView calls initMenu, which hands them to the popup.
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

        // Looked up before initView; it stays null when the layout has no delete-condition view,
        // and changeDeleteIcon allows for that.
        deleteConidtion = findDeleteConditionView();
        initView();
    }

    protected abstract ArrayAdapter<SearchBarItem> createAdapter0();

    /**
     * Default row binding: only the item's name goes into the row text; checked state is not
     * drawn.
     */
    private ArrayAdapter<SearchBarItem> createAdapter() {
        //默认弹窗的adapter
        return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_office_popup_menu_list) {
            @Override
            public View attachDataToView(int position, SearchBarItem item, View convertView) {
                final TextView title = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                title.setText(item.getName());
                return convertView;
            }
        };
    }


    protected abstract ArrayAdapter<SearchBarItem> createAdapter1();

    protected abstract ArrayAdapter<SearchBarItem> createAdapter2();

    /**
     * Compares the event's raw screen coordinates with this bar's on-screen rectangle, edges
     * included; v is not read. With the bar at y 200 and height 120, raw y 320 is a hit and 321 is
     * not.
     */
    protected boolean isClickSearchBar(View v, MotionEvent event) {
        final int[] visibleLocation = new int[2];
        this.getLocationOnScreen(visibleLocation);

        return event.getRawX() >= visibleLocation[0] && event.getRawX() <= visibleLocation[0] + this.getWidth()
                && event.getRawY() >= visibleLocation[1] && event.getRawY() <= visibleLocation[1] + this.getHeight();
    }

    /**
     * With this default the anchor listener always goes on to the whole-bar test; a subclass that
     * returns true makes it close the menu and consume the touch.
     */
    protected boolean isClickCurrentIndex(View v, MotionEvent event) {
        //根据子类的业务需求重写
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Containers the popup is built into; they are null until setFilterContainer, so the popup
     * made during inflation has none.
     */
    public RelativeLayout filterContainer;
    public View filterContainerWrapper;

    /**
     * While the menu is open, any touch on the anchor closes it. The touch is left unconsumed only
     * when it lands on this bar; anywhere else it is consumed, so that touch does nothing but
     * close the menu. While the menu is closed, touches pass through.
     */
    public void setFilterContainer(RelativeLayout container, View containerWrapper, View ancher) {
        filterContainer = container;
        filterContainerWrapper = containerWrapper;

        if (ancher != null) {
            ancher.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isMenuShow()) {
                        if (isClickCurrentIndex(v, event)) {
                            dismissPopupMenu();
                            return true;
                        } else {
                            if (isClickSearchBar(v, event)) {
                                dismissPopupMenu();
                                return false;
                            } else {
                                dismissPopupMenu();
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
        // Builds a new popup that uses the stored containers, replacing the popup, button row and
        // grid adapter made during inflation. setData configures the popup object, so call it
        // after this.
        initMenu();
    }

    /**
     * 记录菜单高度
     */
    private int heightToBottom;
    /**
     * Vertical position handed to popMenu.setSize: the distance from below the status bar to the
     * bar's bottom edge, less one density unit, and less the horizontal strip's height while that
     * strip is visible.
     */
    private int menuY;
    private int imMinHeight;
    private int screenWidth;
    private int screenHeight;
    /**
     * Density truncated to int, so all density math here rounds down: density 2.75 becomes 2, and
     * 100 units become 200 px.
     */
    private int screenDensity = (int) getResources().getDisplayMetrics().density;
    /**
     * 记录键盘顶部距离用来记录变化
     */
    private int lastDis;

    /**
     * Optional horizontal strip of top-level options; searchMenuAdapter is created only when the
     * layout contains this view, and the HScroll methods rely on both.
     */
    private RecyclerView recyclerView;
    private SearchMenuAdapter searchMenuAdapter;

    /**
     * 初始化菜单
     */
    protected void initView() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        heightToBottom = screenDensity * 100;
        imMinHeight = screenDensity * 100;
        // Five empty names, matching the five item and position slots that setChosenItem creates.
        chosedNameArray = new ArrayList<>();
        chosedNameArray.add("");
        chosedNameArray.add("");
        chosedNameArray.add("");
        chosedNameArray.add("");
        chosedNameArray.add("");
        // First popup, built before any containers are known; setFilterContainer replaces it.
        initMenu();

        divider = findViewById(R.id.view_divider);
        recyclerView = (RecyclerView) findViewById(R.id.search_menu_recycler_view);
        if (recyclerView != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            searchMenuAdapter = new SearchMenuAdapter(context);
            recyclerView.setAdapter(searchMenuAdapter);
        }


        // Only an Activity context gets layout tracking; otherwise lastDis and menuY keep their
        // default 0 unless setMenuY supplies a position.
        if (context instanceof Activity) {
            final View rootView = ((Activity) context).getWindow().getDecorView();
            // Runs on every layout pass of the window, including when the visible frame shrinks
            // for the soft keyboard, so the next setData sizes the popup to the current space.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //获得底部距离
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    int tempMenuY = location[1];
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    // Worked example: visible bottom 2200, one density unit 3 px, bar top 400 and
                    // bar height 150 give disDown = 2203 - 400 - 150 = 1653; with a 75 px status
                    // bar, disUp = 325 and menuY = 325 + 150 - 3 = 472.
                    int disDown = (r.bottom + DensityUtil.dip2px(context, 1.0F)) - tempMenuY - getHeight();
                    int disUp = tempMenuY - getStatusBarHeight();
                    menuY = disUp + getHeight() - screenDensity;//这里减去一个dp
                    // While the horizontal strip shows, the popup starts higher by the strip's
                    // height and is that much taller.
                    if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
                        disDown += recyclerView.getHeight();
                        menuY -= recyclerView.getHeight();
                    }
                    if (lastDis == disDown) {
                        return;
                    }
                    lastDis = disDown;
                }
            });
        }
    }

    /**
     * 重新定位弹出框的位置
     */
    public void resetMenu() {
        // Same measurement as the layout listener in initView, run on demand; it only works for an
        // Activity context, and the next setData uses the new values.
        if (context instanceof Activity) {
            View rootView = ((Activity) context).getWindow().getDecorView();
            int[] location = new int[2];
            getLocationOnScreen(location);
            int tempMenuY = location[1];
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int disDown = (r.bottom + DensityUtil.dip2px(context, 1.0F)) - tempMenuY - getHeight();
            int disUp = tempMenuY - getStatusBarHeight();
            menuY = disUp + getHeight() - screenDensity;//这里减去一个dp
            if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
                disDown += recyclerView.getHeight();
                menuY -= recyclerView.getHeight();
            }
            if (lastDis == disDown) {
                return;
            }
            lastDis = disDown;
        }
    }

    /**
     * Reads the platform's status_bar_height dimension; when it is not found the result is 0, and
     * disUp becomes the bar's raw screen top.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 弹出菜单是否打开状态
     *
     * @return
     */
    public boolean isMenuShow() {
        return popMenu != null && popMenu.isShow();
    }

    /**
     * 由外部传入菜单的Y坐标
     *
     * @param menuY
     */
    public void setMenuY(int menuY) {
        // For an Activity context, the next layout pass or resetMenu overwrites this value.
        this.menuY = menuY;
    }

    /**
     * Each call builds a fresh popup and grid adapter; this bar listens to all three columns and
     * to dismissal, and the confirm and reset handlers below work on this bar's selection state.
     */
    private void initMenu() {
        popMenu = new BaseOfficeSearchBarPopMenu(getContext(), filterContainer, filterContainerWrapper);
        popMenu.setAdapter(adapter0, adapter1, adapter2);
        popMenu.setOnItemClickListener(this, this, this);
        popMenu.setOnMenuDismissListener(this);
        popMenu.getFirstListView().setBackgroundColor(getResources().getColor(R.color.White));
        resetBtnLayout = popMenu.getControlBtnLayout();
        popMenu.getConfirmBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subclass that returns true takes over confirm completely: no write-back, no
                // listener call and no dismissal.
                if (onInterceptConfirmClick()) {
                    return;
                }
                // WEIZHI mode clears the tree and re-checks only the confirmed slots. If slot 1 is
                // no longer found by name under slot 0, slot 0 is replaced with slot 1's parent so
                // that the re-checked first and second levels belong together.
                if (searchBarType == MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
                    searchBarItem.clear();
                    SearchBarItem children = chosenItem.get(0);
                    SearchBarItem streetNumber = chosenItem.get(1);
                    if (!children.isEmpty() && !streetNumber.isEmpty()) {
                        SearchBarItem item = children.getItemByName(streetNumber.getName());
                        if (item == null || TextUtils.isEmpty(item.getName())) {
                            //一级选项下找不到该二级选项，改用其父项
                            chosenItem.set(0, streetNumber.getParent());
                        }
                    }

                    // Placeholder slots are marked as well; they are not part of the tree.
                    for (SearchBarItem item : chosenItem) {
                        item.setChecked(true);
                    }
                    // Label rule: the first checked child of slot 1 other than "不限" wins,
                    // otherwise slot 1 itself; a blank or "不限" result restores the tab's original
                    // text from its tag, in the normal color.
                    if (currentTextView != null) {
                        SearchBarItem item = chosenItem.get(1);
                        List<SearchBarItem> list = item.getChildren();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                SearchBarItem itemBar = list.get(i);
                                if (itemBar != null && itemBar.getChecked() && !"不限".equals(itemBar.getName())) {
                                    item = itemBar;
                                    break;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(item.getName()) && !"不限".equals(item.getName())) {
                            currentTextView.setText(item.getName());
                            currentTextView.setTextColor(getResources().getColor(R.color.search_bar_selected));
                        } else {
                            currentTextView.setText(String.valueOf(currentTextView.getTag()));
                            currentTextView.setTextColor(getResources().getColor(R.color.search_bar_normal));
                        }
                    }

                }
                if (completeListener != null)
                    completeListener.onChooseFinished(currentTextView, chosenItem, chosedRoute);
                // Dropping the snapshot before dismissing stops onMenuDismiss from rolling the
                // tree back, so the confirmed changes stay.
                multiMenuCopy = null;
                popMenu.dismissPopupMenu();

                // In the other modes the tab color comes from the tree: the first checked
                // top-level item not named "全部" or "不限" marks the tab selected. With gridType 1 a
                // checked group counts only through its children, and the last checked child
                // decides: [不限 checked, A checked] counts as selected, [A checked, 不限 checked]
                // does not.
                if (changeTextColor && searchBarType != MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
                    boolean isSelected = false;
                    if (searchBarItem != null && searchBarItem.getChildren() != null) {

                        for (SearchBarItem item : searchBarItem.getChildren()) {
                            if (item.getChecked()) {
                                if (!"全部".equals(item.getName()) && !"不限".equals(item.getName())) {
                                    isSelected = true;
                                } else {
                                    isSelected = false;
                                }

                                if (gridType == MULTI_CHOOSE_SEARCH_BAR) {
                                    if (item.getChildren() != null && item.getChildren().size() > 0) {
                                        isSelected = false;
                                        for (SearchBarItem child : item.getChildren()) {
                                            if (child.getChecked()) {
                                                if (!"全部".equals(child.getName()) && !"不限".equals(child.getName())) {
                                                    isSelected = true;
                                                } else {
                                                    isSelected = false;
                                                    continue;
                                                }
                                            }
                                        }
                                    } else {
                                        isSelected = false;
                                    }
                                }

                                if (isSelected) {
                                    break;
                                }

                            }
                        }
                    } else {
                        isSelected = false;
                    }
                    if (isSelected) {
                        currentTextView.setTextColor(getResources().getColor(R.color.search_bar_selected));
                    } else {
                        currentTextView.setTextColor(getResources().getColor(R.color.search_bar_normal));
                    }
                    // Switches the tab's right-hand icon to match the color decision.
                    setIcon(isSelected, currentTextView);
                    currentTextView.invalidate();
                }
            }
        });
        popMenu.getResetBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subclass that returns true replaces the built-in reset.
                if (onInterceptResetClick()) {
                    return;
                }

                if (searchBarItem != null) {
                    // Items flagged isChangeCheckedFalseByReset == false (the configs flag each
                    // group's leading "不限" option) are recorded by index before clear(), then
                    // checked afterwards, whether or not they were checked before the reset.
                    List<CheckedRecovery> checkRecoverys = new ArrayList<>();
                    // Example: if group 1 and its child 0 are both flagged, CheckedRecovery(1, 0,
                    // true) is recorded, and after clear() both group 1 and its child 0 are
                    // checked again.
                    for (int i = 0; i < searchBarItem.getChildren().size(); i++) {
                        if (!searchBarItem.getChildren().get(i).isChangeCheckedFalseByReset()) {
                            List<SearchBarItem> children = searchBarItem.getChildren().get(i).getChildren();
                            if (children != null) {
                                for (int j = 0; j < children.size(); j++) {
                                    if (!children.get(j).isChangeCheckedFalseByReset()) {
                                        checkRecoverys.add(new CheckedRecovery(i, j, true));
                                    }
                                }
                            }
                        }
                    }
                    searchBarItem.clear();
                    if (CollectionUtil.hasData(checkRecoverys)) {
                        for (int k = 0; k < checkRecoverys.size(); k++) {
                            CheckedRecovery checkedRecovery = checkRecoverys.get(k);
                            searchBarItem.getChildren().get(checkedRecovery.getParentIndex()).setChecked(checkedRecovery.isChecked());
                            searchBarItem.getChildren().get(checkedRecovery.getParentIndex()).getChildren().get(checkedRecovery.getMyIndex()).setChecked(checkedRecovery.isChecked());
                        }
                    }
                }

                // gridType 1 also checks every child named "不限" in every group and redraws the
                // grid. List menus rebuild the slots and columns from the cleared tree through
                // setChosenItem, which applies the "全部" and "不限" defaults again.
                if (gridType == MULTI_CHOOSE_SEARCH_BAR) {
                    List<SearchBarItem> children = searchBarItem.getChildren();
                    if (children != null && children.size() > 0) {
                        for (SearchBarItem child : children) {
                            List<SearchBarItem> childItems = child.getChildren();
                            if (childItems != null && childItems.size() > 0) {
                                for (SearchBarItem children1 : childItems) {
                                    if (children1 != null && "不限".equals(children1.getName())) {
                                        children1.setChecked(true);
                                    }
                                }
                            }
                        }
                    }
                    filterGridAdapter.notifyDataSetChanged();
                } else {
                    setChosenItem();
                }
                // Reset neither dismisses the menu nor drops the snapshot, so closing without
                // confirm still restores the tree as it was when setData ran.
                if (onMultiChooseListener != null)
                    onMultiChooseListener.onMultiChoose(null, true);
            }
        });
        initGridMenu();
    }

    private LinearLayout resetBtnLayout;

    /**
     * Icon ids come from the tab's tags: the chosen or normal drawable is applied and stored under
     * the current-icon tag, which showPopMenu and onMenuDismiss reuse. A missing tag leaves the
     * icon alone, and a tag that cannot be used as an int drawable id is ignored.
     */
    public void setIcon(boolean isChange, TextView currentView) {
        if (currentView == null)
            return;
        if (isChange) {
            if (currentView.getTag(R.id.search_bar_icon_chosen) != null) {
                try {
                    currentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (int) currentView.getTag(R.id.search_bar_icon_chosen), 0);
                    currentView.setTag(R.id.search_bar_icon_current, currentView.getTag(R.id.search_bar_icon_chosen));
                } catch (Throwable e) {

                }
            }
        } else {
            if (currentView.getTag(R.id.search_bar_icon_normal) != null) {
                try {
                    currentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (int) currentView.getTag(R.id.search_bar_icon_normal), 0);
                    currentView.setTag(R.id.search_bar_icon_current, currentView.getTag(R.id.search_bar_icon_normal));
                } catch (Throwable e) {

                }
            }
        }
    }

    /**
     * Picks one of the two delete-condition drawables by drag direction; without that view in the
     * layout this does nothing.
     */
    public void changeDeleteIcon(boolean dragUp) {
        if (deleteConidtion == null)
            return;
        if (dragUp) {
            deleteConidtion.setImageDrawable(context.getResources().getDrawable(R.drawable.search_bar_delet));
        } else {
            deleteConidtion.setImageDrawable(context.getResources().getDrawable(R.drawable.search_bar_deleted));
        }
    }

    private void initGridMenu() {
        // Twelve spans divide evenly by 4 and by 3, so spans of 4 and 3 give exactly three and
        // four cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 12);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型0占满一行，类型2每行3个，其余每行4个
                if (filterGridAdapter.getItemViewType(position) == 0) {
                    return 12;
                } else if (filterGridAdapter.getItemViewType(position) == 2) {
                    return 4;
                } else {
                    return 3;
                }
            }
        });
        // Created without data; setData fills it for grid menus. multiList is applied here because
        // setMultiSet may have run before this adapter existed.
        filterGridAdapter = new BaseOfficeFilterGridAdapter(context, null);
        filterGridAdapter.setMultiSet(multiList);
        popMenu.getRecyclerView().setLayoutManager(gridLayoutManager);
        popMenu.getRecyclerView().setAdapter(filterGridAdapter);
    }

    private BaseOfficeFilterGridAdapter filterGridAdapter;

    private Set<String> multiList;

    /**
     * Stored so that a grid adapter created by a later initMenu call also gets it.
     */
    public void setMultiSet(Set<String> multiList) {
        this.multiList = multiList;
        if (filterGridAdapter != null)
            filterGridAdapter.setMultiSet(multiList);
    }

    public BaseOfficeFilterGridAdapter getFilterGridAdapter() {
        return filterGridAdapter;
    }

    /**
     * Shows the tree's top-level items in the horizontal strip; this needs the strip view in the
     * layout, since searchMenuAdapter exists only then.
     */
    public void setHScrollMenu(SearchBarItem searchBarItem) {
        searchMenuAdapter.setData(searchBarItem.getChildren());
        searchMenuAdapter.notifyDataSetChanged();
    }

    public void refreshHScrollMenu() {
        searchMenuAdapter.notifyDataSetChanged();
    }

    public void setHScrollMenuListener(SearchMenuAdapter.OnClickListener listener) {
        searchMenuAdapter.setOnClickListener(listener);
    }

    public void updateHScrollMenu() {
        searchMenuAdapter.update();
    }

    public void setHScrollVisibility(int visibility) {
        // The bottom divider is made visible whatever visibility value is passed.
        recyclerView.setVisibility(visibility);
        findViewById(R.id.view_divider_bottom).setVisibility(View.VISIBLE);
    }

    public void showPopMenu(TextView mTextView) {
        // Shows the open-state icon. A stored current-icon id is reused, a non-Integer
        // current-icon tag shows the filter-chosen drawable, and a tab tagged "1" without a
        // current-icon tag keeps its icon. currentTextView is set before showing because confirm,
        // completeChoosing and onMenuDismiss all act on it.
        if (mTextView.getTag(R.id.search_bar_icon_current) != null) {
            try {
                Object tag = mTextView.getTag(R.id.search_bar_icon_current);
                if (tag instanceof Integer) {
                    mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (int) tag, 0);
                } else {
                    mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_bar_filter_chosen, 0);
                }
            } catch (Throwable e) {
                mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sx_arrow_selected, 0);
            }
        } else if (!"1".equals(mTextView.getTag())) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sx_arrow_selected, 0);
        }
        currentTextView = mTextView;
        popMenu.showPopupMenu(divider);
    }

    @Override
    public void onClick(View v) {
        // Opens the menu only for a TextView, and only when a click listener is set and returns
        // true for it.
        if (v instanceof TextView && barClickListener != null) {
            if (barClickListener.onSearchBarClick((TextView) v)) {
                showPopMenu(((TextView) v));
            }
        }
    }

    /**
     * Column hooks: the first-column hook runs before the children are shown, while the second-
     * and third-column hooks run last, after any completeChoosing.
     */
    protected void onSecondListItemClick(SearchBarItem item, int position) {

    }

    protected void onFirstListItemClick(SearchBarItem item, int position) {

    }

    protected void onThirdListItemClick(SearchBarItem item, int position) {

    }

    /**
     * Return true to skip the built-in confirm or reset handling.
     */
    protected boolean onInterceptConfirmClick() {
        return false;
    }

    protected boolean onInterceptResetClick() {
        return false;
    }

    protected void showDefaultContent(final int position, final int i) {
        // Only when slot 0 has no name, this taps row position of the first column after 100 ms,
        // once the column has had time to lay out. Case 3 always taps, cases 0 and 1 tap only in
        // WEIZHI mode, and any other i does nothing. getChildAt may return null, but
        // clickFirstListView never reads that argument.
        if (TextUtils.isEmpty(chosenItem.get(0).getName())) {

            final ListView listView = popMenu.getFirstListView();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (i) {
                        case 0:
                            if (searchBarType == MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
                                clickFirstListView(listView, listView.getChildAt(position), position);
                            }
                            break;
                        case 1:
                            if (searchBarType == MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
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
    }

    /**
     * WEIZHI mode writes slot 0 only after the children check below, so that check can compare the
     * tapped item with the previous pick; the other modes write slot 0 at once.
     */
    protected void clickFirstListView(AdapterView<?> parent, View view, int position) {
        SearchBarItem item = adapter0.getItem(position);
        if (searchBarType == MULTI_CHOOSE_SEARCH_BAR) {

            // With sign "1" in multi mode the first column is a standalone checklist. Taps toggle,
            // "全部" is exclusive (tapping it leaves only it checked, tapping anything else unchecks
            // it), the other columns hide, and the slots stay unchanged.
            if ("1".equals(sign)) {
                if (!item.isChecked()) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
                List<SearchBarItem> mData = adapter0.getList();
                if ("全部".equals(item.getName())) {
                    for (SearchBarItem searchBarItem : mData) {
                        searchBarItem.setChecked(false);
                    }
                    item.setChecked(true);
                } else {
                    for (SearchBarItem searchBarItem : mData) {
                        if ("全部".equals(searchBarItem.getName())) {
                            searchBarItem.setChecked(false);
                        }
                    }
                }

                adapter0.notifyDataSetChanged();
                popMenu.setSecondListVisible(false);
                popMenu.setThirdListVisible(false);
                return;
            }

            // Multi mode resets slots 1 and 2 only; slots 3 and 4 are left as they are.
            chosedNameArray.set(0, item.getName());
            chosedNameArray.set(1, "");
            chosedNameArray.set(2, "");
            chosedRoute.set(0, position);
            chosedRoute.set(1, -1);
            chosedRoute.set(2, -1);
            chosenItem.set(0, item);
            chosenItem.set(1, new SearchBarItem());
            chosenItem.set(2, new SearchBarItem());
        } else if (searchBarType != MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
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

        onFirstListItemClick(item, position);

        if (item.hasChildren()) {//判断是否拥有子对象
            List<SearchBarItem> children = item.getChildren();
            // The second column opens and the third closes until a checked child with children is
            // found below.
            popMenu.setSecondListVisible(true);
            popMenu.setThirdListVisible(false);

            SearchBarItem selected = chosenItem.get(0);
            // In WEIZHI mode, when the tapped item's name differs from the previous slot 0 and the
            // first child is "不限", every child is unchecked, "不限" is checked and becomes slot 1 at
            // position 0, and slots 2–4 are cleared.
            if (searchBarType == MULTI_CHOOSE_SEARCH_BAR_WEIZHI && !item.getName().equals(selected.getName())) {
                if ("不限".equals(children.get(0).getName())) {
                    for (SearchBarItem child : children) {
                        child.setChecked(false);
                        if ("不限".equals(child.getName())) {
                            child.setChecked(true);
                            chosedRoute.set(1, 0);
                            chosedNameArray.set(1, "不限");
                            chosenItem.set(1, child);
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
            }

            adapter1.clear();
            adapter1.addAll(children);
            adapter1.notifyDataSetChanged();

            // Restores a saved deeper choice: the first checked child becomes slot 1, and if it
            // has children, the first checked grandchild becomes slot 2 and the third column lists
            // them. Only chosenItem changes; positions and names keep their earlier values.
            for (SearchBarItem o : children) {
                if (!o.getChecked())
                    continue;

                chosenItem.set(1, o);
                if (o.hasChildren()) {
                    for (SearchBarItem oo : o.getChildren()) {
                        if (oo.getChecked()) {
                            chosenItem.set(2, oo);
                            break;
                        }
                    }
                    popMenu.setThirdListVisible(true);
                    adapter2.clear();
                    adapter2.addAll(o.getChildren());
                    adapter2.notifyDataSetChanged();
                }

                break;
            }
            // Slot 0 is written now, after the comparison with the previous pick above.
            if (searchBarType == MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
                chosedNameArray.set(0, item.getName());
                chosedRoute.set(0, position);
                chosenItem.set(0, item);
                adapter0.notifyDataSetChanged();
            }

        } else {
            // A first-level item without children completes the choice directly.
            popMenu.setSecondListVisible(false);
            popMenu.setThirdListVisible(false);
            completeChoosing();
        }
    }

    protected void clickSecondListView(AdapterView<?> parent, View view, int position) {

        SearchBarItem item = adapter1.getItem(position);
        // Slot 2 is reset in every mode; WEIZHI mode still reads the previous slot 1 below before
        // overwriting it.
        if (searchBarType != MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
            chosedRoute.set(1, position);
            chosedNameArray.set(1, item.getName());
            chosenItem.set(1, item);
        }
        chosedRoute.set(2, -1);
        chosedNameArray.set(2, "");
        chosenItem.set(2, new SearchBarItem());
        adapter1.notifyDataSetChanged();

        if (item.hasChildren()) {
            List<SearchBarItem> children = item.getChildren();
            SearchBarItem selected = chosenItem.get(1);
            // In other modes slot 1 already equals item, so only the else branch runs. In WEIZHI
            // mode, moving to a different non-empty second-level item drops all third-column picks
            // and falls back to any "不限" child; otherwise the first checked child goes into slot
            // 2, in chosenItem only.
            if (searchBarType == MULTI_CHOOSE_SEARCH_BAR_WEIZHI && !TextUtils.isEmpty(selected.getName())
                    && !selected.getName().equals(item.getName())) {
                chosedRoute.set(2, -1);
                chosedNameArray.set(2, "");
                chosenItem.set(2, new SearchBarItem());
                chosedNameArray.set(3, "");
                chosedRoute.set(3, -1);
                chosenItem.set(3, new SearchBarItem());
                chosedNameArray.set(4, "");
                chosedRoute.set(4, -1);
                chosenItem.set(4, new SearchBarItem());
                for (SearchBarItem child : children) {
                    child.setChecked(false);
                    if ("不限".equals(child.getName())) {
                        child.setChecked(true);
                        chosedRoute.set(2, 0);
                        chosedNameArray.set(2, "不限");
                        chosenItem.set(2, child);
                    }
                }
            } else {
                for (SearchBarItem o : children) {
                    if (!o.getChecked())
                        continue;
                    chosenItem.set(2, o);
                    break;
                }
            }

            popMenu.setThirdListVisible(true);
            adapter2.clear();
            adapter2.addAll(children);
            adapter2.notifyDataSetChanged();
            if (searchBarType == MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
                chosedRoute.set(1, position);
                chosedNameArray.set(1, item.getName());
                chosenItem.set(1, item);
            }
        } else {
            // A second-level item without children: WEIZHI mode writes slot 1, the third column
            // hides and the choice completes.
            if (searchBarType == MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
                chosedRoute.set(1, position);
                chosedNameArray.set(1, item.getName());
                chosenItem.set(1, item);
            }
            popMenu.setThirdListVisible(false);
            completeChoosing();
        }

        onSecondListItemClick(item, position);
    }

    protected void clickThirdListView(AdapterView<?> parent, View view, int position) {
        SearchBarItem item = adapter2.getItem(position);

        // WEIZHI mode treats the third column as a checklist of up to three picks held in slots 2,
        // 3 and 4.
        if (searchBarType == MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
            SearchBarItem streetItem = chosenItem.get(2);
            SearchBarItem poleItem = chosenItem.get(3);
            SearchBarItem stationItem = chosenItem.get(4);
            // Choosing "不限" replaces every pick with it alone.
            if ("不限".equals(item.getName())) {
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
                // Tapping an item already held in a slot (the same instance) clears that slot and
                // adds nothing.
                boolean isAllow = true;
                if (item == streetItem) {
                    streetItem = new SearchBarItem();
                    chosenItem.set(2, streetItem);
                    isAllow = false;
                } else if (item == poleItem) {
                    poleItem = new SearchBarItem();
                    chosenItem.set(3, poleItem);
                    isAllow = false;
                } else if (item == stationItem) {
                    stationItem = new SearchBarItem();
                    chosenItem.set(4, stationItem);
                    isAllow = false;
                }

                // If no picks are left and the first row is "不限", that row comes back as the
                // default. If slot 2 holds "不限", the new item replaces it. Otherwise a new pick
                // fills the first empty slot of 2, 3, 4: with slot 3 cleared and slot 4 still set,
                // the next pick lands in slot 3.
                if (streetItem.isEmpty() && poleItem.isEmpty() && stationItem.isEmpty() && "不限".equals(adapter2.getItem(0).getName())) {
                    chosedNameArray.set(2, adapter2.getItem(0).getName());
                    chosedRoute.set(2, 0);
                    chosenItem.set(2, adapter2.getItem(0));
                } else if ("不限".equals(streetItem.getName())) {
                    chosedNameArray.set(2, item.getName());
                    chosedRoute.set(2, position);
                    chosenItem.set(2, item);
                } else {

                    if (isAllow) {
                        if (!TextUtils.isEmpty(streetItem.getName())) {
                            if (!TextUtils.isEmpty(poleItem.getName())) {
                                if (!TextUtils.isEmpty(stationItem.getName())) {
                                    // All three slots full: nothing is added, and a toast states
                                    // the limit, chosen from slot 4's parameter or value as
                                    // street, station or generic.
                                    if ("streetid".equals(stationItem.getParameter()) || "plate_id".equals(stationItem.getValue())) {
                                        ToastUtils.showShort("最多只能选择3个街道");
                                    } else if ("railPosition".equals(stationItem.getValue()) || "ss_id".equals(stationItem.getValue())) {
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
            }
        } else {
            // Other modes keep a single third-level pick.
            chosedNameArray.set(2, item.getName());
            chosedRoute.set(2, position);
            chosenItem.set(2, item);
        }
        adapter2.notifyDataSetChanged();

        // A leaf tap always completes. In WEIZHI mode completeChoosing changes neither the tree
        // nor the tab, so the picks take effect only on confirm.
        if (!item.hasChildren())
            completeChoosing();

        onThirdListItemClick(item, position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends each tap to the handler for its column by comparing the list's adapter with the
        // three held adapters; a list with any other adapter is ignored.
        if (parent.getAdapter() == adapter0) {
            clickFirstListView(parent, view, position);
        } else if (parent.getAdapter() == adapter1) {
            clickSecondListView(parent, view, position);
        } else if (parent.getAdapter() == adapter2) {
            clickThirdListView(parent, view, position);
        }
    }


    /**
     * External listener, called after the arrow icon is restored and before any multi-mode
     * rollback.
     */
    protected OnMenuDismissListener menuDismissListener;

    public void setOnMenuDismissListener(OnMenuDismissListener l) {
        menuDismissListener = l;
    }

    public void setOnSearchBarClickListener(OnSearchBarClickListener l) {
        barClickListener = l;
    }

    public void setOnChooseCompletedListener(OnChooseCompletedListener l) {
        completeListener = l;
    }

    public void setOnMultiChooseListener(OnMultiChooseListener l) {
        onMultiChooseListener = l;
    }

    /**
     * 选择完成后设置文本框内容
     */
    protected void completeChoosing() {
        // Single-choice mode commits at once: the menu closes, the tree is cleared, every slot
        // including placeholders is marked checked so only the new path stays checked, and the
        // completion listener fires. Multi mode calls clear() on the first-level pick, then marks
        // and notifies unless slot 1 is "不限" or "默认"; the menu stays open. WEIZHI mode runs
        // neither branch.
        setSearchBarText();

        if (searchBarType == NOT_MULTI_CHOOSE_SEARCH_BAR) {
            popMenu.dismissPopupMenu();
            searchBarItem.clear();
            for (SearchBarItem o : chosenItem) {
                o.setChecked(true);
            }
            if (completeListener != null)
                completeListener.onChooseFinished(currentTextView, chosenItem, chosedRoute);
        } else if (searchBarType != MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
            chosenItem.get(0).clear();
            if (!"不限".equals(chosenItem.get(1).getName()) && !"默认".equals(chosenItem.get(1).getName())) {
                for (SearchBarItem o : chosenItem) {
                    o.setChecked(true);
                }
                if (onMultiChooseListener != null) {
                    onMultiChooseListener.onMultiChoose(chosenItem, false);
                }
            }
            adapter0.notifyDataSetChanged();
        }
    }

    /**
     * 根据选择结果设置栏目文字
     */
    protected void setSearchBarText() {
        // Scans slot names from the deepest level up and keeps the first that is neither empty nor
        // a placeholder ("不限", "任意", "默认", "全部"). Placeholders below slot 0 are skipped, and a
        // placeholder in slot 0 ends the scan with no text. [A, 不限, "", "", ""] gives A; [全部, "",
        // "", "", ""] gives empty, and the tab shows the tree's own name.
        String text = "";
        for (int i = chosedNameArray.size() - 1; i >= 0; i--) {
            String temp = chosedNameArray.get(i);
            if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(temp)) {
                if (temp.equals("不限") || temp.equals("任意") || temp.equals("默认") ||
                        temp.equals("全部")) {
                    if (i == 0) {
                        break;
                    }
                } else {
                    text = temp;
                    break;
                }
            }
        }

        // Only single-choice tabs are relabeled, never tabs tagged "1", and the sort tab keeps
        // both its text and its color.
        if (searchBarType == NOT_MULTI_CHOOSE_SEARCH_BAR && currentTextView != null && !"1".equals(currentTextView.getTag())) {
            if (TextUtils.isEmpty(text)) {
                if (currentTextView.getId() == R.id.sort) return;
                if (changeTextColor)
                    currentTextView.setTextColor(getResources().getColor(R.color.search_bar_normal));

                currentTextView.setText(searchBarItem.getName());
            } else {
                if (currentTextView.getId() == R.id.sort) return;
                if (changeTextColor)
                    currentTextView.setTextColor(getResources().getColor(R.color.search_bar_selected));
                currentTextView.setText(transformSearchBarText(text));
            }
        }
    }

    private String transformSearchBarText(String text) {
        String result = text;
        // Both price-sort options show the general sort label rather than their own text.
        if ("价格（从低到高）".equals(text) || "价格（从高到低）".equals(text)) {
            result = "排序";
        }
        return result;
    }

    @Override
    public void onMenuDismiss() {
        // Restores the closed-state arrow with the same tag rules as showPopMenu. If the snapshot
        // is still present, the menu was closed without confirm, so the tree is copied back from
        // it, and every unconfirmed change, resets included, is discarded.
        if (currentTextView != null) {
            if (currentTextView.getTag(R.id.search_bar_icon_current) != null) {
                try {
                    currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (int) currentTextView.getTag(R.id.search_bar_icon_current), 0);
                } catch (Throwable e) {
                    currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sx_arrow, 0);
                }
            } else if (!"1".equals(currentTextView.getTag())) {
                currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sx_arrow, 0);
            }
        }
        if (menuDismissListener != null)
            menuDismissListener.onMenuDismiss();
        if (multiMenuCopy != null) {
            searchBarItem.setContentFrom(multiMenuCopy);
            multiMenuCopy = null;
        }
    }

    /**
     * Tree snapshot taken by setData in both multi modes; confirm clears it so that dismissal
     * keeps the changes.
     */
    private SearchBarItem multiMenuCopy;

    /**
     * 关闭弹出菜单
     */
    public void dismissPopupMenu() {
        popMenu.dismissPopupMenu();
    }

    public void hideSoftInput(IBinder token) {
        // Does nothing without a window token.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 当前触摸事件是否在给定的view范围内
     *
     * @param ev
     * @param ancher
     * @return
     */
    public static boolean isEventInView(MotionEvent ev, View ancher) {
        // Static form of isClickSearchBar for any view; a null view is never hit.
        boolean isHit = false;
        if (ancher != null) {
            int[] fLocation = new int[2];
            ancher.getLocationOnScreen(fLocation);
            isHit = ev.getRawX() >= fLocation[0] && ev.getRawX() <= fLocation[0] + ancher.getWidth()
                    && ev.getRawY() >= fLocation[1] && ev.getRawY() <= fLocation[1] + ancher.getHeight();
        }
        return isHit;
    }

    /**
     * In multi modes 0 selects the list popup and any other value the grid; the value
     * MULTI_CHOOSE_SEARCH_BAR also turns on the grid-only reset and color rules.
     */
    private int gridType;

    public void setHeightToBottom(int h) {
        heightToBottom = h;
    }

    public void setData(SearchBarItem data, int type) {
        setData(data, type, true, 0);
    }

    /**
     * Set only by the String overload and kept across later setData calls; "1" makes the first
     * column a checklist in multi mode.
     */
    private String sign;

    public void setData(SearchBarItem data, int type, String sign) {
        this.sign = sign;
        setData(data, type, true, 0);
    }

    public void setData(SearchBarItem data, int type, int gridType) {
        setData(data, type, true, gridType);
    }

    /**
     * Needs the popup and button row built by initMenu, so it must run after inflation. A null
     * tree becomes an empty item, all columns are hidden, and the mode decides the popup's size
     * and content. Every public overload passes backup as true.
     */
    private void setData(SearchBarItem data, int type, boolean backup, int gridType) {
        if (data == null)
            data = new SearchBarItem();

        this.gridType = gridType;
        searchBarType = type;
        popMenu.setFirstListVisible(false);
        popMenu.setSecondListVisible(false);
        popMenu.setThirdListVisible(false);
        searchBarItem = data;
        if (type == NOT_MULTI_CHOOSE_SEARCH_BAR) {
            // Single choice: a list popup 100 density units shorter than the space below the bar,
            // with the reset/confirm row hidden.
            popMenu.setSize(screenWidth, lastDis - screenDensity * POP_GONE_HEIGHT_GAP, menuY);
            resetBtnLayout.setVisibility(View.GONE);
            popMenu.showListMenu();
            setChosenItem();
        } else {
            resetBtnLayout.setVisibility(View.VISIBLE);
            // Snapshot for the rollback in onMenuDismiss.
            if (backup)
                multiMenuCopy = data.copy();

            if (gridType == 0) {
                popMenu.showListMenu();
                setChosenItem();
                popMenu.setSize(screenWidth, lastDis - screenDensity * POP_GONE_HEIGHT_GAP, menuY);
            } else {
                // The grid uses the full height below the bar and reads the tree directly; no
                // slots are seeded.
                popMenu.setSize(screenWidth, lastDis, menuY);
                popMenu.showGridMenu();
                filterGridAdapter.setSearchBarItem(data);
                filterGridAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Rebuilds the columns and the five slots from the tree's checked flags, going down one level
     * at a time through the first checked item at each level.
     */
    private void setChosenItem() {
        adapter0.clear();
        adapter1.clear();
        adapter2.clear();
        // New list objects, so lists handed earlier to a completion listener stop following the
        // selection.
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

        for (int n = 0; n < chosedNameArray.size(); n++) {
            chosedNameArray.set(n, "");
        }

        // A tree without children leaves every column empty and every slot a placeholder.
        if (searchBarItem == null || !searchBarItem.hasChildren()) {
            return;
        }
        popMenu.setFirstListVisible(true);
        adapter0.addAll(searchBarItem.getChildren());
        List<SearchBarItem> data0 = searchBarItem.getChildren();
        SearchBarItem selected = null;
        for (SearchBarItem item : data0) {
            if (item.getChecked()) {
                selected = item;
                chosenItem.set(0, item);
                chosedNameArray.set(0, item.getName());
                break;
            }
        }
        // Nothing checked at the top but a leading "全部" row: it is checked and becomes slot 0, yet
        // selected stays null, so the second column does not open.
        if (TextUtils.isEmpty(chosenItem.get(0).getName()) && "全部".equals(data0.get(0).getName())) {
            data0.get(0).setChecked(true);
            chosenItem.set(0, data0.get(0));
            chosedNameArray.set(0, data0.get(0).getName());
        }
        if (selected == null || !selected.hasChildren())
            return;
        popMenu.setSecondListVisible(true);
        List<SearchBarItem> data1 = selected.getChildren();
        adapter1.addAll(data1);
        SearchBarItem selecteds = null;
        for (SearchBarItem item : data1) {
            if (item.getChecked()) {
                selecteds = item;
                chosenItem.set(1, item);
                chosedNameArray.set(1, item.getName());
                break;
            }
        }
        // This reads chosedNameArray rather than chosenItem. The names are cleared at the start of
        // this method, so only a name set above can stop the "不限" default from being applied here.
        if (TextUtils.isEmpty(chosedNameArray.get(1)) && "不限".equals(data1.get(0).getName())) {
            data1.get(0).setChecked(true);
            chosenItem.set(1, data1.get(0));
            chosedNameArray.set(1, data1.get(0).getName());
        }
        // The third column opens only under a second-level item that was checked in the tree, not
        // one defaulted to "不限" above.
        if (selecteds == null || !selecteds.hasChildren()) {
        } else {
            popMenu.setThirdListVisible(true);
            List<SearchBarItem> data2 = selecteds.getChildren();
            if (searchBarType == MULTI_CHOOSE_SEARCH_BAR_WEIZHI) {
                // WEIZHI mode fills slots 2, 3 and 4 with up to three checked rows in list order
                // and ignores any further ones; with none checked, a leading "不限" row becomes slot
                // 2 without being checked.
                int i = 2;
                for (SearchBarItem item : data2) {
                    if (item.getChecked() && i < 5) {
                        chosenItem.set(i, item);
                        chosedNameArray.set(i, item.getName());
                        i++;
                    }
                }
                if (TextUtils.isEmpty(chosedNameArray.get(2)) && "不限".equals(data2.get(0).getName())) {
                    chosenItem.set(2, data2.get(0));
                    chosedNameArray.set(2, data2.get(0).getName());
                }
            } else {
                // Other modes keep the last checked row: with rows 1 and 4 checked, slot 2 ends up
                // as row 4.
                for (SearchBarItem item : data2) {
                    if (item.getChecked()) {
                        chosenItem.set(2, item);
                        chosedNameArray.set(2, item.getName());
                    }
                }
            }

            adapter2.addAll(data2);
        }
    }


    /**
     * Null when the layout has no search_bar_delete_condition view.
     */
    protected ImageView deleteConidtion;

    public ImageView findDeleteConditionView() {
        return ((ImageView) findViewById(R.id.search_bar_delete_condition));
    }

    public ImageView getDeleteConidtionView() {
        return deleteConidtion;
    }

    public interface OnSearchBarClickListener {
        /**
         * @return true:弹出小列表
         */
        boolean onSearchBarClick(TextView bar);
    }

    public interface OnMenuDismissListener {
        void onMenuDismiss();
    }

    public interface OnMultiChooseListener {
        /**
         * @param selected 选中项目，重设时为null
         * @param reset    是否为重设按钮点击导致的多选完成
         */
        void onMultiChoose(List<SearchBarItem> selected, boolean reset);
    }

    /**
     * Receives the current tab and this bar's own selection lists, not copies: five item and
     * position slots, with empty slots holding placeholders and -1.
     */
    public interface OnChooseCompletedListener {
        void onChooseFinished(TextView current, List<SearchBarItem> chosenItem, List<Integer> chosedRoute);
    }
}
