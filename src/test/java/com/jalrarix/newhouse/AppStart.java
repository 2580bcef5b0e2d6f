/*
 * Drives the app from its launcher activity to whatever screen it ends on, then prints that
 * screen's visible text and renders it to a PNG. The single test builds each started activity in
 * turn, lets actAsUser tap the privacy agree button and a guide pager, and advances the main
 * looper until the activity finishes or the wait runs out. It then takes the next queued started
 * activity as the next step. find locates the first view of a type depth-first, and print walks
 * the visible view tree. The server started first stays up until the picture is written.
 */
package com.jalrarix.newhouse;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/**
 * The start command (README): starts the API server stand-in and points the app at it, starts the
 * app from the manifest's launcher activity, does what a user does on a first start (agrees to the
 * privacy policy, taps the guide), follows the activities it opens until the main screen, prints what the screen shows and writes
 * target/start.png. Not part of the test run (surefire leaves it out); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry; null means there is no launcher
        // activity, which the assertion turns into a failure with that message.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", intent);
        Activity activity = null;
        // At most six screens are followed, and the walk also stops once no component intent was
        // queued. Because the assertion guarantees a first intent, activity is always set before
        // it is used after the loop.
        for (int step = 0; step < 6 && intent != null; step++) {
            System.out.println("start: " + intent.getComponent().getClassName());
            // The class is loaded by name, so the walk can follow screens this test never imports;
            // asSubclass throws ClassCastException if the component is not an Activity.
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible; the idle afterwards
            // drains posted messages, so a dialog posted from onCreate exists before actAsUser
            // looks for it.
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            actAsUser(activity);
            // let the screen's timers (splash countdown, network callbacks) run
            for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
                // Each pass advances the paused main looper's clock by 500 ms, then sleeps 100 ms
                // of real time so background threads can post their replies back. Twenty passes
                // give 10 s of looper time and about 2 s of wall time, cut short once the activity
                // finishes.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // This pops the earliest started activity still queued on the shadow application; any
            // later ones stay queued for later steps.
            intent = shadowOf(app).getNextStartedActivity();
            // An implicit intent has no component and cannot be built by class name, so it ends
            // the walk.
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        print(root, "  ");
        // 1080×1920 pixels is 360×640 dp at the 3× xxhdpi density that the @Config qualifiers set,
        // so the picture matches the configured screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // With the class's NATIVE graphics mode the canvas receives real pixels.
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The path is relative to the working directory, and the target directory must already
            // exist. The quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
        server.stop();
    }

    /** What a user does on a first start: agrees to the privacy policy, taps the guide. */
    private static void actAsUser(Activity activity) {
        // getIdentifier returns 0 when the package has no id named tv_agree, so the lookup is
        // skipped rather than calling findViewById(0).
        int agree = activity.getResources().getIdentifier("tv_agree", "id", activity.getPackageName());
        View view = agree == 0 ? null : activity.findViewById(agree);
        // isShown also needs every ancestor visible and attached, so the button of a hidden or
        // not-yet-shown dialog is not tapped.
        if (view != null && view.isShown()) {
            System.out.println("start: agree to the privacy policy");
            Ui.tap(view);
        }
        View pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        // Only activities whose simple class name contains "Guide" get the tap, because other
        // screens may also hold a ViewPager.
        if (pager != null && activity.getClass().getSimpleName().contains("Guide")) {
            System.out.println("start: tap the guide's page");
            // Both events share one downTime and one point, with the up 50 ms after the down, so
            // they form a tap at (500, 500) rather than a drag.
            long t = SystemClock.uptimeMillis();
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 500, 500, 0));
        }
    }

    /**
     * The search is depth-first and pre-order, checking the root first and then children in index
     * order. The first match wins, and null is returned when no view matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children, so only text on shown
     * branches is printed. Each level adds two spaces of indent, and TextViews with empty text are
     * left out.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
