package com.lanberen.nimavchatlibrary.module;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its observers when a ringing call was not answered in time: registering starts the wait,
 * unregistering ends it.
 */
public class AVChatTimeoutObserver {

    /** Seconds a call may ring before it counts as unanswered. */
    public static final int TIMEOUT_SECONDS = 45;

    private static final AVChatTimeoutObserver INSTANCE = new AVChatTimeoutObserver();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Observer<Integer>> observers = new ArrayList<>();
    private final Runnable timeout = () -> {
        for (Observer<Integer> observer : new ArrayList<>(observers)) {
            observer.onEvent(TIMEOUT_SECONDS);
        }
    };

    public static AVChatTimeoutObserver getInstance() {
        return INSTANCE;
    }

    public void observeTimeoutNotification(Observer<Integer> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
            handler.removeCallbacks(timeout);
            handler.postDelayed(timeout, TIMEOUT_SECONDS * 1000L);
        } else {
            observers.remove(observer);
            if (observers.isEmpty()) {
                handler.removeCallbacks(timeout);
            }
        }
    }
}
