package com.jalrarix.library.ui.mazn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;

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

/** A rental apartment: its detail from the server, and a logged-in user's report on it stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AznHouseDetailActivityTest {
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
    public void detailShowsTheHouseAndAReportIsStored() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        // as the rent lists (RentHomeApartmentItem) build it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AznHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("house_id", 5001);
        bundle.putInt("room_id", 0);
        bundle.putInt("l_id", 0);
        bundle.putInt("house_comefrom", 1);
        intent.putExtras(bundle);
        AznHouseDetailActivity detail = Screens.open(intent, AznHouseDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        Ui.until("the house", () -> Ui.findText(root, "江宁翠屏城精装一居室") != null && Ui.findText(root, "1800") != null);

        detail.findViewById(R.id.house_detail_report_ll).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AznHouseReportActivity.class.getName(), next.getComponent().getClassName());
        AznHouseReportActivity report = Screens.open(next, AznHouseReportActivity.class);
        report.findViewById(R.id.house_report_reason1).performClick();
        ((EditText) report.findViewById(R.id.house_report_other_et)).setText("房源已出租仍在发布");
        report.findViewById(R.id.send_report_ll).performClick();
        Ui.until("the stored report", () -> server.collection("azn_reports").size() == 1);
        JsonObject stored = server.collection("azn_reports").get(0).getAsJsonObject();
        assertEquals("5001", stored.get("h_id").getAsString());
        assertEquals("房源已出租仍在发布", stored.get("r_detail").getAsString());
    }
}
