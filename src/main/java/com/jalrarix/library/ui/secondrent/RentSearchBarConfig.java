/*
 * Drives a rental-listing search bar with four tabs: location, price, a multi-section filter menu
 * and sort. It also drives a horizontal row of quick-filter tags. setProfile copies the option
 * lists from a RentProfile and rebuilds the menus, then restores selections from FilterConditions
 * or from an external parameter map. Menu callbacks refresh the tab texts, the quick-filter row
 * and the delete icon, then ask the registered SearchBarConfigListener to run the search. Tab
 * texts are set through setBarText with tab indexes 0 (location), 1 (price) and 3 (filter); the
 * strings "change_color" and "tag" are passed in place of a title.
 */
package com.jalrarix.library.ui.secondrent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.constant.AppArrays;
import com.jalrarix.library.searchbar.RentSearchBar;
import com.jalrarix.library.searchbar.RentSearchBarData;
import com.jalrarix.library.searchbar.SearchBarConfig;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.SecondSearchBar;
import com.jalrarix.library.tool.AppMethods;
import com.jalrarix.library.ui.secondsell.SecondSearchBarConfig;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.MetroBean;
import com.jalrarix.newhouse.model.Station;
import com.jalrarix.taofang.net.model.HProfileTag;
import com.jalrarix.taofang.net.model.RentProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the menu tree in searchBarData and reads custom price and floor ranges back from the bar
 * view. Most methods rebuild or read that shared tree, so they assume setProfile has already run
 * once.
 */
public class RentSearchBarConfig extends SearchBarConfig{

	private Context context;
	private RentSearchBar searchBarView ;
	private View blackAlphaView ;
	/**
	 * Replaced by a fresh instance on every initSearchBarData call, so references to an older
	 * instance stop reflecting the bar.
	 */
	private RentSearchBarData searchBarData = new RentSearchBarData() ;
	private RentProfile rentProfile;
	/**
	 * External search parameters. They are applied by setFilterMap, replaced by the quick-filter
	 * listener with the current search condition, and cleared after FilterConditions are restored.
	 */
	private Map<String, String> paramMap;
	private String lowestPrice ;
	private String highestPrice ;
	/**
	 * Static, so the value set through any instance is shared by every instance of this class.
	 */
	private static boolean isSameCity = true;
	private FilterConditions filterConditions;
	private SearchBarConfigListener configListener ;
	private LinkedHashMap<String, LinkedHashMap<String, String>> regionMap;


	/**
	 * Starts with an empty filterMoreBuffer and registers this object as the bar's click, choose,
	 * multi-choose and dismiss listener; the bar must therefore be non-null.
	 */
	public RentSearchBarConfig(Context context , RentSearchBar searchBar){
		this.context = context ;
		this.searchBarView = searchBar ;
		filterMoreBuffer = new StringBuffer("");
		initView();
	}

	/**
	 * The extra view is the dimming overlay shown while a menu is open and hidden when it is
	 * dismissed.
	 */
	public RentSearchBarConfig(Context context , RentSearchBar searchBar,View blackAlpha){
		this(context,searchBar);
		this.blackAlphaView = blackAlpha ;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setBlackAlphaView(View blackAlphaView) {
		this.blackAlphaView = blackAlphaView;
	}
	
	/**
	 * Rebuilds only the location menu, because that is the only menu whose content depends on this
	 * flag (it adds or drops the nearby item).
	 */
	public void setIsSameCity(boolean isSameCity){
		this.isSameCity = isSameCity ;
		getLocationData() ;
	}
	
	
	
	/**
	 * Returns the first run of digits in the text, or an empty string if there is none. For
	 * example "abc12d34" gives "12". A null content would throw in the matcher.
	 */
	public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
                return matcher.group();
        }
        return "";
	}
	/**
	 * Copies every option list from the profile and rebuilds the whole menu tree. Call
	 * setFilterConditions, setSearchParam and setMapMode before this so they take effect.
	 */
	public void setProfile(RentProfile rentProfile){
		this.rentProfile = rentProfile ;
		initSearchItem();
	}

	/**
	 * <p>初始化SearchBarData数据
	 */
	private void initSearchBarData(){

		// Rebuilds the location, price, filter and sort menus from the lists copied in
		// initSearchItem, then restores selections. FilterConditions take priority over paramMap;
		// paramMap is used only when FilterConditions or the profile is absent.
		searchBarData = new RentSearchBarData();
		getHScrollMenu() ;
		getLocationData();
		getPriceData() ; 
		getFilterData();
		getSortData() ;

		//传入筛选条件时还原选中项
		if(filterConditions != null && rentProfile != null){

			setLocationChosenItem();
			//设置价格菜单选中项
			int priceRange = -1 ;
			try {
				// A priceRange that is missing or not numeric stays -1, which matches neither
				// branch, so no price is restored.
				priceRange = Integer.parseInt(filterConditions.getPriceRange());
			} catch (Exception e) {
			}

			// -2 marks a custom range: the bar shows the stored start and end prices and the
			// values go into the view's custom-price fields.
			if(priceRange == -2) {//自定义价格
				lowestPrice = filterConditions.getStartPrice() ;
				highestPrice = filterConditions.getEndPrice() ;
				searchBarView.setBarText(1, RentSearchBar.createCustomPriceText(lowestPrice, highestPrice, "\u5143"));
				searchBarView.setCustomValue("\u81ea\u5b9a\u4e49\u4ef7\u683c", lowestPrice, highestPrice);
			}else if(priceRange >= 0 ){ //选中具体某个选项
				
			
				// A non-negative priceRange is a zero-based index into the price options; an index
				// past the end is ignored. An option whose name equals the fixed label compared
				// below is not checked, so the tab keeps its title.
				if( null != searchBarData.getPriceMenu() && 
				    null != searchBarData.getPriceMenu().getChildren() && 
				    searchBarData.getPriceMenu().getChildren().size() > priceRange){
					SearchBarItem selectedItem = searchBarData.getPriceMenu().getChildren().get(priceRange);
					if(!"\u4e0d\u9650".equals(selectedItem.getName())){
						selectedItem.setChecked(true);
						searchBarView.setBarText(1, selectedItem.getName());
					}
				}
			}

			//设置多选菜单
			setMultiChosenItem("\u6765\u6e90", filterConditions.getSourceRange(), "");
			setMultiChosenItem("\u79df\u8d41\u65b9\u5f0f", filterConditions.getRentTypeRange(), "");
			setMultiChosenItem("\u6237\u578b", filterConditions.getHouseTypeRange(), "");
			setMultiChosenItem("\u7269\u4e1a\u7c7b\u578b", filterConditions.getTypeRange(), "");//物业类型
			setMultiChosenItem("\u697c\u5c42", filterConditions.getFloorRange(), "\u81ea\u5b9a\u4e49\u697c\u5c42");//楼层
			setMultiChosenItem("\u88c5\u4fee", filterConditions.getDecorateRange(), "");//装修

			//设置排序
			String sortField = filterConditions.getSortField();
			// Defaults to 0 when missing or not numeric. 0 picks the first of each pair of labels
			// below and any other number picks the second.
			int sortType = 0;
			try {
				sortType = Integer.parseInt(filterConditions.getSortType());
			} catch (Exception e) {
			}
			if(!TextUtils.isEmpty(sortField)){

                String selectOrder = "";
                // The sort field and direction are mapped to a display label, and the sort option
                // with that exact name is checked. An unknown field leaves the label empty, so
                // nothing matches.
                if(sortField.equals("publishTime")){
                    selectOrder = "\u6700\u65b0\u53d1\u5e03";
                }else if (sortField.equals("rentPrice")){
                    selectOrder = (sortType == 0)?"\u79df\u91d1\u4ece\u4f4e\u5230\u9ad8":"\u79df\u91d1\u4ece\u9ad8\u5230\u4f4e";
                }else if(sortField.equals("area")){
                    selectOrder = (sortType == 0)?"\u9762\u79ef\u4ece\u4f4e\u5230\u9ad8":"\u9762\u79ef\u4ece\u9ad8\u5230\u4f4e";
                }

				if(searchBarData.getSortMenu() != null && searchBarData.getSortMenu().getChildren() != null && searchBarData.getSortMenu().getChildren().size() > 0){
					for (SearchBarItem orderItem : searchBarData.getSortMenu().getChildren()) {
						if(orderItem.getName().equals(selectOrder)){
							orderItem.setChecked(true);
							break;
						}
					}
				}
			}
			if(null != paramMap){
				// Cleared so that parameters passed earlier are not applied again on top of the
				// restored conditions.
				paramMap.clear();
			}
		}else if (null != paramMap && !paramMap.isEmpty()) {
			//paramMap不为空，说明搜索通过外部传进来的条件
			setFilterMap(paramMap);
			return ;
		}
		//更多选中数据
		for (SearchBarItem searchBarItem : searchBarData.getMoreMenu().getChildren()) {
			if(searchBarItem.getChecked()){
				searchBarView.setBarText(3, "change_color");
				break;
			}
			
		}
		
		updateZiDingYi() ;
		refreshDeleteIcon() ;
	}
	
	/**
	 * Pairs sort label i with AppArrays.RentNewOrderValues[i] as its request value, so that array
	 * must hold at least as many entries as sortList.
	 */
	private void getSortData(){
		List<SearchBarItem> children = new ArrayList<SearchBarItem>() ;
		for (int i = 0; i < sortList.size(); i++) {
			SearchBarItem fromSearchBarItem = new SearchBarItem();
			fromSearchBarItem.setName(sortList.get(i));
			fromSearchBarItem.setValue(String.valueOf(AppArrays.RentNewOrderValues[i])) ;
			children.add(fromSearchBarItem);
		}
		
		SearchBarItem searchBarItem = new SearchBarItem();
		searchBarItem.setName("\u6392\u5e8f");
		searchBarItem.setParameter("order");
		searchBarItem.setChildren(children);
		searchBarData.setSortMenu(searchBarItem) ;
	}



	/**
	 * @param paramMap 自定义过滤参数
	 */
	public void setFilterMap(Map<String, String> paramMap) {
		this.paramMap = paramMap;
		// Without menu data the map is only stored; it can still be applied later by
		// initSearchBarData.
		if(searchBarData == null) return ;
		//设置更多菜单中已选项
		Set<Map.Entry<String, String>> entrySet = this.paramMap.entrySet();
		if(null != searchBarData.getMoreMenu()){
			for (Map.Entry<String, String> entry : entrySet) {
				SearchBarItem filterItem = searchBarData.getMoreMenu().getItemByParameter(entry.getKey(), entry.getValue());
				// A returned item with an empty name is treated as "no match"; already-checked
				// items are skipped because reverseCheck would untick them.
				if(! TextUtils.isEmpty(filterItem.getName()) && !filterItem.getChecked()){
					filterItem.reverseCheck();

				}
			}
			
			//标记之前信息类型
			if(searchBarData.getMoreMenu().getItemByName("\u5199\u5b57\u697c").getChecked()){
				checkedInfoType = "\u5199\u5b57\u697c" ;
			}else if(searchBarData.getMoreMenu().getItemByName("\u5546\u94fa").getChecked()){
				checkedInfoType = "\u5546\u94fa" ; 
			}
			
			for (SearchBarItem searchBarItem : searchBarData.getMoreMenu().getChildren()) {
				if(searchBarItem.getChecked()){
					searchBarView.setBarText(3, "change_color");
					break;
				}
				
			}
			
			updateZiDingYi() ;
		}

		// Rebuilds the price menu with the list that matches the restored property type; this also
		// resets the price tab text to the menu title.
		getPriceData();
		//设置价格库中已选项
		SearchBarItem priceFilterItem = searchBarData.getPriceMenu().getItemByParameter("price", this.paramMap.get("price"));
		if(! TextUtils.isEmpty(priceFilterItem.getName()) && !priceFilterItem.getChecked()){
			searchBarView.setBarText(1, priceFilterItem.getName());
			priceFilterItem.reverseCheck();

		}


		//设置位置库中已选项
		if(!TextUtils.isEmpty(paramMap.get("weizhi"))){
			// The "weizhi" value selects which location sub-menu (nearby, region, metro and so on)
			// the other parameters are matched against.
			SearchBarItem locationItem = searchBarData.getWeizhiMenu().getItemByParameter("weizhi", this.paramMap.get("weizhi"));

			for (Map.Entry<String, String> entry : entrySet) {
				SearchBarItem filterItem = locationItem.getItemByParameter(entry.getKey(), entry.getValue());
				if(! TextUtils.isEmpty(filterItem.getName()) && !filterItem.getChecked()
						&& !SecondSearchBar.isHideCheckedText(filterItem.getName())){
					searchBarView.setBarText(0, filterItem.getName() );
					// When a matched entry has children, its first child whose name
					// isHideCheckedText accepts is checked too, so the second level has a default
					// selection.
					if(filterItem.hasChildren()){
						for (SearchBarItem searchBarItem : filterItem.getChildren()) {
							if(SecondSearchBar.isHideCheckedText(searchBarItem.getName())){
								searchBarItem.reverseCheckSingle() ;
								break ;
							}
						}
					}
					if(!filterItem.getChecked()){
						filterItem.reverseCheckSingle() ;
	
					}
					
				}
			}

			//如果没有选中的二级菜单 选中一个
			if(!locationItem.isChecked()){

				locationItem.setChecked(true) ;
				if(!SecondSearchBar.isHideCheckedText(locationItem.getName())){
					searchBarView.setBarText(0, locationItem.getName());
				}
				if(locationItem.hasChildren()){
					for (SearchBarItem searchBarItem : locationItem.getChildren()) {
						if(SecondSearchBar.isHideCheckedText(searchBarItem.getName())){
							searchBarItem.setChecked(true) ;
							break ;
						}
					}
				}
			}

		}

		// Custom price and floor ranges are applied last, so a custom price text overrides the
		// price option text set above.
		setCustomValue() ;
		refreshDeleteIcon() ;
	}

	/**
	 * Custom prices are held by the view rather than the menu tree, so they are checked
	 * separately; a custom price alone still shows the delete icon.
	 */
	private void refreshDeleteIcon(){
		boolean hasCondition = searchBarData.isChecked() ;
		if(!hasCondition){
			Map<String, String> priceParams =  searchBarView.getCustomParams("\u81ea\u5b9a\u4e49\u4ef7\u683c", "from_price", "to_price") ;

			if(priceParams.containsKey("from_price")){
				hasCondition = true ;
			}
		}

        searchBarView.changeDeleteIcon(hasCondition);
	}

	/**
	 * <p> 选中传递进来的条件数据
	 */
	private void setLocationChosenItem() {
		int locationType = 0 ;
		int locationDetail = 0 ;
		try {
			locationType = Integer.parseInt(filterConditions.getLocationType()) ;
			locationDetail = Integer.parseInt(filterConditions.getLocationDetail()) ;
		} catch (Exception e) {
			locationType = 0 ;
		}
		if(locationType == 1){ //区域
			SearchBarItem locationTypeItem = searchBarData.getWeizhiMenu().getItemByName("\u533a\u57df");

			// Returns without checking anything when the sub-menu is absent or the index is out of
			// range. This keeps bad stored indexes from throwing.
			if(locationTypeItem == null || locationTypeItem.getChildren() == null || locationTypeItem.getChildren().size() <= locationDetail || locationDetail < 0 ){
				return ;
			}
			
			SearchBarItem locationDetailItem = locationTypeItem.getChildren().get(locationDetail);

			if(locationDetailItem == null)
				return ;
			locationTypeItem.setChecked(true) ;
			locationDetailItem.setChecked(true);
			searchBarView.setBarText(0, locationDetailItem.getName());
			// For region and school, the third level is matched by item value (the street id), not
			// by position.
			String streetid = filterConditions.getLocationDetailThird() ;
			
			if(!TextUtils.isEmpty(streetid) && locationDetailItem.getChildren() != null){
				for (SearchBarItem locationDetailSon : locationDetailItem.getChildren()) {
					if(streetid.equals(locationDetailSon.getValue())){
						locationDetailSon.setChecked(true);
						searchBarView.setBarText(0, locationDetailSon.getName());
						break ;
					}
				}
			}

		}else if(locationType == 2){ //地铁


			SearchBarItem locationTypeItem = searchBarData.getWeizhiMenu().getItemByName("\u5730\u94c1");

			if(locationTypeItem == null || locationTypeItem.getChildren() == null || locationTypeItem.getChildren().size() <= locationDetail || locationDetail < 0 ){
				return ;
			}

			SearchBarItem locationDetailItem = locationTypeItem.getChildren().get(locationDetail);

			if(locationDetailItem == null)
				return ;

			// For metro, the third level is a position among the line's stations. Only indexes
			// above 0 are restored, and when none is valid the line is not checked at all.
			int locationDetailSon = -1 ;
			try {
				locationDetailSon = Integer.parseInt(filterConditions.getLocationDetailThird()) ;
			} catch (Exception e) {
			}
			if(locationDetailSon > 0 && locationDetailItem.getChildren() !=null && locationDetailItem.getChildren().size() > locationDetailSon){
				
				locationTypeItem.setChecked(true) ;
				locationDetailItem.setChecked(true);
				
				(locationDetailItem.getChildren().get(locationDetailSon)).setChecked(true) ;
				searchBarView.setBarText(0,locationDetailItem.getChildren().get(locationDetailSon).getName() );
			}


		}else if(locationType == 3){  //学校
			SearchBarItem locationTypeItem = searchBarData.getWeizhiMenu().getItemByName("\u5b66\u6821");

			if(locationTypeItem == null || locationTypeItem.getChildren() == null || locationTypeItem.getChildren().size() <= locationDetail || locationDetail < 0 ){
				return ;
			}

			SearchBarItem locationDetailItem = locationTypeItem.getChildren().get(locationDetail);

			if(locationDetailItem == null)
				return ;
			locationTypeItem.setChecked(true) ;
			locationDetailItem.setChecked(true);
			searchBarView.setBarText(0, locationDetailItem.getName());


			String streetid = filterConditions.getLocationDetailThird() ;
			if(!TextUtils.isEmpty(streetid) && locationDetailItem.getChildren() != null){
				for (SearchBarItem locationDetailSon : locationDetailItem.getChildren()) {
					if(streetid.equals(locationDetailSon.getValue())){
						locationDetailSon.setChecked(true);
						searchBarView.setBarText(0, locationDetailSon.getName());
						break ;
					}
				}
			}
		}
	}
	/**还原多选数据
	 * @param from 菜单名称
	 * @param chosenRange 传递的范围
	 * @param subFrom 自定义项名称，不需要时传空
	 */
	private void setMultiChosenItem(String from,String chosenRange,String subFrom){
		// Sections are only created for non-empty profile lists, so the looked-up section may be
		// missing and is then skipped.
		SearchBarItem chosenMenu = searchBarData.getMoreMenu().getItemByName(from);
		if(chosenMenu == null){
			return ;
		}
		int range = -1 ;
		try {
			range = Integer.parseInt(chosenRange);
		} catch (Exception e) {
		}
		if(range == -2){ //自定义楼层
			if("\u81ea\u5b9a\u4e49\u697c\u5c42".equals(subFrom)){
				String startFloor = filterConditions.getStartFloor() ;
				String endFloor = filterConditions.getEndFloor() ;
				searchBarView.setCustomValue("\u81ea\u5b9a\u4e49\u697c\u5c42", startFloor, endFloor);
				chosenMenu.setChecked(true);
			}
		}else if(range > 0){
			int rangeIndex = range - 1 ;
			if(chosenMenu.getChildren() != null && chosenMenu.getChildren().size() > rangeIndex){
				SearchBarItem selected = chosenMenu.getChildren().get(rangeIndex) ;
				if(!"\u4e0d\u9650".equals(selected.getName())){
					chosenMenu.setChecked(true);
					selected.setChecked(true) ;
					
					// If the chosen child has its own children, the one named with the fixed label
					// compared below is checked as its default.
					if(selected.hasChildren()){
						for (SearchBarItem searchBarItem : selected.getChildren()) {
							if("\u4e0d\u9650".equals(searchBarItem.getName())){
								searchBarItem.setChecked(true);
								
								break ;
							}
						}
					}
				}

			}
		}else{
			chosenMenu.clear();
		}
	
	}


	/**
	 * Chooses the office or store price list when either of those filter items is checked,
	 * otherwise the default list. It rebuilds the price menu, which drops any checked price
	 * option, and resets the price tab to its title.
	 */
	@Override
	protected void getPriceData() {
		if( searchBarData.getMoreMenu().getItemByName("\u5199\u5b57\u697c").getChecked()){
			priceList = priceOfficeList ;
		}else if( searchBarData.getMoreMenu().getItemByName("\u5546\u94fa").getChecked()){
			priceList = priceStoreList ;
		}else{
			priceList = priceDefalutList ;
		}
		List<SearchBarItem> searchBarItems = getListBarItem(priceList) ;
		SearchBarItem priceSearchBarItem = new SearchBarItem();
		priceSearchBarItem.setName("\u79df\u91d1");
		priceSearchBarItem.setParameter("price");
		priceSearchBarItem.setChildren(searchBarItems);

		searchBarData.setPriceMenu(priceSearchBarItem) ;
		searchBarView.setBarText(1, priceSearchBarItem.getName()) ;
	}

	/**
	 * Only lists that are non-null and non-empty become filter sections, so the number and order
	 * of sections depend on the profile. Each section's parameter name is the request key used for
	 * its selection.
	 */
	private SearchBarItem getFilterData(){
		List<SearchBarItem> children = new ArrayList<SearchBarItem>(10) ;
		if (null != fromList && !fromList.isEmpty()) {
			SearchBarItem fromSearchBarItem = new SearchBarItem();
			fromSearchBarItem.setName("\u6765\u6e90");
			fromSearchBarItem.setParameter("infofrom");
			fromSearchBarItem.setChildren(SecondSearchBarConfig.getListBarItemFromTag(fromList,false));
			children.add(fromSearchBarItem);
		}

		if (null != rentTypeList && !rentTypeList.isEmpty()) {
			SearchBarItem priceSearchBarItem = new SearchBarItem();
			priceSearchBarItem.setName("\u79df\u8d41\u65b9\u5f0f");
			priceSearchBarItem.setParameter("renttype");
			priceSearchBarItem.setChildren(getListBarItem(rentTypeList,false));
			children.add(priceSearchBarItem);
		}

		if (null != roomList && !roomList.isEmpty()) {
			SearchBarItem roomSearchBarItem = new SearchBarItem();
			roomSearchBarItem.setName("\u6237\u578b");
			roomSearchBarItem.setParameter("room");
			roomSearchBarItem.setChildren(SecondSearchBarConfig.getListBarItemFromTag(roomList,false));
			children.add(roomSearchBarItem);
		}

		if (null != typeInfoList && !typeInfoList.isEmpty()){
			SearchBarItem typeInfoSearchBarItem = new SearchBarItem();
			typeInfoSearchBarItem.setName("\u7269\u4e1a\u7c7b\u578b");
			typeInfoSearchBarItem.setParameter("infotype");
			typeInfoSearchBarItem.setChildren(getListBarItem(typeInfoList,false));

			children.add(typeInfoSearchBarItem);
		}

		if (null != houseFloorList && !houseFloorList.isEmpty()){
			SearchBarItem houseFloorSearchBarItem = new SearchBarItem();
			houseFloorSearchBarItem.setName("\u697c\u5c42");
			houseFloorSearchBarItem.setParameter("floor");
			houseFloorSearchBarItem.setChildren(getListBarItem(houseFloorList,false));

			children.add(houseFloorSearchBarItem);
		}
		if (null != fitmentList && !fitmentList.isEmpty()){
			SearchBarItem fitmentSearchBarItem = new SearchBarItem();
			fitmentSearchBarItem.setName("\u88c5\u4fee");
			fitmentSearchBarItem.setParameter("fitment");
			fitmentSearchBarItem.setChildren(getListBarItem(fitmentList,false));

			children.add(fitmentSearchBarItem);
		}

		SearchBarItem searchBarItem = new SearchBarItem();
		searchBarItem.setName("\u7b5b\u9009");
		searchBarItem.setChildren(children);
		searchBarData.setMoreMenu(searchBarItem) ;
		return searchBarItem ;
	}

    private List<SearchBarItem> getListBarItem(List<String> str){
        return getListBarItem(str,true) ;
    }

	/**
	 * Each item's value is its index in the source list, not its position in the result. Skipped
	 * "unlimited" entries therefore leave gaps: with ["any","A","B"] where "any" counts as
	 * unlimited and showUnlimited is false, A gets "1" and B gets "2".
	 */
	private List<SearchBarItem> getListBarItem(List<String> str,boolean showUnlimited){
		if (null == str || str.isEmpty()) return new ArrayList<SearchBarItem>();
		List<SearchBarItem> searchBarItems = new ArrayList<SearchBarItem>(str.size()) ;
		for(int i = 0 ; i < str.size() ; i++){
            if (!showUnlimited && RentSearchBar.isUnlimited(str.get(i))){
                continue;
            }
			SearchBarItem searchBarItem = new SearchBarItem();
			searchBarItem.setName(str.get(i));
			searchBarItem.setValue(String.valueOf(i)) ;
			searchBarItems.add(searchBarItem);
		}
		return searchBarItems ;
	}
	
	/**
	 * Parent item of the quick-filter row. Its children are built one-to-one from quickscreenList,
	 * so child i always corresponds to tag i.
	 */
	private SearchBarItem fitmentContrlItem;
	private List<HProfileTag> quickscreenList = new ArrayList<HProfileTag>();

	
	/**
	 * In map mode, or when the profile has no quick filters, the row is hidden and no listener is
	 * set.
	 */
	private void getHScrollMenu() {
		if (isMapMode) {
			searchBarView.setHScrollVisibility(View.GONE);
			return;
		}
		if (quickscreenList != null && quickscreenList.size() != 0) {
			searchBarView.setHScrollVisibility(View.VISIBLE);
			List<SearchBarItem> children = new ArrayList<SearchBarItem>(
					quickscreenList.size());
			for (int i = 0, j = quickscreenList.size(); i < j; i++) {
				SearchBarItem fromSearchBarItem = new SearchBarItem();
				fromSearchBarItem.setName(quickscreenList.get(i).getName());
				fromSearchBarItem.setParameter("");
				fromSearchBarItem.setValue((quickscreenList.get(i).getValue()));
				children.add(fromSearchBarItem);

			}
			fitmentContrlItem = new SearchBarItem();
			fitmentContrlItem.setParameter("");
			fitmentContrlItem.setChildren(children);

			searchBarView.setHScrollMenu(fitmentContrlItem);
			
			searchBarView.setHScrollMenuListener(item -> {
					
					AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "esflb-kjsx", "");

					// Starts from the full current search condition, so toggling a tag keeps every
					// other active filter.
					paramMap = getSearchCondition();
					
					String name = item.getName() ;
					int index = -1 ;
					// Looks up the tapped tag by name. Without a break, the last tag with that
					// name wins, and the parent's parameter becomes that tag's key.
					for (int i = 0; i < quickscreenList.size(); i++) {
						HProfileTag profileTag = quickscreenList.get(i);
						if(name.equals(profileTag.getName())){  
							fitmentContrlItem.setParameter(profileTag.getKey());
							index = i ;
						}
					}
					if(index == -1){
						return ;
					}

					if (item.getChecked()) { // 已经选中
						item.setChecked(false);
						paramMap.remove(quickscreenList.get(index).getKey());
					} else {
						// 更多菜单选项选中并添加到 more的paramMap
						item.setChecked(true);
						// 取消同一参数下的其他选项
						List<SearchBarItem> tagChildren = fitmentContrlItem
								.getChildren();
						// Tags that share a key act as a single choice: checking one unchecks the
						// others with the same key, and the map holds only the latest value.
						for (int i = 0; i < tagChildren.size(); i++) {
							if (quickscreenList.get(i).getKey()
									.equals(quickscreenList.get(index).getKey())
									&& index != i) {
								tagChildren.get(i).setChecked(false);
							}
						}
						paramMap.put(quickscreenList.get(index).getKey(),
								quickscreenList.get(index).getValue());

					}
					// The filter menu is cleared and rebuilt from paramMap, so the tag row and the
					// filter menu show the same selection.
					searchBarData.getMoreMenu().clear();

					Set<Map.Entry<String, String>> entrySet = paramMap.entrySet();
					if (null != searchBarData.getMoreMenu()) {
						for (Map.Entry<String, String> entry : entrySet) {
							SearchBarItem filterItem = searchBarData
									.getMoreMenu().getItemByParameter(
											entry.getKey(), entry.getValue());
							// features 为 0 时不选中
							if (entry.getKey().equals("features")
									&& "0".equals(paramMap.get("features")))
								continue;
							if (TextUtils.isEmpty(filterItem.getName()))
								continue;
							else {
								if (filterItem.getChecked())
									continue;
								filterItem.reverseCheck();
							}

						}
						// Each unchecked section before the first checked one sets the plain
						// state, but a later checked section overrides it. The tab ends up
						// coloured exactly when any section is checked.
						for (SearchBarItem searchBarItem : searchBarData
								.getMoreMenu().getChildren()) {
							if (searchBarItem.getChecked()) {
								searchBarView.setBarText(3, "change_color");
								break;
							}else{
								searchBarView.setBarText(3, "tag");
								
							}
						}
					}

					refreshDeleteIcon() ;
					startSearch() ;

			});
		} else {
			searchBarView.setHScrollVisibility(View.GONE);
		}
	}

	/**
	 * Turns a two-level map into a location sub-menu. Parents get consecutive values counting up
	 * from begin (1 for regions, so the first district is "1") and carry childParam as their
	 * parameter. Each child shows the map value and sends the map key.
	 */
	private SearchBarItem getLocationItem(
			LinkedHashMap<String, LinkedHashMap<String, String>> map,
			String title, String param, String childParam, int begin) {
		List<SearchBarItem> parents = new ArrayList<SearchBarItem>(20);
		Iterator<Map.Entry<String, LinkedHashMap<String, String>>> it = map
				.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, LinkedHashMap<String, String>> parent = it.next();
			SearchBarItem parentItem = new SearchBarItem();

			parentItem.setName(parent.getKey());

			parentItem.setValue(String.valueOf(begin ++));
			parentItem.setParameter(childParam);
			parents.add(parentItem);
			LinkedHashMap<String, String> childMap = parent
					.getValue();

			// A parent with an empty child map stays in the list without children.
			if (childMap == null || childMap.isEmpty())
				continue;
			List<SearchBarItem> childs = new ArrayList<SearchBarItem>(20);

			Iterator<Map.Entry<String, String>> it2 = childMap.entrySet()
					.iterator();
			while (it2.hasNext()) {
				Map.Entry<String, String> child = it2.next();
				SearchBarItem childItem = new SearchBarItem();
				childItem.setName(child.getValue());
				childItem.setValue(child.getKey());
				childs.add(childItem);
			}
			parentItem.setChildren(childs);
		}
		SearchBarItem item = new SearchBarItem();
		item.setName(title);
		item.setValue(title);
		item.setParameter(param);
		item.setChildren(parents);
		return item;
	}

	/**
	 * Builds the metro sub-menu. Each line is both name and value of its parent item, and each
	 * station's name is shown with its id sent as the value. A line named as unlimited gets no
	 * station children.
	 */
	private SearchBarItem getMetroItem(
			LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> map,
			String title, String param, String childparam) {
		List<SearchBarItem> parents = new ArrayList<SearchBarItem>(20);
		Iterator<Map.Entry<MetroBean, LinkedHashMap<String, Station>>> it = map
				.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<MetroBean, LinkedHashMap<String, Station>> parent = it.next();
			SearchBarItem parentItem = new SearchBarItem();

			parentItem.setName(parent.getKey().getName());

			parentItem.setValue(parent.getKey().getName());
			parentItem.setParameter(childparam);
			parents.add(parentItem);
			
			if(SearchBarUtils.isUnlimited(parent.getKey().getName())){
			    continue;
			}
			LinkedHashMap<String, Station> childMap = parent
					.getValue();

			if (childMap == null || childMap.isEmpty())
				continue;
			List<SearchBarItem> childs = new ArrayList<SearchBarItem>(20);

			Iterator<Map.Entry<String, Station>> it2 = childMap.entrySet()
					.iterator();
			while (it2.hasNext()) {
				Map.Entry<String, Station> child = it2.next();
				SearchBarItem childItem = new SearchBarItem();
				childItem.setName(child.getKey());
				childItem.setValue(child.getValue().getId());
				childs.add(childItem);
			}
			parentItem.setChildren(childs);
		}
		SearchBarItem item = new SearchBarItem();
		item.setName(title);
		item.setValue(title);
		item.setParameter(param);
		item.setChildren(parents);
		return item;
	}


	/**
	 * Always starts with the fixed first item. The nearby item is added only for the same city,
	 * and the region and metro items only when their maps are non-empty. Index lookups into this
	 * menu therefore depend on which items are present.
	 */
	public void getLocationData(){

		List<SearchBarItem> children = new ArrayList<SearchBarItem>(10) ;

		SearchBarItem unlimitedefItem = new SearchBarItem() ;
		unlimitedefItem.setName("\u4e0d\u9650");
		unlimitedefItem.setValue("\u4e0d\u9650") ;
		children.add(unlimitedefItem) ;
		if (isSameCity) {
			SearchBarItem nearBySearchItem = new SearchBarItem();
			nearBySearchItem.setName("\u9644\u8fd1");
			nearBySearchItem.setValue("\u9644\u8fd1");
			nearBySearchItem.setParameter("nearby_radius");
			List<SearchBarItem> radiusChildrenList = getListBarItem(radiusList);
			int len = radiusChildrenList.size();
			for (int i = 0; i < len; i++) {
				// Radius values are replaced by AppArrays.radius[i], so that array must have at
				// least one entry per radiusList item.
				radiusChildrenList.get(i).setValue(String.valueOf(AppArrays.radius[i]));
			}
			nearBySearchItem.setChildren(radiusChildrenList);
			children.add(nearBySearchItem);
		}

		if(regionMap != null && regionMap.size() > 0){
			children.add(getLocationItem(regionMap, "\u533a\u57df", "district", "streetid", 1));
		}

		if(metroMap != null && metroMap.size() > 0){
			children.add(getMetroItem(metroMap, "\u5730\u94c1", "metroline", "metro"));
		}

		SearchBarItem locationSearchBarItem = new SearchBarItem();

		locationSearchBarItem.setName("\u4f4d\u7f6e");
		locationSearchBarItem.setParameter("weizhi");
		locationSearchBarItem.setChildren(children);


		searchBarData.setWeizhiMenu(locationSearchBarItem) ;
	}

	private void initView(){
		searchBarView.setOnSearchBarClickListener(this);
		searchBarView.setOnChooseCompletedListener(this);
		searchBarView.setOnMultiChooseListener(this);
		searchBarView.setOnMenuDismissListener(this) ;

		searchBarView.getDeleteConidtionView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete control clears every selection and custom price and then searches
				// again right away.
				AnalyticsAgent.onCustomClick(context.getClass().getName(), "zflb-czsxx", null);

				clearData() ;
				startSearch() ;

			}
		});
	}
	
	/**
	 * Re-derives the quick-filter checks from the filter menu's parameter/value pairs. Tag i is
	 * checked when the menu holds its key with an equal value, so both views show the same state
	 * after a menu change.
	 */
	private void updateZiDingYi(){
		if(fitmentContrlItem == null || quickscreenList == null
				|| quickscreenList.size() < 1){
			return;
		}
		fitmentContrlItem.clear();
		Map<String, String> moreParamMap = searchBarData.getMoreMenu().getParameterAndValue();
		Set<String> moreSet = moreParamMap.keySet();

		for (int i = 0; i < quickscreenList.size(); i++) {
			HProfileTag zidingyi = quickscreenList.get(i);

			for (String k : moreSet) {
				if (k.equals(zidingyi.getKey()) && moreParamMap.get(k).equals(zidingyi.getValue())) {
					fitmentContrlItem.getChildren().get(i).setChecked(true);
					break;
				}
			}
		}
		searchBarView.updateHScrollMenu();
		
	}

	/**
	 * Resets the menu tree, the custom price, the quick-filter row and the location, price and
	 * filter tab texts. The sort tab text is left unchanged.
	 */
	public void clearData() {
		searchBarData.clear() ;
		searchBarView.setCustomValue("\u81ea\u5b9a\u4e49\u4ef7\u683c", "", "") ;
		if(fitmentContrlItem != null){
			fitmentContrlItem.clear(); 
			searchBarView.updateHScrollMenu();
		}
		
		searchBarView.setBarText(0, "tag");
		searchBarView.setBarText(1, "tag");
		searchBarView.setBarText(3, "tag");

		searchBarView.changeDeleteIcon(false);
	}

	private LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> metroMap;
	private List<HProfileTag> fromList;
	private List<String> priceList;
	/**
	 * The three price lists are chosen by getPriceData according to the selected property type.
	 */
	private List<String> priceDefalutList; //默认价格数据
	private List<String> priceOfficeList; //写字楼价格数据
	private List<String> priceStoreList ; // 商铺价格数据
	private List<HProfileTag> roomList;
	private List<String> rentTypeList; 
	/**
	 * These lists start empty rather than null, so the menus can be built before any profile is
	 * loaded.
	 */
	private List<String> typeInfoList = new ArrayList<String>() ; 
	private List<String> houseFloorList = new ArrayList<String>() ;
	private List<String> fitmentList = new ArrayList<String>() ;
	private List<String> sortList = new ArrayList<String>() ; 
	private List<String> radiusList = new ArrayList<String>() ;
	//是否是地图模式下的搜索栏
	private boolean isMapMode = false;
	private void initSearchItem() {

		// Without a profile, the previously copied lists are kept and only the sort and radius
		// lists are reloaded.
		if(rentProfile != null){

			regionMap = rentProfile.getStreet(); 
			metroMap = SecondSearchBarConfig.toMetroMap(rentProfile.getMetro());
			fromList = rentProfile.getInfofromnew();
			priceDefalutList = rentProfile.getPrice_default();
			priceList = priceDefalutList;
			priceOfficeList = rentProfile.getPrice_office();
			priceStoreList = rentProfile.getPrice_store() ;
			roomList = rentProfile.getRooms();
			rentTypeList = rentProfile.getRenttype();
			typeInfoList = rentProfile.getInfotype() ;
			houseFloorList = rentProfile.getFloor() ;
			fitmentList = rentProfile.getFitment() ;
			quickscreenList = rentProfile.getQuick_cond();
		}

		sortList = (ArrayList) AppMethods.toList(AppArrays.getNewRentSort()) ;
		radiusList = (ArrayList) AppMethods.toList(AppArrays.getRadious());

		initSearchBarData() ;
	}
	
	/**
	 * Starts with a value that is never a real type name, so the first comparison in
	 * needReBuildPriceData always sees a change.
	 */
	private String checkedInfoType = "not init" ; //当前信息类型 写字楼 或者商铺 其他或者住宅


	@SuppressWarnings("unchecked")
	@Override
	protected StringBuffer getFilterBuffer(int viewId, List<SearchBarItem> searchBarItems, SearchBarItem searchBarItem) {
		StringBuffer sb = null;
		if(viewId == R.id.view_search_bar_region_text){
			sb = new StringBuffer("\u4f4d\u7f6e");
			buildStrFromList(searchBarItems, sb);
		}else if(viewId == R.id.view_search_bar_price_text){
			sb = new StringBuffer("\u79df\u91d1");
			buildStrFromList(searchBarItems, sb);
		}else if(viewId == R.id.view_search_bar_filter_text){
			// Checked before the label is built so that a change of property type swaps in the
			// matching price list.
			if (needReBuildPriceData())
				getPriceData();
			sb = new StringBuffer("\u66f4\u591a");
			if(filterMoreBuffer != null && filterMoreBuffer.length() > 0){
				sb.append("_");
				sb.append(filterMoreBuffer.toString());
				filterMoreBuffer = null;
			}else{
				String filterMore = buildMoreFilter(searchBarItem);
				if(!TextUtils.isEmpty(filterMore)){
					sb.append("_");
					sb.append(filterMore);
				}
			}
		}else{ //排序
			sb = new StringBuffer("");
		}
		return sb;
	}

	/**
	 * Runs after any single-menu choice: reports it, re-syncs the quick-filter row, updates the
	 * delete icon and starts a search.
	 */
	@Override
	public void onChooseFinished(TextView textTitle,List<SearchBarItem> children,List<Integer> childrenSelected) {

		analyticFilter(textTitle.getId(), context.getClass().getName(), "zflb-sxan", children, searchBarData == null?null : searchBarData.getMoreMenu());

		updateZiDingYi();
		refreshDeleteIcon();
		startSearch() ;

	}

	/**
	 * Each call before completion appends one segment of the form "label_name_name " to
	 * filterMoreBuffer, so several steps pile up until getFilterBuffer takes them. A completion
	 * call throws the collected text away.
	 */
	@Override
	public void onMultiChoose(List<SearchBarItem> selectedItems,boolean complete) {
		if(complete){
			filterMoreBuffer = null;
			return;
		}
		if(selectedItems == null) return;
		StringBuilder sb = new StringBuilder("\u66f4\u591a");
		for (int i = 0; i < selectedItems.size(); i++) {
			SearchBarItem item = selectedItems.get(i);
			String value = item.getName();
			if(!TextUtils.isEmpty(value)){
				sb.append("_");
				sb.append(value);
			}
		}
		if(filterMoreBuffer == null){
			filterMoreBuffer = new StringBuffer();
		}
		filterMoreBuffer.append(sb).append(" ");

	}

	@Override
	protected boolean needReBuildPriceData() {
		String currInfoType = "" ;
		SearchBarItem infoItem = searchBarData.getMoreMenu().getItemByName("\u7269\u4e1a\u7c7b\u578b") ;
		if(infoItem.getChecked() && infoItem.hasChildren()){
			for (SearchBarItem type : infoItem.getChildren()) {
				if(type.getChecked()){
					currInfoType = type.getName() ;
					break ;
				}
			}
		}
		if(checkedInfoType.equals(currInfoType)){ //当前选择跟之前的type相同
			return false ;
		}else{
			if(checkedInfoType.equals("\u5199\u5b57\u697c") || checkedInfoType.equals("\u5546\u94fa") || currInfoType.equals("\u5199\u5b57\u697c")  || currInfoType.equals("\u5546\u94fa")){ //两种其中一个是写字楼 或者商铺种类 那么需要重新读取价格数据
				checkedInfoType = currInfoType  ;
				return true ;
			}else{ //没有写字楼数据 不做处理
				checkedInfoType = currInfoType  ;
				return false ;
			}
		}
	}
	

	

	public void startSearch() {
		// Does nothing until a listener has been set.
		if(configListener != null){
			configListener.onStartSearch() ;
		}
	}

	@Override
	public HashMap<String, String> getSearchCondition() {
		HashMap<String, String> myParamMap = searchBarData.getParamMap() ;
		
		Map<String, String> floorParams =  searchBarView.getCustomParams("\u81ea\u5b9a\u4e49\u697c\u5c42", "from_floor", "to_floor") ;
		if(!floorParams.isEmpty()){
			myParamMap.putAll(floorParams) ;
		} 

		Map<String, String> priceParams =  searchBarView.getCustomParams("\u81ea\u5b9a\u4e49\u4ef7\u683c", "from_price", "to_price") ;
		if(!priceParams.isEmpty()){
			myParamMap.putAll(priceParams) ;
		} 

		return myParamMap ;
	}
	
	/**
	 * A custom range is restored only when both ends are present; a one-sided range in paramMap is
	 * ignored. A restored floor range also marks the floor section as checked.
	 */
	private void setCustomValue(){
		if(null == paramMap || paramMap.isEmpty()){
			return ;
		}
		String fromprice = paramMap.get("from_price");
		String endPrice = paramMap.get("to_price");

		if(!TextUtils.isEmpty(fromprice) && !TextUtils.isEmpty(endPrice)){
			searchBarView.setCustomValue("\u81ea\u5b9a\u4e49\u4ef7\u683c", fromprice, endPrice);
			searchBarView.setBarText(1, RentSearchBar.createCustomPriceText(fromprice, endPrice, "\u5143"));
		}
		
		fromprice = paramMap.get("from_floor");
		endPrice = paramMap.get("to_floor");
		if(!TextUtils.isEmpty(fromprice) && !TextUtils.isEmpty(endPrice)){
			searchBarView.setCustomValue("\u81ea\u5b9a\u4e49\u697c\u5c42", fromprice, endPrice);
			searchBarData.getMoreMenu().getItemByName("\u697c\u5c42").setChecked(true);
		}
	}

	@Override
	public boolean onSearchBarClick(TextView selectedTextView) {

		int viewId = selectedTextView.getId() ;
		// Each tab opens its own menu; the filter menu uses a different setData overload from the
		// others. Every tap except sort is reported to analytics.
		if(viewId ==  R.id.view_search_bar_region_text){

			AnalyticsAgent.onCustomClick(NewSecondRentResultActivity.class.getName(), "Rent-Index-04", null);

			searchBarView.setData(searchBarData.getWeizhiMenu(),0) ;
		}else if(viewId ==  R.id.view_search_bar_price_text){
			AnalyticsAgent.onCustomClick(NewSecondRentResultActivity.class.getName(), "Rent-Index-05", null);

			searchBarView.setData(searchBarData.getPriceMenu(),0) ;
		}else if(viewId ==  R.id.view_search_bar_filter_text){

			AnalyticsAgent.onCustomClick(NewSecondRentResultActivity.class.getName(), "Rent-Index-06", null);

			searchBarView.setData(searchBarData.getMoreMenu(),1,1) ; 
		}else if(viewId == R.id.view_search_bar_sort_image){

			searchBarView.setData(searchBarData.getSortMenu(),0) ;
		}

		// Shows the dimming overlay; onMenuDismiss hides it again.
		if(blackAlphaView != null){
			blackAlphaView.setVisibility(View.VISIBLE) ;
		}

		// Always returns true, including for view ids that match no branch.
		return true ;
	}

	@Override
	public void onMenuDismiss() {
		if(blackAlphaView != null){
			blackAlphaView.setVisibility(View.GONE) ;
		}
	}

	/**
	 * Only stores the map, unlike setFilterMap. It takes effect at the next initSearchBarData, and
	 * only if no FilterConditions are restored then.
	 */
	public void setSearchParam(Map<String, String> pm){
		this.paramMap = pm ;
	}

	/**
	 * Overwritten when restored FilterConditions carry a custom price range.
	 */
	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public void setHighestPrice(String highestPrice) {
		this.highestPrice = highestPrice;
	}

	/**
	 * Applied only during the next initSearchBarData, and only when a profile is also loaded.
	 */
	public void setFilterConditions(FilterConditions filterConditions) {
		this.filterConditions = filterConditions;
	}
	
	/**
	 * Callback through which every selection change, reset and quick-filter tap asks the host to
	 * run a search.
	 */
	public static interface SearchBarConfigListener{
		public void onStartSearch() ; 
	}

	public void setConfigListener(SearchBarConfigListener configListener) {
		this.configListener = configListener;
	}

	public RentSearchBar getSearchBarView() {
		return searchBarView;
	}

	public RentSearchBarData getSearchBarData() {
		return searchBarData;
	}

	/**
	 * Must be called before setProfile, because the quick-filter row is only shown or hidden while
	 * the menus are built.
	 */
	public void setMapMode(boolean isMapMode) {
		this.isMapMode = isMapMode;
	}
    
}
