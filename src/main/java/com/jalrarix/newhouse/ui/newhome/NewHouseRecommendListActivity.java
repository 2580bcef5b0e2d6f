/*
 * Shows a pull-to-refresh list of new-house listings for one recommendation category and fills it
 * with NewHouseSearchTask, using filters from the launching Intent and the search bar. initData
 * either uses a search config passed in the Intent or fetches one with GetConfigTask. Once a
 * config exists, startSearch copies the search bar's choices into fields and then either relocates
 * (nearby search) or refreshes directly. Every fetch goes through doTask, which maps the
 * recommendation type to a request tag and, on finish, writes the total into the list header. A
 * bottom bar hides while the list scrolls and comes back, through a Timer and a Handler, half a
 * second after scrolling stops.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.task.LocationTask;
import com.jalrarix.newhouse.task.NewHouseSearchTask;
import com.jalrarix.newhouse.ui.fragment.UserCenterFragment;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.newhouse.ui.radarsearch.ConsutantListAcitvity;
import com.jalrarix.newhouse.ui.radarsearch.RadarSearchActivity;
import com.jalrarix.newhouse.ui.user.MyFavBrowserActivity;
import com.jalrarix.newhouse.ui.views.NewSearchBarView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class NewHouseRecommendListActivity extends BaseCommonActivity  implements View.OnClickListener{
	/**
	 * Extra keys: the search config is read as a Serializable HouseBaseInfo, tag_id carries the
	 * company id sent with every request, and recommend_type both picks the request tag in doTask
	 * and becomes the screen title.
	 */
	public static final String INTENT_SEARCH_CONFIG = "search_config";
	public static final String INTENT_COMPANY_TAG_ID = "tag_id";
	public static final String INTENT_RECOMMEND_TYPE = "recommend_type";
	private PullToRefreshListView listView;
	private NewHouseAdapter adapter;
	
	private NewHouseApplication mApplication;
	private Context context;
	private boolean isFirstIn = true;
	private RefreshInfo refreshInfo;
	private static boolean isSameCity = true;
	private boolean fromNearby;
	private Location mLocation;
	private Bundle bundle;
	private static final String TAG = "NewHouseRecommendListActivity";
	
	private String keywords; 
	private String radiusValue;
	private String districtValue;
	private String channelValue;
	private String priceValue;
	private String orderValue = "";
	private String blockValue;
	private String featureValue;
	private String text_subway;
	private View nodataLayout;
	private View countLayout;
	private LinearLayout mRadarBtn;                         //雷达勘房
	private LinearLayout mLienEventBtn;                         //看房团
	private String mRadarControl = "";                               //开关 1 开  other 关
	private String mLineEventControl = "";                         //线下活动开关
	
    private TextView houseTotalCount;
	private TextView titleTextView;
	private String metro;
	private String metroId;
	private String stationId;
	private String school;
	private String roomValue;
	private String rStartTime;
	private String rEndTime;
	/**
	 * Makes the page-render analytics event fire once, after the first fetch finishes; later
	 * refreshes and page loads skip it.
	 */
	private boolean isFirst=true;
	
	
	private String recommendType;//推荐列表的类型 “请选择楼盘”
	private String recentKPId;//近期开盘ID
	private 	HouseBaseInfo	searchConfig;
	private NewSearchBarView searchBarView;
	private NewSearchBarConfig searchBarConfig;
	private View bottomBarLayout;
	/**
	 * Created in a field initializer, so messages are handled on the main thread. Message 1 is
	 * posted by the timer task; it slides the bottom bar back in and then stops the timer, so each
	 * idle period shows the bar once.
	 */
	private Handler bottomDismissHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					bottomBarLayout.setAnimation(AnimationUtils.loadAnimation(
							NewHouseRecommendListActivity.this,
							R.anim.bottom_dilaog_in));
					bottomBarLayout.setVisibility(View.VISIBLE);
					stopTimer();
					break;
			}
		}
	};
	
	Timer timer;

	
	private View black_alpha_view;
	private String companyId;//公司ID
	
	/**
	 * The intent carries only the type and the company id. With no search config extra, initData
	 * fetches the config through GetConfigTask before it searches.
	 */
	public static final Intent getCompanyIntent(Context context,String recommendType,String companyId){
		Intent intent = new Intent(context,NewHouseRecommendListActivity.class);
		intent.putExtra(INTENT_RECOMMEND_TYPE, recommendType);
		intent.putExtra(INTENT_COMPANY_TAG_ID, companyId);
		return intent;
	}
	
	
	private void initBottomUI() {
		// Each bottom button is shown only when its config switch is exactly "1"; null, empty or
		// any other value hides it.
		mRadarBtn.setVisibility((!TextUtils.isEmpty(mRadarControl)&&"1".equals(mRadarControl)?View.VISIBLE:View.GONE));  //雷达开关
		mLienEventBtn.setVisibility((TextUtils.isEmpty(mLineEventControl)||!"1".equals(mLineEventControl)?View.GONE:View.VISIBLE));  //线下活动开关
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only while a nearby search is active. For request code 1, location is checked
		// again: if it is now enabled, relocation runs with the loading view (and refreshes on
		// finish); otherwise the screen closes.
		if (fromNearby ) {
			if (requestCode == 1) {
				if (DeviceUtil.isOpenLoaction(context)) {
					relocation(false,true);
				} else {
					finish();
				}
			}
		}
	}

	@Override
	@TargetApi(11)
	protected void preparedCreate(Bundle savedInstanceState) {
		isFirst=true;
		// Start time in milliseconds as a string, paired with rEndTime for the page-render
		// analytics event.
		rStartTime=System.currentTimeMillis()+"";
		context = this;
		setContentView(R.layout.new_house_recommend_result);
		mApplication = (NewHouseApplication) getApplication();
		refreshInfo = new RefreshInfo();
		
	}

	/**
	 * Shared by header refresh, footer load and new searches. The current filter fields are read
	 * at call time, so callers update them (getSearchCondition, relocation) before calling
	 * refreshData or getMoreData.
	 */
	private void doTask() {
		String req_info = "";
		// Request tag from the type: 优惠楼盘 gives yh, 近期开盘 gives recent followed by recentKPId (id
		// 12 gives recent12), and any other type, including null, gives company.
		if ("优惠楼盘".equals(recommendType)) {
			req_info = "yh";
		} else if ("近期开盘".equals(recommendType)) {
			req_info = "recent" + recentKPId;
		} else {
			req_info = "company";
		}
		NewHouseSearchTask task = new NewHouseSearchTask(
				context,req_info, listView, refreshInfo,
				adapter, nodataLayout, mLocation,  radiusValue,
				districtValue, channelValue, priceValue, blockValue, orderValue,
				keywords, featureValue, metroId, stationId, 
				school, roomValue,companyId);
		
		task.setOnFinish(new NewHouseSearchTask.OnFinish() {
			
			@Override
			public void onFinsh(List<House> houses, int totalCount) {
				
				// A negative total is shown as 0.
				if (totalCount < 0) {
					totalCount = 0;
				}
				
				SpannableString spanString = new SpannableString(String.format(
						"共%s个楼盘", String.valueOf(totalCount)));
				
				ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.orange));
				
				// Colours only the digits. The text starts with the one-character 共, so for a
				// total of 25 the span runs from index 1 to 3 and covers exactly "25".
				spanString.setSpan(span, 1, String.valueOf(totalCount).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				houseTotalCount.setText(spanString);
				
				// The header stays hidden until the first result arrives and stays visible after
				// that.
				countLayout.setVisibility(View.VISIBLE);
				countLayout.findViewById(R.id.head_container).setVisibility(View.VISIBLE);
				if(isFirst){
					rEndTime=System.currentTimeMillis()+"";
					AnalyticsAgent.onPageRender(NewHouseRecommendListActivity.class.getName(), rStartTime, rEndTime);
					isFirst=false;
				}
			}
		});
		task.execute();
		
	}
	
	/**
	 * Both paths set the shared refreshInfo.refresh flag, which NewHouseSearchTask reads to tell a
	 * fresh load from a footer load.
	 */
	private void refreshData() {
		refreshInfo.refresh = true;
		doTask();
	}

	private void getMoreData() {
		refreshInfo.refresh = false;
		doTask();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is created in initView, so this relies on initView having run.
		adapter.clear();
	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.title_text);
		searchBarView = (NewSearchBarView) findViewById(R.id.search_bar_layout);
		searchBarConfig = new NewSearchBarConfig(this, searchBarView);
		searchBarConfig.setConfigListener(new NewSearchBarConfig.SearchBarConfigListener() {

			@Override
			public void onStartSearch() {
				startSearch();
			}
		});
		bottomBarLayout = findViewById(R.id.bottom_bar_layout);
		mRadarBtn = (LinearLayout) findViewById(R.id.radar_search);
		mRadarBtn.setOnClickListener(this);
		mLienEventBtn = (LinearLayout) findViewById(R.id.look_house_groups);
		mLienEventBtn.setOnClickListener(this);
		findViewById(R.id.user_center).setOnClickListener(this);
		findViewById(R.id.consult).setOnClickListener(this);

		findViewById(R.id.imageview_back).setOnClickListener(this);
		
		// Inflated without a parent and added as the list's first header, so adapter rows start at
		// list position 1.
		countLayout = LayoutInflater.from(context).inflate(R.layout.new_house_total_count, null);
		countLayout.setVisibility(View.GONE);
		houseTotalCount = (TextView) countLayout.findViewById(R.id.total_count);
		
		listView = (PullToRefreshListView) findViewById(R.id.id_newhouselist_listview);
		listView.getActureListView().addHeaderView(countLayout);
		listView.isAddFooterView(true);
		black_alpha_view = findViewById(R.id.black_alpha_view);
		nodataLayout = findViewById(R.id.nodata_layout);
		loadingLayout = findViewById(R.id.loadingLayout);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {

				refreshData();
			}

			@Override
			public void onFooterRefresh() {
				getMoreData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position==0){
					return;
				}
				// position 0 is the count header
				House adApts = (House) adapter.getItem(position - 1);
				Intent intent = new Intent(NewHouseRecommendListActivity.this,
						NewHouseDetailActivity.class);
				// These extras (h_id, infoType, channel) are what the detail screen is opened
				// with.
				intent.putExtra("h_id", adApts.getH_id());
				intent.putExtra("infoType", adApts.getH_type());
				intent.putExtra("channel", adApts.getH_channel());
				startActivity(intent);
			}
		});


		adapter = new NewHouseAdapter(this);
		listView.setAdapter(adapter);
		listView.getActureListView().setOnScrollListener(
				new AbsListView.OnScrollListener() {
					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						if (firstVisibleItem == 0 && bottomBarLayout.getVisibility() == View.GONE) {
							//预防bottom消失时 焦点在cell上，不会重展示
							bottomBarLayout.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {

						// When scrolling stops, the bar is brought back after a 500 ms delay
						// instead of at once.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 停止滚动
							startTimer();
						} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
								|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {// 滚动中隐藏底栏

							// Cancels any pending re-show so the bar stays hidden for the whole
							// scroll. The animation is cleared before the view is hidden so the
							// slide-in does not replay.
							stopTimer();

							if (bottomBarLayout.getVisibility() == View.VISIBLE) {
								bottomBarLayout.setAnimation(null);
								bottomBarLayout.setVisibility(View.GONE);
							}
						}
					}
				});
	}
	
	

	TimerTask bottomDismissTask;
	private View loadingLayout;

	/**
	 * Always starts from a clean state. stopTimer discards the old Timer and task first, so a new
	 * Timer and TimerTask are built on every call, because a cancelled Timer or TimerTask cannot
	 * be scheduled again.
	 */
	private void startTimer() {

		stopTimer();

		if (timer == null) {
			timer = new Timer();
		}

		if (bottomDismissTask == null) {

			bottomDismissTask = new TimerTask() {

				@Override
				public void run() {
					// Runs on the Timer's background thread, so it only posts to the Handler and
					// never touches the view itself.
					Message message = new Message();
					message.what = 1;
					bottomDismissHandler.sendMessage(message);
				}
			};
		}

		// One-shot: fires once, 500 ms after the scroll goes idle, unless another scroll cancels
		// it first.
		if (timer != null && bottomDismissTask != null)
			timer.schedule(bottomDismissTask, 500);
	}

	/**
	 * Cancels and nulls both objects. Called on every scroll start, by startTimer itself, and by
	 * the Handler after the bar is shown, so the timer thread never outlives one delay.
	 */
	private void stopTimer() {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (bottomDismissTask != null) {
			bottomDismissTask.cancel();
			bottomDismissTask = null;
		}

	}

	private void relocation(boolean moveToLocation, boolean isShowLoadView) {
		View loadView =loadingLayout;
		// Does nothing while a LocationTask is already running, so overlapping calls do not start
		// a second lookup. The loading layout is handed to the task only when isShowLoadView is
		// true.
		if (!LocationTask.isdoing) {
			LocationTask location;
			if (isShowLoadView) {
				location = new LocationTask(this, loadView);
			} else {
				location = new LocationTask(this, null);
			}
			location.setTag(11);
			location.execute();
			location.setLocationListener(new LocationTask.LocationListener() {

				@Override
				public void onFinish(Location location, boolean isSameCity) {

					mLocation = location;
					// mLocation is stored even when null. The adapter gets the location and the
					// nearby flag only when the location carries an addr extra.
					if (mLocation != null
							&& mLocation.getExtras() != null
							&& mLocation.getExtras().get("addr") != null) {
						adapter.setLocation(location);
						adapter.setFrom_nearby(fromNearby);
					}
					// Refreshes only when the loading view was asked for or a nearby search is
					// active. The silent call from initData therefore just updates mLocation
					// unless the search it started was a nearby one.
					if (isShowLoadView || fromNearby) {
						refreshData();
					}

				}
			});
		}
	}

	@Override
	protected void initData() {
		// Intent filters fill the fields that the search bar does not set later (for example
		// blockValue and school). Fields it does set are overwritten by getSearchCondition.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			keywords = bundle.getString("keywords");
			mLocation = bundle.getParcelable("locaion");
			radiusValue = bundle.getString("radiusvalue");
			districtValue = bundle.getString("districtvalue");
			channelValue = bundle.getString("channelvalue");
			priceValue = bundle.getString("pricevalue");
			text_subway=bundle.getString("text_subway");
			blockValue = bundle.getString("blockvalue");
			featureValue = bundle.getString("tag_id");
		}
		metro = getIntent().getStringExtra("metro");
		school = getIntent().getStringExtra("school");
		bottomBarLayout.setVisibility(View.VISIBLE);
		companyId = getIntent().getStringExtra(INTENT_COMPANY_TAG_ID);
		recommendType = getIntent().getStringExtra(INTENT_RECOMMEND_TYPE);
		titleTextView.setText(recommendType);
		
		
		
		CorePreferences.DEBUG("*********metro********"+metro);
		// Replaces the keywords read above with the value stored under this long key, which may be
		// null.
		keywords = bundle
				.getString("com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");
		if (keywords != null) {
		}
		//初始化导航
		searchConfig = (HouseBaseInfo) getIntent().getSerializableExtra(INTENT_SEARCH_CONFIG);
		// Without a config in the intent, the search starts from GetConfigTask's callback; with
		// one, it starts at once. In both cases relocation is started right after.
		if (searchConfig == null) {
			getConfigInfo();
		}else {
			initSearchItem();
			startSearch();
		}		
		relocation(false,false);
	}





	/**
	 * Always runs before startSearch, so the search bar holds the config and the overlay before
	 * generateSearchCondition is called. It also applies the two bottom-button switches.
	 */
	private void initSearchItem() {
		recentKPId = searchConfig.getmRecentKPId();
		mRadarControl = searchConfig.getmRadarControl();
		mLineEventControl = searchConfig.getmLineEventControl();
		initBottomUI();
		searchBarConfig.setBlackAlphaView(black_alpha_view);
		searchBarConfig.setSearchConfig(searchConfig);
		
	}


	/*
	 * 获取全部搜索配置信息
	 */
	public void getConfigInfo() {
		GetConfigTask getConfigTask = new GetConfigTask(this,
				R.string.loading) {
			@Override
			protected void onNetworkUnavailable() {
				// With no network the screen closes, and neither listener callback runs.
				super.onNetworkUnavailable();
				finish();
			}
		};
		getConfigTask
				.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

					@Override
					public void OnError(HouseBaseInfo houseBaseInfo) {
						// On error the list is refreshed with the intent filters as they are,
						// bypassing the search bar.
						refreshData();
					}

					@Override
					public void OnSuccess(HouseBaseInfo houseBaseInfo) {
						searchConfig = houseBaseInfo;
						// With a null config, startSearch returns without fetching, so the list
						// stays empty.
						if (searchConfig != null) {
							initSearchItem();
							startSearch();
						} else {
							startSearch();

						}

					}
				});

		getConfigTask.execute();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the screen; held repeats are ignored. False is
		// returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	
	private void startSearch() {
		// Searches need a config. A nearby search relocates with the loading view, and that
		// relocation refreshes when it finishes.
		if (searchConfig != null) {
			getSearchCondition();
			if (fromNearby) {
				relocation(false, true);// 重新定位
			} else {
				adapter.setFrom_nearby(false);
				refreshData();
			}
		}
	}


	private void getSearchCondition() {
		// Must run first: the getters below return what this call produced from the bar's current
		// selection.
		searchBarConfig.generateSearchCondition();
		radiusValue = searchBarConfig.getRadiusValue();
		districtValue = searchBarConfig.getDistrictValue();
		metroId = searchBarConfig.getMetroId();
		stationId = searchBarConfig.getStationId();
		channelValue = searchBarConfig.getChannelValue();
		priceValue = searchBarConfig.getPriceValue();
		orderValue = searchBarConfig.getOrderValue();
		featureValue = searchBarConfig.getFeatureValue();
		roomValue = searchBarConfig.getRoomValue();
		fromNearby = searchBarConfig.isNearbyChosen();
	}

	/**
	 * 
	 * @param dataMap
	 *            分组映射
	 * @param chosedMap
	 *            被选中索引映射
	 * 
	 * @return 成功返回true，失败返回false
	 */
	private boolean setSearchBarData(
			LinkedHashMap<String, LinkedHashMap<String, List<String>>> dataMap,
			LinkedHashMap<Integer, List<Integer>> chosedMap, int type) {
		// Returns false only when either map is null; otherwise true, even when nothing was
		// chosen.
		boolean result = true;
		if (chosedMap == null||dataMap==null) {
			return false;
		}
		List<Integer> chosedRoute = null;
		Set<Integer> keySet = chosedMap.keySet();
		if (keySet != null && keySet.size() > 0) {
			Integer key = null;
			Iterator<Integer> iterator = keySet.iterator();
			while (iterator.hasNext()) {// 取最后一个key
				key = iterator.next();
			}
			if (key != null) {
				chosedRoute = chosedMap.get(key);// 获取被选中状态的索引
			}
		}
		List<Integer> tempList = null;// 根据选中ID映射到长度为3的数组，满足searchbar接口格式
		// Without a chosen route, tempList stays null and the bar gets no selected indices.
		if (chosedRoute != null && chosedRoute.size() > 0) {
			tempList = new ArrayList<Integer>();
			tempList.add(chosedRoute.get(0));
			tempList.add(chosedRoute.get(1));
			tempList.add(chosedRoute.get(2));
		}
		// All stored routes are passed along, not only the last one.
		Collection<List<Integer>> chosedRouteArray = chosedMap.values();
		searchBarView.setData(dataMap, tempList,  chosedRouteArray, type);
		black_alpha_view.setVisibility(View.VISIBLE);
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping this id does nothing here.
		case R.id.house_ad_close:

			break;
		case R.id.imageview_back:
			finish();
			break;
		case R.id.radar_search://点击雷达勘房
			Intent radarIntent =  new Intent(context,RadarSearchActivity.class);
			radarIntent.putExtra("type",0);
			radarIntent.putExtra("count",0);
			// Radar search goes through IMUtils.checkLogin, and whatever intent it returns is the
			// one started; the other buttons start their screens directly.
			context.startActivity(IMUtils.getInstance().checkLogin(context, radarIntent));
			break;
		case R.id.look_house_groups://看房团
			Intent intent = new Intent(context,LineEventHomeActivity.class);
			intent.putExtra("default_type","new_event");
			intent.putExtra("from","new_event");
			context.startActivity(intent);
			break;
		case R.id.user_center:
			// The click is logged under the user-center fragment's class name.
			AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "User-Center-04", null);
			Intent userFavIntent = new Intent(NewHouseRecommendListActivity.this, MyFavBrowserActivity.class);
	        userFavIntent.putExtra(MyFavBrowserActivity.INTENT_DATATYPE, 2);
	        startActivity(userFavIntent);
			break;
		case R.id.consult:
			Intent intents = new Intent(context,ConsutantListAcitvity.class);
			intents.putExtra("type",0);
			context.startActivity(intents);
			break;
		default:
			break;
		}
	}

	

}
