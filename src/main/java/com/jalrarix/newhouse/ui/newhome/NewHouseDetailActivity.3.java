/*
 * Runs part of a new-house detail screen. initData starts background tasks for the house detail,
 * comments, SMS state and a daka record, and onResume refreshes map-marker and favorite state and
 * fetches the application object. A bottom ad strip is sized from the screen width, and a one-shot
 * timer posts a message with what set to 2 after half a second. The daka panel sends signed-out
 * users to login, and refreshDakaView redraws the panel from dakaInfo and the user profile.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.interfaces.OnPageReturnListener;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.DakaInfo;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import java.util.Timer;
import java.util.TimerTask;

public class NewHouseDetailActivity extends BaseCommonActivity implements
		View.OnClickListener, TaskFinishListener<CommonResultInfo>,
		OnPageReturnListener {

	private String contextId;
	
	private String channel;
	private String h_id;

	private House curHouse;

	private NewHouseApplication mApplication;

	private HouseDraweeView mImageAdView;
	private RelativeLayout mImageAdLayout;
	private View mBottomView;
	private ImageButton mCloseImageAdBtn;
	Timer timer;
	TimerTask bottomDismissTask;

	private Button dakaButton;
	private View toLoginButton;
	private TextView dakaTitleView;
	private TextView totalMoneyView;
	private View dakaView;
	private DakaInfo dakaInfo;

	private GetSmsTask mGetSmsTask;

	boolean apply_dialog_show;

	private String actionSMS = "select";

	/**
	 * Calls stopTimer first, so repeated calls leave only one pending task. stopTimer nulls both
	 * fields, so a fresh Timer and TimerTask are always built; a cancelled Timer cannot schedule
	 * again. The task fires once, 500 ms later, on the timer thread, and hands off through a
	 * Message instead of touching views there.
	 */
	private void startTimer() {
		stopTimer();
		if (timer == null) {
			timer = new Timer();
		}
		if (bottomDismissTask == null) {
			bottomDismissTask = new TimerTask() {

				@Override
				public void run() {
					Message message = new Message();
					message.what = 2;
					countDownHandler.sendMessage(message);
				}

			};
		}
		if (timer != null && bottomDismissTask != null)
			timer.schedule(bottomDismissTask, 500L);
	}

	/**
	 * Cancels and clears both fields, so the next startTimer creates new objects rather than
	 * reusing cancelled ones.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (bottomDismissTask != null) {
			bottomDismissTask.cancel();
			bottomDismissTask = null;
		}
	}

	

	private void updateFlotAD() {
		mImageAdLayout = (RelativeLayout) findViewById(R.id.image_ad_layout);
		mBottomView = findViewById(R.id.bottom_view);
		mImageAdView = (HouseDraweeView) findViewById(R.id.image_ad);
		mImageAdView.setDefaultImageResId(R.drawable.bg_default_ad);
		mCloseImageAdBtn = (ImageButton) findViewById(R.id.image_ad_close_btn);
		mCloseImageAdBtn.setOnClickListener(this);
		mImageAdLayout.getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth();
		// Keeps a 640:70 ratio to the screen width with integer division; for example, a
		// 1080-pixel display gives 1080*70/640 = 118 pixels.
		mImageAdLayout.getLayoutParams().height = getWindowManager().getDefaultDisplay().getWidth() * 70 / 640;
		mImageAdView.setOnClickListener(this);
	}

	private void initDakaView() {
		dakaView = findViewById(R.id.daka_layout);
		dakaTitleView = (TextView) findViewById(R.id.daka_title);
		totalMoneyView = (TextView) findViewById(R.id.total_money);
		dakaButton = (Button) findViewById(R.id.daka_button);
		toLoginButton = findViewById(R.id.to_login);
		// This link uses request code 7, while the daka button's login path uses 6, so a returning
		// result can tell which control started the login.
		toLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(thisInstance, UserLoginActivity.class);
				intent.putExtra("tologin", 2);
				startActivityForResult(intent, 7);
			}
		});
		dakaButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty user id counts as signed out, so login is started instead of sending
				// the daka request.
				if (TextUtils.isEmpty(mApplication.userProfile.getUserId())) {
					Intent intent = new Intent(thisInstance, UserLoginActivity.class);
					intent.putExtra("tologin", 2);
					startActivityForResult(intent, 6);
				} else {
					new SendDakaTask(thisInstance).execute();
				}
			}
		});
		findViewById(R.id.daka_rule).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(thisInstance, UrlGetActivity.class);
				intent.putExtra(UrlGetActivity.INTENT_TITLE, getString(R.string.title_daka_rule));
				intent.putExtra(UrlGetActivity.INTENT_URL, dakaInfo.getUrl());
				startActivity(intent);
			}
		});
	}

	private void refreshDakaView() {
		if (dakaInfo == null) {
			dakaView.setVisibility(View.GONE);
		} else {
			dakaView.setVisibility(View.VISIBLE);
			dakaTitleView.setText(dakaInfo.getTitle());
			// Flag 0 enables the button and any other flag disables it. Only flag 1 switches to
			// the grey style for signed-in users.
			dakaButton.setEnabled(dakaInfo.getFlag()==0);
			// Signed-out users see the login link in place of the total, whatever the flag.
			if(TextUtils.isEmpty(mApplication.userProfile.getUserId())){
				dakaButton.setBackgroundResource(R.drawable.icon_apply);
				toLoginButton.setVisibility(View.VISIBLE);
				totalMoneyView.setVisibility(View.GONE);
			}else{
				if(dakaInfo.getFlag() == 1){
					dakaButton.setBackgroundResource(R.drawable.icon_apply_grey);
					dakaButton.setTextColor(getResources().getColor(R.color.text_gray_color));
				}else{
					dakaButton.setBackgroundResource(R.drawable.icon_apply);
					dakaButton.setTextColor(getResources().getColor(R.color.text_org_color));
				}
				toLoginButton.setVisibility(View.GONE);
				totalMoneyView.setVisibility(View.VISIBLE);
				// A blank score is written back as "0" into dakaInfo itself, so later redraws also
				// see the default.
				if(TextUtils.isEmpty(dakaInfo.getAllscore())){
					dakaInfo.setAllscore("0");
				}
				// A non-empty alltips text from the record replaces the formatted total.
				if(TextUtils.isEmpty(dakaInfo.getAlltips())){
					totalMoneyView.setText(getString(R.string.text_daka_total_money, dakaInfo.getAllscore()));
				}else{
					totalMoneyView.setText(dakaInfo.getAlltips());
				}
			}
			
		}
		
	}

	@Override
	protected void initData() {
		new GetHouseDetail(this).execute();
		refreshCommentData();
		actionSMS = "select";
		mGetSmsTask = new GetSmsTask();
		mGetSmsTask.execute();
		
		apply_dialog_show = true;
		getDakaInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped while no house is held, so resumes before the detail arrives do nothing here.
		if (curHouse != null) {
			markerHouse(curHouse);
			setFav(curHouse);
		}
		mApplication = (NewHouseApplication) this.getApplication();
		
	}
	
	@Override
	protected void pageResume() {
		// contextId is rebuilt only when both parts are non-empty; otherwise the earlier value,
		// possibly null, is reported. Channel "a" and id "12" give "a-12". pageNation is read and
		// then incremented, so each resume reports the next number.
		if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(h_id)) {
			contextId = channel + "-" + h_id;
		}
		AnalyticsAgent.onActivityResume(this, contextId, BaseApplication.pageNation++);
	}

}
