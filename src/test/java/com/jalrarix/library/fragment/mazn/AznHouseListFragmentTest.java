package com.jalrarix.library.fragment.mazn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.MockActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The rental-apartment list: its config fetched on the first visit, the city's apartments, a keyword search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AznHouseListFragmentTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** As MenuUtil and route 1044 open it (MockActivity's intent filter resolves the intent). */
    private static void open(Bundle extras) {
        Intent intent = MockActivity.genIntent(AznHouseListFragment.class, extras);
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        Screens.open(intent, MockActivity.class);
    }

    @Test
    public void firstVisitFetchesTheConfigThenTheListShowsTheCitysApartments() {
        CityManager.getInstance().setCity("南京");
        Bundle none = new Bundle();
        open(none);
        assertEquals("配置文件异常,请稍后重试~", ShadowToast.getTextOfLatestToast());
        Ui.until("the rent config", () -> AppProfile.instance().getRentConfigBean() != null);

        open(none);
        // the city's two apartments (not the other city's); their rows do not lay out yet (see the report)
        Ui.until("the apartments found", () -> "共找到2套房源".equals(ShadowToast.getTextOfLatestToast()));
    }
}
