/*
 * Holds the four menu trees for the apartment filter bar and derives outputs from their check
 * states: request parameters, whether any real choice is made, and a display string of the chosen
 * names. Two static helpers remove or add the nearby-search bounds in a parameter map, with the
 * bounds computed from a location and a radius.
 */
package com.jalrarix.rent.searchbar;

import android.location.Location;

import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;

import java.util.HashMap;
import java.util.Map;

public class SFApartmentSearchBarData {
	/**
	 * Overwritten on each getParamMap call, which returns this same object.
	 */
	private HashMap<String, String> paramMap;
	private SearchBarItem weizhiMenu;
	private SearchBarItem priceMenu;
	private SearchBarItem brandMenu;
	private SearchBarItem areaMenu;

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

	public SearchBarItem getBrandMenu() {
		return brandMenu;
	}

	public void setBrandMenu(SearchBarItem brandMenu) {
		this.brandMenu = brandMenu;
	}

	public SearchBarItem getAreaMenu() {
		return areaMenu;
	}

	public void setAreaMenu(SearchBarItem areaMenu) {
		this.areaMenu = areaMenu;
	}

	// 获取所有选中项的参数和值
	public HashMap<String, String> getParamMap() {
		// Menus are merged in the order location, brand, price, area, so a later menu overwrites
		// an earlier one on a shared key.
		paramMap = new HashMap<String, String>();
		if (weizhiMenu != null) {
			// 位置菜单选中项
			paramMap.putAll(weizhiMenu.getParameterAndValue());
		}

		if (brandMenu != null) {
			// 品牌菜单选中项
			paramMap.putAll(brandMenu.getParameterAndValue());
		}

		if (priceMenu != null) {
			// 价格菜单选中项
			paramMap.putAll(priceMenu.getParameterAndValue1());
		}
		if (areaMenu != null) {
			// 面积菜单选中项
			paramMap.putAll(areaMenu.getParameterAndValue1());
		}
		return paramMap;
	}

	/**
	 * Each existing menu clears its own checks; a null menu is skipped.
	 */
	public void clear() {
		if (weizhiMenu != null) {
			weizhiMenu.clear();
		}

		if (areaMenu != null) {
			areaMenu.clear();
		}

		if (priceMenu != null) {
			priceMenu.clear();
		}

		if (brandMenu != null) {
			brandMenu.clear();
		}

	}

	/**
	 * 判读是否有被选中的Item
	 */
	public boolean isChecked() {
		// Only direct children are inspected, and checked items whose name SearchBarUtils treats
		// as unlimited do not count.
		if (weizhiMenu != null && weizhiMenu.getChildren() != null
				&& weizhiMenu.getChildren().size() > 0) {
			for (SearchBarItem item : weizhiMenu.getChildren()) {
				if (item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())) {
					return true;
				}
			}
		}

		if (brandMenu != null && brandMenu.getChildren() != null
				&& brandMenu.getChildren().size() > 0) {
			for (SearchBarItem item : brandMenu.getChildren()) {
				if (item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())) {
					return true;
				}
			}
		}

		if (priceMenu != null && priceMenu.getChildren() != null
				&& priceMenu.getChildren().size() > 0) {
			for (SearchBarItem item : priceMenu.getChildren()) {
				if (item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())) {
					return true;
				}
			}
		}
		
		if (areaMenu != null && areaMenu.getChildren() != null && areaMenu.getChildren().size() > 0) {
			for (SearchBarItem item : areaMenu.getChildren()) {
				if (item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())) {
					return true;
				}
			}
		}

		return false;
	}

	// 进入选择页面后，将所有的选择结果获取到
	public String getAllCheckedName() {
		// Groups are joined in the order location, price, area, brand, and one space is added
		// after non-empty text that does not already end in a space; e.g. location "A", empty
		// price, area "B" give "A B ". Each menu that is set must have a non-null children list.
		StringBuilder sb = new StringBuilder("");
		if (weizhiMenu != null) {
			for (SearchBarItem item : weizhiMenu.getChildren()) {
				sb.append(item.getCheckedName());
			}
		}

		if (sb.length() > 0 && !" ".equals(sb.substring(sb.length() - 1))) {
			sb.append(" ");
		}
		
		if (priceMenu != null) {
			for (SearchBarItem item : priceMenu.getChildren()) {
				sb.append(item.getCheckedName());
			}
		}
		
		if (sb.length() > 0 && !" ".equals(sb.substring(sb.length() - 1))) {
			sb.append(" ");
		}
		
		if (areaMenu != null) {
			for (SearchBarItem item : areaMenu.getChildren()) {
				sb.append(item.getCheckedName());
			}
		}

		if (sb.length() > 0 && !" ".equals(sb.substring(sb.length() - 1))) {
			sb.append(" ");
		}

		if (brandMenu != null) {
			for (SearchBarItem item : brandMenu.getChildren()) {
				sb.append(item.getCheckedName());
			}
		}

		return sb.toString();
	}
	
	public static void removeParamFuJin(Map<String, String> param) {
		if (param != null) {
			// A null map is ignored; only these three keys are removed.
			param.remove("nearby_radius");
			param.remove("leftcoord");
			param.remove("rightcoord");
		}
	}
	
	/***
	 * 根据定位和 nearby_radius 计算附近搜索的坐标范围
	 * 
	 */
	public static void convertParamFuJin(Map<String, String> param,
			Location locationNet) {
		if (param != null && param.containsKey("nearby_radius")) {
			// The default 2500 is used when parsing fails, including when the key maps to null; a
			// parsed value is truncated, e.g. "1500.7" gives 1500.
			int radius = 2500;
			try {
				radius = (int) Double.parseDouble(param.get("nearby_radius"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// With no location or a radius of 0 or less, no bounds are added.
			if (locationNet != null && radius > 0) {
				double[][] lbs = MapUtil.GetTwoPointLocation(locationNet.getLatitude(),
						locationNet.getLongitude(), radius);
				// MapUtil returns two corner points; row 0 becomes leftcoord and row 1 becomes
				// rightcoord, each written as "x,y".
				param.put("leftcoord", lbs[0][0] + "," + lbs[0][1]);
				param.put("rightcoord", lbs[1][0] + "," + lbs[1][1]);
			}
		}
	}
}
