/*
 * Exercises the comment list of article 7001 against a stub API server shared by the class. The
 * posting test logs in through the code-and-login API. The report and share tests go through
 * tapMenuOf, which logs in with Screens.logIn, opens the list, taps a comment's row and picks an
 * entry from the dialog that opens. Results are checked in the server's collections or in the
 * activity that the menu starts.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.news.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import stubs.testing.Screens;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.taofang.net.http.BaseUrlService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/**
 * The comments of an article (news.json): listed, and a comment posted by a logged-in user listed
 * next; another's comment reported; a comment shared as a poster that holds its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsCommentActivtyTest {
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
    public void theCommentsAreListedAndAPostedOneIsShownNext() throws Exception {
        ProviderPool.setCity("nj");
        BaseUrlService users = RetrofitSingleton.create(BaseUrlService.class);
        // Asks the server for a login code for the phone, then logs in with the code that
        // server.issuedCode hands back and stores the returned user. The session therefore comes
        // from the API rather than from Screens.logIn, and the assertion below confirms it is user
        // 1002.
        users.getValidateCode("13800001002", "login", "0").execute();
        UserProfile.instance().setUserInfo(users.userLoginByCode("13800001002",
                server.issuedCode("13800001002"), "newhouse", "android").execute().body());
        assertEquals("1002", UserProfile.instance().getUserId());

        Activity activity = Screens.open(ARouter.getInstance().build("/news/comment").withString("news_id", "7001"), NewsCommentActivty.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the comments", () -> Ui.findText(root, "再等等看。") != null);

        Ui.tap(activity.findViewById(R.id.rl_open_comment_view));
        ((EditText) activity.findViewById(R.id.ev_content)).setText("江宁也在涨");
        Ui.tap(activity.findViewById(R.id.btn_reply_post));
        // The typed text also sits in the ev_content box. The condition rules out an EditText
        // match, so it only passes once the comment shows in the list.
        Ui.until("the posted comment", () -> Ui.findText(root, "江宁也在涨") != null
                && !(Ui.findText(root, "江宁也在涨") instanceof EditText));
    }

    /** Opens the article's comments as user 1002 and taps the menu item of a comment's row. */
    private Activity tapMenuOf(String comment, int item) {
        ProviderPool.setCity("nj");
        Screens.logIn("1002", "13800001002", "观望中");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/comment").withString("news_id", "7001"), NewsCommentActivty.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the comment", () -> Ui.findText(root, comment) != null);
        Screens.tapItem(root, comment);
        // The item index is the entry's position in the row's dialog: the report test passes 3 and
        // the share test passes 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return activity;
    }

    @Test
    public void anotherUsersCommentIsReportedWithAReason() {
        tapMenuOf("成交回暖是真的，周末售楼处人很多。", 3);
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Clicks the first reason, at position 0, in the reason dialog's list, building its row
        // view from the adapter.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        // The stored report is matched as a JSON substring, so the check holds only when id, type
        // and passport_uid are serialized next to each other in this order. Here c1 is the
        // reported comment and 1002 the reporter.
        Ui.until("the report kept", () -> server.collection("newsforum_comment_reports").toString().contains("\"id\":\"c1\",\"type\":\"1\",\"passport_uid\":\"1002\""));
    }

    @Test
    public void aSharedCommentBecomesAPosterHoldingItsText() {
        tapMenuOf("再等等看。", 1);
        CommentShareDispatchActivity poster = Screens.open(Screens.next(), CommentShareDispatchActivity.class);
        View drawn = poster.findViewById(R.id.layout_news_comment_share).findViewById(R.id.rl_view);
        // The poster's drawn view must hold both the comment and 观望中, the nickname that tapMenuOf
        // logs in with.
        assertTrue(Ui.findText(drawn, "再等等看。") != null && Ui.findText(drawn, "观望中") != null);
        Ui.until("the share page", poster::isFinishing);
        // This is checked after the share page has finished, and the height shows that the poster
        // view was laid out with its content.
        assertTrue("the poster holds the comment, not an empty frame", drawn.getHeight() > 100);
    }
}
