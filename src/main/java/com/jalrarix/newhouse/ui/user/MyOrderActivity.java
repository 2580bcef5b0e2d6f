/*
 * Shows the user's orders for the current city in a pull-to-refresh list, plus a customer-service
 * call button that appears only when there are orders and a service number is known. initData sets
 * the page size and calls refreshData, which starts GetMyOrderTask for the list and, while phone
 * is still empty, GetMainDataTask for the number. The two tasks can finish in either order, so
 * each one checks the other's result (adapter count or phone) before showing the call layout.
 * Cancel and refund reload at once; onOnlineOrder and onPayStart only set needRefresh, and
 * onResume does that reload, also consuming the static ApplyRebateActivity.needRefresh flag.
 */
package com.jalrarix.newhouse.ui.user;

import android.content.Context;
import android.content.Intent;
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
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.constant.AppArrays;
import com.jalrarix.newhouse.ui.user.adapter.MyOrderAdapter;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.taofang.net.model.MainPageData;
import com.jalrarix.taofang.net.model.MyOrder;
import com.jalrarix.taofang.net.model.OnlineBuyRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseCommonActivity implements MyOrderAdapter.MyOrderListener {
    private static final String TAG = "MyOrderActivity";
    private static final boolean DEBUG = false;


    public static MyOrderActivity getInstance() {
        MyOrderActivity fragment = new MyOrderActivity();
        return fragment;
    }

    private PullToRefreshListView listView;
    private MyOrderAdapter myOrderAdapter;
    /**
     * Handed to every GetMyOrderTask; refreshData and loadMoreData set its refresh flag just
     * before starting a task, so this one instance carries the reload-versus-append choice and the
     * paging values across requests.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    private View noDataView;
    private View callLayout;
    /**
     * Customer-service number from GetMainDataTask; while it is null or empty, refreshData keeps
     * requesting it and the call layout stays hidden.
     */
    private String phone;
    /**
     * Set by onOnlineOrder and onPayStart so the reload happens on the next onResume instead of
     * immediately.
     */
    private boolean needRefresh = false;

    @Override
    protected void initView() {

        callLayout = findViewById(R.id.contact_customer_service);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(MyOrderActivity.class.getName(), "wddd-kfdh", null);
                // The dialed string is AppArrays.default_tel, a comma, then phone; with no phone
                // yet a tap only records the analytics event.
                if (!TextUtils.isEmpty(phone)) {
                    TelUtil.getCallIntent(AppArrays.default_tel+","+phone,MyOrderActivity.this,null);
                }
            }
        });
        // Starts hidden; onAfterRefresh and GetMainDataTask show it only when the list has orders
        // and phone is non-empty.
        callLayout.setVisibility(View.GONE);
        HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        myOrderAdapter = new MyOrderAdapter(this);
        myOrderAdapter.setOrderListener(this);
        listView.setAdapter(myOrderAdapter);
        noDataView = findViewById(R.id.no_data_layout);
        TextView notDataText = (TextView) noDataView.findViewById(R.id.tv_nodata);
        notDataText.setText("您还没有任何订单，快去‘在线购房’查看相应的信息吧");
        noDataView.findViewById(R.id.ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A pull on the header reloads from the start; a pull on the footer fetches the next batch
        // with the same RefreshInfo.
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

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // initView looks up views in this layout, so the content view has to be set before it
        // runs.
        setContentView(R.layout.my_order_fragment);
    }



    @Override
    protected void initData() {
        // getAvgpage() later hands this value to getOrderList as its last argument, so it must be
        // set before the first refreshData call builds a request.
        refreshInfo.setAvgpage(Integer.MAX_VALUE);
        refreshData();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Marks the next task as a reload, so its onAfterRefresh updates the empty view and call
     * layout; once a non-empty phone is known, for example on a second pull-down after a
     * successful lookup, only GetMyOrderTask is started.
     */
    public void refreshData() {
        refreshInfo.refresh = true;
        new GetMyOrderTask(MyOrderActivity.this, listView, refreshInfo, myOrderAdapter).execute();
        if (TextUtils.isEmpty(phone)) {
            new GetMainDataTask(MyOrderActivity.this).execute();
        }
    }

    /**
     * Clears the refresh flag, so the resulting onAfterRefresh leaves the empty view and call
     * layout untouched even if the next batch is empty.
     */
    private void loadMoreData() {
        refreshInfo.refresh = false;
        new GetMyOrderTask(MyOrderActivity.this, listView, refreshInfo, myOrderAdapter).execute();
    }

    @Override
    public void onOnlineOrder(MyOrder myOrder) {
        needRefresh = true;
    }

    /**
     * Cancel and refund reload the list right away, unlike onOnlineOrder and onPayStart.
     */
    @Override
    public void onCancel(MyOrder myOrder) {
        refreshData();
    }

    @Override
    public void onRefund(MyOrder myOrder) {
        refreshData();
    }

    @Override
    public void onPayStart(MyOrder myOrder) {
        needRefresh = true;
    }

    /**
     * Sets no flag; a reload after the rebate flow relies on ApplyRebateActivity.needRefresh,
     * which onResume checks.
     */
    @Override
    public void onRebateStart(MyOrder myOrder) {

    }

    /**
     * onDoInBackgroup fetches one batch of orders for the current user and city; onAfterRefresh
     * then toggles the empty view and call layout for reload results only.
     */
    class GetMyOrderTask extends BaseListAsyncTask<MyOrder> {
        private BaseListAdapter orderAdapter;

        public GetMyOrderTask(Context context, PullToRefreshListView pullToRefreshListView, RefreshInfo refreshInfo, BaseListAdapter baseListAdapter) {
            super(context, pullToRefreshListView, refreshInfo, baseListAdapter);
            this.orderAdapter = baseListAdapter;
        }

        /**
         * Holds the last raw response on the task instance; only onDoInBackgroup reads it.
         */
        OnlineBuyRoot<List<MyOrder>> result;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<MyOrder> onDoInBackgroup() throws IOException {
            NewHouseApplication app = (NewHouseApplication) mApplication;
            List<MyOrder> list = null;
            try {
                // Arguments are the user id, the city key, then the page and page size from the
                // RefreshInfo this task was given.
                result = app.getOkHttpApi().getOrderList(app.userProfile.getUserId(), app.cityManager.getCityKey(), listRefresh.page, listRefresh.getAvgpage());
                if (result != null) {
                    // a successful result without data means there are no orders
                    if ("1".equals(result.getResult())) {
                        if (result.getData() == null) {
                            list = new ArrayList<MyOrder>();
                        } else {
                            list = result.getData();
                        }

                    } else {
                        // Any result other than "1" hands back its data as is, which may be null;
                        // a null response leaves list null.
                        list = result.getData();
                    }
                }

            } catch (IOException e) {
                // IOException propagates out of onDoInBackgroup; any other exception is printed
                // and the method returns what list holds, null if the request itself failed.
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        public void onAfterRefresh(List<MyOrder> pullToRefresh) {
            super.onAfterRefresh(pullToRefresh);

            // Only reloads switch between the empty view and the list; load-more results never
            // change them.
            if (listRefresh.isRefresh()) {
                // Covers a null list and an empty one, e.g. result "1" with no data, which
                // onDoInBackgroup turns into an empty list.
                if (pullToRefresh == null || pullToRefresh.isEmpty()) {
                    callLayout.setVisibility(View.GONE);
                    showNoData();
                } else {
                    // Orders are present, but the call layout also needs phone; if the number
                    // arrives later, GetMainDataTask shows the layout then.
                    if (TextUtils.isEmpty(phone)) {
                        callLayout.setVisibility(View.GONE);
                    } else {
                        callLayout.setVisibility(View.VISIBLE);
                    }
                    noDataView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            showNetworkUnavailable();
        }

        /**
         * Empties the list and switches the shared no-data view to the offline icon and text,
         * hiding the ask button.
         */
        private void showNetworkUnavailable() {
            orderAdapter.clear();
            orderAdapter.notifyDataSetChanged();
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                TextView notDataText = (TextView) noDataView.findViewById(R.id.tv_nodata);
                notDataText.setText(R.string.text_no_network_pull_down_refresh);
                noDataView.findViewById(R.id.ask).setVisibility(View.GONE);
            }
        }

        /**
         * Resets the icon and text because showNetworkUnavailable may have changed these same
         * views earlier.
         */
        private void showNoData() {
            orderAdapter.clear();
            orderAdapter.notifyDataSetChanged();
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                TextView notDataText = (TextView) noDataView.findViewById(R.id.tv_nodata);
                notDataText.setText("您还没有任何订单，快去‘在线购房’查看相应的信息吧");
                noDataView.findViewById(R.id.ask).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the main-page data for the city, used here only for its phone number.
     */
    class GetMainDataTask extends CommonAsyncTask<OnlineBuyRoot<MainPageData>> {

        public GetMainDataTask(Context context) {
            super(context);
        }

        /**
         * Handles orders arriving first: if the list already holds 3 orders and a number comes
         * back, the call layout is shown; with 0 orders it stays hidden until a reload's
         * onAfterRefresh shows it. An empty number hides it.
         */
        public void onAfterDoInBackgroup(OnlineBuyRoot<MainPageData> result) {
            if (result != null && result.getData() != null) {
                phone = result.getData().getPhone();
                if (TextUtils.isEmpty(phone)) {
                    callLayout.setVisibility(View.GONE);
                } else {
                    if (myOrderAdapter.getCount() != 0) {
                        callLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public OnlineBuyRoot<MainPageData> onDoInBackgroup() throws IOException {
            NewHouseApplication app = (NewHouseApplication) mApplication;
            OnlineBuyRoot<MainPageData> result = null;
            try {
                result = app.getOkHttpApi().getMainPageData(app.cityManager.getCityKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Failures are ignored; phone stays empty, so the next refreshData retries the lookup.
         */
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


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are cleared before reloading so one pending change causes one reload: after
        // onPayStart the next resume reloads, later resumes do not. Clearing the static
        // ApplyRebateActivity flag also clears it for any other reader.
        if (needRefresh || ApplyRebateActivity.needRefresh) {
            needRefresh = false;
            ApplyRebateActivity.needRefresh = false;
            refreshData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
