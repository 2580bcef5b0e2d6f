/*
 * Builds a header with a back button and a two-tab ViewPager of ListFragment pages. The first tab
 * lists the user's new-house discounts, fetched by mobile number through BaseUrlService; the
 * second lists the rental coupons, fetched by user id through NewRentUrlService. findViews,
 * initViews and addListener bind the views, create the pages and give each list its adapter and
 * refresh action. onLazyInitView then refreshes both lists at once, so both tabs load before the
 * second is viewed.
 */
package com.jalrarix.library.ui.user;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.base.ListFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.adapter.MyDiscountAdapter;
import com.jalrarix.library.ui.user.adapter.RentDiscountCouponAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.MyDiscount;
import com.jalrarix.newhouse.model.RentDiscountCoupon;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;

/**
 * "My discounts" in cities with the new rental business: the new-house discounts (as in
 * MyDiscountFragment) and, on a second tab, the rental coupons.
 */
public class NewMyDiscountFragment extends BaseFragment {

    /**
     * The tab order fixes which list is which: position 0 is houseList and 1 is rentList in
     * getItem and findOrCreateList.
     */
    private static final String[] TABS = {"新房优惠", "租房优惠券"};

    private HeadNavigateViewNew headNavigateView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ListFragment<MyDiscount> houseList;
    private ListFragment<RentDiscountCoupon> rentList;

    public static NewMyDiscountFragment newInstance() {
        NewMyDiscountFragment fragment = new NewMyDiscountFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_my_discounts;
    }

    @Override
    protected void findViews() {
        headNavigateView = getView().findViewById(R.id.m_head_view);
        tabLayout = getView().findViewById(R.id.m_tablayout);
        viewPager = getView().findViewById(R.id.m_viewpager);
    }

    @Override
    protected void initViews() {
        headNavigateView.setTvTitleText(R.string.libuinz_my_discount);
        // viewPager must already be found by findViews, because its id is part of the tag
        // findOrCreateList looks up.
        houseList = findOrCreateList(0);
        rentList = findOrCreateList(1);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // getItem returns the fields rather than new instances; the adapter only calls it
                // when no fragment with this page's tag is held.
                return position == 0 ? houseList : rentList;
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void addListener() {
        headNavigateView.getBtn_left().setOnClickListener(v -> getActivity().finish());
        // Neither list pages: onLoadMore is empty, so each list is filled only by the one request
        // its onRefresh makes.
        houseList.setListLisenter(new ListFragment.ListLisenter() {
            @Override
            public MultiItemTypeLoadMoreAdapter setAdapter() {
                return new MyDiscountAdapter(getActivity(), new ArrayList<>());
            }

            @Override
            public void onRefresh() {
                requestHouseDiscounts();
            }

            @Override
            public void onLoadMore(int page) {
            }
        });
        rentList.setListLisenter(new ListFragment.ListLisenter() {
            @Override
            public MultiItemTypeLoadMoreAdapter setAdapter() {
                return new RentDiscountCouponAdapter(getActivity(), new ArrayList<>());
            }

            @Override
            public void onRefresh() {
                requestRentCoupons();
            }

            @Override
            public void onLoadMore(int page) {
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Both refreshes rely on the listeners set in addListener, which supply each list's
        // adapter and its request.
        houseList.refresh();
        rentList.refresh();
    }

    @SuppressWarnings("unchecked")
    private <T> ListFragment<T> findOrCreateList(int position) {
        // The tag follows FragmentPagerAdapter's own page naming, "android:switcher:<pager
        // id>:<position>". After recreation the child fragment the manager restored is reused, so
        // the fields point at the list actually shown rather than a new one that would never be
        // attached.
        Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        return restored instanceof ListFragment ? (ListFragment<T>) restored : ListFragment.newInstance(10, R.layout.empty_mydiscount);
    }

    private void requestHouseDiscounts() {
        // Discounts are looked up by the profile's mobile number and pushed into houseList on
        // arrival; failures go to onRxError.
        RetrofitSingleton.create(BaseUrlService.class)
                .getMyDiscounts(UserProfile.instance().getMobile())
                .compose(RxAndroidUtils.asyncAndError(this, 1, this::onRxError))
                .subscribe(response -> houseList.setData(response.getData()));
    }

    private void requestRentCoupons() {
        // Coupons are looked up by user id rather than mobile number, and the result replaces
        // rentList's data.
        RetrofitSingleton.create(NewRentUrlService.class)
                .getDiscountCoupon(UserProfile.instance().getUserId())
                .compose(RxAndroidUtils.asyncAndError(this, 2, this::onRxError))
                .subscribe(response -> rentList.setData(response.getData()));
    }
}
