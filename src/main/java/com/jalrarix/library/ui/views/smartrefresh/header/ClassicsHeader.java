package com.jalrarix.library.ui.views.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrarix.library.ui.views.smartrefresh.api.RefreshHeader;

/**
 * The refresh kernel's classic header (arrow, text, last update) as the app's header type.
 */
public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The title shown once the pull is far enough to release. */
    public ClassicsHeader setTitle(String title) {
        mTextRelease = title;
        return this;
    }
}
