/*
 * Turns the forum login form into a phone-binding form for the forum account passed in the
 * "bbsName" and "bbsPwd" extras. It keeps the parent's layout and context from
 * super.preparedCreate but replaces initView and initData, so only the listeners set here are
 * attached. The send button starts a countdown on the verify button and calls sendSmsCode. The
 * login button sends the account, the MD5 of its password, the phone and the SMS code to
 * BbsBoundPhone. The result code set here decides whether BbsLoginActivity finishes as success or
 * as cancelled.
 */
package com.jalrarix.newhouse.ui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.tool.EncrptUtil;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.util.MyCount;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

public class BbsBoundActivity extends BbsLoginActivity {

	/**
	 * These hide the parent's fields of the same names. The inherited vEtUserName and
	 * vHeadNavigate are reused.
	 */
	private Button vBtnLogin;
	private EditText vEtPassword;
	private LinearLayout vVerifyCode;
	private Button vBtnVerify;
	private EditText vEtVerifyCode;

	private String bbsName;
	private String bbsPwd;
	private String verifyCode;
	/**
	 * Countdown for the send-code button. It is null until the first accepted send click.
	 */
	private MyCount myCount;
	/**
	 * True while an SMS code request is in flight. It is set in onPreExecute and onDoInBackgroup
	 * and cleared in onAfterDoInBackgroup.
	 */
	private boolean coding;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// Must run first, because the parent sets the layout, context and mAppContext used below.
		super.preparedCreate(savedInstanceState);
		bbsName = getIntent().getStringExtra("bbsName");
		bbsPwd = getIntent().getStringExtra("bbsPwd");
	}

	@Override
	protected void initView() {
		vHeadNavigate = (HeadNavigateView) findViewById(R.id.head_view);
		vEtUserName = (EditText) findViewById(R.id.bbs_username);
		vEtPassword = (EditText) findViewById(R.id.bbs_password);
		vBtnLogin = (Button) findViewById(R.id.bbs_user_login);
		vHeadNavigate.getBtn_left().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BbsBoundActivity.this.finish();
					}

				});
		// 验证码布局
		vVerifyCode = (LinearLayout) findViewById(R.id.verify_lay);
		vEtVerifyCode = (EditText) findViewById(R.id.verify_code);
		vBtnVerify = (Button) findViewById(R.id.send_verify_code);

		findViewById(R.id.bound_tip).setVisibility(View.VISIBLE);
	}

	/**
	 * Toasts only the first missing value, name before code. It returns nothing, so the caller
	 * rechecks userName and verifyCode itself.
	 */
	private void validateInput() {
		userName = vEtUserName.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(context, "请输入茶坊账号", Toast.LENGTH_SHORT).show();
		} else {
			verifyCode = vEtVerifyCode.getText().toString();
			if (TextUtils.isEmpty(verifyCode)) {
				Toast.makeText(context, "请输入短信验证码", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void initData() {
		vEtUserName.setHint("请输入手机号");
		// The filter stops input at 11 characters, so the watcher below sees at most 11.
		vEtUserName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) });
		vEtUserName.setInputType(InputType.TYPE_CLASS_NUMBER);
		vEtUserName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Sending is enabled only at exactly 11 characters with no countdown running. The
				// 10th digit keeps the button disabled; the 11th enables it unless myCount exists
				// and is unfinished.
				if (s.length() == 11) {
					if (myCount == null || (myCount != null && myCount.isFinish())) {
						vBtnVerify.setEnabled(true);
					}
				} else {
					vBtnVerify.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		vEtPassword.setVisibility(View.GONE);
		vVerifyCode.setVisibility(View.VISIBLE);
		vHeadNavigate.setTvTitleText("绑定手机号");
		vBtnLogin.setText("手机验证");
		vBtnVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = vEtUserName.getText().toString().trim();
				// Empty numbers and numbers failing the pattern get the same message.
				if (mobile == null || TextUtils.isEmpty(mobile)) {
					showToast(R.string.text_validate_mobile);
				} else {
					if (!RegexUtil.isMobileNumber(mobile)) {
						showToast(R.string.text_validate_mobile);
					} else {

						// A new countdown is created and started on every accepted click, before
						// the coding check. It replaces the myCount reference that the watcher and
						// the failure paths read.
						myCount = new MyCount(60000, 1000, vBtnVerify);
						myCount.start();
						// 是否在倒计时当中。
						if (coding) {
							showToast(R.string.text_validate_coding);
						} else {
							sendSmsCode(mobile);
						}
					}
				}
			}
		});
		vBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// validateInput only shows toasts; the bind request below is sent only when both
				// fields were filled.
				validateInput();
				if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(verifyCode)) {
					return;
				}
				CommonAsyncTask<UserInfo> task = new CommonAsyncTask<UserInfo>(
						context, R.string.loading) {
					@Override
					public UserInfo onDoInBackgroup() throws IOException {
						BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
						Call<UserInfo> reslut = service.BbsBoundPhone(
								bbsName, EncrptUtil.encryptMD5(bbsPwd), userName,
								verifyCode);
						return reslut.execute().body();
					}

					@Override
					public void onAfterDoInBackgroup(UserInfo r) {
						if (r == null) {
							Toast.makeText(context, "手机号绑定失败",
									Toast.LENGTH_SHORT).show();
						} else {
							// For result -1, the positive button cancels back to the caller and
							// the negative button clears the phone field so another number can be
							// tried.
							if (r.getResult() == -1) {
								CustomDialogUtil.showCustomerDialog(context,
										R.string.app_title,
										R.string.bbs_bound_ed,
										R.string.login_right_now,
										R.string.change_phone_numm,
										new ConfirmDialogListener() {

											@Override
											public void onPositive(DialogInterface dialog) {
												// BbsLoginActivity.onActivityResult also finishes on
												// RESULT_CANCELED, so this closes both screens.
												setResult(Activity.RESULT_CANCELED);
												BbsBoundActivity.this.finish();
											}

											@Override
											public void onNegative(DialogInterface dialog) {
												vEtUserName.setText("");
												dialog.dismiss();
											}
										});
							} else if (r.getResult() == 1) {
								// Result 1 stores the returned user in the shared profile.
								// RESULT_OK makes BbsLoginActivity finish with success.
								NewHouseApplication app = (NewHouseApplication) mApplication;
								app.userProfile.setUserInfo(r);
								setResult(Activity.RESULT_OK);
								BbsBoundActivity.this.finish();
							} else {
								// Any other code shows the server message, or a generic text when
								// the message is empty.
								if (!TextUtils.isEmpty(r.getMsg())) {
									Toast.makeText(BbsBoundActivity.this, r.getMsg(),
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(BbsBoundActivity.this, "手机号绑定失败",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				};
				task.execute();
			}
		});
	}

	/**
	 * Requests an SMS code for mobile, keeping coding true until a response is handled. On any
	 * failure the countdown is cancelled and its onFinish is run at once.
	 */
	public void sendSmsCode(final String mobile) {
		new CommonAsyncTask<CommonResultInfo>(context) {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 是否在输入短信验证码
				vEtVerifyCode.isFocused();
				// Locks the number while the request runs, so the code belongs to the number that
				// was sent.
				vEtUserName.setEnabled(false);
				coding = true;
			}

			@Override
			public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {
				// Only result 1 counts as sent. A null result, such as one produced by a caught
				// exception, takes the failure branch.
				if (resultInfo != null && resultInfo.getResult() == 1) {
					ActivityUtil
							.showToastView(
									context,
									getResources().getString(
											R.string.text_get_code_success)
											+ "\n" + mobile + "!");
					vEtVerifyCode.setText("");
					vEtUserName.isFocused();
				} else {
					if (resultInfo != null && !TextUtils.isEmpty(resultInfo.getMsg())) {
						showToast(resultInfo.getMsg());
					} else {
						showToast(R.string.text_failue_work);
					}
					// cancel stops the ticking, and the direct onFinish call runs the countdown's
					// end handling immediately.
					myCount.cancel();
					myCount.onFinish();
				}
				vEtVerifyCode.setEnabled(true);
				vEtUserName.setEnabled(true);
				coding = false;
			}

			@Override
			protected void onNetworkUnavailable() {
				Toast.makeText(context, R.string.text_no_network,
						Toast.LENGTH_SHORT).show();
				myCount.cancel();
				myCount.onFinish();
			}

			@Override
			protected void onParseError() {
				super.onParseError();
				myCount.cancel();
				myCount.onFinish();
			}

			@Override
			protected void onHttpRequestError() {
				super.onHttpRequestError();
				showToast(R.string.text_validate_timeout);
				myCount.cancel();
				myCount.onFinish();
			}

			@Override
			public CommonResultInfo onDoInBackgroup() {
				coding = true;
				// Exceptions are printed and yield null, which the result handler treats as
				// failure.
				CommonResultInfo resultInfo = null;
				try {
					BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
					Call<CommonResultInfo> reslut = service.getBBSValidateCode(mobile);
					resultInfo = reslut.execute().body();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return resultInfo;
			}
		}.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a running countdown so it no longer updates the button after the screen is gone.
		if (myCount != null) {
			myCount.cancel();
			myCount.onFinish();
		}
	}
}
