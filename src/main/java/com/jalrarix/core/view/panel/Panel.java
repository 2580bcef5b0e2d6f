package com.jalrarix.core.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A panel whose content opens and closes (optionally animated). The content is the panel's first
 * child, or an empty RelativeLayout when the layout gives none.
 */
public class Panel extends LinearLayout {
    private View content;
    private boolean open = true;

    public Panel(Context context) {
        this(context, null);
    }

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureContent();
    }

    private void ensureContent() {
        if (content == null) {
            if (getChildCount() > 0) {
                content = getChildAt(0);
            } else {
                content = new RelativeLayout(getContext());
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public View getContent() {
        ensureContent();
        return content;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open, boolean animate) {
        ensureContent();
        if (this.open == open && content.getVisibility() == (open ? VISIBLE : GONE)) {
            return;
        }
        this.open = open;
        if (animate) {
            Animation a = open ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            a.setDuration(250);
            content.startAnimation(a);
        }
        content.setVisibility(open ? VISIBLE : GONE);
    }
}
