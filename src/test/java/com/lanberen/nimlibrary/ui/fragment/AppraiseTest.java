/*
 * Logs a chat user in through UserProfile and opens the chat with agent01. A custom message
 * carrying SendAppraiseAttachment is then delivered through the local IM server as if sent by the
 * agent. Tapping its card shows a PopupWindow, whose submit is tapped twice: first without stars,
 * then with a rating and text. The outcome is checked in two places: the appraisals collection on
 * the ApiServer, and the P2P history queried back from MsgService.
 */
package com.lanberen.nimlibrary.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMConversationActivity;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.lanberen.nimlibrary.extension.SendAppraiseAttachment;
import com.lanberen.nimuilibrary.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimLocalServer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageRecord;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** Rating the agent: the invitation in the chat opens the popup; stars are required; the rating is stored once. */
@RunWith(RobolectricTestRunner.class)
public class AppraiseTest {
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
    public void theAgentIsRatedFromTheInvitation() {
        Application app = RuntimeEnvironment.getApplication();
        // The final count of two messages in the session depends on this reset, which leaves no
        // messages from earlier tests.
        NimLocalServer.get().reset();
        UserBean user = new UserBean();
        user.setPassport_uid("1001");
        user.setYunxin_accid("tf1001");
        user.setYunxin_token("5f1e0c2a9b");
        BaseRoot<UserBean> root = new BaseRoot<>();
        root.setData(user);
        UserProfile.instance().setUserInfo(root);
        IMUtils.startUnspecifiedChatActivity(app, "agent01");
        Activity chat = Robolectric.buildActivity(NIMConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Cast to MessageRecord so the sender can be set below. The attachment carries an empty
        // JSON object.
        MessageRecord invite = (MessageRecord) MessageBuilder.createCustomMessage("agent01", SessionTypeEnum.P2P, "[评价]", new SendAppraiseAttachment("{}"));
        invite.setFromAccount("agent01");
        // Delivered as an incoming message from agent01, so the open chat shows it as the
        // invitation card.
        NimLocalServer.get().receive(invite);
        View chatRoot = chat.getWindow().getDecorView();
        Ui.until("the invitation", () -> Ui.findText(chatRoot, "请您对我的服务做出评价") != null);

        Ui.tap(Ui.findText(chatRoot, "请您对我的服务做出评价"));
        // The latest PopupWindow Robolectric recorded for the application is the one the card tap
        // must have shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View content = popup.getContentView();
        Ui.tap(content.findViewById(R.id.tv_nim_appraise_submit));
        // A submit with no stars must leave the popup showing, so nothing is stored on the first
        // tap.
        assertTrue("without stars nothing is sent", popup.isShowing());
        ((RatingBar) content.findViewById(R.id.rb_nim_appraise)).setRating(4);
        ((EditText) content.findViewById(R.id.ed_nim_appraise)).setText("回复及时，很专业");
        Ui.tap(content.findViewById(R.id.tv_nim_appraise_submit));

        Ui.until("the card marked appraised", () -> Ui.findText(chatRoot, "已评价") != null);
        // After two taps on submit, exactly one appraisal is stored.
        assertEquals(1, server.collection("appraisals").size());
        JsonObject stored = server.collection("appraisals").get(0).getAsJsonObject();
        // The stored appraisal refers to the invitation by its uuid, and holds the 4 stars and the
        // typed text.
        assertEquals(invite.getUuid(), stored.get("messageId").getAsString());
        assertEquals(4, stored.get("rate").getAsInt());
        assertEquals("回复及时，很专业", stored.get("content").getAsString());
        List<IMMessage> sent = new ArrayList<>();
        // The query answers through its callback, which fills sent, so Ui.until below waits for
        // it. An empty message to agent01 names the session, and QUERY_OLD returns up to 10
        // messages.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage("agent01", SessionTypeEnum.P2P, 0),
                QueryDirectionEnum.QUERY_OLD, 10, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                sent.addAll(result);
            }
        });
        // Two messages are expected: the received invitation and the message the chat sent after
        // rating, with the latter at index 1.
        Ui.until("the closing message", () -> sent.size() == 2);
        assertEquals("[已评价]", sent.get(1).getContent());
    }
}
