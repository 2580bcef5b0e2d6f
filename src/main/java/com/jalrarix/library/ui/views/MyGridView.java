/*
 * A GridView that, when its height is wrap_content, measures tall enough to show every row rather
 * than a single one, so it can sit inside a scrolling parent.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * <p>
     * 功能：解决GridView和ScrollView共存时，只显示一行的问题</br>
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先构造一个新的heightMeasureSpec
        int newHeightMeasureSpec = heightMeasureSpec;
        // 如果当前Gridview的高度设置为wrap_content的话，改变newHeightMeasureSpec的值来使它填满它的容器
        if (this.getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
            // largest size it can hold. AT_MOST with that bound lets the grid size itself to fit
            // all of its rows.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

}
