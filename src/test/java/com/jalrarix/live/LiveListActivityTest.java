/*
 * Checks the live list, opened by its ARouter path, and the pages its entries lead to, against the
 * stub API server. Before each test ARouter is pointed at this app and the saved city is removed,
 * so each test starts from the list of every city. The tests cover narrowing the list by city
 * through the city picker and a search that finds nothing. They also cover a live on air with its
 * comments, room messages and likes, the waiting page of a live not yet started with its reminder,
 * and the end page of a finished live. The last test takes a live house's offer, which the server
 * records.
 */
package com.jalrarix.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.jalrarix.live.player.LivePlayerActivty;
import com.jalrarix.live.wait.LiveWaitActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimLocalChatRooms;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The live list (/live/list) by city and the pages its lives open (lives: houses.json and live-rooms.json); a live house's offer taken. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LiveListActivityTest {
    private static ApiServer server;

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
        Screens.pointARouterAtThisApp();
        // the list keeps the picked city (under its class name) across tests of this JVM
        SPUtils.getInstance().remove(LiveListActivity.class.getSimpleName());
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The list as the menus open it, once it shows the live of that title. */
    private static LiveListActivity listShowing(String title) {
        LiveListActivity list = Screens.open(ARouter.getInstance().build("/live/list"), LiveListActivity.class);
        // Polls until the given title appears, so callers get a list that has already loaded its
        // lives.
        Ui.until("the live " + title, () -> Ui.findText(root(list), title) != null);
        return list;
    }

    @Test
    public void theListShowsEveryCitysLivesAndAPickedCityNarrowsIt() {
        LiveListActivity list = listShowing("九龙湖公馆实景直播");
        assertNotNull(Ui.findText(root(list), "滨湖春晓样板间直播回放"));
        Ui.tap(list.findViewById(R.id.m_city));
        Intent pick = Screens.next();
        LiveSelectCityActivity picker = Screens.open(pick, LiveSelectCityActivity.class);
        Ui.until("the cities with lives", () -> Ui.findText(root(picker), "合肥") != null);
        Ui.tap(Ui.findText(root(picker), "合肥"));
        Ui.until("the picker closes", picker::isFinishing);
        // The picker's result is handed to the list by hand, matched to the intent the list
        // started, since Robolectric does not route results between activities on its own.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // callActivityOnResume repeats the resume a device runs on returning from the picker,
        // before the wait checks the narrowed list.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        Ui.until("only the lives of Hefei", () -> Ui.findText(root(list), "九龙湖公馆实景直播") == null
                && Ui.findText(root(list), "滨湖春晓样板间直播回放") != null);
        assertEquals("合肥", ((TextView) list.findViewById(R.id.m_city)).getText().toString());
    }

    @Test
    public void aSearchThatFindsNoLiveEmptiesTheList() {
        LiveListActivity list = listShowing("九龙湖公馆实景直播");
        TextView search = list.findViewById(R.id.m_search);
        search.setText("没有这场直播");
        // onEditorAction with the search action runs the field's editor-action handling as the
        // keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.until("the empty list", () -> list.findViewById(R.id.m_empty).getVisibility() == View.VISIBLE
                && Ui.findText(root(list), "九龙湖公馆实景直播") == null);
    }

    @Test
    public void aLiveOnAirPlaysWithItsCommentsAndTheRoomsMessages() {
        Screens.logIn("1001", "13800000001", "看房人");
        // The chat SDK login comes before the player opens; the waiting-page and offer tests open
        // their screens without it.
        NIMClient.getService(AuthService.class).login(new LoginInfo("tf1001", "5f1e0c2a9b"));
        Screens.tapItem(root(listShowing("九龙湖公馆实景直播")), "九龙湖公馆实景直播");
        View root = root(Screens.open(Screens.next(), LivePlayerActivty.class));
        Ui.until("the comments so far", () -> Ui.findText(root, "看房的阿杰：有没有三房？") != null);
        assertNotNull(Ui.findText(root, "置业顾问小陈"));
        // A message from guest7 is delivered locally to room9002, and the player must show it as
        // the sender, a full-width colon and the text.
        NimLocalChatRooms.get().receive("room9002", "guest7", "首付多少");
        Ui.until("the room's new message", () -> Ui.findText(root, "guest7：首付多少") != null);
    }

    @Test
    public void aLikeTappedOnTheLivePlayerCountsOnIt() {
        Screens.logIn("1001", "13800000001", "看房人");
        NIMClient.getService(AuthService.class).login(new LoginInfo("tf1001", "5f1e0c2a9b"));
        Screens.tapItem(root(listShowing("九龙湖公馆实景直播")), "九龙湖公馆实景直播");
        Activity player = Screens.open(Screens.next(), LivePlayerActivty.class);
        TextView count = player.findViewById(R.id.m_like_count);
        Ui.until("the live's likes", () -> "12".contentEquals(count.getText()));
        // a like counts once the player has entered the live's room
        Ui.until("one more like", () -> {
            // The tap sits inside the poll and is repeated only while the count still reads 12, so
            // taps made before the room is entered are retried, and no tap is made once it reads
            // 13.
            if ("12".contentEquals(count.getText())) {
                Ui.tap(player.findViewById(R.id.m_like));
            }
            return "13".contentEquals(count.getText());
        });
    }

    @Test
    public void aLiveNotOnYetShowsTheWaitingPageWhereAReminderIsKept() {
        Screens.logIn("1001", "13800000001", "看房人");
        Screens.tapItem(root(listShowing("江宁地铁口花园直播看房")), "江宁地铁口花园直播看房");
        View root = root(Screens.open(Screens.next(), LiveWaitActivity.class));
        assertNotNull(Ui.findText(root, "江宁地铁口花园直播看房"));
        Ui.until("the reminder offered", () -> Ui.findText(root, "提醒我") != null);
        Ui.tap(Ui.findText(root, "提醒我"));
        Ui.until("the reminder set", () -> Ui.findText(root, "取消提醒") != null);
        // The server's reminder collection must hold exactly one entry, so a repeated or
        // duplicated reminder request fails the test.
        assertEquals(1, server.collection("live_reminds").size());
    }

    @Test
    public void anEndedLiveShowsTheEndPageWithItsViewers() {
        Screens.tapItem(root(listShowing("奥体新城交房直播")), "奥体新城交房直播");
        View root = root(Screens.open(Screens.next(), LiveOverActivity.class));
        assertNotNull(Ui.findText(root, "置业顾问小周"));
        // The end page must show the live's viewer count in this exact format, including the two
        // spaces after the colon.
        assertNotNull(Ui.findText(root, "观看人数:  512人"));
    }

    @Test
    public void aLiveHousesOfferIsTakenOnce() {
        Screens.logIn("1001", "13800000001", "看房人");
        Screens.tapItem(root(listShowing("九龙湖公馆实景直播")), "九龙湖公馆实景直播");
        Activity player = Screens.open(Screens.next(), LivePlayerActivty.class);
        Ui.until("the live's houses", () -> {
            // The houses button is tapped again on each poll until a popup appears showing the
            // live's house, since the early taps may come before the houses have loaded.
            Ui.tap(player.findViewById(R.id.m_cabinet));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                    && Ui.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "江宁九龙湖公馆") != null;
        });
        View houses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Ui.tap(houses.findViewById(R.id.m_get_discount));
        // The server records the offer as one slash-joined string of three ids, here 9002, 1001
        // and 3005, and the collection must hold only that entry, so taking it twice fails.
        Ui.until("the offer taken", () -> server.collection("newsforum_live_offers").toString().equals("[\"9002/1001/3005\"]"));
    }
}
