/*
 * Shows the user's orders through a child ListFragment, which owns the list, paging and empty
 * layout; this fragment supplies the row adapter and performs the requests. initViews creates and
 * loads the ListFragment, so it must exist before addListener installs the adapter factory and the
 * refresh and load-more callbacks. onLazyInitView triggers the first refresh, which sets mPage to
 * 1 and calls request. request sends the page number with the user's mobile and passes the
 * resulting data, or null on error, to listFragment.setData.
 */
package com.jalrarix.library.ui.user;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.databinding.FragmentMyOrderNewBinding;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.base.ListFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.MyOrderService;
import com.jalrarix.taofang.net.model.MyOrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * 我的订单
 */
public class MyOrderNewFragment extends BaseFragment {

    private FragmentMyOrderNewBinding myOrderNewBinding;
    /**
     * The page is 1-based: onRefresh resets it to 1, and onLoadMore takes the page number supplied
     * by ListFragment.
     */
    private int mPage = 1;
    private static int RXERROR_CODE = 1;
    /**
     * Query parameters are built once and reused: page_num stays fixed, while page is overwritten
     * on every request.
     */
    private HashMap<String, String> mMap;
    private ListFragment listFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_order_new;
    }

    @Override
    protected void findViews() {
        myOrderNewBinding = (FragmentMyOrderNewBinding) getBinding();
    }

    @Override
    protected void initViews() {
        // The 10 here is the same figure that request sends as page_num.
        listFragment = ListFragment.newInstance(10, R.layout.empty_myorder);
        loadRootFragment(R.id.m_list_layout, listFragment);
    }

    @Override
    protected void addListener() {
        myOrderNewBinding.headNavigateViewNew.getBtn_left().setOnClickListener(view -> getActivity().finish());
        listFragment.setListLisenter(new ListFragment.ListLisenter() {
            @Override
            public MultiItemTypeLoadMoreAdapter setAdapter() {
                return new CommonLoadMoreAdapter<MyOrderInfo>(getActivity(), R.layout.item_myorder_list_new, new ArrayList<>(), 0) {

                    @Override
                    protected void convert(ViewHolder holder, MyOrderInfo myOrderInfo, int position) {
                        holder.setText(R.id.tv_name, myOrderInfo.getPackage_name());
                        holder.setText(R.id.tv_number, MyOrderNewFragment.this.getString(R.string.text_house_id) + myOrderInfo.getHouse_id());
                        // create_time is in seconds; multiplying by 1000L gives milliseconds in
                        // long arithmetic, for example 1600000000 becomes 1600000000000.
                        holder.setText(R.id.tv_time, TimeUtils.millis2String(myOrderInfo.getCreate_time() * 1000L, new SimpleDateFormat("yyyy.MM.dd  HH:mm")));
                        holder.setText(R.id.tv_price, myOrderInfo.getPrice());
                    }
                };
            }

            @Override
            public void onRefresh() {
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
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        listFragment.refresh();
    }

    @Override
    protected void request() {
        if (mMap == null) {
            mMap = new HashMap<>();
            mMap.put("page_num", "10");
        }
        mMap.put("page", String.valueOf(mPage));
        RetrofitSingleton.create(MyOrderService.class)
                .getMyOrderList(UserProfile.instance().getMobile(),mMap)
                .compose(RxAndroidUtils.asyncAndError(this, RXERROR_CODE, (error, errorCode, errorMsg) -> {
                    // On an error, null is handed to the list, the same as for a null response
                    // below.
                    listFragment.setData(null);
                }))
                .subscribe(myOrderInfoRoot -> {
                    if (myOrderInfoRoot != null) {
                        listFragment.setData(myOrderInfoRoot.getData());
                    } else {
                        listFragment.setData(null);
                    }
                });

    }


}
