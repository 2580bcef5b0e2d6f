/*
 * Shows a full-window popup that lists options as tappable rows, each with an optional text color,
 * and reports the tapped option to OnSingleSelectListener before dismissing. With a null or empty
 * option list no content is built, and both show methods return without showing anything.
 */
package com.jalrarix.library.ui.popup.select;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;

import java.util.List;

public class SingleSelectPopupwindow extends PopupWindow {
    private OnSingleSelectListener onSingleSelectListener;
    List option;
    List<Integer> colors;
    View rootView;

    public SingleSelectPopupwindow(Context context, List option) {
        this(context, option, null);
    }

    public SingleSelectPopupwindow(Context context, List option, List<Integer> colors) {
        super(context);
        this.option = option;
        this.colors = colors;
        initView(context);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(70000000));
        setFocusable(true);
        // no content view is set when there are no options
        if (getContentView() != null) {
            getContentView().setFocusable(true);
            getContentView().setFocusableInTouchMode(true);
        }
    }

    private void initView(Context context) {
        if (option == null || option.size() == 0) return;
        rootView = View.inflate(context, R.layout.popwindow_single_select, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.findViewById(R.id.m_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayout optionLayout = rootView.findViewById(R.id.m_option_layout);
        // Clears any rows the layout itself defines so that only the given options appear.
        optionLayout.removeAllViews();
        for (int i = 0; i < option.size(); i++) {
            // The last row takes the noline layout variant and every other row the regular one;
            // with three options, rows 0 and 1 get the regular layout and row 2 the noline one.
            View optionView = View.inflate(context, i == option.size() - 1 ? R.layout.item_popopwindow_single_select_noline : R.layout.item_popopwindow_single_select, null);
            TextView title = optionView.findViewById(R.id.m_text);
            title.setText(option.get(i).toString());
            if (colors != null) {
                // colors is indexed in step with option, so when given it needs an entry for every
                // option.
                title.setTextColor(colors.get(i));
            }
            // The option object is stored as the row's tag, and the click handler reports that tag
            // rather than the text shown.
            optionView.setTag(option.get(i));
            optionView.setOnClickListener(v -> {
                if (onSingleSelectListener != null) {
                    onSingleSelectListener.onSingleSelect(optionView.getTag());
                }
                dismiss();
            });
            optionLayout.addView(optionView);
        }
    }

    public void showAtBottom(Activity activity) {
        if (option == null || option.size() == 0) return;
        showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same as showAtBottom, but anchored to the fragment's root view.
     */
    public void showAtButtom(Fragment fragment) {
        if (option == null || option.size() == 0) return;
        showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
    }

    public void setOnSingleSelectListener(OnSingleSelectListener onSingleSelectListener) {
        this.onSingleSelectListener = onSingleSelectListener;
    }


}
