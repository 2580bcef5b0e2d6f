/*
 * Shows paged rental-house search results for a set of conditions taken from the launching intent
 * or, failing that, from the app profile. After setup, initData copies the conditions into
 * paramMap and starts a first load. Pull-to-refresh reloads page 1 and the adapter's load-more
 * footer asks for the next page; both go through fetchData and doTaskData, which share the page
 * counter. A first load with no rows swaps the list for a hot-house fragment, and a later
 * non-empty first load detaches it again. Header buttons reopen the condition picker or contact an
 * agent by phone or chat, using a fetched contact config.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.databinding.RentHouseFindHouseResultBinding;
import com.jalrarix.library.event.OnRentHouseResultFinish;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.adapter.item.RentHouseItem;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.HotHouseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.flowlayout.FlowLayout;
import com.jalrarix.library.ui.views.flowlayout.TagAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;
import com.jalrarix.newhouse.model.RentFindHouseConfig;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class RentHouseFindHouseResultActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key for the Serializable condition model; start and getIntent write it only
     * when the model is non-null.
     */
    public static final String PARAM_INFO = "paramInfo";
    RentHouseFindHouseResultBinding binding;
    private NewHouseFindHouseConditionModel model;
    /**
     * Query conditions from the model; initData replaces a null map with an empty one, and each
     * request works on a copy, so curPage and pageSize are never stored here.
     */
    private HashMap<String, String> paramMap;
    private HouseProfile houseProfile;

    /**
     * Rows handed to the adapter; every change to this list is followed by
     * notifyDataWithFooterSetChanged so the rows and the footer redraw.
     */
    private ArrayList newHouseData;
    private MultiItemTypeLoadMoreAdapter adapter;

    private List<String> conditionList;
    private TagAdapter tagAdapter;
    private FrameLayout fragment_guess_container;
    private HotHouseFragment hotHouseFragment;
    private FragmentManager mFragMang;
    private String title;

    /**
     * True until the first successful response, so the render time from rStartTime to rEndTime is
     * reported once per instance; failed requests do not clear it.
     */
    private boolean isFirst = true;
    private String rStartTime;
    private String rEndTime;

    /**
     * Current page, counted from 1; fetchData resets or advances it before each request. pageSize
     * also drives paging: a page with fewer than 30 rows turns load-more off.
     */
    private int page = 1;
    private int pageSize = 30;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.rent_house_find_house_result);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        mFragMang = getSupportFragmentManager();

        isFirst = true;
        rStartTime = "" + System.currentTimeMillis();

        addEvent();
    }

    /**
     * Closes this screen whenever an OnRentHouseResultFinish event is posted, for as long as
     * globalDisposable holds the subscription.
     */
    private void addEvent() {
        globalDisposable.add(RxBus.getDefault().toObservable(OnRentHouseResultFinish.class).subscribe(onRentHouseResultFinish -> finish()));
    }

    @Override
    protected void initView() {
        binding.mListLayout.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh and the load-more footer both go through fetchData, with true resetting
        // to page 1 and false advancing one page.
        binding.mListLayout.swipeRefreshLayout.setOnRefreshListener(() -> fetchData(true));
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        binding.mListLayout.recyclerviewContent.setLayoutManager(linearLayoutManager);
        newHouseData = new ArrayList();
        adapter = new MultiItemTypeLoadMoreAdapter(this, newHouseData);
        adapter.addItemViewDelegate(new RentHouseItem());
        adapter.setOnLoadMoreListener(() -> fetchData(false));
        binding.mListLayout.recyclerviewContent.setAdapter(adapter);
        fragment_guess_container = findViewById(R.id.fragment_guess_fl);
        // Reopens the condition picker with the current title and model, logging the click first.
        binding.mListLayout.mHeadLayout.tvResultChangeCondition.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(RentHouseFindHouseResultActivity.this.getClass().getName(), "bnzf-xgtj", null);
            FindHouseConditionsChoiceActivity.start(RentHouseFindHouseResultActivity.this, title, model);
        });

        // Reuses an existing tag adapter or builds one; initData needs tagAdapter to be non-null
        // by then, because it clears and fills it without a check.
        if (tagAdapter == null) {
            tagAdapter = createTagAdapter();
            binding.mListLayout.mHeadLayout.idFlowlayout.setAdapter(tagAdapter);
        } else {
            binding.mListLayout.mHeadLayout.idFlowlayout.setAdapter(tagAdapter);
        }

        // Each tap fetches the contact config again and dials only when both the config and its
        // phone number are present; errors are ignored, so a failed fetch does nothing visible.
        binding.layoutTel.setOnClickListener(view -> {
            RentConfigUtil.getRentFindHouseConfig(thisInstance, false).subscribe(new Subscriber<RentFindHouseConfig>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(RentFindHouseConfig rentFindHouseConfig) {
                    if (rentFindHouseConfig != null && !TextUtils.isEmpty(rentFindHouseConfig.getContact_config().getPhone())) {
                        CallUtils.call(view.getContext(), rentFindHouseConfig.getContact_config().getPhone());
                    }
                }
            });
        });

        // Same pattern as the phone button, but opens a chat with the configured IM id.
        binding.layoutIm.setOnClickListener(view -> {
            RentConfigUtil.getRentFindHouseConfig(thisInstance, false).subscribe(new Subscriber<RentFindHouseConfig>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(RentFindHouseConfig rentFindHouseConfig) {
                    if (rentFindHouseConfig != null && !TextUtils.isEmpty(rentFindHouseConfig.getContact_config().getImId())) {
                        IMUtils.startTipsChatActivity(RentHouseFindHouseResultActivity.this, rentFindHouseConfig.getContact_config().getImId(), true, "rentHouseIMNormal");
                    }
                }
            });
        });

        // Fetches the same config once during setup; the result is not used here.
        RentConfigUtil.getRentFindHouseConfig(thisInstance, false).subscribe(new Subscriber<RentFindHouseConfig>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RentFindHouseConfig rentFindHouseConfig) {

            }
        });
    }

    @Override
    protected void initData() {
        paramMap = null;
        houseProfile = AppProfile.instance().getHouseProfile();

        // Intent extras win; an empty title falls back to the default string, and a missing model
        // falls back to the one held in AppProfile.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("intent_from_home_title");
            model = (NewHouseFindHouseConditionModel) getIntent().getSerializableExtra(PARAM_INFO);
        }
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.title_find_house);
        }
        if (model == null) {
            model = AppProfile.instance().getFindHouseParamInfo();
        }

        if (model != null) {
            paramMap = model.getParamMap();
            conditionList = model.getConditionList();
        }
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        getConfigInfo();

        // The contact bar at the bottom shows only when the conditions carry infotype equal to
        // "1", for example {infotype=1}; any other or missing value hides it.
        if (!TextUtils.isEmpty(paramMap.get("infotype")) && "1".equals(paramMap.get("infotype"))) {
            binding.layoutBottom.setVisibility(View.VISIBLE);
        } else {
            binding.layoutBottom.setVisibility(View.GONE);
        }

        binding.headView.setTvTitleText(title);
        binding.headView.getBtn_left().setOnClickListener(view -> {
            finish();
        });

        // Shows a placeholder count until the first non-empty page replaces it with the server
        // total.
        binding.mListLayout.mHeadLayout.tvResultCount.setText(getResources().getString(R.string.txt_find_rent_house_result_count, "xx"));
        // Drops any pre-checked entries before the new condition list is shown, so nothing from an
        // earlier model carries over.
        if (tagAdapter.getPreCheckedList() != null && !tagAdapter.getPreCheckedList().isEmpty()) {
            tagAdapter.getPreCheckedList().clear();
        }
        tagAdapter.setData(conditionList);
        tagAdapter.notifyDataChanged();

        startSearch();
    }

    /**
     * Loads the house profile asynchronously. A null result shows a toast and closes the screen;
     * otherwise it replaces the profile read from AppProfile in initData. The lambda parameter
     * shadows the field, hence the qualified assignment.
     */
    public void getConfigInfo() {
        HouseProfileConfig.getHouseProfile(this, false).subscribe(houseProfile -> {
            if (houseProfile == null) {
                ToastUtils.showShort("获取房源配置信息失败!");
                finish();
                return;
            }
            RentHouseFindHouseResultActivity.this.houseProfile = houseProfile;
        });
    }

    /**
     * Builds a tag adapter that inflates one flow-layout TextView per condition string;
     * setSelected returns false for every tag.
     */
    private TagAdapter createTagAdapter() {
        tagAdapter = new TagAdapter<String>(this) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView item = (TextView) inflater.inflate(R.layout.flowlayout_tv_findhouse_item, binding.mListLayout.mHeadLayout.idFlowlayout, false);
                item.setText(s);
                return item;
            }

            @Override
            public boolean setSelected(int position, String t) {
                return false;
            }
        };
        return tagAdapter;
    }

    private void startSearch() {
        fetchData(true);
    }

    /**
     * Example: a refresh sets page to 1 and shows the spinner, while a load-more from page 2 moves
     * to page 3 before the request is sent.
     */
    private void fetchData(boolean isFirstLoadData) {
        if (isFirstLoadData) {
            page = 1;
            binding.mListLayout.swipeRefreshLayout.setRefreshing(true);
        } else {
            page++;
        }
        doTaskData(isFirstLoadData);
    }

    private void doTaskData(boolean isFirstLoadData) {
        // Copies paramMap so the paging keys added next stay out of the stored conditions; with
        // page 3 the request carries curPage=3 and pageSize=30.
        final Map<String, String> params = new HashMap<>(paramMap);
        params.put("curPage", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));

        // Errors are routed to onRxError with request type 101, and the subscription is bound to
        // end at the ON_DESTROYED lifecycle event.
        RetrofitSingleton.create(NewRentUrlService.class).getRentHouseList(params)
                .compose(RxAndroidUtils.asyncAndError(this, 101, this::onRxError))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(rentHouseBaseRootList -> {
                    binding.mListLayout.swipeRefreshLayout.setRefreshing(false);
                    if (isFirst) {
                        rEndTime = "" + System.currentTimeMillis();
                        AnalyticsAgent.onPageRender(RentHouseFindHouseResultActivity.this.getClass().getName(), rStartTime, rEndTime);
                        isFirst = false;
                    }
                    if (rentHouseBaseRootList != null) {
                        // A first load replaces the list. When it has rows, it hides any hot-house
                        // fragment and enables load-more only for a full page (30 rows yes, 12
                        // no). It then scrolls to the top and shows the server total.
                        if (isFirstLoadData) {
                            if (rentHouseBaseRootList.getData() != null && rentHouseBaseRootList.getData().size() > 0) {
                                binding.mListLayout.nodataLayout.setVisibility(View.GONE);
                                hideHotHouse();
                                if (page == 1) {
                                    newHouseData.clear();
                                }
                                newHouseData.addAll(rentHouseBaseRootList.getData());
                                adapter.setLoadMoreEnable(rentHouseBaseRootList.getData().size() >= pageSize);
                                adapter.notifyDataWithFooterSetChanged();

                                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.mListLayout.recyclerviewContent.getLayoutManager();
                                layoutManager.scrollToPosition(0);

                                binding.mListLayout.mHeadLayout.tvResultCount.setText(getResources().getString(R.string.txt_find_rent_house_result_count, "" + rentHouseBaseRootList.getTotal()));
                            } else {
                                // An empty first page empties the list. showHotHouse then hides
                                // the no-data view again and puts the hot-house fragment in its
                                // place, so the no-data view stays visible only when the fragment
                                // manager is gone.
                                newHouseData.clear();
                                adapter.notifyDataWithFooterSetChanged();

                                binding.mListLayout.nodataLayout.setVisibility(View.VISIBLE);
                                ((ImageView) binding.mListLayout.nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.icon_find_house_default);
                                ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.txt_find_house_result_none_2);
                                showHotHouse(getString(R.string.txt_find_house_result_none_2), R.drawable.icon_find_house_default);
                            }
                        } else {
                            List newHouse = rentHouseBaseRootList.getData();
                            // A null list on a load-more response ends paging and adds nothing.
                            adapter.setLoadMoreEnable(newHouse != null && newHouse.size() >= pageSize);
                            if (newHouse != null) {
                                newHouseData.addAll(newHouse);
                            }
                            adapter.notifyDataWithFooterSetChanged();
                        }
                    } else {
                        // A null response counts as empty on a first load; on a load-more it
                        // leaves the list and footer untouched.
                        if (isFirstLoadData) {
                            newHouseData.clear();
                            adapter.notifyDataWithFooterSetChanged();

                            binding.mListLayout.nodataLayout.setVisibility(View.VISIBLE);
                            ((ImageView) binding.mListLayout.nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.icon_find_house_default);
                            ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.txt_find_house_result_none_2);
                            showHotHouse(getString(R.string.txt_find_house_result_none_2), R.drawable.icon_find_house_default);
                        }
                    }
                });
    }

    /**
     * Also runs for first-load failures, where page stays at 1 and only the spinner and footer are
     * reset; its parameters are not read.
     */
    public void onRxError(int requestType, boolean isQuiet, RxAndroidUtils.RxErrorType errorType) {
        binding.mListLayout.swipeRefreshLayout.setRefreshing(false);
        // A failed load-more gives back its page and ends paging, as a null page does; with paging
        // still on, the rebound footer would ask again at once and repeat the failing request.
        if (page > 1) {
            page--;
            adapter.setLoadMoreEnable(false);
        }
        adapter.notifyDataWithFooterSetChanged();
    }

    /**
     * 显示热门推荐楼盘
     */
    private void showHotHouse(String descText, int imageId) {
        // The count text switches to the no-result message even when the fragment cannot be shown.
        binding.mListLayout.mHeadLayout.tvResultCount.setText(getResources().getString(R.string.txt_find_rent_house_result_none));
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        binding.mListLayout.nodataLayout.setVisibility(View.GONE);
        fragment_guess_container.setVisibility(View.VISIBLE);
        hotHouseFragment = (HotHouseFragment) mFragMang.findFragmentByTag("HotHouseFragment");
        // Creates the fragment on first use or reattaches the instance hideHotHouse detached.
        // commitAllowingStateLoss lets this run from a late network callback after state has been
        // saved, and executePendingTransactions applies the change at once so updateUi acts on an
        // attached fragment.
        if (hotHouseFragment == null || hotHouseFragment.isDetached()) {
            FragmentTransaction mTransaction = mFragMang.beginTransaction();
            if (hotHouseFragment == null) {
                hotHouseFragment = HotHouseFragment.newInstance();
                mTransaction.replace(R.id.fragment_guess_fl, hotHouseFragment, "HotHouseFragment");
            } else {
                mTransaction.attach(hotHouseFragment);
            }
            hotHouseFragment.setSign(2);
            mTransaction.commitAllowingStateLoss();
            //立即执行事务请求
            mFragMang.executePendingTransactions();
        }
        hotHouseFragment.setSign(2);
        hotHouseFragment.updateUi(descText, imageId);
    }

    /**
     * 隐藏 热门推荐楼盘
     */
    private void hideHotHouse() {
        hideFragmentByTag("HotHouseFragment");
        fragment_guess_container.setVisibility(View.GONE);
    }

    private void hideFragmentByTag(String tag) {
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        Fragment fragment = mFragMang.findFragmentByTag(tag);
        // Detaches rather than removes, keeping the instance under its tag so showHotHouse can
        // reattach it.
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction mTransaction = mFragMang.beginTransaction();
            mTransaction.detach(fragment);
            mTransaction.commitAllowingStateLoss();
            //立即执行事务请求
            mFragMang.executePendingTransactions();
        }
    }

    /**
     * Empty titles and null models are left out of the intent so initData applies its defaults;
     * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance in the task.
     */
    public static void start(Context context, String titleText, NewHouseFindHouseConditionModel paramInfo) {
        Intent intent = new Intent(context, RentHouseFindHouseResultActivity.class);
        if (!TextUtils.isEmpty(titleText)) {
            intent.putExtra("intent_from_home_title", titleText);
        }
        if (paramInfo != null) {
            intent.putExtra(PARAM_INFO, paramInfo);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as start without launching it.
     */
    public static Intent getIntent(Context context, String titleText, NewHouseFindHouseConditionModel paramInfo) {
        Intent intent = new Intent(context, RentHouseFindHouseResultActivity.class);
        if (!TextUtils.isEmpty(titleText)) {
            intent.putExtra("intent_from_home_title", titleText);
        }
        if (paramInfo != null) {
            intent.putExtra(PARAM_INFO, paramInfo);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onClick(View v) {

    }
}
