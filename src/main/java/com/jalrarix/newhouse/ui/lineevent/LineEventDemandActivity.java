/*
 * Lets a user sign up for a house-viewing trip: choose a property, a viewing date, a party size, a
 * name and a phone number, then post them to the enrollment endpoint. initView wires the views,
 * and initData fills defaults and decides whether the phone field is locked to the profile mobile
 * or needs SMS verification. onClick validates the inputs in a fixed order and calls apply, which
 * builds the parameter map and starts SignUpTask. The fields subLpId, selectedDate, mobile,
 * number, verifyCode and name are filled by clicks, the date dialog and the search result, and
 * apply reads them. A touch outside the focused EditText hides the keyboard.
 */
package com.jalrarix.newhouse.ui.lineevent;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.user.SmsCodeTask;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.news.NewsLPSearchActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.views.SelectDateDialog;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 线下活动看房
 *
 */
public class LineEventDemandActivity extends BaseCommonActivity implements OnClickListener{
    private Context context;
    private NewHouseApplication application;
	private TextView lpName;
	private TextView timeText;
	private EditText nubmerEdit;
	private EditText mobileEdit;
	private EditText verifyEdit;
	private EditText nameEdit;
	private TextView modifyText;
	private TextView verifyText;
	/**
	 * Single progress dialog created in initData and shared by SmsCodeTask and SignUpTask; each
	 * one sets its own message before it is shown.
	 */
	private CustomProgressDialog dialog;
	/**
	 * Holds either the profile mobile or, at submit time, the trimmed text of mobileEdit; apply
	 * sends it as "phone".
	 */
	private String mobile;
	private String subLpName;
	private String subLpId;
	/**
	 * String form of the long date value from SelectDateDialog; it stays null until a date is
	 * picked, and while null the submit is refused.
	 */
	private String selectedDate;
	private LinearLayout verifyLayout;
	private String number;
	private String verifyCode;
	private String name;
	/**
	 * Request code passed to startActivityForResult for the property search and checked again in
	 * onActivityResult.
	 */
	public static final int LPREQUEST = 100;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.line_event_demand);		
	}
	@Override
	protected void initView() {
		// initData writes into these view fields and reads context, so they must be assigned
		// before it runs.
		context = this;
		application = (NewHouseApplication) getApplication();
		HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();	
			}
		});
		lpName= (TextView) findViewById(R.id.demand_lp_name);
		timeText= (TextView) findViewById(R.id.demand_time);
		nubmerEdit= (EditText) findViewById(R.id.sign_up_number);
		mobileEdit= (EditText) findViewById(R.id.sign_up_mobile);
		verifyEdit= (EditText) findViewById(R.id.sign_up_verify);
		nameEdit= (EditText) findViewById(R.id.sign_up_name);
		modifyText= (TextView) findViewById(R.id.modify_mobile);
		verifyText= (TextView) findViewById(R.id.get_verify);
		lpName.setOnClickListener(this);
		timeText.setOnClickListener(this);
		modifyText.setOnClickListener(this);
		verifyText.setOnClickListener(this);
		findViewById(R.id.btn_user_apply).setOnClickListener(this);
		verifyLayout = (LinearLayout) findViewById(R.id.verify_layout);
	}

	@Override
	protected void initData() {
		//活动名/楼盘名获取
		subLpName = getIntent().getStringExtra("lpname");
		// If the launching intent carries no "lpname", subLpName stays null and a submit asks the
		// user to pick a property.
		subLpId = getIntent().getStringExtra("lpid");
		lpName.setText(subLpName);
		// The party size defaults to 1, with the cursor placed after it.
		nubmerEdit.setText("1");
		nubmerEdit.setSelection(nubmerEdit.getText().length());
		
			dialog = new CustomProgressDialog(context, R.style.dialog);
			dialog.setResId(R.string.text_getting_loading);
			// A logged-in user with a profile mobile gets a locked phone field and no code entry,
			// because the number is already known. A logged-out user gets no modify button and a
			// disabled code field until a code is requested.
			if (!TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
				mobile = ((NewHouseApplication) mApplication).userProfile.getMobile();
				if (mobile != null && !TextUtils.isEmpty(mobile)) {
					mobileEdit.setText(mobile);
					mobileEdit.setEnabled(false);
					verifyLayout.setVisibility(View.GONE);
				}
			} else {
				modifyText.setVisibility(View.GONE);
				verifyLayout.setVisibility(View.VISIBLE);
				verifyEdit.setEnabled(false);
				// 未登录
			}
			// 姓名长度限制：ASCII字符计1，其他字符计2
			InputFilter filter = new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					int i = 0;
					int curLength = 0;
					int lengthOfOrigin = 12;

					CharSequence result = null;
					// The loop stops at the first char that pushes the count past 12, leaving i
					// one past that char.
					while (curLength <= lengthOfOrigin && i < dest.length()) {
						if (dest.charAt(i++) < 128) {
							curLength++;
						} else {
							curLength += 2;
						}
					}
					if (curLength > lengthOfOrigin) {
						// The existing text alone is already over the limit, so the prefix before
						// the crossing char is returned as the replacement.
						result = dest.subSequence(0, i - 1);
					} else {
						int j = 0;
						// Adds the incoming chars to the count. For example, dest "abcdefghij"
						// (10) plus input "中文": 中 brings it to 12, 文 to 14, and the loop exits
						// with j=2.
						while (curLength <= lengthOfOrigin && j < source.length()) {
							if (source.charAt(j++) < 128) {
								curLength++;
							} else {
								curLength += 2;
							}
						}
						if (curLength > lengthOfOrigin) {
							showToast("已达到最大字数限制");
							// The char that crossed the limit is dropped, so in the example only
							// "中" is kept. When everything fits, the whole source is returned.
							j--;
						}
						result = source.subSequence(0, j);
					}
					return result;
				}
			};
			nameEdit.setFilters(new InputFilter[]{filter});
		}
	
	//正常情况的进行报名
	private void apply (boolean ispostVerify) {
		// Reads the fields set by the submit branch of onClick. "code" is sent only when
		// verification is required, "phone" is the entered number, and "tfphone"/"userid" come
		// from the profile even when the user is not logged in.
		Map<String, String> params = new HashMap<String, String>();
		params.put("newhouseid", subLpId);
		params.put("viewtime", selectedDate);
		if (ispostVerify)
			params.put("code", verifyCode);
		params.put("num", number);
		params.put("phone", mobile);
		params.put("tfphone", application.userProfile.getMobile());
		params.put("userid", application.userProfile.getUserId());
		params.put("username", name);
		SignUpTask task = new SignUpTask(this, params);
		task.execute();
	}
	@Override
	public void onClick(View v) {
		// The branches are separate ifs, but the ids differ, so at most one runs per click.
		int id = v.getId();
		if (id == R.id.demand_lp_name) {
			Intent intent = new Intent();
			intent.setClass(context, NewsLPSearchActivity.class);
			// Passes the current name so the search screen can start from it; the choice comes
			// back through onActivityResult.
			intent.putExtra("lpname", lpName.getText().toString().trim());
			startActivityForResult(intent, LPREQUEST);
		}
		if (id == R.id.demand_time) {
			selectDate();
		}
		if (id == R.id.modify_mobile) {
			// The mode is keyed on the button's label. "修改手机号" clears and unlocks the phone field
			// and shows code entry; any other label restores the profile mobile. The submit branch
			// reads the same label to decide whether a code is needed.
			if ("修改手机号".equals(modifyText.getText().toString().trim())) {
				AnalyticsAgent.onCustomClick(LineEventDemandActivity.class.getName(), "kfxq-xgsjhan", null);
				mobileEdit.setText("");
				mobileEdit.setEnabled(true);
				modifyText.setText("取消修改");
				modifyText.setBackgroundResource(R.drawable.bg_stroke_gray_solid_white);
				modifyText.setTextColor(context.getResources().getColor(R.color.text_gray_color));
				verifyLayout.setVisibility(View.VISIBLE);
				mobileEdit.requestFocus();
			} else {
				AnalyticsAgent.onCustomClick(LineEventDemandActivity.class.getName(), "kfxq-qxxgan", null);
				modifyText.setText("修改手机号");
				modifyText.setBackgroundResource(R.drawable.bg_stroke_org_solid_white);
				modifyText.setTextColor(context.getResources().getColor(R.color.OrangeNomal));
				mobile = ((NewHouseApplication) mApplication).userProfile.getMobile();
				if (mobile != null && !TextUtils.isEmpty(mobile)) {
					mobileEdit.setText(mobile);
					mobileEdit.setEnabled(false);
					verifyLayout.setVisibility(View.GONE);
				}
			}
		}
		if (id == R.id.get_verify) {
			// This local shadows the mobile field, which keeps its value here.
			final String mobile = mobileEdit.getText().toString().trim();
			if(TextUtils.isEmpty(mobile)){
				showToast(R.string.text_housekeeper_input_telephone);
			}else if(!RegexUtil.isMobileNumber(mobile)){
				showToast(R.string.text_validate_mobile);
			}else{
				// The label tells a first request apart from a resend for the analytics event
				// only.
				if ("获取验证码".equals(verifyText.getText().toString().trim())) {
					AnalyticsAgent.onCustomClick(LineEventDemandActivity.class.getName(), "kfxq-yzman", null);
				} else {
					AnalyticsAgent.onCustomClick(LineEventDemandActivity.class.getName(), "kfxq-cxfsan", null);
				}
				// Re-enables code entry, which initData disabled for logged-out users.
				verifyEdit.setEnabled(true);
				dialog.setResId(R.string.text_getting_loading);
				SmsCodeTask task = new SmsCodeTask(context, mobile, dialog, verifyText);
				 task.execute();
			}
		}
		if (id == R.id.btn_user_apply) {
			// All inputs are copied into fields first, so apply sends what is on screen now.
			number = nubmerEdit.getText().toString().trim();
			mobile = mobileEdit.getText().toString().trim();
			verifyCode = verifyEdit.getText().toString().trim();
			name = nameEdit.getText().toString().trim();
			// The checks run in order: property, name, date, count, count range, then phone, and
			// the first failure stops with a toast.
			if(TextUtils.isEmpty(subLpName)){
				showToast("请选择楼盘");
				lpName.setText("");
			}
			else if(TextUtils.isEmpty(name)){
				showToast("请输入姓名");
				nameEdit.setText("");
				nameEdit.requestFocus();
			}
			else if(TextUtils.isEmpty(selectedDate)){
				showToast("请选择看房时间");
			}
			else if(TextUtils.isEmpty(number)){
				showToast(R.string.line_event_sign_up_number);
				nubmerEdit.setText("");
				nubmerEdit.requestFocus();
			}
			else {
				try {
					// 0 and values above 99 are refused. Text that Integer.valueOf cannot parse,
					// such as "abc" or a number past int range, falls into the catch.
					if(Integer.valueOf(number) == 0){
						showToast(R.string.line_event_sign_up_number_0);
						return;
					}else if(Integer.valueOf(number) > 99){
						showToast(R.string.line_event_sign_up_number_99);
						return;
					}
				} catch (Exception e) {
					showToast("请输入正确人数");
					return;
				}
				if(!TextUtils.isEmpty(mobile)){
					if (RegexUtil.isTelFormat(mobile)) {
						//已登录
						if (modifyText.getVisibility() == View.VISIBLE) {
							if ("取消修改".equals(modifyText.getText())) {
								if (TextUtils.isEmpty(verifyCode)) {
									showToast(R.string.text_captcha_hint);
									verifyEdit.setText("");
									verifyEdit.requestFocus();
								} else {
									apply(true);
								}
							} else {
								apply(false);
							}
						} 
						else {
							if (TextUtils.isEmpty(verifyCode)) {
								showToast(R.string.text_captcha_hint);
								verifyEdit.setText("");
								verifyEdit.requestFocus();
							} else {
								apply(true);
							}
						}
					} else {
						showToast("您输入的手机号码有误");
						mobileEdit.requestFocus();
					} 
				}
				else {
					showToast(R.string.text_housekeeper_input_telephone);
					mobileEdit.requestFocus();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LPREQUEST && resultCode == RESULT_OK) {
			subLpName = data.getStringExtra("lpname");
			subLpId = data.getStringExtra("lpid");
			// After a property is chosen, the keyboard is hidden if any view still has focus.
			lpName.setText(subLpName);
			View focus = getCurrentFocus();
			if (focus != null) {
				hideSoftInput(focus.getWindowToken());
			}
		}
	}

	/**
	 * The constructor already shows the shared dialog with the sign-up message, so the dialog
	 * appears as soon as the task is created.
	 */
	private class SignUpTask extends CommonAsyncTask<BaseRoot> {
		Map<String, String> params;
		public SignUpTask(Context context,Map<String, String> params) {
			super(context, R.string.line_event_signup_loading);
			this.params = params;

			LineEventDemandActivity.this.dialog.setResId(R.string.line_event_signup_loading) ;
			LineEventDemandActivity.this.dialog.show();
		}

		@Override
		public BaseRoot onDoInBackgroup() throws IOException {
			BaseRoot lineEventSignUp = null;
			// Any exception from the API call is printed and turns into a null result, which
			// onAfterDoInBackgroup reports as a generic failure.
			try {
				lineEventSignUp = application.getOkHttpApi().getKanfangteamEnroll(this.params);
			} catch (Exception e) {
				e.printStackTrace();
				if (LineEventDemandActivity.this.dialog != null)
					LineEventDemandActivity.this.dialog.dismiss();
			}
			return lineEventSignUp;
			
		}
		
		@Override
		public void onAfterDoInBackgroup(BaseRoot r) {
			// Result 1 shows a notice whose OK closes the screen, and result 2 shows a notice that
			// only closes itself. Any other code shows the server message as a toast, and a null
			// result shows the generic failure text.
			if (LineEventDemandActivity.this.dialog != null)
				LineEventDemandActivity.this.dialog.dismiss();
			if (r != null) {
				if (1 == r.getResult()) {
					CustomDialogUtil.showNoticeDialog(context, r.getMsg(), getString(R.string.dialog_button_ok), new ConfirmDialogListener() {
						@Override
						public void onPositive(DialogInterface dialog) {
							finish();
						}

						@Override
						public void onNegative(DialogInterface dialog) {
						}
					});
				} else if (2 == r.getResult()) {
					CustomDialogUtil.showNoticeDialog(context, r.getMsg(), getString(R.string.dialog_button_ok), new ConfirmDialogListener() {
						@Override
						public void onPositive(DialogInterface dialog) {
							dialog.dismiss();
						}

						@Override
						public void onNegative(DialogInterface dialog) {
						}
					});
				} else {
					Toast.makeText(context, r.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, R.string.text_failue_work, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			if (LineEventDemandActivity.this.dialog != null)
				LineEventDemandActivity.this.dialog.dismiss();
			 Toast.makeText(context, R.string.line_event_signup_fail, Toast.LENGTH_SHORT).show();
		}

		private ConfirmDialogListener mListener = new ConfirmDialogListener() {

			@Override
			public void onPositive(DialogInterface dialog) {
				finish();
			}

			@Override
			public void onNegative(DialogInterface dialog) {
				
			}
			
		};
	}

	private void hideSoftInput(IBinder token) {
		// A null token does nothing.
		if (token != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and the event is still passed to super, so the tap also
		// reaches its target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	// 触摸点落在当前获得焦点的输入框之外时返回true
	private  boolean isShouldHideInput(View v, MotionEvent event) {
		// The focused view's window bounds are compared with event.getX/getY using strict
		// inequalities, so a touch exactly on an edge counts as outside. Any view that is not an
		// EditText returns false.
		if (v != null && v instanceof EditText) {
		    int[] l = {0, 0};
		    v.getLocationInWindow(l);
		    int left = l[0],top = l[1],bottom = top + v.getHeight(),right = left + v.getWidth();
		    if (event.getX() > left && event.getX() < right
		            && event.getY() > top && event.getY() < bottom) {
		        return false;
		    } else {
		        return true;
		    }
		}
		return false;
	}

	private void selectDate(){
		// This local shadows the progress dialog field.
		SelectDateDialog dialog = new SelectDateDialog(this);
		dialog.setDateListener(new SelectDateDialog.SelectDateListener() {
			@Override
			public void selectedDate(String dateStr, long date) {
				// The numeric date is what apply sends as "viewtime"; dateStr is only displayed.
				selectedDate = String.valueOf(date);
				timeText.setText(dateStr);
			}
		});
		dialog.show();
	}
}
