/*
 * Checks two report screens against the local API server. Each test picks nj, logs in a user,
 * opens the report screen for one house through ARouter, fills it in and submits, then reads what
 * the server stored in its report collection. The roommate report takes its reason from a spinner
 * that must hold two entries. The guaranteed-rental report is first submitted without its text, to
 * see the prompt and find nothing stored. toastShown checks toasts that have their own view as
 * well as plain text ones.
 */
package com.jalrarix.rent.ui.complaint;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.rent.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Reporting a roommate post and a guaranteed rental: the reasons come from the rent configs, the reports are kept. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivitiesTest {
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
    public void aReportOnARoommatePostIsKeptWithTheReasonPicked() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        ComplaintLookRoommateHouseActivity screen = Screens.open(ARouter.getInstance().build("/rent/complaintLookRoommate")
                .withString("houseId", "7002"), ComplaintLookRoommateHouseActivity.class);
        Spinner reasons = screen.findViewById(R.id.sp);
        // The adapter is set once the reasons arrive, so both its presence and its count of 2 are
        // waited for.
        Ui.until("the reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 2);
        // Selecting position 1 is expected to be stored as reason "2" below.
        reasons.setSelection(1);
        ((EditText) screen.findViewById(R.id.et_content)).setText("照片与实际不符");
        // Submit is the header's right button, not a view in the form.
        Ui.tap(((HeadNavigateViewNew) screen.findViewById(R.id.head_view)).getBtn_right());
        // Waited for because the report is sent after the tap; index 0 is then the only stored
        // report.
        Ui.until("the kept report", () -> server.collection("rent_share_reports").size() == 1);
        JsonObject report = server.collection("rent_share_reports").get(0).getAsJsonObject();
        assertEquals("7002", report.get("house_id").getAsString());
        assertEquals("2", report.get("reason").getAsString());
        assertEquals("照片与实际不符", report.get("description").getAsString());
    }

    @Test
    public void aReportOnAGuaranteedRentalNeedsItsTextAndIsKeptWithItsType() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        ComplaintWithGuaranteeActivity screen = Screens.open(ARouter.getInstance().build("/rent/complaintWithGuarantee")
                .withString("houseId", "5001"), ComplaintWithGuaranteeActivity.class);
        TextView type = screen.findViewById(R.id.tv_type);
        // The first type shows once the types load; submitting before that would test an unloaded
        // screen.
        Ui.until("the first report type", () -> "虚假房源".contentEquals(type.getText()));
        Ui.tap(screen.findViewById(R.id.tv_submit));
        // Without the text, the screen shows a prompt and the assertion below confirms nothing
        // reached the server.
        Ui.until("the text asked for", () -> toastShown("请选择详细说明"));
        assertEquals(0, server.collection("rent_reports").size());

        ((EditText) screen.findViewById(R.id.et_content)).setText("交了押金后联系不上房东");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800001001");
        Ui.tap(screen.findViewById(R.id.tv_submit));
        Ui.until("the kept report", () -> server.collection("rent_reports").size() == 1);
        JsonObject report = server.collection("rent_reports").get(0).getAsJsonObject();
        assertEquals("5001", report.get("rent_id").getAsString());
        // The type left at its first entry, 虚假房源, is stored as r_type "1".
        assertEquals("1", report.get("r_type").getAsString());
        Ui.until("the screen closed", screen::isFinishing);
    }

    private static boolean toastShown(String text) {
        // Toasts with their own view are searched by that view's text, because the latest-toast
        // text below covers only plain toasts.
        for (android.widget.Toast toast : org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && Ui.findText(toast.getView(), text) != null) {
                return true;
            }
        }
        // Falls back to the latest plain toast, so an earlier plain toast with the same text is
        // not seen by this branch.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}
