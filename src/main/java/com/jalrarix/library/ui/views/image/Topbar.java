/*
 * Title bar with a back button, a title and three optional right-side items whose visibility
 * follows the state flags. changState can turn a flag on but never off, and each call reapplies
 * all three visibilities. The back button forwards to the host activity's onBackPressed, so the
 * view must live in an Activity context.
 */
package com.jalrarix.library.ui.views.image;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalrarix.library.R;

public class Topbar extends FrameLayout {

    /**
     * Index 0 is the right text, 1 the first right layout and 2 the second; all start hidden.
     */
    boolean[] state = new boolean[]{false, false, false};
    private View mRight1Layout, mRight2Layout;
    private TextView mRightTextView, mTitleTextView;
    private ImageButton mBtnBack;

    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_title, this);
        mBtnBack = (ImageButton) findViewById(R.id.view_title_back);
        mRight1Layout = findViewById(R.id.view_title_right1_layout);
        mRight2Layout = findViewById(R.id.view_title_right2_layout);
        mRightTextView = (TextView) findViewById(R.id.view_title_right_text);
        mTitleTextView = (TextView) findViewById(R.id.view_title_text);
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(mBtnBackListener);
            // Index -1 sets no flag, so this call only hides all three items; it runs only when
            // the back button is present.
            changState(-1);
        }
    }

    public Topbar(Context context) {
        this(context, null);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitle(int id) {
        mTitleTextView.setText(id);
    }

    public String getTitle() {
        TextView tv = (TextView) findViewById(R.id.view_title_text);
        return tv.getText().toString();
    }

    /**
     * Fetching the right text also marks it visible.
     */
    public TextView getRightText() {
        changState(0);
        return mRightTextView;
    }

    /**
     * An index outside 0..2, such as -1 or 3, sets nothing but still reapplies every visibility.
     */
    public void changState(int index) {
        if (index >= 0 && index < 3) {
            state[index] = true;
        }

        if (state[0]) {
            mRightTextView.setVisibility(VISIBLE);
        } else {
            mRightTextView.setVisibility(GONE);
        }
        if (state[1]) {
            mRight1Layout.setVisibility(VISIBLE);
        } else {
            mRight1Layout.setVisibility(GONE);
        }
        if (state[2]) {
            mRight2Layout.setVisibility(VISIBLE);
        } else {
            mRight2Layout.setVisibility(GONE);
        }
    }

    /**
     * The cast fails unless the view's context is an Activity.
     */
    private OnClickListener mBtnBackListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((Activity) getContext()).onBackPressed();
        }
    };
}
