/*
 * Measures a RecyclerView grid at the width given by the measure spec and at half the height that
 * every row of square cells would need. Each cell's side is parentWidth divided by spanCount, and
 * the row count rounds up.
 */
package com.jalrarix.library.ui.search;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyGridLayoutManager extends GridLayoutManager {

    private int spanCount;
    private int width = 0;
    private int height = 0;
    private int parentWidth;


    public MyGridLayoutManager(Context context, int spanCount, int parentWidth) {
        super(context, spanCount);
        this.parentWidth = parentWidth;
        this.spanCount = spanCount;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int itemCount = getItemCount();
        height = 0;
        // The loop body does not depend on i, so it computes the same values each time. With zero
        // items, height stays 0.
        for (int i = 0; i < itemCount; i++) {
            //宽度
            width = parentWidth / spanCount;//每个item的宽度
            //高度

            if (itemCount % spanCount == 0) {
                height = itemCount / spanCount * width;//得到最后View总行数，再乘以宽度即可，由于需要展示一半view,所以最后需要把高度除以2
            } else {
                height = (itemCount / spanCount + 1) * width;
            }

        }

        // Example: parentWidth 900, spanCount 3 and 7 items give cells 300 wide and 3 rows, so
        // height is 900 and the measured height is 450. The width is the spec size regardless of
        // its mode.
        width = widthSize;
        setMeasuredDimension(width, height / 2);//只展示一半高度

    }

}
