/*
 * Shows a dropdown that lists one filter's OptionBean entries in a RecyclerView, using the row
 * layout passed in by the caller. The constructor inflates the content before building the
 * adapter, because initAdapter needs rootView and mList1. Binding a row reports its checked state
 * to onOptionCheckedChangeListener. Tapping a row makes it the only selected entry, reports its
 * value to onFilterListener and closes the window. The reset and confirm buttons and taps on the
 * background also just dismiss it.
 */
package com.jalrarix.library.ui.util.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommonFilterPopupWindow<T> extends PopupWindow {
    /**
     * Backing list shared with adapter1; setData replaces its contents in place so the adapter
     * keeps the same reference.
     */
    List<OptionBean> data1;
    CommonAdapter<OptionBean> adapter1;
    RecyclerView mList1;
    CommonFilter.OnFilterListener onFilterListener;
    CommonFilter.OnOptionCheckedChangeListener onOptionCheckedChangeListener;
    private boolean showBtn;
    View rootView;
    int itemLayout;

    private void initAdapter() {
        data1 = new ArrayList<>();
        adapter1 = new CommonAdapter<OptionBean>(rootView.getContext(), itemLayout, data1) {
            @Override
            protected void convert(final ViewHolder holder, final OptionBean optionBean, final int position) {
                // Runs on every bind, including the rebinds caused by notifyDataSetChanged, so the
                // callback always sees each row's current isSelected.
                if (onOptionCheckedChangeListener != null) {
                    onOptionCheckedChangeListener.onCheckedChange(holder, optionBean.t, optionBean.isSelected);
                }
                // Single choice: all entries are cleared before the tapped one is set. Tapping row
                // 2 while row 0 was selected leaves only row 2 selected.
                holder.getConvertView().setOnClickListener(v -> {
                    for (OptionBean item : data1) {
                        item.isSelected = false;
                    }
                    data1.get(position).isSelected = true;
                    // Rebinds every row so the checked-change callback can restyle both the old
                    // and the new selection.
                    notifyDataSetChanged();

                    // The label this returns is ignored here; CommonFilter's wrapper applies it to
                    // the tab.
                    if (onFilterListener != null) {
                        onFilterListener.onFilterClick(optionBean.t);
                    }
                    dismiss();
                });
            }
        };
        mList1.setAdapter(adapter1);
    }


    public CommonFilterPopupWindow(Context context, int itemLayout) {
        super(context);
        this.itemLayout = itemLayout;
        initView(context);
        initAdapter();
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.popup_common_filter, null);
        setContentView(rootView);
        mList1 = rootView.findViewById(R.id.m_list1);
        // MATCH_PARENT height is only the starting value; on API 24 and above, show replaces it
        // with the space below the anchor.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPopMenu2);
        // Focusable so the back key closes the window; outside touches do not close it, but a
        // click on the content root does.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        rootView.findViewById(R.id.m_reset).setOnClickListener(v -> onClick(v));
        rootView.findViewById(R.id.m_confirm).setOnClickListener(v -> onClick(v));
        rootView.setOnClickListener(v -> dismiss());
    }

    private void onClick(View v) {
        // reset and confirm both only close the window
        dismiss();
    }


    public void setData(List<OptionBean<T>> data) {
        // Null or empty data keeps the current options.
        if (data == null || data.size() == 0) {
            return;
        }
        data1.clear();
        data1.addAll(data);
        adapter1.notifyDataSetChanged();
    }

    public void setOnFilterListener(CommonFilter.OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public void setOnOptionCheckedChangeListener(CommonFilter.OnOptionCheckedChangeListener onOptionCheckedChangeListener) {
        this.onOptionCheckedChangeListener = onOptionCheckedChangeListener;
    }

    /**
     * Does nothing if the window is already showing or no anchor is given.
     */
    public void show(View parent, int yoff) {
        if (isShowing()) {
            return;
        }
        if (parent == null) {
            return;
        }
        // Below API 24 the MATCH_PARENT height is used as is. From 24 on, the height becomes the
        // screen height minus the anchor's bottom edge in screen coordinates. An anchor ending at
        // y 400 on a 1920-pixel screen gives 1520 pixels, which fills exactly the area under the
        // anchor.
        if (Build.VERSION.SDK_INT < 24) {
            showAsDropDown(parent, 0, yoff);
        } else {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            setHeight(parent.getResources().getDisplayMetrics().heightPixels - rect.bottom);
            showAsDropDown(parent, 0, yoff);
        }

    }

    /**
     * Shows directly below the anchor with no vertical offset.
     */
    public void show(View parent) {
        show(parent, 0);
    }

}
