/*
 * Abstract base fragment that inflates its layout once and reuses that view each time onCreateView
 * runs, calling initParams and then loadData only on the first inflation. Subclasses call
 * initRefreshRecyclerView and initSwipeRefreshLayout from initParams, because both look up views
 * in the already inflated layout. Pull-to-refresh drives paging through mPageIndex, mPageSize and
 * mTotalSize: a top pull reloads page 1 and a bottom pull loads the next page if more rows exist.
 * On resume and pause it reports to AnalyticsAgent, but only when both isAnalyse and the core
 * config allow it.
 */
package com.jalrarix.azn_tf.ui.houseList.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerAdapter;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAppFragment extends Fragment {

    protected TextView mContentNull;
    protected ImageView mContentNullImage;

    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mManager;
    protected SwipyRefreshLayout mRefresh;
    protected RecyclerAdapter mAdapter;

    /**
     * Pages are 1-based, and onRefreshTop resets this to 1 before reloading.
     */
    protected int mPageIndex = 1;//分页加载时页码
    protected int mPageSize = 20;//分页加载时每页数据大小
    /**
     * Stays 0 until a subclass calls setTotalSize, so until then a bottom pull always finds no
     * further page.
     */
    private int mTotalSize = 0;//数据源单条数据总数

    /**
     * Kept after the fragment's view is destroyed so onCreateView can hand the same view back.
     * _findViewById depends on it being set, so lookups only work after the first inflation.
     */
    public View view = null;

    public abstract int getLayoutId();

    public abstract void initParams();

    /**
     * Empty by default; it runs after the first inflation and again on every refresh.
     */
    public void loadData() {

    }

    private ACache acache;

    protected Map analyticMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache is built from the application context and read in onResume.
        acache = ACache.get(getActivity().getApplicationContext());
        analyticMap = new HashMap();
    }

    protected boolean isAnalyse(){
        return true;
    }
    protected void analyticMap(){
        // Records the current shared counter and then increments it, so if pageNation is 3, the
        // map gets 3 and the counter becomes 4 for the next resume.
        analyticMap.put("pagination", BaseApplication.pageNation++);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, initParams and loadData happen only on the first call.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), container, false);
            this.initParams();
            this.loadData();
        }
        // The reused view can still be attached to its previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null)
            vp.removeView(view);

        return view;
    }

    /**
     * The layout must contain recycler_view. The empty-state views may be absent, since showNullUi
     * checks them for null.
     */
    protected void initRefreshRecyclerView() {
        mAdapter = new RecyclerAdapter(getContext());
        mRecyclerView = _findViewById(R.id.recycler_view);
        mRecyclerView.setAdapter(mAdapter);

        mManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(false);

        mContentNull = _findViewById(R.id.tv_text_null);
        mContentNullImage = _findViewById(R.id.iv_image_null);
    }


    protected void setTotalSize(int totalSize) {
        mTotalSize = totalSize;
    }

    protected int getTotalSize() {
        return mTotalSize;
    }

    protected void showNullUi(boolean show) {
        if (show) {
            if (mContentNull != null) mContentNull.setVisibility(View.VISIBLE);
            if (mContentNullImage !=null ) mContentNullImage.setVisibility(View.VISIBLE);
        } else {
            if (mContentNull != null) mContentNull.setVisibility(View.GONE);
            if (mContentNullImage !=null ) mContentNullImage.setVisibility(View.GONE);
        }
    }

    /**
     * Needs swipe_refresh_layout in the layout. A BOTTOM pull goes to onRefreshBottom and any
     * other direction goes to onRefreshTop.
     */
    protected void initSwipeRefreshLayout(SwipyRefreshLayoutDirection direction) {

        mRefresh = _findViewById(R.id.swipe_refresh_layout);
        mRefresh.setColorSchemeResources(R.color.aznColorAccent);
        mRefresh.setDirection(direction);
        mRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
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

    /**
     * Example: with page 2, size 20 and total 45, 40 < 45, so page 3 is loaded. On page 3, 60 >=
     * 45, so the spinner stops and the no_more toast appears. This relies on
     * initSwipeRefreshLayout having set mRefresh.
     */
    public void onRefreshBottom() {
        if (mPageIndex * mPageSize < mTotalSize) {
            mPageIndex++;
            loadData();
        } else {
            mRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), getResources().getString(R.string.no_more), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unchecked cast to whatever type the caller assigns the result to. A mismatched type fails
     * with ClassCastException at that assignment.
     */
    public <T> T _findViewById(int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isAnalyse() && CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()){
            // A cached "SessionPageIndex" of "0" resets the shared counter to 1. The key is then
            // removed, so the reset happens once per stored value.
            String pagenation = acache.getAsString("SessionPageIndex");
            if(!TextUtils.isEmpty(pagenation) && "0".equals(pagenation)){
                BaseApplication.pageNation = 1;
                acache.remove( "SessionPageIndex" );
            }
            analyticMap();
            AnalyticsAgent.onFragmentResume(this, analyticMap);

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same condition as onResume, so pause and resume reports stay paired.
        if(isAnalyse() && CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()){
            AnalyticsAgent.onFragmentPause(this);
        }
    }

}
