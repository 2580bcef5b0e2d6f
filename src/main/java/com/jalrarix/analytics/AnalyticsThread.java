/*
 * Runs one low-priority background looper that collects session and event messages, corrects event
 * times with an SNTP offset, and uploads queued events in batches attached to the current session.
 * Callers get the shared AnalyticsHandler through the static getters, which create a thread when
 * none exists; getHandler(Context) also replaces a thread that has died or whose session was
 * ended. handleMessage updates the session, a map of open progress events and a queue of finished
 * events, then decides whether to post. Non-negative messages restart a one-minute idle timer
 * whose expiries eventually end the thread, and the session survives restarts through ACache.
 */
package com.jalrarix.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jalrarix.analytics.net.PostEvent;
import com.jalrarix.analytics.pojo.Event;
import com.jalrarix.analytics.pojo.ProgressEvent;
import com.jalrarix.analytics.pojo.Session;
import com.jalrarix.analytics.utils.ACache;
import com.jalrarix.analytics.utils.SntpUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.UUID;

import org.json.JSONObject;

import proguard.annotation.Keep;

@Keep
public class AnalyticsThread extends HandlerThread implements Handler.Callback {

    static final String TAG = "Analytics";
    private static final boolean DEBUG = false;

    static final int MESSAGE_EVENT_NORMAL = 0;
    static final int MESSAGE_SESSION_START = 1;
    static final int MESSAGE_SESSION_UPDATE = 2;
    static final int MESSAGE_EVENT_START = 3;
    static final int MESSAGE_EVENT_PEOGRESS = 4;
    static final int MESSAGE_EVENT_END = 5;
    static final int MESSAGE_SESSION_END = -1;
    static final int MESSAGE_SESSION_TIMEOUT = -2;
    static final int MESSAGE_POST_EVENT = 6;
    /**
     * Shared by all instances and set only when a Context is available; without it, sessions are
     * neither cached nor restored.
     */
    private static ACache aCache;
    public static AnalyticsThread mSessionDaemon;

    private Session mSession;
    AnalyticsHandler mHandler;
    private SntpUtils.SntpTime mSntpTime;
    /**
     * Finished events waiting for upload, in arrival order; postEvent drains the queue from the
     * front.
     */
    private LinkedList<Event> mEventQueue = new LinkedList<Event>();
    /**
     * Events that have started but not ended, keyed by uuid in insertion order; a non-empty map
     * delays idle shutdown, and whatever it holds is dropped on quit.
     */
    private LinkedHashMap<Long, Event> mProgressEventStackMap = new LinkedHashMap<Long, Event>();
    private static Context appContext;//APP Context
    /**
     * Counts "start" events since the last thread was built; only the first of them forces an
     * upload.
     */
    private static int startNum;

    private AnalyticsThread() {
        super(TAG, android.os.Process.THREAD_PRIORITY_LOWEST);
        setDaemon(true);
        // start must run before the handler is built, because AnalyticsHandler's constructor takes
        // this thread's looper.
        start();
        mHandler = new AnalyticsHandler(this);
        // Quits after one idle minute unless a later message arrives first; later activity
        // cancels and re-arms this idle check.
        mHandler.sendEmptyMessageDelayed(AnalyticsThread.MESSAGE_SESSION_TIMEOUT,
                AnalyticsConfig.SESSION_TIMEOUT);
        startNum = 0;
    }

    private AnalyticsThread(Context context) {
        super(TAG, android.os.Process.THREAD_PRIORITY_LOWEST);
        aCache = ACache.get(context.getApplicationContext());
        setDaemon(true);
        start();
        mHandler = new AnalyticsHandler(this);
        mHandler.sendEmptyMessageDelayed(AnalyticsThread.MESSAGE_SESSION_TIMEOUT,
                AnalyticsConfig.SESSION_TIMEOUT);
        startNum = 0;
    }


    /**
     * Unlike getHandler(Context), this does not check whether the thread is alive or its session
     * has ended; the cache is loaded only if an earlier getHandler(Context) stored a context.
     */
    public static AnalyticsHandler getHandler() {
        if (mSessionDaemon == null) {
            mSessionDaemon = new AnalyticsThread();
        }
        if (appContext != null && aCache == null) {
            aCache = ACache.get(appContext.getApplicationContext());
        }
        return mSessionDaemon.mHandler;
    }



    /**
     * Returns the shared analytics thread, creating it if needed.
     */
    public static AnalyticsThread instense() {
        if (mSessionDaemon == null) {
            mSessionDaemon = new AnalyticsThread();
        }
        return mSessionDaemon;
    }

    public static AnalyticsHandler getHandler(Context context) {
        appContext = context;
        // A handler whose sendSessionEnd was called belongs to a thread that is about to quit, so
        // a fresh thread takes over, and the old thread's quit leaves this reference alone.
        if (mSessionDaemon == null || !mSessionDaemon.isAlive() || mSessionDaemon.mHandler.isSessionEnd()) {
            mSessionDaemon = new AnalyticsThread(context);
        }
        return mSessionDaemon.mHandler;
    }


    @Override
    protected void onLooperPrepared() {
        // Runs on the new thread before any message is handled, so mSntpTime is set by the time
        // adjustTimeMillis reads it.
        mSntpTime = SntpUtils.getTimeMillisFromSNTP();
    }

    @Override
    public boolean handleMessage(Message msg) {
        ensureSession();
        // Negative codes (session end and timeout) leave the pending idle timer in place; every
        // other message cancels the timer here and re-arms it after processing.
        if (msg.what >= 0) {
            mHandler.removeMessages(MESSAGE_SESSION_TIMEOUT);
        }

        boolean quitNow = false;
        boolean forcePost = false;

        switch (msg.what) {
            case MESSAGE_SESSION_START:
                if (msg.obj instanceof Session) {
                    mSession = (Session) msg.obj;
                    if (mSession != null && aCache != null) {
                        aCache.put(AnalyticsConfig.Session_Cache, mSession.toJSONObject());
                    }
                }
                forcePost = true;
                break;
            case MESSAGE_SESSION_UPDATE:
                ensureMsgObj(msg);
                if (msg.obj != null && !msg.obj.equals(mSession) && msg.obj instanceof Session) {
                    // Queued events are uploaded under the old session before that session is
                    // changed.
                    handlerEventQueue(true);
                    if (mSession == null){
                        mSession = (Session) msg.obj;
                    }else{
                        mSession.update((Session) msg.obj);
                    }
                    if (mSession != null && aCache != null) {
                        aCache.put(AnalyticsConfig.Session_Cache, mSession.toJSONObject());
                    }
                }
                break;
            case MESSAGE_SESSION_END:
                // The queue gets a forced upload below, and then the thread quits.
                quitNow = true;
                break;
            case MESSAGE_EVENT_START:
                ensureMsgObj(msg);
                if (msg.obj instanceof ProgressEvent) {
                    ProgressEvent progressEvent = (ProgressEvent) msg.obj;
                    progressEvent.mTime = adjustTimeMillis(msg,
                            progressEvent.mTime);
                    mProgressEventStackMap.put(progressEvent.getUuid(),
                            progressEvent);
                }
                break;
            case MESSAGE_EVENT_PEOGRESS:
                ensureMsgObj(msg);
                if (msg.obj instanceof ProgressEvent.Progress) {
                    ProgressEvent.Progress progress = (ProgressEvent.Progress) msg.obj;
                    // An event id of 0 is never tracked, so its progress is dropped; progress for
                    // an unknown or already ended id is dropped as well.
                    if (progress.eventId == 0) {
                        break;
                    }
                    progress.time = adjustTimeMillis(msg, progress.time);
                    ProgressEvent progressEvent = (ProgressEvent) mProgressEventStackMap
                            .get(progress.eventId);
                    if (progressEvent != null) {
                        progressEvent.addProgress(progress);
                    }
                }
                break;
            case MESSAGE_EVENT_END:
                ensureMsgObj(msg);
                if (msg.obj instanceof Long) {
                    Long uuid = (Long) msg.obj;
                    if (uuid != null && uuid != 0) {

                        ProgressEvent remove = (ProgressEvent) mProgressEventStackMap
                                .remove(uuid);
                        if (remove != null) {
                            remove.mTimeEnd = adjustTimeMillis(msg,
                                    remove.mTimeEnd);
                            // Only ended progress events join the upload queue, and the end time
                            // gets the same clock correction as the start time.
                            mEventQueue.addLast(remove);
                        }
                    }
                }
                break;
            case MESSAGE_EVENT_NORMAL:
                ensureMsgObj(msg);
                if (msg.obj instanceof Event) {
                    Event event = (Event) msg.obj;
                    if (event != null && !TextUtils.isEmpty(event.mName)) {
                        if ("start".equals(event.mName)) {
                            startNum++;
                            // Later "start" events break out of the switch without being queued.
                            if (startNum <= 1) {
                                forcePost = true;
                            } else {
                                break;
                            }
                        }
                    }

                    event.mTime = adjustTimeMillis(msg, event.mTime);
                    mEventQueue.addLast(event);
                }
                break;
            case MESSAGE_POST_EVENT:
                postEvent();
                break;
            default:
                // Reached by the idle timeout. With no open progress events the thread quits at
                // once; otherwise the timeout is re-armed with arg1 one higher, so arg1 runs 0, 1,
                // 2, 3, one minute apart, and the thread quits at 3.
                if (mProgressEventStackMap.isEmpty() || msg.arg1 > AnalyticsConfig.NO_OPERATION_NUMBER_OF_TIMEDOUT) {
                    quitNow = true;
                } else {
                    mHandler.removeMessages(MESSAGE_SESSION_TIMEOUT);
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MESSAGE_SESSION_TIMEOUT,
                                    msg.arg1 + 1, 0), AnalyticsConfig.SESSION_TIMEOUT);
                }
                break;

        }
        // Forced uploads happen for session start, the first "start" event and quitting; otherwise
        // only a full batch under the size policy triggers an upload.
        handlerEventQueue(forcePost || quitNow);
        if (quitNow) {
            quit();
        }

        if (msg.what >= 0) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_SESSION_TIMEOUT, AnalyticsConfig.SESSION_TIMEOUT);
        }

        return false;
    }

    private void ensureMsgObj(Message msg) {
        if (msg.obj == null) {
            // Thrown out of handleMessage, so the rest of that message's handling, including the
            // queue check and the timer re-arm, never runs.
            throw new NullPointerException("msg.obj can not be null");
        }
    }

    private void ensureSession() {
        if (mSession == null) {
            if (aCache != null) {
                JSONObject sessionJsonObject = aCache.getAsJSONObject(AnalyticsConfig.Session_Cache);
                if (sessionJsonObject != null) {
                    mSession = new Session(sessionJsonObject);
                    // A restored session is treated as a new one: the cached page index goes back
                    // to "0" and a random uuid replaces the stored one.
                    aCache.put(AnalyticsConfig.Session_Page_Index, "0");
                    mSession.setUuid(UUID.randomUUID().toString());
                }
            }
        }
    }

    private void handlerEventQueue(boolean isFoce) {
        // With the size bit set and, for example, post_max_size 10, the tenth queued event
        // triggers a post; otherwise the queue is posted only when forced.
        if ((AnalyticsConfig.post_policy & AnalyticsConfig.POST_POLICY_SIZE) > 0
                && mEventQueue.size() >= AnalyticsConfig.post_max_size) {
            postEvent();
        } else if (isFoce){
            postEvent();
        }
    }

    private void postEvent() {
        // Without a session nothing is posted, and events stay queued for a later attempt.
        if (mSession == null || mEventQueue == null) {
            return;
        }
        // The batch count rounds up, so 23 events with post_max_size 10 give 3 posts of 10, 10 and
        // 3 events, each carried by the same session object.
        int postTime = (int) Math.ceil(mEventQueue.size() * 1.0f / AnalyticsConfig.post_max_size);
        for (int i = 0; i < postTime; i++) {
            LinkedList<Event> events = new LinkedList<Event>();
            while (events.size() < AnalyticsConfig.post_max_size && mEventQueue.size() > 0) {
                events.addLast(mEventQueue.removeFirst());
            }
            mSession.setEvents(events);
            PostEvent.post(mSession);
        }
    }

    @Override
    public boolean quit() {
        // The shared reference is cleared only if it still points here, so a replacement thread
        // built by getHandler(Context) stays registered.
        if (mSessionDaemon == this) {
            mSessionDaemon = null;
        }
        mProgressEventStackMap.clear();
        return super.quit();
    }

    /**
     * Shifts the given time (or now, if 0) by the SNTP offset and the message's queue delay.
     */
    private long adjustTimeMillis(Message msg, long time) {
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        // getWhen minus the current uptime equals minus the queue wait, so a time pulled back to
        // the send: sent at uptime 1000, handled at 1250, offset +300 gives now − 250 + 300; times
        // supplied by callers are shifted the same way.
        return time + mSntpTime.offset + msg.getWhen()
                - SystemClock.uptimeMillis();
    }
}
