/*
 * Shows a pull-to-refresh list of discounted housing listings, filtered by district and ordered by
 * discount through one shared popup menu. initData starts GetDistrictTask, which builds the
 * district choices and then starts a list load. Each load runs GetTaofanghuiListTask, which turns
 * chosedDistrict and chosedSort into query values, posts the total to the header on the UI thread,
 * and shows a placeholder when the result is empty or a request fails. Both filter bars reuse one
 * popup and one adapter, and menuIndex records which one is open, so item clicks, dismissal and
 * highlighting all read it. onResume also reloads while isNeedRefresh is set.
 */
package com.jalrarix.newhouse.ui.taofanghui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.CommonListResultInfo;
import com.jalrarix.newhouse.model.ListResultInfo;
import com.jalrarix.newhouse.model.TaoFangHui;
import com.jalrarix.newhouse.model.TaoFangHuiDistrict;
import com.jalrarix.newhouse.model.TaoFangHuiListInfo;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.search.SearchBarPopMenu;
import com.jalrarix.newhouse.ui.taofanghui.adapter.TaofanghuiAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * @function 淘房汇列表
 */
public class TaofanghuiActivity extends BaseCommonActivity implements View.OnClickListener,SearchBarPopMenu.OnMenuDismissListener,AdapterView.OnItemClickListener
{
	/**
	 * True until the first list load finishes; that load reports the render time from rStartTime
	 * to rEndTime to analytics once.
	 */
	private boolean				isFirst	= true;

	private String			rStartTime, rEndTime;

	/**
	 * Mode passed to the adapter and toggled by the top-right button; the icon is switched to
	 * match.
	 */
	private boolean			mIsList;

	private View				nodataLayout;						// 没有数据展示布局

	private PullToRefreshListView	vListView;							// 列表

	private TextView			vTotalText;						// 共xx个优惠房源

	private RefreshInfo			mRefreshInfo;						// 进行prtList操作的对象

	private TaofanghuiAdapter	mListAdapter;						// 列表视图Adapter

	private ImageView			vTopRight;							// 顶部工具栏列表图标

	private boolean			isNeedRefresh;					// 回到页面时是否刷新标识位
	
	private TextView			vDistrict;							// 筛选条
	private TextView			vSort;		

	private View				maskingView;						// 黑色透明蒙层
	
	private int					screenWidth;						//屏幕宽度
	
	private int					screenHeight;						//屏幕高度
	
	/**
	 * One popup serves both filter bars; onClick swaps its contents and size each time it opens.
	 */
	SearchBarPopMenu			popupMenu;							//筛选条目弹窗
	
	private ArrayAdapter<String> 	menuAdapter;
	
	private int					maxHeight;							//菜单最大高度
	
	private int					menuItemHeight;						//菜单项目最小高度
	
	/**
	 * District name to district id, in the order the server sent them; filled by GetDistrictTask.
	 */
	private LinkedHashMap<String, String>	districtMap;
	private List<String> 		districtList;
	
	/**
	 * Sort label to the value sent to the server; an empty string means no ordering.
	 */
	private LinkedHashMap<String, String>	sortMap;
	private List<String> 		sortList;
	
	/**
	 * Index into districtList; 0 is the "不限" entry added first.
	 */
	private int					chosedDistrict;
	
	private int					chosedSort;
	
	/**
	 * 0 when the popup shows districts, 1 when it shows sort options; set just before the popup
	 * opens.
	 */
	private int					menuIndex;
	
	private View				divider;

	/**
	 * Parsed total from the last response, or 0 when it was empty or not a number.
	 */
	private int					totalCount;				

	@Override
	protected void preparedCreate(Bundle savedInstanceState)
	{
		isFirst = true;
		rStartTime = System.currentTimeMillis() + "";
		setContentView(R.layout.activity_taofanghui);
		
		mIsList = true;
		isNeedRefresh = true;
	}

	@Override
	protected void initView()
	{
		nodataLayout = findViewById(R.id.nodata_layout);
		maskingView = findViewById(R.id.black_alpha_view);
		maskingView.setVisibility(View.GONE);
		// Screen size in pixels; the popup always spans the full width.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		popupMenu = new SearchBarPopMenu(this);
		maxHeight = (int) getResources().getDimension(R.dimen.search_bar_popup_menu_max_height);
		menuItemHeight = (int) getResources().getDimension(R.dimen.length40);
		
		// Starting size only; onClick recomputes the height from the item count each time.
		popupMenu.setSize(screenWidth, maxHeight);
		// Only the first column is shown, so the menu is a single flat list.
		popupMenu.setFirstListVisible(true);
		popupMenu.setSecondListVisible(false);
		popupMenu.setThirdListVisible(false);
		popupMenu.setResetBtnVisible(false);
		
		divider = findViewById(R.id.activity_taofanghui_divider);
		
		vDistrict = (TextView) findViewById(R.id.activity_taofanghui_district_text);
		vSort = (TextView) findViewById(R.id.activity_taofanghui_sort_text);
		vDistrict.setOnClickListener(this);
		vSort.setOnClickListener(this);
		
		vTotalText = (TextView) findViewById(R.id.activity_taofanghui_total_text);//数量
		vTotalText.setVisibility(View.GONE);
		vListView = (PullToRefreshListView) findViewById(R.id.list);

		findViewById(R.id.activity_taofanghui_title_back).setOnClickListener(this);//返回
		vTopRight = (ImageView) findViewById(R.id.activity_taofanghui_title_right);
		vTopRight.setOnClickListener(this);
		
		if (mIsList)
		{
			vTopRight.setImageResource(R.drawable.icon_pic);
		} else
		{
			vTopRight.setImageResource(R.drawable.icon_more);
		}

		vListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{
			@Override
			public void onHeaderRefresh() {
				refreshData();
			}

			@Override
			public void onFooterRefresh() {
				getMoreData();
			}
		});

		mListAdapter = new TaofanghuiAdapter(this, mIsList);

		mRefreshInfo = new RefreshInfo();
		// 20 items per request; the page number kept in mRefreshInfo is sent with each request.
		mRefreshInfo.setAvgpage(20);

		vListView.setAdapter(mListAdapter);

		// This anonymous listener handles the result list; the activity's own onItemClick serves
		// the popup menu.
		vListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String newHouseId = ((TaoFangHui)mListAdapter.getItem(position)).getNewHouseId();
				Intent intent = new Intent(TaofanghuiActivity.this,NewHouseDetailActivity.class);
				intent.putExtra("h_id", newHouseId);
				intent.putExtra("channel", ((TaoFangHui)mListAdapter.getItem(position)).getChannel());
				startActivity(intent);
				// Makes onResume reload the list on return from the detail page.
				setIsNeedRefresh(true);
			}
		});
	}

	@Override
	protected void initData()
	{
		districtMap = new LinkedHashMap<String, String>();
		//筛选内容
		sortMap = new LinkedHashMap<String, String>();
		// LinkedHashMap keeps insertion order, so menu positions 0, 1 and 2 match these three
		// entries.
		sortMap.put("不限","");
		sortMap.put("优惠由高到低", "desc");
		sortMap.put("优惠由低到高", "asc");
		
		//菜单查询Item数据
		menuAdapter = new ArrayAdapter<String>(this, R.layout.item_popup_menu_list)
		{
			@Override
			public View attachDataToView(int position, String item, View view) {
				TextView tv = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
				tv.setText(getItem(position));
				view.setBackgroundColor(getResources().getColor(R.color.search_bar_item_bg_normal));
				// 设置当前选中项的颜色
				int chosedIndex = 0;
				if(menuIndex == 0){
					chosedIndex = chosedDistrict;
				}
				if(menuIndex == 1){
					chosedIndex = chosedSort;
				}
				if (position == chosedIndex) {
					tv.setTextColor(getResources().getColor(R.color.search_bar_text_color_chosed));
				} else {
					tv.setTextColor(getResources().getColor(R.color.search_bar_text_color_normal));
				}
				return view;
			}
		};
		// Districts load asynchronously; isNeedRefresh is already true, so onResume also starts a
		// list load of its own.
		GetDistrictTask district  = new GetDistrictTask(TaofanghuiActivity.this);
		district.execute();
		
		// districtList starts empty, so the district bar does nothing until GetDistrictTask
		// replaces it.
		districtList = new ArrayList<String>();
		sortList = new ArrayList<String>();
		
		Set<String> keySet = sortMap.keySet();
		for (String string : keySet) {
			sortList.add(string);
		}
		
		popupMenu.setAdapter(menuAdapter,0);
		popupMenu.setOnMenuDismissListener(this);
		// The activity listens on all three columns, but only the first is visible.
		popupMenu.setOnItemClickListener(this,this,this);
	}


	public void setIsNeedRefresh(boolean isNeedRefresh)
	{
		this.isNeedRefresh = isNeedRefresh;
	}

	@Override
	public void onMenuDismiss() {
		maskingView.setVisibility(View.GONE);
		switch (menuIndex) {
		case 0:
			vDistrict.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_show, 0);
			break;
		case 1:
			vSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_show, 0);
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popupMenu.dismissPopupMenu();
		switch (menuIndex) {
		case 0:
			vDistrict.setText(districtList.get(position));
			if(chosedDistrict != position){
				chosedDistrict = position;
			}else{
				return;
			}
			break;
		case 1:
			vSort.setText(sortList.get(position));
			if(chosedSort != position){
				chosedSort = position;
			}else{
				return;
			}
			break;
		}
		refreshData();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// 是否需要刷新
		if (isNeedRefresh)
		{
			refreshData();
			isNeedRefresh = false;
		}
	}

	/**
	 * 视图点击事件
	 */
	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if (id == R.id.activity_taofanghui_title_right)
		{
			// 右上角，切换列表图像
			mIsList = !mIsList;
			if (mIsList)
			{
				vTopRight.setImageResource(R.drawable.icon_pic);
			} else
			{
				vTopRight.setImageResource(R.drawable.icon_more);
			}
			mListAdapter.setList(mIsList);
			mListAdapter.notifyDataSetChanged();
		// 筛选条
		} else if (id == R.id.activity_taofanghui_district_text)
		{
			// 区域选择
			if(districtList!=null && !districtList.isEmpty()){
				menuIndex = 0;
				vDistrict.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
				menuAdapter.clear();
				menuAdapter.addAll(districtList);
				// Each row counts as menuItemHeight plus menuItemHeight/40 (integer division),
				// capped at maxHeight; e.g. three rows at 80 px give 3 × (80 + 2) = 246 px.
				int height = districtList.size()*(menuItemHeight + menuItemHeight/40);
				if(height  > maxHeight){
					popupMenu.setSize(screenWidth, maxHeight);
				}else{
					popupMenu.setSize(screenWidth, height);
				}
				maskingView.setVisibility(View.VISIBLE);
				popupMenu.showPopupMenu(divider);
			}
		} else if (id == R.id.activity_taofanghui_sort_text)
		{
			// 排序
			if(sortMap.size() == 0 )
				return;
			menuIndex = 1;
			vSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
			menuAdapter.clear();
			menuAdapter.addAll(sortList);
			int height = sortList.size()*(menuItemHeight + menuItemHeight/40);
			if(height  > maxHeight){
				popupMenu.setSize(screenWidth, maxHeight);
			}else{
				popupMenu.setSize(screenWidth, height);
			}
			maskingView.setVisibility(View.VISIBLE);
			popupMenu.showPopupMenu(divider);
		} else if (id == R.id.activity_taofanghui_title_back)
		{
			// 返回
			finish();
		} 
	}

	/**
	 * Builds "共N个优惠房源" with N in orange and the rest in gray. For total "15" the spans cover
	 * [0,1), [1,3) and [3,end). N is re-printed from the parsed int, so "015" shows as 15. Empty
	 * or non-numeric input zeroes totalCount and hides the text.
	 */
	private void setCount(String total)
	{
		if (!TextUtils.isEmpty(total))
		{
			String prefix = "共";
			String suffix = "个优惠房源";
			try {
				totalCount = Integer.parseInt(total);
				String temp  = totalCount+"";
				String content = prefix + temp + suffix;
				SpannableString spannableStr = new SpannableString(content);
				spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray3_common)), 0, prefix.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange4_common)), prefix.length(),
						prefix.length() + temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray3_common)), prefix.length()
						+ temp.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (null!=vTotalText)
				{
					vTotalText.setText(spannableStr);
					vTotalText.setVisibility(View.VISIBLE);
				}
			} catch (NumberFormatException e) {
				totalCount = 0;
				if (null!=vTotalText)
				{
					vTotalText.setVisibility(View.GONE);
				}
			}
		} else
		{
			totalCount = 0;
			if (null!=vTotalText)
			{
				vTotalText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 刷新列表
	 */
	private void refreshData()
	{
		// The refresh flag on the shared RefreshInfo tells the task whether this is a reload or a
		// next-page load.
		mRefreshInfo.refresh = true;
		doTask();
	}

	/**
	 * 翻页列表
	 */
	private void getMoreData()
	{
		mRefreshInfo.refresh = false;
		doTask();
	}

	/**
	 * 开启列表任务
	 */
	private void doTask()
	{
		// A new task runs for every load; all of them share mRefreshInfo, the list view and the
		// adapter.
		GetTaofanghuiListTask getTaofawnghui = new GetTaofanghuiListTask(this, vListView, mRefreshInfo, mListAdapter);
		getTaofawnghui.execute();
	}

	/**
	 * 设置 没有数据的布局
	 */
	private void setNoDataView(int imgId, int stringId)
	{
		// Clears the list and count before showing the placeholder; does nothing when the layout
		// is absent.
		if (nodataLayout != null)
		{
			clearData();
			nodataLayout.setVisibility(View.VISIBLE);
			((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(imgId);
			((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(stringId);
		}
	}
	
	/**
	 * 设置 没有数据的布局
	 */
	private void setNoDataView(int imgId, String text)
	{
		if (nodataLayout != null)
		{
			clearData();
			nodataLayout.setVisibility(View.VISIBLE);
			((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(imgId);
			((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(text);
		}
	}

	/**
	 * 清空数据
	 */
	private void clearData()
	{
		totalCount = 0;
		vTotalText.setVisibility(View.GONE);
		mListAdapter.clear();
		mListAdapter.notifyDataSetChanged();
	}
	private class GetTaofanghuiListTask extends BaseListAsyncTask<TaoFangHui>
	{
		public GetTaofanghuiListTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<TaoFangHui> adapter)
		{
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<TaoFangHui> onDoInBackgroup() throws IOException
		{
			final String total;
			
			// Index 0 is "不限", which GetDistrictTask never puts in districtMap, so districtId
			// comes out null unless the server sent a district of that name. Sort index 0 yields
			// "".
			String districtId = "";
			if(districtList!=null && districtList.size() > chosedDistrict){
				districtId = districtMap.get(districtList.get(chosedDistrict));
			}
			String sortString = "";
			if(sortList!=null && sortList.size() > chosedSort){
				sortString = sortMap.get(sortList.get(chosedSort));
			}
			TaoFangHuiListInfo result = ((NewHouseApplication) getApplication()).getApi().getTaofanghuiList(mRefreshInfo.page, mRefreshInfo.getAvgpage(), districtId, sortString);
			if (result == null)
				return null;

			total = result.getTotal();
			// setCount touches views, so it is posted to the UI thread instead of being called
			// from here.
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					setCount(total);
				}
			});
			return result.getList();
		}

		@Override
		protected void onAfterRefresh(List<TaoFangHui> v)
		{
			super.onAfterRefresh(v);
			// Any rows hide the placeholder. An empty result shows a city-wide message when no
			// district is chosen, and a generic one otherwise.
			if (null != v && v.size() > 0)
			{
				if (null != nodataLayout)
				{
					nodataLayout.setVisibility(View.GONE);
				}
			} else
			{
				if(chosedDistrict == 0){
					setNoDataView(R.drawable.ico_nodata, "当前城市暂无淘房汇楼盘");
				}else{
					setNoDataView(R.drawable.ico_nodata, R.string.text_house_nodata);
				}
			}
			if (isFirst)
			{
				rEndTime = System.currentTimeMillis() + "";
				AnalyticsAgent.onPageRender(TaofanghuiActivity.class.getName(), rStartTime, rEndTime);
				isFirst = false;
			}
		}

		@Override
		protected void onNetworkUnavailable()
		{
			super.onNetworkUnavailable();
			// Each failure callback replaces the list with a matching placeholder image and
			// message.
			setNoDataView(R.drawable.ico_no_net, R.string.text_no_network_pull_down_refresh);
		}

		@Override
		protected void onHttpRequestError()
		{
			super.onHttpRequestError();
			setNoDataView(R.drawable.ico_no_net, R.string.text_http_request_error);
		}

		@Override
		protected void onParseError()
		{
			super.onParseError();
			setNoDataView(R.drawable.ico_no_net, R.string.text_http_parse_error);
		}
	}
	/**
	 * Loads the district names with a loading dialog and then rebuilds the district choices.
	 */
	private class GetDistrictTask extends CommonAsyncTask<List<TaoFangHuiDistrict>> {
		
		public GetDistrictTask(Context context) {
			super(context, R.string.loading);
		}
		/**
		 *  加载数据完成 刷新UI
		 */
		@Override
		public void onAfterDoInBackgroup(List<TaoFangHuiDistrict> result) {
			// Rebuilds from scratch: a new list starting with "不限", then every district whose name
			// and id are both non-empty. A repeated name keeps its first position but takes the
			// last id. Only a non-null result starts a list load; otherwise the list holds only
			// "不限".
			districtMap.clear();
			districtList = new ArrayList<String>();
			districtList.add("不限");
			if(result != null){
				for (TaoFangHuiDistrict item : result) {
					String key = item.getDistrictName();
					String value = item.getDistrictId();
					if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
						districtMap.put(key, value);
					}
				}
				
				Set<String> keySet = districtMap.keySet();
				for (String string : keySet) {
					districtList.add(string);
				}
				refreshData();
			}
		}

		/**
		 * 加载数据
		 */
		@Override
		public List<TaoFangHuiDistrict> onDoInBackgroup() throws IOException {
			// Returns before any request if the dialog was already cancelled.
			if (isCancelled())
			{
				return null;
			}
			CommonListResultInfo<TaoFangHuiDistrict> result =  ((HttpApi)((NewHouseApplication) getApplication()).getApi()).getTaofanghuiDistricts();
			if (null==result)
			{
				return null;
			}
			ListResultInfo<TaoFangHuiDistrict> info = result.getData();
			// A response without data gives null, which onAfterDoInBackgroup treats like a failed
			// load.
			return null == info ? null : info.toList(new TaoFangHuiDistrict());
		}

		/**
		 * 取消Dialog中断任务
		 */
		@Override
		protected void onDialogCancel()
		{
			super.onDialogCancel();
			// Dismissing the loading dialog also cancels the task, interrupting it.
			cancel(true);
		}

		/**
		 * 无网络的处理
		 */
		@Override
		protected void onNetworkUnavailable() {
			super.onNetworkUnavailable();
			setNoDataView(R.drawable.ico_no_net, R.string.text_no_network_pull_down_refresh);
		}

		/**
		 * 请求异常的处理
		 */
		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			setNoDataView(R.drawable.ico_no_net, R.string.text_http_request_error);
		}

		/**
		 * 解析异常的处理
		 */
		@Override
		protected void onParseError() {
			super.onParseError();
			setNoDataView(R.drawable.ico_no_net, R.string.text_http_parse_error);
		}

	}
}
