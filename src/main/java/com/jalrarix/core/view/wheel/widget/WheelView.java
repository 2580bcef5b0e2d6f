/*
 * Draws a vertical picker. The adapter's views around the current item are built into an
 * off-screen vertical LinearLayout, measured to the wheel's width, and painted through a
 * translated canvas so the current item sits in the middle, shifted by scrollingOffset. Drags from
 * the GestureDetector feed doScroll, which adds to scrollingOffset and turns each whole item
 * height of offset into a change of current item, rebuilding the rows. Flings run a Scroller
 * stepped by a main-thread runnable that also calls doScroll. When a touch ends with no fling, or
 * a fling finishes, justify clears the offset and tells listeners that scrolling stopped, after
 * startScrolling told them it began.
 */
package com.jalrarix.core.view.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.jalrarix.core.view.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items of its adapter scroll by dragging and flinging and settle on
 * one item, the current item, shown in the middle; it may wrap around (cyclic).
 */
public class WheelView extends View {
    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Mostly opaque white; each shadow fades from this to fully transparent white.
     */
    private static final int SHADOW_COLOR = 0xCCFFFFFF;

    private int currentItem;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight;
    private boolean cyclic;
    private boolean isShadow = true;
    /**
     * Drawable resource ids for the center highlight and the background; initResourcesIfNecessary
     * loads only positive ids, so 0 means none.
     */
    private int wheelValId;
    private int wheelBgId;
    private WheelViewAdapter viewAdapter;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    /** The items being shown, from the first item on. */
    protected LinearLayout itemsLayout;
    /** How far the items are dragged off the current item, in pixels. */
    protected int scrollingOffset;
    /**
     * Adapter position of the first row in itemsLayout; it may be negative or past the end when
     * not cyclic, and drawItems uses it to find the current item's row.
     */
    private int firstItem;
    /**
     * Set by the first onScroll or onFling and cleared in justify, so listeners hear one start and
     * one finish per gesture.
     */
    private boolean isScrollingPerformed;

    private Drawable centerDrawable;
    private Drawable backgroundDrawable;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Scroller position at the previous fling step; the difference to the new position is the
     * distance to apply.
     */
    private int lastScrollY;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each step feeds doScroll with lastScrollY minus the new position. The fling was started with
     * negated velocity, so a downward fling produces positive deltas, the same sign a downward
     * drag gives in onScroll.
     */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                int delta = lastScrollY - y;
                lastScrollY = y;
                if (delta != 0) {
                    doScroll(delta);
                }
                // Both positions are whole pixels, so this ends the fling as soon as it reaches
                // its final position instead of waiting out the scroller's duration.
                if (Math.abs(y - scroller.getFinalY()) < 1) {
                    scroller.forceFinished(true);
                }
                // Reposts itself each step until the scroller finishes; then, or if it had already
                // finished, justify settles the wheel.
                if (!scroller.isFinished()) {
                    handler.post(this);
                    return;
                }
            }
            justify();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling and its pending step, so the finger takes
                // over from the current position; returning true lets the detector go on to report
                // scrolls and flings.
                scroller.forceFinished(true);
                handler.removeCallbacks(flingStep);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // Bounds the fling to the height of all items, with the item height at least 1, or
                // leaves it practically unbounded when cyclic; for example, 10 items of 40 px
                // allow ±400 px.
                int max = cyclic ? 0x7FFFFFFF : Math.max(1, getItemHeight()) * getItemsCount();
                // Starts at 0, so fling coordinates are relative to this gesture, which is why
                // lastScrollY was reset to 0.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -max, max);
                handler.post(flingStep);
                return true;
            }
        });
    }

    /** Loads the center and background drawables and the shadows, once. */
    protected void initResourcesIfNecessary() {
        // Called from onDraw; the setters null the cached drawable, so a new id is picked up on
        // the next draw.
        if (centerDrawable == null && wheelValId > 0) {
            centerDrawable = ContextCompat.getDrawable(getContext(), wheelValId);
        }
        if (backgroundDrawable == null && wheelBgId > 0) {
            backgroundDrawable = ContextCompat.getDrawable(getContext(), wheelBgId);
        }
        if (topShadow == null) {
            // Each shadow is its own gradient object because the two get different bounds at draw
            // time.
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{SHADOW_COLOR, 0x00FFFFFF});
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{SHADOW_COLOR, 0x00FFFFFF});
        }
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        // Clearing the cached height makes the rows of the new adapter set it again when they are
        // measured.
        itemHeight = 0;
        rebuildItems();
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        // At least one, which also keeps getItemHeight from dividing by zero.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // Rebuilt because cyclic changes which adapter positions fill the rows past the ends.
        rebuildItems();
        invalidate();
    }

    public boolean isIs_shadow() {
        return isShadow;
    }

    public void setIs_shadow(boolean isShadow) {
        this.isShadow = isShadow;
        invalidate();
    }

    public int getWheel_val_id() {
        return wheelValId;
    }

    public void setWheel_val_id(int wheelValId) {
        this.wheelValId = wheelValId;
        // Cleared so initResourcesIfNecessary reloads it on the next draw.
        centerDrawable = null;
        invalidate();
    }

    public void setWheel_bg_id(int wheelBgId) {
        this.wheelBgId = wheelBgId;
        backgroundDrawable = null;
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items the index is pinned at 0.
        if (count == 0) {
            currentItem = 0;
            return;
        }
        // Out-of-range indexes are ignored unless the wheel is cyclic, where they wrap: with 7
        // items, -1 becomes ((-1 % 7) + 7) % 7 = 6, and 9 becomes 2.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        // Rebuilding re-centers the rows on the new item; setting the same index does nothing.
        if (index != currentItem) {
            currentItem = index;
            rebuildItems();
            invalidate();
        }
    }

    /** The index of the first item laid out (above the visible ones). */
    public int getFirstItem() {
        return firstItem;
    }

    public int getItemHeight() {
        // Prefers the measured height of the first row; 0 means the height is not known yet.
        if (itemHeight == 0 && itemsLayout != null && itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        if (itemHeight == 0) {
            // Falls back to an even share of the wheel's height or, before layout, 40 dp. The
            // value is cached until setViewAdapter resets it or layoutItems measures a row.
            itemHeight = getHeight() > 0 ? getHeight() / visibleItems : (int) (40 * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    private void rebuildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        itemsLayout.removeAllViews();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Builds visibleItems/2+1 rows on each side of the current item, one more than the visible
        // half, so there are rows to show while dragging; 5 visible items with current item 4 give
        // rows 1 to 7 and firstItem 1.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % count) + count) % count;
            }
            // Positions outside the adapter, and null adapter views, become empty views. No view
            // is reused, because removeAllViews dropped the old rows and null is passed as
            // convertView.
            View item = (index >= 0 && index < count) ? viewAdapter.getItem(index, null, itemsLayout) : null;
            if (item == null) {
                item = new View(getContext());
            }
            itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Before the first layout getWidth is 0 and layoutItems returns at once, leaving
        // measurement to onMeasure.
        layoutItems(getWidth());
    }

    private void layoutItems(int width) {
        if (itemsLayout == null || width <= 0) {
            return;
        }
        // Exact width and unbounded height, so the stack is as tall as its rows need. It is laid
        // out at its own size and painted only from onDraw, as it is never added to a parent.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        // Takes the first row with a nonzero height as the item height, skipping empty rows at the
        // top.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            View child = itemsLayout.getChildAt(i);
            if (child.getMeasuredHeight() > 0) {
                itemHeight = child.getMeasuredHeight();
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The first measure builds the rows when none exist yet.
        if (itemsLayout == null) {
            rebuildItems();
        }
        layoutItems(width);
        // Wants exactly visibleItems rows, such as 5 × 40 px = 200 px; an EXACTLY spec overrides
        // this and an AT_MOST spec caps it.
        int height = getItemHeight() * visibleItems;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems(r - l);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initResourcesIfNecessary();
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            backgroundDrawable.draw(canvas);
        }
        if (getItemsCount() > 0 && itemsLayout != null) {
            drawItems(canvas);
            drawCenterRect(canvas);
        }
        if (isShadow && topShadow != null) {
            // Each shadow covers the rows above or below the middle one; 5 visible items of 40 px
            // give 80 px bands.
            int h = getItemHeight() * (visibleItems / 2);
            topShadow.setBounds(0, 0, getWidth(), h);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - h, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    /** Draws the items with the current item in the middle, moved by the drag. */
    protected void drawItems(Canvas canvas) {
        canvas.save();
        // Distance from the top of the rows to the current row, minus the room above a centered
        // row. With firstItem 1, current item 4, item height 40 and view height 200, this gives
        // 3×40 + (40−200)/2 = 40, so translating by −40 puts the current row at y 80 to 120,
        // centered; scrollingOffset then shifts it by the drag.
        int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
        canvas.translate(0, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    /** Draws the highlight of the middle item. */
    protected void drawCenterRect(Canvas canvas) {
        if (centerDrawable != null) {
            int center = getHeight() / 2;
            int offset = getItemHeight() / 2;
            centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
            centerDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even when disabled or empty, so the touch is consumed rather than passed
        // on.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Once the finger moves, the parent is stopped from intercepting the rest of the
            // vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // Without a running fling, lifting the finger settles the wheel at once; a fling settles
        // itself at its last step.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private void startScrolling() {
        // Notifies listeners once per gesture; justify clears the flag.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingStarted(this);
            }
        }
    }

    /**
     * Turns whole item heights of offset into moves of the current item, with a positive offset
     * moving to earlier items. With height 40, current item 5 and offset 95: count is 2 and pos is
     * 3, and the remainder 15 is at most 20, so it is dropped. With offset 110 the remainder is
     * 30, over half a row, so pos becomes 2, count 3, and the offset left is 110 − 120 = −10.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int height = getItemHeight();
        // Integer division truncates toward zero, so a negative offset gives a negative count and
        // moves to later items.
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemsCount = getItemsCount();
        int fixPos = scrollingOffset % height;
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        // Cyclic wheels wrap the position into range.
        if (cyclic && itemsCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            pos = ((pos % itemsCount) + itemsCount) % itemsCount;
        } else {
            // Non-cyclic wheels clamp at the ends, and count becomes the rows actually moved, so
            // the rest stays in scrollingOffset. With current item 1, offset 120 and height 40,
            // pos is −2; it is clamped to 0 with count 1, leaving 80 px.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemsCount) {
                count = currentItem - itemsCount + 1;
                pos = itemsCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemsCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            // setCurrentItem rebuilds the rows around pos and redraws; otherwise a redraw for the
            // new offset is enough.
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        // Subtracts the rows already turned into item changes, leaving the remainder.
        scrollingOffset = offset - count * height;
        // Folds a large downward offset back to just over one view height: with height 200, an
        // offset of 450 becomes 450 % 200 + 200 = 250, while offsets from 201 to 399 are
        // unchanged.
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    /** Settles on the nearest item and tells the listeners that scrolling ended. */
    private void justify() {
        // The leftover offset is dropped outright, without animation, so the current item snaps to
        // the middle.
        scrollingOffset = 0;
        invalidate();
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingFinished(this);
            }
        }
    }
}
