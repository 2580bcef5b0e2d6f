/*
 * Builds an Rx Transformer that applies takeUntil with a one-off event stream tied to the target's
 * lifecycle. On subscribe, that stream registers a listener on the main thread. Fragments, and
 * Activities that are LifecycleOwners, get a Lifecycle observer; other Activities get Application
 * activity callbacks. The listener emits when the wanted event or destruction arrives, and it is
 * removed when the chain is unsubscribed. A target that resolves to no Activity registers nothing.
 */
package com.jalrarix.library.ui.newhome.fragment.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * Ends an Rx chain when its Activity or Fragment reaches the given LifecycleEvent: the chain
 * completes and its subscriber is unsubscribed, so no result arrives at a dead screen.
 * The target may be an Activity, a Fragment or a Context that wraps an Activity.
 */
public class LifecycleBinder {

    /**
     * Posts work to the main thread, where Lifecycle observers must be added and removed.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> Observable.Transformer<T, T> subscribeUtilEvent(final Object target, final LifecycleEvent event) {
        // Meant for compose(). The first emission of the event stream completes the chain and
        // unsubscribes upstream.
        return observable -> observable.takeUntil(eventOf(target, event));
    }

    private static Observable<Object> eventOf(final Object target, final LifecycleEvent event) {
        return Observable.create(subscriber -> runOnMain(() -> {
            // Registration may be posted, so the chain can already be unsubscribed when it runs;
            // then nothing is registered.
            if (subscriber.isUnsubscribed()) {
                return;
            }
            Runnable fire = () -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(event);
                }
            };
            if (target instanceof Fragment) {
                Fragment fragment = (Fragment) target;
                LifecycleOwner owner = fragment;
                // getViewLifecycleOwner throws when there is no view. So a view-destroyed event
                // with no view falls back to the fragment's own lifecycle, and its ON_DESTROY then
                // ends the chain.
                if (event == LifecycleEvent.ON_VIEW_DESTORYED && fragment.getView() != null) {
                    owner = fragment.getViewLifecycleOwner();
                }
                bindOwner(owner, event, fire, subscriber);
                return;
            }
            // Unwraps ContextWrappers down to the Activity. When none is found, nothing is
            // registered and this stream never ends the chain.
            Activity activity = activityOf(target);
            if (activity instanceof LifecycleOwner) {
                bindOwner((LifecycleOwner) activity, event, fire, subscriber);
            } else if (activity != null) {
                bindActivity(activity, event, fire, subscriber);
            }
        }));
    }

    private static void bindOwner(LifecycleOwner owner, LifecycleEvent event, Runnable fire, rx.Subscriber<?> subscriber) {
        final Lifecycle lifecycle = owner.getLifecycle();
        final Lifecycle.Event wanted = toLifecycleEvent(event);
        // An observer added to a destroyed lifecycle gets no more events, so the chain is ended at
        // once.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            fire.run();
            return;
        }
        final LifecycleEventObserver observer = (source, e) -> {
            // ON_DESTROY always ends the chain as well. addObserver replays events only up to the
            // current state, so a wanted ON_PAUSE added while resumed waits for the next pause.
            if (e == wanted || e == Lifecycle.Event.ON_DESTROY) {
                fire.run();
            }
        };
        lifecycle.addObserver(observer);
        // Unsubscription can happen on any thread, so the removal is sent to the main thread.
        subscriber.add(Subscriptions.create(() -> runOnMain(() -> lifecycle.removeObserver(observer))));
    }

    private static void bindActivity(final Activity activity, final LifecycleEvent event, final Runnable fire, rx.Subscriber<?> subscriber) {
        // A finishing Activity ends the chain at once.
        if (activity.isFinishing()) {
            fire.run();
            return;
        }
        final Application application = activity.getApplication();
        final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            private void on(Activity a, LifecycleEvent e) {
                // These callbacks fire for every Activity of the app, so only the bound one
                // counts.
                if (a == activity && (e == event || e == LifecycleEvent.ON_DESTROYED)) {
                    fire.run();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
                on(a, LifecycleEvent.ON_PAUSED);
            }

            @Override
            public void onActivityStopped(Activity a) {
                on(a, LifecycleEvent.ON_STOPPED);
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                on(a, LifecycleEvent.ON_SAVE_INSTANCE_STATE);
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                on(a, LifecycleEvent.ON_DESTROYED);
            }
        };
        // Without an Application nothing is registered.
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(callbacks);
        subscriber.add(Subscriptions.create(() -> application.unregisterActivityLifecycleCallbacks(callbacks)));
    }

    /**
     * Lifecycle has no save-state event, so that value maps to ON_STOP. Every other value,
     * including both destroy events, maps to ON_DESTROY.
     */
    private static Lifecycle.Event toLifecycleEvent(LifecycleEvent event) {
        switch (event) {
            case ON_PAUSED:
                return Lifecycle.Event.ON_PAUSE;
            case ON_STOPPED:
            case ON_SAVE_INSTANCE_STATE:
                return Lifecycle.Event.ON_STOP;
            default:
                return Lifecycle.Event.ON_DESTROY;
        }
    }

    private static Activity activityOf(Object target) {
        Object context = target;
        // A ContextThemeWrapper around an Activity yields that Activity on the second pass. A
        // non-Context target leaves the loop at once and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
