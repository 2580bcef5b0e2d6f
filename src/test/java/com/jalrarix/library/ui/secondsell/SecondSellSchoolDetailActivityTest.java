/*
 * Opens the school district detail through its launcher helper for the same school in every test,
 * against a stub server shared by the class. One test checks that the address and a catchment
 * block are shown. Another checks that a tapped block opens that block's second-hand sales. A
 * third checks that a logged-in user's booklet claim is stored along with a CRM record, while a
 * dialog gives the pickup details. Each test sets the city first.
 */
package com.jalrarix.library.ui.secondsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrarix.library.profile.CityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * A school district's detail (RU 1088): the school, its address and its catchment blocks, a block
 * opening its second-hand houses, and its booklet claimed; data: stubs/server/data/uinz-schools.json,
 * listings.json.
 */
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
        // A bare set-up Activity only launches the page, and Screens.next returns the intent it
        // started.
        SecondSellSchoolDetailActivity.actionActivity(Robolectric.buildActivity(Activity.class).setup().get(), "琅琊路小学", "s1");
        View root = Screens.open(Screens.next(), SecondSellSchoolDetailActivity.class).getWindow().getDecorView();
        Ui.until("the school and its blocks", () -> Ui.findText(root, "鼓楼区琅琊路9号") != null
                && Ui.findText(root, "清凉门小区") != null);
    }

    @Test
    public void aLoggedInUserClaimsTheSchoolBooklet() {
        CityManager.getInstance().setCity("nanjing");
        // Claiming needs a logged-in user, and this user's id is what the CRM record must carry.
        Screens.logIn("1001", "13800001001", "user1001");
        SecondSellSchoolDetailActivity.actionActivity(Robolectric.buildActivity(Activity.class).setup().get(), "琅琊路小学", "s1");
        View root = Screens.open(Screens.next(), SecondSellSchoolDetailActivity.class).getWindow().getDecorView();
        // uinz-schools.json: Nanjing gives out the booklet (school_manuals)
        Ui.until("the booklet", () -> Ui.findText(root, "免费领取学区房手册") != null);
        Ui.tap(Ui.findText(root, "免费领取学区房手册"));
        // Exactly one claim is expected because the server is shared by the class and no other
        // test here claims a booklet.
        Ui.until("the claim", () -> server.collection("school_manual_claims").size() == 1);
        // The claim names the school by the id given to the launcher, not by its name.
        assertEquals("s1", server.collection("school_manual_claims").get(0).getAsJsonObject().get("school_id").getAsString());
        // the claim is kept for the CRM too, and the dialog tells where to fetch the booklet
        Ui.until("the CRM record", () -> server.collection("crm_records").size() == 1);
        // activefrom must be the fixed value the screen sends with this claim.
        assertEquals("576", server.collection("crm_records").get(0).getAsJsonObject().get("activefrom").getAsString());
        assertEquals("1001", server.collection("crm_records").get(0).getAsJsonObject().get("user_id").getAsString());
        // The dialog is the latest one Robolectric recorded, and its text is searched in the
        // dialog's own window.
        assertNotNull(Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "领取地点"));
    }

    @Test
    public void aBlockOfTheSchoolListsTheBlocksSecondHandHouses() {
        CityManager.getInstance().setCity("nanjing");
        SecondSellSchoolDetailActivity.actionActivity(Robolectric.buildActivity(Activity.class).setup().get(), "琅琊路小学", "s1");
        View root = Screens.open(Screens.next(), SecondSellSchoolDetailActivity.class).getWindow().getDecorView();
        Ui.until("the school's blocks", () -> Ui.findText(root, "清凉门小区") != null);
        // Tapping the block row starts the block list; the intent is caught by Screens.next and
        // opened below.
        Screens.tapListRow(root, "清凉门小区");

        Intent open = Screens.next();
        // The target is checked before opening, so a wrong screen fails here as a plain class-name
        // mismatch.
        assertEquals(SecondSellBlockListActivity.class.getName(), open.getComponent().getClassName());
        View list = Screens.open(open, SecondSellBlockListActivity.class).getWindow().getDecorView();
        // listings.json: the block's one sale (block 3001 of block-communities.json), no other block's
        Ui.until("the block's houses", () -> Ui.findText(list, "清凉门小区 3室2厅 89㎡ 满五唯一") != null);
        assertNull(Ui.findText(list, "百家湖花园"));
    }
}
