/*
 * Shows the bid history of one auction in a pull-to-refresh list. preparedCreate loads the layout
 * and reads the AuctionInfo from the intent, initView wires the list, adapter and header column
 * widths, and initData sets the page size and starts the first load. A header pull calls
 * refreshData and a footer pull calls getMoreData; both run GetBidRecordsTask with the one shared
 * RefreshInfo, whose refresh flag and page tell the task which page to request. The task fetches
 * the records and labels each row's state from the auction status.
 */
package com.jalrarix.newhouse.ui.auction.detail;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AuctionBidRecord;
import com.jalrarix.newhouse.model.AuctionBidRecordList;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.ui.auction.detail.adapter.AuctionBidAllRecordsAdapter;

import java.io.IOException;
import java.util.List;

/**
 * 竞拍记录Activity
 *
 */
public class AuctionBidRecordsActivity extends BaseCommonActivity implements View.OnClickListener{
	
	private static final boolean DEBUG = true;
	private static final String TAG = "AuctionBidRecordsAct";
	
	private TextView title;
	private Button btn_left;
	private ImageView btn_right;
	private Button btn_share;
	/**
	 * Page size given to refreshInfo in initData and passed on as the per-page count of each
	 * request.
	 */
	public static int PAGE_SIZE = 30;
	private PullToRefreshListView listView;
	private View nodataView;
	private AuctionBidAllRecordsAdapter adapter;
	private RefreshInfo refreshInfo = new RefreshInfo();
	
	private AuctionInfo mAuctionInfo;
	private int mRecordTotalNum = 0;//竞拍记录的总数
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		if(DEBUG)Log.v(TAG, "preparedCreate()");
		
		setContentView(R.layout.activity_auction_bid_records);
		
		// The extra key must match the one the launching screen uses; the auction's product number
		// and status drive every request.
		mAuctionInfo = (AuctionInfo)getIntent().getSerializableExtra("INTENT_DATA_AUCTION_INFO");
	}

	@Override
	protected void initView() {
		if(DEBUG)Log.v(TAG, "initView()");
		
		title = (TextView) findViewById(R.id.title);
		title.setText("竞拍记录");
		btn_left = (Button) findViewById(R.id.top_left_btn);
		btn_right = (ImageView) findViewById(R.id.top_right_imagebtn);
		btn_right.setVisibility(View.GONE);
		btn_share = (Button) findViewById(R.id.share_button);
		btn_share.setVisibility(View.GONE);
		
		nodataView = findViewById(R.id.nodata);
		
		listView = (PullToRefreshListView)findViewById(R.id.list_auction_bid_records);
		
		listView.setOnRefreshListener(refreshListener);
		adapter = new AuctionBidAllRecordsAdapter(this);
		listView.setAdapter(adapter);
		
		btn_left.setOnClickListener(this);
		
		//---------------------- 初始化每个控件宽度 ------------------------
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
		
        // Leaves a 20dp margin out of the column width, e.g. 1080px at density 3 gives 1080 - 60 =
        // 1020px.
        screenWidth = screenWidth - dip2px(this, 20);
		
        View layoutTitle = findViewById(R.id.layout_title);
        ViewGroup.LayoutParams layoutTitleLp = layoutTitle.getLayoutParams();
        layoutTitleLp.width = screenWidth;
        
        // 竞拍人昵称
        View bidPeopleNameView = layoutTitle.findViewById(R.id.tlt_bid_people_name);
        // The four header columns split the width by 230, 131, 219 and 90 out of 670, which sum to
        // exactly 670; with 1020px this gives 350, 199, 333 and 137, so integer division can lose
        // a pixel overall.
        bidPeopleNameView.getLayoutParams().width = screenWidth * 230 / 670;
        
        // 竞拍价格
        View bidPriceView = layoutTitle.findViewById(R.id.tlt_bid_price_content);
        bidPriceView.getLayoutParams().width = screenWidth * 131 / 670;
        
        // 竞拍时间
        View bidTimeView = layoutTitle.findViewById(R.id.tlt_bid_time);
        bidTimeView.getLayoutParams().width = screenWidth * 219 / 670;
        
        // 状态
        View stateView = layoutTitle.findViewById(R.id.layout_state);
        stateView.getLayoutParams().width = screenWidth * 90 / 670;
	}

	@Override
	protected void initData() {
		if(DEBUG)Log.v(TAG, "initData()");
		
		refreshInfo.setAvgpage(PAGE_SIZE);
		refreshData();
	}
	
	private void refreshData() {
		// The flag lives in the shared RefreshInfo, so the next task reads it to know this is a
		// reload rather than a next-page load.
		refreshInfo.refresh = true;
		GetBidRecordsTask task = new GetBidRecordsTask(this, listView, refreshInfo, adapter);
		task.execute();
	}
	
	private void getMoreData() {
		// Clears the flag so the task treats its result as the following page.
		refreshInfo.refresh = false;
		GetBidRecordsTask task = new GetBidRecordsTask(this, listView, refreshInfo, adapter);
		task.execute();
	}
	
	private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener(){

		@Override
		public void onHeaderRefresh() {
			if(DEBUG)Log.v(TAG, "--- onHeaderRefresh()");
			
			refreshData();
		}

		@Override
		public void onFooterRefresh() {
			if(DEBUG)Log.v(TAG, "--- onFooterRefresh()");
			
			getMoreData();
		}
	};
	
	/**
	 * 获取竞拍记录
	 *
	 */
	private class GetBidRecordsTask extends BaseListAsyncTask<AuctionBidRecord> {

		public GetBidRecordsTask(Context context, PullToRefreshListView listView,
				RefreshInfo listRefresh, BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		protected void onAfterRefresh(List<AuctionBidRecord> result) {
			if(DEBUG)Log.v(TAG, "--- onAfterRefresh()");
			
			// The base class updates the list first; the empty view is then toggled from the same
			// result.
			super.onAfterRefresh(result);

			// A null or empty result shows the no-data view, and any non-empty result hides it.
			if (null != result && result.size() > 0) {
				nodataView.setVisibility(View.GONE);
			} else {
				nodataView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public List<AuctionBidRecord> onDoInBackgroup() throws IOException {
			if(DEBUG)Log.v(TAG, "--- onDoInBackgroup()");
			
			String productNo = mAuctionInfo.getProductNo();
			String classify = "2";//竞拍记录类型，2竞拍记录
			String order = "price";//排序：价格
			
			AuctionBidRecordList auctionBidRecordList = ((NewHouseApplication) getApplication()).getApi()
					.getAuctionBidRecordList(productNo, classify, refreshInfo.page, refreshInfo.getAvgpage(), order);
			// Runs on the background thread, so the total is written off the UI thread.
			mRecordTotalNum = auctionBidRecordList.getTotal();
			List<AuctionBidRecord> auctionBidRecords = auctionBidRecordList.getList();
			
			// On the first page the row at index 0 is taken as the top bid; it is marked leading
			// while status is 3 and successful when status is 4.
			if (refreshInfo.page == 1) {
				if (!auctionBidRecords.isEmpty()) {
					AuctionBidRecord bidRecord = null;
					int recordSize = auctionBidRecords.size();
	    			for(int i = 0; i < recordSize; i++) {
	    				bidRecord = auctionBidRecords.get(i);
	    				
	    				// 竞拍记录第一行
	    				if (i == 0) {
	    					if (mAuctionInfo.getStatus() == 3) {
	    						bidRecord.setState("领先");
	    					} else if (mAuctionInfo.getStatus() == 4) {
								bidRecord.setState("成功");
							}
	    					
	    				} else if (i > 0){ // 竞拍记录非第一行
	    					if (mAuctionInfo.getStatus() == 3) {
	    						bidRecord.setState("落后");
	    					} else if (mAuctionInfo.getStatus() == 4) {
								bidRecord.setState("出局");
							}
	    				}
	    			}
				}
			} else {
				// Rows on pages after the first can never be the top bid, so each one gets the
				// behind or out label.
				if (!auctionBidRecords.isEmpty()) {
					AuctionBidRecord bidRecord = null;
					int recordSize = auctionBidRecords.size();
	    			for(int i = 0; i < recordSize; i++) {
	    				bidRecord = auctionBidRecords.get(i);
	    				
	    				if (mAuctionInfo.getStatus() == 3) {
							bidRecord.setState("落后");
						} else if (mAuctionInfo.getStatus() == 4) {
							bidRecord.setState("出局");
						}
	    			}
				}
			}
			
			return auctionBidRecords;
		}

		@Override
		protected void onNetworkUnavailable() {
			// Replaces the list load with a long toast when no network is available.
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		if (DEBUG)Log.v(TAG, "onClick()");
		
		// Only the left top button is registered with this listener, so it just closes the screen.
		if(v.getId() == R.id.top_left_btn){
			finish();
		}
	}
	
	/**
	 * 根据手机的分辨率从dp的单位转成为px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel, e.g. 20dp at density 2.75 gives
		// 55.5, which becomes 56.
		return (int) (dpValue * scale + 0.5f);
    }
}
