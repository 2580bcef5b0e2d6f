/*
 * Shows the rental listings of one residential block, named by the "blockid" extra, in a
 * pull-to-refresh list. initData checks the block id and fetches the city config; only a
 * successful config sets up the search bar, decides whether the radar button shows, and calls
 * startSearch. startSearch builds the query from the search bar conditions plus the block id, and
 * getTaskData runs a GetHouseListTask whose result clears or extends adapterRent depending on the
 * shared refreshInfoRent flag. initData uses views and the adapter made in initView, so initView
 * must run before it, and a failed or missing config closes the screen.
 */
package com.jalrarix.newhouse.ui.secondrent;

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
import com.jalrarix.newhouse.searchbar.RentBlockSearchBar;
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

/**
 * 展示二手房小区里的数据列表
 * 
 */
public class SecondRentBlockListActivity extends BaseCommonActivity implements
		View.OnClickListener {
	private static final String TAG = SecondRentBlockListActivity.class
			.getSimpleName();
	private static boolean DEBUG = true;
	private View nodataLayout;

	private PullToRefreshListView listViewRent;

	/**
	 * Listing type handed to HouseListAdapter when it is built in initView.
	 */
	private String app = "rent";
	private HouseListAdapter adapterRent;
	/**
	 * Shared with every GetHouseListTask and with ViewUtil.onListDataComplete; its refresh flag
	 * tells the result handler whether the next page replaces the rows or follows them.
	 */
	private RefreshInfo refreshInfoRent;

	/**
	 * Copied from the loaded config; the radar button shows only when it equals "1", so it stays
	 * hidden while this is still null.
	 */
	private CharSequence secondRadarControl;

	private Context context;
	/**
	 * Stays null until startSearch first builds it, and is then passed to each new list task.
	 */
	private Map<String, String> paramMap;
	protected HouseBaseInfo baseInfo;

	/**
	 * Creates the refresh state together with the layout, so it exists before any list request can
	 * read it.
	 */
	protected void preparedCreate(Bundle savedInstanceState) {
		context = this;
		setContentView(R.layout.activity_rent_block_list);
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
		// adapterRent is created in initView, so this relies on initView having run.
		adapterRent.clear();
	}

	/**
	 * Reports RESULT_OK, with an intent that carries no extras, to whatever started this screen,
	 * then closes it.
	 */
	private void updataFinish() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		this.finish();
	}

	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.title_text);
		// The title stays hidden unless initData finds a non-empty block name.
		titleTextView.setVisibility(View.GONE);

		black_alpha_view = findViewById(R.id.black_alpha_view);
		searchBarView = (RentBlockSearchBar) findViewById(R.id.second_search_result_search_bar_layout);
		// When the search bar config signals onStartSearch, the list is queried again with the new
		// conditions through startSearch.
		searchBarConfig = new RentBlockSearchBarConfig(this, searchBarView);
		searchBarConfig
				.setConfigListener(new RentBlockSearchBarConfig.SearchBarConfigListener() {

					@Override
					public void onStartSearch() {
						startSearch();
					}
				});

		findViewById(R.id.imageview_back).setOnClickListener(this);

		listViewRent = (PullToRefreshListView) findViewById(R.id.list);
		nodataLayout = findViewById(R.id.nodata_layout);
		adapterRent = new HouseListAdapter(this, app);

		// On this first call secondRadarControl is still null, so the radar button starts hidden;
		// the config success handler calls this again.
		initViewInDiffCity();
	}

	private void initViewInDiffCity() {
		View radar_search = findViewById(R.id.radar_search);
		// Visible only when the value is exactly "1"; for example "0" or null gives GONE.
		radar_search
				.setVisibility(!TextUtils.isEmpty(secondRadarControl)
						&& "1".equals(secondRadarControl) ? View.VISIBLE
						: View.GONE);
		findViewById(R.id.button_publish).setOnClickListener(this);
		findViewById(R.id.button_fav).setOnClickListener(this);
		radar_search.setOnClickListener(this);
	}

	/**
	 * Sets the flag to true, so the next result clears the adapter before it is filled again.
	 */
	private void refreshData() {
		refreshInfoRent.refresh = true;
		getTaskData();
	}

	/**
	 * 添加数据
	 */
	private void getMoreData() {
		// Sets the flag to false, so the adapter is not cleared and the new page is handed to
		// onListDataComplete with the existing rows.
		refreshInfoRent.refresh = false;
		getTaskData();
	}

	/**
	 * Builds a new task on each call with the current paramMap, list view, shared refresh state
	 * and adapter; the listener below applies the result.
	 */
	private void getTaskData() {
		GetHouseListTask getHouseListTask = new GetHouseListTask(context, "rent",
				listViewRent, refreshInfoRent, adapterRent, paramMap);

		getHouseListTask
				.setHouseListOnFinishListener(new GetHouseListTask.GetHouseListOnFinishListener() {
					@Override
					public void OnFinish(List<SecondHouse> v) {
						// A null or empty result while loading more matches neither branch, so the
						// rows and the no-data layout stay as they were.
						if (v != null && v.size() > 0) {
							if (refreshInfoRent != null && listViewRent != null) {
								// On a refresh the adapter is cleared first and then refilled through
								// onListDataComplete from the shared refresh state, so old rows
								// are not shown twice.
								if (refreshInfoRent.refresh) {
									adapterRent.clear();
								}
								ViewUtil.onListDataComplete(context, v,
										refreshInfoRent, adapterRent, listViewRent);
								adapterRent.notifyDataSetChanged();
							}

							// Rows are present, so any no-data view left from an earlier empty
							// refresh is hidden.
							if (nodataLayout != null) {
								nodataLayout.setVisibility(View.GONE);
							}
						} else if (refreshInfoRent.refresh) {
							// A null or empty result on a refresh empties the list and shows the
							// no-data layout.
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

	protected void initData() {
		blockid = getIntent().getStringExtra("blockid");
		String blockName = getIntent().getStringExtra("b_name");

		// Without a block id the screen closes before the adapter and listeners are attached.
		if (TextUtils.isEmpty(blockid)) {
			finish();
			return;
		} else {
			if (!TextUtils.isEmpty(blockName)) {
				titleTextView.setVisibility(View.VISIBLE);
				titleTextView.setText(blockName);
			}
			// The list is first requested only from the config success handler, so no house query
			// is sent before the config has loaded.
			if (baseInfo == null) {
				getConfig(R.string.loading);
			}

			// The adapter is attached while still empty; rows arrive only after the config and the
			// first search.
			listViewRent.setAdapter(adapterRent);
			adapterRent.notifyDataSetChanged();

			listViewRent
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
						@Override
						public void onHeaderRefresh() {
							refreshData();
						}

						@Override
						public void onFooterRefresh() {
							getMoreData();
						}
					});
			listViewRent
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The list view counts header rows in the position, so they are
							// subtracted to get the adapter index; for example one header and a
							// tap at 3 gives item 2.
							position -= listViewRent.getActureListView()
									.getHeaderViewsCount();
							Intent intent = new Intent(
									SecondRentBlockListActivity.this,
									SecondRentDetailActivity.class);
							intent.putExtra("id",
									((SecondHouse) adapterRent.getItem(position)).getId());
							// Only the key carries meaning here, because its value is an empty
							// string.
							intent.putExtra("FROM_BLOCK_LIST", "");
							startActivity(intent);
						}
					});
		}
	}

	/**
	 * The task is built with the loading text and type 2; no network, a null config and an error
	 * callback all close the activity, so the list never runs without a config.
	 */
	private void getConfig(int resid) {
		GetConfigTask getConfig = new GetConfigTask(this, resid, 2) {

			@Override
			protected void onNetworkUnavailable() {
				super.onNetworkUnavailable();
				SecondRentBlockListActivity.this.finish();
			}

		};

		getConfig.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

			@Override
			public void OnSuccess(HouseBaseInfo v) {
				if (v != null) {
					baseInfo = v;
					// The radar flag is read before initViewInDiffCity runs again, so the button
					// reflects the loaded config.
					secondRadarControl = baseInfo.getmSecondRadarControl();
					searchBarConfig.setBlackAlphaView(black_alpha_view);
					// The search bar gets the config before startSearch reads its conditions.
					searchBarConfig.setSearchConfig(baseInfo);
					initViewInDiffCity();
					startSearch();
				} else {
					SecondRentBlockListActivity.this.finish();
				}
			}

			@Override
			public void OnError(HouseBaseInfo v) {
				Toast.makeText(context, R.string.text_city_config_error,
						Toast.LENGTH_LONG).show();
				SecondRentBlockListActivity.this.finish();
			}
		});
		getConfig.execute();
	}

	/**
	 * Only the first back press, with a repeat count of 0, reports RESULT_OK and finishes; false
	 * is returned for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			updataFinish();
		}
		return false;
	}

	private void startSearch() {
		// The block id is added after the search bar conditions, so every query is limited to this
		// block and replaces any "blockid" entry from the bar.
		paramMap = searchBarConfig.getSearchCondition();
		paramMap.put("blockid", blockid);
		// Marks the rows as a normal search result rather than a nearby one before the list is
		// reloaded.
		adapterRent.setFrom_nearby(false);
		refreshData();
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageview_back) {
			updataFinish();
		}  else if (id == R.id.radar_search) {
			Intent intent;
			intent = new Intent(context, RadarSearchActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("count", 0);
			// The radar intent is passed through IMUtils.checkLogin, and the intent it returns is
			// the one started.
			context.startActivity(IMUtils.getInstance().checkLogin(context,
					intent));
		} else if (id == R.id.button_fav) {
			// With no user id the login screen opens for a result under REQUEST_CODE_MY_FAVORITE,
			// so onActivityResult can open favourites once the login succeeds.
			if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile
					.getUserId())) {
				Intent intent = new Intent(this, UserLoginActivity.class);
				startActivityForResult(intent, REQUEST_CODE_MY_FAVORITE);
			} else {
				Intent intent = new Intent(this, MyFavoriteActivity.class);
				intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "rent");
				startActivity(intent);
			}
		} else if (id == R.id.button_publish) {
			// This login is started without a request code, so this screen does not open
			// publishing by itself after the user logs in.
			if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile
					.getUserId())) {
				Intent intent = new Intent(this, UserLoginActivity.class);
				intent.putExtra("tologin", 2);
				intent.putExtra("from_publish", "rent_search");
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, PublishHomeActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
			}
		}
	}

	/**
	 * Only a RESULT_OK from the favourites login opens favourites, filtered to rentals; any other
	 * result is ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_MY_FAVORITE
				&& resultCode == RESULT_OK) {
			Intent intent = new Intent(this, MyFavoriteActivity.class);
			intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "rent");
			startActivity(intent);
		}
	}

	private RentBlockSearchBar searchBarView;
	private View black_alpha_view;
	private String blockid;
	private TextView titleTextView;
	private RentBlockSearchBarConfig searchBarConfig;
	/**
	 * Ties the favourites login started in onClick to its handling in onActivityResult.
	 */
	private static final int REQUEST_CODE_MY_FAVORITE = 101;

}
