/*
 * Shows a paged list of rental houses in a child ListFragment, filtered by a filter bar, a sort
 * popup and the FiltrateTransBean passed in the arguments. The rent config is fetched first. Once
 * it arrives, the filter bar and the sort labels are filled and the list is refreshed. Each
 * refresh or load-more sets mPage and calls startSearch, which merges filter conditions, the sort
 * tag, request fields and the page into paramMap and requests the list. When page 1 arrives an ad
 * is fetched and put on top, and search-screen results with codes 101 or 102 change the keyword or
 * street and refresh.
 */
package com.jalrarix.rent.ui.list;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.adapter.item.AdItem;
import com.jalrarix.library.ui.adapter.item.RentHouseItem;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.base.ListFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.popupwindow.SelectDataPopupWindow;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.newhouse.model.RentHomeConfigBean;
import com.jalrarix.newhouse.model.RentHouse;
import com.jalrarix.newhouse.model.ZuFangConfig;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.FragmentRentListBinding;
import com.jalrarix.rent.item.RentHomeLookRoommateItem;
import com.jalrarix.rent.searchbar.RentSigleSearchBar;
import com.jalrarix.rent.searchbar.RentSigleSearchBarConfig;
import com.jalrarix.rent.ui.RentSearchActivity;
import com.jalrarix.taofang.net.model.AznAdModel;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.AznUrlService;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RentListFragment extends BaseFragment {
    /**
     * Page number sent as curPage. onRefresh resets it to 1 and onLoadMore sets it to the page the
     * ListFragment passes in.
     */
    private int mPage = 1;
    private static final int PAGE_SIZE = 20;

    /*过滤条件模块start*/
    private RentSigleSearchBarConfig rentSigleSearchBarConfig;
    /**
     * Replaced on every search by the filter bar's condition map, then extended with sort, request
     * fields and paging.
     */
    private HashMap<String, String> paramMap;
    /*过滤条件模块end*/

    FragmentRentListBinding binding;
    private ListFragment listFragment;
    private RentHomeConfigBean mRentConfig;
    private SelectDataPopupWindow sdpop;
    /**
     * Sort tags from the config. The popup position stored in sort indexes into this list.
     */
    private List<ZuFangConfig.TagBean> order_by;
    /**
     * Index into order_by. The default 0 picks the first tag once the config has loaded.
     */
    private int sort = 0;
    FiltrateTransBean request;
    private boolean isJonitRent;//联合租写检索列表页面

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_rent_list;
    }

    @Override
    protected void findViews() {
        binding = (FragmentRentListBinding) getBinding();
    }

    @Override
    protected void initViews() {

        // The child ListFragment uses page size 20 and the empty_decorate layout. It calls back
        // through the listener set in addListener.
        listFragment = ListFragment.newInstance(PAGE_SIZE, R.layout.empty_decorate);
        loadRootFragment(R.id.m_list_container, listFragment);

        // Arguments are written by newInstance. isJonitRent defaults to false when absent.
        if (getArguments() != null) {
            request = (FiltrateTransBean) getArguments().getSerializable("request");
            isJonitRent = getArguments().getBoolean("isJonitRent", false);
        }

        rentSigleSearchBarConfig = new RentSigleSearchBarConfig(getActivity(), (RentSigleSearchBar) binding.sx, 1, binding.llSearchGroup);
        //设置过滤条件页面 ui
        ((RentSigleSearchBar) binding.sx).setFilterContainer(binding.filterContainer, binding.filterContainerWrapper, binding.layoutFilterContainer);
        // Confirming a filter first records it as history through the filter bar config, then
        // reloads the list.
        rentSigleSearchBarConfig.setConfigListener(() -> {
            addHistory();
            listFragment.refresh();
        });
        // Prefills the filter bar from the passed request and shows its keyword, if any, in the
        // search text.
        rentSigleSearchBarConfig.setFilterConditions(request);
        if (request != null && !TextUtils.isEmpty(request.keyWord)) {
            binding.tvSearch.setText(request.keyWord);
        }

        binding.llSearchGroup.setOnClickListener(v -> {
            RentSearchActivity.jumpIn(getActivity(), true);
        });

        sdpop = new SelectDataPopupWindow(getActivity());
        // The popup reports the chosen position. startSearch reads it as an index into order_by,
        // which works because initSx builds the popup labels in the same order as order_by.
        sdpop.setOnDataSelectListener((sort, item) -> {
            RentListFragment.this.sort = sort;
            listFragment.refresh();
        });
        binding.imSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdpop.showAtBottom(getActivity());
            }
        });

        // Joint-rent mode uses a white background, a rounded grey search box and a leading search
        // icon.
        if (isJonitRent) {
            binding.content.setBackgroundColor(Color.parseColor("#FFFFFF"));
            binding.llSearchGroup.setBackgroundResource(R.drawable.shape_f5f5f5_r2);
            Drawable drawable = getResources().getDrawable(R.drawable.index_search);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvSearch.setCompoundDrawables(drawable, null, null, null);
        }
        initData();
    }

    private void initData() {
        // Created only when still null. startSearch replaces it with the filter bar's map anyway.
        if (paramMap == null)
            paramMap = new HashMap<String, String>();
        initConfig();
    }

    /**
     * A null list is passed through unchanged, which is how onRxError clears the list.
     */
    public void setData(List<RentHouse> list) {
        if (list == null) {
            if (listFragment != null) {
                listFragment.setData(null);
            }
        } else {
            if (listFragment != null) {
                listFragment.setData(list);
            }
        }
        // The ad is fetched only after page 1 data is set, so it is inserted above a freshly
        // loaded first page.
        if (listFragment.page == 1) {
            //广告
            fetchAdData();
        }
    }

    /***
     * 获取配置信息
     */
    private void initConfig() {

        // Config request with the flag false. A failure or a null result shows a toast and
        // finishes the host activity, since the filter bar and sort options depend on it.
        RentConfigUtil.getRentHomeConfig(getActivity(), false).subscribe(new Subscriber<RentHomeConfigBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("配置获取失败");
                getActivity().finish();
            }

            @Override
            public void onNext(RentHomeConfigBean mRentHomeConfigBean) {
                if (mRentHomeConfigBean == null) {
                    ToastUtils.showShort("配置获取失败");
                    getActivity().finish();
                    return;
                }
                mRentConfig = mRentHomeConfigBean;
                // initSx runs before the first refresh so order_by is filled and the first search
                // already sends order_by.
                initSx();
                listFragment.refresh();
            }
        });

    }

    @Override
    protected void addListener() {
        // Starts empty. Rows are rendered by one of three delegates: house, roommate or ad. The ad
        // delegate gets the request's advert_type.
        MultiItemTypeLoadMoreAdapter adapter = new MultiItemTypeLoadMoreAdapter<RentHouse>(getActivity(), new ArrayList<>());
        adapter.addItemViewDelegate(new RentHouseItem());
        adapter.addItemViewDelegate(new RentHomeLookRoommateItem());
        adapter.addItemViewDelegate(new AdItem(request.advert_type));
        listFragment.setListLisenter(new ListFragment.ListLisenter() {
            @Override
            public MultiItemTypeLoadMoreAdapter setAdapter() {
                return adapter;
            }

            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1. Load-more uses the page number passed in by
                // the ListFragment.
                mPage = 1;
                request();
            }

            @Override
            public void onLoadMore(int page) {
                mPage = page;
                request();
            }
        });

    }

    private void initSx() {
        rentSigleSearchBarConfig.setBlackAlphaView(binding.blackAlphaView);
        // The filter bar and the sort tags both come from the same zufang config.
        rentSigleSearchBarConfig.setProfile(mRentConfig.getZufangConfig());
        //排序
        order_by = mRentConfig.getZufangConfig().getOrder_by();
        if (order_by != null && order_by.size() > 0) {
            // Labels are collected in order_by order. For example, tags [A, B, C] give labels [A,
            // B, C], so picking position 1 later sends B's tag id.
            ArrayList sortlist = new ArrayList();
            for (ZuFangConfig.TagBean tagBean : order_by) {
                sortlist.add(tagBean.getTag_name());
            }
            sdpop.setData(sortlist);
        }
    }

    private void fetchAdData() {
        // Requests ads for the request's advert_type with the user's access token. Errors are
        // ignored, and the list then simply has no ad.
        RetrofitSingleton.create(AznUrlService.class).getPersonHouseAd("v1.0", AppProfile.instance(getContext().getApplicationContext()).getAccessToken(), App.AznConstant.CAS_SWITCH, App.AznConstant.CITY, request.advert_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRoot<List<AznAdModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseRoot<List<AznAdModel>> listBaseRoot) {
                        if (ApiUtils.isSuccess(listBaseRoot)) {
                            // Only the first ad is used. It is wrapped in a RentHouse marked
                            // isAd=1 and inserted at position 0, shifting the houses down by one,
                            // and the adapter is notified including its footer.
                            if (CollectionUtil.hasData(listBaseRoot.getData())) {
                                RentHouse rentHouse = new RentHouse();
                                rentHouse.setIsAd(1);
                                rentHouse.setAd(listBaseRoot.getData().get(0));
                                listFragment.adapter.getDatas().add(0, rentHouse);
                                listFragment.adapter.notifyDataWithFooterSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    protected void request() {
        startSearch();
    }

    private void addHistory() {
        rentSigleSearchBarConfig.addHistory();
    }

    /**
     * 检索
     */
    public void startSearch() {
        // Starts from the filter bar's current conditions, so each search reflects the latest
        // filter choices.
        paramMap = rentSigleSearchBarConfig.getSearchCondition();
        //排序
        if (order_by != null && order_by.size() > 0) {
            // For example, sort=2 sends the tag id of the third order_by entry.
            paramMap.put("order_by", order_by.get(sort).getTag_id());
        }
        if (request != null) {
            // pageSize and the request-derived keys are added only when a request was passed in.
            // Empty strings are skipped.
            paramMap.put("pageSize", String.valueOf(PAGE_SIZE));
            if (!TextUtils.isEmpty(request.keyWord))
                paramMap.put("keyword", request.keyWord);
            if (!TextUtils.isEmpty(request.money_house))
                paramMap.put("money_house", request.money_house);
            if (!TextUtils.isEmpty(request.payment_month))
                paramMap.put("payment_month", request.payment_month);
            // A show_ad value of 1 adds person=1 to the query.
            if (request.show_ad == 1)
                paramMap.put("person", "1");
        }

        // curPage is always sent, taken from mPage as set by the refresh or load-more callback.
        paramMap.put("curPage", String.valueOf(mPage));

        RetrofitSingleton.create(NewRentUrlService.class).getRentHouseList(paramMap)
                .compose(RxAndroidUtils.asyncAndError(this, 1, this::onRxError))
                .subscribe(v -> {
                    // A missing response or missing data is handled the same way as an error.
                    if (v == null || v.getData() == null) {
                        onRxError(0, false, null);
                    } else {
                        setData(v.getData());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // globalDisposable is disposed on destroy when it has been set.
        if (globalDisposable != null) {
            globalDisposable.dispose();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode. Code 101 carries a new keyword and code 102
        // carries a district and street.
        switch (resultCode) {
            case 101:
                String keyword = data.getStringExtra("extra_keyword");
                // The keyword is applied only when a request exists, because startSearch reads it
                // from request.keyWord.
                if (request != null) {
                    request.keyWord = keyword;
                    binding.tvSearch.setText(keyword);
                    listFragment.refresh();
                }
                break;
            case 102:
                String district_id = data.getStringExtra("extra_district_id");
                String street_id = data.getStringExtra("extra_street_id");
                // Both ids must be non-empty and a request must exist before the street filter is
                // changed and the list reloaded.
                if (!TextUtils.isEmpty(district_id) && !TextUtils.isEmpty(street_id) && request != null) {
                    rentSigleSearchBarConfig.updateStreet(district_id, street_id);
                    listFragment.refresh();
                }

                break;
            default:
                break;
        }
    }

    public static RentListFragment newInstance(FiltrateTransBean request) {
        return newInstance(request, false);
    }

    /**
     * Stores the request and the joint-rent flag in the arguments, which initViews reads back.
     */
    public static RentListFragment newInstance(FiltrateTransBean request, boolean isJonitRent) {
        Bundle args = new Bundle();
        args.putSerializable("request", request);
        args.putBoolean("isJonitRent", isJonitRent);
        RentListFragment fragment = new RentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRxError(int command, boolean onlyHasHttpError, RxAndroidUtils.RxErrorType errorType) {
        setData(null);
    }
}
