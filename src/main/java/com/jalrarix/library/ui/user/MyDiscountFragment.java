/*
 * Shows the signed-in user's discounts in a child ListFragment under a header whose back button
 * closes the host activity. initViews reuses an existing ListFragment or creates and attaches one.
 * addListener then gives it an adapter factory and a refresh hook that calls request. On lazy init
 * the list is refreshed, and request fetches the discounts for the user's mobile number through
 * Retrofit and hands the response data to the list.
 */
package com.jalrarix.library.ui.user;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.base.ListFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.adapter.MyDiscountAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.MyDiscount;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.ArrayList;

public class MyDiscountFragment extends BaseFragment {


    HeadNavigateViewNew headNavigateView;
    ListFragment<MyDiscount> listFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_discounts;
    }

    @Override
    protected void findViews() {
        headNavigateView = getView().findViewById(R.id.m_head_view);
    }

    @Override
    protected void initViews() {
        // Reuses a ListFragment already attached to this fragment, so recreation does not attach a
        // second one.
        listFragment = findFragment(ListFragment.class);
        if (listFragment == null) {
            // Created with 10 and an empty-state layout for discounts, then attached into the list
            // container.
            listFragment = ListFragment.newInstance(10, R.layout.empty_mydiscount);
            loadRootFragment(R.id.m_list_layout, listFragment);
        }
    }

    @Override
    protected void addListener() {
        headNavigateView.getBtn_left().setOnClickListener(v -> getActivity().finish());
        // Runs after initViews, which is what guarantees listFragment is set here.
        listFragment.setListLisenter(new ListFragment.ListLisenter() {
            @Override
            public MultiItemTypeLoadMoreAdapter setAdapter() {
                // The adapter starts with an empty list; rows arrive later through
                // listFragment.setData.
                return new MyDiscountAdapter(getActivity(), new ArrayList<>());
            }

            @Override
            public void onRefresh() {
                request();
            }

            @Override
            public void onLoadMore(int page) {

            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Asks the list fragment to refresh once the view is first shown; the onRefresh hook above
        // is what calls request.
        listFragment.refresh();
    }

    @Override
    protected void request() {
        // Fetches discounts for the user's mobile number; the composed transformer handles
        // threading and sends errors to onRxError, and a successful response's data replaces the
        // list contents.
        RetrofitSingleton
                .create(BaseUrlService.class)
                .getMyDiscounts(UserProfile.instance().getMobile())
                .compose(RxAndroidUtils.asyncAndError(this, 1, this::onRxError))
                .subscribe(response -> listFragment.setData(response.getData()));

    }

    @Override
    public void onRxError(int errorCode, boolean isInterruptedError, RxAndroidUtils.RxErrorType type) {

    }

    /**
     * Builds the fragment with an empty arguments bundle.
     */
    public static MyDiscountFragment newInstance() {
        Bundle args = new Bundle();
        MyDiscountFragment fragment = new MyDiscountFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
