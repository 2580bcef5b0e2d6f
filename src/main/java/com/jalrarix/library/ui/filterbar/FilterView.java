/*
 * A filter-bar tab that toggles between folded and expanded on each click. Expanding swaps in the
 * expand indicator, drops the bound popup below the tab and calls the expand listener. Folding
 * restores the fold indicator, dismisses the popup, calls the fold listener and updates the
 * selected state. isExpand is the only record of the state, so fold() goes through the same click
 * path.
 */
package com.jalrarix.library.ui.filterbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;

public class FilterView extends AppCompatTextView {

    /**
     * Drawable resources from the indicator_fold and indicator_expand attributes; 0 when an
     * attribute is missing, which sets no right drawable.
     */
    private
    @DrawableRes
    int indicatorFold;
    private
    @DrawableRes
    int indicatorExpand;
    private boolean isExpand;
    private OnExpandListener onExpandListener;
    private OnFoldListener onFoldListener;
    private PopupWindow popupWindow;
    /**
     * Text the tab had when inflated, compared on fold to tell whether the filter is still at its
     * default.
     */
    private String initialText;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public interface OnExpandListener {
        void onExpand();
    }

    public interface OnFoldListener {
        void onFold();
    }

    public void setOnExpandListener(OnExpandListener listener) {
        onExpandListener = listener;
    }

    public void setOnFoldListener(OnFoldListener listener) {
        onFoldListener = listener;
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterView);
        indicatorFold = typedArray.getResourceId(R.styleable.FilterView_indicator_fold, 0);
        indicatorExpand = typedArray.getResourceId(R.styleable.FilterView_indicator_expand, 0);
        typedArray.recycle();
        initialText = getText().toString();
        setDrawableRight(indicatorFold);
        setOnClickListener(v -> {
            if (!isExpand) {
                isExpand = true;
                setDrawableRight(indicatorExpand);
                if (popupWindow != null) {
                    // The popup is anchored under the tab, offset 0.5dp down.
                    popupWindow.showAsDropDown(this, 0, ScreenUtil.dip2px(getContext(), 0.5f));
                }
                if (onExpandListener != null) {
                    onExpandListener.onExpand();
                }
            } else {
                isExpand = false;
                setDrawableRight(indicatorFold);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (onFoldListener != null) {
                    onFoldListener.onFold();
                }
                // Selected is cleared only when the text still equals the inflated text and the
                // tag is "0" or empty; e.g. unchanged text with tag "2" leaves the tab selected.
                // The tag must be a String or null, since it is cast directly.
                String text = getText().toString();
                String index = (String) getTag();
                // 此处判断是否取消的选项,是则isSelect为false
                setSelected(!(TextUtils.equals(initialText, text) && (TextUtils.equals(index, "0") || TextUtils.isEmpty(index))));
            }
        });
    }

    private void setDrawableRight(int drawableRight) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRight, 0);
        setCompoundDrawablePadding(getCompoundDrawablePadding());
    }

    public void fold() {
        if (isExpand) {
            // Folding goes through performClick so the popup, indicator, fold listener and
            // selected state update exactly as for a tap; when already folded, nothing happens.
            performClick();
        }
    }

    public void bindPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

}
