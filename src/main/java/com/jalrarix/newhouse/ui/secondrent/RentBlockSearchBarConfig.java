/*
 * Connects a rent search bar view to filter menus built from a house config, and reports user
 * choices back to the caller. The constructor registers this object as the bar's click, choose,
 * multi-choose and dismiss listener, and setSearchConfig then reads option lists and rebuilds
 * every menu plus a horizontal sort strip. Tapping a bar label loads the matching menu. Finishing
 * a choice, or tapping a sort entry, logs an analytics event and calls startSearch, which notifies
 * the SearchBarConfigListener. The caller is then expected to read getSearchCondition for the
 * query parameters. Multi-choose picks collect text in filterMoreBuffer until the filter panel
 * finishes.
 */
package com.jalrarix.newhouse.ui.secondrent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.constant.AppArrays;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.searchbar.RentBlockSearchBar;
import com.jalrarix.newhouse.searchbar.RentBlockSearchBarData;
import com.jalrarix.newhouse.searchbar.SearchBar;
import com.jalrarix.newhouse.searchbar.SearchBarItem;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.ui.adapter.SearchMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentBlockSearchBarConfig implements SearchBar.OnChooseCompletedListener,
        SearchBar.OnSearchBarClickListener, SearchBar.OnMenuDismissListener, SearchBar.OnMultiChooseListener{
    /**
     * Prefix for the analytics string built in onMultiChoose.
     */
    private static final String Filter_More = "更多";

    /**
     * A new instance is created on each initSearchBarData, so a reference taken from
     * getSearchBarData before setSearchConfig points to the old menus.
     */
    private RentBlockSearchBarData searchBarData = new RentBlockSearchBarData();

    private Context context;
    private ArrayList<String> priceList;
    private ArrayList<String> priceDefalutList;
    private ArrayList<String> priceOfficeList;
    private ArrayList<String> priceStoreList;
    private ArrayList<String> rentTypeList;
    private ArrayList<String> roomList;
    private ArrayList<String> fitmentList = new ArrayList<>();
    private ArrayList<String> sortList = new ArrayList<>();
    /**
     * Stays null unless the sort strip is built; getSearchCondition then falls back to order -1.
     */
    private SearchBarItem rootSortItem;

    private HouseBaseInfo searchConfig;
    private Map<String, String> paramMap;
    private FilterConditions filterConditions;
    private RentBlockSearchBar searchBarView;
    private SearchBarConfigListener configListener;
    /**
     * Read only in getHScrollMenu, so it must be set before setSearchConfig to take effect.
     */
    private boolean isMapMode = false;
    private View blackAlphaView;
    private boolean flag;
    /**
     * Holds the multi-choose analytics text; null means nothing is pending to log.
     */
    private StringBuffer filterMoreBuffer;

    /**
     * Only registers listeners; no menus exist until setSearchConfig is called.
     */
    public RentBlockSearchBarConfig(Context context, RentBlockSearchBar searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        filterMoreBuffer = new StringBuffer("");
        initView();

    }

    public RentBlockSearchBarConfig(Context context, RentBlockSearchBar searchBarView, View blackAlphaView) {
        this(context,searchBarView);
        this.blackAlphaView = blackAlphaView;
    }

    public void setContext(Context context){
        this.context = context;
    }

    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    /**
     * searchConfig must not be null, because initSearchItem calls getSell_config on it. Each call
     * rereads the lists and rebuilds all menus.
     */
    public void setSearchConfig(HouseBaseInfo searchConfig) {
        this.searchConfig = searchConfig;
            initSearchItem();

    }

    /**
     * Uses a fresh data object, so a menu whose list is now null or empty is simply not set rather
     * than kept from a previous config.
     */
    private void initSearchBarData() {
        searchBarData = new RentBlockSearchBarData();
        getHScrollMenu();
        getPriceData();
        getRentTypeData();
        getRoomData();
        getFitmentData();
    }

    /**
     * Builds the price menu under parameter "price" when priceList has entries; otherwise the
     * price menu is left unset.
     */
    private void getPriceData() {
        List<SearchBarItem> listBarItem = null;
        SearchBarItem searchBarItem = null;
        if (priceList != null && priceList.size() != 0) {
            listBarItem = getListBarItem(priceList);
            searchBarItem = new SearchBarItem();
            searchBarItem.setName("租金");
            searchBarItem.setParameter("price");
            searchBarItem.setChildren(listBarItem);
            searchBarData.setPriceMenu(searchBarItem);
        }
    }

    /**
     * Same pattern as getPriceData for the "renttype" parameter.
     */
    private void getRentTypeData() {
        List<SearchBarItem> rentTypeItemList = null;
        SearchBarItem areaItem = null;
        if (rentTypeList != null && rentTypeList.size() != 0) {
            rentTypeItemList = getListBarItem(rentTypeList);
            areaItem = new SearchBarItem();
            areaItem.setName("方式");
            areaItem.setParameter("renttype");
            areaItem.setChildren(rentTypeItemList);
            searchBarData.setRentTypeMenu(areaItem);
        }
    }

    /**
     * Same pattern for the "room" parameter.
     */
    private void getRoomData() {
        List<SearchBarItem> listBarItem = null;
        SearchBarItem searchBarItem = null;
        if (roomList != null && roomList.size() != 0) {
            listBarItem = getListBarItem(roomList);
            searchBarItem = new SearchBarItem();
            searchBarItem.setName("户型");
            searchBarItem.setParameter("room");
            searchBarItem.setChildren(listBarItem);
            searchBarData.setRoomMenu(searchBarItem);
        }
    }

    /**
     * Same pattern for the "fitment" parameter.
     */
    private void getFitmentData() {
        List<SearchBarItem> rentTypeItemList = null;
        SearchBarItem areaItem = null;
        if (fitmentList != null && fitmentList.size() != 0) {
            rentTypeItemList = getListBarItem(fitmentList);
            areaItem = new SearchBarItem();
            areaItem.setName("装修");
            areaItem.setParameter("fitment");
            areaItem.setChildren(rentTypeItemList);
            searchBarData.setFitmentMenu(areaItem);
        }
    }

    /**
     * Each item's value is its position as a string, not its label. For example, ["a","b","c"]
     * gives values "0","1","2". A null list yields an empty list.
     */
    private List<SearchBarItem> getListBarItem(ArrayList<String> listData) {
        List<SearchBarItem> barItems = null;
        if (listData == null) {
            barItems = new ArrayList<>();
        } else {
            barItems = new ArrayList<>(listData.size());
            SearchBarItem item = null;
            for (int i = 0; i < listData.size(); i++) {
                item = new SearchBarItem();
                item.setName(listData.get(i));
                item.setValue(String.valueOf(i));
                barItems.add(item);
            }
        }
        return barItems;
    }

    /**
     * In map mode, or with no sort labels, the strip is hidden and rootSortItem is left as it was.
     */
    private void getHScrollMenu() {
        if (isMapMode) {
            searchBarView.setHScrollVisibility(View.GONE);
        } else {
            if (sortList == null || sortList.size() == 0) {
                searchBarView.setHScrollVisibility(View.GONE);
            } else {
                searchBarView.setHScrollVisibility(View.VISIBLE);
                rootSortItem = new SearchBarItem();
                List<SearchBarItem> list = new ArrayList<>(sortList.size());
                for (int i = 0, size = sortList.size(); i < size; i++) {
                    SearchBarItem searchBarItem = new SearchBarItem();
                    searchBarItem.setName(sortList.get(i));
                    searchBarItem.setParameter("");
                    // Requires AppArrays.RentOrderValuesUp to have at least as many entries as
                    // sortList, since it is indexed by the same position.
                    searchBarItem.setValue(String.valueOf(AppArrays.RentOrderValuesUp[i]));
                    // Only the "租金" and "面积" entries get two values: state 0 maps to the
                    // RentOrderValuesUp entry and state 1 to the RentOrderValuesDown entry at the
                    // same index.
                    if (sortList.get(i).equals("租金")
                            || sortList.get(i).equals("面积")) {
                        List<String> stateValues = new ArrayList<>(2);
                        stateValues.add(String.valueOf(AppArrays.RentOrderValuesUp[i]));
                        stateValues.add(String.valueOf(AppArrays.RentOrderValuesDown[i]));
                        searchBarItem.setState(0);
                        searchBarItem.setStateValues(stateValues);
                    }
                    list.add(searchBarItem);
                }
                // Safe because the branch runs only for a non-empty sortList; the first entry is
                // the default sort.
                list.get(0).setChecked(true);
                rootSortItem.setChildren(list);
                rootSortItem.setParameter("order");
                searchBarView.setHScrollMenu(rootSortItem);
                searchBarView.setHScrollMenuListener(new SearchMenuAdapter.OnClickListener() {
                    @Override
                    public void onClickListener(SearchBarItem item) {
                        // A click on the already checked entry flips its direction and swaps in
                        // the matching value. If the state is neither 0 nor 1, the click returns
                        // without searching.
                        if (item.getChecked()) {
                            // Toggle between ascending (state 0) and descending (state 1) order
                            if (item.getState() == 0) {
                                item.setState(1);
                                item.setValue((String) item.getStateValues().get(1));
                            } else if (item.getState() == 1) {
                                item.setState(0);
                                item.setValue((String) item.getStateValues().get(0));
                            } else {
                                return;
                            }
                        } else {
                            // clear runs on the root before the clicked item is checked, so the
                            // new check is set after whatever clear resets.
                            rootSortItem.clear();
                            item.setChecked(true);
                        }
                        // Both a direction flip and a newly checked entry trigger a search.
                        startSearch();
                    }
                });
            }
        }
    }

    /**
     * Called from the constructor, so searchBarView must not be null.
     */
    private void initView() {
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
    }

    /**
     * If getSell_config is null, the lists keep whatever values they had from an earlier call.
     */
    private void initSearchItem() {
        if(searchConfig.getSell_config() != null){
            // priceList and priceDefalutList both read the "price_default" key.
            priceList = (ArrayList) searchConfig.getSell_config().get("price_default");
            priceDefalutList = (ArrayList) searchConfig.getSell_config().get("price_default");
            priceOfficeList = (ArrayList) searchConfig.getSell_config().get("price_office");
            priceStoreList = (ArrayList) searchConfig.getSell_config().get("price_store");
            rentTypeList = (ArrayList) searchConfig.getSell_config().get("renttype");
            roomList = (ArrayList) searchConfig.getSell_config().get("room");
            fitmentList = (ArrayList) searchConfig.getSell_config().get("fitment");
        }
        if (priceList != null) {
            // Copies the list so later changes to priceList do not alter the list held in the
            // config map.
            priceList = new ArrayList<>(priceList);
        }
        // The sort labels come from AppArrays on every call, independent of the config.
        sortList = (ArrayList) AppMethods.toList(AppArrays.getRentSort());
        initSearchBarData();
    }

    @Override
    public void onChooseFinished(TextView textView, List<SearchBarItem> chosenList, List<Integer> chosenRoute) {
        int typeIndex = textView.getId();
        if (chosenList != null && chosenList.size() > 0) {
            StringBuffer stringBuffer;
            switch (typeIndex) {
                case R.id.view_search_bar_region_text:
                    stringBuffer = new StringBuffer("位置");
                    break;
                case R.id.view_search_bar_price_text:
                    stringBuffer = new StringBuffer("总价");
                    break;
                case R.id.view_search_bar_filter_text:
                    stringBuffer = new StringBuffer("更多");
                    break;
                case R.id.view_search_bar_room_text:
                    stringBuffer = new StringBuffer("户型");
                    break;
                default:
                    stringBuffer = new StringBuffer("");
            }
            String tempStr;
            String eventType;
            for (int i = 0; i < chosenList.size(); i++) {
                tempStr = chosenList.get(i).getName();
                if (!TextUtils.isEmpty(tempStr)) {
                    stringBuffer.append("_").append(tempStr);
                }
            }
            // Can only be empty in the default case when every chosen name is empty.
            if (stringBuffer.length() > 0) {
                // The filter panel logs the text collected by onMultiChoose instead of the built
                // string.
                if (typeIndex != R.id.view_search_bar_filter_text) {
                    Map<String, String> pMap = new HashMap<>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", stringBuffer.toString());
                    pMap.put("content", jsonObject.toString());
                    eventType = "esflb-sxan";
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), eventType, pMap);
                }else{
                    // Nothing is logged after a reset or once the text has been logged. Setting
                    // the buffer to null makes the next multi-choose start fresh.
                    if(filterMoreBuffer != null){
                        Map<String, String> pMap = new HashMap<>();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("shaiXuan", filterMoreBuffer.toString());
                        pMap.put("content", jsonObject.toString());
                        eventType = "esflb-sxan";
                        AnalyticsAgent.onCustomClickMap(context.getClass().getName(), eventType, pMap);
                        filterMoreBuffer = null;
                    }
                }
            }
            //统计end
        }
        startSearch();
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> chosenList, boolean reset) {
        if (reset) {
            filterMoreBuffer = null;
            //多选界面重置时
        } else {
            if (chosenList != null) {
                // 统计 start
                StringBuilder stringBuilder = new StringBuilder(Filter_More);
                String tempStr;
                for (int i = 0; i < chosenList.size(); i++) {
                    tempStr = chosenList.get(i).getName();
                    if (!TextUtils.isEmpty(tempStr)) {
                        stringBuilder.append("_").append(tempStr);
                    }
                }
                // 统计 end
                if(filterMoreBuffer == null) filterMoreBuffer = new StringBuffer();
                filterMoreBuffer.append(stringBuilder).append(" ");
            }
        }
    }

    /**
     * Does nothing if no listener has been set.
     */
    public void startSearch() {
        if (configListener != null) configListener.onStartSearch();
    }

    /**
     * Starts from the data's parameter map and adds the sort value under the root's parameter. For
     * example, "租金" in state 1 gives RentOrderValuesDown at its index.
     */
    public HashMap<String, String> getSearchCondition() {
        HashMap<String, String> paramMap = searchBarData.getParamMap();
        if (rootSortItem != null) {
            int orderBy = -1;
            // A non-numeric value is swallowed and leaves orderBy at -1.
            try {
                String temp = (String) rootSortItem.getParameterAndValue().get(rootSortItem.getParameter());
                if (!TextUtils.isEmpty(temp)) {
                    orderBy = Integer.valueOf(temp);
                } else {
                    orderBy = -1;
                }
            } catch (Exception e) {
            }
            paramMap.put(rootSortItem.getParameter(), String.valueOf(orderBy));
        } else {
            paramMap.put("order", String.valueOf(-1));
        }
        // The custom area and price ranges are merged last, so they override any earlier entries
        // with the same keys.
        paramMap.putAll(searchBarView.getCustomParams("自定义面积", "from_area", "to_area"));
        paramMap.putAll(searchBarView.getCustomParams("自定义价格", "from_price", "to_price"));
        return paramMap;
    }

    @Override
    public boolean onSearchBarClick(TextView textView) {
        int id = textView.getId();
        if (id == R.id.view_search_bar_rent_price_text) {
            //用面板形式来展现筛选条件
            searchBarView.setData(searchBarData.getPriceMenu(), 0);
        } else if (id == R.id.view_search_bar_rent_type_text) {
            //用面板形式来展现筛选条件
            searchBarView.setData(searchBarData.getRentTypeMenu(), 0);
        } else if (id == R.id.view_search_bar_room_text) {
            //用面板形式来展现筛选条件
            searchBarView.setData(searchBarData.getRoomMenu(), 0);
        } else if (id == R.id.view_search_bar_decoration_text) {
            //用面板形式来展现筛选条件
            searchBarView.setData(searchBarData.getFitmentMenu(), 0);
        }
        //return true,此条使用面板方式展现
        return true;
    }

    @Override
    public void onMenuDismiss() {
        // The overlay view is optional, so null is tolerated here.
        if (blackAlphaView != null)
            blackAlphaView.setVisibility(View.GONE);
    }

    public void setSearchParam(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public void setFilterConditions(FilterConditions filterConditions) {
        this.filterConditions = filterConditions;
    }

    public void setConfigListener(SearchBarConfigListener listener) {
        this.configListener = listener;
    }

    public RentBlockSearchBar getSearchBarView() {
        return searchBarView;
    }

    public RentBlockSearchBarData getSearchBarData() {
        return searchBarData;
    }

    /**
     * Has no effect on an already built sort strip until setSearchConfig runs again.
     */
    public void setMapMode(boolean mapMode) {
        isMapMode = mapMode;
    }

    /**
     * Implemented by the caller to run a query, typically using getSearchCondition.
     */
    public interface SearchBarConfigListener {
        public void onStartSearch();
    }
}
