/*
 * A view that shows an online-purchase block for one project and opens web pages in UrlGetActivity
 * when its parts are tapped. The constructor that takes an OnlinePurchaseBean inflates the layout
 * and wires the click targets. With a null bean the layout is still added but no text or listeners
 * are set, and the attribute-only constructor adds no children at all. onClick picks a URL
 * according to the tapped view and opens the page without a share button or toolbar, with back
 * navigation enabled. The renew and renew-rule URLs come first from the global config, then from a
 * cached ZXGFConfig, and only then from a network fetch that fills that cache.
 */
package com.jalrarix.library.ui.views;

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
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.GetZXGFUrls;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.OnlinePurchaseBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ZXGFConfig;

public class OnlinePurchase extends LinearLayout implements View.OnClickListener{

	private Context context;
	private OnlinePurchaseBean op;
	/**
	 * A cache shared by the renew and rule branches: once a fetch from either branch succeeds,
	 * later taps on either branch use it instead of fetching.
	 */
	private ZXGFConfig zxgfUrls;
	/**
	 * Passed to each analytics call; it stays null until setContextId is called.
	 */
	private String contextId;


	public OnlinePurchase(Context context,OnlinePurchaseBean op) {
		super(context);
		this.context=context;
		this.op=op;
		View view=View.inflate(context, R.layout.online_purchase, null);
		initChildView(view,op);
		addView(view);
	}
	
	
	public OnlinePurchase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void initChildView(View view,OnlinePurchaseBean op) {
		if (op==null) {
			return;
		}
		TextView onlineReturn=(TextView) view.findViewById(R.id.online_return);
		onlineReturn.setText(op.getDiscount_note());
		onlineReturn.setOnClickListener(this);
		Button OnlinePurchaseBt=(Button) view.findViewById(R.id.online_purchase_bt);
		OnlinePurchaseBt.setOnClickListener(this);
		view.findViewById(R.id.jiu_huan_xin_content).setOnClickListener(this);
		view.findViewById(R.id.jiu_huan_xin_rule).setVisibility(GONE);
	}


	public String getContextId() {
		return contextId;
	}


	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.online_purchase_bt) {
			AnalyticsAgent.onCustomClick(context.getClass().getName(), "xfxq-wyxf", null,contextId);
			Intent intent=new Intent(context, UrlGetActivity.class);
			// The purchase URL is the global config's buy-online prefix followed directly by the
			// project id, with no separator added.
			intent.putExtra(UrlGetActivity.INTENT_URL, AppProfile.instance().getGlobalConfig().getZxdf_conf().getBuyonlineUrl()+op.getProject_id());
			intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
			intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
			intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK,true);
			context.startActivity(intent);
		}else if(v.getId()==R.id.online_return){
			// When the bean has no rebate-rule URL, no page opens and no analytics event is
			// logged.
			if (!StringUtils.isEmpty(op.getZxdf_rebateRuleurl())) {
				AnalyticsAgent.onCustomClick(context.getClass().getName(), "xfxq-flxx", null,contextId);
				Intent intent=new Intent(context, UrlGetActivity.class);
				intent.putExtra(UrlGetActivity.INTENT_URL, op.getZxdf_rebateRuleurl());
				intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
				intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
				intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK,true);
				context.startActivity(intent);
			}
		}else if(v.getId()==R.id.jiu_huan_xin_content|| v.getId()==R.id.jiu_huan_xin_text){
			AnalyticsAgent.onCustomClick(context.getClass().getName(), "xfxq-jfhxf", null,contextId);
			GlobalConfig gc = AppProfile.instance().getGlobalConfig();
			// A non-empty renew URL in the global config wins, then the cached ZXGFConfig is used,
			// and a GetZXGFUrls task runs only when neither is available.
			if (gc!=null&&!TextUtils.isEmpty(gc.getZxdf_conf().getRenew())) {
				startUrlGetActivity(gc.getZxdf_conf().getRenew());
			}else if(zxgfUrls!=null){
				startUrlGetActivity(zxgfUrls.getRenew());
			}else{
				GetZXGFUrls task = new GetZXGFUrls(context);
				task.setListener(new GetZXGFUrls.OnFinishListener() {

				@Override
				public void onFinish(BaseRoot<ZXGFConfig> root) {
						// The result is cached and the page opened only when the fetch returns a
						// non-empty renew URL. A failed or empty response does nothing, so the
						// next tap fetches again.
						if (root!=null&&root.getData()!=null&&!TextUtils.isEmpty(root.getData().getRenew())) {
							zxgfUrls = root.getData();
							startUrlGetActivity(zxgfUrls.getRenew());
						}
					}
				});
				task.execute();
			}
			
		}else if(v.getId()==R.id.jiu_huan_xin_rule){
			// Same lookup order as the renew branch, but for the rule URL and without logging an
			// analytics event.
			GlobalConfig gc = AppProfile.instance().getGlobalConfig();
			if (gc!=null&&!TextUtils.isEmpty(gc.getZxdf_conf().getRenewRuler())) {
				startUrlGetActivity(gc.getZxdf_conf().getRenewRuler());
			}else if(zxgfUrls!=null){
				startUrlGetActivity(zxgfUrls.getRenewRuler());
			}else{
				GetZXGFUrls task = new GetZXGFUrls(context);
				task.setListener(new GetZXGFUrls.OnFinishListener() {

				@Override
				public void onFinish(BaseRoot<ZXGFConfig> root) {
						if (root!=null&&root.getData()!=null&&!TextUtils.isEmpty(root.getData().getRenewRuler())) {
							zxgfUrls = root.getData();
							startUrlGetActivity(zxgfUrls.getRenewRuler());
						}
					}
				});
				task.execute();
			}
		}
		
	}
	/**
	 * Opens the given URL in UrlGetActivity with the same three flags the other branches set
	 * inline.
	 */
	private void startUrlGetActivity(String url) {
		Intent intent=new Intent(context, UrlGetActivity.class);
		intent.putExtra(UrlGetActivity.INTENT_URL, url);
		intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
		intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
		intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK,true);
		context.startActivity(intent);
	}
}
