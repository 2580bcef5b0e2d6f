/*
 * Drives the chat screen, the quick-reply list and its edit screen as a user would. Each screen is
 * opened from the intent that the previous one recorded as started. chatUser resets the local IM
 * server, gives the chat account identity 1 and stores the app user in UserProfile before any
 * screen opens. Ui.until waits for each load from the ApiServer and for each screen change. row
 * climbs from a shown text to its RecyclerView item, to reach that item's edit and delete
 * controls.
 */
package com.lanberen.nimlibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMConversationActivity;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.lanberen.nimuilibrary.R;
import com.netease.nimlib.sdk.NimLocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** Quick replies: the chat's panel lists those of the user's identity; one added on the edit screen joins the list. */
@RunWith(RobolectricTestRunner.class)
public class AutoReplyTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Activity open(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app user with their chat account, a customer (identity 1) in their chat profile on the IM server. */
    private static void chatUser(String uid, String accid) {
        // The IM server is reset before the user info is put, so each test starts from only its
        // own chat profile.
        NimLocalServer.get().reset();
        NimLocalServer.get().putUserInfo(accid, "买房人", "", Collections.singletonMap("identity", 1));
        UserBean user = new UserBean();
        user.setPassport_uid(uid);
        user.setYunxin_accid(accid);
        user.setYunxin_token("5f1e0c2a9b");
        BaseRoot<UserBean> root = new BaseRoot<>();
        root.setData(user);
        UserProfile.instance().setUserInfo(root);
    }

    @Test
    public void aQuickReplyAddedFromTheChatIsListed() {
        Application app = RuntimeEnvironment.getApplication();
        chatUser("1001", "tf1001");

        IMUtils.startUnspecifiedChatActivity(app, "agent01");
        Activity chat = open(NIMConversationActivity.class, shadowOf(app).getNextStartedActivity());
        // The quick replies are looked for only after this button is tapped, and the text check
        // that follows waits for them to appear.
        Ui.tap(chat.findViewById(R.id.buttonMoreFuntionInText));
        View chatRoot = chat.getWindow().getDecorView();
        Ui.until("the system reply in the panel", () -> Ui.findText(chatRoot, "您好，请问有什么可以帮您？") != null);
        // A reply of another identity must not appear in the panel, even though the system reply
        // above does.
        assertNull(Ui.findText(chatRoot, "您好，我是您的置业顾问"));

        Ui.tap(chat.findViewById(R.id.tv_autoapply_edit));
        // Each open takes the next intent the application recorded as started, so every tap that
        // starts a screen must be followed by its open, in the same order.
        Activity list = open(AutoReplyListActivity.class, shadowOf(app).getNextStartedActivity());
        View listRoot = list.getWindow().getDecorView();
        Ui.until("the list", () -> Ui.findText(listRoot, "您好，请问有什么可以帮您？") != null);
        Ui.tap(list.findViewById(R.id.iv_autoapply_add));
        Activity edit = open(AutoReplyEditActivity.class, shadowOf(app).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.ed_autoreply_edit)).setText("周末可以看房吗");
        Ui.tap(edit.findViewById(R.id.tv_autoreply_commit));
        // The commit must finish the edit screen. The list screen underneath, still open, must
        // then show the new reply without being reopened.
        Ui.until("the edit screen closes", edit::isFinishing);
        Ui.until("the added reply in the list", () -> Ui.findText(listRoot, "周末可以看房吗") != null);
    }

    @Test
    public void ownRepliesAreEditedAndDeletedButSystemOnesAreNot() {
        Application app = RuntimeEnvironment.getApplication();
        chatUser("1002", "tf1002");
        // Here the list is opened directly with an explicit intent, without going through the
        // chat.
        Activity list = open(AutoReplyListActivity.class, new Intent(app, AutoReplyListActivity.class));
        View root = list.getWindow().getDecorView();
        Ui.until("the list", () -> Ui.findText(root, "这套房子还在吗？") != null);
        // A system reply's delete control is GONE, while the user's own reply below can be both
        // edited and deleted.
        assertEquals(View.GONE, row(Ui.findText(root, "您好，请问有什么可以帮您？")).findViewById(R.id.tv_autoreplylist_delete).getVisibility());

        Ui.tap(row(Ui.findText(root, "这套房子还在吗？")).findViewById(R.id.tv_autoreplylist_edit));
        Activity edit = open(AutoReplyEditActivity.class, shadowOf(app).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.ed_autoreply_edit)).setText("这套房子还能看吗？");
        Ui.tap(edit.findViewById(R.id.tv_autoreply_commit));
        Ui.until("the edited reply", () -> Ui.findText(root, "这套房子还能看吗？") != null);

        Ui.tap(row(Ui.findText(root, "这套房子还能看吗？")).findViewById(R.id.tv_autoreplylist_delete));
        // Waits until the edited reply's text is found nowhere, and then the system reply must
        // still be shown.
        Ui.until("the reply gone", () -> Ui.findText(root, "这套房子还能看吗？") == null);
        assertNotNull(Ui.findText(root, "您好，请问有什么可以帮您？"));
    }

    /**
     * Walks up from the text view to the direct child of a RecyclerView. The text must lie inside
     * one, or the climb leaves the view tree and the cast fails.
     */
    private static View row(View text) {
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
