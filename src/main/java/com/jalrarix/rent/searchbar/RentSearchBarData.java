/*
 * Holds the four menu items of a rental search bar and turns their state into request parameters,
 * a yes/no "anything selected" flag and a one-line summary of checked names. getParamMap merges
 * each menu's parameter map into a new HashMap. isChecked and getAllCheckedName walk each menu's
 * children. clear resets every menu. The static helpers compute or strip the nearby keys leftcoord
 * and rightcoord from nearby_radius and a Location.
 */
package com.jalrarix.rent.searchbar;

import android.location.Location;

import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;

import java.util.HashMap;
import java.util.Map;

public class RentSearchBarData {
	private SearchBarItem weizhiMenu;
	private SearchBarItem roomMenu;
	private SearchBarItem priceMenu;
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

	public SearchBarItem getRoomMenu() {
		return roomMenu;
	}

	public void setRoomMenu(SearchBarItem roomMenu) {
		this.roomMenu = roomMenu;
	}

	public SearchBarItem getPriceMenu() {
		return priceMenu;
	}

	public void setPriceMenu(SearchBarItem priceMenu) {
		this.priceMenu = priceMenu;
	}

	public SearchBarItem getMoreMenu() {
		return moreMenu;
	}

	public void setMoreMenu(SearchBarItem moreMenu) {
		this.moreMenu = moreMenu;
	}

	public HashMap<String, String> getParamMap() {
		// Later menus overwrite earlier ones on a shared key, so moreMenu, merged last, wins any
		// clash.
		paramMap = new HashMap<String, String>();
		if (weizhiMenu != null)
			paramMap.putAll(weizhiMenu.getParameterAndValue());
		if (roomMenu != null)
			paramMap.putAll(roomMenu.getParameterAndValue());
		if (priceMenu != null)
			paramMap.putAll(priceMenu.getParameterAndValue());
		if (moreMenu != null)
			paramMap.putAll(moreMenu.getParameterAndValue());
		return paramMap;
	}


	/**
	 * 清空各menu状态
	 */
	public void clear() {
		// Menus that were never set are passed over.
		if (weizhiMenu != null) {
			weizhiMenu.clear();
		}
		if (roomMenu != null) {
			roomMenu.clear();
		}
		if (priceMenu != null) {
			priceMenu.clear();
		}
		if (moreMenu != null) {
			moreMenu.clear();
		}
	}

	/**
	 * 是否有参数
	 */
	public boolean isChecked(){
		// Returns true on the first checked child for which SearchBarUtils.isUnlimited is false; a
		// checked child judged unlimited does not count.
		if(weizhiMenu != null && weizhiMenu.getChildren() != null && weizhiMenu.getChildren().size() > 0){
			for(SearchBarItem searchBarItem : weizhiMenu.getChildren()){
				if(searchBarItem.isChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName())){
					return true;
				}
			}
		}
		if(roomMenu != null && roomMenu.getChildren() != null && roomMenu.getChildren().size() > 0){
			for(SearchBarItem searchBarItem : roomMenu.getChildren()){
				if(searchBarItem.isChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName())){
					return true;
				}
			}
		}
		if(priceMenu != null && priceMenu.getChildren() != null && priceMenu.getChildren().size() > 0){
			for(SearchBarItem searchBarItem : priceMenu.getChildren()){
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
 		return  false;
	}
	public String getAllCheckedName() {
		StringBuilder stringBuilder = new StringBuilder("");
		// Names are gathered in the order weizhiMenu, priceMenu, roomMenu, moreMenu, which differs
		// from the merge order in getParamMap.
		if (weizhiMenu != null) {
			for (SearchBarItem searchBarItem : weizhiMenu.getChildren()) {

				stringBuilder.append(searchBarItem.getCheckedName());
			}
		}
		// A space is added only after non-empty text not already ending in one, so an empty group
		// leaves no double gap; e.g. "A", nothing from priceMenu, then "B" gives "A B ".
		if (stringBuilder.length() > 0 && !" ".equals(stringBuilder.substring(stringBuilder.length() - 1))) {
			stringBuilder.append(" ");
		}

		if (priceMenu != null) {
			for (SearchBarItem searchBarItem : priceMenu.getChildren()) {

				stringBuilder.append(searchBarItem.getCheckedName());

			}
		}
		if (stringBuilder.length() > 0 && !" ".equals(stringBuilder.substring(stringBuilder.length() - 1))) {
			stringBuilder.append(" ");
		}

		if (roomMenu != null) {
			for (SearchBarItem searchBarItem : roomMenu.getChildren()) {
				stringBuilder.append(searchBarItem.getCheckedName());
			}
		}
		if (stringBuilder.length() > 0 && !" ".equals(stringBuilder.substring(stringBuilder.length() - 1))) {
			stringBuilder.append(" ");
		}

		if (moreMenu != null) {
			for (SearchBarItem searchBarItem : moreMenu.getChildren()) {
				stringBuilder.append(searchBarItem.getCheckedName());
			}
		}
		// No space follows moreMenu, so the result ends in a space only when moreMenu adds nothing
		// after earlier text.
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
			// The default 2500 stays when parsing fails: parseDouble throws on null or non-numeric
			// text and the catch keeps it; "800.6" is truncated to 800.
			int nearbyRadius = 2500;
			try {
				nearbyRadius = (int) Double.parseDouble(paramMap.get("nearby_radius"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With no location or a radius of zero or less nothing is added, while nearby_radius
			// stays in the map.
			if(location != null && nearbyRadius > 0){
				double[][] twoPos = MapUtil.GetTwoPointLocation(location.getLatitude(), location.getLongitude(), nearbyRadius);
				// Row 0 of the returned array becomes leftcoord and row 1 rightcoord, each as its
				// two numbers joined by a comma.
				paramMap.put("leftcoord", twoPos[0][0] + "," + twoPos[0][1]);
				paramMap.put("rightcoord", twoPos[1][0] + "," + twoPos[1][1]);
			}
		}
		
	}

}
