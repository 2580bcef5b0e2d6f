/*
 * Shows one group-buying event in detail and lets the user sign up for it or call its sales line.
 * preparedCreate sets the layout, keeps the application object and cancels the notification whose
 * id came in the intent. initView binds the views, and initData reads the event id and image
 * setting, wires the bottom toolbar and starts GetHouseDetail. That task fetches the event in the
 * background and hands it to ensureUi, which fills the screen and starts a one-second countdown,
 * or it closes the activity on any failure. A sign-up goes through GroupTask, either straight away
 * or after a login round trip, and its result comes back to onFinish.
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
import android.widget.AdapterView;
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
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.constant.AppArrays;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.task.GroupTask;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.newhome.FlatsDetailsActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseFlatsAdapter;
import com.jalrarix.newhouse.ui.user.ActivityPushUtil;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.BottomTelToolbarView;
import com.jalrarix.newhouse.ui.views.ExpandableTextView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the finish listener of every GroupTask it starts, so sign-ups from joinEvent and from
 * onActivityResult both report to onFinish.
 */
public class CubeHouseRoomActivity extends BaseCommonActivity implements
		TaskFinishListener<CommonResultInfo> {
	/**
	 * Intent extra key for the event id; initData reads it and GetHouseDetail sends it with type
	 * "tlf".
	 */
	public final static String INTENT_EID = "e_id";
	private ImageView e_pic;// 团购楼盘封面

	private RelativeLayout descriptioninfo_detail_layout;
	private ExpandableTextView descriptioninfo_detail_view;
	private ExpandableTextView noteinfo_view;
	private TextView e_tlf_privillege;// 团购价格
	private TextView e_tlf_privillege_prefix;
	private TextView e_tlf_sale_price;// 销售价格
	private TextView e_tlf_sale_price_prefix;
	private TextView gray_line;
	private TextView e_join_num;// 参团人数
	private TextView e_count_down_time;

	private TextView house_name_in;// 楼盘名
	private RelativeLayout house_name_in_layout;
	private TextView h_project_address;// 楼盘地址
	private TextView h_kfs;
	private TextView h_build_type;
	private TextView h_deli_date;
	private TextView h_deli_standard;
	private TextView e_descriptioninfo;// 楼盘介绍
	private String event_tlf_privillege;// 团购价格
	private String event_sale_price;// 销售价格
	private String event_join_num;// 参团人数
	private String event_count_down_time;// 倒计时
	/**
	 * Copied from the application's image setting in initData; when false the cover shows only the
	 * default drawable and room rows become clickable.
	 */
	private boolean isShowPic;
	/**
	 * Milliseconds from the moment ensureUi runs to the event's end; e.g. an end of 1,000,100 s
	 * read at 1,000,000,000 ms gives 100,000 ms.
	 */
	public long intCountDownTime;

	private ScrollView house_scroll;
	private NewHouseApplication mApplication;
	private HeadNavigateView head_view;
	private BottomTelToolbarView mBottomToolbar;
	private Event curEvent;
	/**
	 * Sales number for the call button; ensureUi falls back to AppArrays.default_tel when the
	 * event has none.
	 */
	private String event_sale_phone;

	private long curtime;
	private MyCountimer mctime;
	private String type = "tlf";
	private String e_id;
	private String house_name;// 楼盘名
	private LinearLayout house_room_list_layout;
	private NoScrollListView house_room_list;
	/**
	 * Request code that pairs the login screen opened by joinEvent with the check in
	 * onActivityResult.
	 */
	private static final int REQUET_TLF_APPLY = 1;
	private static final int REQUET_LOG_FEED = 2;
	private NewHouseFlatsAdapter flatsAdapter;// 户型列表
	List<HouseInfo> houseInfos = new ArrayList<HouseInfo>();

	/**
	 * Only a return from the login screen started by joinEvent is handled. On success the sign-up
	 * is sent again with the new mobile number, and its result is handled by onFinish.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUET_TLF_APPLY) {
			if (resultCode == RESULT_OK) {
				if (curEvent != null) {
					String m_id = mApplication.userProfile.getMobile();
					GroupTask task = new GroupTask(this, mApplication, curEvent.getE_id(),
							"tlf", null, m_id);
					task.setOnFinish(this);
					task.execute();
				}
			}
		}

	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cubehouse_room);
		// mApplication is set here and read by initData, joinEvent and the background task, so it
		// must be assigned before they run.
		mApplication = (NewHouseApplication) getApplication();
		NotificationManager oNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		String notification_id = getIntent().getStringExtra("notification_id");
		// The notification id arrives as a string, and Integer.parseInt throws
		// NumberFormatException if it is not numeric.
		if (notification_id != null) {
			oNotificationManager.cancel(Integer.parseInt(notification_id));
		}
	}

	private void ensureUi(final Event event) {
		// The end time is in seconds, so it is scaled to milliseconds; the L suffix keeps the
		// product in long arithmetic. The share button is wired only while the event is still
		// running.
		if (event.getE_endtime() * 1000L > System.currentTimeMillis()) {
			View contentView = CubeHouseRoomActivity.this
					.findViewById(android.R.id.content);
			ShareOperation.share(
					this,
					contentView,
					event.getE_title(),
					getResources().getString(R.string.group_buying) + "   ",
					event.getE_pic(), head_view.getBtn_right(), null, "event",
					"&act=detail&type=tlf"
							+ "&id=" + event.getE_id());
		}
		// The same end-time test decides whether the apply button is shown at all.
		if (event.getE_endtime() * 1000L > System.currentTimeMillis()) {
			mBottomToolbar
					.setApplyButtonVisible(true);
		} else {
			mBottomToolbar
					.setApplyButtonVisible(false);
		}

		// Stored before any listener can fire; the apply click, onActivityResult and onFinish all
		// read curEvent and do nothing useful while it is null.
		curEvent = event;
		house_scroll.smoothScrollTo(0, 0);
		head_view.setTvTitleText(event.getE_title());
		event_tlf_privillege = event.getE_s_price();
		event_sale_price = event.getE_o_price();
		event_join_num = getResources().getString(
				R.string.text_group_apply_num, event.getE_join());
		event_sale_phone = event.getE_tel();
		if (event_sale_phone == null || TextUtils.isEmpty(event_sale_phone)) {
			event_sale_phone = AppArrays.default_tel;
		}

		mBottomToolbar.setTel(event_sale_phone);

		// House fields are read only when the event has a house.
		final House house = event.getE_house();
		if (house != null) {
			house_name = getResources().getString(R.string.text_house_in_name,
					house.getH_name());
		}

		String pic_first = event.getE_pic();
		e_pic.setVisibility(View.VISIBLE);
		// With images turned off an empty URL is passed, so only the default drawable shows and
		// the cover is disabled.
		if (!isShowPic) {
			this.setImage(
					e_pic,
					"",
					R.drawable.bg_default_ad, 1);
			e_pic.setEnabled(false);
		} else {
			this.setImage(
					e_pic,
					pic_first,
					R.drawable.bg_default_ad, 1);
		}
		gray_line.setVisibility(View.VISIBLE);

		// A missing sale or group price shows the placeholder text instead of an empty field.
		if (!TextUtils.isEmpty(event_sale_price)) {
			e_tlf_sale_price.setText(event_sale_price);
		} else {
			e_tlf_sale_price.setText("待定");
		}

		if (!TextUtils.isEmpty(event_tlf_privillege)) {
			e_tlf_privillege.setText(event_tlf_privillege);
		} else {
			e_tlf_privillege.setText("待定");
		}
		TextUtil.setNullText(event.getE_join(), event_join_num, e_join_num);

		e_tlf_privillege_prefix.setVisibility(View.VISIBLE);
		e_tlf_sale_price_prefix.setVisibility(View.VISIBLE);
		if (house != null) {
			TextUtil.setNullText(house.getH_name(), house_name, house_name_in);
			TextUtil.setNullText(house.getH_kfs(), house.getH_kfs(), h_kfs);

			TextUtil.setNullText(house.getH_build_type(), house.getH_build_type(),
					h_build_type);
			TextUtil.setNullText(house.getH_deli_date(), house.getH_deli_date(), h_deli_date);
			TextUtil.setNullText(house.getH_deli_standard(), house.getH_deli_standard(),
					h_deli_standard);
			TextUtil.setNullText(house.getH_project_address(), house.getH_project_address(),
					h_project_address);
		}
		// The intro and remark arrive as HTML and are parsed with Html.fromHtml; when empty the
		// view is hidden and cleared.
		if (curEvent.getE_intro() != null
				&& !TextUtils.isEmpty(curEvent.getE_intro())) {
			descriptioninfo_detail_view.setVisibility(View.VISIBLE);
			descriptioninfo_detail_view.setContent(Html.fromHtml(curEvent
					.getE_intro()));
		} else {
			descriptioninfo_detail_view.setVisibility(View.GONE);
			descriptioninfo_detail_view.setContent("");
		}
		if (curEvent.getE_remark() != null
				&& !TextUtils.isEmpty(curEvent.getE_remark())) {
			noteinfo_view.setVisibility(View.VISIBLE);
			noteinfo_view.setContent(Html.fromHtml(curEvent.getE_remark()));
		} else {
			noteinfo_view.setVisibility(View.GONE);
			noteinfo_view.setContent("");
		}

		// The house link is wired only when the house has an id; the detail screen gets that id
		// and the disapper_event flag.
		if (house != null && house.getH_id() != null) {
			house_name_in_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(CubeHouseRoomActivity.this,
							NewHouseDetailActivity.class);
					i.putExtra("h_id",
							house.getH_id());
					i.putExtra("disapper_event", true);
					startActivity(i);
				}
			});
		}

		curtime = System.currentTimeMillis();
		// Remaining time from the end stamp; e.g. 100,000 ms left gives a timer that ticks about
		// once a second for 100 s.
		intCountDownTime = (event.getE_endtime() * 1000L - curtime);

		// A new timer is started for each call, with its tick interval fixed at one second.
		mctime = new MyCountimer(intCountDownTime, 1 * 1000);
		mctime.start();

		// The adapter is emptied before rooms are added, and the room section is shown only when
		// the event lists at least one room.
		flatsAdapter.clear();

		List<Photo> photos = event.getE_rooms();
		if (photos != null && photos.size() > 0) {
			flatsAdapter.addAll(photos);
			flatsAdapter.notifyDataSetChanged();

			house_room_list_layout.setVisibility(View.VISIBLE);
		}
		// "1" marks an event the user has already joined, so the button shows the signed text and
		// is disabled.
		if ("1".equals(curEvent.getE_issignup())) {
			mBottomToolbar.setApplyButtonText(R.string.txt_has_sign);
			mBottomToolbar.setApplyButtonEnabled(false);
		}

	}

	/**
	 * 创建计时器
	 * */
	class MyCountimer extends CountDownTimer {

		public MyCountimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * At the end of the countdown further sign-ups are blocked and the over message replaces
		 * the clock.
		 */
		@Override
		public void onFinish() {
			mBottomToolbar.setApplyButtonEnabled(false);
			e_count_down_time.setText(R.string.text_bargain_event_over);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Formats the remaining milliseconds as days, hours, minutes and seconds with the
			// given pattern and renders the result as HTML.
			if (intCountDownTime > 0) {
				event_count_down_time = TimeUtil.formatLongToTimeStr(
						millisUntilFinished, "dd天HH小时mm分钟ss秒");
				if (millisUntilFinished > 0) {
					e_count_down_time.setText(Html
							.fromHtml(event_count_down_time));
				}
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer from updating views after the activity is destroyed.
		if (mctime != null) {
			mctime.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CubeHouseRoomActivity.this.finish();
			}
		});
		house_scroll = (ScrollView) findViewById(R.id.detail_info_scroll);

		house_room_list_layout = (LinearLayout) findViewById(R.id.house_room_list_layout);

		house_name_in_layout = (RelativeLayout) findViewById(R.id.house_name_in_layout);

		house_room_list = (NoScrollListView) findViewById(R.id.house_room_listview);
		flatsAdapter = new NewHouseFlatsAdapter(this);
		house_room_list.setAdapter(flatsAdapter);
		house_room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows open FlatsDetailsActivity with the clicked Photo only when isShowPic is
				// false.
				if (!isShowPic) {
					Intent i = new Intent(CubeHouseRoomActivity.this,
							FlatsDetailsActivity.class);
					i.putExtra("photo",
							(Serializable) flatsAdapter.getItem(position));
					startActivity(i);
				}
			}
		});

		mBottomToolbar = (BottomTelToolbarView) findViewById(R.id.bottom_toolbar);
		mBottomToolbar.setTelPrompt(R.string.consulting_tel);
		mBottomToolbar.setApplyButtonText(R.string.txt_sign_instant, R.drawable.sign);

		// Shows a confirmation toast when the caller passes apply_result set to "success".
		if (getIntent().getStringExtra("apply_result") != null
				&& getIntent().getStringExtra("apply_result")
						.equals("success")) {
			Toast.makeText(this, R.string.text_house_apply_toast,
					Toast.LENGTH_LONG).show();
		}

		e_pic = (ImageView) findViewById(R.id.h_pic);

		e_tlf_privillege = (TextView) findViewById(R.id.h_tlf_privillege);
		e_tlf_sale_price = (TextView) findViewById(R.id.h_tlf_sale_price);
		gray_line = (TextView) findViewById(R.id.gray_line);
		e_count_down_time = (TextView) findViewById(R.id.h_cut_time);
		e_join_num = (TextView) findViewById(R.id.h_join_num);

		e_tlf_privillege_prefix = (TextView) findViewById(R.id.h_tlf_privillege_prefix);
		e_tlf_sale_price_prefix = (TextView) findViewById(R.id.h_tlf_sale_price_prefix);
		house_name_in = (TextView) findViewById(R.id.house_name_in);
		h_project_address = (TextView) findViewById(R.id.h_project_address);
		h_kfs = (TextView) findViewById(R.id.h_kfs);
		h_build_type = (TextView) findViewById(R.id.h_build_type);
		h_deli_date = (TextView) findViewById(R.id.h_deli_date);
		h_deli_standard = (TextView) findViewById(R.id.h_deli_standard);
		descriptioninfo_detail_view = (ExpandableTextView) findViewById(R.id.descriptioninfo_detail_view);
		noteinfo_view = (ExpandableTextView) findViewById(R.id.noteinfo_view);
	}

	@Override
	protected void initData() {
		e_id = getIntent().getStringExtra(INTENT_EID);
		isShowPic = mApplication.isEnableImg();
		addBottomListener();
		// GetHouseDetail needs e_id from the line above, since it sends that id to the API.
		new GetHouseDetail(this).execute();
	}

	private void joinEvent() {
		String m_id = mApplication.userProfile.getMobile();
		// Without a mobile number the user is sent to login with tologin set to 2, and the sign-up
		// resumes in onActivityResult.
		if (m_id == null || TextUtils.isEmpty(m_id)) {
			Intent i = new Intent(this, UserLoginActivity.class);
			i.putExtra("tologin", 2);
			startActivityForResult(i, REQUET_TLF_APPLY);
			return;
		}
		if (curEvent != null) {
			GroupTask task = new GroupTask(this, mApplication,
					curEvent.getE_id(), "tlf", null, m_id);
			task.setOnFinish(this);
			task.execute();
		}
	}

	private void addBottomListener() {
		mBottomToolbar.setApplyButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored until the event has loaded; each accepted click also sends an
				// analytics report with the event id and "tlf".
				if (curEvent != null) {
					joinEvent();
					AnalyticsAgent.onReport(CubeHouseRoomActivity.class
							.getName(), curEvent.getE_id(), "tlf");
				}
			}
		});
		mBottomToolbar.setCallButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception while building the call is printed and swallowed, so a bad number
				// does not crash the screen.
				if (event_sale_phone != null) {
					try {
						TelUtil.getCallIntent(
								event_sale_phone, CubeHouseRoomActivity.this,
								"tlf");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private class GetHouseDetail extends CommonAsyncTask<Event> {
		/**
		 * The dialog is created with the task and attached as its loading dialog only when a
		 * nonzero string id is passed.
		 */
		CustomProgressDialog dialog = new CustomProgressDialog(this.context,
				R.style.dialog);

		public GetHouseDetail(Context context) {
			super(context);
			loadingresid = R.string.loading;
			initLoadDialog(loadingresid);
		}

		private void initLoadDialog(int resid) {
			if (this.context instanceof Activity
					&& ((Activity) context).isFinishing())
				loadingresid = 0;

			if (resid != 0) {
				dialog.setResId(resid);
				setLoadingDialog(dialog);
			}
		}

		@Override
		public void onAfterDoInBackgroup(Event house) {
			// A null event or an empty event id counts as a load failure, so the activity shows a
			// toast and closes.
			if (house == null || TextUtils.isEmpty(house.getE_id())) {
				CubeHouseRoomActivity.this.showToast(R.string.msg_load_error);
				CubeHouseRoomActivity.this.finish();
			} else
				ensureUi(house);

		}

		@Override
		public Event onDoInBackgroup() throws IOException {
			// Runs off the UI thread, and the result goes to onAfterDoInBackgroup.
			return ((NewHouseApplication) mApplication).getApi()
					.getEventDetail(e_id, type);
		}

		/**
		 * Each failure path (no network, HTTP error, parse error) closes the activity.
		 */
		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(context, R.string.text_no_network,
					Toast.LENGTH_LONG).show();
			CubeHouseRoomActivity.this.finish();
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			CubeHouseRoomActivity.this.finish();
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			CubeHouseRoomActivity.this.finish();
		}

	}

	@Override
	public void finish() {
		super.finish();
		IMUtils.exit(this);
	}

	@Override
	public void onFinish(CommonResultInfo t) {
		// A result of 1 means the sign-up succeeded; if the event has not started, a push is
		// scheduled at its start time, converted from seconds to milliseconds.
		if (t.getResult() == 1) {
			if (System.currentTimeMillis() < curEvent.getE_starttime() * 1000L) {
				ActivityPushUtil.pushAtTime(this,
						"newhouse", curEvent.getE_type(),
						curEvent.getE_id(), curEvent.getE_starttime() * 1000L);
			}
			mBottomToolbar.setApplyButtonText(R.string.txt_has_sign);
			mBottomToolbar.setApplyButtonEnabled(false);
		}
	}
}
