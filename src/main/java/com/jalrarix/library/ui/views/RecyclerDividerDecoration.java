/*
 * Draws a horizontal divider under each visible child of a vertical list. The divider is either a
 * filled rectangle in a fixed color or a drawable taken from the theme's listDivider attribute or
 * from a resource. getItemOffsets reserves dividerHeight pixels below every item, and onDraw
 * paints into that gap across the parent's width minus its horizontal padding. In drawable mode
 * the gap is still dividerHeight, which stays 1 unless the color constructor set it, while the
 * drawable is drawn at its own intrinsic height.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration{
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    /**
     * Opaque grey, used only in simple-color mode.
     */
    private int dividerColor = 0xffcccccc;
    private int dividerHeight = 1;
    private boolean excludeLast = false;
    /**
     * Only the color constructor sets this to true; the other two constructors draw the drawable
     * instead.
     */
    private boolean useSimpleColor;
    public RecyclerDividerDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public RecyclerDividerDecoration(int dividerColor, int dividerHeight) {
        this.dividerColor = dividerColor;
        this.dividerHeight = dividerHeight;
        this.useSimpleColor = true;
    }

    public RecyclerDividerDecoration(Context context, int resId) {
        divider = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Applied to every item, including the last one even when excludeLast is set.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Skips the last attached child, which is the last row on screen and not necessarily the
        // last adapter item.
        if(excludeLast){
            childCount--;
        }
        for(int i = 0 ; i < childCount ; i++){
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin.
            int top = child.getBottom() + params.bottomMargin;

            if(useSimpleColor){
                int bottom = top + dividerHeight;
                // A new Paint is made for each child on each draw.
                Paint paint = new Paint();
                paint.setStrokeWidth(0f);
                paint.setColor(dividerColor);
                c.drawRect(left, top, right, bottom, paint);
            }else {
                int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * Takes effect on the next draw pass.
     */
    public void setExcludeLast(boolean excludeLast) {
        this.excludeLast = excludeLast;
    }
}
