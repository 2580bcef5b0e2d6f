/*
 * Wraps a ListView subclass (InternalListView) as the refreshable view of the adapter-view
 * pull-to-refresh base, and forwards adapter and listener calls to it. isFirstItemVisible reads
 * the first laid-out child to decide whether the list sits at its top. onRefreshComplete records
 * the last-update text, queues a jump back to row 0, then hands over to the base.
 * setFooterViewVisible changes the footer's presence, the mode fields and the padding together.
 * The inner list stops intercepting a gesture once its horizontal travel exceeds its vertical
 * travel.
 */
package com.jalrarix.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrarix.core.view.pulltorefresh.internal.EmptyViewMethodAccessor;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    /**
     * Assigned only in createRefreshableView. isFirstItemVisible and getFirstVisiblePosition read
     * it directly, so they need that method to have run first.
     */
    ListView lv;
    private boolean isAddFooterView = false;

    public PullToRefreshListView(Context context) {
        super(context);
        setDisableScrollingWhileRefreshing(true);
    }

    public PullToRefreshListView(Context context, int mode) {
        super(context, mode);
        setDisableScrollingWhileRefreshing(true);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisableScrollingWhileRefreshing(true);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast relies on the refreshable view being the InternalListView built in
        // createRefreshableView.
        return ((InternalListView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
        lv = new InternalListView(context, attrs);
        // Gives the list the platform's standard list id.
        lv.setId(android.R.id.list);
        // The list itself gets focus before any of its rows' child views.
        lv.setDescendantFocusability(ListView.FOCUS_BEFORE_DESCENDANTS);
        return lv;
    }

    public boolean isFirstItemVisible() {
        final Adapter adapter = lv.getAdapter();

        // With no adapter or no rows, the list counts as being at its top, so a pull is allowed on
        // an empty list.
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            // No child laid out yet counts as being at the top
            final View firstVisibleChild = lv.getChildAt(0);
            if (firstVisibleChild != null) {
                // Child 0 must be the first row. A negative top means it is partly scrolled off.
                return lv.getFirstVisiblePosition() == 0 && firstVisibleChild.getTop() >= 0;
            }
        }

        // Reached when the adapter has rows but no child has been laid out yet.
        return true;
    }
    
    public int getFirstVisiblePosition(){
        return lv.getFirstVisiblePosition();
    }

    public void onRefreshComplete(CharSequence lastUpdated) {
        mHeaderLayout.setLastUpdate(lastUpdated);
        // Posting delays setSelection until the current message finishes, so it runs after
        // super.onRefreshComplete below has returned.
        getRefreshableView().post(new Runnable() {
            @Override
            public void run() {
                getRefreshableView().setSelection(0);
            }
        });
        super.onRefreshComplete();
    }

    /**
     * GONE removes the footer, sets both mode fields to 1, and uses a negative top padding to hide
     * the header. Any other value, VISIBLE or INVISIBLE, sets mMode to 3, re-adds the footer, and
     * pads both the top and the bottom by the header height.
     */
    public void setFooterViewVisible(int visibility) {
        if (visibility == View.GONE) {
            removeView(mFooterLayout);
            this.mMode = 1;
            this.mCurrentMode = 1;
            setPadding(0, -this.mHeaderHeight, 0, 0);
        } else {
            this.mMode = 3;
            if (mFooterLayout != null) {
                // Removing first keeps addView from being given a view that already has this
                // parent, and it leaves the footer as the last child.
                removeView(mFooterLayout);
                addView(mFooterLayout);
            }
            setPadding(0, -this.mHeaderHeight, 0, -this.mHeaderHeight);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    class InternalListView extends ListView implements EmptyViewMethodAccessor {

        private float xDistance, yDistance, xLast, yLast;

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            super.setAdapter(adapter);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // A public empty-view call goes through the outer wrapper. setEmptyViewInternal below
            // is the path that reaches ListView's own implementation.
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return super.getContextMenuInfo();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // getAction is not masked, so pointer-down and pointer-up events carrying index bits
            // match neither case and go straight to super.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    xDistance = yDistance = 0f;
                    xLast = ev.getX();
                    yLast = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float curX = ev.getX();
                    final float curY = ev.getY();

                    // Absolute step sizes are summed, so back-and-forth motion still adds up.
                    // Example: DOWN at (0,0), then MOVE to (10,4), gives xDistance 10 and
                    // yDistance 4, and the method returns false.
                    xDistance += Math.abs(curX - xLast);
                    yDistance += Math.abs(curY - yLast);
                    xLast = curX;
                    yLast = curY;

                    // Returning false leaves a mainly horizontal drag with the child. A tie goes
                    // to the list's normal interception.
                    if (xDistance > yDistance) {
                        return false;
                    }
            }
            return super.onInterceptTouchEvent(ev);
        }

    }

    public void showRefreshView() {
        setHeaderRefreshingInternal(true);
    }

    public ListView getActureListView() {
        return getRefreshableView();
    }

    public ListView getAdapterView() {
        return getRefreshableView();
    }

    /**
     * 默认是不要把footer add进入listview的。
     * 
     * @param isAddFooterView
     */
    public void isAddFooterView(boolean isAddFooterView) {
        this.isAddFooterView = isAddFooterView;
    }

    public boolean getIsAddFooterView() {
        return isAddFooterView;
    }

}
