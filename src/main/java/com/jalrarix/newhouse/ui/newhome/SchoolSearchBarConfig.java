/*
 * Builds and drives a school-district search bar. When a HouseBaseInfo config is set, it turns the
 * config's district/school tree, its price and room-tag maps and a fixed sort list into
 * SearchBarItem menus, stores them in a NewSchoolSearchBarData, and sets the first bar label. The
 * class registers itself as the bar's click, choose, multi-choose and dismiss listener. A click
 * loads the matching menu into the bar, and a finished choice or a sort click logs an analytics
 * event and calls SearchBarConfigListener.onStartSearch. getSearchCondition then merges the chosen
 * parameters, the sort order and custom area and price ranges into one map. setMapMode and
 * setSchoolId must be called before setSearchConfig, because the menus are built inside that call.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.searchbar.NewSchoolSearchBar;
import com.jalrarix.newhouse.searchbar.NewSchoolSearchBarData;
import com.jalrarix.newhouse.searchbar.SearchBar;
import com.jalrarix.newhouse.searchbar.SearchBarItem;
import com.jalrarix.newhouse.task.LocationTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.ui.adapter.SearchMenuAdapter;
import com.jalrarix.taofang.net.model.NewSchoolConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 学区搜索条
 */
public class SchoolSearchBarConfig implements SearchBar.OnChooseCompletedListener, SearchBar.OnSearchBarClickListener
        , SearchBar.OnMenuDismissListener, SearchBar.OnMultiChooseListener {

    private NewSchoolSearchBar searchBarView;
    private SearchBarConfigListener configListener;
    private Context context;

    /**
     * Callback that startSearch fires after a menu choice finishes or a sort item is clicked;
     * nothing happens if none is set.
     */
    public interface SearchBarConfigListener {
        void onStartSearch();
    }

    /**
     * Optional dimming overlay; onMenuDismiss hides it, and a null value is simply skipped.
     */
    private View blackAlphaView;// 背景透明度
    private ArrayList<String> priceList;
    private ArrayList<String> roomList;
    private ArrayList<String> sortList;// 排序
    private SearchBarItem rootSortItem;
    /**
     * orders, orderValuesDown and orderValuesUp are parallel arrays read with the same index in
     * getHScrollMenu, so they must keep the same length and order. Only "价格" differs between them:
     * "2" descending, "3" ascending.
     */
    private final String[] orders = { "综合排序", "价格", "开盘时间", "关注度" };
    private final String[] orderValuesDown = {
            "0","2","4","6"
    };
    private final String[] orderValuesUp = {
            "0","3","4","6"
    };
    private HouseBaseInfo searchConfig;
    /**
     * Replaced by a fresh instance on every initSearchBarData, so a reference taken from
     * getSearchBarData earlier keeps pointing at the old menus.
     */
    private NewSchoolSearchBarData searchBarData = new NewSchoolSearchBarData();
    private boolean isMapMode = false;

    private NewSchoolConfig newSchoolConfig;
    private String schoolId ;//判断是否可进入直接选中到小区或者学区的页面,非必需参数

    /**
     * sortList starts empty so getHScrollMenu sees a non-null list; initView wires this object as
     * all four bar listeners before any config exists.
     */
    public SchoolSearchBarConfig(Context context, NewSchoolSearchBar searchBarView) {
        sortList = new ArrayList<>();
        this.context = context;
        this.searchBarView = searchBarView;
        initView();
    }

    public SchoolSearchBarConfig(Context context, NewSchoolSearchBar searchBarView
            , View blackAlphaView) {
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
     * Setting a config rebuilds every menu from scratch; a null config, or one without a config
     * map, leaves the current menus untouched.
     */
    public void setSearchConfig(HouseBaseInfo config) {
        this.searchConfig = config;
        initSearchItem();
    }


    /**
     * Builds the school menu at once if a location is already known or a schoolId was given.
     * Otherwise it first runs a LocationTask on the thread pool and builds the menu in its finish
     * callback.
     */
    private void locationSchoolData(){
        CommonResultInfo appdata = NewHouseApplication.getInstance().getLocationInfo();
        if(appdata == null && TextUtils.isEmpty(schoolId)){//如果还没定位到并且没有学校的id
            LocationTask myLocationTask = new LocationTask(context,
                    null);
            myLocationTask.setTag(11);
            myLocationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            myLocationTask.setLocationListener(new LocationTask.LocationListener() {
                @Override
                public void onFinish(Location location, boolean isSameCity) {
                        // The callback ignores the location and the same-city flag it receives;
                        // getDistByLocation later rereads the stored location info from the
                        // application.
                        getSchoolData();
                }
            });
        }else{
            getSchoolData();
        }
    }

    /**
     * 获取学校数据
     */
    private void getSchoolData() {
        // With no school districts the method does nothing, so the freshly created searchBarData
        // keeps no school menu and the bar label is not set.
        if(newSchoolConfig != null &&  newSchoolConfig.getSchool() != null
                && !newSchoolConfig.getSchool().isEmpty()){
            String barName = "";
            String tempBarName = "";
            SearchBarItem schoolItem = null;
            int distIndex = 0;
            // A given schoolId overrides location: district 0 is the default, and the matching
            // school may replace the default selection further down.
            if(!TextUtils.isEmpty(schoolId)){//有学校id 默认选中第一个区域
                distIndex = 0;
            }else{
                distIndex = getDistByLocation();
            }

            // Builds a three-level tree: the root "学校" menu, then districts (parameter
            // schoolTypeId), then school types (parameter schoolId), then the schools themselves.
            List<SearchBarItem> listBarItem = new ArrayList<>(newSchoolConfig.getSchool().size());
            SearchBarItem searchBarItem = new SearchBarItem();// 菜单按钮
            searchBarItem.setName("学校");
            searchBarItem.setParameter("dist");
            // 区域列表
            int distSize = newSchoolConfig.getSchool().size();
            for(int i = 0;i< distSize;i++){
                NewSchoolConfig.SchoolDist schoolDist = newSchoolConfig.getSchool().get(i);

                SearchBarItem distBarItem = new SearchBarItem();
                distBarItem.setName(schoolDist.getDistName());
                distBarItem.setValue(schoolDist.getDistId());
                distBarItem.setParameter("schoolTypeId");
                // Districts without school types are dropped. distIndex is compared with the raw
                // index i, so if the district at distIndex is dropped, nothing is checked and
                // barName stays empty.
                if(schoolDist.getDistSchool() == null || schoolDist.getDistSchool().isEmpty()){
                    continue;
                }
                if(distIndex == i){
                    distBarItem.setChecked(true);
                    barName = distBarItem.getName();
                }
                listBarItem.add(distBarItem);
                List<SearchBarItem> typeBarItems = new ArrayList<>(schoolDist.getDistSchool().size());
                for(NewSchoolConfig.SchoolDist.SchoolType schoolType: schoolDist.getDistSchool()){
                    SearchBarItem typeBarItem = new SearchBarItem();
                    typeBarItem.setName(schoolType.getTypeName());
                    typeBarItem.setValue(schoolType.getTypeId());
                    typeBarItem.setParameter("schoolId");
                    // Types without schools are dropped after being built, so they never reach the
                    // tree.
                    if(schoolType.getSchoolList() == null || schoolType.getSchoolList().isEmpty()){
                        continue;
                    }
                    // In the checked district, every type named "小学" that has schools is checked
                    // by default.
                    if(distBarItem.getChecked() && "小学".equals(schoolType.getTypeName())){
                        typeBarItem.setChecked(true);
                    }
                    typeBarItems.add(typeBarItem);
                    List<SearchBarItem> schoolBarItems = new ArrayList<>(schoolDist.getDistSchool().size());

                    int schoolSize = schoolType.getSchoolList().size();
                    for(int j = 0; j < schoolSize; j++){
                        NewSchoolConfig.SchoolDist.SchoolType.SchoolEntity schoolEntity = schoolType.getSchoolList().get(j);
                        SearchBarItem schoolBarItem = new SearchBarItem();
                        schoolBarItem.setName(schoolEntity.getSchoolName());
                        schoolBarItem.setValue(schoolEntity.getSchoolId());
                        // In each checked type the first school is checked and added to the label.
                        // For example, district "A" whose 小学 list starts with "S1" gives the label
                        // "A-S1".
                        if(typeBarItem.getChecked() && j == 0){
                            schoolBarItem.setChecked(true);
                            barName += "-" + schoolEntity.getSchoolName();
                        }
                        schoolBarItems.add(schoolBarItem);

                        // If several schools carry the given schoolId, the last one scanned wins.
                        // Its label is "district-school", without the type name.
                        if(!TextUtils.isEmpty(schoolId) && schoolId.equals(schoolEntity.getSchoolId())){
                            tempBarName = distBarItem.getName() + "-" +schoolBarItem.getName();
                            schoolItem = schoolBarItem;
                        }
                    }
                    typeBarItem.setChildren(schoolBarItems);
                }
                distBarItem.setChildren(typeBarItems);
            }
            searchBarItem.setChildren(listBarItem);
            // A matched schoolId replaces the default selection: the root is cleared, the matched
            // school's check is toggled through reverseCheck, and the label switches to
            // tempBarName.
            if(schoolItem != null){
                searchBarItem.clear();
                schoolItem.reverseCheck();
                barName = tempBarName;
            }
            searchBarData.setSchoolMenu(searchBarItem);
            // Position 0 is the school tab of the bar.
            searchBarView.setBarText(0, barName);

        }
    }

    /**
     * Returns the index of the last district whose name equals the location's district name. For
     * example, with districts [X, Y, Z] and location district "Y" it returns 1. It returns 0 when
     * there is no location, the name is empty or nothing matches.
     */
    private int getDistByLocation(){
        CommonResultInfo appData = NewHouseApplication.getInstance().getLocationInfo();
        String distName = "";
        int distIndex = 0;
        if(appData != null){
            distName = appData.getDist();
        }
        int distSize = newSchoolConfig.getSchool().size();
        for(int i = 0;i< distSize;i++){
            NewSchoolConfig.SchoolDist schoolDist = newSchoolConfig.getSchool().get(i);
            if(!TextUtils.isEmpty(distName) && distName.equals(schoolDist.getDistName())){
                distIndex = i;
            }

        }
        return distIndex;
    }

    /**
     * Each room name is looked up in the config's room_tag map to get its value. The cast assumes
     * that map is a LinkedHashMap, and any name absent from it gets "0".
     */
    private void getRoomData() {
        if (roomList == null || roomList.size() == 0) {
            return;
        }
        List<SearchBarItem> listBarItem = new ArrayList<>(roomList.size());
        SearchBarItem searchBarItem = new SearchBarItem();// 菜单按钮
        searchBarItem.setName("户型");
        searchBarItem.setParameter("roomtag_id");
        int roomSize = roomList.size();
        for (int i = 0; i < roomSize; i++) {
            SearchBarItem Item = new SearchBarItem();
            Item.setName(roomList.get(i));
            String value = ((LinkedHashMap<String, String>) (searchConfig.getConfig().get
                    ("room_tag"))).get(roomList.get
                    (i));
            if (value == null) {
                value = "0";
            }
            Item.setValue(value);
            listBarItem.add(Item);
        }
        searchBarItem.setChildren(listBarItem);
        searchBarData.setRoomMenu(searchBarItem);
    }

    /**
     * Price values are list positions rather than map values. getListBarItem numbers the entries
     * "0", "1", "2" in display order.
     */
    private void getPriceData() {
        if (priceList == null || priceList.size() == 0) {
            return;
        }
        List<SearchBarItem> listBarItem = getListBarItem(priceList);
        SearchBarItem searchBarItem = new SearchBarItem();
        searchBarItem.setName("价格");
        searchBarItem.setParameter("price");
        searchBarItem.setChildren(listBarItem);
        searchBarData.setPriceMenu(searchBarItem);
    }

    /**
     * A null list yields an empty list instead of null.
     */
    private List<SearchBarItem> getListBarItem(ArrayList<String> listData) {
        List<SearchBarItem> listBarItem = (listData == null) ? new ArrayList<SearchBarItem>()
                : new ArrayList<SearchBarItem>(listData.size());
        if (listData != null) {
            for (int i = 0; i < listData.size(); i++) {
                SearchBarItem Item = new SearchBarItem();
                Item.setName(listData.get(i));
                Item.setValue(String.valueOf(i));

                listBarItem.add(Item);
            }
        }
        return listBarItem;
    }

    /**
     * The sort row is hidden in map mode or when there is nothing to sort, and rootSortItem then
     * stays as before, null if it was never built.
     */
    private void getHScrollMenu() {
        if (isMapMode) {
            searchBarView.setHScrollVisibility(View.GONE);
        } else if (sortList == null || sortList.size() == 0) {
            searchBarView.setHScrollVisibility(View.GONE);
        } else {
            searchBarView.setHScrollVisibility(View.VISIBLE);
            rootSortItem = new SearchBarItem();
            List<SearchBarItem> list = new ArrayList<>(sortList.size());
            int sortSize = sortList.size();
            for (int i = 0; i < sortSize; i++) {
                SearchBarItem searchBarItem = new SearchBarItem();
                searchBarItem.setName(sortList.get(i));
                searchBarItem.setParameter("");
                // Each item starts on its descending value. Only "价格" gets two state values, [up,
                // down], so at index 1 its stateValues are ["3","2"] and it starts at value "2"
                // with state 0.
                searchBarItem.setValue(orderValuesDown[i]);
                if(sortList.get(i).equals("价格")){
                    List<String> stateList = new ArrayList<>(2);
                    stateList.add(orderValuesUp[i]);
                    stateList.add(orderValuesDown[i]);
                    searchBarItem.setState(0);
                    searchBarItem.setStateValues(stateList);
                }
                list.add(searchBarItem);
            }
            // "综合排序", the first entry, is checked by default.
            list.get(0).setChecked(true);
            rootSortItem.setChildren(list);
            rootSortItem.setParameter("ordered");
            searchBarView.setHScrollMenu(rootSortItem);
            searchBarView.setHScrollMenuListener(new SearchMenuAdapter.OnClickListener() {
                @Override
                public void onClickListener(SearchBarItem item) {
                    String item_name = "";
                    // Clicking the already checked item toggles its state. State 0 moves to 1 with
                    // value stateValues[1]; state 1 moves back to 0 with value stateValues[0]. Any
                    // other state returns without logging or searching.
                    if(item.getChecked()){//再次点击
                        if(item.getState() == 0){//升序，改降序，点击降序图标
                            item.setState(1);
                            item.setValue(item.getStateValues().get(1));
                            item_name = item.getName() +"降序";
                        }else if(item.getState() == 1){//降序，改升序,点击升序图标
                            item.setState(0);
                            item.setValue(item.getStateValues().get(0));
                            item_name = item.getName() +"升序";
                        }else{//状态改变的只有价格栏目，所以无需执行
                            return;
                        }
                    }else{
                        // Clicking an unchecked item clears the row and checks only that item. The
                        // "升序" suffix on the logged name depends only on its current state being
                        // 0.
                        rootSortItem.clear();
                        item.setChecked(true);
                        item_name = item.getName();
                        if(item.getState() == 0){
                            item_name += "升序";
                        }
                    }
                    // The sort click is logged under the current context's class name before the
                    // search callback fires.
                    if(!TextUtils.isEmpty(item_name)){
                        Map<String,String> param_map = new HashMap<>();
                        param_map.put("content",item_name);
                        AnalyticsAgent.onCustomClickMap(context.getClass().getName(),"xxzblp-px",param_map);
                    }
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

    /**
     * newSchoolConfig, priceList and roomList are only replaced when their config keys exist, so a
     * later config missing a key keeps the earlier data.
     */
    private void initSearchItem() {
        if (searchConfig == null || searchConfig.getConfig() == null) {
            return;
        }
        if(searchConfig.getConfig().get("district") != null){
            newSchoolConfig = searchConfig.getNewSchoolConfig();
        }
        if (searchConfig.getConfig().get("price") != null) {
            priceList = AppMethods.mapKeyTolistSubWay((Map<String, String>) searchConfig
                    .getConfig().get("price"), false, "不限");
        }

        if (searchConfig.getConfig().get("room_tag") != null) {
            roomList = AppMethods.mapKeyTolistSubWay((Map<String, String>) searchConfig
                    .getConfig().get("room_tag"), false, "不限");
        }
        // The cast assumes AppMethods.toList returns an ArrayList; sortList then mirrors orders
        // index for index.
        sortList = (ArrayList<String>) AppMethods.toList(orders);

        initSearchBarData();
    }

    /**
     * The sort row and price and room menus are built synchronously, while the school menu may
     * arrive later through the location callback.
     */
    private void initSearchBarData() {
        searchBarData = new NewSchoolSearchBarData();
        getHScrollMenu();
        locationSchoolData();
        getPriceData();
        getRoomData();
    }

    /**
     * Picks an analytics event name from the tapped tab; other views log with an empty event name.
     */
    @Override
    public void onChooseFinished(TextView view, List<SearchBarItem> chosenList, List<Integer>
            chosenRoute) {
        int viewId = view.getId();
        if (chosenList != null && chosenList.size() > 0) {
            String card_name = "";

            switch (viewId){
                case R.id.view_search_bar_school_text:
                    card_name = "xxzblp-sx-xx";
                    break;
                case R.id.view_search_bar_price_text:
                    card_name = "xxzblp-sx-jg";
                    break;
                case R.id.view_search_bar_room_text:
                    card_name = "xxzblp-sx-hx";
                    break;
                default:
                    break;
            }
            String content  = "";
            // The logged content is the name of the last chosen item with a non-empty name, which
            // for the school tab is the deepest level picked.
            for(int i = chosenList.size() - 1; i >= 0; i--){
                String temp_str = chosenList.get(i).getName();
                if(!TextUtils.isEmpty(temp_str)){
                    content = temp_str;
                    break;
                }
            }

            if(content.length() > 0){
                Map<String,String> param_map = new HashMap<>();
                param_map.put("content",content);
                AnalyticsAgent.onCustomClickMap(context.getClass().getName(),card_name,param_map);
            }
        }
        // A search starts even when nothing was chosen.
        startSearch();
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> searchBarItems, boolean confirmChooseComplete) {

    }

    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    /**
     * Starts from the menu parameters. When the sort row exists, its "ordered" value is parsed to
     * an int, so a descending price gives ordered=2. An empty or unparseable value becomes -1.
     */
    public HashMap<String, String> getSearchCondition() {
        HashMap<String, String> condition = searchBarData.getParamMap();
        if (rootSortItem != null) {
            int order = -1;
            try {
                String temp = (String) rootSortItem.getParameterAndValue().get(rootSortItem
                        .getParameter());
                if (!TextUtils.isEmpty(temp)) {
                    order = Integer.valueOf(temp);
                }
            } catch (Exception e) {
            }
            condition.put(rootSortItem.getParameter(), String.valueOf(order));
        } else {
            // With no sort row the default is stored under "order", not "ordered".
            condition.put("order", String.valueOf(-1));
        }
        // Custom area and price ranges are merged last, so they overwrite any earlier keys with
        // the same names.
        condition.putAll(searchBarView.getCustomParams("自定义面积", "from_area", "to_area"));
        condition.putAll(searchBarView.getCustomParams("自定义价格", "from_price", "to_price"));
        return condition;
    }

    @Override
    public boolean onSearchBarClick(TextView clickedView) {
        int viewId = clickedView.getId();
        if (viewId == R.id.view_search_bar_school_text) {
            searchBarView.setData(searchBarData.getSchoolMenu(), 0);
        } else if (viewId == R.id.view_search_bar_price_text) {
            searchBarView.setData(searchBarData.getPriceMenu(), 0);
        } else if (viewId == R.id.view_search_bar_room_text) {
            searchBarView.setData(searchBarData.getRoomMenu(), 0);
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

    public NewSchoolSearchBar getSearchBarView() {
        return searchBarView;
    }

    public NewSchoolSearchBarData getSearchBarData() {
        return searchBarData;
    }

    /**
     * Read only in getHScrollMenu, so it takes effect at the next setSearchConfig.
     */
    public void setMapMode(boolean mapMode) {
        isMapMode = mapMode;
    }

    public String getSchoolId() {
        return schoolId;
    }

    /**
     * Read while the school menu is built, and also when deciding whether to wait for a location;
     * set it before setSearchConfig.
     */
    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
