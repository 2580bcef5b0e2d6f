/*
 * Shows a web page in a WebView under a header, with both the title and the URL taken from the
 * launching intent. initView wires up the header, the progress bar, the no-data layout and a
 * WebViewClient. initData turns on JavaScript and loads the URL. The client routes or hands off
 * link clicks, and uses the shared loadError flag to choose between showing the page and showing
 * the no-data layout when a load finishes.
 */
package com.jalrarix.library.ui.setting;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;

@SuppressLint("JavascriptInterface")
public class RecomAppActivity extends BaseCommonActivity {

    private HeadNavigateViewNew head_view;
    private WebView webView;
    private ProgressBar web_progress;
    /**
     * Set by onReceivedError and read in onPageFinished. Once true it stays true, so every later
     * finished page shows the no-data layout instead of the WebView.
     */
    private boolean loadError = false;
    private String title;
    private String loadFile;
    private View nodata_layout;

    /**
     * Intent extra keys a caller fills in: the header title, and the URL that initData passes
     * unchanged to loadUrl.
     */
    public static String INTENT_TITLE = "title";
    public static String INTENT_LOADFILE = "loadFile";


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.recom_webview_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        title = getIntent().getStringExtra(INTENT_TITLE);
        // When the extra is missing or empty, the header keeps whatever title its layout already
        // gives it.
        if (title != null && !TextUtils.isEmpty(title)) {
            head_view.setTvTitleText(title);
        }
        head_view.getBtn_left().setOnClickListener(view -> finish());
        webView = (WebView) findViewById(R.id.webview);
        web_progress = (ProgressBar) findViewById(R.id.web_progress);
        nodata_layout = findViewById(R.id.nodata_layout);
        ((TextView)findViewById(R.id.tv_nodata)).setText("网络不给力，请刷新重试");
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Exposes this activity to page scripts under the name "someThing"; initData registers it
        // again after enabling JavaScript.
        webView.addJavascriptInterface(this, "someThing");// 添加JS监听类
        webView.getSettings().setDefaultTextEncodingName("gb2312");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar is hidden on every finish, whether or not the load failed.
                web_progress.setVisibility(View.INVISIBLE);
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
                // Router links are tried first. If routeTo returns false, the URL falls through to
                // the external viewer below.
                if (!TextUtils.isEmpty(url) && url.contains("TFRouteType")) {
                    if (RouteUtils.routeTo(RecomAppActivity.this, url, false)) {
                        return true;
                    }
                }
                // Any other link, such as a plain https page, goes to whichever app handles
                // ACTION_VIEW, and returning true keeps the WebView from loading it. With no such
                // app, returning false lets the WebView load it itself.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only records the failure; the views are swapped later, in onPageFinished.
                loadError = true;
            }
        });
        findViewById(R.id.bottom_tool).setVisibility(View.GONE);
    }


    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(INTENT_LOADFILE);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true); // 启用js功能
        webView.addJavascriptInterface(this, "someThing");// 添加JS监听类
        webView.loadUrl(url);
    }


}
