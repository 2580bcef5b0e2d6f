/*
 * Checks registration from the login screen: the header's right button starts RegisterActivity for
 * a result, the new phone gets a server-issued code and a password, and a successful registration
 * finishes with RESULT_OK. The test then hands that result back to the login screen and waits
 * until the profile is logged in as the new phone.
 */
package com.jalrarix.library.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Registering from the login screen's header button: code, password, agreement; the login screen then logs the new user in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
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
    public void aNewPhoneRegistersAndIsLoggedInWithItsPassword() {
        // Starts logged out, so the later isLogin check passes through the login the result
        // triggers.
        UserProfile.clearLocalUserInfo();
        UserLoginActivity login = Screens.open(ARouter.getInstance().build("/library/login"), UserLoginActivity.class);
        Ui.tap(((HeadNavigateViewNew) login.findViewById(R.id.head_view)).getBtn_right());
        // Keeps the intent with its request code; the same intent is handed back in receiveResult
        // so the login screen's request is matched.
        ShadowActivity.IntentForResult asked = Screens.nextForResult(login, RegisterActivity.class);
        RegisterActivity screen = Screens.open(asked.intent, RegisterActivity.class);

        String phone = "13955550123";
        ((EditText) screen.findViewById(R.id.et_input_phone)).setText(phone);
        Ui.tap(screen.findViewById(R.id.btn_security_code));
        EditText code = screen.findViewById(R.id.et_security_code);
        // The field is filled once the server has issued a code and the field is enabled.
        Ui.until("the code sent", () -> server.issuedCode(phone) != null && code.isEnabled());
        code.setText(server.issuedCode(phone));
        ((EditText) screen.findViewById(R.id.et_login_password)).setText("abc12345");
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        Ui.tap(screen.findViewById(R.id.btn_user_regist));
        Ui.until("registered and the screen closed", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Robolectric finds the request code by this intent and calls the login screen's
        // onActivityResult with RESULT_OK and the register screen's result data.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        Ui.until("logged in with the new password", () -> UserProfile.instance().isLogin());
        assertEquals(phone, UserProfile.instance().getMobile());
        // Searched in the serialized users collection, so any field holding the phone satisfies
        // it.
        assertTrue(server.collection("users").toString().contains(phone));
    }
}
