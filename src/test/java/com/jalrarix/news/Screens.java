package com.jalrarix.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.testing.Ui;

/** Test helper: opens the screen of an ARouter postcard or an intent as the app does, as the device's top task. */
public final class Screens {
    private Screens() {
    }

    public static <T extends Activity> T open(Postcard postcard, Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        postcard.navigation(app);
        Intent[] started = new Intent[1];
        Ui.until("the screen of " + postcard.getPath(), () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return open(started[0], cls);
    }

    public static <T extends Activity> T open(Intent intent, Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        // the app's tasks ask whether their screen is the top one (PackageUtil.isTopActivy)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
