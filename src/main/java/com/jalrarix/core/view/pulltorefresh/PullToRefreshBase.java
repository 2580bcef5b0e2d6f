package com.jalrarix.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrarix.core.view.pulltorefresh.internal.LoadingLayout;

/**
 * A vertical layout that wraps a scrolling view (made by the subclass) between a header and a
 * footer: pulling down at the top refreshes (onHeaderRefresh), pulling up at the end loads more
 * (onFooterRefresh).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
    public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
    public static final int MODE_BOTH = 0x3;

    static final int PULL_TO_REFRESH = 0x0;
    static final int RELEASE_TO_REFRESH = 0x1;
    static final int REFRESHING = 0x2;
    static final int MANUAL_REFRESHING = 0x3;

    static final float FRICTION = 2.0f;

    /** Told when the user pulled far enough at either end. */
    public interface OnRefreshListener<V> {
        void onHeaderRefresh();

        void onFooterRefresh();
    }

    protected T mRefreshableView;
    protected LoadingLayout mHeaderLayout;
    protected LoadingLayout mFooterLayout;
    protected int mHeaderHeight;
    protected int mMode = MODE_BOTH;
    protected int mCurrentMode;

    private int mState = PULL_TO_REFRESH;
    private boolean mPullToRefreshEnabled = true;
    private boolean mDisableScrollingWhileRefreshing = true;
    private boolean mIsBeingDragged;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchSlop;
    private OnRefreshListener mOnRefreshListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, int mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新…");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载…");
        updateUIForMode();
    }

    private void updateUIForMode() {
        if (mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        if (mFooterLayout.getParent() == this) {
            removeView(mFooterLayout);
        }
        if ((mMode & MODE_PULL_DOWN_TO_REFRESH) != 0) {
            addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if ((mMode & MODE_PULL_UP_TO_REFRESH) != 0) {
            addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeaderLayout.getMeasuredHeight();
        int top = (mMode & MODE_PULL_DOWN_TO_REFRESH) != 0 ? -mHeaderHeight : 0;
        int bottom = (mMode & MODE_PULL_UP_TO_REFRESH) != 0 ? -mHeaderHeight : 0;
        setPadding(0, top, 0, bottom);
        mCurrentMode = (mMode != MODE_PULL_UP_TO_REFRESH) ? MODE_PULL_DOWN_TO_REFRESH : MODE_PULL_UP_TO_REFRESH;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    /** Puts the given header in place (or lays out the present one again after it changed). */
    public void setHeaderLayout(LoadingLayout headerLayout) {
        if (headerLayout != mHeaderLayout && mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        mHeaderLayout = headerLayout;
        updateUIForMode();
    }

    public LoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isPullToRefreshEnabled() {
        return mPullToRefreshEnabled;
    }

    public void setPullToRefreshEnabled(boolean enable) {
        mPullToRefreshEnabled = enable;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disable) {
        mDisableScrollingWhileRefreshing = disable;
    }

    public final boolean isRefreshing() {
        return mState == REFRESHING || mState == MANUAL_REFRESHING;
    }

    public final int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    /** Shows the header refreshing without telling the listener (the caller loads itself). */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setRefreshingInternal(doScroll);
            mState = MANUAL_REFRESHING;
        }
    }

    protected void setHeaderRefreshingInternal(boolean doScroll) {
        mCurrentMode = MODE_PULL_DOWN_TO_REFRESH;
        setRefreshingInternal(doScroll);
        mState = MANUAL_REFRESHING;
    }

    protected void setRefreshingInternal(boolean doScroll) {
        mState = REFRESHING;
        if ((mMode & MODE_PULL_DOWN_TO_REFRESH) != 0) {
            mHeaderLayout.refreshing();
        }
        if ((mMode & MODE_PULL_UP_TO_REFRESH) != 0) {
            mFooterLayout.refreshing();
        }
        if (doScroll) {
            scrollTo(0, mCurrentMode == MODE_PULL_DOWN_TO_REFRESH ? -mHeaderHeight : mHeaderHeight);
        }
    }

    /** Ends a refresh: the header and footer hide again. */
    public void onRefreshComplete() {
        if (mState != PULL_TO_REFRESH) {
            resetHeader();
        }
    }

    protected void resetHeader() {
        mState = PULL_TO_REFRESH;
        mIsBeingDragged = false;
        if ((mMode & MODE_PULL_DOWN_TO_REFRESH) != 0) {
            mHeaderLayout.reset();
        }
        if ((mMode & MODE_PULL_UP_TO_REFRESH) != 0) {
            mFooterLayout.reset();
        }
        scrollTo(0, 0);
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case MODE_PULL_DOWN_TO_REFRESH:
                return isReadyForPullDown();
            case MODE_PULL_UP_TO_REFRESH:
                return isReadyForPullUp();
            case MODE_BOTH:
                return isReadyForPullUp() || isReadyForPullDown();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mPullToRefreshEnabled) {
            return false;
        }
        if (isRefreshing() && mDisableScrollingWhileRefreshing) {
            return true;
        }
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    final float y = event.getY();
                    final float dy = y - mLastMotionY;
                    final float yDiff = Math.abs(dy);
                    final float xDiff = Math.abs(event.getX() - mLastMotionX);
                    if (yDiff > mTouchSlop && yDiff > xDiff) {
                        if ((mMode & MODE_PULL_DOWN_TO_REFRESH) != 0 && dy >= 1f && isReadyForPullDown()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = MODE_PULL_DOWN_TO_REFRESH;
                        } else if ((mMode & MODE_PULL_UP_TO_REFRESH) != 0 && dy <= -1f && isReadyForPullUp()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = MODE_PULL_UP_TO_REFRESH;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mPullToRefreshEnabled) {
            return false;
        }
        if (isRefreshing() && mDisableScrollingWhileRefreshing) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                        setRefreshingInternal(true);
                        if (mCurrentMode == MODE_PULL_DOWN_TO_REFRESH) {
                            mOnRefreshListener.onHeaderRefresh();
                        } else {
                            mOnRefreshListener.onFooterRefresh();
                        }
                    } else {
                        resetHeader();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        final int newHeight;
        if (mCurrentMode == MODE_PULL_UP_TO_REFRESH) {
            newHeight = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        } else {
            newHeight = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        }
        scrollTo(0, newHeight);
        if (newHeight != 0) {
            LoadingLayout layout = mCurrentMode == MODE_PULL_UP_TO_REFRESH ? mFooterLayout : mHeaderLayout;
            if (mState == PULL_TO_REFRESH && mHeaderHeight < Math.abs(newHeight)) {
                mState = RELEASE_TO_REFRESH;
                layout.releaseToRefresh();
            } else if (mState == RELEASE_TO_REFRESH && mHeaderHeight >= Math.abs(newHeight)) {
                mState = PULL_TO_REFRESH;
                layout.pullToRefresh();
            }
        }
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        getRefreshableView().setLongClickable(longClickable);
    }

    protected void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }
}
