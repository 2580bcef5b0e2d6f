/*
 * Shows second-hand house search results for a set of filter conditions in a paged,
 * pull-to-refresh list, and switches to a recommended-houses fragment when a search returns
 * nothing. The search model comes from the launching intent or from the one stored in AppProfile;
 * its parameter map is the base of every request and its condition list fills the tag row in the
 * header. Loading starts only after getConfigInfo has received the house profile. From then on
 * fetchData resets or advances the shared page counter, doTaskData sends the request and merges
 * the reply into newHouseData, and onRxError gives back a page whose load-more failed.
 */
package com.jalrarix.library.ui.newhome;

import android.annotation.SuppressLint;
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
import com.jalrarix.library.databinding.ActivitySecondHouseFindHouseResultBinding;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.HotHouseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.secondsell.adapter.item.SecondHouseItem;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.flowlayout.FlowLayout;
import com.jalrarix.library.ui.views.flowlayout.TagAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class SecondFindHouseResultActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Extra key for the serialized search model; start and getIntent write it and initData reads
     * it back.
     */
    public static final String PARAM_INFO = "paramInfo";

    private String title;
    /**
     * paramMap is the base query copied into every request; initData replaces a null map with an
     * empty one so doTaskData can always copy it.
     */
    private HashMap<String, String> paramMap, paramMapBuy;
    private NewHouseFindHouseConditionModel model;
    ActivitySecondHouseFindHouseResultBinding binding;
    private HouseProfile houseProfile;

    private FragmentManager mFragMang;
    private FrameLayout fragment_guess_container;
    private HotHouseFragment hotHouseFragment;

    /**
     * Backing list shared with the adapter: a refresh with results replaces its contents, a
     * load-more appends to it, and an empty or null refresh clears it.
     */
    private ArrayList newHouseData;
    private MultiItemTypeLoadMoreAdapter adapter;
    /**
     * isFirst, rStartTime and rEndTime measure render time from preparedCreate to the first
     * successful reply, which is reported once.
     */
    private boolean isFirst = true;
    private String rStartTime, rEndTime;
    /**
     * One-based index of the last requested page; fetchData moves it before each request and
     * onRxError moves it back after a failed load-more.
     */
    private int page = 1;
    /**
     * A reply holding at least this many items keeps load-more on; a shorter one marks the last
     * page.
     */
    private int pageSize = 30;
    private TagAdapter tagAdapter;
    /**
     * Labels of the chosen conditions, shown as tags in the result header.
     */
    private List<String> conditionList;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_second_house_find_house_result);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        mFragMang = getSupportFragmentManager();
        isFirst = true;
        // Start of the render timing closed by the first successful reply in doTaskData.
        rStartTime = "" + System.currentTimeMillis();
    }

    @Override
    protected void initView() {
        binding.mListLayout.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh restarts the search from page one.
        binding.mListLayout.swipeRefreshLayout.setOnRefreshListener(() -> {
            fetchData(true);
        });
        final CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(
                this);

        binding.mListLayout.recyclerviewContent.setLayoutManager(linearLayoutManager);

        newHouseData = new ArrayList();
        adapter = new MultiItemTypeLoadMoreAdapter(this, newHouseData);
        adapter.addItemViewDelegate(new SecondHouseItem());
        // The adapter's footer asks for the next page; it fires only while setLoadMoreEnable is
        // on.
        adapter.setOnLoadMoreListener(() -> {
            fetchData(false);
        });
        binding.mListLayout.recyclerviewContent.setAdapter(adapter);

        fragment_guess_container = findViewById(R.id.fragment_guess_fl);

        // Reopens the condition chooser with the current title and model so the search can be
        // edited.
        binding.mListLayout.mHeadLayout.tvResultChangeCondition.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "bnzf-xgtj", null);
            FindHouseConditionsChoiceActivity.start(this, title, model);
        });

        // Both branches attach the same adapter, so an existing one is kept with its state instead
        // of being rebuilt.
        if (tagAdapter == null) {
            tagAdapter = createTagAdapter();
            binding.mListLayout.mHeadLayout.idFlowlayout.setAdapter(tagAdapter);
        } else {
            binding.mListLayout.mHeadLayout.idFlowlayout.setAdapter(tagAdapter);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void initData() {
        // Starts null so that, when no model is found, the empty-map fallback below applies.
        paramMap = null;
        houseProfile = AppProfile.instance().getHouseProfile();
        if (getIntent() != null) {
            title = getIntent().getStringExtra("intent_from_home_title");
            model = (NewHouseFindHouseConditionModel) getIntent().getSerializableExtra(PARAM_INFO);
        }
        // A missing or empty title extra falls back to the default find-house title.
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.title_find_house);
        }

        // Without a model extra, the model stored in AppProfile is used; if that is null too, the
        // search runs with an empty parameter map and no tags.
        if (model == null) {
            model = AppProfile.instance().getFindHouseParamInfo();
        }
        if (model != null) {
            paramMap = model.getParamMap();
            paramMapBuy = model.getParamMapBuy();
            conditionList = model.getConditionList();
        }
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }

        // No request is sent here; the first search starts only from the profile callback.
        getConfigInfo();

        // 添加头部
        binding.headView.setTvTitleText(title);
        binding.headView.getBtn_left().setOnClickListener(v -> finish());

        // 清空数据
        binding.mListLayout.mHeadLayout.tvResultCount.setText(getResources().getString(R.string.txt_find_second_house_result_count, "xx"));
        // Needs tagAdapter from initView; clearing pre-checked positions stops stale selections
        // from applying to the new labels.
        if (tagAdapter.getPreCheckedList() != null && !tagAdapter.getPreCheckedList().isEmpty()) {
            tagAdapter.getPreCheckedList().clear();
        }
        tagAdapter.setData(conditionList);
        tagAdapter.notifyDataChanged();
    }

    public void getConfigInfo() {
        HouseProfileConfig.getHouseProfile(SecondFindHouseResultActivity.this, false)
                .subscribe(houseProfile -> {
                    // A null profile ends the activity before any search is sent.
                    if (houseProfile == null) {
                        ToastUtils.showShort("获取房源配置信息失败!");
                        finish();
                        return;
                    }
                    // 初始化房源配置信息
                    this.houseProfile = houseProfile;
                    // The lambda parameter shadows the field, so the field is assigned explicitly
                    // before searching.
                    startSearch();
                });
    }

    private TagAdapter createTagAdapter() {
        // Assigns the field as well as returning it, so callers and the field hold the same
        // adapter.
        return tagAdapter = new TagAdapter<String>(this) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated against the flow layout for its layout params but not attached; the
                // flow layout adds the returned view itself.
                TextView tv = (TextView) inflater.inflate(R.layout.flowlayout_tv_findhouse_item, binding.mListLayout.mHeadLayout.idFlowlayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // Returning false leaves every tag unselected.
                return false;
            }
        };
    }

    @Override
    public void onClick(View v) {

    }

    private void startSearch() {
        fetchData(true);
    }

    /**
     * true resets to page one and shows the spinner; false advances to the next page without a
     * spinner.
     */
    private void fetchData(boolean showlry) {
        if (showlry) {
            page = 1;
            binding.mListLayout.swipeRefreshLayout.setRefreshing(true);
        } else {
            page++;
        }
        doTaskData(showlry);
    }

    private void doTaskData(final boolean refresh) {
        // Copies paramMap so the paging, name and login keys added below never leak into the
        // shared map.
        Map<String, String> params = new HashMap<String, String>(paramMap);
        params.put("name", "HouseSell");
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        // A fresh timestamp on each request keeps otherwise identical queries distinct.
        params.put("tt", "" + System.currentTimeMillis());

        // Logged-in users also send their phone number and user id.
        if (UserProfile.instance().isLogin()) {
            params.put("telno", UserProfile.instance().getMobile());
            params.put("guid", UserProfile.instance().getUserId());
        }

        // Errors for request type 101 go to onRxError, and the subscription is dropped when the
        // activity is destroyed, so the callback does not touch destroyed views.
        RetrofitSingleton.create(NewRentTFUrlService.class).getHouseListRx(params)
                .compose(RxAndroidUtils.asyncAndError(this, 101, this::onRxError))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(new Action1<BaseRootList<SecondHouse>>() {
                    @Override
                    public void call(BaseRootList<SecondHouse> rootList) {
                        binding.mListLayout.swipeRefreshLayout.setRefreshing(false);

                        if (isFirst) {
                            rEndTime = "" + System.currentTimeMillis();
                            AnalyticsAgent.onPageRender(getClass().getName(), rStartTime, rEndTime);
                            isFirst = false;
                        }

                        if (rootList != null) {
                            if (refresh) {
                                if (rootList.getData() != null && rootList.getData().size() > 0) {
                                    binding.mListLayout.nodataLayout.setVisibility(View.GONE);
                                    hideHotHouse();
                                    // fetchData set page to one for every refresh, so a refresh
                                    // with results always replaces the list.
                                    if (page == 1) {
                                        newHouseData.clear();
                                    }
                                    newHouseData.addAll(rootList.getData());
                                    // With pageSize 30, a reply of 30 items keeps load-more on,
                                    // while 12 items turns it off as the last page.
                                    adapter.setLoadMoreEnable(rootList.getData().size() >= pageSize);
                                    adapter.notifyDataWithFooterSetChanged();

                                    LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) binding.mListLayout.recyclerviewContent.getLayoutManager();
                                    linearLayoutManager2.scrollToPosition(0);
                                    // The total comes from the first item's total_num, so the
                                    // count reflects the whole search rather than this page.
                                    binding.mListLayout.mHeadLayout.tvResultCount.setText(getResources().getString(R.string.txt_find_second_house_result_count, "" + rootList.getData().get(0).getTotal_num()));
                                } else {
                                    newHouseData.clear();
                                    adapter.notifyDataWithFooterSetChanged();
                                    binding.mListLayout.nodataLayout.setVisibility(View.VISIBLE);
                                    ((ImageView) binding.mListLayout.nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.icon_find_house_default);
                                    ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.txt_find_second_house_result_none);

                                    // showHotHouse hides the no-data layout again and shows the
                                    // fragment; if the fragment manager is already destroyed it
                                    // returns early and the no-data layout stays visible.
                                    showHotHouse(getString(R.string.txt_find_second_house_result_none), R.drawable.icon_find_house_default);
                                }
                            } else {
                                // An empty or null load-more reply turns paging off, so the footer
                                // stops asking.
                                adapter.setLoadMoreEnable(rootList.getData() != null && rootList.getData().size() >= pageSize);
                                if (rootList.getData() != null) {
                                    newHouseData.addAll(rootList.getData());
                                }
                                adapter.notifyDataWithFooterSetChanged();
                            }
                        } else {
                            // A null reply clears the list on refresh; on load-more it changes
                            // nothing.
                            if (refresh) {
                                newHouseData.clear();
                                adapter.notifyDataWithFooterSetChanged();
                                binding.mListLayout.nodataLayout.setVisibility(View.VISIBLE);
                                ((ImageView) binding.mListLayout.nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.icon_find_house_default);
                                ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.txt_find_second_house_result_none);

                                showHotHouse(getString(R.string.txt_find_second_house_result_none), R.drawable.icon_find_house_default);
                            }
                        }
                    }
                });
    }

    public void onRxError(int requestType, boolean isQuiet, RxAndroidUtils.RxErrorType errorType) {
        binding.mListLayout.swipeRefreshLayout.setRefreshing(false);
        // A failed load-more gives back its page and ends paging, as a null page does; with paging
        // still on, the rebound footer would ask again at once and repeat the failing request.
        if (page > 1) {
            page--;
            adapter.setLoadMoreEnable(false);
        }
        // Rebinds the footer so it leaves its loading state.
        adapter.notifyDataWithFooterSetChanged();
    }

    /**
     * 显示猜你喜欢的房源
     */
    private void showHotHouse(String text, int imgResource) {
        // The header count switches to the no-result text even when the fragment cannot be shown.
        binding.mListLayout.mHeadLayout.tvResultCount.setText(getResources().getString(R.string.txt_find_second_house_result_none));
        // Fragment transactions are skipped once the manager is destroyed, as the reply can arrive
        // late.
        if (mFragMang == null || mFragMang.isDestroyed()) return;
        binding.mListLayout.nodataLayout.setVisibility(View.GONE);
        fragment_guess_container.setVisibility(View.VISIBLE);
        hotHouseFragment = (HotHouseFragment) mFragMang.findFragmentByTag("HotHouseFragment");
        // A fragment detached by hideFragmentByTag is still registered under its tag, so it is
        // reattached instead of being created again.
        if (hotHouseFragment == null || hotHouseFragment.isDetached()) {
            FragmentTransaction ft = mFragMang.beginTransaction();
            if (hotHouseFragment == null) {
                hotHouseFragment = HotHouseFragment.newInstance();
                ft.replace(R.id.fragment_guess_fl, hotHouseFragment, "HotHouseFragment");
            } else {
                ft.attach(hotHouseFragment);
            }
            // Allows the commit after state is saved, since this runs from a network callback;
            // executing pending transactions makes the fragment present before setSign and
            // updateUi are called on it.
            ft.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
        hotHouseFragment.setSign(1);
        // Passes the no-result text and image through to the fragment.
        hotHouseFragment.updateUi(text, imgResource);
    }

    /**
     * 隐藏猜你喜欢的房源
     */
    private void hideHotHouse() {
        hideFragmentByTag("HotHouseFragment");
        fragment_guess_container.setVisibility(View.GONE);
    }

    /**
     * 根据Tag隐藏指定Fragment
     */
    private void hideFragmentByTag(String tag) {
        if (mFragMang == null || mFragMang.isDestroyed()) return;
        Fragment fragmentByTag = mFragMang.findFragmentByTag(tag);
        // Detaching rather than removing keeps the instance in the manager under its tag for
        // showHotHouse to reattach.
        if (fragmentByTag != null && fragmentByTag.isAdded()) {
            FragmentTransaction ft = mFragMang.beginTransaction();
            ft.detach(fragmentByTag);
            ft.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
    }

    /**
     * Launches the activity; an empty title or null model is left out of the extras, so initData
     * uses the default title and the stored model.
     */
    public static void start(Context mContext, String title, NewHouseFindHouseConditionModel param) {
        Intent intent = new Intent(mContext, SecondFindHouseResultActivity.class);
        if (!TextUtils.isEmpty(title))
            intent.putExtra("intent_from_home_title", title);
        if (param != null)
            intent.putExtra(PARAM_INFO, param);
        // setFlags replaces any flags on the intent; with CLEAR_TOP, activities above an existing
        // instance in the task are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Same intent as start builds, returned for the caller to launch; being static with
     * parameters, it does not replace the activity's own getIntent used in initData.
     */
    public static Intent getIntent(Context mContext, String title, NewHouseFindHouseConditionModel param) {
        Intent intent = new Intent(mContext, SecondFindHouseResultActivity.class);
        if (!TextUtils.isEmpty(title))
            intent.putExtra("intent_from_home_title", title);
        if (param != null)
            intent.putExtra(PARAM_INFO, param);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
