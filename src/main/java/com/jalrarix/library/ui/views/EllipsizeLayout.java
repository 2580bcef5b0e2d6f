/*
 * A LinearLayout that, when horizontal with an exact width, narrows its single ellipsizing
 * TextView just enough for all children to fit. onMeasure measures each visible child at full
 * width and sums the widths and margins. If the sum exceeds the available width, the excess is
 * subtracted from that TextView's max width before the normal LinearLayout measure runs. Layouts
 * with weighted children or more than one ellipsizing TextView are measured unchanged.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * LinearLayout 布局，当水平排列时，自动限制可省略的 textview 的宽度，使所有子视图能放下
 *
 */

public class EllipsizeLayout extends LinearLayout {

    public EllipsizeLayout(Context context) {
        this(context, null);

    }

    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a horizontal layout with an EXACTLY width has a fixed width to fit into; every
        // other case goes straight to the normal measure.
        if (getOrientation() == HORIZONTAL &&
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {

            int childCount = getChildCount();
            // Despite its name, true means "skip the adjustment", and it also stops the loop
            // early.
            boolean measure = false;
            int totalWidth = 0;
            TextView ellipsizeTextView = null;

            for (int i = 0; i < childCount && !measure; i++) {
                View child = getChildAt(i);
                if (child == null || child.getVisibility() == View.GONE) {
                    continue;
                }

                if (child instanceof TextView) {
                    TextView tv = (TextView) child;
                    TextUtils.TruncateAt at = tv.getEllipsize();
                    if (at != null) {
                        if (ellipsizeTextView != null) {
                            // A second ellipsizing TextView makes the choice of which one to
                            // shrink ambiguous, so the adjustment is abandoned.
                            measure = true;
                        } else {
                            ellipsizeTextView = tv;
                            // Clears any max width left from an earlier pass so this measure
                            // returns the view's natural width.
                            ellipsizeTextView.setMaxWidth(Integer.MAX_VALUE);
                        }
                    }
                }

                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // A weighted child takes its width from the leftover space, so a plain sum of
                // widths would be meaningless.
                if (lp.weight > 0) {
                    measure = true;
                }
                // The used width is passed as 0, so each child is measured as if it had the whole
                // width to itself.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                totalWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            // The adjustment is also skipped when no ellipsizing TextView was found or when the
            // children have no width at all.
            measure = measure || ellipsizeTextView == null || totalWidth == 0;

            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (!measure && totalWidth > maxWidth) {
                // For example, with a 300 px limit, children totalling 360 px and a 100 px
                // TextView, the new max is 100 - 60 = 40 px; a negative result is clamped to 0.
                int newLength = ellipsizeTextView.getMeasuredWidth() - (totalWidth - maxWidth);
                ellipsizeTextView.setMaxWidth(newLength < 0 ? 0 : newLength);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
