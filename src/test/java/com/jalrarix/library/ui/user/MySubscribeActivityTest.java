/*
 * Checks the two pages of the subscriptions screen after a login in the nanjing city: the news
 * columns the user follows and the houses whose news the user's phone gets by SMS. Each test first
 * creates the subscription on the server, one by storing a record directly and one through the API
 * call a house's subscribe button makes, then opens the screen and waits for the subscribed item
 * while checking that an unsubscribed one is absent.
 */
package com.jalrarix.library.ui.user;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** My subscriptions: the news columns that the user follows (news_label_subs of the stand-in) and the houses whose news the phone gets by SMS. */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeActivityTest {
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
    public void theColumnsIFollowAreListed() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // The record links user 1001 to the column path /xfzx/zhengce/, which the screen is
        // expected to show under the title 政策.
        JsonObject sub = new JsonObject();
        sub.addProperty("uid", "1001");
        sub.addProperty("label", "/xfzx/zhengce/");
        server.store("news_label_subs", sub);
        View root = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MySubscribeActivity.class), MySubscribeActivity.class)
                .getWindow().getDecorView();
        Ui.until("the followed column", () -> Ui.findText(root, "政策") != null);
        assertNull("a column not followed", Ui.findText(root, "头条"));
    }

    @Test
    public void theHousesTabListsTheHousesIGetNewsOfBySms() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // as a house's "subscribe" button does
        RetrofitSingleton.create(BaseUrlService.class).fetchSmsMsg("13800001001", "3004", "house", "add", "1", "nj").toBlocking().first();
        MySubscribeActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MySubscribeActivity.class), MySubscribeActivity.class);
        ((ViewPager) screen.findViewById(R.id.subscribe_view_pager)).setCurrentItem(1);
        View root = screen.getWindow().getDecorView();
        Ui.until("the subscribed house", () -> Ui.findText(root, "玄武湖畔雅苑") != null);
        assertNull("a house not subscribed", Ui.findText(root, "建邺滨江壹号"));
    }
}
