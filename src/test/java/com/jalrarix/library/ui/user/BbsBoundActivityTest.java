/*
 * Covers binding a forum account to a phone, using the stub ApiServer's forum users. A logged-out
 * user goes from the login screen to the forum login, and an account with no phone leads to
 * BbsBoundActivity, which binds a phone by SMS code and logs the user in. A logged-in user binding
 * a forum account that is tied to another phone gets a refusal dialog. The same attempt succeeds
 * once the phone's owner is logged in.
 */
package com.jalrarix.library.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * Logging in with a forum account from the login screen: an account without a phone binds one by SMS
 * code; a logged-in user binds their forum account, not one bound to another phone; forum users:
 * stubs/server/data/library-bbs.json.
 */
@RunWith(RobolectricTestRunner.class)
public class BbsBoundActivityTest {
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
    public void aForumAccountWithoutPhoneBindsOneAndIsLoggedIn() {
        // Clears the stored user so the flow starts logged out.
        UserProfile.clearLocalUserInfo();
        // The login screen is opened through the ARouter path "/library/login".
        UserLoginActivity login = Screens.open(ARouter.getInstance().build("/library/login"), UserLoginActivity.class);
        Ui.tap(login.findViewById(R.id.bbs_login));
        // nextForResult takes the intent the login screen started for a result, which must be for
        // BbsLoginActivity.
        BbsLoginActivity forum = Screens.open(Screens.nextForResult(login, BbsLoginActivity.class).intent, BbsLoginActivity.class);
        ((EditText) forum.findViewById(R.id.bbs_username)).setText("老茶客");
        ((EditText) forum.findViewById(R.id.bbs_password)).setText("cha123");
        Ui.tap(forum.findViewById(R.id.bbs_user_login));

        // This account has no phone, so the forum login must go on to BbsBoundActivity for a
        // result.
        BbsBoundActivity bound = Screens.open(Screens.nextForResult(forum, BbsBoundActivity.class).intent, BbsBoundActivity.class);
        String phone = "13955550456";
        EditText mobile = bound.findViewById(R.id.bbs_username);
        mobile.setText(phone);
        Ui.tap(bound.findViewById(R.id.send_verify_code));
        // Waits for the issued code and for the phone field to be enabled again before typing the
        // code.
        Ui.until("the code sent", () -> server.issuedCode(phone) != null && mobile.isEnabled());
        ((EditText) bound.findViewById(R.id.verify_code)).setText(server.issuedCode(phone));
        Ui.tap(bound.findViewById(R.id.bbs_user_login));

        // Finishing marks that the bind and login are done, and the result is then OK.
        Ui.until("bound and logged in", bound::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bound).getResultCode());
        assertEquals(phone, UserProfile.instance().getMobile());
        // The record at index 1 is the one expected to hold this account, and it must now carry
        // the bound phone.
        assertEquals(phone, server.collection("bbs_users").get(1).getAsJsonObject().get("mobile").getAsString());
    }

    @Test
    public void aLoggedInUserBindsTheirForumAccountButNotAnothersOne() {
        // User 1002 is logged in, but the forum account is tied to another phone.
        Screens.logIn("1002", "13800001002", "观望中");
        // as the forum's "bind an existing account" entry opens it
        android.content.Intent open = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), BbsLoginActivity.class)
                .putExtra(RegisterActivity.INTENT_FROMTYPE, "TF-BOUND");
        // The TF-BOUND from-type under RegisterActivity.INTENT_FROMTYPE opens the forum login as
        // the forum's bind entry does.
        BbsLoginActivity forum = Screens.open(open, BbsLoginActivity.class);
        ((EditText) forum.findViewById(R.id.bbs_username)).setText("南京买房人");
        ((EditText) forum.findViewById(R.id.bbs_password)).setText("nj123456");
        Ui.tap(forum.findViewById(R.id.bbs_user_login));
        // The refusal is found by the bbs_bound_phone string inside the latest dialog.
        Ui.until("the bound-elsewhere dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && Ui.findText(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), forum.getString(R.string.bbs_bound_phone)) != null);
        // The refused bind leaves the account's phone unchanged on the server.
        assertEquals("13800001001", server.collection("bbs_users").get(0).getAsJsonObject().get("mobile").getAsString());

        // Logging in as the phone's owner and tapping again on the same screen binds the account.
        Screens.logIn("1001", "13800001001", "南京买房人");
        Ui.tap(forum.findViewById(R.id.bbs_user_login));
        Ui.until("bound", forum::isFinishing);
        // A successful bind finishes the forum screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(forum).getResultCode());
    }
}
