/*
 * Opens the forum list the way the home menu does, by calling MenuUtil.jumpBBS on a bare activity
 * and then opening the activity that call starts. Against the class's local API server, it checks
 * that two forums are listed and that one forum's row shows its thread and post counts.
 */
package com.jalrarix.library.ui.bbs;

import android.app.Activity;
import android.view.View;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.menu.MenuUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The forum list of the home menu's forum entry, with each forum's thread and post counts; data: library-bbs.json (bbs_threads). */
@RunWith(RobolectricTestRunner.class)
public class AllForumActivityTest {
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
    public void theForumsAreListedWithTheirCounts() {
        // The city is set before the jump, so the list is requested for that city.
        CityManager.getInstance().setCity("nanjing");
        MenuUtil.jumpBBS(Robolectric.buildActivity(Activity.class).setup().get());
        View root = Screens.open(Screens.next(), AllForumActivity.class).getWindow().getDecorView();
        Ui.until("the forums", () -> Ui.findText(root, "江宁地铁口花园") != null && Ui.findText(root, "河西滨江府") != null);
        // The forum name's parent is taken as its row, so the counts below are matched within that
        // forum's row and not against another forum.
        View jiangning = (View) Ui.findText(root, "江宁地铁口花园").getParent();
        Ui.until("its counts", () -> Ui.findText(jiangning, "主题：2") != null && Ui.findText(jiangning, "帖子：18") != null);
    }
}
