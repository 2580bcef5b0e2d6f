/*
 * Checks the home page fragment inside MainActivity against the server's city data. Most tests
 * open the main screen through the "/main/main" route and wait on texts, the banner pager's ad
 * count or the shown dialogs. Others run GetGlobalConfigTask or call MainFragment.onSubmit
 * directly, then read what the server stored through server.collection. Two tests start a second
 * server with a changed route or extra data. Their finally blocks set the "newhouse.api.server"
 * property back to the shared server's port and clear UrlInterceptor.urlReplce, so later tests
 * reach the shared server again.
 */
package com.jalrarix.newhouse.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParser;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetGlobalConfigTask;
import com.jalrarix.library.ui.FudaiUtils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.sdk.net.okhttp.interceptor.UrlInterceptor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The home page's floors as the city's configuration (houses.json "home_modules") names them:
 * the carousel with the ads of the banner floor's position (ads.json), the category entries and
 * the headline news (news.json); the city's red packet word (cities.json "activities").
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * The shared server; its port is what the two own-server tests restore in their finally
     * blocks.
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
    public void floorsShowTheCitysBannerAdsEntriesAndNewsAndABannerOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/main/main").navigation(app);
        // The intent queued by navigation above is popped here to build the activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = main.getWindow().getDecorView();
        Ui.until("the floors", () -> Ui.findText(root, "租房") != null && Ui.findText(root, "江宁三盘同日开盘") != null);
        // the courses floor's column, fetched through the XiaoeTech combine
        Ui.until("the courses floor", () -> Ui.findText(root, "买房前必修的十堂课") != null);

        // The banner view's first child is cast to its ViewPager, which is read only after the
        // floors have shown.
        ViewPager pager = (ViewPager) ((ViewGroup) root.findViewById(R.id.ad_banner)).getChildAt(0);
        // Waits for an adapter holding two ads, the count for the banner floor's position.
        Ui.until("the banner's two ads", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        Screens.closeUserGuide(root);
        // Cleared so the intent popped after the tap is the ad's own and not one left from opening
        // main or closing the guide.
        shadowOf(app).clearNextStartedActivities();
        Ui.tap(pager.getChildAt(0));
        // ad 511's link routes to the house 3001
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the first ad opens its link", opened);
        assertEquals("3001", opened.getStringExtra("h_id"));
    }

    @Test
    public void aLoggedInUserAnswersTheBusinessConfirmationOfTheCity() {
        // Hefei's configuration asks for it (business_auth_pop)
        ProviderPool.setCity("hf");
        // The user is logged in before the config fetch and before main opens, so the home sees a
        // logged-in user when it decides on the confirmation.
        Screens.logIn("1001", "13800001001", "南京买房人");
        new GetGlobalConfigTask(RuntimeEnvironment.getApplication()).execute();
        // Main is opened only after a config with business_auth_pop equal to 1 has been stored, so
        // the home reads Hefei's configuration.
        Ui.until("the global config", () -> AppProfile.instance().getGlobalConfig() != null && AppProfile.instance().getGlobalConfig().business_auth_pop == 1);
        Screens.open(ARouter.getInstance().build("/main/main"), MainActivity.class);
        // the confirmation, among the dialogs that the home shows
        View[] agree = new View[1];
        // Every shown dialog is searched for the m_agree id, and the assignment inside anyMatch
        // keeps the matching button for the tap.
        Ui.until("the confirmation", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> (agree[0] = d.findViewById(R.id.m_agree)) != null));
        Ui.tap(agree[0]);
        Ui.until("my answer kept", () -> UserProfile.instance().isConfirmBusinessDialog());
        // The first entry in the server's confirm_statuses collection must carry confirm_status
        // "1", the answer the agree button sends.
        assertEquals("1", server.collection("confirm_statuses").get(0).getAsJsonObject().get("confirm_status").getAsString());
    }

    @Test
    public void theRedPacketsWordWinsItsPrizeOnceAndOpensItsPage() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/main/main").navigation(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // koulingProfile is static and is set once the city's red packet data arrives; onSubmit is
        // called only after that.
        Ui.until("the city's red packet", () -> FudaiUtils.koulingProfile != null);
        MainFragment home = null;
        // The loop keeps the last MainFragment among the manager's fragments; if there is none,
        // home stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            home = f instanceof MainFragment ? (MainFragment) f : home;
        }
        shadowOf(app).clearNextStartedActivities();
        // as the red packet dialog's submit button hands on the word typed
        home.onSubmit("南京买房节");
        // Each poll pops one intent and compares its INTENT_URL extra with the prize page address;
        // intents that don't match are discarded.
        Ui.until("the prize's page", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && "http://m.estate.example/act/kouling/701".equals(next.getStringExtra(UrlGetActivity.INTENT_URL));
        });
        // The first recorded prize must name the logged-in user's phone number.
        assertEquals("13800001001", server.collection("kouling_prizes").get(0).getAsJsonObject().get("who").getAsString());
    }

    @Test
    public void aFailingMainInfoRequestIsNotAskedOverAndOver() throws Exception {
        // a server of this test's own, whose main info request fails: it closes unanswered
        ApiServer failing = ApiServer.startForApp();
        AtomicInteger asked = new AtomicInteger();
        // The handler counts each request before throwing; as the comment above says, the throw
        // makes the server close the request unanswered.
        failing.route("newhouse.getMainProfile", r -> {
            asked.incrementAndGet();
            throw new IllegalStateException("down");
        });
        try {
            Application app = RuntimeEnvironment.getApplication();
            ARouter.getInstance().build("/main/main").navigation(app);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            View root = main.getWindow().getDecorView();
            Ui.until("the floors", () -> Ui.findText(root, "租房") != null);
            // A three-second wall-clock wait after the floors show gives any repeated asking time
            // to pile up before the count is checked.
            long settled = System.currentTimeMillis() + 3000;
            Ui.until("three seconds", () -> System.currentTimeMillis() > settled);
            // once and its retry, each tried again by the client; not hundreds of times
            assertTrue("asked " + asked.get() + " times", asked.get() < 30);
        } finally {
            failing.stop();
            // Points the app back at the shared server: the property takes its port, and urlReplce
            // is cleared.
            System.setProperty("newhouse.api.server", "127.0.0.1:" + server.port());
            UrlInterceptor.urlReplce = null;
        }
    }

    @Test
    public void aFindHouseFloorOfTwoTabsAndAVideoFloorOfNoneLeaveTheRestOfTheHomeShown() throws Exception {
        // a server of this test's own, whose city adds the two floors to its configuration
        ApiServer own = ApiServer.startForApp();
        // Both new entries are for nj at sortNum 5: mTypeId 23 with two tab titles, and mTypeId 28
        // with empty modulecontent.
        own.store("home_modules", JsonParser.parseString("{\"city\": \"nj\", \"mTypeId\": 23, \"title\": \"帮你找房\", \"sortNum\": \"5\", \"status\": \"3\","
                + " \"modulecontent\": [{\"title\": \"新房\"}, {\"title\": \"二手房\"}]}"));
        own.store("home_modules", JsonParser.parseString("{\"city\": \"nj\", \"mTypeId\": 28, \"title\": \"视频直播\", \"sortNum\": \"5\", \"status\": \"3\", \"modulecontent\": []}"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            ARouter.getInstance().build("/main/main").navigation(app);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            View root = main.getWindow().getDecorView();
            // the banner's ads come with the main info, asked once every floor is set
            Ui.until("the banner's two ads", () -> {
                ViewGroup banner = root.findViewById(R.id.ad_banner);
                // The banner may not be inflated yet, or may have no child when polled, so each is
                // null-checked before the cast; the first test reads it only after the floors have
                // shown.
                ViewPager pager = banner == null || banner.getChildCount() == 0 ? null : (ViewPager) banner.getChildAt(0);
                return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() == 2;
            });
        } finally {
            own.stop();
            // Undoes the repointing as in the failing-server test, even when the wait fails.
            System.setProperty("newhouse.api.server", "127.0.0.1:" + server.port());
            UrlInterceptor.urlReplce = null;
        }
    }
}
