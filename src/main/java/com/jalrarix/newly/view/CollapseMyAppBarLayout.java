/*
 * An AppBarLayout with two added features. On every layout it can override the bar's internal
 * scroll ranges by reflection, limiting them to how far it overhangs its parent. It also turns
 * vertical offsets into EXPANDED, COLLAPSED or IDLE, and notifies one listener only when the state
 * changes. It must be a direct child of CoordinatorLayout, where FlingBehavior is its default
 * behavior. It registers itself for offset callbacks each time it is attached.
 */
package com.jalrarix.newly.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.ui.community.behavior.FlingBehavior;

import java.lang.reflect.Field;

@CoordinatorLayout.DefaultBehavior(FlingBehavior.class)
public class CollapseMyAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    // 是否使用较小的滚动范围
    private boolean isSmallRange = false;
    /**
     * The offset size at or beyond which the bar counts as COLLAPSED. At the default 0, any
     * non-zero offset counts as collapsed, so IDLE is never reached.
     */
    private int offSetParams = 0;
    /**
     * Reflective handles on AppBarLayout's private range fields, looked up on the first layout and
     * cached.
     */
    private Field totalField;
    private Field downField;

    public CollapseMyAppBarLayout(Context context) {
        super(context);
    }

    public CollapseMyAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewGroup container = (ViewGroup) getParent();
        final int parentHeight = container.getHeight();
        // The range is the bar's own height minus its parent's height. For example, a bar of 900
        // in a parent of 700 gives 200, and a parent taller than the bar gives a negative value
        // that is clamped to 0.
        int freeScrollRange = getHeight() - parentHeight
                + DensityUtil.dip2px(getContext(), 0);
        try {
            if (freeScrollRange < 0) {
                freeScrollRange = 0;
            }
            // 通过反射改写AppBarLayout内部的滚动范围
            if (totalField == null) {
                // A lookup failure is caught by the outer catch and only printed, so layout
                // finishes with the ranges super computed.
                totalField = AppBarLayout.class
                        .getDeclaredField("totalScrollRange");
                downField = AppBarLayout.class
                        .getDeclaredField("downScrollRange");
                totalField.setAccessible(true);
                downField.setAccessible(true);
            }
            try {
                if (isSmallRange) {
                    // Both the total range and the downward range are pinned to the same overhang
                    // value.
                    totalField.set(this, freeScrollRange);
                    downField.set(this, freeScrollRange);
                } else {
                    // -1 is the value AppBarLayout treats as not yet computed, so the ranges go
                    // back to their normal calculation.
                    totalField.set(this, -1);
                    downField.set(this, -1);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only onLayout reads this flag, so a change takes effect at the next layout pass.
     */
    public void setScrollRangeSmall(boolean b) {
        this.isSmallRange = b;
    }

    /**************
     * 监听AppbarLayout 的滑动状态
     *****************/

    public enum State {
        COLLAPSED,
        EXPANDED,
        IDLE
    }

    private State state;
    private OnStateChangeListener onStateChangeListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fails fast unless both the layout params and the parent belong to CoordinatorLayout.
        if (!(getLayoutParams() instanceof CoordinatorLayout.LayoutParams) || !(getParent() instanceof CoordinatorLayout)) {
            throw new IllegalStateException(
                    "CollapseMyAppBarLayout must be a direct child of CoordinatorLayout.");
        }

        addOnOffsetChangedListener(this);
    }

    public void setOffSetParams(int params) {
        // Negative thresholds are clamped to 0, which makes every non-zero offset count as
        // collapsed.
        if (params < 0) {
            params = 0;
        }
        this.offSetParams = params;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // state starts as null, so the first offset callback always notifies a listener that is
        // set. state is updated even with no listener, so a listener added later hears only later
        // changes.
        if (verticalOffset == 0) {
            // 完全展开
            if (onStateChangeListener != null) {
                if (state != State.EXPANDED) {
                    onStateChangeListener.onStateChange(State.EXPANDED);
                }
            }
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= offSetParams) {
            // 折叠
            if (onStateChangeListener != null) {
                // With offSetParams 150, an offset of -80 gives IDLE and -150 gives COLLAPSED.
                // Repeated offsets in the same band trigger no further callbacks.
                if (state != State.COLLAPSED) {
                    onStateChangeListener.onStateChange(State.COLLAPSED);
                }
            }
            state = State.COLLAPSED;

        } else {
            // 中间状态
            if (onStateChangeListener != null) {
                if (state != State.IDLE) {
                    onStateChangeListener.onStateChange(State.IDLE);
                }
            }
            state = State.IDLE;

        }
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * Returns null until the first offset callback arrives.
     */
    public State getState() {
        return state;
    }

    public interface OnStateChangeListener {
        void onStateChange(State toState);
    }
}
