/*
 * Starts the survey application for listing 8001 the way a list row would, through
 * ApplySurveyActivity.start, and follows it into payment. The apply screen shows the package
 * price, and its button opens CommonPayActivity, whose first fragment is the pay dialog. Tapping
 * pay there stores one refresh order on the ApiServer. That order must carry package 821 and the
 * listing's rowid, and its status must still be unpaid.
 */
package com.jalrarix.publish.survey;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.jalrarix.library.ui.pay.CommonPayActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.publish.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Applying for a survey of my sell listing (publish-refresh.json): the survey package is ordered and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ApplySurveyActivityTest {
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
    public void theSurveyPackageIsOrderedAndStaysUnpaid() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京卖房人");
        // as a row of my sell listings opens it (MyPublishAdapter, survey status 0)
        ApplySurveyActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "8001");
        View apply = Screens.open(Screens.next(), ApplySurveyActivity.class).getWindow().getDecorView();
        Ui.until("the survey price", () -> Ui.findText(apply, "99") != null);

        Ui.tap(apply.findViewById(R.id.m_apply));
        FragmentActivity pay = Screens.open(Screens.next(), CommonPayActivity.class);
        // The pay dialog is a fragment added after the activity opens, so the test waits for the
        // fragment list before taking its first entry.
        Ui.until("the pay dialog", () -> !pay.getSupportFragmentManager().getFragments().isEmpty());
        Fragment dialog = pay.getSupportFragmentManager().getFragments().get(0);
        // The dialog's view appears later than the fragment itself; the same price, 99, must show
        // there too.
        Ui.until("the price", () -> dialog.getView() != null && Ui.findText(dialog.getView(), "99") != null);
        Ui.tap(dialog.getView().findViewById(R.id.m_pay));

        // One order is expected; only this test posts to refresh_orders.
        Ui.until("the order", () -> server.collection("refresh_orders").size() == 1);
        JsonObject order = server.collection("refresh_orders").get(0).getAsJsonObject();
        assertEquals("821", order.get("package_id").getAsString());
        assertEquals("8001", order.get("rowid").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
    }
}
