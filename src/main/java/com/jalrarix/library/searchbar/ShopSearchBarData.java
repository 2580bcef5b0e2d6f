/*
 * Holds the four menu roots of the shop search bar and answers questions across them: the merged
 * request parameters, whether anything beyond unlimited is checked, and a single label of the
 * checked names. clear resets every menu. Each method skips menus that are null.
 */
package com.jalrarix.library.searchbar;

import java.util.HashMap;

public class ShopSearchBarData {
	private SearchBarItem	areaMenu;
	private SearchBarItem	floorMenu;
	private SearchBarItem	priceMenu;
	private SearchBarItem	moreMenu;
	/**
	 * Rebuilt on every getParamMap call.
	 */
	private HashMap<String, String> paramMap;

	public SearchBarItem getAreaMenu() {
		return areaMenu;
	}

	public void setAreaMenu(SearchBarItem areaMenu) {
		this.areaMenu = areaMenu;
	}

	public SearchBarItem getFloorMenu() {
		return floorMenu;
	}

	public void setFloorMenu(SearchBarItem floorMenu) {
		this.floorMenu = floorMenu;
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
	 * Merges in the order area, price, floor, more; on a duplicate key the later menu wins, so
	 * more overrides the others. The returned map is replaced on the next call.
	 */
	public HashMap<String, String> getParamMap() {
		paramMap = new HashMap<String, String>();
		if (areaMenu != null) {
			paramMap.putAll(areaMenu.getParameterAndValue());
		}
		if (priceMenu != null) {
			paramMap.putAll(priceMenu.getParameterAndValue());
		}
		if (floorMenu != null) {
			paramMap.putAll(floorMenu.getParameterAndValue());
		}
		if (moreMenu != null) {
			paramMap.putAll(moreMenu.getParameterAndValue());
		}
		return paramMap;
	}

	public void clear() {
		if (areaMenu != null)
			areaMenu.clear();
		if (floorMenu != null)
			floorMenu.clear();
		if (priceMenu != null)
			priceMenu.clear();
		if (moreMenu != null)
			moreMenu.clear();
	}

	/**
	 * Returns true at the first checked child whose name is not unlimited; only direct children of
	 * each menu are inspected.
	 */
	public boolean isChecked() {
		if (areaMenu != null) {
			for (SearchBarItem item : areaMenu.getChildren()) {
				if (item.isChecked() && (!SearchBarUtils.isUnlimited(item.getName())))
					return true;
			}
		}
		if (floorMenu != null) {
			for (SearchBarItem item : floorMenu.getChildren()) {
				if (item.isChecked() && (!SearchBarUtils.isUnlimited(item.getName())))
					return true;
			}
		}
		if (priceMenu != null) {
			for (SearchBarItem item : priceMenu.getChildren()) {
				if (item.isChecked() && (!SearchBarUtils.isUnlimited(item.getName())))
					return true;
			}
		}
		if (moreMenu != null) {
			for (SearchBarItem item : moreMenu.getChildren()) {
				if (item.isChecked() && (!SearchBarUtils.isUnlimited(item.getName())))
					return true;
			}
		}
		return false;
	}

	/*
	 * Joins the checked names of all menus into one space-separated string.
	 */
	public String getAllCheckedName() {
		StringBuilder sb = new StringBuilder("");
		if (areaMenu != null) {
			for (SearchBarItem item : areaMenu.getChildren()) {

				sb.append(item.getCheckedName());
			}
		}
		// A separator is added only to a non-empty builder that does not already end in a space,
		// so an empty menu adds no second space. If only area contributes "A", the result is "A "
		// with a trailing space.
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
		if (floorMenu != null) {
			for (SearchBarItem item : floorMenu.getChildren()) {
				sb.append(item.getCheckedName());
			}
		}
		if (sb.length() > 0 && !" ".equals(sb.substring(sb.length() - 1))) {
			sb.append(" ");
		}
		if (moreMenu != null) {
			for (SearchBarItem item : moreMenu.getChildren()) {
				sb.append(item.getCheckedName());
			}
		}

		return sb.toString();
	}
}
