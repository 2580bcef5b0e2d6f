/*
 * Tests the viewing-tour screens against the stub API server. The open helper sets the city, opens
 * the tour home, and then starts the list tab's activity by hand, because the TabHost never starts
 * it. Two tests read the tour list and the home's ad. The rest drive sign-up forms: each picks a
 * day through the date dialog, fills the form and submits, then checks the record the server
 * stored. Another test feeds a result back from the house search. Some tests add their own server
 * data, so collection checks count records from the size seen before the tap.
 */
package com.jalrarix.library.ui.lineevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The viewing tours: a city that runs tours lists them with their houses and its ad; another shows none; a team sign-up and an online-purchase booking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LineEventHomeActivityTest {
    /**
     * Started once for the class, so records stored by one test stay visible to later ones.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Kept so a test can check views on the home itself, such as its ad, and not only on the list
     * tab.
     */
    private LineEventHomeActivity home;

    private View open(String city) {
        // the city as the city picker sets it (the house profile is cached per city)
        CityManager.getInstance().setCity(city);
        // The city must be set before the home opens, because the screens load their data for the
        // current city.
        home = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LineEventHomeActivity.class), LineEventHomeActivity.class);
        // the home's first tab: Robolectric's TabHost does not start a tab's activity, so the
        // intent the home gives that tab is started here
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), LineEventListActivity.class);
        return Screens.open(tab, LineEventListActivity.class).getWindow().getDecorView();
    }

    @Test
    public void theCitysToursAreListedWithTheirHouses() {
        // the global config's top-banner switch (kft_hw_conf), as GetGlobalConfigTask sets it
        AppProfile.KFT_HW_CONFIG = 1;
        // The switch is static and global, so it is set only around opening the home and reset
        // right after, leaving the default for other tests.
        View root = open("nanjing");
        AppProfile.KFT_HW_CONFIG = 0;
        Ui.until("the city's tour", () -> Ui.findText(root, "江宁看房团 周六上午") != null && Ui.findText(root, "江宁地铁口花园") != null);
        // The no-data text must be absent once tours are listed.
        assertNull(Ui.findText(root, "暂无活动"));
        // the home's ad (kft_ads)
        Ui.until("the home's ad", () -> home.findViewById(R.id.layout_ad_top).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTourHouseWithoutAPriceIsListed() {
        // Adds a Nanjing tour whose only house has no price field, to show a missing price does
        // not drop the house from the list.
        server.store("news_lines", JsonParser.parseString("{\"e_id\": \"502\", \"city\": \"nj\", \"e_title\": \"鼓楼看房团 周日下午\"}"));
        server.store("tour_lines", JsonParser.parseString("{\"e_id\": \"502\", \"e_linename\": \"鼓楼沿线\", \"e_tel\": \"40083001\", \"e_nums\": 30, \"e_count\": 5, "
                + "\"e_canEnroll\": 1, \"e_starttime\": 1893456000, \"e_endtime\": 1893801600, \"e_startoff_time\": 1893888000, \"e_startoff_address\": \"鼓楼广场\", "
                + "\"e_houses\": [{\"h_id\": \"3009\", \"h_name\": \"鼓楼价格待定新盘\", \"h_project_address\": \"鼓楼区中山路1号\", \"map_x\": \"118.7698\", \"map_y\": \"32.0662\"}]}"));
        View root = open("nanjing");
        Ui.until("the tour and its house", () -> Ui.findText(root, "鼓楼看房团 周日下午") != null && Ui.findText(root, "鼓楼价格待定新盘") != null);
    }

    @Test
    public void aCityWithoutToursShowsNone() {
        View root = open("hefei");
        // Hefei runs no tours, so the list shows its no-data text and no Nanjing tour.
        Ui.until("no tours", () -> Ui.findText(root, "暂无活动") != null);
        assertNull(Ui.findText(root, "江宁看房团 周六上午"));
    }

    @Test
    public void aTeamSignUpFromAnotherPhoneIsKeptAfterItsCode() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // as a tour's page hands on its house (House365JavascriptInterface)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LineEventDemandActivity.class)
                .putExtra("lpname", "江宁地铁口花园").putExtra("lpid", "3001");
        LineEventDemandActivity form = Screens.open(open, LineEventDemandActivity.class);
        // A day must be picked before the form is submitted.
        pickADay(form);
        ((EditText) form.findViewById(R.id.sign_up_number)).setText("2");
        // The phone field has to be made editable before another number can be typed in.
        Ui.tap(form.findViewById(R.id.modify_mobile));
        ((EditText) form.findViewById(R.id.sign_up_mobile)).setText("13900006666");
        Ui.tap(form.findViewById(R.id.get_verify));
        // The code is read from the server once it has been issued; it is not guessed.
        Ui.until("the code sent", () -> server.issuedCode("13900006666") != null);
        ((EditText) form.findViewById(R.id.sign_up_verify)).setText(server.issuedCode("13900006666"));
        Ui.tap(form.findViewById(R.id.btn_user_apply));
        // A single record means the form sent exactly one sign-up.
        Ui.until("the sign-up kept", () -> server.collection("team_enrolls").size() == 1);
        JsonObject kept = server.collection("team_enrolls").get(0).getAsJsonObject();
        assertEquals("13900006666", kept.get("phone").getAsString());
        // The house id passed in as "lpid" is stored as the sign-up's house.
        assertEquals("3001", kept.get("newhouseid").getAsString());
    }

    @Test
    public void anOnlinePurchaseBookingBecomesTheUsersOrder() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // as the house page's viewing button opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LineEventDemandOnlinePurchaseActivity.class)
                .putExtra("lpname", "江宁九龙湖公馆").putExtra("lpid", "3005");
        LineEventDemandOnlinePurchaseActivity form = Screens.open(open, LineEventDemandOnlinePurchaseActivity.class);
        pickADay(form);
        ((EditText) form.findViewById(R.id.sign_up_number)).setText("3");
        // Counts the existing orders so the new one is found at that index, whatever earlier tests
        // stored.
        int before = server.collection("zxdf_orders").size();
        Ui.tap(form.findViewById(R.id.btn_user_apply));
        Ui.until("the order kept", () -> server.collection("zxdf_orders").size() == before + 1);
        JsonObject order = server.collection("zxdf_orders").get(before).getAsJsonObject();
        // The order belongs to the logged-in user, uid 1001.
        assertEquals("1001", order.get("userid").getAsString());
        assertEquals("江宁九龙湖公馆", order.get("lpname").getAsString());
    }

    @Test
    public void aHousePickedForAnOnlinePurchaseIsTakenIntoTheForm() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LineEventDemandOnlinePurchaseActivity.class)
                .putExtra("lpname", "江宁地铁口花园").putExtra("lpid", "3001");
        LineEventDemandOnlinePurchaseActivity form = Screens.open(open, LineEventDemandOnlinePurchaseActivity.class);
        TextView house = form.findViewById(R.id.demand_lp_name);
        Ui.tap(house);
        // the house search answers with the other house the user picked
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("lpname", "江宁九龙湖公馆").putExtra("lpid", "3005"));
        // The form shows the picked house instead of the one it was opened with.
        assertEquals("江宁九龙湖公馆", house.getText().toString());
    }

    /** Taps the form's day and confirms the day the picker shows. */
    private static void pickADay(android.app.Activity form) {
        // The date field opens a dialog; its ok button confirms the day the dialog already shows.
        Ui.tap(form.findViewById(R.id.demand_time));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
    }
}
