/*
 * Wraps a sticky-header list in a pull-to-refresh container. The refreshable view is an
 * InternalListView built by createRefreshableView, which also stores it in the field lv;
 * isFirstItemVisible and getFirstVisiblePosition read that field. The adapter and listener setters
 * pass straight through to the inner list. setFooterViewVisible hides or shows the footer by
 * changing the mode fields and the padding. The inner list routes empty views through this
 * container and leaves mostly horizontal drags to its children.
 */
package com.jalrarix.library.ui.views.stickyheaderslistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrarix.core.view.pulltorefresh.PullToRefreshAdapterViewBase;
import com.jalrarix.core.view.pulltorefresh.internal.EmptyViewMethodAccessor;

public class PullToRefreshStickyHeadersListView extends PullToRefreshAdapterViewBase<WrapperViewList> {

	/**
	 * Set only by createRefreshableView and null before it runs; isFirstItemVisible and
	 * getFirstVisiblePosition dereference it without a check.
	 */
	WrapperViewList lv;

	/**
	 * Only stored and returned by isAddFooterView and getIsAddFooterView; nothing here acts on it.
	 */
	private boolean isAddFooterView = false;

	public PullToRefreshStickyHeadersListView(Context context) {
		super(context);
		setDisableScrollingWhileRefreshing(true);
	}

	public PullToRefreshStickyHeadersListView(Context context,
			int mode) {
		super(context, mode);
		setDisableScrollingWhileRefreshing(true);
	}

	public PullToRefreshStickyHeadersListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		setDisableScrollingWhileRefreshing(true);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// The cast holds because createRefreshableView always builds an InternalListView, whose
		// public override exposes the list's own context menu info.
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}

	@Override
	protected final WrapperViewList createRefreshableView(
			Context context, AttributeSet attrs) {
		// This local shadows the field; the assignment below copies it into the field.
		WrapperViewList lv;
		lv = new InternalListView(context, attrs);

		// Set it to this so it can be used in ListActivity/ListFragment
		lv.setId(android.R.id.list);
		lv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		this.lv=lv;
		return lv;
	}

	/**
	 * Returns true when there is no adapter, the adapter is empty, or no child is laid out yet.
	 * Otherwise it is true only at position 0 with the row's top at 0 or more, so a first row at
	 * top -5 gives false.
	 */
	public boolean isFirstItemVisible() {
		final Adapter adapter = lv.getAdapter();

		if (null == adapter || adapter.isEmpty()) {
			return true;

		} else {

			final View firstVisibleChild = lv.getChildAt(0);
			if (firstVisibleChild != null) {
				// Child 0 must be the first row; a top of 0 or more means it is not scrolled
				// above the edge.
				return lv.getFirstVisiblePosition() == 0 && firstVisibleChild.getTop() >= 0;
			}
		}

		return true;
	}
	/**
	 * 获取listview顶部在adapter中的索引,<b>注意这个索引含有header数量</b>
	 * */
	public int getFirstVisiblePosition(){
	    return lv.getFirstVisiblePosition();
	}
	
	
	/**
	 * setSelection(0) is posted, so it runs after super.onRefreshComplete() returns, on a later
	 * message-queue turn.
	 */
	public void onRefreshComplete(CharSequence text) {
	    mHeaderLayout.setLastUpdate(text);
		getRefreshableView().post(new Runnable() {
			
			@Override
			public void run() {
				getRefreshableView().setSelection(0);
			}
		});
		super.onRefreshComplete();
	}
	
	
	/**
	 * For GONE, the footer is removed, the mode becomes 1, and the top padding hides the header.
	 * Any other flag sets mode 3, re-adds the footer, and hides both header and footer with
	 * negative padding.
	 */
	public void setFooterViewVisible(int flag) {
		if (flag == View.GONE) {
			removeView(mFooterLayout);
			mMode = 1;
			mCurrentMode = 1;
			setPadding(0, -mHeaderHeight, 0, 0);
			
		} else {
			mMode = 3;
			
			if (null != mFooterLayout) {
				// Removing before adding moves the footer to the last child. It also avoids adding
				// a view that already has a parent, which Android rejects.
				removeView(mFooterLayout);
				addView(mFooterLayout);
			}
			setPadding(0, -mHeaderHeight, 0, -mHeaderHeight);
		}
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		getRefreshableView().setOnItemClickListener(listener);
	}
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener){
		getRefreshableView().setOnItemLongClickListener(listener);
	}
	
	public void showRefreshView(){
		setHeaderRefreshingInternal(true);
	}
	
	public ListView getActureListView(){
		return getRefreshableView();
	}
	
	public void isAddFooterView(boolean b){
		isAddFooterView=b;
	}
	
	public boolean getIsAddFooterView(){
		return isAddFooterView;
	}
	


	/**
	 * setEmptyView sends the view to the enclosing container, while setEmptyViewInternal reaches
	 * the list's own implementation.
	 */
	class InternalListView extends WrapperViewList implements EmptyViewMethodAccessor {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			super.setAdapter(adapter);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshStickyHeadersListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			return super.getContextMenuInfo();
		}
		/**
		 * 横向滑动距离大于纵向滑动距离时不拦截事件
		 * */
		private float xDistance, yDistance, xLast, yLast;
		/**
		 * Distances add up absolute movement since ACTION_DOWN. Moves of (10,4) then (3,12) give
		 * 10>4, so the first move returns false; the totals then become 13 and 16, so the second
		 * move falls through to super.
		 */
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
		    switch (ev.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		            xDistance = yDistance = 0f;
		            xLast = ev.getX();
		            yLast = ev.getY();
		            break;
		        case MotionEvent.ACTION_MOVE:
		            final float curX = ev.getX();
		            final float curY = ev.getY();

		            xDistance += Math.abs(curX - xLast);
		            yDistance += Math.abs(curY - yLast);
		            xLast = curX;
		            yLast = curY;

		            if (xDistance > yDistance) {
		                // Not intercepting leaves this move to child views, so horizontal gestures
		                // inside rows still reach them.
		                return false;
		            }
		    }

		    return super.onInterceptTouchEvent(ev);
			
		}
	}
}
