/*
 * Shows the details of one promotional activity. initData reads the activity id from the intent
 * and fetches it through Retrofit with a loading dialog. bindData then fills the title, time
 * range, address, detail text and call row, hiding each section whose value is blank. A missing
 * body or data, or a request error tagged with this screen's request code, closes the screen.
 */
package com.jalrarix.news.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsRegActInfo;
import com.jalrarix.news.R;
import com.jalrarix.taofang.net.http.BaseUrlService;

/**
 * 资讯促销活动详情
 *
 */
public class NewsActDetailActivity extends BaseCommonActivity implements RxReqErrorListener {

	public static String ACTID;


	private String actId;
	private TextView title;
	private TextView startTime;
	private TextView endTime;

	private TextView address;
	private TextView contentView;

	private String tel;

	/**
	 * Request code passed to asyncAndDialog; onRxError matches it so that it finishes only on
	 * errors from this request.
	 */
	private final static int NET_MTAPI_NEWSACTDETAIL = 1001;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_act_detail);
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.title);
		startTime = (TextView) findViewById(R.id.start_time);
		endTime = (TextView) findViewById(R.id.end_time);
		address = (TextView) findViewById(R.id.address);
		contentView = (TextView) findViewById(R.id.content);
		HeadNavigateViewNew headNavigateView = findViewById(R.id.head_view);
		headNavigateView.getBtn_left().setOnClickListener(v -> finish());
		// The listener reads tel when tapped, so it passes TelUtil the number bindData stored; the
		// row is hidden while tel is empty.
		findViewById(R.id.layout_call).setOnClickListener(view -> TelUtil.getCallIntent(tel, this, ""));
	}

	@Override
	protected void initData() {
		actId = getIntent().getStringExtra(ACTID);
		fetchNewsDiscountDetail();
	}

	@Override
	protected void pageResume() {
		AnalyticsAgent.onEventStart(new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.news.NewsActDetailActivity", null, BaseApplicationLike.pageNation++));
	}


	private void fetchNewsDiscountDetail() {
		RetrofitSingleton.create(BaseUrlService.class)
				.getNewsDiscountDetail(actId)
				.compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.loading), NET_MTAPI_NEWSACTDETAIL))
				.subscribe(newsRegActInfoBaseRoot -> {
					// A null root or null data counts as a failed load, so a network-error toast
					// shows and the screen closes instead of showing empty fields.
					if (newsRegActInfoBaseRoot != null && newsRegActInfoBaseRoot.getData() != null){
						bindData(newsRegActInfoBaseRoot.getData());
					}else {
						showToast(R.string.net_error);
						finish();
					}
				});
	}

	/**
	 * Returns at once on null, leaving every view as the layout set it.
	 */
	private void bindData(NewsRegActInfo activity) {
		if (activity == null) {
			return;
		}

		// Null, empty or whitespace-only values hide their section; the address and detail checks
		// below use the same rule.
		if (TextUtils.isEmpty(activity.getTitle()) || activity.getTitle().trim().equals("")) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(activity.getTitle());
		}

		// The time row needs both start and end dates; if either is blank, the whole row is
		// hidden.
		if (!TextUtils.isEmpty(activity.getBpubdate()) && !TextUtils.isEmpty(activity.getPubdate())
				&& !activity.getBpubdate().trim().equals("") && !activity.getPubdate().trim().equals("")) {
			findViewById(R.id.layout_act_time).setVisibility(View.VISIBLE);
			startTime.setText(activity.getBpubdate());
			endTime.setText(activity.getPubdate());
		} else {
			findViewById(R.id.layout_act_time).setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(activity.getActAddress()) || activity.getActAddress().trim().equals("")) {
			findViewById(R.id.layout_act_address).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_act_address).setVisibility(View.VISIBLE);
			address.setText(activity.getActAddress());
		}


		if (TextUtils.isEmpty(activity.getActDetail()) || activity.getActDetail().trim().equals("")) {
			findViewById(R.id.layout_act_detail).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_act_detail).setVisibility(View.VISIBLE);
			contentView.setText(activity.getActDetail());
		}

		tel = activity.getTel();
		// Unlike the sections above, tel is tested only for null or empty, so a whitespace-only
		// number still shows the call row.
		if (TextUtils.isEmpty(tel)) {
			findViewById(R.id.layout_call).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_call).setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onRxError(int requestCode, boolean showToast, RxAndroidUtils.RxErrorType errorType) {
		// Errors from other request codes are ignored here.
		if (requestCode == NET_MTAPI_NEWSACTDETAIL) {
			finish();
		}
	}
}
