/*
 * Lists branded apartment rentals in pages of 20, with a filter bar whose options come from the
 * rent home config. initView builds the search-bar config from the incoming request. initData then
 * fetches the config, hands its apartment profile to the bar and starts a search. Each search
 * takes the bar's current conditions as the query map. Refresh and load-more call request with a
 * page number, passing the result list, or null, to setData.
 */
package com.jalrarix.rent.ui.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.ui.base.BaseListActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.RentApartmentModel;
import com.jalrarix.newhouse.model.RentHomeConfigBean;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityRentApartmentListBinding;
import com.jalrarix.rent.item.RentApartmentItem;
import com.jalrarix.rent.searchbar.SFApartmentSearchBar;
import com.jalrarix.rent.searchbar.SFApartmentSearchBarConfig;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

@Route(path = "/rent/apartmentList")
public class RentApartmentListActivity extends BaseListActivity {
    ActivityRentApartmentListBinding binding;
    FiltrateTransBean request;
    /**
     * Query parameters sent with each list request. Every search replaces the whole map with the
     * bar's conditions, then adds page and, when a request was passed in, perpage.
     */
    private HashMap<String, String> paramMap;
    private SFApartmentSearchBarConfig sfConfig;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_apartment_list);
        request = (FiltrateTransBean) getIntent().getSerializableExtra("request");
        initList();
    }

    @Override
    protected void initData() {
        // Makes paramMap non-null before the config arrives; startSearch later replaces it.
        if (paramMap == null) paramMap = new HashMap<>();
        initConfig();
    }

    private void initConfig() {
        RentConfigUtil.getRentHomeConfig(thisInstance, false).subscribe(new Subscriber<RentHomeConfigBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("配置获取失败");
                finish();
            }

            @Override
            public void onNext(RentHomeConfigBean rentHomeConfigBean) {
                // A missing config and a failed fetch are handled alike: a toast saying the config
                // could not be loaded, then the screen closes, since the filter bar cannot be set
                // up without it.
                if (rentHomeConfigBean == null) {
                    ToastUtils.showShort("配置获取失败");
                    finish();
                    return;
                }
                // sfConfig has to exist by this point, so initView must have run before this
                // callback fires.
                sfConfig.setBlackAlphaView(binding.blackAlphaView);
                // A non-empty brand list from the top level is copied into the apartment config,
                // so the bar's profile carries the brands.
                if (rentHomeConfigBean.getGongyu_pinpai() != null
                        && rentHomeConfigBean.getGongyu_pinpai().size() > 0) {
                    rentHomeConfigBean.getGongyu_config().setGongyu_pinpai(rentHomeConfigBean.getGongyu_pinpai());
                }
                sfConfig.setProfile(rentHomeConfigBean.getGongyu_config());
                startSearch();
            }
        });
    }

    private void startSearch() {
        // Runs on the first config load and again whenever the bar's config listener fires after a
        // filter change.
        paramMap = sfConfig.getSearchCondition();
        if (request != null) {
            paramMap.put("perpage", String.valueOf(getPageSize()));
        }
        refresh();
    }


    @Override
    protected void initView() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        sfConfig = new SFApartmentSearchBarConfig(this, (SFApartmentSearchBar) binding.sx, 0);
        ((SFApartmentSearchBar) binding.sx).setFilterContainer(binding.filterContainer, binding.filterContainerWrapper, binding.layoutFilterContainer);
        sfConfig.setConfigListener(this::startSearch);
        sfConfig.setFilterConditions(request);
    }


    private void request(int page) {
        // Writes into the shared map, so the page number stays in it until the next call
        // overwrites it.
        paramMap.put("page", String.valueOf(page));
        RetrofitSingleton.create(AznUrlService.class).getRentApartmentList(paramMap)
                .compose(RxAndroidUtils.<BaseRoot<RentApartmentModel>>asyncAndError(this, 1, this::onRxError))
                .subscribe(rentApartmentModelBaseRoot -> {
                    // A response missing any level of data is handled like a network error, which
                    // calls setData with null.
                    if (rentApartmentModelBaseRoot != null
                            && rentApartmentModelBaseRoot.getData() != null
                            && rentApartmentModelBaseRoot.getData().getData() != null) {
                        setData(rentApartmentModelBaseRoot.getData().getData());
                    } else {
                        onRxError(0, false, null);
                    }
                });
    }


    public void onRxError(int tag, boolean doRefresh, RxAndroidUtils.RxErrorType errorType) {
        setData(null);
    }

    @Override
    public ViewGroup getContainerView() {
        return binding.mListContainer;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.empty_decorate;
    }

    @Override
    public void onResresh() {
        // Refresh always restarts at page 1.
        request(1);
    }

    @Override
    public void onLoadmore(int page) {
        request(page);
    }

    @Override
    public MultiItemTypeLoadMoreAdapter getAdapter() {
        MultiItemTypeLoadMoreAdapter adapter = new MultiItemTypeLoadMoreAdapter(this, new ArrayList<>());
        adapter.addItemViewDelegate(new RentApartmentItem());
        return adapter;
    }

    @Override
    public int getPageSize() {
        return 20;
    }
}
