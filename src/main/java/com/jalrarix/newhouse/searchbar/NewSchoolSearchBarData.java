/*
 * Holds the school, price and room menu selections and merges their request parameters on demand.
 */
package com.jalrarix.newhouse.searchbar;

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
	 * Builds a fresh map on each call and skips null menus. School, then room, then price are
	 * merged, so when two menus share a key the price menu's value wins.
	 */
	public HashMap<String, String> getParamMap() {
		paramMap=new HashMap<String, String>();
		if(schoolMenu!=null){
			paramMap.putAll(schoolMenu.getParameterAndValue());
		}
		if(roomMenu!=null){
			paramMap.putAll(roomMenu.getParameterAndValue());
		}
		if(priceMenu!=null){
			paramMap.putAll(priceMenu.getParameterAndValue());
		}
		return paramMap;
	}
	
	
}
