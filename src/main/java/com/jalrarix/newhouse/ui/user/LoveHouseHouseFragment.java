/*
 * Shows a paged, pull-to-refresh list of recommended listings for the current user and city. Each
 * row holds a new-house record, a second-hand-house record, or both. onCreateView builds the
 * views, then onViewStateRestored creates the adapter and RefreshInfo once and starts the first
 * load. Header pulls, footer pulls and detail results all go through loadData, with
 * refreshInfo.refresh set to true or false. GetGuessLoveTask fetches one page through the
 * application's HTTP API, and FavoriteTask, its base, shares the same listView, refreshInfo and
 * adapter and toggles the empty-state view. Tapping a row logs an analytics click chosen by the
 * launching screen's type and opens the matching detail activity.
 */
package com.jalrarix.newhouse.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.GuessLoveHouseAdapter;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;
import com.jalrarix.newhouse.ui.setting.FeedbackActivity;
import com.jalrarix.taofang.net.model.LoveHouse;
import com.jalrarix.taofang.net.model.LoveHouseResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoveHouseHouseFragment extends BaseFragment {
    public static final String NEW_HOUSE = "new_house";
    public static final String SECOND_HOUSE = "second_house";
    public static final String RENT_HOUSE = "rent_house";
    public static final String NEWS = "news";
    /**
     * onActivityResult checks for this code, and a result carrying it reloads the list through
     * refresh().
     */
    public static final int REQUEST_CODE_DETAIL = 101;
    private GuessLoveHouseAdapter adapter;
    private PullToRefreshListView listView;
    private View noDataView;
    private TextView noDataText;
    /**
     * Holds the launching screen's kind, read from the activity intent's "type" extra, or 0 when
     * the extra is absent. Only 0, 1 and 2 pick an analytics event on row taps, and the value is
     * also passed to the adapter.
     */
    private int type;
    /**
     * Paging state shared with every load task. It is created in onViewStateRestored, so refresh
     * and loadMore must not run before that point.
     */
    private RefreshInfo refreshInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_love_house_refresh, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {

        HeadNavigateView head_view=(HeadNavigateView)rootView.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick(getClass().getName(),"cnxhlby-bxh",null);

                Intent intent = new Intent(getContext(), FeedbackActivity.class);
                getContext().startActivity(intent);
            }
        });
        // Read here, so the value is set before onViewStateRestored builds the adapter with it.
        type = getActivity().getIntent().getIntExtra("type",0);
        Log.e("dev",type+"type");
        noDataView = rootView.findViewById(R.id.nodata_layout);
        noDataText = (TextView) rootView.findViewById(R.id.tv_nodata);
        ImageView imageView = (ImageView) noDataView.findViewById(R.id.iv_nodata);
        imageView.setImageResource(R.drawable.ico_nodata);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        // A header pull reloads with refresh set to true, and a footer pull asks for the next page
        // with refresh set to false. Both run through loadData.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refresh();
            }

            @Override
            public void onFooterRefresh() {
                loadMore();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LoveHouse loveHouse = adapter.getItem(i);

                // The two checks are independent. A row carrying both records logs two events and
                // starts two detail activities.
                if(loveHouse.getNewhouse()!=null){
                    // The event name depends on type: 0 gives "cnxhlby-lbx", 1 gives "xfxq-cnxh"
                    // and 2 gives "esfxq-cnxh". Any other type logs nothing but still opens the
                    // detail. The label is "1-<h_id>-<h_channel>", so id 88 with channel 3 gives
                    // "1-88-3".
                    if(type==0){
                        AnalyticsAgent.onCustomClick(getClass().getName(),"cnxhlby-lbx",null,"1-"+loveHouse.getNewhouse().getH_id()+"-"+loveHouse.getNewhouse().getH_channel());
                    }
                    if(type==1){
                        AnalyticsAgent.onCustomClick(getClass().getName(),"xfxq-cnxh",null,"1-"+loveHouse.getNewhouse().getH_id()+"-"+loveHouse.getNewhouse().getH_channel());
                    }
                    if(type==2) {
                        AnalyticsAgent.onCustomClick(getClass().getName(),"esfxq-cnxh",null,"1-"+loveHouse.getNewhouse().getH_id()+"-"+loveHouse.getNewhouse().getH_channel() );

                    }
                    // Started with plain startActivity rather than startActivityForResult, so
                    // closing this screen does not reach the REQUEST_CODE_DETAIL branch of
                    // onActivityResult.
                    Intent intent = new Intent(getContext(), NewHouseDetailActivity.class);
                    intent.putExtra("h_id", loveHouse.getNewhouse().getH_id());
                    intent.putExtra("infoType", loveHouse.getNewhouse().getH_type());
                    intent.putExtra("channel", loveHouse.getNewhouse().getH_channel());
                    getContext().startActivity(intent);

                }
                // Second-hand labels use the prefix "2-" followed by id and info type, so id 501
                // with info type 4 gives "2-501-4".
                if(loveHouse.getSecondhouse()!=null){
                    if(type==0){
                        AnalyticsAgent.onCustomClick(getClass().getName(),"cnxhlby-lbx",null,"2-"+loveHouse.getSecondhouse().getId()+"-"+loveHouse.getSecondhouse().getInfotype()+"");
                    }
                    if(type==1){
                        AnalyticsAgent.onCustomClick(getClass().getName(),"xfxq-cnxh",null,"2-"+loveHouse.getSecondhouse().getId()+"-"+loveHouse.getSecondhouse().getInfotype()+"");
                    }
                    if(type==2) {
                        AnalyticsAgent.onCustomClick(getClass().getName(),"esfxq-cnxh",null,"2-"+loveHouse.getSecondhouse().getId()+"-"+loveHouse.getSecondhouse().getInfotype()+"");

                    }
                    Intent intent = new Intent(getContext(), SecondSellDetailActivity.class);
                    intent.putExtra("id", loveHouse.getSecondhouse().getId());
                    intent.putExtra("infoType", loveHouse.getSecondhouse().getInfotype());
                    intent.putExtra("FROM_BLOCK_LIST", "");
                    getContext().startActivity(intent);

                }

            }
        });
    }

    /**
     * Runs after each onCreateView. On the first pass the adapter is null, so the paging state and
     * adapter are created and a network load starts. On a later view rebuild of the same fragment,
     * the existing rows are reattached to the new list without a network call, and the empty view
     * shows if the adapter holds nothing.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (adapter == null) {
            refreshInfo = new RefreshInfo();
            adapter = new GuessLoveHouseAdapter(getActivity(),type);
            // Page size 20, sent as the "pageSize" request parameter by GetGuessLoveTask.
            refreshInfo.setAvgpage(20);
            listView.setAdapter(adapter);
            refresh();
        } else {
            listView.setAdapter(adapter);
            listView.getHeaderLayout().reset();
            if (adapter.getCount() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                if ("new_house".equals(type)) {

                }
            }

        }

    }

    /**
     * Any result with this request code reloads the list; resultCode and data are not inspected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_DETAIL) {
            refresh();
        }
    }

    /**
     * Only the mode flag changes here; the task reads the page number from refreshInfo through
     * listRefresh.getPage().
     */
    private void refresh() {
        refreshInfo.refresh = true;
        loadData();
    }

    private void loadMore() {
        refreshInfo.refresh = false;
        loadData();
    }

    private void loadData() {
        // Each call builds a new task around the fragment's shared listView, refreshInfo, adapter
        // and empty view.
        new GetGuessLoveTask(getActivity(), listView, refreshInfo, adapter, noDataView).execute();
    }


    /**
     * Supplies the network fetch for FavoriteTask; listRefresh and mApplication come from the base
     * task.
     */
    private class GetGuessLoveTask extends FavoriteTask<LoveHouse> {

        /**
         * Read for each request to supply the user id, city name, city key and device id.
         */
        private NewHouseApplication newApp= NewHouseApplication.getInstance();

        public GetGuessLoveTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter, noDataView);
        }

        @Override
        public List<LoveHouse> onDoInBackgroup() throws IOException {
            List<LoveHouse> loveHouseList = null;
            try {

                Map<String , String> param=new HashMap<String,String>();
                param.put("userid", newApp.userProfile.getUserId());
                param.put("city", newApp.cityManager.getCityName());
                param.put("deviceId", newApp.getDeviceId_2());

                param.put("page", listRefresh.getPage() + "");
                param.put("pageSize", listRefresh.getAvgpage() + "");
                param.put("cityid",newApp.cityManager.getCityKey());

                LoveHouseResult loveHouseResult = ((NewHouseApplication) mApplication).getOkHttpApi().getLoveHouseResult(param);

                // A null API response becomes a null list, which onAfterRefresh treats the same as
                // an empty one.
                loveHouseList = loveHouseResult != null ? loveHouseResult.getData() : null;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            return loveHouseList;
        }
    }

    /**
     * List task that clears the adapter and shows the "no recommendation" view whenever a refresh
     * returns nothing.
     */
    static class FavoriteTask<T> extends BaseListAsyncTask<T> {

        /**
         * Kept as a separate typed field so onAfterRefresh can clear it and notify it directly.
         */
        protected BaseListAdapter listAdapter;

        protected View noDataView;

        public FavoriteTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter);
            this.listAdapter = adapter;
            this.noDataView = noDataView;
        }

        @Override
        protected void onAfterRefresh(List<T> result) {
            // On an empty or null refresh result the adapter is cleared; BaseListAsyncTask calls
            // this only after a refresh, so an empty later page keeps the rows already shown.
            if (result == null || result.isEmpty()) {
                listAdapter.clear();
                listAdapter.notifyDataSetChanged();
                showNoData();
            } else {
                if (noDataView != null) {
                    noDataView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public List<T> onDoInBackgroup() throws IOException {
            return null;
        }

        /**
         * Sets the icon and the "暂无推荐" text on each call, so after an empty refresh the shared
         * empty layout always shows this message.
         */
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) noDataView.findViewById(R.id.iv_nodata);
                imageView.setImageResource(R.drawable.ico_nodata);
                TextView noData = (TextView) noDataView.findViewById(R.id.tv_nodata);
                noData.setText("暂无推荐");
            }
        }
    }

}
