/*
 * Posts a buy request from the sell-want screen and checks what the ApiServer stored. The district
 * list and the layout grid are each waited on before a choice is tapped. Submitting stores one
 * request with the district name, the logged-in phone as telno and an empty room for the 不限
 * layout, and then the screen finishes.
 */
package com.jalrarix.publish.sellwant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.publish.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A buy request: the chosen district and layout are posted with the user's phone and kept; the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PublishSellWantActivityTest {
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
    public void theChosenRequestIsPostedAndKept() {
        ProviderPool.setCity("nj");
        // logIn is given a null name; only the user id and phone matter for this request.
        Screens.logIn("1002", "13800001002", null);
        PublishSellWantActivity activity = Screens.open(ARouter.getInstance().build("/publish/publish_sellwant"), PublishSellWantActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the districts", () -> Ui.findText(root, "玄武") != null);
        Screens.tapItem(root, "玄武");
        androidx.recyclerview.widget.RecyclerView grid = activity.findViewById(R.id.m_huxing_grid);
        // The layout grid is waited on by itself, after the district tap.
        Ui.until("the layouts", () -> Ui.findText(grid, "不限") != null);
        Screens.tapItem(grid, "不限");
        Ui.tap(activity.findViewById(R.id.m_submit));

        Ui.until("the stored request", () -> server.collection("sell_wants").size() == 1);
        JsonObject want = server.collection("sell_wants").get(0).getAsJsonObject();
        assertEquals("玄武", want.get("district").getAsString());
        // telno is not entered on the form; it must equal the phone given to logIn.
        assertEquals("13800001002", want.get("telno").getAsString());
        // The unrestricted layout 不限 is sent as an empty room value.
        assertEquals("", want.get("room").getAsString());
        // isFinishing is polled because the screen closes only after the submit is handled, not at
        // the moment of the tap.
        Ui.until("the screen closes", activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
