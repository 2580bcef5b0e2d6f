/*
 * Signs the user in to the forum or binds a forum account, choosing the mode from the
 * RegisterActivity.INTENT_FROMTYPE extra read in preparedCreate. "TF-LOGIN" logs in with the name
 * and the MD5 of the password. "TF-BOUND" binds the typed account to the current user's id and
 * mobile. Only these two values attach a listener to the login button. Both flows can hand off to
 * a child screen started with INTENT_BBS_BOUND_PHONE; onActivityResult then passes OK or CANCELED
 * on to this screen's caller and finishes. BbsBoundActivity extends this class and reuses its
 * protected fields and layout.
 */
package com.jalrarix.newhouse.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BBSUserBound;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.tool.BBSUserManager;
import com.jalrarix.newhouse.tool.EncrptUtil;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

public class BbsLoginActivity extends BaseCommonActivity {

	protected Button vBtnLogin;

	protected EditText vEtUserName,vEtPassword;

	/**
	 * Set by validateInput and read by the tasks and by the intent to BbsBoundActivity. It is
	 * protected so the subclass fills it too.
	 */
	protected String userName;

	private String password;

	/**
	 * This activity itself, set in preparedCreate and used for toasts, tasks and dialogs.
	 */
	protected Context context;

	
	protected HeadNavigateView vHeadNavigate;
	

	/**
	 * Mode string. It is null when the extra is missing, which leaves the login button without a
	 * handler.
	 */
	private String fromType; 
	/** 绑定手机号 **/
	public static final int INTENT_BBS_BOUND_PHONE = 1001;
	
	/**
	 * Application cast once here. The forum user manager is read from it after login or binding.
	 */
	protected NewHouseApplication mAppContext;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.bbs_user_login);
		context = this;
		mAppContext = (NewHouseApplication) getApplication();
		fromType = getIntent().getStringExtra(RegisterActivity.INTENT_FROMTYPE);
	}

	@Override
	protected void initView() {
		vHeadNavigate = (HeadNavigateView) findViewById(R.id.head_view);
		// The title becomes the city name plus the community suffix only when a city name is
		// known; otherwise the layout's title stays.
		if(!TextUtils.isEmpty(mApplication.getCityName()))
			vHeadNavigate.setTvTitleText(mApplication.getCityName() + "业主社区");

		vEtUserName = (EditText) findViewById(R.id.bbs_username);
		vEtPassword = (EditText) findViewById(R.id.bbs_password);
		vBtnLogin = (Button) findViewById(R.id.bbs_user_login);
		vHeadNavigate.getBtn_left().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BbsLoginActivity.this.finish();
					}

				});
	}

	/**
	 * Toasts only the first missing field and reads the password only when a name is present.
	 * Callers recheck both fields before sending.
	 */
	private void validateInput() {
		userName = vEtUserName.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(context, "请输入用户名或手机号", Toast.LENGTH_SHORT).show();
		} else {
			password = vEtPassword.getText().toString();
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void initData() {
		if("TF-LOGIN".equals(fromType)){
			vBtnLogin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					validateInput();
					if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
						return;
					}
					CommonAsyncTask<UserInfo> task = new CommonAsyncTask<UserInfo>(
							context, R.string.loading) {

						@Override
						public UserInfo onDoInBackgroup() throws IOException {
							BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
							// Login sends the MD5 of the password.
							Call<UserInfo> reslut = service.clientLoginBybbsAndpass(userName,
									EncrptUtil.encryptMD5(password));
							return reslut.execute().body();
						}

						@Override
						public void onAfterDoInBackgroup(UserInfo r) {
							if (r == null) {
								Toast.makeText(context, "茶坊登录失败",
										Toast.LENGTH_SHORT).show();
							} else {
								// For result 1, the user goes into the shared profile, and the
								// forum uid, when returned and non-empty, is kept in the forum
								// user manager.
								if (r.getResult() == 1) {
									NewHouseApplication app = (NewHouseApplication) mApplication;
									app.userProfile.setUserInfo(r);
									if(r.getData() != null && !TextUtils.isEmpty(r.getData().getBbs_uid())){
										/**用户登录成功后，将绑定返回的BBS的UserID信息保存到全局app中*/
										BBSUserManager mBBSUserManager=BbsLoginActivity.this.mAppContext.getBBSUserManager();
										mBBSUserManager.setUserId(r.getData().getBbs_uid());
									}
									setResult(Activity.RESULT_OK);
									BbsLoginActivity.this.finish();
								} else if (r.getResult() == -1) {   
									Intent intent = new Intent(context,
											BbsBoundActivity.class);
									intent.putExtra("bbsName", userName);
									intent.putExtra("bbsPwd", password);
									// This screen stays open; onActivityResult closes it once the
									// binding screen returns OK or CANCELED.
									startActivityForResult(intent, INTENT_BBS_BOUND_PHONE);
								} else {
									if(!TextUtils.isEmpty(r.getMsg())){
										Toast.makeText(context, r.getMsg(), Toast.LENGTH_SHORT)
										.show();
									} else {
										Toast.makeText(context, "茶坊登录失败",
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					};
					task.execute();
				}
			});
		} else if("TF-BOUND".equals(fromType)){
			vHeadNavigate.setTvTitleText("绑定论坛账号");
			vBtnLogin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					validateInput();
					if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
						return;
					}
					CommonAsyncTask<BBSUserBound> task = new CommonAsyncTask<BBSUserBound>(
							context, R.string.loading) {

						@Override
						public BBSUserBound onDoInBackgroup() throws IOException {
							NewHouseApplication app = (NewHouseApplication) mApplication;
							BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
							// Binding sends the password as typed, together with the current
							// profile's user id and mobile.
							Call<BBSUserBound> reslut = service.bindBBSUser(userName, password, app.userProfile.getUserId(), app.userProfile.getMobile());
							return reslut.execute().body();
						}

						@Override
						public void onAfterDoInBackgroup(BBSUserBound r) {
							// null and 0 both fail. For 0 the server message is shown when there
							// is one.
							if(r == null){
								Toast.makeText(BbsLoginActivity.this, R.string.bbs_user_bind_commit_login_failed, Toast.LENGTH_SHORT).show();
							} else if(r.getResult() == 0){
								if(!TextUtils.isEmpty(r.getMsg())){
									Toast.makeText(BbsLoginActivity.this, r.getMsg(), Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(BbsLoginActivity.this, R.string.bbs_user_bind_commit_login_failed, Toast.LENGTH_SHORT).show();
								}
							} else if(r.getResult() == -1){
								// The positive button opens a nested TF-LOGIN instance of this
								// screen with the same request code, so its outcome also closes
								// this one.
								CustomDialogUtil.showCustomerDialog(context, R.string.app_title, R.string.bbs_bound_phone,
												R.string.login_right_now, R.string.change_bbs_account, 
												new ConfirmDialogListener() {
											@Override
											public void onPositive(DialogInterface dialog) {
												Intent intent = new Intent(BbsLoginActivity.this, BbsLoginActivity.class);
												intent.putExtra(RegisterActivity.INTENT_FROMTYPE, "TF-LOGIN");
												BbsLoginActivity.this.startActivityForResult(intent, INTENT_BBS_BOUND_PHONE);
											}

											@Override
											public void onNegative(DialogInterface dialog) {
												dialog.dismiss();
											}
								});
							} else {
								// Any other result code counts as success. User data is stored
								// only if returned, but the success toast and RESULT_OK follow
								// either way.
								if (r.getData() != null) {// 绑定成功
									BBSUserManager mBBSUserManager = mAppContext.getBBSUserManager();
									mBBSUserManager.setUser(r.getData());
								}
								Toast.makeText(BbsLoginActivity.this, R.string.bbs_user_bind_commit_success, Toast.LENGTH_SHORT).show();
								setResult(Activity.RESULT_OK);
								BbsLoginActivity.this.finish();
							}
						}
					};
					task.execute();
				}});
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both child screens answer with this request code. RESULT_OK and RESULT_CANCELED are
		// passed on to the caller and close this screen; any other result code leaves it open.
		if(requestCode == INTENT_BBS_BOUND_PHONE){
			if(resultCode == Activity.RESULT_OK){//绑定手机号成功
				setResult(Activity.RESULT_OK);
				BbsLoginActivity.this.finish();
			} else if(resultCode == Activity.RESULT_CANCELED){
				setResult(Activity.RESULT_CANCELED);
				BbsLoginActivity.this.finish();
			}
		} else if (requestCode == INTENT_BBS_BOUND_PHONE) {
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				BbsLoginActivity.this.finish();
			}
		}
	}
}
