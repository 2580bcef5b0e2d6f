/*
 * Shows a filterable, paged list of office rental listings. onCreate builds the list fragment and
 * the office filter bar, then fetches the rent home config. When the config arrives, the bar takes
 * it as its profile and the list loads its first page. Each refresh or load-more sets mPage and
 * calls startSearch, which merges the bar's current conditions with fixed type and paging
 * parameters and the keyword into one request. Results from the office search screen come back
 * through onActivityResult, which updates the keyword or the street and reloads.
 */
package com.jalrarix.rent.ui.office;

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
import com.jalrarix.library.adapter.item.OfficeHouseItem;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.base.ListFragment;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.RentHomeConfigBean;
import com.jalrarix.newhouse.model.RentHouse;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityRentOfficeListBinding;
import com.jalrarix.rent.searchbar.OfficeSearchBar;
import com.jalrarix.rent.searchbar.OfficeSearchBarConfig;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

/**
 * Office rental list (/rent/officeList): the office filter bar over a paged list of office
 * listings (infotype 3), opened from the office home and the office search with a keyword.
 */
@Route(path = "/rent/officeList")
public class RentOfficeListActivity extends BaseFragmentActivity {
    /**
     * Rows per page. It is passed to the list fragment and also sent as pageSize, so both sides
     * agree on page length.
     */
    private static final int PAGE_SIZE = 20;

    ActivityRentOfficeListBinding binding;
    @Autowired(name = "request")
    FiltrateTransBean request;

    private ListFragment<RentHouse> listFragment;
    private OfficeSearchBarConfig searchBarConfig;
    /**
     * Page that startSearch sends. A refresh resets it to 1; load-more sets it to the page number
     * the fragment passes in.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_office_list);
        // Reads the same extra again after inject and falls back to an empty bean. This keeps
        // request non-null for the keyword checks here, in startSearch and in onActivityResult.
        request = (FiltrateTransBean) getIntent().getSerializableExtra("request");
        if (request == null) {
            request = new FiltrateTransBean();
        }
        binding.btnLeft.setOnClickListener(v -> finish());
        binding.btnMsg.setOnClickListener(v -> NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(this, ""));
        binding.btnPublish.setOnClickListener(v -> ARouter.getInstance().build("/publish/rentOffer").withSerializable("type", PublishType.RENT_OFFER).navigation());
        binding.tvSearch.setOnClickListener(v -> RentOfficeBuildingSearchActivity.jumpIn(this, true,
                RentOfficeBuildingSearchActivity.SEARCH_TYPE_OFFICE_LIST));
        // A keyword handed in by the caller is shown in the search box; with none, the box keeps
        // its layout text.
        if (!TextUtils.isEmpty(request.keyWord)) {
            binding.tvSearch.setText(request.keyWord);
        }

        listFragment = ListFragment.newInstance(PAGE_SIZE, com.jalrarix.library.R.layout.empty_decorate);
        loadRootFragment(R.id.m_list_container, listFragment);
        // The adapter starts with an empty list and draws every RentHouse row with the office
        // house item view.
        MultiItemTypeLoadMoreAdapter adapter = new MultiItemTypeLoadMoreAdapter<RentHouse>(this, new ArrayList<>());
        adapter.addItemViewDelegate(new OfficeHouseItem());
        // The fragment asks here for its adapter and for each page. Both the refresh path and the
        // load-more path set mPage before calling startSearch.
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

        OfficeSearchBar searchBar = (OfficeSearchBar) binding.sx;
        searchBarConfig = new OfficeSearchBarConfig(this, searchBar, binding.blackAlphaView);
        searchBar.setFilterContainer(binding.filterContainer, binding.filterContainerWrapper, binding.layoutFilterContainer);
        // Any change of filter in the bar reloads the list from page one through the fragment's
        // refresh.
        searchBarConfig.setConfigListener(() -> listFragment.refresh());
        // The incoming request seeds the bar's filter conditions before the config has arrived.
        searchBarConfig.setFilterConditions(request);
        // The first load waits for this config. On success it becomes the bar's profile and
        // triggers a refresh. An error or a null config shows a failure toast and gives the
        // fragment null data, so no search runs.
        RentConfigUtil.getRentHomeConfig(this, false).subscribe(new Subscriber<RentHomeConfigBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("配置获取失败");
                listFragment.setData(null);
            }

            @Override
            public void onNext(RentHomeConfigBean config) {
                if (config == null) {
                    ToastUtils.showShort("配置获取失败");
                    listFragment.setData(null);
                    return;
                }
                searchBarConfig.setProfile(config.getZufangConfig());
                listFragment.refresh();
            }
        });
        setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
    }

    /**
     * Builds the query from the bar and sends it. The response's data goes to the fragment; a null
     * response or a failed call hands the fragment null instead.
     */
    private void startSearch() {
        HashMap<String, String> paramMap = searchBarConfig.getSearchCondition();
        // An empty map stands in when the bar returns no conditions, so the fixed keys below can
        // still be added.
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        // The fixed keys overwrite any same-named keys from the bar. For example, load-more of
        // page 3 sends pageSize 20 and curPage 3.
        paramMap.put("infotype", "3");
        paramMap.put("pageSize", String.valueOf(PAGE_SIZE));
        paramMap.put("curPage", String.valueOf(mPage));
        // The keyword is added only when non-empty, so an empty keyword sends no keyword parameter
        // at all.
        if (!TextUtils.isEmpty(request.keyWord)) {
            paramMap.put("keyword", request.keyWord);
        }
        RetrofitSingleton.create(NewRentUrlService.class).getRentHouseList(paramMap)
                .compose(RxAndroidUtils.asyncAndError(this, 1, (code, onlyHttp, type) -> listFragment.setData(null)))
                .subscribe(v -> listFragment.setData(v == null ? null : v.getData()));
    }

    /**
     * Shows the badge only for a positive count and caps its text: 5 shows 5, and 150 shows 99+.
     */
    public void setImUnReadCount(int count) {
        binding.mUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        binding.mUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent changes nothing.
        if (data == null) {
            return;
        }
        // Only the result code is checked, not the request code. A returned keyword replaces the
        // current one, is shown in the box and reloads the list from page one.
        if (resultCode == RentOfficeBuildingSearchActivity.RESULT_CODE_WITH_KEYWORD) {
            request.keyWord = data.getStringExtra(RentOfficeBuildingSearchActivity.EXTRA_KEYWORD);
            binding.tvSearch.setText(request.keyWord);
            listFragment.refresh();
        } else if (resultCode == RentOfficeBuildingSearchActivity.RESULT_CODE_WITH_HOT_SEARCH) {
            String districtId = data.getStringExtra(RentOfficeBuildingSearchActivity.EXTRA_DISTRICT_ID);
            String streetId = data.getStringExtra(RentOfficeBuildingSearchActivity.EXTRA_STREET_ID);
            // A hot-search pick moves the bar to that district and street, but only when both ids
            // are present; otherwise nothing reloads.
            if (!TextUtils.isEmpty(districtId) && !TextUtils.isEmpty(streetId)) {
                searchBarConfig.updateStreet(districtId, streetId);
                listFragment.refresh();
            }
        }
    }
}
