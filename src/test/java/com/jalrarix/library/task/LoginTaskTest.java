/*
 * Opens the login screen at ARouter path /library/login, switches to password login, types phone
 * and password and taps log in, against the stub API server. The logIn helper clears any saved
 * user first so each test starts logged out. The tests then poll either for the screen closing
 * with the profile filled, or for a dialog naming the tries left.
 */
package com.jalrarix.library.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.user.UserLoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Password log-in on the login screen (/library/login); passwords: stubs/server/data/core-users.json. */
@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static UserLoginActivity logIn(String phone, String password) {
        // Without clearing, a user left logged in by an earlier test would make the checks pass
        // trivially.
        UserProfile.clearLocalUserInfo();
        UserLoginActivity screen = Screens.open(ARouter.getInstance().build("/library/login"), UserLoginActivity.class);
        // Switches the screen to password login before the password field is filled.
        Ui.tap(screen.findViewById(R.id.tv_change_password_login));
        ((EditText) screen.findViewById(R.id.et_input_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_login_password)).setText(password);
        Ui.tap(screen.findViewById(R.id.btn_user_login));
        return screen;
    }

    @Test
    public void passwordLogsTheUserIn() {
        UserLoginActivity screen = logIn("13800001001", "nj123456");
        // Login completes asynchronously, so the profile and the screen's finishing are polled
        // together.
        Ui.until("logged in and the screen closed", () -> UserProfile.instance().isLogin() && screen.isFinishing());
        assertEquals("1001", UserProfile.instance().getUserId());
        assertEquals("南京买房人", UserProfile.instance().getUserName());
    }

    @Test
    public void wrongPasswordTellsTheTriesLeft() {
        UserLoginActivity screen = logIn("13800001001", "wrong123");
        // The wrong-password answer names the tries left, and the dialog's view tree is searched
        // for that text.
        Ui.until("the wrong-password notice", () -> ShadowDialog.getLatestDialog() != null
                && Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "剩余4次机会") != null);
        // The user stays logged out and the screen stays open for another try.
        assertFalse(UserProfile.instance().isLogin());
        assertFalse(screen.isFinishing());
    }
}
