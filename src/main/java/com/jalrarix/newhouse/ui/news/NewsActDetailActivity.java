/*
 * Shows the details of one activity record. initData reads the id from the intent extra keyed by
 * ACTID and loads the record with GetActTask behind a loading dialog. bindData then shows or hides
 * each section, depending on whether its text has content. The call row dials the phone number
 * that bindData stores, and every failure path closes the activity.
 */
package com.jalrarix.newhouse.ui.news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.NewsRegActInfo;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.util.TelUtil;

import java.io.IOException;

public class NewsActDetailActivity extends BaseCommonActivity {
	/**
	 * Callers must use this same field as the extra key when starting the activity, as
	 * NewsActSignUpController does.
	 */
	public static String ACTID;
	private String actId;
	private TextView title;
	private TextView startTime;
	private TextView endTime;
	private TextView address;
	private TextView contentView;
	private HeadNavigateView head_view;
	private String tel;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_act_detail);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.title);
		startTime = ((TextView) findViewById(R.id.start_time));
		endTime = ((TextView) findViewById(R.id.end_time));
		address = ((TextView) findViewById(R.id.address));
		contentView = ((TextView) findViewById(R.id.content));
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// tel stays null until bindData runs, and bindData hides this row when tel is empty.
		findViewById(R.id.layout_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TelUtil.getCallIntent(tel, NewsActDetailActivity.this,"");
			}
		});
	}

	@Override
	protected void initData() {
		actId = getIntent().getStringExtra(ACTID);
		new GetActTask(this, R.string.loading).execute();
	}

	/**
	 * Each section is hidden when its text is null, empty or whitespace only. The time row needs
	 * both the start and the end value, so a blank start hides it even if the end is set.
	 */
	private void bindData(NewsRegActInfo newsRegActInfo) {
		if (TextUtils.isEmpty(newsRegActInfo.getTitle()) || newsRegActInfo.getTitle().trim().equals("")) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(newsRegActInfo.getTitle());
		}

		if (TextUtils.isEmpty(newsRegActInfo.getBpubdate()) || TextUtils.isEmpty(newsRegActInfo.getPubdate()) || newsRegActInfo.getBpubdate().trim().equals("") || newsRegActInfo.getPubdate().trim().equals("")) {
			findViewById(R.id.layout_act_time).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_act_time).setVisibility(View.VISIBLE);
			startTime.setText(newsRegActInfo.getBpubdate());
			endTime.setText(newsRegActInfo.getPubdate());
		}

		if (TextUtils.isEmpty(newsRegActInfo.getActAddress()) || newsRegActInfo.getActAddress().trim().equals("")) {
			findViewById(R.id.layout_act_address).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_act_address).setVisibility(View.VISIBLE);
			address.setText(newsRegActInfo.getActAddress());
		}

		if (TextUtils.isEmpty(newsRegActInfo.getActDetail()) || newsRegActInfo.getActDetail().trim().equals("")) {
			findViewById(R.id.layout_act_detail).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_act_detail).setVisibility(View.VISIBLE);
			contentView.setText(newsRegActInfo.getActDetail());
		}

		tel = newsRegActInfo.getTel();
		if(TextUtils.isEmpty(tel)){
			findViewById(R.id.layout_call).setVisibility(View.GONE);
		}else {
			findViewById(R.id.layout_call).setVisibility(View.VISIBLE);
		}
	}

	class GetActTask extends CommonAsyncTask<NewsRegActInfo> {
		/**
		 * Field initializers run after the superclass constructor, so context is already set when
		 * the dialog is built.
		 */
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

		public GetActTask(Context context, int resid) {
			super(context, resid);
			initLoadDialog(resid);
		}

		/**
		 * A non-zero resid attaches the custom dialog with that text as the task's loading dialog.
		 */
		private void initLoadDialog(int resid) {
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing())
					loadingresid = 0;
			}
			if (resid != 0) {
				dialog.setResId(resid);
				setLoadingDialog(dialog);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public void onAfterDoInBackgroup(NewsRegActInfo v) {
			// A null result shows an error toast and closes the screen, because there is nothing
			// to display.
			if (v == null) {
				showToast(R.string.net_error);
				finish();
			} else {
				bindData(v);
			}
		}

		@Override
		public NewsRegActInfo onDoInBackgroup() throws IOException {
			// The record is requested by the actId read in initData.
			return ((NewHouseApplication) mApplication).getApi().getNewsDiscountDetail(actId);
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			finish();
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
	}
}
