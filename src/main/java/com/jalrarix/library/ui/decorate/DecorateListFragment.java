/*
 * Shows a paged list of decoration cases for one house, with style and room-type filters built
 * from the server's first response. newInstance stores the house id and info type in the
 * arguments, and getData copies them into a shared DecorateListRequest that every later request
 * reuses. initViews embeds a ListFragment, and addListener connects its adapter, refresh and
 * load-more callbacks to request(). The first load starts in onLazyInitView. Each response fills
 * the list and sets the title, and the first response also supplies the filter options. Filter
 * clicks write their key into the shared request and reload the list.
 */
package com.jalrarix.library.ui.decorate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.databinding.FragmentDecorateListBinding;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.base.ListFragment;
import com.jalrarix.library.ui.decorate.request.DecorateListRequest;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.MyConvertUtil;
import com.jalrarix.library.ui.util.filter.CommonFilter;
import com.jalrarix.library.ui.util.filter.FilterBean;
import com.jalrarix.library.ui.util.filter.OptionBean;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Decorate;
import com.jalrarix.taofang.net.model.DecorateAll;

import java.util.ArrayList;
import java.util.List;

public class DecorateListFragment extends BaseFragment {

    private static final String KEY_HOUSE_ID = "house_id";
    private static final String KEY_INFO_TYPE = "info_type";
    FragmentDecorateListBinding binding;
    ListFragment<Decorate> listFragment;

    /**
     * Shared, mutable query. Filter clicks set design_style and house_type, and the list callbacks
     * set page. request() serialises the whole object on each call, so a chosen filter stays in
     * effect for later refreshes and load-more pages.
     */
    DecorateListRequest request;

    /**
     * Filter options taken from a response. The field stays null until request() assigns it, and
     * request() assigns it only while it is null, so the filter bar is set up from one response.
     */
    DecorateAll.DecorateOption option;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_decorate_list;
    }

    @Override
    protected void findViews() {
        binding = (FragmentDecorateListBinding) getBinding();
    }

    @Override
    protected void initViews() {
        // The first argument, 6, equals the default pagesize in DecorateListRequest.
        // R.layout.empty_decorate is the empty-state layout handed to the list.
        listFragment = ListFragment.newInstance(6, R.layout.empty_decorate);
        loadRootFragment(R.id.m_list_layout, listFragment);
    }

    private void initFilter() {
        // The bar is hidden when the response carried no options object.
        if (option == null) {
            binding.mFilter.setVisibility(View.GONE);
        } else {
            binding.mFilter.setVisibility(View.VISIBLE);
            // A group is added only when its option list is non-empty. If both lists are empty,
            // the bar is still shown and receives an empty list.
            List<FilterBean> data = new ArrayList<>();
            if (option.style != null && option.style.size() > 0) {
                FilterBean<DecorateAll.DecorateStyle> filterBean = new FilterBean<>("风格", R.layout.item_common_filter_single_select);
                data.add(filterBean);
                // Binds one option row: the selected state follows the checked flag, and the label
                // comes from zx_ztyle.
                filterBean.onOptionCheckedChangeListener = (holder, item, checked) -> {
                    holder.getView(R.id.m_name).setSelected(checked);
                    holder.setText(R.id.m_name, item.zx_ztyle);
                };
                filterBean.onFilterListener = new CommonFilter.OnFilterListener<DecorateAll.DecorateStyle>() {
                    @NonNull
                    @Override
                    public CharSequence onFilterClick(DecorateAll.DecorateStyle item) {
                        // The key goes into the shared request before the reload. The "all" option
                        // has an empty key, so choosing it clears the style filter and returns the
                        // group title as the bar label. Any other option is logged to analytics
                        // and labelled with its toString().
                        request.design_style = item.key;
                        listFragment.refresh();
                        if (TextUtils.isEmpty(item.key)) {
                            return "风格";
                        }
                        AnalyticsAgent.onCustomClick("DecorateListFragment", "zxallb-sx", "风格-" + item.toString());
                        return item.toString();
                    }
                };
                filterBean.options = new ArrayList<>();
                // A synthetic "all" option with an empty key is prepended and checked by default,
                // so the list starts unfiltered.
                filterBean.options.add(new OptionBean<>(new DecorateAll.DecorateStyle("", "全部"), true));
                for (DecorateAll.DecorateStyle style : option.style) {
                    filterBean.options.add(new OptionBean<>(style));
                }
            }
            if (option.type != null && option.type.size() > 0) {
                FilterBean<DecorateAll.DecorateRoom> filterBean = new FilterBean<>("户型", R.layout.item_common_filter_single_select);
                data.add(filterBean);
                filterBean.onOptionCheckedChangeListener = (holder, item, checked) -> {
                    holder.getView(R.id.m_name).setSelected(checked);
                    holder.setText(R.id.m_name, item.name);
                };
                filterBean.onFilterListener = new CommonFilter.OnFilterListener<DecorateAll.DecorateRoom>() {
                    @NonNull
                    @Override
                    public CharSequence onFilterClick(DecorateAll.DecorateRoom item) {
                        // Same flow as the style group, but it sets house_type. An empty key
                        // clears the filter and restores the "户型" label.
                        request.house_type = item.key;
                        listFragment.refresh();
                        if (TextUtils.isEmpty(item.key)) {
                            return "户型";
                        }
                        AnalyticsAgent.onCustomClick("DecorateListFragment", "zxallb-sx", "户型-" + item.toString());
                        return item.toString();
                    }
                };
                filterBean.options = new ArrayList<>();
                filterBean.options.add(new OptionBean<>(new DecorateAll.DecorateRoom("", "全部"), true));
                for (DecorateAll.DecorateRoom style : option.type) {
                    filterBean.options.add(new OptionBean<>(style));
                }

            }
            binding.mFilter.setData(data);
        }
    }

    @Override
    protected void addListener() {
        binding.headView.getBtn_left().setOnClickListener(v -> getActivity().finish());
        listFragment.setListLisenter(new ListFragment.ListLisenter() {
            @Override
            public MultiItemTypeLoadMoreAdapter setAdapter() {
                // Each row shows the cover image, title, area and company. A tap logs the click
                // and opens DecorateDetailFragment with the case id plus the house id and property
                // held in the shared request.
                return new CommonLoadMoreAdapter<Decorate>(getActivity(), R.layout.item_decorate, new ArrayList<>(), 0) {
                    @Override
                    protected void convert(ViewHolder holder, Decorate data, int position) {
                        ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(data.cover);
                        holder.setText(R.id.m_title, data.getShowTitle());
                        holder.setText(R.id.m_area, data.getArea());
                        holder.setText(R.id.m_company, data.getShowCompany());
                        holder.getConvertView().setOnClickListener(v -> {
                            AnalyticsAgent.onCustomClick("DecorateListFragment", "zxallb-lbx", null);
                            start(DecorateDetailFragment.newInstance(data.case_id, request.house_id, request.house_property));
                        });
                    }
                };
            }

            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1. Load-more uses the page number that
                // ListFragment passes in.
                request.page = 1;
                request();
            }

            @Override
            public void onLoadMore(int i) {
                request.page = i;
                request();
            }
        });

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first network load happens here, so no request is sent before lazy initialisation.
        listFragment.refresh();
    }

    @Override
    protected void request() {
        // obj2Map turns the request's fields (page, pagesize, place, house and filter values) into
        // the parameter map. The value 1 passed to asyncAndError is the request code that
        // onRxError receives.
        RetrofitSingleton.create(BaseUrlService.class).getDecorateList(MyConvertUtil.obj2Map(request))
                .compose(RxAndroidUtils.asyncAndError(this, 1,
                        this::onRxError))
                .subscribe(decorateAllBaseRoot -> {
                    // The title becomes the first case's house_name followed by "装修案例". When a
                    // page comes back empty, the previous title is kept.
                    if (decorateAllBaseRoot.getData().list != null && decorateAllBaseRoot.getData().list.size() > 0) {
                        binding.headView.getTv_center().setText(decorateAllBaseRoot.getData().list.get(0).house_name + "装修案例");
                    }
                    // The list is handed over as returned, even when it is null or empty.
                    listFragment.setData(decorateAllBaseRoot.getData().list);
                    // Options are read only while none are stored yet. Later pages and filter
                    // reloads therefore do not rebuild the filter bar.
                    if (option == null) {
                        option = decorateAllBaseRoot.getData().type;
                        initFilter();
                    }
                });
    }

    @Override
    public void onRxError(int requestCode, boolean isForResult, RxAndroidUtils.RxErrorType type) {
        // Every error path gives the list null, the same value an empty response may give.
        listFragment.setData(null);
    }

    @Override
    protected void getData() {
        // The request must exist before the first refresh, because the listeners and request() all
        // read it. Its house fields come from the arguments written by newInstance.
        request = new DecorateListRequest();
        request.house_id = getArguments().getString(KEY_HOUSE_ID);
        request.house_property = getArguments().getString(KEY_INFO_TYPE);
    }


    /**
     * The house id and info type are stored under KEY_HOUSE_ID and KEY_INFO_TYPE, which getData
     * reads back.
     */
    public static DecorateListFragment newInstance(String houseId, String infoType) {
        Bundle args = new Bundle();

        args.putString(KEY_HOUSE_ID, houseId);
        args.putString(KEY_INFO_TYPE, infoType);
        DecorateListFragment fragment = new DecorateListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
