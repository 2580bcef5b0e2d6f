/*
 * Runs a city picker. It fills a lettered, sectioned city list and a grid of hot cities from
 * CityManager's city array, filters the list as the user types, and locates the device so the
 * current city can be offered. Location runs on a worker thread and reports back through `handler`
 * messages, which update the header row on the main thread. Every choice ends in changeCity, which
 * updates the analytics session, stores the city, posts OnCityChange and finishes. When the
 * intent's isFirst is 1, the back button is hidden and the back key offers to exit, which ends by
 * killing the process. initData must create `adapter` before setCityUI or the search watcher use
 * it.
 */
package com.jalrarix.library.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.Session;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.DialogUtil;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.core.view.pinned.BaseSectionListAdapter;
import com.jalrarix.core.view.pinned.SectionListItem;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.ui.adapter.ExpandableCityAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.MyGridView;
import com.jalrarix.library.utils.ARouterUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.CityLocation;
import com.jalrarix.newhouse.model.VirtualCity;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class CityChangeActivity extends BaseCommonActivity {

	private ListView cityListView;
	private LinearLayout current_city_layout;
	private TextView currentCity;
	private TextView btn_relocation;
	private View vCityTop, vShade;
	private HeadNavigateViewNew head_view;

	/**
	 * Shown as the single row when a search finds nothing; the choose listener in setCityUI
	 * ignores any row with this name.
	 */
	public static final String NO_MATCH_CITY_HINT = "该城市待开通";

	private MyLocation mylocation;
	protected String location_cityName;

	/**
	 * Written by the location thread and read by `handler` on the main thread.
	 */
	private Location curLocation;

	private ExpandableCityAdapter adapter;
	private QuickAlphabeticView letterView;
	private List<SectionListItem> sectionS;

	private MyGridView gridView;

	private CityAdapter mTagAdapter;

	private CityManager mCityManager;
	/**
	 * Maps a section label (the first pinyin character, or "#") to its cities, in array order.
	 */
	private Map<String, List<VirtualCity>> mMap;
	/**
	 * Both are set to the same array from CityManager in setCityUI; virtualCitys feeds the
	 * sections and citys feeds the hot grid.
	 */
	private VirtualCity[] virtualCitys, citys;

	// 字母表
	private List<String> mSections;
	/**
	 * Maps each section label to the index of its first row in sectionS; header views are not
	 * counted.
	 */
	private HashMap<String, Integer> mIndex;
	private List<Integer> mPositions;

	/**
	 * Checked against the first pinyin character; a character outside this class puts the city in
	 * the "#" section.
	 */
	private static final String FORMAT = "^[A-Z,a-z]";
	/**
	 * Message codes sent from the location thread to `handler`.
	 */
	private static final int LOAD_OK = 0x01;
	private static final int LOAD_ERROR = 0x02;
	private static final int LOAD_SHOUDIALOG = 0x03;
	/**
	 * 取自 intent 的 isFirst 参数
	 */
	private int isFirst = 0;
	/**
	 * Counts taps on the title; the third tap resets it and switches to the configured test city.
	 */
	int clickCount = 0;
	/**
	 * Used only to post the process kill after onDestroy.
	 */
	final Handler mHandler = new Handler();

	/**
	 * Set only by initiativeDestroy, so onDestroy kills the process only after the exit dialog was
	 * confirmed.
	 */
	private boolean mInitiativeDestroy;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.city);
		mCityManager = CityManager.getInstance();
		// Makes sure city data is loaded before setCityUI reads getCityArray.
		mCityManager.ensureCityDataLoaded();

		//状态栏白色背景
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mInitiativeDestroy) {
			mInitiativeDestroy = false;
			// The flag is cleared first, and the kill is posted so that it runs after onDestroy
			// and the base class teardown have returned.
			mHandler.post(() -> android.os.Process.killProcess(android.os.Process.myPid()));
		}
	}

	/**
	 * 主动退出程序
	 */
	private void initiativeDestroy() {
		mInitiativeDestroy = true;
		finish();
	}

	/**
	 * The worker thread blocks on the location fix, then makes a blocking Retrofit call that turns
	 * the coordinates into a city name. It touches no views and only sends messages, because views
	 * must be changed on the main thread.
	 */
	public void loadLocation() {
		// 加载位置
		currentCity.setText(R.string.text_locationing);
		new Thread() {
			public void run() {
				try {
					// Created once and reused by later relocation requests.
					if (mylocation == null) {
						mylocation = new MyLocation(CityChangeActivity.this);
					}
					curLocation = mylocation.getLocationByBaiduLocApi(10 * 1000, true);
					CorePreferences.DEBUG("Location: " + curLocation);
					if (curLocation != null) {
						HouseTinkerApplicationLike.getInstance().setLocation(curLocation);

						Call<CityLocation> call = RetrofitSingleton.create(BaseUrlService.class).getCoordConvertCity(curLocation.getLatitude(),
								curLocation.getLongitude());
						Response<CityLocation> response = call.execute();
						CityLocation cityLocation = response.body();
						// Only a body whose result is 1 counts as success; a null body or any
						// other result goes to LOAD_ERROR.
						if ((null != cityLocation) && (cityLocation.getResult() == 1)) {

							location_cityName = cityLocation.getData();
							// A recognised name is stored as the location city with its district.
							// An unknown name shows the dialog only on first launch, and both
							// paths still send LOAD_OK, so the header shows the located name.
							// LOAD_SHOUDIALOG is queued first, so the dialog appears before the
							// header updates.
							if (CityManager.getInstance().isCityNameValid(location_cityName)) {
								CityManager.getInstance().setLocationCity(location_cityName);
								CityManager.getInstance().setDist(cityLocation.getDist());
							} else {
								if (isFirst == 1) {
									handler.sendEmptyMessage(LOAD_SHOUDIALOG);
								}
							}
							handler.sendEmptyMessage(LOAD_OK);
						} else {
							handler.sendEmptyMessage(LOAD_ERROR);
						}
					} else {
						handler.sendEmptyMessage(LOAD_ERROR);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a network failure in execute, ends in LOAD_ERROR,
					// so the header leaves the locating text.
					handler.sendEmptyMessage(LOAD_ERROR);
				}
			};
		}.start();
	}

	/**
	 * Both callbacks are empty, so the single-button dialog only informs and changes nothing.
	 */
	private void showInvadCityDialog() {
		String allowLocation = null;
		allowLocation = getResources().getString(R.string.dialog_button_ok);
		CustomDialogUtil.showCustomerDialog(this, getResources().getString(R.string.text_exit_publish_dialog_title), getResources().getString(R.string.text_location_invad_city_msg2),
				allowLocation, null, new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {

					}

					@Override
					public void onNegative(DialogInterface dialog) {

					}
				});
	}

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs on the
	 * main looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_OK: {
				// The toasts only warn; processing continues either way.
				if (!DeviceUtil.isNetConnect(CityChangeActivity.this)) {
					showToast(R.string.net_error);
				}
				if (curLocation == null) {
					showToast(R.string.text_location_error_setting);
				}
				if (!TextUtils.isEmpty(location_cityName)) {
					// The session is rebuilt from the "SessionCache" entry, and only the
					// coordinate is updated when a city name was obtained.
					Session session = new Session(ACache.get(getApplicationContext()).getAsJSONObject("SessionCache"));
					if (curLocation != null) {
						session.setCoordinate(curLocation.getLatitude() + ";" + curLocation.getLongitude());
						AnalyticsAgent.onSessionUpdate(HouseTinkerApplicationLike.getInstance().getApplication(), session);
					}
				}
				if (DeviceUtil.isNetConnect(CityChangeActivity.this) && curLocation != null) {
					currentCity.setText(location_cityName);
					// Replaces the click listener set in initView. This one has no guard on the
					// locating or failure text, because the header now holds a city name.
					current_city_layout.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// An empty full name means the name is not a known city, so the user
							// gets the no-city dialog instead.
							String city = mCityManager.getFullnameByName(currentCity.getText().toString());
							if (!TextUtils.isEmpty(city)) {
								if (currentCity.getText().equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
									finish();
								} else {
									changeCity(city, String.valueOf(v.hashCode()));
								}
							} else {
								showChangeCityDialog();
							}
						}
					});
					btn_relocation.setText(R.string.text_changecity_locateAgain);
				}

			}
				break;

			case LOAD_ERROR: {
				//定位失败清除之前的 district数据
				CityManager.getInstance().setDist("");
				// The initView listener treats this failure text as a no-op tap.
				currentCity.setText(R.string.text_changecity_location_failure);
				btn_relocation.setText(R.string.text_changecity_reloaction);
			}
				break;

			case LOAD_SHOUDIALOG: {
				showInvadCityDialog();
			}
				break;
			default: {
			}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * After each edit, hides the shade and rebuilds the list. A non-empty query hides the header
	 * row and letter index; an empty one restores them. The header is removed before it is added,
	 * so it is never attached twice.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s == null) {
				return;
			}

			vShade.setVisibility(View.GONE);
			if (s.length() > 0) {
				cityListView.removeHeaderView(vCityTop);
				letterView.setVisibility(View.GONE);
			} else {
				cityListView.removeHeaderView(vCityTop);
				cityListView.addHeaderView(vCityTop);
				letterView.setVisibility(View.VISIBLE);
			}
			adapter.clear();
			// The query is trimmed, but header visibility above uses the untrimmed length. A query
			// of only spaces therefore hides the header and index while bringing back the full
			// sectioned list.
			List<SectionListItem> list = getSearchList(s.toString().trim());
			adapter.addAll(list);
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Checks each city in the order name, key, pinyin, and the else-if chain adds a city at most
	 * once. The name matches anywhere, while the key and pinyin must match from the start: query
	 * "ch" matches pinyin "changsha" but not "zhuchang". The key "fjzz" is skipped only in the key
	 * branch, so that city can still match by name or pinyin. An empty query returns sectionS
	 * itself.
	 */
	private List<SectionListItem> getSearchList(String s) {
		List<SectionListItem> list = new ArrayList<SectionListItem>();
		// The matched items are new copies with an empty section, so the shared list that the
		// empty query returns keeps its sections.
		if (!StringUtils.isEmpty(s)) {
			if (sectionS != null && sectionS.size() > 0) {
				for (int i = 0; i < sectionS.size(); i++) {
					VirtualCity vc = (VirtualCity) sectionS.get(i).getItem();

					if (!StringUtils.isEmpty(vc.getCity_name())
							&& vc.getCity_name().indexOf(s) != -1) {
						SectionListItem sl = new SectionListItem(vc, "");
						list.add(sl);
					} else if (!StringUtils.isEmpty(vc.getCity_key())
							&& vc.getCity_key().indexOf(s) == 0) {
						SectionListItem sl = new SectionListItem(vc, "");
						if (!vc.getCity_key().equals("fjzz")) {
							list.add(sl);
						}
					} else if (!StringUtils.isEmpty(vc.getCity_py())
							&& vc.getCity_py().indexOf(s) == 0) {
						SectionListItem sl = new SectionListItem(vc, "");
						list.add(sl);
					}
				}
			}
		} else {
			if (sectionS != null) {
				return sectionS;
			}
		}

		// Covers both no hits and an empty query before sectionS exists; the list then holds only
		// the placeholder row.
		if (list.isEmpty()) {
			VirtualCity vc = new VirtualCity();
			vc.setCity_name(NO_MATCH_CITY_HINT);
			list.add(new SectionListItem(vc, ""));
		}
		return list;
	}

	/**
	 * The session city is updated only when the code maps back to a short name. Then the city is
	 * stored, the application's SHOW_FULL_SCREEN_AD flag is raised, OnCityChange is posted after
	 * the city is set, and the screen closes.
	 */
	private void changeCity(String cityCode, String tag) {
		// 改变城市
        if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(mCityManager.getNameByFullname(cityCode))) {
            Session session = new Session(ACache.get(getApplicationContext()).getAsJSONObject("SessionCache"));
            session.setCity(mCityManager.getNameByFullname(cityCode));
            AnalyticsAgent.onSessionUpdate(HouseTinkerApplicationLike.getInstance().getApplication(), session);
        }

		CityManager.getInstance().setCity(cityCode);
		HouseTinkerApplicationLike.getInstance().SHOW_FULL_SCREEN_AD = true;
		RxBus.getDefault().post(new OnCityChange());

		finish();
	}

	/**
	 * Passes the class name as the tag.
	 */
	private void changeCity(String cityCode) {
		// 改变城市
		changeCity(cityCode, CityChangeActivity.class.getName());
	}

	/**
	 * Groups cities by the first pinyin character and sorts the labels. "#" sorts before the
	 * letters, because '#' comes before 'A' in string order. Positions are running totals:
	 * sections B with 2 cities and C with 1 give B to 0 and C to 2.
	 */
	private void initPineData() {

		mSections = new ArrayList<String>();
		mMap = new HashMap<String, List<VirtualCity>>();
		mPositions = new ArrayList<Integer>();
		mIndex = new HashMap<String, Integer>();

		for (int i = 0; i < virtualCitys.length; i++) {

			VirtualCity v = virtualCitys[i];
			if (null == v) {
				continue;
			}
			// substring(0, 1) keeps case, so a lowercase initial forms its own section apart from
			// the uppercase one.
			String s = v.getCity_py().substring(0, 1);
			if (s.matches(FORMAT)) {
				if (mSections.contains(s)) {
					mMap.get(s).add(v);
				} else {
					mSections.add(s);
					List<VirtualCity> list = new ArrayList<VirtualCity>();
					list.add(v);
					mMap.put(s, list);
				}
			} else {
				if (mSections.contains("#")) {
					mMap.get("#").add(v);
				} else {
					mSections.add("#");
					List<VirtualCity> list = new ArrayList<VirtualCity>();
					list.add(v);
					mMap.put("#", list);
				}
			}

		}
		Collections.sort(mSections);

		// The grid adapter holds this same list, so filling and sorting it after setAdapter and
		// then notifying is enough to refresh the grid.
		List<VirtualCity> cityHostList = new ArrayList<VirtualCity>();
		mTagAdapter = new CityAdapter(this, cityHostList);
		gridView.setAdapter(mTagAdapter);

		for (int i = 0; i < citys.length; i++) {

			VirtualCity vitc = citys[i];

			if (vitc == null || TextUtils.isEmpty(vitc.getCity_name())) {
				continue;
			}

			String cityKey = vitc.getCity_py();

			// A city counts as hot when CityManager reports its pinyin as hot; null cities and
			// cities without a name are skipped first.
			if (mCityManager.isCityHot(cityKey)) {
				cityHostList.add(vitc);
			}
		}

		Collections.sort(cityHostList, new Comparator<VirtualCity>() {
			@Override
			public int compare(VirtualCity o1, VirtualCity o2) {
				// Ascending by hot sort value, so the smallest value comes first in the grid.
				return Integer.valueOf(o1.getCity_HotSort()) - Integer.valueOf(o2.getCity_HotSort());
			}
		});

		mTagAdapter.notifyDataSetChanged();

		// Removing before adding keeps exactly one header row across repeated onResume calls;
		// removing a header that is absent does nothing.
		cityListView.removeHeaderView(vCityTop);
		cityListView.addHeaderView(vCityTop);

		int position = 0;

		for (int j = 0; j < mSections.size(); j++) {
			mIndex.put(mSections.get(j), position);
			mPositions.add(position);
			position += mMap.get(mSections.get(j)).size();
		}

		sectionS = new ArrayList<SectionListItem>();

		// Builds sectionS in sorted label order so each letter's cities are contiguous, which
		// keeps the rows matching the offsets stored in mIndex.
		for (int j = 0; j < mSections.size(); j++) {
			String section = mSections.get(j);

			for (Map.Entry<String, List<VirtualCity>> entry : mMap.entrySet()) {

				if (entry.getKey().equals(section)) {
					List<VirtualCity> virtualCit = entry.getValue();
					for (int i = 0; i < virtualCit.size(); i++) {
						SectionListItem item = new SectionListItem(virtualCit
								.get(i), section);
						sectionS.add(item);
					}
				}
			}
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Passes the view's measured height once the window has focus, when layout has given it a
		// size.
		letterView.setHight(letterView.getHeight());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds all lists on every resume, so city data loaded meanwhile appears.
		setCityUI();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Locates again when the user returns to the screen after it was stopped.
		openLocation();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled: first launch asks to exit, otherwise the screen
		// closes. Every key returns false without calling super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (isFirst == 1) {
				exitDialog(this, R.string.app_title);
			}else{
				finish();
			}
			return false;
		}
		return false;
	}

	@Override
	protected void initView() {
		if (getIntent().getExtras() != null) {
			isFirst = getIntent().getExtras().getInt("isFirst", 0);
		}

		head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
		head_view.setTvTitleText(R.string.text_city_change);
		// Wires the back button 800 ms later. On first launch it re-applies the stored city
		// through changeCity before closing.
		head_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				head_view.getBtn_left().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isFirst == 1) {
							changeCity(CityManager.getInstance().getCity(), String.valueOf(v.hashCode()));
						}
						finish();
					}
				});
			}
		}, 800);

		// The test city is used only when a global config is present.
		head_view.getTv_center().setOnClickListener(v -> {
			clickCount++;
			if (clickCount == 3) {
				clickCount = 0;
				if (AppProfile.instance().getGlobalConfig() != null) {
					changeCity(AppProfile.instance().getGlobalConfig().testCity);
				}
			}
		});
		// 添加头city_top
		vCityTop = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.city_top, cityListView, false);

		currentCity = (TextView) vCityTop.findViewById(R.id.current_city);

		current_city_layout = (LinearLayout) vCityTop.findViewById(R.id.current_city_layout);
		current_city_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while the header shows the locating or failure text, since
				// neither is a city name.
				if (currentCity.getText().equals(getResources().getString(R.string.text_locationing)) || currentCity.getText().equals(getResources().getString(R.string.text_changecity_location_failure))) {
					return;
				} else {
					// Looks up the full city code from the shown name. Unknown names open the
					// no-city dialog, and the current city just closes the screen.
					String cityCode = mCityManager.getFullnameByName(currentCity.getText().toString());
					if (!TextUtils.isEmpty(cityCode)) {
						if (currentCity.getText().equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
							finish();
						} else {
							changeCity(cityCode, String.valueOf(v.hashCode()));
						}
					} else {
						showChangeCityDialog();
					}

				}
			}
		});
		// 重新定位的button
		btn_relocation = (TextView) vCityTop.findViewById(R.id.btn_relocation);
		btn_relocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openLocation();
			}
		});

		cityListView = (ListView) findViewById(R.id.city_list);
		// Attached here once; initPineData and the search watcher later remove and re-add it.
		cityListView.addHeaderView(vCityTop);

		letterView = (QuickAlphabeticView) findViewById(R.id.fast_scroll);
		letterView.setListView(cityListView);
		letterView.setVisibility(View.VISIBLE);

		vShade = findViewById(R.id.shade);
		// The shade is visible only while the search field has focus; tapping it drops focus and
		// hides the keyboard.
		vShade.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.searchContent).clearFocus();
				if (!isFinishing()) {
					InputUtils.hideSoftKeyboard(CityChangeActivity.this, v);
				}
			}
		});

		EditText et = (EditText) findViewById(R.id.searchContent);
		et.addTextChangedListener(watcher);
		et.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					vShade.setVisibility(View.VISIBLE);
				} else {
					vShade.setVisibility(View.GONE);
				}
			}
		});

		gridView = (MyGridView) findViewById(R.id.gridview_tag);
	}

	/**
	 * With a null or empty city array, the list stays cleared and the letter index and listeners
	 * are left unchanged. Otherwise it rebuilds the sections, feeds the letters and offsets to the
	 * index view, and refills the adapter.
	 */
	private void setCityUI() {

		adapter.clear();
		adapter.notifyDataSetChanged();
		citys = mCityManager.getCityArray();
		if (null != citys && citys.length > 0) {
			this.virtualCitys = citys;
			initPineData();

			letterView.setmLetter(mSections.toArray(new String[mSections
					.size()]));
			letterView.init(getWindow().getDecorView());
			letterView.setAlphaIndexer(mIndex);

			adapter.addAll(sectionS);
			adapter.notifyDataSetChanged();
			adapter.setOnCityChooseListener((id, data) -> {
				VirtualCity vitc = data;
				if (vitc != null) {
					if (NO_MATCH_CITY_HINT.equals(vitc.getCity_name())) {
						return;
					}

					// The pinyin is what gets passed as the city code. On first launch the choice
					// is always applied, even when it is the current city.
					String city = vitc.getCity_py();
					String cityname = vitc.getCity_name();
					if (!TextUtils.isEmpty(city)) {
						if (isFirst == 1) {
							changeCity(city, "");
						} else {
							if (!cityname.equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
								changeCity(city);
							} else {
								finish();
							}
						}
					}
				}
			});

			adapter.setOnItemClickListener(new BaseSectionListAdapter.SectionListItemClickListener() {

				@Override
				public void onHeaderItemClick(View v, int sectionPosition,
											  int itemPosition) {

				}

				@Override
				public void onSubItemClick(AdapterView<?> parent, View view,
										   int position, long id) {

				}
			});
		}
	}

	/**
	 * The adapter is also the list's item click and scroll listener. Location starts here, and on
	 * first launch the back button is hidden.
	 */
	@Override
	protected void initData() {
		adapter = new ExpandableCityAdapter(this);
		cityListView.setAdapter(adapter);
		cityListView.setOnItemClickListener(adapter);
		cityListView.setOnScrollListener(adapter);
		openLocation();
		if (isFirst == 1) {
			head_view.getBtn_left().setVisibility(View.GONE);
		}
	}

	private void openLocation() {
		// A denied permission goes straight to the LOAD_ERROR path, so the header shows the
		// failure text.
		PermissionUtils.getPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, granted -> {
			if (granted) {
				loadLocation();
			} else {
				handler.sendEmptyMessage(LOAD_ERROR);
			}
		});
	}

	/**
	 * Asks only when the name is a known city that differs from the short name of the stored city;
	 * confirming switches to that city's full code.
	 */
	private void ensureChange(final String current_City) {
		if (mCityManager.isCityNameValid(current_City)
				&& !current_City.equals(mCityManager.getNameByFullname(CityManager.getInstance().getCity()))) {
			if (isFinishing()) {
				return;
			}
			DialogUtil.showConfrimDialog(CityChangeActivity.this,
					getResources().getString(R.string.text_map_location_city_msg, current_City),
					getResources().getString(R.string.dialog_button_ok),
					new ConfirmDialogListener() {
						@Override
						public void onPositive(DialogInterface dialog) {
							changeCity(mCityManager.getFullnameByName(current_City));
						}

						@Override
						public void onNegative(DialogInterface dialog) {
						}
					});
		}
	}

	private void showChangeCityDialog() {
		CustomDialogUtil.showCustomerDialog(this, getResources().getString(R.string.text_exit_publish_dialog_title), getResources().getString(R.string.text_city_none), getResources().getString(R.string.dialog_button_ok), null, new ConfirmDialogListener() {

			@Override
			public void onPositive(DialogInterface dialog) {

			}

			@Override
			public void onNegative(DialogInterface dialog) {

			}
		});
	}

	/**
	 * Feeds the hot-city grid and holds the very list that initPineData fills. Each cell is the
	 * inflated layout cast to CheckBox, so that layout's root must be a CheckBox. With DEBUG true,
	 * every call is logged.
	 */
	class CityAdapter extends BaseAdapter {

		private static final boolean DEBUG = true;

		private static final String TAG = "HouseTagAdapter";
		private List<VirtualCity> data;
		private LayoutInflater inflater;

		private Context context;

		public CityAdapter(Context context, List<VirtualCity> data) {
			this.data = data;

			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		public int getCount() {
			if (DEBUG) {
				Log.v(TAG, "getCount()");
			}
			if (data == null) {
				return 0;
			}
			return data.size();
		}

		public VirtualCity getItem(int position) {
			if (DEBUG) {
				Log.v(TAG, "getItem()");
			}
			if (data == null) {
				return null;
			}
			return data.get(position);
		}

		public long getItemId(int position) {
			if (DEBUG) {
				Log.v(TAG, "getItemId()");
			}
			return position;
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
			// A null observer is skipped rather than passed to the superclass.
			if (observer != null)
				super.unregisterDataSetObserver(observer);
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			if (DEBUG) {
				Log.v(TAG, "getView()");
			}
			ViewHolder holder = null;

			// New cells store their holder as the tag, and recycled cells read it back.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_house_cityname,
						null);
				holder = new ViewHolder();
				holder.houseTagCheckBox = (CheckBox) convertView;
				holder.houseTagCheckBox.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			VirtualCity virtualCity = getItem(position);

			holder.houseTagCheckBox.setText(virtualCity.getCity_name());

			// The check listener only logs; choosing a city goes through the click listener below.
			holder.houseTagCheckBox
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton button,
													 boolean checked) {
							if (DEBUG) {
								Log.v(TAG, "onCheckedChanged() :" + checked);
							}
						}
					});

			// A new listener is set on each bind, so a recycled cell always uses its current
			// position. It follows the same rules as the list's choose listener.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					VirtualCity virtualCity = data.get(position);
					if (virtualCity != null) {
						String city = virtualCity.getCity_py();
						String cityname = virtualCity.getCity_name();
						if (!TextUtils.isEmpty(city)) {
							if (isFirst == 1) {
								changeCity(city, String.valueOf(v.hashCode()));
							} else {
								if (!cityname.equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
									changeCity(city);
								} else {
									finish();
								}
							}
						}
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			private CheckBox houseTagCheckBox;
		}

	}

	/**
	 * Confirming finishes the main activity when its route resolves, calls onTerminate, then runs
	 * initiativeDestroy, so onDestroy kills the process.
	 */
	private void exitDialog(Context context, int mRestTop){
		CustomDialogUtil.showCustomerDialog(context, mRestTop, R.string.confirm_exit_info,
				R.string.dialog_button_exit, R.string.dialog_button_cancel,
				new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						Class mainClazz = ARouterUtils.getClassByPath("/main/main");
						if (mainClazz != null) {
							ActivityUtils.finishActivity(mainClazz);
						}
						getApplication().onTerminate();
						initiativeDestroy();
					}

					@Override
					public void onNegative(DialogInterface dialog) {
					}
				});

	}
}
