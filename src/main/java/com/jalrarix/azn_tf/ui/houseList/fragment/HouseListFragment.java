/*
 * Shows a paged list of rental houses, narrowed by four tab filter panels and a sort order.
 * initParams wires the views, builds the default filter from the app config and registers one
 * filter panel per tab button with the cache manager. Opening a tab seeds its panel with the
 * shared mFilter; confirming a panel or picking an order resets to page 1 and refreshes from the
 * top. loadData sends one request at a time with mFilter's fields, and the callback renders the
 * page, shows an error, or fetches a new access token and loads again.
 */
package com.jalrarix.azn_tf.ui.houseList.fragment;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatus;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.azn_tf.impl.RetrofitImpl;
import com.jalrarix.azn_tf.model.HouseInfoModel;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.model.TotalData;
import com.jalrarix.azn_tf.network.params.Response;
import com.jalrarix.azn_tf.ui.houseList.bar.FragmentCacheManager;
import com.jalrarix.azn_tf.ui.houseList.helper.TaskHelper;
import com.jalrarix.azn_tf.ui.houseList.holder.HouseInfoDataHolder;
import com.jalrarix.azn_tf.ui.houseList.model.HouseFilterData;
import com.jalrarix.azn_tf.view.MultiRadioButton;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class HouseListFragment extends BaseAppFragment implements View.OnClickListener, BaseFilterFragment.UpdateFilterListener {
    /**
     * The four tab buttons; each is also the key under which its filter panel is cached in
     * initFragment.
     */
    public MultiRadioButton mb_1, mb_2, mb_3, mb_4;
    /**
     * Button of the panel last opened; kept after the panel closes so onConfirmClick can still
     * write the confirmed title to it.
     */
    private MultiRadioButton mCurRb;
    public View iv_order;

    /**
     * Filter criteria shared by every panel (through setDefaultValue), the order sheet and the
     * request in loadData; rebuilt in updateFilterData.
     */
    protected HouseFilterData mFilter;
    /**
     * True while a request is outstanding; cleared on every path through the callback and in
     * netError.
     */
    protected boolean mIsLoading = false;
    /**
     * True when the last first page came back empty; keeps the order button hidden.
     */
    protected boolean mResultIsNull = false;
    /**
     * Set when the app config is missing, after which loadData returns without requesting.
     */
    private boolean mIsError = false;
    protected boolean mIsExpand = false;
    /**
     * Number (1 to 4) of the open filter panel, or -1 when none is open.
     */
    private int mCurTab = -1;

    public static final int TYPE_ALL = 0;
    public static final int TYPE_HOUSE = 1;
    public static final int TYPE_SELF = 2;


    private BaseFilterFragment mCurFragment;

    /**
     * The chosen sort option; handed to the order sheet when it is first created so it highlights
     * the same entry.
     */
    private RentAllConfigBean.OrderBean mLast;
    private HouseOrderFragment mOrderFragment;

    private TextView title;
    private ImageView btn_left;
    private TaskHelper mHelper;
    protected FragmentCacheManager mCacheManager;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_house_introduce2;
    }

    @Override
    public void onClick(View v) {
        // Maps each tab id to 1-4; tapping the tab that is already open closes it instead (see
        // changeTab).
        int i = v.getId();
        if (i == R.id.mb_filter_1) {
            changeTab(1, mb_1);

        } else if (i == R.id.mb_filter_2) {
            changeTab(2, mb_2);

        } else if (i == R.id.mb_filter_3) {
            changeTab(3, mb_3);

        } else if (i == R.id.mb_filter_4) {
            changeTab(4, mb_4);

        }
    }

    /**
     * 关闭当前的Fragment
     */
    public void closeFragment() {

        // Pops the top back-stack entry synchronously; does nothing when there is no manager or
        // the stack is empty.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            int stackCount = fm.getBackStackEntryCount();
            if (stackCount > 0) {
                fm.popBackStackImmediate();
            }
        }

    }

    protected void setOrderVisible(boolean visible) {
        // Shown only when asked for and the last first page had rows; hiding scales to zero and
        // disables the view so it ignores taps while invisible.
        if (visible && !mResultIsNull) {
            iv_order.setVisibility(View.VISIBLE);
            iv_order.setEnabled(true);
            iv_order.animate().scaleX(1).scaleY(1).start();
        } else {
            iv_order.setEnabled(false);
            iv_order.animate().scaleX(0).scaleY(0).start();
        }
    }

    private void updateFilterData() {
        // A fresh filter each time, so every criterion starts at its default.
        mFilter = new HouseFilterData();
        RentAllConfigBean bean = AppConfig.getInstance(getContext()).getRentConfigBean();
        // Missing config: tell the user, finish the activity, block loadData via mIsError and ask
        // the helper to fetch the config again.
        if (bean == null) {
            //appConfig数据丢失或者未初始化

            Toast.makeText(getActivity(), "配置文件异常,请稍后重试~", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            mIsError = true;
            mHelper.getRentAllConfig();
        } else {
            List<RentAllConfigBean.OrderBean> orders = bean.getOrder();
            if (orders != null) {
                // Clears the chosen flag on every configured order, then marks the first one and
                // copies its order_by into the filter, so the list and the order sheet start on
                // the same option.
                for (RentAllConfigBean.OrderBean o : orders) {
                    o.isChosen = false;
                }
                mLast = orders.get(0);
                mLast.isChosen = true;
                mFilter.order_by = mLast.getOrder_by();
            }
        }

    }

    @Override
    public void initParams() {
        title = (TextView)_findViewById(R.id.title);
        title.setText("房源列表");
        btn_left  = (ImageView)_findViewById(R.id.imageview_back);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mHelper = new TaskHelper(getContext().getApplicationContext());
        mb_1 = (MultiRadioButton) _findViewById(R.id.mb_filter_1);
        mb_2 = (MultiRadioButton) _findViewById(R.id.mb_filter_2);
        mb_3 = (MultiRadioButton) _findViewById(R.id.mb_filter_3);
        mb_4 = (MultiRadioButton) _findViewById(R.id.mb_filter_4);
        iv_order = (View) _findViewById(R.id.iv_order);
        iv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is built once and reused; a selection writes its order_by into
                // mFilter, shows the spinner and reloads from the top.
                if (mOrderFragment == null) {
                    mOrderFragment = new HouseOrderFragment();
                    mOrderFragment.mLast = mLast;
                    mOrderFragment.setListener(new HouseOrderFragment.OrderSelectListener() {
                        @Override
                        public void onSelectOrder(RentAllConfigBean.OrderBean select) {
                            mFilter.order_by = select.getOrder_by();
                            onFilterConfirmClick();
                            onRefreshTop();
                        }
                    });

                }
                mOrderFragment.show(getChildFragmentManager(), "order_list");
            }
        });
        super.initRefreshRecyclerView();
        // Swipe refresh is enabled from both the top and the bottom edge.
        super.initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH);

        // Must run before initFragment and any tab tap, because changeTab hands mFilter to the
        // panel.
        updateFilterData();
        mb_1.setOnClickListener(this);
        mb_2.setOnClickListener(this);
        mb_3.setOnClickListener(this);
        mb_4.setOnClickListener(this);
        initFragment();


    }

    protected void initFragment() {
        // Binds the shared cache manager to this fragment and the fl_filter_content container,
        // then registers the panel class to create for each tab button.
        mCacheManager = FragmentCacheManager.instance();
        mCacheManager.setUp(this, R.id.fl_filter_content);
        mCacheManager.addFragmentToCache(mb_1, HouseFilterTab1Fragment.class);
        mCacheManager.addFragmentToCache(mb_2, HouseFilterTab2Fragment.class);
        mCacheManager.addFragmentToCache(mb_3, HouseFilterTab3Fragment.class);
        mCacheManager.addFragmentToCache(mb_4, HouseFilterTab4Fragment.class);
    }


    private void changeTab(int type, MultiRadioButton rb) {
        // Different tab: close the old arrow, show this tab's cached panel seeded with mFilter and
        // listened to by this fragment. Same tab: close it. Example: with tab 2 open, tapping mb_2
        // sets mCurTab to -1 and hides the panel; tapping again reopens it.
        if (mCurTab != type) {
            cancelLast();
            // Assigned after cancelLast, which resets mCurTab to -1.
            mCurTab = type;
            mCurRb = rb;
            BaseFilterFragment fragment = (BaseFilterFragment) mCacheManager.setCurrentFragment(rb);
            fragment.setDefaultValue(mFilter);
            fragment.setUpdateListener(this);
            mCurFragment = fragment;
            rb.setArrowOpen(true);
        } else {
            cancelLast();
            mCacheManager.removeShowFragment();
        }

    }

    private void cancelLast() {
        if (mCurRb != null) {
            mCurRb.setArrowOpen(false);
        }
        // mCurRb is left set so onConfirmClick can still relabel that tab.
        mCurTab = -1;
    }


    protected MapStatus getMapStatus() {
        return null;
    }

    @Override
    public void loadData() {
        // No config, so there is nothing valid to send.
        if (mIsError) {
            return;
        }
        // The spinner is posted before the mIsLoading check, so a call made while a request runs
        // still shows it.
        if (!mRefresh.isRefreshing()) {
            mRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mRefresh.setRefreshing(true);
                }
            });
        }

        // Only one request at a time; a second call returns here.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;

        // All four bounds stay at zero and are sent as the min and max x and y arguments.
        double max_x = 0;

        double max_y = 0;

        double min_x = 0;
        double min_y = 0;

        getMapStatus();
        RetrofitImpl rt = RetrofitSingleton.getInstance().create(RetrofitImpl.class);
        // Sends the access token from AppConfig, the city, the filter ids and values, the current
        // page index and size, and the chosen order_by.
        Call<Response<TotalData<HouseInfoModel>>> model = rt.homeAreaHouseList("v1.0",
                AppConfig.getInstance(getContext()).getAccessToken(), "1", CommonParams.CITY, min_x, min_y, max_x, max_y, null,
                mFilter.area_id, mFilter.plate_id, mFilter.ss_id, mFilter.sl_id, mPageIndex, mPageSize, mFilter.getHouseType(),
                mFilter.getLeaseType(), mFilter.getRent(), mFilter.getRoomType(), mFilter.getOrientation(),
                mFilter.getRenovation(), mFilter.getSpecial(), mFilter.getFacilities(), mFilter.order_by, mFilter.getRoomSize(), null
        );
        // Asynchronous; the result arrives in callback.
        model.enqueue(callback);

    }

    private Callback<Response<TotalData<HouseInfoModel>>> callback = new Callback<Response<TotalData<HouseInfoModel>>>() {
        @Override
        public void onResponse(Call<Response<TotalData<HouseInfoModel>>> call, retrofit2.Response<Response<TotalData<HouseInfoModel>>> response) {
            Response<TotalData<HouseInfoModel>> data = response.body();
            if (data == null) {
                netError();
            } else {
                // access token expired: fetch a new one and reload
                if (response.body().getCode() == -996) {
                    loadAccessToken();
                } else {
                    TotalData<HouseInfoModel> values = response.body().getData();
                    if (values != null) {
                        showData(values);
                    } else {
                        netError();
                    }
                }
                // Also runs on the -996 branch: the token request is asynchronous, so this clears
                // the flag before its retry calls loadData, letting the retry pass the mIsLoading
                // guard.
                mIsLoading = false;
            }
        }

        @Override
        public void onFailure(Call<Response<TotalData<HouseInfoModel>>> call, Throwable t) {
            netError();
        }
    };

    /**
     * On success reloads with the current filter and page; on failure handles it like any network
     * error.
     */
    private void loadAccessToken() {
        mHelper.getAccessToken(new TaskHelper.TaskAccessTokenListener() {
            @Override
            public void onResponse(String s) {
                loadData();
            }

            @Override
            public void onFailure() {
                netError();
            }
        });
    }

    private void netError() {
        // Error text only for page 1, so a failed later page keeps the rows already shown.
        if (mPageIndex == 1) {
            mContentNull.setText(R.string.app_network_error);
            showNullUi(true);
        }
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        // Cleared so the next load can start.
        mIsLoading = false;
    }

    protected void showData(TotalData<HouseInfoModel> value) {
        // The total count goes to the base class along with the rows.
        setTotalSize(value.getTotal());
        List<HouseInfoModel> models = value.getData();
        if (models != null) {
            List<RecyclerDataHolder> dataHolders = new ArrayList<>();
            for (HouseInfoModel model : models) {
                dataHolders.add(new HouseInfoDataHolder(model));
            }
            // Later pages append to the adapter; page 1 replaces its contents.
            if (mPageIndex > 1) {
                mAdapter.addDataHolder(dataHolders);
            } else {
                mAdapter.setDataHolders(dataHolders);
            }
            if (mRefresh != null && mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(false);
            }
            // mResultIsNull is updated from every first page. So while the first page is empty,
            // the order button stays hidden.
            if (mPageIndex == 1) {
                mResultIsNull = models.size() <= 0;
            }
            // Example: page 1 with 10 rows sets this false; an empty page 2 leaves it false, so
            // the rows and the order button stay shown.
            if (mResultIsNull) {
                setOrderVisible(false);
                mContentNull.setText(R.string.null_data_filter);
                showNullUi(true);
            } else {
                setOrderVisible(true);
                showNullUi(false);
            }
        }
    }

    protected void onFilterConfirmClick() {
        // Only shows the spinner; the reload itself comes from onRefreshTop.
        if (!mRefresh.isRefreshing()) {
            mRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mRefresh.setRefreshing(true);
                }
            });
        }

    }

    @Override
    public void onConfirmClick() {
        // Reset to page 1 and clear the empty flag so the order button can reappear once rows
        // arrive.
        mIsExpand = true;
        mPageIndex = 1;
        mResultIsNull = false;
        onFilterConfirmClick();
        cancelLast();
        mCacheManager.removeShowFragment();
        onRefreshTop();
        // mCurFragment and mCurRb were set when the panel was opened in changeTab. A non-empty
        // title marks the tab as filtered; an empty one restores the default label and unchecks
        // it.
        String title = mCurFragment.getTabTitle();
        if (!TextUtils.isEmpty(title)) {
            mCurRb.setTabText(title);
            mCurRb.setChecked(true);
        } else {
            mCurRb.setTabText(mCurFragment.getDefaultTabTitle());
            mCurRb.setChecked(false);
        }
    }
}
