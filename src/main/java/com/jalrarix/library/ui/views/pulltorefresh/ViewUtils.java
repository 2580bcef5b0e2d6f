/*
 * Tells whether a content view is at its top or bottom, so a pull down or up may start, and
 * measures a detached view. Below API 14 the checks read list positions, child edges and scroll
 * offsets; from 14 they ask whether the view can still scroll.
 */
package com.jalrarix.library.ui.views.pulltorefresh;

import android.os.Build;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ScrollView;

public class ViewUtils {
    /**
     * Check if a child view is scrolling up to the top.
     */
    public static boolean checkRefreshHeaderCanBePulledDown(View content) {
        // The header may come down only when the content can't scroll further up.
        return !ViewUtils.canChildScrollUp(content);
    }

    public static boolean canChildScrollUp(View target) {
        boolean ret = true;
        if (Build.VERSION.SDK_INT < 14) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                ret = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                ret = ViewCompat.canScrollVertically(target, -1) || target.getScrollY() > 0;
            }
        } else {
            if (target instanceof CoordinatorLayout) {
                CoordinatorLayout coordLayout = (CoordinatorLayout) target;
                int count = coordLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    // A single child that can scroll up or sits above the layout's top counts the
                    // whole layout as scrolled; ret is still true here.
                    if (coordLayout.getChildAt(i).canScrollVertically(-1) || coordLayout.getChildAt(i).getTop() < 0) {
                        return ret;
                    }
                }
                return false;
            } else {
                ret = ViewCompat.canScrollVertically(target, -1);
            }
        }
        return ret;
    }

    /**
     * 是否可以上拉
     */
    public static boolean isCanPulledUp(View view) {
        boolean ret = true;
        // From API 14 only scroll ability is asked; ret stays true when the content can't scroll
        // down.
        if (Build.VERSION.SDK_INT >= 14) {
            if (ViewCompat.canScrollVertically(view, 1)) {
                //内容还可向下滚动
                ret = false;
            }
        } else if (view instanceof AbsListView) {

            final AbsListView absListView = (AbsListView) view;
            final Adapter adapter = absListView.getAdapter();
            if (adapter == null || adapter.isEmpty()) {
                ret = false;
            } else {
                int lastItemPosition = absListView.getCount() - 1;
                int lastVisiblePosition = absListView.getLastVisiblePosition();
                // The last visible row must be the last item or the one before it: with 20 items
                // (last index 19), positions 18 and 19 pass.
                if (lastVisiblePosition >= lastItemPosition - 1) {
                    final int childIndex = lastVisiblePosition - absListView.getFirstVisiblePosition();
                    final View lastVisibleChild = absListView.getChildAt(childIndex);
                    if (lastVisibleChild != null) {
                        // That row's bottom plus the bottom padding must lie within the list's
                        // bottom edge.
                        ret = lastVisibleChild.getBottom() + absListView.getPaddingBottom() <= absListView.getBottom();
                    } else {
                        ret = false;
                    }
                } else {
                    ret = false;
                }
            }
        } else if (view instanceof ScrollView) {

            final ScrollView scrollView = (ScrollView) view;
            // At the bottom exactly when the scroll offset plus the view's height equals its only
            // child's height.
            ret = view.getScrollY() + scrollView.getHeight() == scrollView.getChildAt(0).getHeight();
        } else if (view instanceof WebView) {

            final WebView webView = (WebView) view;
            // The content height is scaled before being compared with the on-screen height.
            ret = view.getScrollY() + webView.getHeight() == webView.getContentHeight() * webView.getScale();
        } else {

            ret = view.getScrollY() > 0;
        }
        return ret;
    }

    public static View measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();

        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Parent spec 0 is unspecified with size 0, so a fixed width is measured exactly and match
        // or wrap width is left unbounded.
        final int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        final int lpHeight = p.height;
        final int childHeightSpec;
        // A fixed height is exact; any other leaves the height unbounded, so the child reports its
        // natural height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        // Callers read getMeasuredWidth/Height from the returned child; the default params are
        // never attached to it.
        child.measure(childWidthSpec, childHeightSpec);
        return child;
    }
}
