/*
 * Checks user-centre jobs reached the way the app reaches them: coupons and orders from the user
 * tab's menu, online-buy orders from a web page's JavaScript interface through the main screen,
 * coins from a redirect link, and event records from the decoration events screen. Three helpers
 * open these entry points after setting the city nj and logging in; each test then waits for the
 * user's data, checks that others' data stays out, and drives cancel, refund and cash-back actions
 * against the server. The class runs on a 360dp by 3000dp screen configuration, and one test
 * points the API address at a closed port and restores it afterwards.
 */
package com.jalrarix.library.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.GetGlobalConfigTask;
import com.jalrarix.library.type.UserEventType;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.House365JavascriptInterface;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.home.UserCenterFragment;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.privilege.WonderfulActivitesActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.sdk.net.okhttp.interceptor.UrlInterceptor;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.service.CasUrlService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import jellyrefresh.JellyRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The user centre's coupons, orders (user-centre.json, publish-refresh.json) with their cash-back, and coins, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class UserCentreJobsTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The user tab with its menu (the city's global config first, as the start loads it). */
    private static View userCentre() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // Loads the city's global config as the app start does; the wait below holds until
        // AppProfile.hasMyOrder is true, so the config has been applied before the user tab is
        // built.
        new GetGlobalConfigTask(RuntimeEnvironment.getApplication()).execute();
        Ui.until("the global config", () -> AppProfile.hasMyOrder);
        Intent intent = MockActivity.genIntent(UserCenterFragment.class, null);
        // The fragment intent from genIntent is aimed at MockActivity explicitly, which then hosts
        // UserCenterFragment when set up.
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        return Robolectric.buildActivity(MockActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void myCouponsListTheGroupBuysISignedUpForAndMyApartmentCoupons() {
        View centre = userCentre();
        // Taps the menu item with this title; the started intent opens ContainerActivity.
        Screens.tapItem(centre, "我的优惠");
        View coupons = Screens.open(Screens.next(), ContainerActivity.class).getWindow().getDecorView();
        Ui.until("my coupons", () -> Ui.findText(coupons, "江宁地铁口花园") != null);
        assertNotNull(Ui.findText(coupons, "职工公寓首月立减300元"));
        // A group buy signed up for by another user must not be listed.
        assertNull("another's sign-up", Ui.findText(coupons, "河西中央公园"));
    }

    @Test
    public void myOrdersListThePackagesIOrdered() throws Exception {
        View centre = userCentre();
        // an order of a refresh package for my rent listing, as the pay dialog makes it
        RetrofitSingleton.create(SecondUpUrlService.class)
                .produceOrder("13800001001", Map.of("package_id", "802", "rowid", "9001", "tbl", "rent")).toBlocking().first();
        // The order is created on the server first, so the list reads it on its first load.
        Screens.tapItem(centre, "我的订单");
        View orders = Screens.open(Screens.next(), ContainerActivity.class).getWindow().getDecorView();
        Ui.until("my order", () -> Ui.findText(orders, "刷新7天") != null);
        // The rowid 9001 sent with the order shows in the row.
        assertNotNull(Ui.findText(orders, "9001"));
        // The first tv_price in the hierarchy shows 30, the price of package 802 as the server
        // gives it.
        assertEquals("30", ((TextView) orders.findViewById(R.id.tv_price)).getText().toString());
    }

    /** My online-buy orders, opened from a web page's order button through the main screen. */
    private static MyOrderActivity myOrders() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // Done before the JavaScript call, whose route is expected to open MainActivity next.
        Screens.pointARouterAtThisApp();
        new House365JavascriptInterface(RuntimeEnvironment.getApplication()).openMyOrderView();
        // The main screen is opened from the first started intent and in turn starts
        // MyOrderActivity, opened from the next.
        Screens.open(Screens.next(), MainActivity.class);
        return Screens.open(Screens.next(), MyOrderActivity.class);
    }

    /** The row of the list that shows the text. */
    private static View row(View root, String text) {
        // Climbs from the text view to the ancestor whose parent is the ListView, so row-level
        // buttons can be found by id; the text must be inside a ListView row.
        View row = Ui.findText(root, text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void aWebPagesOrderButtonListsMyOnlineBuyOrdersThroughTheMainScreen() {
        View orders = myOrders().getWindow().getDecorView();
        Ui.until("my orders", () -> Ui.findText(orders, "认筹享总价98折") != null && Ui.findText(orders, "三室两厅") != null
                && Ui.findText(orders, "¥50000.00") != null);
        assertNull("another's order", Ui.findText(orders, "别人的订单"));
        // The customer-service bar is awaited to be shown after the list loads.
        Ui.until("the service phone bar", () -> orders.findViewById(R.id.contact_customer_service).isShown());
    }

    @Test
    public void theCoinLinkShowsMyCoinRecordsAndBalance() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // a "CreditList" link, as a scanned code or a web page hands it on
        IntentRedirect.infoLink("", "CreditList", "", Robolectric.buildActivity(Activity.class).setup().get());
        // The CreditList link starts TaofangCoinActivty from the bare Activity, taken with
        // Screens.next().
        View coins = Screens.open(Screens.next(), TaofangCoinActivty.class).getWindow().getDecorView();
        Ui.until("my coin records", () -> Ui.findText(coins, "邀请好友") != null && Ui.findText(coins, "-20") != null);
        Ui.until("my balance", () -> Ui.findText(coins, "我的淘房币：35") != null);
        // A record of another user must not be listed.
        assertNull("another's record", Ui.findText(coins, "+10"));
    }

    @Test
    public void aSignedOrderAppliesForItsCashBackWithAContractPhoto() throws Exception {
        View root = myOrders().getWindow().getDecorView();
        Ui.until("the signed order", () -> Ui.findText(root, "玄武湖畔雅苑") != null);
        // The apply-rebate button is found inside that order's row, not anywhere on screen.
        Ui.tap(row(root, "玄武湖畔雅苑").findViewById(R.id.apply_rebate));

        ApplyRebateActivity form = Screens.open(Screens.next(), ApplyRebateActivity.class);
        ((EditText) form.findViewById(R.id.user_name)).setText("王五");
        ((EditText) form.findViewById(R.id.id_num)).setText("320102198001011234");
        ((EditText) form.findViewById(R.id.phone_num)).setText("13800001001");
        ((EditText) form.findViewById(R.id.contract_num)).setText("HT-2026-88");
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        // a contract photo, picked in the album from the add tile
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted and read permission granted before the album is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView photos = form.findViewById(R.id.contract_photo);
        // The add tile is the grid's last cell: with no photo yet the count is 1 and this clicks
        // position 0.
        photos.performItemClick(null, photos.getCount() - 1, 0);
        // The latest dialog is the picker the add tile opened; its album button starts the album
        // for a result.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        File contract = new File(RuntimeEnvironment.getApplication().getCacheDir(), "contract.jpg");
        // A 40 by 30 RGB image is written as JPEG into the cache directory so the picked path
        // names an existing file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", contract);
        // The picked image goes into AlbumInitHelper's shared list before the result arrives, and
        // the result carries no data.
        AlbumInitHelper.getChoosedPicList().add(new ImageItem(contract.getPath(), true));
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, null);
        // Two cells: one photo plus the add tile.
        Ui.until("the photo and the add tile", () -> photos.getCount() == 2);

        Ui.tap(form.findViewById(R.id.btn_commit));
        Ui.until("the application", form::isFinishing);
        // Reads the first zxdf_rebates entry, which must carry the order's trade number and the
        // photo's file name.
        JsonObject rebate = server.collection("zxdf_rebates").get(0).getAsJsonObject();
        assertEquals("ZX20261010004", rebate.get("out_trade_no").getAsString());
        assertTrue(rebate.get("contract_img").getAsString().endsWith("/contract.jpg"));
    }

    @Test
    public void aNewOrderIsCancelledAndAPaidOneAsksForItsRefund() {
        View root = myOrders().getWindow().getDecorView();
        Ui.until("my orders", () -> Ui.findText(root, "江宁地铁口花园") != null && Ui.findText(root, "江宁九龙湖公馆") != null);
        // Cancel is found in the new order's row; the confirm dialog's positive button then sends
        // it.
        Ui.tap(row(root, "江宁地铁口花园").findViewById(R.id.cancel_order));
        Ui.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Ui.until("the cancelled order", () -> Ui.findText(root, "已取消") != null);
        // After cancelling, that row no longer offers cancel.
        assertEquals(View.GONE, row(root, "江宁地铁口花园").findViewById(R.id.cancel_order).getVisibility());
        // The refund button belongs to the other, paid order's row and is confirmed the same way.
        Ui.tap(row(root, "江宁九龙湖公馆").findViewById(R.id.apply_refund));
        Ui.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Ui.until("the refund asked", () -> Ui.findText(root, "退款中") != null);
    }

    /** My event records, opened from the decoration events' "my" button, on the tab of the type. */
    private static View myEventRecords(UserEventType tab) {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // jumpDecoration opens the decoration events screen; its header's right button then starts
        // the records screen.
        MenuUtil.jumpDecoration(Robolectric.buildActivity(Activity.class).setup().get());
        WonderfulActivitesActivity events = Screens.open(Screens.next(), WonderfulActivitesActivity.class);
        Ui.tap(((HeadNavigateViewNew) events.findViewById(R.id.head_view)).getBtn_right());
        UserEventRecordActivity records = Screens.open(Screens.next(), UserEventRecordActivity.class);
        ((TabLayout) records.findViewById(R.id.m_tablayout)).getTabAt(tab.getPosition()).select();
        // The tab of the type is selected by its position before the decor view is returned.
        return records.getWindow().getDecorView();
    }

    @Test
    public void myEventRecordsListTheTaofanghuiEventsIJoined() {
        View records = myEventRecords(UserEventType.TAOFANGHUI);
        Ui.until("my Taofanghui event", () -> Ui.findText(records, "鼓楼学府名邸") != null);
        assertNull("not joined", Ui.findText(records, "江宁九龙湖公馆"));
    }

    @Test
    public void myEventRecordsListMyApartmentCouponsByMyLogInsSession() throws Exception {
        // the CAS log-in as LoginTask makes it: the app's cookie jar keeps its session
        RetrofitSingleton.create(CasUrlService.class).userPasswordLogin("13800001001", "nj123456", "", "android").execute();
        // GONGYU is the apartment tab, read with that session.
        View records = myEventRecords(UserEventType.GONGYU);
        Ui.until("my apartment coupon", () -> Ui.findText(records, "职工公寓首月立减300元") != null);
        assertNotNull(Ui.findText(records, "AZN8841"));
    }

    @Test
    public void myEventRecordsEndTheirRefreshWhenTheNetworkIsDown() {
        View records = myEventRecords(UserEventType.TAOFANGHUI);
        Ui.until("my Taofanghui event", () -> Ui.findText(records, "鼓楼学府名邸") != null);
        // Saved to restore after the test; the property must already be set, since
        // System.setProperty rejects a null value.
        String api = System.getProperty("newhouse.api.server");
        // no server answers on this port: the next request fails to connect
        System.setProperty("newhouse.api.server", "127.0.0.1:1");
        // Reset with the changed address, and reset again in finally after the address is
        // restored.
        UrlInterceptor.urlReplce = null;
        try {
            ((TabLayout) records.findViewById(R.id.m_tablayout)).getTabAt(UserEventType.ZHUANGXIU.getPosition()).select();
            JellyRefreshLayout refresh = records.findViewById(R.id.m_refresh);
            // Selecting another tab starts a request that cannot connect; the test passes once the
            // refresh layout stops refreshing after the failure.
            Ui.until("the refresh ended", () -> !refresh.isRefreshing());
        } finally {
            System.setProperty("newhouse.api.server", api);
            UrlInterceptor.urlReplce = null;
        }
    }
}
