package com.jalrarix.newhouse.ui.fangboshi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.FbsListAsyncTask;
import com.jalrarix.newhouse.task.GetFbsListTask;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FangBoShiAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.taofang.net.model.JxData;

import java.util.ArrayList;
import java.util.List;

public class SelectionFragment extends BaseFragment implements FbsPullToRefreshListView.GetRefreshTime {

    public static SelectionFragment newInstance() {
        SelectionFragment selectionFragment = new SelectionFragment();
        return selectionFragment;
    }

    private static final String TAG = SelectionFragment.class.getSimpleName();
    private static final boolean DEBUG = false;

    private FbsPullToRefreshListView listView;
    private FangBoShiAdapter adapter;
    private View noDataView;
    private TextView noDataText;
    private NewHouseApplication mApplication;
    private RefreshInfo refreshInfo;
    private  long refreshTime;
    private String cityKey;
    private int clickedQaIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_fangboshi_selection, container, false);
        initView(rootView);
        getActivity().registerReceiver(changeCityReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
        return rootView;

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        QADetailFragment.checkPraise(adapter, clickedQaIndex);
        if (clickedQaIndex != -1) clickedQaIndex = -1;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(changeCityReceiver);
        super.onDestroyView();
    }

    private void initView(View v) {
        listView = (FbsPullToRefreshListView) v.findViewById(R.id.listview);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        noDataView = v.findViewById(R.id.nodata_layout);
        ImageView icon = (ImageView) noDataView.findViewById(R.id.iv_nodata);
        icon.setImageResource(R.drawable.ico_no_net);
        noDataText = (TextView) v.findViewById(R.id.tv_nodata);
        noDataText.setText("暂无数据");
        listView.setOnRefreshListener(listViewListener);
        listView.setRefreshTimeListener(this);


        initData();
    }

    private void initData() {
        mApplication = ((NewHouseApplication) getActivity().getApplication());

        if (adapter == null) {
            cityKey = CityManager.getInstance().getCityKey();
            adapter = new FangBoShiAdapter(getActivity());
            listView.setAdapter(adapter);
            refreshInfo = new RefreshInfo();
            refreshInfo.setAvgpage(Integer.MAX_VALUE);
            refreshData();
        } else {
            if (!CityManager.getInstance().getCityKey().equals(cityKey)) {
                cityKey = CityManager.getInstance().getCityKey();
                listView.setAdapter(adapter);
                refreshData();
            } else {
                long date = refreshTime;
                List<JxData.FbsItem> tmpList = adapter.getList();
                if (tmpList != null && !tmpList.isEmpty()) {
                    tmpList = new ArrayList<>(tmpList);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
                refreshInfo.refresh = true;
                refreshInfo.hasFooter = false;
                listView.setAdapter(adapter);

                ViewUtil.onListDataComplete(getActivity(), tmpList, refreshInfo, adapter, listView);

                listView.getHeaderLayout().reset();
                listView.getFooterLayout().reset();
                listView.setRefreshTime(date);
                refreshTime = date;
                FbsListAsyncTask.initList(listView,adapter);
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JxData.FbsItem fbsItem = (JxData.FbsItem) adapter.getItem(position);
                if( fbsItem.getIs_fbs() == 0 ){
                    Intent intent = new Intent(getActivity(), WikiDetailActivity.class);
                    intent.putExtra("id",fbsItem.getNews_id());
                    getActivity().startActivity(intent);
                }else if( 1 == fbsItem.getIs_fbs()){
                    clickedQaIndex = position;
                    Intent intent = MockActivity.genIntent(QADetailFragment.class, null);
                    intent.putExtra("intent_id", fbsItem.getDetail().getId());
                    getActivity().startActivity(intent);
                }

            }
        });

    }

    private void refreshData() {
        refreshInfo.refresh = true;
        GetFbsListTask mCollectTask = new GetFbsListTask(getActivity(),
                listView, refreshInfo, adapter, noDataView, mApplication.getDeviceId_2());
        mCollectTask.execute();
    }

    private void getMoreData() {
        refreshInfo.refresh = false;
        GetFbsListTask mCollectTask = new GetFbsListTask(getActivity(),
                listView, refreshInfo, adapter, noDataView, mApplication.getDeviceId_2());
        mCollectTask.execute();
    }

    private PullToRefreshBase.OnRefreshListener listViewListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onHeaderRefresh() {
            refreshData();
        }

        @Override
        public void onFooterRefresh() {
        }

    };

    private BroadcastReceiver changeCityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    };


    @Override
    public void onGetRefreshTime(long date) {
        refreshTime = date;
    }
}
