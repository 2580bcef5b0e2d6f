/*
 * A vertical LinearLayout that lets the user drag a header view down from above its content and,
 * when the header is released past a threshold, starts a refresh. The header is added as the first
 * child and hidden by reducing the top padding by its height. Pulling moves this layout's own
 * scrollY below zero so the header slides into view. Touch input goes through dispatchTouchEvent
 * while interceptDispatchTouchEvent is true, which is the default. When it is false, the
 * onInterceptTouchEvent/onTouchEvent pair handles touches instead. Both paths move refreshState
 * through PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING and report each change to the
 * RefreshHandler, while a Scroller animates the settle-back through computeScroll.
 */
package com.jalrarix.library.ui.views.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.jalrarix.library.R;

public class PullToRefreshLayout extends LinearLayout implements LoadLayoutListener {

    /**
     * The view that ViewUtils.checkRefreshHeaderCanBePulledDown inspects to decide whether a pull
     * may begin. It is found by id in onFinishInflate or set with setContentView.
     */
    protected View contentView;
    private View headerView;
    /**
     * Measured header height plus its vertical margins. The header is fully shown when scrollY
     * equals -headerHeight.
     */
    private int headerHeight;// 头部高度
    protected RefreshHandler refreshHandler;
    private final String TAG = "PullToRefreshLayout";


    /**
     * The three refresh states are only ever compared for equality, so only their distinctness
     * matters.
     */
    protected final int PULL_TO_REFRESH = 0x001;// 下拉未到最大距离
    protected final int RELEASE_TO_REFRESH = 0x002;// 到最大距离
    protected final int REFRESHING = 0x003;// 正在刷新
    private int refreshState = PULL_TO_REFRESH; // 刷新状态
    /**
     * Threshold in pixels, compared against -getScrollY(). It is computed from headerHeight and
     * refreshRatio, so it stays 0 until a header with nonzero height is set.
     */
    protected int refreshDiatance;//刷新距离，当下拉距离超过此距离时将进入刷新状态。
    /**
     * If this is not positive when the header is set, it becomes 1.2. For example, a 100 px header
     * gives a threshold of 120 px.
     */
    protected float refreshRatio;//刷新距离是头部高度的倍数
    private Scroller scroller;
    private boolean isBeingDragged;// 正在拖动
    /**
     * Last touch position, used to turn each move event into a delta.
     */
    private float currentY, currentX;
    /**
     * Finger movement is divided by this to get scroll movement. With 1.8, a 90 px drag moves the
     * header 50 px.
     */
    private float dragRatio;//拖动阻尼
    private boolean scrollingWhileRefreshingEnabled;//refresh 的时候可以pull
    private boolean filterTouchEvents;//是否开启 ACTION_MOVE 事件过滤
    /**
     * Picks the touch path. When true, dispatchTouchEvent does all the work and the
     * intercept/touch overrides just defer to LinearLayout.
     */
    private boolean interceptDispatchTouchEvent;
    protected boolean enableRefresh;
    private int touchSlop;
    /**
     * Total absolute scroll during the current gesture. A value above 1 on release makes the
     * children receive CANCEL instead of UP.
     */
    private int scrollLength;//滑动距离
    private long refreshTime;
    private boolean DEBUG = false;
    protected int paddingBottom;
    /**
     * Empty until the first nonzero move of a gesture fixes it as "vertical" or "horizontal". It
     * is reset on UP/CANCEL.
     */
    private String pullState = "";

    /**
     * Every constructor runs the same setup: create the Scroller, call init, then apply the
     * default drag ratio and flags.
     */
    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(getContext());
        init();
        dragRatio = 1.8f;
        scrollingWhileRefreshingEnabled = true;
        filterTouchEvents = true;
        interceptDispatchTouchEvent = true;
        enableRefresh = true;
        refreshTime = 0;
    }

    public PullToRefreshLayout(Context context) {
        super(context);
        scroller = new Scroller(getContext());
        init();
        dragRatio = 1.8f;
        scrollingWhileRefreshingEnabled = true;
        filterTouchEvents = true;
        interceptDispatchTouchEvent = true;
        enableRefresh = true;
        refreshTime = 0;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(getContext());
        init();
        dragRatio = 1.8f;
        scrollingWhileRefreshingEnabled = true;
        filterTouchEvents = true;
        interceptDispatchTouchEvent = true;
        enableRefresh = true;
        refreshTime = 0;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        scroller = new Scroller(getContext());
        init();
        dragRatio = 1.8f;
        scrollingWhileRefreshingEnabled = true;
        filterTouchEvents = true;
        interceptDispatchTouchEvent = true;
        enableRefresh = true;
        refreshTime = 0;
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setClickable(true);
        // Returning true marks the long press as handled. That happens while no gesture direction
        // is decided yet, or while a drag is in progress.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 保证 down move 同时滚动的时候不能 LongClick
                return TextUtils.isEmpty(pullState) || isBeingDragged;
            }
        });
    }

    public void setRefreshHandler(RefreshHandler refreshHandler) {
        this.refreshHandler = refreshHandler;
    }

    /**
     * Installs the header at index 0 and hides it by pulling the top padding up by its measured
     * height. A null header is ignored. For example, an 80 px header with no margins lowers the
     * top padding by 80 and, at ratio 1.2, sets the threshold to 96.
     */
    public void setRefreshView(View header) {

        if (header == null) return;
        if (headerView != null) {
            removeView(headerView);
            // Gives back the old header's height to the padding first, so replacing a header does
            // not subtract twice.
            setPadding(getPaddingLeft(), getPaddingTop() + headerHeight, getPaddingRight(), getPaddingBottom());
        }
        headerView = header;
        addView(header, 0);
        ViewUtils.measureView(header);
        LinearLayout.LayoutParams headerLayoutParams = (LayoutParams) header.getLayoutParams();
        headerHeight = header.getMeasuredHeight() + headerLayoutParams.topMargin + headerLayoutParams.bottomMargin;

        // A header that measures zero leaves the padding and threshold unchanged.
        if (headerHeight != 0) {
            // 设置padding调整位置
            setPadding(getPaddingLeft(), getPaddingTop() - headerHeight, getPaddingRight(), getPaddingBottom());

            if (refreshRatio > 0) {
                refreshDiatance = (int) (headerHeight * refreshRatio);
            } else {
                refreshRatio = 1.2f;
                refreshDiatance = (int) (headerHeight * refreshRatio);
            }
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (findViewById(R.id.pull_to_refresh_content) != null) contentView = findViewById(R.id.pull_to_refresh_content);

        // Records the top padding as it was at inflation, before any header adjusts it.
        paddingBottom = getPaddingTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Default gesture handler. It decides the gesture direction itself, scrolls the layout for
     * vertical pulls while the content allows it, and otherwise lets the event reach the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (!interceptDispatchTouchEvent) return dispatchTouchEventSuper(event);
        if (!enableRefresh) return dispatchTouchEventSuper(event);//如果禁用刷新、直接执行父类方法
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollLength = 0;
                // Stops any settle animation so the new finger position takes over from the
                // current offset.
                scroller.forceFinished(true);
                currentY = event.getY();
                currentX = event.getX();
                dispatchTouchEventSuper(event);
                //防止内容区域存在长按事件，导致onInterceptTouchEvent不会执行,无法判断方向。
                return true;
            case MotionEvent.ACTION_CANCEL:
            // On release, a refresh already in progress snaps back only if over-pulled past the
            // header. A release past the threshold shows the header and starts the refresh.
            // Anything else hides the header.
            case MotionEvent.ACTION_UP: {
                currentY = 0;
                currentX = 0;
                pullState = "";
                if (isRefreshing()) {
                    if (getScrollY() < -headerHeight) {
                        smoothScrollTo(-headerHeight);
                    }

                } else if (isReleaseToRefresh()) {
                    smoothScrollTo(-headerHeight);
                    refresh();
                } else {
                    smoothScrollTo(0);

                }
                // If the layout moved during this gesture, the children receive a CANCEL, with its
                // event time pushed forward by the long-press timeout, in place of the UP. This
                // keeps a pull from ending as a click on the content.
                if (scrollLength > 1) {
                    scrollLength = 0;
                    long downTime = event.getDownTime();
                    long eventTime = event.getEventTime();
                    event = MotionEvent.obtain(downTime, eventTime + ViewConfiguration.getLongPressTimeout(),
                            MotionEvent.ACTION_CANCEL, event.getX(), event.getY(), event.getMetaState());
                }

                return dispatchTouchEventSuper(event);
            }
            case MotionEvent.ACTION_MOVE:

                //刷新中不计算状态
                if (refreshHandler != null && refreshState != REFRESHING) {//当前下拉值超过所需距离

                    // For example, with a threshold of 96 and scrollY at -100 the pull has reached
                    // the threshold, while at -90 it has not.
                    if (getScrollY() <= -refreshDiatance) {
                        refreshHandler.onPull(getScrollY(), refreshDiatance, true);

                        if (refreshState != RELEASE_TO_REFRESH) {

                            refreshState = RELEASE_TO_REFRESH;
                            refreshHandler.releaseToLoad();


                        }

                    } else {
                        refreshHandler.onPull(getScrollY(), refreshDiatance, false);//回缩
                        if (refreshState != PULL_TO_REFRESH) {
                            refreshState = PULL_TO_REFRESH;
                            refreshHandler.pullToLoad();

                        }

                    }
                }

                int dy = (int) (event.getY() - currentY);
                int dx = (int) (event.getX() - currentX);
                currentY = event.getY();
                currentX = event.getX();
                // The first nonzero move decides the direction for the whole gesture. For example,
                // dy 5 and dx -3 give "vertical", and a tie also counts as vertical.
                if ((dy != 0 || dx != 0) && TextUtils.isEmpty(pullState)) {
                    if (Math.abs(dy) >= Math.abs(dx)) {
                        pullState = "vertical";
                    } else {
                        pullState = "horizontal";
                    }
                }
                // For vertical gestures while the content allows pulling, a downward move pulls
                // further and an upward move pushes the header back while any of it shows. Once
                // scrollY is back at 0, the event goes to the children.
                if (pullState.equals("vertical") && ViewUtils.checkRefreshHeaderCanBePulledDown(contentView)) {
                    if (dy > 0) {
                        scrollContent(dy);
                        return true;
                    } else if (getScrollY() < 0) {
                        scrollContent(dy);
                        return true;
                    } else {
                        return dispatchTouchEventSuper(event);
                    }


                }
        }
        return dispatchTouchEventSuper(event);
    }

    /**
     * Runs LinearLayout's normal dispatch, so the children still receive the event.
     */
    protected boolean dispatchTouchEventSuper(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        if (interceptDispatchTouchEvent) return super.onInterceptTouchEvent(event);
        //禁用刷新
        if (!enableRefresh) return false;
        final int action = event.getAction();
        //当事件为ACTION_CANCEL和ACTION_UP则停止滑动
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {

            isBeingDragged = false;
            return false;

        }
        //如果正在拖动，则intercept
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {

            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {


                // While refreshing with scrolling disabled, every move is taken from the children.
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;

                }
                if (isReadyForPull()) {
                    final float y = event.getY(), x = event.getX();
                    final float diff, oppositeDiff, absDiff;
                    // The direction helper always returns VERTICAL, so y is the pull axis here.
                    int scrollDirection = getPullToRefreshScrollDirection();
                    if (scrollDirection != LinearLayout.HORIZONTAL) {
                        diff = y - currentY;
                        oppositeDiff = x - currentX;

                    } else {
                        diff = x - currentX;
                        oppositeDiff = y - currentY;

                    }
                    absDiff = Math.abs(diff);
                    //手指滑动的距离大于系统规定的最小距离，而且如果过滤事件，则水平滑动的距离不能超过垂直滑动的距离，否则 return
                    if (absDiff > touchSlop && (!filterTouchEvents || absDiff > Math.abs(oppositeDiff))) {
                        // 如果在正在下拉的时候，代表下拉没有到顶，此时也需要 拦截reFreshLayout 的 touch 事件
                        if (diff >= 1f && isReadyForPullStart()) {
                            // Re-anchors at the point where the drag starts, so onTouchEvent
                            // measures its first delta from here rather than from the DOWN point.
                            currentY = y;
                            currentX = x;
                            isBeingDragged = true;//允许滑动
                        } else if (diff < 0f && getScrollY() < 0) {
                            // 向上滑动且头部仍露出时，代表向上回弹，此时也需要拦截reFreshLayout 的touch 事件
                            isBeingDragged = true;
                        }

                    }

                }
                break;
            }
            // 如果是 down 事件，需要判断此时应不应该 拦截事件{@link #isReadyForPull},根据判断结果进行拦截
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    currentY = event.getY();
                    currentX = event.getX();
                    isBeingDragged = false;
                }


                break;
            }


        }
        // After a move starts a drag, the following events go to onTouchEvent.
        return isBeingDragged;

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (interceptDispatchTouchEvent) return super.onTouchEvent(event);
        //禁用刷新
        if (!enableRefresh) return false;
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        // A DOWN that carries edge flags is ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Returns true only when a drag was in progress. Otherwise the UP falls through to
                // return false.
                if (isBeingDragged) {
                    isBeingDragged = false;
                    currentY = 0;
                    currentX = 0;
                    pullState = "";
                    if (isRefreshing()) {
                        if (getScrollY() < -headerHeight) {
                            smoothScrollTo(-headerHeight);
                        }

                    } else if (isReleaseToRefresh()) {
                        smoothScrollTo(-headerHeight);
                        refresh();
                    } else {
                        smoothScrollTo(0);

                    }
                    return true;
                }


                break;
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                currentY = event.getY();
                currentX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {

                    //刷新中不计算状态
                    if (refreshHandler != null && refreshState != REFRESHING) {//当前下拉值超过所需距离

                        if (getScrollY() <= -refreshDiatance) {
                            refreshHandler.onPull(getScrollY(), refreshDiatance, true);

                            if (refreshState != RELEASE_TO_REFRESH) {

                                refreshState = RELEASE_TO_REFRESH;
                                refreshHandler.releaseToLoad();


                            }

                        } else {
                            refreshHandler.onPull(getScrollY(), refreshDiatance, false);//回缩
                            if (refreshState != PULL_TO_REFRESH) {
                                refreshState = PULL_TO_REFRESH;
                                refreshHandler.pullToLoad();

                            }

                        }
                    }


                    // Only the vertical delta is used, because the drag was already judged
                    // vertical when it was intercepted.
                    int dy = (int) (event.getY() - currentY);
                    currentY = event.getY();
                    currentX = event.getX();
                    if (dy > 0) {
                        scrollContent(dy);
                    } else if (getScrollY() < 0) {
                        scrollContent(dy);
                    }
                    return true;
                }
                break;
        }

        return false;
    }

    private int getPullToRefreshScrollDirection() {
        return LinearLayout.VERTICAL;
    }

    private boolean isReadyForPull() {
        return isReadyForPullStart();
    }

    private boolean isReadyForPullStart() {
        return ViewUtils.checkRefreshHeaderCanBePulledDown(contentView);
    }


    /**
     * Posted with zero delay, so it runs after the current event or layout pass. It enters
     * REFRESHING, calls the handler's load, then scrolls to show the full header.
     */
    public void manualRefresh() {
        scroller.abortAnimation();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
                smoothScrollTo(-headerHeight);
            }
        }, 0);

    }


    /**
     * Sets REFRESHING before notifying, so the MOVE handling stops updating the state during the
     * load.
     */
    private void refresh() {
        refreshState = REFRESHING;
        if (refreshHandler != null) {
            refreshHandler.load();
        }
    }


    private void setRefreshDistance(int distance) {
        refreshDiatance = distance;
    }

    public int getRefreshDistance() {
        return refreshDiatance;
    }

    /**
     * Recomputes the threshold only when a header has been measured. Otherwise the ratio is
     * applied later in setRefreshView.
     */
    private void setRelativeRefreshDistance(float relativeDistance) {
        refreshRatio = relativeDistance;
        if (headerHeight != 0) refreshDiatance = (int) (refreshRatio * headerHeight);
    }

    /**
     * Posted like manualRefresh. It resets the state, tells the header through refreshHandler
     * (which must be set) that loading finished, and scrolls the header away.
     */
    public void completeRefresh() {
        scroller.abortAnimation();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshState = PULL_TO_REFRESH;
                refreshHandler.loadViewFinished();
                smoothScrollTo(0);
            }
        }, 0);
    }

    /**
     * The finger delta is scaled by dragRatio and negated, because pulling down needs a negative
     * scrollY. For example, deltaY 18 at 1.8 gives scrollBy -10. If the raw delta would take
     * scrollY above 0, as with scrollY -5 and deltaY -20, the layout clamps to 0.
     */
    private void scrollContent(int deltaY) {
        final int computeDeltaY = (int) (-deltaY / dragRatio);
        scrollLength = scrollLength + Math.abs(computeDeltaY);
        if (getScrollY() - deltaY > 0) {
            scrollTo(0, 0);
        } else {
            scrollBy(0, computeDeltaY);
        }

    }

    /**
     * Animates from the current offset to scrollY over 300 ms, and does nothing if already there.
     * The invalidate call starts the computeScroll frames.
     */
    protected void smoothScrollTo(int scrollY) {
        if (getScrollY() == scrollY) return;
        int duration = 300;
        scroller.startScroll(0, getScrollY(), 0, scrollY - getScrollY(), duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }


    public float getDragRatio() {
        return dragRatio;
    }

    /**
     * 拖动阻尼，不能<=0
     */
    public void setDragRatio(float dragRatio) {
        // Non-positive values are rejected because scrollContent divides by this ratio and depends
        // on its sign.
        if (dragRatio <= 0) return;
        this.dragRatio = dragRatio;
    }

    public final boolean isRefreshing() {
        return refreshState == REFRESHING;
    }

    public final boolean isReleaseToRefresh() {
        return refreshState == RELEASE_TO_REFRESH;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;

    }

    public int getRefreshState() {
        return refreshState;
    }

    /**
     * LoadLayoutListener entry points that RefreshHandler calls to end or start a refresh from
     * outside.
     */
    @Override
    public void onRefreshFinish() {
        completeRefresh();
    }

    @Override
    public void onManualRefresh() {
        manualRefresh();
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public boolean isInterceptDispatchTouchEvent() {
        return interceptDispatchTouchEvent;
    }

    public void setInterceptDispatchTouchEvent(boolean interceptDispatchTouchEvent) {
        this.interceptDispatchTouchEvent = interceptDispatchTouchEvent;
    }
}
