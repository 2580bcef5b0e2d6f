/*
 * Builds a title bar by inflating a layout into this vertical LinearLayout, then sets it up from
 * XML attributes. These cover the title, the left and right text or icon, whether the left button
 * shows, and whether the divider shows. The getters hand out the child views so callers can attach
 * click handlers or change them later.
 */
package com.jalrarix.library.ui.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.R;

/**
 * The light title bar of the library screens, inflated from R.layout.headnavigate_new: a left
 * (back) button, a centered title, a right button and a bottom divider line. The left button is
 * shown by default; the right button only when its text or drawable is given.
 */
public class HeadNavigateViewNew extends LinearLayout {
    private Button btn_left;
    private Button btn_right;
    private TextView tv_center;
    private View divider;

    public HeadNavigateViewNew(Context context) {
        this(context, null);
    }

    public HeadNavigateViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout's children are attached to this view, so the findViewById calls below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.headnavigate_new, this);
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        tv_center = (TextView) findViewById(R.id.tv_center);
        divider = findViewById(R.id.head_divider);
        // The default colour is used only when XML or a style gave no background.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.libuinz_head_bg));
        }
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadNavigateViewNew);
            CharSequence title = a.getText(R.styleable.HeadNavigateViewNew_hnvTitle);
            CharSequence leftText = a.getText(R.styleable.HeadNavigateViewNew_hnvLeftText);
            CharSequence rightText = a.getText(R.styleable.HeadNavigateViewNew_hnvRightText);
            // A value of 0 means the attribute is absent.
            int leftDrawable = a.getResourceId(R.styleable.HeadNavigateViewNew_hnvLeftDrawable, 0);
            int rightDrawable = a.getResourceId(R.styleable.HeadNavigateViewNew_hnvRightDrawable, 0);
            boolean leftShow = a.getBoolean(R.styleable.HeadNavigateViewNew_hnvLeftShow, true);
            boolean dividerShow = a.getBoolean(R.styleable.HeadNavigateViewNew_hnvDividerShow, true);
            a.recycle();
            if (title != null) {
                setTvTitleText(title);
            }
            if (leftText != null) {
                btn_left.setText(leftText);
            }
            // An icon replaces the left text, even text set by hnvLeftText.
            if (leftDrawable != 0) {
                btn_left.setText("");
                btn_left.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
            }
            // INVISIBLE keeps the button's space in the row. leftShow defaults to true, so the
            // button shows unless the attribute turns it off.
            btn_left.setVisibility(leftShow ? View.VISIBLE : View.INVISIBLE);
            if (rightText != null) {
                btn_right.setText(rightText);
                btn_right.setVisibility(View.VISIBLE);
            }
            // The right icon sits after any right text, and that text is kept.
            if (rightDrawable != 0) {
                btn_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0);
                btn_right.setVisibility(View.VISIBLE);
            }
            // The divider shows unless hnvDividerShow is false.
            setDividerShow(dividerShow);
        }
    }

    /**
     * Returned so callers can attach click listeners or restyle the buttons.
     */
    public Button getBtn_left() {
        return btn_left;
    }

    public Button getBtn_right() {
        return btn_right;
    }

    public TextView getTv_center() {
        return tv_center;
    }

    /**
     * Each title setter also forces the title visible.
     */
    public void setTvTitleText(CharSequence text) {
        tv_center.setText(text);
        tv_center.setVisibility(View.VISIBLE);
    }

    public void setTvTitleText(int resid) {
        tv_center.setText(resid);
        tv_center.setVisibility(View.VISIBLE);
    }

    /** Shows or hides the line under the bar. */
    public void setDividerShow(boolean show) {
        // GONE removes the line's height from the bar.
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
