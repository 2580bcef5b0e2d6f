/*
 * Shows the latest bid records for one auction and keeps the auction object in the fragment's
 * arguments in step with them. onResume posts a message to the handler, which starts a background
 * Retrofit fetch. When autoRefresh is set, the handler re-posts itself every 3000 ms until onStop
 * removes the pending message and cancels the running task. Each successful result gets a header
 * row, then the first real record updates the shared AuctionInfo and the listener. The remaining
 * rows get state labels based on the auction status, and the list is padded to four rows before
 * the adapter is refilled. Tapping the "all" label opens AuctionBidRecordsActivity with the same
 * AuctionInfo.
 */
package com.jalrarix.library.ui.auction.detail.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.auction.detail.AuctionBidRecordsActivity;
import com.jalrarix.library.ui.auction.detail.adapter.AuctionBidRecordAdapter;
import com.jalrarix.library.ui.util.ListViewUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AuctionBidRecord;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.taofang.net.http.TaofangPaiUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AuctionBidRecordsFragment extends BaseFragment implements View.OnClickListener {
    private final static boolean DEBUG = false;
    private final static String TAG = "AuctionBidRecordsFragment";

    /**
     * Set through setOnBidRecordsUpdateListener; while it is null, the leading record is not
     * reported anywhere.
     */
    private OnBidRecordsUpdateListener onBidRecordsUpdateListener;

    private Activity activity;
    private AuctionInfo mAuctionInfo;
    private ListView mBidRecordListView;
    private GetAucionBidRecordsRecords mGetAucionBidRecordsRecords;
    private TextView mRecordTotalNumTextView;
    private View view;
    private ListAdapter adapter;
    private boolean autoRefresh;
    private static final int HANDLER_UPDATE_RECORD = 301;

    /**
     * Each message starts a fresh task and, with autoRefresh, schedules the next one, so polling
     * is a chain of single delayed messages. The activity check keeps a message from running
     * before onCreateView has stored the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_UPDATE_RECORD && activity != null) {
                mGetAucionBidRecordsRecords = new GetAucionBidRecordsRecords(activity);
                mGetAucionBidRecordsRecords.execute();
                if (autoRefresh)
                    mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_RECORD, 3000);
            }
        }

        ;
    };

    /**
     * The keys "data" and "autoRefresh" must match the ones read in onCreateView, because the
     * values travel only through the arguments bundle.
     */
    public static AuctionBidRecordsFragment instance(AuctionInfo info, boolean autoRefresh) {
        AuctionBidRecordsFragment fragment = new AuctionBidRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        bundle.putBoolean("autoRefresh", autoRefresh);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        view = inflater.inflate(R.layout.fragment_auction_records, container, false);
        // This AuctionInfo is the object the task later updates with the current price, bid count
        // and bidder.
        mAuctionInfo = (AuctionInfo) getArguments().getSerializable("data");
        autoRefresh = getArguments().getBoolean("autoRefresh", false);
        mRecordTotalNumTextView = (TextView) view.findViewById(R.id.tlt_auction_records_count);
        TextView allTextView = (TextView) view.findViewById(R.id.tlt_all);
        mBidRecordListView = (ListView) view.findViewById(R.id.list_auction_bid_records);
        // Starts empty; each successful fetch clears and refills this adapter.
        adapter = new AuctionBidRecordAdapter(getActivity());
        mBidRecordListView.setAdapter(adapter);

        allTextView.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tlt_all) {
            Intent bidRecordsIntent = new Intent(v.getContext(), AuctionBidRecordsActivity.class);
            // Passes mAuctionInfo as it stands, including any values written by the last fetch.
            bidRecordsIntent.putExtra("INTENT_DATA_AUCTION_INFO", mAuctionInfo);
            startActivity(bidRecordsIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first means a resume never leaves two message chains running, which would
        // double the polling rate.
        mHandler.removeMessages(HANDLER_UPDATE_RECORD);
        mHandler.sendEmptyMessage(HANDLER_UPDATE_RECORD);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Pending messages are removed before the task is cancelled, so the handler cannot start a
        // new task after cancellation.
        mHandler.removeMessages(HANDLER_UPDATE_RECORD);
        if (mGetAucionBidRecordsRecords != null)
            mGetAucionBidRecordsRecords.cancel(true);
        super.onStop();
    }

    public void setOnBidRecordsUpdateListener(OnBidRecordsUpdateListener onBidRecordsUpdateListener) {
        this.onBidRecordsUpdateListener = onBidRecordsUpdateListener;
    }

    private class GetAucionBidRecordsRecords extends CommonAsyncTask<BaseRoot<ResultData<AuctionBidRecord>>> {
        public GetAucionBidRecordsRecords(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<ResultData<AuctionBidRecord>> rootData) {
            // Only a body whose result is 1 is applied. A null body, which Retrofit returns for a
            // non-success HTTP response, or any other result leaves the current list unchanged.
            if (rootData != null && rootData.getResult() == 1) {
                if (rootData.getData() != null) {
                    List<AuctionBidRecord> recordList = rootData.getData().getList();
                    // An empty list hides the whole records layout instead of showing only the
                    // header.
                    if (recordList.size() == 0) {
                        view.findViewById(R.id.layout_main).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.layout_main).setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(rootData.getData().getTotal())) {
                            mRecordTotalNumTextView.setText("(共" + rootData.getData().getTotal() + "条记录)");
                        } else {
                            mRecordTotalNumTextView.setText("");
                        }

                        // Header row shown as the first list item
                        AuctionBidRecord titleRecord = new AuctionBidRecord();
                        // The header row takes index 0, so real records start at index 1. That is
                        // why the loop and the leading-record checks begin at 1.
                        titleRecord.isPlaceholder = true;
                        titleRecord.setUserName("365网友");
                        titleRecord.setPrice("出价");
                        titleRecord.setBidTimeStr("出价时间");
                        titleRecord.setState("状态");
                        recordList.add(0, titleRecord);

                        if (recordList.size() > 1) {

                            for (int i = 1; i < recordList.size(); i++) {
                                AuctionBidRecord record = recordList.get(i);

                                // Index 1 is the first real record and is treated as the leading
                                // bid. Its price is parsed as an int; for example, "12.5" makes
                                // parseInt throw, the empty catch swallows it, and the now-price
                                // is set to 0.
                                if (i == 1) {
                                    if (record != null) {
                                        int price = 0;
                                        try {
                                            price = Integer.parseInt(record.getPrice());
                                        } catch (Exception e) {
                                        }
                                        mAuctionInfo.setNowPrice(price);
                                        if (!TextUtils.isEmpty(rootData.getData().getTotal())) {
                                            mAuctionInfo.setBidNum(Integer.parseInt(rootData.getData().getTotal()));
                                            record.setBidNum(rootData.getData().getTotal());
                                        }
                                        mAuctionInfo.setBidPerson(record.getUserName());
                                        if (null != onBidRecordsUpdateListener) {
                                            onBidRecordsUpdateListener.onBidRecordsUpdate(record);
                                        }
                                    }
                                    // Status 3 and status 4 each get their own leading-row label.
                                    // For any other status, the state from the server is kept.
                                    if (mAuctionInfo.getStatus() == 3) {
                                        record.setState("领先");
                                    } else if (mAuctionInfo.getStatus() == 4) {
                                        record.setState("成功");
                                    }
                                } else {
                                    // Rows after the leader get the matching non-leading label for
                                    // status 3 or 4.
                                    if (mAuctionInfo.getStatus() == 3) {
                                        record.setState("落后");
                                    } else if (mAuctionInfo.getStatus() == 4) {
                                        record.setState("出局");
                                    }
                                }
                            }

                            // Pad the list with empty rows up to four items
                            if (recordList.size() < 4) {
                                int count = 4 - recordList.size();
                                for (int i = 0; i < count; i++) {
                                    AuctionBidRecord record = new AuctionBidRecord();
                                    recordList.add(record);
                                }
                            }
                            ListAdapter listAdapter = mBidRecordListView.getAdapter();
                            // If the list's adapter was ever replaced by another type, a new
                            // AuctionBidRecordAdapter is built and installed in its place.
                            if (listAdapter != null && listAdapter instanceof AuctionBidRecordAdapter) {
                                AuctionBidRecordAdapter adapter = (AuctionBidRecordAdapter) listAdapter;
                                adapter.clear();
                                adapter.addAll(recordList);
                                adapter.notifyDataSetChanged();
                            } else {
                                AuctionBidRecordAdapter recordAdapter = new AuctionBidRecordAdapter(getActivity());
                                recordAdapter.addAll(recordList);
                                mBidRecordListView.setAdapter(recordAdapter);
                            }
                        }
                        // Runs after every non-empty result, so the list height is recalculated
                        // from its rows whenever they change.
                        ListViewUtil.setListViewHeightBasedOnChildren(mBidRecordListView);
                    }
                }
            }
        }

        @Override
        public BaseRoot<ResultData<AuctionBidRecord>> onDoInBackgroup() throws IOException {
            TaofangPaiUrlService mTaofangPaiUrlService = RetrofitSingleton.create(TaofangPaiUrlService.class);
            // "-1" is passed as the fallback user id when UserProfile has none.
            String userId = UserProfile.instance().getUserId("-1");
            Call<BaseRoot<ResultData<AuctionBidRecord>>> call = mTaofangPaiUrlService.getAuctionBidRecordList(userId, mAuctionInfo.getProductNo(), "2", 1, 3, "price");
            // Runs synchronously inside onDoInBackgroup. An IOException propagates to
            // CommonAsyncTask instead of being handled here.
            Response<BaseRoot<ResultData<AuctionBidRecord>>> response = call.execute();
            return response.body();
        }

        @Override
        protected void onNetworkUnavailable() {
            // Shown when CommonAsyncTask reports that no network is available.
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Receives the leading record after its bid count has been copied from the total.
     */
    public interface OnBidRecordsUpdateListener {
        public void onBidRecordsUpdate(AuctionBidRecord auctionBidRecord);
    }
}
