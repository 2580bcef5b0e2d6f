/*
 * Vertical container of a top view, a filter bar and a bottom area that scrolls its own content
 * between 0 and the top view's height, so the top collapses before the list inside the bottom area
 * scrolls. onInterceptTouchEvent claims vertical drags while the top is visible or when the inner
 * list is at its start and the finger moves down; onTouchEvent then scrolls the layout and flings
 * it with an OverScroller stepped through computeScroll. dispatchTouchEvent and onTouchEvent hand
 * a gesture across by cancelling it and re-sending it as a fresh ACTION_DOWN. The static
 * mTopViewHeight and isTopHidden are shared by every instance.
 */
package com.jalrarix.library.ui.newhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshWebView;
import com.jalrarix.library.R;

public class NewHouseListLayout extends LinearLayout{

    //顶部view
    private View mTop;
    //中间筛选view
    private View mNav;
    //底部view
    private RelativeLayout mBottom;

    private Context mContext;

    //顶部被遮挡的高度
    public static int mTopViewHeight;
    /**
     * True once a move passes the touch slop in onInterceptTouchEvent or onTouchEvent, so later
     * moves scroll without checking the slop again; cleared on up and cancel.
     */
    private boolean mDragging;

    //行为描述者
    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;

    //顶部是否全部显示了
    private boolean isTopTotalVisible = false;
    /**
     * Set when dispatchTouchEvent restarts a gesture for this layout, so the restart happens once;
     * cleared in onTouchEvent when the top is fully hidden again and the finger moves up.
     */
    private boolean isInControl = false;
    /**
     * True exactly when scrollTo leaves scrollY equal to mTopViewHeight; being static, it is
     * shared by all instances.
     */
    public static boolean isTopHidden = false;

    private int mTouchSlop;
    private int mMaximumVelocity, mMinimumVelocity;
    private float mLastY;
    /**
     * Assigned only in getCurrentScrollView and only to a PullToRefreshListView; null until the
     * bottom area's first child is one.
     */
    private ViewGroup mInnerScrollView;

    public NewHouseListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);

        mScroller = new OverScroller(context);
        // Slop and the minimum and maximum fling speeds, all scaled to the device's density.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = findViewById(R.id.id_newhouselist_topview);
        mNav = findViewById(R.id.id_newhouselist_filterview);

        View secondContent = findViewById(R.id.id_newhouselist_bottomview);
        // The bottom area must be a RelativeLayout; anything else, including a missing view,
        // throws here at inflation.
        if (!(secondContent instanceof RelativeLayout)) {
            throw new RuntimeException("right view should be used!");
        }
        mBottom = (RelativeLayout) secondContent;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes the bottom area so that, with the top scrolled fully away, the filter bar and
        // bottom exactly fill this layout: a 1800 px layout with a 120 px bar gives 1680 px.
        mBottom.getLayoutParams().height = getMeasuredHeight() - mNav.getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // dy is positive when the finger has moved down since the last stored y.
                float dy = y - mLastY;
                getCurrentScrollView();
                if (mInnerScrollView instanceof ScrollView) {
                    //处于顶部就交给自己来处理并重启本次事件
                    if (mInnerScrollView.getScrollY() == 0 && isTopHidden && dy > 0 && !isInControl) {
                        isInControl = true;
                        // The copy is taken after the action becomes CANCEL, so ev2 is switched to
                        // DOWN only after the cancel has gone to the children and ended their
                        // touch stream; the DOWN then starts a new gesture, resetting mLastY, so
                        // onInterceptTouchEvent can claim the moves that follow.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent ev2 = MotionEvent.obtain(ev);
                        //本次TouchEvent事件取消
                        dispatchTouchEvent(ev);
                        ev2.setAction(MotionEvent.ACTION_DOWN);
                        //启动新的TouchEvent事件，并交由自己处理
                        return dispatchTouchEvent(ev2);
                    }
                } else if(mInnerScrollView instanceof  PullToRefreshListView){
                    PullToRefreshListView listView = (PullToRefreshListView) mInnerScrollView;
                    View c = listView.getChildAt(listView.getFirstVisiblePosition());
                    // For the pull-to-refresh list, being at the start means isFirstItemVisible
                    // plus a non-null child at the first visible position.
                    if (!isInControl && c != null && listView.isFirstItemVisible() && isTopHidden && dy > 0) {
                        isInControl = true;

                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent ev2 = MotionEvent.obtain(ev);
                        dispatchTouchEvent(ev);
                        ev2.setAction(MotionEvent.ACTION_DOWN);
                        return dispatchTouchEvent(ev2);
                    }
                } else if(mInnerScrollView instanceof  ListView){
                    ListView listView = (ListView) mInnerScrollView;
                    View c = listView.getChildAt(listView.getFirstVisiblePosition());
                    // A plain ListView counts as at its start when that child's top edge sits at
                    // 0.
                    if (!isInControl &&  c != null && c.getTop() == 0 && isTopHidden && dy > 0) {
                        isInControl = true;
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent ev2 = MotionEvent.obtain(ev);
                        dispatchTouchEvent(ev);
                        ev2.setAction(MotionEvent.ACTION_DOWN);

                        try {
                            return dispatchTouchEvent(ev2);
                        } finally {
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                getCurrentScrollView();
                //当移动的距离大于滑动冲突的距离时就进行处理否则不处理
                if (Math.abs(dy) > mTouchSlop) {
                    //重置进入拦截标志
                    mDragging = true;
                    // This branch runs only when the move exceeds the touch slop: with a 24 px
                    // slop, a 10 px drag is never intercepted.
                    if (mInnerScrollView instanceof ScrollView) {
                        //ScrollView中的Y轴滑动距离为0，意味着到达顶部，此时要移动mTop.hasScrollTo
                        if(!isTopHidden || mInnerScrollView.getScrollY() == 0 && isTopHidden && dy > 0){
                            initVelocityTrackerIfNotExists();
                            mVelocityTracker.addMovement(event);
                            // Resetting mLastY makes onTouchEvent measure its first dy from the
                            // intercepted position, and the tracker starts with this move for the
                            // fling speed.
                            mLastY = y;
                            return true;
                        }
                    } else if (mInnerScrollView instanceof PullToRefreshListView) {
                        PullToRefreshListView listView = (PullToRefreshListView) mInnerScrollView;
                        View c = listView.getRefreshableView().getChildAt(listView.getFirstVisiblePosition());
                        // With the layout at 0 and the finger moving up, nothing can collapse if
                        // the top view has no height, so the list keeps the move; otherwise the
                        // layout takes it to start collapsing the top.
                        if (getScrollY() == 0 && dy < 0 && mTopViewHeight == 0) {
                            return false;
                        } else if (getScrollY() == 0 && dy < 0){
                            return true;
                        }
                        // While the top is visible, or the list sits at position 0 and the finger
                        // moves down, the layout takes the move; at scrollY 0 it declines so the
                        // list can run its own pull-to-refresh.
                        if (!isTopHidden || c != null && listView.getFirstVisiblePosition() == 0 && isTopHidden && dy > 0) {
                            //第一个item是不是可见
                            if (getScrollY() == 0) {
                                return false;
                            }
                            // Jumping the list to position 0 before taking over keeps its content
                            // at the start while the top view slides back in.
                            listView.getRefreshableView().setSelection(0);
                            initVelocityTrackerIfNotExists();
                            mVelocityTracker.addMovement(event);
                            mLastY = y;
                            return true;
                        }

                    } else if (mInnerScrollView instanceof ListView) {
                        ListView listView = (ListView) mInnerScrollView;
                        View c = listView.getChildAt(listView.getFirstVisiblePosition());
                        if (!isTopHidden || c != null && c.getTop() == 0 && isTopHidden && dy > 0) {
                            initVelocityTrackerIfNotExists();
                            mVelocityTracker.addMovement(event);
                            mLastY = y;
                            return true;
                        }
                    } else if (mInnerScrollView instanceof PullToRefreshWebView) {
                        // The web view keeps downward drags while the layout is at 0.
                        if (getScrollY() == 0 && dy > 0){
                            return false;
                        } else {
                            if (!isTopHidden || getScrollY() != 0 && isTopHidden && dy > 0){
                                initVelocityTrackerIfNotExists();
                                mVelocityTracker.addMovement(event);
                                mLastY = y;
                                return true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing here too covers gestures that end without ever reaching onTouchEvent.
                mDragging = false;
                recycleVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 拿当前已经展示的ScrollView
     */
    private void getCurrentScrollView() {
        // Refreshes mTopViewHeight from the measured top on every move; the same value is the
        // upper bound in scrollTo and fling.
        mTopViewHeight = mTop.getMeasuredHeight();
        // Any other child type leaves mInnerScrollView as it was.
        if(mBottom.getChildAt(0) instanceof  PullToRefreshListView){
            mInnerScrollView = (PullToRefreshListView) mBottom.getChildAt(0);
            return;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(event);

        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A touch during a fling stops it; returning true keeps the rest of the gesture
                // coming to this view.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = y;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = y - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A downward finger gives a positive dy and scrolls toward 0, revealing the
                    // top; scrollTo clamps the result to 0..mTopViewHeight.
                    scrollBy(0, (int) -dy);
                    // Once the top is fully hidden and the finger still moves up, the event is
                    // re-sent as ACTION_DOWN so the inner list starts a fresh gesture and scrolls
                    // its own content, and isInControl is cleared so a later downward drag can be
                    // reclaimed.
                    if(getScrollY() == mTopViewHeight && dy < 0){
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                        isInControl = false;
                    }
                    // True whenever the layout is scrolled away from 0.
                    isTopTotalVisible = getScrollY() == 0 ? false : true;
                }
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
                mDragging = false;
                // Velocity in pixels per second, capped at the maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinimumVelocity) {
                    // The sign flips because an upward fling has negative velocity but must raise
                    // scrollY: -3000 px/s becomes fling(3000), moving toward the collapsed
                    // position.
                    fling(-velocityY);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                recycleVelocityTracker();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 处理惯性滑动
     *
     * @param velocityY y轴上的速度
     */
    public void fling(int velocityY) {
        // The fling is bounded to scrollY 0..mTopViewHeight with x fixed at 0; invalidate leads to
        // computeScroll, which applies each step.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
    }


    /**
     * 移动到指定位置
     *
     * @param x x轴
     * @param y y轴
     */
    @Override
    public void scrollTo(int x, int y) {
        // With a 400 px top, a y of -30 becomes 0 and 520 becomes 400. isTopHidden is recomputed
        // even when the position does not change.
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        isTopHidden = getScrollY() == mTopViewHeight ? true:false;
    }

    /**
     * 配合Scroller完成整个滑动过程
     */
    @Override
    public void computeScroll() {
        // Keeps invalidating while the scroller has steps left, moving the layout once per frame
        // through the clamping scrollTo.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * The tracker is obtained lazily and recycled when a gesture ends, so each new gesture starts
     * with a fresh one.
     */
    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Nulling the field after recycle lets initVelocityTrackerIfNotExists obtain a new tracker
     * next time.
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

}
