/*
 * A Spinner that also reports a reselection of the current item and records whether its dropdown
 * was opened. Both setSelection overrides check whether the requested position equals the current
 * one before passing it on. When it does, they call the item-selected listener themselves, because
 * the base spinner only calls it when the selection changes. performClick sets
 * isDropDownMenuShown, but nothing here clears it, so callers reset it with setDropDownMenuShown.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class ReSpinner extends AppCompatSpinner {
    /**
     * Public, so it can be read or written directly as well as through the accessor pair.
     */
    public boolean isDropDownMenuShown = false;

    public ReSpinner(Context context) {
        super(context);
    }

    public ReSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // The check must run before super, while the old selection is still current. For example,
        // with item 2 selected, setSelection(2, true) calls the listener here once with position
        // 2.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(ReSpinner.this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public boolean performClick() {
        // Set before the popup opens and never cleared by this class.
        isDropDownMenuShown = true;
        return super.performClick();
    }

    public boolean isDropDownMenuShown() {
        return isDropDownMenuShown;
    }

    public void setDropDownMenuShown(boolean dropDownMenuShown) {
        isDropDownMenuShown = dropDownMenuShown;
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(ReSpinner.this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
