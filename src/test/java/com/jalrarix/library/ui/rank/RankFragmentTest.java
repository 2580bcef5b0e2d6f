package com.jalrarix.library.ui.rank;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.base.ContainerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The rankings, opened as a house page's ranking entry does; data: stubs/server/data/newhouse-screens.json, houses.json. */
@RunWith(RobolectricTestRunner.class)
public class RankFragmentTest {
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
    public void aRankingListsItsHousesInOrderAndADistrictNarrowsThem() {
        CityManager.getInstance().setCity("nanjing");
        ContainerActivity.start(RuntimeEnvironment.getApplication(), RankFragment.newInstance("0", "21", "3005", "house"));
        View root = Screens.open(Screens.next(), ContainerActivity.class).getWindow().getDecorView();
        Ui.until("the ranked houses", () -> Ui.findText(root, "TOP1 近30天关注1200人") != null && Ui.findText(root, "鼓楼学府名邸") != null);
        assertNotNull(Ui.findText(root, "江宁九龙湖公馆"));

        ContainerActivity.start(RuntimeEnvironment.getApplication(), RankFragment.newInstance("4", "21", "3005", "house"));
        View jiangning = Screens.open(Screens.next(), ContainerActivity.class).getWindow().getDecorView();
        Ui.until("the district's houses", () -> Ui.findText(jiangning, "江宁地铁口花园") != null);
        assertNull(Ui.findText(jiangning, "鼓楼学府名邸"));
    }
}
