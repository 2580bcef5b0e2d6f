/*
 * Opens a house's thread list with the extras the house page passes: the house name, the from flag
 * and forum 501. The first test checks which threads are listed and that tapping one starts the
 * post screen with that Thread. The second logs in a user with no forum account, opens the writer
 * from the header's right button, and picks the choice that creates an account. It then waits
 * until the server holds a forum user for that phone and name and the profile has it, posts a
 * thread, and reopens the list to open the new thread's post.
 */
package com.jalrarix.library.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.Thread;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * A house's forum, opened from the house page: its own threads, and a thread opens its posts; a
 * user without a forum account gets one and writes a thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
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
        // Built directly with Robolectric, so shadowOf(activity) can report the intent this
        // activity starts.
        ThreadlistActivity activity = Robolectric.buildActivity(ThreadlistActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        Ui.until("the threads", () -> Ui.findText(root, "小区周边学校汇总") != null);
        assertNotNull(Ui.findText(root, "三号楼什么时候交付"));
        // A thread from another forum must not show up in forum 501's list.
        assertNull(Ui.findText(root, "滨江步道开放了"));

        Screens.tapListRow(root, "三号楼什么时候交付");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), next.getComponent().getClassName());
        // The tapped thread travels as a serializable extra; its tid identifies the row that was
        // tapped.
        assertEquals("71001", ((Thread) next.getSerializableExtra("thread")).getTid());
    }

    @Test
    public void aNewThreadGetsAForumAccountAndShowsItsPost() {
        ProviderPool.setCity("nj");
        Screens.logIn("1002", "13800001002", "观望中");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadlistActivity.class);
        intent.putExtra("h_name", "江宁地铁口花园");
        intent.putExtra("from", true);
        intent.putExtra("forumId", "501");
        ThreadlistActivity list = Screens.open(intent, ThreadlistActivity.class);
        Ui.tap(((HeadNavigateViewNew) list.findViewById(R.id.head_view)).getBtn_right());
        WriteActivity write = Screens.open(shadowOf(list).getNextStartedActivity(), WriteActivity.class);
        // the phone has no forum account: one is made with the user's name
        Ui.until("the account choice", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Ui.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bbs_bound_xj));
        // Matches the server's serialized collection text, so mobile and username must be stored
        // next to each other in that order; the profile must also hold the new forum user.
        Ui.until("the forum account", () -> server.collection("bbs_users").toString().contains("\"mobile\":\"13800001002\",\"username\":\"观望中\"")
                && UserProfile.instance().getBBSUser().getUser() != null);

        ((EditText) write.findViewById(R.id.edit_title)).setText("东门快递柜坏了");
        ((EditText) write.findViewById(R.id.edit_content)).setText("有人报修了吗");
        Ui.tap(write.findViewById(R.id.linear_btn_commit));
        // The writer finishing is taken as the sign that the thread was posted.
        Ui.until("the thread posted", write::isFinishing);

        // The same intent opens a fresh list, which fetches the threads again and so includes the
        // new one.
        View root = Screens.open(intent, ThreadlistActivity.class).getWindow().getDecorView();
        Ui.until("the new thread", () -> Ui.findText(root, "东门快递柜坏了") != null);
        Screens.tapListRow(root, "东门快递柜坏了");
        // The post screen's intent is read from the application's shadow rather than from the list
        // activity.
        View posts = Screens.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), PostActivity.class).getWindow().getDecorView();
        Ui.until("the thread's post", () -> Ui.findText(posts, "有人报修了吗") != null);
    }
}
