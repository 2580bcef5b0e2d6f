/*
 * Gates a forum screen behind a linked forum account. On creation it makes sure the user is signed
 * in to the app, then finds or creates the forum user id, loads the forum user profile, and only
 * after that calls the subclass's initUI. Each step runs either as a CommonAsyncTask or as a child
 * activity whose result comes back through onActivityResult, and the failure and cancel paths of
 * both tasks finish the activity. Progress is kept in mBBSUserId and mBBSUser and cached through
 * mBBSUserManager, so a later visit can skip network calls. When no link exists, a dialog offers
 * to create a new forum account or bind an existing one.
 */
package com.jalrarix.newhouse.ui.bbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BBSUser;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.tool.BBSUserManager;
import com.jalrarix.newhouse.ui.user.BbsLoginActivity;
import com.jalrarix.newhouse.ui.user.RegisterActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

/**
 * Subclasses implement initUI, which runs once the forum user is known and loaded. preparedCreate
 * must run first because it sets every field used afterwards.
 */
public abstract class BBSBindBaseActivity extends BaseCommonActivity {
	
	/**
	 * Request codes that route child-activity results back into onActivityResult: a login result
	 * resumes at checkBBSUserId, and a bind result resumes at loadBBSUserInfo.
	 */
	public static final int REQUEST_CODE_LOGIN = 1001;
	public static final int REQUEST_CODE_USER_BIND = 1002;
	
	protected Context mContext;
	protected NewHouseApplication mNewHouseApplication;
	protected BBSUserManager mBBSUserManager;
	/**
	 * Forum user id, filled from the manager cache, the server check or a registration result.
	 */
	protected String mBBSUserId;
	/**
	 * Forum user profile, set from the manager cache or from a successful BBSUserInfoTask just
	 * before initUI runs.
	 */
	protected BBSUser mBBSUser;
	
	/**
	 * Link-choice dialog, built once here and shown only by BBSUserCheckTask when the server
	 * reports no linked forum user and the city is not hefei.
	 */
	private Dialog vDialog;
	private RelativeLayout vDialogContent;
	private TextView vBBSxj;// 新建用户
	private TextView vBBSbd;// 已有用户
	private ImageButton vCloseBtn;// 关闭
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		mContext = this;
		mNewHouseApplication = (NewHouseApplication) mApplication;
		mBBSUserManager = mNewHouseApplication.getBBSUserManager();
		// Inflated without a parent because the view is attached later through the dialog window's
		// setContentView, after show.
		vDialogContent=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.bbs_bound_dialog,null);
		vDialog = new AlertDialog.Builder(this).create();
		// Touching outside does not dismiss the dialog, so the user must pick an option or press
		// close, and each of these dismisses it.
		vDialog.setCanceledOnTouchOutside(false);
		vBBSxj=(TextView)vDialogContent.findViewById(R.id.bbs_bound_xj);
		vBBSxj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismiss first, because every branch below either opens another screen or starts
				// a task.
				vDialog.dismiss();
				// 获取用户淘房网登录状态
				UserInfo userInfo = mNewHouseApplication.userProfile.getUserInfo();
				// With no app user info, this handler does nothing further.
				if (userInfo != null) {
					// 已经登录淘房网
					UserBean userBean = userInfo.getData();
					// Without a passport username there is no nickname to register under, so the
					// user enters the details on WshRegisterActivity instead.
					if (userBean == null || TextUtils.isEmpty(userBean.getPassport_username())) {
						// 无通行证用户名，进入注册页
						Intent intent = new Intent(mContext, WshRegisterActivity.class);
						startActivityForResult(intent, REQUEST_CODE_USER_BIND);
					} else {
						final String nickname = userBean.getPassport_username();

						// Registers a forum account with the passport username as the nickname,
						// plus the app mobile and user id.
						CommonAsyncTask<BBSUser> task = new CommonAsyncTask<BBSUser>(mContext, R.string.loading) {

							@Override
							public BBSUser onDoInBackgroup() throws IOException {
								NewHouseApplication app = (NewHouseApplication) mApplication;
								// Runs off the main thread together with the save call below, so
								// both requests finish before onAfterDoInBackgroup runs.
								BBSUser result = app.getApi().wshRegister(app.userProfile.getMobile(), nickname, app.userProfile.getUserId());

								// The new forum id is saved to the app server only on result 1
								// with a uid. The save response is not read, and the registration
								// result is returned either way.
								if (result.getResult() == 1 && !TextUtils.isEmpty(result.getUid())) {
									// 注册成功，绑定用户
									BaseUrlService service= RetrofitSingleton.create(BaseUrlService.class);
									final Call<CommonResultInfo> reslut = service.saveBBSUser(result.getUid());
									reslut.execute();
								}
								return result;
							}

							@Override
							public void onAfterDoInBackgroup(BBSUser r) {
								if (r == null) {
									Toast.makeText(mContext, R.string.bbs_register_commit_failed, Toast.LENGTH_SHORT).show();
									finish();
									return;
								}

								// Any result other than 1 is a failure. Results 2 and 4 send the
								// user to the manual registration screen, and every other failure
								// closes the activity.
								if (r.getResult() != 1) {
									// 注册失败
									if (!TextUtils.isEmpty(r.getMsg())) {
										Toast.makeText(mContext, r.getMsg(), Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(mContext, R.string.bbs_register_commit_failed, Toast.LENGTH_SHORT).show();
									}
									
									if (r.getResult() == 4 || r.getResult() == 2) {
										Intent intent = new Intent(mContext, WshRegisterActivity.class);
										startActivityForResult(intent, REQUEST_CODE_USER_BIND);
									} else {
										//其它情况，退出界面
										finish();
									}

								} else {
									Toast.makeText(mContext, "账号创建成功", Toast.LENGTH_SHORT).show();
									// Stores the user so that loadBBSUserInfo can look it up by
									// this uid and skip BBSUserInfoTask when the manager returns
									// it.
									mBBSUserManager.setUser(r);
									mBBSUserId = r.getUid();

									loadBBSUserInfo();
								}
							}

							// Network, HTTP and parse failures show whatever the base class shows
							// and then close the screen.
							@Override
							protected void onNetworkUnavailable() {
								super.onNetworkUnavailable();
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
							
						};
						task.execute();
					}

				}
			}
		});
		// Existing-account path: BbsLoginActivity gets the TF-BOUND from-type and reports back
		// through REQUEST_CODE_USER_BIND.
		vBBSbd=(TextView)vDialogContent.findViewById(R.id.bbs_bound_yy);
		vBBSbd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				vDialog.dismiss();
				// 进入用户绑定页
				Intent intent = new Intent(mContext, BbsLoginActivity.class);
				intent.putExtra(RegisterActivity.INTENT_FROMTYPE,"TF-BOUND");
				startActivityForResult(intent, REQUEST_CODE_USER_BIND);
			}
		});
		vCloseBtn=(ImageButton)vDialogContent.findViewById(R.id.dialog_pre_entry_close);
		vCloseBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				vDialog.dismiss();
				finish();
			}
		});
		// An empty mobile is treated as not logged in to the app, so login comes first and its
		// result resumes at checkBBSUserId. Otherwise the check starts now.
		if(TextUtils.isEmpty(mNewHouseApplication.userProfile.getMobile())){
		Intent i = new Intent(mContext, UserLoginActivity.class);
		i.putExtra("tologin", 12);
		startActivityForResult(i, REQUEST_CODE_LOGIN);
		}else{
			// 获取论坛用户编号
			checkBBSUserId();
		}
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		
	}
	
	/**
	 * For both request codes, anything other than RESULT_OK posts finish 300 ms later instead of
	 * calling it directly.
	 */
	@Override
	protected void onActivityResult(int requestCode, int result, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_LOGIN:
			CorePreferences.DEBUG("Activity result: REQUEST_CODE_LOGIN, " + result);
			if (result == Activity.RESULT_OK) {
				checkBBSUserId();
			} else {
				// 用户取消登录
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						finish();
					}
				}, 300);
			}
			break;
		case REQUEST_CODE_USER_BIND:
			CorePreferences.DEBUG("Activity result: REQUEST_CODE_USER_BIND, " + result);
			if (result == Activity.RESULT_OK) {
				// 绑定成功，加载用户信息
				mBBSUserId = mBBSUserManager.getUserId();
				loadBBSUserInfo();
			} else {
				// 用户取消绑定
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						finish();
					}
				}, 300);
			}
			break;
		default:
			super.onActivityResult(requestCode, result, data);
		}
	}
	
	/**
	 * Uses the cached forum id when present. Otherwise it asks the server whether the app mobile
	 * is already linked.
	 */
	private void checkBBSUserId() {
		CorePreferences.DEBUG("Check bbs user id");
		mBBSUserId = mBBSUserManager.getUserId();
		if (TextUtils.isEmpty(mBBSUserId)) {
			new BBSUserCheckTask(mContext).execute();
		} else {
			loadBBSUserInfo();
		}
	}
	
	/**
	 * Cache first: a stored profile for mBBSUserId goes straight to initUI. On a miss,
	 * BBSUserInfoTask fetches the profile and reaches initUI on success.
	 */
	private void loadBBSUserInfo() {
		CorePreferences.DEBUG("Load bbs user info: " + mBBSUserId);
		mBBSUser = mBBSUserManager.getUser(mBBSUserId);
		if (mBBSUser == null) {
			new BBSUserInfoTask(mContext).execute();
		} else {
			// The window background turns white only once the content is ready to build.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			initUI();
		}
	}
	
	protected abstract void initUI();
	
	/**
	 * Asks the server for the forum id linked to the app mobile. Result 1 with data stores and
	 * loads that id. Result 1 with empty data, a null body, an error or a cancel finishes the
	 * activity. Any other result starts linking: the hefei city goes straight to
	 * BBSUserBindActivity, and other cities see the choice dialog.
	 */
	private class BBSUserCheckTask extends CommonAsyncTask<CommonResultInfo> {

		public BBSUserCheckTask(Context context) {
			super(context, R.string.loading);
		}

		@Override
		public CommonResultInfo onDoInBackgroup() throws IOException {
			BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
			Call<CommonResultInfo> reslut = service.bbsCheckBindUser(NewHouseApplication.getInstance().userProfile.getMobile());
			return reslut.execute().body();
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo r) {
			if (r == null) {
				Toast.makeText(mContext, R.string.bbs_check_bind_user_failed, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			
			if (r.getResult() == 1) {
				if (TextUtils.isEmpty(r.getData()))  {
					Toast.makeText(mContext, R.string.bbs_check_bind_user_failed, Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				
				// 获取到数据，存储用户id
				mBBSUserManager.setUserId(r.getData());
				mBBSUserId = r.getData();
				
				loadBBSUserInfo();
				
			} else {
				if ("hefei".equals(mNewHouseApplication.cityManager.getCity())) {
					//合肥用户必须绑定用户
					Intent intent = new Intent(mContext, BBSUserBindActivity.class);
					startActivityForResult(intent, REQUEST_CODE_USER_BIND);
				} else {
					vDialog.show();
					// The custom view is set on the dialog window after show, and it replaces the
					// alert's own layout.
					vDialog.getWindow().setContentView(vDialogContent);
				}
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			super.onNetworkUnavailable();
			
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
		
		@Override
		protected void onDialogCancel() {
			super.onDialogCancel();
			
			finish();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			
			finish();
		}
	}
	
	/**
	 * Fetches the profile for the id held in mBBSUserManager, not in mBBSUserId. Success caches it
	 * and calls initUI, and every failure or cancel finishes the activity.
	 */
	private class BBSUserInfoTask extends CommonAsyncTask<BBSUser> {

		public BBSUserInfoTask(Context context) {
			super(context, R.string.loading);
		}

		@Override
		public BBSUser onDoInBackgroup() throws IOException {
			BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
			Call<BBSUser> reslut = service.loadBBSUserInfo(mBBSUserManager.getUserId());
			return reslut.execute().body();
		}

		@Override
		public void onAfterDoInBackgroup(BBSUser r) {
			// A reply counts only if it has a username. Otherwise the screen closes, the same as
			// for a null body.
			if (r != null && !TextUtils.isEmpty(r.getUsername())) {
				
				mBBSUser = r;
				
				// 获取数据成功，存储用户信息
				mBBSUserManager.setUser(r);
				
				// 初始化界面
				getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
				initUI();
			} else {
				Toast.makeText(mContext, R.string.bbs_check_bind_user_failed, Toast.LENGTH_SHORT).show();
				finish();
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			super.onNetworkUnavailable();
			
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
		
		@Override
		protected void onDialogCancel() {
			super.onDialogCancel();
			
			finish();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			
			finish();
		}
	}
}
