/*
 * Centres the text together with its left or right compound drawable by shifting the canvas before
 * the normal TextView drawing. onDraw adds the measured text width, the compound drawable padding
 * and the drawable's intrinsic width, then translates by half of the width left over. With only a
 * right drawable, it also sets the right padding to that leftover width.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可以在左侧或者右侧，让内容居中的 TextView
 *
 */
public class DrawableLeftOrRightCenterTextView extends TextView {
    public DrawableLeftOrRightCenterTextView(Context context) {
        super(context);
    }

    public DrawableLeftOrRightCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableLeftOrRightCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Indexes 0 and 2 of getCompoundDrawables are the left and right drawables; the top
            // and bottom drawables are ignored.
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];
            if (drawableLeft != null || drawableRight != null) {
                float textWidth = getPaint().measureText(getText().toString());
                float totalWidth;
                int padding = getCompoundDrawablePadding();
                if (drawableLeft != null) {
                    // When both drawables are set, only the left one's width counts toward the
                    // centred block.
                    totalWidth = textWidth + padding + drawableLeft.getIntrinsicWidth();
                } else {
                    totalWidth = textWidth + padding + drawableRight.getIntrinsicWidth();
                    // For example, a 300 px wide view with a 200 px block gets 100 px of right
                    // padding; setPadding also zeroes the left, top and bottom padding.
                    int paddingX = (int) (this.getWidth() - totalWidth);
                    this.setPadding(0,0,paddingX,0);
                }
                // Continuing the example, the canvas shifts right by (300 - 200) / 2 = 50 px.
                canvas.translate((this.getWidth() - totalWidth) / 2, 0);
            }

        }
        // The translation is applied first so that super draws the text and drawables inside the
        // shifted canvas.
        super.onDraw(canvas);
    }


}
