/*
 * Shows a full-width sign-up dialog anchored to the bottom of the screen, for the group-buy entry
 * identified by groupId. On creation it binds the form and checks the shared user profile's user
 * id to decide whether an SMS verification code is required. Submitting validates the name and
 * mobile. It then either logs in with the mobile and code through UserLoginTask or, when no code
 * row is shown, calls loginListener directly; both paths end in GroupTask, which posts the sign-up
 * and toasts the server message. The modify and cancel buttons switch between the stored mobile
 * and a new one that must be verified.
 */
package com.jalrarix.newhouse.ui.news.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.task.GroupTask;
import com.jalrarix.newhouse.task.user.SmsCodeTask;
import com.jalrarix.newhouse.task.user.UserLoginTask;
import com.jalrarix.newhouse.ui.CustomProgressDialog;

/**
 * 团购报名对话框
 * 
 */
public class GroupBuyDialog extends Dialog implements View.OnClickListener {

	private EditText nameEdit;
	private EditText verifyCodeEdit;
	private EditText mobileEdit;
	private Button verifyTv;
	/**
	 * Countdown for the send-code button label; a new one is created on each accepted send-code
	 * tap.
	 */
	private TimeCount time;
	private CustomProgressDialog dialog;
	private Context context;
	private Button cancel_modify,modify;
	private int dialogHeight;
	private String subName;
	private String subMobile;
	private String subVerCode;
	private String groupId;
	NewHouseApplication applicaiton;
	public GroupBuyDialog(Context context,String groupId) {
		super(context,R.style.bottom_dialog);
		setContentView(R.layout.group_buy_dialog);
		this.groupId = groupId;
		this.context = context;
		applicaiton = (NewHouseApplication) context.getApplicationContext();
		nameEdit = (EditText) findViewById(R.id.sign_up_name);
		verifyCodeEdit = (EditText) findViewById(R.id.sign_up_verify_code);
		mobileEdit = (EditText) findViewById(R.id.phone_num);
		verifyTv = (Button) findViewById(R.id.send_verify_code);
		cancel_modify= (Button) findViewById(R.id.cancel_modify);
		modify = (Button) findViewById(R.id.modify);
		verifyTv.setOnClickListener(this);
		// Full screen width plus bottom gravity make the dialog sit as a sheet along the lower
		// edge; its height stays as the layout and style give it.
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = applicaiton.getScreenWidth(); 
		lp.gravity = Gravity.BOTTOM;   
		dialogWindow.setAttributes(lp);
		initView();
		initData();
	}
	
	public int getDialogHeight() {
		return dialogHeight;
	}
	
	protected void initView() {
		findViewById(R.id.sign_btn).setOnClickListener(this);
		cancel_modify.setOnClickListener(this);
		modify.setOnClickListener(this);
		dialog = new CustomProgressDialog(context, R.style.dialog);
		dialog.setResId(R.string.text_getting_loading);
	}
	
	protected void initData() {
		NewHouseApplication application = NewHouseApplication.getInstance();
		// An empty user id means nobody is logged in, so the code row must be filled and a login
		// happens on submit. A logged-in user gets their stored mobile prefilled and only the
		// modify button.
		if (TextUtils.isEmpty(application.userProfile.getUserId())) {
			cancel_modify.setVisibility(View.GONE);
			modify.setVisibility(View.GONE);
			findViewById(R.id.layout_verify_code).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.layout_verify_code).setVisibility(View.GONE);
			modify.setVisibility(View.VISIBLE);
			cancel_modify.setVisibility(View.GONE);
			mobileEdit.setText(application.userProfile.getMobile());
		}
	}
	
	/**
	 * Rounds dp to pixels by adding 0.5 before truncation, e.g. 10dp at density 1.5 gives 15.0 +
	 * 0.5 = 15.5, cast to 15.
	 */
	public int dp2px(Context context, float dp){  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dp * scale + 0.5f);  
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_verify_code:
			//获取验证码
			String mobile = mobileEdit.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				showToast(R.string.text_tel_hint);
			} else if (!RegexUtil.isMobileNumber(mobile)) {
				showToast(R.string.text_validate_mobile);
			} else {
				time = new TimeCount(60 * 1000,1000);
				new SmsCodeTask(context, mobile, dialog, verifyTv).execute();
			}
			break;
		case R.id.sign_btn:
			subName = nameEdit.getText().toString().trim();
			subMobile = mobileEdit.getText().toString().trim();
			subVerCode = verifyCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(subName)) {
				showToast(R.string.line_event_news_input_name);
				nameEdit.setText("");
				nameEdit.requestFocus();
			} else if (TextUtils.isEmpty(subMobile)) {
				showToast(R.string.text_housekeeper_input_telephone);
				mobileEdit.requestFocus();
			} else if (!RegexUtil.isTelFormat(subMobile)) {
				showToast("请填写正确的手机号");
				mobileEdit.requestFocus();
			} else if (findViewById(R.id.layout_verify_code).getVisibility() == View.VISIBLE) {
				if (TextUtils.isEmpty(subVerCode)) {
					showToast(R.string.text_captcha_hint);
					verifyCodeEdit.setText("");
					verifyCodeEdit.requestFocus();
				} else {
					UserLoginTask loginTask = new UserLoginTask(context,
							subMobile, subVerCode, "code",
							loginListener);
					loginTask.execute();
				}
			}else{
				// A hidden code row means a logged-in user kept their stored mobile, so the
				// sign-up is sent without a login step.
				loginListener.loginSuccess();
			}
			break;
		case R.id.cancel_modify:
			// Restores the profile mobile and hides the code row, returning to the state initData
			// sets for a logged-in user.
			mobileEdit.setText(NewHouseApplication.getInstance().userProfile.getMobile());
			findViewById(R.id.layout_verify_code).setVisibility(View.GONE);
			findViewById(R.id.divider).setVisibility(View.GONE);
			modify.setVisibility(View.VISIBLE);
			cancel_modify.setVisibility(View.GONE);
			break;
		case R.id.modify:
			// Clearing the field and showing the code row forces the new mobile to be verified
			// through login before signing up.
			mobileEdit.setText("");
			findViewById(R.id.layout_verify_code).setVisibility(View.VISIBLE);
			findViewById(R.id.divider).setVisibility(View.VISIBLE);
			modify.setVisibility(View.GONE);
			cancel_modify.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}
	
	public void showToast(int resId){
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
	
	public void showToast(String mStr){
		Toast.makeText(context, mStr, Toast.LENGTH_SHORT).show();
	}
	
	UserLoginTask.LoginListener loginListener = new UserLoginTask.LoginListener() {
		@Override
		public void loginSuccess() {
			// Reads subName and subMobile as set by the latest submit tap, so this must only run
			// after the sign_btn branch has filled them.
			GroupTask groupTask = new GroupTask(context,
					NewHouseApplication.getInstance(),
					groupId, "group",subName,subMobile);
			groupTask.setLoadingresid(R.string.line_event_signup_loading);
			groupTask.setOnFinish(new TaskFinishListener<CommonResultInfo>() {
				@Override
				public void onFinish(CommonResultInfo d) {
					// Both outcomes show the server message, so result 1 and any other value are
					// handled alike.
					if (1 == d.getResult()) {
						showToast(d.getMsg());
					} else {
						showToast(d.getMsg());
					}
				}
			});
			groupTask.execute();
		}

		@Override
		public void loginFailure(String error) {
			showToast(error);
		}
	};
	
	/**
	 * Counts down in steps of countDownInterval. onTick disables the button and writes the whole
	 * seconds left, e.g. 59999 ms gives 59999/1000 = 59 and the label "59秒". onFinish makes the
	 * button clickable again with a retry label.
	 */
	class TimeCount extends CountDownTimer{
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);  
		}

		@Override
		public void onFinish() {
			verifyTv.setText("重新获取");
			verifyTv.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			verifyTv.setClickable(false);
			verifyTv.setText(millisUntilFinished/1000+"秒");
		}
	}
	
}
