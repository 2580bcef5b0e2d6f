/*
 * Opens the talk-room video screen for house 3002 through Utils.openTalkVideoActivity.
 * Screens.next picks up the activity that call starts, and it is opened. The test then checks that
 * the header shows position 1 of 1 and that the video's title appears.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.model.House;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The talk-room video of a house: the player opens at the chosen video, with its title and place in the house's videos. */
@RunWith(RobolectricTestRunner.class)
public class TalkHouseVideoActivityTest {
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
    public void aHouseVideoOpensAtItsPlaceWithItsTitle() {
        House house = new House();
        house.setH_id("3002");
        house.setH_channel_new("house");
        // ARouter must point at this app before openTalkVideoActivity runs, so Screens.next finds
        // the intent it starts.
        Screens.pointARouterAtThisApp();
        Utils.openTalkVideoActivity("83002", house);
        TalkHouseVideoActivity talk = Screens.open(Screens.next(), TalkHouseVideoActivity.class);
        View root = talk.getWindow().getDecorView();
        Ui.until("the house's video", () -> Ui.findText(root, "视频说房(1/1)") != null);
        // Asserted only after the position header shows, so the title is checked on a loaded page.
        assertNotNull(Ui.findText(root, "鼓楼学府名邸实景视频"));
    }
}
