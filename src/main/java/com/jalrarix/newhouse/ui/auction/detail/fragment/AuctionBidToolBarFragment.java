/*
 * Bottom bar for bidding on one auction. The user steps through a fixed set of price increments,
 * confirms the total in a dialog, and a background task sends it. The prompt button becomes
 * unclickable when a bid starts. Cancel, the error callbacks or a refused bid make it clickable
 * again. After a success it returns at once, or, if a bid-over listener is set, when the handler
 * dismisses the result dialog 2.5 seconds later. The price sent and shown comes from
 * bidConfirmPrice, set in showBidDialog.
 */
package com.jalrarix.newhouse.ui.auction.detail.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.CommonListResultInfo;
import com.jalrarix.newhouse.tool.RMBFormatter;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.ConfirmDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AuctionBidToolBarFragment extends Fragment implements
		View.OnClickListener {

	private static final boolean DEBUG = true;
	private static final String TAG = "AuctionBidPrePromptFragment";

	private static final int HANDLE_DISMISS_BID_RESULT = 200 + 1;
	private Dialog resultDialog;
	private TextView mPromptTextView;
	/**
	 * The setters store the prompt text and colour here, so values given before onCreateView are
	 * applied when the view is built.
	 */
	private String mPromptString = "我要出价";
	private TextView mAddPriceTextView;
	private ImageView mPhoneImageView;
	private TextView mMinusTextView;
	private TextView mPlusTextView;
	private int mPromptBgColor = 0xFFF1553E;
	/**
	 * The chosen increment; it stays 0 until the list yields one, and the prompt click does
	 * nothing while it is 0.
	 */
	private int mAddPrice = 0;
	/**
	 * The total sent with the bid. showBidDialog sets it, and the background task and the success
	 * message read it later.
	 */
	private long bidConfirmPrice = 0;
	private AuctionInfo mAuctionInfo;
	private Activity activity;
	private View view;
	/**
	 * Parsed increments in the server's order; minus and plus move through this order by index.
	 */
	private List<Integer> incremtStepIntList = new ArrayList<Integer>();
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case HANDLE_DISMISS_BID_RESULT:
				// The prompt is re-enabled only if the dialog is still showing, which is how
				// bidding resumes when a bid-over listener is set.
				if (resultDialog != null && resultDialog.isShowing()
						) {
					mPromptTextView.setClickable(true);
					// The exception is caught so that dismissing after the host window is gone
					// does not crash.
					try {
						resultDialog.dismiss();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
		}
	};
	private TextView msgView;
	private OnBidOverListener onBidOverListener;

	public AuctionBidToolBarFragment(AuctionInfo mAuctionInfo) {
		this.mAuctionInfo = mAuctionInfo;
	}

	public AuctionBidToolBarFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		// Without auction data the host is finished and no layout is built.
		if (mAuctionInfo == null) {
			if (activity != null) {
				activity.finish();
			}
			return null;
		}
		view = inflater.inflate(R.layout.fragment_auction_bidable_bottom_toolbar, container,
				false);
		mMinusTextView = (TextView) view.findViewById(R.id.tlt_minus);
		mPlusTextView = (TextView) view.findViewById(R.id.tlt_plus);
		mPromptTextView = (TextView) view.findViewById(R.id.tlt_bid_prompt);
		mAddPriceTextView = (TextView) view.findViewById(R.id.txt_price_range);
		mPhoneImageView = (ImageView) view.findViewById(R.id.img_phone);

		mMinusTextView.setOnClickListener(this);
		mPlusTextView.setOnClickListener(this);
		mPromptTextView.setOnClickListener(this);
		mPhoneImageView.setOnClickListener(this);

		// 设置加价幅度
		String bidIcrement = mAuctionInfo.getBidIncrement();
		// The increment list is a comma-separated list of ints, e.g. "100, 200, 500" gives [100,
		// 200, 500] with +100 preselected. Empty entries, as in "" or "100,,200", are skipped; a
		// non-numeric entry throws NumberFormatException.
		if (null != bidIcrement) {
			String[] incremtStepStr = bidIcrement.split(",");
			for (String i : incremtStepStr) {
				if (TextUtils.isEmpty(i.trim()))
					continue;
				int value = Integer.parseInt(i.trim());
				incremtStepIntList.add(value);
			}
			if (1 <= incremtStepIntList.size()) {
				mAddPrice = incremtStepIntList.get(0);
				mAddPriceTextView.setText("+" + mAddPrice);
			}
		}
		// 设置提示文字
		mPromptTextView.setText(mPromptString);
		mPromptTextView.setBackgroundColor(mPromptBgColor);
		return view;
	}

	public void setPrompt(String prompt) {
		this.mPromptString = prompt;
		if (null != mPromptTextView) {
			mPromptTextView.setText(prompt);
		}
	}

	public void setPromptBgColor(int color) {
		this.mPromptBgColor = color;
		if (null != mPromptTextView) {
			mPromptTextView.setBackgroundColor(mPromptBgColor);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_phone:
			// The telephone is preferred; the contact mobile is used only when the telephone is
			// null or empty.
			if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
				TelUtil.getCallIntent(mAuctionInfo.getTelphone(),
						v.getContext(), "sell");
			} else {
				TelUtil.getCallIntent(mAuctionInfo.getContactMobile(),
						v.getContext(), "sell");
			}
			break;
		case R.id.tlt_bid_prompt:
			if (mAddPrice > 0) {
				// Disabled before the dialog so a second tap cannot open another confirmation.
				mPromptTextView.setClickable(false);
				showBidDialog();
			}
			break;
		case R.id.tlt_minus:
			if (incremtStepIntList.size() > 0) {
				// indexOf gives the first match, or -1 if mAddPrice is not in the list. With [100,
				// 200, 500] and 200 chosen, minus gives 100; from 100 or -1 the index clamps to 0.
				int pos = incremtStepIntList.indexOf(mAddPrice);
				pos--;
				if (pos < 0)
					pos = 0;
				mAddPrice = incremtStepIntList.get(pos);
				mAddPriceTextView.setText("+" + mAddPrice);
			}
			break;

		case R.id.tlt_plus:
			if (incremtStepIntList.size() > 0) {
				// With [100, 200, 500], 200 steps to 500 and 500 stays at 500. A value not in the
				// list (-1 + 1) lands on 100.
				int pos = incremtStepIntList.indexOf(mAddPrice);
				pos++;
				if (pos >= incremtStepIntList.size())
					pos = incremtStepIntList.size() - 1;
				mAddPrice = incremtStepIntList.get(pos);
				mAddPriceTextView.setText("+" + mAddPrice);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 出价对话框
	 */
	private void showBidDialog() {
		// For example, a now-price of 1,200,000 plus an increment of 5000 gives 1,205,000; the
		// prompt shows it via RMBFormatter.toWan in units of ten thousand yuan.
		bidConfirmPrice = mAddPrice + mAuctionInfo.getNowPrice();
		String bidPrompt = "本次加价 : " + mAddPrice + "元"
				+ "\n您当前的出价金额 : " + RMBFormatter.toWan(bidConfirmPrice)
				+ "万元";
		if(activity == null){
			activity = getActivity();
		}
		if(activity != null){
			confirmDialog = new ConfirmDialog(activity, true);
			// Not cancelable, so the dialog can close only through ok or cancel.
			confirmDialog.setCancelable(false);
			confirmDialog.showConfirmDilaog(bidPrompt,
					new ConfirmDialog.DialogListener() {
						@Override
						public void ok() {
							confirmDialog.dismiss();
							if (activity != null) {
								new AuctionBidTask(activity,
										R.string.auction_bidding).execute();
							}
						}
	
						@Override
						public void cancel() {
							mPromptTextView.setClickable(true);
						}
					}, "确认出价");
		}

	}

	private ConfirmDialog confirmDialog;

	/**
	 * 出价线程
	 */
	private class AuctionBidTask extends CommonAsyncTask<CommonListResultInfo> {

		CustomProgressDialog dialog = new CustomProgressDialog(context,
				R.style.dialog);

		/**
		 * @param rid
		 *            资源id
		 */
		public AuctionBidTask(Context context, int rid) {
			super(context, rid);
			loadingresid = rid;
			initLoadDialog(loadingresid);
		}

		/**
		 * Attaches the progress dialog with the given text when rid is non-zero. loadingresid is
		 * cleared when the context is a finishing activity.
		 */
		private void initLoadDialog(int rid) {
			if (context instanceof Activity
					&& ((Activity) context).isFinishing()) {
				loadingresid = 0;
			}
			if (rid != 0) {
				dialog.setResId(rid);
				this.setLoadingDialog(dialog);
			}
		}

		@Override
		public void onAfterDoInBackgroup(CommonListResultInfo r) {
			if (r == null) {
				ActivityUtil.showToast(context, "网络不稳定，请稍后再试!");
			} else {
				// A result of 1 counts as accepted; any other value shows the server's message and
				// allows another bid.
				if (1 == r.getResult()) {
					if (incremtStepIntList != null
							&& !incremtStepIntList.isEmpty()) {
						// After a success the increment resets to the first entry of the list.
						mAddPrice = incremtStepIntList.get(0);
						mAddPriceTextView.setText("+" + mAddPrice);

						String text = "恭喜您出价成功\n您此次出价为"
								+ RMBFormatter.toWan(bidConfirmPrice) + "万元";
						// The result dialog is built once and reused; later successes only replace
						// its message text.
						if (resultDialog == null) {
							if(activity == null){
								activity = getActivity();
							}
							if(activity == null)
								return;
							resultDialog = new Dialog(activity);
							resultDialog.setContentView(R.layout.dialog_toast_layout);
							resultDialog.setCancelable(false);
							int width = context.getResources()
									.getDisplayMetrics().widthPixels;
							WindowManager.LayoutParams lp = resultDialog
									.getWindow().getAttributes();
							// Three quarters of the screen width; for example, 1080 px gives 1080
							// - 270 = 810 px.
							lp.width = width - (width / 4);
							resultDialog.getWindow().setBackgroundDrawableResource(
									android.R.color.transparent);
							resultDialog.getWindow().setAttributes(lp);
							resultDialog.getWindow().setGravity(Gravity.CENTER);
							msgView = (TextView) resultDialog
									.findViewById(R.id.msg);
							msgView.setText(text);
						} else {
							msgView = (TextView) resultDialog
									.findViewById(R.id.msg);
							msgView.setText(text);
						}
						try {
							resultDialog.show();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}

						// Dismissal is scheduled 2.5 seconds out; the handler re-enables the
						// prompt at that point.
						mHandler.sendEmptyMessageDelayed(
								HANDLE_DISMISS_BID_RESULT, 2500);
						// With a listener, the prompt stays disabled until that dismissal; without
						// one, it is enabled right away.
						if(onBidOverListener != null){
							onBidOverListener.onBidOver();
						}else{
							mPromptTextView.setClickable(true);
						}
					} else {
						mPromptTextView.setClickable(true);
					}
				} else {
					ActivityUtil.showToast(context, r.getMsg());
					mPromptTextView.setClickable(true);
				}

			}

		}

		@Override
		public CommonListResultInfo onDoInBackgroup() throws IOException {

			// The user id is read from the application's profile when the bid is sent. The price
			// goes as its decimal string, for example 1205000 becomes "1205000".
			String uid = ((NewHouseApplication) activity.getApplication()).userProfile
					.getUserId();
			String productNo = mAuctionInfo.getProductNo();
			String bidPrice = bidConfirmPrice + "";
			return ((NewHouseApplication) activity.getApplication()).getApi()
					.auctionBid(productNo, uid, bidPrice);
		}

		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
					.show();
			mPromptTextView.setClickable(true);
		}

		@Override
		protected void onDialogCancel() {
			// Cancelling the progress dialog finishes the whole host activity, not just the bid.
			super.onDialogCancel();
			if (activity != null)
				activity.finish();
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			mPromptTextView.setClickable(true);
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			mPromptTextView.setClickable(true);
		}
	}


	public OnBidOverListener getOnBidOverListener() {
		return onBidOverListener;
	}

	public void setOnBidOverListener(OnBidOverListener onBidOverListener) {
		this.onBidOverListener = onBidOverListener;
	}

	/**
	 * Called after a successful bid, once the result dialog has been shown.
	 */
	public interface OnBidOverListener{
		public void onBidOver();
	}

}
