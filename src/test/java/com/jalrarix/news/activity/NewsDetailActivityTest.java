/*
 * Opens NewsDetailActivity by its /news/detail route with a news id and checks it against a stub
 * API server shared by all the tests in the class. Some checks read the screen: the title,
 * suggested news, like count and event. Others read the server's collections after a tap, for
 * likes, comments, sign-ups and deletions. The last test edits article 7003 in the shared server
 * in place and restores it in a finally block.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrarix.news.R;
import stubs.testing.Screens;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/**
 * Reading an article: the detail screen opened by its route shows the title of the news id
 * (news.json); liking it, the article's event with its sign-up, deleting one's own comment under it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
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
    public void theDetailShowsTheTitleOfTheNewsId() throws Exception {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/detail").withString("intent_id", "7002"), NewsDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the title", () -> Ui.findText(root, "江宁三盘同日开盘") != null);
        // The article body is not in the view tree. It is read from the HTML that the WebView last
        // received through loadDataWithBaseURL, as Robolectric's shadow records it. The HTML is
        // also the assertion message, so a failure prints it.
        String html = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("首开去化过半"));
    }

    @Test
    public void theArticleSuggestsTheCitysOtherNews() throws Exception {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/detail").withString("intent_id", "7002"), NewsDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the suggested news of the same channel", () -> Ui.findText(root, "南京楼市一季度成交回暖") != null);
    }

    @Test
    public void aLikeCountsOnTheArticle() throws Exception {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/detail").withString("intent_id", "7003"), NewsDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the title", () -> Ui.findText(root, "公积金贷款额度调整") != null);
        Ui.tap(activity.findViewById(R.id.layout_like));
        // The like is confirmed on the server's news collection, where a c_support of 1 must
        // appear.
        Ui.until("the like on the article", () -> server.collection("news").toString().contains("\"c_support\":1"));

        // A second screen for the same id reads the count back from the server, so the like must
        // have been kept there, not only drawn on the first screen.
        Activity again = Screens.open(ARouter.getInstance().build("/news/detail").withString("intent_id", "7003"), NewsDetailActivity.class);
        // contentEquals compares against the TextView's CharSequence without turning it into a
        // String first.
        Ui.until("the count read back", () -> "1".contentEquals(((TextView) again.findViewById(R.id.like)).getText()));
    }

    @Test
    public void aCommentWrittenFromTheBarIsKeptUnderTheArticle() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/detail").withString("intent_id", "7003"), NewsDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the title", () -> Ui.findText(root, "公积金贷款额度调整") != null);
        Ui.tap(activity.findViewById(R.id.news_bar_write_comment));
        ((EditText) activity.findViewById(R.id.ev_content)).setText("首套能多贷多少？");
        Ui.tap(activity.findViewById(R.id.btn_reply_post));
        // Both substrings are checked against the whole collection, so the condition passes once
        // some comment carries n_id 7003 and some carries the typed content.
        Ui.until("the comment kept under the article", () -> server.collection("news_comments").toString()
                .contains("\"n_id\":\"7003\"") && server.collection("news_comments").toString().contains("\"content\":\"首套能多贷多少？\""));
        // the reply box's keyboard watcher reads the app's display at each layout: no layout of this window after the test
        activity.getWindowManager().removeViewImmediate(root);
    }

    @Test
    public void theArticlesEventShowsItsDetailAndTakesASignUp() throws Exception {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/detail").withString("intent_id", "7002"), NewsDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the event", () -> Ui.findText(root, "江宁新盘看房团") != null);
        View form = activity.findViewById(R.id.act_sign_up);
        Ui.until("the event's fields", () -> form.findViewById(R.id.et_value) != null);
        // The event's fields are rows of this RecyclerView. The first two rows' et_value boxes
        // take the name and the phone, which the server check below expects as name then tel.
        androidx.recyclerview.widget.RecyclerView fields = form.findViewById(R.id.rv_news_act);
        ((EditText) fields.getChildAt(0).findViewById(R.id.et_value)).setText("王先生");
        ((EditText) fields.getChildAt(1).findViewById(R.id.et_value)).setText("13800002222");
        Ui.tap(form.findViewById(R.id.sign_btn));
        Ui.until("the sign-up kept", () -> server.collection("newsforum_act_signups").toString().contains("\"name\":\"王先生\",\"tel\":\"13800002222\""));

        Ui.tap(form.findViewById(R.id.detail));
        // The detail button starts NewsActDetailActivity through an intent, which Screens.next()
        // returns for opening.
        Activity detail = Screens.open(Screens.next(), NewsActDetailActivity.class);
        Ui.until("the event's address", () -> Ui.findText(detail.getWindow().getDecorView(), "江宁地铁口花园售楼处") != null);
    }

    @Test
    public void oneOwnCommentUnderTheArticleIsDeleted() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/detail").withString("intent_id", "7003"), NewsDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the comment", () -> Ui.findText(root, "额度上调利好刚需。") != null);
        Screens.tapItem(root, "额度上调利好刚需。");
        // Entry 3 of the row's menu, followed by the dialog's positive button, carries out the
        // deletion.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Ui.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Both the removal of comment c3 from the server and the row leaving the screen are
        // required before the wait ends.
        Ui.until("the comment gone", () -> !server.collection("news_comments").toString().contains("\"id\":\"c3\"")
                && Ui.findText(root, "额度上调利好刚需。") == null);
    }

    @Test
    public void anArticleWhoseLineEventLacksItsTitleOpensWithoutTheTourButton() throws Exception {
        ProviderPool.setCity("nj");
        // the article's line events (kftInfos) as the server may send them: the one entry has no title
        JsonObject article = null;
        // Keeps the last stored news whose n_id is 7003. If there is none, article stays null and
        // the addProperty below throws.
        for (JsonElement e : server.collection("news")) {
            article = "7003".equals(e.getAsJsonObject().get("n_id").getAsString()) ? e.getAsJsonObject() : article;
        }
        // The value is a JSON string rather than a nested object: one entry keyed "0" that carries
        // only e_id 31.
        article.addProperty("kftInfos", "{\"0\":{\"e_id\":\"31\"}}");
        try {
            Activity activity = Screens.open(ARouter.getInstance().build("/news/detail").withString("intent_id", "7003"), NewsDetailActivity.class);
            View root = activity.getWindow().getDecorView();
            Ui.until("the title", () -> Ui.findText(root, "公积金贷款额度调整") != null);
            assertEquals(View.GONE, activity.findViewById(R.id.news_bar_join_kft).getVisibility());
        } finally {
            // The stored article was changed in place, and the server outlives this test. Removing
            // kftInfos here, even when a check fails, keeps the class's other tests reading 7003
            // without it.
            article.remove("kftInfos");
        }
    }
}
