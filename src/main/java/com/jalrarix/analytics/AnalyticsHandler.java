/*
 * Gives callers on any thread a way to queue session and event messages on the analytics looper.
 * Each send method packs its argument into a message code that AnalyticsThread.handleMessage
 * dispatches on, and returns whether the message was queued.
 */
package com.jalrarix.analytics;

import android.os.Handler;

import com.jalrarix.analytics.pojo.Event;
import com.jalrarix.analytics.pojo.ProgressEvent;
import com.jalrarix.analytics.pojo.Session;

import proguard.annotation.KeepName;

@KeepName
public class AnalyticsHandler extends Handler {
    private static final String TAG = AnalyticsHandler.class.getSimpleName();

    private static final boolean DEBUG = false;

    private boolean isSessionEnd;

    public boolean isSessionEnd() {
        return isSessionEnd;
    }

    public AnalyticsHandler(AnalyticsThread loop) {
        // Passing the thread as the Callback routes every message to
        // AnalyticsThread.handleMessage, and getLooper waits until the started thread has its
        // looper.
        super(loop.getLooper(), loop);
        if (!loop.getName().equals(AnalyticsThread.TAG)) {
            throw new UnsupportedOperationException(
                    "AnalyticsHandler instance is created only in analytics thread");
        }
    }

    public boolean sendSessionStart(Session session) {
        return sendMessage(obtainMessage(AnalyticsThread.MESSAGE_SESSION_START,
                session));
    }

    public boolean sendSessionUpdate(Session session) {
        return sendMessage(obtainMessage(
                AnalyticsThread.MESSAGE_SESSION_UPDATE, session));
    }

    public boolean sendSessionEnd() {

        boolean sendMessage = sendMessage(obtainMessage(AnalyticsThread.MESSAGE_SESSION_END));
        // Set after the end message is queued; getHandler(Context) checks this flag and builds a
        // new thread instead of reusing this one.
        isSessionEnd = true;
        return sendMessage;
    }

    public boolean sendEventStart(ProgressEvent event) {
        return sendMessage(obtainMessage(AnalyticsThread.MESSAGE_EVENT_START,
                event));
    }

    public boolean sendEventProgress(ProgressEvent.Progress progress) {
        return sendMessage(obtainMessage(
                AnalyticsThread.MESSAGE_EVENT_PEOGRESS, progress));
    }

    public boolean sendEventEnd(long uuid) {
        // The id is boxed to a Long, which the MESSAGE_EVENT_END branch requires; an id of 0 is
        // ignored there.
        return sendMessage(obtainMessage(AnalyticsThread.MESSAGE_EVENT_END, uuid));
    }

    public boolean sendEvent(Event event) {
        return sendMessage(obtainMessage(AnalyticsThread.MESSAGE_EVENT_NORMAL,
                event));
    }


}
