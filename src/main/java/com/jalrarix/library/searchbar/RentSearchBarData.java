/*
 * Keeps the chosen item tree for the location, price, more and sort menus, each starting as an
 * empty item. It merges their parameters, clears them, reports whether a real choice exists and
 * builds a one-line summary. Static helpers drop the nearby search parameters, or turn
 * nearby_radius into a pair of corner coordinates around a location.
 */
package com.jalrarix.library.searchbar;

import android.location.Location;

import com.jalrarix.core.util.lbs.MapUtil;

import java.util.HashMap;
import java.util.Map;

public class RentSearchBarData {
	/**
	 * Replaced by each getParamMap call, which returns this same map, so edits made by a caller
	 * are visible here until the next call.
	 */
	private HashMap<String, String> paramMap;
	private SearchBarItem weizhiMenu = new SearchBarItem();
	private SearchBarItem priceMenu = new SearchBarItem();
	private SearchBarItem moreMenu = new SearchBarItem();
	private SearchBarItem sortMenu = new SearchBarItem();

	public SearchBarItem getWeizhiMenu() {
		return weizhiMenu;
	}

	public void setWeizhiMenu(SearchBarItem weizhiMenu) {
		this.weizhiMenu = weizhiMenu;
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

	public SearchBarItem getSortMenu() {
		return sortMenu;
	}

	public void setSortMenu(SearchBarItem sortMenu) {
		this.sortMenu = sortMenu;
	}

	/**
	 * Merge order is location, price, more, sort, and a later menu overwrites an equal key from an
	 * earlier one.
	 */
	public HashMap<String, String> getParamMap() {
		paramMap = new HashMap<String, String>();
		if (weizhiMenu != null)
			paramMap.putAll(weizhiMenu.getParameterAndValue());
		if (priceMenu != null)
			paramMap.putAll(priceMenu.getParameterAndValue());
		if (moreMenu != null)
			paramMap.putAll(moreMenu.getParameterAndValue());
		if (sortMenu != null) {
			paramMap.putAll(sortMenu.getParameterAndValue());
		}
		return paramMap;
	}

	public void clear(){
		if (weizhiMenu != null)
			weizhiMenu.clear();
		if (priceMenu != null)
			priceMenu.clear();
		if (moreMenu != null)
			moreMenu.clear();
		if (sortMenu != null) {
			sortMenu.clear();
		}
	}

	/**
	 * Returns true at the first checked direct child whose name is not an unlimited label. Deeper
	 * children are not examined, and every menu being null or childless gives false.
	 */
	public boolean isChecked() {
		if (weizhiMenu != null && weizhiMenu.getChildren() != null) {
			for (SearchBarItem item : weizhiMenu.getChildren()) {
				if (item.isChecked()&& !isUnlimited(item.getName()))
					return true;
			}
		}
		if (priceMenu != null && priceMenu.getChildren() != null) {
			for (SearchBarItem item : priceMenu.getChildren()) {
				if (item.isChecked()&& !isUnlimited(item.getName()))
					return true;
			}
		}
		if (moreMenu != null && moreMenu.getChildren() != null) {
			for (SearchBarItem item : moreMenu.getChildren()) {
				if (item.isChecked()&& !isUnlimited(item.getName()))
					return true;
			}
		}
		if (sortMenu != null && sortMenu.getChildren() != null) {
			for (SearchBarItem item : sortMenu.getChildren()) {
				if (item.isChecked()&& !isUnlimited(item.getName()))
					return true;
			}
		}
		return false;
	}

	/**
	 * Joins every child's checked name, adding a space after the location names and after the
	 * price names. For example, location "A", price "B" and more "C" give "A B C"; nothing
	 * separates the more names from the sort names.
	 */
	public String getAllCheckedName(){
		StringBuilder sb=new StringBuilder("");
		if (weizhiMenu != null && weizhiMenu.getChildren() != null) {
			for (SearchBarItem item : weizhiMenu.getChildren()) {
				sb.append(item.getCheckedName());
			}
		}
		// The space is added only when the text is non-empty and does not already end in a space,
		// which avoids doubled separators.
		if(sb.length()>0&&!" ".equals(sb.substring(sb.length()-1))){
			sb.append(" ");
		}
		if (priceMenu != null && priceMenu.getChildren() != null) {
			for (SearchBarItem item : priceMenu.getChildren()) {
				sb.append(item.getCheckedName());
			}
		}
		if(sb.length()>0&&!" ".equals(sb.substring(sb.length()-1))){
			sb.append(" ");
		}
		if(sb.length()>0&&!" ".equals(sb.substring(sb.length()-1))){
			sb.append(" ");
		}
		if (moreMenu != null && moreMenu.getChildren() != null) {
			for (SearchBarItem item : moreMenu.getChildren()) {
				sb.append(item.getCheckedName());
			}
		}

		if (sortMenu != null && sortMenu.getChildren() != null) {
			for (SearchBarItem item : sortMenu.getChildren()) {
				sb.append(item.getCheckedName());
			}
		}
		return sb.toString();
	}

	/**
	 * Same four labels as RentBlockSearchBar.isUnlimited; a null text gives false.
	 */
	public static boolean isUnlimited(String text) {
		boolean result = false;
		if ("不限".equals(text) || "任意".equals(text) || "默认".equals(text) || "全部".equals(text)) {
			result = true;
		}
		return result;
	}
	/**
	 * Removes the radius and both corner keys; a null map is ignored.
	 */
	public static void removeParamFuJin(Map<String,String> params){
		if(params!=null ){
			params.remove("nearby_radius");
			params.remove("leftcoord");
			params.remove("rightcoord");
		}
	}
	/**
	 * The radius is truncated to whole units: "1500.7" becomes 1500. If parsing throws, including
	 * on a null value, the radius stays 2500. With a null location or a radius of 0 or less,
	 * nothing is added. Otherwise both corners are written as "a,b" strings, and nearby_radius
	 * itself stays in the map.
	 */
	public static void convertParamFuJin(Map<String,String> params,Location mLocation){
		if(params!=null && params.containsKey("nearby_radius")){
			int radius=2500;
			try{
				radius =(int) Double.parseDouble(params.get("nearby_radius"));
			}catch (Exception ex){ex.printStackTrace();}

			if(mLocation!=null && radius>0){
				double [][] result=MapUtil.GetTwoPointLocation(mLocation.getLatitude(),mLocation.getLongitude(),radius);
				params.put("leftcoord",result[0][0]+","+result[0][1]);
				params.put("rightcoord",result[1][0]+","+result[1][1]);
			}
		}
	}
}
