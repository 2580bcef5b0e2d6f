/*
 * Covers the screen for buying a listing's refresh or promotion package, opened by explicit intent
 * with a table type, a row id and a PackageType, the same way the listing adapters open it. The
 * rent test goes through CommonPayActivity's dialog. The Nanjing sell test gets an order and a
 * pay-page URL, then checks the order-query screen for the unpaid and paid states. Orders are
 * found in the shared refresh_orders collection by row id through order(). Tests change the shared
 * data in place: the plain-package test moves its added package off the sell table in a finally
 * block, while the paid status set by the sell test is not undone.
 */
package com.jalrarix.publish.mypublish;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.jalrarix.library.ui.pay.CommonPayActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PackageType;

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

/** Buying a refresh for my rent listing or my Nanjing sell listing (publish-refresh.json): the order is made, and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PublishBuyRefreshActivityTest {
    /**
     * Shared by all four tests and started and stopped once; the tests read and edit its
     * collections directly.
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
    public void aRefreshPackageIsOrderedAndStaysUnpaid() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        // the intent of PublishBuyRefreshActivity.start, as MyPublishRentAdapter opens it for a rent listing of mine
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishBuyRefreshActivity.class)
                .putExtra(PublishBuyRefreshActivity.KEY_TBL_TYPE, "rent")
                .putExtra(PublishBuyRefreshActivity.KEY_TBL_ID, "9001")
                .putExtra(PublishBuyRefreshActivity.KEY_PACKAGE_TYPE, PackageType.REFRESH);
        Activity buy = Screens.open(intent, PublishBuyRefreshActivity.class);
        View root = buy.getWindow().getDecorView();
        // Both package prices must be listed before buying, or the tap could land on an empty
        // list.
        Ui.until("the packages", () -> Ui.findText(root, "¥ 15") != null && Ui.findText(root, "¥ 30") != null);

        Ui.tap(root.findViewById(R.id.m_buy));
        // Screens.next() returns the intent that the buy tap started, which is then launched as
        // the pay screen.
        FragmentActivity pay = Screens.open(Screens.next(), CommonPayActivity.class);
        Ui.until("the pay dialog", () -> !pay.getSupportFragmentManager().getFragments().isEmpty());
        // The first fragment attached to the pay screen is taken to be the pay dialog.
        Fragment dialog = pay.getSupportFragmentManager().getFragments().get(0);
        // The dialog shows 15, the price of the package that the order below records as 801.
        Ui.until("the price", () -> dialog.getView() != null && Ui.findText(dialog.getView(), "15") != null);
        Ui.tap(dialog.getView().findViewById(R.id.m_pay));

        // The order appears on the server before the payment answer; order() returns null until
        // then, which keeps the wait polling.
        Ui.until("the order", () -> order("9001") != null);
        JsonObject order = order("9001");
        assertEquals("801", order.get("package_id").getAsString());
        assertEquals("9001", order.get("rowid").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        // no WeChat on the device: the app says so and the order stays unpaid
        Ui.until("the payment's answer", () -> ShadowToast.getLatestToast() != null);
        View toast = ShadowToast.getLatestToast().getView();
        // The toast may carry a custom view or plain text, so both are read; either way it must
        // say that WeChat is missing.
        assertEquals("未安装微信", toast == null ? ShadowToast.getTextOfLatestToast() : Ui.findText(toast, "微信").getText().toString());
        // Because the payment did not go through, the success panel must stay hidden.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.m_pay_success_layout).getVisibility());
    }

    /** The refresh order of the listing, else null. */
    private static JsonObject order(String rowid) {
        // A linear scan that returns the first record whose rowid matches. It returns null when
        // none matches, so callers can poll on it.
        for (com.google.gson.JsonElement e : server.collection("refresh_orders")) {
            if (rowid.equals(e.getAsJsonObject().get("rowid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aNanjingSellRefreshIsOrderedItsPayPageOpensAndItsStateIsAsked() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京业主");
        // as MyPublishSellAdapter.startBuy opens it in Nanjing for my sell listing
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishBuyRefreshActivity.class)
                .putExtra(PublishBuyRefreshActivity.KEY_TBL_TYPE, "sell")
                .putExtra(PublishBuyRefreshActivity.KEY_TBL_ID, "5101")
                .putExtra(PublishBuyRefreshActivity.KEY_PACKAGE_TYPE, PackageType.REFRESH_NJ);
        // With PackageType.REFRESH_NJ and the sell table, the screen lists the sell packages; the
        // test waits for the ¥ 20 one before buying.
        View root = Screens.open(intent, PublishBuyRefreshActivity.class).getWindow().getDecorView();
        Ui.until("the sell packages", () -> Ui.findText(root, "¥ 20") != null);
        Ui.tap(root.findViewById(R.id.m_buy));
        Ui.until("the order", () -> order("5101") != null);
        // 811 is the sell package id expected for that purchase.
        assertEquals("811", order("5101").get("package_id").getAsString());
        assertEquals("unpaid", order("5101").get("status").getAsString());
        // This buy starts a URL page instead of the pay dialog; its intent carries the pay URL.
        String url = Screens.next().getStringExtra(com.jalrarix.library.ui.UrlGetActivity.INTENT_URL);
        // The URL must end with "pay_key=" followed by the order id: with order id 42, the tail
        // from "pay_key=" must be exactly "pay_key=42", so nothing may follow it.
        assertEquals("pay_key=" + order("5101").get("order_id").getAsString(), url.substring(url.indexOf("pay_key=")));

        // back from the pay page, the order's state is asked (as BaseUrlGetActivity opens it): unpaid, the result panel
        String asked = "{\"order_id\":\"" + order("5101").get("order_id").getAsString() + "\"}";
        com.jalrarix.publish.QueryOrderInfoActivity query = Screens.open(com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/publish/queryOrder").withString("url", url).withString("key_order_id", asked), com.jalrarix.publish.QueryOrderInfoActivity.class);
        // For the unpaid order the query screen keeps itself open and shows its result panel.
        Ui.until("the unpaid order's result", () -> query.findViewById(R.id.ll_pay_result).getVisibility() == View.VISIBLE);
        // once paid (the test's own call; the pay stand-in leaves it unpaid), the success page
        order("5101").addProperty("status", "paid");
        // The screen is opened a second time so it queries again and reads the status that was
        // just changed.
        Screens.open(com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/publish/queryOrder").withString("url", url)
                .withString("key_order_id", asked), com.jalrarix.publish.QueryOrderInfoActivity.class);
        // For a paid order, the next screen started is NewPaySuccessActivity.
        assertEquals(com.jalrarix.publish.NewPaySuccessActivity.class.getName(), Screens.next().getComponent().getClassName());
    }

    @Test
    public void aPlainRefreshWithoutItsDescriptionIsListed() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京业主");
        // a plain (type 6) sell refresh that the server gives without its package_desc
        JsonObject plain = new JsonObject();
        // The added plain package has no package_desc field, which is the case under test.
        plain.addProperty("id", "812");
        plain.addProperty("package_name", "普通刷新");
        plain.addProperty("tbl", "sell");
        plain.addProperty("package_type", "6");
        plain.addProperty("default1", "0");
        // Storing it in refresh_packages makes it one of the sell packages the screen will load.
        server.store("refresh_packages", plain);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishBuyRefreshActivity.class)
                .putExtra(PublishBuyRefreshActivity.KEY_TBL_TYPE, "sell")
                .putExtra(PublishBuyRefreshActivity.KEY_TBL_ID, "5101")
                .putExtra(PublishBuyRefreshActivity.KEY_PACKAGE_TYPE, PackageType.REFRESH_NJ);
        // The finally block moves the package off the sell table even when the wait fails, so
        // later tests list only their own packages.
        try {
            View root = Screens.open(intent, PublishBuyRefreshActivity.class).getWindow().getDecorView();
            // Both the usual ¥ 20 package and the plain one must be listed, so a missing
            // description must not stop the list from being drawn.
            Ui.until("the sell packages", () -> Ui.findText(root, "¥ 20") != null && Ui.findText(root, "普通刷新") != null);
        } finally {
            // off the sell packages again for the other cases
            plain.addProperty("tbl", "none");
        }
    }

    @Test
    public void aPromotionShowsTheUsersPromotionCoupon() {
        ProviderPool.setCity("nj");
        // User 1002 is logged in here, and the test expects a promotion coupon for them.
        Screens.logIn("1002", "13800001002", "南京房东");
        // as MyPublishRentAdapter opens the promotion of a rent listing (PackageType.PUSH)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishBuyRefreshActivity.class)
                .putExtra(PublishBuyRefreshActivity.KEY_TBL_TYPE, "rent")
                .putExtra(PublishBuyRefreshActivity.KEY_TBL_ID, "9001")
                .putExtra(PublishBuyRefreshActivity.KEY_PACKAGE_TYPE, PackageType.PUSH);
        View root = Screens.open(intent, PublishBuyRefreshActivity.class).getWindow().getDecorView();
        Ui.until("the coupon", () -> Ui.findText(root, "租房推广券") != null);
        // The coupon's value is shown with one decimal place, "9.0".
        assertEquals("9.0", ((android.widget.TextView) root.findViewById(R.id.tv_discount_value)).getText().toString());
    }
}
