/*
 * Shows a paged grid of a house's or a shop's photos and returns the tapped photo's p_id to the
 * caller as the activity result. Pulling down reloads page 1, and pulling up loads the next page
 * while the pages already fetched cover fewer items than the server's total. Both go through
 * loadData, which drops a request while mIsLoading is set and picks the shop or house endpoint
 * from the "origin" extra. The shared responseCall stores the total and passes each page to
 * showData, which keeps allDatas as the accumulated list and refills the adapter from it.
 */
package com.jalrarix.library.ui.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.HousePhotoAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HousePhotoActivity extends BaseCommonActivity {
    private GridView photo_wall;

    protected SwipyRefreshLayout mRefresh;
    /**
     * 1-based page number; 1 is page one, and it only grows through onRefreshBottom.
     */
    protected int mPageIndex = 1;
    protected int mPageSize = 30;
    /**
     * The server's total item count, taken from each successful response and used to decide
     * whether another page exists.
     */
    private int mTotalSize = 0;
    /**
     * Set by loadData and cleared on success or in netError, so only one request is in flight at a
     * time.
     */
    protected boolean mIsLoading = false;

    private String h_id;
    /**
     * "shop" selects the shop photo endpoint; any other value, including none, selects the house
     * endpoint.
     */
    private String origin;
    private String channel;

    /**
     * Created anew when page 1 arrives and appended to for later pages; grid click positions index
     * into it.
     */
    private List<Photo> allDatas;
    private HousePhotoAdapter adapter;

    private TextView title;
    private Button top_left_btn, share_button;
    private ImageView top_right_imagebtn;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_photo);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        top_left_btn = findViewById(R.id.top_left_btn);
        share_button = findViewById(R.id.share_button);
        top_right_imagebtn = findViewById(R.id.top_right_imagebtn);
        mRefresh = findViewById(R.id.swipe_refresh_layout);
        mRefresh.setColorSchemeResources(com.jalrarix.azn_tf.R.color.aznColorAccent);
        mRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mRefresh.setOnRefreshListener(direction -> {
            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                onRefreshBottom();
            } else {
                onRefreshTop();
            }
        });
        photo_wall = findViewById(R.id.photo_wall);
        initHeader();
    }

    @Override
    protected void initData() {
        h_id = getIntent().getStringExtra("h_id");
        channel = getIntent().getStringExtra("channel");
        origin = getIntent().getStringExtra("origin");

        adapter = new HousePhotoAdapter(this);
        photo_wall.setAdapter(adapter);
        // The grid is filled from allDatas in order, so the clicked position picks the same photo
        // whose p_id is returned with RESULT_OK.
        photo_wall.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("p_id", allDatas.get(position).getP_id());
            setResult(RESULT_OK, intent);
            finish();
        });
        onRefreshTop();
    }

    private void initHeader() {
        title.setText(R.string.text_photo_all);
        share_button.setVisibility(View.GONE);
        top_right_imagebtn.setVisibility(View.GONE);
        top_left_btn.setOnClickListener(v -> finish());
    }

    public void onRefreshTop() {
        mPageIndex = 1;
        loadData();
    }

    public void onRefreshBottom() {
        // With 30 per page and a total of 75, page 2 gives 60 < 75, so page 3 loads; at page 3, 90
        // ≥ 75, so the spinner stops and "no more" is shown.
        if (mPageIndex * mPageSize < mTotalSize) {
            mPageIndex++;
            loadData();
        } else {
            mRefresh.setRefreshing(false);
            Toast.makeText(this, getResources().getString(R.string.no_more), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadData() {
        // The spinner is switched on, through a post, before the in-flight check, so a dropped
        // request still shows it as refreshing.
        if (!mRefresh.isRefreshing()) {
            mRefresh.post(() -> mRefresh.setRefreshing(true));
        }
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        if ("shop".equals(origin)) {
            RetrofitSingleton.create(BaseUrlService.class)
                    .getShopPhotoList(h_id, mPageIndex, mPageSize)
                    .enqueue(responseCall);
        } else {
            RetrofitSingleton.create(BaseUrlService.class)
                    .getHousePhotoList(h_id, "", channel, mPageIndex, mPageSize)
                    .enqueue(responseCall);
        }

    }

    /**
     * A null response or body goes to netError. When the activity is already destroyed (the check
     * needs API 17 or later), the result is dropped without touching views.
     */
    private Callback<BaseRootList<Photo>> responseCall = new Callback<BaseRootList<Photo>>() {
        @Override
        public void onResponse(Call<BaseRootList<Photo>> call, Response<BaseRootList<Photo>> response) {
            if (response != null && response.body() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    return;
                }
                BaseRootList<Photo> datas = response.body();
                if (datas == null) {
                    netError();
                } else {
                    mTotalSize = datas.getTotal();
                    showData(datas.getData());
                    mIsLoading = false;
                }
            } else {
                netError();
            }
        }

        @Override
        public void onFailure(Call<BaseRootList<Photo>> call, Throwable t) {
            netError();
        }
    };

    /**
     * Shows a toast, stops the spinner and clears mIsLoading so that the next pull can retry.
     */
    private void netError() {
        showToast("网络异常，请稍后再试");
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        mIsLoading = false;
    }

    /**
     * An empty page only shows a toast and leaves the grid as it is. Page 1 replaces allDatas,
     * later pages append to it, and the adapter is cleared and refilled from the whole list each
     * time.
     */
    private void showData(List<Photo> datas) {
        if (datas != null && datas.size() > 0) {
            adapter.clear();
            if (mPageIndex > 1) {
                allDatas.addAll(datas);
                adapter.addAll(allDatas);
                adapter.notifyDataSetChanged();
            } else {
                allDatas = new ArrayList<>();
                allDatas.addAll(datas);
                adapter.addAll(allDatas);
                adapter.notifyDataSetChanged();
            }
        } else {
            showToast("无数据");
        }
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
