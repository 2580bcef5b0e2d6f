/*
 * Shows a pull-to-refresh list of viewing-tour lines for one period, with a line selector, a gift
 * tip panel and a no-data panel. Each header refresh first runs GetConfigTask to read two control
 * flags, and only when it returns a non-null config does it run GetLineEventListTask, whose
 * listener fills the adapter or shows the empty view. The stored period is then read by the
 * selector popup and by onSelectLines. Choosing a popup entry changes tv_title, and its
 * TextWatcher re-filters the adapter. Config errors and an unavailable network both end in
 * setNetError.
 */
package com.jalrarix.library.ui.lineevent;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.task.GetLineEventListTask;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.lineevent.adapter.LineEventAdapter;
import com.jalrarix.library.ui.search.SearchConditionPopView;
import com.jalrarix.newhouse.model.LineEvent;

import java.util.ArrayList;
import java.util.List;

public class LineEventListActivity extends BaseCommonActivity implements
		View.OnClickListener {
	/**
	 * Matched in onActivityResult, where RESULT_OK clears the list and reruns the header refresh.
	 */
	public static final int REQUEST_CODE_LOGIN = 1;
	private LineEventAdapter adapter;
	private PullToRefreshListView listView;
	private View mTipLayout;
	/**
	 * Its refresh flag is set to true before every header load and handed to
	 * ViewUtil.onPreLoadingListData.
	 */
	private RefreshInfo listRefresh = new RefreshInfo();
	/**
	 * Holds the last period that had at least one line; onSuccess replaces it only in that case.
	 */
	private LineEvent.Period period;
	private View nodata_layout;
	private RelativeLayout vSelectLay;
	private TextView tv_title;
	private SearchConditionPopView mSearchPop;
	private View mContentView;
	/**
	 * Millisecond timestamps as strings, marking the span from creation to the first successful
	 * list load.
	 */
	private String rStartTime;
	private String rEndTime;
	private boolean isFirst = true;
	/**
	 * Both flags become "0" when the config leaves them empty; newhouseKftFlag "1" shows the list,
	 * and secondKftFlag "1" leaves the parent title untouched.
	 */
	private String secondKftFlag;
	private String newhouseKftFlag;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// Records the render start time that is reported after the first successful load.
		isFirst = true;
		rStartTime = System.currentTimeMillis() + "";
		mContentView = LayoutInflater.from(this).inflate(
				R.layout.line_event_list, null);
		setContentView(mContentView);
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The extra is a string, so a value that is not an integer makes Integer.parseInt throw
		// NumberFormatException.
		String notificationId = getIntent().getStringExtra("notification_id");
		if (notificationId != null) {
			nm.cancel(Integer.parseInt(notificationId));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initView() {
		mTipLayout = findViewById(R.id.m_tip_layout);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.getRefreshableView().setDividerHeight(0);
		listView.setOnRefreshListener(mOnRefreshListener);
		listView.setOnItemClickListener(mOnItemClick);
		findViewById(R.id.write_sign_req).setOnClickListener(this);
		adapter = new LineEventAdapter(this);
		adapter.setOnSignUpListener(mOnSignUpListener);
		listView.setAdapter(adapter);

		vSelectLay = (RelativeLayout) findViewById(R.id.kft_select_lay);
		tv_title = (TextView) vSelectLay.findViewById(R.id.show_more_line_text);
		final ImageView showMoreButton = (ImageView) vSelectLay
				.findViewById(R.id.show_more_line_btn);
		// The popup spans the full screen width and one third of the screen height.
		mSearchPop = new SearchConditionPopView(this,
				mContentView.findViewById(R.id.black_alpha_view),
				HouseTinkerApplicationLike.getInstance().getScreenWidth(),
				HouseTinkerApplicationLike.getInstance().getScreenHeight() / 3,
				0);
		mSearchPop.setShowBottom(false);
		mSearchPop.setShowOnView(true);
		mSearchPop.setShowGroup(false);
		mSearchPop.setShowDataView(tv_title);
		mSearchPop.setSearch_type(" condo_tour");
		// Dismissing restores the down arrow that the selector click swapped for an up arrow.
		mSearchPop.setDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				showMoreButton.setBackgroundResource(R.drawable.kft_icon_down);
			}
		});
		vSelectLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftlb-xlsxan", null);
				showMoreButton.setBackgroundResource(R.drawable.kft_icon_up);
				// With no lines the arrow still flips, but the popup gets no data. With three
				// lines the list has four entries: the all-lines label first, then each title in
				// order.
				if (period != null && period.getPeriod_lines() != null
						&& !period.getPeriod_lines().isEmpty()) {
					List<String> list = new ArrayList<String>(period.getPeriod_lines().size() + 1);
					list.add(getString(R.string.line_event_all_lines));
					for (LineEvent.Line line : period.getPeriod_lines()) {
						list.add(line.getE_title());
					}
					// The current title is passed in so the popup can mark it as the selected
					// entry.
					mSearchPop.setGradeData(list, tv_title, tv_title.getText().toString(), 0);
				}
			}
		});
		tv_title.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				onSelectLines(tv_title.getText().toString());
			}
		});

		// Default empty-state look: white background, the demand prompt and the button that opens
		// LineEventDemandActivity; setNetError later swaps in the no-network image and text.
		nodata_layout = findViewById(R.id.nodata_layout);
		nodata_layout.setBackgroundColor(Color.WHITE);
		TextView tvNodata = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
		ImageView iv_no_data = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
		iv_no_data.setImageResource(R.drawable.pic_surprised);
		nodata_layout.findViewById(R.id.tv_nodata_1).setVisibility(View.VISIBLE);
		nodata_layout.findViewById(R.id.btn_nodata).setVisibility(View.VISIBLE);
		nodata_layout.findViewById(R.id.btn_nodata).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftlbkym-kfxqan", null);
				Intent intent = new Intent(LineEventListActivity.this, LineEventDemandActivity.class);
				LineEventListActivity.this.startActivity(intent);
			}
		});
		tvNodata.setText(R.string.text_event_nodata);
	}

	@Override
	protected void initData() {
		// The first load goes through the same path as a manual pull-down.
		mOnRefreshListener.onHeaderRefresh();
	}

	/**
	 * Chains two tasks, so the list request always runs with freshly read flags. A null config
	 * stops the chain here.
	 */
	private void loadLineEvents() {
		GetConfigTask configTask = new GetConfigTask(LineEventListActivity.this, 0);
		configTask.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
			@Override
			public void OnSuccess(HouseBaseInfo info) {
				if (info != null) {
					secondKftFlag = TextUtils.isEmpty(info.getmSecondKftControl()) ? "0" : info.getmSecondKftControl();
					newhouseKftFlag = TextUtils.isEmpty(info.getmLineEventControl()) ? "0" : info.getmLineEventControl();
					GetLineEventListTask task = new GetLineEventListTask(LineEventListActivity.this);
					task.setOnFinishListener(mOnFinishListener);
					task.execute();
				}
			}

			@Override
			public void OnError(HouseBaseInfo info) {
				setNetError();
			}
		});
		configTask.execute();
	}

	private PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onHeaderRefresh() {
			// Marks this load as a refresh before the list view is prepared for loading.
			listRefresh.refresh = true;
			ViewUtil.onPreLoadingListData(listRefresh, listView, adapter);
			loadLineEvents();
		}

		@Override
		public void onFooterRefresh() {
		}
	};

	/**
	 * Ends the refresh with a seconds-based timestamp, empties the list, switches the no-data
	 * panel to its no-network look and hides the selector and bottom bar.
	 */
	private void setNetError() {
		listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000L));
		adapter.clear();
		adapter.notifyDataSetChanged();
		TextView nodata_text = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
		ImageView iv_no_data = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
		iv_no_data.setImageResource(R.drawable.ico_no_net);
		nodata_text.setText(R.string.text_no_network_pull_down_refresh);
		nodata_layout.setVisibility(View.VISIBLE);
		nodata_layout.findViewById(R.id.tv_nodata_1).setVisibility(View.GONE);
		nodata_layout.findViewById(R.id.btn_nodata).setVisibility(View.GONE);
		findViewById(R.id.bottom_bar_kft).setVisibility(View.GONE);
		vSelectLay.setVisibility(View.GONE);
	}

	/**
	 * An empty title does nothing. The all-lines label restores every line; any other title keeps
	 * lines whose title matches exactly, so titles A, B, A with A selected give two rows.
	 */
	private void onSelectLines(String title) {
		if (!TextUtils.isEmpty(title)) {
			if (getString(R.string.line_event_all_lines).equals(title)) {
				adapter.clear();
				adapter.addAll(period.getPeriod_lines());
				adapter.notifyDataSetChanged();
			} else {
				List<LineEvent.Line> list = new ArrayList<LineEvent.Line>(1);
				for (LineEvent.Line line : period.getPeriod_lines()) {
					if (line.getE_title().equals(title)) {
						list.add(line);
					}
				}
				adapter.clear();
				adapter.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() on every finish of this activity.
		IMUtils.exit(this);
	}

	/**
	 * Opens the sign-up screen, passing the event id, line name, deadline and start-off time as
	 * extras.
	 */
	private LineEventAdapter.OnSignUpListener mOnSignUpListener = new LineEventAdapter.OnSignUpListener() {
		@Override
		public void onSignUp(LineEvent.Line entity) {
			CorePreferences.DEBUG("Sign up: " + entity.getE_id());

			Intent intent = new Intent(LineEventListActivity.this, NewLineEventSignUpActivity.class);
			intent.putExtra("e_id", entity.getE_id());
			intent.putExtra("line_name", entity.getE_linename());
			intent.putExtra("line_deadline", entity.getE_endtime());
			intent.putExtra("line_date", entity.getE_startoff_time());
			startActivity(intent);
		}
	};
	private GetLineEventListTask.OnFinishListener mOnFinishListener = new GetLineEventListTask.OnFinishListener() {

		@Override
		public void onNetworkUnavailable() {
			setNetError();
		}

		@Override
		public void onSuccess(LineEvent.Period period) {
			// Stops the refresh indicator first, whatever the result.
			listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000L));
			if (period != null && period.getPeriod_lines() != null
					&& !period.getPeriod_lines().isEmpty()) {
				CorePreferences.DEBUG("Get line event list success: " + period.getPeriod_lines().size());
				LineEventListActivity.this.period = period;
				// getParent() is null when this activity is not hosted inside another;
				// setListEmptyView tolerates that, and the period_process branch below checks it
				// before casting.
				LineEventHomeActivity parent = (LineEventHomeActivity) getParent();
				// Only "1" shows the list. Any other value, including the "0" default, shows the
				// empty panel with the demand button.
				if ("1".equals(newhouseKftFlag)) {
					setNoDataLayoutState(View.VISIBLE);
					tv_title.setText(R.string.line_event_all_lines);
					adapter.clear();
					adapter.addAll(period.getPeriod_lines());
					adapter.notifyDataSetChanged();
				} else {
					setListEmptyView(parent);
				}
				initTip(period);
			} else {
				CorePreferences.DEBUG("Get line event period success: no data");
				LineEventHomeActivity parent = (LineEventHomeActivity) getParent();
				setListEmptyView(parent);
			}
			// This runs whether or not lines came back: a non-empty period_process shows and wires
			// the parent's right button when this activity has a parent.
			if (period != null && getParent() != null
					&& !TextUtils.isEmpty(period.getPeriod_process())) {
				((LineEventHomeActivity) getParent())
						.setRightBtnVisibility(View.VISIBLE);
				((LineEventHomeActivity) getParent())
						.setRightBtnClick(period.getPeriod_process());
			}
			// isFirst limits the render report to the first successful load of this instance.
			if (isFirst) {
				rEndTime = System.currentTimeMillis() + "";
				AnalyticsAgent.onPageRender(
						LineEventListActivity.class.getName(), rStartTime,
						rEndTime);
				isFirst = false;
			}
		}
	};
	private AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions count header rows, so subtracting them maps to adapter indexes; a click on
			// a header gives a negative value and is ignored.
			position -= listView.getActureListView().getHeaderViewsCount();
			if (position >= 0) {
				LineEvent.Line lineInfo = adapter
						.getItem(position);
				AnalyticsAgent.onCustomClick(getClass().getName(),
						"xfkftlb-xlmk", null, lineInfo.getE_id());
				CorePreferences.DEBUG("OnItemClick: " + lineInfo.getE_title());
				Intent intent = new Intent(LineEventListActivity.this,
						LineEventDetailActivity.class);
				intent.putExtra("line_info", lineInfo);
				startActivity(intent);
			}
		}
	};

	/**
	 * The panel is hidden only when gifts is empty and otherGifts has fewer than three entries.
	 * Gift texts need at least two entries. Five or more otherGifts fill tip2 and all four
	 * services, and exactly four hide the fourth service. For example, gifts empty with four
	 * otherGifts shows the panel with tip2, service1 to service3 set and service4 hidden.
	 */
	private void initTip(LineEvent.Period period) {
		List<String> gifts = period.getGifts();
		List<String> otherGifts = period.getOtherGifts();

		if (gifts.size() < 1 &&otherGifts.size() < 3) {
			mTipLayout.setVisibility(View.GONE);
			return;
		}

		mTipLayout.setVisibility(View.VISIBLE);
		if(gifts.size()>1){
			((TextView)findViewById(R.id.tip1)).setText(gifts.get(0));
			((TextView)findViewById(R.id.m_gift)).setText(gifts.get(1));
		}
		if(otherGifts.size()>4){
			((TextView)findViewById(R.id.tip2)).setText(otherGifts.get(0));
			((TextView)findViewById(R.id.m_service1)).setText(otherGifts.get(1));
			((TextView)findViewById(R.id.m_service2)).setText(otherGifts.get(2));
			((TextView)findViewById(R.id.m_service3)).setText(otherGifts.get(3));
			((TextView)findViewById(R.id.m_service4)).setText(otherGifts.get(4));
		} else if ( otherGifts.size()>3){
			((TextView)findViewById(R.id.tip2)).setText(otherGifts.get(0));
			((TextView)findViewById(R.id.m_service1)).setText(otherGifts.get(1));
			((TextView)findViewById(R.id.m_service2)).setText(otherGifts.get(2));
			((TextView)findViewById(R.id.m_service3)).setText(otherGifts.get(3));
			findViewById(R.id.m_service4).setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the list and shows the no-data panel. The parent's title is set only when there is a
	 * parent and secondKftFlag is not "1".
	 */
	private void setListEmptyView(LineEventHomeActivity parent) {
		adapter.clear();
		adapter.notifyDataSetChanged();
		setNoDataLayoutState(View.GONE);
		if (parent == null) {
			return;
		}
		if (!"1".equals(secondKftFlag)) {
			parent.setTitle("看房团");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only REQUEST_CODE_LOGIN is handled here; other request codes go to the superclass.
		switch (requestCode) {
			case REQUEST_CODE_LOGIN:
				CorePreferences.DEBUG("Activity result: REQUEST_CODE_LOGIN, " + resultCode);
				if (resultCode == RESULT_OK) {
					adapter.clear();
					adapter.notifyDataSetChanged();
					mOnRefreshListener.onHeaderRefresh();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_nodata) {
			AnalyticsAgent.onCustomClick(getClass().getName(),
					"xfkftlbkym-kfxqan", null);
			startActivity(new Intent(LineEventListActivity.this, LineEventDemandActivity.class));
		} else if (id == R.id.write_sign_req) {
			AnalyticsAgent.onCustomClick(getClass().getName(),
					"xfkftlb-kfxqan", null);
			startActivity(new Intent(LineEventListActivity.this, LineEventDemandActivity.class));
		}
	}

	// state is the visibility of the line list controls; the no-data layout gets the opposite
	private void setNoDataLayoutState(int state) {
		// Values other than VISIBLE and GONE change nothing.
		if (state == View.VISIBLE) {
			nodata_layout.setVisibility(View.GONE);
			vSelectLay.setVisibility(View.VISIBLE);
			findViewById(R.id.bottom_bar_kft).setVisibility(View.VISIBLE);
		} else if (state == View.GONE) {
			nodata_layout.setVisibility(View.VISIBLE);
			nodata_layout.findViewById(R.id.tv_nodata_1).setVisibility(View.VISIBLE);
			nodata_layout.findViewById(R.id.btn_nodata).setVisibility(View.VISIBLE);
			vSelectLay.setVisibility(View.GONE);
			findViewById(R.id.bottom_bar_kft).setVisibility(View.GONE);
		}
	}
}
