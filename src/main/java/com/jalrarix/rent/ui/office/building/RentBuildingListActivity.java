/*
 * Shows a filterable, paged list of office buildings. onCreate wires the list fragment and the
 * building filter bar, then requests the office building config for the current city key. When
 * that config arrives, the bar takes its data as profile and the first page loads. Every page
 * request goes through startSearch, which adds paging and the keyword to the bar's conditions.
 * Search results returned through onActivityResult change the keyword or the street and reload.
 */
package com.jalrarix.rent.ui.office.building;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.rent.item.OfficeBuildingHouseItem;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.base.ListFragment;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.BuildingDetailBean;
import com.jalrarix.rent.R;
import com.jalrarix.rent.ui.office.RentOfficeBuildingSearchActivity;
import com.jalrarix.rent.view.BuildingEnterDialog;
import com.jalrarix.rent.databinding.ActivityOfficeBuildingListBinding;
import com.jalrarix.rent.searchbar.building.BuildingSearchBar;
import com.jalrarix.rent.searchbar.building.BuildingSearchBarConfig;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Office building list (/rent/buildingList): the building filter bar over a paged list of office
 * buildings, opened from the office home and the office search with a keyword.
 */
@Route(path = "/rent/buildingList")
public class RentBuildingListActivity extends BaseFragmentActivity {
    /**
     * Rows per page. It sizes the fragment's pages and is sent as pageSize, so the two always
     * match.
     */
    private static final int PAGE_SIZE = 20;

    ActivityOfficeBuildingListBinding binding;
    @Autowired(name = "request")
    FiltrateTransBean request;

    private ListFragment<BuildingDetailBean> listFragment;
    private BuildingSearchBarConfig searchBarConfig;
    /**
     * Page number for the next request. A refresh sets it to 1; load-more takes the page the
     * fragment supplies.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_office_building_list);
        // Re-reads the extra that inject already set and replaces null with an empty bean. This
        // lets later code read request.keyWord without a null check.
        request = (FiltrateTransBean) getIntent().getSerializableExtra("request");
        if (request == null) {
            request = new FiltrateTransBean();
        }
        binding.btnLeft.setOnClickListener(v -> finish());
        binding.btnMsg.setOnClickListener(v -> NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(this, ""));
        // The business cooperation entry opens a BuildingEnterDialog over this screen.
        binding.llBusinessCooperation.setOnClickListener(v -> new BuildingEnterDialog(this).show());
        binding.tvSearch.setOnClickListener(v -> RentOfficeBuildingSearchActivity.jumpIn(this, true,
                RentOfficeBuildingSearchActivity.SEARCH_TYPE_BUILDING_LIST));
        // Shows a keyword passed in by the caller in the search box; an empty one leaves the
        // layout text.
        if (!TextUtils.isEmpty(request.keyWord)) {
            binding.tvSearch.setText(request.keyWord);
        }

        listFragment = ListFragment.newInstance(PAGE_SIZE, com.jalrarix.library.R.layout.empty_decorate);
        loadRootFragment(R.id.m_list_container, listFragment);
        // The adapter begins empty and renders each BuildingDetailBean with the office building
        // item view.
        MultiItemTypeLoadMoreAdapter adapter = new MultiItemTypeLoadMoreAdapter<BuildingDetailBean>(this, new ArrayList<>());
        adapter.addItemViewDelegate(new OfficeBuildingHouseItem());
        // Supplies the adapter and the paging callbacks. Both callbacks set mPage first and then
        // call startSearch.
        listFragment.setListLisenter(new ListFragment.ListLisenter() {
            @Override
            public MultiItemTypeLoadMoreAdapter setAdapter() {
                return adapter;
            }

            @Override
            public void onRefresh() {
                mPage = 1;
                startSearch();
            }

            @Override
            public void onLoadMore(int page) {
                mPage = page;
                startSearch();
            }
        });

        BuildingSearchBar searchBar = (BuildingSearchBar) binding.sx;
        searchBarConfig = new BuildingSearchBarConfig(this, searchBar, binding.blackAlphaView);
        searchBar.setFilterContainer(binding.filterContainer, binding.filterContainerWrapper, binding.layoutFilterContainer);
        // A filter change in the bar reloads the list from page one.
        searchBarConfig.setConfigListener(() -> listFragment.refresh());
        // The incoming request preselects the bar's filters before its config is loaded.
        searchBarConfig.setFilterConditions(request);
        // The list loads only once this config arrives: its data becomes the bar's profile and a
        // refresh follows. A failed call, a null body or null data shows a failure toast and sets
        // null data on the fragment instead.
        RetrofitSingleton.create(NewRentUrlService.class).getOfficeBuildConfig(CityManager.getInstance().getCityKey())
                .compose(RxAndroidUtils.asyncAndError(this, 1, (code, onlyHttp, type) -> {
                    ToastUtils.showShort("配置获取失败");
                    listFragment.setData(null);
                }))
                .subscribe(root -> {
                    if (root == null || root.getData() == null) {
                        ToastUtils.showShort("配置获取失败");
                        listFragment.setData(null);
                        return;
                    }
                    searchBarConfig.setProfile(root.getData());
                    listFragment.refresh();
                });
        setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
    }

    /**
     * Merges the bar's conditions with paging and the keyword, then sends the building list
     * request. The result's data, or null on a null result or error, goes to the fragment.
     */
    private void startSearch() {
        HashMap<String, String> paramMap = searchBarConfig.getSearchCondition();
        // With no conditions from the bar, an empty map is used so the paging keys can still be
        // put.
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        // The paging keys overwrite same-named keys from the bar. For example, page 2 sends
        // pageSize 20 and curPage 2.
        paramMap.put("pageSize", String.valueOf(PAGE_SIZE));
        paramMap.put("curPage", String.valueOf(mPage));
        // An empty keyword is left out of the query entirely.
        if (!TextUtils.isEmpty(request.keyWord)) {
            paramMap.put("keyword", request.keyWord);
        }
        RetrofitSingleton.create(NewRentUrlService.class).getBuildingList(paramMap)
                .compose(RxAndroidUtils.asyncAndError(this, 1, (code, onlyHttp, type) -> listFragment.setData(null)))
                .subscribe(v -> listFragment.setData(v == null ? null : v.getData()));
    }

    /**
     * Hides the badge at zero or below; above 99 the text reads 99+, so 42 shows 42.
     */
    public void setImUnReadCount(int count) {
        binding.mUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        binding.mUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens when no Intent comes back.
        if (data == null) {
            return;
        }
        // The result code alone picks the branch. A typed keyword replaces the current one, is
        // shown in the box and reloads from page one.
        if (resultCode == RentOfficeBuildingSearchActivity.RESULT_CODE_WITH_KEYWORD) {
            request.keyWord = data.getStringExtra(RentOfficeBuildingSearchActivity.EXTRA_KEYWORD);
            binding.tvSearch.setText(request.keyWord);
            listFragment.refresh();
        } else if (resultCode == RentOfficeBuildingSearchActivity.RESULT_CODE_WITH_HOT_SEARCH) {
            String districtId = data.getStringExtra(RentOfficeBuildingSearchActivity.EXTRA_DISTRICT_ID);
            String streetId = data.getStringExtra(RentOfficeBuildingSearchActivity.EXTRA_STREET_ID);
            // The bar moves to the chosen district and street, and the list reloads only when both
            // ids are non-empty.
            if (!TextUtils.isEmpty(districtId) && !TextUtils.isEmpty(streetId)) {
                searchBarConfig.updateStreet(districtId, streetId);
                listFragment.refresh();
            }
        }
    }
}
