package com.jalrarix.rent.ui.commute;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tab of the commute list's filter bar. It shows whether its popup is open (expand) and whether
 * its filter holds a choice (filtered); either one colours the tab.
 */
public class CommuteFilterItem extends AppCompatTextView {
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_ACTIVE = Color.parseColor("#FF6600");

    private boolean expand;
    private boolean filtered;

    public CommuteFilterItem(Context context) {
        this(context, null);
    }

    public CommuteFilterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        refreshState();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        refreshState();
    }

    public boolean isFiltered() {
        return filtered;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
        refreshState();
    }

    private void refreshState() {
        setSelected(expand);
        setTextColor(expand || filtered ? COLOR_ACTIVE : COLOR_NORMAL);
    }
}
