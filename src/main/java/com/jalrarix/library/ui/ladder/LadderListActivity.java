/*
 * Paged list of ladder activities whose first page is topped by an ad banner and a tip row.
 * request() zips the ad call with one page of getLadderList, turns the pair into a flat list of
 * mixed items, and appends it to the adapter's data on the main thread. A pull to refresh resets
 * to page 1 and clears the data, and load-more increments page before requesting, so page always
 * names the page being fetched. Each item type is drawn by one of the three delegates registered
 * on the adapter.
 */
package com.jalrarix.library.ui.ladder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.databinding.ActivityLadderListBinding;
import com.jalrarix.library.ui.adapter.item.LadderBannerItem;
import com.jalrarix.library.ui.adapter.item.LadderItem;
import com.jalrarix.library.ui.adapter.item.LadderTiptem;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;

import java.util.ArrayList;

import jellyrefresh.JellyRefreshLayout;
import jellyrefresh.SimpleJellyRefreshListener;

import rx.Observable;

public class LadderListActivity extends BaseCompatActivity {
    ActivityLadderListBinding binding;
    /**
     * Shared by the adapter; holds the banner ad list, the tip entry and ladder rows in that
     * order.
     */
    ArrayList<Object> data;
    /**
     * One-based page index; page 1 is the only one that adds the banner and tip.
     */
    int page = 1;
    int pageSize = 10;
    MultiItemTypeLoadMoreAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, LadderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ladder_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {
        binding.mNavagator.getBtn_left().setOnClickListener(v -> finish());
        binding.mList.setLayoutManager(new LinearLayoutManager(this));
        data = new ArrayList<>();
        adapter = new MultiItemTypeLoadMoreAdapter(this, data);
        // page is incremented before request() reads it, so the next call fetches the following
        // page.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            request();
        });
        adapter.addItemViewDelegate(new LadderBannerItem());
        adapter.addItemViewDelegate(new LadderTiptem());
        adapter.addItemViewDelegate(new LadderItem());
        binding.mList.setAdapter(adapter);
        binding.mRefresh.setRefreshListener(new SimpleJellyRefreshListener() {
            @Override
            public void onRefresh(JellyRefreshLayout jellyRefreshLayout, boolean b) {
                // Resets paging and empties the list before fetching page 1, so the refreshed
                // result replaces the old rows instead of being added after them.
                page = 1;
                data.clear();
                adapter.notifyDataWithFooterSetChanged();
                request();
            }
        });

        // Turns on the refresh indicator 100 ms after setup; initData makes no direct request()
        // call, so the first page depends on the refresh listener.
        new Handler().postDelayed(() -> binding.mRefresh.startRefreshing(true), 100);
    }

    private void request() {
        final LadderListActivity activity = this;
        // zip waits for both calls and emits once with the pair; asks for up to 5 ads from the
        // given slot and pageSize rows of the current page.
        Observable.zip(RetrofitSingleton.create(BaseUrlService.class).getAdListNew("app_newhouse_jietituan_about", 5),
                RetrofitSingleton.create(BaseUrlService.class).getLadderList(page, pageSize), (ads, root) -> {
                    ArrayList<Object> items = new ArrayList<>();
                    if (page == 1) {
                        // Fall back to a single default banner when no ads are returned
                        if (ads == null || ads.size() == 0) {
                            ads = new ArrayList<Ad>() {{
                                add(new Ad());
                            }};
                            ads.get(0).setA_src("res://com.jalrarix.newhouse/" + R.drawable.ladder_default);
                        }
                        // The whole ads list goes in as a single item, so the banner takes one row
                        // whatever the ad count.
                        items.add(ads);
                        items.add(new LadderTiptem.LadderTip());
                    }
                    if (root != null && root.getData() != null) {
                        items.addAll(root.getData());
                        // A full page means more may follow: with pageSize 10, 10 returned rows
                        // keep load-more on and 7 turn it off.
                        activity.adapter.setLoadMoreEnable(root.getData().size() >= pageSize);
                    }
                    // The combiner collects the new rows into a separate list; the adapter's list
                    // changes only on the main thread, right before the notify.
                    return items;
                }).compose(RxAndroidUtils.<ArrayList<Object>>asyncAndError(this))
                .compose(LifecycleBinder.<ArrayList<Object>>subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(datas -> {
                    activity.data.addAll(datas);
                    // Ends the pull-to-refresh animation once page 1 has arrived; load-more pages
                    // skip this.
                    if (binding.mRefresh.isRefreshing()) {
                        binding.mRefresh.finishRefreshing();
                    }
                    // An empty result shows the no-data layout without notifying the adapter; a
                    // refresh already cleared the list and notified it.
                    if (activity.data != null && activity.data.size() > 0) {
                        binding.mNoDataLayout.setVisibility(View.GONE);
                        adapter.notifyDataWithFooterSetChanged();
                    } else {
                        binding.mNoDataLayout.setVisibility(View.VISIBLE);
                    }
                });
    }
}
