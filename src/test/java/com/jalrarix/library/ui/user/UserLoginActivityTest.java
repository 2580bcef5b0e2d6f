/*
 * Runs the SMS-code login screen under Robolectric against a stub API server that both tests
 * share. Each test clears the stored user, opens the screen through its ARouter path and types a
 * phone number. It then taps the send-code button and polls until the server has issued a code for
 * that number and the code field is enabled. The first test submits the issued code and expects a
 * login with that mobile and a non-empty user id. The second submits a different code and expects
 * a refusal toast while the screen stays open.
 */
package com.jalrarix.library.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Logging in by SMS code on the login screen (/library/login); users: stubs/server/data/users.json. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
    /**
     * One stub server serves the whole class: startServer starts it before any test runs and
     * stopServer stops it after the last one.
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
    public void smsCodeLogsTheUserIn() {
        // Clearing the stored user first keeps a login left by another test from deciding the
        // isLogin checks on its own.
        UserProfile.clearLocalUserInfo();
        UserLoginActivity screen = Screens.open(ARouter.getInstance().build("/library/login"), UserLoginActivity.class);
        String phone = "13912345678";
        ((EditText) screen.findViewById(R.id.et_input_phone)).setText(phone);
        Ui.tap(screen.findViewById(R.id.btn_security_code));
        EditText code = screen.findViewById(R.id.et_security_code);
        // The code field is typed into only once it is enabled, so the wait polls both the
        // server's issued code and the field's state.
        Ui.until("the code sent", () -> server.issuedCode(phone) != null && code.isEnabled());

        code.setText(server.issuedCode(phone));
        Ui.tap(screen.findViewById(R.id.btn_user_login));
        Ui.until("logged in and the screen closed", () -> UserProfile.instance().isLogin() && screen.isFinishing());
        assertEquals(phone, UserProfile.instance().getMobile());
        assertTrue(UserProfile.instance().getUserId().length() > 0);
    }

    @Test
    public void aWrongCodeIsRefused() {
        UserProfile.clearLocalUserInfo();
        UserLoginActivity screen = Screens.open(ARouter.getInstance().build("/library/login"), UserLoginActivity.class);
        String phone = "13800001002";
        ((EditText) screen.findViewById(R.id.et_input_phone)).setText(phone);
        Ui.tap(screen.findViewById(R.id.btn_security_code));
        EditText code = screen.findViewById(R.id.et_security_code);
        Ui.until("the code sent", () -> server.issuedCode(phone) != null && code.isEnabled());

        // Picks a code that always differs from the issued one: if the server issued 1111 the test
        // types 2222, otherwise it types 1111.
        code.setText(server.issuedCode(phone).equals("1111") ? "2222" : "1111");
        Ui.tap(screen.findViewById(R.id.btn_user_login));
        Ui.until("the refusal shown", () -> toastShown("验证码错误"));
        assertFalse(UserProfile.instance().isLogin());
        assertFalse(screen.isFinishing());
    }

    /** A toast with the text was shown, as text or in its own view (ToastUtils). */
    private static boolean toastShown(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The text check reads only the latest toast on every pass, while the view check
            // searches each shown toast's own view, so a match either way returns true.
            if (text.equals(ShadowToast.getTextOfLatestToast()) || toast.getView() != null && Ui.findText(toast.getView(), text) != null) {
                return true;
            }
        }
        return false;
    }
}
