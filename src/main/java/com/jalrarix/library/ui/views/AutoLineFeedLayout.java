package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrarix.library.ui.views.flowlayout.FlowLayout;

/**
 * A layout that puts its children (feature tags and the like) in a row and wraps to a new line
 * when the row is full.
 */
public class AutoLineFeedLayout extends FlowLayout {

    public AutoLineFeedLayout(Context context) {
        super(context);
    }

    public AutoLineFeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
