/*
 * Shows the security deposit refund state for one auction. initData reads the AuctionInfo passed
 * in the intent and starts GetStatusTask. The task asks HttpApi for the refund status using the
 * signed-in user's id and the item's product number. It then passes the first returned record to
 * fillView, which sets the status text and toggles the progress layout. Both mApp, set in
 * preparedCreate, and mInfo, set in initData, must already hold values when the background call
 * runs.
 */
package com.jalrarix.newhouse.ui.auction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.CommonListResultInfo;
import com.jalrarix.newhouse.model.RefundStatusInfo;
import com.jalrarix.newhouse.ui.views.TaofangAsyncTask;

import java.io.IOException;
import java.util.List;

public class RefundProgressActivity extends BaseCommonActivity{

	public static final String INTENT_DATA = "data";
	private NewHouseApplication mApp;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_refund_progress);
		mApp = (NewHouseApplication) mApplication;
	}

	private TextView statusTextView;
	@Override
	protected void initView() {
		findViewById(R.id.top_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		statusTextView = (TextView) findViewById(R.id.status_text);
	}
	
	private AuctionInfo mInfo;
	@Override
	protected void initData() {
		// The task below reads mInfo's product number, so this must be assigned before execute is
		// called.
		mInfo = (AuctionInfo) getIntent().getSerializableExtra(INTENT_DATA);
		new GetStatusTask(this).execute();
	}

	private void fillView(RefundStatusInfo info){
		// Status 4 shows the refund-success text and reveals progessing_layout. Every other value
		// shows the in-progress text and hides that layout.
		if(info.getSecurityPaymentStatus() == 4){
			statusTextView.setText(R.string.text_auction_status_refund_suc);
			findViewById(R.id.progessing_layout).setVisibility(View.VISIBLE);
		}else{
			statusTextView.setText(R.string.text_refund_progressing);
			findViewById(R.id.progessing_layout).setVisibility(View.GONE);
		}
	}
	
	private class GetStatusTask extends TaofangAsyncTask<CommonListResultInfo<RefundStatusInfo>>{

		public GetStatusTask(Context context) {
			super(context);
		}
		@Override
		public void onAfterDoInBackgroup(CommonListResultInfo<RefundStatusInfo> result) {
			if(result!=null){
				// Success needs result code 1 and non-null data. Only the first record is shown.
				// An empty list returns quietly, with no toast and the view left unchanged.
				if(result.getResult() == 1 && result.getData()!=null){
					try {
						List<RefundStatusInfo> list = result.getData().toList(new RefundStatusInfo());
						if(!list.isEmpty()){
							fillView(list.get(0));
						}
						return;
					} catch (IOException e) {
						// A parse failure falls through to the toast below, which shows the
						// server's message.
						e.printStackTrace();
					}
				}
				ActivityUtil.showToast(context, result.getMsg());
			}else{
				// A null result means the call returned nothing to read, so a fixed failure
				// message is shown instead.
				ActivityUtil.showToast(context, "获取退款状态失败！");
			}
		}
		@Override
		public CommonListResultInfo<RefundStatusInfo> onDoInBackgroup()throws IOException {
			HttpApi api = (HttpApi) mApp.getApi();
			return api.getRefundStatus(mApp.userProfile.getUserId(), 
									mInfo.getProductNo());
		}
		
		
	}
}
