/*
 * Shows one event fetched by id and type, and lets the user sign up, call a phone number, open
 * related houses and follow links in the description. `preparedCreate` sets the layout, `initView`
 * binds the views, and `initData` starts `GetEventInfoTask`. That task's callback stores the
 * result in `coupon` and calls `refreshUI`, which fills every view, sets up sharing and starts a
 * countdown that greys out the sign-up button at the end time. A sign-up click goes through
 * `joinEvent`: a user with no mobile number is sent to login for a result, and `onActivityResult`
 * then calls `signUp`; otherwise `signUp` runs `GroupTask` directly and marks the button as
 * signed.
 */
package com.jalrarix.newhouse.ui.privilege;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.constant.AppArrays;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.task.GetEventInfoTask;
import com.jalrarix.newhouse.task.GroupTask;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.tool.TransmitData;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.privilege.adapter.CouponNewHouseAdapter;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;

import java.util.List;
import java.util.regex.Pattern;

public class CouponDetailsActivity extends BaseCommonActivity {

	public final static String INTENT_ID = "id";
	public final static String INTENT_TYPE = "type";
	/**
	 * Request code for the login screen; `onActivityResult` only reacts to this code.
	 */
	private static final int REQUET_LOG_CODE = 1;

	private HeadNavigateView head_view;
	private String activities_cutoff_time;
	private String text_pub_join;
	private ScrollView detail_info_scroll;
	private ImageView c_pic;
	private TextView c_name;
	private TextView c_join;
	private TextView c_momo;
	private TextView c_end_time;
	private TextView vApplybm;
	private LinearLayout vCoupon_tele;
	private TextView vCoupon_num;

	private RelativeLayout house_room_list_layout;
	private NoScrollListView house_room_list;

	private String cphone;
	private String cid;
	private String ctype;
	private Event coupon;
	private MyCountimer countimer;

	private CouponNewHouseAdapter adapter;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful login (RESULT_OK) continues the sign-up that `joinEvent` interrupted.
		if (requestCode == REQUET_LOG_CODE && resultCode == Activity.RESULT_OK) {
			signUp();
		}
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.coupon);

		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The notification id arrives as a string extra and is parsed to an int to cancel that
		// notification.
		String notification_id = getIntent().getStringExtra("notification_id");
		if (notification_id != null) {
			manager.cancel(Integer.parseInt(notification_id));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the timer's `onFinish` from touching views after the activity is gone.
		if (countimer != null)
			countimer.cancel();
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		activities_cutoff_time = getResources().getString(R.string.activities_cutoff_time);
		text_pub_join = getResources().getString(R.string.text_pub_join);

		detail_info_scroll = (ScrollView) findViewById(R.id.detail_info_scroll);
		c_pic = (ImageView) findViewById(R.id.c_pic);
		c_name = (TextView) findViewById(R.id.c_name);
		c_join = (TextView) findViewById(R.id.c_join);
		c_momo = (TextView) findViewById(R.id.c_momo);
		c_end_time = (TextView) findViewById(R.id.c_end_time);
		vCoupon_tele = (LinearLayout) findViewById(R.id.coupon_tele);
		vCoupon_num = (TextView) findViewById(R.id.coupon_num);
		vApplybm = (TextView) findViewById(R.id.apply_bm);

		house_room_list_layout = (RelativeLayout) findViewById(R.id.house_room_list_layout);
		house_room_list = (NoScrollListView) findViewById(R.id.house_room_list);
		adapter = new CouponNewHouseAdapter(this);
		house_room_list.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		cid = getIntent().getStringExtra(INTENT_ID);
		ctype = getIntent().getStringExtra(INTENT_TYPE);

		GetEventInfoTask task = new GetEventInfoTask(this, cid, ctype);
		task.setOnFinish(new GetEventInfoTask.OnFinish() {

			@Override
			public void onFinsh(Event v) {
				// An empty event id counts as "no result": a toast is shown and the screen closes.
				if (!TextUtils.isEmpty(v.getE_id())) {
					coupon = v;
					refreshUI();
				} else {
					showToast(R.string.text_no_result);
					CouponDetailsActivity.this.finish();
				}
			}
		});
		task.execute();

		house_room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CouponDetailsActivity.this, NewHouseDetailActivity.class);
				intent.putExtra("h_id", adapter.getItem(position).getH_id());
				intent.putExtra("disapper_event", true);
				startActivity(intent);
			}
		});

		// For the "decoration" type the middle title text is replaced.
		if ("decoration".equals(ctype)) {
			((TextView) findViewById(R.id.midtitle)).setText(R.string.text_pub_content);
		}
	}

	private void refreshUI() {
		// Scrolls to the top before the null check, so even an empty refresh resets the position.
		detail_info_scroll.smoothScrollTo(0, 0);
		if (coupon == null)
			return;

		long curtime = System.currentTimeMillis();
		// `e_endtime` is in seconds and the clock in milliseconds. For example, an end time of 500
		// s at a current time of 200,000 ms gives 300,000 ms left. A past end time gives a
		// non-positive value, so the timer finishes at once.
		long intCountDownTime = (coupon.getE_endtime() * 1000L) - curtime;

		// Sharing is wired to the header's right button only while the event is still open.
		if (coupon.getE_endtime() * 1000L > System.currentTimeMillis()) {
			View contentView = findViewById(android.R.id.content);
			ShareOperation.share(this, contentView, coupon.getE_title(), activities_cutoff_time + TimeUtil.toDateWithFormat(coupon.getE_endtime(), "yyyy年MM月dd日") + "   ", coupon.getE_pic(), head_view.getBtn_right(), null, "event", "&act=detail&type=" + ctype + "&id=" + coupon.getE_id());
		}

		if (coupon.getE_endtime() * 1000L > System.currentTimeMillis()) {
			// A sign-up flag of "1" shows the button as already signed.
			if ("1".equals(coupon.getE_issignup())) {
				disableSignUp();
			}
		} else {
			// For an ended event the button is disabled and shows the closed text.
			vApplybm.setEnabled(false);
			vApplybm.setBackgroundColor(Color.GRAY);
			vApplybm.setText(R.string.txt_has_sign_over);
		}

		// The field keeps only the newest timer, which is the one `onDestroy` cancels.
		countimer = new MyCountimer(intCountDownTime, 1000);
		countimer.start();
		cphone = coupon.getE_tel();
		// Falls back to the app-wide default number when the event has none.
		if (cphone == null || TextUtils.isEmpty(cphone)) {
			cphone = AppArrays.default_tel;
		}
		vCoupon_num.setText(cphone);
		head_view.setTvTitleText(coupon.getE_title());

		// Image loading follows the app setting; an empty URL shows only the default drawable.
		boolean isShowPic = mApplication.isEnableImg();
		if (coupon.getE_pic() != null && isShowPic) {
			setImage(c_pic, coupon.getE_pic(), R.drawable.bg_default_ad, 1);
		} else {// 无图不显示
			setImage(c_pic, "", R.drawable.bg_default_ad, 1);
		}

		c_name.setText(coupon.getE_title());
		c_join.setText(coupon.getE_join() + text_pub_join);
		c_end_time.setText(activities_cutoff_time + TimeUtil.toDateWithFormat(coupon.getE_endtime(), "yyyy-MM-dd"));
		// Click listeners are attached only once data has loaded.
		addBottomListener();

		List<House> about_houses = coupon.getE_about_houses();

		if (about_houses != null && about_houses.size() > 0) {
			house_room_list_layout.setVisibility(View.VISIBLE);
			// Related houses are appended to the adapter's existing items.
			adapter.addAll(about_houses);
			adapter.notifyDataSetChanged();
		} else {
			house_room_list_layout.setVisibility(View.GONE);
		}

		String content = coupon.getE_content();
		if (content != null) {
			c_momo.setMovementMethod(LinkMovementMethod.getInstance());
			// The content carries literal backslash-r-backslash-n sequences, which become `<br/>`
			// before HTML parsing. Both branches render through `Html.fromHtml`.
			if (content.indexOf("\\r\\n") != -1) {
				content = content.replace("\\r\\n", "<br/>");
				c_momo.setText(Html.fromHtml(content));
			} else {
				c_momo.setText(Html.fromHtml(content));
			}
		}

		CharSequence text = c_momo.getText();
		if (text instanceof Spannable) {
			Spannable sp = (Spannable) c_momo.getText();

			int end = text.length();

			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			// Copies the text with all spans cleared, then re-adds only the URL spans as
			// `MyUrlSpan`. Other styling from the HTML is dropped.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();
			for (URLSpan url : urls) {
				MyUrlSpan myURLSpan = null;
				String[] coupon_momo = c_momo.getText().toString().split(Pattern.quote(url.getURL()));
				if (coupon_momo == null || coupon_momo.length <= 1) {
					myURLSpan = new MyUrlSpan(url.getURL());
				} else {
					if (coupon_momo[1].length() > 0 && coupon_momo[1].charAt(0) == '/') {
						myURLSpan = new MyUrlSpan(url.getURL() + "/");
					} else {
						myURLSpan = new MyUrlSpan(url.getURL());
					}
				}
				// URL spans without a position in the text are skipped.
				if (sp.getSpanStart(url) == -1 || sp.getSpanEnd(url) == -1) {
					continue;
				}
				style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			c_momo.setText(style);
		}
	}

	private void disableSignUp() {
		vApplybm.setEnabled(false);
		vApplybm.setBackgroundColor(Color.GRAY);
		vApplybm.setText(R.string.txt_has_sign);
	}

	private void signUp() {
		// Reads the mobile number at call time, so after a login it picks up the newly logged-in
		// profile.
		String mobile = ((NewHouseApplication) mApplication).userProfile.getMobile();
		if (coupon != null) {
			GroupTask task = new GroupTask(this, (NewHouseApplication) mApplication, cid, ctype, null, mobile);
			task.setOnFinish(new TaskFinishListener<CommonResultInfo>() {

				@Override
				public void onFinish(CommonResultInfo ret) {
					// The button is disabled on finish without inspecting the result.
					disableSignUp();
				}
			});
			task.execute();
		}
	}

	private void joinEvent() {
		// 推送到系统通知中
		TransmitData.getInstance().pushSystemNotice(coupon);

		String mobile = ((NewHouseApplication) mApplication).userProfile.getMobile();
		if (mobile == null || TextUtils.isEmpty(mobile)) {
			Intent intent = new Intent(this, UserLoginActivity.class);
			intent.putExtra("c_id", cid);
			intent.putExtra("coupon_type", ctype);
			// Login extras carry the event id and type so the login screen has the context.
			intent.putExtra("tologin", 2);
			startActivityForResult(intent, REQUET_LOG_CODE);
		} else {
			if (coupon != null) {
				signUp();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// `IMUtils.exit` runs on every close path, including back and the no-result case.
		IMUtils.exit(this);
	}

	private void addBottomListener() {
		vApplybm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (coupon != null) {
					joinEvent();
					// Analytics are reported on each click, after `joinEvent` has started.
					AnalyticsAgent.onReport(CouponDetailsActivity.class.getName(), cid, ctype);
				}
			}
		});
		vCoupon_tele.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(cphone)) {
					// Any exception from building the call is printed and swallowed, so the screen
					// stays open.
					try {
						TelUtil.getCallIntent(cphone, CouponDetailsActivity.this, ctype);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Countdown whose only work is in `onFinish`, which disables and greys the sign-up button at
	 * the end time. The button text is left unchanged.
	 */
	class MyCountimer extends CountDownTimer {

		public MyCountimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			vApplybm.setEnabled(false);
			vApplybm.setBackgroundColor(Color.GRAY);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Link span that opens `UrlGetActivity` with the URL as the "url" extra, instead of the
	 * default handling of `URLSpan`.
	 */
	class MyUrlSpan extends ClickableSpan {

		private String url;

		public MyUrlSpan(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(CouponDetailsActivity.this, UrlGetActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

}
