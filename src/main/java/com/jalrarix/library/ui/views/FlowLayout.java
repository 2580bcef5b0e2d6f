package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A layout that places its children in rows, wrapping when a row is full.
 */
public class FlowLayout extends com.jalrarix.library.ui.views.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
