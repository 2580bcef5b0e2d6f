/*
 * Fills the looking-to-rent form with one choice from each option group and submits it. The
 * options come from the server and are waited for first. After the submit, the stored request is
 * read back from the ApiServer and must hold the logged-in user's id, each choice as its option
 * code, and an info_type of 1.
 */
package com.jalrarix.rent.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.rent.R;
import stubs.testing.Screens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** Looking to rent: the choices made in the form (rent-seek.json options) are posted and kept by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class RentFindHouseActivityTest {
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
    public void theChosenRequestIsPostedAndKept() throws Exception {
        ProviderPool.setCity("nj");
        Screens.logIn("1002", "13800001002", null);
        RentFindHouseActivity activity = Screens.open(ARouter.getInstance().build("/rent/rentFindHouse"), RentFindHouseActivity.class);
        View root = activity.getWindow().getDecorView();
        // No option can be tapped until the server's options are on screen.
        Ui.until("the options", () -> Ui.findText(root, "合租") != null);
        Screens.tapItem(root, "合租");
        Screens.tapItem(root, "1500-3000元");
        Screens.tapItem(root, "一个月内");
        Ui.tap(activity.findViewById(R.id.btn_to_find_house));

        Ui.until("the stored request", () -> server.collection("rent_seeks").size() == 1);
        JsonObject seek = server.collection("rent_seeks").get(0).getAsJsonObject();
        // The user id is taken from the login, not from the form.
        assertEquals("1002", seek.get("passport_uid").getAsString());
        // Choices are stored as option codes, not labels: 合租, 1500-3000元 and 一个月内 must each be
        // stored as 2.
        assertEquals("2", seek.get("rent_type").getAsString());
        assertEquals("2", seek.get("rent_price").getAsString());
        assertEquals("2", seek.get("rent_other").getAsString());
        assertEquals("1", seek.get("info_type").getAsString());
    }
}
