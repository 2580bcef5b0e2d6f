/*
 * Keeps the weizhi, room, price and more menus and flattens their checked selections into one
 * request parameter map. Static helpers then add or strip nearby-search coordinates on such a map,
 * using a device location and the radius entry.
 */
package com.jalrarix.newhouse.searchbar;

import android.location.Location;

import com.jalrarix.core.util.lbs.MapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索栏数据缓存对象
 * 
 */
public class SecondSearchBarData {

	private SearchBarItem weizhiMenu;
	private SearchBarItem roomMenu;
	private SearchBarItem priceMenu;
	private SearchBarItem moreMenu;
	private HashMap<String, String> paramMap;

	public SearchBarItem getWeizhiMenu() {
		return weizhiMenu;
	}

	public void setWeizhiMenu(SearchBarItem weiziMenu) {
		this.weizhiMenu = weiziMenu;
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

	/**
	 * 拼装查询参数
	 */
	public HashMap<String, String> getParamMap() {
		// A new map is built and stored on every call; null menus are skipped, and menus merge in
		// the order weizhi, room, price, more, so a key set by a later menu replaces an earlier
		// one.
		paramMap = new HashMap<String, String>();

		if (weizhiMenu != null)
			paramMap.putAll(weizhiMenu.getParameterAndValue());
		if (roomMenu != null) {
			paramMap.putAll(roomMenu.getParameterAndValue());
		}
		if (priceMenu != null) {
			paramMap.putAll(priceMenu.getParameterAndValue());
		}

		if (moreMenu != null) {
			paramMap.putAll(moreMenu.getParameterAndValue());
		}

		return paramMap;
	}

	public static void removeParamFuJin(Map<String, String> params) {
		if (params != null) {
			params.remove(SecondParams.nearbyRadius);
			params.remove(SecondParams.fujinParam1);
			params.remove(SecondParams.fujinParam2);
		}
	}

	public static void convertParamFuJin(Map<String, String> params,
			Location bdLocation) {
		// Does nothing unless nearby_radius is present; the value is parsed as a double and
		// truncated, so "1500.7" gives 1500, and an unparsable value falls back to 2500.
		if (params != null && params.containsKey(SecondParams.nearbyRadius)) {
			int radius = 2500;
			try {
				radius = (int) Double.parseDouble(params
						.get(SecondParams.nearbyRadius));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A null location or a radius of zero or less adds nothing; otherwise each of the two
			// points from MapUtil is written as "first,second" under the two coordinate keys, and
			// nearby_radius stays in the map.
			if (bdLocation != null && radius > 0) {
				double[][] doubles = MapUtil.GetTwoPointLocation(
						bdLocation.getLatitude(), bdLocation.getLongitude(),
						radius);
				double leftLatLng[] = doubles[0];
				double rightLatLng[] = doubles[1];
				params.put(SecondParams.fujinParam1, leftLatLng[0] + ","
						+ leftLatLng[1]);
				params.put(SecondParams.fujinParam2, rightLatLng[0] + ","
						+ rightLatLng[1]);

			}
		}
	}
}
