/*
 * Lists the events the signed-in user has joined, split across tabs that each set a type code such
 * as "tlf", "tjf" or "decoration". The current code is held in showType. refreshData and
 * getMoreData each start a GetMySignTask carrying that code, which fetches one page in the
 * background and then fills the shared adapter or shows the empty-state view. Switching tabs
 * changes showType and reloads, and a result is dropped if the tab changed while its request ran.
 * The list reloads in onResume, and tapping a row opens a detail screen chosen by showType.
 */
package com.jalrarix.newhouse.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.privilege.BargainlHouseActivity;
import com.jalrarix.newhouse.ui.privilege.CouponDetailsActivity;
import com.jalrarix.newhouse.ui.privilege.adapter.EventAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserEventRecordActivity extends BaseListActivity {

	private PullToRefreshListView pullListView;
	private EventAdapter adapter;
	private View no_data;
	protected RefreshInfo listRefresh;

	public static final String INTENT_SHOWTYPE = "SHOW_TYPE";
	private HeadNavigateView head_view;
	private RadioGroup rgEvent;
	/**
	 * Type code for the current list: "tlf" unless the launching intent names another, and
	 * replaced on tab switches.
	 */
	private String showType = "tlf";

	/**
	 * Loads one page of the user's events for a fixed type code and applies the result only while
	 * that code is still the one shown.
	 */
	class GetMySignTask extends BaseListAsyncTask<Event> {

		private List<Event> dataList = new ArrayList<Event>();
		private View no_data;
		private TextView tv_data;
		private String type;

		public GetMySignTask(Context context, int loadingResId, PullToRefreshListView pullListView,
				RefreshInfo listRefresh, EventAdapter adapter, View no_data, String type) {
			super(context, pullListView, listRefresh, adapter);
			this.no_data = no_data;
			this.type = type;
			tv_data = (TextView) no_data.findViewById(R.id.tv_nodata);
			// Default empty-state text; onAfterRefresh later replaces it with a tab-specific or
			// network message.
			tv_data.setText(R.string.text_no_join_event_msg);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A full reload empties the list before the request runs, so rows from the previous
			// tab are not shown while loading.
			if (listRefresh.refresh) {
				UserEventRecordActivity.this.adapter.clear();
				UserEventRecordActivity.this.adapter.notifyDataSetChanged();
			}
		}

		@Override
		public List<Event> onDoInBackgroup() throws IOException {
			String mobile = (((NewHouseApplication) mApplication).userProfile).getMobile();

			// "tlf" uses its own endpoint, paged by page number and page size. Every other code
			// goes to the sign list with the code and the user's mobile number, paged by page
			// number only.
			if (type.equals("tlf")) {
				dataList = ((HttpApi) ((NewHouseApplication) mApplication).getApi()).getMyTaofanghuiList(listRefresh.page,listRefresh.getAvgpage());
			} else {
				dataList = ((HttpApi) ((NewHouseApplication) mApplication).getApi()).getMySignList(type,mobile, listRefresh.page);
			}

			return dataList;
		}

		@Override
		public void onAfterRefresh(List<Event> list) {
			UserEventRecordActivity.this.adapter.clear();
			UserEventRecordActivity.this.adapter.notifyDataSetChanged();

			// Applies the result only if the tab did not change while the request ran. For
			// example, a "tlf" load that returns after the user switched to "tjf" has type "tlf"
			// against showType "tjf". Its rows are dropped, and the else branch only closes the
			// pull indicator.
			if (type.equals(showType)) {
				
				if (listRefresh != null && UserEventRecordActivity.this.pullListView != null) {
					if (list!=null) {
						if (list.size()>0) {
							no_data.setVisibility(View.GONE);
							ViewUtil.onListDataComplete(context, list, listRefresh,
									UserEventRecordActivity.this.adapter, UserEventRecordActivity.this.pullListView, R.string.text_no_result);
						}else{
							// An empty page shows the empty state: the taofanghui message when
							// that tab is checked, and the event message for any other tab.
							no_data.setVisibility(View.VISIBLE);
							((ImageView)no_data.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
							if (rgEvent.getCheckedRadioButtonId() == R.id.bt_tab_taofanghui ) {
								((TextView) no_data.findViewById(R.id.tv_nodata)).setText(R.string.text_no_join_taofanghui_msg);
							}else{
								((TextView) no_data.findViewById(R.id.tv_nodata)).setText(R.string.text_no_join_event_msg);
							}
						}
					}else{
						// A null list is treated as a failed load: the network message is shown
						// and the list is completed with the load-error text.
						no_data.setVisibility(View.VISIBLE);
						((ImageView)no_data.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
						((TextView)no_data.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
						ViewUtil.onListDataComplete(context, list, listRefresh,
								UserEventRecordActivity.this.adapter, UserEventRecordActivity.this.pullListView, R.string.msg_load_error);
					}
				}
			} else {
				// A full reload closes the indicator with the current time, converted from
				// milliseconds to seconds; a next-page load closes it with no time.
				if (listRefresh.refresh) {
					UserEventRecordActivity.this.pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System
							.currentTimeMillis() / 1000));
				} else {
					UserEventRecordActivity.this.pullListView.onRefreshComplete();
				}
			}
		}

		/**
		 * With no network, the list is emptied and the empty-state view shows the no-network icon
		 * and the pull-down-to-refresh message.
		 */
		@Override
		protected void onNetworkUnavailable() {
			no_data.setVisibility(View.VISIBLE);
			if (no_data != null) {
				no_data.setVisibility(View.VISIBLE);
				UserEventRecordActivity.this.adapter.clear();
				UserEventRecordActivity.this.adapter.notifyDataSetChanged();
				((ImageView)no_data.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
				((TextView) no_data.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
			}
		}

	}

	/**
	 * Full reload for the current showType. The list and empty state are cleared first, so only
	 * the new result decides what is shown.
	 */
	private void refreshData() {
		adapter.clear();
		adapter.notifyDataSetChanged();
		no_data.setVisibility(View.GONE);
		listRefresh.refresh = true;

		new GetMySignTask(this, 0, pullListView, listRefresh, adapter, no_data,showType).execute();
	}

	/**
	 * Next-page load for the current showType; the rows already shown are left in place and the
	 * refresh flag is cleared on the shared listRefresh.
	 */
	private void getMoreData() {
		listRefresh.refresh = false;
		new GetMySignTask(this, 0, pullListView, listRefresh, adapter, no_data,showType).execute();
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.user_event_layout);
	}

	@Override
	protected void initView() {
		// A null or empty extra keeps the default "tlf".
		String showTypeExtra = this.getIntent().getStringExtra(INTENT_SHOWTYPE);
		if(!TextUtils.isEmpty(showTypeExtra)){
			showType = showTypeExtra;
		}
		CorePreferences.DEBUG("Show type: " + showType);
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pullListView = (PullToRefreshListView) findViewById(R.id.list);
		no_data = (View) findViewById(R.id.nodata_layout);

		listRefresh = new RefreshInfo();
		adapter = new EventAdapter(this);
		adapter.setColor(false);
		pullListView.setAdapter(adapter);

		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshData();
			}

			@Override
			public void onFooterRefresh() {
				getMoreData();
			}
		});

		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// showType decides the target screen and the extra key for the clicked event's
				// e_id. "coupon" and "event" open CouponDetailsActivity with type "coupon", "tlf"
				// opens NewHouseDetailActivity under "h_id", "tjf" opens BargainlHouseActivity
				// under "e_id", and "decoration" opens CouponDetailsActivity with type
				// "decoration".
				Intent intent = new Intent();
				Class<?> clz = null;

				if (showType.equals("coupon") || showType.equals("event")) {
					clz = CouponDetailsActivity.class;
					intent.putExtra("id", ((Event) adapter.getItem(position)).getE_id());
					intent.putExtra("type", "coupon");
				}
				if (showType.equals("tlf")) {
					clz = NewHouseDetailActivity.class;
					intent.putExtra("h_id", ((Event) adapter.getItem(position)).getE_id());
				}
				if (showType.equals("tjf")) {
					clz = BargainlHouseActivity.class;
					intent.putExtra("e_id", ((Event) adapter.getItem(position)).getE_id());
				}
				
				if(showType.equals("decoration")){
					clz = CouponDetailsActivity.class;
					intent.putExtra("id", ((Event) adapter.getItem(position)).getE_id());
					intent.putExtra("type", "decoration");
				}

				intent.setClass(UserEventRecordActivity.this, clz);
				startActivity(intent);
			}
		});

		rgEvent = (RadioGroup) findViewById(R.id.tab_group);

		// The starting tab is checked before the change listener is attached below, so this does
		// not start a load; "coupon" and "event" check no tab here.
		if ("tlf".equals(showType)) {
			rgEvent.check(R.id.bt_tab_taofanghui);
		} else if ("tjf".equals(showType)) {
			rgEvent.check(R.id.bt_tab_tjf);
		}else if("decoration".equals(showType)){
			rgEvent.check(R.id.bt_tab_decoration);
		}

		rgEvent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				adapter.clear();
				adapter.notifyDataSetChanged();

				// Only the three tabs handled here change showType; any other id reloads with the
				// current type.
				if (checkedId == R.id.bt_tab_taofanghui) {
					showType = "tlf";
				} else if (checkedId == R.id.bt_tab_tjf) {
					showType = "tjf";
				}else if(checkedId == R.id.bt_tab_decoration){
					showType="decoration";
				}

				refreshData();
			}

		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the foreground reloads the list from scratch, including the first
		// display; initData loads nothing.
		refreshData();
	}

	@Override
	protected void clean() {
		if (adapter != null) {
			adapter.clear();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press finishes the screen; repeats from holding the
		// key are ignored, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
}
