/*
 * Binds an activity sign-up form inside the layout it is given. init(News) fills the title,
 * activity id and phone number and makes the layout visible, so it must run before the buttons use
 * actId or tel. The sign-up button validates the name and mobile fields, marks any bad field with
 * a red hint, and then submits the form asynchronously. The call button dials the number or shows
 * a toast, and the detail text opens NewsActDetailActivity for actId.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

public class NewsActSignUpController {
	private Context context;
	private View signUpLayout;
	private TextView act_title;
	private TextView detail;
	private EditText nameET;
	private EditText phoneET;private EditText demandET;
	private Button signUp;
	private Button call;
	private String actId;
	private String contextId;
	private String tel;
	private String newsType;
	private String id;

	public NewsActSignUpController(Context context, View signUpLayout){
		this.context = context;
		this.signUpLayout = signUpLayout;
		act_title = (TextView) signUpLayout.findViewById(R.id.act_title);
		detail = (TextView) signUpLayout.findViewById(R.id.detail);
		nameET = (EditText) signUpLayout.findViewById(R.id.name);
		phoneET = (EditText) signUpLayout.findViewById(R.id.phone_num);
		demandET = (EditText) signUpLayout.findViewById(R.id.demand);
		signUp = (Button) signUpLayout.findViewById(R.id.sign_btn);
		call = (Button) signUpLayout.findViewById(R.id.call_btn);

		// focusChangeListener is a field initializer, so it is already assigned before this
		// constructor body runs.
		nameET.setOnFocusChangeListener(focusChangeListener);
		phoneET.setOnFocusChangeListener(focusChangeListener);
		signUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed values are final so the anonymous task below can capture them.
				final String name = nameET.getText().toString().trim();
				final String mobile = phoneET.getText().toString().trim();
				final String demand = demandET.getText().toString().trim();

				// Every check runs even after one fails, so both the name and the phone field can
				// be flagged red at the same time.
				boolean isFalse = false;
				// Clearing focus fires the focus listener, which resets the hint colour to grey.
				// It has to come before the red colours are set, or they would be overwritten.
				nameET.clearFocus();
				phoneET.clearFocus();
				if (TextUtils.isEmpty(name)) {
					isFalse = true;
					nameET.setHintTextColor(context.getResources().getColor(R.color.red));
				}
				if (TextUtils.isEmpty(mobile)) {
					phoneET.setHint("必填");
					phoneET.setHintTextColor(context.getResources().getColor(R.color.red));
					isFalse = true;
				} else {
					if (!RegexUtil.isTelFormat(mobile)) {
						phoneET.setHint("号码不正确");
						// The text is cleared so the red error hint actually becomes visible.
						phoneET.setText("");
						phoneET.setHintTextColor(context.getResources().getColor(R.color.red));
						isFalse = true;
					}
				}
				if (!isFalse) {
					new CommonAsyncTask<BaseRoot<Object>>(context, R.string.text_commit_loading) {
						@Override
						public void onAfterDoInBackgroup(BaseRoot<Object> resultInfo) {
							// Status "1" means success, "2" means already signed up, and any other
							// status means failure. A null result covers the IOException caught in
							// the background step.
							if (resultInfo != null) {
								if("1".equals(resultInfo.getStatus())){
									showToast("活动报名成功");
								}else if("2".equals(resultInfo.getStatus())){
									showToast("已报名");
								}else {
									showToast("活动报名失败");
								}
							} else {
								showToast(R.string.text_failue_work);
							}
						}

						@Override
						public BaseRoot<Object> onDoInBackgroup() throws IOException {
							BaseRoot<Object> resultInfo = null;
							try {
								resultInfo = ((NewHouseApplication)mApplication).getOkHttpApi().submitActivitySignUpData(actId, name, mobile, demand);
							} catch (IOException e) {
								e.printStackTrace();
							}
							return resultInfo;
						}

						@Override
						protected void onNetworkUnavailable() {
							Toast.makeText(this.context, R.string.text_no_network, Toast.LENGTH_LONG).show();
						}
					}.execute();
				}
			}
		});
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is logged with contextId, which has the form "type-id".
				AnalyticsAgent.onCustomClick(getClass().getName(), "zxxq-bddhan", null, contextId);
				if (TextUtils.isEmpty(tel))
					showToast("暂无号码");
				else
					TelUtil.getCallIntentNewHouse(tel, "呼叫售楼处", context, "house", "News");
			}
		});

		detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an actId, tapping the detail text does nothing.
				if (!TextUtils.isEmpty(actId)) {
					Intent intent = new Intent();
					intent.setClass(context, NewsActDetailActivity.class);
					intent.putExtra(NewsActDetailActivity.ACTID, actId);
					context.startActivity(intent);
				}
			}
		});
	}

	// 获得焦点时恢复输入框提示的颜色
	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// This runs on both gaining and losing focus and resets the hint to grey. For the
			// phone field it also puts back the required hint in place of the invalid-number one.
			if (v == nameET) {
				nameET.setHintTextColor(0xffa5a5a5);
			} else if (v == phoneET) {
				phoneET.setHintTextColor(0xffa5a5a5);
				phoneET.setHint("必填");
			}
		}
	};

	/**
	 * This assumes getActInfo() is not null. With type "3" and id "12", contextId becomes "3-12".
	 * The call button is hidden when tel is empty and is not shown again here.
	 */
	public void init(News news) {
		newsType = news.getN_type();
		id = news.getN_id();
		contextId = newsType + "-" + id;
		signUpLayout.setVisibility(View.VISIBLE);
		tel = news.getActInfo().getTel();
		act_title.setText(news.getActInfo().getTitle());
		actId = news.getActInfo().getActId();
		if (TextUtils.isEmpty(tel))
			call.setVisibility(View.GONE);
	}

	private void showToast(int msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	private void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public interface SignUpCallBack {
		void onSignUp(String name, String mobile, String demand);
	}
}
