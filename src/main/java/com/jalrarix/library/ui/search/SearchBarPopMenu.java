/*
 * Filter menu with three list columns, a grid RecyclerView alternative, custom price, floor and
 * area sections, and reset and confirm buttons, shown either as a PopupWindow or slid into a
 * container on the page. The constructor fixes the mode: with a container the layout is inflated
 * into it and shown by translating it along Y; without one a full-size focusable PopupWindow wraps
 * it. Callers fill adapters, listeners, visibility and size, then call showPopupMenu and
 * dismissPopupMenu. Both modes report dismissal through onDismiss to the registered
 * OnMenuDismissListener, and isShow reads a flag in container mode and the window state otherwise.
 */
package com.jalrarix.library.ui.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.jalrarix.library.R;

public class SearchBarPopMenu implements PopupWindow.OnDismissListener {

	private Context context;
	/**
	 * Created only in the no-container branch of initMenu, so it stays null in container mode.
	 */
	private PopupWindow popWindow;
	private View layoutListMenu, view_divider, divider_vertical_1, divider_vertical_2,
			customArea, customfloor, customPrice;
	private ListView listView1, listView2, listView3;
	private View layout_menu_list1;
	private RecyclerView recyclerView;
	private LinearLayout resetBtnLayout;
	private Button resetBtn;
	private Button confirmBtn;
	private View convertView;
	private OnMenuDismissListener listener;
	/**
	 * When false, showPopupMenu places the popup by window coordinates instead of as a drop-down.
	 */
	private boolean isShowAsDropDown = true;
	private RelativeLayout filterContainer;
	private View filterContainerWrapper;
	/**
	 * The animators set this as they start, so it changes before the slide finishes.
	 */
	private boolean isFilterShow;

	public static interface OnMenuDismissListener {
		void onMenuDismiss();
	}

	public void setOnMenuDismissListener(OnMenuDismissListener listener) {
		this.listener = listener;
	}

	public SearchBarPopMenu(Context context) {
		this.context = context;
		initMenu();
	}

	public SearchBarPopMenu(Context context, RelativeLayout filterContainer, View filterContainerWrapper) {
		this.context = context;
		this.filterContainer = filterContainer;
		this.filterContainerWrapper = filterContainerWrapper;
		initMenu();
	}

	private void initMenu() {
		LayoutInflater mInflater = LayoutInflater.from(context);
		if (filterContainer != null) {
			// Removes anything an earlier menu put in the container before the new layout is
			// attached to it.
			filterContainer.removeAllViews();
			convertView = mInflater.inflate(R.layout.view_search_bar_menu, filterContainer);
		} else {
			convertView = mInflater.inflate(R.layout.view_search_bar_menu, null);
			popWindow = new PopupWindow(context);
			popWindow.setContentView(convertView);
			// Starts at match-parent in both directions; setSize can narrow it later.
			popWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
			popWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			popWindow.setFocusable(true);
			popWindow.setTouchable(true);
			popWindow.setAnimationStyle(R.style.AnimationPopMenu2);
			popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popWindow.setOutsideTouchable(false);
			// Routes every popup dismissal, including ones the window triggers itself, to
			// onDismiss and from there to the listener.
			popWindow.setOnDismissListener(this);
		}

		layout_menu_list1 = convertView.findViewById(R.id.layout_menu_list1);
		listView1 = (ListView) convertView.findViewById(R.id.view_search_bar_menu_list1);
		listView2 = (ListView) convertView.findViewById(R.id.view_search_bar_menu_list2);
		listView3 = (ListView) convertView.findViewById(R.id.view_search_bar_menu_list3);
		resetBtnLayout = convertView.findViewById(R.id.reset_layout);
		resetBtn = convertView.findViewById(R.id.search_reset_btn);
		confirmBtn = convertView.findViewById(R.id.search_confirm_btn);
		customArea = convertView.findViewById(R.id.custom_area);
		customfloor = convertView.findViewById(R.id.custom_floor);
		customPrice = convertView.findViewById(R.id.custom_price);
		recyclerView = (RecyclerView) convertView.findViewById(R.id.filter_recycler_view);
		layoutListMenu = convertView.findViewById(R.id.layout_list_menu);
		ClearFocusRecyclerListener clearFocusRecyclerListener = new ClearFocusRecyclerListener();
		listView1.setRecyclerListener(clearFocusRecyclerListener);
		listView2.setRecyclerListener(clearFocusRecyclerListener);
		listView3.setRecyclerListener(clearFocusRecyclerListener);

		view_divider = convertView.findViewById(R.id.view_divider);
		divider_vertical_1 = convertView.findViewById(R.id.divider_vertical_1);
		divider_vertical_2 = convertView.findViewById(R.id.divider_vertical_2);
	}

	/**
	 * 按grid方式展示列表数据
	 */
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	/**
	 * showGridMenu and showListMenu are exclusive: each shows one of recyclerView and
	 * layoutListMenu and hides the other, touching visibility only when it is not already in the
	 * wanted state.
	 */
	public void showGridMenu() {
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

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener onClickListener1,
			AdapterView.OnItemClickListener onitemClickListener2,
			AdapterView.OnItemClickListener onClickListener3) {
		listView1.setOnItemClickListener(onClickListener1);
		listView2.setOnItemClickListener(onitemClickListener2);
		listView3.setOnItemClickListener(onClickListener3);
	}

	public void setAdapter(BaseAdapter adapter1, BaseAdapter adapter2,
			BaseAdapter adapter3) {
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
	 * @param index
	 *            0，1，2
	 */
	public void setAdapter(BaseAdapter adapter, int index) {

		if (adapter == null) {
			return;
		}

		// A null adapter returns above, and an index other than 0, 1 or 2 is ignored.
		if (index == 0) {
			listView1.setAdapter(adapter);
		} else if (index == 1) {
			listView2.setAdapter(adapter);
		} else if (index == 2) {
			listView3.setAdapter(adapter);
		}
	}

	public void setFirstListVisible(boolean visibile) {
		if (visibile) {
			listView1.setVisibility(View.VISIBLE);
		} else {
			listView1.setVisibility(View.GONE);
		}
	}

	public void setSecondListVisible(boolean visibile) {
		if (visibile) {
			listView2.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.layout_menu_list2).setVisibility(View.VISIBLE);
		} else {
			listView2.setVisibility(View.GONE);
			convertView.findViewById(R.id.layout_menu_list2).setVisibility(View.GONE);
		}
	}

	/**
	 * The first column's weight is 1 with the third list shown and 0.5 with it hidden, measured
	 * against its siblings' weights.
	 */
	public void setThirdListVisible(boolean visibile) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		if (visibile) {
			listView3.setVisibility(View.VISIBLE);
			lp.weight = 1;
			layout_menu_list1.setLayoutParams(lp);
		} else {
			listView3.setVisibility(View.GONE);
			lp.weight = (float) 0.5;
			layout_menu_list1.setLayoutParams(lp);
		}
	}

	public void setResetBtnVisible(boolean visibile) {
		if (visibile) {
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
	 * Container mode sets size and topMargin on the wrapper and size on the container, both
	 * needing MarginLayoutParams; popup mode ignores topMargin, changes only the window dimensions
	 * that differ, then sizes the content view to match.
	 */
	public void setSize(int w, int h, int topMargin) {
		if (filterContainerWrapper != null) {
			ViewGroup.MarginLayoutParams arlp_parent = (ViewGroup.MarginLayoutParams) filterContainerWrapper.getLayoutParams();
			arlp_parent.width = w;
			arlp_parent.height = h;
			arlp_parent.topMargin = topMargin;
			filterContainerWrapper.setLayoutParams((arlp_parent));

			ViewGroup.MarginLayoutParams arlp = (ViewGroup.MarginLayoutParams) filterContainer.getLayoutParams();
			arlp.width = w;
			arlp.height = h;
			filterContainer.setLayoutParams((arlp));
		} else {
			if (popWindow.getHeight() != h) {
				popWindow.setHeight(h);
			}

			if (popWindow.getWidth() != w) {
				popWindow.setWidth(w);
			}
			convertView.setLayoutParams(new FrameLayout.LayoutParams(w, h));
		}
	}

	/**
	 * Works on popWindow directly, so it applies only to menus built without a container.
	 */
	public void setSize(int w, int h) {
		if (popWindow.getHeight() != h) {
			popWindow.setHeight(h);
		}

		if (popWindow.getWidth() != w) {
			popWindow.setWidth(w);
		}

		convertView.setLayoutParams(new FrameLayout.LayoutParams(w, h));

	}

	/**
	 * 设置自定义价格区间
	 */
	public void setCustomerPriceVisible(boolean visibile) {
		if (visibile) {
			customPrice.setVisibility(View.VISIBLE);
		} else {
			customPrice.setVisibility(View.GONE);
		}
	}

	public View getCustomPrice() {
		return customPrice;
	}

	public void setCustomerFloorVisible(boolean visibile) {
		if (visibile) {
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

	/**
	 * 自定义面积区间
	 */
	public void setCustomerAreaVisible(boolean visibile) {
		if (visibile) {
			customArea.setVisibility(View.VISIBLE);
		} else {
			customArea.setVisibility(View.GONE);
		}
	}


	/**
	 * Container mode animates in on every call, even when already showing; popup mode returns
	 * early while the window is up. Drop-down placement is used unless turned off through
	 * setShowAsDropDown or running on API level 24, where the popup is placed from the parent's
	 * window position instead.
	 */
	public void showPopupMenu(View parent) {
		if (filterContainer != null) {
			startInAnimator();
		} else {
			if (popWindow.isShowing()) {
				return;
			}

			if (isShowAsDropDown && Build.VERSION.SDK_INT != 24) {
				popWindow.showAsDropDown(parent, 0, 0);
			} else {
				int[] location = new int[2];
				parent.getLocationInWindow(location);
				// Example: a parent whose top is at y 300 in the window with a measured height of
				// 120 puts the popup's top at y 420, just below it, with its left edge at x 0.
				popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + parent.getMeasuredHeight());
			}
		}

	}

	public void dismissPopupMenu() {
		if (filterContainer != null) {
			startOutAnimator();
			// No window exists here to fire onDismiss, so it is called directly, as the slide-out
			// begins rather than when it ends.
			onDismiss();
		} else {
			// The window then calls onDismiss through the listener set in initMenu.
			popWindow.dismiss();
		}
	}

	private void startInAnimator() {
		isFilterShow = true;
		// Starts one full view height above its resting place and slides to 0 over 200 ms,
		// accelerating. getHeight is 0 before the first layout pass, so a first show then has no
		// visible slide.
		ObjectAnimator inAnimator = ObjectAnimator.ofFloat(convertView, View.TRANSLATION_Y,
				-convertView.getHeight(), 0);
		inAnimator.setDuration(200).setInterpolator(new AccelerateInterpolator(2.0f));
		inAnimator.start();
	}

	private void startOutAnimator() {
		isFilterShow = false;
		ObjectAnimator outAnimator = ObjectAnimator.ofFloat(convertView, View.TRANSLATION_Y,
				0, -context.getResources().getDisplayMetrics().heightPixels);
		outAnimator.setDuration(200).setInterpolator(new AccelerateInterpolator(2.0f));
		outAnimator.start();
	}

	public boolean isShow() {
		if (filterContainer != null) {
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

	/**
	 * Clears focus from a row as it is recycled, and hides the soft keyboard when that focus was
	 * in an EditText, so neither carries over to the row's next data.
	 */
	private static class ClearFocusRecyclerListener implements AbsListView.RecyclerListener {
		@Override
		public void onMovedToScrapHeap(View view) {
			View focusedView = view.findFocus();
			if (focusedView != null) {
				focusedView.clearFocus();
				if (focusedView instanceof EditText) {
					InputMethodManager imm = (InputMethodManager) view
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

				}
			}
		}
	}

	public ListView getFirstListView() {
		return listView1;
	}

	/**
	 * setDividerHeight follows setDivider because setting a divider drawable resets the height to
	 * the drawable's intrinsic height; the value 1 is one pixel.
	 */
	public void setDividerAndListViewDivider(int dividerColor, Drawable dr) {
		view_divider.setBackgroundColor(dividerColor);
		divider_vertical_1.setBackgroundColor(dividerColor);
		divider_vertical_2.setBackgroundColor(dividerColor);
		listView1.setDivider(dr);
		listView2.setDivider(dr);
		listView3.setDivider(dr);
		listView1.setDividerHeight(1);
		listView2.setDividerHeight(1);
		listView3.setDividerHeight(1);
	}

	public ListView getSecondListView() {
		return listView2;
	}

	public ListView getThirdListView() {
		return listView3;
	}

	public View getView_divider() {
		return view_divider;
	}

	public void setShowAsDropDown(boolean showAsDropDown) {
		isShowAsDropDown = showAsDropDown;
	}
}
