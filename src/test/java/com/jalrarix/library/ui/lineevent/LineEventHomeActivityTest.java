package com.jalrarix.library.ui.lineevent;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.jalrarix.library.profile.CityManager;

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

/** The viewing tours: a city that runs tours lists them with their houses; another shows none. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LineEventHomeActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private View open(String city) {
        // the city as the city picker sets it (the house profile is cached per city)
        CityManager.getInstance().setCity(city);
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), LineEventHomeActivity.class), LineEventHomeActivity.class);
        // the home's first tab: Robolectric's TabHost does not start a tab's activity, so the
        // intent the home gives that tab is started here
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), LineEventListActivity.class);
        return Screens.open(tab, LineEventListActivity.class).getWindow().getDecorView();
    }

    @Test
    public void theCitysToursAreListedWithTheirHouses() {
        View root = open("nanjing");
        Ui.until("the city's tour", () -> Ui.findText(root, "江宁看房团 周六上午") != null && Ui.findText(root, "江宁地铁口花园") != null);
        assertNull(Ui.findText(root, "暂无活动"));
    }

    @Test
    public void aCityWithoutToursShowsNone() {
        View root = open("hefei");
        Ui.until("no tours", () -> Ui.findText(root, "暂无活动") != null);
        assertNull(Ui.findText(root, "江宁看房团 周六上午"));
    }
}
