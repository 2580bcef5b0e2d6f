/*
 * Checks the in-app chat under Robolectric. Each test sets an app user through UserProfile and
 * calls an IMUtils or ARouter entry point. It then takes the activity that call started from the
 * shadow application, opens it, and reads the outcome from the screen, from NIMClient's status and
 * from the messages NimLocalServer holds. The stub API server runs once for the whole class.
 * NimLocalServer is reset before every test so that logins and messages never carry over. Chat
 * results arrive through callbacks, so checks on them wait with Ui.until before asserting.
 */
package com.jalrarix.library.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.im.chatlist.NIMChatListActivity;
import com.jalrarix.library.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.lanberen.nimlibrary.bean.HouseItem;
import com.lanberen.nimlibrary.manager.AuthManager;
import com.lanberen.nimuilibrary.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimLocalServer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The chat: logging the chat account in, a chat opened from a listing, messages received, the chat list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Shared by all tests in the class; started before the first test and stopped after the last.
     */
    private static ApiServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the local chat server's accounts, messages and login state, so each test starts
        // logged out with an empty history.
        NimLocalServer.get().reset();
    }

    /** The app user as the app's login stores them (users.json; a chat account where given). */
    private static void appUser(String uid, String accid, String token) {
        // Builds the bean the app's login would store; a null accid and token stand for a user who
        // has no chat account yet.
        UserBean user = new UserBean();
        user.setPassport_uid(uid);
        user.setYunxin_accid(accid);
        user.setYunxin_token(token);
        BaseRoot<UserBean> root = new BaseRoot<>();
        // A result of 1 with data set is the shape the profile takes as a logged-in user.
        root.setResult(1);
        root.setData(user);
        UserProfile.instance().setUserInfo(root);
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // start-up requests are already sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aUserWithoutChatAccountGetsOneAndIsLoggedInBeforeTheChatOpens() {
        appUser("1001", null, null);
        IMUtils.startUnspecifiedChatActivity(app, "agent01");
        // With a user but no chat account, the first screen started is the dispatch screen rather
        // than the conversation.
        Intent dispatch = shadowOf(app).getNextStartedActivity();
        assertEquals(NIMDispatchActivity.class.getName(), dispatch.getComponent().getClassName());
        Activity screen = open(NIMDispatchActivity.class, dispatch);
        // The dispatch screen finishes only after it has got an account and logged it in, so every
        // later check depends on this wait.
        Ui.until("the chat opens", screen::isFinishing);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // The expected account is "tf" followed by the app uid: uid 1001 gives "tf1001".
        assertEquals("tf1001", NimLocalServer.get().account());
        assertTrue(UserProfile.instance().hasNIMAccidAndToken());
        Intent next = shadowOf(app).getNextStartedActivity();
        // The dispatch screen passes the agent on as the "account" extra of the conversation it
        // starts next.
        assertEquals("agent01", next.getStringExtra("account"));
    }

    @Test
    public void aChatOpenedFromAListingSendsTheTextWithTheBrowsedHouse() {
        appUser("1001", "tf1001", "5f1e0c2a9b");
        House house = new House();
        house.setH_name("紫金山庄");
        Consultant consultant = new Consultant();
        consultant.setAccid("agent01");
        IMUtils.startChatActivity(app, 1, house, consultant, "newhouseDetail");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent is checked by resolving it through the package manager, not through
        // getComponent, so it may name its target only indirectly.
        assertEquals(NIMConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity chat = open(NIMConversationActivity.class, intent);
        EditText input = chat.findViewById(R.id.editTextMessage);
        input.setText("请问还有三居室吗");
        Ui.tap(chat.findViewById(R.id.button_send_message));
        View root = chat.getWindow().getDecorView();
        Ui.until("the sent text", () -> Ui.findText(root, "请问还有三居室吗") != null);
        // The list fills from a callback, so it may still be empty here; the wait below covers
        // that.
        List<IMMessage> stored = history("agent01");
        Ui.until("the stored message", () -> !stored.isEmpty());
        assertEquals("请问还有三居室吗", stored.get(0).getContent());
        assertEquals("tf1001", stored.get(0).getFromAccount());
        // The remote extension carries where the chat came from together with the browsed house's
        // name, here "紫金山庄".
        assertEquals("来自于淘房app,正在浏览紫金山庄", stored.get(0).getRemoteExtension().get("userInfo"));
    }

    @Test
    public void theHouseCardOfAListingIsSentOnlyTheFirstTimeTheChatOpens() {
        appUser("1001", "tf1001", "5f1e0c2a9b");
        House house = new House();
        house.setH_id("5001");
        house.setH_name("紫金山庄");
        HouseItem card = NIMUtils.getHouseItem(house, "newhouse");
        // The chat is opened twice with the same house card; the card must show both times.
        for (int i = 0; i < 2; i++) {
            IMUtils.startHouseItemChatActivity(app, "5001", "agent01", true, "", card, false, "newhouseDetail");
            Activity chat = open(NIMConversationActivity.class, shadowOf(app).getNextStartedActivity());
            View root = chat.getWindow().getDecorView();
            Ui.until("the house card", () -> Ui.findText(root, "紫金山庄") != null);
        }
        List<IMMessage> stored = history("agent01");
        Ui.until("the stored card", () -> !stored.isEmpty());
        // Exactly one stored message proves that the second opening showed the card without
        // sending it again.
        assertEquals(1, stored.size());
    }

    @Test
    public void aMessageReceivedInAnOpenChatIsShownAndRead() {
        appUser("1001", "tf1001", "5f1e0c2a9b");
        IMUtils.startUnspecifiedChatActivity(app, "agent01");
        Activity chat = open(NIMConversationActivity.class, shadowOf(app).getNextStartedActivity());
        // The message arrives while the conversation is in the foreground.
        NimLocalServer.get().receive("agent01", "您好，三居室还有两套");
        View root = chat.getWindow().getDecorView();
        Ui.until("the received text", () -> Ui.findText(root, "您好，三居室还有两套") != null);
        // Zero unread means the open chat marked the incoming message as read once it was shown.
        assertEquals(0, IMUtils.getInstance().getNIMUnreadCount());
    }

    @Test
    public void theChatListShowsEachChatWithItsUnreadCount() {
        appUser("1001", "tf1001", "5f1e0c2a9b");
        // Logs the chat account in directly, so the incoming messages below land in the account
        // before the list screen exists.
        AuthManager.firstLogin("tf1001", "5f1e0c2a9b", null);
        NimLocalServer.get().receive("agent02", "看房时间定在周六");
        NimLocalServer.get().receive("agent02", "您方便吗");
        NimLocalServer.get().receive("agent03", "新盘开盘了");
        ARouter.getInstance().build("/library/chatlist").navigation(app);
        Activity list = open(NIMChatListActivity.class, shadowOf(app).getNextStartedActivity());
        View root = list.getWindow().getDecorView();
        Ui.until("both chats", () -> Ui.findText(root, "您方便吗") != null && Ui.findText(root, "新盘开盘了") != null);
        // agent02 sent two messages, so its row, found through its latest text, shows "2"; agent03
        // sent one and shows "1".
        assertEquals("2", unreadOf(Ui.findText(root, "您方便吗")));
        assertEquals("1", unreadOf(Ui.findText(root, "新盘开盘了")));
        // The total unread is 2 + 1 = 3 across both chats.
        assertEquals(3, IMUtils.getInstance().getNIMUnreadCount());
        NimLocalServer.get().receive("agent03", "欢迎来看");
        // A message that arrives while the list is open must update the row on the fly.
        Ui.until("the newer message", () -> Ui.findText(root, "欢迎来看") != null);
    }

    @Test
    public void aChatLoginThatTheServerRefusesOpensNoChat() {
        // The stub server refuses uid 9999, so no chat account can be created for this user.
        appUser("9999", null, null);
        IMUtils.startUnspecifiedChatActivity(app, "agent01");
        Activity screen = open(NIMDispatchActivity.class, shadowOf(app).getNextStartedActivity());
        Ui.until("the screen closes", screen::isFinishing);
        Ui.until("the failure notice", () -> ShadowToast.getLatestToast() != null);
        assertNotNull(Ui.findText(ShadowToast.getLatestToast().getView(), screen.getString(R.string.chat_login_failed)));
        // No further activity was started, so the conversation never opened.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }

    @Test
    public void aChatAskedForWithoutTheAppLoginOpensTheLoginFirst() {
        // A null user info means the app user is logged out.
        UserProfile.instance().setUserInfo(null);
        IMUtils.startUnspecifiedChatActivity(app, "agent01");
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // The chat request rides along as the login intent's "next" extra, to be started after
        // login.
        Intent next = login.getParcelableExtra("next");
        assertEquals("agent01", next.getStringExtra("account"));
    }

    /** The unread count shown in the chat list row of a shown text. */
    private static String unreadOf(View text) {
        View row = text;
        // Climbs from the text to the list item that holds it; the text must sit inside a
        // RecyclerView row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Reads the unread badge from that same row, so each count is tied to its own chat.
        return ((TextView) row.findViewById(R.id.tv_chatlist_unread)).getText().toString();
    }

    /** The messages the chat service keeps with an account, oldest first. */
    private static List<IMMessage> history(String account) {
        List<IMMessage> out = new ArrayList<>();
        // Anchors the query on an empty P2P message for the account and asks for up to 100 older
        // messages.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0),
                QueryDirectionEnum.QUERY_OLD, 100, true).setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                out.addAll(result);
            }
        });
        // Returns at once; the list is filled when the callback runs, so callers wait for it to
        // become non-empty.
        return out;
    }
}
