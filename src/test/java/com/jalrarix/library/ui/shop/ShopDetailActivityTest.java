/*
 * Drives ShopDetailActivity under Robolectric against a stub ApiServer that is started once before
 * the class and stopped after it. Each test sets the city to nanjing and opens the screen with a
 * shop id extra. It then polls with Ui.until until the shop's name appears, because the page fills
 * in from the server after it opens. The favourite and appointment tests log in first. They then
 * check both what the screen shows and what the server kept in its named collections.
 */
package com.jalrarix.library.ui.shop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.views.MyDatePickerDialog;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A shop's page, opened with its id as the house's shop list does, kept by a user, an appointment to see it; data: stubs/server/data/newly-shops.json. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {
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
    public void theShopIsShown() {
        CityManager.getInstance().setCity("nanjing");
        // The shop id travels under the "intent_data_shop_id" extra, as the house's shop list
        // passes it; 8001 must exist in the stub shop data.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("intent_data_shop_id", "8001");
        View root = Screens.open(open, ShopDetailActivity.class).getWindow().getDecorView();
        Ui.until("the shop's name", () -> Ui.findText(root, "江宁地铁口花园1号沿街商铺") != null);
    }

    @Test
    public void theFavouriteTapKeepsTheShopForTheUserAndOnThePhone() throws Exception {
        CityManager.getInstance().setCity("nanjing");
        // Logged in as user 1001 before the tap, since the favourite is kept for a user as well as
        // on the phone.
        Screens.logIn("1001", "13800000001", "用户1001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("intent_data_shop_id", "8002");
        Activity shop = Screens.open(open, ShopDetailActivity.class);
        // Waiting for the name first means shop 8002 has loaded before the favourite button is
        // tapped.
        Ui.until("the shop's name", () -> Ui.findText(shop.getWindow().getDecorView(), "江宁地铁口花园商业街2号") != null);
        Ui.tap(shop.findViewById(R.id.top_collect));
        // Both null and the dialog's text are checked, since the latest dialog can be null or a
        // different dialog until the server's reply arrives.
        Ui.until("the kept-shop dialog", () -> ShadowDialog.getLatestDialog() != null
                && Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏成功") != null);
        // getFavHistoryWithCast can throw a checked exception, which the Ui.until lambda cannot
        // throw, so it is rethrown as an AssertionError that fails the test.
        Ui.until("the shop in the phone's favourites", () -> {
            try {
                return !AppProfile.instance().getFavHistoryWithCast("house").isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Index 0 expects this favourite to be the first record in shop_favorites, with s_id
        // matching the opened shop.
        assertEquals("8002", server.collection("shop_favorites").get(0).getAsJsonObject().get("s_id").getAsString());
    }

    @Test
    public void anAppointmentTakesTheDatePickedAndIsKept() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800000001", "用户1001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("intent_data_shop_id", "8001");
        Activity shop = Screens.open(open, ShopDetailActivity.class);
        Ui.until("the shop's name", () -> Ui.findText(shop.getWindow().getDecorView(), "江宁地铁口花园1号沿街商铺") != null);
        Ui.tap(shop.findViewById(R.id.shop_bottom_appoint));
        // Tapping the date field opens a MyDatePickerDialog, and the wait checks the type of the
        // latest dialog rather than its text.
        Ui.tap(shop.findViewById(R.id.shop_appoint_date));
        Ui.until("the date picker", () -> ShadowDialog.getLatestDialog() instanceof MyDatePickerDialog);
        // OK is tapped without moving the picker, so whatever date the dialog starts on is written
        // into the date field.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.m_ok));
        Ui.tap(shop.findViewById(R.id.shop_appoint_commit));
        Ui.until("the appointment kept", () -> server.collection("shop_appointments").size() == 1);
        JsonObject kept = server.collection("shop_appointments").get(0).getAsJsonObject();
        assertEquals("13800000001", kept.get("mobile").getAsString());
        // The date the server kept is compared with the text the field shows after the picker, so
        // the test holds whatever day it runs on.
        assertEquals(((TextView) shop.findViewById(R.id.shop_appoint_date)).getText().toString(), kept.get("appointtime").getAsString());
    }
}
