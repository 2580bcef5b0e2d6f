/*
 * Drives the office search bar's drop-down panel, which holds three cascading ListViews, a grid
 * RecyclerView, reset and confirm buttons, and custom price, floor and area views. The mode is
 * fixed at construction. When a filterContainer is passed, the panel is inflated into that
 * container and slid in and out with animations, and popWindow stays null. Otherwise the panel
 * lives in a full-size PopupWindow. showPopupMenu, dismissPopupMenu, setSize and isShow each
 * branch on the mode, and dismissal in either mode ends in onDismiss, which forwards to the
 * registered OnMenuDismissListener.
 */
package com.jalrarix.rent.searchbar.officebase;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.rent.R;

public class BaseOfficeSearchBarPopMenu implements PopupWindow.OnDismissListener {

    private PopupWindow popWindow;
    private View convertView;
    private ListView listView1;
    private ListView listView2;
    private ListView listView3;
    private LinearLayout resetBtnLayout;
    private Button resetBtn;
    private Button confirmBtn;
    private View customPrice;
    private View customfloor;
    private View customArea;
    private View layout_menu_list1;
    private Context context;
    /**
     * Notified by onDismiss; while it is null, dismissals are silent.
     */
    private OnMenuDismissListener listener;
    private RecyclerView recyclerView;
    //用于展示列表的布局
    private View layoutListMenu;
    //用于显示筛选条件的container
    private RelativeLayout filterContainer;
    private View filterContainerWrapper;
    //用于表示动画显示
    private boolean isFilterShow;
    /**
     * 是否需要使用PopWindow的showAsDropDown()方法来进行 显示
     */
    private boolean isShowAsDropDown = true;

    public BaseOfficeSearchBarPopMenu(Context context) {
        this.context = context;
        initMenu();
    }

    /**
     * In container mode filterContainer receives the panel and filterContainerWrapper is resized
     * by setSize; setSize casts both views' layout params to MarginLayoutParams.
     */
    public BaseOfficeSearchBarPopMenu(Context context, RelativeLayout filterContainer, View filterContainerWrapper) {
        this.context = context;
        this.filterContainer = filterContainer;
        this.filterContainerWrapper = filterContainerWrapper;
        initMenu();
    }

    public void setOnMenuDismissListener(OnMenuDismissListener listener) {
        this.listener = listener;
    }

    private void initMenu() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Old children are removed first so repeated inflation does not stack panels. Because
        // inflate is given a root to attach to, it returns that root, so convertView is the
        // container itself and the animators move the whole container.
        if (null != filterContainer) {
            filterContainer.removeAllViews();
            convertView = inflater.inflate(R.layout.view_office_search_bar_menu, filterContainer);
        } else {
            // The content is inflated without a parent. The window is focusable with a transparent
            // background and its outside-touch flag off. Registering this object as dismiss
            // listener routes every window dismissal to onDismiss.
            convertView = inflater.inflate(R.layout.view_office_search_bar_menu, null);
            popWindow = new PopupWindow(context);
            popWindow.setContentView(convertView);
            popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindow.setFocusable(true);
            popWindow.setTouchable(true);
            popWindow.setAnimationStyle(R.style.AnimationPopMenu2);
            popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popWindow.setOutsideTouchable(false);
            popWindow.setOnDismissListener(this);
        }
        layout_menu_list1 = convertView.findViewById(R.id.layout_menu_list1);
        listView1 = (ListView) convertView.findViewById(R.id.view_search_bar_menu_list1);
        listView2 = (ListView) convertView.findViewById(R.id.view_search_bar_menu_list2);
        listView3 = (ListView) convertView.findViewById(R.id.view_search_bar_menu_list3);
        resetBtnLayout = (LinearLayout) convertView.findViewById(R.id.reset_layout);
        resetBtn = (Button) convertView.findViewById(R.id.search_reset_btn);
        confirmBtn = (Button) convertView.findViewById(R.id.search_confirm_btn);

        customArea = convertView.findViewById(R.id.custom_area);
        customfloor = convertView.findViewById(R.id.custom_floor);
        customPrice = convertView.findViewById(R.id.custom_price);

        recyclerView = convertView.findViewById(R.id.filter_recycler_view);
        layoutListMenu = convertView.findViewById(R.id.layout_list_menu);

        // One shared listener clears focus, and hides the keyboard, whenever a row of any of the
        // three lists is scrapped.
        ClearFocusRecyclerListener listener = new ClearFocusRecyclerListener();
        listView1.setRecyclerListener(listener);
        listView2.setRecyclerListener(listener);
        listView3.setRecyclerListener(listener);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
    /**
     * 显示筛选条件菜单
     */
    public void showGridMenu() {
        // Switches the panel to the grid: the RecyclerView is shown and the list layout hidden.
        // Each change happens only from the opposite GONE/VISIBLE state, so an INVISIBLE view is
        // left as it is.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (layoutListMenu.getVisibility() == View.VISIBLE) {
            layoutListMenu.setVisibility(View.GONE);
        }
    }

    public void showListMenu() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        }
        if (layoutListMenu.getVisibility() == View.GONE) {
            layoutListMenu.setVisibility(View.VISIBLE);
        }
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener listener1, AdapterView.OnItemClickListener listener2, AdapterView.OnItemClickListener listener3) {
        listView1.setOnItemClickListener(listener1);
        listView2.setOnItemClickListener(listener2);
        listView3.setOnItemClickListener(listener3);
    }

    public void setAdapter(BaseAdapter adapter1, BaseAdapter adapter2, BaseAdapter adapter3) {
        if (adapter1 != null) {
            listView1.setAdapter(adapter1);
        }
        if (adapter2 != null) {
            listView2.setAdapter(adapter2);
        }
        if (adapter3 != null) {
            listView3.setAdapter(adapter3);
        }
    }

    /**
     * Positions 0, 1 and 2 select the first, second and third list; other positions and a null
     * adapter are ignored.
     */
    public void setAdapter(BaseAdapter adapter, int position) {
        if (adapter == null)
            return;
        switch (position) {
            case 0:
                listView1.setAdapter(adapter);
                break;
            case 1:
                listView2.setAdapter(adapter);
                break;
            case 2:
                listView3.setAdapter(adapter);
                break;
        }

    }

    public void setFirstListVisible(boolean visible) {
        if (visible) {
            listView1.setVisibility(View.VISIBLE);
        } else {
            listView1.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the second list together with its wrapping layout_menu_list2.
     */
    public void setSecondListVisible(boolean visible) {
        if (visible) {
            listView2.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.layout_menu_list2).setVisibility(View.VISIBLE);
        } else {
            listView2.setVisibility(View.GONE);
            convertView.findViewById(R.id.layout_menu_list2).setVisibility(View.GONE);
        }
    }

    public void setThirdListVisible(boolean visible) {
        // A width of 0 lets the weight decide the first list's share of the row: 1.0 when the
        // third list is shown and 0.5 when it is hidden, relative to the weights of its siblings
        // in the layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        if (visible) {
            listView3.setVisibility(View.VISIBLE);
            params.weight = 1.0f;
            layout_menu_list1.setLayoutParams(params);
        } else {
            listView3.setVisibility(View.GONE);
            params.weight = 0.5f;
            layout_menu_list1.setLayoutParams(params);
        }
    }

    public void setResetBtnVisible(boolean visible) {
        if (visible) {
            resetBtnLayout.setVisibility(View.VISIBLE);
        } else {
            resetBtnLayout.setVisibility(View.GONE);
        }
    }

    public LinearLayout getControlBtnLayout() {
        return resetBtnLayout;
    }

    public Button getResetBtn() {
        return resetBtn;
    }

    public Button getConfirmBtn() {
        return confirmBtn;
    }

    /**
     * Container mode sizes both wrapper and container and puts top into the wrapper's top margin.
     * Popup mode ignores top, updates the window size only when it differs, and gives the content
     * FrameLayout params of the same size.
     */
    public void setSize(int contentWidth, int contentHeight, int top) {
        if (null != filterContainerWrapper) {
            ViewGroup.MarginLayoutParams filterContainerWrapperLayoutParams = (ViewGroup.MarginLayoutParams) filterContainerWrapper.getLayoutParams();
            filterContainerWrapperLayoutParams.width = contentWidth;
            filterContainerWrapperLayoutParams.height = contentHeight;
            filterContainerWrapperLayoutParams.topMargin = top;
            filterContainerWrapper.setLayoutParams(filterContainerWrapperLayoutParams);
            ViewGroup.MarginLayoutParams filterContainerLayoutParams = (ViewGroup.MarginLayoutParams) filterContainer.getLayoutParams();
            filterContainerLayoutParams.width = contentWidth;
            filterContainerLayoutParams.height = contentHeight;
            filterContainer.setLayoutParams(filterContainerLayoutParams);
        } else {
            if (popWindow.getHeight() != contentHeight) {
                popWindow.setHeight(contentHeight);
            }
            if (popWindow.getWidth() != contentWidth) {
                popWindow.setWidth(contentWidth);
            }
            convertView.setLayoutParams(new FrameLayout.LayoutParams(contentWidth, contentHeight));
        }
    }

    /**
     * Same as the popup branch of the three-argument overload, with no container handling.
     */
    public void setSize(int contentWidth, int contentHeight) {
        if (popWindow.getHeight() != contentHeight) {
            popWindow.setHeight(contentHeight);
        }
        if (popWindow.getWidth() != contentWidth) {
            popWindow.setWidth(contentWidth);
        }
        convertView.setLayoutParams(new FrameLayout.LayoutParams(contentWidth, contentHeight));
    }

    public void setCustomerPriceVisible(boolean visible) {
        if (visible) {
            customPrice.setVisibility(View.VISIBLE);
        } else {
            customPrice.setVisibility(View.GONE);
        }
    }

    public View getCustomPrice() {
        return customPrice;
    }

    public void setCustomerFloorVisible(boolean visible) {
        if (visible) {
            customfloor.setVisibility(View.VISIBLE);
        } else {
            customfloor.setVisibility(View.GONE);
        }
    }

    public View getCustomfloor() {
        return customfloor;
    }

    public View getCustomArea() {
        return customArea;
    }

    public void setCustomerAreaVisible(boolean visible) {
        if (visible) {
            customArea.setVisibility(View.VISIBLE);
        } else {
            customArea.setVisibility(View.GONE);
        }
    }

    /**
     * Container mode runs the slide-in animation on every call, even when the panel is already
     * shown; popup mode opens the window only if it is not showing.
     */
    public void showPopupMenu(View view) {
        if (null != filterContainer) {
            startInAnimator();
        } else if (!popWindow.isShowing()) {
            // Drop-down anchoring is used unless it was turned off with setShowAsDropDown or the
            // device runs API 24. Otherwise the window is placed at x 0 just under the anchor: an
            // anchor whose top is at window y 300 with measured height 120 opens the window at y
            // 420.
            if (isShowAsDropDown && Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
                popWindow.showAsDropDown(view, 0, 0);
            } else {
                int[] position = new int[2];
                view.getLocationInWindow(position);
                popWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, position[1] + view.getMeasuredHeight());
            }
        }
    }

    /**
     * The container has no dismiss callback of its own, so onDismiss is called directly as soon as
     * the slide-out starts, not when it ends. In popup mode dismiss() reaches onDismiss through
     * the window's listener.
     */
    public void dismissPopupMenu() {
        if (null != filterContainer) {
            startOutAnimator();
            onDismiss();
        } else {
            popWindow.dismiss();
        }
    }

    /**
     * 启动进入动画
     */
    private void startInAnimator() {
        // The flag changes when the animation starts, not when it ends, so isShow reports the new
        // state during the 200 ms slide. The panel moves from one panel height above its place
        // down to 0, with an acceleration factor of 2.
        isFilterShow = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(convertView, View.TRANSLATION_Y, -convertView.getHeight(), 0);
        animator.setDuration(200).setInterpolator(new AccelerateInterpolator(2));
        animator.start();
    }

    /**
     * 启动消失动画
     */
    private void startOutAnimator() {
        isFilterShow = false;
        // Moves the panel up by a full screen height, leaving it translated off screen rather than
        // removed or hidden.
        ObjectAnimator animator = ObjectAnimator.ofFloat(convertView, View.TRANSLATION_Y, 0, -context.getResources().getDisplayMetrics().heightPixels);
        animator.setDuration(200).setInterpolator(new AccelerateInterpolator(2));
        animator.start();
    }

    /**
     * Container mode reports the animation flag, popup mode asks the window, and false is returned
     * when neither exists.
     */
    public boolean isShow() {
        if (null != filterContainer) {
            return isFilterShow;
        } else if (popWindow != null) {
            return popWindow.isShowing();
        } else {
            return false;
        }
    }

    public PopupWindow getPopWindow() {
        return popWindow;
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onMenuDismiss();
        }
    }

    public ListView getFirstListView() {
        return listView1;
    }

    public interface OnMenuDismissListener {
        void onMenuDismiss();
    }

    /**
     * ListView calls this as a row goes to the scrap heap. Clearing focus there keeps a reused row
     * from carrying focus into another item, and if an EditText held focus the soft keyboard for
     * the view's window is also closed.
     */
    private static class ClearFocusRecyclerListener implements AbsListView.RecyclerListener {
        @Override
        public void onMovedToScrapHeap(View view) {
            final View focused = view.findFocus();
            if (focused != null) {
                focused.clearFocus();
                if (focused instanceof EditText) {
                    InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * 设置是否需要使用PopWindow的showAsDropDown()方法来进行 显示
     */
    public void setShowAsDropDown(boolean isShowAsDropDown) {
        // Takes effect on the next showPopupMenu call; a window that is already showing is not
        // moved.
        this.isShowAsDropDown = isShowAsDropDown;
    }
}
