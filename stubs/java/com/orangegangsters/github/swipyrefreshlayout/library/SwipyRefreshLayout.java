// Stand-in for SwipyRefreshLayout (com.github.orangegangsters:swipy, which no registry serves): a
// refresh layout around one scrolling child that may be pulled from the top (AndroidX's
// SwipeRefreshLayout gesture) and, for BOTTOM or BOTH, pushed up past the end of its content. The
// listener is told which edge was pulled.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipyRefreshLayout extends SwipeRefreshLayout {
    private SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.TOP;
    private SwipyRefreshLayoutDirection mRefreshingDirection = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener mListener;
    private final int mBottomPullDistance;
    private float mDownY = -1;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBottomPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
        super.setOnRefreshListener(() -> notifyRefresh(SwipyRefreshLayoutDirection.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public SwipyRefreshLayoutDirection getDirection() {
        return mRefreshingDirection;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        if (direction == null) {
            direction = SwipyRefreshLayoutDirection.BOTH;
        }
        mDirection = direction;
        mRefreshingDirection = direction == SwipyRefreshLayoutDirection.BOTH ? SwipyRefreshLayoutDirection.TOP : direction;
        setEnabled(true);
    }

    /** Sets the edge of the next refresh without changing which edges may be pulled. */
    private void setRawDirection(SwipyRefreshLayoutDirection direction) {
        if (direction != null && direction != SwipyRefreshLayoutDirection.BOTH) {
            mRefreshingDirection = direction;
        }
    }

    private void notifyRefresh(SwipyRefreshLayoutDirection direction) {
        mRefreshingDirection = direction;
        if (mListener != null) {
            mListener.onRefresh(direction);
        }
    }

    private boolean canPullTop() {
        return mDirection != SwipyRefreshLayoutDirection.BOTTOM;
    }

    private boolean canPullBottom() {
        return mDirection != SwipyRefreshLayoutDirection.TOP;
    }

    private View target() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || isRefreshing()) {
            return super.onInterceptTouchEvent(ev);
        }
        View target = target();
        if (canPullBottom() && target != null && !target.canScrollVertically(1)) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The bottom refresh fires only once the finger has moved up eight touch slops
                    // past the end of the content, with no indicator following the finger; the
                    // library instead drags its progress circle along with the gesture.
                    if (mDownY >= 0 && mDownY - ev.getY() > mBottomPullDistance) {
                        mDownY = -1;
                        // This stub shows the bottom refresh with SwipeRefreshLayout's spinner at
                        // the top edge, whereas the library draws its indicator at the bottom
                        // edge.
                        setRefreshing(true);
                        notifyRefresh(SwipyRefreshLayoutDirection.BOTTOM);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDownY = -1;
                    break;
                default:
                    break;
            }
        }
        if (!canPullTop()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPullTop()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }
}
