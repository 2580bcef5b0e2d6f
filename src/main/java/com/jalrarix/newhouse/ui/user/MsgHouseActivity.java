/*
 * Lists cached push notifications about property listings for the signed-in user's mobile number.
 * They are loaded from the application cache in a background task, and unread ones are marked read
 * once shown. Tapping a row routes by the record's route type and parameter, and a long press
 * offers a delete that removes the record from the application store and then from the adapter.
 * Between preparedCreate and onDestroy a broadcast receiver is registered; it opens a new-house
 * detail when a broadcast names this activity and carries a house id.
 */
package com.jalrarix.newhouse.ui.user;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.route.RouteUtils;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.user.adapter.MsgHouseAdapter;

import java.io.IOException;
import java.util.List;

public class MsgHouseActivity extends BaseListActivity {
	private PullToRefreshListView listView;
	private TextView tv_nodata;
	private List<NotificationDataRec> houseMsgList;
	/**
	 * Only its refresh flag is set, on a header pull; GetPushMsgTask does not read it.
	 */
	private RefreshInfo listRefresh = new RefreshInfo();
	private MsgHouseAdapter adapter;
	private View nodata_layout;
	private HeadNavigateView head_view;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_msg_sign);
		registerReceiver(changeCityReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
	}

	/**
	 * 获取数据
	 */
	private void doTask() {
		// Each run appends the loaded list to the adapter's current rows, because the task adds
		// items without clearing the adapter first.
		new GetPushMsgTask(this).execute();
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getTv_center().setText("楼盘动态");
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MsgHouseActivity.this.finish();
			}
		});


		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		nodata_layout = findViewById(R.id.nodata_layout);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		// The footer is hidden and pulling is disabled, and the footer callback only ends the
		// refresh, so this list never pages.
		listView.setFooterViewVisible(View.GONE);
		listView.setPullToRefreshEnabled(false);

		adapter = new MsgHouseAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onFooterRefresh() {
				listView.onRefreshComplete();
			}

			@Override
			public void onHeaderRefresh() {
				listRefresh.refresh = true;
				doTask();
			}
		});
	}

	@Override
	protected void initData() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NotificationDataRec data = adapter.getItem(position);
				RouteUtils.routeToFromEncode(MsgHouseActivity.this, data.getRouteType(), data.getRouteParam());
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,
						       final int position, long arg3) {
				String[] items = new String[]{"删除"};
				final int positonV = position;
				AlertDialog.Builder dialog = new AlertDialog.Builder(MsgHouseActivity.this);
				// The dialog's single item is delete, so any selection starts the delete task for
				// the long-pressed row.
				dialog.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						(new DeleteNotificationRecord(MsgHouseActivity.this, positonV)).execute();
					}
				});
				dialog.create().show();
				// Returning true consumes the long press so no item click follows it.
				return true;
			}

		});
		// Runs the first load only after both row listeners are attached.
		doTask();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(changeCityReceiver);
	}

	@Override
	protected void clean() {
		if (adapter != null) {
			adapter.clear();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes the activity. The method returns false for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			MsgHouseActivity.this.finish();
		}
		return false;
	}

	class GetPushMsgTask extends CommonAsyncTask<Integer> {

		public GetPushMsgTask(Context context) {
			super(context);
		}

		@Override
		public void onAfterDoInBackgroup(Integer result) {
			if (houseMsgList == null || houseMsgList.isEmpty()) {
				nodata_layout.setVisibility(View.VISIBLE);
				tv_nodata.setText("暂无新消息");
			} else {
				adapter.addAll(houseMsgList);
				adapter.notifyDataSetChanged();
				nodata_layout.setVisibility(View.GONE);
				for (NotificationDataRec message : houseMsgList) {
					if (message.getAlreadyRead() == 0) {
						NewHouseApplication.getInstance().markNotificationIsAlreadyRead(message);
					}
				}
			}
		}

		@Override
		public Integer onDoInBackgroup() throws IOException {
			// A ReflectException is printed and 0 is returned, leaving houseMsgList at its earlier
			// value.
			try {
				houseMsgList = NewHouseApplication.getInstance().getPushCacheHouseMsg(NewHouseApplication.getInstance().userProfile.getMobile());
				return 1;
			} catch (ReflectException e) {
				e.printStackTrace();
				return 0;
			}
		}
	}

	private class DeleteNotificationRecord extends CommonAsyncTask<Void> {
		private int position;

		public DeleteNotificationRecord(Context context, int position) {
			super(context);
			this.position = position;
		}

		@Override
		public Void onDoInBackgroup() throws IOException {
			// Both steps use the position captured at the long press: the record is looked up and
			// removed from the store in the background, then the same index is removed from the
			// adapter.
			NotificationDataRec noti = adapter.getItem(position);
			mApplication.removeNotificationDataRecRec(noti);
			return null;
		}

		@Override
		public void onAfterDoInBackgroup(Void result) {
			adapter.remove(position);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Ignores any broadcast whose "context" extra is not this class's simple name or whose
	 * "houseId" is empty. The channel extra is forwarded unchanged, even when absent.
	 */
	private BroadcastReceiver changeCityReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String houseId = intent.getStringExtra("houseId");
			String houseChannel = intent.getStringExtra("houseChannel");
			String contextClass = intent.getStringExtra("context");
			if (!MsgHouseActivity.class.getSimpleName().equals(contextClass) || TextUtils.isEmpty(houseId)) {
				return;
			}
			Intent newHouseIntent = new Intent(context, NewHouseDetailActivity.class);
			newHouseIntent.putExtra("h_id",houseId);
			newHouseIntent.putExtra("channel",houseChannel);
			startActivity(newHouseIntent);
		}
	};

}
