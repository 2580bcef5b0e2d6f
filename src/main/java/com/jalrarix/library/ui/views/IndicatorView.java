/*
 * Draws a row of page dots and marks one of them as current. setIndicator throws away any existing
 * dots and inflates one image per page. Each image gets the drawable from the selectDrawable
 * attribute, or a library default. setIndicator then passes the wanted index to select. select
 * changes only each dot's selected state, so any visual difference between the current dot and the
 * others has to come from how that drawable responds to the selected state.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;

public class IndicatorView extends LinearLayout {
    /**
     * Resource id read once at construction and applied to every dot by setIndicator.
     */
    int selectDrawable;

    /**
     * This constructor has no layout attributes, so selectDrawable takes the default drawable.
     */
    public IndicatorView(Context context) {
        super(context);
        getAttr(null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getAttr(attrs);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttr(attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getAttr(attrs);
    }

    private void getAttr(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        selectDrawable = ta.getResourceId(R.styleable.IndicatorView_selectDrawable, R.drawable.selector_banner_indicator);
        ta.recycle();
    }

    public void setIndicator(int select, int total) {
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Every dot, the last one included, gets an 8 dp right margin converted to pixels.
        params.rightMargin = ScreenUtil.dip2px(getContext(), 8.0f);
        for (int i = 0; i < total; i++) {
            ImageView pointIndex = (ImageView) View.inflate(getContext(), R.layout.item_home_category_page_indicator, null);
            pointIndex.setImageResource(selectDrawable);
            pointIndex.setLayoutParams(params);
            addView(pointIndex);
        }
        select(select);
    }

    public void select(int select) {
        // An index at or past the dot count leaves all states untouched, e.g. select(3) with three
        // dots. A negative index clears every dot and selects none, because getChildAt returns
        // null for it.
        if (select >= getChildCount()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        View select_view = getChildAt(select);
        if (select_view != null) {
            select_view.setSelected(true);
        }
    }
}
