package com.jalrarix.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.jalrarix.core.view.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh over a list-like view: ready to pull down when its first row is fully shown, to
 * pull up when its last row is; keeps an empty view over the list.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener mOnScrollListener;
    private View mEmptyView;
    private FrameLayout mRefreshableViewHolder;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        mRefreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, int mode) {
        super(context, mode);
        mRefreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView.setOnScrollListener(this);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /** Shows the view over the list while the list is empty. */
    public final void setEmptyView(View newEmptyView) {
        if (mRefreshableViewHolder == null) {
            ViewGroup parent = (ViewGroup) mRefreshableView.getParent();
            int index = parent.indexOfChild(mRefreshableView);
            ViewGroup.LayoutParams lp = mRefreshableView.getLayoutParams();
            parent.removeView(mRefreshableView);
            mRefreshableViewHolder = new FrameLayout(getContext());
            mRefreshableViewHolder.addView(mRefreshableView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(mRefreshableViewHolder, index, lp);
        }
        if (mEmptyView != null) {
            mRefreshableViewHolder.removeView(mEmptyView);
        }
        if (newEmptyView != null) {
            newEmptyView.setClickable(true);
            ViewParent p = newEmptyView.getParent();
            if (p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(newEmptyView);
            }
            mRefreshableViewHolder.addView(newEmptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mRefreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(newEmptyView);
        } else {
            mRefreshableView.setEmptyView(newEmptyView);
        }
        mEmptyView = newEmptyView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return firstItemFullyVisible();
    }

    @Override
    protected boolean isReadyForPullUp() {
        return lastItemFullyVisible();
    }

    private boolean firstItemFullyVisible() {
        final Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (mRefreshableView.getFirstVisiblePosition() <= 0) {
            final View first = mRefreshableView.getChildAt(0);
            return first == null || first.getTop() >= 0;
        }
        return false;
    }

    private boolean lastItemFullyVisible() {
        final Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        final int lastItemPosition = mRefreshableView.getCount() - 1;
        final int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            final int childIndex = lastVisiblePosition - mRefreshableView.getFirstVisiblePosition();
            final View last = mRefreshableView.getChildAt(childIndex);
            return last != null && last.getBottom() <= mRefreshableView.getHeight();
        }
        return false;
    }
}
