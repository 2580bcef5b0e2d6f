/*
 * A purchase block that inflates its layout from an OnlinePurchaseBean and opens UrlGetActivity
 * when one of its views is clicked. Every page is opened with sharing and the toolbar turned off
 * and back navigation allowed. The buy button appends the project id to the buy-online URL. The
 * discount note opens the bean's rebate-rule URL. The content area looks for its URL in the global
 * profile, then in the cached zxgfUrls, and otherwise fetches the config with GetZXGFUrls and
 * caches it for later clicks. The buy button and the two URL-driven branches log an analytics
 * event with contextId. The AttributeSet constructor inflates nothing and leaves op null.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.GlobalProfile;
import com.jalrarix.newhouse.model.OnlinePurchaseBean;
import com.jalrarix.newhouse.task.GetZXGFUrls;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ZXGFConfig;

public class OnlinePurchase extends LinearLayout
		implements
			View.OnClickListener {
	/**
	 * Stays null when the view is built through the AttributeSet constructor.
	 */
	private OnlinePurchaseBean op;
	private Context context;
	/**
	 * Passed as the extra argument of each analytics event; stays null until setContextId() is
	 * called.
	 */
	private String contextId;
	/**
	 * Cache filled by the first successful fetch, so later clicks skip the network task.
	 */
	private ZXGFConfig zxgfUrls;

	public OnlinePurchase(Context con, OnlinePurchaseBean op) {
		super(con);
		this.context = con;
		this.op = op;
		// Inflating with a null parent ignores the root's layout_ attributes; addView() then gives
		// the root default LinearLayout params.
		View v = View.inflate(context, R.layout.online_purchase, null);
		initChildView(v, op);
		this.addView(v);

	}

	public OnlinePurchase(Context con, AttributeSet set) {
		super(con, set);
	}

	private void initChildView(View rootView, OnlinePurchaseBean op) {
		// With a null bean no listeners are set, so no clicks reach onClick(), although the
		// inflated view is still added.
		if (op != null) {
			TextView reView = (TextView) rootView
					.findViewById(R.id.online_return);
			reView.setText(op.getDiscount_note());
			reView.setOnClickListener(this);
			Button buyBt = (Button) rootView
					.findViewById(R.id.online_purchase_bt);
			buyBt.setOnClickListener(this);

			rootView.findViewById(R.id.jiu_huan_xin_content)
					.setOnClickListener(this);
			rootView.findViewById(R.id.jiu_huan_xin_rule).setVisibility(GONE);
		}
	}

	public String getContextId() {
		return contextId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.online_purchase_bt) {
			AnalyticsAgent.onCustomClick(context.getClass().getName(),
					"xfxq-wyxf", null, contextId);
			Intent intent = new Intent(context, UrlGetActivity.class);

			// This branch needs the global profile and its zxdf config to be set, because neither
			// is null-checked here.
			intent.putExtra(
					UrlGetActivity.INTENT_URL,
					NewHouseApplication.getInstance().globalProfile
							.getZxdf_conf().getBuyonlineUrl()
							+ op.getProject_id());
			intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
			intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
			intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
			context.startActivity(intent);
		} else if (v.getId() == R.id.online_return) {
			// Without a rebate-rule URL the click does nothing, and no analytics event is logged
			// either.
			if (!StringUtils.isEmpty(op.getZxdf_rebateRuleurl())) {
				AnalyticsAgent.onCustomClick(context.getClass().getName(),
						"xfxq-flxx", null, contextId);
				Intent intent = new Intent(context, UrlGetActivity.class);
				intent.putExtra(UrlGetActivity.INTENT_URL,
						op.getZxdf_rebateRuleurl());
				intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
				intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
				intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
				context.startActivity(intent);
			}
		} else if (v.getId() == R.id.jiu_huan_xin_content
				|| v.getId() == R.id.jiu_huan_xin_text) {
			AnalyticsAgent.onCustomClick(context.getClass().getName(),
					"xfxq-jfhxf", null, contextId);
			GlobalProfile globalProfile = NewHouseApplication.getInstance().globalProfile;
			// The global profile is null-checked, but getZxdf_conf() is dereferenced without a
			// check.
			if (globalProfile != null
					&& !TextUtils.isEmpty(globalProfile.getZxdf_conf()
							.getRenew())) {
				startUrlGetActivity(globalProfile.getZxdf_conf().getRenew());
			} else {
				if (zxgfUrls != null) {
					startUrlGetActivity(zxgfUrls.getRenew());
				} else {
					// The task runs asynchronously and the listener fires when it finishes. A null
					// or empty result opens nothing and leaves zxgfUrls null, so the next click
					// fetches again.
					GetZXGFUrls urls = new GetZXGFUrls(context);
					urls.setListener(new GetZXGFUrls.OnFinishListener() {

						@Override
						public void onFinish(BaseRoot<ZXGFConfig> result) {
							if (result != null && result.getData() != null
									&& !TextUtils.isEmpty(result.getData()
											.getRenew())) {
								// The whole config is cached, so later clicks in both branches
								// read from it without fetching.
								zxgfUrls = result.getData();
								startUrlGetActivity(zxgfUrls.getRenew());
							}
						}
					});
					urls.execute();
				}
			}
		} else if (v.getId() == R.id.jiu_huan_xin_rule) {
			GlobalProfile globalProfile = NewHouseApplication.getInstance().globalProfile;
			if (globalProfile != null
					&& !TextUtils.isEmpty(globalProfile.getZxdf_conf()
							.getRenewRuler())) {
				startUrlGetActivity(globalProfile.getZxdf_conf()
						.getRenewRuler());
			} else {
				if (zxgfUrls != null) {
					// The cache may have been filled by the content branch, which only checked the
					// renew URL, so this rule URL is passed on without an emptiness check.
					startUrlGetActivity(zxgfUrls.getRenewRuler());
				} else {
					GetZXGFUrls urls = new GetZXGFUrls(context);
					urls.setListener(new GetZXGFUrls.OnFinishListener() {

						@Override
						public void onFinish(BaseRoot<ZXGFConfig> result) {
							if (result != null && result.getData() != null
									&& !TextUtils.isEmpty(result.getData()
											.getRenewRuler())) {
								zxgfUrls = result.getData();
								startUrlGetActivity(zxgfUrls.getRenewRuler());
							}
						}
					});
					urls.execute();
				}
			}
		}
	}

	/**
	 * Shared by the config-driven branches: it opens the URL with sharing and the toolbar turned
	 * off and back navigation allowed.
	 */
	private void startUrlGetActivity(String mobileUrl) {
		Intent intent = new Intent(context, UrlGetActivity.class);
		intent.putExtra(UrlGetActivity.INTENT_URL, mobileUrl);
		intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
		intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
		intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
		context.startActivity(intent);
	}
}
