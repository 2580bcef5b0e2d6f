/*
 * Drives the pay button of one paid lesson, opened through XiaoeTechSkipUtils with type 1 and its
 * id, for a logged-in user whose stored record carries a course id and a chosen union id. With a
 * union id, paying must add one order to the stub server's order collection. Because WeChat is not
 * installed, a toast reports it, the order stays unpaid and the not-bought layout stays visible.
 * With an empty union id, paying must instead start the WeChat sign-in screen for the same lesson,
 * and the sign-in request there leaves the user unauthorised. The user is logged out after each
 * test.
 */
package com.jalrarix.library.ui.xiaoetech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A paid XiaoeTech lesson (r_701 of uinz-xiaoe.json), opened as the course lists open it. */
@RunWith(RobolectricTestRunner.class)
public class XiaoeTechImageTextDetailActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void logOut() {
        UserProfile.instance().setUserInfo(null);
    }

    /**
     * The union id is the only difference between the two tests' users; it is written back with
     * setUserInfo so the lesson screen reads it.
     */
    private static void logIn(String unionId) {
        Screens.logIn("9002", "13900000002", "李四");
        BaseRoot<UserBean> user = UserProfile.instance().getUserInfo();
        user.getData().setGosling_id("u_xe_2");
        user.getData().setUnionid(unionId);
        UserProfile.instance().setUserInfo(user);
    }

    private static View openLesson() {
        Application app = RuntimeEnvironment.getApplication();
        View root = Screens.open(XiaoeTechSkipUtils.getActivityIntent(app, 1, "r_701"), XiaoeTechImageTextDetailActivity.class)
                .getWindow().getDecorView();
        // Waiting for the price text makes sure the lesson has loaded before any test taps pay.
        Ui.until("the lesson's price", () -> Ui.findText(root, "支付 ¥9.90订阅") != null);
        return root;
    }

    @Test
    public void payingOrdersTheLessonAndItStaysUnpaidWithoutWechat() {
        logIn("wx_union_2");
        View root = openLesson();
        assertNotNull(Ui.findText(root, "首付到底要准备多少"));
        // The order count is taken before the tap, so with 4 orders already stored the wait
        // expects 5 and the new order is read at index 4.
        int orders = server.collection("uinz_xiaoe_orders").size();
        Ui.tap(root.findViewById(R.id.btn_goto_pay));
        Ui.until("the order", () -> server.collection("uinz_xiaoe_orders").size() == orders + 1);
        Ui.until("WeChat is missing", () -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.collection("uinz_xiaoe_orders").get(orders).getAsJsonObject().get("paid").getAsInt());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_xiaoe_tech_not_buy).getVisibility());
    }

    @Test
    public void aUserWithoutWechatIsSentToTheWechatSignInFirst() {
        logIn("");
        View root = openLesson();
        Application app = RuntimeEnvironment.getApplication();
        // Clearing earlier starts makes getNextStartedActivity return the one started by the pay
        // tap, not one left over from opening the lesson.
        shadowOf(app).clearNextStartedActivities();
        Ui.tap(root.findViewById(R.id.btn_goto_pay));
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(XiaoeTechWechatAuthorActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("r_701", signIn.getStringExtra("resId"));
        View page = Screens.open(signIn, XiaoeTechWechatAuthorActivity.class).getWindow().getDecorView();
        // the request goes to WeChat, which is not on this device: the user stays unauthorised
        Ui.tap(page.findViewById(R.id.tv_wechat_author_now));
        assertFalse(UserProfile.instance().isWechatAuthor());
    }
}
