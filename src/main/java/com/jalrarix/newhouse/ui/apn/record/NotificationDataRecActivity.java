/*
 * Shows the locally cached push notification records in a pull-to-refresh list and lets the user
 * open or delete an entry. GetDataRecTask loads the records through the application instance,
 * fills the adapter, and sets every loaded record marked "0" to "1". Tapping a row marks the
 * record read, grays the row in place and routes to its target. A long press offers a single
 * delete option, which runs DeleteNotificationRecord: it first removes the record from the store
 * in the background, then removes the row from the adapter. doTask reads the listView and adapter
 * fields, so it only works after initView has assigned them.
 */
package com.jalrarix.newhouse.ui.apn.record;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;

import java.io.IOException;
import java.util.List;

/**
 * 推送记录列表
 */
public class NotificationDataRecActivity extends BaseListActivity {
	private TextView tv_nodata;
	private View nodata_layout;
	private HeadNavigateViewNew head_view;

	private PullToRefreshListView listView;
	private NotificationDataRecAdapter notificationDataRecAdapter;

	/**
	 * Shared by the refresh listener and every load task, so the refresh flag set on pull-down
	 * reaches the task that follows.
	 */
	private RefreshInfo listRefresh = new RefreshInfo();
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.comm_headview_and_pull_to_refresh_list);
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
	}

	/**
	 * Builds a fresh task on each call and hands it the shared refresh state, list and adapter so
	 * it can fill the list when it finishes.
	 */
	private void doTask(){
		new GetDataRecTask(this, listView, listRefresh, notificationDataRecAdapter).execute();
	}
	@Override
	protected void initView() {
		head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
		head_view.getTv_center().setText(R.string.text_notification_record_title);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_nodata = (TextView)findViewById(R.id.tv_nodata);
		nodata_layout = findViewById(R.id.nodata_layout);
		
		listView = (PullToRefreshListView) findViewById(R.id.list);
		// Footer loading is turned off, and onFooterRefresh only ends the spinner, because all
		// records arrive in one load.
		listView.setFooterViewVisible(View.GONE);
		notificationDataRecAdapter = new NotificationDataRecAdapter(this);
		listView.setAdapter(notificationDataRecAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onFooterRefresh() {
				listView.onRefreshComplete();
			}
			@Override
			public void onHeaderRefresh() {
				// Flags the next load as a pull-down refresh before starting a new task.
				listRefresh.refresh = true;
				doTask();
			}
		});
		// Sets avgpage to Integer.MAX_VALUE, which matches a list that has no footer paging.
		listRefresh.setAvgpage(Integer.MAX_VALUE);
	}

	@Override
	protected void initData() {
		
		doTask();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				NotificationDataRec rec = notificationDataRecAdapter.getItem(position);
				try {
					
					// The read state is only written when it is not already set. The row is then
					// restyled by hand to the same gray text and read icon the adapter uses for
					// read records, so the change shows without rebinding the list.
					if(!HouseTinkerApplicationLike.getInstance().isNotificationAlreadyRead(rec)){
						HouseTinkerApplicationLike.getInstance().markNotificationIsAlreadyRead(rec);
					}
					
					((ImageView)view.findViewById(R.id.ico_news_read)).setImageResource(R.drawable.ico_news_read);
					((TextView)view.findViewById(R.id.h_title)).setTextColor(getResources().getColor(R.color.GrayPrimary));
					((TextView)view.findViewById(R.id.h_message)).setTextColor(getResources().getColor(R.color.GrayPrimary));
					// Routes using the record's route type and param. Any exception from marking,
					// restyling or routing is logged and shown as a toast, and it does not reach
					// the list.
					RouteUtils.routeToFromEncode(NotificationDataRecActivity.this, rec.getRouteType(), rec.getRouteParam());
				} catch (Exception e) {
					CorePreferences.ERROR(e);
					ActivityUtil.showToast(NotificationDataRecActivity.this, "推送数据错误");
				}
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int positonV, long id) {
				String[] items = new String[] { "删除" };
				new AlertDialog.Builder(NotificationDataRecActivity.this).setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The position is captured at long press. The task checks it against the
						// adapter count before it looks up the record.
						new DeleteNotificationRecord(NotificationDataRecActivity.this, positonV).execute();
					}
				}).create().show();

				return true;
			}
		});
	}

	@Override
	protected void clean() {
		// Guards against clean running while the adapter does not exist yet.
		if (notificationDataRecAdapter != null)
			notificationDataRecAdapter.clear();
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the activity, and repeats from a held key are
		// ignored. Returning false reports every key as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK &&  event.getRepeatCount() == 0) {  
			finish();
		}
		return false;
	}

	private class GetDataRecTask extends BaseListAsyncTask<NotificationDataRec> {

		public GetDataRecTask(Context context, PullToRefreshListView pull_list, RefreshInfo listRefresh,BaseListAdapter<NotificationDataRec> listAdapter) {
			super(context, pull_list, listRefresh, listAdapter);
		}

		@Override
		public List<NotificationDataRec> onDoInBackgroup() throws IOException {
			try {
				return HouseTinkerApplicationLike.getInstance().getPushCacheNewsMsg();
			} catch (ReflectException e) {
				CorePreferences.ERROR(e);
				return null;
			} catch (JsonParseException e) {
				CorePreferences.ERROR(e);
				return null;
			} catch (IllegalStateException e){
				CorePreferences.ERROR(e);
				return null;
			}
		}

		@Override
		protected void onAfterRefresh(List<NotificationDataRec> result) {
			// The list is filled first. Only then are loaded records with mark "0" set to "1", and
			// this is separate from the read state that drives the row colors.
			ViewUtil.onListDataComplete(context, result, listRefresh, notificationDataRecAdapter, listView);
			if (result != null && result.size() > 0) {
				// 将标记为 "0" 的推送消息标记改为 "1"
				for (NotificationDataRec notificationDataRec : result) {
					if ("0".equals(notificationDataRec.getMark())) {
						HouseTinkerApplicationLike.getInstance().setNotificationNewsMark(notificationDataRec, "1");
					}
				}
				nodata_layout.setVisibility(View.GONE);
				
			} else {
				// For a null or empty result, the adapter is emptied and the no-data image and
				// text are shown.
				notificationDataRecAdapter.clear();
				notificationDataRecAdapter.notifyDataSetChanged();
				nodata_layout.setVisibility(View.VISIBLE);
				
				((ImageView)nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
				((TextView)nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_notification_no_record);
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			// Only acts once the no-data layout has been found. It then replaces the list with the
			// no-network image and a prompt to pull down.
			if(nodata_layout!=null){
				notificationDataRecAdapter.clear();
				notificationDataRecAdapter.notifyDataSetChanged();
				nodata_layout.setVisibility(View.VISIBLE);
				((ImageView)nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
				((TextView)nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
			}
		}
	}

	private class DeleteNotificationRecord extends CommonAsyncTask<Void> {

		private int position;

		public DeleteNotificationRecord(Context context, int positonV) {
			super(context);
			position = positonV;
		}

		@Override
		public void onAfterDoInBackgroup(Void results) {
			// Runs after the store removal and removes the same position from the adapter.
			notificationDataRecAdapter.remove(position);
			notificationDataRecAdapter.notifyDataSetChanged();
		}

		@Override
		public Void onDoInBackgroup() throws IOException {
			// Only a position inside the current adapter range deletes anything from the store.
			if (position >= 0 && position < notificationDataRecAdapter.getCount()) {

				NotificationDataRec rec = notificationDataRecAdapter.getItem(position);
				HouseTinkerApplicationLike.getInstance().removeNotificationDataRecRec(rec);

			}
			return null;
		}

	}

}
