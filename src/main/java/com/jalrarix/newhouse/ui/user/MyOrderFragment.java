/*
 * Hosts the same order list as a fragment: the user's orders for the current city in a
 * pull-to-refresh list, with a customer-service call button shown only when orders exist and a
 * service number is known. onCreateView inflates the layout, wires the views, sets the page size
 * and starts the first load, so listView and myOrderAdapter exist before any task uses them.
 * refreshData runs GetMyOrderTask and, until a number is known, GetMainDataTask; whichever
 * finishes last decides the call button, since each checks the other's result. Cancel and refund
 * reload at once, while onOnlineOrder, onPayStart and the static ApplyRebateActivity.needRefresh
 * defer the reload to onResume.
 */
package com.jalrarix.newhouse.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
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
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.user.adapter.MyOrderAdapter;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.taofang.net.model.MainPageData;
import com.jalrarix.taofang.net.model.MyOrder;
import com.jalrarix.taofang.net.model.OnlineBuyRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BaseFragment implements MyOrderAdapter.MyOrderListener {
    private static final String TAG = "MyOrderFragment";
    private static final boolean DEBUG = false;


    public static MyOrderFragment getInstance() {
        MyOrderFragment fragment = new MyOrderFragment();
        return fragment;
    }

    private PullToRefreshListView listView;
    private MyOrderAdapter myOrderAdapter;
    /**
     * One instance shared by every GetMyOrderTask; refreshData and loadMoreData set its refresh
     * flag just before each task, carrying the reload-or-append choice and paging values between
     * requests.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    private View noDataView;
    private View callLayout;
    /**
     * Stays null or empty until GetMainDataTask gets a number; while empty, refreshData requests
     * it again and the call layout remains hidden.
     */
    private String phone;
    /**
     * Deferred-reload flag set by onOnlineOrder and onPayStart and consumed in onResume.
     */
    private boolean needRefresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_order_fragment, container, false);
        initView(rootView);
        // Must precede refreshData, since the first request reads this value through getAvgpage()
        // as its page size argument.
        refreshInfo.setAvgpage(Integer.MAX_VALUE);
        refreshData();
        return rootView;
    }

    private void initView(View rootView) {
        callLayout = rootView.findViewById(R.id.contact_customer_service);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(MyOrderFragment.class.getName(), "wddd-kfdh", null);
                // Dials AppArrays.default_tel, a comma and phone; until phone is known, a tap only
                // logs the analytics event.
                if (!TextUtils.isEmpty(phone)) {
                    TelUtil.getCallIntent(AppArrays.default_tel+","+phone,getActivity(),null);
                }
            }
        });
        // Hidden until both the order list and phone are non-empty; onAfterRefresh and
        // GetMainDataTask make that check.
        callLayout.setVisibility(View.GONE);
        HeadNavigateView head_view = (HeadNavigateView) rootView.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the host activity, not just this fragment.
                getActivity().finish();
            }
        });
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        // Built with the host activity as context, which the tasks below also receive through
        // getActivity().
        myOrderAdapter = new MyOrderAdapter(getActivity());
        myOrderAdapter.setOrderListener(this);
        listView.setAdapter(myOrderAdapter);
        noDataView = rootView.findViewById(R.id.no_data_layout);
        TextView notDataText = (TextView) noDataView.findViewById(R.id.tv_nodata);
        notDataText.setText("您还没有任何订单，快去‘在线购房’查看相应的信息吧");
        noDataView.findViewById(R.id.ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Header pull reloads from the start; footer pull loads the next batch through the same
        // RefreshInfo.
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
    public void onDestroyView() {
        super.onDestroyView();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Marks the next task as a reload so its onAfterRefresh updates the empty view and call
     * layout; e.g. once phone has been filled, a pull-down starts only GetMyOrderTask.
     */
    public void refreshData() {
        refreshInfo.refresh = true;
        new GetMyOrderTask(getActivity(), listView, refreshInfo, myOrderAdapter).execute();
        if (TextUtils.isEmpty(phone)) {
            new GetMainDataTask(getActivity()).execute();
        }
    }

    /**
     * With the refresh flag off, onAfterRefresh skips its empty-view and call-layout handling, so
     * an empty extra batch keeps the current list on screen.
     */
    private void loadMoreData() {
        refreshInfo.refresh = false;
        new GetMyOrderTask(getActivity(), listView, refreshInfo, myOrderAdapter).execute();
    }

    /**
     * No reload now; the next onResume sees needRefresh and reloads once.
     */
    @Override
    public void onOnlineOrder(MyOrder myOrder) {
        needRefresh = true;
    }

    /**
     * Cancel and refund reload immediately instead of waiting for onResume.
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
     * Sets no flag; a reload after the rebate flow comes from ApplyRebateActivity.needRefresh in
     * onResume.
     */
    @Override
    public void onRebateStart(MyOrder myOrder) {

    }

    /**
     * onDoInBackgroup fetches one batch of the user's orders; onAfterRefresh then picks between
     * the empty view and the list, but only for reloads.
     */
    class GetMyOrderTask extends BaseListAsyncTask<MyOrder> {
        private BaseListAdapter orderAdapter;

        public GetMyOrderTask(Context context, PullToRefreshListView pullToRefreshListView, RefreshInfo refreshInfo, BaseListAdapter baseListAdapter) {
            super(context, pullToRefreshListView, refreshInfo, baseListAdapter);
            this.orderAdapter = baseListAdapter;
        }

        OnlineBuyRoot<List<MyOrder>> result;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<MyOrder> onDoInBackgroup() throws IOException {
            NewHouseApplication app = (NewHouseApplication) mApplication;
            List<MyOrder> list = null;
            try {
                // Passes user id, city key, then page and page size from the RefreshInfo given to
                // this task.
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
                        // Any result other than "1" returns its data unchanged, possibly null; a
                        // null response leaves list null.
                        list = result.getData();
                    }
                }

            } catch (Exception e) {
                // This catch also takes IOException, so every failure is printed and the method
                // returns null rather than throwing.
                e.printStackTrace();
            }
            return list;
        }

        @Override
        public void onAfterRefresh(List<MyOrder> pullToRefresh) {
            super.onAfterRefresh(pullToRefresh);

            // Load-more results skip this block, leaving the empty view and call layout as they
            // were.
            if (listRefresh.isRefresh()) {
                // Reached for a null list or an empty one, e.g. result "1" with no data, which
                // onDoInBackgroup turned into an empty list.
                if (pullToRefresh == null || pullToRefresh.isEmpty()) {
                    callLayout.setVisibility(View.GONE);
                    showNoData();
                } else {
                    // Orders exist, but the call layout also needs phone; GetMainDataTask shows it
                    // if the number comes back after this.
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
         * Clears the list and switches the shared no-data view to the offline icon and text,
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
         * Sets the icon and text back because showNetworkUnavailable may have replaced them on
         * these same views.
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
     * Loads the city's main-page data only to take its phone number.
     */
    class GetMainDataTask extends CommonAsyncTask<OnlineBuyRoot<MainPageData>> {

        public GetMainDataTask(Context context) {
            super(context);
        }

        /**
         * Handles the lookup finishing after the orders: with 2 orders in the adapter and a number
         * returned, the call layout shows; with 0 orders it stays hidden until a reload's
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
         * Errors are ignored; phone stays empty, so the next refreshData tries the lookup again.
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
        // Both flags are cleared before the reload so a pending change triggers exactly one
        // reload; e.g. after onPayStart, only the first resume reloads. The static
        // ApplyRebateActivity flag is cleared for every other reader too.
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
