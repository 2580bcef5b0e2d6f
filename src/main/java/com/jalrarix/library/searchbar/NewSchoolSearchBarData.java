/*
 * Holds the chosen school, price and room items and merges their parameter maps into one map.
 */
package com.jalrarix.library.searchbar;

import java.util.HashMap;

public class NewSchoolSearchBarData {
	private SearchBarItem schoolMenu;
	private SearchBarItem priceMenu;
	private SearchBarItem roomMenu;

	private HashMap<String, String> paramMap;

	public SearchBarItem getSchoolMenu() {
		return schoolMenu;
	}

	public void setSchoolMenu(SearchBarItem schoolMenu) {
		this.schoolMenu = schoolMenu;
	}

	public SearchBarItem getPriceMenu() {
		return priceMenu;
	}

	public void setPriceMenu(SearchBarItem priceMenu) {
		this.priceMenu = priceMenu;
	}

	public SearchBarItem getRoomMenu() {
		return roomMenu;
	}

	public void setRoomMenu(SearchBarItem roomMenu) {
		this.roomMenu = roomMenu;
	}

	/**
	 * Builds a new map on each call, adding school, then room, then price and skipping null menus.
	 * A key present in more than one menu keeps the price value, since price is added last.
	 */
	public HashMap<String, String> getParamMap() {
		paramMap = new HashMap<String, String>();
		if (schoolMenu != null) {
			paramMap.putAll(this.schoolMenu.getParameterAndValue());
		}
		if (roomMenu != null) {
			paramMap.putAll(this.roomMenu.getParameterAndValue());
		}
		if (priceMenu != null) {
			paramMap.putAll(this.priceMenu.getParameterAndValue());
		}
		return paramMap;
	}

}
