/*
 * Holds the five menu items of an office search bar and turns their state into request parameters,
 * a yes/no "anything selected" flag and a one-line summary of checked names. getParamMap merges
 * each menu's parameter map into a new HashMap. isChecked and getAllCheckedName walk each menu's
 * children. clear resets every menu. Each instance method skips a menu that is null. The static
 * helpers work on any parameter map: convertParamFuJin adds leftcoord and rightcoord from the
 * nearby_radius value and a Location, and removeParamFuJin strips all three keys again.
 */
package com.jalrarix.rent.searchbar;

import android.location.Location;

import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;

import java.util.HashMap;
import java.util.Map;

public class OfficeSearchBarData {
	private SearchBarItem weizhiMenu;
	private SearchBarItem rentPrice;
	private SearchBarItem buidArea;
	private SearchBarItem orderBy;
	private SearchBarItem moreMenu;
	/**
	 * Replaced by each getParamMap call rather than emptied, so a map returned earlier keeps its
	 * old entries.
	 */
	private HashMap<String, String> paramMap;

	
	public SearchBarItem getWeizhiMenu() {
		return weizhiMenu;
	}
	

	public void setWeizhiMenu(SearchBarItem weizhiMenu) {
		this.weizhiMenu = weizhiMenu;
	}

	
	public SearchBarItem getRentPrice() {
		return rentPrice;
	}


	
	public void setRentPrice(SearchBarItem rentPrice) {
		this.rentPrice = rentPrice;
	}


	public SearchBarItem getBuidArea() {
		return buidArea;
	}

	
	public void setBuidArea(SearchBarItem buidArea) {
		this.buidArea = buidArea;
	}

	
	public SearchBarItem getOrderBy() {
		return orderBy;
	}

	
	public void setOrderBy(SearchBarItem orderBy) {
		this.orderBy = orderBy;
	}

	
	public SearchBarItem getMoreMenu() {
		return moreMenu;
	}

	
	public void setMoreMenu(SearchBarItem moreMenu) {
		this.moreMenu = moreMenu;
	}

	
	
	public HashMap<String, String> getParamMap() {
		// Menus are merged in the order below, so when two menus supply the same key the later one
		// wins; orderBy, merged last, overrides all others.
		paramMap = new  HashMap<String, String>();
		if(weizhiMenu !=  null)
			paramMap.putAll(weizhiMenu.getParameterAndValue());
		if(rentPrice !=  null)
			paramMap.putAll(rentPrice.getParameterAndValue());
		if(buidArea !=  null)
			paramMap.putAll(buidArea.getParameterAndValue());
		if(moreMenu !=  null)
			paramMap.putAll(moreMenu.getParameterAndValue());
		if(orderBy !=  null)
			paramMap.putAll(orderBy.getParameterAndValue());
		return paramMap;
	}

	/**
	 * 清空各menu状态
	 */
	public void clear() {
		// Each menu resets its own state; a menu that was never set is passed over.
		if (weizhiMenu != null) {
			weizhiMenu.clear();
		}
		if (rentPrice != null) {
			rentPrice.clear();
		}
		if (buidArea != null) {
			buidArea.clear();
		}
		if (moreMenu != null) {
			moreMenu.clear();
		}
		if (orderBy != null) {
			orderBy.clear();
		}
	}
	
	/**
	 * 是否有参数
	 */
	public boolean isChecked(){
		// Returns true on the first child that is checked and for which SearchBarUtils.isUnlimited
		// is false, so a menu whose only checked child is judged unlimited does not count; menus
		// are scanned in the same order as getParamMap.
		if(weizhiMenu != null && weizhiMenu.getChildren() != null && weizhiMenu.getChildren().size() > 0){
			for(SearchBarItem searchBarItem : weizhiMenu.getChildren()){
				if(searchBarItem.isChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName())){
					return true;
				}
			}
		}
		if(rentPrice != null && rentPrice.getChildren() != null && rentPrice.getChildren().size() > 0){
			for(SearchBarItem searchBarItem : rentPrice.getChildren()){
				if(searchBarItem.isChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName())){
					return true;
				}
			}
		}
		if(buidArea != null && buidArea.getChildren() != null && buidArea.getChildren().size() > 0){
			for(SearchBarItem searchBarItem : buidArea.getChildren()){
				if(searchBarItem.isChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName())){
					return true;
				}
			}
		}
		if(moreMenu != null && moreMenu.getChildren() != null && moreMenu.getChildren().size() > 0){
			for(SearchBarItem searchBarItem : moreMenu.getChildren()){
				if(searchBarItem.isChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName())){
					return true;
				}
			}
		}
		if(orderBy != null && orderBy.getChildren() != null && orderBy.getChildren().size() > 0){
			for(SearchBarItem searchBarItem : orderBy.getChildren()){
				if(searchBarItem.isChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName())){
					return true;
				}
			}
		}
		return  false;
	}

	public String getAllCheckedName() {
		StringBuilder stringBuilder = new StringBuilder("");
		if (weizhiMenu != null) {
			for (SearchBarItem searchBarItem : weizhiMenu.getChildren()) {

				stringBuilder.append(searchBarItem.getCheckedName());

			}
		}
		// A space is added only when text exists and does not already end in one, so an empty
		// group adds no double gap; e.g. "A", then nothing from rentPrice, then "B" gives "A B ".
		if (stringBuilder.length() > 0 && !" ".equals(stringBuilder.substring(stringBuilder.length() - 1))) {
			stringBuilder.append(" ");
		}

		if (rentPrice != null) {
			for (SearchBarItem searchBarItem : rentPrice.getChildren()) {
				stringBuilder.append(searchBarItem.getCheckedName());
			}
		}
		if (stringBuilder.length() > 0 && !" ".equals(stringBuilder.substring(stringBuilder.length() - 1))) {
			stringBuilder.append(" ");
		}

		if (buidArea != null) {
			for (SearchBarItem searchBarItem : buidArea.getChildren()) {
				stringBuilder.append(searchBarItem.getCheckedName());
			}
		}
		if (stringBuilder.length() > 0 && !" ".equals(stringBuilder.substring(stringBuilder.length() - 1))) {
			stringBuilder.append(" ");
		}

		// No separator check sits between moreMenu and orderBy, so their names are joined
		// directly, e.g. "X" and "Y" give "XY".
		if (moreMenu != null) {
			for (SearchBarItem searchBarItem : moreMenu.getChildren()) {
				stringBuilder.append(searchBarItem.getCheckedName());
			}
		}

		if (orderBy != null) {
			for (SearchBarItem searchBarItem : orderBy.getChildren()) {
				stringBuilder.append(searchBarItem.getCheckedName());
			}
		}

		// After this step any non-empty result ends in a space.
		if (stringBuilder.length() > 0 && !" ".equals(stringBuilder.substring(stringBuilder.length() - 1))) {
			stringBuilder.append(" ");
		}

		return stringBuilder.toString();

	}



	/**
	 * 附近特殊参数处理
	 * @param paramMap
	 */
	public static void removeParamFuJin(Map<String, String> paramMap) {
		// Removes the radius together with both keys convertParamFuJin derives from it; a null map
		// is ignored.
		if (paramMap != null) {
			paramMap.remove("nearby_radius");
			paramMap.remove("leftcoord");
			paramMap.remove("rightcoord");
		}
		
	}

	/**
	 * 根据附近半径设定leftcoord、rightcoord
	 * @param paramMap
	 * @param location 当前位置
	 */
	public static void convertParamFuJin(Map<String, String> paramMap, Location location) {
		
		if(paramMap != null && paramMap.containsKey("nearby_radius")){
			// The default 2500 stays when parsing fails: parseDouble throws on a null or
			// non-numeric value and the catch keeps it; a value like "1500.9" is truncated to
			// 1500.
			int nearbyRadius = 2500;
			try {
				nearbyRadius = (int) Double.parseDouble(paramMap.get("nearby_radius"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With no location or a radius of zero or less nothing is added, while nearby_radius
			// itself stays in the map.
			if(location != null && nearbyRadius > 0){
				double[][] twoPos = MapUtil.GetTwoPointLocation(location.getLatitude(), location.getLongitude(), nearbyRadius);
				// Row 0 of the returned array becomes leftcoord and row 1 becomes rightcoord, each
				// as its two numbers joined by a comma.
				paramMap.put("leftcoord", twoPos[0][0] + "," + twoPos[0][1]);
				paramMap.put("rightcoord", twoPos[1][0] + "," + twoPos[1][1]);
			}
		}
		
	}
	
}
