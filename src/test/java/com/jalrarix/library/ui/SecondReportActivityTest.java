/*
 * Opens SecondReportActivity for sale listing 4001 as user 1001 and marks the description as
 * wrong. It ticks the floor detail, types a note and submits. It then checks the toast, the
 * finished screen, and the complaint the stub server stored.
 */
package com.jalrarix.library.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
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

/** Report a sale listing: the reason and the details checked are posted and stored. */
@RunWith(RobolectricTestRunner.class)
public class SecondReportActivityTest {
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
    public void aWrongDescriptionIsReportedWithItsDetails() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondReportActivity.class).putExtra("houseid", "4001");
        SecondReportActivity activity = Screens.open(intent, SecondReportActivity.class);
        ((RadioButton) activity.findViewById(R.id.describe_false)).setChecked(true);
        // Tapping floor_false adds its detail to the reason. Traced: the typed note 实际在顶楼 followed
        // by 楼层 gives the stored 实际在顶楼楼层.
        Ui.tap(activity.findViewById(R.id.floor_false));
        ((EditText) activity.findViewById(R.id.edit_reason)).setText("实际在顶楼");
        Ui.tap(activity.findViewById(R.id.commit_message));
        // The success toast and the finishing screen are polled together, since both follow the
        // server's reply.
        Ui.until("the report sent", () -> "举报已提交".equals(ShadowToast.getTextOfLatestToast()) && activity.isFinishing());

        JsonObject stored = server.collection("complaints").get(0).getAsJsonObject();
        assertEquals("4001", stored.get("id").getAsString());
        assertEquals("3", stored.get("report_type").getAsString());
        assertEquals("实际在顶楼楼层", stored.get("report_reason").getAsString());
    }
}
