/*
 * Lists the questions the current user has asked in a pull-to-refresh list. Pulling the header
 * reloads and pulling the footer loads more; each pull runs a new GetMyQATask that shares one
 * RefreshInfo, whose refresh flag picks the mode. Tapping a question records its position and
 * opens MyRequestDetailFragment in MockActivity. On return, onResume passes that position to
 * checkPraise so a praise made on the detail page shows in the list. An empty or offline result
 * shows a no-data view, whose ask button leads to login or straight to question publishing.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.FbsListAsyncTask;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsMyQaAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.taofang.net.model.QaData;

import java.io.IOException;
import java.util.List;

public class MyRequestFragment extends BaseFragment{
    private static final boolean DEBUG = false;
    private static final String TAG = MyRequestFragment.class.getSimpleName();
    private FbsPullToRefreshListView listView;
    private FbsMyQaAdapter myQaAdapter;
    private View noDataView;
    /**
     * One instance is shared by every GetMyQATask; the refresh flag is set just before each task
     * starts.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    private static final int REQUEST_LOGIN = 111;
    private List<QaData.QaItem> dataList;
    /**
     * -1 means no question is open; set on item click and reset in onResume.
     */
    private int clickedQaIndex = -1;

    public static MyRequestFragment getInstance() {
        MyRequestFragment fragment = new MyRequestFragment();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_fbs_request_fragment, container, false);
        HeadNavigateView headNavigateView = (HeadNavigateView) rootView.findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        listView = (FbsPullToRefreshListView) rootView.findViewById(R.id.list);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        myQaAdapter = new FbsMyQaAdapter(getActivity());
        listView.setAdapter(myQaAdapter);
        noDataView = rootView.findViewById(R.id.no_data_layout);
        // The ask button lives inside the no-data view, so it is reachable only while that view is
        // visible.
        noDataView.findViewById(R.id.ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdwd-tw", null);
                startAsk(MyRequestFragment.this);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                loadMoreData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The raw list position is kept and later used directly as the adapter index in
                // checkPraise.
                clickedQaIndex = position;
                Intent intent = MockActivity.genIntent(MyRequestDetailFragment.class, null);
                // The id goes under INTENTID, the key MyRequestDetailFragment reads.
                intent.putExtra(MyRequestDetailFragment.INTENTID, ((QaData.QaItem) myQaAdapter.getItem(position)).getId());
                startActivity(intent);
            }
        });
        // Loads the first page each time the view is created.
        refreshData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void refreshData() {
        refreshInfo.refresh = true;
        new GetMyQATask(getActivity(), listView, refreshInfo, myQaAdapter, noDataView).execute();
    }

    private void loadMoreData() {
        refreshInfo.refresh = false;
        new GetMyQATask(getActivity(), listView, refreshInfo, myQaAdapter, noDataView).execute();
    }

    /**
     * Static, so it holds no reference to the fragment; the no-data view is passed in instead.
     */
    static class GetMyQATask extends FbsListAsyncTask<QaData.QaItem> {
        private View noDataView;

        public GetMyQATask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, FbsBaseAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter);
            this.noDataView = noDataView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<QaData.QaItem> onDoInBackgroup() throws IOException {
            NewHouseApplication app = (NewHouseApplication) mApplication;
            List<QaData.QaItem> myQalist = null;
            try {
                // The page and page size come from the shared RefreshInfo; any failure returns
                // null.
                myQalist = app.getOkHttpApi().getMyQalist(listRefresh.page, listRefresh.getAvgpage());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return myQalist;
        }

        @Override
        public void onAfterRefresh(List<QaData.QaItem> items) {
            super.onAfterRefresh(items);
            // Only a reload can show the no-data view; an empty load-more result leaves the list
            // as it was.
            if (listRefresh.isRefresh()) {
                if (items != null && !items.isEmpty()) {
                    noDataView.setVisibility(View.GONE);
                } else {
                    showNoData();
                }
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Replaces the default handling with the no-network state in the no-data view.
            showNetworkUnavailable();
        }

        private void showNetworkUnavailable() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
                // The ask button is hidden while offline and shown again by showNoData.
                noDataView.findViewById(R.id.ask).setVisibility(View.GONE);
            }
        }

        private void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);

                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.fbs_no_my_ask);
                noDataView.findViewById(R.id.ask).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With -1 this marks nothing, but it still clears the detail page's praise flag.
        MyRequestDetailFragment.checkPraise(myQaAdapter, clickedQaIndex);
        if (clickedQaIndex != -1) {
            clickedQaIndex = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login started from startAsk continues straight to question publishing.
        if (REQUEST_LOGIN == requestCode && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), QuestionPublishActivity.class);
            startActivity(intent);
        }


    }

    private void startAsk(Fragment fragment) {
        // An empty user id sends the user to login with REQUEST_LOGIN; a logged-in user goes
        // directly to QuestionPublishActivity.
        if (TextUtils.isEmpty(((NewHouseApplication) fragment.getActivity().getApplication()).userProfile.getUserId())) {
            Intent intent = new Intent(fragment.getActivity(), UserLoginActivity.class);
            fragment.startActivityForResult(intent, REQUEST_LOGIN);

        } else {
            Intent intent = new Intent(fragment.getActivity(), QuestionPublishActivity.class);
            fragment.startActivity(intent);
        }
    }
}
