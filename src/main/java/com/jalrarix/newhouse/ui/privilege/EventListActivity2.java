/*
 * Lists group-buying events in a pull-to-refresh list. Without an event id it loads events of one
 * type, new house "event" or "event_secondhouse", through GetItemSaleTask. With an id it shows
 * only that event, fetched by GetEventInfoTask, and turns refresh off. A broadcast receiver
 * registered in preparedCreate clears and reloads the list on the sign action until onDestroy
 * unregisters it. The chosen type lives both in the static ctype, shared by every instance, and in
 * the instance field currentType.
 */
package com.jalrarix.newhouse.ui.privilege;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.Line;
import com.jalrarix.newhouse.task.GetEventInfoTask;
import com.jalrarix.newhouse.task.GetItemSaleTask;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.privilege.adapter.HouseGroupAdapter2;

public class EventListActivity2 extends BaseListActivity {
	public final static String INTENT_ID = "e_id";
	public final static String INTENT_TYPE = "e_type";
	public final static String INTENT_FROM_RECORD = "from_record";
	public final static String INTENT_HIDE_HEADER = "hide_header";
	public final static String INTENT_CURR_DETAIL_EVENT = "current_event";
	/**
	 * Static, so it is shared by all instances; initView resets it to "event" and initData lets
	 * the intent's type override that.
	 */
	public static String ctype;
	private String currentType;

	private HouseGroupAdapter2 adapter;
	/**
	 * Shared with every GetItemSaleTask; refresh is true for a header pull and false for a footer
	 * load.
	 */
	private RefreshInfo listRefresh = new RefreshInfo();
	private HeadNavigateView head_view;
	private TextView tv_nodata;
	private View nodata_layout;
	private RadioGroup tab_event_group;
	private RadioButton bt_newhouse, bt_sell;
	private PullToRefreshListView listView;
	public String e_id;
	private Event event;
	private boolean fromRecord;
	private boolean hideHeader;
	/**
	 * Any sign broadcast empties the list and reloads it with the current type.
	 */
	private BroadcastReceiver sign = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			refreshData();
		}
	};
	private Line applyed_line;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// Registered before the layout is set and unregistered in onDestroy, so the receiver lives
		// as long as the activity.
		registerReceiver(sign, new IntentFilter(
				"com.jalrarix.newhouse.intent.action.sign"));
		setContentView(R.layout.event_list2);
		// 清除点击推送消息的记录
		NotificationManager oNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		String notification_id = getIntent().getStringExtra("notification_id");
		if (notification_id != null) {
			oNotificationManager.cancel(Integer.parseInt(notification_id));
		}
		hideHeader = getIntent().getBooleanExtra(INTENT_HIDE_HEADER, false);
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventListActivity2.this.finish();
			}
		});
		ctype = "event";
		tab_event_group = (RadioGroup) findViewById(R.id.tab_event_group);
		bt_newhouse = (RadioButton) findViewById(R.id.bt_newhouse);
		bt_sell = (RadioButton) findViewById(R.id.bt_sell);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		tv_nodata.setText(R.string.text_event_nodata);
		nodata_layout = findViewById(R.id.nodata_layout);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		// An empty BitmapDrawable with a 54-pixel divider height leaves blank space between rows.
		listView.getRefreshableView().setDivider(new BitmapDrawable());
		listView.getRefreshableView().setDividerHeight(54);


		
		event = (Event) getIntent().getSerializableExtra(
				EventListActivity2.INTENT_CURR_DETAIL_EVENT);
		if (event != null) {
			applyed_line = event.getE_houseline();
		}
		// When the passed event carries an applied line, the adapter is built with it.
		if (applyed_line!=null) {
			adapter = new HouseGroupAdapter2(this,applyed_line);
		}else {
			adapter = new HouseGroupAdapter2(this);
		}
		listView.setAdapter(adapter);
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
		if (hideHeader) {
			findViewById(R.id.head_layout).setVisibility(View.GONE);
		}
	}

	private void refreshData() {
		listRefresh.refresh = true;
		getCoupon(currentType);
	}

	private void getMoreData() {
		listRefresh.refresh = false;
		getCoupon(currentType);
	}

	/**
	 * Each call starts a fresh task that shares the adapter, refresh state and no-data views with
	 * earlier calls.
	 */
	private void getCoupon(String type) {
		new GetItemSaleTask(this, 0, listView,
				listRefresh, adapter, type, nodata_layout, tv_nodata).execute();
	}

	@Override
	protected void initData() {
		e_id = getIntent().getStringExtra(INTENT_ID);
		String fromType = getIntent().getStringExtra(INTENT_TYPE);
		if (!TextUtils.isEmpty(fromType)) {
			ctype = fromType;
		}
		currentType = ctype;
		// Only the two known types check a tab; any other type leaves both buttons unchecked.
		if (ctype.equals("event")) {
			bt_newhouse.setChecked(true);
		} else if (ctype.equals("event_secondhouse")) {
			bt_sell.setChecked(true);
		}
		fromRecord = getIntent().getBooleanExtra(INTENT_FROM_RECORD, false);
		adapter.setFromRecord(fromRecord);
		// Single-event mode hides the tabs and shows the icon; the finish callback replaces the
		// list with that event and removes the refresh listener so a pull cannot reload the full
		// list.
		if (!TextUtils.isEmpty(e_id)) {
			head_view.getTv_center().setText(
					getResources().getString(R.string.text_title_group));
			tab_event_group.setVisibility(View.GONE);
			adapter.setShowIco(true);
			GetEventInfoTask task = new GetEventInfoTask(this, e_id, ctype);
			task.execute();
			task.setOnFinish(new GetEventInfoTask.OnFinish() {
				@Override
				public void onFinsh(Event event) {
					nodata_layout.setVisibility(View.GONE);
					adapter.clear();
					adapter.addItem(event);
					adapter.notifyDataSetChanged();
					listView.setOnRefreshListener(null);
				}
			});
		} else {
			getCoupon(ctype);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// GetItemSaleTask keeps a reply only for the shared ctype, so it is set back to this
		// screen's type when the screen shows again.
		ctype = currentType;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(sign);
	}

	@Override
	protected void clean() {
		if (adapter != null)
			adapter.clear();

	}

	@Override
	public void finish() {
		super.finish();
		IMUtils.exit(this);
	}
}
