/*
 * Links an existing forum account to the signed-in user, or opens WshRegisterActivity to create
 * one. The bind button checks that username and password are not empty. BindTask then posts them
 * with the profile's userId and mobile through the base URL service, reports the outcome in a
 * toast, and finishes with RESULT_OK on success. A registration that returns RESULT_OK also
 * finishes this screen with RESULT_OK and no closing animation, so the caller gets the same
 * success result from either path.
 */
package com.jalrarix.newhouse.ui.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BBSUserBound;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

public class WshUserBindActivity extends BaseCommonActivity {
	/**
	 * Matched in onActivityResult to pick out the registration screen's result from any other.
	 */
	private static final int REQUEST_CODE_REGISTER = 1001;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// Opaque white ARGB value, set as the window background before the layout is inflated.
		getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
		setContentView(R.layout.wsh_user_bind);
	}
	
	@Override
	protected void initView() {
		ViewGroup title_layout = (ViewGroup) findViewById(R.id.title_layout);
		title_layout.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText(R.string.bbs_user_bind);
		ImageButton top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_back_btn.setVisibility(View.VISIBLE);
		top_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		EditText txtUsername = (EditText) findViewById(R.id.bind_username);
        // The two leading spaces pad the hint text inside the field.
        txtUsername.setHint("  " + getResources().getString(R.string.bbs_user_username_hint_chafang));
		
		Button btn_bind = (Button) findViewById(R.id.btn_bind);
		// The listener is a field initialized when the activity object is constructed, so it
		// already exists when initView attaches it.
		btn_bind.setOnClickListener(mOnBtnBindOnClick);

        // 注册入口
        Button btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(WshUserBindActivity.this, WshRegisterActivity.class);
				startActivityForResult(intent, REQUEST_CODE_REGISTER);
			}
		});
	}
	
	/**
	 * Holds the credentials captured at click time, so the background step reads no views.
	 */
	private class BindTask extends CommonAsyncTask<BBSUserBound> {
        private String username;
        private String password;
        
        public BindTask(Context context, String username, String password) {
            super(context, R.string.loading);
            this.username = username;
            this.password = password;
        }
        
        @Override
        public BBSUserBound onDoInBackgroup() throws IOException {
            CorePreferences.DEBUG("Login bbs");
    		NewHouseApplication app = (NewHouseApplication) mApplication;
    		BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
    		// userId and mobile from the profile go along with the credentials so the server can
    		// attach the forum account to this host user.
    		Call<BBSUserBound> reslut = service.bindBBSUser(username, password, app.userProfile.getUserId(), app.userProfile.getMobile());
            // Runs synchronously in the background step; Retrofit gives a null body for a non-2xx
            // response, which ends in the login-failed toast below.
            return reslut.execute().body();
        }

        @Override
        public void onAfterDoInBackgroup(BBSUserBound r) {
            CorePreferences.DEBUG("After login into bbs.");
            
            // Result 1 is the only success; any other code shows the server's message when there
            // is one, else the generic login-failed text.
            if (r == null) {
                Toast.makeText(WshUserBindActivity.this, R.string.bbs_user_bind_commit_login_failed, Toast.LENGTH_SHORT).show();
            } else if (r.getResult() != 1) {
                if (!TextUtils.isEmpty(r.getMsg())) {
                    Toast.makeText(WshUserBindActivity.this, r.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WshUserBindActivity.this, R.string.bbs_user_bind_commit_login_failed, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(WshUserBindActivity.this, R.string.bbs_user_bind_commit_success, Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the launching screen the binding is done.
                setResult(RESULT_OK);
                finish();
            }
        }

    }

	@Override
	protected void initData() {
	}
	
	private View.OnClickListener mOnBtnBindOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			CorePreferences.DEBUG("Start to bind bbs user.");
			
			// Both values are read from the views at click time; TextUtils.isEmpty treats
			// whitespace-only input as non-empty, so it passes these checks.
			String username = ((TextView) findViewById(R.id.bind_username)).getText().toString();
			
			if (TextUtils.isEmpty(username)) {
			    Toast.makeText(WshUserBindActivity.this, R.string.bbs_user_username_empty,
	                    Toast.LENGTH_SHORT).show();
			} else {
			    String password = ((TextView) findViewById(R.id.bind_password)).getText().toString();
		        
		        if (TextUtils.isEmpty(password)) {
		            Toast.makeText(WshUserBindActivity.this, R.string.bbs_user_password_empty,
		                    Toast.LENGTH_SHORT).show();
		        } else {
		            // Reached only when both username and password are non-empty.
		            new BindTask(WshUserBindActivity.this, username, password).execute();
		        }
			}
		}
	};
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only registration results are handled here; any other request code goes to the base
	    // class.
	    switch (requestCode) {
        case REQUEST_CODE_REGISTER:
            CorePreferences.DEBUG("Activity result: REQUEST_CODE_REGISTER, " + resultCode);
            // A cancelled or failed registration returns another code and leaves this screen open
            // so the user can still bind.
            if (resultCode == RESULT_OK) {
                // 注册成功即为绑定成功
                setResult(RESULT_OK);
                finish();
                // Called right after finish so this screen closes without a transition animation.
                overridePendingTransition(0, 0);
            }
            break;

        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
	}
	
}
