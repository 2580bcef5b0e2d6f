/*
 * Lists the promotions for one property, identified by the lp_id and lp_channel intent extras, and
 * lets a signed-in user claim one. initData reads the extras, builds two progress dialogs and
 * starts CouponBackCashTask, which fetches the list with getActivitiesByLp and refills the
 * adapter. A row tap logs an analytics click and then routes: with no user id it opens login for a
 * result, status "1" opens the claim dialog that leads to CouponApplyTask, and status "2" or "3"
 * opens CouponDetailActivity. A successful claim sets isCheckUp and reloads the list, and leaving
 * by back returns isCheckUp and the first row's status to the caller.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.user.adapter.NewHouseCouponAdapter;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PromotionAndReturncash;
import com.jalrarix.taofang.net.model.PromotionDetail;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class NewHouseCouponActivity extends BaseCommonActivity {
	/**
	 * Keys of the incoming property extras.
	 */
	public static final String LPID = "lp_id";
	public static final String LPCHANNEL = "lp_channel";
	/**
	 * Keys of the result extras sent back on exit.
	 */
	public static final String CHECKUPSTATUS = "checkup_status";
	public static final String TOPSTUTUS = "top_status";
	/**
	 * Request code for the login screen; onActivityResult reloads the list when it comes back with
	 * any result other than cancelled.
	 */
	public static final int REQUEST_JUMP_COUPON = 18;
	private Context mContext;
	private Button back;
	private ListView listView;
	private String lpId;
	private String lpChannel;
	private String contextId;
	private NewHouseCouponAdapter adapter;
	/**
	 * Becomes true once a claim succeeds on this screen, and is returned to the caller under
	 * CHECKUPSTATUS.
	 */
	public boolean isCheckUp = false;
	private CustomProgressDialog loadingDataDialog;
	private CustomProgressDialog applyDialog;
	List<PromotionDetail> dataList = new ArrayList<>();
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.all_coupon_list_activity);
		mApplication = (NewHouseApplication) getApplication();

	}

	@Override
	protected void initView() {
		mContext = this;
		back = (Button) findViewById(R.id.btn_left);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result always carries CHECKUPSTATUS and RESULT_OK. TOPSTUTUS is added only
				// when the list has rows, taken from row 0's status.
				Intent intent = new Intent();
				intent.putExtra(CHECKUPSTATUS, isCheckUp);
				if (adapter.getList() != null && adapter.getList().size() > 0) {
					intent.putExtra(TOPSTUTUS, ((PromotionDetail) adapter.getList().get(0)).getPromotion_status());
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.listView);
		adapter = new NewHouseCouponAdapter(mContext);
		listView.setAdapter(adapter);

	}

	@Override
	protected void initData() {
		lpId = getIntent().getStringExtra(LPID);
		// contextId is used only in the analytics click below.
		contextId = getIntent().getStringExtra("contextId");
		lpChannel = getIntent().getStringExtra(LPCHANNEL);
		// Both dialogs must exist before any task is built, because the task constructors call
		// show() on them.
		loadingDataDialog = new CustomProgressDialog(mContext,
				R.style.dialog);
		applyDialog = new CustomProgressDialog(mContext,
				R.style.dialog);
		loadingDataDialog.setResId(R.string.text_mypublish_detail_loading);
		applyDialog.setResId(R.string.text_applying);
		new CouponBackCashTask(mContext).execute();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				// Logged for every row tap, signed in or not, under the NewHouseDetailActivity
				// class name.
				AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "Coupon-list-01", null, contextId);
				
				// An empty user id sends the user to login with extra "tologin" = 114. The reload
				// happens in onActivityResult.
				if (TextUtils.isEmpty(((NewHouseApplication)mApplication).userProfile.getUserId())) { 
					Intent intent = new Intent(NewHouseCouponActivity.this, UserLoginActivity.class);
					intent.putExtra("tologin", 114);				
					startActivityForResult(intent, REQUEST_JUMP_COUPON);
				} else {
					PromotionDetail itemData = (PromotionDetail) adapter.getItem(position);
					// Status "1" starts a claim, "2" and "3" open the detail view, and any other
					// status does nothing.
					if ("1".equals(itemData.getPromotion_status())) {	//去领取
						pickUpCounon(NewHouseCouponActivity.this, position);
					} else if ("2".equals(itemData.getPromotion_status()) || "3".equals(itemData.getPromotion_status())) {	//去查看
						Intent intent = new Intent(NewHouseCouponActivity.this, CouponDetailActivity.class);
						intent.putExtra("PromotionDetailInfo", (Serializable)adapter.getItem(position));
						startActivity(intent);
					}
				}
			}
		});
	}
	
	private void pickUpCounon(Context context, final int position) {
		// position is captured here and read from the adapter's list when the user confirms the
		// dialog.
		CustomDialogUtil.showCouponDialog((NewHouseApplication)getApplication(), context, new CustomDialogUtil.OnCouponConfirmListener() {
			
			@Override
			public void onConfirm(String name, String phone, AlertDialog dialog) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("promotion_id", ((PromotionDetail) adapter.getList().get(position)).getPromotion_id());
				params.put("user_id", ((NewHouseApplication)mApplication).userProfile.getUserId());
				params.put("promotionUser_name", name);
				params.put("promotionUser_phone", phone);
				((NewHouseApplication)mApplication).appProfile.setCouponNew(true);
				
				// Passes the claim dialog along so the task can close it on success or failure.
				new CouponApplyTask(thisInstance, params, dialog).execute();
			}
		});
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled login changes nothing. Any other result for REQUEST_JUMP_COUPON reloads the
		// list for the now signed-in user.
		if (resultCode == RESULT_CANCELED) {
		} else {
			switch (requestCode) {
			case REQUEST_JUMP_COUPON:
				new CouponBackCashTask(thisInstance).execute();
				break;
			default:
				break;
			}

		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 后退键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns the same result as the title back button and consumes the key; other keys go
			// to the base class.
			Intent intent = new Intent();
			intent.putExtra(CHECKUPSTATUS, isCheckUp);
			if (adapter.getList() != null && adapter.getList().size() > 0) {
				intent.putExtra(TOPSTUTUS, ((PromotionDetail) adapter.getList().get(0)).getPromotion_status());
			}
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Loads the property's promotions. The loading dialog is shown when the task is constructed,
	 * not when it is executed.
	 */
	class CouponBackCashTask extends CommonAsyncTask<BaseRoot<PromotionAndReturncash>> {

		public CouponBackCashTask(Context context) {
			super(context);
			loadingDataDialog.show();
		}

		@Override
		public void onAfterDoInBackgroup(
				BaseRoot<PromotionAndReturncash> result) {
			// The dialog is dismissed before the cancel check so it closes in both cases.
			if (loadingDataDialog != null) {
				loadingDataDialog.dismiss();
			}

			if (isCancelled()) {
				return;
			}

			// Rows are replaced only when a non-empty promotion list arrives. A null or empty
			// result leaves the current rows as they are.
			if (result != null && result.getData() != null && result.getData().getPromotion() != null && result.getData().getPromotion().size() > 0) {
				listView.setVisibility(View.VISIBLE);
				adapter.clear();
				adapter.addAll(result.getData().getPromotion());
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public BaseRoot<PromotionAndReturncash> onDoInBackgroup() throws IOException {
			BaseRoot<PromotionAndReturncash> result = null;
			if (isCancelled()) {
				return null;
			}

			// Any exception is caught and null is returned, which onAfterDoInBackgroup treats as
			// no data.
			try {
				result = ((NewHouseApplication) mApplication).getOkHttpApi().getActivitiesByLp(lpId, lpChannel);
			} catch (Exception e) {
				e.printStackTrace();
				if (loadingDataDialog != null) {
					loadingDataDialog.dismiss();
					
				}
			}
			return result;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (loadingDataDialog != null) {
				loadingDataDialog.dismiss();
				// The field is cleared; the other dismiss sites check it for null.
				loadingDataDialog = null;
			}
		}

	}

	/**
	 * 申请优惠券
	 *
	 */
	class CouponApplyTask extends CommonAsyncTask<BaseRoot> {
		Map<String, String> queryMap;
		AlertDialog dialog;
		public CouponApplyTask(Context context, Map<String, String> queryMap, AlertDialog dialog) {
			super(context);
			this.queryMap = queryMap;
			this.dialog = dialog;
			applyDialog.show();
		}

		@Override
		public void onAfterDoInBackgroup(BaseRoot result) {
			if (applyDialog != null) {
				applyDialog.dismiss();
			}

			if (isCancelled()) {
				return;
			}

			if (result != null) {
				// Result 1 means success: it marks isCheckUp, shows the server message, closes the
				// claim dialog and reloads so the row's status updates. Other codes show the
				// message and keep the dialog open.
				if (1 == result.getResult()) {
					isCheckUp = true;
					Toast.makeText(thisInstance, result.getMsg(), Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					new CouponBackCashTask(thisInstance).execute();
				} else {
					Toast.makeText(thisInstance, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result comes from a caught exception or from cancellation before the
				// request.
				Toast.makeText(thisInstance, "申请失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public BaseRoot<PromotionAndReturncash> onDoInBackgroup() throws IOException {
			BaseRoot result = null;

			if (isCancelled()) {
				return null;
			}

			try {
				result = ((NewHouseApplication) mApplication).getOkHttpApi().applyPromotion(queryMap);
			} catch (Exception e) {
				e.printStackTrace();
				// On an exception the claim dialog is closed and null is returned, which leads to
				// the failure toast.
				if (dialog != null) {
					dialog.dismiss();
					
				}
			}
			return result;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Cancelling also closes the claim dialog and drops the reference.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}

	}
}
