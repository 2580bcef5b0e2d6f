/*
 * Shows a pull-to-refresh list of bargain events and opens BargainlHouseActivity for the event
 * that is tapped. initView creates the views and the EventAdapter, then picks the show type from
 * the intent extra, which defaults to "tjf". initData then sets the title, wires the header and
 * footer refresh listeners and the item click, and starts the first load. Every load goes through
 * doTask, which runs a new GetBargainHouseListTask on the shared listRefresh. Its refresh flag is
 * set just before each run, so the task can tell a header refresh from a footer load-more.
 */
package com.jalrarix.newhouse.ui.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.task.GetBargainHouseListTask;
import com.jalrarix.newhouse.ui.privilege.adapter.EventAdapter;

import java.util.List;

/**
 * 用途：议价团购列表
 */
public class BargainHouseListActivity extends BaseListActivity {
	public static final String INTENT_ASSIGN_SHOW = "assignShow";
	public static final String INTENT_EVENTS = "events";
	private String assignShow;
	private HeadNavigateView head_view;
	private PullToRefreshListView listView;
	private EventAdapter eventAdapter;
	private TextView tv_nodata;
	/**
	 * Shared with every GetBargainHouseListTask, so its refresh flag must be set before a task
	 * starts.
	 */
	private RefreshInfo listRefresh = new RefreshInfo();
	private List<Event> eventList;
	public String showType = "tjf";
	private View nodata_layout;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bargain_house_list);
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BargainHouseListActivity.this.finish();
			}
		});
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		nodata_layout=findViewById(R.id.nodata_layout);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		eventAdapter = new EventAdapter(this);
		listView.setAdapter(eventAdapter);
		// A missing or empty extra keeps the default "tjf" show type.
		assignShow = getIntent().getStringExtra(INTENT_ASSIGN_SHOW);
		if (!TextUtils.isEmpty(assignShow)) {
			showType = assignShow;
		}
	}

	@Override
	protected void initData() {
		// Only the "tjf" type gets this title, so any other show type keeps the title from the
		// layout.
		if (showType.equals("tjf")) {
			head_view.setTvTitleText(R.string.text_bargain);
		}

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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// The adapter item is cast to Event, and its e_id is passed under INTENT_EID,
				// which the detail page reads in its initData.
				intent.putExtra(BargainlHouseActivity.INTENT_EID, ((Event) eventAdapter
						.getItem(position)).getE_id());
				intent.setClass(BargainHouseListActivity.this,
						BargainlHouseActivity.class);
				startActivity(intent);
			}
		});
		// The first load runs as a refresh, so listRefresh.refresh is true for it.
		refreshData();
	}

	private void doTask() {
		// Each call builds a new task, because an AsyncTask-style task can be executed only once.
		GetBargainHouseListTask task = new GetBargainHouseListTask(this,
				0, listView,
				listRefresh, eventAdapter, showType,nodata_layout,tv_nodata);
		task.execute();
	}

	private void refreshData() {
		// This must come before doTask, because the task reads this flag from the shared
		// listRefresh.
		listRefresh.refresh = true;
		doTask();
	}

	private void getMoreData() {
		listRefresh.refresh = false;
		doTask();
	}

	@Override
	protected void clean() {
		if (eventAdapter != null) {
			eventAdapter.clear();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A back key held down sends repeats, and only the first one finishes the page.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		// Returns false without calling super for every key, so this method never reports a key as
		// handled.
		return false;
	}
}
