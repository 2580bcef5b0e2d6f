/*
 * Bridges callbacks from the news detail web page to NewsDetailActivity. Each method posts its
 * work with runOnUiThread, so view and web view calls run on the main thread whatever thread the
 * page calls from. The methods record a house card click, load subscription URLs into the web
 * view, show a group offer or open the comment panel.
 */
package com.jalrarix.news.activity;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.ui.House365JavascriptInterface;

class NewsDetailJsListener implements House365JavascriptInterface.onNewsDetailJsClickListener {

    final NewsDetailActivity activity;

    NewsDetailJsListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.runOnUiThread(() -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-Housecard", null, "4");
        });
    }

    @Override
    public void isSubscribeHouse(String url) {
        // A null webView skips the load, so a callback that arrives after the web view is gone
        // does nothing.
        activity.runOnUiThread(() -> {
            if (activity.webView != null) {
                activity.webView.loadUrl(url);
            }
        });
    }

    @Override
    public void subscribeHouse(String url) {
        // Handled exactly like isSubscribeHouse: the page's URL is loaded into the activity's web
        // view.
        activity.runOnUiThread(() -> {
            if (activity.webView != null) {
                activity.webView.loadUrl(url);
            }
        });
    }

    @Override
    public void getPreferential(String group) {
        activity.runOnUiThread(() -> {
            activity.showGroup(group);
        });
    }

    @Override
    public void doPKaction() {
        activity.runOnUiThread(() -> {
            activity.showCommentView();
        });
    }

}
