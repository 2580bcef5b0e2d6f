/*
 * Confirmation screen shown after a listing is sent. It picks its heading and notice from the
 * hint_type extra. The right header button and the back key both try to open the user's publish
 * list; this works only when the profile has a mobile number, and it also finishes the static
 * PublishHomeActivity instance and this screen. An analytics page event starts on resume and ends
 * on pause, keyed by this object's hashCode.
 */
package com.jalrarix.newhouse.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.publish.mypublish.PublishListTabActivity;

public class PublishHintActivity extends BaseCommonActivity {

	public static final String EXTRA_HINT_TYPE = "hint_type";
	public static final String EXTRA_HOUSE_TYPE = "house_type";
	public static final String EXTRA_PUBLISH_TYPE = "publish_type";

	private HeadNavigateView headNavigateView;
	private TextView publish_text;
	private TextView hint1;
	protected PublishTypes mType;
	private String info_type;

	@Override
	protected void preparedCreate(Bundle bundle) {
		setContentView(R.layout.activity_publish_hint);
	}

	@Override
	protected void initData() {
		String hint_type = getIntent().getStringExtra(EXTRA_HINT_TYPE);
		info_type = getIntent().getStringExtra(EXTRA_HOUSE_TYPE);
		// The type read here is passed on to the publish list and used in the analytics page name.
		mType = (PublishTypes) getIntent().getSerializableExtra(
				EXTRA_PUBLISH_TYPE);
		if (hint_type != null) {
			// bindData writes to views looked up in initView, so those fields must already be set.
			bindData(hint_type);
		}
	}

	private void bindData(String hint_type) {
		// Only the exact string "发布成功" gives the published wording; any other value gives the
		// submitted wording.
		if (hint_type.equals("发布成功")) {
			publish_text.setText("发布成功");
			hint1.setText("工作人员会对您的房源进行审核，为了保障信息真实，365淘房保留删除虚假房源的权利！");
		} else {
			publish_text.setText("提交成功");
			hint1.setText("为了保障信息质量，稍后我们会对您的房源进行审核，"
					+ "审核通过后会发布展示，感谢您的支持！");
		}

	}

	@Override
	protected void initView() {
		publish_text = (TextView) findViewById(R.id.publish_text);
		hint1 = (TextView) findViewById(R.id.hint_text1);

		headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
		headNavigateView.getBtn_right().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openMyPublish();
					}

				}

		);
	}

	private void openMyPublish() {

		// mApplication is cast to NewHouseApplication to reach the user profile.
		String mobile = ((NewHouseApplication) mApplication).userProfile
				.getMobile();
		// With an empty mobile number nothing happens and this screen stays open.
		if (!StringUtils.isEmpty(mobile)) {
			Intent intent = new Intent(PublishHintActivity.this,
					PublishListTabActivity.class);
			intent.putExtra("publish_type", mType);
			startActivity(intent);
			// PublishHomeActivity is closed as well, so leaving the list later does not return to
			// the publish form.
			if (PublishHomeActivity.instance != null)
				PublishHomeActivity.instance.finish();
			PublishHintActivity.this.finish();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openMyPublish();
			// The back key is always consumed here, so with no mobile number pressing back does
			// not close the screen.
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * 页面开始监控
	 */
	private void pageAnalyticStart() {

		// The page name joins the class name, the lower-cased publish type and the house type with
		// underscores.
		String innerPageName = String.format("%s_%2$s_%3$s", this.getClass()
				.getName(), mType.toString().toLowerCase(), info_type);
		// pageNation is read and then incremented, so each page start gets the next sequence
		// number.
		PageEvent pe = new PageEvent(this.hashCode(), innerPageName, null,
				BaseApplication.pageNation++);
		AnalyticsAgent.onEventStart(pe);
	}

	/**
	 * 页面结束监控
	 */
	private void pageAnalyticEnd() {
		// The event is ended by the same hashCode key used when it was started.
		AnalyticsAgent.onEventEnd(this.hashCode());
	}

	@Override
	protected void pageResume() {
		pageAnalyticStart();
	}

	@Override
	protected void pagePause() {
		pageAnalyticEnd();
	}
}
