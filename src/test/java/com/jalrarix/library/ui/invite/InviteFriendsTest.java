/*
 * Follows the invite-friends route (route id "1027") from a plain activity through the dispatch
 * screen to whichever invite screen the current city uses. It then checks the screen's content
 * against the stub server. For Nanjing the test types a friend's code on the invite screen. A bad
 * code is refused and the form stays open; a known one closes the form and is stored on the user's
 * record in the server's "credit_users" collection. For Hefei the dispatch screen leads instead to
 * the red-packet campaign screen.
 */
package com.jalrarix.library.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Invite friends: the link opens the city's invite screen with the user's own code; a friend's code is entered once. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {
    /**
     * Started once for the class; both tests read the same server data.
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
    public void anUnknownCodeIsRefusedAndAFriendsCodeIsKept() {
        // The city chosen here decides which screen the dispatch activity opens.
        ProviderPool.setCity("nj");
        Screens.logIn("1003", "13800001003", "新用户");
        // route 1027 (invite friends), as a push or banner link opens it
        RouteUtils.routeTo(Robolectric.setupActivity(Activity.class), "1027", "");
        Screens.open(Screens.next(), InviteFriendsDispatchActivity.class);
        InviteFriendsActivity invite = Screens.open(Screens.next(), InviteFriendsActivity.class);
        View root = invite.getWindow().getDecorView();
        // The screen must first show the user's own code and an invited count of zero.
        Ui.until("the user's code and count", () -> Ui.findText(root, "300003") != null && Ui.findText(root, "已邀请0人") != null);

        EditText input = invite.findViewById(R.id.code_input);
        input.setText("399999");
        Ui.tap(invite.findViewById(R.id.submit));
        Ui.until("the refusal", () -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the code form stays visible, so the user can try again.
        assertEquals(View.VISIBLE, invite.findViewById(R.id.submit_layout).getVisibility());

        input.setText("300001");
        Ui.tap(invite.findViewById(R.id.submit));
        // Success hides the form, so a code can only be entered once.
        Ui.until("the code taken", () -> invite.findViewById(R.id.submit_layout).getVisibility() == View.GONE
                && "邀请码提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject me = null;
        // Scans every stored user record and keeps the last one whose userId is "1003".
        for (com.google.gson.JsonElement e : server.collection("credit_users")) {
            me = "1003".equals(e.getAsJsonObject().get("userId").getAsString()) ? e.getAsJsonObject() : me;
        }
        assertNotNull(me);
        // The friend's code is stored as the user's inviter.
        assertEquals(300001, me.get("inviter").getAsInt());
    }

    @Test
    public void aRedPacketCampaignOpensTheRedPacketScreen() {
        // In Hefei the same route leads to the red-packet screen.
        ProviderPool.setCity("hf");
        Screens.logIn("1002", "13800001002", "观望中");
        RouteUtils.routeTo(Robolectric.setupActivity(Activity.class), "1027", "");
        Screens.open(Screens.next(), InviteFriendsDispatchActivity.class);
        InvertNewActivity packet = Screens.open(Screens.next(), InvertNewActivity.class);
        View root = packet.getWindow().getDecorView();
        // The campaign's title and amount come from the server for this city.
        Ui.until("the campaign", () -> Ui.findText(root, "邀请好友领红包") != null && Ui.findText(root, "¥ 20") != null);
        assertNotNull(Ui.findText(root, "已邀请 0 位好友"));
    }
}
