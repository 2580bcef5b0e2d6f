/*
 * Shows the user's records in one tabbed list, one tab per UserEventType, with each tab loading
 * from a different service. A tab switch or a pull-down clears the shared data list, resets page
 * to 1 and calls request, which branches on the current type; load-more increments page and calls
 * request again. Each response handler first checks that type still matches the type it was made
 * for, so replies for a tab the user has left are dropped. setDataToList appends, hides the empty
 * view, and keeps load-more on only when a full page came back. start and getIntent both ensure
 * KEY_TYPE is set.
 */
package com.jalrarix.library.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.databinding.UserEventLayoutBinding;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.type.UserEventType;
import com.jalrarix.library.ui.adapter.item.UserEventGongyuItem;
import com.jalrarix.library.ui.adapter.item.UserEventLadderItem;
import com.jalrarix.library.ui.adapter.item.UserEvevtItem;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.ViewUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.newhouse.model.TaoFangHui;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.TaofanghuiUrlProtectedService;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jellyrefresh.JellyRefreshLayout;
import jellyrefresh.SimpleJellyRefreshListener;

public class UserEventRecordActivity extends BaseCompatActivity {

    /**
     * Intent extra holding the UserEventType to open; start and getIntent fall back to LADDER when
     * given null.
     */
    public static final String KEY_TYPE = "SHOW_TYPE";

    UserEventLayoutBinding binding;
    MultiItemTypeLoadMoreAdapter eventAdapter;

    /**
     * The adapter is built over this same list object, so it is cleared and appended in place and
     * never replaced; it holds whatever item type the current tab returns.
     */
    List data;

    /**
     * Type of the selected tab; request branches on it and the response handlers compare against
     * it to drop stale replies.
     */
    UserEventType type = UserEventType.LADDER;

    /**
     * Page index starting at 1; reset to 1 on refresh and incremented on load more.
     */
    int page = 1;
    /**
     * Page size sent to the requests that take one, and the full-page threshold used in
     * setDataToList.
     */
    int pageSize = 10;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.user_event_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {

        // Without a KEY_TYPE extra, type is null and the next line throws; start and getIntent
        // always put it.
        type = (UserEventType) getIntent().getSerializableExtra(KEY_TYPE);
        CorePreferences.DEBUG("Show type: " + type.getName());
        data = new ArrayList();
        eventAdapter = new MultiItemTypeLoadMoreAdapter<Object>(this, data);
        eventAdapter.addItemViewDelegate(new UserEventLadderItem());
        eventAdapter.addItemViewDelegate(new UserEvevtItem());
        eventAdapter.addItemViewDelegate(new UserEventGongyuItem());

        binding.mList.setLayoutManager(new LinearLayoutManager(this));
        binding.mList.setAdapter(eventAdapter);

        binding.headView.getBtn_left().setOnClickListener(view -> finish());


        // Tabs are added in enum declaration order, and a tab position is mapped back with
        // UserEventType.valueOf(position), so getPosition and valueOf must agree with this order.
        for (int i = 0; i < UserEventType.values().length; i++) {
            binding.mTablayout.addTab(binding.mTablayout.newTab().setText(UserEventType.values()[i].getName()));
        }
        // The initial tab is selected before addListener registers the tab listener, so this
        // selection does not reach onTabSelected.
        binding.mTablayout.getTabAt(type.getPosition()).select();
        addListener();
        // The first load is started through the refresh layout 150 ms later, rather than by
        // calling request directly.
        new Handler().postDelayed(() -> binding.mRefresh.startRefreshing(true), 150);
        binding.mTablayout.post(() -> {
            // Posted so it runs after the tab layout has been laid out.
            ViewUtils.setTabLayout(binding.mTablayout, 20);
        });
    }

    private void addListener() {
        binding.mRefresh.setRefreshListener(new SimpleJellyRefreshListener() {
            @Override
            public void onRefresh(JellyRefreshLayout jellyRefreshLayout, boolean isPullDown) {
                // Pull-down reload: empties the shared list and restarts from page 1.
                data.clear();
                eventAdapter.notifyDataWithFooterSetChanged();
                page = 1;
                request();
            }
        });

        binding.mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                data.clear();
                eventAdapter.notifyDataWithFooterSetChanged();
                // type changes before the refresh restarts, so the next request uses the new tab
                // and late replies for the old tab fail their type check.
                type = UserEventType.valueOf(tab.getPosition());

                // Ends any refresh still running before starting a new one for the new tab.
                if (binding.mRefresh.isRefreshing()) {
                    binding.mRefresh.finishRefreshing();
                }
                binding.mRefresh.startRefreshing(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Load more keeps the current type and asks for the next page.
        eventAdapter.setOnLoadMoreListener(() -> {
            page++;
            request();
        });

    }


    /**
     * Issues one request for the current type and page. Each handler drops stale replies, stops
     * the refresh indicator, then either shows the empty view or appends through setDataToList.
     */
    private void request() {
        switch (type) {
            case LADDER:
                RetrofitSingleton.create(BaseUrlService.class).getMyLadders(page, pageSize)
                        .compose(RxAndroidUtils.async())
                        .subscribe(list -> {
                            if (UserEventType.LADDER != type) return;
                            if (binding.mRefresh.isRefreshing()) {
                                binding.mRefresh.finishRefreshing();
                            }

                            // Only an empty first page shows the empty state. An empty later page
                            // goes to setDataToList, which turns load-more off. A null list or null
                            // data on a later page is passed on as an empty page.
                            if (page == 1 && ( null == list ||   list.getData() == null  || list.getData().size() == 0  )) {
                                binding.noDataLayout.setVisibility(View.VISIBLE);
                                binding.tvNodata.setText("您还没有任何报名");
                            } else {
                                setDataToList(list == null || list.getData() == null ? new ArrayList() : list.getData());
                            }
                        }, e -> onRequestError(UserEventType.LADDER));
                break;
            case ZHUANGXIU:
                // This call sends the type code and the logged-in mobile with the page, but no
                // page size.
                RetrofitSingleton.create(BaseUrlService.class).
                        getMySignListNew(type.getType(), UserProfile.instance().getMobile(), page)
                        .compose(RxAndroidUtils.async())
                        .subscribe(list -> {
                            if (UserEventType.ZHUANGXIU != type) return;
                            if (binding.mRefresh.isRefreshing()) {
                                binding.mRefresh.finishRefreshing();
                            }
                            // Only an empty first page shows the empty view. An empty later page
                            // goes to setDataToList, which turns load-more off.
                            if (page == 1 && (list == null || list.size() == 0)) {
                                binding.tvNodata.setText(R.string.text_no_result);
                                binding.noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                setDataToList(list == null ? new ArrayList() : list);
                            }
                        }, e -> onRequestError(UserEventType.ZHUANGXIU));
                break;
            case GONGYU:
                // A missing cached token is sent as an empty string instead of null.
                String access_token;
                if (ACache.get(this).getAsString("access_token") == null) {
                    access_token = "";
                } else {
                    access_token = ACache.get(this).getAsString("access_token");
                }
                RetrofitSingleton.create(AznUrlService.class)
                        .requestMyCouponList("v1.0", access_token, "1", App.AznConstant.CITY, 1, page, pageSize)
                        .compose(RxAndroidUtils.async())
                        .subscribe(aznGongYuModelBaseRootList -> {
                            if (UserEventType.GONGYU != type) return;
                            if (binding.mRefresh.isRefreshing()) {
                                binding.mRefresh.finishRefreshing();
                            }
                            // Non-empty data is appended for any page; an empty later page appends
                            // nothing, which turns load-more off; an empty first page shows the
                            // empty view.
                            if (aznGongYuModelBaseRootList != null && aznGongYuModelBaseRootList.getData() != null && aznGongYuModelBaseRootList.getData().size() > 0) {
                                setDataToList(aznGongYuModelBaseRootList.getData());

                            } else if (page > 1) {
                                setDataToList(new ArrayList());
                            } else {
                                binding.tvNodata.setText("当前无未使用优惠");
                                binding.noDataLayout.setVisibility(View.VISIBLE);
                            }
                        }, e -> onRequestError(UserEventType.GONGYU));
                break;
            case TAOFANGHUI:
                RetrofitSingleton.create(TaofanghuiUrlProtectedService.class).getMyYaodanghuiListNew(
                        page, pageSize, UserProfile.instance().getUserId())
                        .compose(RxAndroidUtils.asyncAndError(this))
                        .subscribe(root -> {
                            if (UserEventType.TAOFANGHUI != type) return;
                            if (binding.mRefresh.isRefreshing()) {
                                binding.mRefresh.finishRefreshing();
                            }

                            if (root == null || root.getData() == null || root.getData().getList() == null || root.getData().getList().size() == 0) {
                                binding.noDataLayout.setVisibility(View.VISIBLE);
                                binding.tvNodata.setText(R.string.text_no_result);
                            } else {
                                // Moves items whose state is "1" ahead of the rest; the sort
                                // covers only this page, since it runs before appending.
                                Collections.sort(root.getData().getList(), (TaoFangHui hui, TaoFangHui other) ->
                                        "1".equals(hui.getState()) ? -1 : 1);
                                setDataToList(root.getData().getList());
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void onRequestError(UserEventType requestType) {
        // Errors for a tab that is no longer selected are ignored, so they don't stop the current
        // tab's refresh.
        if (requestType != type) return;
        if (binding.mRefresh.isRefreshing()) {
            binding.mRefresh.finishRefreshing();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Appends to the shared list. Load-more stays on only when the page held at least pageSize
     * items: 10 items keep it on, 7 turn it off, and 0 on a later page turns it off.
     */
    private void setDataToList(List list) {
        binding.noDataLayout.setVisibility(View.GONE);
        data.addAll(list);
        eventAdapter.notifyDataWithFooterSetChanged();
        eventAdapter.setLoadMoreEnable(list.size() >= pageSize);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press (repeat count 0) finishes the activity; held back-key repeats and
        // all other keys are not handled here, and false is returned in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        } else {
            return false;
        }
    }


    /**
     * Launches the activity directly; a null type becomes LADDER.
     */
    public static void start(Context context, UserEventType type) {
        Intent intent = new Intent(context, UserEventRecordActivity.class);
        type = type == null ? UserEventType.LADDER : type;
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as start but returns it, for callers that launch it themselves.
     */
    public static Intent getIntent(Context context, UserEventType type) {
        Intent intent = new Intent(context, UserEventRecordActivity.class);
        type = type == null ? UserEventType.LADDER : type;
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }
}
