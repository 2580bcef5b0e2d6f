package com.jalrarix.library.fragment.mazn.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A bar of the apartment filter: inflates its layout into itself, then lets the subclass find
 * its views and set them up.
 */
public abstract class BaseAppBar extends LinearLayout {
    protected Context mContext;
    protected View mView;

    public BaseAppBar(Context context) {
        this(context, null);
    }

    public BaseAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
        mView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initParams();
    }

    protected abstract int getLayoutId();

    /**
     * Finds and sets up the views of the inflated layout (mView).
     */
    protected abstract void initParams();
}
