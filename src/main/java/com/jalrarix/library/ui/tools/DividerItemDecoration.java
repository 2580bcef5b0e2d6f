/*
 * Draws the theme's listDivider drawable after each visible RecyclerView child and reserves space
 * for it. getItemOffsets adds a gap below each item for vertical lists, or to its right for
 * horizontal ones. The onDraw paths paint the divider into that gap, spanning the parent's padded
 * width or height. setOrientation accepts only the two RecyclerView orientation constants.
 */
package com.jalrarix.library.ui.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Attribute array for obtainStyledAttributes; the constructor reads index 0 as the divider
     * drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    //分隔线取自主题的 listDivider 属性
    private Drawable mDivider;

    public static final int HORIZONTAL_LIST = RecyclerView.HORIZONTAL;
    public static final int VERTICAL_LIST = RecyclerView.VERTICAL;
    private int mOrientation;

    //构造函数，传入的orientation　为垂直、水平方向的布局
    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read.
        a.recycle();
        setOrientation(orientation);
    }

    //设置当前方向布局
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Any orientation other than vertical draws horizontal dividers; setOrientation already
        // limits the value to the two constants.
        if (mOrientation == VERTICAL_LIST)
            drawVertical(c, parent);
        else
            drawHorizontal(c, parent);
    }

    //画垂直方向－－－－使用mDivider.setBounds　来定义一个自定义的图片的bound，在把图片绘出来就可以了
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView v = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    //画水平方向
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Each divider starts at the child's right edge plus its right margin and spans the
            // padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    //这块很重要　。当前布局是垂直方向的话，这样随着循环，条目的bottom会不停生长，然后在bottom的底部draw divider，然后看到的效果就是一个列表下面有一条条线的样式
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // For a 2px-tall divider in a vertical list, each item gets a 2px bottom inset, which is
        // the space drawVertical paints into.
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
