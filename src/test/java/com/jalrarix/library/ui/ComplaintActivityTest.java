/*
 * Opens ComplaintActivity for rental 5001 as logged-in user 1001 against the stub API server. It
 * chooses a reason, types details, submits through the header's right button, and reads the stored
 * complaint from the server. Opening the screen again for the same listing must show a refusal
 * toast and close it.
 */
package com.jalrarix.library.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.newhouse.api.provider.ProviderPool;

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

/** Report a listing: the report is posted and stored; the same user reporting it again is refused. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The report screen as the rental detail opens it. */
    private static ComplaintActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class);
        intent.putExtra(ComplaintActivity.HOUSEID, "5001");
        intent.putExtra(ComplaintActivity.HOUSETYPE, ComplaintActivity.HOUSERENT);
        return Screens.open(intent, ComplaintActivity.class);
    }

    @Test
    public void aReportIsStoredAndASecondOneRefused() {
        // Sets the city for the API providers before the screen makes its requests.
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        ComplaintActivity activity = open();
        Spinner reasons = activity.findViewById(R.id.sp);
        // The form becomes visible only after the reasons load, and the stub data gives four
        // entries.
        Ui.until("the form", () -> activity.findViewById(R.id.root_view).getVisibility() == View.VISIBLE && reasons.getCount() == 4);
        // Index 1 is the reason stored below as 价格不实.
        reasons.setSelection(1);
        // Choosing a reason hides lin_report_reason, which confirms the selection was handled.
        Ui.until("a reason chosen", () -> activity.findViewById(R.id.lin_report_reason).getVisibility() == View.GONE);
        ((EditText) activity.findViewById(R.id.et_content)).setText("上周已经租出去了");
        Ui.tap(((HeadNavigateViewNew) activity.findViewById(R.id.head_view)).getBtn_right());
        Ui.until("the report sent", activity::isFinishing);

        // The first complaints entry is this report, as no other test in the class posts one.
        JsonObject stored = server.collection("complaints").get(0).getAsJsonObject();
        assertEquals("5001", stored.get("id").getAsString());
        assertEquals("价格不实", stored.get("reason").getAsString());
        // complain_id holds the reporting user's id.
        assertEquals("1001", stored.get("complain_id").getAsString());

        ComplaintActivity again = open();
        // The second open by the same user ends in a refusal toast and an immediate finish,
        // without the form.
        Ui.until("the refusal", () -> "您已举报过该房源".equals(ShadowToast.getTextOfLatestToast()) && again.isFinishing());
    }
}
