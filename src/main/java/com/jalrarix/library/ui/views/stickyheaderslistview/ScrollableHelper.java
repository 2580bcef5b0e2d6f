package com.jalrarix.library.ui.views.stickyheaderslistview;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells a ScrollableLayout whether the list of the page now shown is scrolled to its top, so the
 * layout knows when a downward drag should bring its header back.
 */
public class ScrollableHelper {

    /** A page (fragment) of a ScrollableLayout that names its scrolling view. */
    public interface ScrollableContainer {
        View getScrollableView();

        /** The page's pull-to-refresh layout; pages without one have none. */
        default com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout getRefreshLayout() {
            return null;
        }
    }

    private ScrollableContainer currentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.currentScrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        return currentScrollableContainer == null ? null : currentScrollableContainer.getScrollableView();
    }

    /** True when the current page's scrolling view is at its top (or there is none). */
    public boolean isTop() {
        View view = getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            if (list.getChildCount() == 0) {
                return true;
            }
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        if (view instanceof RecyclerView || view instanceof ScrollView || view instanceof WebView) {
            return !view.canScrollVertically(-1);
        }
        return !view.canScrollVertically(-1);
    }
}
