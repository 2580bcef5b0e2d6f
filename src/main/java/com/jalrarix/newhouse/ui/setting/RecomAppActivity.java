/*
 * Shows one web page in a WebView under a title bar, using the title and URL passed in as intent
 * extras. initView sets up the back button and hides the bottom toolbar. It also installs a
 * WebViewClient that hands every navigation to an outside app, and that chooses between the page
 * and an error layout once loading ends. initData then enables JavaScript and loads the URL. The
 * loadError flag, set on a load error, is the only state the client's callbacks share.
 */
package com.jalrarix.newhouse.ui.setting;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;

@SuppressLint("JavascriptInterface")
public class RecomAppActivity extends BaseCommonActivity {

	/**
	 * Intent extra key for the header text; when it is missing or empty the header keeps the title
	 * from the layout.
	 */
	public static String		INTENT_TITLE		= "title";

	/**
	 * Intent extra key for the URL that initData loads.
	 */
	public static String		INTENT_LOADFILE		= "loadFile";

	private String				title;

	private String				loadFile;

	private WebView				webView;

	private ProgressBar			web_progress;

	/**
	 * Set by onReceivedError and read by onPageFinished to show the error layout instead of the
	 * page.
	 */
	private boolean				loadError			= false;

	private View				nodata_layout;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.webview_layout);
	}

	private HeadNavigateView		head_view;
	@SuppressLint("JavascriptInterface")
	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		title = getIntent().getStringExtra(INTENT_TITLE);
		if (title!= null && !TextUtils.isEmpty(title)) {
			head_view.setTvTitleText(title);
		}
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webview);
		web_progress = (ProgressBar) findViewById(R.id.web_progress);
		nodata_layout = findViewById(R.id.nodata_layout);

		TextView tv_nodata = (TextView) findViewById(R.id.tv_nodata);

		tv_nodata.setText("网络不给力，请刷新重试");

		// Color 0 is fully transparent, so the layout behind the WebView shows through.
		webView.setBackgroundColor(0);

		/** 添加js 回调类 */
		webView.addJavascriptInterface(this, "someThing");
		
		webView.getSettings().setDefaultTextEncodingName("gb2312");
		
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The progress bar is hidden whether the load succeeded or failed.
				web_progress.setVisibility(View.INVISIBLE);
				// 请求网络有错 显示错误页面
				if (loadError) {
					nodata_layout.setVisibility(View.VISIBLE);
					view.setVisibility(View.INVISIBLE);
				} else {
					nodata_layout.setVisibility(View.INVISIBLE);
					view.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each link the page tries to open goes to whatever app handles ACTION_VIEW for
				// that URI. Returning true stops the WebView from loading it itself. If no app can
				// take it, the exception is swallowed and the tap does nothing.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// 没有可处理该链接的应用
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				loadError = true;
			}
		});
		findViewById(R.id.bottom_tool).setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		String loadFile = getIntent().getStringExtra(INTENT_LOADFILE);
		webView = (WebView) findViewById(R.id.webview);
		// JavaScript is switched on here, just before loadUrl, rather than in initView.
		webView.getSettings().setJavaScriptEnabled(true);
		/** 添加js 回调类 */
		webView.addJavascriptInterface(this, "someThing");
		// 显示 h5网页
		webView.loadUrl(loadFile);
	}
}
