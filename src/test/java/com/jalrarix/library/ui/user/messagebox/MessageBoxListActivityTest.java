/*
 * Checks that a reply written by one user to another user's comment appears in the comment
 * author's message box and leads to the comment detail. The test first posts the reply through the
 * same Retrofit service the comment page uses, blocking until the stub server answers. It then
 * logs in as the comment's author, opens the message box and polls for the reply text. Tapping
 * that row must start the comment detail screen, which must show both the original comment and the
 * reply.
 */
package com.jalrarix.library.ui.user.messagebox;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.comment.activity.NewsCommentDetailActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The comment message box: another user's reply to my comment is listed and opens my comment with the reply. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxListActivityTest {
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
    public void aReplyToMyCommentIsListedAndOpensTheComment() {
        CityManager.getInstance().setCity("nanjing");
        // user 1002 answers comment c1 of user 1001 on article 7001, as the comment page posts a reply
        RetrofitSingleton.create(NewsCommentsNewUrlService.class).submitZx("nj", "7001", "周末一起去看看", "1002", 1, "", 0,
                "c1", "", "", "device", "").toBlocking().first();

        // The login comes after the reply is posted, so the list the screen loads already holds
        // it.
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageBoxListActivity.class);
        View root = Screens.open(intent, MessageBoxListActivity.class).getWindow().getDecorView();
        Ui.until("the reply", () -> Ui.findText(root, "周末一起去看看") != null);

        Screens.tapListRow(root, "周末一起去看看");
        // Screens.next gives the intent the row tap started, which must name the detail screen
        // before it is opened.
        Intent next = Screens.next();
        assertEquals(NewsCommentDetailActivity.class.getName(), next.getComponent().getClassName());
        View detail = Screens.open(next, NewsCommentDetailActivity.class).getWindow().getDecorView();
        Ui.until("my comment and the reply", () -> Ui.findText(detail, "成交回暖是真的") != null
                && Ui.findText(detail, "周末一起去看看") != null);
    }
}
