/*
 * Shows the detail page of one bargain event, fetched by the e_id that comes with the intent.
 * initData starts GetHouseDetail, which loads the event off the UI thread and passes it to
 * ensureUi. On an empty result, no network, an HTTP error or a parse error it finishes the page
 * instead. ensureUi fills the views and stores curEvent and the sale phone, which the button
 * listeners check before acting. Depending on whether the end time has passed, it shows either the
 * sign-up toolbar or a call layout, and it starts MyCountimer toward the end time. Signing up runs
 * through joinEvent, with a login detour when no mobile number is stored, and then GroupTask;
 * onFinish may schedule a push for the event start.
 */
package com.jalrarix.newhouse.ui.privilege;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.MyHtmlTagHandler;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.constant.AppArrays;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.task.GroupTask;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.user.ActivityPushUtil;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.BottomTelToolbarView;
import com.jalrarix.newhouse.ui.views.ExpandableTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 团穷价详情页
 */
public class BargainlHouseActivity extends BaseCommonActivity implements TaskFinishListener<CommonResultInfo> {
	public static final String INTENT_EID = "e_id";
	/**
	 * Request code for the login screen opened by joinEvent; onActivityResult resumes the sign-up
	 * when this code comes back.
	 */
	private static final int REQUET_TJF_APPLY = 1;
	private static final int REQUET_FAV = 4;
	private NewHouseApplication mApplication;

	private ImageView e_pic;
	private TextView e_tjf_price;
	private TextView e_sale_price;
	private TextView e_room_num;
	private TextView e_build_area;
	private TextView e_join_num;
	private TextView house_name_in;
	private TextView h_project_address;
	private TextView e_tjf_price_prefix;
	private TextView h_kfs;
	private TextView h_build_type;
	private TextView h_deli_date;
	private TextView h_deli_standard;
	private TextView bargain_divider1;
	private TextView bargain_divider2;
	private TextView bargain_divider3;
	private RelativeLayout house_name_in_layout;
	private ExpandableTextView h_project_intro_view;
	private ExpandableTextView descriptioninfo_view;
	private ExpandableTextView noteinfo_view;
	private TextView e_count_down_time;
	private TextView gray_line;
	private String e_id;
	/**
	 * Event type sent with the e_id to getEventDetail, fixed here to "tjf".
	 */
	private String type = "tjf";
	private boolean isShowPic;
	private BottomTelToolbarView mBottomToolbar;
	private String event_room_num;
	private String event_build_area;
	private String event_join_num;
	private String event_tjf_price;
	/**
	 * Stays null until ensureUi runs, and both call buttons do nothing while it is null.
	 */
	private String event_sale_phone;
	private String event_original;
	private HeadNavigateView head_view;
	private Event curEvent;
	private String event_count_down_time;
	private long curtime;
	/**
	 * Milliseconds from ensureUi's run to the event end; it is negative once the event has ended.
	 */
	private long intCountDownTime;
	private MyCountimer mctime;
	private int pic_count = 0;
	List<HouseInfo> houseInfos = new ArrayList<HouseInfo>();
	WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
	private ScrollView house_scroll;
	private LinearLayout callLayout;
	private TextView personName;
	private TextView persoonPhone;
	private TextView callBtn;
	boolean isNetCon;

	/**
	 * Splits a millisecond count into days, hours, minutes and seconds by carrying each unit into
	 * the next, then replaces the dd, HH, mm and ss tokens in format with those counts. For
	 * example, 90061000 ms is 90061 s, which is 1501 min and 1 s, then 25 h and 1 min, then 1 day
	 * and 1 h.
	 */
	public static String formatLongToTimeStr(Long l, String format) {
		int day = 0;
		int hour = 0;
		int minute = 0;
		int second = 0;
		// The integer division drops any part of a second.
		second = (int) Math.floor(l / 1000);
		if (second >= 60) {
			minute = second / 60;
			second = second % 60;
		}
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		if (hour >= 24) {
			day = hour / 24;
			hour = hour % 24;
		}
		String str = format.replace("dd", String.format("%0$02d", day))
				.replace("HH", String.format("%0$02d", hour))
				.replace("mm", String.format("%0$02d", minute))
				.replace("ss", String.format("%0$02d", second));
		return str;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick and onFinish from writing to views after the page is destroyed.
		if (mctime != null) {
			mctime.cancel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful login the mobile number is now set, so the sign-up goes ahead; no
		// finish listener is attached on this path.
		if (requestCode == REQUET_TJF_APPLY && resultCode == RESULT_OK) {
			String mobile = mApplication.userProfile.getMobile();
			if (curEvent != null) {
				GroupTask task = new GroupTask(this, mApplication, curEvent.getE_id(), "tjf", null, mobile);
				task.execute();
			}
		}
	}

	private void joinEvent() {
		String mobile = mApplication.userProfile.getMobile();
		// With no mobile number stored, the user is sent to login with "tologin" = 2, using
		// REQUET_TJF_APPLY so onActivityResult can continue.
		if (mobile == null || TextUtils.isEmpty(mobile)) {
			Intent intent = new Intent(BargainlHouseActivity.this, UserLoginActivity.class);
			intent.putExtra("tologin", 2);
			startActivityForResult(intent, REQUET_TJF_APPLY);
		} else {
			if (curEvent != null) {
				GroupTask task = new GroupTask(this, mApplication, curEvent.getE_id(), "tjf", null, mobile);
				// Registering this activity lets onFinish schedule the start-time push once the
				// sign-up result arrives.
				task.setOnFinish(this);
				task.execute();
			}
		}
	}

	private void addBottomListener() {
		mBottomToolbar.setApplyButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks do nothing until ensureUi has set curEvent.
				if (curEvent != null) {
					joinEvent();
					AnalyticsAgent.onReport(BargainlHouseActivity.class.getName(), curEvent.getE_id(), "tjf");
				}
			}
		});
		mBottomToolbar.setCallButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (event_sale_phone != null) {
					try {
						// Any exception from building or starting the call is only printed, so a
						// failed call leaves the page as it is.
						TelUtil.getCallIntent(event_sale_phone, BargainlHouseActivity.this, "tjf");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.bargain_house);
		mApplication = (NewHouseApplication) getApplication();

		// Cancel the notification this page was opened from, if any
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The extra is a string that is parsed as an int id; a non-numeric value makes parseInt
		// throw.
		String notification_id = getIntent().getStringExtra("notification_id");
		if (notification_id != null)
			mNotificationManager.cancel(Integer.parseInt(notification_id));

	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BargainlHouseActivity.this.finish();
			}
		});
		mBottomToolbar = (BottomTelToolbarView) findViewById(R.id.bottom_toolbar);
		callLayout = (LinearLayout) findViewById(R.id.layout_msg_phone_person);
		mBottomToolbar.setTelPrompt(R.string.consulting_tel);
		mBottomToolbar.setApplyButtonText(R.string.txt_sign_instant, R.drawable.sign);
		personName = (TextView) findViewById(R.id.btn_person_name);
		persoonPhone = (TextView) findViewById(R.id.btn_person_phone);
		callBtn = (TextView) findViewById(R.id.btn_call_p);
		house_scroll = (ScrollView) findViewById(R.id.house_scroll);
		e_tjf_price = (TextView) findViewById(R.id.h_tjf_price);
		e_sale_price = (TextView) findViewById(R.id.h_sale_price);
		e_tjf_price_prefix = (TextView) findViewById(R.id.h_tjf_price_prefix);
		gray_line = (TextView) findViewById(R.id.gray_line);
		// 团穷价标签信息
		e_room_num = (TextView) findViewById(R.id.h_room_num);
		e_build_area = (TextView) findViewById(R.id.h_build_area);
		e_join_num = (TextView) findViewById(R.id.h_join_num);
		e_count_down_time = (TextView) findViewById(R.id.h_count_down_time);
		house_name_in = (TextView) findViewById(R.id.house_name_in);
		h_project_address = (TextView) findViewById(R.id.h_project_address);
		// 楼盘信息
		h_kfs = (TextView) findViewById(R.id.h_kfs);
		h_build_type = (TextView) findViewById(R.id.h_build_type);
		h_deli_date = (TextView) findViewById(R.id.h_deli_date);
		h_deli_standard = (TextView) findViewById(R.id.h_deli_standard);
		// 楼盘简介
		h_project_intro_view = (ExpandableTextView) findViewById(R.id.h_project_intro_view);
		// 折扣详情
		descriptioninfo_view = (ExpandableTextView) findViewById(R.id.descriptioninfo_view);
		noteinfo_view = (ExpandableTextView) findViewById(R.id.noteinfo_view);

		house_name_in_layout = (RelativeLayout) findViewById(R.id.house_name_in_layout);

		e_pic = (ImageView) findViewById(R.id.h_pic);

		bargain_divider1 = (TextView) findViewById(R.id.bargain_divider1);
		bargain_divider2 = (TextView) findViewById(R.id.bargain_divider2);

	}

	@Override
	protected void initData() {
		e_id = getIntent().getStringExtra(INTENT_EID);
		// Read once here; ensureUi uses it to decide between the event picture and the default
		// image.
		isShowPic = mApplication.isEnableImg();
		GetHouseDetail task = new GetHouseDetail(this);
		task.execute();
		// Listeners are wired before the event loads; their null checks on curEvent and
		// event_sale_phone keep them inert until ensureUi runs.
		addBottomListener();
	}

	private void ensureUi(Event anEvent) {

		// E_endtime is in seconds, so it is scaled to milliseconds before the comparison. The
		// share action is set up only while the event is still open.
		if (anEvent.getE_endtime() * 1000L > System.currentTimeMillis()) {
			ShareOperation.share(BargainlHouseActivity.this, findViewById(android.R.id.content), anEvent.getE_title(), getResources().getString(R.string.text_pub_original_price) + anEvent.getE_o_price() + "   " + getResources().getString(R.string.text_pub_bargain_price) + anEvent.getE_s_price() + "  ", anEvent.getE_pic(), head_view.getBtn_right(), null, null, null);
		}
		// An open event shows the sign-up toolbar. An ended one hides the toolbar and shows the
		// call layout with the event's raw phone, which may be empty.
		if (anEvent.getE_endtime() * 1000L > System.currentTimeMillis()) {
			callLayout.setVisibility(View.GONE);
			mBottomToolbar.setApplyButtonVisible(true);
		} else {
			mBottomToolbar.setVisibility(View.GONE);
			personName.setText(R.string.consulting_tel);
			persoonPhone.setText(anEvent.getE_tel());
			callLayout.setVisibility(View.VISIBLE);
		}

		callBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (event_sale_phone != null) {
					try {
						// Uses event_sale_phone, which has the default-number fallback, and not
						// the raw E_tel shown beside the button.
						TelUtil.getCallIntent(event_sale_phone, BargainlHouseActivity.this, "tjf");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		house_scroll.smoothScrollTo(0, 0);
		new MyHtmlTagHandler();
		// Setting curEvent here is what turns on the sign-up button and the onFinish push.
		curEvent = anEvent;
		// e_house may be missing; the house texts below are filled only when the event carries a
		// house.
		final House e_house = anEvent.getE_house();
		head_view.setTvTitleText(anEvent.getE_title());

		event_room_num = getResources().getString(R.string.text_pub_room, curEvent.getE_roomtype());
		// An empty area gives an empty label. A value that already contains either area unit uses
		// the plain format, and a bare number such as "89" uses the format that adds a unit.
		if (TextUtils.isEmpty(curEvent.getE_area())) {
			event_build_area = "";
		} else if (curEvent.getE_area().contains("平") || curEvent.getE_area().contains("㎡")) {
			event_build_area = getResources().getString(R.string.text_pub_build_area, curEvent.getE_area());
		} else {
			event_build_area = getResources().getString(R.string.text_pub_build_area_with_unit, curEvent.getE_area());
		}
		event_join_num = getResources().getString(R.string.text_pub_follow_input, anEvent.getE_join());
		event_tjf_price =getResources().getString(R.string.text_tjf_price, anEvent.getE_s_price());
		event_original = getResources().getString(R.string.text_original_price, anEvent.getE_o_price());
		event_sale_phone = anEvent.getE_tel();
		// A missing or empty event phone falls back to AppArrays.default_tel, which the toolbar
		// and both call buttons then use.
		if (event_sale_phone == null || TextUtils.isEmpty(event_sale_phone)) {
			event_sale_phone = AppArrays.default_tel;
		}
		mBottomToolbar.setTel(event_sale_phone);
		TextUtil.setNullText(anEvent.getE_s_price(), event_tjf_price, e_tjf_price);
		TextUtil.setNullText(anEvent.getE_o_price(), event_original, e_sale_price);
		TextUtil.setNullText(anEvent.getE_o_price(), gray_line);
		TextUtil.setNullText(curEvent.getE_roomtype(), event_room_num, e_room_num);
		TextUtil.setNullText(curEvent.getE_area(), event_build_area, e_build_area);
		TextUtil.setNullText(anEvent.getE_join(), event_join_num, e_join_num);
		// The house fields are filled only when the event carries a house, so without one these
		// views keep their layout text.
		if (e_house != null) {
			TextUtil.setNullText(e_house.getH_name(), "楼盘名称：" + e_house.getH_name(), house_name_in);
			TextUtil.setNullText(e_house.getH_kfs(), e_house.getH_kfs(), h_kfs);
			TextUtil.setNullText(e_house.getH_build_type(), e_house.getH_build_type(), h_build_type);
			TextUtil.setNullText(e_house.getH_deli_date(), e_house.getH_deli_date(), h_deli_date);
			TextUtil.setNullText(e_house.getH_deli_standard(), e_house.getH_deli_standard(), h_deli_standard);
			TextUtil.setNullText(e_house.getH_project_address(), e_house.getH_project_address(), h_project_address);
		}
		e_pic.setVisibility(View.VISIBLE);
		// When images are turned off, the default picture is shown and disabled.
		if (!isShowPic) {
			setImage(e_pic, "", R.drawable.bg_default_ad, 1);
			e_pic.setEnabled(false);
		} else {
			setImage(e_pic, anEvent.getE_pic(), R.drawable.bg_default_ad, 1);
		}

			// The house name opens the house detail page with h_id and disapper_event = true, and
			// it does so only when the house has an id.
			if (e_house != null && e_house.getH_id() != null) {
				house_name_in_layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(BargainlHouseActivity.this, NewHouseDetailActivity.class);
						intent.putExtra("h_id", e_house.getH_id());
						intent.putExtra(
								"disapper_event",
								true);
						startActivity(intent);
					}
				});
			}

			// The intro is rendered as HTML, and its divider is shown or hidden together with the
			// section.
			if (curEvent.getE_intro() != null && !TextUtils.isEmpty(curEvent.getE_intro())) {
				h_project_intro_view.setContent(Html.fromHtml(anEvent.getE_intro()));
				h_project_intro_view.setVisibility(View.VISIBLE);
				bargain_divider1.setVisibility(View.VISIBLE);
			} else {
				h_project_intro_view.setVisibility(View.GONE);
				bargain_divider1.setVisibility(View.GONE);
				h_project_intro_view.setContent("");
			}
			// The explain section follows the same rule, with bargain_divider2 as its divider.
			if (curEvent.getE_explain() != null && !TextUtils.isEmpty(curEvent.getE_explain())) {
				descriptioninfo_view.setContent(Html.fromHtml(curEvent.getE_explain()));
				descriptioninfo_view.setVisibility(View.VISIBLE);
				bargain_divider2.setVisibility(View.VISIBLE);
			} else {
				descriptioninfo_view.setVisibility(View.GONE);
				bargain_divider2.setVisibility(View.GONE);
				descriptioninfo_view.setContent("");
			}

			// The remark section has no divider to toggle; it is hidden and cleared when empty.
			if (curEvent.getE_remark() == null || TextUtils.isEmpty(curEvent.getE_remark())) {
				noteinfo_view.setVisibility(View.GONE);
				noteinfo_view.setContent("");
			} else {
				noteinfo_view.setContent(Html.fromHtml(curEvent.getE_remark()));
				noteinfo_view.setVisibility(View.VISIBLE);
			}
		curtime = System.currentTimeMillis();
		// For an event that has already ended this value is negative, and CountDownTimer then
		// reaches onFinish at once, which shows the over text and disables sign-up.
		intCountDownTime = anEvent.getE_endtime() * 1000L - curtime;
		mctime = new MyCountimer(intCountDownTime, 1000L);
		mctime.start();

	}

	/**
	 * Loads the event for e_id in the background and shows a progress dialog while it runs. It
	 * hands the event to ensureUi on success and finishes the page on any failure.
	 */
	private class GetHouseDetail extends CommonAsyncTask<Event> {

		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

		public GetHouseDetail(Context context) {
			super(context);
			loadingresid = R.string.loading;
			initLoadDialog(loadingresid);

		}

		private void initLoadDialog(int resid) {
			// When the activity is already finishing, loadingresid is cleared.
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					loadingresid = 0;
				}

			}
			// The progress dialog is attached only for a non-zero resource id.
			if (resid != 0) {
				dialog.setResId(resid);
				setLoadingDialog(dialog);
			}
		}

		@Override
		public void onAfterDoInBackgroup(Event anEvent) {

			// A null event, or one with an empty id, counts as a failed load, so the page shows a
			// toast and closes.
			if (null == anEvent || TextUtils.isEmpty(anEvent.getE_id())) {
				showToast(R.string.msg_load_error);
				finish();
				return;
			}
			ensureUi(anEvent);
		}

		@Override
		public Event onDoInBackgroup() throws IOException {
			// Runs off the UI thread and depends on initData having set e_id first.
			return mApplication.getApi().getEventDetail(e_id, type);
		}

		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
			finish();
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();

			finish();
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every close of this page, whether by back, the head button or a load failure, also calls
		// IMUtils.exit.
		IMUtils.exit(BargainlHouseActivity.this);
	}

	@Override
	public void onFinish(CommonResultInfo t) {
		// A result of 1 is the only one acted on. The push is scheduled at the start time in
		// milliseconds, and only if the event has not started yet.
		if (t.getResult() == 1) {
			if (System.currentTimeMillis() < curEvent.getE_starttime() * 1000L) {
				ActivityPushUtil
						.pushAtTime(this, "newhouse", curEvent.getE_type(),
								curEvent.getE_id(),
								curEvent.getE_starttime() * 1000L);
			}
		}
	}

	/**
	 * Ticks once a second toward the event end. Each tick writes the remaining time into
	 * e_count_down_time, and onFinish marks the event over and disables the sign-up button.
	 */
	class MyCountimer extends CountDownTimer {
		public MyCountimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			e_count_down_time
					.setText(R.string.text_bargain_event_over);

			mBottomToolbar.setApplyButtonEnabled(false);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Ticks are ignored when the countdown was created with a non-positive length.
			if (intCountDownTime > 0) {
				event_count_down_time = formatLongToTimeStr(
						millisUntilFinished, "dd天HH小时mm分钟ss秒");
				if (millisUntilFinished > 0) {
					e_count_down_time.setText(Html
							.fromHtml(event_count_down_time));
				}
			}
		}
	}

}
