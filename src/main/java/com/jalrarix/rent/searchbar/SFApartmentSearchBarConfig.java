/*
 * Builds and runs a four-menu filter bar for an apartment list, with menus for location, rent,
 * acreage and brand. setProfile stores the profile's lists and rebuilds a fresh
 * SFApartmentSearchBarData through initSearchItem and then initSearchBarData. That rebuild creates
 * each menu tree and then restores selections from filterConditions, so setFilterConditions must
 * be called before setProfile for those selections to take effect. The bar view calls back into
 * this object: onSearchBarClick loads a menu into the popup and shows the overlay,
 * onChooseFinished starts a search through configListener, and onMenuDismiss hides the overlay.
 * getSearchCondition merges the checked parameters with the view's custom rent range.
 */
package com.jalrarix.rent.searchbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.searchbar.SearchBarConfig;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.newhouse.model.GongYuConfig;
import com.jalrarix.newhouse.model.GongYuPinPaiConfig;
import com.jalrarix.newhouse.model.ZuFangConfig;
import com.jalrarix.rent.R;
import com.jalrarix.rent.ui.list.RentApartmentListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SFApartmentSearchBarConfig extends SearchBarConfig {
	private SFApartmentSearchBar searchBarView;
	private SearchBarItem fitmentContrlItem;
	private SearchBarConfigListener configListener;
	private Map<String, String> paramMap;
	private GongYuConfig gongyuProfile;
	private Context context;
	
	/**
	 * Selections to restore; initSearchBarData reads them only when a profile is also set.
	 */
	private FiltrateTransBean filterConditions;
	/**
	 * Custom rent bounds, taken from filterConditions' diy fields during a rebuild or from the
	 * setters.
	 */
	private String highestPrice;
	private String lowestPrice;
	private List<GongYuConfig.SectionBean> priceList;
	private List<GongYuConfig.SectionBean> areaList;
	
	private List<GongYuConfig.District> regionMap;
	private List<GongYuConfig.RailWay> metroMap;
	private List<GongYuPinPaiConfig> brandList;
	/**
	 * Replaced by a new instance on every rebuild, so a reference obtained earlier from
	 * getSearchBarData goes stale after setProfile.
	 */
	private SFApartmentSearchBarData searchBarData = new SFApartmentSearchBarData();
	
	/**
	 * When 1, the brand menu is removed, the popup is pinned below the bar, and onChooseFinished
	 * sends no analytics.
	 */
	private int type = 0;
	/**
	 * Overlay made visible when a menu opens and gone when it is dismissed; it may be null.
	 */
	private View blackAlphaView;
	private PopupwindowShowAndCloseListener popupwindowListener;
	
	public interface SearchBarConfigListener {
		void onStartSearch();
	}
	

	public interface PopupwindowShowAndCloseListener {
		void onShow();
		void onDismiss();
	}

	/**
	 * @param type type为1时，不显示品牌，PopWindow只会在固定位置显示
	 */
	public SFApartmentSearchBarConfig(Context context, SFApartmentSearchBar searchBarView, int type) {
		this.context = context;
		this.searchBarView = searchBarView;
		// filterMoreBuffer comes from SearchBarConfig; getFilterBuffer appends its text for the
		// brand menu once and then nulls it.
		filterMoreBuffer = new StringBuffer("");
		this.type = type;
		if (type == 1) {
			searchBarView.removeBrand();
		}
		// Registers this object as the bar's click, choose-completed and dismiss listener, so the
		// bar calls back here from then on.
		initView();
	}
	
	public SFApartmentSearchBarConfig(Context context, SFApartmentSearchBar searchBarView, View blackAlphaView, int type) {
		// The overlay is assigned after the delegated constructor; registering listeners there
		// does not use it.
		this(context, searchBarView, type);
		this.blackAlphaView = blackAlphaView;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void setBlackAlphaView(View blackAlphaView) {
		this.blackAlphaView = blackAlphaView;
	}
	
	public void setProfile(GongYuConfig gongyuProfile) {
		this.gongyuProfile = gongyuProfile;
		// Every call rebuilds all menus and discards the checks held in the previous
		// searchBarData.
		initSearchItem();
	}
	
	/**
	 * 从输入的字符串中取出第一串数字
	 */
	public String getNumbers(String content) {
		// Returns the first run of digits, e.g. "abc123def45" gives "123", or "" when there is
		// none.
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			return matcher.group();
		}
		return "";
	}
	
	/**
	 * 
	 * 创建搜索框配置
	 */
	private void initSearchBarData() {
		// Builds every menu first, because the restore steps below look items up in these new
		// trees.
		searchBarData = new SFApartmentSearchBarData();
		getLocationData();
		getPriceData();
		getAreaData();
		this.getBrandData();
	
		// 对从删选页传递过来的参数进行赋值
		if (filterConditions != null && gongyuProfile != null) {
			// 设置区域
			int area = filterConditions.weizhiType.getType();
			if (regionMap == null || regionMap.isEmpty()) {
				area--;
			}
			// The bounds check drops indexes that fall outside the menu, e.g. -1 after the
			// decrement above.
			if (searchBarData.getWeizhiMenu() != null
					&& searchBarData.getWeizhiMenu().getChildren() != null
					&& area >= 0
					&& area < searchBarData.getWeizhiMenu().getChildren().size()) {
				SearchBarItem searchBarItem = searchBarData.getWeizhiMenu().getChildren().get(area);
				searchBarItem.setChecked(true);
				// 设置区域下的具体信息
				String itemProp = filterConditions.districtOrRail;
				if (!TextUtils.isEmpty(itemProp)) {
					SearchBarItem districtItem = null;
					// districtOrRail may hold a display name or an id, so a name match is tried
					// first and a value match second.
					if (searchBarItem.getItemByName(filterConditions.districtOrRail) == null) {
						districtItem = searchBarItem.getItemByValue(filterConditions.districtOrRail);
					} else {
						districtItem = searchBarItem.getItemByName(filterConditions.districtOrRail);
					}
					
					if (districtItem != null) {
						districtItem.setChecked(true);
						// Slot 0 of the bar shows location text.
						searchBarView.setBarText(0, districtItem.getName());
						// 区域下面二级列表的选中状态
						String secondItemProp = filterConditions.lineOrStreet;
						if (!TextUtils.isEmpty(secondItemProp)) {
							// lineOrStreet is a comma-separated list of names or ids; each one
							// found under the district is checked, and any that match nothing are
							// skipped.
							String[] list = filterConditions.lineOrStreet.split(",");
							if (list != null || list.length > 0) {
								for (String id : list) {
									if (districtItem.getItemByName(id) != null
											|| districtItem.getItemByValue(id) != null) {
										SearchBarItem searchBarItem2 = null;
										if (districtItem.getItemByName(id) == null) {
											searchBarItem2 = districtItem.getItemByValue(id);
										} else {
											searchBarItem2 = districtItem.getItemByName(id);
										}
										searchBarItem2.setChecked(true);
									}
								}
							}
						}
					}
				}
			}
			// 设置租金
			String price = filterConditions.price;
			if (!TextUtils.isEmpty(price)) {
				if (searchBarData.getPriceMenu() != null
						&& searchBarData.getPriceMenu().getChildren() != null
						&& searchBarData.getPriceMenu().getChildren().size() > 0) {
					// Every preset is unchecked and only the one whose name equals price exactly
					// is checked; when none matches, the rent menu ends up with nothing checked.
					for (SearchBarItem item : searchBarData.getPriceMenu().getChildren()) {
						item.setChecked(false);
						if (price.equals(item.getName())) {
							item.setChecked(true);
							searchBarView.setBarText(1, item.getName());
						}
					}
				}
			} else if (!TextUtils.isEmpty(filterConditions.diy_price_start)
					&& !TextUtils.isEmpty(filterConditions.diy_price_end)) {
				// A custom range applies only when no preset price was given and both bounds are
				// non-empty.
				lowestPrice = filterConditions.diy_price_start;
				highestPrice = filterConditions.diy_price_end;
				searchBarView.setBarText(1, SFApartmentSearchBar.createCustomPriceText(lowestPrice,
						highestPrice, "元"));
				// Besides the label, the range is also stored in the view's custom fields.
				searchBarView.setCustomValue(lowestPrice, highestPrice);
			}
			// 更多筛选条件
			if (paramMap != null)
				paramMap.clear();
		}
	}
	
	
	
	/**
	 * Brand menu under parameter "c_ids"; with no brands its children list is empty.
	 */
	private void getBrandData() {
		List<SearchBarItem> brandList = getBarListBarItem(this.brandList);
		SearchBarItem brandMenu = new SearchBarItem();
		brandMenu.setName("品牌");
		brandMenu.setParameter("c_ids");
		brandMenu.setChildren(brandList);
		searchBarData.setBrandMenu(brandMenu);
	}

	private void getAreaData() {

		// Passing true means no area item starts checked.
		List<SearchBarItem> areaList = getListBarItemFromTag(this.areaList, true);
		SearchBarItem areaMenu = new SearchBarItem();
		areaMenu.setName("面积");
		areaMenu.setParameter("acreage");
		areaMenu.setChildren(areaList);
		searchBarData.setAreaMenu(areaMenu);
	}

	@Override
	protected void getPriceData() {
		List<SearchBarItem> priceList = getListBarItemFromTag(this.priceList, true);
		SearchBarItem priceMenu = new SearchBarItem();
		priceMenu.setName("租金");
		// The "rent" parameter is collected through getParameterAndValue1 in
		// SFApartmentSearchBarData, and the area menu uses the same method.
		priceMenu.setParameter("rent");
		priceMenu.setChildren(priceList);
		searchBarData.setPriceMenu(priceMenu);
	}

	private List<SearchBarItem> getBarListBarItem(List<GongYuPinPaiConfig> dataList) {
		List<SearchBarItem> searchBarItemList = new ArrayList<SearchBarItem>();
		if (dataList != null && dataList.size() >= 1) {
			for (GongYuPinPaiConfig item : dataList) {
				SearchBarItem sbi = new SearchBarItem();
				// The label comes from getCompanyid and the value from getCid; an entry labelled
				// "全部" starts checked.
				sbi.setName(item.getCompanyid());
				sbi.setBrandCount(item.getStore_count());
				sbi.setBrandImg(item.getLogo());
				sbi.setValue(item.getCid());
				if ("全部".equals(item.getCompanyid()))
					sbi.setChecked(true);
				searchBarItemList.add(sbi);
			}
		}

		return searchBarItemList;
	}


	/**
	 * Each section becomes an item whose name is the section text and whose value is "min,max",
	 * e.g. min 1000 and max 2000 give "1000,2000"; a section "不限" gets "". A null or empty list
	 * yields an empty list.
	 */
	public static List<SearchBarItem> getListBarItemFromTag(List<GongYuConfig.SectionBean> tagList,
			boolean isContainAll) {
		List<SearchBarItem> itemList;
		if(tagList == null || tagList.isEmpty()){
			itemList = new ArrayList<>();
		} else {
			itemList = new ArrayList<>(tagList.size());
			for (GongYuConfig.SectionBean sectionBean : tagList) {
				SearchBarItem item = new SearchBarItem();
				item.setName(sectionBean.getValue());
				if("不限".equals(sectionBean.getValue())){
					item.setValue("");
				} else {
					item.setValue(sectionBean.getMin()  + "," + sectionBean.getMax());
				}
				// Only when isContainAll is false does the unlimited entry start checked.
				if (!isContainAll && SearchBarUtils.isUnlimited(sectionBean.getValue())) {
					item.setChecked(true);
				}
				itemList.add(item);
			}
		}
		return itemList;
	}
	
	/**
	 * 列表转为数据项列表
	 * 
	 * @param dataList
	 * @param isContainAll
	 *            是否包含全部
	 */
	private List<SearchBarItem> getListBarItem(List<ZuFangConfig.TagBean> dataList,
			boolean isContainAll) {
		// isContainAll is not read here; any tag that SearchBarUtils treats as unlimited starts
		// checked.
		List<SearchBarItem> searchBarItemList = new ArrayList<SearchBarItem>();
		if (dataList != null && !dataList.isEmpty()) {
			searchBarItemList = new ArrayList<SearchBarItem>(dataList.size());
			for (int i = 0; i < dataList.size(); i++) {
				SearchBarItem priceItem = new SearchBarItem();
				priceItem.setName(dataList.get(i).getTag_name());
				priceItem.setValue(dataList.get(i).getTag_id());
				if (SearchBarUtils.isUnlimited(dataList.get(i).getTag_name())) {
					priceItem.setChecked(true);
				}
				searchBarItemList.add(priceItem);
			}
		}
		return searchBarItemList;
	}

	/**
	 * Returns a root item named and valued by name under parameter; both districts and their
	 * children use secondParameter. The type argument is not read.
	 */
	private SearchBarItem getLocationItem(List<GongYuConfig.District> secondList, String name,
			String parameter, String secondParameter, int type) {
		// 20 is only the initial capacity, not a limit.
		List<SearchBarItem> children = new ArrayList<SearchBarItem>(20);
		if (secondList != null && secondList.size() > 0) {
			for (int i = 0; i < secondList.size(); i++) {
				GongYuConfig.District first = secondList.get(i);
				SearchBarItem second = new SearchBarItem();
				second.setName(first.getTitle());
				second.setValue(first.getAid());
				second.setParameter(secondParameter);
				children.add(second);
				List<GongYuConfig.District> thirdList = first.get_child();
				if (thirdList != null && !thirdList.isEmpty()) {
					List<SearchBarItem> thirdItemList = new ArrayList<>();
					for (GongYuConfig.District districtThird : thirdList) {
						SearchBarItem item = new SearchBarItem();
						item.setName(districtThird.getTitle());
						item.setValue(districtThird.getAid());
						item.setParameter(secondParameter);
						thirdItemList.add(item);
					}
					second.setChildren(thirdItemList);
				}
			}
		}
		SearchBarItem firstItem = new SearchBarItem();
		firstItem.setName(name);
		firstItem.setValue(name);
		firstItem.setParameter(parameter);
		firstItem.setChildren(children);
		return firstItem;
	}

	/**
	 * Same three-level shape for metro, built from lines via getName and getId and from stations
	 * via getStation.
	 */
	private SearchBarItem getLocationItem2(List<GongYuConfig.RailWay> secondList, String name,
			String parameter, String secondParameter, int type) {
		List<SearchBarItem> children = new ArrayList<SearchBarItem>(20);
		if (secondList != null && secondList.size() > 0) {
			for (int i = 0; i < secondList.size(); i++) {
				GongYuConfig.RailWay first = secondList.get(i);
				SearchBarItem second = new SearchBarItem();
				second.setName(first.getName());
				second.setValue(first.getId());
				second.setParameter(secondParameter);
				children.add(second);
				List<GongYuConfig.RailWay> thirdList = first.getStation();
				if (thirdList != null && !thirdList.isEmpty()) {
					List<SearchBarItem> thirdItemList = new ArrayList<>();
					for (GongYuConfig.RailWay districtThird : thirdList) {
						SearchBarItem item = new SearchBarItem();
						item.setName(districtThird.getName());
						item.setValue(districtThird.getId());
						item.setParameter(secondParameter);
						thirdItemList.add(item);
					}
					second.setChildren(thirdItemList);
				}
			}
		}
		SearchBarItem firstItem = new SearchBarItem();
		firstItem.setName(name);
		firstItem.setValue(name);
		firstItem.setParameter(parameter);
		firstItem.setChildren(children);
		return firstItem;
	}

	/**
	 * Region comes first and metro second, and each is added only when its list is non-empty; the
	 * index shift in initSearchBarData depends on this order.
	 */
	public void getLocationData() {
		List<SearchBarItem> searchBarItemList = new ArrayList<SearchBarItem>(10);

		if (regionMap != null && regionMap.size() > 0) {
			searchBarItemList.add(getLocationItem(regionMap, "区域", "area_id", "plate_id", 1));
		}

		if (metroMap != null && metroMap.size() > 0) {
			searchBarItemList.add(getLocationItem2(metroMap, "地铁", "sl_id", "ss_id", 2));
		}

		SearchBarItem weizhiMenu = new SearchBarItem();
		weizhiMenu.setName("区域");
		weizhiMenu.setChecked(true);
		weizhiMenu.setChildren(searchBarItemList);
		searchBarData.setWeizhiMenu(weizhiMenu);
	}
	

	private void initView() {
		searchBarView.setOnSearchBarClickListener(this);
		searchBarView.setOnChooseCompletedListener(this);
		searchBarView.setOnMenuDismissListener(this);
	}
	
	/** 清空所有选中项，并重置搜索栏文字 */
	public void clearData() {
		// Unchecks every menu, empties the custom rent range and resets the text of the four slots
		// 0 to 3.
		searchBarData.clear();
		searchBarView.setCustomValue("", "");
		searchBarView.setBarText(0, "tag");
		searchBarView.setBarText(1, "tag");
		searchBarView.setBarText(2, "tag");
		searchBarView.setBarText(3, "tag");
	}
	
	/** 初始化每一项的数据源，但是有些数据用户已进行了选择，那么在对应的其它条件查找的时候，需要进行相应的设置 */
	private void initSearchItem() {
		if (gongyuProfile != null) {
			// With a null profile the previously stored lists are kept and rebuilt as they are.
			regionMap = gongyuProfile.getStreet();
			metroMap = gongyuProfile.getMetro();
			priceList = gongyuProfile.getRental_range();
			areaList = gongyuProfile.getAcreage();
			brandList = gongyuProfile.getGongyu_pinpai();
		}
		if (priceList != null) {
			// Shallow copy, so this config keeps its own list instance separate from the
			// profile's.
			priceList = new ArrayList<>(priceList);
		}
		initSearchBarData();
	}

	

	/**
	 * Returns an analytics-style label for each menu. The location, rent and area labels are
	 * extended by buildStrFromList from childList. The brand label gets "_" plus filterMoreBuffer
	 * if it has text, otherwise "_" plus buildMoreFilter's result when that is non-empty. Any
	 * other id gives "".
	 */
	@Override
	protected StringBuffer getFilterBuffer(int menuId, List<SearchBarItem> childList,
			SearchBarItem currentSearchBarItem) {
		StringBuffer filterString = null;
		if (menuId == R.id.weizhi) {
			filterString = new StringBuffer("区域");
			buildStrFromList(childList, filterString);
		} else if (menuId == R.id.rent) {
			filterString = new StringBuffer("租金");
			buildStrFromList(childList, filterString);
		} else if (menuId == R.id.area) {
			filterString = new StringBuffer("面积");
			buildStrFromList(childList, filterString);
		} else if (menuId == R.id.brand) {
			filterString = new StringBuffer("品牌");
			if (filterMoreBuffer != null && filterMoreBuffer.length() > 0) {
				filterString.append("_");
				filterString.append(filterMoreBuffer.toString());
				// Nulling the buffer makes later calls fail the check at 422, so they use
				// buildMoreFilter instead.
				filterMoreBuffer = null;
			} else {
				String moreFilterString = buildMoreFilter(currentSearchBarItem);
				if (!TextUtils.isEmpty(moreFilterString)) {
					filterString.append("_");
					filterString.append(moreFilterString);
				}
			}
		} else {
			filterString = new StringBuffer("");
		}
		return filterString;
	}
	
	@Override
	public void onChooseFinished(TextView v, List<SearchBarItem> checkedList,
			List<Integer> listToClear) {
		// Analytics fire only when the first checked item is the region or metro entry; the search
		// starts either way.
		if(type!=1){
			if (checkedList != null && checkedList.size() > 0) {
				SearchBarItem item = checkedList.get(0);
				if (item != null && "区域".equals(item.getName())) {
					AnalyticsAgent.onCustomClick(RentApartmentListActivity.class.getName(),"ddzflb-qyzf","");
				} else if (item != null && "地铁".equals(item.getName())) {
					AnalyticsAgent.onCustomClick(RentApartmentListActivity.class.getName(),"ddzflb-dtzf","");
				}
			}
		}
		startSearch();
	}

	/**
	 * Does nothing without a listener.
	 */
	public void startSearch() {
		if (configListener != null) {
			configListener.onStartSearch();
		}
	}
	
	/**
	 * Needs both diy_price_start and diy_price_end to be non-empty in paramMap; otherwise the view
	 * is left unchanged.
	 */
	private void setCustomValue() {
		if(paramMap==null || paramMap.isEmpty()){
			return;
		}
		String starStr = paramMap.get("diy_price_start");
		String endStr = paramMap.get("diy_price_end");
		if (!TextUtils.isEmpty(starStr) && !TextUtils.isEmpty(endStr)) {
			searchBarView.setCustomValue(starStr, endStr);
			searchBarView.setBarText(1, RentSigleSearchBar.createCustomPriceText(starStr, endStr, "万"));
		}
	}
	
	@Override
	public void onMultiChoose(List<SearchBarItem> checkedList, boolean isFromSearchButton) {
	}
	

	@Override
	public HashMap<String, String> getSearchCondition() {

		// A new map is built from the current checks, and the view's custom rent entries are put
		// last so that they win on any shared key.
		HashMap<String, String> params = searchBarData.getParamMap();

		// 自定义的租金
		Map<String, String> customTextMap = searchBarView.getCustomParams("rent");
		params.putAll(customTextMap);
		return params;
	}

	@Override
	public boolean onSearchBarClick(TextView view) {
		int id = view.getId();
		// The menu is positioned at the bar's own height, just under it.
		if(type==1){
			// 菜单固定显示在搜索栏下方
			searchBarView.setMenuY(searchBarView.getHeight());
		}
		// Location, brand, rent and area are passed to setData with 2, 1 plus "1", 0 and 0
		// respectively; an unknown id loads nothing but still shows the overlay and returns true.
		if (id == R.id.weizhi) {
			this.searchBarView.setData(searchBarData.getWeizhiMenu(), 2);
		} else if (id == R.id.brand) {
			this.searchBarView.setData(searchBarData.getBrandMenu(), 1, "1");
		} else if (id == R.id.rent) {
			this.searchBarView.setData(searchBarData.getPriceMenu(), 0);
		} else if (id == R.id.area) {
			this.searchBarView.setData(searchBarData.getAreaMenu(), 0);
		}
		if(popupwindowListener!=null){
			popupwindowListener.onShow();
		}
		if(blackAlphaView!=null){
			blackAlphaView.setVisibility(View.VISIBLE);
		}
		return true;
	}

	@Override
	public void onMenuDismiss() {
		// Undoes onSearchBarClick by hiding the overlay and then notifying the listener.
		if(blackAlphaView!=null){
			blackAlphaView.setVisibility(View.GONE);
		}
		if(popupwindowListener!=null){
			popupwindowListener.onDismiss();
		}
	}

	/**
	 * The same map object is kept, so the clear in initSearchBarData also empties the caller's
	 * map.
	 */
	public void setSearchParam(Map<String, String> map) {
		// 接收上一页传递过来的筛选条件
		this.paramMap = map;
	}

	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public void setHighestPrice(String highestPrice) {
		this.highestPrice = highestPrice;
	}

	/**
	 * Takes effect only on the next setProfile call.
	 */
	public void setFilterConditions(FiltrateTransBean conditions) {
		this.filterConditions = conditions;
	}
	
	public void setConfigListener(SearchBarConfigListener configListener) {
		this.configListener = configListener;
	}
	
	public void setPopupwindowListener(PopupwindowShowAndCloseListener listener){
		this.popupwindowListener = listener;
	}
	
	public SFApartmentSearchBar getSearchBarView() {
		return searchBarView;
	}
	
	/**获取搜索框内的数据，用于判断区域、商圈、地铁是否有被选中*/
	public SFApartmentSearchBarData getSearchBarData() {
		// Returns the current instance, which is replaced on each setProfile.
		return searchBarData;
	}
}
