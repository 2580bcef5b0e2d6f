/*
 * Builds a filter tree for a search bar from a HouseBaseInfo sell config and turns the user's
 * choices into request parameters. setSearchConfig copies the source, price, room and area lists
 * from the config, prepends custom entries, and builds rootItem with five child groups. Tapping
 * the filter text hands that tree to the XQDTSearchBar and shows the dimming view, and a finished
 * choice calls the registered SearchBarConfigListener. getSearchCondition reads rootItem's
 * parameters and merges equal from/to ranges. setSearchConfig must run before reset,
 * getSearchCondition or a filter tap, because rootItem is only created there.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.constant.AppArrays;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.searchbar.SearchBar;
import com.jalrarix.newhouse.searchbar.SearchBarItem;
import com.jalrarix.newhouse.searchbar.XQDTSearchBar;
import com.jalrarix.newhouse.tool.AppMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XQDTSearchBarConfig implements SearchBar.OnChooseCompletedListener, SearchBar.OnSearchBarClickListener, SearchBar.OnMenuDismissListener {

    private XQDTSearchBar searchBarView;
    //楼盘搜索条件存储对象
    private HouseBaseInfo searchConfig;
    //筛选条件的根节点
    private SearchBarItem     rootItem;
    private SearchBarConfigListener configListener;
    private NewHouseApplication    newApp;
    private ArrayList<String>      roomList;
    private ArrayList<String>      priceList;
    private ArrayList<String>      areaList      = new ArrayList<>();
    private ArrayList<String>      houseFloorList = new ArrayList<>();
    private ArrayList<String>      sortList       = new ArrayList<>();
    private ArrayList<String>      fromList;
    /**
     * Sort values by position: the i-th sort entry gets ordervalues[i], so the sort list can hold
     * at most seven entries.
     */
    private final int[] ordervalues = {-1, 2, 7, 3, 4, 5, 6};
    /**
     * Optional dimming overlay, shown when the menu is filled and hidden on dismiss; both places
     * skip it when null.
     */
    private View blackAlphaView;
    private Context context;

    public XQDTSearchBarConfig(Context context, XQDTSearchBar searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        // Registers this object as the bar's choose, click and dismiss listener; the filter tree
        // is not built until setSearchConfig.
        initView();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View view) {
        this.blackAlphaView = view;
    }

    public void setSearchConfig(HouseBaseInfo houseBaseInfo) {
        this.searchConfig = houseBaseInfo;
        // Rebuilds the option lists and replaces rootItem with a new tree from this config.
        initSearchItem();
    }


    /**
     * 这个没有地铁
     */
    private void initSearchBarData() {
        getFilterData();
    }

    /**
     * Creates a fresh rootItem whose children are, in order, source, price, room, area and sort;
     * each group's parameter names the request key or keys, and its children carry option text and
     * value.
     */
    private void getFilterData() {
        rootItem = new SearchBarItem();
        //筛选条件 --
        SearchBarItem fromItem = new SearchBarItem();
        fromItem.setName("来源");
        fromItem.setParameter("infofrom");
        fromItem.setChildren(getListBarItem(fromList));
        //价格
        SearchBarItem priceItem = new SearchBarItem();
        priceItem.setName("总价");
        priceItem.setParameter("from_price,to_price");
        List<SearchBarItem> priceItemList = getListBarItem(priceList);
        // The custom price entry sits at index 0 (prepended in initSearchItem), so each later
        // entry gets value j - 1, its index in the config's list. For [custom, A, B] the values
        // become 0, 0, 1.
        for (int i = 0, s = priceItemList.size(); i < s; i++) {
            SearchBarItem item = priceItemList.get(i);
            if ("自定义价格".equals(item.getName())) {
                item.setCustom("自定义价格");
                for (int j = 0; j < s; j++) {
                    if (i < j) {
                        priceItemList.get(j).setValue(String.valueOf(j - 1));
                    }
                }
                break;
            }
        }
        priceItem.setChildren(priceItemList);

        //户型
        SearchBarItem roomItem = new SearchBarItem();
        roomItem.setName("户型");
        roomItem.setParameter("room");
        roomItem.setChildren(getListBarItem(roomList));

        //面积
        SearchBarItem areaItem = new SearchBarItem();
        areaItem.setName("面积");
        areaItem.setParameter("from_area,to_area");
        List<SearchBarItem> areaItemList = getListBarItem(areaList);
        areaItem.setChildren(areaItemList);
        // Same renumbering as price, applied after the custom area entry.
        for (int i = 0, s = areaItemList.size(); i < s; i++) {
            SearchBarItem item = areaItemList.get(i);
            if ("自定义面积".equals(item.getName())) {
                item.setCustom("自定义面积");
                for (int j = 0; j < s; j++) {
                    if (i < j) {
                        areaItemList.get(j).setValue(String.valueOf(j - 1));
                    }
                }
                break;
            }
        }
        SearchBarItem sortItem = new SearchBarItem();
        sortItem.setName("排序");
        sortItem.setParameter("order");
        List<SearchBarItem> sortItemList = getListBarItem(sortList);
        for (int i = 0, s = sortItemList.size(); i < s; i++) {
            sortItemList.get(i).setValue(String.valueOf(ordervalues[i]));
        }
        sortItem.setChildren(sortItemList);

        List<SearchBarItem> children = new ArrayList<>(6);
        children.add(fromItem);
        children.add(priceItem);
        children.add(roomItem);
        children.add(areaItem);
        children.add(sortItem);
        rootItem.setChildren(children);
    }

    /**
     * 封装筛选条件对象
     *
     * @param listData
     * @return
     */
    private List<SearchBarItem> getListBarItem(ArrayList<String> listData) {
        // Null input gives an empty list; otherwise each string becomes an item named by it with
        // its index as value, so [a, b] gives values 0 and 1.
        List<SearchBarItem> barItems;
        if (listData == null) {
            barItems = new ArrayList<>();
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


    private void initView() {
        newApp = NewHouseApplication.getInstance();
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnMenuDismissListener(this);

    }

    /**
     * 重置
     */
    public void reset() {
        // Clears the choices held in the tree, then hands it back to the bar with the overlay
        // shown.
        rootItem.clear();
        setSearchBarData(rootItem);
    }

    private void initSearchItem() {
        searchConfig.getMetro();
        // Without a sell config the lists keep their previous values; areaList starts as an empty
        // list, so it still gets the custom area entry.
        if (searchConfig.getSell_config() != null) {
            fromList = (ArrayList<String>) searchConfig.getSell_config().get("infofrom");

            priceList = (ArrayList<String>) searchConfig.getSell_config().get("price");
            roomList = (ArrayList<String>) searchConfig.getSell_config().get("room");
            areaList = (ArrayList<String>) searchConfig.getSell_config().get("buildarea");
        }
        if (areaList != null) {
            // Copies before prepending so the list stored in the sell config map is not changed.
            areaList = new ArrayList<>(areaList);
            areaList.add(0, "自定义面积");
        }
        if (priceList != null) {
            priceList = new ArrayList<>(priceList);
            priceList.add(0, "自定义价格");
        }
        sortList = (ArrayList<String>) AppMethods.toList(AppArrays.getXQDTSort());
        initSearchBarData();
    }


    /**
     * 开始搜索
     */
    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    /**
     * 获取筛选条件
     * key+value的来源
     *
     * @return
     */
    public Map<String, String> getSearchCondition() {
        // Edits the map returned by rootItem before handing it back.
        Map<String, String> paramMap = rootItem.getParameterAndValue();
        String from_price = (String) paramMap.get("from_price");
        String to_price = (String) paramMap.get("to_price");
        String from_area = (String) paramMap.get("from_area");
        String to_area = (String) paramMap.get("to_area");
        //总价和面积的from和to相同时，合并为单个参数
        if (!TextUtils.isEmpty(from_price) && from_price.equals(to_price)) {
            paramMap.remove("from_price");
            paramMap.remove("to_price");
            paramMap.put("price", from_price);
        }
        if (!TextUtils.isEmpty(from_area) && from_area.equals(to_area)) {
            paramMap.remove("from_area");
            paramMap.remove("to_area");
            paramMap.put("buildarea", from_area);
        }
        return paramMap;
    }

    private boolean setSearchBarData(SearchBarItem searchBarItem) {
        // The returned true is what onSearchBarClick passes back as its show-menu result.
        searchBarView.setData(searchBarItem, 1);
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

    @Override
    public void onChooseFinished(TextView textView, List<SearchBarItem> chosenList, List<Integer> chosedRoute) {
        // Any completed choice starts a search; nothing happens if no listener is set.
        startSearch();
    }

    @Override
    public boolean onSearchBarClick(TextView textView) {
        boolean showMenu = false;
        int id = textView.getId();
        // Only the filter text opens the menu; any other id returns false.
        if (id == R.id.view_search_bar_filter_text) {
            showMenu = setSearchBarData(rootItem);
        }
        return showMenu;
    }

    public XQDTSearchBar getSearchBarView() {
        return searchBarView;
    }

    public interface SearchBarConfigListener {
        public void onStartSearch();
    }

}
