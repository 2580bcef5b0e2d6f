/*
 * Shows the rental listings of one block, whose id and name come in as intent extras "blockid" and
 * "b_name". initView finds the views and wires the search bar, and initData then checks the block
 * id and, when no config is held yet, loads the city config with GetConfigTask. A successful
 * config load sets up the search bar and calls startSearch, which builds paramMap from the current
 * filters plus the block id. The list is then fetched through refreshData or getMoreData into
 * getTaskData, which runs GetHouseListTask. paramMap, refreshInfoRent and adapterRent are the
 * state these steps share, and initView must run before initData because initData uses the header
 * and list views.
 */
package com.jalrarix.library.ui.secondrent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.searchbar.RentBlockSearchBar;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.task.GetHouseListTask;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.secondhouse.adapter.HouseRentAdapter;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.FloatingPopView;
import com.jalrarix.newhouse.model.SecondHouse;

import java.util.List;
import java.util.Map;

public class SecondRentBlockListActivity extends MyBaseCommonActivity implements View.OnClickListener {
	/**
	 * Set to this activity in preparedCreate; the list task and the config error toast use it as
	 * their context.
	 */
	private Context context;

	/**
	 * Sent as the login route's "flag" and checked again in onLogin, so that a login started from
	 * the favorites button goes on to open the favorites screen.
	 */
	private static final int REQUEST_CODE_MY_FAVORITE = 0x65;
	private PullToRefreshListView listViewRent;
	/**
	 * Shared with GetHouseListTask and ViewUtil; refreshData sets its refresh flag to true and
	 * getMoreData sets it to false before each fetch.
	 */
	private RefreshInfo refreshInfoRent;
	private HouseRentAdapter adapterRent;
	private HeadNavigateViewNew headNavigateViewNew;
	private RentBlockSearchBarConfig searchBarConfig;
	private RentBlockSearchBar searchBarView;
	/**
	 * Rebuilt by every startSearch call and passed to each new list task; it stays null until the
	 * first search has run.
	 */
	private Map<String, String> paramMap;
	protected HouseBaseInfo baseInfo;
	private CharSequence secondRadarControl;
	private View nodataLayout;
	/**
	 * Required: initData closes the screen when it is empty, and startSearch adds it to every
	 * query.
	 */
	private String blockid;
	private View black_alpha_view;
	private FloatingPopView floating;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		context = this;
		setContentView(R.layout.activity_rent_block_list);
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
		// Created here, ahead of any fetch, because getTaskData and the finish callback both read
		// it.
		refreshInfoRent = new RefreshInfo();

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
		adapterRent.clear();
	}



	/**
	 * Reports RESULT_OK with an empty intent to the caller and closes the screen; both the header
	 * back button and the hardware back key end here.
	 */
	private void updataFinish() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void initView() {

		headNavigateViewNew = (HeadNavigateViewNew) findViewById(R.id.head_view);
		floating = (FloatingPopView) findViewById(R.id.floating);
		// The title stays hidden unless initData receives a non-empty "b_name".
		headNavigateViewNew.getTv_center().setVisibility(View.GONE);
		black_alpha_view = findViewById(R.id.black_alpha_view);
		searchBarView = (RentBlockSearchBar) findViewById(R.id.second_search_result_search_bar_layout);
		searchBarConfig = new RentBlockSearchBarConfig(this, searchBarView);
		// Whenever the search bar starts a search, the query is rebuilt through startSearch, so it
		// keeps the block id.
		searchBarConfig.setConfigListener(new RentBlockSearchBarConfig.SearchBarConfigListener() {
			@Override
			public void onStartSearch() {
				startSearch();
			}
		});
		headNavigateViewNew.getBtn_left().setOnClickListener(v -> {
			updataFinish();
		});

		listViewRent = (PullToRefreshListView) findViewById(R.id.list);
		nodataLayout = findViewById(R.id.nodata_layout);
		adapterRent = new HouseRentAdapter(this);
		// The method body is empty, so this call and the one made after the config loads do
		// nothing.
		initViewInDiffCity();
		listViewRent.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
			}

			@Override
			public void onScroll(AbsListView view,
								 int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {
			}
		});

	}

	private void refreshData() {
		refreshInfoRent.refresh = true;
		getTaskData();
	}

	private void getMoreData() {
		refreshInfoRent.refresh = false;
		getTaskData();

	}

	/**
	 * A new task is built on every call with the current paramMap, and the list view, refresh info
	 * and adapter it needs are passed straight in.
	 */
	private void getTaskData() {
		GetHouseListTask task = new GetHouseListTask(context, "rent", listViewRent,
				refreshInfoRent, adapterRent, paramMap);
		task.setHouseListOnFinishListener(new GetHouseListTask.GetHouseListOnFinishListener() {

			@Override
			public void OnFinish(List<SecondHouse> houseList) {
				// On a non-empty result the adapter is cleared and then refilled by ViewUtil from
				// houseList using the refresh info, and the empty placeholder is hidden.
				if (houseList != null && houseList.size() > 0) {
					if (refreshInfoRent != null && listViewRent != null) {
						adapterRent.clear();
						ViewUtil.onListDataComplete(context, houseList,
								refreshInfoRent, adapterRent, listViewRent);
						adapterRent.notifyDataSetChanged();
					}
					if (nodataLayout != null)
						nodataLayout.setVisibility(View.GONE);
				} else {
					// On a null or empty result the list is emptied and the placeholder is shown
					// with the no-data icon and text.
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

		task.execute();

	}


	@Override
	protected void initData() {
		blockid = getIntent().getStringExtra("blockid");
		String b_name = getIntent().getStringExtra("b_name");
		// Without a block id the screen closes, and the return skips the rest of the setup.
		if (TextUtils.isEmpty(blockid)) {
			finish();
			return;
		}
		if (!TextUtils.isEmpty(b_name)) {
			headNavigateViewNew.getTv_center().setVisibility(View.VISIBLE);
			headNavigateViewNew.getTv_center().setText(b_name);
		}


		// The first search is not started here; it waits for the config task's success callback.
		if (baseInfo == null) {
			getConfig(R.string.loading);
		}


		listViewRent.setAdapter(adapterRent);
		adapterRent.notifyDataSetChanged();
		listViewRent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshData();
			}

			@Override
			public void onFooterRefresh() {
				getMoreData();
			}
		});
		listViewRent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The tap position counts the header views of the inner ListView, so they are
				// subtracted to get the adapter index; with one header, a tap at position 3 gives
				// item 2.
				int pos = position - listViewRent.getActureListView().getHeaderViewsCount();
				// Items with infotype "3" open the office detail route when the new rent feature
				// is on; all others open SecondRentDetailActivity with the house id and a
				// FROM_BLOCK_LIST marker.
				if (String.valueOf(3).equals(adapterRent.getItem(pos).getInfotype()) && FunctionConf.showNewRent()) {//是否是写字楼

					ARouter.getInstance()
							.build("/rent/officeDetail")
							.withString("houseId", adapterRent.getItem(pos).getId())
							.navigation();

				} else {
					Intent intent = new Intent(SecondRentBlockListActivity.this, SecondRentDetailActivity.class);
					intent.putExtra("id", adapterRent.getItem(pos).getId());
					intent.putExtra("FROM_BLOCK_LIST", "");
					SecondRentBlockListActivity.this.startActivity(intent);
				}


			}

		});

	}


	private void getConfig(int resId) {
		// When the network is unavailable the task's own handling runs and then the screen closes,
		// because there is no config to search with.
		GetConfigTask task = new GetConfigTask(this, resId, 2) {
			@Override
			protected void onNetworkUnavailable() {
				super.onNetworkUnavailable();
				finish();
			}
		};
		task.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
			@Override
			public void OnSuccess(HouseBaseInfo baseInfo) {
				// A non-null config is stored, the search bar gets the dimming view and the
				// config, and the first search starts; a null config closes the screen.
				if (baseInfo != null) {
					SecondRentBlockListActivity.this.baseInfo = baseInfo;
					secondRadarControl = SecondRentBlockListActivity.this.baseInfo.getmSecondRadarControl();
					searchBarConfig.setBlackAlphaView(black_alpha_view);
					searchBarConfig.setSearchConfig(SecondRentBlockListActivity.this.baseInfo);
					initViewInDiffCity();
					startSearch();
				} else {
					finish();
				}
			}

			@Override
			public void OnError(HouseBaseInfo data) {
				// A failed config load shows the city config error toast and closes the screen.
				Toast.makeText(context, R.string.text_city_config_error, Toast.LENGTH_LONG).show();
				finish();
			}
		});
		task.execute();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// 按下的如果是BACK，同时没有重复
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					updataFinish();
				}
		}
		return false;
	}

	private void startSearch() {
		// The current filters replace the old query, and blockid is then added so the results stay
		// within this block.
		paramMap = searchBarConfig.getSearchCondition();
		paramMap.put("blockid", blockid);
		adapterRent.setFrom_nearby(false);
		refreshData();

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// A user with no id is sent to login, carrying this page's name and the favorites flag; a
		// logged-in user goes straight to favorites with the "rent" show type.
		if (viewId == R.id.button2) {//点击的是我的收藏
			if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
				ARouter.getInstance()
						.build("/library/login")
						.withString("pageId", SecondRentBlockListActivity.class.getSimpleName())
						.withInt("flag", REQUEST_CODE_MY_FAVORITE)
						.navigation();
			} else {
				Intent intent = new Intent(SecondRentBlockListActivity.this, MyFavoriteActivity.class);
				intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "rent");
				startActivity(intent);
			}
		} else if (viewId == R.id.button1) {//点击的是我要出租或添加

			// Both routes pass RENT_OFFER and the same login scene; the new rent flag only chooses
			// which publish screen opens.
			if (FunctionConf.showNewRent()){
				ARouter.getInstance()
						.build("/publish/rentOffer")
						.withSerializable("type", PublishType.RENT_OFFER)
						.withString("intent_login_from_scene", "rentHouseUserWantRent")
						.navigation();
			}  else {
				ARouter.getInstance().build("/publish/houseType")
						.withSerializable("type", PublishType.RENT_OFFER)
						.withString("intent_login_from_scene", "rentHouseUserWantRent")
						.navigation();
			}

		}
	}

	@Override
	public void onLogin(OnLogin onLogin) {
		super.onLogin(onLogin);
		// Reacts only to logins tagged with this class's simple name and the favorites flag, so
		// logins started from other screens are ignored.
		if (onLogin.pageId.equals(SecondRentBlockListActivity.class.getSimpleName())) {
			if (onLogin.flag == REQUEST_CODE_MY_FAVORITE) {
				Intent intent = new Intent(this, MyFavoriteActivity.class);
				intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "rent");
				startActivity(intent);
			}

		}
	}

	private void initViewInDiffCity() {

	}

}
