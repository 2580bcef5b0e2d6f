/*
 * Shows a searchable, filterable list of rental listings, with an optional ad carousel at the top
 * and, for a Nanjing block, a broker shop header above the list. Views are wired in initView, and
 * initData reads the intent extras and starts GetConfigTask. When the config arrives,
 * initConfigView and startSearch run. startSearch replaces paramMap with the conditions from
 * RentSearchBarConfig, then either locates the user first (when the "附近" filter is checked) or
 * goes straight to refreshData, which runs GetHouseListTask against adapterRent. The keyword box
 * swaps two detachable fragments (history and suggestions) inside one frame, and two broadcast
 * receivers react to city changes and location results.
 */
package com.jalrarix.newhouse.ui.secondrent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.BrokerShop;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.searchbar.RentSearchBar;
import com.jalrarix.newhouse.searchbar.SearchBarItem;
import com.jalrarix.newhouse.searchbar.SecondSearchBarData;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.task.GetHouseListTask;
import com.jalrarix.newhouse.task.LocationTask;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.block.BrokerShopDetailActivity;
import com.jalrarix.newhouse.ui.common.adapter.AdAdapter;
import com.jalrarix.newhouse.ui.common.task.GetAdTask;
import com.jalrarix.newhouse.ui.fragment.SearchRelationFragment;
import com.jalrarix.newhouse.ui.fragment.search.SearchEntryHistoryFragment;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.mapsearch.RentHouseMapSearchActivity;
import com.jalrarix.newhouse.ui.publish.PublishHomeActivity;
import com.jalrarix.newhouse.ui.radarsearch.ConsutantListAcitvity;
import com.jalrarix.newhouse.ui.radarsearch.RadarSearchActivity;
import com.jalrarix.newhouse.ui.secondhouse.adapter.HouseListAdapter;
import com.jalrarix.newhouse.ui.user.MyFavoriteActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.util.MyListView;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as the click listener for the back arrow, the ad close button, the bottom-bar buttons and
 * the title's right-hand text button; onClick dispatches on the view id.
 */
public class NewSecondRentResultActivity extends BaseCommonActivity implements
		OnClickListener {

	/**
	 * 标题栏文字
	 */
	private final String TITLE_RIGHT_TEXT_SEARCH = "搜索";
	/**
	 * The right-hand button's text doubles as its mode: onClick compares it with the TITLE_LEFT_*
	 * strings, which hold the same words, so text set from either set selects the same branch.
	 */
	private final String TITLE_RIGHT_TEXT_CANCEL = "取消";
	private final String TITLE_RIGHT_TEXT_MAP = "地图";

	/**
	 * 自定义广告view
	 */
	private ImageView no_ad_img;
	/**
	 * Always cast to ViewPagerCustomDuration for the auto-flow timer and scroll duration, so the
	 * layout must supply that subclass for R.id.pager.
	 */
	private ViewPager mPager;
	/**
	 * Visible only when the activity was opened with INTENT_FROM_HOME set to true; onResume and
	 * onPause check this visibility before touching the carousel timer.
	 */
	public RelativeLayout adContainer;
	private View viewpager_layout;
	private PageIndicator mIndicator;
	private ImageButton closeAd;
	private ImageView btnBackTop;
	/**
	 * Slides the list up from the ad strip's height to its resting place when the ad is closed, so
	 * the gap the ad leaves closes smoothly.
	 */
	private TranslateAnimation animation;
	private View animationLayout;

	private LinearLayout resetLayout;

	private EditText searchView;
	private FrameLayout fl;

	/**
	 * Both flags come from intent extras in initData: from-home shows and loads the ad strip,
	 * from-search hides the bottom bar.
	 */
	private boolean isFromHome = false;
	private boolean isFromSearch = false;

	/**
	 * 搜索相关
	 */
	private ImageView mDeleteBtn;
	/**
	 * Fragment manager that owns the history and suggestion fragments shown in the frame fl.
	 */
	private FragmentManager mFragMang;
	private SearchEntryHistoryFragment historyFragment;
	/**
	 * Kept so that clearing the text can cancel its pending suggestion task before it is detached.
	 */
	private SearchRelationFragment fr;

	private Location mLocation;
	public static final String INTENT_FROM_HOME = "from_home";

	/**
	 * Starts true and flips only once per transition, either when the located city differs from
	 * the chosen one or on a location broadcast; each flip is pushed into searchBarConfig.
	 */
	private boolean isSameCity = true;

	/**
	 * Channel passed to both adapters and to the broker detail screen; because it is "rent",
	 * broker shop requests use the "HouseRent" type.
	 */
	private String app = "rent";

	private View brokerLayout;
	private TextView txt_broker;
	private TextView txt_broker_shop;
	private TextView txt_broker_tel;
	private ImageView img_broker;
	private TextView txt_call;
	private TextView txt_ask;
	private ImageView im_online;
	/**
	 * Last broker shop fetched by GetBrokerShopTask, read later by the header, call and chat click
	 * handlers.
	 */
	private BrokerShop infoBroker;

	/**
	 * 条件筛选
	 */
	private RentSearchBarConfig searchBarConfig;
	private View bottomBarLayout;
	private View black_alpha_view;
	private SearchBarItem rootSortItem;
	/**
	 * Start and end timestamps in milliseconds, sent once to AnalyticsAgent as the page render
	 * time after the first list result arrives.
	 */
	private String rStartTime;
	private String rEndTime;
	private TextView priceFilterTitle;
	private Button resetBtn;
	private Button confirmBtn;
	/**
	 * Block id from the intent extras; a broker shop fetch happens only when it is non-empty and
	 * the city name is "南京".
	 */
	private String blockid;
	private PullToRefreshListView listViewRent;
	private MyListView brokerlistView;
	private View nodataLayout;
	private View loadingLayout;
	private HouseListAdapter adapterRent;
	private HouseListAdapter adapterBrokerListView;
	private AdAdapter adAdapter;
	/**
	 * Its refresh flag tells GetHouseListTask and the finish listener whether to replace the list
	 * (pull-down or new search) or append a page (load-more).
	 */
	private RefreshInfo refreshInfoRent;
	/**
	 * Set by every startSearch; once true, GetBrokerShopTask leaves the broker's own house list
	 * empty.
	 */
	private boolean isSort = false;

	/**
	 * Current query parameters shared with GetHouseListTask; startSearch replaces the whole map,
	 * refreshData adds or removes "keyword", and onDestroy caches it.
	 */
	private HashMap<String, String> paramMap;

	private Context context;

	private TextView rightView;
	protected HouseBaseInfo baseInfo;

	private LinearLayout search_layout;
	private int FILTER_SEARCH_BAR = 1;
	private int NOT_FILTER_SEARCH_BAR = 0;
	/**
	 * Keyword of the last committed search; the cancel button restores the search box to it and
	 * the map search receives it.
	 */
	private String keywords;

	/**
	 * These are the strings onClick matches against rightView's current text to choose search,
	 * cancel or map.
	 */
	private final String TITLE_LEFT_TEXT_SEARCH = "搜索";
	private final String TITLE_LEFT_TEXT_CANCEL = "取消";
	private final String TITLE_LEFT_TEXT_MAP = "地图";

	/**
	 * Request code for the map search screen; onActivityResult only acts on request code 1, so a
	 * result from the map does not trigger relocation.
	 */
	private static final int REQUEST_CODE_MAP_SEARCH = 101;
	private NewHouseApplication newApp;

	/**
	 * Feature switches read from the city config; a switch counts as on only when its value is
	 * exactly "1".
	 */
	private String mSecondRadarControl = "";
	private String mSecondKftControl = "";
	private String mSecondImControl = "";
	private String mSecondJjrControl = "";
	/**
	 * Ensures the render time is reported only for the first list load after creation.
	 */
	private boolean isFirst = true;

	/**
	 * When the "附近" filter is checked and request code 1 returns, relocation is retried if
	 * location services are now on; otherwise the screen closes, since a nearby search cannot run.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (searchBarConfig.getSearchBarData().getWeizhiMenu()
				.getItemByName("附近").getChecked() && requestCode == 1) {
			if (DeviceUtil.isOpenLoaction(context)) {
				relocation();
			} else {
				finish();
			}

		}
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		isFirst = true;
		// Start of the render timing that the first GetHouseListTask result completes.
		rStartTime = "" + System.currentTimeMillis();
		context = this;
		setContentView(R.layout.new_rent_search_result);
		mFragMang = getSupportFragmentManager();
		newApp = (NewHouseApplication) mApplication;
		refreshInfoRent = new RefreshInfo();
		// Both receivers are unregistered in onDestroy, so a registration here must stay paired
		// with an unregistration there.
		registerReceiver(mLocationFinish, new IntentFilter(
				"com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH"));
		registerReceiver(mChangeCity, new IntentFilter(
				"com.jalrarix.newhouse.intent.action.CHANGE_CITY"));

	}

	/**
	 * The carousel timer restarts only if the ad strip is showing and the pager holds more than
	 * one page; a single ad is never auto-flipped.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		adapterRent.notifyDataSetChanged();
		if (adContainer.getVisibility() == View.VISIBLE
				&& mPager.getChildCount() > 1) {
			((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		if (adContainer.getVisibility() == View.VISIBLE
				&& mPager.getChildCount() > 1) {
			((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The last search parameters are cached as JSON under this key before the receivers are
		// released.
		AppProfile.addCacheJson(
				"com.jalrarix.newhouse_second_rent_param_map", paramMap);
		unregisterReceiver(mLocationFinish);
		unregisterReceiver(mChangeCity);
		adapterRent.clear();
	}

	/**
	 * Returns RESULT_OK and clears the static LocationTask.isdoing flag so a later relocation is
	 * not blocked by a task left running from this screen.
	 */
	private void updataFinish() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		LocationTask.isdoing = false;
		finish();
	}

	/**
	 * Shows the radar button only when the config switch is "1" and attaches this activity as the
	 * click listener for the radar, publish, brokers and favourites buttons; it runs after each
	 * config load and on every city change broadcast.
	 */
	private void initViewInDiffCity() {
		View block_call = findViewById(R.id.radar_search);

		if (TextUtils.isEmpty(mSecondRadarControl)
				|| !"1".equals(mSecondRadarControl)) {
			block_call.setVisibility(View.GONE);
		} else {
			block_call.setVisibility(View.VISIBLE);
		}
		View publish = findViewById(R.id.button_publish);
		publish.setOnClickListener(this);
		View broker = findViewById(R.id.button_brokers);
		View button_fav = findViewById(R.id.button_fav);
		button_fav.setOnClickListener(this);
		broker.setOnClickListener(this);
		block_call.setOnClickListener(this);
	}

	@Override
	protected void initView() {

		animationLayout = findViewById(R.id.list_layout);

		viewpager_layout = findViewById(R.id.viewpager_layout);
		mIndicator = (PageIndicator) findViewById(R.id.indicator);
		no_ad_img = (ImageView) findViewById(R.id.no_ad_img);
		mPager = (ViewPager) findViewById(R.id.pager);
		closeAd = (ImageButton) findViewById(R.id.house_ad_close);
		adContainer = (RelativeLayout) findViewById(R.id.house_ad_container);
		fl = (FrameLayout) findViewById(R.id.fragment_search_history_container);

		// Keeps the ad strip at a 640:180 ratio of the screen width; for example, 720 px wide
		// gives 720*180/640 = 202 px after integer division.
		adContainer.getLayoutParams().height = (mApplication.getScreenWidth() * 180) / 640;
		adAdapter = new AdAdapter(this, 3);
		adAdapter.setAd(true);
		mPager.setAdapter(adAdapter);
		((ViewPagerCustomDuration) mPager).setConsumeTouchEvent(true);
		((ViewPagerCustomDuration) mPager).setScrollDuration(1000);
		mIndicator.setViewPager(mPager);
		// Translates from the pager layout's height (as set in its layout params at this point) up
		// to 0 over 400 ms.
		animation = new TranslateAnimation(0, 0, viewpager_layout
				.getLayoutParams().height, 0);
		animation.setDuration(400);
		closeAd.setOnClickListener(this);
		btnBackTop = (ImageView) findViewById(R.id.btn_to_top);
		// Jumps the list back to its first row.
		btnBackTop.setOnClickListener(v -> {
			listViewRent.getRefreshableView().setSelection(0);
		});
		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		searchView = (EditText) findViewById(R.id.search_text);
		searchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Reacts only while the box has focus, so text set from code after clearFocus
				// (when a search is committed) does not reopen the history or suggestion panel.
				CharSequence cs = s.toString().trim();
				if (searchView.isFocused()) {
					// An empty box cancels any suggestion request, detaches the suggestions and
					// shows the history; any other text shows suggestions for the filtered
					// keyword.
					if (TextUtils.isEmpty(cs) || cs.toString().trim().length() <= 0) {
						if (null != fr) {
							fr.isCancelTask(true);
							hideFragmentByTag("SearchRelationFragment");
						}
						mDeleteBtn.setVisibility(View.GONE);
						showSearchHistory();
					} else {
						mDeleteBtn.setVisibility(View.VISIBLE);
						showSearchRealation(InputUtils.nameStrFilter(cs.toString().trim()));
					}
				}
			}
		});
		// Gaining focus turns the right button into "取消" and opens history or suggestions
		// depending on the text; losing focus only syncs the delete button.
		searchView.setOnFocusChangeListener((view, isFocus) -> {
			EditText et = (EditText) view;
			if (isFocus) {
				AnalyticsAgent.onCustomClick(context.getClass().getName(),
						"Rent-Index-03", null);
				rightView.setText("取消");
				String text = et.getText().toString();
				if (TextUtils.isEmpty(text) || text.trim().length() <= 0) {
					mDeleteBtn.setVisibility(View.GONE);
					showSearchHistory();
				} else {
					mDeleteBtn.setVisibility(View.VISIBLE);
					showSearchRealation(InputUtils.nameStrFilter(text.trim()));
				}
			} else {
				String text = et.getText().toString();
				if (TextUtils.isEmpty(text) || text.trim().length() <= 0) {
					mDeleteBtn.setVisibility(View.GONE);
				} else {
					mDeleteBtn.setVisibility(View.VISIBLE);
				}
			}
		});

		// Every editor action hides the keyboard and drops focus, but only the IME search action
		// or an Enter key event records history (category 3) and runs the search; returning false
		// lets the default handling continue.
		searchView.setOnEditorActionListener((view, actionId, event) -> {
			InputUtils.hideSoftKeyboard(NewSecondRentResultActivity.this, view);
			searchView.clearFocus();
			String iKey = searchView.getText().toString().trim();
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				newApp.appProfile.recordHistoryByClick(iKey, 3);
				hideFrame();
				changeRightViewText();
				startSearch();
			} else if (event != null) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					newApp.appProfile.recordHistoryByClick(iKey, 3);
					hideFrame();
					changeRightViewText();
					startSearch();
				}
			}
			return false;
		});

		mDeleteBtn = (ImageView) findViewById(R.id.fragment_search_editText_del);
		mDeleteBtn.setVisibility(View.GONE);
		// While typing, this only empties the box and the watcher then shows the history; when
		// unfocused, it also hides itself and reruns the search without a keyword.
		mDeleteBtn.setOnClickListener(v -> {
			if (searchView.hasFocus()) {
				searchView.setText("");
			} else {
				searchView.setText("");
				v.setVisibility(View.GONE);
				startSearch();
			}
		});
		bottomBarLayout = findViewById(R.id.bottom_bar_layout);
		black_alpha_view = findViewById(R.id.black_alpha_view);

		RentSearchBar searchBarView = (RentSearchBar) findViewById(R.id.second_search_result_search_bar_layout);

		searchBarConfig = new RentSearchBarConfig(this, searchBarView);
		// Any filter change in the search bar reruns the full search, which rebuilds paramMap from
		// the bar's conditions.
		searchBarConfig.setConfigListener(() -> {
			startSearch();
		});

		findViewById(R.id.imageview_back).setOnClickListener(this);
		rightView = (TextView) findViewById(R.id.textview_right);
		rightView.setText("");
		rightView.setOnClickListener(this);
		listViewRent = (PullToRefreshListView) findViewById(R.id.list);
		listViewRent.isAddFooterView(true);
		listViewRent.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The back-to-top button appears once the first visible row index passes 1, so it
				// stays hidden near the top.
				if (firstVisibleItem > 1) {
					btnBackTop.setVisibility(View.VISIBLE);
				} else {
					btnBackTop.setVisibility(View.GONE);
				}
			}
		});

		// Inflated without a parent because it is used as a list header that is added or removed
		// later, depending on the broker data and the "个人" filter.
		brokerLayout = LayoutInflater.from(context).inflate(
				R.layout.blocklist_broker_shop_detail, null);
		im_online = (ImageView) brokerLayout.findViewById(R.id.icon_im_online);
		txt_ask = (TextView) brokerLayout.findViewById(R.id.txt_message);

		img_broker = (ImageView) brokerLayout
				.findViewById(R.id.img_head_broker);
		txt_broker = (TextView) brokerLayout.findViewById(R.id.txt_broker);
		txt_broker_shop = (TextView) brokerLayout
				.findViewById(R.id.txt_broker_shop);
		txt_broker_tel = (TextView) brokerLayout
				.findViewById(R.id.txt_broker_tel);
		brokerlistView = (MyListView) brokerLayout
				.findViewById(R.id.blocklist_broker_houselist);
		brokerlistView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						searchView.clearFocus();
						Intent intent = new Intent(context,
								SecondRentDetailActivity.class);
						intent.putExtra("id",
								adapterBrokerListView.getItem(position).getId());
						intent.putExtra("FROM_BLOCK_LIST", "");
						NewSecondRentResultActivity.this.startActivity(intent);
					}
				});
		// Opens the broker shop detail screen; the broker extras are attached only after
		// GetBrokerShopTask has stored a result, otherwise the screen opens without them.
		brokerLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewSecondRentResultActivity.this,
						BrokerShopDetailActivity.class);
				if (infoBroker != null) {
					intent.putExtra("brokerid", infoBroker.getBrokerid());
					intent.putExtra("photoUrl", infoBroker.getSmallphoto());
					intent.putExtra("truename", infoBroker.getTruename());
					intent.putExtra("agentshortname",
							infoBroker.getAgentshortname());
					intent.putExtra("app", app);
					intent.putExtra("telno", infoBroker.getTelno());
					intent.putExtra("broker_online", infoBroker.getOnline());
					intent.putExtra("imid_str", infoBroker.getImid_str());
				}
				startActivity(intent);
			}
		});

		// With blockid empty the header check below is false here; the broker header is added
		// later by GetBrokerShopTask once initData has the real block id.
		blockid = "";

		if (!TextUtils.isEmpty(newApp.getCityName())
				&& newApp.getCityName().equals("南京")
				&& !TextUtils.isEmpty(blockid)) {
			listViewRent.getActureListView().addHeaderView(brokerLayout);
		}

		txt_call = (TextView) brokerLayout.findViewById(R.id.txt_call);

		nodataLayout = findViewById(R.id.nodata_layout);
		loadingLayout = findViewById(R.id.loadingLayout);
		// Two separate adapters: one for the main result list and one for the broker's own houses
		// inside the header.
		adapterRent = new HouseListAdapter(this, app);
		adapterBrokerListView = new HouseListAdapter(this, app);
		brokerlistView.setAdapter(adapterBrokerListView);
		adapterBrokerListView.notifyDataSetChanged();
	}

	/**
	 * The first back press returns a result and finishes through updataFinish; the method reports
	 * false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			updataFinish();
		}
		return false;
	}

	/**
	 * Detaches rather than removes, so the fragment instance stays registered under its tag and
	 * can be reattached; executing pending transactions at once lets the next findFragmentByTag or
	 * isDetached call see the new state.
	 */
	private void hideFragmentByTag(String fragmentTag) {
		if (mFragMang == null || mFragMang.isDestroyed())
			return;
		Fragment fragment = mFragMang.findFragmentByTag(fragmentTag);
		if (fragment == null || !fragment.isAdded())
			return;
		FragmentTransaction ft = mFragMang.beginTransaction();
		ft.detach(fragment);
		ft.commitAllowingStateLoss();
		mFragMang.executePendingTransactions();
	}

	/**
	 * Returns without showing anything when the stored history is null; a ReflectException while
	 * reading it is only printed, and the panel opens anyway.
	 */
	private void showSearchHistory() {
		if (mFragMang == null || mFragMang.isDestroyed())
			return;
		try {
			List<KeyItemArray> keySearchHistory = newApp.appProfile
					.getKeySearchHistory("rent_search");
			if (null == keySearchHistory) {
				return;
			}
		} catch (ReflectException e) {
			e.printStackTrace();
		}
		showFrame();
		hideFragmentByTag("SearchRelationFragment");
		// The history fragment is created and tagged once, then only reattached on later calls, so
		// its key listener is set a single time.
		historyFragment = (SearchEntryHistoryFragment) mFragMang
				.findFragmentByTag("SearchEntryHistoryFragment");
		FragmentTransaction ft = mFragMang.beginTransaction();
		if (null == historyFragment) {
			historyFragment = SearchEntryHistoryFragment.newInstance("rent_search");
			// Picking a history entry commits it as the keyword; focus is cleared before setText
			// so the text watcher does not reopen the panel.
			historyFragment.setKeyListener(kItemArray -> {
				if (null == kItemArray
						|| TextUtils.isEmpty(kItemArray.getArray())) {
					return;
				}
				InputUtils.hideSoftKeyboard(NewSecondRentResultActivity.this,
						searchView);
				keywords = kItemArray.getArray();
				searchView.clearFocus();
				searchView.setText(kItemArray.getArray());
				hideFrame();
				changeRightViewText();
				startSearch();
			});
			ft.replace(R.id.fragment_search_history_container,
					historyFragment, "SearchEntryHistoryFragment");
		} else {
			ft.attach(historyFragment);
		}
		if (null != ft) {
			ft.commitAllowingStateLoss();
			mFragMang.executePendingTransactions();
		}
	}

	/**
	 * Creates the suggestion fragment once with its click listener and callback, reattaches it
	 * when detached, and passes every new keyword to it with the rent type.
	 */
	private void showSearchRealation(String keyword) {
		if (mFragMang == null || mFragMang.isDestroyed())
			return;
		showFrame();
		hideFragmentByTag("SearchEntryHistoryFragment");
		fr = (SearchRelationFragment) mFragMang
				.findFragmentByTag("SearchRelationFragment");
		if (null == fr || fr.isDetached()) {
			FragmentTransaction ft = mFragMang.beginTransaction();
			if (null == fr) {
				fr = SearchRelationFragment.newInstance();
				fr.setOnItemClickListener(mSearchRelationListener1);
				fr.setSearchRelationCallBack(callback);
				ft.replace(R.id.fragment_search_history_container, fr,
						"SearchRelationFragment");
			} else {
				ft.attach(fr);
			}
			ft.commitAllowingStateLoss();
			mFragMang.executePendingTransactions();
		}
		fr.updateKeyWord(keyword, SearchRelationFragment.TYPE.rent);
	}

	/**
	 * Keeps the frame visible whether the suggestion request succeeds or fails.
	 */
	private SearchRelationFragment.SearchRelationCallBack callback = new SearchRelationFragment.SearchRelationCallBack() {

		@Override
		public void onSuccess() {
			showFrame();
		}

		@Override
		public void onFail() {
			showFrame();
		}
	};

	/**
	 * The frame holds whichever fragment is attached; hideFrame also detaches both fragments, so
	 * the next focus or text change starts from a clean state.
	 */
	private void showFrame() {
		if (!fl.isShown()) {
			fl.setVisibility(View.VISIBLE);
		}

	}

	private void hideFrame() {
		if (fl.isShown()) {
			fl.setVisibility(View.GONE);
		}
		hideFragmentByTag("SearchEntryHistoryFragment");
		hideFragmentByTag("SearchRelationFragment");
	}

	/**
	 * A picked suggestion is stored in history with category 3, put into the box with focus
	 * already cleared, and searched at once.
	 */
	private SearchRelationFragment.OnSearchItemClickListener mSearchRelationListener1 = keyword -> {
		keyword.setCategory(3);
		newApp.appProfile.recordHistoryFromRelation(keyword);
		InputUtils.hideSoftKeyboard(NewSecondRentResultActivity.this,
				searchView);
		searchView.clearFocus();
		searchView.setText(keyword.getName());
		hideFrame();
		changeRightViewText();
		startSearch();

	};

	private SearchRelationFragment.SearchRelationListener mSearchRelationListener = word -> {
		searchView.clearFocus();
		searchView.setText(word);
		InputUtils.hideSoftKeyboard(NewSecondRentResultActivity.this,
				searchView);
		startSearch();
		hideFrame();
	};

	/**
	 * The search box, not the keywords field, is the source of the keyword; a blank box removes
	 * "keyword" from paramMap rather than sending an empty value.
	 */
	private void refreshData() {
		if (!TextUtils.isEmpty(searchView.getText())) {
			keywords = searchView.getText().toString().trim();
			paramMap.put("keyword", keywords);
		} else {
			keywords = "";
			paramMap.remove("keyword");
		}

		refreshInfoRent.refresh = true;
		getTaskData();
	}

	/**
	 * Keeps the current paramMap and asks the task for the next page to append.
	 */
	private void getMoreData() {
		refreshInfoRent.refresh = false;
		getTaskData();
	}

	/**
	 * A new task is built for every request, sharing paramMap, refreshInfoRent and adapterRent, so
	 * whatever the last startSearch set up is what gets sent.
	 */
	private void getTaskData() {
		GetHouseListTask getHouseListTask = new GetHouseListTask(context, app,
				listViewRent, refreshInfoRent, adapterRent, paramMap);
		getHouseListTask
				.setHouseListOnFinishListener(new GetHouseListTask.GetHouseListOnFinishListener() {
					@Override
					public void OnFinish(List result) {
						if (isFirst) {
							rEndTime = "" + System.currentTimeMillis();
							AnalyticsAgent.onPageRender(
									NewSecondRentResultActivity.class.getName(),
									rStartTime, rEndTime);
							isFirst = false;
						}

						// Puts the committed keyword back into the box after each load; the box is
						// normally unfocused here, so the watcher ignores it.
						if (!TextUtils.isEmpty(keywords)) {
							searchView.setText(keywords);
							mDeleteBtn.setVisibility(View.VISIBLE);
						} else {
							mDeleteBtn.setVisibility(View.GONE);
						}
						if (result != null && result.size() > 0) {

							// The adapter is cleared only on a refresh, so a load-more page is
							// appended to the rows already shown.
							if (refreshInfoRent != null && listViewRent != null) {
								// The adapter is cleared before onListDataComplete adds the
								// result only on a refresh; a load-more page is appended.
								if (refreshInfoRent.refresh) {
									adapterRent.clear();
								}
								ViewUtil.onListDataComplete(context, result,
										refreshInfoRent, adapterRent, listViewRent);
								adapterRent.notifyDataSetChanged();
							}
							if (nodataLayout != null) {
								nodataLayout.setVisibility(View.GONE);
							}
						} else if (refreshInfoRent.refresh) {
							adapterRent.clear();
							adapterRent.notifyDataSetChanged();
							if (nodataLayout != null) {
								nodataLayout.setVisibility(View.VISIBLE);
								((ImageView) nodataLayout
										.findViewById(R.id.iv_nodata))
										.setImageResource(R.drawable.ico_nodata);
								((TextView) nodataLayout
										.findViewById(R.id.tv_nodata))
										.setText(R.string.text_house_nodata);
							}
						}
					}
				});
		getHouseListTask.execute();
	}

	/**
	 * Skips the request while another LocationTask is running; tag 13 is the same value
	 * mLocationFinish checks to tell this screen's location results apart.
	 */
	private void relocation() {
		final View loadView = loadingLayout;
		if (LocationTask.isdoing) {
			return;
		}

		LocationTask location = new LocationTask(context, loadView);

		location.setTag(13);

		location.execute();

		location.setLocationListener(new LocationTask.LocationListener() {

			@Override
			public void onFinish(Location location, boolean changeCity) {
				// The adapter gets the location for distance display only when the fix carries an
				// "addr" extra.
				mLocation = location;
				if (null != mLocation && null != mLocation.getExtras()
						&& null != mLocation.getExtras().get("addr")) {
					adapterRent.setLocation(location);
					adapterRent.setFrom_nearby(searchBarConfig
							.getSearchBarData().getWeizhiMenu()
							.getItemByName("附近").getChecked());
				}
				// When the listener reports changeCity as true, the nearby parameters are built
				// from the fix and the list reloads; otherwise the nearby parameters are removed
				// without a reload here.
				if (changeCity) {
					SecondSearchBarData.convertParamFuJin(paramMap, location);
					refreshData();
				} else {
					SecondSearchBarData.removeParamFuJin(paramMap);
				}

			}
		});
	}

	/**
	 * 切换城市
	 */
	private void showChangeCityDialog() {
		CityManager cm = CityManager.getInstance();
		String msg = context.getResources().getString(
				R.string.text_map_location_city_msg_second,
				newApp.getCityName(), newApp.cityManager.getLocationCity());
		CustomDialogUtil.showCustomerDialog(context, context.getResources()
				.getString(R.string.text_exit_publish_dialog_title), msg,
				context.getResources().getString(R.string.dialog_button_ok),
				context.getResources().getString(R.string.dialog_button_cancel),
				new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						// Stores the full name of the located city before broadcasting, and flags
						// the full-screen ad to be shown.
						newApp.cityManager.setCity(cm
								.getFullnameByName(newApp.cityManager
										.getLocationCity()));

						Intent intent = new Intent(
								"com.jalrarix.newhouse.intent.action.CHANGE_CITY");
						NewHouseApplication.SHOW_FULL_SCREEN_AD = true;
						context.sendBroadcast(intent);

					}

					@Override
					public void onNegative(DialogInterface dialog) {
						Intent intent = new Intent(
								"com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
						intent.putExtra("location_finish", 3);
						intent.putExtra("location_tag", 13);
						intent.putExtra("location_CHANGE", false);
						context.sendBroadcast(intent);
					}

				});

	}

	/**
	 * Must run after initView, since it uses searchBarConfig, the list and the search views
	 * created there.
	 */
	@Override
	protected void initData() {
		// Created only if absent, then handed to the search bar, which builds the conditions that
		// startSearch later replaces it with.
		if (paramMap == null) {
			paramMap = new HashMap<String, String>();
		}
		searchBarConfig.setSearchParam(paramMap);
		isFromHome = getIntent().getBooleanExtra(INTENT_FROM_HOME, false);
		isFromSearch = getIntent().getBooleanExtra("from_search", false);
		if (isFromHome) {
			adContainer.setVisibility(View.VISIBLE);
			getAD();
		} else {
			adContainer.setVisibility(View.GONE);
		}

		if (isFromSearch) {
			bottomBarLayout.setVisibility(View.GONE);
		} else {
			// The bottom bar is made visible only for the nanjing and hefei cities; elsewhere it
			// keeps its layout visibility.
			if (newApp.cityManager.getCity().equals("nanjing")
					|| newApp.cityManager.getCity().equals("hefei")) {
				bottomBarLayout.setVisibility(View.VISIBLE);
			}
		}

		blockid = "";
		keywords = "";

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			blockid = bundle.getString("blockid");
			// Either extra may be missing; bundle.getString then yields null, which the null
			// checks below allow for.
			keywords = bundle
					.getString("com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");

			FilterConditions filterConditions = (FilterConditions) bundle
					.get("linkContIdNew");
			searchBarConfig.setFilterConditions(filterConditions);
		}

		// Seeds the box with the incoming keyword; refreshData later reads the box, so this
		// keyword survives initConfigView clearing the keywords field.
		if (keywords != null) {
			searchView.setText(keywords);
		}

		if (keywords != null && !"".equals(keywords.trim())) {
			mDeleteBtn.setVisibility(View.VISIBLE);
		} else {
			mDeleteBtn.setVisibility(View.GONE);
		}

		listViewRent.setAdapter(adapterRent);
		adapterRent.notifyDataSetChanged();
		listViewRent
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						refreshData();

						if (blockid != null && !TextUtils.isEmpty(blockid)
								&& newApp.getCityName().equals("南京")) {
							if (app.equals("sell")) {
								new GetBrokerShopTask(
										NewSecondRentResultActivity.this,
										R.string.loading, blockid, "HouseSell")
										.execute();
							} else {
								new GetBrokerShopTask(
										NewSecondRentResultActivity.this,
										R.string.loading, blockid, "HouseRent")
										.execute();
							}
						}
					}

					@Override
					public void onFooterRefresh() {
						getMoreData();
					}

				});
		listViewRent.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表位置需减去头部数量才是数据位置
				int acturalPosition = position
						- listViewRent.getActureListView()
								.getHeaderViewsCount();

				// Only items flagged as having more data open the detail screen; other taps do
				// nothing.
				if (adapterRent.getItem(acturalPosition).isHasMoreData()) {
					Intent intent = new Intent(
							NewSecondRentResultActivity.this,
							SecondRentDetailActivity.class);
					intent.putExtra("id",
							adapterRent.getItem(acturalPosition).getId());
					intent.putExtra("infoType",
							adapterRent.getItem(acturalPosition).getInfotype());
					intent.putExtra("FROM_BLOCK_LIST", "");
					NewSecondRentResultActivity.this.startActivity(intent);
				}

			}
		});

		// Loads the city config, whose success path runs the first search.
		getConfig(R.string.loading);
		// When location failed or matches the chosen city, the broker header is fetched; otherwise
		// the search bar is told once that the user is in a different city.
		if (newApp.cityManager.getLocationCity().endsWith("fail")
				|| newApp.cityManager.getLocationCity().equals(
						mApplication.getCityName())) {
			if (blockid != null && !TextUtils.isEmpty(blockid)
					&& newApp.getCityName().equals("南京")) {
				if (app.equals("sell")) {
					new GetBrokerShopTask(this, R.string.loading, blockid,
							"HouseSell").execute();
				} else {
					new GetBrokerShopTask(this, R.string.loading, blockid,
							"HouseRent").execute();
				}
			}
		} else {
			if (isSameCity) {
				isSameCity = false;
				searchBarConfig.setIsSameCity(isSameCity);
			}
		}

	}

	/**
	 * Finishes the screen when the network is unavailable, the config is null or the request
	 * errors, since no search can run without the config.
	 */
	private void getConfig(int resId) {
		GetConfigTask getConfig = new GetConfigTask(this, resId, 2) {
			@Override
			protected void onNetworkUnavailable() {
				super.onNetworkUnavailable();
				NewSecondRentResultActivity.this.finish();
			}
		};

		getConfig
				.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

					@Override
					public void OnSuccess(HouseBaseInfo baseInfo) {
						if (baseInfo != null) {
							NewSecondRentResultActivity.this.baseInfo = baseInfo;
							// Order matters: baseInfo is stored before changeRightViewText, which
							// reads it.
							initConfigView();
							startSearch();
							changeRightViewText();
						} else {
							finish();
						}
					}

					@Override
					public void OnError(HouseBaseInfo baseInfo) {
						Toast.makeText(NewSecondRentResultActivity.this,
								R.string.text_city_config_error,
								Toast.LENGTH_LONG).show();
						finish();
					}

				});
		getConfig.execute();
	}

	/**
	 * Copies the feature switches from the config and sets up the search bar with it; without a
	 * config the search bar is hidden.
	 */
	private void initConfigView() {
		// Clearing the field does not lose the incoming keyword, because the search box still
		// holds it and refreshData reads the box.
		this.keywords = "";
		if (baseInfo != null) {
			mSecondRadarControl = baseInfo.getmSecondRadarControl();
			mSecondKftControl = baseInfo.getmSecondKftControl();
			mSecondImControl = baseInfo.getmSecondImControl();
			mSecondJjrControl = baseInfo.getmSecondJjrControl();
			searchBarConfig.setBlackAlphaView(black_alpha_view);

			searchBarConfig.setSearchConfig(baseInfo);

		} else {
			searchBarConfig.getSearchBarView().setVisibility(View.GONE);
		}

		initViewInDiffCity();

	}

	/**
	 * With "附近" checked, no request is sent here; the list reloads in the location callback or
	 * after the location broadcast.
	 */
	private void startSearch() {
		paramMap = searchBarConfig.getSearchCondition();

		if (searchBarConfig.getSearchBarData().getWeizhiMenu()
				.getItemByName("附近").getChecked()) {
			relocation();
		} else {
			adapterRent.setFrom_nearby(false);
			refreshData();
		}
		isSort = true;
	}

	/**
	 * Focus is cleared first so that, whatever was clicked, the keyword panel's focus state is
	 * settled before the action runs.
	 */
	@Override
	public void onClick(View v) {
		searchView.clearFocus();
		switch (v.getId()) {
		case R.id.imageview_back:
			updataFinish();
			break;
		case R.id.house_ad_close:
			closeAd();
			break;
		default:
		if (v.getId() == R.id.radar_search) {
			Intent intent = new Intent(context, RadarSearchActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("count", 0);
			context.startActivity(IMUtils.getInstance().checkLogin(context,
					intent));
		} else if (v.getId() == R.id.button_brokers) {
			AnalyticsAgent.onCustomClick(
					NewSecondRentResultActivity.class.getName(), "Rent-Index-08", null);

			Intent intent = new Intent(context, ConsutantListAcitvity.class);
			intent.putExtra("type", 1);
			context.startActivity(intent);
		} else if (v.getId() == R.id.button_fav) {
			Intent intent = new Intent(context, MyFavoriteActivity.class);
			intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "rent");
			context.startActivity(intent);
		} else if (v.getId() == R.id.button_publish) {
			AnalyticsAgent.onCustomClick(
					NewSecondRentResultActivity.class.getName(),
					"Rent-Index-01", null);
			if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile
					.getUserId())) {// 未登录
				Intent it = new Intent(this, UserLoginActivity.class);
				it.putExtra("tologin", 2);
				it.putExtra("from_publish", "rent_search");
				startActivity(it);
			} else {
				Intent it = new Intent(this, PublishHomeActivity.class);
				it.putExtra("type", 2);
				startActivity(it);
			}
		} else if (v.getId() == R.id.textview_right) {
			AnalyticsAgent.onCustomClick(
					NewSecondRentResultActivity.class.getName(), "Rent-Index-02", null);
			// The right button's action depends on its current text: search commits the box,
			// cancel restores the last committed keyword, and map opens the map search for a
			// result.
			if (rightView.getText().toString().equals(TITLE_LEFT_TEXT_SEARCH)) {// 搜索
				newApp.appProfile.recordHistoryByClick(searchView.getText()
						.toString().trim(), 3);
				hideFrame();
				InputUtils.hideSoftKeyboard(NewSecondRentResultActivity.this,
						searchView);
				changeRightViewText();
				startSearch();
			} else if (rightView.getText().toString()
					.equals(TITLE_LEFT_TEXT_CANCEL)) {// 取消
				InputUtils.hideSoftKeyboard(NewSecondRentResultActivity.this,
						searchView);
				hideFrame();
				if (!TextUtils.isEmpty(keywords)) {
					searchView.setText(keywords);
					mDeleteBtn.setVisibility(View.VISIBLE);
				} else {
					searchView.setText("");
					mDeleteBtn.setVisibility(View.GONE);
				}
				changeRightViewText();

			} else if (rightView.getText().toString()
					.equals(TITLE_LEFT_TEXT_MAP)) {// 地图
				AnalyticsAgent.onCustomClick(
						NewSecondRentResultActivity.class.getName(), "zflb-dtzf",
						null);
				Intent intent = new Intent(this, RentHouseMapSearchActivity.class);
				intent.putExtra("keywords", keywords);
				startActivityForResult(intent, REQUEST_CODE_MAP_SEARCH);
			}
		}
		}
	}

	/**
	 * Shows "地图" only when the config's rent map switch is "1"; otherwise the button shows no text
	 * and clicking it matches none of the branches.
	 */
	private void changeRightViewText() {
		if ("1".equals(baseInfo.getmRentMapControl())) {
			rightView.setText(TITLE_RIGHT_TEXT_MAP);
		} else {
			rightView.setText("");
		}
	}

	/**
	 * Hides the ad strip and plays the slide-up animation on the list.
	 */
	private void closeAd() {
		adContainer.setVisibility(View.GONE);
		animationLayout.startAnimation(animation);

	}

	/**
	 * Shows the placeholder image until the ad task fills the pager; a failure closes the strip,
	 * and on success the timer restarts only when there is more than one ad.
	 */
	private void getAD() {
		viewpager_layout.setVisibility(View.GONE);
		no_ad_img.setVisibility(View.VISIBLE);
		GetAdTask task = new GetAdTask(this, 4, adAdapter, viewpager_layout,
				no_ad_img);
		task.setCallBack(new GetAdTask.CallBack() {
			@Override
			public void onFail() {
				closeAd();
			}

			@Override
			public void onSuccessList(List<Ad> adList) {
				((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
				if (mPager.getAdapter().getCount() > 1) {
					((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
				}
				mIndicator.notifyDataSetChanged();
			}
		});
		task.execute();
	}

	/**
	 * Fetches the broker shop for a block in the background and fills, shows or removes the list
	 * header from the result, using the activity's views and adapters.
	 */
	public class GetBrokerShopTask extends CommonAsyncTask<BrokerShop> {
		private String blockId;
		private String type;
		CustomProgressDialog dialog = new CustomProgressDialog(this.context,
				R.style.dialog);

		public GetBrokerShopTask(Context context, int loadingresid) {
			super(context);
			this.loadingresid = loadingresid;
			this.context = context;
			initLoadDialog(loadingresid);
		}

		public GetBrokerShopTask(Context context, int loadingresid,
				String blockId, String type) {
			super(context);
			this.type = type;
			this.blockId = blockId;
			this.loadingresid = loadingresid;
			this.context = context;
			initLoadDialog(loadingresid);
		}

		private void initLoadDialog(int loadingresid) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				this.loadingresid = 0;
			}

			// The loading dialog is attached only when a nonzero resource id was passed in.
			if (loadingresid != 0) {
				dialog.setResId(loadingresid);
				setLoadingDialog(dialog);
			}
		}

		@Override
		public void onAfterDoInBackgroup(BrokerShop result) {
			// Any result is stored in infoBroker; a result without a broker id drops the header
			// and stops there.
			if (result != null) {
				infoBroker = result;
				if (result.getBrokerid() == null) {
					listViewRent.getActureListView().removeHeaderView(
							brokerLayout);
					adapterRent.notifyDataSetChanged();
					return;
				}
				if (newApp.getCityName().equals("南京")) {
					brokerLayout.setVisibility(View.VISIBLE);
				}
				if (result.getSmallphoto() != null
						&& !result.getSmallphoto().equals("")) {
					setImage(img_broker, result.getSmallphoto(),
							R.drawable.bg_default_img_photo, 1);
				}
				TextUtil.setNullText(result.getTruename(), txt_broker);
				TextUtil.setNullText(result.getAgentshortname(), txt_broker_shop);
				TextUtil.setNullText(result.getTelno(), txt_broker_tel);
				if (result.getOnline() != null
						&& result.getOnline().equals("1")) {
					im_online.setVisibility(View.VISIBLE);
					txt_ask.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.im_icon));
				} else {
					im_online.setVisibility(View.GONE);
					txt_ask.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.im_icon_off));
				}
				adapterBrokerListView.clear();
				// The broker's houses are shown only while no search has run yet; the list is
				// cleared either way.
				if (result.getHouseinfo() != null && !isSort) {
					adapterBrokerListView.addAll(result.getHouseinfo());
				}
				adapterBrokerListView.notifyDataSetChanged();
				// The call link is hidden when there is no phone number; when it is tapped, any
				// failure while building the call is only printed.
				if (infoBroker.getTelno() == null) {
					txt_call.setVisibility(View.GONE);
				} else {
					txt_call.setVisibility(View.VISIBLE);
					txt_call.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (infoBroker.getTelno() != null) {
								try {
									TelUtil.getCallIntent(
											infoBroker.getTelno(),
											NewSecondRentResultActivity.this,
											"rent");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
				}
				txt_ask.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						BrokerInfo brokerInfo = new BrokerInfo();
						// The chat uid joins the broker id, the city key and "|sell"; for example,
						// broker id "88" with city key "k" gives "88_k|sell".
						brokerInfo.setUid(infoBroker.getBrokerid() + "_"
								+ newApp.cityManager.getCityKey() + "|sell");
						brokerInfo.setImid_str(infoBroker.getImid_str());
						brokerInfo
								.setAgentshortname(infoBroker.getAgentshortname());
						brokerInfo.setSmallphoto(infoBroker.getSmallphoto());
						brokerInfo.setTelno(infoBroker.getTelno());
						brokerInfo.setTruename(infoBroker.getTruename());
						String msg = null;
						// The opening chat message names the block of the first listed house, and
						// is left null when the list is empty.
						if (adapterRent.getList() != null
								&& adapterRent.getList().size() > 0
								&& adapterRent.getList().get(0) != null) {
							msg = "我正在关注 :"
									+ adapterRent.getList().get(0)
											.getBlockinfo().getBlockname();
						}
						IMUtils.getInstance()
								.startConversationActivity(
										NewSecondRentResultActivity.this, msg,
										1, brokerInfo);
					}
				});
			} else {
				brokerLayout.setVisibility(View.GONE);
				listViewRent.getActureListView().removeHeaderView(brokerLayout);
				adapterRent.notifyDataSetChanged();
			}
			// While the header is visible, the "个人" filter decides whether it is attached: checked
			// removes it if any header exists, unchecked adds it when none exists. This relies on
			// brokerLayout being the list's only header.
			if (brokerLayout.getVisibility() == View.VISIBLE) {
				if (searchBarConfig.getSearchBarData().getMoreMenu()
						.getItemByName("个人").getChecked()) {
					if (listViewRent.getActureListView()
							.getHeaderViewsCount() > 0) {
						listViewRent.getActureListView().removeHeaderView(
								brokerLayout);
					}
				}
				if (!searchBarConfig.getSearchBarData().getMoreMenu()
						.getItemByName("个人").getChecked()) {
					if (listViewRent.getActureListView()
							.getHeaderViewsCount() == 0) {
						listViewRent.getActureListView().addHeaderView(
								brokerLayout);
					}
				}
			}
		}

		@Override
		public BrokerShop onDoInBackgroup() throws IOException {
			BrokerShop result = null;
			// An empty block id yields null, which the result handler treats as no broker and
			// removes the header.
			if (blockId != null && !TextUtils.isEmpty(blockId)) {
				BaseUrlService service = RetrofitSingleton
						.create(BaseUrlService.class);
				Call<BrokerShop> reslut = service.getBrokerShop(blockId, type);
				// Runs the Retrofit call synchronously on the task's background thread; the body
				// is null for an unsuccessful response.
				result = reslut.execute().body();
			}
			return result;
		}

		/**
		 * Only informs the user; the header is left as it is.
		 */
		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT)
					.show();
		}

		/**
		 * Parse and HTTP errors both remove the header before the base class handles the error.
		 */
		@Override
		protected void onParseError() {
			brokerLayout.setVisibility(View.GONE);
			listViewRent.getActureListView().removeHeaderView(brokerLayout);
			adapterRent.notifyDataSetChanged();
			super.onParseError();
		}

		@Override
		protected void onHttpRequestError() {
			brokerLayout.setVisibility(View.GONE);
			listViewRent.getActureListView().removeHeaderView(brokerLayout);
			adapterRent.notifyDataSetChanged();
			super.onHttpRequestError();
		}

	}

	/**
	 * After a city change, the config (which reruns the search), the ads and the bottom-bar wiring
	 * are all reloaded.
	 */
	private BroadcastReceiver mChangeCity = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getConfig(R.string.loading);
			getAD();
			initViewInDiffCity();
		}
	};
	private BroadcastReceiver mLocationFinish = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Result 1 means the user is in the current city and 3 means another city; all other
			// values are ignored.
			int changeCity = intent.getIntExtra("location_finish", 0);
			int changetag = intent.getIntExtra("location_tag", 0);

			switch (changeCity) {
			case 1:// 当前城市
				// Flips back to same-city only on a transition and then reloads the location data
				// in the search bar.
				if (!isSameCity) {
					isSameCity = true;
					searchBarConfig.setIsSameCity(isSameCity);
					searchBarConfig.getLocationData();
				}
				break;
			case 3:// 外地城市
				// Acts only on results tagged 13, which are this screen's own; the flag flips
				// once, but the search reruns on every such result.
				if (changetag == 13) {
					if (isSameCity) {
						isSameCity = false;
						searchBarConfig.setIsSameCity(isSameCity);
						searchBarConfig.getLocationData();
					}
					startSearch();
				}
				break;
			default:
				break;
			}
		}
	};
}
