/*
 * Shows the second-hand homes for sale in one block, whose id comes from the "blockid" intent
 * extra; without that id the screen closes at once. initData first loads the layout config through
 * GetConfigTask. When that succeeds, the search bar is set up, the radar button is shown or
 * hidden, and startSearch runs the first search. startSearch builds paramMap from the search bar's
 * conditions plus the block id. Header and footer pulls then run GetHouseListTask with that map,
 * sharing refreshInfoSell and adapterSell. paramMap stays null until startSearch has run, so
 * config must load before any list request.
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.searchbar.SBlockSearchBar;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.task.GetHouseListTask;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.publish.PublishHomeActivity;
import com.jalrarix.newhouse.ui.radarsearch.RadarSearchActivity;
import com.jalrarix.newhouse.ui.secondhouse.adapter.HouseListAdapter;
import com.jalrarix.newhouse.ui.user.MyFavoriteActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;

import java.util.List;
import java.util.Map;

public class SecondSellBlockListActivity extends BaseCommonActivity implements View.OnClickListener {

	private Context context;

	private PullToRefreshListView listViewSell;

	private HouseListAdapter adapterSell;

	/**
	 * Null until the config request succeeds; initData only asks for the config while this is
	 * still null.
	 */
	protected HouseBaseInfo baseInfo;

	/**
	 * Shared with GetHouseListTask and ViewUtil; its refresh flag tells them whether the current
	 * load is a header refresh (true) or a footer load-more (false).
	 */
	private RefreshInfo refreshInfoSell;

	private View nodataLayout;

	/**
	 * Added to every search map in startSearch, so each request is limited to this block.
	 */
	private String blockid;
	private TextView titleTextView;

	private SBlockSearchBar searchBarView;
	private SBlockSearchBarConfig searchBarConfig;
	private String app = "sell";
	/**
	 * Replaced as a whole by each startSearch call and handed to every GetHouseListTask created
	 * after that.
	 */
	private Map<String, String> paramMap;
	private View black_alpha_view;

	/**
	 * Copied from the loaded config; the radar button is shown only when this equals "1".
	 */
	private String secondRadarControl;

	private View bottomBarLayout;
	// MyFavorite
	private static final int REQUEST_CODE_MY_FAVORITE = 1001;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		context = this;
		setContentView(R.layout.activity_second_block_list);
		// Created here so it exists before initView and initData pass it to the adapter and tasks.
		refreshInfoSell = new RefreshInfo();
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
		// adapterSell is created in initView, so this depends on initView having run.
		adapterSell.clear();
	}

	/**
	 * Returns RESULT_OK with an empty intent; both the back button and the hardware back key close
	 * the screen this way.
	 */
	private void updataFinish() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setVisibility(View.GONE);
		bottomBarLayout = findViewById(R.id.bottom_bar_layout);

		black_alpha_view = findViewById(R.id.black_alpha_view);
		searchBarView = (SBlockSearchBar) findViewById(R.id.second_search_result_search_bar_layout);
		// The search bar calls startSearch through this listener, so each change of search
		// conditions starts a new first-page load.
		searchBarConfig = new SBlockSearchBarConfig(SecondSellBlockListActivity.this, searchBarView);
		searchBarConfig.setConfigListener(new SBlockSearchBarConfig.SearchBarConfigListener() {

			@Override
			public void onStartSearch() {
				startSearch();
			}
		});
		findViewById(R.id.imageview_back).setOnClickListener(this);
		// 二手房销售
		listViewSell = (PullToRefreshListView) findViewById(R.id.list);
		nodataLayout = findViewById(R.id.nodata_layout);
		adapterSell = new HouseListAdapter(SecondSellBlockListActivity.this, app);
		// At this point secondRadarControl is still null, so the radar button starts hidden; the
		// config callback calls this again once the real value is known.
		initViewInDiffCity();
	}

	private void initViewInDiffCity() {
		TextView radar = (TextView) findViewById(R.id.radar_search);
		radar.setOnClickListener(this);
		radar.setVisibility(!TextUtils.isEmpty(secondRadarControl) && "1".equals(secondRadarControl) ? View.VISIBLE : View.GONE);
		findViewById(R.id.button_publish).setOnClickListener(this);
		findViewById(R.id.button_fav).setOnClickListener(this);
	}

	private void refreshData() {
		refreshInfoSell.refresh = true;
		getTaskData();
	}

	private void getMoreData() {
		refreshInfoSell.refresh = false;
		getTaskData();
	}

	private void getTaskData() {
		// A new task is built for each load, and it is handed the current paramMap and the shared
		// refresh state.
		GetHouseListTask getHouseListTask = new GetHouseListTask(context, "sell", listViewSell, refreshInfoSell, adapterSell, paramMap);
		getHouseListTask.setHouseListOnFinishListener(new GetHouseListTask.GetHouseListOnFinishListener() {
			@Override
			public void OnFinish(List<SecondHouse> houseList) {
				// Any non-empty result clears the adapter before it is filled again. Whether a
				// footer load keeps earlier pages therefore depends on
				// ViewUtil.onListDataComplete. An empty or null result on a refresh clears the list
				// and shows the no-data view.
				if (houseList != null && houseList.size() > 0) {
					if (refreshInfoSell != null && listViewSell != null) {
						adapterSell.clear();
						ViewUtil.onListDataComplete(context, houseList, refreshInfoSell, adapterSell, listViewSell);
						adapterSell.notifyDataSetChanged();
					}
					if (nodataLayout != null) {
						nodataLayout.setVisibility(View.GONE);
					}
				} else if (refreshInfoSell.refresh) {
					adapterSell.clear();
					adapterSell.notifyDataSetChanged();
					if (nodataLayout != null) {
						nodataLayout.setVisibility(View.VISIBLE);

						((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
						((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
					}

				}
			}
		});
		getHouseListTask.execute();
	}

	@Override
	protected void initData() {
		blockid = getIntent().getStringExtra("blockid");
		String blockName = getIntent().getStringExtra("b_name");
		// Without a block id there is nothing to list, so the screen closes before any view or
		// request is set up.
		if (TextUtils.isEmpty(blockid)) {
			finish();
		} else {
			if (!TextUtils.isEmpty(blockName)) {
				titleTextView.setVisibility(View.VISIBLE);
				titleTextView.setText(blockName);
			}
			// 首次进来读取楼盘配置信息
			if (baseInfo == null) {
				getConfig(R.string.loading);
			}

			// The adapter is attached while still empty; rows arrive only after config loads and
			// startSearch runs.
			listViewSell.setAdapter(adapterSell);
			adapterSell.notifyDataSetChanged();
			// 下拉刷新
			listViewSell.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
				@Override
				public void onHeaderRefresh() {
					refreshData();
				}

				@Override
				public void onFooterRefresh() {
					getMoreData();
				}
			});

			listViewSell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Header rows shift list positions. For example, with one header view, tapping
					// position 1 opens adapter item 0.
					int acturalPosition = position - listViewSell.getActureListView().getHeaderViewsCount();
					Intent intent = new Intent(SecondSellBlockListActivity.this, SecondSellDetailActivity.class);
					intent.putExtra("id", ((SecondHouse) adapterSell.getItem(acturalPosition)).getId());
					// Only the presence of this extra is meaningful; its value is an empty string.
					intent.putExtra("FROM_BLOCK_LIST", "");
					startActivity(intent);
				}
			});
		}

	}

	/**
	 * 请求楼盘布局配置信息
	 */
	private void getConfig(int resid) {
		GetConfigTask getConfig = new GetConfigTask(this, resid, 1) {

			@Override
			protected void onNetworkUnavailable() {
				super.onNetworkUnavailable();
				// With no network the config cannot load, so the screen closes instead of showing
				// an empty list.
				SecondSellBlockListActivity.this.finish();
			}

		};
		getConfig.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

			@Override
			public void OnSuccess(HouseBaseInfo info) {
				if (info != null) {
					baseInfo = info;
					secondRadarControl = baseInfo.getmSecondRadarControl();

					// The search bar gets its overlay view and config before startSearch reads its
					// conditions.
					searchBarConfig.setBlackAlphaView(black_alpha_view);
					searchBarConfig.setSearchConfig(baseInfo);
					initViewInDiffCity();
					startSearch();
				} else {
					SecondSellBlockListActivity.this.finish();
				}

			}

			@Override
			public void OnError(HouseBaseInfo info) {
				Toast.makeText(context, R.string.text_city_config_error, Toast.LENGTH_LONG).show();
				SecondSellBlockListActivity.this.finish();
			}
		});

		getConfig.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Only the first press is handled; held-key repeats are ignored. The method returns false
		// in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			updataFinish();
		}
		return false;
	}

	private void startSearch() {
		// The condition map comes from the search bar, and the block id is then written into it,
		// replacing any "blockid" value already there.
		paramMap = searchBarConfig.getSearchCondition();
		paramMap.put("blockid", blockid);
		adapterSell.setFrom_nearby(false);
		refreshData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageview_back) {
			updataFinish();
		} else if (id == R.id.radar_search) {
			Intent radarIntent = new Intent(context, RadarSearchActivity.class);
			radarIntent.putExtra("type", 1);
			radarIntent.putExtra("count", 0);
			// The intent returned by IMUtils.checkLogin is started, not radarIntent itself.
			context.startActivity(IMUtils.getInstance().checkLogin(context, radarIntent));
		} else if (id == R.id.button_fav) {
			// An empty user id means no one is logged in. Login is then started for a result, and
			// onActivityResult opens the favorites after a successful login.
			if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
				Intent intent = new Intent(this, UserLoginActivity.class);
				startActivityForResult(intent, REQUEST_CODE_MY_FAVORITE);
			} else {
				Intent intent = new Intent(this, MyFavoriteActivity.class);
				intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "sell");
				startActivity(intent);
			}
		} else if (id == R.id.button_publish) {
			if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
				Intent login_register = new Intent(this, UserLoginActivity.class);
				login_register.putExtra("tologin", 2);// 跳到发布列表用2
				login_register.putExtra("from_publish", "sell_search");
				// Unlike the favorites path, this login is not started for a result, so nothing
				// here continues to the publish screen afterwards.
				startActivity(login_register);
			} else {
				Intent intent = new Intent(this, PublishHomeActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs only for the favorites login started in onClick, and only when that login reports
		// RESULT_OK.
		if (requestCode == REQUEST_CODE_MY_FAVORITE && resultCode == RESULT_OK) {
			Intent intent = new Intent(this, MyFavoriteActivity.class);
			intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "sell");
			startActivity(intent);
		}
	}
}
