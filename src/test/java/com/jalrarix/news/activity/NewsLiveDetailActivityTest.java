/*
 * Opens a live article the way a list tap does. It builds a News item with its id, the type live,
 * the live id and live_newtp 1, and turns it into an intent through NewsUtils.getActivityIntent.
 * The tests then drive the page. One sends a bullet comment and reads it back from the server's
 * news_live_barrages collection. One likes a chat comment and checks both the row's count and the
 * stored record. One taps the viewing float's call button twice and expects two consultant numbers
 * in turn. One opens an unknown live and expects the page to finish with a toast. One server
 * instance is shared by all tests.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.news.R;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.News;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * Live news, new style (live L802 of news 8002, news-live.json): the live shows its posts and a
 * bullet comment sent from it is kept; a like on a chat comment; the viewing float's call reaches
 * the house's consultants in turn; an unknown live is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsLiveDetailActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs before each test, so every test starts with the same ARouter setup from Screens.
     */
    @Before
    public void pointARouter() {
        Screens.pointARouterAtThisApp();
    }

    @Test
    public void theLiveShowsItsPostsAndABulletCommentIsSent() throws Exception {
        ProviderPool.setCity("nj");
        // Logs in user 1001 before the screen opens, so the comment below is published by a
        // logged-in user.
        Screens.logIn("1001", "13800000001", "小王");
        Application app = RuntimeEnvironment.getApplication();
        News item = new News();
        item.setN_id("8002");
        item.setN_type("live");
        item.setLive_id("L802");
        item.setLive_newtp("1");
        // Passing NewsLiveDetailActivity to Screens.open ties the intent that NewsUtils builds for
        // this item to that screen.
        Activity activity = Screens.open(NewsUtils.getActivityIntent(app, item, -1), NewsLiveDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the live's title", () -> Ui.findText(root, "河西地块拍卖现场直播") != null);
        Ui.until("the live's newest post", () -> Ui.findText(root, "一号地块经三十轮竞价成交。") != null);
        Ui.until("the chat tab", () -> Ui.findText(root, "热聊") != null);

        // The steps run in order: the comment button first, then the text goes into the input,
        // then the publish button is tapped.
        Ui.tap(activity.findViewById(R.id.comment));
        ((EditText) activity.findViewById(R.id.input)).setText("地价合理");
        Ui.tap(activity.findViewById(R.id.publish_comment));
        // ToastUtils shows the text in the toast's own view
        Ui.until("the sent notice", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && Ui.findText(ShadowToast.getLatestToast().getView(), "发送成功") != null);
        // Reads index 1 rather than 0, so the sent comment is expected to be the second stored
        // barrage.
        JsonObject sent = server.collection("news_live_barrages").get(1).getAsJsonObject();
        assertEquals("地价合理", sent.get("comment").getAsString());
        assertEquals("L802", sent.get("live_id").getAsString());
    }

    /**
     * Shared setup for the later tests. It logs in as user 1001, opens live L802 the same way as
     * the first test, and returns only after the title shows. Callers can then look for content at
     * once.
     */
    private Activity openLive() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        News item = new News();
        item.setN_id("8002");
        item.setN_type("live");
        item.setLive_id("L802");
        item.setLive_newtp("1");
        Activity activity = Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), NewsLiveDetailActivity.class);
        Ui.until("the live's title", () -> Ui.findText(activity.getWindow().getDecorView(), "河西地块拍卖现场直播") != null);
        return activity;
    }

    @Test
    public void aChatCommentTakesALike() {
        View root = openLive().getWindow().getDecorView();
        Ui.until("the chat comment", () -> Ui.findText(root, "楼面价多少？") != null);
        View row = Ui.findText(root, "楼面价多少？");
        // Walks up the parents until it reaches the view that contains tv_floor_praise. This makes
        // the like button and its count come from this comment's row and not from another row.
        while (row.findViewById(R.id.tv_floor_praise) == null) {
            row = (View) row.getParent();
        }
        Ui.tap(row.findViewById(R.id.tv_floor_praise));
        TextView count = row.findViewById(R.id.tv_praise_num);
        // After a single tap, the count in the same row must read exactly 1.
        Ui.until("the like counted", () -> "1".contentEquals(count.getText()));
        // Matches a fragment of the collection's JSON text. The field order, the dateline value
        // and count 1 must therefore appear exactly as the server writes them.
        assertTrue(server.collection("news_live_comments").toString().contains("\"ask\":\"楼面价多少？\",\"dateline\":1764995000,\"asktype\":0,\"count\":1"));
    }

    @Test
    public void theViewingFloatCallsTheHousesConsultantsInTurn() {
        Activity activity = openLive();
        // Scoping the lookup to vr_daikan_floor picks that float's btn_3 and not a view with the
        // same id elsewhere.
        View call = activity.findViewById(R.id.vr_daikan_floor).findViewById(R.id.btn_3);
        Ui.until("the viewing float", call::isShown);
        Ui.tap(call);
        // The first tap must show a dialog whose window contains 3001.
        Ui.until("the first consultant's number", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Ui.findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "3001") != null);
        // Dismissing the dialog before the second tap makes the next wait's isShowing refer to a
        // dialog shown by that tap.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        Ui.tap(call);
        // After the second tap the number is 3002, so successive calls move on to the next
        // consultant.
        Ui.until("the next consultant's number", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && Ui.findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "3002") != null);
    }

    @Test
    public void anUnknownLiveIsRefusedAndThePageCloses() throws Exception {
        // There is no login here. The article id 8999 and live id L899 are ones the server is
        // expected not to know.
        ProviderPool.setCity("nj");
        News item = new News();
        item.setN_id("8999");
        item.setN_type("live");
        item.setLive_id("L899");
        item.setLive_newtp("1");
        Activity activity = Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), NewsLiveDetailActivity.class);
        // The page must finish by itself. The latest toast then has to carry the failure text.
        Ui.until("the page closed", activity::isFinishing);
        assertTrue(Ui.findText(ShadowToast.getLatestToast().getView(), "直播信息获取失败") != null);
    }
}
