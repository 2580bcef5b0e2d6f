/*
 * Drives a one-to-one audio call over the NIM AV SDK, both for placing calls and for receiving
 * them, through a single shared manager. Outgoing calls go through call(), which sets up RTC and
 * stores the returned call data. Incoming calls arrive at incomingCallObserver, which passes them
 * to observeIncomingCall to store the call and open a ringing activity; receive() then accepts the
 * call. SDK observers for hang-up, callee acknowledgement, other-device acknowledgement, channel
 * state and timeout all check the static avChatData before acting. They report each change to the
 * registered AVChatTypeListener, or post it on RxBus when no listener is set, and end with stop(),
 * which clears the shared state.
 */
package com.lanberen.nimavchatlibrary.manager;

import android.content.Intent;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.lanberen.nimavchatlibrary.R;
import com.lanberen.nimavchatlibrary.module.AVChatTimeoutObserver;
import com.lanberen.nimavchatlibrary.module.SimpleAVChatStateObserver;
import com.lanberen.nimavchatlibrary.receiver.IncomingCallReceiver;
import com.lanberen.nimavchatlibrary.util.AVChatSoundPlayer;
import com.lanberen.nimlibrary.params.AVChatTypeEnum;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.Set;

public class BaseAVManager {
    /**
     * The call currently tracked by this process, or null when idle. It is static, so every
     * observer and the ringing activity read the same value. call() onSuccess and
     * observeIncomingCall set it; stop() and a failed channel join clear it.
     */
    public static AVChatData avChatData;
    /**
     * A single listener; each set call replaces the previous one, and null turns off listener
     * callbacks so the observers fall back to RxBus where they have that branch.
     */
    private BaseAVManager.AVChatTypeListener avChatTypeListener;
    /**
     * Set while call2 is in flight so a second call() returns at once; stop() and every call2
     * callback clear it again.
     */
    private boolean cannotCall = false;

    public interface AVChatTypeListener {
        void chatTypeChange(AVChatTypeEnum avChatTypeEnum);
    }

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile BaseAVManager manager = null;

    public static BaseAVManager getInstance() {
        if (manager==null) {
            synchronized (BaseAVManager.class) {
                if (manager==null) {
                    manager = new BaseAVManager();
                }
            }
        }
        return manager;
    }

    public void setAvChatTypeListener(AVChatTypeListener avChatTypeListener) {
        this.avChatTypeListener = avChatTypeListener;
    }

    /**
     * hangUp2 runs asynchronously, but stop() runs right away, so avChatData is null before
     * onSuccess fires; the HANG_UP notice therefore reaches the listener only after local state is
     * already reset. With no tracked call, only stop() runs.
     */
    public void hangUp() {
        if (avChatData!=null) {
            AVChatManager.getInstance().hangUp2(avChatData.getChatId(), new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void mVoid) {
                    if (avChatTypeListener!=null) {
                        avChatTypeListener.chatTypeChange(AVChatTypeEnum.HANG_UP);
                    }
                    Log.d("NIM_AV_APP", "挂断成功");
                }

                @Override
                public void onFailed(int i) {
                    Log.d("NIM_AV_APP", "挂断失败："+i);
                }

                @Override
                public void onException(Throwable throwable) {
                    Log.d("NIM_AV_APP", "挂断出现异常："+throwable.getMessage());
                }
            });
        }
        stop();
    }

    /**
     * Resets everything a call touches, in one place: RTC, the phone-call state shared with
     * IncomingCallReceiver, the tracked call, any playing sound and the redial guard. Callers that
     * play a sound after a hang-up must do so after this, or it is cut off.
     */
    public void stop() {
        AVChatManager.getInstance().disableRtc();
        IncomingCallReceiver.stateEnum = IncomingCallReceiver.PhoneCallStateEnum.IDLE;
        avChatData = null;
        AVChatSoundPlayer.instance().stop();
        cannotCall = false;
    }

    /**
     * Flips the local microphone mute from whatever state the SDK currently reports.
     */
    public void toggleMute() {
        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
        }
        else {
            AVChatManager.getInstance().muteLocalAudio(false);
        }
    }

    /**
     * A repeat delivery of the call already being tracked is dropped, so the ringing screen opens
     * only once per chatId.
     */
    final void observeIncomingCall(AVChatData data) {
        if (avChatData!=null && data.getChatId()==avChatData.getChatId()) {
            return;
        }

        // 正在通话中，回复对方忙
        if (IncomingCallReceiver.stateEnum!=IncomingCallReceiver.PhoneCallStateEnum.IDLE
                || avChatData!=null || AVChatManager.getInstance().getCurrentChatId()!=0) {
            // The incoming call is refused without being stored, so the call already in progress
            // keeps its avChatData.
            AVChatManager.getInstance().sendControlCommand(data.getChatId(), (byte) 9, null);
            return;
        }
        // Stored before the activity starts, because the ringing screen reads the call from this
        // static field.
        avChatData = data;
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(avChatData.getAccount());
        // Falls back to the raw account when no cached user info exists, e.g. "user01" rather than
        // a display name.
        ToastUtils.showShort((info==null?avChatData.getAccount():info.getName())+"发起VR带看");
        try {
            // The class holding the activity name is loaded by name at run time; if it, its static
            // field, or the activity cannot be found, the catch hangs up the call that was just
            // stored.
            Class clazz = Class.forName("com.tortavel.params.NimInitParams");
            // The ringing screen is the activity that NimInitParams.inComingActivity names; it
            // reads the call from avChatData.
            String inComingActivity = (String) clazz.getDeclaredField("inComingActivity").get(null);
            Intent intent = new Intent();
            intent.setClassName(Utils.getApp(), inComingActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
            // The timeout observer is only armed once the ringing screen has been started;
            // timeoutObserver disarms it again.
            registTimeoutNotification();
            Log.d("NIM_AV_APP", "收到来电");
        }
        catch (Exception e) {
            e.printStackTrace();
            hangUp();
        }
    }

    /**
     * If the SDK still holds a chat that this manager no longer tracks, that chat is hung up first
     * and the new call is handled only on success; on failure or exception the incoming call is
     * dropped without a reply.
     */
    private Observer<AVChatData> incomingCallObserver = data -> {
        if (avChatData==null && AVChatManager.getInstance().getCurrentChatId()!=0) {
            AVChatManager.getInstance().hangUp2(AVChatManager.getInstance().getCurrentChatId(), new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    observeIncomingCall(data);
                }

                @Override
                public void onFailed(int i) {
                }

                @Override
                public void onException(Throwable throwable) {
                }
            });
        }
        else {
            observeIncomingCall(data);
        }
    };

    /**
     * Registers the four call-signalling observers with the SDK; this class does not call it
     * itself, so the app must call it before incoming calls can be seen.
     */
    public void registerInComingObserver() {
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, true);
        AVChatManager.getInstance().observeHangUpNotification(hangUpNotificationObserver, true);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckNotificationObserve, true);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckNotificationObserve, true);
    }

    private void registTimeoutNotification() {
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, true);
    }

    public void unregistTimeoutNotification() {
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, false);
    }

    // 是否已注册通话状态监听
    private boolean isRegist = false;
    /**
     * isRegist keeps repeated observe(true) calls from registering the state observer twice;
     * observe(false) always unregisters and clears the flag.
     */
    public void observeAVChatState(boolean observe) {
        if (observe) {
            if (!isRegist) {
                AVChatManager.getInstance().observeAVChatState(avchatStateObserver, true);
                isRegist = true;
            }
        }
        else {
            AVChatManager.getInstance().observeAVChatState(avchatStateObserver, false);
            isRegist = false;
        }
    }

    private SimpleAVChatStateObserver avchatStateObserver = new SimpleAVChatStateObserver() {
        @Override
        public void onUserLeave(String account, int event) {
            super.onUserLeave(account, event);
            Log.d("NIM_AV_APP", "onUserLeave "+account+"离开："+event);
            // Only a non-zero leave event ends the call: the listener hears ON_USER_LEAVE first,
            // and then hangUp tears the call down.
            if (event!=0) {
                if (avChatTypeListener!=null) {
                    avChatTypeListener.chatTypeChange(AVChatTypeEnum.ON_USER_LEAVE);
                }
                BaseAVManager.this.hangUp();
            }
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int event) {
            super.onJoinedChannel(code, audioFile, videoFile, event);
            Log.d("NIM_AV_APP", "onJoinedChannel 当前状态code："+code);
            // 200 is the only success code; every other code clears avChatData and reports
            // CONFIG_ERROR, and only the 417 branch shows a different toast.
            if (code==200) {
                Log.d("NIM_AV_APP", "onJoinedChannel 连接成功");
                if (avChatTypeListener!=null) {
                    avChatTypeListener.chatTypeChange(AVChatTypeEnum.CONN);
                }
            }
            else {
                avChatData = null;
                // 连接超时
                if (code==101) {
                    Log.d("NIM_AV_APP", "onJoinedChannel 连接超时");
                    if (avChatTypeListener!=null) {
                        avChatTypeListener.chatTypeChange(AVChatTypeEnum.CONFIG_ERROR);
                    }
                    ToastUtils.showShort(Utils.getApp().getString(R.string.avchat_net_error_then_quit));
                }
                // 验证失败
                else if (code==401) {
                    Log.d("NIM_AV_APP", "onJoinedChannel 验证失败");
                    if (avChatTypeListener!=null) {
                        avChatTypeListener.chatTypeChange(AVChatTypeEnum.CONFIG_ERROR);
                    }
                    ToastUtils.showShort(Utils.getApp().getString(R.string.avchat_net_error_then_quit));
                }
                // 错误的channelID
                else if (code==417) {
                    Log.d("NIM_AV_APP", "onJoinedChannel 无效的channelId");
                    if (avChatTypeListener!=null) {
                        avChatTypeListener.chatTypeChange(AVChatTypeEnum.CONFIG_ERROR);
                    }
                    ToastUtils.showShort(Utils.getApp().getString(R.string.avchat_invalid_channel_id));
                }
                else {
                    Log.d("NIM_AV_APP", "onJoinedChannel 连接服务器错误，直接退出");
                    if (avChatTypeListener!=null) {
                        avChatTypeListener.chatTypeChange(AVChatTypeEnum.CONFIG_ERROR);
                    }
                    ToastUtils.showShort(Utils.getApp().getString(R.string.avchat_net_error_then_quit));
                }
            }
        }

        @Override
        public void onCallEstablished() {
            super.onCallEstablished();
            Log.d("NIM_AV_APP", "onCallEstablished");
            // 取消本地静音
            AVChatManager.getInstance().muteLocalAudio(false);
            if (avChatTypeListener!=null) {
                avChatTypeListener.chatTypeChange(AVChatTypeEnum.CALLEE_ACK_AGREE);
            }
        }

        @Override
        public void onAudioDeviceChanged(int device, Set<Integer> availableDevices, boolean isHeadsetPlugged) {
            super.onAudioDeviceChanged(device, availableDevices, isHeadsetPlugged);
        }

        @Override
        public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
            super.onNetworkQuality(account, quality, stats);
        }
    };

    /**
     * Hangs up, announces no answer on RxBus even when a listener is set, then unregisters itself
     * so a later timeout event cannot end a newer call.
     */
    private Observer<Integer> timeoutObserver = integer -> {
        hangUp();
        RxBus.getDefault().post(AVChatTypeEnum.PEER_NO_RESPONSE);
        unregistTimeoutNotification();
    };

    // 服务器通知收到对方挂断
    private Observer<AVChatCommonEvent> hangUpNotificationObserver = event -> {
        // Ignores hang-up notices when idle or when they belong to another chatId, e.g. a late
        // notice for an earlier call.
        if (avChatData==null) {
            return;
        }
        if (event.getChatId()==avChatData.getChatId()) {
            Log.d("NIM_AV_APP", "收到对方挂断电话");
            // stop() rather than hangUp(), since the peer has already ended the call and no
            // hangUp2 is sent.
            stop();
            if (avChatTypeListener!=null) {
                avChatTypeListener.chatTypeChange(AVChatTypeEnum.PEER_HANG_UP);
            }
            else {
                RxBus.getDefault().post(AVChatTypeEnum.PEER_HANG_UP);
                unregistTimeoutNotification();
            }
        }
    };

    // 接听或拒绝/忙（区分接听,拒绝,忙）
    private Observer<AVChatCalleeAckEvent> calleeAckNotificationObserve = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent event) {
            // Acknowledgements only matter for the call this manager tracks; anything else is
            // ignored.
            if (avChatData==null) {
                return;
            }
            if (avChatData.getChatId()!=event.getChatId()) {
                return;
            }
            // 忙，则主动拨打方挂断电话
            if (event.getEvent()==AVChatEventType.CALLEE_ACK_BUSY) {
                Log.d("NIM_AV_APP", "被叫方正在忙");
                if (avChatTypeListener!=null) {
                    avChatTypeListener.chatTypeChange(AVChatTypeEnum.CALLEE_ACK_BUSY);
                }
                // hangUp stops all sounds through stop(), so the busy tone is played after it to
                // stay audible.
                hangUp();
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_BUSY);
            }
            // 拒绝通话
            else if (event.getEvent()==AVChatEventType.CALLEE_ACK_REJECT) {
                Log.d("NIM_AV_APP", "被叫方拒绝通话");
                if (avChatTypeListener!=null) {
                    avChatTypeListener.chatTypeChange(AVChatTypeEnum.CALLEE_ACK_REJECT);
                }
                // A rejection only resets local state with stop(), with no hangUp2; the reject
                // tone plays afterwards for the same reason as the busy tone.
                stop();
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_REJECT);
            }
            // 同意通话
            else if (event.getEvent()==AVChatEventType.CALLEE_ACK_AGREE) {
                Log.d("NIM_AV_APP", "被叫方同意通话");
                // Only the ringback sound stops here; the listener hears of the answer later,
                // through onCallEstablished.
                AVChatSoundPlayer.instance().stop();
            }
        }
    };

    // 多人登录
    private Observer<AVChatOnlineAckEvent> onlineAckNotificationObserve = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent event) {
            if (avChatData==null) {
                return;
            }
            if (avChatData.getChatId()!=event.getChatId()) {
                return;
            }
            // Another device of this account has answered the call, so local state is reset and
            // the change goes to the listener or, if none is set, to RxBus.
            stop();
            ToastUtils.showShort("同时在线的其他端对主叫方的响应");
            if (avChatTypeListener!=null) {
                avChatTypeListener.chatTypeChange(AVChatTypeEnum.ONLINE_ACK);
            }
            else {
                RxBus.getDefault().post(AVChatTypeEnum.ONLINE_ACK);
                unregistTimeoutNotification();
            }
        }
    };

    /**
     * 拨打方
     */
    public void call(final String accId, String info) {
        // 防止重复呼叫
        if (!cannotCall) {
            cannotCall = true;
        }
        else {
            return;
        }
        // RTC must be enabled and configured before call2, the same setup receive() does before
        // accept2.
        initAVChatParams();
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        // Push settings for a callee that is offline: the push carries fixed text, the caller's
        // info string as extendMessage, and a custom sound file.
        notifyOption.apnsInuse = true;
        notifyOption.apnsBadge = false;
        notifyOption.apnsWithPrefix = false;
        notifyOption.apnsContent = "用户发起一条VR带看请求";
        notifyOption.extendMessage = info;
        notifyOption.pushSound = "VRMessage.wav";
        AVChatManager.getInstance().call2(accId, AVChatType.AUDIO, notifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                Log.d("NIM_AV_APP", "呼叫成功");
                // The class name is needed because the callback parameter hides the static field
                // of the same name.
                BaseAVManager.avChatData = avChatData;
                if (avChatTypeListener!=null) {
                    avChatTypeListener.chatTypeChange(AVChatTypeEnum.CONN_SUCESS);
                }
                // 播放音乐
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
                cannotCall = false;
            }

            @Override
            public void onFailed(int code) {
                Log.d("NIM_AV_APP", "呼叫失败："+code);
                // 403 gets the permission message; any other code, e.g. 408, gets a generic toast
                // that shows the code.
                if (code==403) {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.avchat_no_permission));
                }
                else {
                    ToastUtils.showShort("发起通话失败，错误代码"+code);
                }
                stop();
                cannotCall = false;
            }

            @Override
            public void onException(Throwable throwable) {
                Log.d("NIM_AV_APP", "呼叫出现异常："+throwable.getMessage());
                stop();
                cannotCall = false;
            }
        });
    }

    /**
     * 接听方
     */
    public void receive() {
        // Assumes avChatData was set by observeIncomingCall; if it is null, getChatId throws a
        // NullPointerException before accept2 is called.
        initAVChatParams();
        AVChatManager.getInstance().accept2(avChatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("NIM_AV_APP", "接听成功");
                ToastUtils.showShort("接听成功");
            }

            @Override
            public void onFailed(int code) {
                Log.d("NIM_AV_APP", "接听失败："+code);
                // -1 gets the local-audio message; any other failure gets the connection message,
                // and every failure then hangs up and clears the call.
                if (code == -1) {
                    ToastUtils.showShort("本地音频启动失败");
                } else {
                    ToastUtils.showShort("建立连接失败");
                }
                hangUp();
            }

            @Override
            public void onException(Throwable throwable) {
                Log.d("NIM_AV_APP", "接听出现异常："+throwable.getMessage());
                hangUp();
            }
        });
    }

    /**
     * Enables RTC, turns on high-quality audio and server-side audio recording with record mode 0,
     * and routes audio to the speaker; stop() undoes the enableRtc with disableRtc.
     */
    private void initAVChatParams() {
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_HIGH_QUALITY, true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_AUDIO_RECORD, true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_RECORD_MODE, 0);
        AVChatManager.getInstance().setSpeaker(true);
    }

    /**
     * The listener hears PEER_NO_RESPONSE before the hang-up, and the no-answer tone comes after
     * hangUp, since stop() would otherwise cut it off.
     */
    public void timeout() {
        if (avChatTypeListener!=null) {
            avChatTypeListener.chatTypeChange(AVChatTypeEnum.PEER_NO_RESPONSE);
        }
        hangUp();
        // 播放无应答音乐
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NO_RESPONSE);
    }
}
