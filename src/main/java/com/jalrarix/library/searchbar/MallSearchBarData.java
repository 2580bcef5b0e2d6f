/*
 * Holds the four menu selections of the search bar (location, area, price and more) and builds
 * from them a merged parameter map, a reset, a check for any real selection and a joined display
 * name. Every operation skips menus that are null.
 */
package com.jalrarix.library.searchbar;

import java.util.HashMap;

public class MallSearchBarData {
	private SearchBarItem weizhiMenu ; //位置
	private SearchBarItem areaMenu ; //面积
	private SearchBarItem priceMenu ; //总价
	private SearchBarItem moreMenu ;	 //更多筛选
	private HashMap<String,String> paramMap ;
	public SearchBarItem getWeizhiMenu() {
		return weizhiMenu;
	}
	public void setWeizhiMenu(SearchBarItem weizhiMenu) {
		this.weizhiMenu = weizhiMenu;
	}
	public SearchBarItem getAreaMenu() {
		return areaMenu;
	}
	public void setAreaMenu(SearchBarItem areaMenu) {
		this.areaMenu = areaMenu;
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
		// A new map on each call, merged in the order location, price, area, more; where keys
		// repeat, the later menu's value wins.
		paramMap = new HashMap<String, String>();
		if(weizhiMenu != null){
			paramMap.putAll(weizhiMenu.getParameterAndValue());
		}
		if(priceMenu != null){
			paramMap.putAll(priceMenu.getParameterAndValue());
		}
		if(areaMenu != null){
			paramMap.putAll(areaMenu.getParameterAndValue());
		}
		if(moreMenu !=null){
			paramMap.putAll(moreMenu.getParameterAndValue());
		}
		return paramMap;
	}

	/**
	 * 还原到初始化状态
	 */
	public void clear() {
		if(weizhiMenu != null){
			weizhiMenu.clear();
		}
		if(areaMenu != null){
			areaMenu.clear();
		}
		if(priceMenu != null){
			priceMenu.clear();
		}
		if(moreMenu !=null){
			moreMenu.clear();
		}
	}
	
	/**
	 * 判断该类中是否有选择过其中的数据（与Clear相对应）
	 */
	public boolean isChecked() {
		// Returns at the first checked child whose name is not "unlimited", checking the menus in
		// the order location, area, price, more.
		if(weizhiMenu != null){
			for(SearchBarItem item : weizhiMenu.getChildren()){
				if(item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())){//不包含 不限
					return true ;
				}
			}
		}
		if(areaMenu != null){
			for(SearchBarItem item : areaMenu.getChildren()){
				if(item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())){
					return true ;
				}
			}
		}
		if(priceMenu != null){
			for(SearchBarItem item : priceMenu.getChildren()){
				if(item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())){
					return true ;
				}
			}
		}
		if(moreMenu !=null){
			for(SearchBarItem item : moreMenu.getChildren()){
				if(item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())){
					return true ;
				}
			}
		}
		return false ;
	}
	
	/**
	 * 返回组合而变的子菜单选择的名称
	 */
	public String getAllCheckedName(){
		// Joins the checked names of every child, group by group in the order location, price,
		// area, more.
		StringBuilder builder = new StringBuilder("");
		if(weizhiMenu != null){
			for(SearchBarItem item : weizhiMenu.getChildren()){
				builder.append(item.getCheckedName()) ;
			}
		}
		// A single space is added between groups only when text exists and does not already end in
		// a space, e.g. "A" then "B" gives "A B", while an empty location group adds no leading
		// space.
		if(builder.length() > 0 && !" ".equals(builder.substring(builder.length()-1))){
			builder.append(" ") ;
		}
		if(priceMenu != null){
			for(SearchBarItem item : priceMenu.getChildren()){
				builder.append(item.getCheckedName()) ;
			}
		}
		if(builder.length() > 0 && !" ".equals(builder.substring(builder.length()-1))){
			builder.append(" ") ;
		}
		if(areaMenu != null){
			for(SearchBarItem item : areaMenu.getChildren()){
				builder.append(item.getCheckedName()) ;
			}
		}
		if(builder.length() > 0 && !" ".equals(builder.substring(builder.length()-1))){
			builder.append(" ") ;
		}
		if(moreMenu !=null){
			for(SearchBarItem item : moreMenu.getChildren()){
				builder.append(item.getCheckedName()) ;
			}
		}
		return builder.toString() ;
			
	}
	
	
}
