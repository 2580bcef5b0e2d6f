/*
 * Runs the auction sign-up screen: it checks that the user is logged in, loads any existing
 * application for the auction passed in the intent, validates the name, phone and ID fields,
 * submits the sign-up and then pays the deposit through the UnionPay plugin. Network work runs in
 * CommonAsyncTask subclasses or plain threads, and the threads hand their results back through
 * mHandler, whose callback is this activity's handleMessage. Payment follows a fixed order:
 * GetTNRunnable fetches a transaction number, handleMessage stores it in tn, it is passed to
 * UPPayAssistEx.startPay, and the plugin's answer arrives in onActivityResult. The ustatus of
 * mAuctionInfo is set to 1 once an application exists, and it decides whether the pay button
 * submits the form first or goes straight to payment.
 */
package com.jalrarix.newhouse.ui.auction.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AuctionApplyInfo;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.CommonListResultInfo;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.ConfirmDialog;
import com.jalrarix.newhouse.ui.views.ConfirmDialog.DialogListener;
import com.unionpay.UPPayAssistEx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own Handler callback and click listener, so background results and taps both land in
 * methods of this class.
 */
public class AuctionApplyActivity extends BaseCommonActivity implements
		Handler.Callback, OnClickListener {

	/**
	 * Created only when the user agrees to install the payment plugin; a non-null value is what
	 * tells onDestroy to unregister it.
	 */
	private BootReceiver mBootReceiver;

	private static final boolean DEBUG = true;

	private static final String TAG = "AuctionApplyActivity";

	/**
	 * HANDLE_PAY carries a transaction number string, or null, in obj.
	 */
	private static final int HANDLE_PAY = 202;

	/**
	 * This message carries no payload; handleMessage reads the number from the phoneNum field
	 * instead.
	 */
	private static final int HANDLE_UPDATE_CITY_PHONE_NUM = 0xC9;

	/**
	 * Matched in onActivityResult; any other request code there is handled as a payment result.
	 */
	private static final int REQUEST_CODE_LOGIN = 0x65;

	private static final int REQUEST_CODE_PAY = 0x66;

	/**
	 * Compared with the return value of UPPayAssistEx.startPay; PLUGIN_NEED_UPGRADE or
	 * PLUGIN_NOT_INSTALLED leads to the install prompt.
	 */
	public static final int PLUGIN_NEED_UPGRADE = 2;

	public static final int PLUGIN_NOT_INSTALLED = -1;

	public static final int PLUGIN_VALID = 0;

	/**
	 * Transaction number from the last HANDLE_PAY message; it is reset to "" before each new one
	 * and reused by BootReceiver to retry payment after the plugin is installed.
	 */
	private String tn;

	private static final String TN_URL_01 = DEBUG ? "http://203.0.113.178:8080/sim/gettn"
			: "http://203.0.113.178:8080/sim/gettn";

	/**
	 * Passed unchanged as the serverMode argument of UPPayAssistEx.startPay.
	 */
	private final String mMode = DEBUG ? "00" : "00";

	private TextView title;

	private Button btn_left;

	private ImageView btn_right;

	private Button btn_share;

	private TextView mRealNameTextView;

	private TextView mPersonPhoneNumTextView;

	private EditText mRealNameEditText;

	private EditText mPhoneNumberEditText;

	private TextView mPhoneNumTextView;

	private EditText mIdNumberEditText;

	private TextView mDepositTextView;

	private ImageView mImageView;

	private AuctionInfo mAuctionInfo;

	private Handler mHandler = null;

	/**
	 * Written by GetPhoneNumRunnalbe on its own thread and read on the handler's thread; it stays
	 * "" if the lookup fails, and that is what the phone icon then passes to TelUtil.
	 */
	private String phoneNum = "";

	/**
	 * Shown just before a transaction number fetch starts and dismissed when HANDLE_PAY arrives.
	 */
	private ProgressDialog mLoadingDialog = null;// 加载时的对话框控件

	private Button mPayButton;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		if (DEBUG) {
			Log.v(TAG, "preparedCreate()");
		}
		setContentView(R.layout.activity_auction_apply);
		// If no mobile is stored the login screen starts, but creation carries on and the info
		// task below still runs; onActivityResult closes this screen if login returns without a
		// mobile.
		String mobile = ((NewHouseApplication) getApplicationContext()).userProfile
				.getMobile();
		if (TextUtils.isEmpty(mobile)) {
			Intent intent = new Intent(this, UserLoginActivity.class);// 跳转到登陆界面
			startActivityForResult(intent, REQUEST_CODE_LOGIN);
		}

		mAuctionInfo = (AuctionInfo) getIntent().getSerializableExtra(
				"INTENT_DATA_AUCTION_INFO");

		// Handler(Callback) binds to the looper of the thread running preparedCreate, so messages
		// sent from the worker threads are processed there by handleMessage.
		mHandler = new Handler(this);

		// Loads the user's existing application for this auction; its result decides which fields
		// are editable and whether ustatus becomes 1.
		new AuctionApplyInfoGetTask(this, R.string.auction_apply_info_get)
				.execute();

	}

	@Override
	protected void initView() {
		if (DEBUG) {
			Log.v(TAG, "initView()");
		}
		title = (TextView) findViewById(R.id.title);
		title.setText("我要报名");
		btn_left = (Button) findViewById(R.id.top_left_btn);
		btn_left.setOnClickListener(this);
		btn_right = (ImageView) findViewById(R.id.top_right_imagebtn);
		btn_right.setVisibility(View.GONE);
		btn_share = (Button) findViewById(R.id.share_button);
		btn_share.setVisibility(View.GONE);
		mRealNameTextView = (TextView) findViewById(R.id.tlt_real_name_title);
		mRealNameEditText = (EditText) findViewById(R.id.txt_real_name);
		mPhoneNumberEditText = (EditText) findViewById(R.id.txt_phone_num);
		mIdNumberEditText = (EditText) findViewById(R.id.txt_id_num);
		mPayButton = (Button) findViewById(R.id.btn_auction_apply);
		mDepositTextView = (TextView) findViewById(R.id.tlt_deposit_content);
		mImageView = (ImageView) findViewById(R.id.img_phone);
		mImageView.setOnClickListener(this);
		mPhoneNumTextView = (TextView) findViewById(R.id.tlt_phone_num);
		mPersonPhoneNumTextView = (TextView) findViewById(R.id.tlt_person_phone);
		if (mAuctionInfo != null) {
			mDepositTextView.setText("￥ " + mAuctionInfo.getSecurityPayment());
		}
		SpannableStringBuilder builder;
		builder = new SpannableStringBuilder("一姓名");
		// A ForegroundColorSpan of 0x000000 has zero alpha, so the leading character is drawn
		// fully transparent: it takes up space in the label without showing.
		builder.setSpan(new ForegroundColorSpan(0x000000), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mRealNameTextView.setText(builder);

		builder = new SpannableStringBuilder("一手机");
		builder.setSpan(new ForegroundColorSpan(0x000000), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mPersonPhoneNumTextView.setText(builder);

		NewHouseApplication application = (NewHouseApplication) getApplication();

		if (!TextUtils.isEmpty(application.userProfile.getMobile())) {
			mPhoneNumberEditText.setText(application.userProfile.getMobile());
		}

		mPayButton.setOnClickListener(this);

		// Sets the button's starting state from the prefilled text; after that, mTextWatcher
		// repeats the same check on every edit.
		if (checkAllInput()) {
			mPayButton.setEnabled(true);
		} else {
			mPayButton.setEnabled(false);
		}

		// The listeners are added after the prefill above, so setting the phone text there does
		// not trigger them; later setText calls, such as the info task's, do.
		mPhoneNumberEditText.addTextChangedListener(mTextWatcher);
		mRealNameEditText.addTextChangedListener(mTextWatcher);
		mIdNumberEditText.addTextChangedListener(mTextWatcher);

	}

	/**
	 * Shared by all three inputs; only afterTextChanged acts, re-running the full check on the
	 * current text of every field.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if (DEBUG) {
				Log.v(TAG, "beforeTextChanged() s=" + s + ", start=" + start
						+ ". count=" + count + ", after=" + after);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int count,
				int after) {
			if (DEBUG) {
				Log.v(TAG, "beforeTextChanged() s=" + s + ", start=" + start
						+ ". count=" + count + ", after=" + after);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (DEBUG) {
				Log.v(TAG, "afterTextChanged() s=" + s);
			}
			if (checkAllInput()) {
				mPayButton.setEnabled(true);
			} else {
				mPayButton.setEnabled(false);
			}
		}
	};

	@Override
	protected void initData() {
		if (DEBUG) {
			Log.v(TAG, "initData()");
		}
		if (true) {
			// Fetches the city's contact number off the main thread; the result comes back as
			// HANDLE_UPDATE_CITY_PHONE_NUM.
			new Thread(new GetPhoneNumRunnalbe()).start(); // 启动后台线程,获取居间联系电话
		}
	}

	@Override
	public void onClick(View v) {
		if (DEBUG) {
			Log.v(TAG, "onClick()");
		}
		switch (v.getId()) {
		case R.id.top_left_btn:
			finish();
			break;
		case R.id.img_phone:

			if (mAuctionInfo != null) {
				TelUtil.getCallIntent(phoneNum, v.getContext(), "sell");
			}
			break;
		case R.id.btn_auction_apply:
			// A ustatus of 0 means there is no application yet, so the form is submitted first and
			// AuctionApplyTask moves on to payment if it succeeds; any other value goes straight
			// to fetching a transaction number.
			if (mAuctionInfo.getUstatus() == 0) {
				new AuctionApplyTask(this, R.string.auction_apply).execute();
			} else {
				// 弹出dialog
				mLoadingDialog = ProgressDialog.show(this, "",
						"正在跳转银联支付，请稍后", true);
				// 后台获取交易流水号，获取后启动银联支付控件
				new Thread(new GetTNRunnable()).start();
			}

		}
	}

	/**
	 * 验证证件号
	 */
	public boolean checkId(String idStr) {

		// Only the trimmed length is tested, 15 to 18 inclusive: "  123456789012345 " trims to 15
		// characters and passes, while a 14-character value fails; the characters themselves are
		// not checked.
		if (idStr.trim().length() >= 15 && (idStr.trim().length() <= 18)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 验证用户名
	 */
	public boolean checkUserName(String userName) {

		// Rejects empty or whitespace-only names; anything else passes.
		if ("".equals(userName.trim())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 验证电话号码
	 */
	public boolean checkPhoneNum(String phoneNum) {
		// Requires exactly 11 characters after trimming: "12345678901" passes and "1234567890"
		// fails, and letters of the right length also pass.
		if ((phoneNum.trim().length()) != 11) {
			return false;
		} else {
			return true;
		}
	}

	private boolean checkAllInput() {
		// The && chain stops at the first failing field, so an empty name skips the other two
		// checks.
		return checkUserName(mRealNameEditText.getText().toString())
				&& checkPhoneNum(mPhoneNumberEditText.getText().toString())
				&& checkId(mIdNumberEditText.getText().toString());
	}

	/**
	 * Reused for every confirmation dialog; each new dialog replaces the reference.
	 */
	private ConfirmDialog oKDialog; // 对话框控件

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (DEBUG) {
			Log.v(TAG, "onActivityResult()");
		}
		switch (requestCode) {
		case REQUEST_CODE_LOGIN:
			// If the mobile is still missing, login was not completed and the screen closes;
			// otherwise the phone field is filled only if the user has not typed one.
			String mobile = ((NewHouseApplication) getApplicationContext()).userProfile
					.getMobile();
			if (TextUtils.isEmpty(mobile)) {
				finish();
			} else if (mPhoneNumberEditText.getText().length() == 0) {
				mPhoneNumberEditText.setText(mobile);
			}
			break;
		// Every request code other than the login one is treated as the payment plugin's reply.
		default:
			/*************************************************
			 * 
			 * 步骤3：处理银联手机支付控件返回的支付结果
			 ************************************************/
			if (data == null) {
				// Without data there is no result string, so the method returns before reaching
				// the super call below.
				return;
			}
			String msg = "";
			/*
			 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */
			String str = data.getExtras().getString("pay_result");
			// Maps the plugin's result to a message; any other value leaves msg empty, and the
			// dialog is still shown with it.
			if (str.equalsIgnoreCase("success")) {
				msg = "您已成功支付保证金，请准时参加竞拍活动";
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "此次交易失败，如需参加竞拍活动，请重新支付";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "您已取消此次交易，如需参加竞拍活动，请重新支付";
			}

			oKDialog = new ConfirmDialog(this, false);
			oKDialog.showConfirmDilaog(msg, new DialogListener() {
				@Override
				public void ok() {
					if (DEBUG) {
						Log.v(TAG, "ok()");
					}
					// Only a successful payment closes the screen when OK is tapped; after fail or
					// cancel the user stays on the form to pay again.
					if (str.equalsIgnoreCase("success")) {
						finish();
					}
				}

				@Override
				public void cancel() {
					if (DEBUG) {
						Log.v(TAG, "cancel()");
					}
				}
			}, "确定");
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 处理后台线程发来的消息：更新联系电话，或拿到交易流水号后启动支付
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (DEBUG) {
			Log.v(TAG, "handleMessage()");
		}
		Log.e(TAG, " " + msg.obj);
		switch (msg.what) {
		case HANDLE_UPDATE_CITY_PHONE_NUM:
			mPhoneNumTextView.setText(phoneNum);
			break;
		case HANDLE_PAY:
			// The loading dialog shown before the fetch is closed whatever the outcome.
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}

			// Cleared first so that a failed fetch does not leave an older transaction number for
			// BootReceiver to reuse.
			tn = "";
			// GetTNRunnable sends null when getTN threw IOException; both null and "" show the
			// retry message instead of starting payment.
			if (msg.obj == null || ((String) msg.obj).length() == 0) {
				oKDialog = new ConfirmDialog(this, false);
				oKDialog.showConfirmDilaog("网络不给力，请稍候重试",
						new DialogListener() {
							@Override
							public void ok() {
								if (DEBUG) {
									Log.v(TAG, "ok()");
								}
							}

							@Override
							public void cancel() {
								if (DEBUG) {
									Log.v(TAG, "cancel()");
								}
							}
						}, "确定");
			} else {
				tn = (String) msg.obj;
				doStartUnionPayPlugin(this, tn, mMode);
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler run its own handleMessage after this callback.
		return false;
	}

	/**
	 * 首先判断支持版本
	 * 
	 * @param activity
	 * @param tn
	 * @param serverMode
	 */
	private void doStartUnionPayPlugin(AuctionApplyActivity activity, String tn,
			String serverMode) {
		if (DEBUG) {
			Log.v(TAG, "doStartUnionPayPlugin()");
		}
		// Opens the plugin with the transaction number; the payment outcome comes back later
		// through onActivityResult.
		int ret = UPPayAssistEx.startPay(activity, null, null, tn, serverMode);
		// Only these two return codes lead to the install prompt; other values are not acted on
		// here.
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
			Log.e(TAG, " plugin not found or need upgrade!!!");
			// 弹出框展示
			oKDialog = new ConfirmDialog(this, true);
			oKDialog.showConfirmDilaog("完成购买需要安装银联支付控件，是否安装？",
					new DialogListener() {
						@Override
						public void ok() {
							if (DEBUG) {
								Log.v(TAG, "ok()");
							}
							Log.v(TAG, "--- onClick");
							// The same receiver object is reused if the prompt is answered again.
							if (mBootReceiver == null) {
								mBootReceiver = new BootReceiver();
							}

							// 因为要监听插件的安装广播，所以在安装完成之前注册一个接收广播的类
							IntentFilter itFilter = new IntentFilter(
									Intent.ACTION_PACKAGE_ADDED);
							// Package broadcasts carry a "package:" URI, so the filter needs this
							// scheme to match them.
							itFilter.addDataScheme("package");
							// Registered before the install starts so that the broadcast for the
							// new package is not missed.
							registerReceiver(mBootReceiver, itFilter);
							UPPayAssistEx.installUPPayPlugin(AuctionApplyActivity.this);// 安装支付控件
						}

						@Override
						public void cancel() {
							if (DEBUG) {
								Log.v(TAG, "cancel()");
							}
						}
					}, "确定");
		}
	}

	@Override
	protected void onDestroy() {
		if (DEBUG) {
			Log.v(TAG, "onDestroy()");
		}
		// The receiver exists only if the install prompt was accepted, because that is the only
		// place it is created and registered.
		if (mBootReceiver != null) {
			unregisterReceiver(mBootReceiver);
		}

		super.onDestroy();
	}

	/**
	 * 从网络获取TN
	 */
	public class GetTNRunnable implements Runnable {
		@Override
		public void run() {
			if (DEBUG) {
				Log.v(TAG, "run()");
			}
			// Stays null if getTN throws IOException; the null is still sent, so handleMessage can
			// dismiss the dialog and show the retry message.
			String tn = null;
			String userId = ((NewHouseApplication) getApplication()).userProfile
					.getUserId();
			try {
				// The deposit string from mAuctionInfo is parsed as a float, so "5000" becomes
				// 5000.0f.
				tn = ((NewHouseApplication) getApplication()).getApi().getTN(
						mAuctionInfo.getId(), mAuctionInfo.getProductNo(),
						userId,
						Float.parseFloat(mAuctionInfo.getSecurityPayment()));

			} catch (IOException e) {
				e.printStackTrace();
			}
			// The message is built from mHandler, so handleMessage runs on the handler's thread,
			// where the dialogs can be touched.
			Message msg = mHandler.obtainMessage();
			msg.obj = tn;
			msg.what = HANDLE_PAY;
			mHandler.sendMessage(msg);
		}
	}

	private class GetPhoneNumRunnalbe implements Runnable {
		@Override
		public void run() {
			if (DEBUG) {
				Log.v(TAG, "run()");
			}
			String city = ((NewHouseApplication) getApplicationContext()).cityManager
					.getCityKey();
			try {
				// The field is assigned before the message is sent, so handleMessage reads the new
				// number; on IOException no message is sent and the label keeps its current text.
				phoneNum = ((NewHouseApplication) getApplication()).getApi()
						.getCityTLFPhoneNum(city);
				mHandler.sendEmptyMessage(HANDLE_UPDATE_CITY_PHONE_NUM);

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * AyncTask，获取竞拍后台信息
	 */
	private class AuctionApplyInfoGetTask extends
			CommonAsyncTask<CommonListResultInfo<AuctionApplyInfo>> {
		/**
		 * Field initializers run after the super constructor and before the constructor body, so
		 * the dialog already exists when initLoadDialog is called.
		 */
		CustomProgressDialog dialog = new CustomProgressDialog(context,
				R.style.dialog);

		public AuctionApplyInfoGetTask(Context context, int resid) {
			super(context, resid);
			loadingresid = resid;
			initLoadDialog(loadingresid);
		}

		private void initLoadDialog(int resid) {
			// Clears loadingresid if the activity is already finishing; the dialog setup below
			// tests the resid argument instead.
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				loadingresid = 0;
			}
			if (resid != 0) {
				dialog.setResId(resid);
				setLoadingDialog(dialog);
			}
		}

		@Override
		protected void onDialogCancel() {
			// Cancelling the loading dialog abandons the screen, since the form cannot be set up
			// without this data.
			ActivityUtil.showToast(context, "网络不稳定，请稍后再试!");
			finish();
		}

		@Override
		public void onAfterDoInBackgroup(
				CommonListResultInfo<AuctionApplyInfo> r) {
			if (DEBUG) {
				Log.v(TAG, "onAfterDoInBackgroup()");
			}
			if (r == null) {
				ActivityUtil.showToast(context, "网络不稳定，请稍后再试!");
				finish();
				return;
			}
			// A result of 1 is success; a total above 0 means the user already applied, and a
			// total of 0 or less means a fresh form.
			if (r.getResult() == 1) {
				// A null data object enters this branch so the null check inside handles it.
				if (r.getData() == null || r.getData().getTotal() > 0) {
					List<AuctionApplyInfo> list = new ArrayList<AuctionApplyInfo>();
					if (r.getData() != null) {
						try {
							// The first entry fills and locks all three fields, and ustatus
							// becomes 1 so the pay button goes straight to payment; an empty list
							// makes list.get(0) throw, which lands in the catch below.
							list = r.getData().toList(new AuctionApplyInfo());
							mAuctionInfo.setUstatus(1);
							AuctionApplyInfo applyInfo = list.get(0);
							mPhoneNumberEditText.setText(applyInfo.getPhone());
							mIdNumberEditText.setText(applyInfo.getIdentity());
							mRealNameEditText.setText(applyInfo.getUserName());
							mPhoneNumberEditText.setEnabled(false);
							mIdNumberEditText.setEnabled(false);
							mRealNameEditText.setEnabled(false);
						} catch (Exception e) {
							e.printStackTrace();
							ActivityUtil.showToast(context, "网络不稳定，请稍后再试!");
							finish();
							return;
						}

					} else {
						ActivityUtil.showToast(context, "网络不稳定，请稍后再试!");
						finish();
						return;
					}

				} else {
					// With no prior application, the phone stays locked to the profile number
					// filled in by initView, while ID and name are editable.
					mPhoneNumberEditText.setEnabled(false);
					mIdNumberEditText.setEnabled(true);
					mRealNameEditText.setEnabled(true);
				}
			} else {
				// Any other result code closes the screen and shows the server's message.
				finish();
				ActivityUtil.showToast(context, r.getMsg());
			}

		}

		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.text_no_network), Toast.LENGTH_LONG)
					.show();
			finish();
		}

		@Override
		public CommonListResultInfo<AuctionApplyInfo> onDoInBackgroup()
				throws IOException {
			if (DEBUG) {
				Log.v(TAG, "onDoInBackgroup()");
			}
			String userId = ((NewHouseApplication) getApplication()).userProfile
					.getUserId();
			// Looks up this user's application by auction id and product number.
			return ((NewHouseApplication) getApplication()).getApi()
					.getAuctionApplyInfo(mAuctionInfo.getId(),
							mAuctionInfo.getProductNo(), userId);

		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			finish();
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			finish();
		}
	}

	/**
	 * AyncTask，竞拍报名
	 */
	private class AuctionApplyTask extends
			CommonAsyncTask<CommonListResultInfo> {
		CustomProgressDialog dialog = new CustomProgressDialog(context,
				R.style.dialog);

		public AuctionApplyTask(Context context, int resid) {
			super(context, resid);
			loadingresid = resid;
			initLoadDialog(loadingresid);
		}

		private void initLoadDialog(int resid) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				loadingresid = 0;
			}
			if (resid != 0) {
				dialog.setResId(resid);
				setLoadingDialog(dialog);
			}
		}

		@Override
		protected void onDialogCancel() {
			// Here, too, cancelling the loading dialog closes the screen.
			finish();
		}

		@Override
		public void onAfterDoInBackgroup(CommonListResultInfo r) {
			if (DEBUG) {
				Log.v(TAG, "onAfterDoInBackgroup()");
			}
			// Unlike the info task, a null result only shows a toast and keeps the form open so
			// the user can submit again.
			if (r == null) {
				ActivityUtil.showToast(context, "网络不稳定，请稍后再试!");
				return;
			}
			if (r.getResult() == 1) {
				// Switches to the already-applied state, with the fields locked and ustatus 1, so
				// a later tap on the button goes straight to payment; the transaction number fetch
				// starts at once.
				mAuctionInfo.setUstatus(1);
				mPhoneNumberEditText.setEnabled(false);
				mIdNumberEditText.setEnabled(false);
				mRealNameEditText.setEnabled(false);
				mLoadingDialog = ProgressDialog.show(AuctionApplyActivity.this,
						"", "正在跳转银联支付，请稍后", true);
				new Thread(new GetTNRunnable()).start();

			}
			// The server message is shown on success and failure alike.
			ActivityUtil.showToast(context, r.getMsg());
		}

		@Override
		public CommonListResultInfo onDoInBackgroup() throws IOException {
			if (DEBUG) {
				Log.v(TAG, "onDoInBackgroup()");
			}
			String userId = ((NewHouseApplication) getApplication()).userProfile
					.getUserId();
			String productNo = mAuctionInfo.getProductNo();
			// Values are sent trimmed, matching what the check methods measured.
			return ((NewHouseApplication) getApplication()).getApi()
					.auctionApply(productNo, userId,
							mRealNameEditText.getText().toString().trim(),
							mPhoneNumberEditText.getText().toString().trim(),
							mIdNumberEditText.getText().toString().trim());
		}

		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.text_no_network), Toast.LENGTH_LONG)
					.show();
			finish();
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			finish();
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			finish();
		}
	}

	/**
	 * 
	 * 自定义BroadcastReceiver，监听插件安装的广播. <br/>
	 * 
	 */
	public class BootReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (DEBUG) {
				Log.d(TAG, "--- onReceive");
			}
			// Only an added package whose data string is exactly "package:com.unionpay.uppay"
			// retries payment, using the tn saved before the install prompt.
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				String packageName = intent.getDataString();
				if (packageName.equals("package:com.unionpay.uppay")) {
					doStartUnionPayPlugin(AuctionApplyActivity.this, tn, mMode);
				}
			}
		}
	}

}
