/*
 * Holds five menu selections (weizhi, quyu, room, price, more) and derives from them a merged
 * parameter map, a reset, a check for any real choice and a space-separated summary of checked
 * names. Each method treats a null menu as absent.
 */
package com.jalrarix.library.searchbar;

import java.util.HashMap;

public class NewSearchBarData {

	private SearchBarItem weizhiMenu;
	private SearchBarItem quyuMenu;
	private SearchBarItem roomMenu;
	private SearchBarItem priceMenu;
	private SearchBarItem moreMenu;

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

	public SearchBarItem getQuyuMenu() {
		return quyuMenu;
	}

	public void setQuyuMenu(SearchBarItem quyuMenu) {
		this.quyuMenu = quyuMenu;
	}

	/**
	 * Builds a new map on each call, filled in the order weizhi, quyu, price, room, more; on a
	 * shared key the later menu's value wins, so more overrides all.
	 */
	public HashMap<String, String> getParamMap() {
		paramMap = new HashMap<String, String>();
		if (this.weizhiMenu != null) {
			paramMap.putAll(this.weizhiMenu.getParameterAndValue());
		}
		if (this.quyuMenu != null) {
			paramMap.putAll(this.quyuMenu.getParameterAndValue());
		}
		if (this.priceMenu != null) {
			paramMap.putAll(this.priceMenu.getParameterAndValue());
		}

		if (this.roomMenu != null) {
			paramMap.putAll(this.roomMenu.getParameterAndValue());
		}
		if (this.moreMenu != null) {
			paramMap.putAll(this.moreMenu.getParameterAndValue());
		}
		return paramMap;
	}

	/**
	 * Clears each menu in place through SearchBarItem.clear rather than dropping it, so the same
	 * items stay attached.
	 */
	public void clear() {
		if (this.weizhiMenu != null) {
			this.weizhiMenu.clear();
		}
		if (this.quyuMenu != null) {
			this.quyuMenu.clear();
		}

		if (this.roomMenu != null) {
			this.roomMenu.clear();
		}

		if (this.priceMenu != null) {
			this.priceMenu.clear();
		}

		if (this.moreMenu != null) {
			this.moreMenu.clear();
		}
	}
	
	/**
	 * Returns true as soon as any child of any menu is checked and its name is not an unlimited
	 * word per SearchBarUtils.isUnlimited, so a checked unlimited row alone gives false. Null or
	 * empty child lists are skipped.
	 */
	public boolean isChecked(){
		if(weizhiMenu!=null){
			if(weizhiMenu.getChildren()!=null && weizhiMenu.getChildren().size()>0){
				for (SearchBarItem item : weizhiMenu.getChildren()) {
					if(item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())){
						return true;
					}
				}
			}
		}
		
		if(quyuMenu!=null){
			if(quyuMenu.getChildren()!=null && quyuMenu.getChildren().size()>0){
				for (SearchBarItem item : quyuMenu.getChildren()) {
					if(item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())){
						return true;
					}
				}
			}
		}
		
		

		if(roomMenu!=null){
			if(roomMenu.getChildren()!=null && roomMenu.getChildren().size()>0){
				for (SearchBarItem item : roomMenu.getChildren()) {
					if(item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())){
						return true;
					}
				}
			}
		}

		if(priceMenu!=null){
			if(priceMenu.getChildren()!=null && priceMenu.getChildren().size()>0){
				for (SearchBarItem item : priceMenu.getChildren()) {
					if(item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())){
						return true;
					}
				}
			}
		}

		if(moreMenu!=null){
			if(moreMenu.getChildren()!=null && moreMenu.getChildren().size()>0){
				for (SearchBarItem item : moreMenu.getChildren()) {
					if(item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())){
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Appends each child's checked name menu by menu in the order weizhi, quyu, price, room, more,
	 * with one space between groups. Unlike isChecked, this requires every non-null menu to have a
	 * non-null child list.
	 */
	public String getAllCheckedName(){
		StringBuilder allChecked=new StringBuilder("");
		
		if(weizhiMenu!=null){
				for (SearchBarItem item : weizhiMenu.getChildren()) {
					allChecked.append(item.getCheckedName());
				}
		}
		// A space is added only if text exists and does not already end in a space, so empty
		// groups add no extra gaps. E.g. weizhi giving "A" with every later group empty yields "A
		// ", with one trailing space.
		if(allChecked.length()>0 && !" ".equals(allChecked.substring(allChecked.length()-1))){
			allChecked.append(" ");
		}
		
		if(quyuMenu!=null){
				for (SearchBarItem item : quyuMenu.getChildren()) {
					allChecked.append(item.getCheckedName());
				}
		}
		if(allChecked.length()>0 && !" ".equals(allChecked.substring(allChecked.length()-1))){
			allChecked.append(" ");
		}
		
		if(priceMenu!=null){
				for (SearchBarItem item : priceMenu.getChildren()) {
					allChecked.append(item.getCheckedName());
				}
		}
		if(allChecked.length()>0 && !" ".equals(allChecked.substring(allChecked.length()-1))){
			allChecked.append(" ");
		}
		
		if(roomMenu!=null){
				for (SearchBarItem item : roomMenu.getChildren()) {
					allChecked.append(item.getCheckedName());
				}
		}

		if(allChecked.length()>0 && !" ".equals(allChecked.substring(allChecked.length()-1))){
			allChecked.append(" ");
		}
		
		if(moreMenu!=null){
				for (SearchBarItem item : moreMenu.getChildren()) {
					allChecked.append(item.getCheckedName());
				}
		}
		// No separator follows the more group, so a trailing space remains only when the more
		// group adds nothing.
		return allChecked.toString();
	}

}
