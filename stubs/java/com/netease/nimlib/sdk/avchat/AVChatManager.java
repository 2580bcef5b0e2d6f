// Stand-in for the NetEase AV chat SDK (not served here): the call signalling, kept in memory; no media moves.
// A call made here waits for the other side; an incoming call, the callee's answer and the other side's
// hang-up reach the app when a test feeds them (incomingCall, calleeAnswers, peerHangsUp), through the same
// observers and on the main thread.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NimLocalServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds at most one current call plus the incoming calls not yet answered, all under the instance
 * lock, and posts every callback and event to the main looper.
 */
public class AVChatManager {

    private static final AVChatManager INSTANCE = new AVChatManager();
    private static final int CODE_NO_CALL = 404;
    private static final int CODE_NOT_LOGGED_IN = 403;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicLong nextChatId = new AtomicLong(1000);
    private final Map<String, Object> parameters = new HashMap<>();
    private final Map<Long, AVChatData> pendingIncoming = new HashMap<>();
    private AVChatData current;
    private boolean rtcEnabled;
    private boolean speaker;
    private boolean localAudioMuted;

    private final List<Observer<AVChatData>> incomingObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new CopyOnWriteArrayList<>();
    private final List<AVChatStateObserverLite> stateObservers = new CopyOnWriteArrayList<>();

    private AVChatManager() {
    }

    /**
     * Only sets a flag that nothing reads; the SDK starts its media engine here.
     */
    public synchronized boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    public synchronized boolean disableRtc() {
        rtcEnabled = false;
        return true;
    }

    public synchronized <T> void setParameter(AVChatParameters.Key<T> key, T value) {
        parameters.put(key.name(), value);
    }

    /**
     * Only stores the choice; the SDK switches the audio output between speaker and earpiece.
     */
    public synchronized void setSpeaker(boolean on) {
        speaker = on;
    }

    public synchronized boolean muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
        return true;
    }

    public synchronized boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    /** The id of the call in progress, 0 if none. */
    public synchronized long getCurrentChatId() {
        return current == null ? 0 : current.getChatId();
    }

    /**
     * The call type is ignored, and of the notify option only extendMessage is kept; unlike the
     * SDK, no invitation is sent to the callee.
     */
    public void call2(String account, AVChatType type, AVChatNotifyOption option, final AVChatCallback<AVChatData> callback) {
        final AVChatData data;
        synchronized (this) {
            if (NimLocalServer.get().account() == null) {
                post(() -> callback.onFailed(CODE_NOT_LOGGED_IN));
                return;
            }
            data = new AVChatData(nextChatId.incrementAndGet(), account, option == null ? null : option.extendMessage);
            current = data;
        }
        post(() -> callback.onSuccess(data));
    }

    public void accept2(long chatId, final AVChatCallback<Void> callback) {
        final AVChatData data;
        synchronized (this) {
            data = pendingIncoming.remove(chatId);
            if (data != null) current = data;
        }
        if (data == null) {
            post(() -> callback.onFailed(CODE_NO_CALL));
            return;
        }
        // Reports the channel as joined at once, with code 200 and null record files, though no
        // media connects.
        post(() -> {
            callback.onSuccess(null);
            for (AVChatStateObserverLite o : stateObservers) {
                o.onJoinedChannel(200, null, null, 0);
                o.onUserJoined(data.getAccount());
                o.onCallEstablished();
            }
        });
    }

    public void hangUp2(long chatId, final AVChatCallback<Void> callback) {
        boolean known;
        synchronized (this) {
            known = pendingIncoming.remove(chatId) != null;
            if (current != null && current.getChatId() == chatId) {
                current = null;
                known = true;
            }
        }
        final boolean ok = known;
        post(() -> {
            if (!ok) {
                callback.onFailed(CODE_NO_CALL);
                return;
            }
            callback.onSuccess(null);
            for (AVChatStateObserverLite o : stateObservers) o.onLeaveChannel();
        });
    }

    /** Sends a control command to the other side of a call (the stand-in has no other side to act on it). */
    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        if (callback == null) return;
        boolean known;
        synchronized (this) {
            known = (current != null && current.getChatId() == chatId) || pendingIncoming.containsKey(chatId);
        }
        if (known) post(() -> callback.onSuccess(null));
        else post(() -> callback.onFailed(CODE_NO_CALL));
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        observe(incomingObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(hangUpObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        observe(calleeAckObservers, observer, register);
    }

    /**
     * Observers kept here are never called in this stub, whereas the SDK reports a call answered
     * on another device of the same account.
     */
    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        observe(onlineAckObservers, observer, register);
    }

    public void observeAVChatState(AVChatStateObserverLite observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!stateObservers.contains(observer)) stateObservers.add(observer);
        } else {
            stateObservers.remove(observer);
        }
    }

    // ---- what the other side does (fed by a test) ----

    /** Another account calls this one; returns the call. */
    public AVChatData incomingCall(String fromAccount, String extra) {
        final AVChatData data = new AVChatData(nextChatId.incrementAndGet(), fromAccount, extra);
        synchronized (this) {
            pendingIncoming.put(data.getChatId(), data);
        }
        post(() -> {
            for (Observer<AVChatData> o : incomingObservers) o.onEvent(data);
        });
        return data;
    }

    /** The called account answers the current call. */
    public void calleeAnswers(final AVChatEventType answer) {
        final AVChatData data;
        synchronized (this) {
            data = current;
            if (data == null) return;
            if (answer != AVChatEventType.CALLEE_ACK_AGREE) current = null;
        }
        final AVChatCalleeAckEvent event = new AVChatCalleeAckEvent(data.getChatId(), data.getAccount(), answer);
        post(() -> {
            for (Observer<AVChatCalleeAckEvent> o : calleeAckObservers) o.onEvent(event);
            if (answer == AVChatEventType.CALLEE_ACK_AGREE) {
                for (AVChatStateObserverLite o : stateObservers) {
                    o.onJoinedChannel(200, null, null, 0);
                    o.onUserJoined(data.getAccount());
                    o.onCallEstablished();
                }
            }
        });
    }

    /** The other side hangs up the current call. */
    public void peerHangsUp() {
        final AVChatData data;
        synchronized (this) {
            data = current;
            current = null;
        }
        if (data == null) return;
        final AVChatCommonEvent event = new AVChatCommonEvent(data.getChatId(), data.getAccount());
        post(() -> {
            for (AVChatStateObserverLite o : stateObservers) o.onUserLeave(data.getAccount(), 0);
            for (Observer<AVChatCommonEvent> o : hangUpObservers) o.onEvent(event);
        });
    }

    private static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!list.contains(observer)) list.add(observer);
        } else {
            list.remove(observer);
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
