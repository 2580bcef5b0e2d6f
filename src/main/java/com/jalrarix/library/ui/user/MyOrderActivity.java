/*
 * Shows the signed-in user's order list in a pull-to-refresh list, together with a
 * customer-service call bar and a placeholder for the empty and no-network cases. initView wires
 * the views and the refresh listeners. initData then calls refreshData, which starts
 * GetMyOrderTask and, while no phone number is known yet, GetMainDataTask. The two tasks share the
 * phone field and the call bar, and either may finish first; the bar ends up visible only when
 * both a phone number and at least one order are present. Adapter callbacks either reload at once
 * (cancel, refund) or set needRefresh so that onResume reloads the list later.
 */
package com.jalrarix.library.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.constant.AppArrays;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.adapter.MyOrderAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.MainPageData;
import com.jalrarix.taofang.net.model.MyOrder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseCommonActivity implements MyOrderAdapter.MyOrderListener {
    private static final String TAG = "MyOrderActivity";
    private static final boolean DEBUG = false;
    private PullToRefreshListView listView;
    private MyOrderAdapter myOrderAdapter;
    /**
     * One RefreshInfo is shared by every GetMyOrderTask. Its refresh flag is set before each task
     * starts, and GetMyOrderTask reads it back through listRefresh.isRefresh().
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    private View callLayout;
    private View noDataView;
    /**
     * Customer-service number delivered by GetMainDataTask. Until it is non-empty, the call bar
     * stays hidden and every refreshData call requests the main-page data again.
     */
    private String phone;

    public static MyOrderActivity getInstance() {
        return new MyOrderActivity();
    }

    @Override
    protected void initView() {
        callLayout = findViewById(R.id.contact_customer_service);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(MyOrderActivity.class.getName(), "wddd-kfdh", null);
                // A tap does nothing while the number is unknown. Otherwise the dial string is
                // AppArrays.default_tel, a comma, then the fetched number.
                if(!TextUtils.isEmpty(phone)){
                    TelUtil.getCallIntent(AppArrays.default_tel + "," +phone, MyOrderActivity.this, null);
                }
            }
        });
        // The bar starts hidden; one of the two tasks reveals it once both a phone number and
        // orders exist.
        callLayout.setVisibility(View.GONE);
        HeadNavigateViewNew headNavigateViewNew = findViewById(R.id.head_view);
        headNavigateViewNew.getBtn_left().setOnClickListener(view -> finish());
        listView = findViewById(R.id.list);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        myOrderAdapter = new MyOrderAdapter(this);
        myOrderAdapter.setOrderListener(this);
        listView.setAdapter(myOrderAdapter);
        noDataView = findViewById(R.id.no_data_layout);
        TextView tv_nodata = noDataView.findViewById(R.id.tv_nodata);
        // The same text is set again by showNoData, while showNetworkUnavailable replaces it with
        // the no-network message.
        tv_nodata.setText("您还没有任何订单，快去‘在线购房’查看相应的信息吧");
        View iv_ask = noDataView.findViewById(R.id.ask);
        iv_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A header pull reloads the first page and may fetch the phone again; a footer pull only
        // requests more orders.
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

    }


    /**
     * Marking the request as a refresh before the task starts is what lets onAfterRefresh update
     * the call bar and the placeholder for this result.
     */
    public void refreshData() {
        refreshInfo.refresh = true;
        new GetMyOrderTask(this, listView, refreshInfo, myOrderAdapter).execute();

        if(TextUtils.isEmpty(phone)){
            new GetMainDataTask(this).execute();
        }
    }

    /**
     * Clearing the flag means onAfterRefresh leaves the bar and the placeholder untouched for
     * these results.
     */
    private void loadMoreData() {
        refreshInfo.refresh = false;
        new GetMyOrderTask(this, listView, refreshInfo, myOrderAdapter).execute();
    }

    @Override
    public void onOnlineOrder(MyOrder order) {
        // The list is not reloaded here; the reload happens in onResume when this screen is shown
        // again.
        needRefresh = true;
    }


    @Override
    public void onCancel(MyOrder order) {
        // Cancel and refund reload immediately, which also re-evaluates the empty state.
        refreshData();
    }

    @Override
    public void onRebateStart(MyOrder order) {
    }
    @Override
    public void onRefund(MyOrder order) {
        refreshData();
    }

    /**
     * 点击支付
     */
    @Override
    public void onPayStart(MyOrder order) {
        needRefresh = true;
    }


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_order_fragment);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {
        // getAvgpage is passed to getOrderList as the page-size argument, so Integer.MAX_VALUE
        // asks for every order in a single page.
        refreshInfo.setAvgpage(Integer.MAX_VALUE);
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set by onOnlineOrder and onPayStart, then consumed in onResume.
     */
    private boolean needRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        // ApplyRebateActivity.needRefresh is a static flag shared with that screen. Both flags are
        // cleared before reloading, so one return causes exactly one refresh.
        if (needRefresh || ApplyRebateActivity.needRefresh) {
            needRefresh=false;
            ApplyRebateActivity.needRefresh = false;
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    class GetMainDataTask extends CommonAsyncTask<BaseRoot<MainPageData>> {

        public GetMainDataTask(Context context) {
            super(context);
        }


        @Override
        public void onAfterDoInBackgroup(BaseRoot<MainPageData> result) {
            // A null response or null data leaves phone and the bar as they were, so the next
            // refreshData tries again.
            if(result!=null&&result.getData()!=null){
                phone = result.getData().getPhone();
                if(!TextUtils.isEmpty(phone)){
                    // If the orders have not arrived yet, the adapter is empty and the bar stays
                    // hidden; onAfterRefresh shows it once orders exist.
                    if(myOrderAdapter.getCount()!=0){
                        callLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    callLayout.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public BaseRoot<MainPageData> onDoInBackgroup() throws IOException {
            BaseRoot<MainPageData> root = null;
            try {
                // Any exception is logged and null is returned, which the null check in
                // onAfterDoInBackgroup absorbs.
                root = HouseTinkerApplicationLike.getInstance().getOkHttpApi().getMainPageData(CityManager.getInstance().getCityKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return root;
        }

        @Override
        protected void onNetworkUnavailable() {

        }

        @Override
        protected void onHttpRequestError() {

        }

        @Override
        protected void onParseError() {

        }
    }


    class GetMyOrderTask extends BaseListAsyncTask<MyOrder> {
        private BaseListAdapter orderAdapter;
        /**
         * Keeps the last raw response, so the result code can be checked next to the data.
         */
        BaseRoot<List<MyOrder>> result;

        public GetMyOrderTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter listAdapter) {
            super(context, listView, listRefresh, listAdapter);
            this.orderAdapter = listAdapter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public List<MyOrder> onDoInBackgroup() throws IOException {
            try {
                // The page number comes from listRefresh.page and the page size from getAvgpage.
                result = HouseTinkerApplicationLike.getInstance().getOkHttpApi()
                        .getOrderList(UserProfile.instance().getUserId(), CityManager.getInstance().getCityKey(),
                                listRefresh.page, listRefresh.getAvgpage());
                if (result != null) {
                    // a successful response without data means an empty list
                    if (result.getResult() == 1 && result.getData() == null) {
                        return new ArrayList<>();
                    }
                    // When the result code is not 1, getData is returned as is and may be null,
                    // which the caller treats as a failure.
                    return result.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the response is null or an exception is thrown; null signals a failure,
            // as opposed to an empty list.
            return null;
        }

        @Override
        public void onAfterRefresh(List<MyOrder> data) {
            super.onAfterRefresh(data);
            // Only a header refresh changes the bar and the placeholder.
            if (listRefresh.isRefresh()) {
                if (data != null && !data.isEmpty()) {
                    // With orders shown, the bar depends on phone alone. If GetMainDataTask
                    // finished earlier, this is where the bar appears.
                    if(TextUtils.isEmpty(phone)){
                        callLayout.setVisibility(View.GONE);
                    }else {
                        callLayout.setVisibility(View.VISIBLE);
                    }
                    noDataView.setVisibility(View.GONE);
                } else {
                    callLayout.setVisibility(View.GONE);
                    // A null list means the request failed; an empty list means there are no orders.
                    if (data == null) {
                        showNetworkUnavailable();
                    } else {
                        showNoData();
                    }
                }
            }

        }

        @Override
        protected void onNetworkUnavailable() {
            showNetworkUnavailable();
        }



        /**
         * Clears the adapter so no stale rows remain behind the no-network image and text. The ask
         * view is hidden in this placeholder as well as in the empty one.
         */
        private void showNetworkUnavailable() {
            orderAdapter.clear();
            orderAdapter.notifyDataSetChanged();
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ImageView imageView = noDataView.findViewById(R.id.iv_nodata);
                imageView.setImageResource(R.drawable.ico_no_net);
                TextView textView = (TextView) noDataView.findViewById(R.id.tv_nodata);
                textView.setText(R.string.text_no_network_pull_down_refresh);
                noDataView.findViewById(R.id.ask).setVisibility(View.GONE);
            }
        }

        private void showNoData() {
            orderAdapter.clear();
            orderAdapter.notifyDataSetChanged();
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ImageView imageView = noDataView.findViewById(R.id.iv_nodata);
                imageView.setImageResource(R.drawable.ico_nodata);
                TextView textView = (TextView) noDataView.findViewById(R.id.tv_nodata);
                textView.setText("您还没有任何订单，快去‘在线购房’查看相应的信息吧");
                noDataView.findViewById(R.id.ask).setVisibility(View.GONE);
            }
        }

    }


}
