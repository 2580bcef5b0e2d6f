/*
 * Robolectric tests of the roommate posts against a local API server, started once for the class.
 * They set the city through ProviderPool and mostly log a user in before opening screens by route.
 * One test follows a row to its detail and then opens my own posts directly. One collects a post
 * from its row, two narrow the list with its district and sex filters, and one opens an unknown
 * post. Every check waits with Ui.until for the server's answer to be drawn.
 */
package com.jalrarix.rent.ui.lookroommate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Roommate posts (rent-roommates.json): the city's list, a post's detail, and my own posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LookRoommateListActivityTest {
    /**
     * Shared by every test; started before the first and stopped after the last.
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
    public void aListedPostOpensItsDetailAndMyPostsAreMine() {
        // The city picks the posts listed: the 天鹅湖畔 post is expected absent from this city's list.
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        View list = Screens.open(ARouter.getInstance().build("/rent/lookRoommateList"), LookRoommateListActivity.class)
                .getWindow().getDecorView();
        Ui.until("the city's posts", () -> Ui.findText(list, "锁金村 次卧 男女不限") != null);
        assertTrue(Ui.findText(list, "清凉门小区 主卧 找女生室友") != null);
        assertNull(Ui.findText(list, "天鹅湖畔 次卧 找室友"));

        Screens.tapItem(list, "锁金村 次卧 男女不限");
        // Screens.next gives the intent the row tap started; its houseId must be the tapped post's
        // id, 7002.
        Intent intent = Screens.next();
        assertEquals("7002", intent.getStringExtra("houseId"));
        // The detail is opened with that same intent, so it loads the post the row named.
        View detail = Screens.open(intent, LookRoomDetailActivity.class).getWindow().getDecorView();
        Ui.until("the detail", () -> Ui.findText(detail, "锁金村 次卧 男女不限") != null && Ui.findText(detail, "2室1厅") != null);
        // the head's messages button opens the messages
        Screens.tapOpens(detail.findViewById(com.jalrarix.rent.R.id.btn_msg), com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity.class);

        // my posts, the first tab of /rent/myLookRoommate (MyLookRoommateTabActivity hosts it with this
        // intent; Robolectric's TabActivity gives no real tab host, and the other tabs call their host)
        Intent mineIntent = new Intent(RuntimeEnvironment.getApplication(), MyLookRoommatePublishListActivity.class)
                .putExtra(MyLookRoommatePublishListActivity.PAGE_TYPE, MyLookRoommatePublishListActivity.TYPE_MY_PUBLISH);
        // The intent carries PAGE_TYPE set to TYPE_MY_PUBLISH, the value that makes the list show
        // the user's own posts.
        View mine = Screens.open(mineIntent, MyLookRoommatePublishListActivity.class).getWindow().getDecorView();
        Ui.until("my post", () -> Ui.findText(mine, "清凉门小区 主卧 找女生室友") != null);
        // A post listed in the city's list but not owned by user 1001 must not show here.
        assertNull("another's post", Ui.findText(mine, "锁金村 次卧 男女不限"));
    }

    @Test
    public void aListedPostIsCollectedFromItsRow() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        View list = Screens.open(ARouter.getInstance().build("/rent/lookRoommateList"), LookRoommateListActivity.class)
                .getWindow().getDecorView();
        Ui.until("the city's posts", () -> Ui.findText(list, "锁金村 次卧 男女不限") != null);
        Ui.tap(Screens.item(list, "锁金村 次卧 男女不限").findViewById(com.jalrarix.rent.R.id.iv_collect));
        // The tap counts as done once the server's rent_share_collects collection, read as JSON
        // text, holds a record with house_id 7002. The row's 已收藏 label is checked only after that.
        Ui.until("the post collected", () -> server.collection("rent_share_collects").toString().contains("\"house_id\":\"7002\""));
        Ui.until("the row marked", () -> Ui.findText(list, "已收藏") != null);
    }

    /**
     * The method's qualifiers replace the class's tall h3000dp screen for this test.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDistrictPickListsItsPostsAlone() {
        View list = openList();
        Ui.touch(Ui.findText(list, "位置"));
        // The menu that 位置 opens is the application's latest popup window; 玄武 is touched in its
        // content view.
        Ui.touch(Ui.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "玄武"));
        // Both conditions must hold at once: the 玄武 post shown and the other district's post gone.
        Ui.until("玄武's post alone", () -> Ui.findText(list, "锁金村 次卧 男女不限") != null && Ui.findText(list, "清凉门小区 主卧 找女生室友") == null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aRoommateSexPickListsItsPostsAlone() {
        View list = openList();
        Ui.touch(Ui.findText(list, "筛选"));
        // The conditions popup is read once, and both 限女生 and 确定 are touched in it, in that order.
        View conditions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Ui.touch(Ui.findText(conditions, "限女生"));
        Ui.touch(Ui.findText(conditions, "确定"));
        Ui.until("the 限女生 post alone", () -> Ui.findText(list, "清凉门小区 主卧 找女生室友") != null && Ui.findText(list, "锁金村 次卧 男女不限") == null);
    }

    /**
     * Sets the city and opens the list without logging in, then waits until both known posts show.
     * A filter that follows therefore starts from the full list, and removing one post is a real
     * change.
     */
    private static View openList() {
        ProviderPool.setCity("nj");
        View list = Screens.open(ARouter.getInstance().build("/rent/lookRoommateList"), LookRoommateListActivity.class)
                .getWindow().getDecorView();
        Ui.until("the city's posts", () -> Ui.findText(list, "锁金村 次卧 男女不限") != null && Ui.findText(list, "清凉门小区 主卧 找女生室友") != null);
        return list;
    }

    @Test
    public void anUnknownPostShowsTheServersAnswerAndCloses() {
        // House id 9999 has no post on the server. The screen is expected to finish and show the
        // server's answer, no house 9999, as a toast.
        Screens.logIn("1001", "13800001001", "南京租客");
        Activity detail = Screens.open(ARouter.getInstance().build("/rent/lookRoommateDetail").withString("houseId", "9999"),
                LookRoomDetailActivity.class);
        Ui.until("the page closes", detail::isFinishing);
        // ToastUtils shows the text in the toast's own view
        assertTrue(Ui.findText(ShadowToast.getLatestToast().getView(), "no house 9999") != null);
    }
}
