package com.jalrarix.library.ui.views.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrarix.library.ui.views.smartrefresh.api.RefreshHeader;

/**
 * The refresh kernel's two-level header (pull further to open a "second floor") as the app's
 * header type.
 */
public class TwoLevelHeader extends com.scwang.smart.refresh.header.TwoLevelHeader implements RefreshHeader {

    public TwoLevelHeader(Context context) {
        super(context);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
