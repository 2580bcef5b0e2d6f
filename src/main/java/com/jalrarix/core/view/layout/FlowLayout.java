package com.jalrarix.core.view.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The core module's name for the wrapping row layout of the tag views
 * ({@link com.jalrarix.library.ui.views.flowlayout.FlowLayout}).
 */
public class FlowLayout extends com.jalrarix.library.ui.views.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
