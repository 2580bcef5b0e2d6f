/*
 * Arranges child views in left-to-right rows that wrap when the next child would pass the right
 * padding, and hides every row past a maximum line count. onMeasure measures each child, wraps it
 * in a MyView record and calls parseLine to work out line numbers and bounds. onLayout then reads
 * those records by child index, so it relies on a measure pass having run over the same children.
 * The setTags methods rebuild the children from a list of data.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalrarix.library.R;

import java.util.ArrayList;
import java.util.List;

public class TagFlowLayout extends ViewGroup {

    /**
     * One placement record per child, in child order; cleared and rebuilt on each measure pass.
     */
    private List<MyView> views = new ArrayList<>();

    /**
     * Set from the first child placed and never reset, so every line uses that height even after
     * the tags change.
     */
    private int rowHeight;//行高，取第一个子控件的高度
    private int parentWidth = 720;
    /**
     * Lines after this number are hidden in onLayout and left out of the wrap-content height;
     * Integer.MAX_VALUE when the attribute is absent.
     */
    private int maxLine;//最大行数
    /**
     * Vertical gap between lines and horizontal gap between tags, in pixels from the styled
     * dimensions, 10 by default.
     */
    float vPadding;
    float hPadding;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        if (a != null) {
            maxLine = a.getInt(R.styleable.TagFlowLayout_maxLine, Integer.MAX_VALUE);
            vPadding = a.getDimension(R.styleable.TagFlowLayout_item_vpadding, 10f);
            hPadding = a.getDimension(R.styleable.TagFlowLayout_item_hpadding, 10f);
            a.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets the measured width that parseLine uses as its wrapping limit.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        views.clear();
        int measuredHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);

            //计算宽高，不然measureWidth=0
            measureChild(itemView, widthMeasureSpec, heightMeasureSpec);
            MyView myView = new MyView(itemView);
            views.add(myView);
        }
        parseLine();
        // Only a wrap-content height is shrunk to fit the tags; any other height keeps the size
        // from the super call.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT && views.size() > 0) {
            // Scans back from the last child to the last one still on a visible line; its bottom
            // is the content height.
            for (int i = views.size() - 1; i >= 0; i--) {
                if (views.get(i).line <= maxLine) {
                    measuredHeight = views.get(i).bottom;
                    break;
                }
            }
            // Zero means no visible child was found, so the size from the super call is kept.
            if (measuredHeight == 0) {
                return;
            }
            setMeasuredDimension(getMeasuredWidth(), measuredHeight + getPaddingBottom());
        }
    }

    private void parseLine() {


        parentWidth = getMeasuredWidth();
        int currentLine = 1;
        int lastRight = getPaddingLeft();
        for (int i = 0; i < views.size(); i++) {
            MyView view = views.get(i);
            float right = view.view.getMeasuredWidth() + lastRight + (lastRight == 0 ? 0 : hPadding);//这个hPadding要从lastRight开始第一个不需要

            if (right > parentWidth - getPaddingRight()) {
                currentLine++;
                lastRight = getPaddingLeft();
            }
            view.line = currentLine;
            view.left = lastRight;
            view.right = view.left + view.view.getMeasuredWidth();
            lastRight += view.view.getMeasuredWidth() + hPadding;

            rowHeight = rowHeight == 0 ? view.view.getMeasuredHeight() : rowHeight;
            view.top = rowHeight * (view.line - 1) + (int) vPadding * (view.line - 1) + getPaddingTop();
            view.bottom = view.top + view.view.getMeasuredHeight();
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            // Visibility is set on every pass, so a child hidden earlier shows again once it falls
            // within maxLine.
            if (views.get(i).line > maxLine) {
                itemView.setVisibility(View.GONE);
                continue;
            } else {
                itemView.setVisibility(View.VISIBLE);
            }

            itemView.layout(views.get(i).left, views.get(i).top, views.get(i).right, views.get(i).bottom);
        }
    }

    /**
     * Children get margin layout params, but parseLine places them using only measured sizes,
     * paddings and the gaps.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Placement of one child: bounds relative to this layout and a 1-based line number.
     */
    public static class MyView {

        int left;
        int right;
        int top;
        int bottom;
        int line = 1;
        View view;

        public MyView(View view) {
            this.view = view;
        }
    }

    private void onClick(View view) {

        // Reads the text back from the view tag, which setTags(List, int) sets to the same string.
        if (onTagClickListener != null) onTagClickListener.onTagClick((String) view.getTag());
    }

    /**
     * Replaces all children with one inflated TextView per string; layoutId must inflate to a
     * TextView root or the cast fails.
     */
    public void setTags(@NonNull List<String> tags, int layoutId) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String str : tags) {
            TextView textView = (TextView) View.inflate(getContext(), layoutId, null);
            textView.setText(str);
            textView.setTag(str);
            textView.setOnClickListener(view -> onClick(view));
            addView(textView);
        }
    }

    /**
     * Inflates layoutId once per item and lets convertListener bind it; no click handler is
     * attached on this path.
     */
    public void setTags(int layoutId, List data, OnConvertListener convertListener) {
        removeAllViews();
        if (data == null || data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            View dataView = View.inflate(getContext(), layoutId, null);
            if (convertListener != null) {
                convertListener.onConvert(dataView, data.get(i));
            }
            addView(dataView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        void onTagClick(String text);
    }

    public interface OnConvertListener<T> {
        void onConvert(View view, T data);
    }
}
