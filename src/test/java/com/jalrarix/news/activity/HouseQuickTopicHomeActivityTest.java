/*
 * Opens the quick-topic home by ARouter route with a topic id and checks three paths against the
 * stub server. The first waits for an edited topic's name and text. The second fills the sign-up
 * form and waits for the record in the server's sign-up collection. The third stores a web topic,
 * waits for its page to load, then calls the WebViewClient directly with a link to another site
 * and expects a browser intent instead of an in-page load.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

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

/** Quick-topic home (topics q1, q2 in news.json): an edited topic shows its name and its text block; one that takes sign-ups keeps them; a web topic opens a link to another site in the browser. */
@RunWith(RobolectricTestRunner.class)
public class HouseQuickTopicHomeActivityTest {
    /**
     * Shared stub server; the test data and records added by tests live in its collections.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theTopicShowsItsNameAndText() throws Exception {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/houseQuickTopicHome").withString("topicId", "q1"), HouseQuickTopicHomeActivity.class);
        View root = activity.getWindow().getDecorView();
        // Both the name and the text block must be on screen together before the wait ends.
        Ui.until("the topic's name and text", () -> Ui.findText(root, "江宁置业专题") != null
                && Ui.findText(root, "江宁板块今年新增供应十二个盘。") != null);
    }

    @Test
    public void aTopicThatTakesSignUpsKeepsOne() throws Exception {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/houseQuickTopicHome").withString("topicId", "q2"), HouseQuickTopicHomeActivity.class);
        // The view is looked up before it is shown; isShown stays false until the topic's data
        // reveals the sign-up button.
        View signUp = activity.findViewById(R.id.topic_sign_up);
        Ui.until("the sign-up button", signUp::isShown);
        Ui.tap(signUp);
        ((EditText) activity.findViewById(R.id.topic_edit_name)).setText("李女士");
        ((EditText) activity.findViewById(R.id.topic_edit_phone)).setText("13800003333");
        Ui.tap(activity.findViewById(R.id.topic_confirm_btn));
        // The topic's name in the stored record comes from the topic data, not from the form; the
        // check also relies on the stored key order.
        Ui.until("the sign-up kept", () -> server.collection("newsforum_topic_signups").toString()
                .contains("\"topicId\":\"q2\",\"topicName\":\"河西看房报名\",\"userName\":\"李女士\",\"mobile\":\"13800003333\""));
    }

    @Test
    public void aLinkOnAWebTopicToAnotherSiteOpensInTheBrowser() throws Exception {
        String page = "https://zt.estate.example/quick/q3.html";
        JsonObject q3 = new JsonObject();
        q3.addProperty("topicId", "q3");
        q3.addProperty("topicName", "城南网页专题");
        q3.addProperty("typeId", "2");
        q3.addProperty("applyType", "0");
        q3.addProperty("fileUrl", page);
        // Added to the server before the page opens, so the page's request for q3 finds it.
        server.store("news_quick_topics", q3);
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/houseQuickTopicHome").withString("topicId", "q3"), HouseQuickTopicHomeActivity.class);
        // The WebView may be added only after the topic loads, so its presence is checked before
        // its shadow is read.
        Ui.until("the topic's web page", () -> activity.findViewById(R.id.webview) != null
                && shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        WebView web = activity.findViewById(R.id.webview);
        String loaded = shadowOf(web).getLastLoadedUrl();

        String other = "https://www.other-site.example/page.html";
        // The client is called as the WebView would call it for a navigation, without a real click
        // on a link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
        // The last loaded URL is unchanged, so the WebView itself did not load the other site.
        assertEquals(loaded, shadowOf(web).getLastLoadedUrl());
        // The link went to an ACTION_VIEW intent carrying the other site's URL instead.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(other, browser.getDataString());
    }
}
