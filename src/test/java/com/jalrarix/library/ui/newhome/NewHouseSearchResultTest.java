package com.jalrarix.library.ui.newhome;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The new-house search results: the city's list from the server, narrowed by a district filter (houses.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp") // tall enough that the list lays out every house of the city
public class NewHouseSearchResultTest {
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
    public void listShowsTheCitysHousesAndADistrictFilterNarrowsIt() {
        View all = open(new HashMap<>());
        Ui.until("the city's houses", () -> Ui.findText(all, "鼓楼学府名邸") != null && Ui.findText(all, "江宁地铁口花园") != null);

        HashMap<String, String> filter = new HashMap<>();
        filter.put("dist", "4");
        View jiangning = open(filter);
        Ui.until("the district's houses", () -> Ui.findText(jiangning, "江宁九龙湖公馆") != null && Ui.findText(jiangning, "江宁地铁口花园") != null);
        assertNull(Ui.findText(jiangning, "鼓楼学府名邸"));
    }

    /** Opens the results as the search's district suggestion does. */
    private static View open(HashMap<String, String> filters) {
        Activity activity = Robolectric.buildActivity(NewNewHouseSearchResultActivity.class,
                NewNewHouseSearchResultActivity.getIntent(RuntimeEnvironment.getApplication(), filters)).setup().get();
        return activity.getWindow().getDecorView();
    }
}
