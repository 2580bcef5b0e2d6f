/*
 * Loads one page of new-house listings in the background and updates a pull-to-refresh list and
 * its empty-state view. The request goes one of two ways: with no query map it passes each filter
 * field and a shifted location to the search API, and with a query map it adds a type entry to
 * that map and calls the list API. onDoInBackgroup stores the response total in count, and
 * onAfterRefresh later hands that total to the OnFinish callback with the page of houses. Search
 * keywords are reported to analytics after each refresh. A network failure shows a no-network
 * state and reports a null list with count 0.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.NewHouse;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 新房搜索
 */
@SuppressWarnings("rawtypes")
public class NewHouseSearchTask extends BaseListAsyncTask<House> {
	/** 总数 **/
	private int count;
	/**
	 * Optional; when null, refresh and network-loss results are not passed to any caller.
	 */
	private OnFinish onFinish;
	/**
	 * In the query-map path these values are matched as prefixes of type, and a recent type
	 * carries a suffix, for example recent5.
	 */
	public static final String TASK_HOUSE_NORMAL = "house";
	public static final String TASK_HOUSE_RECENT = "recent";
	public static final String TASK_HOUSE_YH = "yh";
	public static final String TASK_HOUSE_COMPAMY = "company";

	private String ordervalue = "";
	/** 价格 **/
	private String pricevalue;
	/** 搜索关键词 */
	private String keywords;
	/**
	 * Raw location from the caller; a shifted copy is sent with the request and this one is left
	 * unchanged.
	 */
	private Location mLocation;
	private String companyId;
	private String channelvalue;
	private String type;
	/** 行政区域 **/
	private String districtvalue;
	/** 板块 **/
	private String blockvalue;
	private String stationId;
	private String  metroId;
	/** 附近 **/
	private String radiusvalue;
	private RefreshInfo refreshInfo;
	private View nodata_layout;
	private PullToRefreshListView listView;
	private BaseListAdapter adapter;
	private String tag_id;
	private String school;
	/**
	 * When non-null, selects the query-map request path, and entries are put into it before each
	 * request, so the caller's map itself is changed.
	 */
	private Map<String,String> queryMap;
	private String roomValue;

	public NewHouseSearchTask(Context context,
			String type,
			PullToRefreshListView listView,
			RefreshInfo refreshInfo,
			BaseListAdapter adapter,
			View nodata_layout,
			Location location,
			String radiusvalue,
			String districtvalue,
			String channelvalue,
			String pricevalue,
			String blockvalue,
			String ordervalue,
			String keywords,
			String tag_id,
			String metroId,
			String stationId,
			String school,
			String roomValue){
		// Same as the full constructor, with companyId set to an empty string.
		this(context, type, listView, refreshInfo, adapter, nodata_layout,
				location, radiusvalue, districtvalue, channelvalue,
				pricevalue, blockvalue, ordervalue, keywords, tag_id, metroId,
				stationId, school, roomValue, "");
	}

	public NewHouseSearchTask(Context context,
							  String type,
							  PullToRefreshListView listView,
							  RefreshInfo refreshInfo,
							  BaseListAdapter adapter,
							  View nodata_layout,
							  Location location,
							  String radiusvalue,
							  String districtvalue,
							  String channelvalue,
							  String pricevalue,
							  String blockvalue,
							  String ordervalue,
							  String keywords,
							  String tag_id,
							  String metroId,
							  String stationId,
							  String school,
							  String roomValue,
			String companyId) {
		super(context, listView, refreshInfo, adapter);
		this.type = type;
		this.metroId = metroId;
		this.stationId = stationId;
		this.radiusvalue = radiusvalue;
		this.districtvalue = districtvalue;
		this.keywords = keywords;
		this.channelvalue = channelvalue;
		this.mLocation = location;
		this.pricevalue = pricevalue;
		this.ordervalue = ordervalue;
		this.blockvalue = blockvalue;
		this.tag_id = tag_id;
		this.school = school;
		// The base class also receives listView, refreshInfo and adapter; these copies serve this
		// class for the page number and the empty state.
		this.listView = listView;
		this.refreshInfo = refreshInfo;
		this.nodata_layout = nodata_layout;
		this.adapter = adapter;
		this.roomValue = roomValue;
		this.companyId = companyId;
	}

	/**
	 * Builds a task for the query-map path; the single filter fields stay null and ordervalue
	 * stays empty, since the map carries the filters.
	 */
	public NewHouseSearchTask(Context context, PullToRefreshListView listView,
			RefreshInfo refreshInfo, BaseListAdapter adapter,
			View nodata_layout, String type,Map<String,String> queryMap) {
		super(context, listView, refreshInfo, adapter);
		this.listView = listView;
		this.adapter = adapter;
		this.type = type;
		this.refreshInfo = refreshInfo;
		this.nodata_layout = nodata_layout;
		this.queryMap = queryMap;
	}

	public OnFinish getOnFinish() {
		return onFinish;
	}

	public void setOnFinish(OnFinish onFinish) {
		this.onFinish = onFinish;
	}

	@Override
	public List<House> onDoInBackgroup() throws IOException {
		NewHouse vlist = null;
		if(queryMap == null) {
			Location location = null;
			if (mLocation != null) {
				// 对坐标做固定偏移
				location = new Location(mLocation);
				// Each coordinate is shifted only when positive, so zero or negative values pass
				// through as given; for example longitude 121.5 and latitude 31.2 become 121.48815
				// and 31.19672.
				double lnt = mLocation.getLongitude();
				double lat = mLocation.getLatitude();
				if (lnt > 0)
					location.setLongitude(lnt - 0.01185);
				if (lat > 0)
					location.setLatitude(lat - 0.00328);
			}

			// refreshInfo.getPage() decides which page is requested.
			vlist = ((NewHouseApplication) mApplication).getApi()
					.getHouseListBySearch(type, location, radiusvalue, districtvalue,
							channelvalue, pricevalue, blockvalue, ordervalue, keywords, tag_id,
							refreshInfo.getPage(), metroId, stationId, school, roomValue, companyId);
		}else{
			// For recent types the text after the last letter t becomes tagkp: for recent5,
			// lastIndexOf gives 5 and tagkp is 5, while the type entry is sent as house.
			if(type.startsWith(TASK_HOUSE_RECENT)){
				queryMap.put("type",TASK_HOUSE_NORMAL);
				int index = type.lastIndexOf("t");
				queryMap.put("tagkp",type.substring(index + 1));
			}else if(type.startsWith(TASK_HOUSE_YH)){
				// yh types are passed through unchanged as the type entry.
				queryMap.put("type",type);
			}else if(type.startsWith(TASK_HOUSE_COMPAMY)){
				queryMap.put("type",TASK_HOUSE_NORMAL);
				// tagpp is added only for a non-empty companyId; the query-map constructor does
				// not set companyId, so it stays null for tasks built that way.
				if (!TextUtils.isEmpty(companyId)) {
					queryMap.put("tagpp", companyId);
				}
			}else{
				queryMap.put("type",TASK_HOUSE_NORMAL);
			}
			// The full type string, suffix included, is still passed to getNewHouseList alongside
			// the map.
			vlist = ((HttpApi)((NewHouseApplication) mApplication).getApi()).getNewHouseList(type, refreshInfo.getPage(), queryMap);
		}
		List<House> list = null;
		// A null response gives count 0 and a null list, which onAfterRefresh treats as an empty
		// page.
		if (vlist == null) {
			count = 0;
		} else {
			count = vlist.getTotal();
			list = vlist.getData();
		}
		return list;
	}
	
	@Override
	protected void onAfterRefresh(List<House> result) {
		int allCount = 0;
		// A null or empty page clears the adapter and shows the no-data image and text; otherwise
		// the empty view is hidden.
		if (result == null || result.size() <= 0) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			nodata_layout.setVisibility(View.VISIBLE);
			ImageView emptyImg = (ImageView) nodata_layout
					.findViewById(R.id.iv_nodata);
			emptyImg.setImageResource(R.drawable.ico_nodata);
			TextView emptyTxt = (TextView) nodata_layout
					.findViewById(R.id.tv_nodata);
			emptyTxt.setText(R.string.text_house_nodata);
		} else {
			// allCount is the size of this page, not the server total held in count.
			allCount = result.size();
			nodata_layout.setVisibility(View.GONE);
		}
		
		// A search event is sent only when keywords were given, with this page's size as its
		// result count.
		if(!TextUtils.isEmpty(keywords)){
			AnalyticsAgent.onSearch(keywords,"1",String.valueOf(allCount));
		}
		
		// The callback gets the list, which may be null, and the total stored by onDoInBackgroup.
		if(onFinish != null){
			onFinish.onFinsh(result, count);
		}
	}

	@Override
	protected void onNetworkUnavailable() {
		// The empty view is changed only when a layout was supplied; the callback below still runs
		// either way.
		if (nodata_layout != null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			nodata_layout.setVisibility(View.VISIBLE);
			ImageView emptyImg = (ImageView) nodata_layout
					.findViewById(R.id.iv_nodata);
			emptyImg.setImageResource(R.drawable.ico_no_net);
			TextView emptyTxt = (TextView) nodata_layout
					.findViewById(R.id.tv_nodata);
			emptyTxt.setText(R.string.text_no_network_pull_down_refresh);
		}
		
		if(onFinish != null){
			// Callers get null and 0 here, the same values an empty response produces.
			onFinish.onFinsh(null, 0);
		}
	}

	/** 楼盘搜索结束回调 **/
	public interface OnFinish {
		/**
		 * Called after a refresh and after network loss; houses may be null.
		 */
		public void onFinsh(List<House> houses, int count);
	}
}
