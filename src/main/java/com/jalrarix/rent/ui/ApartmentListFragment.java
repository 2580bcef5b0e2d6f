/*
 * Shows a paged list of rent apartments for one id passed as a fragment argument, using a nested
 * list fragment and a filter search bar. After the views are built, the rent home config is
 * fetched. When it arrives, the filter bar is configured and the list refreshed. The list's
 * refresh and load-more callbacks set the page and call request, which merges the filter
 * conditions with the id and paging values and puts each result page into the list. A filter
 * change resets to page 1 and refreshes.
 */
package com.jalrarix.rent.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.base.ListFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.RentApartment;
import com.jalrarix.newhouse.model.RentHomeConfigBean;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.FragmentApartmentListBinding;
import com.jalrarix.rent.item.RentApartmentItem;
import com.jalrarix.rent.searchbar.SFApartmentSearchBar;
import com.jalrarix.rent.searchbar.SFApartmentSearchBarConfig;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class ApartmentListFragment extends com.jalrarix.library.ui.base.BaseFragment {
    /**
     * Argument key that newInstance writes the id under and findViews reads it back from.
     */
    private final static String C_ID = "c_id";

    private ListFragment listFragment;
    FragmentApartmentListBinding binding;

    private SFApartmentSearchBarConfig sfConfig;

    private String c_id;

    /**
     * Page number sent to the server. It is reset to 1 on refresh or filter change and set to the
     * list's page on load-more.
     */
    private int mPage = 1;

    /**
     * Rebuilt on every request from the current filter conditions plus the id and paging values.
     */
    private HashMap<String, String> paramMap;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apartment_list;
    }

    @Override
    protected void findViews() {
        binding = (FragmentApartmentListBinding) getBinding();
        // Expects the arguments set by newInstance; the id itself may still be null or empty.
        c_id = getArguments().getString(C_ID);
    }

    @Override
    protected void initViews() {
        // The page size of 20 given here matches the perpage value that request sends.
        listFragment = ListFragment.newInstance(20, com.jalrarix.library.R.layout.empty_decorate);
        loadRootFragment(com.jalrarix.library.R.id.m_list_layout, listFragment);

        // The search bar config must exist before its listener is set and before initData runs,
        // because the config callback configures it.
        sfConfig = new SFApartmentSearchBarConfig(getActivity(), ((SFApartmentSearchBar) (binding.sx)), 1);
        ((SFApartmentSearchBar) (binding.sx)).setFilterContainer(binding.filterContainer, binding.filterContainerWrapper, binding.layoutFilterContainer);
        // A filter change restarts paging at 1 and refreshes the list, which reaches request
        // through the onRefresh callback.
        sfConfig.setConfigListener(() -> {
            mPage = 1;
            listFragment.refresh();
        });
        initData();
    }

    private void initData() {
        initConfig();
    }

    /**
     * A null list clears the list fragment's data. Before the list fragment exists, both cases do
     * nothing.
     */
    public void setData(List<RentApartment> data) {
        if (data == null) {
            if (null != listFragment) {
                listFragment.setData(null);
            }
            return;
        }

        if (null != listFragment) {
            listFragment.setData(data);
        }
    }

    private void initConfig() {
        // Filters can only be set up once the config arrives, and the list is then asked for; on
        // failure or a null bean the list is cleared so the empty layout shows.
        RentConfigUtil.getRentHomeConfig(getActivity(), true).subscribe(new Subscriber<RentHomeConfigBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("配置获取失败");
                listFragment.setData(null);
            }

            @Override
            public void onNext(RentHomeConfigBean rentHomeConfigBean) {
                if (rentHomeConfigBean == null) {
                    ToastUtils.showShort("配置获取失败");
                    listFragment.setData(null);
                    return;
                }

                sfConfig.setBlackAlphaView(binding.blackAlphaView);
                // The brand list is copied into the apartment config only when it is non-empty.
                // Otherwise the config keeps whatever brand list it already holds.
                if (null != rentHomeConfigBean.getGongyu_pinpai() && rentHomeConfigBean.getGongyu_pinpai().size() > 0) {
                    rentHomeConfigBean.getGongyu_config().setGongyu_pinpai(rentHomeConfigBean.getGongyu_pinpai());
                }
                sfConfig.setProfile(rentHomeConfigBean.getGongyu_config());
                // Refreshing goes through onRefresh, so the first request uses page 1 with the
                // freshly applied filters.
                listFragment.refresh();
            }
        });
    }

    @Override
    protected void addListener() {
        // One adapter instance is created here, and setAdapter hands that same instance to the
        // list fragment.
        MultiItemTypeLoadMoreAdapter adapter = new MultiItemTypeLoadMoreAdapter(getActivity(), new ArrayList<RentApartment>());
        adapter.addItemViewDelegate(new RentApartmentItem());
        listFragment.setListLisenter(new ListFragment.ListLisenter() {
            @Override
            public MultiItemTypeLoadMoreAdapter setAdapter() {
                return adapter;
            }

            @Override
            public void onRefresh() {
                mPage = 1;
                request();
            }

            @Override
            public void onLoadMore(int currentPage) {
                // The list fragment supplies the page to load, so the server request follows its
                // paging count.
                mPage = currentPage;
                request();
            }

        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    protected void request() {
        if (TextUtils.isEmpty(c_id)) {
            listFragment.setData(null);
        }

        paramMap = sfConfig.getSearchCondition();
        // When the filters yield no condition map, the id and paging values are sent on their own.
        if (null == paramMap) {
            paramMap = new HashMap<>();
        }
        // For example, id "12" on the second load-more page sends c_ids=12, page=2 and perpage=20
        // alongside any filter keys.
        paramMap.put("c_ids", c_id);
        paramMap.put("page", String.valueOf(mPage));
        paramMap.put("perpage", "20");
        RetrofitSingleton.create(AznUrlService.class)
                .getRentApartmentList(paramMap)
                .compose(RxAndroidUtils.asyncAndError(this, 1, this::onRxError))
                .subscribe(apartmentRoot -> {
                    // A null response, a null wrapper or a null inner list all clear the list, so
                    // the empty layout can show. Otherwise only the innermost list is passed on.
                    if (null == apartmentRoot || null == apartmentRoot.getData() || null == apartmentRoot.getData().getData()) {
                        listFragment.setData(null);
                    } else {
                        listFragment.setData(apartmentRoot.getData().getData());
                    }
                });
    }

    /**
     * The id travels in the arguments bundle, so findViews can read it back.
     */
    public static ApartmentListFragment newInstance(String cid) {
        Bundle args = new Bundle();
        args.putString(C_ID, cid);

        ApartmentListFragment fragment = new ApartmentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRxError(int type, boolean isRefresh, RxAndroidUtils.RxErrorType errorType) {
    }
}
