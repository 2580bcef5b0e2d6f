/*
 * Turns the sell config in HouseBaseInfo into a tree of SearchBarItem menus (source, total price,
 * room type, area and sort) and hands it to XQDTSearchBar. The class registers itself as the bar's
 * choose, click and dismiss listener. Tapping the filter text shows the tree, finishing a choice
 * calls SearchBarConfigListener.onStartSearch, and closing the menu hides the optional dim view.
 * getSearchCondition flattens the selections into request parameters. setSearchConfig must run
 * before reset, getSearchCondition or a filter tap, because rootItem is built only there.
 */
package com.jalrarix.library.ui.mapsearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.constant.AppArrays;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.searchbar.SearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.XQDTSearchBar;
import com.jalrarix.library.tool.AppMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学区地图，通用搜索栏配置
 */
public class XQDTSearchBarConfig implements SearchBar.OnChooseCompletedListener, SearchBar.OnSearchBarClickListener, SearchBar.OnMenuDismissListener {
    /**
     * Sort values by position: the first entry sends -1, the next ones 2, 7, 3, 4, 5 and 6. The
     * sort list may hold at most seven entries, or the lookup runs past this array.
     */
    private final int[] ordervalues = {-1, 2, 7, 3, 4, 5, 6};
    private SearchBarItem rootItem;//基本信息rootitem
    private XQDTSearchBar searchBarView;//搜索栏控件
    private HouseBaseInfo searchConfig;//搜索配置
    private Context context;
    private ArrayList<String> fromList;//来源
    private ArrayList<String> priceList;//总价，或租金
    private ArrayList<String> roomList;//户型
    /**
     * Starts empty, but initSearchItem replaces it with the config's list, which may be null.
     */
    private ArrayList<String> areaList = new ArrayList<>();//面积
    private ArrayList<String> houseFloorList = new ArrayList<>();
    private ArrayList<String> sortList = new ArrayList<>();//排序列表
    private View blackAlphaView;
    private SearchBarConfigListener configListener;

    public XQDTSearchBarConfig(Context context, XQDTSearchBar searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        initView();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    //设置半透明遮罩
    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    public void setSearchConfig(HouseBaseInfo searchConfig) {
        this.searchConfig = searchConfig;
        initSearchItem();
    }

    //初始化搜索栏数据
    private void initSearchBarData() {
        getFilterData();
    }

    //设置通用搜索栏
    private void getFilterData() {
        rootItem = new SearchBarItem();
        SearchBarItem item1 = new SearchBarItem();
        item1.setName("来源");
        item1.setParameter("infofrom");
        item1.setChildren(getListBarItem(fromList));

        SearchBarItem item2 = new SearchBarItem();
        item2.setName("总价");
        // Two keys joined by a comma; getSearchCondition later reads from_price and to_price back
        // from the selections.
        item2.setParameter("from_price,to_price");
        List<SearchBarItem> listBarItem = getListBarItem(priceList);
        int listBarItemSize = listBarItem.size();
        for (int i = 0; i < listBarItemSize; i++) {
            SearchBarItem sbi = listBarItem.get(i);
            // Marks the custom entry and gives every later entry its index minus one. With five
            // entries and the custom one at index 2, the values become 0, 1, 2, 2 and 3.
            if ("自定义价格".equals(sbi.getName())) {
                sbi.setCustom("自定义价格");
                for (int j = 0; j < listBarItemSize; j++) {
                    if (i < j) {
                        listBarItem.get(j).setValue(String.valueOf(j - 1));
                    }
                }
                break;
            }
        }
        item2.setChildren(listBarItem);

        SearchBarItem item3 = new SearchBarItem();
        item3.setName("户型");
        item3.setParameter("room");
        item3.setChildren(getListBarItem(roomList));

        SearchBarItem item4 = new SearchBarItem();
        item4.setName("面积");
        item4.setParameter("from_area,to_area");
        listBarItem = getListBarItem(areaList);
        // The children are set before the renumbering below, but it is the same list object, so
        // the new values still reach item4.
        item4.setChildren(listBarItem);
        listBarItemSize = listBarItem.size();
        for (int i = 0; i < listBarItemSize; i++) {
            SearchBarItem sbi = listBarItem.get(i);
            if ("自定义面积".equals(sbi.getName())) {
                // Same renumbering as for price, here for the area entry marked custom.
                sbi.setCustom("自定义面积");
                for (int j = 0; j < listBarItemSize; j++) {
                    if (i < j) {
                        listBarItem.get(j).setValue(String.valueOf(j - 1));
                    }
                }
                break;
            }
        }

        SearchBarItem item5 = new SearchBarItem();
        item5.setName("排序");
        item5.setParameter("order");
        listBarItem = getListBarItem(sortList);
        for (int i = 0, size = listBarItem.size(); i < size; i++) {
            SearchBarItem sbi = listBarItem.get(i);
            // Sort items send the mapped code from ordervalues instead of their index.
            sbi.setValue(String.valueOf(ordervalues[i]));
        }
        item5.setChildren(listBarItem);

        // The menu order is fixed: source, total price, room type, area, sort.
        List<SearchBarItem> children = new ArrayList<SearchBarItem>(6);
        children.add(item1);
        children.add(item2);
        children.add(item3);
        children.add(item4);
        children.add(item5);

        rootItem.setChildren(children);
    }

    private List<SearchBarItem> getListBarItem(ArrayList<String> dataList) {
        List<SearchBarItem> listBarItem;
        // A null list gives an empty submenu instead of failing.
        if (dataList == null) {
            return new ArrayList<>();
        }
        listBarItem = new ArrayList<SearchBarItem>(dataList.size());
        for (int j = 0; j < dataList.size(); j++) {
            SearchBarItem item = new SearchBarItem();
            item.setName(dataList.get(j));
            // By default each item's value is its position as a string, for example "0" for the
            // first.
            item.setValue(String.valueOf(j));
            listBarItem.add(item);
        }
        return listBarItem;
    }

    private void initView() {
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnMenuDismissListener(this);
    }

    //重置搜索栏
    public void reset() {
        // Clears the selections, then shows the tree again, which also makes the dim view visible.
        rootItem.clear();
        setSearchBarData(rootItem);
    }

    private void initSearchItem() {
        searchConfig.getMetro();
        // Without a sell config, the lists from an earlier call are kept.
        if (searchConfig.getSell_config() != null) {
            fromList = searchConfig.getSell_config().get("infofrom");
            priceList = searchConfig.getSell_config().get("price");
            roomList = searchConfig.getSell_config().get("room");
            areaList = searchConfig.getSell_config().get("buildarea");
        }

        areaList = areaList;
        priceList = priceList;
        // The sort labels always come from AppArrays, whatever config was given.
        sortList = (ArrayList) AppMethods.toList(AppArrays.getXQDTSort());

        initSearchBarData();
    }

    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    public Map<String, String> getSearchCondition() {
        Map<String, String> parameterAndValue = rootItem.getParameterAndValue();


        String from_price = parameterAndValue.get("from_price");
        String to_price = parameterAndValue.get("to_price");
        String from_area = parameterAndValue.get("from_area");
        String to_area = parameterAndValue.get("to_area");

        // When both ends are equal, they collapse into one key. For example, from_price=3 and
        // to_price=3 becomes price=3; the area pair becomes buildarea the same way.
        if (!TextUtils.isEmpty(from_price) && from_price.equals(to_price)) {
            parameterAndValue.remove("from_price");
            parameterAndValue.remove("to_price");
            parameterAndValue.put("price", from_price);
        }
        if (!TextUtils.isEmpty(from_area) && from_area.equals(to_area)) {
            parameterAndValue.remove("from_area");
            parameterAndValue.remove("to_area");
            parameterAndValue.put("buildarea", from_area);
        }
        return parameterAndValue;
    }

    @Override
    public void onChooseFinished(TextView searchBarItem, List<SearchBarItem> result, List<Integer> selections) {
        startSearch();
    }

    @Override
    public boolean onSearchBarClick(TextView searchBarItem) {
        // Only the filter text opens the menu and returns true; taps on other items return false.
        if (searchBarItem.getId() == R.id.view_search_bar_filter_text) {
            return setSearchBarData(rootItem);
        }
        return false;
    }

    //设置搜索栏数据
    private boolean setSearchBarData(SearchBarItem rootItem) {
        SearchBarItem searchBarItem = rootItem;
        int level = 1;
        // Shows the tree from the root at level 1.
        searchBarView.setData(searchBarItem, level);
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void onMenuDismiss() {
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    //搜索栏配置
    public interface SearchBarConfigListener {
        void onStartSearch();
    }

    public XQDTSearchBar getSearchBarView() {
        return searchBarView;
    }
}
