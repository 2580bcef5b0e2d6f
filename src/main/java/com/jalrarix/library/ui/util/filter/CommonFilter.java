/*
 * Builds a horizontal filter bar. setData turns each FilterBean into an equal-width tab, with
 * one-pixel dividers between tabs, and gives each tab its own CommonFilterPopupWindow filled with
 * that bean's options. Tapping a tab toggles its label's selected state and drops the popup below
 * it. Dismissing the popup clears that state. Choosing an option calls the bean's
 * OnFilterListener, and the text it returns replaces the tab label.
 */
package com.jalrarix.library.ui.util.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.tool.DisplayUtil;

import java.util.List;

public class CommonFilter extends LinearLayout {
    /**
     * Set once in initViews from the inflated layout; every tab and divider from setData is added
     * here.
     */
    LinearLayout mFilterLayout;

    public CommonFilter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonFilter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.view_common_filter, this);
        // Inflating into this returns this view itself, so the bar's own layout params become full
        // screen width by a fixed 40dp height.
        rootView.setLayoutParams(new LayoutParams(HouseTinkerApplicationLike.getInstance().getScreenWidth(), DisplayUtil.dip2px(getContext(),40)));
        mFilterLayout = findViewById(R.id.m_option_layout);
    }

    public void setData(List<FilterBean> data) {
        // Null or empty input returns early and keeps whatever tabs were shown before.
        if (data == null || data.size() == 0) {
            return;
        }
        mFilterLayout.removeAllViewsInLayout();
        // One shared params object with width 0 and weight 1 splits the width equally among tabs;
        // dividers get a fixed 1px width and no weight.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < data.size(); i++) {
            View filterView = createOption(data.get(i));
            mFilterLayout.addView(filterView, layoutParams);
            // Dividers go only between tabs: three beans give tab, line, tab, line, tab.
            if (i < data.size() - 1) {
                View lineView = View.inflate(getContext(), R.layout.view_vertial_divider, null);
                lineView.setLayoutParams(new LayoutParams(1, LayoutParams.MATCH_PARENT));
                mFilterLayout.addView(lineView);
            }
        }
    }

    /**
     * Builds one tab and its popup; the popup is held only by the listeners set up here.
     */
    private View createOption(FilterBean filterBean) {
        View rootView = View.inflate(getContext(), R.layout.item_common_filter, null);
        TextView nameTextView = rootView.findViewById(R.id.m_name);
        nameTextView.setText(filterBean.name);
        CommonFilterPopupWindow popupWindow = new CommonFilterPopupWindow(getContext(), filterBean.itemLayout);
        popupWindow.setData(filterBean.options);
        popupWindow.setOnOptionCheckedChangeListener(filterBean.onOptionCheckedChangeListener);
        // The popup calls this when an option is tapped; without a bean listener the label stays
        // unchanged and null is returned.
        popupWindow.setOnFilterListener(t -> {
            if (filterBean.onFilterListener != null) {
                CharSequence name = filterBean.onFilterListener.onFilterClick(t);
                nameTextView.setText(name);
                return name;
            }
            return null;
        });
        rootView.setOnClickListener(v -> {
            // The label's selected state marks the open popup; the dismiss listener below always
            // resets it to false.
            boolean selected = nameTextView.isSelected();
            nameTextView.setSelected(!selected);
            popupWindow.show(v);
        });
        popupWindow.setOnDismissListener(() -> {
            nameTextView.setSelected(false);

        });
        return rootView;
    }

    /**
     * Maps a chosen option value to the text shown on the tab.
     */
    public interface OnFilterListener<T> {
        CharSequence onFilterClick(T t);
    }

    /**
     * Called on every row bind so the caller can style the row from its checked flag.
     */
    public interface OnOptionCheckedChangeListener<T> {
        void onCheckedChange(ViewHolder viewHolder, T t, boolean isChecked);
    }
}
