package com.jalrarix.rent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.testing.Ui;

/** Test helper of the rent and publish tests: opens screens the way the app does (ARouter, then the started intent). */
public final class Screens {
    private Screens() {
    }

    /** The next activity the app starts (ARouter's interceptors answer on another thread), skipping component-less intents. */
    public static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        Ui.until("a started activity", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() == null) {
                System.out.println("skipped: " + i + " " + i.getExtras());
            }
            found[0] = i != null && i.getComponent() != null ? i : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * ARouter inits once per JVM and keeps the first test's application for navigation() without a
     * context; the tests of this JVM run each on a new application.
     */
    public static void pointARouterAtThisApp() {
        try {
            java.lang.reflect.Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            f.setAccessible(true);
            f.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores the user as the login result, as the login screen does. */
    public static void logIn(String uid, String phone) {
        com.jalrarix.newhouse.model.UserBean user = new com.jalrarix.newhouse.model.UserBean();
        user.setPassport_uid(uid);
        user.setPassport_phone(phone);
        com.jalrarix.taofang.net.model.BaseRoot<com.jalrarix.newhouse.model.UserBean> root = new com.jalrarix.taofang.net.model.BaseRoot<>();
        root.setResult(1);
        root.setData(user);
        com.jalrarix.library.profile.UserProfile.instance().setUserInfo(root);
    }

    /** Taps the list item (the direct child of its RecyclerView) that shows the text. */
    public static void tapItem(android.view.View root, String text) {
        android.view.View item = Ui.findText(root, text);
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (android.view.View) item.getParent();
        }
        item.performClick();
    }

    /** Navigates the route and starts (sets up) the activity it names. */
    public static <T extends Activity> T open(Postcard postcard, Class<T> cls) {
        pointARouterAtThisApp();
        postcard.navigation(RuntimeEnvironment.getApplication());
        Intent intent = next();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
