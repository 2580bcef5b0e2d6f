/*
 * Drives a shop-listing search bar: it builds the price, area, floor and more-filter menus plus a
 * horizontal sort strip from a ShopProfile, marks items from a parameter map as checked, and turns
 * the user's choices into a search-parameter map. setShopProfile runs initData and then
 * initSearchBarData, which rebuilds every menu and binds any map stored earlier. setSearchParam
 * binds right away only if a profile is already present, so the two calls work in either order.
 * The bar's callbacks refresh the delete icon, log analytics and call startSearch, which tells the
 * config listener to read getSearchCondition. filterMoreBuffer collects multi-choose labels until
 * the filter menu finishes or is dismissed.
 */
package com.jalrarix.library.ui.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.SearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.ShopParams;
import com.jalrarix.library.searchbar.ShopSearchBar;
import com.jalrarix.library.searchbar.ShopSearchBarData;
import com.jalrarix.library.tool.AppMethods;
import com.jalrarix.library.ui.adapter.SearchMenuAdapter;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.taofang.net.model.HProfileTag;
import com.jalrarix.taofang.net.model.ShopProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopSearchBarConfig implements SearchBar.OnChooseCompletedListener, SearchBar.OnSearchBarClickListener, SearchBar.OnMenuDismissListener,
		SearchBar.OnMultiChooseListener {

	/**
	 * Index i of orders pairs with index i of both value arrays, because getHScrollMenu reads the
	 * values by each label's position in sortList, which is built from orders; all three arrays
	 * must keep the same length and order.
	 */
	private final String[] orders = new String[]{"综合排序", "价格", "面积"};
	private final String[] orderValuesDown = new String[]{"0", "2", "4"};
	private final String[] orderValuesUp = new String[]{"0", "1", "3"};

	private Context context;
	private ShopSearchBar searchBarView;
	private SearchBarConfigListener configListener;
	/**
	 * Replaced on every initSearchBarData, so items held from an earlier profile are no longer the
	 * ones shown.
	 */
	private ShopSearchBarData searchBarData = new ShopSearchBarData();

	private View blackAlphaView;
	private ShopProfile shopProfile;
	private Map<String, String> paramMap;
	/**
	 * Starts empty, grows in onMultiChoose, and is set to null after the filter tab logs it or
	 * when the menu is dismissed.
	 */
	private StringBuffer filterMoreBuffer;

	/**
	 * Stays null until getHScrollMenu runs with a non-empty sortList; child 0 is the default sort
	 * and is re-checked on every reset.
	 */
	private SearchBarItem rootSortItem;
	private ArrayList<String> sortList = new ArrayList<String>();

	public ShopSearchBarConfig(Context context, ShopSearchBar searchBar) {
		this.context = context;
		this.searchBarView = searchBar;
		filterMoreBuffer = new StringBuffer("");
		// Hidden until a profile arrives and getHScrollMenu finds sort labels to show.
		searchBarView.setHScrollVisibility(View.GONE);
		initView();
	}

	public ShopSearchBarConfig(Context context, ShopSearchBar searchBar, View blackAlphaView) {
		this(context, searchBar);
		this.blackAlphaView = blackAlphaView;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setBlackAlphaView(View blackAlphaView) {
		this.blackAlphaView = blackAlphaView;
	}

	public void setShopProfile(ShopProfile shopProfile) {
		this.shopProfile = shopProfile;
		initData();
	}

	private void initSearchBarData() {
		searchBarData = new ShopSearchBarData();
		getHScrollMenu();
		if (shopProfile == null) {
			return;
		}

		getPriceData();
		getAreaData();
		getFloorData();
		getFilterData();

		// Applies a map that setSearchParam stored before the profile arrived; isFresh is false
		// because the filter-tab colour and delete icon are refreshed just below.
		if (paramMap != null && !paramMap.isEmpty()) {
			bindSearchParam(false, true);
		}

		for (SearchBarItem item : searchBarData.getMoreMenu().getChildren()) {
			if (item.getChecked()) {
				// Index 3 is the filter tab; it gets the "change_color" text as soon as any
				// more-menu group reports checked.
				searchBarView.setBarText(3, "change_color");
				break;
			}
		}

		refreshDeleteIcon();
	}

	/**
	 * Each of the price, area and floor menus looks up the map value under its own key; a hit with
	 * a name that is not yet checked sets that tab's text and is checked. More-menu values may be
	 * comma-separated, so sp_spts=3,7 checks two items in that group.
	 */
	private void bindSearchParam(boolean isFresh, boolean isFirst) {
		// Sort is reset only on the first bind, so a later refresh keeps the user's current sort.
		clear(isFirst);
		Set<Map.Entry<String, String>> sets = paramMap.entrySet();
		SearchBarItem moreRegionItem;

		if (searchBarData.getPriceMenu() != null) {
			moreRegionItem = searchBarData.getPriceMenu().getItemByParameter("sp_zj", paramMap.get("sp_zj"));
		} else {
			moreRegionItem = new SearchBarItem();
		}
		// The not-checked guard matters because reverseCheck toggles: without it, binding the same
		// map twice would uncheck the item.
		if (!TextUtils.isEmpty(moreRegionItem.getName()) && !moreRegionItem.getChecked()) {
			searchBarView.setBarText(0, moreRegionItem.getName());
			moreRegionItem.reverseCheck();
		}

		if (searchBarData.getAreaMenu() != null) {
			moreRegionItem = searchBarData.getAreaMenu().getItemByParameter("sp_mj", paramMap.get("sp_mj"));
		} else {
			moreRegionItem = new SearchBarItem();
		}
		if (!TextUtils.isEmpty(moreRegionItem.getName()) && !moreRegionItem.getChecked()) {
			searchBarView.setBarText(1, moreRegionItem.getName());
			moreRegionItem.reverseCheck();
		}

		if (searchBarData.getFloorMenu() != null) {
			moreRegionItem = searchBarData.getFloorMenu().getItemByParameter("sp_floor", paramMap.get("sp_floor"));
		} else {
			moreRegionItem = new SearchBarItem();
		}
		if (!TextUtils.isEmpty(moreRegionItem.getName()) && !moreRegionItem.getChecked()) {
			searchBarView.setBarText(2, moreRegionItem.getName());
			moreRegionItem.reverseCheck();
		}

		// Every map entry, including the ones handled above, is tried against the more menu; only
		// named, unchecked hits get toggled.
		for (Map.Entry<String, String> entry : sets) {
			String[] paramsVales = entry.getValue().split(",");
			for (String value : paramsVales) {
				SearchBarItem targetBarItem = searchBarData.getMoreMenu().getItemByParameter(entry.getKey(), value);
				if (!TextUtils.isEmpty(targetBarItem.getName()) && !targetBarItem.getChecked()) {
					targetBarItem.reverseCheck();
				}
			}
		}

		if (isFirst && paramMap.containsKey(ShopParams.orderby)) {
			SearchBarUtils.setOrderValue(paramMap.get(ShopParams.orderby), rootSortItem);
		}

		if (isFresh) {
			for (SearchBarItem item : searchBarData.getMoreMenu().getChildren()) {
				if (item.getChecked()) {
					searchBarView.setBarText(3, "change_color");
					break;
				}
			}
			refreshDeleteIcon();
		}
	}

	/**
	 * The icon shows when any filter is checked or when a sort other than child 0 is checked; the
	 * loop starts at 1 because child 0 is the default. For example, with the 价格 sort (child 1)
	 * checked and no filters, the icon shows.
	 */
	private void refreshDeleteIcon() {
		boolean isChecked = searchBarData.isChecked();

		if (!isChecked && rootSortItem != null) {
			int size = rootSortItem.getChildren().size();
			for (int i = 1; i < size; i++) {
				if (rootSortItem.getChildren().get(i).isChecked()) {
					isChecked = true;
					break;
				}
			}
		}
		searchBarView.changeDeleteIcon(isChecked);
	}

	/**
	 * Toggles each child of the named group whose value matches, but never a child named 不限; an
	 * empty value or -1 changes nothing.
	 */
	private void setMultiChosenItem(String parameter, String value) {
		SearchBarItem searchBarItem = searchBarData.getMoreMenu().getItemByName(parameter);
		if (searchBarItem == null || searchBarItem.getChildren() == null) {
			return;
		}
		if (TextUtils.isEmpty(value) || "-1".equals(value)) {
			return;
		}

		for (SearchBarItem item : searchBarItem.getChildren()) {
			if (value.equals(item.getValue())) {
				if (!"不限".equals(item.getName())) {
					item.reverseCheck();
				}
			}
		}
	}

	/**
	 * Builds a fresh rootSortItem on every call, so sort state from before a profile change is
	 * dropped.
	 */
	private void getHScrollMenu() {
		if (sortList == null || sortList.size() == 0) {
			searchBarView.setHScrollVisibility(View.GONE);
			return;
		}
		searchBarView.setHScrollVisibility(View.VISIBLE);

		rootSortItem = new SearchBarItem();
		List<SearchBarItem> children = new ArrayList<SearchBarItem>(sortList.size());
		for (int i = 0, len = sortList.size(); i < len; i++) {
			SearchBarItem child = new SearchBarItem();
			child.setName(sortList.get(i));
			child.setParameter("");
			child.setValue(orderValuesDown[i]);
			if (sortList.get(i).equals("价格")) {
				// For 价格 and 面积, stateValues holds the up value at 0 and the down value at 1; the
				// click handler picks the entry that matches the new state.
				List<String> stateValues = new ArrayList<String>(2);
				stateValues.add(orderValuesUp[i]);
				stateValues.add(orderValuesDown[i]);
				child.setState(0);
				child.setStateValues(stateValues);
			} else if (sortList.get(i).equals("面积")) {
				List<String> stateValues = new ArrayList<String>(2);
				stateValues.add(orderValuesUp[i]);
				stateValues.add(orderValuesDown[i]);
				child.setState(0);
				child.setStateValues(stateValues);
			}
			children.add(child);
		}

		children.get(0).setChecked(true);
		rootSortItem.setChildren(children);
		rootSortItem.setParameter(ShopParams.orderby);
		searchBarView.setHScrollMenu(rootSortItem);
		searchBarView.setHScrollMenuListener(new SearchMenuAdapter.OnClickListener() {
			@Override
			public void onClickListener(SearchBarItem item) {
				AnalyticsAgent.onCustomClick(context.getClass().getName(), "Shopslist-Sorting", null);
				// Clicking the already-checked option flips its state between 0 and 1 and takes
				// the matching value. An item whose state is neither 0 nor 1 returns with no
				// search.
				if (item.getChecked()) {
					if (item.getState() == 0) {
						item.setState(1);
						item.setValue(item.getStateValues().get(1));
					} else if (item.getState() == 1) {
						item.setState(0);
						item.setValue(item.getStateValues().get(0));
					} else {
						return;
					}

				} else {
					// Switching to another option unchecks all options first, so only one sort is
					// ever checked.
					rootSortItem.clear();
					item.setChecked(true);
				}

				refreshDeleteIcon();
				startSearch();
			}
		});
	}

	/**
	 * Uses getListBarItem without ignoring unlimited tags, so those tags stay as choices in the
	 * price menu, as they also do in the area and floor menus.
	 */
	private void getPriceData() {
		List<SearchBarItem> priceData = getListBarItem(shopProfile.getSp_zj());

		SearchBarItem priceItem = new SearchBarItem();
		priceItem.setName("总价");
		priceItem.setParameter("sp_zj");
		priceItem.setChildren(priceData);
		searchBarData.setPriceMenu(priceItem);
	}

	private void getAreaData() {
		List<SearchBarItem> areaData = getListBarItem(shopProfile.getSp_mj());

		SearchBarItem areaItem = new SearchBarItem();
		areaItem.setName("面积");
		areaItem.setParameter("sp_mj");
		areaItem.setChildren(areaData);
		searchBarData.setAreaMenu(areaItem);
	}

	private void getFloorData() {
		List<SearchBarItem> floorData = getListBarItem(shopProfile.getSp_floor());

		SearchBarItem floorItem = new SearchBarItem();
		floorItem.setName("楼层");
		floorItem.setParameter("sp_floor");
		floorItem.setChildren(floorData);
		searchBarData.setFloorMenu(floorItem);
	}

	/**
	 * A group is added only when its tag list is non-empty, and unlimited tags are dropped inside
	 * each group. Only sp_spts and sp_kyyt are passed to the bar as multi-select parameters.
	 */
	private SearchBarItem getFilterData() {
		/* more_region */
		List<SearchBarItem> moreRegionData = new ArrayList<SearchBarItem>(10);
		addTagList(moreRegionData, shopProfile.getSp_hottag(), "热门关注", "sp_hottag");
		addTagList(moreRegionData, shopProfile.getSp_spts(), "特色", "sp_spts");
		addTagList(moreRegionData, shopProfile.getSp_kyyt(), "可经营业态", "sp_kyyt");
		addTagList(moreRegionData, shopProfile.getSp_sptype(), "商铺类型", "sp_sptype");
		Set<String> multiSet = new HashSet<String>();
		multiSet.add("sp_spts");
		multiSet.add("sp_kyyt");
		searchBarView.setMultiSet(multiSet);
		SearchBarItem moreRegionItem = new SearchBarItem();
		moreRegionItem.setName("筛选");
		moreRegionItem.setChildren(moreRegionData);
		searchBarData.setMoreMenu(moreRegionItem);
		return moreRegionItem;
	}

	private void addTagList(List<SearchBarItem> container, List<HProfileTag> source, String text, String param) {
		if (source == null || source.isEmpty()) {
			return;
		}
		SearchBarItem parent = new SearchBarItem();
		parent.setName(text);
		parent.setParameter(param);
		parent.setChildren(getListBarItem(source, true));
		container.add(parent);
	}

	private List<SearchBarItem> getListBarItem(List<HProfileTag> source) {
		return getListBarItem(source, false);
	}

	/**
	 * Null or empty input gives an empty list. Otherwise each tag becomes an item named by its tag
	 * name, with its id as text as the value, so id 12 becomes "12".
	 */
	private List<SearchBarItem> getListBarItem(List<HProfileTag> source, boolean ignoreUnlimited) {
		if (source == null || source.isEmpty()) {
			return new ArrayList<SearchBarItem>();
		}

		List<SearchBarItem> result = new ArrayList<SearchBarItem>(source.size());
		for (HProfileTag tag : source) {
			if (ignoreUnlimited && SearchBarUtils.isUnlimited(tag.getTag_name())) {
				continue;
			}
			SearchBarItem tagItem = new SearchBarItem();
			tagItem.setName(tag.getTag_name());
			tagItem.setValue(String.valueOf(tag.getTag_id()));
			result.add(tagItem);
		}
		return result;
	}

	private void initView() {
		searchBarView.setOnSearchBarClickListener(this);
		searchBarView.setOnChooseCompletedListener(this);
		searchBarView.setOnMultiChooseListener(this);
		searchBarView.setOnMenuDismissListener(this);

		// Clearing resets the sort as well (clear(true)) and then searches, so the list reloads
		// with the default order.
		searchBarView.getDeleteConidtionView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(context.getClass().getName(), "Shopslist-ClearFilter", null);
				clear(true);
				startSearch();
			}
		});
	}

	/* 初始化 */
	private void initData() {
		if (orders != null) {
			// sortList is rebuilt from orders each time a profile is set, before initSearchBarData
			// reads it.
			sortList = (ArrayList<String>) AppMethods.toList(orders);
		}
		initSearchBarData();
	}

	public void startSearch() {
		if (configListener != null) {
			configListener.onStartSearch();
		}
	}

	@Override
	public void onMenuDismiss() {
		if (blackAlphaView != null) {
			blackAlphaView.setVisibility(View.GONE);
		}
	}

	public void setConfigListener(SearchBarConfigListener configListener) {
		this.configListener = configListener;
	}

	/**
	 * Starts from the menus' own map and adds the sort entry. An empty sort value, or one that
	 * fails to parse as an integer, falls back to 0 because the exception is swallowed; "3" gives
	 * 3. With no sort strip, orderby is "0".
	 */
	public HashMap<String, String> getSearchCondition() {
		HashMap<String, String> param = searchBarData.getParamMap();
		if (rootSortItem != null) {
			int value = 0;
			try {
				String valueText = rootSortItem.getParameterAndValue().get(rootSortItem.getParameter());
				if (!TextUtils.isEmpty(valueText)) {
					value = Integer.valueOf(valueText);
				}
			} catch (Exception e) {
			}
			param.put(rootSortItem.getParameter(), String.valueOf(value));
		} else {
			param.put(ShopParams.orderby, String.valueOf(0));
		}
		return param;
	}

	/**
	 * Opens the menu that belongs to the tapped tab and shows the dimming view, which
	 * onMenuDismiss hides again; it always returns true.
	 */
	@Override
	public boolean onSearchBarClick(TextView v) {
		int viewId = v.getId();
		if (viewId == R.id.view_search_bar_price_text) {
			searchBarView.setData(searchBarData.getPriceMenu(), 0);
		} else if (viewId == R.id.view_search_bar_area_text) {
			searchBarView.setData(searchBarData.getAreaMenu(), 0);
		} else if (viewId == R.id.view_search_bar_floor_text) {
			searchBarView.setData(searchBarData.getFloorMenu(), 0);
		} else if (viewId == R.id.view_search_bar_filter_text) {
			searchBarView.setData(searchBarData.getMoreMenu(), 1, 1);
		}
		if (blackAlphaView != null) {
			blackAlphaView.setVisibility(View.VISIBLE);
		}
		return true;
	}

	/**
	 * Builds an event name from the tab label and the chosen names, such as 总价_A_B for two chosen
	 * items A and B. Non-filter tabs log that name, while the filter tab logs the text gathered in
	 * filterMoreBuffer instead, once.
	 */
	@Override
	public void onChooseFinished(TextView tv, List<SearchBarItem> dataList, List<Integer> positions) {
		int viewId = tv.getId();
		StringBuffer eventNameBuf = null;
		if (dataList != null && dataList.size() > 0) {
			if (viewId == R.id.view_search_bar_region_text) {
				eventNameBuf = new StringBuffer("位置");
			} else if (viewId == R.id.view_search_bar_price_text) {
				eventNameBuf = new StringBuffer("总价");
			} else if (viewId == R.id.view_search_bar_room_text) {
				eventNameBuf = new StringBuffer("面积");
			} else if (viewId == R.id.view_search_bar_filter_text) {
				eventNameBuf = new StringBuffer("筛选");
			} else {
				eventNameBuf = new StringBuffer("");
			}
			for (int i = 0; i < dataList.size(); i++) {
				String regionName = dataList.get(i).getName();
				if (!TextUtils.isEmpty(regionName)) {
					eventNameBuf.append("_" + regionName);
				}
			}

			if (eventNameBuf.length() > 0) {
				if (viewId != R.id.view_search_bar_filter_text)// 不包括筛选
				{
					Map<String, String> logMap = new HashMap<String, String>();
					JsonObject jo = new JsonObject();
					jo.addProperty("shaiXuan", eventNameBuf.toString());
					logMap.put("content", jo.toString());
					AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "Shopslist-Filter", logMap);
				} else {
					if (filterMoreBuffer != null) {
						Map<String, String> logMap = new HashMap<String, String>();
						JsonObject jo = new JsonObject();
						jo.addProperty("shaiXuan", filterMoreBuffer.toString());
						logMap.put("content", jo.toString());
						AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "Shopslist-Filter", logMap);

						// Set to null so the next filter session starts with new text;
						// onMultiChoose creates a new buffer when needed.
						filterMoreBuffer = null;
					}
				}
			}
		}

		refreshDeleteIcon();
		startSearch();
	}

	@Override
	public void onMultiChoose(List<SearchBarItem> dataList, boolean dismiss) {
		if (dismiss) {
			filterMoreBuffer = null;
			return;
		}
		if (dataList == null) {
			return;
		}
		StringBuilder moreRegionItemBuf = new StringBuilder("更多");
		for (int i = 0; i < dataList.size(); i++) {
			String regionName = dataList.get(i).getName();
			if (!TextUtils.isEmpty(regionName)) {
				moreRegionItemBuf.append("_" + regionName);
			}
		}

		if (filterMoreBuffer == null) {
			filterMoreBuffer = new StringBuffer();
		}
		filterMoreBuffer.append(moreRegionItemBuf).append(" ");
	}

	/**
	 * 将搜索条件更新到searchBar上
	 */
	public void setSearchParam(Map<String, String> map, boolean isFirst) {
		// The map is kept even without a profile, so initSearchBarData can bind it later when
		// setShopProfile is called.
		paramMap = map;
		if (shopProfile != null) {
			bindSearchParam(true, isFirst);
		}
	}

	public void setSearchParam(Map<String, String> map) {
		setSearchParam(map, true);
	}

	public ShopSearchBarData getSearchBarData() {
		return searchBarData;
	}

	/**
	 * name of the currently selected sort option
	 */
	public String getSortName() {
		// Derived from whichever child of rootSortItem SearchBarUtils reports, and it works with
		// the null rootSortItem seen before a profile is set.
		return SearchBarUtils.getSortName(rootSortItem);
	}

	public SearchBarItem getRootSortItem() {
		return rootSortItem;
	}

	/**
	 * Unchecks all menu items, optionally resets the sort to child 0, and puts the "tag" text back
	 * on all four tabs before updating the delete icon.
	 */
	public void clear(boolean sortReset) {
		if (searchBarData != null) {
			searchBarData.clear();
		}
		if (sortReset) {
			if (rootSortItem != null) {
				rootSortItem.clear();
				// rootSortItem.clear unchecks every option, so child 0 has to be checked again to
				// keep one sort selected.
				rootSortItem.getChildren().get(0).setChecked(true);
				searchBarView.refreshHScrollMenu();
			}
		}
		if (searchBarView != null) {
			searchBarView.setBarText(0, "tag");
			searchBarView.setBarText(1, "tag");
			searchBarView.setBarText(2, "tag");
			searchBarView.setBarText(3, "tag");
		}
		refreshDeleteIcon();
	}

	public ShopSearchBar getSearchBarView() {
		return searchBarView;
	}

	public void setFilterConditions(FilterConditions conditions) {
	}

	/**
	 * Called by startSearch after a sort click, a finished choice or a clear; the receiver is
	 * expected to call getSearchCondition.
	 */
	public interface SearchBarConfigListener {
		void onStartSearch();
	}
}
