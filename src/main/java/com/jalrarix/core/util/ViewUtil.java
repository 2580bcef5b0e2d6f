/*
 * Helps paged list screens. The onPre methods set the page in a RefreshInfo before a request: page
 * 1 on refresh, the next page otherwise. The complete methods then put the returned rows into the
 * adapter, record whether more pages may follow, end the pull-to-refresh or footer state, and
 * notify the single static completion listener. The class also measures views before layout and
 * converts dp to pixels.
 */
package com.jalrarix.core.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrarix.core.adapter.BaseExpandableListAdapter;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.Group;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshExpandableListView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * View helpers: measuring, dp conversion, and the paging of list screens (a refresh starts again
 * at page 1, a load-more asks for the next page; the page's rows go into the adapter and the
 * pull-to-refresh view is told that loading ended).
 */
public class ViewUtil {

    /** Told after each page was put into its list. */
    public interface DataRefreshComplete {
        void onComplete(List data);
    }

    /**
     * One listener for the whole process. Each setComplete replaces the previous one, and it is
     * told after every completed page until it is replaced.
     */
    private static DataRefreshComplete complete;

    public static void setComplete(DataRefreshComplete listener) {
        complete = listener;
    }

    public static int dip2pix(DisplayMetrics metrics, int dip) {
        // The result is truncated: 10 dp at density 1.5 gives 15, and 3 dp at density 1.5 gives 4
        // (4.5 cut down).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
    }

    /** Measures a view that has not been laid out yet, for its wanted size. */
    public static void measureView(View view) {
        // A view without layout params is measured as full width and wrap-content height.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A spec of 0 means a parent with no size limit. A fixed width is therefore measured
        // exactly, and a match or wrap width is left unconstrained.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        // A fixed height is exact. A match or wrap height is unconstrained, so the view reports
        // its content's full height.
        int heightSpec = p.height > 0
                ? View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    /**
     * A refresh resets to page 1 and a load-more advances, so page 3 becomes 4. This must run
     * before the request is built from the page.
     */
    private static void nextPage(RefreshInfo info) {
        if (info.isRefresh()) {
            info.setPage(1);
        } else {
            info.setPage(info.getPage() + 1);
        }
    }

    public static void onPreLoadingListData(RefreshInfo info, PullToRefreshListView listView, BaseListAdapter adapter) {
        nextPage(info);
    }

    public static void onPreLoadingListData(RefreshInfo info, ListView listView, ListFooterView footerView) {
        nextPage(info);
        // Only a load-more switches the footer to its loading state.
        if (footerView != null && !info.isRefresh()) {
            footerView.showLoading();
        }
    }

    public static void onPreLoadingExpandableListData(RefreshInfo info, PullToRefreshExpandableListView listView) {
        nextPage(info);
    }

    /**
     * A refresh replaces the rows and a load-more appends them. hasFooter is set when a full page
     * came back: with avgpage 20, 20 rows mean another page may follow, while 12 rows or null mean
     * the end.
     */
    private static void fill(List data, RefreshInfo info, BaseListAdapter adapter) {
        if (info.isRefresh()) {
            adapter.clear();
        }
        if (data != null) {
            adapter.addAll(data);
        }
        adapter.notifyDataSetChanged();
        info.setHasFooter(data != null && data.size() >= info.getAvgpage());
    }

    private static void done(List data) {
        if (complete != null) {
            complete.onComplete(data);
        }
    }

    private static String now() {
        return TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000);
    }

    public static void onListDataComplete(Context context, List data, RefreshInfo info, BaseListAdapter adapter,
                                          PullToRefreshListView listView) {
        fill(data, info, adapter);
        if (listView != null) {
            if (info.isRefresh()) {
                // A refresh hands the list view the current time as yyyy-MM-dd HH:mm; a load-more
                // ends without a time.
                listView.onRefreshComplete(now());
            } else {
                listView.onRefreshComplete();
            }
        }
        done(data);
    }

    /** As above; with no rows on a refresh the message (a string resource) is shown. */
    public static void onListDataComplete(Context context, List data, RefreshInfo info, BaseListAdapter adapter,
                                          PullToRefreshListView listView, int emptyMessage) {
        onListDataComplete(context, data, info, adapter, listView);
        // The toast shows only after a refresh that returned no rows (null counts as empty), and
        // only when the message id is not 0 and a context was given.
        if (emptyMessage != 0 && context != null && (data == null || data.isEmpty()) && info.isRefresh()) {
            Toast.makeText(context, emptyMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public static void onListDataComplete(Context context, List data, RefreshInfo info, BaseListAdapter adapter,
                                          ListView listView, ListFooterView footerView) {
        fill(data, info, adapter);
        if (footerView != null) {
            // The footer shows "more" or "no more" from the hasFooter value that fill just set.
            if (info.isHasFooter()) {
                footerView.showMore();
            } else {
                footerView.showNoMore();
            }
        }
        done(data);
    }

    public static <T, E> void onExpandableListDataComplete(Context context, List<Group<T, E>> data, RefreshInfo info,
                                                           BaseExpandableListAdapter<T, E> adapter,
                                                           PullToRefreshExpandableListView listView) {
        // The expandable variant leaves hasFooter untouched. It clears groups on refresh and
        // appends them otherwise.
        if (info.isRefresh()) {
            adapter.clear();
        }
        if (data != null) {
            adapter.addAll(data);
        }
        adapter.notifyDataSetChanged();
        if (listView != null) {
            if (info.isRefresh()) {
                listView.onRefreshComplete(now());
            } else {
                listView.onRefreshComplete();
            }
            // Every group in the adapter, older ones included, is expanded again after each page.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.getRefreshableView().expandGroup(i);
            }
        }
        done(data);
    }
}
