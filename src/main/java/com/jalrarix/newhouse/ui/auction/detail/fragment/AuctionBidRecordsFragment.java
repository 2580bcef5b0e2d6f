/*
 * Shows the latest bids of one auction in a short list and keeps it current by polling while the
 * fragment is resumed. onResume posts a refresh message, and the handler starts a background fetch
 * of bid records for the auction's product number. Each non-empty result gets a header row
 * prepended and rank-based status labels. The top bid is written back into the shared AuctionInfo
 * and handed to the update listener. onStop ends the polling by removing the pending message and
 * cancelling the latest task.
 */
package com.jalrarix.newhouse.ui.auction.detail.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AuctionBidRecord;
import com.jalrarix.newhouse.model.AuctionBidRecordList;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.ui.auction.detail.AuctionBidRecordsActivity;
import com.jalrarix.newhouse.ui.auction.detail.adapter.AuctionBidRecordAdapter;
import com.jalrarix.newhouse.ui.util.ListViewUtil;

import java.io.IOException;
import java.util.List;

/**
 * 竞拍出价记录
 */
public class AuctionBidRecordsFragment extends Fragment implements
		View.OnClickListener {

	private static final String TAG = AuctionBidRecordsFragment.class
			.getSimpleName();
	private static final boolean DEBUG = true;
	private TextView mRecordTotalNumTextView;
	private ListView mBidRecordListView;
	/**
	 * Set only by the one-argument constructor. With the no-argument constructor it stays null, so
	 * the handler never starts a fetch. Results write now-price, bid count and top bidder into
	 * this same object, so every holder of the reference sees them.
	 */
	private AuctionInfo mAuctionInfo;
	private Activity activity;
	private View view;
	private ListAdapter adapter;
	private static final int HANDLER_UPDATE_RECORD = 0x012D;
	private Handler mHandler = new Handler() {
		// Each refresh round starts a new fetch task and books the next round 3 seconds later, so
		// the list polls for as long as the message keeps arriving. Rounds stop once activity or
		// the auction is null or onStop removes the pending message.
		@Override
		public void handleMessage(Message msg) {
			if (DEBUG)
				Log.v(TAG, "handleMessage()");
			switch (msg.what) {
			case HANDLER_UPDATE_RECORD:
				if(activity != null && mAuctionInfo != null){
					mGetAucionBidRecordsRecords = new GetAucionBidRecordsRecords(
							activity);
					mGetAucionBidRecordsRecords.execute();
					mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_RECORD, 3 * 1000);
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Only the latest round's task is kept, so onStop can cancel only that one.
	 */
	private GetAucionBidRecordsRecords mGetAucionBidRecordsRecords;
	private OnBidRecordsUpdateListener onBidRecordsUpdateListener;

	public AuctionBidRecordsFragment(AuctionInfo auctionInfo) {
		this.mAuctionInfo = auctionInfo;
	}

	public AuctionBidRecordsFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cached because the handler starts no fetch while it is null, and the background fetch
		// gets the API from its application.
		activity = getActivity();
		view = inflater.inflate(R.layout.fragment_auction_records, container, false);
		mRecordTotalNumTextView = (TextView) view.findViewById(R.id.tlt_auction_records_count);
		TextView allTextView = (TextView) view.findViewById(R.id.tlt_all);
		mBidRecordListView = (ListView) view.findViewById(R.id.list_auction_bid_records);

		// An empty adapter is set up front so the list exists before the first fetch; later
		// results reuse it through clear and addAll.
		adapter = new AuctionBidRecordAdapter(getActivity());
		mBidRecordListView.setAdapter(adapter);

		allTextView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (DEBUG)
			Log.v(TAG, "onClick()");
		if (v.getId() == R.id.tlt_all) {
			Intent intent = new Intent(v.getContext(),
					AuctionBidRecordsActivity.class);
			// The whole auction object goes to the full records screen under this extra key, so
			// that screen must read the same key.
			intent.putExtra("INTENT_DATA_AUCTION_INFO", mAuctionInfo);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		if (DEBUG)
			Log.v(TAG, "onResume()");
		super.onResume();
		// Clearing any pending round before posting an immediate one keeps a single polling chain;
		// otherwise each resume would start another 3-second loop.
		mHandler.removeMessages(HANDLER_UPDATE_RECORD);
		mHandler.sendEmptyMessage(HANDLER_UPDATE_RECORD);
	}

	@Override
	public void onPause() {
		if (DEBUG)
			Log.v(TAG, "onPause()");
		super.onPause();
	}

	@Override
	public void onStop() {
		if (DEBUG)
			Log.v(TAG, "onStop()");
		// The next round is removed before the cancel, so no new task can start after it.
		mHandler.removeMessages(HANDLER_UPDATE_RECORD);
		if (null != mGetAucionBidRecordsRecords) {
			mGetAucionBidRecordsRecords.cancel(true);
		}
		super.onStop();
	}

	public void update() {
	}

	private class GetAucionBidRecordsRecords extends
			CommonAsyncTask<AuctionBidRecordList> {

		public GetAucionBidRecordsRecords(Context context) {
			super(context);
		}

		@Override
		public void onAfterDoInBackgroup(AuctionBidRecordList recordList) {
			if (DEBUG)
				Log.v(TAG, "onAfterDoInBackgroup()");
			// A null result leaves the list and the count text as they were.
			if (recordList == null) {
				return;
			}
			List<AuctionBidRecord> r = recordList.getList();
			// An empty list hides the whole block rather than showing a header with no bids.
			if (1 <= r.size()) {
				view.findViewById(R.id.layout_main).setVisibility(View.VISIBLE);
				mRecordTotalNumTextView.setText("(共" + recordList.getTotal() + "条记录)");
				// 添加头部项目
				AuctionBidRecord bidRecord = new AuctionBidRecord();
				// The header uses the record type with isPlaceholder set so the adapter can draw
				// it as column titles. At index 0 it shifts the real bids to index 1 and up.
				bidRecord.isPlaceholder = true;
				bidRecord.setUserName("365网友");
				bidRecord.setPrice("出价");
				bidRecord.setBidTimeStr("出价时间");
				bidRecord.setState("状态");
				r.add(0, bidRecord);
				if(r.size() >= 1){
					int size = r.size();
					// Labels by rank only for status 3 and 4. For example, three bids under status
					// 3 become "领先", "落后", "落后". Any other status keeps the state from the server.
					for (int i = 1; i < size; i++) {
						AuctionBidRecord record = r.get(i);
						if (i == 1) {
							if (mAuctionInfo.getStatus() == 3) {
								record.setState("领先");
							} else if (mAuctionInfo.getStatus() == 4) {
								record.setState("成功");
							}
						} else if (i > 1) {
							if (mAuctionInfo.getStatus() == 3) {
								record.setState("落后");
							} else if (mAuctionInfo.getStatus() == 4) {
								record.setState("出局");
							} 
						}
					}
					if(1 == size){
						AuctionBidRecord headBidRecord = new AuctionBidRecord();
						headBidRecord.isPlaceholder = true;
						headBidRecord.setUserName("---");
						headBidRecord.setPrice("---");
						headBidRecord.setBidTimeStr("---");
						headBidRecord.setState("---");
						r.add(1, headBidRecord);
					}else{
						// Index 1 holds the highest-ranked real bid once the header is in place.
						AuctionBidRecord topBidRecord = recordList.getList().get(1);
						if(topBidRecord != null){
							int price = 0;
							try {
								// A price that is not an integer, such as "12.5", falls back to 0
								// and still overwrites the auction's now-price.
								price = Integer.parseInt(topBidRecord.getPrice());
							} catch (Exception e) {
							}
							mAuctionInfo.setNowPrice(price);
							mAuctionInfo.setBidNum(recordList.getTotal());
							mAuctionInfo.setBidPerson(topBidRecord.getUserName());
							if(onBidRecordsUpdateListener != null){
								// The listener is called after the auction object is updated, so
								// it can read the new values from either.
								onBidRecordsUpdateListener.onBidRecordsUpdate(topBidRecord);
							}
						}
					}
					
			    	ListAdapter adapter = mBidRecordListView.getAdapter();
			    	// If the list has no adapter, or one of another type, a new one is built with
			    	// the rows and set.
			    	if(adapter != null && adapter instanceof AuctionBidRecordAdapter){
			    		((AuctionBidRecordAdapter)adapter).clear();
			    		((AuctionBidRecordAdapter)adapter).addAll(r);
			    		((AuctionBidRecordAdapter)adapter).notifyDataSetChanged();
			    	}else{
			    		adapter = new AuctionBidRecordAdapter(
								AuctionBidRecordsFragment.this.getActivity());
			    		((AuctionBidRecordAdapter)adapter).addAll(r);
			    		mBidRecordListView.setAdapter(adapter);
			    	}
				}
		    	
				// Called after every non-empty refresh, once the adapter already holds the new
				// rows.
				ListViewUtil.setListViewHeightBasedOnChildren(mBidRecordListView);
			} else {
				view.findViewById(R.id.layout_main).setVisibility(View.GONE);
			}
		}

		@Override
		public AuctionBidRecordList onDoInBackgroup() throws IOException {
			if (DEBUG)
				Log.v(TAG, "onDoInBackgroup()");
			// Runs in the background and reads activity and mAuctionInfo; the handler checked both
			// for null before starting the task.
			return ((NewHouseApplication) activity.getApplication()).getApi()
					.getAuctionBidRecordList(mAuctionInfo.getProductNo(),
							"2", 1, 3, "price");
		}

		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
					.show();
		}

	}

	public OnBidRecordsUpdateListener getOnBidRecordsUpdateListener() {
		return onBidRecordsUpdateListener;
	}

	public void setOnBidRecordsUpdateListener(OnBidRecordsUpdateListener onBidRecordsUpdateListener) {
		this.onBidRecordsUpdateListener = onBidRecordsUpdateListener;
	}

	public interface OnBidRecordsUpdateListener{
		public void onBidRecordsUpdate(AuctionBidRecord topBidRecord);
	}
}
