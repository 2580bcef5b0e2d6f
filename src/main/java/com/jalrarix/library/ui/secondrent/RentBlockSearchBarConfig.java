/*
 * Builds the rent filter menus (rent, rent type, room layout, fitment) and a horizontal sort strip
 * from the sell_config lists of a HouseBaseInfo. It registers itself on the RentBlockSearchBar as
 * the click, choose, multi-choose and dismiss listener. setSearchConfig fills the lists and
 * rebuilds searchBarData, so the menus are empty until it has run. Finished choices and sort taps
 * call startSearch, which only notifies the registered SearchBarConfigListener. getSearchCondition
 * merges the menu parameters, the sort order and the custom area and price ranges into one map.
 * Chosen labels are also sent to AnalyticsAgent as click events.
 */
package com.jalrarix.library.ui.secondrent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.constant.AppArrays;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.searchbar.RentBlockSearchBar;
import com.jalrarix.library.searchbar.RentBlockSearchBarData;
import com.jalrarix.library.searchbar.SearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.tool.AppMethods;
import com.jalrarix.library.ui.adapter.SearchMenuAdapter;
import com.jalrarix.newhouse.model.FilterConditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentBlockSearchBarConfig implements SearchBar.OnChooseCompletedListener, SearchBar.OnSearchBarClickListener,
        SearchBar.OnMenuDismissListener, SearchBar.OnMultiChooseListener {
    /**
     * The class name of this context is used as the page name of the analytics events.
     */
    private Context context;
    private RentBlockSearchBar searchBarView;
    /**
     * Replaced by a new instance on each rebuild, so a reference taken from getSearchBarData
     * before setSearchConfig runs points at an older object.
     */
    private RentBlockSearchBarData searchBarData = new RentBlockSearchBarData();
    private HouseBaseInfo searchConfig;
    private ArrayList<String> priceList;//租金
    private ArrayList<String> priceDefalutList;//租金
    private ArrayList<String> priceOfficeList;//租金
    private ArrayList<String> priceStoreList;//租金
    private ArrayList<String> rentTypeList;// 出租方式
    private ArrayList<String> roomList;// 户型
    private ArrayList<String> fitmentList = new ArrayList<>();// 装修
    private ArrayList<String> sortList = new ArrayList<>();// 排序
    private Map<String, String> paramMap;
    private SearchBarConfigListener configListener;
    /**
     * This flag is read only in getHScrollMenu, so it must be set before setSearchConfig to have
     * any effect.
     */
    private boolean isMapMode = false;

    public interface SearchBarConfigListener {
        void onStartSearch();
    }

    private FilterConditions filterConditions;
    /**
     * Collects the "更多_..." labels from onMultiChoose until the filter menu finishes. At that
     * point the text is reported and the field is nulled.
     */
    private StringBuffer filterMoreBuffer;
    private View blackAlphaView;
    /**
     * This is the parent of the sort items, and its parameter is "order". It stays null until a
     * sort strip is built, and getSearchCondition then falls back to order -1.
     */
    private SearchBarItem rootSortItem;
    private boolean flag;

    /**
     * Listeners are attached at construction, before any menu data exists.
     */
    public RentBlockSearchBarConfig(Context context, RentBlockSearchBar searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        filterMoreBuffer = new StringBuffer("");
        initView();
    }

    public RentBlockSearchBarConfig(Context context, RentBlockSearchBar searchBarView, View blackAlphaView) {
        this(context, searchBarView);
        this.blackAlphaView = blackAlphaView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    /**
     * houseBaseInfo must be non-null, because initSearchItem dereferences it right away.
     */
    public void setSearchConfig(HouseBaseInfo houseBaseInfo) {
        searchConfig = houseBaseInfo;
        initSearchItem();
    }

    /**
     * Starts from a fresh data object so menus from an earlier config disappear. A menu whose
     * source list is null or empty is simply left unset.
     */
    private void initSearchBarData() {
        searchBarData = new RentBlockSearchBarData();
        getHScrollMenu();
        getPriceData();
        getRentTypeData();
        getRoomData();
        getFitmentData();
    }

    private void getPriceData() {
        if (priceList == null || priceList.size() == 0) {
            return;
        }
        List<SearchBarItem> list = getListBarItem(priceList);
        SearchBarItem menu = new SearchBarItem();
        menu.setName("租金");
        menu.setParameter("price");
        menu.setChildren(list);
        searchBarData.setPriceMenu(menu);
    }

    private void getRentTypeData() {
        if (rentTypeList == null || rentTypeList.size() == 0) {
            return;
        }
        List<SearchBarItem> list = getListBarItem(rentTypeList);
        SearchBarItem menu = new SearchBarItem();
        menu.setName("方式");
        menu.setParameter("renttype");
        menu.setChildren(list);
        searchBarData.setRentTypeMenu(menu);
    }

    private void getRoomData() {
        if (roomList == null || roomList.size() == 0) {
            return;
        }
        List<SearchBarItem> list = getListBarItem(roomList);
        SearchBarItem menu = new SearchBarItem();
        menu.setName("户型");
        menu.setParameter("room");
        menu.setChildren(list);
        searchBarData.setRoomMenu(menu);
    }

    private void getFitmentData() {
        if (fitmentList == null || fitmentList.size() == 0) {
            return;
        }
        List<SearchBarItem> list = getListBarItem(fitmentList);
        SearchBarItem menu = new SearchBarItem();
        menu.setName("装修");
        menu.setParameter("fitment");
        menu.setChildren(list);
        searchBarData.setFitmentMenu(menu);
    }

    /**
     * Each child's value is its index as a string, and no parameter is set on it. Example:
     * ["整租","合租"] gives values "0" and "1". A null list gives an empty result.
     */
    private List<SearchBarItem> getListBarItem(ArrayList<String> arrayList) {
        if (arrayList == null) {
            return new ArrayList<>();
        }
        List<SearchBarItem> list = new ArrayList<>(arrayList.size());
        for (int i = 0; i < arrayList.size(); i++) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName(arrayList.get(i));
            searchBarItem.setValue(String.valueOf(i));
            list.add(searchBarItem);
        }
        return list;
    }

    /**
     * The strip is hidden in map mode or when there are no sort labels. Otherwise a fresh
     * rootSortItem is built, replacing the earlier one.
     */
    private void getHScrollMenu() {
        if (isMapMode) {
            searchBarView.setHScrollVisibility(View.GONE);
            return;
        }

        if (sortList == null || sortList.size() == 0) {
            searchBarView.setHScrollVisibility(View.GONE);
            return;
        }
        searchBarView.setHScrollVisibility(View.VISIBLE);
        SearchBarItem searchBarItem = null;
        rootSortItem = new SearchBarItem();
        List<SearchBarItem> sort = new ArrayList<SearchBarItem>(sortList.size());
        int len = sortList.size();
        for (int i = 0; i < len; i++) {
            searchBarItem = new SearchBarItem();
            searchBarItem.setName(sortList.get(i));
            searchBarItem.setParameter("");
            // A value is set only when the index falls inside RentOrderValuesUp. A label past its
            // end keeps whatever default value SearchBarItem has.
            if (i < AppArrays.RentOrderValuesUp.length) {
                searchBarItem.setValue(String.valueOf(AppArrays.RentOrderValuesUp[i]));
            }
            // Only the "租金" and "面积" labels get two values, index 0 ascending and index 1
            // descending, and they start in state 0. These two lines index the arrays without a
            // bounds check.
            if (sortList.get(i).equals("租金") || sortList.get(i).equals("面积")) {
                List<String> stateValues = new ArrayList<String>(2);
                stateValues.add(String.valueOf(AppArrays.RentOrderValuesUp[i]));//asc
                stateValues.add(String.valueOf(AppArrays.RentOrderValuesDown[i]));//desc
                searchBarItem.setState(0); // 0为升序
                searchBarItem.setStateValues(stateValues);
            }
            sort.add(searchBarItem);
        }
        // The first label is preselected. The size check above guarantees that index 0 exists.
        sort.get(0).setChecked(true);
        rootSortItem.setChildren(sort);
        rootSortItem.setParameter("order");
        searchBarView.setHScrollMenu(rootSortItem);
        searchBarView.setHScrollMenuListener(new SearchMenuAdapter.OnClickListener() {
            @Override
            public void onClickListener(SearchBarItem item) {
                // Tapping the item that is already checked flips its state between 0 and 1 and
                // swaps in the matching value, then searches again. A checked item in any other
                // state returns without searching.
                if (item.getChecked()) {
                    if (item.getState() == 0) {
                        item.setState(1);
                        item.setValue(item.getStateValues().get(1));
                    } else if (item.getState() == 1) {
                        item.setState(0);
                        item.setValue(item.getStateValues().get(0));
                    } else {
                        return;
                    }
                } else {
                    // For an unchecked item, the root is cleared before the tapped item is
                    // checked, and then a search starts.
                    rootSortItem.clear();
                    item.setChecked(true);
                }
                startSearch();
            }
        });
    }

    private void initView() {
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
    }

    /**
     * "price_default" feeds both priceList and priceDefalutList. Every cast assumes the config
     * value is an ArrayList<String>, and any other type throws ClassCastException. If sell_config
     * is null, the lists keep their earlier values.
     */
    private void initSearchItem() {
        if (searchConfig.getSell_config() != null) {
            priceList = (ArrayList<String>) searchConfig.getSell_config().get("price_default");
            priceDefalutList = (ArrayList<String>) searchConfig.getSell_config().get("price_default");
            priceOfficeList = (ArrayList<String>) searchConfig.getSell_config().get("price_office");
            priceStoreList = (ArrayList<String>) searchConfig.getSell_config().get("price_store");
            rentTypeList = (ArrayList<String>) searchConfig.getSell_config().get("renttype");
            roomList = (ArrayList<String>) searchConfig.getSell_config().get("room");
            fitmentList = (ArrayList<String>) searchConfig.getSell_config().get("fitment");
        }
        if (priceList != null) {
            // A new list is made, so the menu is built from a list separate from the one held in
            // sell_config.
            priceList = new ArrayList<String>(priceList);
        }
        // The sort labels always come from AppArrays.getRentSort and not from the config.
        sortList = (ArrayList<String>) AppMethods.toList(AppArrays.getRentSort());
        initSearchBarData();
    }

    @Override
    public void onChooseFinished(TextView menu, List<SearchBarItem> item, List<Integer> childPosition) {
        int id = menu.getId();
        if (item != null && item.size() > 0) {
            StringBuffer stringBuffer;
            if (id == R.id.view_search_bar_region_text) {
                stringBuffer = new StringBuffer("位置");
            } else if (id == R.id.view_search_bar_price_text) {
                stringBuffer = new StringBuffer("总价");
            } else if (id == R.id.view_search_bar_room_text) {
                stringBuffer = new StringBuffer("户型");
            } else if (id == R.id.view_search_bar_filter_text) {
                stringBuffer = new StringBuffer("更多");
            } else {
                stringBuffer = new StringBuffer("");
            }
            for (int i = 0; i < item.size(); i++) {
                String name = item.get(i).getName();
                if (TextUtils.isEmpty(name))
                    continue;
                stringBuffer.append("_").append(name);
            }
            if (stringBuffer.length() > 0) {
                if (id != R.id.view_search_bar_filter_text) {
                    Map<String, String> clickMap = new HashMap<>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", stringBuffer.toString());
                    clickMap.put("content", jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "esflb-sxan", clickMap);
                } else if (filterMoreBuffer != null) {
                    Map<String, String> clickMap = new HashMap<>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", filterMoreBuffer.toString());
                    clickMap.put("content", jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "esflb-sxan", clickMap);
                    filterMoreBuffer = null;
                }
            }
        }
        startSearch();
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> item, boolean isClear) {
        if (isClear) {
            filterMoreBuffer = null;
            return;
        }
        if (item == null) {
            return;
        }

        StringBuilder stringBuffer = new StringBuilder("更多");
        for (int i = 0; i < item.size(); i++) {
            String name = item.get(i).getName();
            if (TextUtils.isEmpty(name))
                continue;
            stringBuffer.append("_").append(name);
        }
        if (filterMoreBuffer == null) {
            filterMoreBuffer = new StringBuffer();
        }
        filterMoreBuffer.append(stringBuffer).append(" ");
    }

    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    /**
     * The sort order is read from the root's parameter/value map under "order". An empty value
     * becomes -1. A non-numeric value throws NumberFormatException, which is caught and also
     * becomes -1. Example: "3" gives order=3.
     */
    public HashMap<String, String> getSearchCondition() {
        HashMap<String, String> params = searchBarData.getParamMap();
        if (rootSortItem != null) {
            try {
                String value = rootSortItem.getParameterAndValue().get(rootSortItem.getParameter());
                int order;
                if (TextUtils.isEmpty(value)) {
                    order = -1;
                } else {
                    order = Integer.valueOf(value);
                }

                params.put(rootSortItem.getParameter(), String.valueOf(order));
            } catch (Exception e) {
                params.put(rootSortItem.getParameter(), String.valueOf(-1));
            }
        } else {
            params.put("order", String.valueOf(-1));
        }

        //单独处理自定义面积
        Map<String, String> customAreas = searchBarView.getCustomParams("自定义面积", "from_area", "to_area");
        params.putAll(customAreas);

        //单独处理自定义价格
        Map<String, String> customPrices = searchBarView.getCustomParams("自定义价格", "from_price", "to_price");
        params.putAll(customPrices);

        return params;
    }

    @Override
    public boolean onSearchBarClick(TextView selectedTextView) {
        int id = selectedTextView.getId();
        if (id == R.id.view_search_bar_rent_price_text) {
            searchBarView.setData(searchBarData.getPriceMenu(), 0);
        } else if (id == R.id.view_search_bar_rent_type_text) {
            searchBarView.setData(searchBarData.getRentTypeMenu(), 0);
        } else if (id == R.id.view_search_bar_room_text) {
            searchBarView.setData(searchBarData.getRoomMenu(), 0);
        } else if (id == R.id.view_search_bar_decoration_text) {
            searchBarView.setData(searchBarData.getFitmentMenu(), 0);
        }
        return true;
    }

    @Override
    public void onMenuDismiss() {
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
    }

    public void setSearchParam(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public void setFilterConditions(FilterConditions filterConditions) {
        this.filterConditions = filterConditions;
    }

    /**
     * @param configListener the configListener to set
     */
    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    public RentBlockSearchBar getSearchBarView() {
        return searchBarView;
    }

    /**
     * @return the searchBarData
     */
    public RentBlockSearchBarData getSearchBarData() {
        return searchBarData;
    }

    /**
     * This only changes the next rebuild of the sort strip. A strip that is already shown stays
     * until setSearchConfig runs again.
     */
    public void setMapMode(boolean isMapMode) {
        this.isMapMode = isMapMode;
    }
}
