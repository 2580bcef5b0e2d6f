/*
 * Shows residential blocks near the device's current position in a pull-to-refresh list. Creating
 * the view wires the navigation buttons, registers a city-change receiver and starts a location
 * lookup behind a progress dialog. Only a successful fix starts the first refreshData; later
 * pull-downs, footer loads and city-change broadcasts go through the same SearchTask path. Each
 * SearchTask reads mLocation and the shared refreshInfo paging state, queries the HTTP API in the
 * background, then either fills the adapter or shows the no-data view. Tapping a row opens the
 * block detail screen for that row's block id.
 */
package com.jalrarix.newhouse.ui.chafangjia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.LocationTask;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.block.BlockDetailActivity;
import com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaMapActivity;
import com.jalrarix.newhouse.ui.chafangjia.adapter.CFJSearchAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.taofang.net.model.SearchResultData;
import com.jalrarix.taofang.net.model.SearchResultRoot;

import java.io.IOException;
import java.util.List;

/***
 * 查房价-附近展示
 *
 */
public class BlockNearbyFragment extends BaseFragment {


    private static final String TAG = "BlockNearbyFragment";
    private static final boolean DEBUG = false;
    private PullToRefreshListView mListView;
    private View noDataView;
    private CFJSearchAdapter mListAdapter;
    /**
     * One paging state shared by every SearchTask; refreshData and loadMoreData set its refresh
     * flag and page size of 10 before each run, and the background call reads its page.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    CustomProgressDialog progressDialog;
    /**
     * Stays null until the location listener fires; SearchTask reads its longitude and latitude in
     * the background.
     */
    private Location mLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "BlockNearbyFragment.onCreateView()");
        View v = inflater.inflate(R.layout.fragment_block_nearby,container,false);


        mListView = (PullToRefreshListView) v.findViewById(R.id.list);
        noDataView = v.findViewById(R.id.nodata_layout);
        mListAdapter = new CFJSearchAdapter(getActivity());
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row's block id is sent as a string under "rent_blockid", together with
                // "rent_app" set to 1.
                SearchResultData data = (SearchResultData) mListAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), BlockDetailActivity.class);
                intent.putExtra("rent_app", 1);
                intent.putExtra("rent_blockid", String.valueOf(data.getBlockid()));
                getActivity().startActivity(intent);

            }
        });
        // Registered on the host activity each time the view is created, and matched by the
        // unregister in onDestroyView.
        getActivity().registerReceiver(mChangeCity, new IntentFilter(
                "com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
        v.findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        v.findViewById(R.id.title_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BlockNearbyFragment.this.getActivity(), ChaFangJiaMapActivity.class);
                BlockNearbyFragment.this.startActivity(intent);
            }
        });
        v.findViewById(R.id.search_bar).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                BlockNearbyFragment.this.startActivity(MockActivity.genIntent(CFJSearchFragment.class,null));
            }
        });
        v.findViewById(R.id.assess_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BlockNearbyFragment.this.getActivity(), ChaFangJiaAssessActivity.class);
                BlockNearbyFragment.this.startActivity(intent);
            }
        });
        // The list stays empty until the location lookup finishes, because the first search is
        // started from its listener.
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
        return v;
    }

    /**
     * A pull-down refresh and load-more both ask for 10 items per page.
     */
    public void refreshData() {
        refreshInfo.refresh = true;
        refreshInfo.setAvgpage(10);
        new SearchTask(getActivity(), mListView, refreshInfo, mListAdapter).execute();
    }

    private void loadMoreData() {
        refreshInfo.refresh = false;
        refreshInfo.setAvgpage(10);
        new SearchTask(getActivity(), mListView, refreshInfo, mListAdapter).execute();
    }

    private void getLocation() {
        progressDialog = new CustomProgressDialog(getActivity(), R.style.dialog);
        progressDialog.setResId(R.string.text_location);
        progressDialog.show();
        // The listener is attached right after execute(), and the fix comes back through its
        // onFinish.
        LocationTask location = new LocationTask(getActivity(), null);
        location.execute();
        location.setLocationListener(new LocationTask.LocationListener() {
            @Override
            public void onFinish(Location location, boolean sameCity) {
                // The dialog is dismissed on every outcome, before the result is checked.
                progressDialog.dismiss();
                mLocation = location;
                // A null location, or one with no extras, counts as a failure: a toast is shown
                // and no search runs.
                if (mLocation == null || mLocation.getExtras() == null) {
                    ActivityUtil.showToast(getActivity(), R.string.text_location_error);
                } else {
                    refreshData();
                }
            }
        });
    }

    private class SearchTask extends BaseListAsyncTask<SearchResultData> {
        private static final boolean DEBUG = false;
        private static final String TAG = "SearchTrendTask";

        /**
         * Keeps its own reference to the shared paging state so onDoInBackgroup can read page and
         * page size.
         */
        private RefreshInfo listRefresh;

        public SearchTask(Context context, PullToRefreshListView listView,
                          RefreshInfo listRefresh, BaseListAdapter adapter) {
            super(context, listView, listRefresh, adapter);
            this.listRefresh = listRefresh;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs any pending child-fragment transactions before the search begins.
            FragmentManager manager = getChildFragmentManager();
            manager.executePendingTransactions();
        }

        @Override
        public void onAfterRefresh(List<SearchResultData> r) {
            // A null result covers a failed request, a missing field and an empty list alike,
            // because onDoInBackgroup returns null in each of these cases.
            if (r != null) {
                noDataView.setVisibility(View.GONE);
                // updateSearchList replaces whatever the adapter held with this result, whether it
                // came from a refresh or a footer load.
                updateSearchList(r);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public List<SearchResultData> onDoInBackgroup() throws IOException {
            try {
                // The arguments are longitude, then latitude, the fixed value 2000, the current
                // page, the page size from refreshInfo (10), and an empty string.
                SearchResultRoot rootValue = ((NewHouseApplication) mApplication).getOkHttpApi().queryNearbyBlocks(mLocation.getLongitude(), mLocation.getLatitude(),  2000, listRefresh.page, listRefresh.getAvgpage(),"");
                // The block list is returned only when every level of the response is present and
                // the list holds at least one entry; anything else falls through to null.
                if (rootValue != null && rootValue.getData() != null && rootValue.getData().getBlockList() != null && rootValue.getData().getBlockList().size() > 0) {
                    return rootValue.getData().getBlockList();
                }
            } catch (Exception e) {
                // Any exception is printed and becomes a null result, which onAfterRefresh shows
                // as the no-data view.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    };

    /**
     * Each broadcast reruns refreshData with the location already stored in mLocation; no new
     * lookup is made.
     */
    private BroadcastReceiver mChangeCity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    };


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
        // Matches the registration in onCreateView, so the receiver lives only as long as this
        // view.
        getActivity().unregisterReceiver(mChangeCity);
    }


    /**
     * Clears the adapter, adds the new rows, then notifies the list. For example, if 10 rows are
     * shown and a list of 4 arrives, 4 rows remain.
     */
    public void updateSearchList(List<SearchResultData> blockList) {
        mListAdapter.clear();
        mListAdapter.addAll(blockList);
        mListAdapter.notifyDataSetChanged();
    }

}
