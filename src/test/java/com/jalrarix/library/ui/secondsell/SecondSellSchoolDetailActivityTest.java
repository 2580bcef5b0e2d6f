package com.jalrarix.library.ui.secondsell;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.jalrarix.library.profile.CityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A school district's detail (RU 1088): the school, its address and its catchment blocks, and its booklet claimed; data: stubs/server/data/uinz-schools.json. */
@RunWith(RobolectricTestRunner.class)
public class SecondSellSchoolDetailActivityTest {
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
    public void theSchoolWithItsBlocksIsShown() {
        CityManager.getInstance().setCity("nanjing");
        SecondSellSchoolDetailActivity.actionActivity(Robolectric.buildActivity(Activity.class).setup().get(), "琅琊路小学", "s1");
        View root = Screens.open(Screens.next(), SecondSellSchoolDetailActivity.class).getWindow().getDecorView();
        Ui.until("the school and its blocks", () -> Ui.findText(root, "鼓楼区琅琊路9号") != null
                && Ui.findText(root, "清凉门小区") != null);
    }

    @Test
    public void aLoggedInUserClaimsTheSchoolBooklet() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "user1001");
        SecondSellSchoolDetailActivity.actionActivity(Robolectric.buildActivity(Activity.class).setup().get(), "琅琊路小学", "s1");
        View root = Screens.open(Screens.next(), SecondSellSchoolDetailActivity.class).getWindow().getDecorView();
        // uinz-schools.json: Nanjing gives out the booklet (school_manuals)
        Ui.until("the booklet", () -> Ui.findText(root, "免费领取学区房手册") != null);
        Ui.findText(root, "免费领取学区房手册").performClick();
        Ui.until("the claim", () -> server.collection("school_manual_claims").size() == 1);
        assertEquals("s1", server.collection("school_manual_claims").get(0).getAsJsonObject().get("school_id").getAsString());
    }
}
