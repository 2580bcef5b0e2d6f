/*
 * Robolectric tests of opening a live room by id from a plain activity, against the shared stub
 * server's live data. Before each test ARouter is pointed at this app and a new caller activity is
 * made. A live that has not started leads to the waiting page, whose intent carries the fetched
 * live detail; an unknown id leads to a toast.
 */
package com.jalrarix.library.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.jalrarix.live.wait.LiveWaitActivity;
import com.jalrarix.taofang.net.model.live.LiveDetail;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Opening a live room by its id, as the live lists do; lives: stubs/server/data/houses.json. */
@RunWith(RobolectricTestRunner.class)
public class LiveNavigatorTest {
    private static ApiServer server;
    /**
     * The caller activity, made fresh before each test so each test reads only its own started
     * intents.
     */
    private Activity from;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openACaller() {
        // Pointing ARouter at this app before each test lets the navigator's routes resolve to
        // this app's screens.
        Screens.pointARouterAtThisApp();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void liveNotStartedOpensTheWaitingPage() {
        // Live 9001 has not started in the served data, so the next started screen is the waiting
        // page.
        LiveNavigator.navagator(from, "9001");
        Intent next = Screens.next();
        assertEquals(LiveWaitActivity.class.getName(), next.getComponent().getClassName());
        // The detail travels as a Serializable extra under "liveDetail"; its title and nickname
        // come from the server's data.
        LiveDetail detail = (LiveDetail) next.getSerializableExtra("liveDetail");
        assertEquals("江宁地铁口花园直播看房", detail.liveInfo.title);
        assertEquals("置业顾问小王", detail.liveUser.nickname);
    }

    @Test
    public void unknownLiveIsRefusedWithANotice() {
        // No live has id 404, so the navigator shows a notice instead of opening a screen.
        LiveNavigator.navagator(from, "404");
        Ui.until("the notice", () -> ShadowToast.getLatestToast() != null);
        // The notice is a custom-view toast, so its text is searched in the toast's view.
        assertNotNull(Ui.findText(ShadowToast.getLatestToast().getView(), "服务器开小差"));
    }
}
