package com.jalrarix.library.ui.views.stickyheaderslistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The ListView inside a sticky-headers list; its rows are AdapterWrapper's rows (a section header
 * above the first item of each section).
 */
public class WrapperViewList extends ListView {

    public WrapperViewList(Context context) {
        super(context);
    }

    public WrapperViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
