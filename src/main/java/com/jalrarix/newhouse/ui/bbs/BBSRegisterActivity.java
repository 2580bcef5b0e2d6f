/*
 * Registers a new forum account using a texted verification code. The mobile field is filled from
 * the app profile and disabled. The code button sends a code at most once per 60 seconds, tracked
 * by mGetCodeTime, and starts a one-second timer that redraws the countdown on the main thread.
 * The register button checks the required fields, submits them in a CommonAsyncTask, and on
 * success caches the returned user and returns RESULT_OK to the caller. Password input drops
 * inserted runs of Chinese characters.
 */
package com.jalrarix.newhouse.ui.bbs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BBSUser;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class BBSRegisterActivity extends BaseCommonActivity {
	
	/**
	 * In seconds. The click check multiplies it by 1000 to compare against the millisecond clock.
	 */
	private static final int GET_CODE_INTERVAL = 60; // 获取验证码间隔（s）
	
	private Context mContext;
	private EditText mEditMobile;
	private EditText mEditCode;
	private EditText mEditNickname;
	private EditText mEditPassword;
	private EditText mEditEmail;
	private Button btnCode;
	/**
	 * Main-thread handler for the timer callbacks; onDestroy clears its queue.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Created on the first successful code send and kept for the rest of the activity's life.
	 */
	private Timer mCodeTimer;
	/**
	 * Clock time in milliseconds of the last successful send. Zero lets the first click through.
	 */
	private long mGetCodeTime = 0;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.bbs_register);
		
		mContext = this;
	}

	@Override
	protected void initView() {
		ViewGroup title_layout = (ViewGroup) findViewById(R.id.title_layout);
		title_layout.setVisibility(View.VISIBLE);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.bbs_register);
		
		ImageButton top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_back_btn.setVisibility(View.VISIBLE);
		top_back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mEditMobile = (EditText) findViewById(R.id.edit_mobile);
		// The mobile comes from the app profile and cannot be edited on this screen.
		mEditMobile.setEnabled(false);
		mEditCode = (EditText) findViewById(R.id.edit_code);
		mEditNickname = (EditText) findViewById(R.id.edit_nickname);
		mEditPassword = (EditText) findViewById(R.id.edit_password);
		mEditEmail = (EditText) findViewById(R.id.edit_email);
		enablePasswordCheck(mEditPassword);
		btnCode = (Button) findViewById(R.id.btn_code);
		btnCode.setOnClickListener(mOnBtnCodeClickListener);
		Button btn_register=(Button)findViewById(R.id.btn_register);
		btn_register.setOnClickListener(mOnBtnRegisterOnClickListener);
		
		mEditMobile.setText(((NewHouseApplication) mApplication).userProfile.getMobile());
		if (TextUtils.isEmpty(mEditMobile.getText().toString())) {
			btnCode.setTextColor(Color.WHITE);
		} else {
			btnCode.setTextColor(Color.WHITE);
		}
		mEditMobile.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String mobile = mEditMobile.getText().toString();
				if (mobile.length() != 11) {
					btnCode.setTextColor(Color.WHITE);
				} else {
					btnCode.setTextColor(Color.WHITE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread and drops pending posts, so no countdown update touches views
		// after destruction.
		if (mCodeTimer != null) {
			mCodeTimer.cancel();
		}
		mHandler.removeCallbacksAndMessages(null);
	}
	
	//密码不能输入中文
	private void enablePasswordCheck(final EditText editText){
		editText.addTextChangedListener(new TextWatcher() {
			
			Toast toast = Toast.makeText(editText.getContext(), "不能输入中文", Toast.LENGTH_SHORT);
			
			CharSequence inputStr = "";
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// For typing one character at index 3, start 3 and count 1 give that character. A
				// deletion gives count 0 and an empty string, which does not match.
				inputStr = s.subSequence(start, start + count);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {

				String editable = editText.getText().toString();
				String regExp = "[\\u4E00-\\u9FA5]+";
				Pattern p = Pattern.compile(regExp);
				Matcher m = p.matcher(inputStr.toString());
				if (m.matches()) {
					String str = editable.replace(inputStr, "");
					editText.setText(str);
					// Puts the cursor at the end of the reset text.
					editText.setSelection(str.length());
					toast.show();
				}
			}
		});
	}
	private View.OnClickListener mOnBtnCodeClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			final String mobile = mEditMobile.getText().toString();
			// Clicks are ignored silently unless the mobile has exactly 11 characters.
			if (mobile.length() != 11) {
				return;
			}
			
			// For a send at time t ms, a click at t+59999 is dropped and a click at t+60000 goes
			// through.
			if (System.currentTimeMillis() - mGetCodeTime < GET_CODE_INTERVAL * 1000) {
				return;
			}

			CommonAsyncTask<CommonResultInfo> task = new CommonAsyncTask<CommonResultInfo>(mContext, R.string.loading) {

				@Override
				public CommonResultInfo onDoInBackgroup() throws IOException {
					BaseUrlService service= RetrofitSingleton.create(BaseUrlService.class);
					final Call<CommonResultInfo> reslut = service.bbsRegisterSendVerifyCode(mobile);
					return reslut.execute().body();
				}

				@Override
				public void onAfterDoInBackgroup(CommonResultInfo r) {
					if (r == null) {
						Toast.makeText(mContext, R.string.bbs_register_getcode_failed, Toast.LENGTH_SHORT).show();
						return;
					}
					
					if (r.getResult() != 1) {
						Toast.makeText(mContext, r.getMsg(), Toast.LENGTH_SHORT).show();
					} else {
						// The window starts only on a successful send. A failed or null reply
						// leaves mGetCodeTime as it was, so the user can retry at once.
						mGetCodeTime = System.currentTimeMillis();
						// The timer is created once and runs every second until onDestroy
						// cancels it; a TimerTask can only be scheduled once.
						if (mCodeTimer == null) {
							mCodeTimer = new Timer();
							mCodeTimer.scheduleAtFixedRate(mCodeTimerTask, 0, 1000);
						}
					}
				}
			};
			task.execute();
		}
	};
	
	/**
	 * Runs on the Timer thread every second and posts to mHandler, because views may only be
	 * changed on the main thread.
	 */
	private TimerTask mCodeTimerTask = new TimerTask() {
		
		@Override
		public void run() {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// Remaining whole seconds by integer division: 25400 ms after the send gives
					// 60 - 25 = 35.
					long sec = GET_CODE_INTERVAL - (System.currentTimeMillis() - mGetCodeTime) / 1000;
					if (sec > 0) {
						if(sec<1){
							sec=1;
						}
						btnCode.setText(getString(R.string.bbs_register_getcode_retry) + "(" + sec + ")");
						btnCode.setTextColor(Color.WHITE);
					} else {
						btnCode.setText(getString(R.string.bbs_register_getcode_retry));
						btnCode.setTextColor(Color.WHITE);
					}
				}
			});
		}
	};
	
	/**
	 * Checks mobile, code, nickname and password in that order and toasts the first empty one. The
	 * email may be empty.
	 */
	private View.OnClickListener mOnBtnRegisterOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			final String mobile = mEditMobile.getText().toString();
			if (TextUtils.isEmpty(mobile)) {
				Toast.makeText(mContext, R.string.bbs_register_mobile_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			
			final String code = mEditCode.getText().toString();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(mContext, R.string.bbs_register_code_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			
			final String nickname = mEditNickname.getText().toString();
			if (TextUtils.isEmpty(nickname)) {
				Toast.makeText(mContext, R.string.bbs_register_nickname_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			
			final String password = mEditPassword.getText().toString();
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(mContext, R.string.bbs_register_password_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			final String email = mEditEmail.getText().toString();
			
			CommonAsyncTask<BBSUser> task = new CommonAsyncTask<BBSUser>(mContext, R.string.loading) {

				@Override
				public BBSUser onDoInBackgroup() throws IOException {
					BaseUrlService service= RetrofitSingleton.create(BaseUrlService.class);
					final Call<BBSUser> reslut = service.bbsRegister(mobile, code, nickname, password, email);
					return reslut.execute().body();
				}

				@Override
				public void onAfterDoInBackgroup(BBSUser r) {
					if (r == null) {
						Toast.makeText(mContext, R.string.bbs_register_commit_failed, Toast.LENGTH_SHORT).show();
						return;
					}
					
					// On failure the server message is shown if there is one, otherwise a generic
					// text. The screen stays open for another try.
					if (r.getResult() != 1) {
						if (!TextUtils.isEmpty(r.getMsg())) {
							Toast.makeText(mContext, r.getMsg(), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, R.string.bbs_register_commit_failed, Toast.LENGTH_SHORT).show();
						}
					} else {
						NewHouseApplication app = (NewHouseApplication) mApplication;
						
						// 注册成功，存储用户信息
						app.getBBSUserManager().setUser(r);
						// RESULT_OK tells the starting activity that a forum user is now cached in
						// the user manager.
						setResult(RESULT_OK);
						finish();
					}
				}
			};
			task.execute();
			
		}
	};
}
