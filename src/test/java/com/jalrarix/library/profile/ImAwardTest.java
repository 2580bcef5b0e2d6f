/*
 * Robolectric test of the lucky draw in AppProfile, run for a logged-in user against the shared
 * stub server's prize data. The first draw shows its prize in a dialog, and a second draw by the
 * same user on the same day is refused with a toast.
 */
package com.jalrarix.library.profile;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The chat lucky draw (AppProfile.drawAward, as the chat and house pages call it); prizes: stubs/server/data/core-youli.json. */
@RunWith(RobolectricTestRunner.class)
public class ImAwardTest {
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
    public void drawShowsThePrizeAndASecondDrawTheSameDayIsRefused() {
        // The draw is made for this logged-in user, and the same-day refusal applies to that user.
        Screens.logIn("1002", "13800001002", "观望中");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AppProfile.instance().drawAward(activity, 0);
        // The prize arrives after a server call, so the wait is for a dialog holding the prize
        // text.
        Ui.until("the prize", () -> ShadowDialog.getLatestDialog() != null
                && Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "购房抵用券5000元") != null);

        // Called again right after, on the same day, with the same arguments.
        AppProfile.instance().drawAward(activity, 0);
        Ui.until("the refusal", () -> ShadowToast.getLatestToast() != null);
        // The refusal is a custom-view toast, so its text is searched in the toast's view.
        assertNotNull(Ui.findText(ShadowToast.getLatestToast().getView(), "今天已经抽过奖了"));
    }
}
