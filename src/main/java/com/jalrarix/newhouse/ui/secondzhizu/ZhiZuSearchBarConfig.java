/*
 * Drives a four-menu house search bar: location, mode, rent and a "more" filter menu. It turns the
 * config lists in HouseBaseInfo into the nested label maps that ZhiZuSearchBarView shows, records
 * which rows the user picks as index routes, and converts those routes into the numeric and string
 * search values the getters return. Setup runs in order: the constructor registers the listeners
 * and seeds every route with -1, setFilterConditions supplies presets, and setSearchConfig builds
 * the maps and applies the presets. Location, mode and rent picks search at once, while "more"
 * picks wait in a temporary map until the confirm button commits them. startSearch recomputes the
 * values in generateSearchCondition and then notifies the SearchBarConfigListener.
 */
package com.jalrarix.newhouse.ui.secondzhizu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.constant.AppArrays;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.MetroBean;
import com.jalrarix.newhouse.model.SecondHouseType;
import com.jalrarix.newhouse.model.Station;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.ui.bbs.bucket.StringUtils;
import com.jalrarix.newhouse.ui.views.ZhiZuSearchBarView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered in initView as the view's choose, bar-click, custom price/area/floor and dismiss
 * listener, so menu events from the view land in the methods below.
 */
public class ZhiZuSearchBarConfig implements ZhiZuSearchBarView.OnChooseCompletedListener,
		ZhiZuSearchBarView.OnSearchBarClickListener, ZhiZuSearchBarView.OnMenuDismissListener,
		ZhiZuSearchBarView.OnCustomPirceButtonClickListener, ZhiZuSearchBarView.OnCustomAreaButtonClickListener,
		ZhiZuSearchBarView.OnCustomFloorButtonClickListener {

	private final static boolean DEBUG = false;
	private final static String TAG = "SecondSearchBarConfig";

	/**
	 * Static, so one value is shared by all instances. When false, getLocationData leaves out the
	 * "附近" entry, and generateSearchCondition moves the location indexes up by one to make up for
	 * it.
	 */
	private static boolean isSameCity = true;

	public interface SearchBarConfigListener {
		void onStartSearch();
	}

	private ZhiZuSearchBarView searchBarView;
	private SearchBarConfigListener configListener;
	private HouseBaseInfo searchConfig;
	private MapView mapView;
	private LatLng searchPosition;

	private static class FilterName {
		public final String	infofrom	= "来源";
		public final String	infotype	= "类型";
		public final String	feature		= "特色";
		public final String	buildarea	= "面积";
		public final String	fitment		= "装修";
		public final String panorama	= "全景看房";
		public final String	floor		= "楼层";
		public final String	forward		= "朝向";
		public final String	tax			= "税费";
		public final String room		= "户型";
		public final String order		= "排序";

		private FilterName() {
		}
	}

	/**
	 * Number of groups getFilterData adds to barFilterMap, which is seven with the current calls;
	 * generateSearchCondition sizes its per-group value array with it.
	 */
	private int moreMenuNum = 0;

	/**
	 * Maps a school-district name to an inner map whose values become the xuequ search value;
	 * getLocationData builds barSDMap from it and generateSearchCondition reads it.
	 */
	private LinkedHashMap<String, LinkedHashMap<String, String>> SDMap;
	LinkedHashMap<String, List<String>>                  barSDMap;
	/**
	 * Maps a metro line name to station key to Station. initSearchItem fills it from the
	 * MetroBean-keyed config, and the station ids become metroValue.
	 */
	private LinkedHashMap<String, LinkedHashMap<String, Station>>  subwayMap;
	LinkedHashMap<String, List<String>>                    barSubwayMap;
	/**
	 * Maps a district name to street name to a street value string, which generateSearchCondition
	 * parses into streetValue.
	 */
	private LinkedHashMap<String, LinkedHashMap<String, String>> regionMap;
	LinkedHashMap<String, List<String>>                  barRegionMap;
	private ArrayList<String>											sdSchool;	
	/**
	 * Menu data for the view: each top-level label maps to its second-level options, and each
	 * option maps to an optional third-level list, or null for a leaf row. barFilterMap backs the
	 * "more" menu, priceFilterMap the rent menu, barRoomMap the mode menu and barLocationMap the
	 * location menu.
	 */
	LinkedHashMap<String, LinkedHashMap<String, List<String>>>			barFilterMap;
	LinkedHashMap<String, LinkedHashMap<String, List<String>>>			priceFilterMap;
	LinkedHashMap<String, LinkedHashMap<String, List<String>>>			barRoomMap;
	LinkedHashMap<String, LinkedHashMap<String, List<String>>>			barLocationMap;

	private int radiusValue;
	private int streetValue;
	private int districtValue;
	private int floorValue;
	private String metroValue;
	private String metroName;
	private String xuequ;
	private int infofromValue;
	private int priceValue;
	private String lowestPrice;
	private String highestPrice;
	private String lowestArea;
	private String highestArea;
	private String lowestFloor;
	private String highestFloor;
	private int infotypeValue;
	private int taxValue;
	private int featureValue;
	private int buildareaValue;
	private int fitmentValue;
	private int panoramaValue;
	private int forwardValue;
	private int roomValue;
	private int orderBy;

	/**
	 * Indexed by the chosen row of the "排序" group: row 0 gives -1, row 1 gives 2 and row 2 gives
	 * 7. A row past the end leaves orderBy at 0.
	 */
	private final int ordervalues[] = { -1, 2, 7, 3, 4, 5, 6 };
	private int buildYearValue;

	/**
	 * Indexed by the second level of the "附近" route: index 2 gives 5000, and the last index gives
	 * 0.
	 */
	private final int radious[] = { 1000, 2500, 5000, 10000, 0 };
	/**
	 * Chosen routes, one list per key, holding the picked index at each menu level, with -1 for no
	 * pick. The location, room and price maps use key 0 only. filterChosedMap is keyed by a
	 * group's position in barFilterMap, and filterChosedTempMap holds "more" picks until the
	 * confirm button copies them.
	 */
	private LinkedHashMap<Integer, List<Integer>>										locationChosedMap;
	private LinkedHashMap<Integer, List<Integer>>										filterChosedMap;
	private LinkedHashMap<Integer, List<Integer>>										filterChosedTempMap;
	private LinkedHashMap<Integer, List<Integer>>										houseTypeChosedMap;
	private LinkedHashMap<Integer, List<Integer>>										priceChosedMap;

	/**
	 * Metro line names in the order subwayMap was walked, so a route's level-1 index picks a line
	 * name here when presets are restored.
	 */
	private ArrayList<String> metroList = new ArrayList<String>();

	/**
	 * After initSearchItem, index 0 holds the "自定义面积" custom row, so menu row n matches config
	 * entry n-1.
	 */
	private ArrayList<String> areaList = new ArrayList<String>();

	/**
	 * initSearchItem inserts a leading "自定义价格" row; row 0 therefore means a custom from-to range.
	 */
	private ArrayList<String> priceList;

	/**
	 * District names that have at least one street, in barRegionMap order, so a route's level-1
	 * index picks a district name here.
	 */
	private ArrayList<String> listRegion;

	private ArrayList<String> roomList;

	private ArrayList<String> fromList;

	private ArrayList<String> typeInfoList = new ArrayList<String>();

	private List<SecondHouseType> houseTypeList = new ArrayList<SecondHouseType>();

	private LinkedHashMap<String, String> schoolTypeList = new LinkedHashMap<String, String>();

	private ArrayList<String> buildYearList = new ArrayList<String>();

	private ArrayList<String> houseFloorList = new ArrayList<String>();

	private ArrayList<String> forwardList = new ArrayList<String>();

	private ArrayList<String> houseTaxList = new ArrayList<String>();

	private ArrayList<String> fitmentList = new ArrayList<String>();

	private ArrayList<String> panoramaList;

	private ArrayList<String> sortList = new ArrayList<String>();

	private ArrayList<String> radiousList = new ArrayList<String>();

	private Context context;

	/**
	 * The config "district" list. When a whole school district is chosen, the position of its name
	 * in this list becomes districtValue.
	 */
	private List<String> district;

	private boolean isNearbyChosen = false;
	
	private boolean flag;

	private Button resetBtn;
	private LinearLayout resetLayout;
	private Button confirmBtn;
	
	/**
	 * Collects the labels of "more" picks while that menu is in use. The confirm button logs it
	 * and starts a new one; the reset button also starts a new one.
	 */
	private StringBuffer filterMoreBuffer;
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	private View blackAlphaView;

	
	public void setBlackAlphaView(View blackAlphaView) {
		this.blackAlphaView = blackAlphaView;
	}
	
	/**
	 * Rebuilds barLocationMap at once, because whether "附近" appears depends on this flag.
	 */
	public void setIsSameCity(boolean isSameCity) {
		ZhiZuSearchBarConfig.isSameCity = isSameCity;
		getLocationData();
	}
	
	/**
	 * Starts the whole build: initSearchItem copies the config lists, builds the menu maps and
	 * applies presets. Call setFilterConditions first and use an Activity as context, because the
	 * presets read filterConditions and that Activity's intent.
	 */
	public void setSearchConfig(HouseBaseInfo searchConfig) {
		this.searchConfig = searchConfig;
		initSearchItem();
	}

	/**
	 * initView runs here, so searchBarView must be non-null. The menu maps stay unbuilt until
	 * setSearchConfig is called.
	 */
	public ZhiZuSearchBarConfig(Context context, ZhiZuSearchBarView searchBarView) {
		this.context = context;
		this.searchBarView = searchBarView;
		filterMoreBuffer = new StringBuffer("");
		initView();
	}

	public ZhiZuSearchBarConfig(Context context, ZhiZuSearchBarView searchBarView, View blackAlphaView) {
		this(context, searchBarView);
		this.blackAlphaView = blackAlphaView;
	}
	// 初始化数组
	private void initChosenData() {
		// 初始化位置信息
		locationChosedMap = new LinkedHashMap<Integer, List<Integer>>();
		// Location routes have four slots and the others have three. Every slot starts at -1,
		// meaning nothing is picked.
		List<Integer> list = new ArrayList<Integer>();
		list.add(-1);
		list.add(-1);
		list.add(-1);
		list.add(-1);
		locationChosedMap.put(0, list);
		// 初始化更多筛选条件
		filterChosedMap = new LinkedHashMap<Integer, List<Integer>>();
		// Ten slots cover more group positions than getFilterData creates, so
		// filterChosedMap.get(index) finds a list for each group index the presets use.
		for (int i = 0; i < 10; i++) {
			List<Integer> list1 = new ArrayList<Integer>();
			list1.add(-1);
			list1.add(-1);
			list1.add(-1);
			filterChosedMap.put(i, list1);
		}

		// 初始化更多筛选条件
		filterChosedTempMap = new LinkedHashMap<Integer, List<Integer>>();
		
		List<Integer> list1 = new ArrayList<Integer>();
		list1.add(-1);
		list1.add(-1);
		list1.add(-1);
		filterChosedTempMap.put(0, list1);
		
		// 初始化户型筛选条件
		houseTypeChosedMap = new LinkedHashMap<Integer, List<Integer>>();
		List<Integer> list2 = new ArrayList<Integer>();
		list2.add(-1);
		list2.add(-1);
		list2.add(-1);
		houseTypeChosedMap.put(0, list2);
		// 初始化价格配置数据
		priceChosedMap = new LinkedHashMap<Integer, List<Integer>>();
		List<Integer> list3 = new ArrayList<Integer>();
		list3.add(-1);
		list3.add(-1);
		list3.add(-1);
		priceChosedMap.put(0, list3);

	}

	/**
	 * Returns the first run of digits, or an empty string when there is none; for "50-70" it
	 * returns "50".
	 */
	public String getNumbers(String content) {
		String regex = "\\d+";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(content);
		return matcher.find() ? matcher.group() : "";
		}


	// 初始化搜索操作栏中的数据
	private void initSearchBarData() {
		// The builders run first because the preset code below indexes into roomList,
		// barFilterMap, barLocationMap and the region, metro and school maps.
		getSortData();
		getFilterData();
		getLocationData();
		getPriceData();
		// The location route is edited in place, so locationChosedMap sees every change below.
		List<Integer> list = locationChosedMap.get(0);
		
		// 根据传入的房源信息预选户型、面积和楼层
		CFJHouseInfo mCFJHouse_Source = (CFJHouseInfo) ((Activity) context).getIntent()
				.getSerializableExtra("publish_info_house");
		
		// When the Activity was started with a "publish_info_house" extra, that house's room
		// count, area and floor preselect the matching rows.
		if(mCFJHouse_Source != null)
		{
			// A room count that cannot be parsed falls back to 0. A count past the end of roomList
			// is clamped to the last row, so 9 with six rows becomes 5.
			int room = 0;
			try{
				room = Integer.parseInt(mCFJHouse_Source.getRoom());
			}catch (Exception e)
			{
				e.printStackTrace();
				room = 0;
			}
			if(room >= 0)
			{			
				if( room >= roomList.size() ){
					room = roomList.size()-1;
				}
				List<Integer> list_room = houseTypeChosedMap.get(0);
				list_room.set(0, room);
				list_room.set(1, -1);
				list_room.set(2, -1);
			}
			
			int houseArea = 0;
			int area = 0;
			try{
				houseArea = Integer.parseInt(mCFJHouse_Source.getHouseArea());
			}catch (Exception e)
			{
				e.printStackTrace();
				houseArea = 0;
			}
			
			// Scans areaList from the end and keeps the highest row whose first number is not
			// larger than the house area; rows without digits, such as the custom row, are
			// skipped. With rows starting at 50, 70 and 90 in positions 1 to 3 and an area of 80,
			// row 2 wins. When nothing matches, row 2 is used.
			if(houseArea > 0)
			{
				for(int i = areaList.size() - 1; i >= 0; -- i)
				{
					String remove = null;
					remove = getNumbers(areaList.get(i));
					int temp = 0;
					if(!TextUtils.isEmpty(remove))
					{
						try {
							temp = Integer.parseInt(remove);
							if(houseArea >= temp){
								area = i;
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if(area == 0)
					area = 2;
				
			}
			
			// The decrement here and the area + 1 below store the row index itself, so row 2 stays
			// 2. A non-positive house area leaves area at 0, and the decrement then skips the
			// preset.
			if(--area>=0){
				String[] locakey = barFilterMap.keySet().toArray(new String[0]);
				int index = 0;
				for (int i = 0; i < locakey.length; i++) {
					if ("面积".equals(locakey[i])) {
						index = i;
					}
				}
				List<Integer> list_floor = filterChosedMap.get(index);
				list_floor.set(0, index);
				list_floor.set(1, area + 1);
			}
			
			// Same scan over houseFloorList; this preset only applies when barFilterMap has a "楼层"
			// group.
			int houseFloor = mCFJHouse_Source.getFloor();
			int floor = 0;
			for(int i = houseFloorList.size()-1; i >= 0; -- i)
			{
				String num_floor = null;
				num_floor = getNumbers(houseFloorList.get(i));
				if(!TextUtils.isEmpty(num_floor))
				{
					int tmp_floor = Integer.parseInt(num_floor);
					if((houseFloor >= tmp_floor))
					{
						floor = i;
						break;
					}
				}
			}
			if(--floor >= 0 && barFilterMap.containsKey("楼层")){
				String[] locakey = barFilterMap.keySet().toArray(new String[0]);
				int index = 0;
				for (int i = 0; i < locakey.length; i++) {
					if ("楼层".equals(locakey[i])) {
						index = i;
					}
				}
				List<Integer> list_floor = filterChosedMap.get(index);
				list_floor.set(0, index);
				list_floor.set(1, floor + 1);
			}

		}
		
		// With no presets, or with an empty config, the location menu points at row 0 and nothing
		// else is restored.
		if (filterConditions == null || searchConfig.getConfig().isEmpty() ) {
			list.set(0, 0);
			list.set(1, -1);
			list.set(2, -1);
			list.set(3, -1);
		}else {
				// 配置位置信息
				int locationType = 0;
				int detail = 0;
				try {
					locationType = Integer.parseInt(filterConditions
							.getLocationType());
					detail = Integer.parseInt(filterConditions
							.getLocationDetail());
				} catch (Exception e) {
					locationType = 0;
				}
				if (locationType == 0) {
					list.set(0, 0);
				}
				if (locationType == 1) {
					// The row is looked up by its label because "附近" may be absent, which moves
					// the later entries. A missing label leaves row 0.
					String[] locakey = barLocationMap.keySet().toArray(
							new String[0]);
					int index = 0;
					for (int i = 0; i < locakey.length; i++) {
						if ("区域".equals(locakey[i])) {
							index = i;
						}
					}
					list.set(0, index);
					list.set(1, detail);
					String room_street = "";
					// The street label comes from AppMethods.getMapKey on the district's street
					// map and the stored third-level detail. A "不限" result shows the district name
					// on the bar instead.
					if (list.get(1) > -1) {
						room_street = AppMethods
								.getMapKey(
										regionMap.get(listRegion.get(list.get(1))),
										filterConditions.getLocationDetailThird());
					}
					if (!StringUtils.isNull(room_street)) {
						if ("不限".equals(room_street)) {
							searchBarView.setBarText(0, listRegion.get(list.get(1)));
						} else {
							searchBarView.setBarText(0, room_street);
						}
						// indexOf gives -1 when the label is not in the district's street list,
						// which reads as no street picked.
						list.set(
								2,
								barRegionMap.get(listRegion.get(list.get(1)))
										.indexOf(room_street));
					}

				}
				if (locationType == 2) {
					String[] locakey = barLocationMap.keySet().toArray(
							new String[0]);
					int index = 0;
					for (int i = 0; i < locakey.length; i++) {
						if ("地铁".equals(locakey[i])) {
							index = i;
						}
					}
					list.set(0, index);
					// For metro, detail is the line index, and the third-level detail is parsed
					// straight into the station index, with -1 as the fallback.
					if (!TextUtils.isEmpty(filterConditions.getLocationDetail()))
						list.set(1, detail);

					if (!TextUtils.isEmpty(filterConditions
							.getLocationDetailThird())) {
						try {
							list.set(2, Integer.parseInt(filterConditions
									.getLocationDetailThird()));
						} catch (Exception e) {
							list.set(2, -1);
						}
					}
					String room_metro = "";
					// With no station picked the bar shows the line name; otherwise it shows the
					// station name at the stored position.
					if (list.get(2) == -1) {
						if (list.get(1) > -1) {
							room_metro = metroList.get(list.get(1));
						}
						if (!StringUtils.isNull(room_metro))
							searchBarView.setBarText(0, room_metro);
					} else {
						String room_metro1 = barSubwayMap.get(
								metroList.get(list.get(1))).get(
								list.get(2));
						searchBarView.setBarText(0, room_metro1);
					}

				}
			if (locationType == 3) {
				String[] locakey = barLocationMap.keySet().toArray(new String[0]);
				int index = 0;
				for (int i = 0; i < locakey.length; i++) {
					if ("学区".equals(locakey[i])) {
						index = i;
					}
				}
				list.set(0, index);
				
				// Any failure while restoring the school district resets the route to 0, 0, 0.
				try {
					list.set(1, detail);
					String room_school = AppMethods
							.getMapKey(
									SDMap.get(sdSchool.get(list.get(1))),
									filterConditions.getLocationDetailThird());
					if (!StringUtils.isNull(room_school)) {
						if ("不限".equals(room_school)) {
							if(list.get(1)>-1)
								searchBarView.setBarText(0, sdSchool.get(list.get(1)));
						} else {
							searchBarView.setBarText(0, room_school);
						}
						if(list.get(1)>-1)
							list.set(2,barSDMap.get(sdSchool.get(list.get(1)))
										.indexOf(room_school));
					}
				} catch (Exception e) {
					list.set(0, 0);
					list.set(1, 0);
					list.set(2, 0);
				}
			}

				// 配置价格信息
				List<Integer> list_price = priceChosedMap.get(0);
				// A price range of -2 restores a custom range: row 0 is the custom row, and the
				// bar shows from-to with the 万 unit. Otherwise preset p maps to row p+1, past the
				// custom row, so 2 becomes row 3.
				int price = -1;
				try {
					price = Integer.parseInt(filterConditions.getPriceRange());
				} catch (Exception e) {
				}
				if (price == -2) {
					lowestPrice = filterConditions.getStartPrice();
					highestPrice = filterConditions.getEndPrice();
					list_price.set(0, 0);
					searchBarView.setBarText(1, lowestPrice + "-" + highestPrice
							+ "万");
				} else {
					if (price >= 0) {
						list_price.set(0, price + 1);
						if (!"不限".equals(priceList.get(price + 1)))
							searchBarView.setBarText(1, priceList.get(price + 1));
					}
				}
				// 配置户型信息
				int room = -1;
				// roomList has no custom row, so the preset indexes it directly.
				try {
					room = Integer.parseInt(filterConditions.getHouseTypeRange());
				} catch (Exception e) {
				}
				if (room >= 0) {
					List<Integer> list_room = houseTypeChosedMap.get(0);
					list_room.set(0, room);
					list_room.set(1, -1);
					list_room.set(2, -1);
					if (!"不限".equals(roomList.get(room)))
						searchBarView.setBarText(2, roomList.get(room));
				}
				// 配置来源信息
				List<Integer> list1 = filterChosedMap.get(0);
				int source = -1;
				try {
					source = Integer.parseInt(filterConditions.getSourceRange());
				} catch (Exception e) {
				}
				// Applies only when barFilterMap has a "来源" group.
				if (source >= 0 && barFilterMap.containsKey("来源")) {
					String[] locakey = barFilterMap.keySet().toArray(new String[0]);
					int index = 0;
					for (int i = 0; i < locakey.length; i++) {
						if ("来源".equals(locakey[i])) {
							index = i;
						}
					}
					List<Integer> list_source = filterChosedMap.get(index);
					Log.d("Debug","list_source.size="+list_source.size()+"index=="+index+"sourceIndex="+source);
					list_source.set(0, index);
					list_source.set(1, source);
				}
				Log.d("Debug","debug");
				// 配置房屋类型信息
				List<Integer> list2 = filterChosedMap.get(0);
				int type = -1;
				try {
					type = Integer.parseInt(filterConditions.getTypeRange());
				} catch (Exception e) {

				}
				// The type group stores the preset row at level 1 and resets level 2 to 0.
				if (type >= 0) {
					String[] locakey = barFilterMap.keySet().toArray(new String[0]);
					int index = 0;
					for (int i = 0; i < locakey.length; i++) {
						if ("类型".equals(locakey[i])) {
							index = i;
						}
					}
					List<Integer> list_type = filterChosedMap.get(index);
					list_type.set(0, index);
					list_type.set(1, type);
					list_type.set(2, 0);
				}
				// 配置面积信息
				List<Integer> list3 = filterChosedMap.get(0);
				int area = -1;
				try {
					area = Integer.parseInt(filterConditions.getAreaRange());
				} catch (Exception e) {

				}
				// -2 restores a custom area range on the custom row 0. The same list object is
				// also placed in filterChosedTempMap under key 2, the position getFilterData gives
				// "面积", so later edits reach both maps. Any other preset a becomes row a+1.
				if (area == -2) {
					lowestArea = filterConditions.getStartArea();
					highestArea = filterConditions.getEndArea();
					String[] locakey = barFilterMap.keySet().toArray(
							new String[0]);
					int index = 0;
					for (int i = 0; i < locakey.length; i++) {
						if ("面积".equals(locakey[i])) {
							index = i;
						}
					}
					List<Integer> list_area = filterChosedMap.get(index);
					list_area.set(0, index);
					list_area.set(1, 0);
					filterChosedTempMap.put(2, list_area);
				} else {
					if (area >= 0) {
						String[] locakey = barFilterMap.keySet().toArray(
								new String[0]);
						int index = 0;
						for (int i = 0; i < locakey.length; i++) {
							if ("面积".equals(locakey[i])) {
								index = i;
							}
						}
						List<Integer> list_area = filterChosedMap.get(index);
						list_area.set(0, index);
						list_area.set(1, area + 1);
					}
				}
				// 配置楼层信息
				List<Integer> list4 = filterChosedMap.get(0);
				int floor = -1;
				try {
					floor = Integer.parseInt(filterConditions.getFloorRange());
				} catch (Exception e) {

				}
				// Floor follows the same pattern as area, placing a custom route in
				// filterChosedTempMap under key 4.
				if (floor == -2) {
					lowestFloor = filterConditions.getStartFloor();
					highestFloor = filterConditions.getEndFloor();
					String[] locakey = barFilterMap.keySet().toArray(
							new String[0]);
					int index = 0;
					for (int i = 0; i < locakey.length; i++) {
						if ("楼层".equals(locakey[i])) {
							index = i;
						}
					}
					List<Integer> list_floor = filterChosedMap.get(index);
					list_floor.set(0, index);
					list_floor.set(1, 0);
					filterChosedTempMap.put(4, list_floor);
				} else {
					if (floor >= 0) {
						String[] locakey = barFilterMap.keySet().toArray(
								new String[0]);
						int index = 0;
						for (int i = 0; i < locakey.length; i++) {
							if ("楼层".equals(locakey[i])) {
								index = i;
							}
						}
						List<Integer> list_floor = filterChosedMap.get(index);
						list_floor.set(0, index);
						list_floor.set(1, floor + 1);
					}
				}
				// 配置装修信息
				List<Integer> list5 = filterChosedMap.get(0);
				int decorate = -1;
				try {
					decorate = Integer.parseInt(filterConditions.getDecorateRange());
				} catch (Exception e) {

				}
				if (decorate >= 0) {
					String[] locakey = barFilterMap.keySet().toArray(new String[0]);
					int index = 0;
					for (int i = 0; i < locakey.length; i++) {
						if ("装修".equals(locakey[i])) {
							index = i;
						}
					}
					List<Integer> list_decorate = filterChosedMap.get(index);
					list_decorate.set(0, index);
					list_decorate.set(1, decorate);
				}
				// 配置排序信息
				String sortField = filterConditions.getSortField();
				int sortType = -1;
				try {
					sortType = Integer.parseInt(filterConditions.getSortType());
				} catch (Exception e) {
				}
				if (!StringUtils.isNull(sortField)) {
					String[] locakey = barFilterMap.keySet().toArray(new String[0]);
					int sortIndex = -1;
					for (int i = 0; i < locakey.length; i++) {
						if ("排序".equals(locakey[i])) {
							sortIndex = i;
						}
					}
					// sortIndex stays -1 when "排序" is absent, so the sort
					// preset is skipped only when the key is missing.
					if (sortIndex>=0) {
						List<Integer> list_sort = filterChosedMap.get(sortIndex);
						list_sort.set(0, sortIndex);
						// Sort field and direction map to rows of the "排序" group: publishTime to
						// row 1, unitPrice to row 2, totalPrice to row 4 or 3 and area to row 6 or
						// 5 for sortType 0 or 1. Through ordervalues these rows give 2, 7, 4 or 3,
						// and 6 or 5.
						if (sortField.equals("publishTime")) {
							list_sort.set(1, 1);
						}
						if (sortField.equals("unitPrice")) {
							list_sort.set(1, 2);
						}
						if (sortField.equals("totalPrice")) {
							if (sortType == 0) {
								list_sort.set(1, 4);
							} else if (sortType == 1) {
								list_sort.set(1, 3);
							}
						}
						if (sortField.equals("area")) {
							if (sortType == 0) {
								list_sort.set(1, 6);
							} else if (sortType == 1) {
								list_sort.set(1, 5);
							}
						}
					}

				}
		}

	}

	/**
	 * Builds the one-level mode menu: each label maps to null, so it has no sub-menu. An empty or
	 * null list returns early and leaves barRoomMap as it was.
	 */
	private void getSortData() {
		if (typeInfoList == null || typeInfoList.size() == 0)
			return;
		barRoomMap = new LinkedHashMap<String, LinkedHashMap<String, List<String>>>();
		for (int i = 0; i < typeInfoList.size(); i++) {
			barRoomMap.put(typeInfoList.get(i), null);
		}

	}

	/**
	 * Same one-level build for the rent menu, including the custom price row at position 0.
	 */
	private void getPriceData() {
		if (priceList == null || priceList.size() <= 0)
			return;
		priceFilterMap = new LinkedHashMap<String, LinkedHashMap<String, List<String>>>();
		for (int i = 0; i < priceList.size(); i++) {
			priceFilterMap.put(priceList.get(i), null);
		}

	}

	private void getFilterData() {

		// The order of the calls below fixes each group's position, and that position is the key
		// used in filterChosedMap: 排序 0, 户型 1, 面积 2, 装修 3, 朝向 4, 配套特色 5, 房屋特色 6. An empty list
		// still adds its key with a null value, so the positions do not shift.
		barFilterMap = new LinkedHashMap<String, LinkedHashMap<String, List<String>>>();

		moreMenuNum = 0;
		addListDataToMap("排序", sortList, barFilterMap);
		moreMenuNum ++;

		addListDataToMap("户型", roomList, barFilterMap);
		moreMenuNum ++;

		addListDataToMap("面积", areaList, barFilterMap);
		moreMenuNum ++;

		
		addListDataToMap("装修", fitmentList, barFilterMap);
		moreMenuNum ++;

		
		addListDataToMap("朝向", forwardList, barFilterMap);
		moreMenuNum ++;

		addListDataToMap("配套特色", buildYearList, barFilterMap);
		moreMenuNum ++;

		
		addListDataToMap("房屋特色", houseFloorList, barFilterMap);
		moreMenuNum ++;

		

	}

	// 获取配置地点\地铁\学区信息
	public void getLocationData() {
		// Top-level location rows, in order: 不限, then 附近 when the same-city flag is set, then 区域,
		// 地铁 and 学区 when their source maps are non-empty. generateSearchCondition relies on these
		// positions.
		barLocationMap = new LinkedHashMap<String, LinkedHashMap<String, List<String>>>();
		barLocationMap.put("不限", null);

		if (isSameCity)
			addListDataToMap("附近", radiousList, barLocationMap);

		if (regionMap != null && regionMap.size() > 0) {
			barRegionMap = new LinkedHashMap<String, List<String>>();
			listRegion = new ArrayList<String>();
			Iterator<String> iterator0 = regionMap.keySet().iterator();

			while (iterator0.hasNext()) {
				String key = iterator0.next();
				LinkedHashMap<String, String> streetMap = regionMap.get(key);

				// Districts with no streets are left out of both barRegionMap and listRegion,
				// which keeps the two aligned by position.
				if (streetMap!=null&&streetMap.size()!=0) {
					Iterator<String> iterator1 = streetMap.keySet().iterator();

					ArrayList<String> listStreets = new ArrayList<String>();
					while (iterator1.hasNext()) {
						String keyStreet = iterator1.next();
						listStreets.add(keyStreet);
					}
					barRegionMap.put(key, listStreets);
					listRegion.add(key);
				}
			}
			barLocationMap.put("区域", barRegionMap);
		}

		// 地铁
		if (subwayMap != null && subwayMap.size() > 0) {
			barSubwayMap = new LinkedHashMap<String, List<String>>();

			Iterator<String> iterator0 = subwayMap.keySet().iterator();

			while (iterator0.hasNext()) {
				String key = iterator0.next();
				LinkedHashMap<String, Station> stationMap = subwayMap.get(key);


				if (stationMap!=null&&stationMap.size()!=0) {
					Iterator<String> iterator1 = stationMap.keySet().iterator();

					ArrayList<String> listStations = new ArrayList<String>();
					while (iterator1.hasNext()) {
						String keyStation = iterator1.next();
						Station station = stationMap.get(keyStation);
						// Stations without a name are left out of the displayed list.
						if(station != null && !TextUtils.isEmpty(station.getName()))
							listStations.add(station.getName());
					}
					barSubwayMap.put(key, listStations);
					metroList.add(key);
				}
			}
			barLocationMap.put("地铁", barSubwayMap);
		}

		// 学区
		if (SDMap != null && SDMap.size() > 0) {
			barSDMap = new LinkedHashMap<String, List<String>>();
			// A leading 不限 entry goes into both barSDMap and sdSchool, so their positions match
			// and row 0 means any school district.
			barSDMap.put("不限", null);

			Iterator<String> its = SDMap.keySet().iterator();
			sdSchool=new ArrayList<String>();
			sdSchool.add("不限");
			
			while (its.hasNext()) {
				String key = its.next();
				LinkedHashMap<String, String> schoolMap = SDMap.get(key);
				
				
				if (schoolMap!=null&&schoolMap.size()>0) {
					Iterator<String> listSchool = schoolMap.keySet().iterator();
					ArrayList<String> listSchools = new ArrayList<String>();
					
					while (listSchool.hasNext()) {
						String keySchool = listSchool.next();
						listSchools.add(keySchool);
					}
					barSDMap.put(key, listSchools);
					sdSchool.add(key);
				}
				}
				barLocationMap.put("学区", barSDMap);
		}
	}

	/**
	 * 将list结构的数据插入到map中，用于更多中的数据插入
	 * 
	 * @param keyString
	 * @param listData
	 * @param map
	 */
	private void addListDataToMap(String keyString, ArrayList<String> listData,
			Map map) {
		// An empty or null list still registers the key, with a null value; otherwise each item
		// becomes a leaf option mapped to null.
		if (listData != null && listData.size() > 0) {
			LinkedHashMap<String, List<String>> valueMap = new LinkedHashMap<String, List<String>>();
			for (int i = 0; i < listData.size(); i++) {
				valueMap.put(listData.get(i), null);
			}
			map.put(keyString, valueMap);
		}
		else {
			map.put(keyString, null);
		}
	}
	/**
	 * 将二手房户型集合插入到LinkedHashMap中
	 * @param keyString 需要设置给使用户型LinkedHashMap的title(主要用于首层的key值)
	 * @param houseTypeList 要插入的集合内容
	 * @param map 二级户型LinkedHashMap
	 */
	private void addHouseTypeToMap(String keyString,List<SecondHouseType> houseTypeList,LinkedHashMap<String, LinkedHashMap<String, List<String>>> map){
		// Maps each house type value to a list of its feature values, or to null when it has none.
		// An empty or null list adds nothing to the map.
		if (houseTypeList != null && houseTypeList.size() > 0) {
			LinkedHashMap<String, List<String>> valueMap = new LinkedHashMap<String, List<String>>();
			for (SecondHouseType secondHouseType : houseTypeList) {
				//二手房户型里面还有feature
				List<SecondHouseType.Feature> featuresList = secondHouseType.getFeature();
				if (featuresList !=null && !featuresList.isEmpty()) {
					List<String> list= new ArrayList<String>();
					for (SecondHouseType.Feature feature : featuresList) {
						list.add(feature.getValue());
					}
					valueMap.put(secondHouseType.getValue(), list);
				}else {
					// 没有feature时默认传null
					valueMap.put(secondHouseType.getValue(),null);

				}
			}
			map.put(keyString, valueMap);
		}
	}

	private void initView() {
		// initChosenData must run before the reset and confirm handlers can touch the chosen maps.
		initChosenData();
		newApp = NewHouseApplication.getInstance();
		searchBarView.setOnChooseCompletedListener(this);
		searchBarView.setOnSearchBarClickListener(this);
		searchBarView.setOnCustomPirceButtonClickListener(this);
		searchBarView.setOnCustomAreaButtonClickListener(this);
		searchBarView.setOnCustomFloorButtonClickListener(this);
		searchBarView.setOnMenuDismissListener(this);
		searchBarView.setPriceUnit("万");
		// highestPrice and lowestPrice are still null during construction; onSearchBarClick pushes
		// their current values again when the rent menu opens.
		searchBarView.setHighestPrice(highestPrice);
		searchBarView.setLowestPrice(lowestPrice);
		searchBarView.setPriceViewVisible(true);
		resetLayout = searchBarView.getResetBtnLayout();
		resetBtn = searchBarView.getResetBtn();
		resetBtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset clears both the committed and the pending "more" picks, plus any custom
				// area and floor, then redraws the menu with nothing selected. The search values
				// change at the next search.
				filterMoreBuffer = new StringBuffer("");
				filterChosedMap.clear();
				filterChosedTempMap.clear();
				lowestArea = "";
				highestArea = "";
				lowestFloor = "";
				highestFloor = "";
				setSearchBarData(barFilterMap,filterChosedMap, FILTER_SEARCH_BAR);
			}
		});
		confirmBtn = searchBarView.getConfirmBtn();
		confirmBtn.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirm copies each pending route into filterChosedMap as a fresh list, so later
				// edits to the temp map do not reach the committed picks. It then logs the
				// collected labels when there are any, and searches.
				if (searchBarView.getPopMenu() != null) {
					searchBarView.getPopMenu().dismissPopupMenu();
				}
				Set<Map.Entry<Integer, List<Integer>>> entrySet = filterChosedTempMap.entrySet();
				for (Map.Entry<Integer, List<Integer>> entry : entrySet) {
					List<Integer> listValue = new ArrayList<Integer>();
					listValue.addAll(entry.getValue());
					filterChosedMap.put(entry.getKey(), listValue);
				}
				if(filterMoreBuffer != null && filterMoreBuffer.length() > 0)
				{
					Map<String, String> pMap = new HashMap<String, String>();
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("shaiXuan", filterMoreBuffer.toString());
					pMap.put("content", jsonObject.toString());
					String controlId = "esflb-sxan";
					AnalyticsAgent.onCustomClickMap(
							context.getClass().getName(), controlId, pMap);
				}
				filterMoreBuffer = new StringBuffer("");
				startSearch();
			}
		});
	}

	private void initSearchItem() {
		// regionMap and SDMap are used as the config provides them; metro lines are re-keyed from
		// MetroBean to the line name.
		regionMap = searchConfig.getDistrictStreet();
		LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> metroConfig = searchConfig.getMetro();
		subwayMap = new LinkedHashMap<String, LinkedHashMap<String, Station>>();
		if (searchConfig.getMetro() != null && metroConfig.keySet() != null) {
			Iterator<MetroBean> iterator = metroConfig.keySet().iterator();
			while (iterator.hasNext()) {
				MetroBean bean = iterator.next();
				String name = bean.getName();
				LinkedHashMap<String, Station> stationMap = metroConfig.get(bean);
				subwayMap.put(name, stationMap);
			}
		}
		SDMap = searchConfig.getSchoolDistrict();
		houseTypeList=searchConfig.getSecondHouseTypeList();
		if (searchConfig.getSell_config()!=null) {
			// Each list is read from sell_config by its key. typeInfoList ends up holding the
			// "renttype" list because that assignment comes after the "infotype" one.
			fromList = (ArrayList<String>) searchConfig.getSell_config().get("infofrom");
			priceList = (ArrayList<String>) searchConfig.getSell_config().get("rental_range");

			roomList = (ArrayList<String>) searchConfig.getSell_config().get("house_type");
			areaList = (ArrayList<String>) searchConfig.getSell_config().get("acreage");
			typeInfoList = (ArrayList<String>) searchConfig.getSell_config().get("infotype");
			buildYearList = (ArrayList<String>) searchConfig.getSell_config().get("buildyear");
			houseFloorList = (ArrayList<String>) searchConfig.getSell_config().get("floor");
			forwardList = (ArrayList<String>) searchConfig.getSell_config().get("orientation");
			houseTaxList = (ArrayList<String>) searchConfig.getSell_config().get("taxonlytype");
			fitmentList = (ArrayList<String>) searchConfig.getSell_config().get("renovation");
			district = (List<String>) searchConfig.getSell_config().get("district");// 区域
			typeInfoList = (ArrayList<String>) searchConfig.getSell_config().get("renttype");// 租赁方式
			sortList = (ArrayList<String>) searchConfig.getSell_config().get("order");
			
			panoramaList = new ArrayList<String>();
			panoramaList.add("不限");
			panoramaList.add("全景看房");
		}
		
		// The lists are copied before the custom row is inserted at 0, so the lists inside the
		// config stay unchanged, and every menu row moves down by one.
		if(areaList != null){
			areaList = new ArrayList<String>(areaList);
			areaList.add(0, "自定义面积");
		}
		
		if(priceList != null) 
		{
			priceList = new ArrayList<String>(priceList);
			priceList.add(0, "自定义价格");
		}
		
		if(houseFloorList != null){
			houseFloorList = new ArrayList<String>(houseFloorList);
			houseFloorList.add(0, "自定义楼层");
		}
		
		// radiousList labels line up with the radious array by position.
		radiousList = (ArrayList<String>) AppMethods.toList(AppArrays.getRadious());

		// Runs last, once every list and map it reads has been set.
		initSearchBarData();
	}

	@Override
	public void onChooseFinished(int typeIndex, List<String> chosedNameArray,
			List<Integer> chosedRoute) {
		
		// Builds an analytics label such as 位置_district_street from the menu prefix and the
		// non-empty names. Picks outside the "more" menu are logged at once; "more" picks are
		// appended to filterMoreBuffer and logged on confirm.
		if (chosedNameArray != null && chosedNameArray.size() > 0) {
			StringBuffer stringBuffer;
			switch (typeIndex) {
			case 0:
				stringBuffer= new StringBuffer("位置");
				break;
			case 1:
				stringBuffer= new StringBuffer("方式");
				break;
			case 2:
				stringBuffer= new StringBuffer("租金");
				break;
			case 3:
				stringBuffer= new StringBuffer("更多");
				break;
				default:
					stringBuffer= new StringBuffer();
					break;
			}
			
			for (int i = 0; i < chosedNameArray.size(); i++) {
				String tempStr = chosedNameArray.get(i);
				if(!TextUtils.isEmpty(tempStr))
					stringBuffer.append("_").append(chosedNameArray.get(i));
			}
			if(stringBuffer.length() > 0)
			{
				if(typeIndex != 3)
				{
					Map<String, String> pMap = new HashMap<String, String>();
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("shaiXuan", stringBuffer.toString());
					pMap.put("content", jsonObject.toString());
					String controlId = "esflb-sxan";
					AnalyticsAgent.onCustomClickMap(
							context.getClass().getName(), controlId, pMap);
				}
				else if(filterMoreBuffer != null)
				{
					filterMoreBuffer.append(stringBuffer).append(" ");
				}
			}
		}
		// ---------（获取每个数组）
		StringBuilder sb = new StringBuilder();
		for (String s : chosedNameArray) {
			sb.append(s);
		}
		StringBuilder sb1 = new StringBuilder();
		for (Integer s : chosedRoute) {
			sb1.append(s);
		}
		// index counts how many levels of the route have a pick.
		int index = 0;
		for (Integer i : chosedRoute) {
			if (i >= 0)
				index++;
		}
		boolean isNeedAdd = true;
		// Outside the location menu, a route whose deepest picked name is 不限, 任意 or 默认 sets
		// isNeedAdd to false. For the route [3, -1, -1] with names [不限], index is 1 and name 0 is
		// checked.
		if (index >= 1 && index < 3 && typeIndex != 0) {
			String name = chosedNameArray.get(index - 1);
			if (name.equals("不限") || name.equals("任意") || name.equals("默认")) {
				isNeedAdd = false;
			}
		}
		// 筛选操作
		switch (typeIndex) {
		case 0: { // 位置操作
			if (isNeedAdd) {
				// The route list from the view is stored as it is, not copied.
				locationChosedMap.put(0, chosedRoute);
			} else {
				chosedRoute.set(0, 0);
				chosedRoute.set(1, -1);
				chosedRoute.set(2, -1);
				locationChosedMap.put(0, chosedRoute);
			}
			startSearch();
		}
			break;
		case 1: { // 方式操作
			if (isNeedAdd) {
				houseTypeChosedMap.put(0, chosedRoute);
			} else {
				chosedRoute.add(0, -1);
				chosedRoute.add(1, -1);
				chosedRoute.add(2, -1);
				houseTypeChosedMap.put(0, chosedRoute);
			}
			startSearch();
		}
			break;
		case 2: { // 租金操作
			if (isNeedAdd) {
				priceChosedMap.put(0, chosedRoute);
			} else {
				chosedRoute.add(0, -1);
				chosedRoute.add(1, -1);
				chosedRoute.add(2, -1);
				priceChosedMap.put(0, chosedRoute);
			}
			startSearch();
		}
			break;
		case 3: { // 更多
			// The route is stored under its group position in route[0], replacing any earlier pick
			// for that group. The menu is redrawn from the temp map, and no search runs until
			// confirm.
			filterChosedTempMap.remove(chosedRoute.get(0));
			if (isNeedAdd) {
				filterChosedTempMap.put(chosedRoute.get(0), chosedRoute);
			} else{
				filterChosedTempMap.put(chosedRoute.get(0), chosedRoute);
			}
			setSearchBarData(barFilterMap,filterChosedTempMap, FILTER_SEARCH_BAR);
		}
			break;
		}
	}

	public void startSearch() {
		// Recomputes the search values first, so the listener reads current getters.
		generateSearchCondition();
		
		if (configListener != null) {
			configListener.onStartSearch();
		}
	}

	public void generateSearchCondition() {

		// Location outputs are reset on each run, so a value from an earlier location type cannot
		// carry over.
		radiusValue = 0;
		districtValue = 0;
		streetValue = 0;
		metroValue = "";
		xuequ = "";
		List<Integer> chosedList = locationChosedMap.get(0);
		
		int index0 = chosedList.get(0);
		// 位置配置
		if (!isSameCity && index0 > 0) {
			index0++;
		}
		if (index0 == 1) { // 附近
			int radiusIndex = chosedList.get(1);
			// A radius index out of range leaves radiusValue at 0.
			if (radiusIndex >= 0 && radious.length > radiusIndex)
				radiusValue = radious[chosedList.get(1)];

		} else if (index0 == 2) { // 区
			if (regionMap != null && regionMap.size() > 0) {
				int index1 = chosedList.get(1);
				int index2 = chosedList.get(2);
				Set<String> keySet = regionMap.keySet();
				Iterator<String> iterator = listRegion.iterator();
				// Walks listRegion by position, which holds the districts in the order used when
				// barRegionMap was built.
				while (index1-- > 0 && iterator.hasNext())
					iterator.next();
				String districtName = iterator.next();
				LinkedHashMap<String, String> hashMap = regionMap
						.get(districtName);
				// The street is found by walking the district's street keys to position index2. A
				// street value that fails to parse, or a street that is not there, gives 0.
				iterator = hashMap.keySet().iterator();
				while (index2-- > 0 && iterator.hasNext())
					iterator.next();

				try {
					String streetName = iterator.next();
					streetValue = Integer.parseInt((hashMap.get(streetName)));
				} catch (Exception e) {
					streetValue = 0;
				}
				// districtValue is one-based, so the first district gives 1.
				districtValue = chosedList.get(1)+1;
			}
		} else if (index0 == 3) { // 地铁
			if (subwayMap != null && subwayMap.size() > 0) {
				int index1 = chosedList.get(1);
				int index2 = chosedList.get(2);
				Set<String> keySet = subwayMap.keySet();
				// The line and the station are found by walking the subwayMap keys and then the
				// station keys to the route positions. The station's id becomes metroValue, and
				// the line name is kept in metroName.
				Iterator<String> iterator = keySet.iterator();
				while (index1-- > 0 && iterator.hasNext())
					iterator.next();
				String subwayName = iterator.next();
				metroName = subwayName;
				LinkedHashMap<String, Station> hashMap = subwayMap
						.get(subwayName);
				iterator = hashMap.keySet().iterator();
				while (index2-- > 0 && iterator.hasNext())
					iterator.next();
				String stationName;
				stationName = iterator.next();
				
				Station station = hashMap.get(stationName);
				if(station != null)
					metroValue = station.getId();
			}
		} else if (index0 == 4) { // 学区
			if (barSDMap != null && barSDMap.size() > 0) {
				int index1 = chosedList.get(1);
				
				// Row 0 is the leading 不限 entry, meaning any school district.
				if (index1 == 0) {
					xuequ = "0";
				} else {
					int index2 = chosedList.get(2);
					Set<String> keySet = barSDMap.keySet();
					Iterator<String> iterator = keySet.iterator();
					
					while (index1-- > 0 && iterator.hasNext()) {
						iterator.next();
					}
					String schoolName = iterator.next();
					// Second-level row 0 means the whole district: xuequ is 0, and districtValue
					// becomes the district's position in the config district list. Any other row
					// looks up the school name in barSDMap and takes its value from SDMap.
					if (index2 == 0) {
						xuequ = "0";
						
						for (int i = 0; i < district.size(); i++) {
							if (district.get(i).equals(schoolName)) {
								districtValue = i;
								break;
							}
						}
					} else {
						List<String> hashMap = barSDMap.get(schoolName);
						xuequ = SDMap.get(schoolName).get(hashMap.get(index2));
					}
				}
			}
		}

		// Price row 0 is the custom range: priceValue becomes -1 and the from/to strings are kept.
		// No pick (-1) clears the range and gives 0. Any other row clears the range and moves down
		// by one, so row 3 gives 2.
		priceValue = -1;
		List<Integer> chosedList1 = priceChosedMap.get(0);
		if (chosedList1 != null && chosedList1.size() > 1)
			priceValue = chosedList1.get(0);

		if (priceValue == 0) { // 不限，清空自定义
			priceValue = -1;
		} else if (priceValue == -1) {
			highestPrice = "";
			lowestPrice = "";
			priceValue = 0;
		} else {
			highestPrice = "";
			lowestPrice = "";
			priceValue -= 1;
		}

		// 户型
		chosedList = houseTypeChosedMap.get(0);
		// A negative room index, meaning nothing is picked, becomes 0.
		roomValue = chosedList.get(0);
		if (roomValue < 0)
			roomValue = 0;
		

		infofromValue = 0;
		infotypeValue = 0;
		buildareaValue = 0;
		orderBy = 0;
		floorValue = 0;
		taxValue = 0;
		forwardValue = 0;
		fitmentValue = 0;
		panoramaValue = 0;
		featureValue = 0;

		
		// array[i] holds the level-1 row for group i, with missing or negative rows read as 0.
		int[] array = new int[moreMenuNum];
		for (int i = 0; i < moreMenuNum; i++) {
			array[i] = 0;
			List<Integer> list = filterChosedMap.get(i);
			if (list != null && list.size() > 1)
				array[i] = list.get(1);
			if (array[i] < 0)
				array[i] = 0;
		}
		// Names not in barFilterMap give -1 from getIndexByName, and getValue turns that into 0.
		infofromValue = getValue(getIndexByName("来源"), array);
		infotypeValue = getValue(getIndexByName("类型"), array);
		// Area reads the route directly rather than array, which has already turned -1 into 0, so
		// no pick (-1) and the custom row (0) stay apart. Row 0 gives -1 and keeps the custom
		// range, -1 gives 0, and row n gives n-1.
		List<Integer> areaRoute = filterChosedMap.get(getIndexByName("面积"));
		buildareaValue = areaRoute != null && areaRoute.size() > 1 ? areaRoute.get(1) : -1;
		if(buildareaValue == 0)
		{
			buildareaValue = -1;
		}
		else if(buildareaValue == -1)
		{
			highestArea = "";
			lowestArea = "";
			buildareaValue = 0;
		}
		else
		{
			highestArea = "";
			lowestArea = "";
			buildareaValue -= 1;
		}
		// The sort row indexes ordervalues, so row 3 gives 3.
		int index = getValue(getIndexByName("排序"), array);
		if (index >= 0 && ordervalues.length > index) {
			orderBy = ordervalues[index];
		}
		// Floor uses the same row-to-value shift as area.
		floorValue = getValue(getIndexByName("楼层"), array);
		
		if(floorValue == 0)
		{
			floorValue = -1;
		}
		else if( floorValue == -1 )
		{
			highestFloor = "";
			lowestFloor = "";
			floorValue = 0;
		}
		else 
		{
			highestFloor = "";
			lowestFloor = "";
			floorValue -= 1;
		}
		
		taxValue = getValue(getIndexByName("税费"), array);
		forwardValue = getValue(getIndexByName("朝向"), array);
		fitmentValue = getValue(getIndexByName("装修"), array);
		buildYearValue = getValue(getIndexByName("房龄"), array);
		panoramaValue = getValue(getIndexByName("全景看房"), array);
		
		
		if (infotypeValue > 0) {
			// A positive type row is turned into ids. Level 2 of the route under filterChosedMap
			// key 1 is the feature index; the type's id replaces infotypeValue, and the feature's
			// id replaces featureValue. Any parse, lookup or index failure sets both to 0.
			List<Integer> route = filterChosedMap.get(1);
			//楼盘类型设置特色的index索引
			if (route != null && route.size() > 2) {
				featureValue = route.get(2);
			}
			// 设置类型的value
			try {
				SecondHouseType type = houseTypeList.get(infotypeValue);
				infotypeValue = Integer.parseInt(type.getId().trim());
				// 根据特色功能判断是否更改配置的featurevalue的值，设置为0.
				if (type != null) {
					List<SecondHouseType.Feature> featureList = type.getFeature();
					if (featureValue>=0) {
						String temp = featureList.get(featureValue).getId();
						featureValue = Integer.parseInt(temp.trim());
					}else {
						featureValue = 0;
					}
				}
			} catch (Exception e) {
				infotypeValue = 0;
				featureValue = 0;
			}

		}

	}

	private int getIndexByName(String name) {
		// Returns the key's position in barFilterMap's insertion order, or -1 when the map, the
		// name or the key is missing.
		int i = 0, index = -1;
		if (barFilterMap != null && !TextUtils.isEmpty(name)
				&& barFilterMap.keySet().contains(name)) {
			for (String key : barFilterMap.keySet()) {
				if (name.equals(key))
					return index = i;
				i++;
			}
		}
		return index;
	}

	private int getValue(int index, int[] array) {
		// Returns 0 for any index outside the array, including -1.
		return array != null && array.length > index && index >= 0 ? array[index]
				: 0;
	}

	@Override
	public boolean onSearchBarClick(int nCurPosition, TextView shownView) {
		// Opens the menu for bar position 0 to 3 and returns whether its data could be set. The
		// reset row is shown only for the "more" menu.
		boolean hasChoose = false;
		flag = false;
		switch (nCurPosition) {
		case 0: // 位置
			AnalyticsAgent.onCustomClick(context.getClass().getName(),
					"Sell-Index-04", null);
			resetLayout.setVisibility(View.GONE);
			hasChoose = setSearchBarData(barLocationMap, locationChosedMap,
					NOT_FILTER_SEARCH_BAR);
			
			break;
		case 1: // 户型
			AnalyticsAgent.onCustomClick(context.getClass().getName(),
					"Sell-Index-07", null);
			resetLayout.setVisibility(View.GONE);
			hasChoose = setSearchBarData(barRoomMap, houseTypeChosedMap,
					NOT_FILTER_SEARCH_BAR);
			break;
		case 2: // 租金
			AnalyticsAgent.onCustomClick(context.getClass().getName(),
					"Sell-Index-05", null);
			searchBarView.setHighestPrice(highestPrice);
			searchBarView.setLowestPrice(lowestPrice);
			resetLayout.setVisibility(View.GONE);
			hasChoose = setSearchBarData(priceFilterMap, priceChosedMap,
					NOT_FILTER_SEARCH_BAR);
			break;
		case 3: { // 更多
			AnalyticsAgent.onCustomClick(context.getClass().getName(),
					"Sell-Index-06", null);
			resetLayout.setVisibility(View.VISIBLE);
			// Opening "more" puts fresh copies of the committed routes into the temp map, so picks
			// stay uncommitted until confirm. The stored custom area and floor are pushed back
			// into the view.
			Set<Map.Entry<Integer, List<Integer>>> entrySet = filterChosedMap.entrySet();
			filterChosedTempMap.clear();
			for (Map.Entry<Integer, List<Integer>> entry : entrySet) {
				List<Integer> listValue = new ArrayList<Integer>();
				listValue.addAll(entry.getValue());
				filterChosedTempMap.put(entry.getKey(), listValue);
			}

			searchBarView.setHighestArea(highestArea);
			searchBarView.setLowestArea(lowestArea);
			searchBarView.setHighesFloor(highestFloor);
			searchBarView.setLowestFloor(lowestFloor);
			hasChoose = setSearchBarData(barFilterMap,filterChosedTempMap, FILTER_SEARCH_BAR);
		}
			break;
		}
		return hasChoose;
		
	}

	private boolean setSearchBarData(
			LinkedHashMap<String, LinkedHashMap<String, List<String>>> dataMap,
			LinkedHashMap<Integer, List<Integer>> chosedMap, int type) {
		boolean isSet;
		// Returns false without touching the view when either map is null.
		if (chosedMap == null || dataMap == null) isSet = false;
		else
		{
		List<Integer> chosedRoute = null;

		// 取最后一个已选中的路径
		Set<Integer> keySet = chosedMap.keySet();
		if (keySet != null && keySet.size() > 0) {
			Iterator<Integer> iterator = keySet.iterator();
			// Takes the last route, in key order, whose level 0 has a pick. Its first three slots
			// are copied as the highlighted path, so each route needs at least three entries.
			while (iterator.hasNext()) {
				Integer key = iterator.next();
				List<Integer> tempRoute = chosedMap.get(key);
				if (tempRoute.get(0) != -1)
					chosedRoute = tempRoute;
			}
		}

		List<Integer> tempList = null;
		if (chosedRoute != null && chosedRoute.size() > 0) {
			tempList = new ArrayList<Integer>();
			tempList.add(chosedRoute.get(0));
			tempList.add(chosedRoute.get(1));
			tempList.add(chosedRoute.get(2));
		}

		// All routes are passed along with the highlighted path.
		Collection<List<Integer>> chosedRouteArray = chosedMap.values();
		searchBarView.setData(dataMap, tempList, chosedRouteArray, type);
		// The dim overlay is shown while a menu is open and hidden again in onMenuDismiss.
		if (blackAlphaView != null) {
			blackAlphaView.setVisibility(View.VISIBLE);
		}
        isSet = true;
		}
		return isSet ;
	}

	@Override
	public void onMenuDismiss() {
		if(blackAlphaView != null){
			blackAlphaView.setVisibility(View.GONE);
		}
	}

	public FilterConditions getFilterConditions() {
		return filterConditions;
	}

	public void setFilterConditions(FilterConditions filterConditions) {
		// Must be set before setSearchConfig for the presets to apply; null skips them.
		this.filterConditions = filterConditions;
	}

	private FilterConditions filterConditions;
	/**
	 * Menu kind passed to the view: 1 for the "more" filter menu, 0 for the others.
	 */
	private int FILTER_SEARCH_BAR = 1;
	private int NOT_FILTER_SEARCH_BAR = 0;
	private NewHouseApplication newApp;

	public int getDistrictValue() {
		// These values change only in generateSearchCondition, which startSearch runs before
		// notifying the listener.
		return districtValue;
	}

	public LinkedHashMap<Integer, List<Integer>> getFilterChosedMap() {
		// Returns the live map, not a copy.
		return filterChosedMap;
	}
	
	public LinkedHashMap<Integer, List<Integer>> getFilterChosedTempMap() {
		return filterChosedTempMap;
	}

	public LinkedHashMap<Integer, List<Integer>> getLocationChosedMap() {
		return locationChosedMap;
	}

	public void setConfigListener(SearchBarConfigListener listener) {
		this.configListener = listener;
	}

	private boolean isMapMode = false;

	public void setMapView(MapView mapView) {
		this.mapView = mapView;
	}

	public LatLng getSearchPosition() {
		return searchPosition;
	}

	public ZhiZuSearchBarView getSearchBarView() {
		return searchBarView;
	}

	public int getRadiusValue() {
		return radiusValue;
	}

	public int getStreetValue() {
		return streetValue;
	}

	public String getMetroValue() {
		return metroValue;
	}


	public int getInfofromValue() {
		return infofromValue;
	}


	public int getPriceValue() {
		return priceValue;
	}


	public int getInfotypeValue() {
		return infotypeValue;
	}


	public int getFeatureValue() {
		return featureValue;
	}


	public int getBuildareaValue() {
		return buildareaValue;
	}


	public int getFitmentValue() {
		return fitmentValue;
	}


	public int getForwardValue() {
		return forwardValue;
	}


	public int getBuildYearValue() {
		return buildYearValue;
	}

	public int getTaxValue() {
		return taxValue;
	}


	public int getPanoramaValue() {
		return panoramaValue;
	}


	public int getFloorValue() {
		return floorValue;
	}


	public int getRoomValue() {
		return roomValue;
	}


	public int getOrderBy() {
		return orderBy;
	}
	
	public String getLowestPrice() {
		return lowestPrice;
	}
	
	public String getHighestPrice() {
		return highestPrice;
	}
	
	public String getLowestArea() {
		return lowestArea;
	}
	
	public String getHighestArea() {
		return highestArea;
	}
	
	public String getLowestFloor()
	{
		return lowestFloor;
	}
	
	public String getHighestFloor()
	{
		return highestFloor;
	}

	@Override
	public void onCustomPriceButtonClick(int typeIndex,
			List<String> chosedNameArray, List<Integer> chosedRoute,
			String from, String to) {
		// The range is stored before the shared path runs, because generateSearchCondition keeps
		// these strings only when the custom row 0 is the pick.
		lowestPrice = from;
		highestPrice = to;
		
		onChooseFinished(typeIndex, chosedNameArray, chosedRoute);
	}
	
	@Override
	public void onCustomAreaButtonClick(int typeIndex,
			List<String> chosedNameArray, List<Integer> chosedRoute,
			String from, String to) {
		// Stored for the custom area row; the pick then goes through onChooseFinished like any
		// other choice for its typeIndex.
		lowestArea = from;
		highestArea = to;
		
		onChooseFinished(typeIndex, chosedNameArray, chosedRoute);
	}
	
	@Override
	public void onCustomFloorButtonClick(int typeIndex,
			List<String> chosedNameArray, List<Integer> chosedRoute,
			String from, String to) {
		// Same as the area case, for the floor range.
		lowestFloor = from;
		highestFloor = to;
		
		onChooseFinished(typeIndex, chosedNameArray, chosedRoute);
	}
	
	public String getXuequ() {
		return xuequ;
	}
	
	/** 
	 * 设置是否为地图模式
	 */
	public void setMapMode(boolean isMapMode) {
		this.isMapMode = isMapMode;
	}
	
	
}
