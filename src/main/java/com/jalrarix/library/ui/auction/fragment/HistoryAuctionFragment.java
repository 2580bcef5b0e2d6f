/*
 * Shows a paged, pull-to-refresh list of auctions fetched from the auction-list service, and opens
 * the detail screen for a tapped item. onCreateView inflates the layout, initView wires the list,
 * listeners, adapter and empty-state text, and only then does initData set a page size of 10 and
 * start the first load, since each load needs the list and adapter already built. Header pulls and
 * footer pulls both run a new GetHistoryTask over the one shared RefreshInfo and differ only in
 * its refresh flag. After each load the no-data view is shown when the adapter is empty.
 */
package com.jalrarix.library.ui.auction.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.auction.adapter.HistoryAuctionAdapter;
import com.jalrarix.library.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.taofang.net.http.TaofangPaiUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * <p>
 * 已结束拍卖
 */
public class HistoryAuctionFragment extends BaseFragment {
    private View mView;
    private PullToRefreshListView listView;
    /**
     * Shared by every task this fragment starts; its page and page size go into each request, and
     * its refresh flag is the only thing that tells a reload from a load of more.
     */
    private RefreshInfo refreshInfo=new RefreshInfo();
    private HistoryAuctionAdapter adapter;
    private View nodataView;
    private TextView nodataTextView;
    public static HistoryAuctionFragment create() {
        return new HistoryAuctionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_auction_list, container, false);
        initView();
        initData();
        return mView;
    }

    private void initView(){
        listView = (PullToRefreshListView) mView.findViewById(R.id.list);
        listView.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(itemClickListener);
        adapter = new HistoryAuctionAdapter(getActivity());
        listView.setAdapter(adapter);
        nodataView = mView.findViewById(R.id.nodata);
        nodataTextView = (TextView) mView.findViewById(R.id.nodata_text);
        nodataTextView.setText(R.string.text_no_history_auction);
    }

    private void initData() {
        refreshInfo.setAvgpage(10);
        refreshData();
    }
    /**
     * The flag is set before the task is built, so the new task works on RefreshInfo with refresh
     * already true.
     */
    private void refreshData() {
        refreshInfo.refresh = true;
        new GetHistoryTask(getActivity(), listView, refreshInfo, adapter).execute();
    }
    private void getMoreData() {
        // Same task as a reload, but with refresh false on the shared RefreshInfo.
        refreshInfo.refresh = false;
        new GetHistoryTask(getActivity(), listView, refreshInfo, adapter).execute();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Logs the tap under this class name with a fixed analytics key, then passes the
            // tapped AuctionInfo as the "data" extra to the detail activity.
            AnalyticsAgent.onCustomClick(HistoryAuctionFragment.class.getName(), "tfplsjp-lbx", null);
            AuctionInfo data = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), AuctionDetailActivity.class);
            intent.putExtra("data", data);
            getActivity().startActivity(intent);
        }
    };

    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onHeaderRefresh() {
            refreshData();
        }

        @Override
        public void onFooterRefresh() {
            getMoreData();
        }
    };


    /**
     * Loads one page of auctions into the adapter through the base list task; this subclass
     * supplies only the request and the empty-state update.
     */
    private class GetHistoryTask extends BaseListAsyncTask<AuctionInfo> {

        public GetHistoryTask(Context context, PullToRefreshListView pullToRefreshListView, RefreshInfo refreshInfo, BaseListAdapter baseAdapter) {
            super(context, pullToRefreshListView, refreshInfo, baseAdapter);
        }

        @Override
        protected void onAfterRefresh(List<AuctionInfo> result) {
            super.onAfterRefresh(result);
            // Runs after super.onAfterRefresh, then shows the no-data view only when the adapter
            // holds no items and hides it otherwise; e.g. a first page with zero items leaves the
            // adapter empty and shows it.
            nodataView.setVisibility(adapter.isEmpty()?View.VISIBLE:View.GONE);
        }

        @Override
        public List<AuctionInfo> onDoInBackgroup() throws IOException {
            // Synchronous Retrofit call; a network failure surfaces as the declared IOException
            // instead of being caught here. The user id, fixed filter arguments, current page and
            // page size make up the request.
            Response<BaseRoot<ResultData<AuctionInfo>>> execute = RetrofitSingleton.create(TaofangPaiUrlProtectedService.class)
                    .getAuctionList(UserProfile.instance().getUserId("-1"),"1",3,refreshInfo.page,refreshInfo.getAvgpage()).execute();
            BaseRoot<ResultData<AuctionInfo>> auctionList = execute.body();
            // Null when the body is missing (as on a non-2xx response), when result is anything
            // but 1, or when data is null; otherwise the server's list for this page.
            return auctionList!=null&&auctionList.getResult()==1 && auctionList.getData()!=null?auctionList.getData().getList():null;
        }
    }
}
