/*
 * Collects a free-text request about one housing project and submits it through HttpApi.subRequest
 * together with the name, mobile and the project id and type from the launching Intent. initData
 * picks between two modes: a logged-in user gets a locked, prefilled mobile and no verification
 * row, while a guest gets an editable mobile, a verification row and a hidden modifyMobile link.
 * On submit, onClick validates the fields in order, then either calls loginListener.loginSuccess
 * directly or first logs in with an SMS code through UserLoginTask, whose success runs the same
 * submission. dispatchTouchEvent hides the soft keyboard when a tap lands outside the focused
 * EditText.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.user.SmsCodeTask;
import com.jalrarix.newhouse.task.user.UserLoginTask;
import com.jalrarix.newhouse.ui.CustomProgressDialog;

public class NewHouseOfflineRequestActivity extends BaseCommonActivity implements View.OnClickListener{
	/**
	 * Intent extra keys the launcher is expected to set; BUILDNAME also fills the header label and
	 * the content hint.
	 */
	public static final String HOUSEID = "house_id";
	public static final String BUILDNAME = "build_name";
	public static final String BUILDTYPE = "house_type";
	
	private Context context;
	private Button backBtn,signBtn;
	private TextView modifyMobile,getVerify;
	private TextView lpName;
	/**
	 * The sub* fields are filled on each submit click and read later by the background task, so
	 * they hold the values from the latest submit.
	 */
	private String subName,subMobile,subVerCode,subContent,houseId,bulidType,bulidName;
	private EditText nameInput,mobileInput,verifyInput,contentInput;
	private LinearLayout verifyLayout;
	private CustomProgressDialog dialog;


	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_online_request);
		context=this;
	}

	@Override
	protected void initView() {
		lpName = (TextView) findViewById(R.id.lp_name);
		modifyMobile = (TextView) findViewById(R.id.modify_mobile);
		getVerify = (TextView) findViewById(R.id.get_verify_code);
		nameInput = (EditText) findViewById(R.id.sign_up_name);
		mobileInput = (EditText) findViewById(R.id.sign_up_mobile);
		verifyInput = (EditText) findViewById(R.id.sign_up_verify);
		contentInput = (EditText) findViewById(R.id.requset_content);
		verifyLayout = (LinearLayout) findViewById(R.id.verify_layout);
		signBtn = (Button) findViewById(R.id.sign_btn);
		backBtn = (Button) findViewById(R.id.btn_left);

		backBtn.setOnClickListener(this);
		getVerify.setOnClickListener(this);
		signBtn.setOnClickListener(this);
		modifyMobile.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		dialog = new CustomProgressDialog(context, R.style.dialog);
		houseId = getIntent().getStringExtra(HOUSEID);
		bulidName = getIntent().getStringExtra(BUILDNAME);
		bulidType = getIntent().getStringExtra(BUILDTYPE);
		contentInput.setHint(String.format(context.getResources().getString(R.string.offline_request_hint), bulidName));
		if(!TextUtils.isEmpty(bulidName)){
			lpName.setText(bulidName);
		}else{
			lpName.setText("未知");
		}
		// A non-empty user id is taken as logged in.
		if(!TextUtils.isEmpty(((NewHouseApplication)mApplication).userProfile.getUserId())){
			mobileInput.setText(((NewHouseApplication)mApplication).userProfile.getMobile());
			mobileInput.setEnabled(false);
			verifyLayout.setVisibility(View.GONE);
		}else{
			verifyLayout.setVisibility(View.VISIBLE);
			verifyInput.setText("");
			mobileInput.setEnabled(true);
			mobileInput.setText("");
			// Hiding modifyMobile here is what onClick later reads as "not logged in", so submits
			// from this state go through UserLoginTask.
			modifyMobile.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and the event is always passed on to super so the tapped
		// view still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {  
            View v = getCurrentFocus();  
            if (isShouldHideInput(v, ev)) {  
                  
                hideSoftInput(v.getWindowToken());  
            }  
        }  
            return super.dispatchTouchEvent(ev);  
	}
	
	/** 
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏 
     */  
    private boolean isShouldHideInput(View v, MotionEvent event) {  
        // A null focus or a focused view that is not an EditText returns false and leaves the
        // keyboard alone. Example: an EditText at window position (20,100) sized 300x50 spans x
        // 20–320 and y 100–150. A tap at (150,120) keeps the keyboard, and a tap at (150,200)
        // hides it. The bounds are strict, so a tap exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {  
              int[] leftTop = { 0, 0 };  
            //获取输入框当前的location位置  
            v.getLocationInWindow(leftTop);  
            int left = leftTop[0];  
            int top = leftTop[1];  
            int bottom = top + v.getHeight();  
            int right = left + v.getWidth();  
            if (event.getX() > left && event.getX() < right  
                    && event.getY() > top && event.getY() < bottom) {  
                // 点击的是输入框区域，保留点击EditText的事件  
                return false;  
            } else {  
                return true;  
            }  
        }  
        return false;  
    }  
	
	 /** 
     * 获取InputMethodManager，隐藏软键盘 
     */  
    private void hideSoftInput(IBinder token) {  
        // A view with no window token has nothing to hide the keyboard from, so it is skipped.
        if (token != null) {  
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
            im.hideSoftInputFromWindow(token,  
                    InputMethodManager.HIDE_NOT_ALWAYS);  
        }  
    }  

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_left) {
				finish();
		} else if (id == R.id.sign_btn) {
				subName=nameInput.getText().toString().trim();
				subMobile=mobileInput.getText().toString().trim();
				subVerCode=verifyInput.getText().toString().trim();
				subContent=contentInput.getText().toString().trim();
				
				// Checks run in a fixed order: content, then a non-empty mobile, then the mobile
				// format, then the code. Only the first failing check shows a toast and takes
				// focus.
				if(TextUtils.isEmpty(subContent)){
					showToast(R.string.text_im_no_message);
					contentInput.setText("");
					contentInput.requestFocus();
				}else{
					if(!TextUtils.isEmpty(subMobile)){
						if(!RegexUtil.isTelFormat(subMobile)){
							showToast("请填写正确的手机号");
							mobileInput.requestFocus();
						}else{
							// The code is required only while the verification row is shown, which
							// is the guest or changed-mobile mode.
							if (TextUtils.isEmpty(subVerCode)&&verifyLayout.getVisibility()==View.VISIBLE) {
								showToast(R.string.text_captcha_hint);
								verifyInput.setText("");
								verifyInput.requestFocus();
							} else {
								//已登录则直接提交，否则先用验证码登录
								if(modifyMobile.getVisibility()==View.VISIBLE){
									// Calls the same callback that UserLoginTask uses on success,
									// so both paths share one submission routine.
									loginListener.loginSuccess();
								}else{
									new UserLoginTask(context, subMobile,
											subVerCode, "code",
											loginListener).execute();
								}
							}
						}
					}else{
						showToast(R.string.text_housekeeper_input_telephone);
						mobileInput.requestFocus();
					}
				}
		} else if (id == R.id.modify_mobile) {
				// Switches a logged-in screen into guest mode, so the next submit has to verify
				// the newly typed number by SMS code.
				verifyLayout.setVisibility(View.VISIBLE);
				verifyInput.setText("");
				mobileInput.setEnabled(true);
				mobileInput.setText("");
				modifyMobile.setVisibility(View.GONE);
		} else if (id == R.id.get_verify_code) {
				// The dialog text is set before validation. SmsCodeTask receives both the dialog
				// and the getVerify view.
				dialog.setResId(R.string.text_getting_loading);
				String mobile = mobileInput.getText().toString().trim();
				if (mobile == null || TextUtils.isEmpty(mobile)) {
					showToast(R.string.text_validate_mobile);
				} else if (!RegexUtil.isMobileNumber(mobile)) {
					showToast(R.string.text_validate_mobile);
				}else{
 					new SmsCodeTask(context, mobile,dialog,getVerify).execute();
				}
		}
	}
	
	/**
	 * Shared by the direct-submit path and UserLoginTask. loginSuccess posts the request in the
	 * background using the sub* snapshot.
	 */
	UserLoginTask.LoginListener loginListener = new UserLoginTask.LoginListener() {
		
		@Override
		public void loginSuccess() {
			// The dialog is shown before the task starts, and each of the four outcome callbacks
			// below dismisses it.
			dialog.setResId(R.string.line_event_signup_loading);
			dialog.show();
			new CommonAsyncTask<CommonResultInfo>(context){
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				public void onAfterDoInBackgroup(CommonResultInfo result) {
					if(dialog!=null){
						dialog.dismiss();
					}
					// A result code of 1 means accepted: toast and close. A null result gets the
					// generic failure text, and any other code shows the server's message.
					if(result!=null&&result.getResult()==1){
						showToast("提问成功，请等待房博士的专业解答，谢谢");
						finish();
					}else if(result==null){
						showToast(R.string.text_failue_work);
					}else{
						showToast(result.getMsg());
					}
				}

				@Override
				protected void onNetworkUnavailable() {
					if(dialog!=null){
						dialog.dismiss();
					}
					Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
				}

				@Override
				protected void onParseError() {
					super.onParseError();
					if(dialog!=null){
						dialog.dismiss();
					}
				}

				@Override
				protected void onHttpRequestError() {
					super.onHttpRequestError();
					showToast(R.string.text_validate_timeout);
					if(dialog!=null){
						dialog.dismiss();
					}
				}

				@Override
				public CommonResultInfo onDoInBackgroup() {
					CommonResultInfo resultInfo = null;
					try {
						// Any exception is printed and leaves resultInfo null, which the result
						// handler shows as the generic failure toast.
						resultInfo=((HttpApi) mApplication.getApi()).subRequest(subMobile,houseId,bulidType,subName,subContent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					return resultInfo;
				}}.execute();
			
		}

		@Override
		public void loginFailure(String reason) {
			// No progress dialog has been shown at this point, so only the reason is shown.
			showToast(reason);
		}
	};
}
