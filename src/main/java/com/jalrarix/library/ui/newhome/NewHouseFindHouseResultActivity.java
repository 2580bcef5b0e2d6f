/*
 * Shows paged new-house search results for a set of filter conditions, and shows a
 * recommended-houses fragment when a search finds nothing. preparedCreate sets the data binding,
 * and initView wires the list, the condition tags and the contact buttons. initData then reads the
 * title and condition model from the intent or the stored profile and starts the first search.
 * That order is required, because initData uses tagAdapter and the bound views that initView sets
 * up. Pull-to-refresh and load-more both go through fetchData, which moves the shared page counter
 * before doTaskData sends the request. The response either fills the list or shows the fragment,
 * and onRxError winds the page back on failure. An OnNewHouseResultFinish event posted on RxBus
 * closes the screen.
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
import com.jalrarix.library.databinding.NewHouseFindHouseResultBinding;
import com.jalrarix.library.event.OnNewHouseResultFinish;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.adapter.item.newhouse.NewHouseItem;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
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
import com.jalrarix.newhouse.model.NewHouseList;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHouseFindHouseResultActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key for the condition model; start and getIntent write it and initData reads it
     * back.
     */
    public static final String PARAM_INFO = "paramInfo";
    /**
     * Makes the page-render timing report go out once only, on the first response; preparedCreate
     * resets it to true.
     */
    private boolean isFirst = true;
    /**
     * One-based page sent with each request: a refresh sets it to 1, a load-more adds one before
     * the request, and onRxError takes one off when a load-more fails.
     */
    private int page = 1;
    /**
     * Sent as pagesize, and also the threshold for paging: a returned page of 30 items keeps
     * load-more on, while 12 items turns it off.
     */
    private int pageSize = 30;
    private MultiItemTypeLoadMoreAdapter adapter;
    private String title;
    /**
     * Filter parameters taken from the model; initData guarantees this is non-null, and doTaskData
     * copies it so the fixed keys it adds never end up in this map.
     */
    private HashMap<String, String> paramMap;
    private NewHouseFindHouseConditionModel model;//选择之前的筛选条件
    private List<String> conditionList;//条件列表

    /**
     * Supplies the 400 phone number and chat account for the contact buttons; it starts from
     * AppProfile and getConfigInfo replaces it when its result arrives.
     */
    private HouseProfile houseProfile;

    /**
     * The same list instance backs the adapter, so it is changed in place and the adapter is
     * notified afterwards.
     */
    private ArrayList newHouseData;

    private TagAdapter tagAdapter;
    private String rStartTime;
    private String rEndTime;

    private FrameLayout fragment_guess_container;
    private FragmentManager mFragMang;
    private HotHouseFragment hotHouseFragment;

    NewHouseFindHouseResultBinding binding;


    /**
     * Adds title and model only when they are present, so initData falls back to the default title
     * and the stored model. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
     * instance in the task.
     */
    public static void start(Context context, String title, NewHouseFindHouseConditionModel model) {
        Intent starter = new Intent(context, NewHouseFindHouseResultActivity.class);
        if (!TextUtils.isEmpty(title)) {
            starter.putExtra("intent_from_home_title", title);
        }
        if (model != null) {
            starter.putExtra(PARAM_INFO, model);
        }
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    /**
     * Builds the same intent as start but returns it for the caller to launch; this static
     * overload is not the no-argument Activity.getIntent that initData calls.
     */
    public static Intent getIntent(Context context, String title, NewHouseFindHouseConditionModel model) {
        Intent intent = new Intent(context, NewHouseFindHouseResultActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("intent_from_home_title", title);
        }
        if (model != null) {
            intent.putExtra(PARAM_INFO, model);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Every later view access goes through binding, so this must run before initView.
        binding = DataBindingUtil.setContentView(this, R.layout.new_house_find_house_result);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        mFragMang = getSupportFragmentManager();
        isFirst = true;
        // The start of the render interval, stored as epoch milliseconds in a string; the first
        // response closes the interval.
        rStartTime = System.currentTimeMillis() + "";
        addEvent();

    }

    private void addEvent() {
        // The subscription is held in globalDisposable alongside the screen's other subscriptions.
        globalDisposable.add(RxBus.getDefault().toObservable(OnNewHouseResultFinish.class)
                .subscribe(onNewHouseResultFinish -> finish()));
    }

    @Override
    protected void initView() {
        binding.mListLayout.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull-to-refresh always restarts from page 1.
        binding.mListLayout.swipeRefreshLayout.setOnRefreshListener(() -> fetchData(true));
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        binding.mListLayout.recyclerviewContent.setLayoutManager(linearLayoutManager);
        newHouseData = new ArrayList();

        adapter = new MultiItemTypeLoadMoreAdapter<>(this, newHouseData);
        adapter.addItemViewDelegate(new NewHouseItem());
        // The footer's load-more goes through fetchData(false), which advances the page.
        adapter.setOnLoadMoreListener(() -> fetchData(false));
        binding.mListLayout.recyclerviewContent.setAdapter(adapter);

        fragment_guess_container = (FrameLayout) findViewById(R.id.fragment_guess_fl);

        binding.mListLayout.mHeadLayout.tvResultChangeCondition.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(NewHouseFindHouseResultActivity.this.getClass().getName(), "bnzf-xgtj", null);
            // Opens the condition chooser with the current title and model so the user can edit
            // the search.
            FindHouseConditionsChoiceActivity.start(NewHouseFindHouseResultActivity.this, title, model);
        });

        // The adapter is created only once; createTagAdapter also assigns the field itself.
        if (tagAdapter == null) {
            tagAdapter = createTagAdapter();
            binding.mListLayout.mHeadLayout.idFlowlayout.setAdapter(tagAdapter);
        } else {
            binding.mListLayout.mHeadLayout.idFlowlayout.setAdapter(tagAdapter);
        }

        binding.layoutTel.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(NewHouseFindHouseResultActivity.this.getClass().getName(), "bnzf-dhzx", null);
            // The call is placed only when the whole profile chain exists and the 400 number is
            // non-empty; otherwise the click only records analytics.
            if (houseProfile != null && houseProfile.getNewhouse() != null && houseProfile.getNewhouse().getH_fbs() != null) {
                if (!TextUtils.isEmpty(houseProfile.getNewhouse().getH_fbs().getU_tel400()))
                    CallUtils.call(v.getContext(), houseProfile.getNewhouse().getH_fbs().getU_tel400());
            }
        });

        binding.layoutIm.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(NewHouseFindHouseResultActivity.this.getClass().getName(), "bnzf-IM", null);
            if (houseProfile != null && houseProfile.getNewhouse() != null && houseProfile.getNewhouse().getH_fbs() != null) {
                // Opens a chat with the account from the same profile chain, passing a map built
                // from two empty strings.
                IMUtils.startTipsChatActivity(this, houseProfile.getNewhouse().getH_fbs().getAccid(), true, "newHouseIMNormal", NIMUtils.buildIMMap("", ""));

            }
        });

    }

    @Override
    protected void initData() {

        // Cleared first so that a map from an earlier call is never reused.
        paramMap = null;
        houseProfile = AppProfile.instance().getHouseProfile();

        //从首页or从上一级选择后过来的
        if (getIntent() != null) {
            title = getIntent().getStringExtra("intent_from_home_title");
            // Intent extras take priority; a missing model falls back to the parameters saved in
            // AppProfile.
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

        // Guarantees a map for doTaskData, since copying a null map with new HashMap would throw.
        if (paramMap == null) {
            paramMap = new HashMap();
        }
        // Runs asynchronously; until it returns, the contact buttons use the houseProfile read
        // from AppProfile.
        getConfigInfo();
        binding.headView.setTvTitleText(title);
        binding.headView.getBtn_left().setOnClickListener(v -> {
            finish();
        });

        // Placeholder count text, shown until the first successful response fills in the real
        // total.
        binding.mListLayout.mHeadLayout.tvResultCount.setText(getResources().getString(R.string.txt_find_house_result_count, "xx"));
        // Drops any pre-checked tag positions before the new condition list is shown.
        if (tagAdapter.getPreCheckedList() != null && !tagAdapter.getPreCheckedList().isEmpty()) {
            tagAdapter.getPreCheckedList().clear();
        }

        tagAdapter.setData(conditionList);
        tagAdapter.notifyDataChanged();

        startSearch();
    }

    /**
     * The lambda parameter hides the field, so the field is written through the outer-class
     * reference. A null profile shows a toast and closes the screen.
     */
    public void getConfigInfo() {
        HouseProfileConfig.getHouseProfile(this, false).subscribe(houseProfile -> {
            if (houseProfile == null) {
                ToastUtils.showShort("获取房源配置信息失败!");
                finish();
            } else {
                NewHouseFindHouseResultActivity.this.houseProfile = houseProfile;
            }
        });
    }

    /**
     * Each condition becomes a TextView inflated into the flow layout without being attached to
     * it; setSelected returns false for every tag.
     */
    private TagAdapter createTagAdapter() {
        tagAdapter = new TagAdapter<String>(this) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) inflater.inflate(R.layout.flowlayout_tv_findhouse_item,
                        binding.mListLayout.mHeadLayout.idFlowlayout, false);
                tv.setText(o);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String o) {
                return false;
            }
        };
        return tagAdapter;
    }


    /**
     * The first load is always a refresh.
     */
    private void startSearch() {
        fetchData(true);
    }

    /**
     * The page number changes before the request; onRxError rolls it back when a load more fails.
     */
    private void fetchData(boolean isRefresh) {

        // A refresh also turns the spinner on; the response handler and onRxError turn it off
        // again.
        if (isRefresh) {
            page = 1;
            binding.mListLayout.swipeRefreshLayout.setRefreshing(true);
        } else {
            page++;
        }

        doTaskData(isRefresh);
    }


    private void doTaskData(final boolean isRefresh) {
        // Starts from a copy of the filters, then sets the fixed keys, which override any filter
        // keys with the same name; for example, the second load-more sends page 3 and pagesize 30.
        Map<String, String> params = new HashMap<>(paramMap);
        params.put("type", "house");
        params.put("from", "yjzf");
        params.put("map", "0");
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        // asyncAndError passes failures to onRxError with request type 101, and the subscription
        // is bound to the ON_DESTROYED lifecycle event.
        RetrofitSingleton.create(BaseUrlService.class)
                .getNewHouseListRx(params)
                .compose(RxAndroidUtils.<NewHouseList>asyncAndError(this, 101, this::onRxError))
                .compose(LifecycleBinder.<NewHouseList>subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(housePriceList -> {
                    binding.mListLayout.swipeRefreshLayout.setRefreshing(false);
                    // Only the first response ends the render interval and reports it.
                    if (isFirst) {
                        rEndTime = System.currentTimeMillis() + "";
                        AnalyticsAgent.onPageRender(NewHouseFindHouseResultActivity.this.getClass().getName(), rStartTime, rEndTime);
                        isFirst = false;
                    }
                    if (housePriceList != null) {
                        if (isRefresh) {
                            // A refresh that returns items hides both the no-data layout and the
                            // recommendation fragment, then replaces the list and scrolls to the
                            // top.
                            if (housePriceList.getData() != null && housePriceList.getData().size() > 0) {
                                binding.mListLayout.nodataLayout.setVisibility(View.GONE);
                                hideHotHouse();
                                if (page == 1) {
                                    newHouseData.clear();
                                }
                                newHouseData.addAll(housePriceList.getData());
                                // Paging stays on only after a full page; with 45 results, page 1
                                // brings 30 items and keeps it on, and page 2 brings 15 and turns
                                // it off.
                                adapter.setLoadMoreEnable(housePriceList.getData().size() >= pageSize);
                                adapter.notifyDataWithFooterSetChanged();
                                ((LinearLayoutManager) binding.mListLayout.recyclerviewContent.getLayoutManager()).scrollToPosition(0);

                                binding.mListLayout.mHeadLayout.tvResultCount.setText(
                                        getResources().getString(R.string.txt_find_house_result_count, housePriceList.getTotal() + ""));

                            } else {
                                // An empty refresh clears the list and shows the no-data layout,
                                // which showHotHouse then hides again in favour of the fragment.
                                newHouseData.clear();
                                adapter.notifyDataWithFooterSetChanged();
                                binding.mListLayout.nodataLayout.setVisibility(View.VISIBLE);
                                ((ImageView) binding.mListLayout.nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.icon_find_house_default);
                                ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.txt_find_house_result_none_1);

                                //显示猜你喜欢页面
                                showHotHouse(getString(R.string.txt_find_house_result_none_1), R.drawable.icon_find_house_default);

                            }
                        } else {
                            // A null data list on a load more is treated like an empty page.
                            adapter.setLoadMoreEnable(housePriceList.getData() != null && housePriceList.getData().size() >= pageSize);
                            // A load-more appends to the existing list and never clears it.
                            if (housePriceList.getData() != null) {
                                newHouseData.addAll(housePriceList.getData());
                            }
                            adapter.notifyDataWithFooterSetChanged();
                        }

                    } else {
                        // A null response on a refresh is handled like an empty result.
                        if (isRefresh) {
                            newHouseData.clear();
                            adapter.notifyDataWithFooterSetChanged();
                            binding.mListLayout.nodataLayout.setVisibility(View.VISIBLE);
                            ((ImageView) binding.mListLayout.nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.icon_find_house_default);
                            ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.txt_find_house_result_none_1);
                            //显示猜你喜欢页面
                            showHotHouse(getString(R.string.txt_find_house_result_none_1), R.drawable.icon_find_house_default);

                        }
                    }


                });


    }

    /**
     * A failed refresh keeps the current list and page 1. For example, a failed third page winds
     * page back to 2 and turns paging off until the next full refresh.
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
     * 显示热门推荐
     */
    private void showHotHouse(String noFindHouseMessage, int imgUrl) {

        // The "no results" count text is set even when the fragment manager is gone; in that case
        // the caller's no-data layout stays visible.
        binding.mListLayout.mHeadLayout.tvResultCount.setText(getResources().getString(R.string.txt_find_house_result_none));
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        binding.mListLayout.nodataLayout.setVisibility(View.GONE);
        fragment_guess_container.setVisibility(View.VISIBLE);
        // A detached instance under this tag is reattached rather than recreated.
        // commitAllowingStateLoss lets the change run after state is saved, and
        // executePendingTransactions applies it before updateUi is called.
        hotHouseFragment = (HotHouseFragment) mFragMang.findFragmentByTag("HotHouseFragment");
        // fragment在已经存在时，则attach.进行显示
        if ((hotHouseFragment == null) || (hotHouseFragment != null && hotHouseFragment.isDetached())) {
            // 开启事务
            FragmentTransaction transaction = mFragMang.beginTransaction();
            if (hotHouseFragment == null) {
                hotHouseFragment = HotHouseFragment.newInstance();
                transaction.replace(R.id.fragment_guess_fl, hotHouseFragment, "HotHouseFragment");
            } else {
                transaction.attach(hotHouseFragment);
            }
            transaction.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }

        // The second argument is a drawable resource id, despite the parameter name.
        hotHouseFragment.updateUi(noFindHouseMessage, imgUrl);

    }

    /**
     * 隐藏热门推荐
     */
    private void hideHotHouse() {

        // Detaching keeps the instance in the manager under its tag, so showHotHouse can reattach
        // it later.
        hideFragmentByTag("HotHouseFragment");
        fragment_guess_container.setVisibility(View.GONE);
    }


    /**
     * 根据tag隐藏fragment
     *
     * @param fragTag 被隐藏fragment的tag
     */
    private void hideFragmentByTag(String fragTag) {
        // Acts only on a live manager and an added fragment, and the transaction is applied at
        // once.
        if (mFragMang != null && !mFragMang.isDestroyed()) {
            Fragment fragment = mFragMang.findFragmentByTag(fragTag);
            if (fragment != null && fragment.isAdded()) {
                FragmentTransaction transaction = mFragMang.beginTransaction();
                transaction.detach(fragment);
                transaction.commitAllowingStateLoss();
                mFragMang.executePendingTransactions();
            }
        }
    }


    /**
     * Empty; every click in this screen is handled by a lambda set in initView.
     */
    @Override
    public void onClick(View v) {

    }
}
