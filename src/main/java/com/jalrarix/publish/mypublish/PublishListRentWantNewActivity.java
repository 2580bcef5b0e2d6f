/*
 * Shows the user's own rent-want posts with pull-to-refresh and paging. Every resume and every
 * item action call startRefreshing. The refresh listener then asks for page 1, and the adapter's
 * load-more asks for mPage. A successful refresh clears mList before showData appends the page,
 * switches the empty view, stops the spinner and lets enableLoadMore advance mPage.
 */
package com.jalrarix.publish.mypublish;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityPublishListRentWantNewBinding;
import com.jalrarix.taofang.net.model.NewMyRentalResponse;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jellyrefresh.JellyRefreshLayout;

/**
 * 求租列表，新接口
 */
public class PublishListRentWantNewActivity extends BaseCommonActivity {


    private ActivityPublishListRentWantNewBinding binding;
    private static final int INIT_PAGE = 1;
    private static final int PAGE_SIZE = 20;

    private RentWantListNewAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so appending here changes what the adapter
     * shows.
     */
    private List<NewMyRentalResponse> mList = null;

    /**
     * Next page for load-more; a successful refresh resets it to 1, and enableLoadMore advances
     * it.
     */
    private int mPage = INIT_PAGE;


    @Override
    protected void initView() {
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_publish_list_rent_want_new);
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        mAdapter = new RentWantListNewAdapter(thisInstance, mList);
        binding.mList.setAdapter(mAdapter);
        binding.mRef.setRefreshListener(new JellyRefreshLayout.JellyRefreshListener() {
            @Override
            public void onRefresh(JellyRefreshLayout jellyRefreshLayout, boolean fromAutoRefresh) {
                // The refresh work is done only in this two-argument onRefresh.
                requestData(true);
            }

            @Override
            public void onPull(float progress) {

            }

            @Override
            public void onRefresh(JellyRefreshLayout jellyRefreshLayout) {

            }
        });
        mAdapter.setOnLoadMoreListener(() -> requestData(false));
        mAdapter.setOnItemActionListener(() -> startRefreshing());
    }

    private void startRefreshing() {
        // A refresh already in progress is not restarted; otherwise it starts after 150 ms.
        if (!binding.mRef.isRefreshing()) {
            binding.mRef.postDelayed(() -> binding.mRef.startRefreshing(true), 150L);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        startRefreshing();
    }

    /**
     * 数据请求
     */
    private void requestData(boolean isRefresh) {
        // A refresh always asks for page 1, and load-more asks for the stored next page.
        int page = isRefresh ? INIT_PAGE : mPage;
        Map<String, String> param = new HashMap<>();
        param.put("passport_uid", UserProfile.instance().getUserId());
        param.put("city", FunctionConf.getCityKey());
        param.put("page", String.valueOf(page));
        param.put("pageSize", String.valueOf(PAGE_SIZE));

        // Any transport error shows a generic network toast and ends the request.
        RetrofitSingleton.create(NewRentUrlService.class).getMyRentWant(param)
                .compose(RxAndroidUtils.asyncAndError(this, -1, (i, isNetError, rxErrorType) -> onRequestError("网络出错", isRefresh)))
                .subscribe(newMyRentalResponseBaseRootList -> {
                    if (ApiUtils.isSuccess(newMyRentalResponseBaseRootList)) {

                        // Old rows are cleared only after a successful refresh, so a failed
                        // refresh keeps them.
                        if (isRefresh) {
                            mPage = INIT_PAGE;
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                        }

                        showData(newMyRentalResponseBaseRootList, isRefresh);
                    } else {
                        // A failure reported by the server shows its message and leaves the list
                        // as it was.
                        onRequestError(newMyRentalResponseBaseRootList.getMsg(), isRefresh);
                    }
                });
    }

    private void onRequestError(String errMsg, boolean isRefresh) {
        ToastUtils.showShort(errMsg);
        completeRequest(isRefresh);
    }


    /**
     * 展示数据
     */
    private void showData(BaseRootList<NewMyRentalResponse> dataList, boolean isRefresh) {
        List<NewMyRentalResponse> responseList = dataList.getData();
        // A null or empty page adds nothing, so the empty view then depends on the rows already
        // loaded.
        if (CollectionUtil.hasData(responseList)) {
            mList.addAll(responseList);
        }

        if (CollectionUtil.hasData(mList)) {
            binding.mEmptyLayout.setVisibility(View.GONE);
        } else {
            binding.mEmptyLayout.setVisibility(View.VISIBLE);
        }

        completeRequest(isRefresh);

        enableLoadMore(dataList.getTotal());
    }

    private void completeRequest(boolean isRefresh) {
        // Only a refresh stops the pull spinner; the footer is redrawn in every case.
        if (isRefresh && binding.mRef.isRefreshing()) {
            binding.mRef.finishRefreshing();
        }

        mAdapter.notifyDataWithFooterSetChanged();
    }

    private void enableLoadMore(int total) {
        // With a page size of 20 and a total of 45: after page 1, 20 < 45 sets mPage to 2. After
        // page 2, 40 < 45 sets mPage to 3. After page 3, 60 ≥ 45 turns load-more off.
        if (PAGE_SIZE * mPage < total) {
            mPage++;
            mAdapter.setLoadMoreEnable(true);
        } else {
            mAdapter.setLoadMoreEnable(false);
        }
    }

}
