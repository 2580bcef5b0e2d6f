/*
 * Shows a paged list of rental houses from the server, narrowed by four filter tabs, an order
 * picker and a keyword search box that opens history and suggestion panels. initParams wires the
 * views and listeners, resets the order choice from the app config and registers the tab
 * fragments. Every search, filter or order change ends in loadData, which builds the request from
 * mFilter, keyWord and the area ids and passes the reply through callback into showData. The
 * fields reset, xqId, qsId and jdId decide whether a request targets one chosen estate or the
 * filter's area and plate, and mIsLoading allows one request at a time. The search panels live in
 * the container fl and are swapped by tag through mFragMang, the activity's fragment manager
 * stored in onCreate.
 */
package com.jalrarix.newhouse.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatus;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.azn_tf.impl.RetrofitImpl;
import com.jalrarix.azn_tf.model.HouseInfoModel;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.model.TotalData;
import com.jalrarix.azn_tf.network.params.Response;
import com.jalrarix.azn_tf.ui.houseList.bar.FragmentCacheManager;
import com.jalrarix.azn_tf.ui.houseList.fragment.BaseAppFragment;
import com.jalrarix.azn_tf.ui.houseList.fragment.BaseFilterFragment;
import com.jalrarix.azn_tf.ui.houseList.fragment.HouseFilterTab1Fragment;
import com.jalrarix.azn_tf.ui.houseList.fragment.HouseFilterTab2Fragment;
import com.jalrarix.azn_tf.ui.houseList.fragment.HouseFilterTab3Fragment;
import com.jalrarix.azn_tf.ui.houseList.fragment.HouseFilterTab4Fragment;
import com.jalrarix.azn_tf.ui.houseList.fragment.HouseOrderFragment;
import com.jalrarix.azn_tf.ui.houseList.helper.TaskHelper;
import com.jalrarix.azn_tf.ui.houseList.model.HouseFilterData;
import com.jalrarix.azn_tf.view.MultiRadioButton;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.ui.fragment.search.SearchBlockRelationFragment;
import com.jalrarix.newhouse.ui.fragment.search.SearchEntryHistoryFragment;
import com.jalrarix.newhouse.ui.mazn.AznHouseInfoDataHolder;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class AznHouseListFragment extends BaseAppFragment implements View.OnClickListener,
        BaseFilterFragment.UpdateFilterListener {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_HOUSE = 1; //房源
    public static final int TYPE_SELF = 2; //个人

    /**
     * jdId, qsId and xqId are sent as request ids; whenever reset is true, loadData clears xqId
     * and copies qsId and jdId from the filter's area_id and plate_id.
     */
    private String jdId;
    private String qsId;
    private String xqId;
    private String keyWord;
    private TaskHelper mHelper;
    /**
     * True makes the next loadData rebuild the ids from the filter; false keeps an xqId chosen
     * from the intent, history or a suggestion.
     */
    private boolean reset = true;
    private boolean showRelation = true;
    private FrameLayout nodataLay;
    private BaseFilterFragment mCurFragment;
    private HouseOrderFragment mOrderFragment; //排序帅选
    /**
     * The order option currently marked as chosen; it starts as the config's first entry and is
     * handed to the order dialog when that dialog is created.
     */
    private RentAllConfigBean.OrderBean mLast;
    private TextView title;
    private ImageView btn_left;

    /**
     * Set when a request starts and cleared in netError or after a reply body is handled; while
     * set, loadData only shows the spinner and returns.
     */
    protected boolean mIsLoading = false; //是否正在加载
    protected boolean mResultIsNull = false; //是否有数据
    private boolean mIsError = false; //是否配置初始化崩溃
    protected boolean mIsExpand = false; //点击确认后的标志
    /**
     * Number of the open filter tab, 1 to 4, or -1 when none is open; a second tap on the open tab
     * closes it.
     */
    private int mCurTab = -1;
    private MultiRadioButton mCurRb;
    protected HouseFilterData mFilter;
    protected FragmentCacheManager mCacheManager;
    public MultiRadioButton mb_1;
    public MultiRadioButton mb_2;
    public MultiRadioButton mb_3;
    public MultiRadioButton mb_4;
    public View iv_order;


    @Override
    public void onClick(View v) {
        // Maps each filter button id to its tab number; clicks on any other view are ignored.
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
     * Pops the top back stack entry at once, and does nothing when there is no manager or the
     * stack is empty.
     */
    public void closeFragment() {
        FragmentManager fm = getFragmentManager();
        if (null != fm) {
            final int count = fm.getBackStackEntryCount();
            if (count > 0) {
                fm.popBackStackImmediate();
            }
        }
    }

    /**
     * The button is hidden by scaling it to zero and disabling it, not by GONE. It reappears only
     * when the last first page held data, so a true visible argument is ignored after an empty
     * result.
     */
    protected void setOrderVisible(boolean visible) {
        if (visible && !mResultIsNull) {
            iv_order.setVisibility(View.VISIBLE);
            iv_order.setEnabled(true);
            iv_order.animate().scaleX(1).scaleY(1).start();
        } else {
            iv_order.setEnabled(false);
            iv_order.animate().scaleX(0).scaleY(0).start();
        }
    }

    /**
     * Replaces mFilter with a new instance and sets its default order. Without a config it shows
     * an error toast, finishes the activity, sets mIsError so loadData does nothing, and asks the
     * helper to fetch the config. mHelper must therefore exist before this runs.
     */
    private void updateFilterData() {
        mFilter = new HouseFilterData();
        RentAllConfigBean configBean = AppConfig.getInstance(getContext()).getRentConfigBean();
        if (configBean == null) {
            Toast.makeText(getActivity(), "配置文件异常,请稍后重试~", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            mIsError = true;
            mHelper.getRentAllConfig(); //加载配置文件
            return;
        }

        //排序
        List<RentAllConfigBean.OrderBean> order = configBean.getOrder();
        if (order != null) {
            // Clears every option's chosen flag first, so exactly one option, the first, is marked
            // after this loop.
            for (RentAllConfigBean.OrderBean bean : order) {
                bean.isChosen = false;
            }
            mLast = order.get(0);
            mLast.isChosen = true;
            mFilter.order_by = mLast.getOrder_by();
        }
    }

    @Override
    public void initParams() {
        // Keyword and estate id come from the launching activity's intent; a non-empty estate id
        // sets reset false so the first load stays on that estate.
        keyWord = getActivity().getIntent().getStringExtra("com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");
        xqId = getActivity().getIntent().getStringExtra("com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword_1");
        if (!TextUtils.isEmpty(xqId)) {
            reset = false;
        }
        title = (TextView) _findViewById(R.id.title);
        title.setText("房源列表");
        btn_left = (ImageView) _findViewById(R.id.imageview_back);
        btn_left.setOnClickListener(arg0 -> {
            getActivity().finish();
        });
        etSearch = (TextView) _findViewById(R.id.search_text);
        if (!TextUtils.isEmpty(keyWord)) {
            etSearch.setText(keyWord);
        }
        fl = (FrameLayout) _findViewById(R.id.fragment_search_history_container);
        ivKeywordDel = (ImageView) _findViewById(R.id.fragment_search_editText_del);
        if (!TextUtils.isEmpty(keyWord)) {
            ivKeywordDel.setVisibility(View.VISIBLE);
        } else {
            ivKeywordDel.setVisibility(View.GONE);
        }
        tvRight = (TextView) _findViewById(R.id.textview_right);
        // The right-hand button acts by its label: "搜索" (search) runs a search and "取消" (cancel)
        // closes the panel.
        tvRight.setOnClickListener(v -> {
            InputUtils.hideSoftKeyboard(getActivity(), view);
            etSearch.clearFocus();
            if ("搜索".equals(tvRight.getText().toString().trim())) {
                hideFrame();
                InputUtils.hideSoftKeyboard(getActivity(), etSearch);
                // Non-empty input becomes the keyword and is saved to history with type 4; empty
                // input clears the keyword. Both cases reload from page 1 with the filter's ids.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    //意图搜索
                    keyWord = etSearch.getText().toString().trim();
                    //记录搜索记录
                    mApplication.appProfile.recordHistoryByClick(keyWord, 4);
                    //清除之前的条件，重新发起请求
                    mPageIndex = 1;
                    reset = true;
                    loadData();

                } else { //搜索时，搜索框内容为空
                    keyWord = null;
                    mPageIndex = 1;
                    reset = true;
                    loadData();
                }
            } else if ("取消".equals(tvRight.getText().toString().trim())) {
                // Cancel puts the last searched keyword back into the box, so unsent edits are
                // dropped.
                hideFrame();
                if (!TextUtils.isEmpty(keyWord)) {
                    etSearch.setText(keyWord);
                    ivKeywordDel.setVisibility(View.VISIBLE);
                } else {
                    etSearch.setText("");
                    ivKeywordDel.setVisibility(View.GONE);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                {
                    CharSequence cs = editable.toString().trim();
                    // Only typing in the focused box opens panels, so text set from code while
                    // unfocused, as in showData or cancel, changes no panel.
                    if (etSearch.isFocused()) {
                        if (!TextUtils.isEmpty(cs) && cs.toString().trim().length() > 0) {
                            ivKeywordDel.setVisibility(View.VISIBLE);
                            // Suggestions are asked for with the trimmed text after nameStrFilter;
                            // clearing the text instead cancels the suggestion request and shows
                            // the history panel.
                            showSearchRealation(InputUtils.nameStrFilter(cs.toString().trim()));
                        } else {
                            if (null != relationFragment) {
                                relationFragment.cancelSubcribe();
                            }
                            hideFrame();
                            ivKeywordDel.setVisibility(View.GONE);
                            showSearchHistory();
                        }
                    }
                }

            }
        });
        // Gaining focus shows the right button and opens suggestions or history depending on the
        // text; losing focus makes the button INVISIBLE, so it keeps its space, and closes the
        // panel.
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            EditText et = (EditText) v;
            if (hasFocus) {
                tvRight.setVisibility(View.VISIBLE);
                String text = et.getText().toString();
                if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
                    ivKeywordDel.setVisibility(View.VISIBLE);
                    showSearchRealation(text);
                } else {
                    ivKeywordDel.setVisibility(View.GONE);
                    showSearchHistory();
                }
            } else { //失去焦点
                tvRight.setVisibility(View.INVISIBLE);

                //隐藏显示关联搜索关键词和没有可关联的关键词两个界面
                String text = et.getText().toString();
                if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
                    ivKeywordDel.setVisibility(View.VISIBLE);
                } else {
                    ivKeywordDel.setVisibility(View.GONE);
                }
                hideFrame();
            }
        });

        //输入框监听
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            //隐藏输入法
            InputUtils.hideSoftKeyboard(getActivity(), v);
            //失去焦点
            etSearch.clearFocus();
            String iKey = etSearch.getText().toString().trim();
            // The search action and the Enter key are handled the same way: the entry is recorded,
            // the panel closes, and only a non-empty entry starts a reload from page 1. Returning
            // false lets the default handling of the action run as well.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mApplication.appProfile.recordHistoryByClick(iKey, 4);
                hideFrame();
                if (!TextUtils.isEmpty(iKey)) {
                    keyWord = iKey;
                    mPageIndex = 1;
                    reset = true;
                    loadData();
                }
            } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                mApplication.appProfile.recordHistoryByClick(iKey, 4);
                hideFrame();
                if (!TextUtils.isEmpty(iKey)) {
                    keyWord = iKey;
                    mPageIndex = 1;
                    reset = true;
                    loadData();
                }
            }
            return false;
        });

        // Clears the keyword. While the box has focus only the text is cleared, and the text
        // watcher then opens the history panel; when unfocused it also hides this icon and reloads
        // page 1 without a keyword.
        ivKeywordDel.setOnClickListener(v -> {
            keyWord = "";
            if (etSearch.hasFocus()) { //把文案删除就行了
                etSearch.setText("");
            } else { //既要删除文案认还要隐藏控件
                etSearch.setText("");
                v.setVisibility(View.GONE);
                mPageIndex = 1;
                reset = true;
                loadData();
            }

        });

        nodataLay = (FrameLayout) _findViewById(R.id.nodata);
        mHelper = new TaskHelper(getContext().getApplicationContext());
        mb_1 = (MultiRadioButton) _findViewById(R.id.mb_filter_1);
        mb_2 = (MultiRadioButton) _findViewById(R.id.mb_filter_2);
        mb_3 = (MultiRadioButton) _findViewById(R.id.mb_filter_3);
        mb_4 = (MultiRadioButton) _findViewById(R.id.mb_filter_4);
        iv_order = _findViewById(R.id.iv_order);
        iv_order.setOnClickListener(v -> {
            // The order dialog is built once and reused, so mLast is handed to it only on the
            // first open. A pick sends an analytics event whose content is "排序_" plus the option
            // name, sets order_by, shows the spinner and refreshes from the top.
            if (mOrderFragment == null) {
                mOrderFragment = new HouseOrderFragment();
                mOrderFragment.mLast = mLast;
                mOrderFragment.setListener(select -> {
                    Map<String, String> pMap = new HashMap<>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", "排序_" + select.getName());
                    pMap.put("content", jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(AznHouseListFragment.class.getName(), "Azn_List_Order", pMap);

                    mFilter.order_by = select.getOrder_by();
                    onFilterConfirmClick();
                    onRefreshTop();
                });
            }

            mOrderFragment.show(getChildFragmentManager(), "order_list");
        });

        super.initRefreshRecyclerView();
        super.initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH);
        // Runs after mHelper is created, because a missing config makes updateFilterData call it.
        updateFilterData();

        mb_1.setOnClickListener(this);
        mb_2.setOnClickListener(this);
        mb_3.setOnClickListener(this);
        mb_4.setOnClickListener(this);

        // Must follow the button lookups, since the buttons are the cache keys that initFragment
        // registers.
        initFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_house_introduce2;
    }

    /**
     * Registers each filter button with its tab fragment class in the shared cache manager; the
     * shown tab goes into fl_filter_content, and changeTab later looks a fragment up by its
     * button.
     */
    protected void initFragment() {
        mCacheManager = FragmentCacheManager.instance();
        mCacheManager.setUp(this, R.id.fl_filter_content);
        mCacheManager.addFragmentToCache(mb_1, HouseFilterTab1Fragment.class);
        mCacheManager.addFragmentToCache(mb_2, HouseFilterTab2Fragment.class);
        mCacheManager.addFragmentToCache(mb_3, HouseFilterTab3Fragment.class);
        mCacheManager.addFragmentToCache(mb_4, HouseFilterTab4Fragment.class);
    }

    /**
     * Tapping a closed tab closes the previous tab's arrow, shows this tab's fragment seeded with
     * mFilter, and registers this class for its confirm call. Tapping the open tab closes it. For
     * example, with tab 2 open, mb_2 sets mCurTab to -1 and removes the shown fragment, while mb_3
     * opens tab 3.
     */
    private void changeTab(int tab, MultiRadioButton rb) {
        if (mCurTab != tab) {
            cancelLast();
            mCurTab = tab;
            mCurRb = rb;

            BaseFilterFragment filter = (BaseFilterFragment) mCacheManager.setCurrentFragment(rb);
            filter.setDefaultValue(mFilter);
            filter.setUpdateListener(this);
            mCurFragment = filter;

            rb.setArrowOpen(true);
        } else {
            cancelLast();
            mCacheManager.removeShowFragment();
        }
    }

    /**
     * mCurRb is kept on purpose, because onConfirmClick still needs the last tab button after the
     * tab has closed.
     */
    private void cancelLast() {
        if (mCurRb != null) {
            mCurRb.setArrowOpen(false);
        }
        mCurTab = -1;
    }

    protected MapStatus getMapStatus() {
        return null;
    }

    @Override
    public void loadData() {
        // After a config failure no request is ever sent.
        if (mIsError) {
            return;
        }
        // The spinner is set through post so it shows even when this runs before the layout is
        // ready; it is requested before the loading check, so a repeated call still shows it.
        if (!mRefresh.isRefreshing()) {
            mRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mRefresh.setRefreshing(true);
                }
            });
        }
        if (mIsLoading) { //是否正在加载
            return;
        }
        mIsLoading = true;
        // All four coordinates stay zero in this class and are sent as they are.
        double lat = 0;
        double lng = 0;
        double lat1 = 0;
        double lng1 = 0;

        getMapStatus();
        if (reset) {
            xqId = null;
            qsId = mFilter.area_id;
            jdId = mFilter.plate_id;
        }
        // Page index and page size come from the base class. Each filter value is taken from
        // mFilter at call time, so changes made after this call do not affect the request.
        Call<Response<TotalData<HouseInfoModel>>> houseList = RetrofitSingleton.getInstance().create(RetrofitImpl.class).homeAreaHouseList("v1.0", AppConfig.getInstance(getContext()).getAccessToken(), CommonParams.CAS_SWITCH, CommonParams.CITY,
                lng, lat, lng1, lat1,
                xqId, qsId,
                jdId, mFilter.ss_id, mFilter.sl_id,
                mPageIndex, mPageSize, mFilter.getHouseType(),
                mFilter.getLeaseType(), mFilter.getRent(), mFilter.getRoomType(),
                mFilter.getOrientation(), mFilter.getRenovation(), mFilter.getSpecial(), mFilter.getFacilities(), mFilter.order_by, mFilter.getRoomSize(),
                keyWord);
        houseList.enqueue(callback);
    }

    /**
     * Replies that arrive after the activity is gone or destroyed are dropped. A null body counts
     * as a network error, code -996 triggers a token refresh and retry, and any other code goes to
     * showData.
     */
    private Callback<Response<TotalData<HouseInfoModel>>> callback = new Callback<Response<TotalData<HouseInfoModel>>>() {
        @Override
        public void onResponse(Call<Response<TotalData<HouseInfoModel>>> call, retrofit2.Response<Response<TotalData<HouseInfoModel>>> response) {
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            Response<TotalData<HouseInfoModel>> body = response.body();
            if (body == null) {
                netError();
            } else {
                if (response.body().getCode() == -996) {
                    loadAccessToken();
                } else {
                    TotalData<HouseInfoModel> data = response.body().getData();
                    showData(data);
                }
                mIsLoading = false;
            }
        }

        @Override
        public void onFailure(Call<Response<TotalData<HouseInfoModel>>> call, Throwable t) {
            netError();
        }
    };


    /**
     * On a new token it retries with reset set to true, so the retry drops any chosen estate and
     * uses the filter's area and plate; if the token fetch fails, it is treated as a network
     * error.
     */
    private void loadAccessToken() {
        mHelper.getAccessToken(new TaskHelper.TaskAccessTokenListener() {

            @Override
            public void onResponse(String accessToken) {
                reset = true;
                loadData();
            }

            @Override
            public void onFailure() {
                netError();
            }
        });
    }

    private void netError() {
        // The error text replaces the list only on page 1, so a failed later page keeps the items
        // already shown.
        if (mPageIndex == 1) {
            mContentNull.setText(R.string.app_network_error);
            showNullUi(true);
        }
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        mIsLoading = false;
    }

    /**
     * Updates the no-data layer, the search box and the total, then fills the adapter. For
     * example, a first page of 20 items replaces the list and a second page appends. A null value
     * or a null item list is treated as a network error.
     */
    protected void showData(TotalData<HouseInfoModel> value) {
        if (value == null || value.getTotal() <= 0) {
            nodataLay.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(keyWord)) {
                ivKeywordDel.setVisibility(View.VISIBLE);
                etSearch.setText(keyWord);
            } else {
                ivKeywordDel.setVisibility(View.GONE);
            }
            nodataLay.setVisibility(View.GONE);
            if (mPageIndex == 1) {
                // The total count toast, "共找到%1$s套房源" (found %s houses), appears only for the
                // first page.
                Toast.makeText(getContext().getApplicationContext(), String.format("共找到%1$s套房源", value.getTotal() + ""), Toast.LENGTH_SHORT).show();
            }
        }
        setTotalSize(value == null ? 0 : value.getTotal());
        List<HouseInfoModel> data = value == null ? null : value.getData();
        if (data != null) {
            List<RecyclerDataHolder> holders = new ArrayList<>();
            for (HouseInfoModel houseInfoModel : data) {
                holders.add(new AznHouseInfoDataHolder(houseInfoModel));
            }
            if (mPageIndex > 1) {
                mAdapter.addDataHolder(holders);
            } else {
                mAdapter.setDataHolders(holders);
            }
            if (mRefresh != null && mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(false);
            }
            // mResultIsNull is decided by each first page, so an empty result keeps the order
            // button hidden and the empty view shown even for later pages.
            if (mPageIndex == 1) {
                mResultIsNull = data.size() <= 0;
            }
            if (mResultIsNull) {
                setOrderVisible(false);
                mContentNull.setText(R.string.null_data_filter);
                showNullUi(true);
            } else {
                setOrderVisible(true);
                showNullUi(false);
            }
        } else {
            netError();
        }
    }

    private FragmentManager mFragMang;

    private NewHouseApplication mApplication;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search panels use the activity's support fragment manager, not this fragment's child
        // manager.
        mApplication = (NewHouseApplication) getActivity().getApplication();
        mFragMang = getActivity().getSupportFragmentManager();
    }

    private SearchEntryHistoryFragment historyFragment;
    private SearchBlockRelationFragment relationFragment;

    private FrameLayout fl;
    private TextView etSearch;
    private TextView tvRight;
    private ImageView ivKeywordDel;

    /**
     * 隐藏指定tag的碎片
     */
    private void hideFragmentByTag(String fragmentTag) {
        // Detaches rather than removes, so the instance stays in the manager and can be attached
        // again. executePendingTransactions applies the change at once, so the following
        // findFragmentByTag and isDetached checks see the new state.
        if (mFragMang != null && !mFragMang.isDestroyed()) {
            Fragment fragment = mFragMang.findFragmentByTag(fragmentTag);
            if (fragment != null && fragment.isAdded()) {
                FragmentTransaction ft = mFragMang.beginTransaction();
                ft.detach(fragment);
                ft.commitAllowingStateLoss();
                mFragMang.executePendingTransactions();
            }
        }
    }

    private void showSearchHistory() {
        if (mFragMang != null && !mFragMang.isDestroyed()) {
            /*历史搜索为空时，直接返回*/
            try {
                List<KeyItemArray> keySearchHistory = mApplication.appProfile.getKeySearchHistory("block_search");
                if ((null == keySearchHistory) || (keySearchHistory.size() == 0)) {
                    return;
                }
            } catch (ReflectException e) {
                e.printStackTrace();
            }

            showFrame();
            hideFragmentByTag("SearchBlockRelationFragment");
            historyFragment = (SearchEntryHistoryFragment) mFragMang.findFragmentByTag("SearchEntryHistoryFragment");
            // The history fragment is created once with its click listener and attached again on
            // later calls. A picked item sets the keyword, takes its estate id when it has one,
            // and reloads with reset false so that estate is kept.
            if (historyFragment == null || historyFragment.isDetached()) {
                FragmentTransaction ft = mFragMang.beginTransaction();
                if (historyFragment == null) {
                    historyFragment = SearchEntryHistoryFragment.newInstance("block_search");
                    historyFragment.setKeyListener(kItemArray -> {
                        if ((null != kItemArray) && !TextUtils.isEmpty(kItemArray.getArray())) {
                            InputUtils.hideSoftKeyboard(getActivity(), etSearch);
                            keyWord = kItemArray.getArray();
                            etSearch.clearFocus();
                            etSearch.setText(kItemArray.getArray());
                            hideFrame();
                            if (TextUtils.isEmpty(kItemArray.getXqId())) {
                                keyWord = kItemArray.getArray();
                                xqId = null;
                            } else {
                                xqId = kItemArray.getXqId();
                            }
                            reset = false;
                            loadData();
                        }
                    });
                    ft.replace(R.id.fragment_search_history_container, historyFragment, "SearchEntryHistoryFragment");
                } else {
                    ft.attach(historyFragment);
                }
                ft.commitAllowingStateLoss();
                mFragMang.executePendingTransactions();
            }
        }
    }

    /**
     * 展示关联搜索关键字部分
     */
    private void showSearchRealation(String keyword) {
        if (mFragMang != null && !mFragMang.isDestroyed()) {
            showFrame();
            hideFragmentByTag("SearchEntryHistoryFragment");
            relationFragment = (SearchBlockRelationFragment) mFragMang.findFragmentByTag("SearchBlockRelationFragment");
            // Like the history panel, the suggestion fragment is created once and then reattached.
            // updateKeyWord runs on every call, so the suggestions follow each edit.
            if (relationFragment == null || relationFragment.isDetached()) {
                FragmentTransaction ft = mFragMang.beginTransaction();
                if (relationFragment == null) {
                    relationFragment = SearchBlockRelationFragment.newInstance();
                    relationFragment.setSearchStatusListener(mSearchRelationListener);
                    relationFragment.setSearchRelationCallBack(callback1);
                    ft.replace(R.id.fragment_search_history_container, relationFragment, "SearchBlockRelationFragment");
                } else {
                    ft.attach(relationFragment);
                }
                ft.commitAllowingStateLoss();
                mFragMang.executePendingTransactions();
            }
            relationFragment.updateKeyWord(keyword, SearchBlockRelationFragment.TYPE.newhouse);
        }
    }

    private void showFrame() {
        if (!fl.isShown()) {
            fl.setVisibility(View.VISIBLE);
        }
    }

    private void hideFrame() {
        // Besides hiding the container, it detaches both panels, so the next show call attaches
        // them again.
        if (fl.isShown()) {
            fl.setVisibility(View.GONE);
        }

        hideFragmentByTag("SearchEntryHistoryFragment");
        hideFragmentByTag("SearchBlockRelationFragment");
    }

    /**
     * A picked suggestion is recorded in history, becomes the keyword, and sets xqId from the
     * suggestion. Reloading with reset false keeps that estate instead of the filter's area.
     */
    private SearchBlockRelationFragment.SearchRelationListener mSearchRelationListener = new SearchBlockRelationFragment.SearchRelationListener() {
        @Override
        public void onSearchSelect(AssociateKeyword keyword) {
            mApplication.appProfile.recordHistoryFromRelation(keyword);

            if (keyword != null) {
                keyWord = keyword.getName();
                etSearch.clearFocus();
                etSearch.setText(keyword.getName());
                InputUtils.hideSoftKeyboard(getActivity(), etSearch);
                hideFrame();
                xqId = keyword.getXqId();
                reset = false;
                loadData();
            }

        }
    };

    /**
     * The panel shows when suggestions load and closes when they fail.
     */
    private SearchBlockRelationFragment.SearchRelationCallBack callback1 = new SearchBlockRelationFragment.SearchRelationCallBack() {
        @Override
        public void onSuccess() {
            showFrame();
        }

        @Override
        public void onFail() {
            hideFrame();
        }
    };

    /**
     * 显示刷新状态
     */
    protected void onFilterConfirmClick() {
        // Only shows the spinner; callers start the reload themselves, for example through
        // onRefreshTop.
        if (!mRefresh.isRefreshing()) {
            mRefresh.post(() -> mRefresh.setRefreshing(true));
        }
    }

    /**
     * 筛选确认
     */
    @Override
    public void onConfirmClick() {
        // Called by the open tab fragment when the user confirms a filter; it depends on changeTab
        // having set mCurRb and mCurFragment. Clearing mResultIsNull lets the order button show
        // again if the new first page has data.
        mIsExpand = true;
        mPageIndex = 1;
        mResultIsNull = false;

        onFilterConfirmClick();
        cancelLast();
        mCacheManager.removeShowFragment();
        onRefreshTop();
        String title = mCurFragment.getTabTitle();
        // A non-empty title from the tab becomes the button label and marks the tab checked;
        // otherwise the default title is shown and the tab is unchecked.
        if (!TextUtils.isEmpty(title)) {
            mCurRb.setTabText(title);
            mCurRb.setChecked(true);
        } else {
            mCurRb.setTabText(mCurFragment.getDefaultTabTitle());
            mCurRb.setChecked(false);
        }
    }
}
