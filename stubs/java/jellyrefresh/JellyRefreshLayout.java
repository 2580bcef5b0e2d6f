// Stand-in for the jellyrefresh pull-to-refresh layout (JellyRefreshLayout, which no registry
// serves): a pull-down refresh around one scrolling child, on AndroidX's SwipeRefreshLayout. A pull or
// startRefreshing() shows the spinner and calls the listener; finishRefreshing() hides it.
package jellyrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class JellyRefreshLayout extends SwipeRefreshLayout {
    private JellyRefreshListener refreshListener;

    public JellyRefreshLayout(Context context) {
        this(context, null);
    }

    public JellyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh(this, true);
            }
        });
    }

    public void setRefreshListener(JellyRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Shows the refreshing state and calls the listener, as a pull does. */
    public void startRefreshing(boolean notify) {
        if (isRefreshing()) {
            return;
        }
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this, notify);
        }
    }

    public void finishRefreshing() {
        setRefreshing(false);
    }

    public interface JellyRefreshListener {
        void onRefresh(JellyRefreshLayout jellyRefreshLayout);

        void onRefresh(JellyRefreshLayout jellyRefreshLayout, boolean flag);

        /** The pull distance as a share of the refresh distance. */
        default void onPull(float progress) {
        }
    }
}
