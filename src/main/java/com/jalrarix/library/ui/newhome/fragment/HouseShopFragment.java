/*
 * Shows a paged list of shops for the current house, with a sort bar above it. initOrderBar builds
 * the sort items and writes the chosen "orderby" value into queryMap. initRecyclerView wires
 * pull-to-refresh, load-more, reload and item clicks, which all lead into fetachData. fetachData
 * sends queryMap, the house id, an isShop flag and a page number to getShopList, then replaces or
 * appends the adapter's items. A scroll listener tells fragmentInteractLisener when to show the
 * to-top button and the bottom bar; requests and timers are bound to view destruction.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.FragmentHouseShopBinding;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.tool.RecyclerViewHelper;
import com.jalrarix.library.ui.adapter.SearchMenuAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.shop.ShopDetailActivity;
import com.jalrarix.library.ui.shop.adapter.ShopAdapter;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.ShopData;
import com.jalrarix.taofang.net.model.ShopItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class HouseShopFragment extends BaseHouseFragment {

    /**
     * orders, orderValuesDown and orderValuesUp are parallel arrays indexed together; index 0 has
     * the same value in both, so it has no direction.
     */
    private final String[] orders = {"综合排序", "价格", "面积"};
    private final String[] orderValuesDown = {"0", "2", "4"};
    private final String[] orderValuesUp = {"0", "1", "3"};
    private List<SearchBarItem> orderList;
    private FragmentHouseShopBinding dataBinding;
    private ShopAdapter shopAdapter;
    /**
     * Query parameters for getShopList; it holds the current "orderby" value and is shared by the
     * sort bar and every fetch.
     */
    private Map<String, String> queryMap;
    /**
     * Kept in a field so onDestroyView can remove the same listener instance.
     */
    private RecyclerView.OnScrollListener onScrollListener;


    public static HouseShopFragment create() {
        return new HouseShopFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads dataBinding, so the binding must be inflated before it runs.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_house_shop, container, false);
        initView();
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initOrderBar runs during onCreateView, before this line, which is why it null-checks the
        // map; the sort click listener also creates the map if it is still null.
        queryMap = new HashMap<>();
    }

    private void initView() {
        dataBinding.vNodata.tvNodata.setText("暂无商铺");
        initOrderBar();
        initRecyclerView();
    }

    private void initOrderBar() {
        SearchMenuAdapter shopsOrderAdapter1 = new SearchMenuAdapter(getActivity());
        dataBinding.rvOrder.setAdapter(shopsOrderAdapter1);
        orderList = new ArrayList<>(orders.length);
        for (int i = 0; i < orders.length; i++) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName(orders[i]);
            searchBarItem.setValue(orderValuesDown[i]);
            // State -1 marks an item with no direction; clicking it while it is already checked
            // returns early without refetching.
            searchBarItem.setState(-1);
            searchBarItem.setParameter("orderby");
            if (i == 0) {
                searchBarItem.setChecked(true);
                if (queryMap != null) {
                    queryMap.put(searchBarItem.getParameter(), searchBarItem.getValue());
                }
            }
            // Only price and area get two states; stateValues holds [up, down], so price gets
            // ["1", "2"] and area gets ["3", "4"].
            if (orders[i].equals("价格") || orders[i].equals("面积")) {
                List<String> stateStrings = new ArrayList<>(2);
                stateStrings.add(orderValuesUp[i]);
                stateStrings.add(orderValuesDown[i]);
                searchBarItem.setState(0);
                searchBarItem.setStateValues(stateStrings);
            }
            orderList.add(searchBarItem);
        }
        shopsOrderAdapter1.setData(orderList);
        shopsOrderAdapter1.setOnClickListener(clickedItem -> {
            if (queryMap == null) {
                queryMap = new HashMap<>();
            }
            // Clicking the checked item toggles its direction: for price, state 0 with value "1"
            // becomes state 1 with value "2", and the next click returns it to state 0 with "1".
            if (clickedItem.getChecked()) {
                if (clickedItem.getState() == 0) {
                    clickedItem.setState(1);
                    clickedItem.setValue(clickedItem.getStateValues().get(1));
                } else if (clickedItem.getState() == 1) {
                    clickedItem.setState(0);
                    clickedItem.setValue(clickedItem.getStateValues().get(0));
                } else {
                    return;
                }
            } else {
                // Clicking an unchecked item resets every item, the clicked one included, so a
                // two-state item starts at state 0 with its up value; area, for example, sends "3"
                // on its first click.
                if (null != orderList && !orderList.isEmpty()) {
                    for (SearchBarItem item : orderList) {
                        item.clear();
                        if (null != item.getStateValues() && item.getStateValues().size() > 0) {
                            item.setState(0);
                            item.setValue(item.getStateValues().get(0));
                        }
                    }
                }
                clickedItem.setChecked(true);
            }
            // Overwrites the single "orderby" key, then reloads from page 1 so the list follows
            // the new order.
            queryMap.put(clickedItem.getParameter(), clickedItem.getValue() + "");
            fetachData(true);
        });
        shopsOrderAdapter1.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        dataBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        dataBinding.swipeRefreshLayout.setOnRefreshListener(() -> HouseShopFragment.this.fetachData(true));
        //noinspection ConstantConditions
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(getActivity());
        dataBinding.pullToRefreshContent.setLayoutManager(linearLayoutManager);
        dataBinding.pullToRefreshContent.addItemDecoration(new RecyclerDividerDecoration(
                Color.parseColor("#f6f6f6"), ScreenUtil.dip2px(getContext().getApplicationContext(), 1)));
        // Starts with no items; the adapter's page count and page size drive paging in fetachData.
        shopAdapter = new ShopAdapter(getActivity(), null);
        shopAdapter.setLinearLayoutManager(linearLayoutManager);
        // Load-more and reload after a failed page both fetch the next page instead of restarting
        // from page 1.
        shopAdapter.setOnLoadMoreListener(() -> HouseShopFragment.this.fetachData(false));
        shopAdapter.setOnItemClickListener(position -> {
            ShopItem item = shopAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra("intent_data_shop_id", item.getS_id());
            startActivity(intent);
        });
        shopAdapter.setOnReloadListener(() -> HouseShopFragment.this.fetachData(false));
        dataBinding.pullToRefreshContent.setAdapter(shopAdapter);
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle means scrolling has stopped: the to-top button shows unless the list is at
                // its top, and the bottom bar reappears one second later.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //刷新更多/置顶按钮
                    if (null != fragmentInteractLisener) {
                        fragmentInteractLisener.dispathToTop(RecyclerViewHelper.isAtTop(dataBinding.pullToRefreshContent) ? View.GONE : View.VISIBLE);
                    }
                    // Bound to ON_VIEW_DESTORYED so a pending timer does not reach the listener
                    // after the view is gone; completion and error both show the bottom bar.
                    Observable.timer(1, TimeUnit.SECONDS).compose(RxAndroidUtils.async()).compose(LifecycleBinder.subscribeUtilEvent(HouseShopFragment.this, LifecycleEvent.ON_VIEW_DESTORYED)).subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            if (null != fragmentInteractLisener) {
                                fragmentInteractLisener.dispathBottomLay(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != fragmentInteractLisener) {
                                fragmentInteractLisener.dispathBottomLay(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }
                    });
                } else {
                    // Any non-idle state, such as dragging or settling, hides the bottom bar at
                    // once.
                    if (null != fragmentInteractLisener) {
                        fragmentInteractLisener.dispathBottomLay(View.GONE);
                    }
                }
            }
        };
        dataBinding.pullToRefreshContent.addOnScrollListener(onScrollListener);
    }

    @Override
    public void refreshData(House house) {
        super.refreshData(house);
        // houseData comes from the base class; nothing is loaded until it is set.
        if (null != houseData) {
            fetachData(true);
            dataBinding.swipeRefreshLayout.setRefreshing(true);
            refreshBottomPlacer(houseData);
        }
    }

    private void fetachData(final boolean refresh) {
        // A refresh always asks for page 1; otherwise the request is for one past the adapter's
        // total, so 3 loaded pages request page 4.
        int currPage = 1;
        if (refresh) {
            currPage = 1;
        } else {
            currPage = shopAdapter.getTotalPage() + 1;
        }
        //刷新数据
        String houseId = null;
        // isShop is "1" only when a house is set but its id is null or empty; with no house,
        // houseId stays null and isShop stays "0".
        String isShop = "0";
        if (null != houseData) {
            houseId = houseData.getH_id();
            if (null == houseId || TextUtils.isEmpty(houseId)) {
                isShop = "1";
            }
        }
        // Hidden before each request and shown again only when a refresh returns nothing into an
        // empty list.
        dataBinding.vNodata.noDataLayout.setVisibility(View.GONE);
        RetrofitSingleton.create(BaseUrlService.class).getShopList(queryMap, houseId, isShop, currPage, shopAdapter.getPageSize()).compose(RxAndroidUtils.async()).compose(LifecycleBinder.subscribeUtilEvent(HouseShopFragment.this, LifecycleEvent.ON_VIEW_DESTORYED)).subscribe(shopData -> {
            dataBinding.swipeRefreshLayout.setRefreshing(false);
            // Responses whose result is not 1 only stop the refresh spinner and leave the list
            // unchanged.
            if (shopData.getResult() == 1) {
                if (refresh) {
                    // An empty refresh keeps the current items; the no-data view appears only if
                    // the adapter was already empty.
                    if (shopData.getData() != null && shopData.getData().getList() != null && !shopData.getData().getList().isEmpty()) {
                        shopAdapter.clear();
                        shopAdapter.add(shopData.getData().getList());
                    } else {
                        if (shopAdapter.getItemCount() == 0) {
                            dataBinding.vNodata.noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    shopAdapter.add(shopData.getData().getList());
                }
            }
        }, throwable -> {
            dataBinding.swipeRefreshLayout.setRefreshing(false);
            // A failed next page is reported to the adapter, whose reload listener calls
            // fetachData(false) again; a failed refresh only shows a toast.
            if (!refresh) {
                shopAdapter.loadFailed();
            } else {
                Toast.makeText(getContext().getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void moveTop() {
        if (null != dataBinding && null != dataBinding.pullToRefreshContent) {
            dataBinding.pullToRefreshContent.smoothScrollToPosition(0);
        }
    }

    private void refreshBottomPlacer(House house) {
        if (null != house) {
            String tel = house.getH_tel();
            // The bottom placeholder is visible only when the house has a phone number.
            if (!TextUtils.isEmpty(tel)) {
                dataBinding.bottomLayPlacer.setVisibility(View.VISIBLE);
            } else {
                dataBinding.bottomLayPlacer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void operateBottomAd(int visibility) {
        if (null != dataBinding && null != dataBinding.bottomAdPlacer) {
            dataBinding.bottomAdPlacer.setVisibility(visibility);
        }
    }

    @Override
    protected int showOrHideTopBtn() {
        // Follows the same rule as the idle scroll handler: hidden at the top, visible anywhere
        // else.
        return RecyclerViewHelper.isAtTop(dataBinding.pullToRefreshContent) ? View.GONE : View.VISIBLE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener registered in initRecyclerView so the RecyclerView stops calling
        // into this fragment once its view is destroyed.
        dataBinding.pullToRefreshContent.removeOnScrollListener(onScrollListener);
    }
}
