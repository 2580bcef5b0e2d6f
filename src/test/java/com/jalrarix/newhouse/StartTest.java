/*
 * Follows the launcher path with fixed expectations. The splash is built from the launch intent
 * and its agree button is tapped. The guide's pager is then given a gesture, and the main screen
 * is checked for its five tab labels and the home floors from the server's data. A second test
 * stores an accepted privacy version older than the offered content and checks that pausing and
 * resuming the splash leaves the update dialog up and starts nothing. next polls the shadow
 * application for the next started activity that has a component, and findPager finds the first
 * ViewPager in a view tree.
 */
package com.jalrarix.newhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.newhouse.ui.SplashActivity;
import com.jalrarix.newhouse.ui.UserGuideActivity;
import com.jalrarix.taofang.net.model.AppPrivacyModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/**
 * The start from the launcher: privacy consent on the splash, the guide, then the main screen with
 * its five tabs and the home floors of the data set (stubs/server/data: news.json, houses.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Started once before the first test and stopped after the last, so both tests share it.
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
    public void launcherLeadsThroughConsentAndGuideToTheTabsAndTheHomeFloors() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The dialog can appear only after the splash's own work, so the test waits until the
        // agree button is shown; tapping earlier could hit a null or hidden view.
        Ui.until("the privacy dialog", () -> isShown(splash.findViewById(R.id.tv_agree)));
        Ui.tap(splash.findViewById(R.id.tv_agree));

        // next waits until the tap has started something, and the assertion then pins that the
        // guide came next.
        Intent guideIntent = next(app);
        assertEquals(UserGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(UserGuideActivity.class, guideIntent).setup().get();
        ViewPager pager = findPager(guide.getWindow().getDecorView());
        long t = SystemClock.uptimeMillis();
        // The down is at x=600 and the up at x=100 on row y=300, 50 ms apart. Unlike AppStart's
        // tap the two points differ, and this is the gesture that leads on to the main screen.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));

        Intent mainIntent = next(app);
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        View root = main.getWindow().getDecorView();
        // Each label must already be in the decor view right after setup; passing the label as the
        // message names the missing tab if the assertion fails.
        for (String tab : new String[] {"首页", "消息", "房博士", "发现", "我的"}) {
            assertNotNull(tab, Ui.findText(root, tab));
        }
        // the category floor of houses.json and the news floor with nj's newest news (news.json)
        Ui.until("the home floors", () -> Ui.findText(root, "二手房") != null
                && Ui.findText(root, "南京楼市一季度成交回暖") != null);
        // The tab name is checked after the floors arrive, so the tab they show again is still
        // HOME.
        assertEquals("HOME", main.getCurrentTab());
    }

    @Test
    public void anUpdatedPrivacyPolicyNotYetAcceptedKeepsTheSplashAfterAReturn() {
        // Storing 1.0 as accepted and offering content of version 2.0 makes the splash see a newer
        // policy than the one accepted, so it shows the update dialog instead of moving on.
        AppProfile.instance().setPrivacyVersion("1.0");
        AppPrivacyModel update = new AppPrivacyModel();
        update.setVersion("2.0");
        update.setUser_content("<p>隐私政策已更新</p>");
        AppProfile.instance().setPrivacyContent(update);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
            assertTrue("the update dialog", ShadowDialog.getLatestDialog().isShowing());

            // Pausing and resuming stands for leaving and coming back. The idle then runs whatever
            // resume posted, so any navigation it would start is queued before the checks.
            splash.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();

            // No activity started and the splash is not finishing, so the return alone does not
            // get past an unaccepted update.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertFalse(splash.get().isFinishing());
            assertTrue("the update dialog", ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Resetting in finally keeps the 1.0 set here out of later tests even when an
            // assertion fails; the privacy content set above stays as it is.
            AppProfile.instance().setPrivacyVersion("");
        }
    }

    /**
     * The one-element array lets the lambda hand the intent out. Each poll pops one intent, so
     * intents without a component are dropped until one with a component arrives.
     */
    private static Intent next(Application app) {
        Intent[] found = new Intent[1];
        Ui.until("the next screen", () -> {
            found[0] = shadowOf(app).getNextStartedActivity();
            return found[0] != null && found[0].getComponent() != null;
        });
        return found[0];
    }

    /**
     * Null is tolerated because findViewById returns null until the dialog's layout exists.
     */
    private static boolean isShown(View v) {
        return v != null && v.isShown();
    }

    /**
     * The search is the same depth-first one as AppStart.find: the first ViewPager in child order
     * wins, or null if there is none.
     */
    private static ViewPager findPager(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewPager p = findPager(g.getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
