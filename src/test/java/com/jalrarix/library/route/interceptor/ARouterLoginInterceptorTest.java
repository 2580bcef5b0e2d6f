/*
 * Routes to /library/TaoFangCoin through ARouter while logged out and while logged in, and checks
 * which screen the login interceptor lets through. Before each test ARouter is pointed at this
 * app. The open helper builds a bare activity, navigates from it, and waits for the application's
 * next started intent.
 */
package com.jalrarix.library.route.interceptor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import stubs.testing.Screens;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.user.TaofangCoinActivty;
import com.jalrarix.library.ui.user.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.testing.Ui;

/** A route marked as needing login goes to the login page while logged out, else to its screen. */
@RunWith(RobolectricTestRunner.class)
public class ARouterLoginInterceptorTest {

    @Before
    public void routeFromThisApp() throws Exception {
        Screens.pointARouterAtThisApp();
    }

    /**
     * Navigation may not start the screen at once, so the intent is polled from the application's
     * shadow. The one-slot array lets the lambda hand the intent back out.
     */
    private static Intent open(String path) {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(path).navigation(activity);
        Intent[] next = new Intent[1];
        Ui.until("a started screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void loggedOutGoesToLoginWithTheWantedPath() {
        // Clearing the saved user guarantees the logged-out case regardless of earlier tests.
        UserProfile.clearLocalUserInfo();
        Intent next = open("/library/TaoFangCoin");
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen receives the wanted path in its path extra.
        assertEquals("/library/TaoFangCoin", next.getStringExtra("path"));
    }

    @Test
    public void loggedInOpensTheScreen() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent next = open("/library/TaoFangCoin");
        assertEquals(TaofangCoinActivty.class.getName(), next.getComponent().getClassName());
    }
}
