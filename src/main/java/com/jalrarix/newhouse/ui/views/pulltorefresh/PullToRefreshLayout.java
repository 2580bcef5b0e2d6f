/*
 * A vertical LinearLayout that lets the user drag a header view down above its content and starts
 * a refresh when the header is released far enough. The header sits at child index 0, hidden by a
 * negative top padding. Dragging changes the layout's own scrollY, where negative values reveal
 * the header, and a Scroller animates it back to 0 or to -headerHeight. Touches are handled either
 * all in dispatchTouchEvent (the default) or through onInterceptTouchEvent plus onTouchEvent, as
 * interceptDispatchTouchEvent selects. While dragging, refreshState moves between the pull and
 * release states and RefreshHandler is told of each change; releasing in the release state sets
 * REFRESHING and calls load, and completeRefresh returns to the pull state and scrolls home.
 */
package com.jalrarix.newhouse.ui.views.pulltorefresh;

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

import com.jalrarix.newhouse.R;

/**
 * pull refresh layout
 */
public class PullToRefreshLayout extends LinearLayout implements LoadLayoutListener {

    private final String TAG = "PullToRefreshLayout";
    /**
     * The three values of refreshState. A drag moves it between PULL_TO_REFRESH and
     * RELEASE_TO_REFRESH, only refresh() sets REFRESHING, and completeRefresh() clears it.
     */
    protected final int PULL_TO_REFRESH = 0x1;
    protected final int RELEASE_TO_REFRESH = 0x2;
    protected final int REFRESHING = 0x3;
    //refresh view, if null do noting
    protected RefreshHandler refreshHandler;
    protected boolean enableRefresh = true;
    private boolean DEBUG = false;
    //header
    private View headerView;
    private int headerHeight;
    private float currentY;
    private float currentX;
    /**
     * Direction lock for the current gesture in dispatchTouchEvent. It is empty until the first
     * move with a nonzero delta, then holds "vertical" or "horizontal" until up or cancel clears
     * it.
     */
    private String pullState = "";
    private int refreshState = PULL_TO_REFRESH;
    /**
     * Set only on the onInterceptTouchEvent/onTouchEvent path, when a move passes the touch slop
     * in a pullable direction; once set, the layout takes the rest of the gesture from its
     * children.
     */
    private boolean isBeingDragged;
    /**
     * Drives the smoothScrollTo animations; computeScroll reads it on each frame.
     */
    private Scroller scroller = new Scroller(getContext());
    //config
    private int touchSlop;
    /**
     * Finger distance per pixel of header movement: with 1.8, an 18 px drag scrolls the layout by
     * 10 px.
     */
    private float dragRatio = 1.8f;
    /**
     * When false, touches on the intercept/onTouchEvent path are swallowed while a refresh runs.
     */
    private boolean scrollingWhileRefreshingEnabled = true;
    /**
     * When true, a drag must move further along the pull axis than across it before it starts.
     */
    private boolean filterTouchEvents = true;
    /**
     * Selects the touch path. True handles pulling inside dispatchTouchEvent and leaves the other
     * two handlers to the superclass; false passes dispatch straight through and pulls from
     * onInterceptTouchEvent and onTouchEvent.
     */
    private boolean interceptDispatchTouchEvent = true;

    private long refreshTime = 0;

    public PullToRefreshLayout(Context context) {
        super(context);
        init();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PullToRefreshLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        final ViewConfiguration config = ViewConfiguration.get(getContext());
        touchSlop = config.getScaledTouchSlop();
        setClickable(true);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return TextUtils.isEmpty(pullState) || isBeingDragged;
            }
        });
    }

    public void setRefreshHandler(RefreshHandler refreshHandler) {
        this.refreshHandler = refreshHandler;
    }

    /**
     * Installs view as the header at index 0 and hides it with negative top padding. A null view
     * is ignored, and a second call replaces the previous header.
     */
    public void setRefreshView(View view) {
        if (view == null) {
            return;
        }

        if (headerView != null) {
            // The earlier header leaves the layout and gives back the padding it took.
            removeView(headerView);
            setPadding(getPaddingLeft(), getPaddingTop() + headerHeight,
                    getPaddingRight(), getPaddingBottom());
        }
        this.headerView = view;

        addView(headerView, 0);
        // Measured now, before layout, so its height can be read below.
        ViewUtils.measureView(headerView);

        // addView converts the child's params to LinearLayout.LayoutParams, so this cast holds;
        // the margins count toward the hidden height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        headerHeight = headerView.getMeasuredHeight()
                + params.topMargin + params.bottomMargin;
        // A zero-height header changes neither the padding nor refreshDiatance.
        if (headerHeight != 0) {
            // Negative top padding hides exactly headerHeight of header above the top edge.
            setPadding(getPaddingLeft(), getPaddingTop() - headerHeight,
                    getPaddingRight(), getPaddingBottom());
            // A ratio set earlier through setRelativeRefreshDistance is kept; otherwise 1.2 is
            // used, so a 100 px header needs a 120 px pull to reach the release state.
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
        // A child with this id becomes contentView, the view passed to the can-be-pulled check;
        // setContentView can also set it.
        if (findViewById(R.id.pull_to_refresh_content) != null) {
            contentView = findViewById(R.id.pull_to_refresh_content);
        }
        paddingBottom = getPaddingTop();
    }

    /**
     * Pull depth in pixels needed for RELEASE_TO_REFRESH, compared against -getScrollY().
     */
    protected int refreshDiatance;
    protected float refreshRatio;
    protected int paddingBottom;
    protected View contentView;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Starts true, so on this path the layout reports the event as handled even when no child
        // takes the DOWN. This keeps the MOVE and UP events coming.
        boolean result = true;
        if (!interceptDispatchTouchEvent) {
            result = dispatchTouchEventSuper(ev);
        } else {
            if (!enableRefresh) {
                result = dispatchTouchEventSuper(ev);
            } else {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new gesture: drop the drag total, stop any settle animation so the
                        // finger takes over from the current scrollY, and anchor the deltas at the
                        // touch point.
                        scrollLength = 0;
                        scroller.forceFinished(true);
                        currentY = ev.getY();
                        currentX = ev.getX();
                        dispatchTouchEventSuper(ev);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        currentY = 0;
                        currentX = 0;
                        pullState = "";
                        // If we're currently refreshing, keep the header visible
                        if (isRefreshing()) {
                            // Only an overscroll beyond the header snaps back: with headerHeight
                            // 100, a scrollY of -150 animates to -100, while -60 stays where it
                            // is.
                            if (getScrollY() < -headerHeight) {
                                smoothScrollTo(-headerHeight);
                            }
                        } else if (isReleaseToRefresh()) {
                            // Released past refreshDiatance: park the header fully visible and
                            // start loading. Below the threshold it slides away to 0.
                            smoothScrollTo(-headerHeight);
                            refresh();
                        } else {
                            smoothScrollTo(0);
                        }
                        // scrollLength sums the pixels scrollContent moved since the DOWN; more
                        // than 1 means this gesture scrolled the layout.
                        if (scrollLength > 1) {
                            scrollLength = 0;
                            // The content was dragged, so children get a cancel instead of the up/click
                            ev = MotionEvent.obtain(
                                    ev.getDownTime(),
                                    ev.getEventTime() + ViewConfiguration.getLongPressTimeout(),
                                    MotionEvent.ACTION_CANCEL,
                                    ev.getX(),
                                    ev.getY(),
                                    ev.getMetaState()
                            );
                            result = dispatchTouchEventSuper(ev);
                        } else {
                            result = dispatchTouchEventSuper(ev);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The state is judged from scrollY before this event's movement is
                        // applied, so it reflects the previous move. onPull fires on every move;
                        // releaseToLoad and pullToLoad fire only on a change. Example: with
                        // refreshDiatance 120, a scrollY of -130 gives the release state. Nothing
                        // is reported while REFRESHING.
                        if (refreshHandler != null && refreshState != REFRESHING) {
                            if (getScrollY() <= -refreshDiatance) {
                                refreshHandler.onPull(getScrollY(), refreshDiatance, true);
                                if (refreshState != RELEASE_TO_REFRESH) {
                                    refreshState = RELEASE_TO_REFRESH;
                                    refreshHandler.releaseToLoad();
                                }
                            } else {
                                refreshHandler.onPull(getScrollY(), refreshDiatance, false);
                                if (refreshState != PULL_TO_REFRESH) {
                                    refreshState = PULL_TO_REFRESH;
                                    refreshHandler.pullToLoad();
                                }
                            }
                        }
                        // Deltas since the last event; the anchor moves on every event, so each
                        // step scrolls only by its own increment.
                        int distanceYm = (int) (ev.getY() - currentY);
                        int distanceXm = (int) (ev.getX() - currentX);
                        currentY = ev.getY();
                        currentX = ev.getX();
                        // The first move with any movement locks the direction for the whole
                        // gesture; equal deltas count as vertical, e.g. dy 3 and dx -3.
                        if ((distanceYm != 0 || distanceXm != 0) && TextUtils.isEmpty(pullState)) {
                            if (Math.abs(distanceYm) >= Math.abs(distanceXm)) {
                                pullState = "vertical";
                            } else {
                                pullState = "horizontal";
                            }
                        }
                        // A vertical drag is taken over only when contentView passes the
                        // can-be-pulled check. Downward moves reveal the header, upward moves hide
                        // it while it shows, and everything else, including every horizontal drag,
                        // goes to the children.
                        if (pullState.equals("vertical")
                                && ViewUtils.checkRefreshHeaderCanBePulledDown(contentView)) {
                            //pull
                            if (distanceYm > 0) {
                                scrollContent(distanceYm);
                            } else {
                                if (getScrollY() < 0) {
                                    scrollContent(distanceYm);
                                } else {
                                    result = dispatchTouchEventSuper(ev);
                                }
                            }
                        } else {
                            result = dispatchTouchEventSuper(ev);
                        }
                        break;
                    default:
                        result = dispatchTouchEventSuper(ev);
                        break;
                }
            }
        }


        return result;
    }

    /**
     * Superclass dispatch; every pass-through to the children above goes through this overridable
     * method.
     */
    protected boolean dispatchTouchEventSuper(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does its own pull detection only when interceptDispatchTouchEvent is false; otherwise the
     * superclass decides. Returning true takes the gesture from the children and sends it to
     * onTouchEvent.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        if (interceptDispatchTouchEvent) {
            result = super.onInterceptTouchEvent(event);
        } else {
            if (!enableRefresh) {
                result = false;
            } else {
                final int action = event.getAction();
                if (action == MotionEvent.ACTION_CANCEL
                        || action == MotionEvent.ACTION_UP) {
                    isBeingDragged = false;
                    result = false;
                } else if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
                    // Once a drag has started, every further event except a new DOWN is
                    // intercepted.
                    result = true;
                } else {
                    switch (action) {
                        case MotionEvent.ACTION_MOVE: {

                            // With scrolling disabled during a refresh, every move is taken, so
                            // the children do not scroll.
                            if (!scrollingWhileRefreshingEnabled
                                    && isRefreshing()) {
                                return true;
                            } else {
                                if (isReadyForPull()) {
                                    final float y = event.getY();
                                    final float x = event.getX();
                                    final float diff, oppositeDiff, absDiff;
                                    // The pull axis is always VERTICAL here, so diff is the
                                    // vertical distance from the anchor and oppositeDiff is the
                                    // horizontal one.
                                    switch (getPullToRefreshScrollDirection()) {
                                        case HORIZONTAL:
                                            diff = x - currentX;
                                            oppositeDiff = y - currentY;
                                            break;
                                        case VERTICAL:
                                        default:
                                            diff = y - currentY;
                                            oppositeDiff = x - currentX;
                                            break;
                                    }
                                    absDiff = Math.abs(diff);

                                    // A drag starts only past the touch slop and, when filtering,
                                    // only when it runs more along the axis than across it.
                                    // Example: with an 8 px slop, 10 px down and 4 px sideways
                                    // qualifies, but 10 px down and 12 px sideways does not.
                                    if (absDiff > touchSlop
                                            && (!filterTouchEvents || absDiff > Math
                                            .abs(oppositeDiff))) {
                                        // A downward drag re-anchors at the current point, so the
                                        // header does not jump by the slop distance. An upward
                                        // drag counts only while the header is showing (scrollY
                                        // below 0).
                                        if (diff >= 1f && isReadyForPullStart()) {
                                            currentY = y;
                                            currentX = x;
                                            isBeingDragged = true;
                                        } else if (diff < 0f && getScrollY() < 0) {
                                            isBeingDragged = true;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case MotionEvent.ACTION_DOWN: {
                            // The anchor is recorded only when a pull is possible; later moves
                            // measure from it.
                            if (isReadyForPull()) {
                                currentY = event.getY();
                                currentX = event.getX();
                                isBeingDragged = false;
                            }
                            break;
                        }
                    }
                    result = isBeingDragged;
                }
            }
        }
        return result;
    }

    /**
     * Consumes events on the onInterceptTouchEvent path: it moves the header while a drag is
     * active and settles it on release.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (interceptDispatchTouchEvent) {
            result = super.onTouchEvent(event);
        } else {
            if (!enableRefresh) {
                result = false;
            } else {
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    // Returning true here indicates we have dealt with the event
                    // so it won't go further up view hierarchy. We need to return
                    // true, even though we are disabled and ignoring events
                    result = true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN
                        && event.getEdgeFlags() != 0) {
                    // A DOWN that begins at a screen edge is declined, so the rest of that gesture
                    // is not delivered here.
                    result = false;
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            // Only a gesture that onInterceptTouchEvent turned into a drag is
                            // settled here; the release logic matches the dispatchTouchEvent path.
                            if (isBeingDragged) {
                                isBeingDragged = false;
                                currentY = 0;
                                currentX = 0;
                                pullState = "";
                                // If we're currently refreshing, keep the header visible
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

                                result = true;
                            }
                            break;
                        }
                        // Reached when no child took the DOWN. It stops any settle animation and
                        // anchors the deltas.
                        case MotionEvent.ACTION_DOWN: {
                            scroller.forceFinished(true);
                            currentY = event.getY();
                            currentX = event.getX();
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            if (isBeingDragged) {
                                if (refreshHandler != null && refreshState != REFRESHING) {
                                    if (getScrollY() <= -refreshDiatance) {
                                        refreshHandler.onPull(getScrollY(), refreshDiatance, true);
                                        if (refreshState != RELEASE_TO_REFRESH) {
                                            refreshState = RELEASE_TO_REFRESH;
                                            refreshHandler.releaseToLoad();
                                        }
                                    } else {
                                        refreshHandler.onPull(getScrollY(), refreshDiatance, false);
                                        if (refreshState != PULL_TO_REFRESH) {
                                            refreshState = PULL_TO_REFRESH;
                                            refreshHandler.pullToLoad();
                                        }
                                    }
                                }
                                // Only vertical distance moves the header; the horizontal position
                                // just updates the anchor.
                                int distance = (int) (event.getY() - currentY);
                                currentY = event.getY();
                                currentX = event.getX();
                                if (distance > 0) {
                                    scrollContent(distance);

                                } else {
                                    // Upward moves apply only while the header is showing.
                                    if (getScrollY() < 0) {
                                        scrollContent(distance);
                                    }
                                }
                                result = true;
                            }
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Both readiness checks come down to the can-be-pulled check on contentView.
     */
    private boolean isReadyForPull() {
        return isReadyForPullStart();
    }

    private boolean isReadyForPullStart() {
        return ViewUtils.checkRefreshHeaderCanBePulledDown(contentView);
    }

    private int getPullToRefreshScrollDirection() {
        return VERTICAL;
    }

    /**
     * Starts a refresh from code: stops any running animation, then, on the view's message queue,
     * enters REFRESHING, calls load and scrolls the header fully into view.
     */
    public void manualRefresh() {
        final long delay = 0;
        scroller.abortAnimation();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
                smoothScrollTo(-headerHeight);
            }
        }, delay);
    }

    private void refresh() {
        refreshState = REFRESHING;
        if (refreshHandler != null) {
            refreshHandler.load();
        }
    }

    /**
     * Absolute threshold in pixels, unlike the header-relative setter below.
     */
    private void setRefreshDistance(int refreshDiatance) {
        this.refreshDiatance = refreshDiatance;
    }

    /**
     * Stores the ratio and applies it now if the header is already measured; otherwise
     * setRefreshView applies it later. For example, 1.5 on a 100 px header gives 150.
     */
    private void setRelativeRefreshDistance(float ratioOfHeader) {
        refreshRatio = ratioOfHeader;
        if (headerHeight != 0) {
            refreshDiatance = (int) (headerHeight * ratioOfHeader);
        }
    }

    /**
     * Ends a refresh on the message queue: returns to PULL_TO_REFRESH, resets the header through
     * refreshHandler and slides it away. Requires refreshHandler to be set.
     */
    public void completeRefresh() {
        final long delay = 0;
        scroller.abortAnimation();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshState = PULL_TO_REFRESH;
                refreshHandler.loadViewFinished();
                smoothScrollTo(0);
            }
        }, delay);

    }

    /**
     * Total absolute pixels scrolled by scrollContent since the last DOWN in dispatchTouchEvent;
     * that method uses it to turn the final UP into a cancel.
     */
    private int scrollLength;

    /**
     * Scrolls by the finger delta divided by dragRatio, negated because revealing the header means
     * a negative scrollY: moveh 18 with ratio 1.8 gives scrollBy(0, -10). If the unscaled delta
     * would carry scrollY past 0, the layout snaps to 0 instead; with dragRatio at least 1,
     * |moveDis| never exceeds |moveh|, so scrollY stays at or below 0.
     */
    private void scrollContent(int moveh) {
        int moveDis = (int) ((-moveh) / dragRatio);
        scrollLength += Math.abs(moveDis);
        if (getScrollY() - moveh > 0) {
            scrollTo(0, 0);
        } else {
            scrollBy(0, moveDis);
        }
    }

    /**
     * Animates scrollY to y over 300 ms and does nothing if it is already there; invalidate starts
     * the frames in which computeScroll applies the Scroller position.
     */
    protected void smoothScrollTo(int y) {
        if (getScrollY() != y) {
            scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
            invalidate();//reset
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the current animation position and invalidates again until the
        // Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public float getDragRatio() {
        return dragRatio;
    }

    /**
     * Non-positive ratios are ignored, since scrollContent divides by this value and a negative
     * one would move the header against the finger.
     */
    public void setDragRatio(float dragRatio) {
        if (dragRatio <= 0f)
            return;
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
     * LoadLayoutListener callbacks; RefreshHandler.loadFinished and RefreshHandler.manualRefresh
     * reach the layout through these.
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
