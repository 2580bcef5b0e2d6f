/*
 * Base for fragments that show a paged, pull-to-refresh list. onCreateView inflates the subclass's
 * layout once, calls initParams() and then loadData(), and reuses the same view on later calls.
 * initRefreshRecyclerView() and initSwipeRefreshLayout() look up views inside the inflated view,
 * so they work only from initParams() or later. Subclasses override loadData() to fetch page
 * mPageIndex and report the server's total through setTotalSize(), which lets bottom pulls stop at
 * the end. onResume and onPause report the page to AnalyticsAgent when both isAnalyse() and the
 * core config allow it.
 */
package com.jalrarix.library.fragment.mazn;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerAdapter;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAppFragment extends Fragment {
    protected RecyclerView mRecyclerView;
    protected RecyclerAdapter mAdapter;
    protected TextView mContentNull;
    protected ImageView mContentNullImage;
    protected SwipyRefreshLayout mRefresh;
    protected LinearLayoutManager mManager;

    private ACache acache;
    public View view = null;

    protected int mPageIndex = 1;
    protected int mPageSize = 20;

    /**
     * Total item count reported by the subclass. It stays 0 until set, and while it is 0 every
     * bottom pull answers "no more".
     */
    private int mTotalSize = 0;
    protected Map analyticMap;

    public abstract int getLayoutId();

    public abstract void initParams();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        acache = ACache.get(getActivity().getApplicationContext());
        analyticMap = new HashMap();
    }

    protected void analyticMap() {
        // Stores the shared counter and then increments it, so each resumed page gets the next
        // number in the session.
        analyticMap.put("pagination", BaseApplicationLike.pageNation++);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), container, false);
            initParams();
            loadData();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    protected void initRefreshRecyclerView() {
        // The adapter is given the page size, which is also used by onRefreshBottom to work out
        // whether more pages exist.
        mAdapter = new RecyclerAdapter(getContext(), mPageSize);
        mRecyclerView = _findViewById(R.id.recycler_view);
        mRecyclerView.setAdapter(mAdapter);
        mManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(false);
        mContentNull = _findViewById(R.id.tv_text_null);
        mContentNullImage = _findViewById(R.id.iv_image_null);
    }

    protected void setTotalSize(int total) {
        mTotalSize = total;
    }

    protected int getTotalSize() {
        return mTotalSize;
    }

    protected void showNullUi(boolean isResult) {
        if (isResult) {
            if (mContentNull != null) {
                mContentNull.setVisibility(View.VISIBLE);
            }
            if (mContentNullImage != null) {
                mContentNullImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (mContentNull != null) {
                mContentNull.setVisibility(View.GONE);
            }
            if (mContentNullImage != null) {
                mContentNullImage.setVisibility(View.GONE);
            }
        }
    }

    protected void initSwipeRefreshLayout(SwipyRefreshLayoutDirection direction) {
        mRefresh = _findViewById(R.id.swipe_refresh_layout);
        mRefresh.setColorSchemeResources(R.color.aznColorAccent);
        mRefresh.setDirection(direction);
        mRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Any direction other than BOTTOM counts as a top pull and reloads from page 1.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    onRefreshBottom();
                } else {
                    onRefreshTop();
                }
            }
        });
    }

    public void onRefreshTop() {
        mPageIndex = 1;
        loadData();
    }

    public void onRefreshBottom() {
        // Example: with page size 20 and a total of 45, page 2 covers 40 items, 40 < 45, so page 3
        // loads. At page 3, 60 >= 45, so the spinner stops and the "no more" toast appears.
        if ((mPageIndex * mPageSize) < mTotalSize) {
            mPageIndex++;
            loadData();
        } else {
            mRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), getResources().getString(R.string.no_more), Toast.LENGTH_SHORT).show();
        }
    }

    public void loadData() {

    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is assigned. It needs view to be inflated already.
     */
    public <T> T _findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Subclasses return false to opt out of the analytics calls in onResume and onPause.
     */
    protected boolean isAnalyse() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isAnalyse()) {
            return;
        }
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            String pageIndex = acache.getAsString("SessionPageIndex");
            // A cached "0" marks a new session: the page counter restarts at 1, and the marker is
            // removed so the reset happens only once.
            if (!TextUtils.isEmpty(pageIndex) && "0".equals(pageIndex)) {
                BaseApplicationLike.pageNation = 1;
                acache.remove("SessionPageIndex");
            }
            analyticMap();
            AnalyticsAgent.onFragmentResume(this, analyticMap);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isAnalyse()) {
            return;
        }
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            AnalyticsAgent.onFragmentPause(BaseAppFragment.this);
        }
    }
}
