package com.jalrarix.library.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalrarix.newhouse.model.Thread;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A house's forum, opened from the house page: its own threads, and a thread opens its posts. */
@RunWith(RobolectricTestRunner.class)
public class ThreadlistActivityTest {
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
    public void showsTheForumsThreadsAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadlistActivity.class);
        intent.putExtra("h_name", "江宁地铁口花园");
        intent.putExtra("from", true);
        intent.putExtra("forumId", "501");
        ThreadlistActivity activity = Robolectric.buildActivity(ThreadlistActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        Ui.until("the threads", () -> Ui.findText(root, "小区周边学校汇总") != null);
        assertNotNull(Ui.findText(root, "三号楼什么时候交付"));
        assertNull(Ui.findText(root, "滨江步道开放了"));

        Screens.tapListRow(root, "三号楼什么时候交付");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("71001", ((Thread) next.getSerializableExtra("thread")).getTid());
    }
}
