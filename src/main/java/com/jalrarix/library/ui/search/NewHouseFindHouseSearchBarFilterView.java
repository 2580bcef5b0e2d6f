/*
 * Builds a three-column filter menu from one inflated layout and shows or hides it inside a host
 * container on the page. Construction inflates the layout either into the supplied container or
 * detached, then wires list-recycling and touch helpers. Callers then attach adapters and click
 * listeners, choose which columns and the reset row are visible, and size the panel. Showing and
 * dismissing hand filterContainerLayout and mHeight to HiddenAnimUtils, so setSize should run
 * first when a height other than the default is wanted. Every show, dismiss and visibility query
 * does nothing or returns false when no container was given.
 */
package com.jalrarix.library.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.tool.HiddenAnimUtils;

public class NewHouseFindHouseSearchBarFilterView {

	private Context context;
	/**
	 * Read only in initMenu, so changing it affects only instances built afterward; the value goes
	 * through ScreenUtil.dip2px to give the starting mHeight.
	 */
	public static float LOCATION_HEIGHT_DP = 328;
	private View layoutListMenu;
	private ListView listView1;
	private ListView listView2;
	private ListView listView3;
	private View layout_menu_list1;
	private LinearLayout resetBtnLayout;
	private Button resetBtn;
	private Button confirmBtn;
	/**
	 * With a container this is the container itself, because inflating with a non-null root
	 * attaches the layout and returns that root; without one it is the detached root of the
	 * inflated layout.
	 */
	private View convertView;
	/**
	 * Told when dismissPopupMenu closes the menu.
	 */
	private OnMenuDismissListener listener;
	private RelativeLayout filterContainer;
	private View filterContainerLayout;
	private View filterContainerWrapper;

	/**
	 * Height handed to the animation helper; it starts from LOCATION_HEIGHT_DP and is replaced by
	 * h in setSize, but only when a wrapper view exists.
	 */
	private int mHeight;

	public interface OnMenuDismissListener {
		void onMenuDismiss();
	}

	public void setOnMenuDismissListener(OnMenuDismissListener listener) {
		this.listener = listener;
	}

	public NewHouseFindHouseSearchBarFilterView(Context context) {
		this.context = context;
		initMenu();
	}

	public NewHouseFindHouseSearchBarFilterView(Context context, RelativeLayout filterContainer, View filterContainerWrapper, View filterContainerLayout) {
		this.context = context;
		this.filterContainer = filterContainer;
		this.filterContainerWrapper = filterContainerWrapper;
		this.filterContainerLayout = filterContainerLayout;
		initMenu();
	}

	private void initMenu() {
		LayoutInflater mInflater = LayoutInflater.from(context);
		mHeight = ScreenUtil.dip2px(context, LOCATION_HEIGHT_DP);
		if (filterContainer != null) {
			// Clears whatever an earlier instance inflated into the same container, so building
			// again does not stack a second menu on the first.
			filterContainer.removeAllViews();
			convertView = mInflater.inflate(R.layout.find_house_view_search_bar_menu, filterContainer);
		} else {
			convertView = mInflater.inflate(R.layout.find_house_view_search_bar_menu, null);
		}

		layout_menu_list1 = convertView.findViewById(R.id.layout_menu_list1);
		listView1 = (ListView) convertView.findViewById(R.id.view_search_bar_menu_list1);
		listView2 = (ListView) convertView.findViewById(R.id.view_search_bar_menu_list2);
		listView3 = (ListView) convertView.findViewById(R.id.view_search_bar_menu_list3);
		resetBtnLayout = convertView.findViewById(R.id.reset_layout);
		resetBtn = convertView.findViewById(R.id.search_reset_btn);
		confirmBtn = convertView.findViewById(R.id.search_confirm_btn);

		layoutListMenu = convertView.findViewById(R.id.layout_list_menu);
		ClearFocusRecyclerListener mClearFocusRecyclerListener = new ClearFocusRecyclerListener();
		listView1.setRecyclerListener(mClearFocusRecyclerListener);
		listView2.setRecyclerListener(mClearFocusRecyclerListener);
		listView3.setRecyclerListener(mClearFocusRecyclerListener);

		// Only the second and third lists get this, so their scrolling is not taken over by an
		// enclosing scrollable parent.
		RequestDisallowRecyclerListener rdrl = new RequestDisallowRecyclerListener();
		listView2.setOnTouchListener(rdrl);
		listView3.setOnTouchListener(rdrl);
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
	 * @param index   0，1，2
	 */
	public void setAdapter(BaseAdapter adapter, int index) {

		if (adapter == null) {
			return;
		}

		// A null adapter returns above, and any index other than 0, 1 or 2 is ignored without
		// error.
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
			// The column's wrapper is hidden too, so the column collapses entirely instead of
			// leaving an empty slot.
			convertView.findViewById(R.id.layout_menu_list2).setVisibility(View.VISIBLE);
		} else {
			listView2.setVisibility(View.GONE);
			convertView.findViewById(R.id.layout_menu_list2).setVisibility(View.GONE);
		}
	}


	public void setThirdListVisible(boolean visibile) {
		// Width 0 with a weight makes the enclosing LinearLayout split space by weight; the first
		// column gets weight 1 when the third list shows and 0.5 when it is hidden, relative to
		// its siblings' weights.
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
	 * In the wrapper path both the wrapper and filterContainer must already carry
	 * MarginLayoutParams for the casts, and filterContainer must be non-null whenever a wrapper
	 * was passed. Without a wrapper only the inflated view is resized and mHeight keeps its
	 * earlier value.
	 */
	public void setSize(int w, int h) {
		if (filterContainerWrapper != null) {
			mHeight = h;
			ViewGroup.MarginLayoutParams arlp_parent = (ViewGroup.MarginLayoutParams) filterContainerWrapper.getLayoutParams();
			arlp_parent.width = w;
			arlp_parent.height = h;
			filterContainerWrapper.setLayoutParams((arlp_parent));

			ViewGroup.MarginLayoutParams arlp = (ViewGroup.MarginLayoutParams) filterContainer.getLayoutParams();
			arlp.width = w;
			arlp.height = h;
			filterContainer.setLayoutParams((arlp));
		} else {

			convertView.setLayoutParams(new FrameLayout.LayoutParams(w, h));
		}

	}

	public void showPopupMenu() {
		if (filterContainer != null) {
			// A new helper is built on each call from the current mHeight, so a setSize made in
			// between applies to the next toggle.
			HiddenAnimUtils hiddenAnimUtils  = HiddenAnimUtils.newInstance(context, filterContainerLayout,mHeight);
			hiddenAnimUtils.toggle();
		}
	}

	public void dismissPopupMenu() {
		if (filterContainer != null) {
			// Makes the same toggle call as showPopupMenu, then tells the listener as soon as
			// toggle returns.
			HiddenAnimUtils hiddenAnimUtils  = HiddenAnimUtils.newInstance(context, filterContainerLayout,mHeight);
			hiddenAnimUtils.toggle();
			if (listener != null) {
				listener.onMenuDismiss();
			}
		}
	}


	public boolean isShow() {
		if (filterContainer != null) {
			// Reads the visibility of the animated layout instead of a stored flag.
			return filterContainerLayout.getVisibility() == View.VISIBLE;
		}
		return false;
	}

	/**
	 * A recycled row may still hold focus; clearing it, and hiding the soft keyboard when the
	 * focused view is an EditText, keeps focus and the keyboard from following the row when it is
	 * reused for other data.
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


	private static class RequestDisallowRecyclerListener implements
			View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Asks ancestors to stop intercepting from the first event so they cannot take over
			// the drag; only ACTION_UP lets them intercept again. ACTION_MASK drops the
			// pointer-index bits so multi-touch action codes compare correctly, and returning
			// false leaves the list's own scrolling and clicks intact.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {

				v.getParent().requestDisallowInterceptTouchEvent(false);
			}

			return false;
		}
	}

}
