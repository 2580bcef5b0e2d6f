/*
 * Opens the sale detail screen by ARouter path for sales 4001 to 4005 under Robolectric, against
 * one ApiServer shared by the class. The tests cover the shown listing and agent, keeping,
 * booking, calling, chatting, the callback offer, reporting, the poster, the VR gift and the daily
 * egg. Most tests go through openSale, which logs user 1002 in and waits for sale 4003's block to
 * show. Results are read either from the screen or from the collections the server records, such
 * as second_favorites, second_viewings and second_msgs. Some tests call onWindowFocusChanged(true)
 * themselves to start the work the screen does once its window has focus.
 */
package com.jalrarix.secondhouse.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The second-hand listing detail (/secondhouse/seconddetail): one listing of listings.json with its
 * agent; keeping it and booking a viewing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SecondSellDetailActivityTest {
    /**
     * Shared by every test and stopped after the last one; the collections read below are this
     * server's.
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

    /**
     * Sale 4001 must show its community 清凉门小区, its agent 王经纪 and its update line, each waited for
     * in turn.
     */
    @Test
    public void theListingAndItsAgentAreShown() {
        Screens.pointARouterAtThisApp();
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/seconddetail")
                .withString("id", "4001").withString("infoType", "1"), SecondSellDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the listing's community", () -> Ui.findText(root, "清凉门小区") != null);
        Ui.until("its agent", () -> Ui.findText(root, "王经纪") != null);
        Ui.until("its update day", () -> Ui.findText(root, "更新时间：2025-12-06") != null);
    }

    /**
     * Opens a fresh detail screen for sale 4003 as user 1002 with phone 13800000001, and returns
     * it only once 莲花北苑 shows, so callers act on a loaded sale. A second call opens a second
     * screen.
     */
    private static Activity openSale() {
        Screens.pointARouterAtThisApp();
        ProviderPool.setCity("nj");
        Screens.logIn("1002", "13800000001", "tester");
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/seconddetail")
                .withString("id", "4003").withString("infoType", "1"), SecondSellDetailActivity.class);
        Ui.until("the listing", () -> Ui.findText(activity.getWindow().getDecorView(), "莲花北苑") != null);
        return activity;
    }

    @Test
    public void aKeptListingIsShownAsKept() {
        Activity activity = openSale();
        Toolbar toolbar = activity.findViewById(com.jalrarix.library.R.id.toolbar);
        // The keep button is tapped only once the toolbar's share item is shown, so the toolbar
        // menu is in place.
        Ui.until("share on the toolbar", () -> toolbar.findViewById(com.jalrarix.library.R.id.action_share) != null && toolbar.findViewById(com.jalrarix.library.R.id.action_share).isShown());
        Ui.tap(toolbar.findViewById(com.jalrarix.library.R.id.action_fav));
        // The keep must reach the server's second_favorites record for 4003; opening the sale
        // again must then read iscollect as 1 from the reloaded detail.
        Ui.until("the kept listing", () -> server.collection("second_favorites").toString().contains("\"phone\":\"13800001002\",\"id\":\"4003\""));
        Activity again = openSale();
        Ui.until("the kept mark", () -> ((SecondSellDetailActivity) again).house_detail.getIscollect() == 1);
    }

    @Test
    public void aViewingIsBooked() {
        Activity activity = openSale();
        Ui.tap(activity.findViewById(com.jalrarix.library.R.id.btn_to_appointment));
        // The booking from btn_to_appointment must reach second_viewings with the logged-in user's
        // phone and id alongside the sale.
        Ui.until("the booked viewing", () -> server.collection("second_viewings").toString().contains("\"telno\":\"13800000001\",\"uid\":\"1002\",\"id\":\"4003\""));
    }

    @Test
    public void theAgentIsCalledAndAskedOnlineFromTheBottomBar() {
        Activity activity = openSale();
        View call = activity.findViewById(com.jalrarix.library.R.id.btn_call_business_novrdk);
        Ui.until("the agent's bar", () -> Ui.findText(activity.findViewById(com.jalrarix.library.R.id.bottom_toolbar), "王经纪") != null);
        // The call button must dial the agent's number, 13900000701.
        Screens.tapCallsAndDials(call, "13900000701");

        Ui.tap(activity.findViewById(com.jalrarix.library.R.id.rl_im_business_novrdk));
        Ui.until("the chat with the agent", () -> {
            // Each poll takes the next started activity. When that intent carries a "next" Intent,
            // the conversation is the inner one, and it must name the account broker701.
            android.content.Intent i = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            // straight to the conversation, or through the dispatch screen that logs the chat in first
            android.content.Intent chat = i == null || i.getParcelableExtra("next") == null ? i : i.getParcelableExtra("next");
            return chat != null && "broker701".equals(chat.getStringExtra("account"));
        });
    }

    @Test
    public void theAgentOfferedOnTheSaleIsAskedToCallBack() {
        Screens.pointARouterAtThisApp();
        ProviderPool.setCity("nj");
        Screens.logIn("1002", "13800000001", "tester");
        SecondSellDetailActivity activity = Screens.open(ARouter.getInstance().build("/secondhouse/seconddetail")
                .withString("id", "4004").withString("infoType", "1"), SecondSellDetailActivity.class);
        // onWindowFocusChanged is called by hand once house_detail has loaded. The agent's offer
        // ll_youtui then shows, and tv_agree must send a message that links user 1002, sale 4004
        // and broker 702.
        Ui.until("the sale", () -> activity.house_detail != null);
        activity.onWindowFocusChanged(true);
        Ui.until("the agent's offer", () -> activity.findViewById(com.jalrarix.library.R.id.ll_youtui).getVisibility() == View.VISIBLE);
        Ui.tap(activity.findViewById(com.jalrarix.library.R.id.tv_agree));
        Ui.until("the agent asked", () -> server.collection("second_msgs").toString().contains("\"uid\":\"1002\",\"house_id\":\"4004\",\"broker_id\":\"702\""));
        // the answer closes the offer; waiting for it keeps the answer out of the next test
        Ui.until("the offer closed", () -> activity.findViewById(com.jalrarix.library.R.id.ll_youtui).getVisibility() == View.GONE);
    }

    @Test
    public void aVrViewingOfTheSaleEndsInItsDraw() {
        Screens.pointARouterAtThisApp();
        ProviderPool.setCity("nj");
        Screens.logIn("1002", "13800001002", "tester");
        SecondSellDetailActivity sale = Screens.open(ARouter.getInstance().build("/secondhouse/seconddetail")
                .withString("id", "4002").withString("infoType", "1"), SecondSellDetailActivity.class);
        Ui.until("the sale", () -> sale.house_detail != null);
        // the VR viewing room (not in this build) tells its end, and the user comes back to the sale
        com.lanberen.nimlibrary.util.RxBus.getDefault().post(new com.jalrarix.library.event.OnVRConnectedOver(true));
        // A pause and then a resume of the screen follow the posted end event, as when the user
        // comes back. The gift dialog with 拆礼物 must then show, and tapping it must bring the
        // coupon text.
        android.app.Instrumentation back = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        back.callActivityOnPause(sale);
        back.callActivityOnResume(sale);
        Ui.until("the gift", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && Ui.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拆礼物") != null);
        Ui.tap(Ui.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拆礼物"));
        Ui.until("the prize", () -> Ui.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "购房抵用券5000元") != null);
    }

    @Test
    public void aLoggedInUserWhoHasNotReportedTheSaleIsLetReportIt() {
        SecondSellDetailActivity activity = (SecondSellDetailActivity) openSale();
        // sendReport is called directly on a sale this user has not reported; the next started
        // activity must be SecondReportActivity.
        activity.sendReport();
        Ui.until("the report form", () -> {
            android.content.Intent i = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            return i != null && com.jalrarix.library.ui.SecondReportActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }

    @Test
    public void theSaleBecomesAPosterWithItsBlock() {
        SecondSellDetailActivity activity = (SecondSellDetailActivity) openSale();
        Ui.until("the sale", () -> activity.house_detail != null);
        // the share panel's card (poster) option
        activity.onCardShareClick();
        // The started intent is opened as CommentShareDispatchActivity, and the poster's rl_view
        // inside layout_second_comment_share must show the block 莲花北苑.
        com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity poster = Screens.open(
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity(), com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity.class);
        View drawn = poster.findViewById(com.jalrarix.library.R.id.layout_second_comment_share).findViewById(com.jalrarix.library.R.id.rl_view);
        Ui.until("the poster's block", () -> Ui.findText(drawn, "莲花北苑") != null);
    }

    @Test
    public void viewingASaleCountsForTheDailyEgg() {
        Screens.pointARouterAtThisApp();
        // The daily egg is checked in hf. Its profile is fetched, and the open flag is waited for,
        // before the login and before sale 4005 opens.
        ProviderPool.setCity("hf");
        // the city's daily-egg activity (cities.json), as the app fetches it
        com.jalrarix.library.utils.SecondDayEggUtil.fetchSecondDayDayEggProfile();
        Ui.until("the egg activity", () -> com.jalrarix.library.profile.AppProfile.instance().hasSecondDayDayEggOpen);
        Screens.logIn("1001", "13800000001", "tester");
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/seconddetail")
                .withString("id", "4005").withString("infoType", "1"), SecondSellDetailActivity.class);
        Ui.until("the sale", () -> ((SecondSellDetailActivity) activity).house_detail != null);
        // the screen's window gains the focus, which starts the egg task
        activity.onWindowFocusChanged(true);
        // 今日完成（1/3） shows one viewed sale counted out of the three the day asks for.
        Ui.until("the viewed sale counted", () -> Ui.findText(activity.getWindow().getDecorView(), "今日完成（1/3）") != null);
    }
}
