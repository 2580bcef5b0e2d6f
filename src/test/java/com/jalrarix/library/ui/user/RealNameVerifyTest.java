package com.jalrarix.library.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;

import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Real-name verification: by Alipay (ZM), certified in Alipay and read back; by bank card, with the code sent to the bank's phone. */
@RunWith(RobolectricTestRunner.class)
public class RealNameVerifyTest {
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
    public void theCertificationDoneInAlipayVerifiesTheUser() throws Exception {
        Screens.logIn("1001", "13800001001", "南京买房人");
        // the city's global config switches ZM verification on; Alipay is installed
        AppProfile.VERIFY_ZHIMA_CONFIG = true;
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayEntry";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipay);
        // Built with a controller, not Screens.open, since newIntent on the controller is needed
        // after the Alipay round trip.
        ActivityController<ZMVerifyActivity> controller = Robolectric.buildActivity(ZMVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZMVerifyActivity.class)).setup();
        ZMVerifyActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.edit_person_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.edit_person_id)).setText("11010519491231002X");
        Ui.tap(screen.findViewById(R.id.send_msg_btn));

        // One-element array, so the lambda can store the started intent in it.
        Intent[] toAlipay = new Intent[1];
        Ui.until("Alipay opened", () -> (toAlipay[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The intent's data carries the page address URL-encoded in its url parameter; decoding
        // with UTF-8 gives a plain address for java.net.URL.
        String page = URLDecoder.decode(toAlipay[0].getData().getQueryParameter("url"), StandardCharsets.UTF_8);
        // the user certifies on Alipay's page, then comes back to the app
        new URL(page).openStream().close();
        // newIntent delivers the intent to the running activity's onNewIntent, as when the user
        // comes back from Alipay.
        controller.newIntent(new Intent(screen, ZMVerifyActivity.class));
        Ui.until("the verified user", () -> UserProfile.instance().isPassportCertZhimaStatus());
        // the result page opens
        Screens.nextForResult(screen, ZMVerifyResultActivity.class);
    }

    @Test
    public void theBankCardWithTheCodeSentToItsPhoneVerifiesTheUser() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        // the city's global config switches bank-card verification on
        AppProfile.VERIFY_UNION_CONFIG = true;
        // start() needs a running Activity to launch from; a bare set-up Activity serves, and
        // Screens.next() takes the intent it started.
        BankCardVerifyActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        BankCardVerifyActivity screen = Screens.open(Screens.next(), BankCardVerifyActivity.class);
        ((EditText) screen.findViewById(R.id.edit_bank_num)).setText("6222020200112233445");
        ((EditText) screen.findViewById(R.id.edit_person_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.edit_person_id)).setText("11010519491231002X");
        ((EditText) screen.findViewById(R.id.edit_phone_num)).setText("13800001002");
        Ui.tap(screen.findViewById(R.id.btn_security_code));
        // The code is issued for the phone typed on the form, 13800001002, not the login phone,
        // and is read back from the server.
        Ui.until("the code sent", () -> server.issuedCode("13800001002") != null);
        ((EditText) screen.findViewById(R.id.edit_phone_code)).setText(server.issuedCode("13800001002"));
        ((android.widget.CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        Ui.tap(screen.findViewById(R.id.send_msg_btn));
        Ui.until("verified", () -> screen.findViewById(R.id.verify_success_ly).getVisibility() == android.view.View.VISIBLE);
        // The name comes from the locally stored user info, so the result has been saved in the
        // profile.
        assertEquals("王五", UserProfile.instance().getUserInfo().getData().getPassport_realname());
    }
}
