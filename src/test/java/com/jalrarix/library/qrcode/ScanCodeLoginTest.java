/*
 * Robolectric tests of logging in to a web page by scanning its code, against the shared stub
 * server's scan codes. scan() logs a user in, opens the capture screen and hands its private
 * barcode callback a QR result, then opens the screen that follows as the login result screen.
 * Code states are read back from the server's stored data. A valid code is confirmed and recorded
 * with the user's id, and an expired one offers a rescan.
 */
package com.jalrarix.library.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioManager;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalrarix.library.R;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Scanning a web log-in code (data: stubs/server/data/core-scan.json) and confirming the log-in on the phone. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeLoginTest {
    /**
     * One server for the class; code() reads its stored scan codes, so states reflect what the
     * server recorded.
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

    /** Opens the scanner as the home page does, lets the camera read the text, returns the next screen. */
    private static ScanCodeLoginResultActivity scan(String text) throws Exception {
        // ARouter must target this app and a user must be logged in before scanning, since the
        // result screen acts for that user.
        Screens.pointARouterAtThisApp();
        Screens.logIn("1002", "13800001002", "观望中");
        // a phone on silent: the scanner only vibrates
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity capture = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class), CaptureActivity.class);
        // The scanner's private callback field is read by reflection so a result can be fed in
        // without a camera.
        java.lang.reflect.Field camera = CaptureActivity.class.getDeclaredField("callback");
        camera.setAccessible(true);
        ((BarcodeCallback) camera.get(capture)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // The capture screen starts the result screen and finishes itself, which the next line
        // checks.
        ScanCodeLoginResultActivity result = Screens.open(Screens.next(), ScanCodeLoginResultActivity.class);
        assertTrue(capture.isFinishing());
        return result;
    }

    /**
     * A linear search of the stored codes by value; a missing code fails the test with an
     * AssertionError, not a null.
     */
    private static JsonObject code(String code) {
        for (com.google.gson.JsonElement e : server.collection("core_scan_codes")) {
            if (code.equals(e.getAsJsonObject().get("code").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no code " + code);
    }

    /** On a phone, a finger's touch on 确认登录 confirms the log-in (not 取消登录 drawn over it). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void confirmingLogsTheWebPageIn() throws Exception {
        ScanCodeLoginResultActivity screen = scan("https://passport.example/qrlogin?act=scanCodeLogin&code=web1");
        // Scanning moves code web1 to status "1"; confirming moves it to "2" and records the
        // logged-in user's id 1002.
        assertEquals("1", code("web1").get("status").getAsString());
        Ui.touch(screen.findViewById(R.id.btn_confirm_login));
        // The result screen finishes after the server accepts the confirmation, so the state is
        // read only after that.
        Ui.until("the screen closed", screen::isFinishing);
        assertEquals("2", code("web1").get("status").getAsString());
        assertEquals("1002", code("web1").get("passport_uid").getAsString());
    }

    @Test
    public void expiredCodeOffersAnotherScan() throws Exception {
        // Code web0 is expired: the rescan button is shown, confirm is hidden and the stored
        // status reads "4".
        ScanCodeLoginResultActivity screen = scan("https://passport.example/qrlogin?act=scanCodeLogin&code=web0");
        assertTrue(screen.findViewById(R.id.btn_rescan_code).isShown());
        assertTrue(!screen.findViewById(R.id.btn_confirm_login).isShown());
        assertEquals("4", code("web0").get("status").getAsString());
    }
}
