/*
 * Shows housing blocks near the device's current location, with pull to refresh, paging, and a tap
 * that opens a block's detail page. On view creation it wires the header buttons to close the
 * screen or open the map, search and assessment screens. It then runs a location lookup behind a
 * progress dialog, and only a usable location starts the first load. Every load builds a
 * SearchTask that shares one RefreshInfo, whose refresh flag separates a fresh load from a
 * following page. The task queries nearby blocks in the background using the stored location, and
 * back on the UI thread it fills the list or shows the empty view. A city change event starts a
 * refresh.
 */
package com.jalrarix.library.ui.chafangjia.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.task.LocationTask;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaMapActivity;
import com.jalrarix.library.ui.chafangjia.adapter.CFJSearchAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CFJBlockList;
import com.jalrarix.taofang.net.model.SearchResultData;

import java.io.IOException;
import java.util.List;

/**
 * 周边楼盘
 */
public class BlockNearbyFragment extends BaseFragment {

    private static final String TAG = "BlockNearbyFragment";
    private static final boolean DEBUG = false;

    /**
     * One instance is passed to every SearchTask this fragment starts, so page state carries over
     * between refreshes and load-more requests; each call only switches the refresh flag and sets
     * the page size.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    private PullToRefreshListView mListView;
    private CFJSearchAdapter mListAdapter;
    private View noDataView;
    CustomProgressDialog progressDialog;

    /**
     * Set when the location lookup finishes; the background query reads its longitude and
     * latitude, so a query needs this to be set first.
     */
    private Location mLocation;

    @Override
    public void onCityChange(OnCityChange event) {
        // Reuses the location already stored rather than looking it up again.
        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "BlockNearbyFragment.onCreateView()");

        View rootView = inflater.inflate(R.layout.fragment_block_nearby, container, false);

        // Makes the status bar white and pads the layout top so the content starts below it.
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);

        mListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        noDataView = rootView.findViewById(R.id.nodata_layout);
        mListAdapter = new CFJSearchAdapter(getActivity());
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picks the row at the clicked position; the block id is turned into a string by
                // concatenating it with "", and the route always passes type 1.
                SearchResultData data = mListAdapter.getItem(i);
                ARouter.getInstance().build("/block/detail").withString("blockId", data.getBlockid() + "")
                        .withInt("type", 1).navigation();
            }
        });

        rootView.findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        rootView.findViewById(R.id.title_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChaFangJiaMapActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.search_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen through MockActivity, which hosts CFJSearchFragment with
                // no arguments.
                startActivity(MockActivity.genIntent(CFJSearchFragment.class, null));
            }
        });

        // 查房价
        rootView.findViewById(R.id.assess_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChaFangJiaAssessActivity.class);
                startActivity(intent);
            }
        });

        // The first list load is not started here but from the location callback, once a location
        // is available.
        getLocation();

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                loadMoreData();
            }
        });
        return rootView;
    }


    /**
     * A refresh and loading more both ask for 10 rows per page, so the page size stays the same
     * between the first page and the following ones.
     */
    public void refreshData() {
        // A true flag marks the request as a fresh load rather than a following page.
        refreshInfo.refresh = true;
        refreshInfo.setAvgpage(10);
        new SearchTask(getActivity(), mListView,
                refreshInfo, mListAdapter).execute();
    }

    private void loadMoreData() {
        // A false flag tells the task that this request is a following page.
        refreshInfo.refresh = false;
        refreshInfo.setAvgpage(10);
        new SearchTask(getActivity(), mListView,
                refreshInfo, mListAdapter).execute();
    }

    private void getLocation() {
        // The dialog stays up until the location callback dismisses it, whether the lookup
        // succeeded or timed out.
        progressDialog = new CustomProgressDialog(getActivity(), R.style.dialog);
        progressDialog.setResId(R.string.text_location);
        progressDialog.show();

        final LocationTask loctask = new LocationTask(this, null);
        loctask.execute();
        loctask.setLocationListener(new LocationTask.LocationListener() {
            @Override
            public void onFinish(Location location, boolean isTimeOut) {
                progressDialog.dismiss();
                mLocation = location;
                // A null location, or one without extras, counts as a failure: a toast is shown
                // and no request is made.
                if (mLocation == null || mLocation.getExtras() == null) {
                    ActivityUtil.showToast(getActivity(), R.string.text_location_error);
                } else {
                    refreshData();
                }
            }
        });
    }

    /**
     * Replaces the adapter contents instead of appending; it runs only on a refresh (the base
     * task calls onAfterRefresh only then), while load-more rows are appended by the base task.
     */
    public void updateSearchList(List<SearchResultData> dataList) {
        // Clearing first means the list holds exactly the rows of this response; addAll without
        // clear would keep the old rows.
        mListAdapter.clear();
        mListAdapter.addAll(dataList);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 搜索结果列表获取
     */
    private class SearchTask extends BaseListAsyncTask<SearchResultData> {

        private static final boolean DEBUG = false;
        private static final String TAG = "SearchTrendTask";

        /**
         * Kept in its own field because the background query reads the page number and page size
         * from it.
         */
        private RefreshInfo listRefresh;

        public SearchTask(Context mcontext, PullToRefreshListView listview,
                          RefreshInfo listRefresh, BaseListAdapter aadpter) {
            super(mcontext, listview, listRefresh, aadpter);
            this.listRefresh = listRefresh;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs any child fragment transactions still queued before the task starts.
            getChildFragmentManager().executePendingTransactions();
        }

        /*
         * This method was called after the doInBackgroup(),on UI thread
         *
         * @see com.jalrarix.core.task.BaseListAsyncTask#onAfterRefresh(java.
         * util.List)
         */
        @Override
        public void onAfterRefresh(List<SearchResultData> newslist) {
            // The background method returns a non-null list only when the response has at least
            // one block, so null stands for failures, missing data and empty pages alike.
            if (newslist != null) {
                noDataView.setVisibility(View.GONE);
                updateSearchList(newslist);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public List<SearchResultData> onDoInBackgroup() throws IOException {
            try {
                // The query passes longitude before latitude, then a fixed 2000, the current page,
                // the page size and an empty final argument.
                BaseRoot<CFJBlockList> resultData =
                        HouseTinkerApplicationLike.getInstance().getOkHttpApi().queryNearbyBlocks(
                                mLocation.getLongitude(), mLocation.getLatitude(), 2000,
                                listRefresh.getPage(), listRefresh.getAvgpage(), "");

                if (resultData != null && resultData.getData() != null && resultData.getData().getBlockList() != null && resultData.getData().getBlockList().size() > 0) {
                    return resultData.getData().getBlockList();
                }
            } catch (Exception e) {
                // Any exception, including one thrown because no location is stored yet, is logged
                // and falls through to return null.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
