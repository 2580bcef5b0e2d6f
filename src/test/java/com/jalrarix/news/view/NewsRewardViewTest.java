/*
 * Logs in, opens article 7004 through ARouter and waits for the tipped count before tipping its
 * author. The reward icon opens a dialog whose recycler lists amounts. Picking one item and
 * tapping go-to-pay ends in a toast that payment was not made. The order stored in
 * news_reward_orders must then hold price 5 and status unpaid.
 */
package com.jalrarix.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsDetailActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Tipping the author of an article (news 7004, news-authors.json): the payment stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class NewsRewardViewTest {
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
    public void aTipIsOrderedAndLeftUnpaid() throws Exception {
        ProviderPool.setCity("nj");
        // Logging in before the screen opens makes user 1001 the one who orders the tip.
        Screens.logIn("1001", "13800000001", "南京买房人");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/detail").withString("intent_id", "7004"), NewsDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the tipped count", () -> Ui.findText(root, "1人打赏") != null);
        Ui.tap(activity.findViewById(R.id.reward_icon_tv));
        // Taken as the latest dialog right after the tap on reward_icon_tv.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View amounts = dialog.findViewById(R.id.reward_author_recyclerView);
        Ui.until("the amounts", () -> Ui.findText(amounts, "防盗门") != null);
        // Screens.tapItem finds the recycler item by its text, whereas Ui.tap acts on a view.
        Screens.tapItem(amounts, "防盗门");
        Ui.tap(dialog.findViewById(R.id.layout_goto_pay));
        Ui.until("the payment answer", () -> ShadowToast.getLatestToast() != null);
        assertNotNull(Ui.findText(ShadowToast.getLatestToast().getView(), "payment not made"));
        JsonObject order = server.collection("news_reward_orders").get(0).getAsJsonObject();
        // The stored price for the picked amount must be 5, kept as text.
        assertEquals("5", order.get("price").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
    }
}
