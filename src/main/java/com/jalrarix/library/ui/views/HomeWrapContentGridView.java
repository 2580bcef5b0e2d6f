/*
 * Makes a GridView measure as tall as all of its rows instead of a bounded height, so it shows its
 * whole content without scrolling inside itself.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 以最大可用高度测量，使GridView展开显示全部内容
 */
public class HomeWrapContentGridView extends GridView {


    public HomeWrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeWrapContentGridView(Context context) {
        super(context);
    }

    public HomeWrapContentGridView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit the rest. An AT_MOST spec with this bound lets GridView add up the height of every
        // row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
