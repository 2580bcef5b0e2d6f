/*
 * Builds a second-hand house filter menu tree from a SecondProfile and keeps the search bar's
 * checked items in step with a parameter map. getNewFilterData builds the location, room and price
 * menus into a root item and fills the shared searchBarData with the location and "more" menus.
 * setSearchParam and setSearchBarView supply the parameter map and the bar, and bindSearchParam
 * re-checks the matching items. These calls may arrive in any order, because each one binds only
 * when the inputs from the others are already present. Selections are read back from searchBarData
 * through getSearchCondition and getSearchWantBuy.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.NewHouseFindHouseSearchBar;
import com.jalrarix.library.searchbar.NewHouseSearchBar;
import com.jalrarix.library.searchbar.SearchBarConfig;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.SecondFindHouseSearchBarData;
import com.jalrarix.library.ui.map.MapSearchConfig;
import com.jalrarix.taofang.net.model.HProfileTag;
import com.jalrarix.taofang.net.model.ListData;
import com.jalrarix.taofang.net.model.SecondProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 找房条件选择配置
 */

public class SecondFindHouseConditionsChoiceConfig extends SearchBarConfig {
  private   Context context;
  /**
   * Null until setSearchBarView runs, so bindSearchParam and onSearchBarClick check it before
   * updating the bar.
   */
  private   NewHouseFindHouseSearchBar searchBar;
  /**
   * Parameter map taken from the caller; bindSearchParam replaces a null map with an empty HashMap
   * so its loops can run.
   */
  private   Map<String, String> paramMap;


    /**
     * Created once and never reassigned; it holds the location and "more" menus and is the source
     * of every condition read back.
     */
    private  SecondFindHouseSearchBarData searchBarData = new SecondFindHouseSearchBarData();
    /**
     * Last profile passed to getNewFilterData; when it is non-null the menus exist, and that is
     * the gate for binding parameters.
     */
    private  SecondProfile newProfile;


    public SecondFindHouseConditionsChoiceConfig(Context context) {
        this.context = context;
        // filterMoreBuffer is inherited; starting it empty lets onMultiChoose append to it at
        // once.
        filterMoreBuffer = new StringBuffer();
    }

    /**
     * Registers this config as the click, choose-completed, multi-choose and dismiss listener, so
     * every callback below comes from the bar.
     */
    private void initView() {
        searchBar.setOnSearchBarClickListener(this);
        searchBar.setOnChooseCompletedListener(this);
        searchBar.setOnMultiChooseListener(this);
        searchBar.setOnMenuDismissListener(this);
    }

    /**
     * Listeners are attached before binding so the bar is wired when its text is set. Binding runs
     * only if parameters were given first and a profile has already built the menus.
     */
    public void setSearchBarView(NewHouseFindHouseSearchBar searchBarView) {
        this.searchBar = searchBarView;
        initView();
        if (newProfile != null && paramMap != null && !paramMap.isEmpty()) {
            bindSearchParam();
        }
    }

    /**
     * Binds at once only when a profile has already built the menus, otherwise getNewFilterData
     * binds later; a null map is still bound, and is then treated as empty.
     */
    public void setSearchParam(Map<String, String> paramMap) {
        this.paramMap = paramMap;
        if (newProfile != null) {
            bindSearchParam();
        }
    }

    /**
     * Clears all check state first so that repeated binds don't add up, then makes two passes:
     * single choice in the location menu, then multi choice in the more menu.
     */
    private void bindSearchParam() {
        clear();
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        Set<Map.Entry<String, String>> paramMapEntrySet = paramMap.entrySet();
        if (searchBarData != null && searchBarData.getWeizhiMenu() != null) {
            SearchBarItem weizhiMenu = searchBarData.getWeizhiMenu();

            // Finds the location group that matches the "weizhi" value; if that item has no
            // children, the whole location menu is searched instead.
            SearchBarItem searchBarItem = weizhiMenu.getItemByParameter("weizhi", paramMap.get("weizhi"));
            if (!searchBarItem.hasChildren()) {
                searchBarItem = searchBarData.getWeizhiMenu();
            }

            for (Map.Entry<String, String> entry : paramMapEntrySet) {
                SearchBarItem item = searchBarItem.getItemByParameter(entry.getKey(), entry.getValue());
                // Items with no name or already checked are skipped, so a parameter that matches
                // nothing leaves the bar text unchanged.
                if (!TextUtils.isEmpty(item.getName()) && !item.getChecked()) {
                    if (searchBar != null) {
                        searchBar.setBarText(0, item.getName());
                    }
                    if (item.hasChildren()) {
                        List<SearchBarItem> children = item.getChildren();
                        for (SearchBarItem child : children) {
                            // Only the first child whose checked text is hidden is toggled, which
                            // gives the matched item a default sub-selection.
                            if (NewHouseSearchBar.isHideCheckedText(child.getName())) {
                                child.reverseCheckSingle();
                                break;
                            }
                        }
                    }
                    // Checked again after the child was handled, so the item is toggled only while
                    // it is still unchecked.
                    if (!item.getChecked()) {
                        item.reverseCheckSingle();
                    }
                }

            }

            // If no parameter checked the group itself, it is marked checked directly with
            // setChecked rather than toggled, and its first hidden-text child is checked with it.
            if (!searchBarItem.isChecked()) {
                searchBarItem.setChecked(true);
                if (!NewHouseSearchBar.isHideCheckedText(searchBarItem.getName())) {
                    if (searchBar != null) {
                        searchBar.setBarText(0, searchBarItem.getName());
                    }
                }

                if (searchBarItem.hasChildren()) {
                    List<SearchBarItem> children = searchBarItem.getChildren();
                    for (SearchBarItem child : children) {
                        if (NewHouseSearchBar.isHideCheckedText(child.getName())) {
                            child.setChecked(true);
                            break;
                        }
                    }
                }
            }

        }


        // Each value is split on commas, so "room=1,3" checks two items; reverseCheck is used here
        // rather than reverseCheckSingle because this menu allows several choices. Every value
        // must be non-null, since split is called on it.
        if (searchBarData != null) {
            for (Map.Entry<String, String> entry : paramMapEntrySet) {
                String[] valueArr = entry.getValue().split(",");
                for (String s : valueArr) {
                    SearchBarItem item = searchBarData.getMoreMenu().getItemByParameter(entry.getKey(), s);
                    if (!TextUtils.isEmpty(item.getName()) && !item.getChecked()) {
                        item.reverseCheck();
                    }
                }
            }
        }
    }

    /**
     * Returns a new set on each call, holding only "mjtagid", the parameter named as multi choice.
     */
    public static Set<String> getMultiChoicesSet() {
        Set<String> multiChoicesSet = new HashSet<>();
        multiChoicesSet.add("mjtagid");
        return multiChoicesSet;
    }

    /**
     * Records the profile even when it is null, which closes the binding gate; in that case an
     * empty root item is returned. The root's children come in the order location, room, price,
     * and the room and price items are the same objects placed in the more menu, so a check made
     * through either list shows in both.
     */
    public SearchBarItem getNewFilterData(SecondProfile secondProfile) {
        this.newProfile = secondProfile;
        if (secondProfile == null) {
            return new SearchBarItem();
        }
        List<SearchBarItem> searchBarDatas = new ArrayList<>(10);
        List<SearchBarItem> moreMenuDatas = new ArrayList<>(10);

        List<SearchBarItem> locationListBarItems = getLocationListBarItem(secondProfile);
        addCustomLocation(searchBarDatas, locationListBarItems);

        addTagList(searchBarDatas, moreMenuDatas, secondProfile.getRooms(), "您买的户型", "room");

        addTagList1(searchBarDatas, moreMenuDatas, secondProfile.getPrice(), "您的预算", "price");




        // The more menu is stored in searchBarData, not returned; the returned root has an empty
        // name and only serves as a container.
        SearchBarItem moreSearchBarItem = new SearchBarItem();
        moreSearchBarItem.setName("更多");
        moreSearchBarItem.setChildren(moreMenuDatas);

        searchBarData.setMoreMenu(moreSearchBarItem);
        SearchBarItem searchBarItem = new SearchBarItem();
        searchBarItem.setName("");
        searchBarItem.setChildren(searchBarDatas);

        // Binds here only when parameters were given before the profile arrived.
        if (paramMap != null && !paramMap.isEmpty()) {
            bindSearchParam();
        }
        return searchBarItem;
    }

    /**
     * Does nothing when there are no location items. Otherwise it wraps the "weizhi" menu in a
     * group whose value equals its name, and stores that menu in searchBarData, where
     * bindSearchParam and onSearchBarClick look it up.
     */
    private void addCustomLocation(List<SearchBarItem> searchBarDatas, List<SearchBarItem> locationListBarItems) {
        if (locationListBarItems == null || locationListBarItems.isEmpty()) {
            return;
        }
        SearchBarItem searchBarItem = new SearchBarItem();
        searchBarItem.setName("您的意向位置");
        searchBarItem.setValue(searchBarItem.getName());

        SearchBarItem weizhiMenu = new SearchBarItem();
        weizhiMenu.setName("不限");
        weizhiMenu.setParameter("weizhi");
        weizhiMenu.setChildren(locationListBarItems);

        searchBarData.setWeizhiMenu(weizhiMenu);

        List<SearchBarItem> children = new ArrayList<>(1);
        children.add(weizhiMenu);
        searchBarItem.setChildren(children);
        searchBarDatas.add(searchBarItem);
    }


    /**
     * For a non-null profile this returns exactly one item, the district group built from the
     * street map.
     */
    private static List<SearchBarItem> getLocationListBarItem(SecondProfile secondProfile) {
        if (secondProfile == null) {
            return new ArrayList<>();
        }

        List<SearchBarItem> searchBarItems = new ArrayList<>(10);
        searchBarItems.add(getLocationItem(secondProfile.getStreet(), "区域", "district", "streetid", 1));


        return searchBarItems;
    }

    /**
     * Each outer key becomes a child with parameter id and a running value that starts at value;
     * with keys A and B and value 1 the children get "1" and "2". The inner maps are ignored. A
     * parameterless "不限" child with value "0" is put first unless the first key already has that
     * name.
     */
    private static SearchBarItem getLocationItem(LinkedHashMap<String, LinkedHashMap<String, String>> distOrBlocks, String name, String parameter, String id, int value) {
        List<SearchBarItem> distChildList = new ArrayList<>(20);

        if (distOrBlocks != null && distOrBlocks.size() > 0) {
            Set<Map.Entry<String, LinkedHashMap<String, String>>> distEntrySet = distOrBlocks.entrySet();

            for (Map.Entry<String, LinkedHashMap<String, String>> distEntry : distEntrySet) {

                SearchBarItem distChildSBI = new SearchBarItem();
                distChildSBI.setName(distEntry.getKey());
                distChildSBI.setValue(String.valueOf(value));
                distChildSBI.setParameter(id);
                distChildList.add(distChildSBI);
                value++;
            }

        }
        if (distChildList.isEmpty() || !"不限".equals(distChildList.get(0).getName())) {
            SearchBarItem distChildSBI = new SearchBarItem();
            distChildSBI.setName("不限");
            distChildSBI.setValue("0");
            distChildList.add(0, distChildSBI);
        }
        SearchBarItem distSBI = new SearchBarItem();
        distSBI.setName(name);
        distSBI.setValue(name);
        distSBI.setParameter(parameter);
        distSBI.setChildren(distChildList);
        return distSBI;
    }


    /**
     * Each entry becomes an item with parameter "block". An entry with a sub-list gets children
     * headed by "不限" with value "0", followed by one child per district, which takes its id as its
     * value. An entry with an empty sub-list gets no children.
     */
    private static List<SearchBarItem> getDistBarItem(List<ListData> distList) {
        if (distList == null || distList.isEmpty()) {
            return new ArrayList<>();
        }
        List<SearchBarItem> distSearchBarItems = new ArrayList<>(distList.size());

        for (ListData distListData : distList) {
            SearchBarItem distSBI = new SearchBarItem();
            if (distListData.getList() != null && !distListData.getList().isEmpty()) {
                List<SearchBarItem> distChildList = new ArrayList<>(distListData.getList().size());
                SearchBarItem distChildSBI = new SearchBarItem();
                distChildSBI.setName("不限");
                distChildSBI.setValue("0");
                distChildList.add(distChildSBI);

                for (ListData district : distListData.getList()) {
                    distChildSBI = new SearchBarItem();
                    distChildSBI.setName(district.getName());
                    distChildSBI.setValue(district.getId());
                    distChildList.add(distChildSBI);

                }
                distSBI.setChildren(distChildList);
            }
            distSBI.setName(distListData.getName());
            distSBI.setValue(distListData.getId());
            distSBI.setParameter("block");
            distSearchBarItems.add(distSBI);


        }

        return distSearchBarItems;
    }

    /**
     * Maps each key to a name and each value to a value, in the map's insertion order, with an
     * optional leading "不限" item with value "0".
     */
    private static List<SearchBarItem> getListBarItem(LinkedHashMap<String, String> profileList, boolean add) {
        if (profileList == null || profileList.isEmpty()) {
            return new ArrayList<>();
        }
        List<SearchBarItem> searchBarItems = new ArrayList<>(profileList.size());
        if (add) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName("不限");
            searchBarItem.setValue("0");
            searchBarItems.add(searchBarItem);
        }

        Set<Map.Entry<String, String>> entrySet = profileList.entrySet();

        for (Map.Entry<String, String> entry : entrySet) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName(entry.getKey());
            searchBarItem.setValue(entry.getValue());
            searchBarItems.add(searchBarItem);
        }

        return searchBarItems;
    }

    /**
     * Works on a copy, so the caller's list is not changed. A trailing tag whose id is "5above" is
     * left out before the tags are converted.
     */
    private void addTagList(List<SearchBarItem> searchBarDatas, List<SearchBarItem> moreMenuDatas, List<HProfileTag> profileTagList, String name, String parameter) {
        if (profileTagList != null && !profileTagList.isEmpty()) {
            HProfileTag moreHProfileTag = profileTagList.get(profileTagList.size() - 1);
            List<HProfileTag> tagList = new ArrayList<>(profileTagList);
            if (!TextUtils.isEmpty(moreHProfileTag.getTag_id()) && "5above".equals(moreHProfileTag.getTag_id())) {
                tagList.remove(tagList.size() - 1);
            }
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName(name);
            searchBarItem.setParameter(parameter);

            List<SearchBarItem> listBarItems = MapSearchConfig.getListBarItemFromTag(tagList, true);
            searchBarItem.setChildren(listBarItems);
            searchBarDatas.add(searchBarItem);
            moreMenuDatas.add(searchBarItem);

        }
    }

    /**
     * Same pattern as addTagList for plain price strings: one item with the given name and
     * parameter is added to both the root list and the more menu.
     */
    private void addTagList1(List<SearchBarItem> searchBarDatas, List<SearchBarItem> moreMenuDatas, List<String> priceList, String name, String parameter) {
        if (priceList != null && !priceList.isEmpty()) {

            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName(name);
            searchBarItem.setParameter(parameter);
            List<SearchBarItem> listBarItems = getListBarItemFromTag(priceList, true);

            searchBarItem.setChildren(listBarItems);
            searchBarDatas.add(searchBarItem);
            moreMenuDatas.add(searchBarItem);

        }
    }

    /**
     * Each value is the entry's index in the input list, not its index in the result, so skipped
     * entries leave gaps. If entry 0 of three counts as unlimited by SearchBarUtils.isUnlimited,
     * the other two get "1" and "2".
     */
    public static List<SearchBarItem> getListBarItemFromTag(List<String> taofangList, boolean filterWuxian) {
        if (taofangList == null || taofangList.isEmpty()) {
            return new ArrayList<>();
        }
        List<SearchBarItem> searchBarItems = new ArrayList<>(taofangList.size());


        for (int i = 0; i < taofangList.size(); i++) {
            String price = taofangList.get(i);
            if (filterWuxian && SearchBarUtils.isUnlimited(price)) {
                continue;
            }
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName(price);
            searchBarItem.setValue(String.valueOf(i));
            searchBarItems.add(searchBarItem);
        }

        return searchBarItems;
    }

    /**
     * Only the location tab yields text: "位置" followed by what buildStrFromList adds for the
     * selected children. Every other tab gets an empty buffer.
     */
    @Override
    protected StringBuffer getFilterBuffer(int index, List<SearchBarItem> selectedMenuChild, SearchBarItem selctedItem) {
        StringBuffer sb;

        if (index == R.id.tv_location) {
            sb = new StringBuffer("位置");
            buildStrFromList(selectedMenuChild, sb);
        } else {
            sb = new StringBuffer("");
        }
        return sb;
    }


    @Override
    public void onChooseFinished(TextView clickView, List<SearchBarItem> items, List<Integer> selectedPositions) {

    }

    @Override
    public boolean onSearchBarClick(TextView clickView) {
        // A click on the location tab reloads the location menu into bar position 0 before it
        // opens; every click returns true.
        if (clickView.getId() == R.id.tv_location) {
            if (searchBar !=null) {
                searchBar.setData(searchBarData.getWeizhiMenu(), 0);
            }
        }
        return true;
    }

    /**
     * On dismiss the buffer is set to null, and it is rebuilt when the next selection arrives.
     * Each selection appends one segment followed by a space, and empty names are dropped; names
     * A, "" and B give "更多_A_B ".
     */
    @Override
    public void onMultiChoose(List<SearchBarItem> selectedList, boolean dismiss) {
        if (dismiss) {
            filterMoreBuffer = null;
            return;
        }
        if (selectedList == null)
            return;

        StringBuilder sb = new StringBuilder("更多");

        for (int i = 0; i < selectedList.size(); i++) {
            String name = selectedList.get(i).getName();
            if (!TextUtils.isEmpty(name)) {
                 sb.append("_").append(name);
            }
        }
        if (filterMoreBuffer == null) {
            filterMoreBuffer = new StringBuffer();
        }

        filterMoreBuffer.append(sb).append(" ");

    }

    @Override
    public void onMenuDismiss() {
    }

    public SecondFindHouseSearchBarData getSearchBarData() {
        return searchBarData;
    }

    @Override
    public HashMap<String, String> getSearchCondition(){

        // Blocks use "0" for their "不限" choice, so only a real block choice drops "dist". The map
        // from getParamMap is changed in place before it is returned.
        HashMap<String, String> searchParams = searchBarData.getParamMap();

        String block = searchParams.get("block");
        if (!TextUtils.isEmpty(block)
                && !"0".equals(block)){
            searchParams.remove("dist");//已选板块时不传区域
        }
        return searchParams;
    }

    /**
     * Returns the second parameter map from searchBarData as it is, without the dist/block
     * filtering above.
     */
    public HashMap<String, String> getSearchWantBuy(){

        return searchBarData.getParamMap2();
    }

    /**
     * Resets all check state; bindSearchParam calls this first.
     */
    public void clear() {
        if (searchBarData != null) {
            searchBarData.clear();
        }
    }

    /**
     * Returns false when there is no data; otherwise searchBarData decides.
     */
    public boolean isAllMenuChecked() {
        if (searchBarData != null) {
            return searchBarData.isAllMenuChecked();
        }
        return false;
    }
}
