package stubs.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.blankj.utilcode.util.SPUtils;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: open screens the way the app does (ARouter, then the started intent), a logged-in user. */
public final class Screens {
    private Screens() {
    }

    /** Navigates the route and starts (sets up) the activity it names. */
    public static <T extends Activity> T open(Postcard postcard, Class<T> cls) {
        pointARouterAtThisApp();
        postcard.navigation(RuntimeEnvironment.getApplication());
        Intent intent = next();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        return open(intent, cls);
    }

    /** Starts (sets up) the activity of the intent as the device's top task. */
    public static <T extends Activity> T open(Intent intent, Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        // the app's tasks ask whether their screen is the top one (PackageUtil.isTopActivy)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the app starts (ARouter's interceptors answer on another thread), skipping component-less intents. */
    public static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        Ui.until("a started activity", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            found[0] = i != null && i.getComponent() != null ? i : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    /** The next activity of the class that the screen starts for a result (skipping the others started before it). */
    public static org.robolectric.shadows.ShadowActivity.IntentForResult nextForResult(Activity from, Class<? extends Activity> cls) {
        Object[] found = new Object[1];
        Ui.until("a started " + cls.getSimpleName(), () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult i = shadowOf(from).getNextStartedActivityForResult();
            found[0] = i != null && i.intent.getComponent() != null && cls.getName().equals(i.intent.getComponent().getClassName()) ? i : found[0];
            return found[0] != null;
        });
        return (org.robolectric.shadows.ShadowActivity.IntentForResult) found[0];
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
    public static void logIn(String uid, String phone, String name) {
        UserBean user = new UserBean();
        user.setPassport_uid(uid);
        user.setPassport_phone(phone);
        user.setPassport_username(name);
        BaseRoot<UserBean> root = new BaseRoot<>();
        root.setResult(1);
        root.setData(user);
        UserProfile.instance().setUserInfo(root);
    }

    /** Taps the view as a user (Ui.tap) and checks that the screen it starts is the given one. */
    public static void tapOpens(View view, Class<? extends Activity> screen) {
        Ui.tap(view);
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    /**
     * Closes the main screen's first-use guide layer, which lies over the screen until its OK is tapped, as a user does;
     * nothing once it was closed in this run (the app keeps that in its preferences).
     */
    public static void closeUserGuide(View root) {
        if (!SPUtils.getInstance().getBoolean("showUserGuide", true)) {
            return;
        }
        Ui.until("the user guide", () -> root.findViewById(R.id.main_user_guide).isShown());
        Ui.tap(root.findViewById(R.id.main_user_guide_ok));
    }

    /** Taps a call control as a user, confirms the call question and waits for the dialler opened on the number. */
    public static void tapCallsAndDials(View call, String number) {
        Ui.tap(call);
        Ui.until("the call question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Ui.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Ui.until("the number dialled", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && Intent.ACTION_DIAL.equals(i.getAction()) && ("tel:" + number).equals(String.valueOf(i.getData()));
        });
    }

    /** The list item (the direct child of its RecyclerView) that shows the text. */
    public static View item(View root, String text) {
        View item = Ui.findText(root, text);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** Taps the list item (the direct child of its RecyclerView) that shows the text. */
    public static void tapItem(View root, String text) {
        Ui.tap(item(root, text));
    }

    /** Clicks the row (the direct child of its ListView) that shows the text, as a tap on it does. */
    public static void tapListRow(View root, String text) {
        View row = Ui.findText(root, text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }
}
