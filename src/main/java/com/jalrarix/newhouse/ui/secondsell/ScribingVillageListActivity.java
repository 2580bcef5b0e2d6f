/*
 * Shows a pull-to-refresh list of the villages assigned to one school, opened through
 * actionActivity with the school id in the intent. initData reads that id and starts a refresh.
 * Header pulls refresh and footer pulls load more, each running a new GetMyOrderTask that shares
 * the activity's single RefreshInfo, whose refresh flag is set just before the task starts. The
 * task fetches a page from the application's HTTP API in the background, and after a refresh it
 * either hides the no-data view or shows it. Tapping a row opens the village detail only when the
 * row has units for sale.
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.block.BlockDetailActivity;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.SchoolScribingVillageList;

import java.util.ArrayList;
import java.util.List;

/**
 * 学区划片小区列表
 *
 */
public class ScribingVillageListActivity extends BaseCommonActivity {
	private static final String TAG = "ScribingVillageListActivity";
	private static final boolean DEBUG = false;

	private PullToRefreshListView listView;
	private ScribingVillageListAdapter myOrderAdapter;
	private View noDataView;
	/**
	 * One instance is shared by every task, so the refresh flag set by refreshData or loadMoreData
	 * is the one the next task reads.
	 */
	private RefreshInfo refreshInfo = new RefreshInfo();
	
	private String mSchoolId;
	

	private static final String EXTRA_SCHOOL_NAME = "extra_school_name";
	private static final String EXTRA_SCHOOL_ID = "extra_school_id";


	/**
	 * The id extra becomes mSchoolId and selects which school's villages are requested.
	 */
	public static void actionActivity(Activity mActivity,String schoolName,String schoolId) {
		Intent intent = new Intent(mActivity, ScribingVillageListActivity.class);
		intent.putExtra(EXTRA_SCHOOL_NAME, schoolName);
		intent.putExtra(EXTRA_SCHOOL_ID, schoolId);
		mActivity.startActivity(intent);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// The layout must be set here because initView looks up the head, list and no-data views
		// from it.
		setContentView(R.layout.activity_scribing_village);
	}

	@Override
	protected void initView() {
		HeadNavigateView headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
		headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.White));
		myOrderAdapter = new ScribingVillageListAdapter(this);
		listView.setAdapter(myOrderAdapter);
		noDataView = findViewById(R.id.no_data_layout);
		((TextView)noDataView.findViewById(R.id.tv_nodata)).setText("该学区暂无相应的小区信息。");

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshData();
			}

			@Override
			public void onFooterRefresh() {
				loadMoreData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A row opens BlockDetailActivity only when it has a block id and a sell count
					// that, after trimming, is neither empty nor "0". For example, " 0 " shows the
					// 小区信息不存在 toast instead, while a null block id does nothing.
					SchoolScribingVillageList schoolList=(SchoolScribingVillageList) myOrderAdapter.getItem(position);
					if(schoolList!=null){
							if(schoolList.getBlockid() != null){
								if(schoolList.getSellcount()!=null&&!schoolList.getSellcount().trim().equals("")
										&&!schoolList.getSellcount().trim().equals("0")){
									Intent intent=new Intent(ScribingVillageListActivity.this,BlockDetailActivity.class);
									intent.putExtra("rent_app", 1);
									intent.putExtra("rent_blockid", schoolList.getBlockid());
									startActivity(intent);
								}else{
										ActivityUtil.showToast(ScribingVillageListActivity.this, "小区信息不存在");
								}
						
					}
				}
			}
		});
	}

	public void refreshData() {
		// Marking the request as a refresh lets onAfterRefresh decide whether the no-data view
		// shows.
		refreshInfo.refresh = true;
		new GetMyOrderTask(this, listView, refreshInfo, myOrderAdapter).execute();
	}

	private void loadMoreData() {
		// A load-more request leaves the no-data view alone, whatever it returns.
		refreshInfo.refresh = false;
		new GetMyOrderTask(this, listView, refreshInfo, myOrderAdapter).execute();
	}

	@Override
	protected void initData() {
		if(getIntent() != null){
			mSchoolId = getIntent().getStringExtra(EXTRA_SCHOOL_ID);
		}
		// Needs listView and myOrderAdapter, which initView creates.
		refreshData();
	}

	class GetMyOrderTask extends BaseListAsyncTask<SchoolScribingVillageList> {
		private BaseListAdapter orderAdapter;


		public GetMyOrderTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter rentGroupAdapters){
			super(context, listView, listRefresh, rentGroupAdapters);
			this.orderAdapter = rentGroupAdapters;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}


		@Override
		public List<SchoolScribingVillageList> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			List<SchoolScribingVillageList> schoolScribingVillageList = null;
			NewHouseApplication app = (NewHouseApplication) mApplication;
			try {
				BaseRoot<List<SchoolScribingVillageList>> result = 
						app.getOkHttpApi()
								.getSchoolScribingVillageList(
										mSchoolId,
										listRefresh.page,
										listRefresh.getAvgpage()
								);
				// A null result stays null, and a result code of 1 with no data becomes an empty
				// list. Any other case passes the data through, and that data may itself be null.
				if(result == null)
					schoolScribingVillageList = null;
				else if(1 == result.getResult() && result.getData() == null)
					schoolScribingVillageList = new ArrayList<SchoolScribingVillageList>();
				else
					schoolScribingVillageList = result.getData();
			} catch (Exception e) {
				// Any failure thrown by the call is printed and turned into a null list rather
				// than rethrown.
				e.printStackTrace();
				schoolScribingVillageList = null;
			}
			return schoolScribingVillageList;
		}

		@Override
		public void onAfterRefresh(List<SchoolScribingVillageList> t) {
			super.onAfterRefresh(t);
			// On a refresh, a null or empty list clears the adapter and shows the no-data message,
			// while a non-empty one hides it.
			if (listRefresh.isRefresh()) {
				if (t != null && !t.isEmpty()) {
					noDataView.setVisibility(View.GONE);
				} else {
					showNoData();
				}
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			showNetworkUnavailable();
		}

		private void showNetworkUnavailable() {
			// Clearing first keeps old rows from showing beside the no-network message.
			orderAdapter.clear();
			orderAdapter.notifyDataSetChanged();
			if (noDataView != null) {
				noDataView.setVisibility(View.VISIBLE);
				((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
				((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
			}
		}
		private void showNoData() {
			orderAdapter.clear();
			orderAdapter.notifyDataSetChanged();
			if (noDataView != null) {
				// Both the image and the text are reset, since showNetworkUnavailable may have
				// replaced them earlier.
				noDataView.setVisibility(View.VISIBLE);
				((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
				((TextView) noDataView.findViewById(R.id.tv_nodata)).setText("该学区暂无相应的小区信息。");
			}
		}
	}
}
