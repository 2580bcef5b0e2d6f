package stubs.testing;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: wait for the app's background calls while the main looper runs; find shown text; tap as a user. */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper (and its timers) until the condition holds; fails after the timeout. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for: " + what);
    }

    /** The first shown TextView under the view whose text contains the given text, else null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the page as a swipe would until the view shows, and checks that it then lies inside the window. */
    public static View scrolledTo(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue("outside the window at y=" + at[1], at[1] >= 0 && at[1] + view.getHeight() <= view.getRootView().getHeight());
        return view;
    }

    /**
     * A finger put on the view at its middle and y below its top, drawn by dy (up when negative) over 240 ms, and let
     * go, dispatched from its window as the device does: the pull of a list that refreshes or loads more.
     */
    public static void drag(View view, float y, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float from = at[1] + y;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, from + dy * step / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 240, MotionEvent.ACTION_UP, x, from + dy, 0));
    }

    /**
     * Taps the view as a user would: only once it is shown, has a size where it was laid out, and shows something to
     * tap (a word or an icon of a text view, a check box's box, an image view's picture, a shown child of a container, a plain view's
     * background), and no other view drawn over its middle takes the touch there; fails otherwise.
     */
    public static void tap(View view) {
        checkTappable(view);
        view.performClick();
    }

    /**
     * Taps the view as tap does, but as a finger's touch dispatched from its window, as the device does: for a view whose
     * tap a parent takes (an AdapterView's item, a view behind a touch listener).
     */
    public static void touch(View view) {
        checkTappable(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        until("the touch", () -> true);
    }

    private static void checkTappable(View view) {
        if (view == null || !view.isShown()) {
            fail("not shown: " + describe(view));
        }
        if (view.isLaidOut() && (view.getWidth() == 0 || view.getHeight() == 0)) {
            fail("no size: " + describe(view));
        }
        if (!showsSomething(view)) {
            fail("shows no word or art: " + describe(view));
        }
        View over = coveredBy(view);
        if (over != null) {
            fail("covered: " + describe(view) + " by " + describe(over));
        }
    }

    /** The view drawn over the view's middle that a finger's touch there reaches instead of it or its own parts; null if none. */
    private static View coveredBy(View view) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getWidth() == 0 || view.getHeight() == 0 || at[1] >= root.getHeight()) {
            return null;
        }
        View target = touchTarget(root, at[0] + view.getWidth() / 2, (at[1] + Math.min(at[1] + view.getHeight(), root.getHeight())) / 2);
        if (target == null || target == view) {
            return null;
        }
        for (Object p = target.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == view) {
                return null;
            }
        }
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == target) {
                return null;
            }
        }
        return target;
    }

    /** The view that a touch at (x, y) of the window reaches: the topmost child (by Z, then order) that takes it, or a clickable view. */
    private static View touchTarget(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = children.size() - 1; i >= 0; i--) {
                View target = touchTarget(children.get(i), x, y);
                if (target != null) {
                    return target;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                return true;
            }
            if (view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null) {
                return true;
            }
            for (Object drawable : text.getCompoundDrawables()) {
                if (drawable != null) {
                    return true;
                }
            }
            return false;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null || view.getBackground() != null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsSomething(group.getChildAt(i))) {
                    return true;
                }
            }
            return view.getBackground() != null;
        }
        return view.getBackground() != null;
    }

    private static String describe(View view) {
        if (view == null) {
            return "null";
        }
        String name = "";
        try {
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // no id, or one made at run time
        }
        return view.getClass().getSimpleName() + " " + name;
    }
}
