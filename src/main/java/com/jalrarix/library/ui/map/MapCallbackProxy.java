/*
 * Connects a Baidu map screen to its house list bottom sheets, its search bar and its filter text.
 * A Builder copies views and collaborators into a new proxy, and initHouseAdapter must run next
 * because it creates the adapters and the working filter map that the later calls use. For map
 * type 11, a tapped House result fills a fixed sheet right away. For the other types, a tapped
 * Block resets the working filters from the map filters and sets page 1. requestHouseData then
 * picks a Retrofit service by map type and hands the result to setData or setNoData, which fill
 * the rent or second adapter and write the count into the shared block.
 */
package com.jalrarix.library.ui.map;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.Marker;
import com.jalrarix.library.R;
import com.jalrarix.library.constant.Order;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SlideMenu;
import com.jalrarix.library.searchbar.adapter.SlideMenuAdapter;
import com.jalrarix.library.ui.mapsearch.bottomsheet.MapAnchorBottomSheet;
import com.jalrarix.library.ui.mapsearch.bottomsheet.MapFixBottomSheet;
import com.jalrarix.library.ui.newhome.adapter.NewHouseRecyclerAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.secondhouse.adapter.RentHouseRecycleAdapter;
import com.jalrarix.library.ui.secondhouse.adapter.SecondHouseRecycleAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no explicit constructor, so every field other than mapType starts null until the Builder or
 * a setter fills it.
 */
public class MapCallbackProxy implements MapCallback , MapAnchorBottomSheet.MapSheetCallBack, SlideMenuAdapter.OnItemClickListener {
    /**
     * Passed to RxAndroidUtils.asyncAndError by both list requests in requestHouseData.
     */
    public static final int Api_Req_Code_House = 7001;
    private Activity context;
    private MapController mapController;

    private MapAnchorBottomSheet secondBottomSheet;
    private MapFixBottomSheet newhouseBottomSheet;
    private HouseProfile houseProfile;
    /**
     * Default filters for the map. A Block tap copies them into secondListFilterMap, and
     * setQueryMap or setMapFilterMap replace the reference without copying it.
     */
    private Map<String, String> mapFilterMap;
    /**
     * Working parameters for list requests. They carry the "page" key, and may carry "order" and
     * other filters. The map is created in initHouseAdapter and refilled by showBottomSheet and
     * onFilterChange.
     */
    private Map<String, String> secondListFilterMap;
    private SlideMenu slideMenu;
    private SearchBarItem searchBarItem;
    private NewHouseRecyclerAdapter newAdapter;
    private SecondHouseRecycleAdapter secondAdapter;
    private RentHouseRecycleAdapter rentAdapter;
    /**
     * Block from the last tap. requestHouseData sends its id as "blockid", and setData and
     * setNoData write the sell or rent count into it for the list header.
     */
    private Block block;
    private View locationBtn;
    private View headLayout;
    private TextView filterConditions;

    /**
     * Selects the branch in most methods. Type 11 uses the new house sheet. Type 12 uses the
     * second adapter and the "HouseSell" request. Type 13 uses the rent adapter and the
     * "HouseRent" request, and other values fall into the else branches.
     */
    private int mapType;

    public int getMapType() {
        return mapType;
    }

    /**
     * Changing the type does not rebuild adapters or filters; it only changes which sheet and
     * adapter later calls use.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public MapController getMapController() {
        return mapController;
    }

    public void setMapController(MapController mapController) {
        this.mapController = mapController;
    }


    public SearchBarItem getSearchBarItem() {
        return searchBarItem;
    }

    public void setSearchBarItem(SearchBarItem searchBarItem) {
        this.searchBarItem = searchBarItem;
    }

    /**
     * 设置地图默认筛选条件
     */
    public void setMapFilterMap(Map<String, String> mapFilter) {
        // Stores the map by reference, then rebuilds the filter text from the search bar's checked
        // items, so searchBarItem and filterConditions must already be set.
        this.mapFilterMap = mapFilter;
        //设置筛选条件文本
        setFilterConditions();
    }

    /**
     * Each call replaces all three adapters and rebinds the second and rent adapters to the anchor
     * sheet. An existing secondListFilterMap is kept, so its filters survive a re-init.
     */
    public void initHouseAdapter() {
        if (secondListFilterMap == null) {
            secondListFilterMap = new HashMap<>();
        }
        newAdapter = new NewHouseRecyclerAdapter(context);
        secondAdapter = new SecondHouseRecycleAdapter(context);
        rentAdapter = new RentHouseRecycleAdapter(context);
        secondBottomSheet.initLinearLayoutManager(secondAdapter, rentAdapter);
        // Load more asks for the page after the adapter's total page. For example, a total page of
        // 2 puts "3" in "page", which is not "1", so requestHouseData appends the results instead
        // of replacing them.
        secondAdapter.setOnLoadMoreListener(() -> {
            secondListFilterMap.put("page", String.valueOf(secondAdapter.getTotalPage() + 1));
            requestHouseData();
        });
        rentAdapter.setOnLoadMoreListener(() -> {
            secondListFilterMap.put("page", String.valueOf(rentAdapter.getTotalPage() + 1));
            requestHouseData();
        });
    }


    @Override
    public void showBottomSheet(Object data) {
        // A null payload only shows the no data toast. A payload of the wrong class for the
        // current map type is ignored without a toast.
        if (data != null) {
            // For type 11, a House with a non-empty list replaces newAdapter's rows, uses header
            // type 2 and disables load more, so the whole list comes from the payload and no
            // request is made.
            if (mapType == 11) {
                if (data instanceof House) {
                    House hdata = (House) data;
                    if (hdata != null && hdata.getList()!=null && hdata.getList().size() > 0) {
                        newAdapter.setHeaderType(2);
                        newAdapter.setHasHeaderView(true);
                        newAdapter.setMapHeaderData(hdata);
                        newAdapter.enableLoadMore(false);
                        newAdapter.clear();
                        newAdapter.add(hdata.getList());
                        newhouseBottomSheet.bindAdapter(newAdapter);
                    } else {
                        showToast(R.string.tool_kit_nodata);
                    }
                }
            } else {
                // Every type other than 11 expects a Block. It is kept in the field so that
                // requestHouseData and the header counts refer to the tapped block.
                if (data instanceof Block) {
                    block = (Block) data;
                    if (block != null) {
                        if (!TextUtils.isEmpty(block.getBlockname())) {
                            secondBottomSheet.setTitle(block.getBlockname());
                        }
                        // Clears the previous block's filters and reseeds them from the map
                        // filters. initSearchMap gets the map before "page" is added.
                        secondListFilterMap.clear();
                        if (mapFilterMap != null) {
                            secondListFilterMap.putAll(mapFilterMap);
                        }
                        secondBottomSheet.initSearchMap(mapType, secondListFilterMap);
                        // Page "1" makes requestHouseData treat the response as the first page, so
                        // setData clears the adapter rather than appending.
                        secondListFilterMap.put("page", "1");
                        if (mapType == 12) {
                            secondAdapter.setHasHeaderView(true);
                            secondAdapter.setHeaderData(block);

                        } else {
                            rentAdapter.setHasHeaderView(true);
                            rentAdapter.setHeaderData(block);
                        }
                        secondBottomSheet.setRefreshAnime(true);
                        // Moves the anchor sheet to state 4 only when it is hidden, so a sheet
                        // that is already showing keeps its current state.
                        if (isHideBottomSheet()) {
                            secondBottomSheet.changeState(4);
                        }
                        requestHouseData();
                    } else {
                        showToast(R.string.tool_kit_nodata);
                    }
                }
            }

        } else {
            showToast(R.string.tool_kit_nodata);
        }
    }

    @Override
    public void onMarkerClick(Marker maker, Object data) {

    }

    /**
     * Syncs the search bar's checked items to a query map. Each value is looked up by key and
     * value, and an item is toggled only when it has a name and is not yet checked. Because
     * reverseCheck toggles, that guard keeps it from unchecking anything, and the key "features"
     * is skipped when its value is "0".
     */
    @Override
    public void setQueryMap(Map<String, String> paramMap) {
        mapFilterMap = paramMap;
        if (paramMap != null && !paramMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                //因为存在多个的情况
                if (entry.getValue().contains(",")) {
                    // A comma-separated value is matched piece by piece. For example, "2,3" for
                    // one key makes two lookups and can check two items.
                    String[] paramsValues = entry.getValue().split(",");
                    for (String item : paramsValues) {
                        SearchBarItem searchBarItem1 = searchBarItem.getItemByParameter(entry.getKey(), item);
                        if ((!entry.getKey().equals("features")
                                || !"0".equals(paramMap.get("features")) )&&
                        !TextUtils.isEmpty(searchBarItem1.getName()) && !searchBarItem1.getChecked()) {
                            searchBarItem1.reverseCheck();
                        }
                    }
                    continue;
                }
                SearchBarItem searchBarItem1 = searchBarItem.getItemByParameter(entry.getKey(), entry.getValue());
                if ((!entry.getKey().equals("features")
                        || !"0".equals(paramMap.get("features")))
                        && !TextUtils.isEmpty(searchBarItem1.getName()) && !searchBarItem1.getChecked()) {
                    searchBarItem1.reverseCheck();
                }
            }

            // A price under the combined key "from_price,to_price" that checkCustomPrice rates as
            // 0 checks the price item, then puts the value on its first child and toggles that
            // child.
            String typeValue = paramMap.get("from_price,to_price");
            if (typeValue != null && slideMenu.checkCustomPrice(typeValue) == 0) {
                SearchBarItem priceItem = searchBarItem.getItemByParameter("from_price,to_price");
                priceItem.setChecked(true);
                if (priceItem.getChildren() != null && !priceItem.getChildren().isEmpty()) {
                    SearchBarItem customChildren = priceItem.getChildren().get(0);
                    customChildren.setValue(typeValue);
                    customChildren.reverseCheck();
                }
            }
        }
    }

    @Override
    public void hideBottomSheet() {
        // Sends the sheet that matches the map type to state 5; onStateChanged then handles state
        // 5 on the map side.
        if (mapType == 11) {
            newhouseBottomSheet.changeState(5);
        } else {
            secondBottomSheet.changeState(5);
        }
    }

    @Override
    public boolean isHideBottomSheet() {
        // Reports on the same sheet that hideBottomSheet acts on, chosen by the same type test.
        if (mapType == 11) {
            return newhouseBottomSheet.isHidden();
        } else {
            return secondBottomSheet.isHidden();
        }
    }

    @Override
    public void onLocationFinish(boolean isSuccess) {
        // Shows the location button after a successful location fix and removes it from layout
        // after a failed one.
        if (isSuccess) {
            locationBtn.setVisibility(View.VISIBLE);
        } else {
            locationBtn.setVisibility(View.GONE);
        }
    }


    /**
     * 设置筛选条件
     */
    public void setFilterConditions() {
        // Builds the text from the checked item names, removes the literal "销售状态" and trims. An
        // empty result hides the view and clears its text; otherwise the text is shown, and
        // visibility is changed only when it differs.
        String filters = searchBarItem.getCheckedName().replace("销售状态","").trim();
        if (!TextUtils.isEmpty(filters) && !filters.trim().equals("")) {
            filterConditions.setText(filters);
            if (filterConditions.getVisibility() == View.GONE) {
                filterConditions.setVisibility(View.VISIBLE);
            }
        } else {
            if (filterConditions.getVisibility() == View.VISIBLE) {
                filterConditions.setVisibility(View.GONE);
            }
            filterConditions.setText("");
        }
    }

    /**
     * Runs the list request for the current block and filters. isfirst is true only when "page" is
     * exactly "1"; a missing page counts as a later page.
     */
    public void requestHouseData() {
        String pageStr = secondListFilterMap.get("page");
        boolean isfirst = false;
        if (pageStr != null) {
            isfirst = "1".equals(pageStr);
        }
        // Works on a copy, so translating "order" never changes secondListFilterMap. The numeric
        // order code becomes "order" and "desc" values through Order. A non-numeric code makes
        // Integer.valueOf throw NumberFormatException.
        Map<String, String> params = new HashMap<>(secondListFilterMap);
        String order = params.remove("order");
        if (!TextUtils.isEmpty(order)) {
            String filedSort = Order.getOrderBy(Integer.valueOf(order));
            String valueOrder = Order.getAsc(Integer.valueOf(order));
            if (!TextUtils.isEmpty(filedSort)) {
                params.put("order", filedSort);
            }
            if (!TextUtils.isEmpty(valueOrder)) {
                params.put("desc", valueOrder);
            }
        }
        // Only types 12 and 13 get a "name" value, and only they send a request; for other types
        // this method builds params and stops.
        if (mapType == 12) {
            params.put("name", "HouseSell");
        } else if (mapType == 13) {
            params.put("name", "HouseRent");
        }
        if (block != null) {
            params.put("blockid", block.getId());
        }
        // Page size comes from secondAdapter for both types. "tt" holds the current time in
        // milliseconds, and "guid" holds the user id from UserProfile.
        params.put("pagesize", String.valueOf(secondAdapter.getPageSize()));
        params.put("tt", System.currentTimeMillis() + "");
        params.put("guid", UserProfile.instance().getUserId());

        if (mapType == 12) {
            // Copied into an effectively final local because the subscribe lambda cannot capture
            // isfirst, which is reassigned above.
            boolean finalIsfirst = isfirst;
            // The type 12 service returns a wrapper whose getData list is used. The second compose
            // ties the subscription to the ON_DESTROYED event of the activity. A null or empty
            // list goes to setNoData.
            RetrofitSingleton.create(NewRentTFUrlService.class)
                    .getHouseListRx(params)
                    .compose(RxAndroidUtils.asyncAndError(context, Api_Req_Code_House))
                    .compose(LifecycleBinder.subscribeUtilEvent(context, LifecycleEvent.ON_DESTROYED))
                    .subscribe(list -> {
                        if (list != null && list.getData() != null && list.getData().size() != 0) {
                            setData(list.getData(), finalIsfirst);
                        } else {
                            setNoData(finalIsfirst,mapType);
                        }
                    });
        } else if (mapType == 13) {
            boolean finalIsfirst1 = isfirst;
            // The type 13 service returns the list directly, so null and size are checked on the
            // list itself.
            RetrofitSingleton.create(BaseUrlService.class)
                    .getHouseListRx(params)
                    .compose(RxAndroidUtils.asyncAndError(context, Api_Req_Code_House))
                    .compose(LifecycleBinder.subscribeUtilEvent(context, LifecycleEvent.ON_DESTROYED))
                    .subscribe(list -> {
                        if (list != null && list.size() != 0) {
                            setData(list, finalIsfirst1);

                        } else {
                            setNoData(finalIsfirst1,mapType);
                        }
                    });
        }

    }

    /**
     * Callers pass only non-empty lists, so list.get(0) is safe. For a first page, the sheet's no
     * data layout is hidden and the adapter is cleared. The first row's total_num, when present,
     * is written into the block as sell or rent count and shown in the header before the rows are
     * added and the adapter is bound.
     */
    private void setData(List<SecondHouse> list, boolean isfirst) {
        secondBottomSheet.setRefreshAnime(false);
        if (isfirst) {
            secondBottomSheet.setNodataLayout(false);
            if (mapType == 12) {
                secondAdapter.clear();
                if (!TextUtils.isEmpty(list.get(0).getTotal_num())) {
                    block.setSellcount(list.get(0).getTotal_num());
                    secondAdapter.setHeaderData(block);
                }
                secondAdapter.add(list);
                secondBottomSheet.bindAdapter(isfirst, mapType, secondAdapter);
            } else if (mapType == 13) {
                rentAdapter.clear();
                if (!TextUtils.isEmpty(list.get(0).getTotal_num())) {
                    block.setRentcount(list.get(0).getTotal_num());
                    rentAdapter.setHeaderData(block);
                }
                rentAdapter.add(list);
                secondBottomSheet.bindAdapter(isfirst, mapType, rentAdapter);
            }
        } else {
            // For later pages, rows are appended and the adapter is refreshed. Any type other than
            // 12 appends to the rent adapter.
            if (mapType == 12) {
                secondAdapter.add(list);
                secondAdapter.notifyDataSetChanged();
            } else {
                rentAdapter.add(list);
                rentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Acts only on a first page. An empty later page leaves the loaded rows as they are, while a
     * first page resets the count to "0", refreshes the header and shows the no data layout.
     */
    public void setNoData(boolean isfirst,int maptype) {
        if (isfirst) {
            if (maptype == 12) {
                secondAdapter.clear();
                block.setSellcount("0");
                secondAdapter.setHeaderData(block);
                secondAdapter.notifyDataSetChanged();
            } else if (maptype == 13) {
                rentAdapter.clear();
                block.setRentcount("0");
                rentAdapter.setHeaderData(block);
                rentAdapter.notifyDataSetChanged();
            }
            secondBottomSheet.setNodataLayout(true);
        }
    }

    /**
     * Uses the activity as context and shows a string resource for the short duration.
     */
    public void showToast(int msgId) {
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null or empty map is ignored. Otherwise the working filters are replaced and the visible
     * adapter is cleared first, so the results fill an empty list even if the new map has no
     * "page" key and they are appended as a later page.
     */
    @Override
    public void onFilterChange(Map<String, String> paramMap) {
        if (paramMap != null && paramMap.size() > 0) {
            secondListFilterMap.clear();
            secondListFilterMap.putAll(paramMap);
            if (mapType == 12) {
                secondAdapter.clear();
                secondAdapter.notifyDataSetChanged();
            } else {
                rentAdapter.clear();
                rentAdapter.notifyDataSetChanged();
            }
            secondBottomSheet.setRefreshAnime(true);
            requestHouseData();
        }
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == 3) {
            headLayout.setTranslationY(-headLayout.getHeight());
        } else if (newState == 4) {
            headLayout.setTranslationY(-headLayout.getHeight());
        } else if (newState == 5) {
            headLayout.setTranslationY(0);
            mapController.moveBack();
            mapController.onBottomSheetHide();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        if (slideOffset < 0) {
            headLayout.setTranslationY(-headLayout.getHeight() * (slideOffset + 1));
        }

    }


    @Override
    public void onItemClick(View view, SearchBarItem item, boolean isChildren, boolean isCustom) {
        if (mapType != 13) {
            return;
        }
        if (!isChildren) {
            return;
        }
        if ("infotype".equals(item.getParent().getParameter())) {
            SearchBarItem priceSearchBar = searchBarItem.getItemByName("租金");
            priceSearchBar.reverseClear();
            // A checked "写字楼" uses the office prices, and a checked "商铺" uses the store prices.
            // Any other checked item, or an unchecked one, falls back to the default prices.
            if (item.getChecked()) {
                if ("写字楼".equals(item.getName())) {
                    priceSearchBar.setChildren(MapSearchConfig.getListBarItem(houseProfile.getRent().getPrice_office(), false));
                } else if ("商铺".equals(item.getName())) {
                    priceSearchBar.setChildren(MapSearchConfig.getListBarItem(houseProfile.getRent().getPrice_store(), false));
                } else {
                    priceSearchBar.setChildren(MapSearchConfig.getListBarItem(houseProfile.getRent().getPrice_default(), false));
                }
            } else {
                priceSearchBar.setChildren(MapSearchConfig.getListBarItem(houseProfile.getRent().getPrice_default(), false));
            }
            slideMenu.setData(searchBarItem, false);
        }
    }

    /**
     * Collects the views and collaborators for the proxy. Any setter left uncalled leaves its
     * field null, and the adapters are not part of the Builder, so initHouseAdapter must be called
     * on the built proxy.
     */
    public static class Builder {
        Activity context;

        MapAnchorBottomSheet secondBottomSheet;

        MapFixBottomSheet newhouseBottomSheet;
        Map<String, String> mapFilterMap;
        int mapType;
        SearchBarItem searchBarItem;
        SlideMenu slideMenu;
        View locationBtn;
        HouseProfile houseProfile;
        MapController mapController;
        View headLayout;

        TextView filterConditions;


        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setSecondBottomSheet(MapAnchorBottomSheet sheet) {
            this.secondBottomSheet = sheet;
            return this;
        }

        public Builder setNewhouseBottomSheet(MapFixBottomSheet sheet) {
            this.newhouseBottomSheet = sheet;
            return this;
        }

        public Builder setMapFilterMap(Map<String, String> map) {
            this.mapFilterMap = map;
            return this;
        }

        public Builder setMapType(int mapType) {
            this.mapType = mapType;
            return this;
        }

        public Builder setSearchBarItem(SearchBarItem searchBarItem) {
            this.searchBarItem = searchBarItem;
            return this;
        }

        public Builder setSlideMenu(SlideMenu slideMenu) {
            this.slideMenu = slideMenu;
            return this;
        }

        public Builder setLocationBtn(View locationBtn) {
            this.locationBtn = locationBtn;
            return this;
        }

        public Builder setHeadLayout(View headLayout) {
            this.headLayout = headLayout;
            return this;
        }

        public Builder setMapController(MapController mapController) {
            this.mapController = mapController;
            return this;
        }

        public Builder setHouseProfile(HouseProfile houseProfile) {
            this.houseProfile = houseProfile;
            return this;
        }

        public Builder setFilterConditions(TextView filterConditions) {
            this.filterConditions = filterConditions;
            return this;
        }

        /**
         * Copies each collected value into a new proxy by reference. It does not call
         * setFilterConditions, so the filter text stays unchanged until setMapFilterMap runs.
         */
        public MapCallbackProxy build() {
            MapCallbackProxy proxy = new MapCallbackProxy();
            proxy.context = context;

            proxy.secondBottomSheet = secondBottomSheet;
            proxy.newhouseBottomSheet = newhouseBottomSheet;
            proxy.mapFilterMap = mapFilterMap;
            proxy.mapType = mapType;
            proxy.searchBarItem = searchBarItem;
            proxy.slideMenu = slideMenu;
            proxy.locationBtn = locationBtn;
            proxy.headLayout = headLayout;
            proxy.mapController = mapController;
            proxy.houseProfile = houseProfile;
            proxy.filterConditions = filterConditions;
            return proxy;
        }
    }
}
