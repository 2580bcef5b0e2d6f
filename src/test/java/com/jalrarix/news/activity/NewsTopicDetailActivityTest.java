/*
 * Seeds topic article 7012 into the server's news collection and opens the topic screen by its
 * ARouter path. It first checks that the WebView loads the topic's n_address. It then calls the
 * WebView client's shouldOverrideUrlLoading directly with two links. A link to another host must
 * leave the page unchanged and start an ACTION_VIEW intent. A link on the topic's own host must
 * load in the page. In both cases the URL gains ?comefrom=android.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.news.R;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A topic page: the topic's web page loads, and a link on it to another site opens in the browser. */
@RunWith(RobolectricTestRunner.class)
public class NewsTopicDetailActivityTest {
    /**
     * Used both as the stored n_address and as the expected first load. Links on its host are
     * treated as the topic's own site.
     */
    private static final String TOPIC = "https://zt.estate.example/topic/7012/index.html";

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
        JsonObject topic = new JsonObject();
        topic.addProperty("n_id", "7012");
        topic.addProperty("city", "nj-topic");
        topic.addProperty("channel", "3");
        topic.addProperty("n_title", "专题：河西新城看房季");
        topic.addProperty("n_summary", "河西新城新盘一览。");
        topic.addProperty("n_type", "topic");
        topic.addProperty("n_address", TOPIC);
        // Stored once, right after the server starts, so the test can open article 7012 by id.
        server.store("news", topic);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAndOneOnTheTopicsSiteInThePage() throws Exception {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/topicDetail").withString("intent_id", "7012"), NewsTopicDetailActivity.class);
        WebView web = activity.findViewById(R.id.webview);
        Ui.until("the topic's page", () -> TOPIC.equals(shadowOf(web).getLastLoadedUrl()));

        String other = "https://www.other-site.example/page.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
        // The page's last loaded URL is still the topic, so the outside link did not load in the
        // WebView.
        assertEquals(TOPIC, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link has no query of its own, so the appended comefrom=android starts with ?.
        assertEquals(other + "?comefrom=android", browser.getDataString());

        String own = "https://zt.estate.example/topic/7012/page2.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        // The same-site link is loaded in the page with the same suffix added.
        assertEquals(own + "?comefrom=android", shadowOf(web).getLastLoadedUrl());
    }
}
