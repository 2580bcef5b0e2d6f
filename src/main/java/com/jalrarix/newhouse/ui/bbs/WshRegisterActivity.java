/*
 * Collects a nickname for the signed-in user, with the mobile number copied from the app's user
 * profile and locked, and registers a forum account through the app API. On success it also asks
 * the base URL service to save the new uid for the host user. It then stores the returned user in
 * the BBS user manager and finishes with RESULT_OK, which WshUserBindActivity treats as a
 * completed binding. Validation failures and server errors appear as toasts and leave the screen
 * open.
 */
package com.jalrarix.newhouse.ui.bbs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import retrofit2.Call;

public class WshRegisterActivity extends BaseCommonActivity {
	private EditText mEditMobile;
	private EditText mEditNickname;
	private Context mContext;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wsh_register);
		// Kept so toasts raised from the click listener and the task can use this activity as
		// their context.
		mContext = this;
	}

	@Override
	protected void initView() {
		ViewGroup title_layout = (ViewGroup) findViewById(R.id.title_layout);
		title_layout.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText("补充昵称");
		ImageButton top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_back_btn.setVisibility(View.VISIBLE);
		top_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mEditMobile = (EditText) findViewById(R.id.edit_mobile);
		mEditNickname = (EditText) findViewById(R.id.edit_nick);
		
		Button btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(mOnBtnRegisterOnClickListener);
		
		// Filled from the profile and disabled, so only the nickname can be changed; focus moves
		// to the nickname field next.
		mEditMobile.setText(((NewHouseApplication) mApplication).userProfile.getMobile());
		mEditMobile.setEnabled(false);
		mEditNickname.requestFocus();
	}
	
	/**
	 * Checks run in order: mobile, then nickname presence, then nickname format; only when all
	 * pass is the network task started.
	 */
	private View.OnClickListener mOnBtnRegisterOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
	        final String mobile = mEditMobile.getText().toString();
	        
	        // The field can't be edited, so this is empty only when the profile had no mobile.
	        if (TextUtils.isEmpty(mobile)) {
	            Toast.makeText(mContext, R.string.bbs_register_mobile_empty, Toast.LENGTH_SHORT).show();
	        } else {
	            final String nickname = mEditNickname.getText().toString();
	            
	            if (TextUtils.isEmpty(nickname)) {
	                Toast.makeText(mContext, "输入昵称", Toast.LENGTH_SHORT).show();
	            } else if (!nickname.matches("^[0-9a-zA-Z\u4e00-\u9fa5]{3,16}$")) {
					// Nickname must be 3 to 16 characters, each a digit, an ASCII letter or a CJK
					// ideograph in U+4E00 to U+9FA5; for example "ab" is too short and "ab_c"
					// fails on the underscore.
					Toast.makeText(mContext, "昵称格式不正确", Toast.LENGTH_SHORT).show();
				} else {
					// Runs registration in the background behind a loading message;
					// onAfterDoInBackgroup then gets the returned user.
					CommonAsyncTask<BBSUser> task = new CommonAsyncTask<BBSUser>(mContext, R.string.loading) {
						@Override
						public BBSUser onDoInBackgroup() throws IOException {
							NewHouseApplication app = (NewHouseApplication) mApplication;
				            // The profile's userId is sent with mobile and nickname so the new
				            // account is tied to the host user.
				            BBSUser user = app.getApi().wshRegister(mobile, nickname, app.userProfile.getUserId());
				            
				            // 保存跟host用户的绑定关系
				            if (user.getResult() == 1 && !TextUtils.isEmpty(user.getUid())) {
				            	// This call runs synchronously inside the same background step,
				            	// only for result 1 with a non-empty uid, and its response is not
				            	// inspected.
				            	BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
					            Call<CommonResultInfo> reslut = service.saveBBSUser(user.getUid());
					            try {
					                reslut.execute();
					            } catch (IOException e) {
					                // The binding failure does not affect the registration result.
					            }
				            }
				            // Returned whether or not the binding call succeeded.
				            return user;
						}
						
						@Override
						public void onAfterDoInBackgroup(BBSUser r) {
		        		    // Three outcomes: null shows the generic failure, a result other than
		        		    // 1 prefers the server's message over the generic text, and 1 is
		        		    // success.
		        		    if (r == null) {
		        		        Toast.makeText(mContext, R.string.bbs_register_commit_failed, Toast.LENGTH_SHORT).show();
		        		    } else if (r.getResult() != 1) {
		        		        if (!TextUtils.isEmpty(r.getMsg())) {
		        		            Toast.makeText(mContext, r.getMsg(), Toast.LENGTH_SHORT).show();
		        		        } else {
		        		            Toast.makeText(mContext, R.string.bbs_register_commit_failed, Toast.LENGTH_SHORT).show();
		        		        }
		        		    } else {
		        		        Toast.makeText(mContext, "账号创建成功", Toast.LENGTH_SHORT).show();
		        		        // 保存注册成功的用户信息到本地
		        		        NewHouseApplication app = (NewHouseApplication) mApplication;
		        		        // The returned user is stored in the app's BBS user manager before
		        		        // finishing; RESULT_OK is what WshUserBindActivity checks in
		        		        // onActivityResult.
		        		        app.getBBSUserManager().setUser(r);
		        		        setResult(RESULT_OK);
		        		        finish();
		        		    }
		        		}
		        	};
		        	task.execute();
				}
	        }
		}
	};

	@Override
	protected void initData() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
