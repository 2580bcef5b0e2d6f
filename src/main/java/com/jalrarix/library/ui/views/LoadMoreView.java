/*
 * Load-more footer driven through LoadMoreInterface: callers read and set a state number, and
 * setState maps 1 to 4 onto the four label-and-spinner methods. The labels are fixed at
 * construction, except the refreshing label, which setRefreshingLabel can replace.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;

public class LoadMoreView extends FrameLayout implements RecyclerAdapter.LoadMoreInterface {
    private final TextView mHeaderText;
    private final ProgressBar mHeaderProgress;

    private String mRefreshingLabel;
    private String mFailedLabel;
    private String mNoMoreLabel;
    private ViewGroup loadMoreView;

    // 1: loading, 2: success, 3: failed, 4: no more
    private int state = 2;

    public LoadMoreView(Context context, String refreshingLabel, String failedLabel, String noMoreLabel) {
        super(context);

        // Inflating with this view as root attaches the layout and returns this view, so
        // loadMoreView refers to this FrameLayout itself.
        loadMoreView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_load_more, this);
        mHeaderText = (TextView) loadMoreView.findViewById(R.id.load_more_text);
        mHeaderProgress = (ProgressBar) loadMoreView.findViewById(R.id.load_more_progress);

        mHeaderProgress.setVisibility(View.VISIBLE);
        mRefreshingLabel = refreshingLabel;
        mFailedLabel = failedLabel;
        mNoMoreLabel = noMoreLabel;
    }

    public void loading() {
        state = 1;
        mHeaderText.setText(mRefreshingLabel);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    public void loadSuccess() {
        state = 2;
        // Shows the same text and spinner as loading; only the stored state that getState reports
        // differs.
        mHeaderText.setText(mRefreshingLabel);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    public void loadFailed() {
        state = 3;
        mHeaderText.setText(mFailedLabel);
        mHeaderProgress.setVisibility(View.GONE);
    }

    public void hasNoMore() {
        state = 4;
        mHeaderText.setText(mNoMoreLabel);
        mHeaderProgress.setVisibility(View.GONE);
    }

    private ViewGroup getLoadMoreView() {
        return loadMoreView;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        // Numbers outside 1 to 4 match no case and leave both the state and the display unchanged.
        switch (state) {
            case 1:
                loading();
                break;
            case 2:
                loadSuccess();
                break;
            case 3:
                loadFailed();
                break;
            case 4:
                hasNoMore();
                break;
        }
    }

    public void setRefreshingLabel(String refreshingLabel) {
        // Takes effect on the next loading or loadSuccess call; text already on screen is not
        // updated.
        mRefreshingLabel = refreshingLabel;
    }

    public void setTextColor(int colorId) {
        // The value goes to TextView.setTextColor(int), which expects a packed color, not a
        // resource id.
        mHeaderText.setTextColor(colorId);
    }
}
