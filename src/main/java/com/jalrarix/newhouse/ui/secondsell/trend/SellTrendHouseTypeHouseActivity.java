/*
 * Lists the second-hand houses of one block in a pull-to-refresh list, with a room-type filter
 * popup. The app mode, block id and title come from the Intent. app sets the list adapter's mode,
 * the detail screen opened on tap and which filter field the popup changes. refreshData and
 * getMoreData both start GetHouseListTask with the current filter fields and differ only in
 * RefreshInfo.refresh; choosing a popup item changes a filter and refreshes.
 */
package com.jalrarix.newhouse.ui.secondsell.trend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.constant.AppArrays;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.task.GetHouseListTask;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.mapsearch.RoomListAdapter;
import com.jalrarix.newhouse.ui.secondhouse.adapter.HouseListAdapter;
import com.jalrarix.newhouse.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;

import org.apache.commons.lang.StringUtils;

public class SellTrendHouseTypeHouseActivity extends BaseCommonActivity {
	public static final String INTENT_BLOCKID = "sell_blockid";
	public static final String INTENT_APP = "app";
	private HeadNavigateView head_view;
	private View nodata_layout;
	private PullToRefreshListView listView;
	private String app;
	// 小区ID
	private String blockId;
	/**
	 * resource, buildarea and rentType are never assigned in this class, so they reach the list
	 * task as 0.
	 */
	private int resource;
	private int buildarea;
	private int rentType;
	private int price;
	/**
	 * Filter values taken from the popup item's id: roomValue in "sell" mode, priceValue
	 * otherwise; both are 0 until a choice is made.
	 */
	private int priceValue;
	private int roomValue;
	private RefreshInfo refreshInfo;

	private PopupWindow roomPop;
	private RoomListAdapter<String> arrayadapter;
	private HouseListAdapter adapter;
	NewHouseApplication newApplicaiton;

	private String title;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.price_trend_to_house_list);
		newApplicaiton = (NewHouseApplication) getApplication();
		title = getIntent().getStringExtra("title");
		app = getIntent().getStringExtra(INTENT_APP);
		blockId = getIntent().getStringExtra(INTENT_BLOCKID);
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (!StringUtils.isEmpty(this.title)) {
			head_view.setTvTitleText(title);
		}
		nodata_layout = findViewById(R.id.nodata_layout);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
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
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				Intent intent;
				// Any app value other than "sell" opens the rental detail screen.
				if (app.equals("sell")) {
					intent = new Intent(SellTrendHouseTypeHouseActivity.this,
							SecondSellDetailActivity.class);
				} else {
					intent = new Intent(SellTrendHouseTypeHouseActivity.this,
							SecondRentDetailActivity.class);
				}
				intent.putExtra("id", ((SecondHouse) adapter
						.getItem(position)).getId());
				startActivity(intent);
			}
		});
		// 户型过滤
		findViewById(R.id.btn_house_type).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						// The popup takes the button's width and opens shifted left by the
						// length15 dimension. roomPop is built in initData, so this handler relies
						// on that having run first.
						final int length = getResources().getDimensionPixelSize(
								R.dimen.length15);
						
						roomPop.setWidth(v.getWidth());
						roomPop.showAsDropDown(v, - length, 0);
					}
				});
	}

	@Override
	protected void initData() {
		refreshInfo = new RefreshInfo();
		adapter = new HouseListAdapter(this, app);
		listView.setAdapter(adapter);
		
		// The popup is focusable with a transparent background. Its width stays 250 until the
		// button resizes it, and its height is one third of the screen.
		roomPop = new PopupWindow(this);
		final View contentView = LayoutInflater.from(this).inflate(
				R.layout.room_pop, null);
		roomPop.setAnimationStyle(R.style.AnimationFade);
		roomPop.setWidth(250);
		roomPop.setHeight(newApplicaiton.getScreenHeight() / 3);
		roomPop.setContentView(contentView);
		roomPop.setFocusable(true);
		roomPop.setTouchable(true);
		roomPop.setBackgroundDrawable(getResources().getDrawable(
				android.R.color.transparent));
		roomPop.setOutsideTouchable(false);
		final ListView roomlist = (ListView) contentView
				.findViewById(R.id.room_list);
		// The room adapter is only created for "sell". With any other app value the list is left
		// without items.
		if (app.equals("sell")) {
			arrayadapter = new RoomListAdapter<String>(this, R.id.h_name,
					AppArrays.getRoom());
		}
		if (arrayadapter != null) {
			arrayadapter.setRoom(true);
			arrayadapter.notifyDataSetChanged();
		}
		roomlist.setAdapter(arrayadapter);
		roomlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				arrayadapter.setPositionClick(position);
				arrayadapter.notifyDataSetChanged();
				roomPop.dismiss();

				if (app.equals("sell")) {
					// The item id is used as an index back into the adapter to label the header's
					// right button.
					roomValue = (int) id;
					head_view.getBtn_right().setText(
							arrayadapter.getItem(roomValue));

				} else {
					priceValue = (int) id;
				}
				// Every selection restarts the list from scratch with the new filter.
				refreshData();
			}
		});
		// Initial load with no filter chosen.
		refreshData();
	}

	@Override
	public void finish() {
		super.finish();
		IMUtils.exit(this);
	}

	public void refreshData() {
		// Clears the visible rows first and marks the request as a refresh; with an empty app
		// nothing is requested and the list stays empty.
		adapter.clear();
		adapter.notifyDataSetChanged();
		refreshInfo.refresh = true;
		if (!TextUtils.isEmpty(app)) {
			new GetHouseListTask(this, listView, refreshInfo, adapter, app, blockId,
					resource, priceValue, buildarea, roomValue, rentType,
					nodata_layout).execute();
		}
	}

	// 加载更多
	public void getMoreData() {
		// Same request as refreshData, but with refresh false and the current rows kept.
		refreshInfo.refresh = false;
		if (!TextUtils.isEmpty(app)) {
			new GetHouseListTask(this, listView, refreshInfo, adapter, app, blockId,
					resource, priceValue, buildarea, roomValue, rentType,
					nodata_layout).execute();
			}
	}

}
