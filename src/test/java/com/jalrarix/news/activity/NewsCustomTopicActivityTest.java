/*
 * Opens custom topic 7010 from its news item against a stub API server and checks that a text
 * group shows. It then posts a comment from the topic's comment box as the logged-in user. Finally
 * it follows the comment_list button to NewsCommentActivty, which it reaches through the intent
 * Screens.next() returns, and where the new comment must be listed.
 */
package com.jalrarix.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.news.R;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.News;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A custom topic (news 7010 in news.json): its groups show, and a comment on it is listed among its comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsCustomTopicActivityTest {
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
    public void theTopicShowsItsGroupsAndListsAComment() {
        ProviderPool.setCity("nj");
        Screens.pointARouterAtThisApp();
        Screens.logIn("1001", "13800001001", "南京买房人");
        News item = new News();
        item.setN_id("7010");
        item.setN_type("custom");
        Activity topic = Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), NewsCustomTopicActivity.class);
        View root = topic.getWindow().getDecorView();
        Ui.until("the topic's text group", () -> Ui.findText(root, "江北新区新开三条地铁线") != null);

        // The comment input only comes up after btn_news_comments is tapped, so the text is set
        // after this tap.
        Ui.tap(topic.findViewById(R.id.btn_news_comments));
        ((EditText) topic.findViewById(R.id.input)).setText("江北配套越来越好");
        Ui.tap(topic.findViewById(R.id.publish_comment));
        // The input layout turning GONE is taken as the end of publishing, and the comment list is
        // only opened after it.
        Ui.until("the comment box closed", () -> topic.findViewById(R.id.comment_input_layout).getVisibility() == View.GONE);
        Ui.tap(topic.findViewById(R.id.comment_list));
        Intent list = Screens.next();
        View comments = Screens.open(list, NewsCommentActivty.class).getWindow().getDecorView();
        // The comment list is a separate screen that loads its own comments, so the posted text
        // shows there only if the publish reached the server.
        Ui.until("the comment listed", () -> Ui.findText(comments, "江北配套越来越好") != null);
    }
}
