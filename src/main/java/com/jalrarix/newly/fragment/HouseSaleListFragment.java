/*
 * Shows one of two paged lists for a house: sale records when houseInfoType is 0, or news items
 * when it is 1. The id, channel type and list type come from the arguments set by create().
 * Pulling the header or footer sets the refresh flag on the shared RefreshInfo and starts a new
 * background task. That task calls the BaseUrlService endpoint for the chosen type, using the
 * stored id and channel plus the current page. Its onAfterRefresh shows or hides the empty-state
 * layout. The lifecycle order matters: onCreate reads the arguments, onCreateView builds the
 * adapter, and onViewCreated starts the first load.
 */
package com.jalrarix.newly.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.SaleInfo;
import com.jalrarix.newly.R;
import com.jalrarix.newly.adapter.HouseDaoGouNewAdapter;
import com.jalrarix.newly.adapter.HouseSaleInfoNewAdapter;
import com.jalrarix.newly.databinding.HouseSaleInfoNewBinding;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.HouseNews;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HouseSaleListFragment extends BaseFragment {
    /**
     * Both are filled from the "id" and "channel_type" arguments and become the first two
     * parameters of both requests. If arguments exist but lack "channel_type", getString returns
     * null and replaces the "" default.
     */
    private String id_2;
    private String h_channelType = "";
    /**
     * Picks both the adapter and the request. Only 0 and 1 are handled; any other value leaves
     * adapter null, and loadData then starts no task.
     */
    private int houseInfoType = 0; //0销售信息 1到购消息
    private HouseSaleInfoNewBinding dataBinding;
    /**
     * Shared by every task started here: refresh tells a header pull from a footer pull, and page
     * is read when each request is built.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    /**
     * Created in initView and typed by houseInfoType, so it holds SaleInfo items for type 0 and
     * HouseNews items for type 1.
     */
    private BaseListAdapter adapter;

    /**
     * Used for header pulls and for the first display; it marks the shared RefreshInfo as a
     * refresh before loading.
     */
    private void refreshData() {
        listRefresh.refresh = true;
        loadData();
    }

    /**
     * Used for footer pulls; clearing refresh tells the task this is a load-more, not a refresh.
     */
    private void getMoreData() {
        listRefresh.refresh = false;
        loadData();
    }

    /**
     * Builds a fresh task on each call, and it reads dataBinding.listView, so it must run only
     * after onCreateView.
     */
    private void loadData() {
        if (houseInfoType == 0) {
            new GetHouseSaleList(getActivity(), dataBinding.listView, listRefresh, adapter).execute();
        } else if (1 == houseInfoType) {
            new GetHouseDaoGouList(getActivity(), dataBinding.listView, listRefresh, adapter).execute();
        }
    }

    /**
     * Leaves house_info_type unset, so onCreate falls back to 0 and the fragment shows the sale
     * list.
     */
    public static HouseSaleListFragment create(String id, String type) {
        HouseSaleListFragment fragment = new HouseSaleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("channel_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static HouseSaleListFragment create(String id, String type, int houseInfoType) {
        HouseSaleListFragment fragment = new HouseSaleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("channel_type", type);
        bundle.putInt("house_info_type", houseInfoType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: type 0, id_2 null and channel "".
        if (getArguments() != null) {
            houseInfoType = getArguments().getInt("house_info_type", 0);
            id_2 = getArguments().getString("id");
            h_channelType = getArguments().getString("channel_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating must come before initView, because initView wires listeners and the adapter
        // onto dataBinding.listView.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.house_sale_info_new, container, false);
        initView();
        return dataBinding.getRoot();
    }

    private void initView() {
        dataBinding.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreData();
            }
        });
        if (houseInfoType == 0) {
            adapter = new HouseSaleInfoNewAdapter(getActivity());
        } else if (1 == houseInfoType) {
            adapter = new HouseDaoGouNewAdapter(getActivity());
            // Only the news list reacts to taps. The item is cast to HouseNews, which is valid
            // because this branch installs the news adapter, and its news id goes to
            // NewsDispatchActivity under the extra "id".
            dataBinding.listView.setOnItemClickListener((parent, view, position, id) -> {
                HouseNews item = (HouseNews) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), NewsDispatchActivity.class);
                intent.putExtra("id", item.getNews_id());
                startActivity(intent);
            });
        }
        dataBinding.listView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load happens here, after initView has attached the adapter the task fills.
        refreshData();
    }

    /**
     * A null house leaves the bar's visibility unchanged. A house whose getH_tel is empty hides
     * the bar, and a non-empty one shows it. It touches dataBinding, so it must not be called
     * before onCreateView.
     */
    public void refreshBottomPlacer(House house) {
        if (house != null) {
            if (!TextUtils.isEmpty(house.getH_tel())) {
                dataBinding.bottomLayPlacer.setVisibility(View.VISIBLE);
            } else {
                dataBinding.bottomLayPlacer.setVisibility(View.GONE);
            }
        }
    }

    public void showNoData() {
        // Reveals the empty-state layout and resets its icon and text on each call.
        if (dataBinding.nodataLayout != null) {
            dataBinding.nodataLayout.setVisibility(View.VISIBLE);
            ((ImageView) dataBinding.nodataLayout.findViewById(com.jalrarix.library.R.id.iv_nodata)).setImageResource(com.jalrarix.library.R.drawable.ico_nodata);
            ((TextView) dataBinding.nodataLayout.findViewById(com.jalrarix.library.R.id.tv_nodata)).setText(com.jalrarix.library.R.string.text_no_result);
        }
    }

    /**
     * A non-static inner class, so it reads the fragment's id_2, h_channelType, listRefresh and
     * dataBinding directly.
     */
    private class GetHouseSaleList extends BaseListAsyncTask<SaleInfo> {
        public GetHouseSaleList(Context context, PullToRefreshListView lv, RefreshInfo listRefresh, BaseListAdapter adapter) {
            super(context, lv, listRefresh, adapter);
        }

        @Override
        public List<SaleInfo> onDoInBackgroup() throws IOException {
            // A blocking Retrofit call made on the background path; an IOException is passed up to
            // BaseListAsyncTask, not caught here.
            Response<List<SaleInfo>> response = RetrofitSingleton
                    .create(BaseUrlService.class)
                    .getHouseSaleInfo(id_2, h_channelType, listRefresh.page).execute();
            // A failed response or a null body gives an empty list rather than null, which makes
            // onAfterRefresh show the empty state.
            List<SaleInfo> datas = new ArrayList<>();
            if (response.isSuccessful()) {
                List<SaleInfo> data = response.body();
                if (data != null) {
                    datas = data;
                }
            }
            return datas;
        }

        @Override
        protected void onAfterRefresh(List<SaleInfo> datas) {
            // An empty result clears the old rows so stale items do not stay behind the no-data
            // view; any result with rows hides that view again.
            if (datas == null || datas.isEmpty()) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            } else {
                if (dataBinding.nodataLayout != null)
                    dataBinding.nodataLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Only a toast; the list and the empty-state view are left as they were.
            ToastUtils.showShort(com.jalrarix.library.R.string.text_no_network);
        }
    }

    private class GetHouseDaoGouList extends BaseListAsyncTask<HouseNews> {

        public GetHouseDaoGouList(Context context, PullToRefreshListView lv, RefreshInfo listRefresh, BaseListAdapter adapter) {
            super(context, lv, listRefresh, adapter);
        }

        @Override
        public List<HouseNews> onDoInBackgroup() throws IOException {
            // Unlike the sale request, this one also sends listRefresh.getAvgpage() after the
            // page.
            Response<BaseRootList<HouseNews>> response = RetrofitSingleton
                    .create(BaseUrlService.class)
                    .getHouseNews(id_2, h_channelType, listRefresh.page, listRefresh.getAvgpage()).execute();
            if (response.isSuccessful()) {
                BaseRootList<HouseNews> bean = response.body();
                // Only a body with result 1 and non-null data counts. For example, result 0 with
                // data present still returns an empty list and shows the no-data view.
                if (bean != null && bean.getResult() == 1 && bean.getData() != null) {
                    return bean.getData();
                }
            }
            return new ArrayList<>();
        }

        @Override
        protected void onAfterRefresh(List<HouseNews> datas) {
            // Handled the same way as the sale list: clear and show the empty state, or hide it
            // when rows arrived.
            if (datas == null || datas.isEmpty()) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            } else {
                if (dataBinding.nodataLayout != null)
                    dataBinding.nodataLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            ToastUtils.showShort(com.jalrarix.library.R.string.text_no_network);
        }
    }
}
