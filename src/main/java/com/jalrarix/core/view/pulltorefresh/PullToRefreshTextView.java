/*
 * Hosts a single TextView inside a ScrollView as the refreshable view of the pull-to-refresh base.
 * A pull-down is allowed only while the scroll view is at its top, and a pull-up never. Both views
 * are created in createRefreshableView, and the getters return null before that runs.
 */
package com.jalrarix.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrarix.core.R;

public class PullToRefreshTextView extends PullToRefreshBase<ScrollView> {

    private TextView tv;
    private ScrollView scrollView;

    public PullToRefreshTextView(Context context) {
        super(context);
    }

    public PullToRefreshTextView(Context context, int mode) {
        super(context, mode);
    }

    public PullToRefreshTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        scrollView = new ScrollView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(params);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Density is cut to a whole number before scaling. At a density of 1.5 the bottom margin
        // comes out as 50 px, and at 2.0 it is 100 px.
        int density = (int) context.getResources().getDisplayMetrics().density;
        flp.bottomMargin = 50 * density;
        tv = new TextView(context);
        tv.setLayoutParams(flp);
        tv.setPadding(16 * density, 12 * density, 16 * density, 12 * density);
        tv.setTextColor(getResources().getColor(R.color.gray));
        // The size is given in dip, so it follows screen density but not the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        scrollView.addView(tv);
        return scrollView;
    }

    public TextView getTextView() {
        return tv;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public void showRefreshView() {
        setHeaderRefreshingInternal(true);
    }
    
    public void onRefreshComplete(CharSequence lastUpdated) {
		// The header's last-update text is set before the base finishes the refresh.
		mHeaderLayout.setLastUpdate(lastUpdated);		
		super.onRefreshComplete();
	}

    @Override
    protected boolean isReadyForPullDown() {
        // A scrollY of 0 means the content is scrolled fully to the top.
        if (scrollView.getScrollY() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean isReadyForPullUp() {
        // Pull-up is never offered for this view.
        return false;
    }

}
