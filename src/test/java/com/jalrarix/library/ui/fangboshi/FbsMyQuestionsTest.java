/*
 * Drives the user's own expert-question screens against a stub API server for the class. The logIn
 * helper logs a user in and sets the profile's coin count to 35 before any screen opens. Detail
 * screens are opened through FbsQaTest.openFragment from the intent FbsUtils.getFbsWdxq builds.
 * One test checks that the user centre's unread count clears once the question is read. The other
 * rates an answer, has a thanks refused and asks a follow-up, checking each step against the
 * server's collections.
 */
package com.jalrarix.library.ui.fangboshi;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.FbsBottomToolBarView;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The user's own answered expert questions (7001 of user 900, 7003 of user 1001 in stubs/server/data/services-fbs.json): the unread count, rating, thanks and a follow-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FbsMyQuestionsTest {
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
    public void theUnreadAnswerIsCountedUntilMyQuestionIsOpened() {
        logIn("1001", "南京买房人");
        Intent centreIntent = UserCenterFBSActivity.getUserCenterFBSActivityIntent(RuntimeEnvironment.getApplication());
        // The count view belongs to this freshly opened user centre and is polled until it shows
        // and reads "1".
        TextView count = Screens.open(centreIntent, UserCenterFBSActivity.class).findViewById(R.id.fbs_unread_msg_count);
        Ui.until("the unread count", () -> count.getVisibility() == View.VISIBLE && "1".contentEquals(count.getText()));

        // Opens question 7003 as its asker, user 1001, which is what clears the unread answer.
        View detail = FbsQaTest.openFragment(FbsUtils.getFbsWdxq("7003", "", "1001")).getWindow().getDecorView();
        Ui.until("the answer", () -> Ui.findText(detail, "需在南京连续缴纳两年社保。") != null);
        // The read mark must reach the server before the centre is opened again, or the new screen
        // could still count the answer.
        Ui.until("the read mark", () -> server.collection("fbs_reads").size() == 1);
        // A second user centre is opened rather than reusing the first, so its count comes from a
        // new load.
        TextView none = Screens.open(centreIntent, UserCenterFBSActivity.class).findViewById(R.id.fbs_unread_msg_count);
        Ui.until("no unread count", () -> none.getVisibility() == View.GONE);
    }

    @Test
    public void myAnswerIsRatedAndAskedAgainButNoThanksWithoutCoins() {
        logIn("900", "小王");
        MockActivity detail = FbsQaTest.openFragment(FbsUtils.getFbsWdxq("7001", "", "900"));
        View root = detail.getWindow().getDecorView();
        Ui.until("the answer", () -> Ui.findText(root, "南京双职工最高可贷一百二十万元。") != null);
        FbsBottomToolBarView bar = detail.findViewById(R.id.bottom_toolbar);

        Ui.tap(bar.getEvaluateLayout());
        // The rating dialog is the latest dialog after the tap.
        Dialog rate = ShadowDialog.getLatestDialog();
        Ui.tap(rate.findViewById(R.id.satisfaction_middle));
        Ui.tap(rate.findViewById(R.id.submit));
        Ui.until("the rating", () -> server.collection("fbs_evaluations").size() == 1);
        // The middle satisfaction choice is stored as evaluate "3".
        assertEquals("3", server.collection("fbs_evaluations").get(0).getAsJsonObject().get("evaluate").getAsString());
        // The rating entry hides once a rating is stored, so none can be given twice.
        Ui.until("no second rating", () -> bar.getEvaluateLayout().getVisibility() == View.GONE);

        // the app holds 35 coins for the user; the server's balance (no coin records) refuses
        Ui.tap(bar.getFbsMyMindLayout());
        // The tap goes to the dialog's negativeButton to go on with the thanks.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
        Ui.until("the refusal", () -> "淘房币不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves no thanks record on the server.
        assertEquals(0, server.collection("fbs_minds").size());

        Ui.tap(bar.getFbsAskOrangeBtn());
        StarQaPublishActivity ask = Screens.open(Screens.next(), StarQaPublishActivity.class);
        ((EditText) ask.findViewById(R.id.comment_edit)).setText("公积金和商贷可以组合吗？");
        Ui.tap(((HeadNavigateViewNew) ask.findViewById(R.id.head_view)).getBtn_right());
        // q is the first stored question, read once. The wait then polls that same object, so it
        // passes only if the server adds zwquestion to it in place.
        JsonObject q = server.collection("fbs_qa").get(0).getAsJsonObject();
        Ui.until("the follow-up", () -> q.has("zwquestion"));
        assertEquals("公积金和商贷可以组合吗？", q.get("zwquestion").getAsString());
    }

    private static void logIn(String uid, String name) {
        Screens.logIn(uid, "13800001001", name);
        // Reads the stored profile, sets the coin count and stores the profile back before any
        // screen reads it.
        BaseRoot<UserBean> user = UserProfile.instance().getUserInfo();
        user.getData().setPassport_goldNum("35");
        UserProfile.instance().setUserInfo(user);
    }
}
