/*
 * Sign-up screen for an on-site event: it shows the event's date, name and deadline, collects a
 * name, head count and mobile, and posts them as an enrollment request. initView looks up the
 * views and click handlers. initData reads the event fields from the intent and either binds them
 * at once or first fetches the event when a field is missing. bindData uses the user profile to
 * decide whether the mobile is prefilled and locked or must be confirmed by SMS code. onClick
 * validates the form and calls apply, which starts SignUpTask; the dialog and mobile fields are
 * shared by these steps.
 */
package com.jalrarix.newhouse.ui.lineevent;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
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
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.task.GetLineEventDetailTask;
import com.jalrarix.newhouse.task.user.SmsCodeTask;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//现场团报名
public class NewLineEventSignUpActivity extends BaseCommonActivity implements View.OnClickListener {

	/**
	 * Intent extra keys. The id is passed as a string and parsed. The two times are longs in
	 * seconds, and 0 means absent.
	 */
	public static final String INTENT_EID = "e_id";
	public static final String INTENT_LINE_NAME = "line_name";
	public static final String INTENT_LINE_DATE = "line_date";
	public static final String INTENT_LINE_DEATLINE = "line_deadline";

	private EditText nameEdit, numberEdit, mobileEdit, verifyEdit;
	private TextView lineName, lineDeadLine, verifyText, modifyText, signNotice;
	private LinearLayout verifyLayout;

	private String name, number, mobile, verifyCode;

	private Context context;
	private CustomProgressDialog dialog;
	/**
	 * Stays 0 when the id extra is missing or empty. A 0 id skips the detail fetch and is still
	 * sent as "0" in the sign-up params.
	 */
	private int e_id;
	private String kftLineName;
	private Long kftDeadLine;//报名截止时间
	private Long kftLineDate;//开放日时间

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.new_line_event_sign_up);
	}

	@Override
	protected void initView() {
		context = this;
		HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewLineEventSignUpActivity.this.finish();
			}
		});
		lineName = (TextView) findViewById(R.id.line_title);
		lineDeadLine = (TextView) findViewById(R.id.line_deadline);

		nameEdit = (EditText) findViewById(R.id.sign_up_name);
		numberEdit = (EditText) findViewById(R.id.sign_up_number);
		mobileEdit = (EditText) findViewById(R.id.sign_up_mobile);
		verifyEdit = (EditText) findViewById(R.id.sign_up_verify);
		modifyText = (TextView) findViewById(R.id.modify_mobile);
		verifyText = (TextView) findViewById(R.id.get_verify);
		signNotice = (TextView) findViewById(R.id.sign_notice);

		modifyText.setOnClickListener(this);
		verifyText.setOnClickListener(this);
		findViewById(R.id.btn_user_apply).setOnClickListener(this);

		verifyLayout = (LinearLayout) findViewById(R.id.verify_layout);
	}

	@Override
	protected void initData() {
		kftLineName = getIntent().getStringExtra(INTENT_LINE_NAME);
		kftDeadLine = getIntent().getLongExtra(INTENT_LINE_DEATLINE, 0l);
		kftLineDate = getIntent().getLongExtra(INTENT_LINE_DATE, 0l);
		String s_e_id = getIntent().getStringExtra(INTENT_EID);
		if (!TextUtils.isEmpty(s_e_id)) {
			e_id = Integer.parseInt(s_e_id);
		}

		// Fetches the event only when an id exists but a display field is missing. For example, id
		// "42" with no deadline extra gives kftDeadLine 0, so the task runs and bindData waits for
		// its result.
		if (e_id != 0 && (TextUtils.isEmpty(kftLineName) || kftDeadLine == 0 || kftLineDate == 0)) {
			GetLineEventDetailTask task = new GetLineEventDetailTask(this, s_e_id);
			task.setOnFinishListener(new GetLineEventDetailTask.OnFinishListener() {
				@Override
				public void onSuccess(LineEvent.Line line) {
					// A null event or no network closes the screen, because bindData would
					// otherwise format missing times.
					if (line != null) {
						kftLineName = line.getE_linename();
						kftDeadLine = line.getE_endtime();
						kftLineDate = line.getE_startoff_time();
						bindData();
					} else {
						finish();
					}
				}
				@Override
				public void onNetworkUnavailable() {
					finish();
				}
			});
			task.execute();
		} else {
			bindData();
		}
	}

	/**
	 * Fills the header, prepares the shared progress dialog and sets the mobile and verification
	 * state from the profile. It also installs the name length filter.
	 */
	private void bindData() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		// Times are in seconds, so they are multiplied by 1000 to get the milliseconds Date
		// expects. Despite its name, deadLine holds the formatted event date.
		String deadLine = sdf.format(new Date(kftLineDate * 1000));
		lineName.setText(deadLine + " · " + kftLineName);
		lineDeadLine.setText("报名截止：" + sdf.format(new Date(kftDeadLine * 1000)));

		// The dialog may already exist if SignUpTask ran first. Either path creates it at most
		// once.
		if (dialog == null) {
			dialog = new CustomProgressDialog(context, R.style.dialog);
		}
		dialog.setResId(R.string.text_getting_loading);
		// A logged-in user with a stored mobile gets that number locked in and no code field. The
		// modify button then decides whether a code is needed.
		if (!TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile
				.getUserId())) {
			mobile = ((NewHouseApplication) mApplication).userProfile
					.getMobile();
			if (null != mobile && !TextUtils.isEmpty(mobile)) {
				mobileEdit.setText(mobile);
				mobileEdit.setEnabled(false);
				verifyLayout.setVisibility(View.GONE);
				signNotice.setVisibility(View.GONE);
			}
		} else {
			// A guest cannot use a stored number, so the code row is shown. Its input stays
			// disabled until a code is requested in onClick.
			modifyText.setVisibility(View.GONE);
			verifyLayout.setVisibility(View.VISIBLE);
			signNotice.setVisibility(View.VISIBLE);
			verifyEdit.setEnabled(false);
		}
		// Caps the name at 12 width units, where a character below 128 counts 1 and any other
		// counts 2. The existing text is measured first, then the new input.
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
									   Spanned dest, int dstart, int dend) {
				// 原来的长度
				int destCount = 0;
				int destIndex = 0;
				while (destCount <= 12 && destIndex < dest.length()) {
					if (dest.charAt(destIndex++) < 128) {
						destCount++;
					} else {
						destCount += 2;
					}
				}
				// If the existing text already passes 12, the loop stops just past the character
				// that crossed the limit. The existing text up to that character is returned in
				// place of the new input.
				if (destCount > 12) {
					return dest.subSequence(0, destIndex - 1);
				}
				int count = destCount;
				// 现在输入的长度
				int newIndex = 0;
				// Example: the existing text is two non-ASCII characters (4 units) and 11 ASCII
				// letters are typed. The eighth letter reaches 12, and the ninth makes 13 and ends
				// the loop with newIndex 9.
				while (count <= 12 && newIndex < source.length()) {
					if (source.charAt(newIndex++) < 128) {
						count++;
					} else {
						count += 2;
					}
				}
				// Steps back over the character that overflowed, so the example keeps 8 letters
				// for exactly 12 units. A double-width character that would go from 11 to 13 is
				// likewise dropped.
				if (count > 12) {
					showToast("已达到最大字数限制");
					newIndex--;
				}
				return source.subSequence(0, newIndex);
			}
		};
		nameEdit.setFilters(new InputFilter[]{filter});
	}

	/**
	 * Posts the enrollment params off the main thread and reports the outcome. It shows and
	 * dismisses the activity's shared dialog field.
	 */
	private class SignUpTask extends CommonAsyncTask<BaseRoot> {

		Map<String, String> params;

		/**
		 * The shared progress dialog is created in bindData, or here if signing up happens before
		 * bindData has run.
		 */
		public SignUpTask(Context context, Map<String, String> params) {

			super(context, R.string.line_event_signup_loading);
			this.params = params;
			if (dialog == null) {
				dialog = new CustomProgressDialog(context, R.style.dialog);
			}
			dialog.setResId(R.string.line_event_signup_loading);
			dialog.show();
		}

		@Override
		public BaseRoot onDoInBackgroup() throws IOException {
			BaseRoot root = null;
			try {
				// Any exception leaves root null. onAfterDoInBackgroup then shows the generic
				// failure toast instead of a server message.
				root = ((NewHouseApplication) mApplication).getOkHttpApi().getKanFangEnroll(params);
			} catch (Exception e) {
				e.printStackTrace();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
			return root;
		}

		@Override
		public void onAfterDoInBackgroup(BaseRoot result) {
			// Dismisses on every outcome, since the constructor always showed the dialog.
			if (dialog != null) {
				dialog.dismiss();
			}
			if (result != null) {
				// A result code of 1 means success. Any other code shows the server's message and
				// is reported as a failure.
				if (1 == result.getResult()) {

					AnalyticsAgent
							.onReportResult(
									NewLineEventSignUpActivity.class
											.getName(),
									String.valueOf(e_id),
									getString(R.string.text_new_house_line_sign_up),
									"成功");
					// Broadcasts the sign action so that receivers registered for it can react to
					// the new enrollment.
					Intent intent = new Intent("com.jalrarix.newhouse.intent.action.sign");
					sendBroadcast(intent);
					// Pressing the button runs mListener, which closes the screen after a
					// successful sign-up.
					CustomDialogUtil.showNoticeDialog(context, result.getMsg(),
							getString(R.string.dialog_button_ok), mListener);
				} else {
					AnalyticsAgent
							.onReportResult(NewLineEventSignUpActivity.class
											.getName(), String.valueOf(e_id),
									getString(
											R.string.text_new_house_line_sign_up),
									"失败");
					Toast.makeText(context, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(context, R.string.text_failue_work,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(context, R.string.line_event_signup_fail,
					Toast.LENGTH_SHORT).show();
			AnalyticsAgent.onReportResult(
					NewLineEventSignUpActivity.class.getName(),
					String.valueOf(e_id),
					getString(R.string.text_new_house_line_sign_up), "失败");
		}

	}

	/**
	 * Only the positive button does anything, which is to finish the activity. The negative
	 * callback is empty.
	 */
	private ConfirmDialogListener mListener = new ConfirmDialogListener() {

		@Override
		public void onPositive(DialogInterface dialog) {
			finish();
		}

		@Override
		public void onNegative(DialogInterface dialog) {
		}

	};

	/**
	 * Builds the request from the fields captured in onClick, so it must run after they are read.
	 */
	private void apply(boolean postVerifyCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("e_id", String.valueOf(e_id));
		params.put("name", name);
		params.put("mobile", mobile);
		// e_code is sent only when the mobile was entered or changed rather than taken from the
		// profile.
		if (postVerifyCode) {
			params.put("e_code", verifyCode);
		}
		params.put("num", number);

		SignUpTask task = new SignUpTask(this, params);
		task.execute();
	}

	/**
	 * The ids are checked by separate ifs, so each click runs at most one matching branch.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.modify_mobile) {//如果保存了手机号
			// The label text holds the toggle state. "修改手机号" means the stored number is locked,
			// and clicking clears and unlocks the field and shows the code row.
			if ("修改手机号".equals(modifyText.getText().toString().trim())) {
				AnalyticsAgent.onCustomClick(NewLineEventSignUpActivity.class.getName(), "kftbm-xgsjhan", null);
				mobileEdit.setText("");
				mobileEdit.setEnabled(true);
				modifyText.setText("取消修改");
				modifyText.setBackgroundResource(R.drawable.bg_stroke_gray_solid_white);
				modifyText.setTextColor(context.getResources().getColor(R.color.text_gray_color));
				verifyLayout.setVisibility(View.VISIBLE);
				signNotice.setVisibility(View.VISIBLE);
			} else {
				// Cancelling restores the profile's mobile and hides the code row again. The
				// number the user typed is discarded.
				AnalyticsAgent.onCustomClick(NewLineEventSignUpActivity.class.getName(), "kftbm-qxxgan", null);
				modifyText.setText("修改手机号");
				modifyText.setBackgroundResource(R.drawable.bg_stroke_org_solid_white);
				modifyText.setTextColor(context.getResources().getColor(R.color.OrangeNomal));
				mobile = ((NewHouseApplication) mApplication).userProfile
						.getMobile();
				if (null != mobile && !TextUtils.isEmpty(mobile)) {
					mobileEdit.setText(mobile);
					mobileEdit.setEnabled(false);
					verifyLayout.setVisibility(View.GONE);
					signNotice.setVisibility(View.GONE);
				}
			}
		}
		// The number must be non-empty and pass the mobile check before a code is requested.
		if (id == R.id.get_verify) {//点击了获取验证码
			String telephone = mobileEdit.getText().toString().trim();
			if (null == telephone || TextUtils.isEmpty(telephone)) {
				showToast(R.string.text_validate_mobile);
				return;
			}
			if (!RegexUtil.isMobileNumber(telephone)) {
				showToast(R.string.text_validate_mobile);
				return;
			}
			// Enables the code input that bindData disabled for guests.
			verifyEdit.setEnabled(true);
			// Only analytics tell a first request apart from a resend, again by reading the label
			// text.
			if ("获取验证码".equals(verifyText.getText().toString().trim())) {
				AnalyticsAgent.onCustomClick(NewLineEventSignUpActivity.class.getName(), "kftbm-yzman", null);
			} else {
				AnalyticsAgent.onCustomClick(NewLineEventSignUpActivity.class.getName(), "kftbm-cxfsan", null);
			}
			// The task receives the shared dialog and the code label, so it can show progress and
			// update the label.
			new SmsCodeTask(context, telephone, dialog, verifyText).execute();
		}

		// Validation runs in order: name, head count, mobile, then whether a code is required. It
		// stops at the first failure.
		if (id == R.id.btn_user_apply) {//点击了立即报名
			AnalyticsAgent.onCustomClick(NewLineEventSignUpActivity.class.getName(), "kftbm-ljbman", null);
			name = nameEdit.getText().toString().trim();
			number = numberEdit.getText().toString().trim();
			mobile = mobileEdit.getText().toString().trim();
			verifyCode = verifyEdit.getText().toString().trim();

			// Clearing the field also removes any whitespace-only text that trim turned empty.
			if (TextUtils.isEmpty(name)) {
				showToast(R.string.line_event_news_input_name);
				nameEdit.setText("");
				nameEdit.requestFocus();
			} else {
				if (TextUtils.isEmpty(number)) {
					showToast(R.string.line_event_sign_up_number);
					numberEdit.setText("");
					numberEdit.requestFocus();
				} else {
					try {
						// "0" is rejected and so is "150". Non-numeric text such as "abc" throws,
						// and the catch shows a generic message.
						if (Integer.valueOf(number) == 0) {
							showToast(R.string.line_event_sign_up_number_0);
							return;
						} else if (Integer.valueOf(number) > 99) {
							showToast(R.string.line_event_sign_up_number_99);
							return;
						}
					} catch (Exception e) {
						showToast("请输入正确人数");
						return;
					}
					// This uses isTelFormat, while the code request at get_verify uses
					// isMobileNumber.
					if (TextUtils.isEmpty(mobile)) {
						showToast(R.string.text_housekeeper_input_telephone);
						mobileEdit.requestFocus();
					} else if (!RegexUtil.isTelFormat(mobile)) {
						showToast("请填写正确的手机号");
						mobileEdit.requestFocus();
					} else if (modifyText.getVisibility() == View.VISIBLE) {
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
					} else {
						// A guest always needs a code, because no profile mobile backs the number.
						if (TextUtils.isEmpty(verifyCode)) {
							showToast(R.string.text_captcha_hint);
							verifyEdit.setText("");
							verifyEdit.requestFocus();
						} else {
							apply(true);
						}
					}
				}
			}
		}
	}


}
