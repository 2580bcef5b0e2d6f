/*
 * Keeps a registry of the app's live activities and of the one last resumed, filled by lifecycle
 * callbacks that init registers. The foreground and top-activity checks read that registry, and
 * fall back to the system's task list or to window focus when init was never called. The other
 * members are static helpers that show short or long toasts and list dialogs. Those dialogs hand
 * each item tap to a small listener interface.
 */
package com.jalrarix.core.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity helpers: toasts, the single-choice and photo-source dialogs, and which of the app's
 * activities are alive and on top (kept from the application's lifecycle callbacks, see {@link #init}).
 */
public class ActivityUtil {

    /**
     * Weak references, so the registry never holds a destroyed activity in memory. Entries whose
     * activity was collected are pruned on each destroy callback, and all access locks on the list
     * itself.
     */
    private static final List<WeakReference<Activity>> ALIVE = new ArrayList<>();
    /**
     * The last resumed activity, cleared when that same activity pauses; it is null while none is
     * in front.
     */
    private static WeakReference<Activity> resumed;
    /**
     * Set once by init. It switches isAppOnForeground and isTopActivity from their fallbacks to
     * the registry.
     */
    private static boolean initialised;

    public interface ItemDialogOnChooseListener {
        void onChoose(DialogInterface dialog, int which);
    }

    public interface PhotoDialogOnChooseListener {
        void choosePhoto(DialogInterface dialog);

        void chooseAlbum(DialogInterface dialog);
    }

    /** Starts following the application's activities; called once when the application starts. */
    public static synchronized void init(Application application) {
        // The method is synchronized, so the check and the set happen together, and repeated or
        // concurrent calls register the callbacks only once.
        if (initialised) {
            return;
        }
        initialised = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (ALIVE) {
                    ALIVE.add(new WeakReference<>(activity));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only a pause of the activity held as resumed clears it, so a late pause of
                // another activity leaves the current one in place.
                if (resumed != null && resumed.get() == activity) {
                    resumed = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ALIVE) {
                    // Removes the destroyed activity and also any entry already collected. Removal
                    // goes through the iterator so the loop is not broken by changing the list
                    // under it.
                    for (Iterator<WeakReference<Activity>> it = ALIVE.iterator(); it.hasNext(); ) {
                        Activity a = it.next().get();
                        if (a == null || a == activity) {
                            it.remove();
                        }
                    }
                }
            }
        });
    }

    public static void showToast(Context context, String msg) {
        // A null context or a null or empty message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** A longer toast in the middle of the screen. */
    public static void showToastView(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Whether an activity of the given class is alive in this app (so the app is open behind the
     * caller), e.g. the main screen before a push page decides to start it.
     */
    public static boolean isAppOnForeground(Context context, String className) {
        if (className == null) {
            return false;
        }
        // With the registry, the result is true only for a live, non-finishing activity whose
        // class name, package included, equals className.
        if (initialised) {
            synchronized (ALIVE) {
                for (WeakReference<Activity> ref : ALIVE) {
                    Activity a = ref.get();
                    if (a != null && !a.isFinishing() && className.equals(a.getClass().getName())) {
                        return true;
                    }
                }
            }
            return false;
        }
        // Without the registry, this checks the base and top activity of each of this app's own
        // tasks, skipping any task whose info is null.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info == null) {
                continue;
            }
            ComponentName base = info.baseActivity;
            ComponentName top = info.topActivity;
            if ((base != null && className.equals(base.getClassName()))
                    || (top != null && className.equals(top.getClassName()))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the activity is the one the user sees now (the last resumed and not paused). */
    public static boolean isTopActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (initialised) {
            // Compares identity with the last resumed activity; a collected reference counts as
            // none, which gives false.
            Activity top = resumed == null ? null : resumed.get();
            return top == activity;
        }
        // Fallback is window focus, which a dialog shown over the activity can take away.
        return activity.hasWindowFocus();
    }

    public static void showSingleChooseDialog(Context context, int titleRes, String[] items,
                                              ItemDialogOnChooseListener listener) {
        // The context must not be null here, because the title is resolved from it.
        showSingleChooseDialog(context, context.getString(titleRes), items, listener);
    }

    public static void showSingleChooseDialog(Context context, String title, String[] items,
                                              final ItemDialogOnChooseListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (dialog, which) -> {
                    if (listener != null) {
                        listener.onChoose(dialog, which);
                    }
                    dialog.dismiss();
                })
                .show();
    }

    public static void showPhotoChooseDialog(Context context, final PhotoDialogOnChooseListener listener) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (listener != null) {
                        if (which == 0) {
                            listener.choosePhoto(dialog);
                        } else {
                            listener.chooseAlbum(dialog);
                        }
                    }
                })
                .show();
    }
}
