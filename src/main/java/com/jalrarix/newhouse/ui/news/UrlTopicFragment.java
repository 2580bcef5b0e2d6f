/*
 * Shows the web page whose address arrives in the fragment arguments inside a WebView with back,
 * forward and reload buttons, and decides where each link the page opens should go. onCreateView
 * runs initView first, which sets up the WebView clients, the JavaScript bridge and the buttons,
 * and then initData, which reads the address and loads it. Links that UrlUtil.isSameHost matches
 * against the starting address stay in the WebView. Other hosts, non-HTTP schemes and links
 * UrlUtil reports as MIME resources are handed to other apps. A login started by page script
 * reports back through onActivityResult, which calls the page's loginCallback function.
 */
package com.jalrarix.newhouse.ui.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.IntentUtil;
import com.jalrarix.core.util.UrlUtil;
import com.jalrarix.core.view.ObservableWebView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.House365JavascriptInterface;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public class UrlTopicFragment extends BaseFragment {
	/**
	 * Only a result with this request code calls loginCallback, while the login activity is
	 * started with whatever code the page script passes to onLogin.
	 */
	private static final int REQUEST_LOGIN_RESULTCODE = 2;
	private View mView;
	protected BaseApplication<?> mApplication;
	private ObservableWebView mWebView;
	private String mFileUrl;
	public static final String INTENT_URL = "FILE_URL";
	private ImageView mBackBtn, mForwardBtn, mReloadBtn;
	private ProgressBar mProgressBar;
	private LinearLayout mNoDataLayout;
	private RelativeLayout mBottomBar;
	@SuppressWarnings("unused")
	private NewHouseApplication mApp;
	private House365JavascriptInterface mHouse365js;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both casts throw ClassCastException unless the host application is a
		// NewHouseApplication.
		mApplication = (BaseApplication<?>) getActivity().getApplication();
		mApp = (NewHouseApplication) mApplication;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_topic_url_view, container,
				false);
		initView(mView);
		initData();
		return mView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView(View view) {
		mWebView = (ObservableWebView) view.findViewById(R.id.webview);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Mixed-content modes exist only from API 21, so older devices keep the WebView default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.setWebChromeClient(new WebChromeClient());

		mBottomBar = (RelativeLayout) view.findViewById(R.id.bottom_tool);
		mReloadBtn = (ImageView) view.findViewById(R.id.btn_reload);
		mBackBtn = (ImageView) view.findViewById(R.id.btn_back);
		mForwardBtn = (ImageView) view.findViewById(R.id.btn_forward);
		mProgressBar = (ProgressBar) view.findViewById(R.id.web_progress);
		mNoDataLayout = (LinearLayout) view.findViewById(R.id.nodata_layout);

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// History changes only once a page has loaded, so the button states are refreshed
				// here and not when the load starts.
				mProgressBar.setVisibility(View.INVISIBLE);
				refreshBackForwordBtnStatus();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				CorePreferences.DEBUG("url:" + url);
				// Non-HTTP links (tel:, intent:, ...) are handed to other apps
				if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
					try {
						// Parsing with the intent scheme turns intent: links into full Intents,
						// and other schemes such as tel: into plain data intents.
						Intent intent = Intent.parseUri(url,
								Intent.URI_INTENT_SCHEME);
						// The BROWSABLE category and the cleared component make the Intent resolve
						// only through browsable intent filters, not through a component named in
						// the link.
						intent.addCategory("android.intent.category.BROWSABLE");
						intent.setComponent(null);
						startActivity(intent);
					} catch (URISyntaxException e) {
						e.printStackTrace();
						// Returning false lets the WebView try to load an unparseable link itself.
						return false;
					} catch (ActivityNotFoundException e) {
						// When no app handles the link, control reaches the final return true, so
						// the link is consumed and nothing loads.
						e.printStackTrace();
					}
				} else {
					// Links to non-page resources are opened outside the WebView
					if (!TextUtils.isEmpty(url)) {
						boolean isMimeType;
						try {
							isMimeType = UrlUtil.isMIMEType(url);
						} catch (Exception e) {
							e.printStackTrace();
							// Any failure of the check counts as "not a resource", so the link
							// goes on to the host check.
							isMimeType = false;
						}
						if (isMimeType) {
							startActivity(
									IntentUtil.getUriIntent(getActivity(), url));
							return true;
						}
					}
					// Only links that pass this check reach loadUrl; every other link leaves the
					// app, and if no app can open it the link is silently dropped.
					if (UrlUtil.isSameHost(mFileUrl, url)) {
						mProgressBar.setVisibility(View.VISIBLE);
						view.loadUrl(url);
					} else {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
				// Returning true means the WebView never loads a URL by itself here; in-view
				// navigation happens only through the explicit loadUrl above.
				return true;
			}
		});

		mWebView.getSettings().setBuiltInZoomControls(true);

		// Page script reaches this object as house365js; onLogin starts the login screen from the
		// host activity and uses the request code the script supplies.
		mHouse365js = new House365JavascriptInterface(getActivity(),
				(NewHouseApplication) mApplication);
		mHouse365js.setOnLoginListener(new House365JavascriptInterface.OnLoginListener() {
			@Override
			public void onLogin(int reqCode) {
				Intent intent = new Intent(getActivity(),
						UserLoginActivity.class);
				getActivity().startActivityForResult(intent, reqCode);
			}

			@Override
			public void onBend() {
			}
		});

		mWebView.addJavascriptInterface(mHouse365js, "house365js");

		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress bar is shown only when navigation will actually happen, because
				// onPageFinished is what hides it again.
				if (mWebView.canGoBack()) {
					mProgressBar.setVisibility(View.VISIBLE);
					mWebView.goBack();
				}

			}
		});

		mForwardBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mWebView.canGoForward()) {
					mProgressBar.setVisibility(View.VISIBLE);
					mWebView.goForward();
				}
			}
		});

		mReloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProgressBar.setVisibility(View.VISIBLE);
				mWebView.reload();
			}
		});

		// Nothing is loaded yet, so both history buttons start disabled.
		refreshBackForwordBtnStatus();

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		// The arguments must carry this key; a missing value makes checkUrL throw
		// NullPointerException.
		mFileUrl = getArguments().getString(INTENT_URL);
		checkUrL(mFileUrl);
		CorePreferences.DEBUG("FILE_URL:" + mFileUrl);
		mNoDataLayout.setVisibility(View.GONE);

		try {
			// The URL object is built only to validate the address; for example "abc" has no
			// protocol and throws, which shows the no-data layout and a blank page.
			new URL(mFileUrl);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.loadUrl(mFileUrl);
		} catch (MalformedURLException e) {
			mNoDataLayout.setVisibility(View.VISIBLE);
			ImageView ivNodata = (ImageView) mNoDataLayout
					.findViewById(R.id.iv_nodata);
			ivNodata.setImageResource(R.drawable.ico_nodata);
			TextView tvNodata = (TextView) mNoDataLayout
					.findViewById(R.id.tv_nodata);
			tvNodata.setText(R.string.text_loading_web_error);
			mWebView.loadUrl("about:blank");
		}

	}

	@Override
	public void onDestroy() {
		if (mWebView != null) {
			mWebView.setVisibility(View.GONE);
			// Destruction waits for the zoom-controls timeout so the built-in zoom controls
			// enabled in initView can hide before the WebView is destroyed.
			long timeout = ViewConfiguration.getZoomControlsTimeout();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mWebView.removeAllViews();
					mWebView.destroy();
					mWebView = null;
				}
			}, timeout);
		}
		super.onDestroy();
	}

	private void checkUrL(String url) {
		if (url.startsWith("w")) {
			mFileUrl = "http://" + url;
		}
	}

	private void refreshBackForwordBtnStatus() {
		if (mWebView.canGoBack()) {
			mBackBtn.setEnabled(true);
		} else {
			mBackBtn.setEnabled(false);
		}
		if (mWebView.canGoForward()) {
			mForwardBtn.setEnabled(true);
		} else {
			mForwardBtn.setEnabled(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LOGIN_RESULTCODE) {
			CorePreferences.DEBUG("Login callback");
			boolean result = resultCode == Activity.RESULT_OK;
			// The boolean is written into the script as the literal true or false; the loaded page
			// must define loginCallback for this call to have any effect.
			mWebView.loadUrl("javascript:loginCallback(" + result + ")");
		}
	}

}
