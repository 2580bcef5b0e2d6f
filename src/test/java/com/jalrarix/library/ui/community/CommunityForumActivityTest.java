/*
 * Opens one owners' forum, waits for its thread list, taps a thread's row, and checks that a
 * PostDetailActivity intent was started. That same intent is then used to build the detail page,
 * which must show the thread's title once it has loaded from the server.
 */
package com.jalrarix.library.ui.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.taofang.net.model.CommunityForum;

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

/** The owners' community: a forum's threads, latest reply first, and a thread's detail from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommunityForumActivityTest {
    /**
     * Shared by the one test; it answers both the thread list and the thread detail requests.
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

    @Test
    public void forumListsItsThreadsAndAThreadShowsItsPosts() {
        // The forum carries its id and name; the id decides which threads the server returns.
        CommunityForum forum = new CommunityForum();
        forum.setForumid("601");
        forum.setForumname("江宁业主圈");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityForumActivity.class);
        intent.putExtra(CommunityForumActivity.INTENT_FORUM, forum);
        // Built directly with Robolectric, so the started intent is read from this activity's
        // shadow.
        CommunityForumActivity activity = Robolectric.buildActivity(CommunityForumActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // the first tab: the thread replied to last comes first
        Ui.until("the threads", () -> Ui.findText(root, "地铁站新出口在哪") != null);

        View row = Ui.findText(root, "地铁站新出口在哪");
        // The title text itself may not be clickable, so the loop climbs up the parents to the
        // first view with a click listener, which is the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Ui.tap(row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());

        // The detail page is built from the exact intent the list started, so it gets whatever
        // extras the list put in it.
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.post_title);
        // The title is filled in after a request, so the test waits until it matches the thread
        // that was tapped.
        Ui.until("the thread", () -> "地铁站新出口在哪".contentEquals(title.getText()));
    }
}
