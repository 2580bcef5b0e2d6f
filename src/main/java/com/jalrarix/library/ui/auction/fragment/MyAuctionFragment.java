/*
 * Shows a paged, pull-to-refresh list of auctions fetched with this screen's own filter arguments,
 * and opens MyAuctionActivity for a tapped item. onCreateView inflates the layout, initView sets
 * up the list, listeners, adapter and empty-state text, and initData then fixes the page size at
 * 10 and loads the first page; that order matters because each load is handed the list and
 * adapter. Pull-down and pull-up both start a GetMyAuctionTask on the shared RefreshInfo, flipping
 * only its refresh flag. refreshData is public, so other code can trigger a reload from the top.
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
import com.jalrarix.library.ui.auction.MyAuctionActivity;
import com.jalrarix.library.ui.auction.adapter.MyAuctionAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.taofang.net.http.TaofangPaiUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import retrofit2.Response;

/**
 * <p>
 * 我的拍卖
 */
public class MyAuctionFragment  extends BaseFragment  {

    private PullToRefreshListView listView;
    private MyAuctionAdapter myAuctionAdapter;
    private View mView;
    /**
     * One instance reused by every load; its page and page size feed the request, and refresh is
     * set true or false just before each task is built.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    private View nodataView;
    private TextView nodataTextView;
    public static MyAuctionFragment create() {
        return new MyAuctionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_auction_list, container, false);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        listView = (PullToRefreshListView) mView.findViewById(R.id.list);
        listView.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(itemClickListener);
        myAuctionAdapter = new MyAuctionAdapter(getActivity());
        listView.setAdapter(myAuctionAdapter);
        nodataView = mView.findViewById(R.id.nodata);
        nodataTextView = (TextView) mView.findViewById(R.id.nodata_text);
        nodataTextView.setText(R.string.text_no_my_auction);
    }

    private void initData() {
        refreshInfo.setAvgpage(10);
        refreshData();
    }

    /**
     * Public entry for a full reload, also used by the header pull; it sets refresh true before
     * constructing the task.
     */
    public void refreshData() {
        refreshInfo.refresh = true;
        new GetMyAuctionTask(getActivity(), listView, refreshInfo, myAuctionAdapter).execute();
    }

    /**
     * Footer pull: same task, with refresh false on the shared RefreshInfo.
     */
    private void getMoreData() {
        refreshInfo.refresh = false;
        new GetMyAuctionTask(getActivity(), listView, refreshInfo, myAuctionAdapter).execute();
    }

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

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Records the tap with a fixed analytics key before starting the activity.
            AnalyticsAgent.onCustomClick(MyAuctionFragment.class.getName(), "tfpwdjp-lbx", null);
            Intent intent = new Intent(getActivity(), MyAuctionActivity.class);
            // The adapter item is cast to Serializable so it can go in the "data" extra; the item
            // type must support that for the cast to succeed.
            intent.putExtra("data", (Serializable) myAuctionAdapter.getItem(position));
            startActivity(intent);
        }
    };

    /**
     * Fetches one page of auctions through the base list task, adding the request and the
     * empty-state toggle.
     */
    private class GetMyAuctionTask extends BaseListAsyncTask<AuctionInfo> {

        public GetMyAuctionTask(Context context, PullToRefreshListView pullToRefreshListView, RefreshInfo refreshInfo, BaseListAdapter baseAdapter) {
            super(context, pullToRefreshListView, refreshInfo, baseAdapter);
        }

        @Override
        protected void onAfterRefresh(List<AuctionInfo> result) {
            super.onAfterRefresh(result);
            // After the base handling, the no-data view is visible only while the adapter is
            // empty, e.g. when the first page returns nothing.
            nodataView.setVisibility(myAuctionAdapter.isEmpty()?View.VISIBLE:View.GONE);
        }

        @Override
        public List<AuctionInfo> onDoInBackgroup() throws IOException {
            // Blocking Retrofit call that may throw IOException, which the method declares rather
            // than handles; the arguments are the user id, fixed filters, and the page and page
            // size from RefreshInfo.
            Response<BaseRoot<ResultData<AuctionInfo>>> execute = RetrofitSingleton.create(TaofangPaiUrlProtectedService.class).
                    getAuctionList(UserProfile.instance().getUserId("-1"),"0",5,refreshInfo.page,refreshInfo.getAvgpage()).execute();

            BaseRoot<ResultData<AuctionInfo>> body = execute.body();
            // Gives null for a missing body, a result other than 1, or null data; otherwise the
            // page's list.
            return body !=null&& body.getResult()==1 &&body.getData()!=null?body.getData().getList():null;
        }
    }

}
