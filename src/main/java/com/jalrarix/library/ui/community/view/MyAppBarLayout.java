/*
 * An AppBarLayout, with FlingBehavior as its default behaviour, that overwrites the superclass's
 * private total and down scroll ranges by reflection after each layout. When small range is on,
 * both ranges become the bar's height minus its parent's height, floored at 0; otherwise both are
 * reset to -1, which AppBarLayout uses as the marker to recompute them.
 */
package com.jalrarix.library.ui.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.ui.community.behavior.FlingBehavior;

import java.lang.reflect.Field;

@CoordinatorLayout.DefaultBehavior(FlingBehavior.class)
public class MyAppBarLayout extends AppBarLayout {

    private Field totalField;
    private Field downField;
    private boolean isSmallRange = false;

    public MyAppBarLayout(Context context) {
        super(context);
    }

    public MyAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The parent must be a ViewGroup; for a 1920 px parent and a 2400 px bar, the range
        // becomes 480, and a shorter bar gives 0.
        int topHeight = ((ViewGroup)getParent()).getHeight();
        // A 0dp offset converts to 0 px, so topHeight stays equal to the parent's height.
        int bottomHeight = DensityUtil.dip2px(getContext(), 0);
        topHeight-=bottomHeight;
        int myHeight = getHeight();
        int value = myHeight;
        value-=topHeight;
        try {


            if (value<0) value = 0;
            // The fields are looked up once and cached; if the lookup throws, the outer catch logs
            // it, and the lookup is retried on the next layout.
            if (totalField==null) {
                totalField = AppBarLayout.class.getDeclaredField("totalScrollRange");
                downField = AppBarLayout.class.getDeclaredField("downScrollRange");
                totalField.setAccessible(true);
                downField.setAccessible(true);
            }
            try {
                //判断没有值时重新获取
                if (isSmallRange){
                    totalField.set(this, value);
                    downField.set(this, value);
                } else {
                    totalField.set(this, -1);
                    downField.set(this, -1);
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The new mode takes effect only at the next layout pass, because this setter requests no
     * layout.
     */
    public void setScrollRangeSmall(boolean isSmallRange) {
        this.isSmallRange = isSmallRange;
    }

}
