/*
 * Builds the menus behind the second-hand listing search bar and turns the user's choices into
 * query parameters. setSearchConfig reads the price, room and build-area option lists from the
 * sell config and wraps each option in a SearchBarItem whose value is its index. It stores the
 * resulting menus in a fresh SBlockSearchBarData and builds the sort options as a horizontal
 * scroll menu unless map mode is on. The class registers itself as the bar's click, choose,
 * multi-choose and dismiss listener. Tapping a label loads the matching menu, and finishing a
 * choice logs an analytics event and calls startSearch, which only notifies the
 * SearchBarConfigListener. The listener is then expected to call getSearchCondition, which
 * collects the selected values, the sort order and the custom area and price ranges.
 */
package com.jalrarix.newhouse.ui.secondsell;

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
import com.jalrarix.newhouse.searchbar.SBlockSearchBar;
import com.jalrarix.newhouse.searchbar.SBlockSearchBarData;
import com.jalrarix.newhouse.searchbar.SearchBar;
import com.jalrarix.newhouse.searchbar.SearchBarItem;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.ui.adapter.SearchMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SBlockSearchBarConfig implements SearchBar.OnChooseCompletedListener,
        SearchBar.OnSearchBarClickListener, SearchBar.OnMenuDismissListener, SearchBar.OnMultiChooseListener {

    private SBlockSearchBar searchBarView;
    private FilterConditions filterConditions;
    private Map<String, String> paramMap;
    private HouseBaseInfo searchConfig;

    private ArrayList<String> roomList; //户型
    private ArrayList<String> areaList; //面积
    private ArrayList<String> priceList; //总价
    private ArrayList<String> sortList; //排序列表
    /**
     * Stays null until a non-empty sort menu has been built outside map mode; getSearchCondition
     * then falls back to order -1.
     */
    private SearchBarItem rootSortItem; //排序

    private Context context;
    private boolean flag;
    /**
     * Collects the "更多" multi-choice text between onMultiChoose calls. It becomes null after a
     * reset or after being logged once in onChooseFinished.
     */
    private StringBuffer filterMoreBuffer;

    private SearchBarConfigListener configListener;

    /**
     * Replaced on every setSearchConfig, so references taken from getSearchBarData before that
     * call point to an empty instance.
     */
    private SBlockSearchBarData searchBarData = new SBlockSearchBarData();
    private boolean isMapMode = false;
    private View blackAlphaView;

    /**
     * Registers this object as the bar's listener. areaList and sortList start empty, while
     * priceList and roomList stay null until a config arrives.
     */
    public SBlockSearchBarConfig(Context context, SBlockSearchBar searchBarView) {
        this.areaList = new ArrayList<String>();
        this.sortList = new ArrayList<String>();
        this.context = context;
        this.searchBarView = searchBarView;
        filterMoreBuffer = new StringBuffer("");
        initView();
    }

    public SBlockSearchBarConfig(Context context, SBlockSearchBar searchBarView, View blackAlphaView) {
        this(context, searchBarView);
        this.blackAlphaView = blackAlphaView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View view) {
        this.blackAlphaView = view;
    }

    public void setSearchConfig(HouseBaseInfo searchConfig) {
        this.searchConfig = searchConfig;
        initSearchItem();
    }

    private void initSearchBarData() {
        // A fresh instance means any menu whose list is null or empty is left unset, rather than
        // keeping an older menu.
        searchBarData = new SBlockSearchBarData();
        getHScrollMenu();
        getPriceData();
        getRoomData();
        getAreaData();
    }


    private void getRoomData() {
        if (roomList == null || roomList.size() == 0) return;
        List<SearchBarItem> listBarItem = getListBarItem(roomList);
        if (listBarItem != null) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName("户型");
            searchBarItem.setParameter("room");
            searchBarItem.setChildren(listBarItem);
            searchBarData.setRoomMenu(searchBarItem);
        }
    }

    private void getPriceData() {
        if (priceList == null || priceList.size() == 0) return;
        List<SearchBarItem> listBarItem = getListBarItem(priceList);
        if (listBarItem != null) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName("总价");
            searchBarItem.setParameter("price");
            searchBarItem.setChildren(listBarItem);
            searchBarData.setPriceMenu(searchBarItem);
        }
    }

    private void getAreaData() {
        if (areaList == null || areaList.size() == 0) return;
        List<SearchBarItem> areaItemList = getListBarItem(areaList);
        if (areaItemList != null) {
            SearchBarItem areaItem = new SearchBarItem();
            areaItem.setName("面积");
            areaItem.setParameter("buildarea");
            areaItem.setChildren(areaItemList);
            searchBarData.setAreaMenu(areaItem);
        }
    }

    /**
     * Each option's value is its position as a string, so ["1室", "2室"] becomes items valued "0"
     * and "1". A null list yields an empty list, not null.
     */
    private List<SearchBarItem> getListBarItem(ArrayList<String> listData) {
        List<SearchBarItem> barItems;
        if (listData == null) {
            barItems = new ArrayList<SearchBarItem>();
        } else {
            barItems = new ArrayList<SearchBarItem>(listData.size());
            for (int i = 0; i < listData.size(); i++) {
                SearchBarItem item = new SearchBarItem();
                item.setName(listData.get(i));
                item.setValue(String.valueOf(i));
                barItems.add(item);
            }
        }
        return barItems;
    }

    private void getHScrollMenu() {
        // In map mode, or with no sort options, the horizontal sort menu is hidden and
        // rootSortItem is not built.
        if (isMapMode) {
            searchBarView.setHScrollVisibility(View.GONE);
        } else if (sortList == null || sortList.size() == 0) {
            searchBarView.setHScrollVisibility(View.GONE);
        } else {
            searchBarView.setHScrollVisibility(View.VISIBLE);
            rootSortItem = new SearchBarItem();
            List<SearchBarItem> list = new ArrayList<SearchBarItem>(sortList.size());
            for (int i = 0, size = sortList.size(); i < size; i++) {
                SearchBarItem searchBarItem = new SearchBarItem();
                searchBarItem.setName(sortList.get(i));
                searchBarItem.setParameter("");
                // The sort value is read from SellOrderValuesUp at the same position, so that
                // array must be at least as long as sortList.
                searchBarItem.setValue(String.valueOf(AppArrays.SellOrderValuesUp[i]));
                // Only the total price, area and unit price sorts can flip direction: state 0 uses
                // the ascending value at index 0, and state 1 uses the descending value at index
                // 1.
                if (sortList.get(i).equals("总价") || sortList.get(i).equals("面积") || sortList.get(i).equals("单价")) {
                    List<String> stateValues = new ArrayList<String>(2);
                    stateValues.add(String.valueOf(AppArrays.SellOrderValuesUp[i]));
                    stateValues.add(String.valueOf(AppArrays.SellOrderValuesDown[i]));
                    searchBarItem.setState(0);
                    searchBarItem.setStateValues(stateValues);
                }
                list.add(searchBarItem);
            }
            // The first sort option starts out selected.
            list.get(0).setChecked(true);

            rootSortItem.setChildren(list);
            rootSortItem.setParameter("order");
            searchBarView.setHScrollMenu(rootSortItem);

            searchBarView.setHScrollMenuListener(new SearchMenuAdapter.OnClickListener() {
                @Override
                public void onClickListener(SearchBarItem item) {
                    // Tapping the option that is already selected flips between the two direction
                    // values. Any other state leaves the item unchanged and returns without
                    // searching.
                    if (item.getChecked()) {
                        // 0 升序，1 降序，其余状态不可切换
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
                        //选中某一排序，另清空原来的
                        rootSortItem.clear();
                        item.setChecked(true);
                    }
                    // Every successful change of sort option or direction triggers a new search.
                    startSearch();
                }
            });
        }
    }

    private void initView() {
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
    }


    private void initSearchItem() {
        // These casts expect the config to hold these lists as ArrayLists. If the sell config is
        // null, the lists keep their previous contents.
        if (searchConfig.getSell_config() != null) {
            priceList = (ArrayList<String>) searchConfig.getSell_config().get("price");
            roomList = (ArrayList<String>) searchConfig.getSell_config().get("room");
            areaList = (ArrayList<String>) searchConfig.getSell_config().get("buildarea");
        }
        if (areaList != null) {
            // The area and price lists are copied so that the menu lists are separate objects from
            // the config's lists; the room list is used as is.
            areaList = new ArrayList<String>(areaList);
        }
        if (priceList != null) {
            priceList = new ArrayList<String>(priceList);
        }
        sortList = (ArrayList<String>) AppMethods.toList(AppArrays.getSort());//排序
        initSearchBarData();
    }

    @Override
    public void onChooseFinished(TextView chooser, List<SearchBarItem> choosedList,
                                 List<Integer> choosedRoute) {
        // The clicked label's view id decides which prefix the analytics text gets.
        int typeIndex = chooser.getId();
        if (choosedList != null && choosedList.size() > 0) {
            StringBuffer sb;
            switch (typeIndex) {
                case R.id.view_search_bar_room_text: //户型
                    sb = new StringBuffer("户型");
                    break;
                case R.id.view_search_bar_price_text: //总价
                    sb = new StringBuffer("总价");
                    break;
                case R.id.view_search_bar_filter_text: //更多
                    sb = new StringBuffer("更多");
                    break;
                case R.id.view_search_bar_region_text: //位置
                    sb = new StringBuffer("位置");
                    break;
                default:
                    sb = new StringBuffer("");
                    break;
            }
            // Non-empty names are joined after the prefix, so choosing "2室" and "3室" from the room
            // menu gives "户型_2室_3室".
            for (int i = 0; i < choosedList.size(); i++) {
                String tempStr = choosedList.get(i).getName();
                if (!TextUtils.isEmpty(tempStr)) {
                    sb.append("_").append(tempStr);
                }
            }
            if (sb.length() > 0) {
                // For the "更多" filter, the text buffered by onMultiChoose is logged instead of sb.
                // The buffer is then nulled, so each batch is sent once.
                if (typeIndex != R.id.view_search_bar_filter_text) {
                    Map<String, String> pMap = new HashMap<String, String>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", sb.toString());
                    pMap.put("content", jsonObject.toString());

                    String controlId = "esflb-sxan";
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), controlId, pMap);
                } else if (filterMoreBuffer != null) {
                    Map<String, String> pMap = new HashMap<String, String>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", filterMoreBuffer.toString());
                    pMap.put("content", jsonObject.toString());

                    String controlId = "esflb-sxan";
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), controlId, pMap);
                    filterMoreBuffer = null;
                }
            }
        }
        // The search runs even when nothing was chosen.
        startSearch();
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> choosedList, boolean reset) {
        // A reset drops any buffered text. Otherwise each call appends "更多_name..." plus a space,
        // so two calls give "更多_a 更多_b ".
        if (reset) {
            filterMoreBuffer = null;
        } else {
            if (choosedList != null) {
                StringBuilder sb = new StringBuilder("更多");
                for (int i = 0; i < choosedList.size(); i++) {
                    String tempStr = choosedList.get(i).getName();
                    if (!TextUtils.isEmpty(tempStr)) {
                        sb.append("_").append(tempStr);
                    }
                }
                if (filterMoreBuffer == null) {
                    filterMoreBuffer = new StringBuffer();
                }
                filterMoreBuffer.append(sb).append(" ");
            }
        }
    }

    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    public HashMap<String, String> getSearchCondition() {
        // The selected menu values come from the search bar data first; the sort order and custom
        // ranges are added on top.
        HashMap<String, String> paramMap = searchBarData.getParamMap();

        if (rootSortItem != null) {
            int orderBy = -1;
            try {
                // The sort value is looked up under the root's "order" parameter. An empty or
                // unparsable value leaves orderBy at -1; for example, a total price sort flipped
                // to descending yields SellOrderValuesDown at that index.
                String temp = rootSortItem.getParameterAndValue().get(rootSortItem.getParameter());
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

        //自定义面积
        paramMap.putAll(searchBarView.getCustomParams("自定义面积", "from_area", "to_area"));
        //自定义价格
        paramMap.putAll(searchBarView.getCustomParams("自定义价格", "from_price", "to_price"));

        return paramMap;
    }

    @Override
    public boolean onSearchBarClick(TextView clickedView) {
        int id = clickedView.getId();
        // Each of the price, room and area labels loads its own menu at level 0. Other labels
        // leave the bar's data unchanged, and true is returned in every case.
        if (id == R.id.view_search_bar_price_text) { //总价
            searchBarView.setData(searchBarData.getPriceMenu(), 0);
        } else if (id == R.id.view_search_bar_room_text) { //户型
            searchBarView.setData(searchBarData.getRoomMenu(), 0);
        } else if (id == R.id.view_search_bar_area_text) { //面积
            searchBarView.setData(searchBarData.getAreaMenu(), 0);
        }

        return true;
    }

    @Override
    public void onMenuDismiss() {
        if (blackAlphaView != null) {
            // When a menu closes, the dimming overlay passed in at construction or through
            // setBlackAlphaView is hidden.
            blackAlphaView.setVisibility(View.GONE);
        }
    }

    public interface SearchBarConfigListener {
        public void onStartSearch();
    }


    public void setSearchParam(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public void setFilterConditions(FilterConditions filterConditions) {
        this.filterConditions = filterConditions;
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    public SBlockSearchBar getSearchBarView() {
        return searchBarView;
    }

    public SBlockSearchBarData getSearchBarData() {
        return searchBarData;
    }

    public void setMapMode(boolean isMapMode) {
        // The flag is read only while the sort menu is built, so it takes effect at the next
        // setSearchConfig.
        this.isMapMode = isMapMode;
    }
}
