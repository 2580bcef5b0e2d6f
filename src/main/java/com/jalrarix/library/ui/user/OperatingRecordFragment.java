/*
 * Shows a header whose back button pops this fragment, above a paged ListFragment loaded into
 * m_list_layout whose rows show only each record's operate time. The list's refresh and load-more
 * callbacks set mPage and call request. request posts the user's mobile number, the page and the
 * page size to personInfoList and hands the returned list to the ListFragment. The first refresh
 * starts at the end of initViews, once the listener and adapter are in place.
 */
package com.jalrarix.library.ui.user;

import android.os.Bundle;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.databinding.FragmentOperatingRecordBinding;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.base.ListFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PersonInfoListData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The personal-info operation records (the findLogs list that PersonInfoFragment badges), 20 a
 * page, newest first as the server sends them.
 */
public class OperatingRecordFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;
    /**
     * Obtained from the base class's getBinding in findViews, the first hook to use it.
     */
    FragmentOperatingRecordBinding binding;
    private ListFragment<PersonInfoListData.News> listFragment;
    /**
     * The page the next request asks for; both callbacks write it and request reads it, so it must
     * be set before request is called.
     */
    private int mPage = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_operating_record;
    }

    @Override
    protected void findViews() {
        binding = (FragmentOperatingRecordBinding) getBinding();
        binding.headNavigateViewNew.setTvTitleText(R.string.libmiss_operating_record_title);
        binding.headNavigateViewNew.getBtn_left().setOnClickListener(view -> pop());
    }

    @Override
    protected void initViews() {
        listFragment = ListFragment.newInstance(PAGE_SIZE, R.layout.operating_record_fragment_empty);
        CommonLoadMoreAdapter<PersonInfoListData.News> adapter = new CommonLoadMoreAdapter<PersonInfoListData.News>(getActivity(),
                R.layout.operating_record_fragment_item, new ArrayList<>(), MultiItemTypeLoadMoreAdapter.DEFAULT_LOAD_MORE_VIEW_ID) {
            @Override
            protected void convert(ViewHolder holder, PersonInfoListData.News news, int position) {
                holder.setText(R.id.tv_operate_time, news.getOperate_time());
            }
        };
        listFragment.setListLisenter(new ListFragment.ListLisenter() {
            @Override
            public MultiItemTypeLoadMoreAdapter setAdapter() {
                return adapter;
            }

            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1; load more takes the page number ListFragment
                // passes in, e.g. 2 after the first page of 20.
                mPage = 1;
                request();
            }

            @Override
            public void onLoadMore(int page) {
                mPage = page;
                request();
            }
        });
        loadRootFragment(R.id.m_list_layout, listFragment);
        // Refresh comes after setListLisenter because it calls back into onRefresh, which needs
        // the listener set.
        listFragment.refresh();
    }

    @Override
    protected void request() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_phone", UserProfile.instance().getMobile());
        map.put("page", String.valueOf(mPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        // A null body or null data is passed on as a null list rather than skipped, leaving
        // ListFragment to handle the empty case.
        RetrofitSingleton.create(BaseUrlService.class).personInfoList(map)
                .compose(RxAndroidUtils.<BaseRoot<PersonInfoListData>>asyncAndError(this))
                .subscribe(root -> listFragment.setData(root == null || root.getData() == null ? null : root.getData().getList()));
    }

    public static OperatingRecordFragment newInstance() {
        Bundle args = new Bundle();
        OperatingRecordFragment fragment = new OperatingRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
