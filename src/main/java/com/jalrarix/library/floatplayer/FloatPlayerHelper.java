/*
 * Process-wide singleton that shows one floating player for a live room in an overlay window. init
 * records the context and room and asks for overlay permission if needed; otherwise it builds at
 * once, and onResume builds once permission is granted. initViews joins the room's chat
 * connection, picks a live or playback URL by status, and shows a draggable quarter-screen window.
 * It then wires audio-focus, leave-app and click callbacks, and most of these end in destroy.
 * destroy closes the window, gives up audio focus, leaves the chat room and drops the context and
 * room.
 */
package com.jalrarix.library.floatplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.chatroom.ChatRoomConnection;
import com.jalrarix.library.chatroom.SimpleChatroomLisener;
import com.jalrarix.library.chatroom.model.RoomInfo;
import com.jalrarix.library.event.OnLeaveApp;
import com.jalrarix.library.navigator.LiveNavigator;
import com.jalrarix.library.type.LiveStatus;
import com.jalrarix.taofang.net.model.live.LiveInfo;
import com.lanberen.nimlibrary.util.RxBus;

public class FloatPlayerHelper {
    static FloatPlayerHelper helper;
    public int percent;
    public String liveId;
    /**
     * True once init has opened the overlay settings screen; onResume then tries to build the
     * view.
     */
    boolean requestPermission;
    /**
     * Set by init before any view exists and cleared only by destroy, so a pending permission
     * request also blocks a second init.
     */
    boolean isShown;
    Context context;
    FloatPlayerView playerView;
    FloatPlayerManager manager;
    LiveInfo liveInfo;
    RoomInfo roomInfo;

    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
        // Only a permanent loss of audio focus closes the player; transient losses leave it
        // playing.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            destroy();
        }
    };

    private FloatPlayerHelper() {

    }

    public static FloatPlayerHelper getInstance() {
        if (helper == null) {
            helper = new FloatPlayerHelper();
        }
        return helper;
    }

    public void init(Context context, Lifecycle lifecycle, LiveInfo liveInfo) {
        // A second init while a player is showing or pending is ignored; destroy must run before
        // switching rooms.
        if (isShown())
            return;
        if (context == null || lifecycle == null || liveInfo == null)
            return;
        this.context = context;
        this.liveInfo = liveInfo;
        isShown = true;
        requestPermission = !requestPermiss(context);
        if (requestPermission) {
            return;
        }
        initViews();
    }

    public void onResume() {
        if (context == null)
            return;
        // requestPermission is never cleared, so later resumes also reach initViews, whose
        // attached-view check keeps a second window from being added.
        if (requestPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                initViews();
            }
        }
    }

    private void initViews() {
        if (playerView != null && playerView.getParent() != null) {
            return;
        }
        roomInfo = RoomInfo.getRoomInfo(liveInfo);
        // The chat room is entered before the URL is checked, so each early exit below goes
        // through destroy, which leaves the room again.
        ChatRoomConnection.getInstance().enter(roomInfo, chatroomLisener);
        String url = null;
        // LIVING plays the RTMP URL and RECORDED the playback URL; any other status, or an empty
        // URL, closes everything instead.
        switch (LiveStatus.getStatus(liveInfo.status)) {
            case LIVING:
                url = liveInfo.getRtmpUrl();
                break;
            case RECORDED:
                url = liveInfo.playbackurl;
                break;
            default:
                destroy();
                return;
        }
        if (TextUtils.isEmpty(url)) {
            destroy();
            return;
        }
        if (LiveStatus.getStatus(liveInfo.status) == LiveStatus.LIVING) {
            playerView = new FloatLivePlayerView(context, url);
        } else {
            playerView = new FloatVodPlayerView(context, url, liveInfo.id);
        }
        // On a 1080x1920 screen the window is 270x480, placed from the top-left at x = 1080*26/36
        // = 780 and y = 1920*40/64 = 1200.
        manager = new FloatPlayerManager.Builder()
                .with(context)
                .setView(playerView)
                .setWidth(ScreenUtils.getScreenWidth() / 4)
                .setHeight(ScreenUtils.getScreenHeight() / 4)
                .setX(ScreenUtils.getScreenWidth() * 26 / 36)
                .setY(ScreenUtils.getScreenHeight() * 40 / 64)
                .setOutside(false)
                .setMove(true)
                .build();
        if (playerView != null && playerView.getParent() != null) {
            return;
        }
        manager.show();

        RxBus.getDefault().toObservable(OnLeaveApp.class)
                .subscribe(onLeaveApp -> {
                    destroy();
                });
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Listeners are attached whether or not focus is granted, so close, click and error
        // always work.
        audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        playerView.setOnFloatPlayerListener(new OnFloatPlayerListener() {
            @Override
            public void onLoadComplete() {

            }

            @Override
            public void onLoadError() {
                // Load errors, a finished stream and close all end in destroy; close also logs an
                // analytics click.
                destroy();
            }

            @Override
            public void onClose() {
                destroy();
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.newhome.NewHouseRefectorActivity", "zby-gbxc", null);
            }

            @Override
            public void onClick() {
                // Opening the full live page needs an Activity context; with any other context a
                // tap only logs the analytics click.
                if (context instanceof Activity) {
                    LiveNavigator.navagator((Activity) context, liveInfo.id);

                }
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.newhome.NewHouseRefectorActivity", "zby-qp", null);
            }

            @Override
            public void onFinished() {
                destroy();
            }
        });
    }

    public boolean isShown() {
        // Reports shown while the view is attached or while isShown is set, which covers the
        // permission wait before any view exists.
        if ((playerView != null && playerView.getParent() != null) || isShown)
            return true;
        else
            return false;
    }

    public void destroy() {
        // Teardown runs window and player first, then audio focus, then the chat room, then
        // references. playerView is kept, but manager.destroy detaches it, so isShown then reports
        // false.
        isShown = false;
        if (manager != null)
            manager.destroy();
        if (audioManager != null && onAudioFocusChangeListener != null) {
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
        // 退出当前房间
        ChatRoomConnection.getInstance().onDestroy(roomInfo, chatroomLisener);
        context = null;
        liveInfo = null;
    }

    private boolean requestPermiss(Context context) {
        // Before Android M, overlay permission is granted at install, so no request is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (!Settings.canDrawOverlays(context)) {
                // Opens the system overlay settings page for this app's package and returns false,
                // so the caller waits for onResume.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + AppUtils.getAppPackageName()));
                context.startActivity(intent);
                return false;
            } else {
                return true;
            }
        }
    }

    SimpleChatroomLisener chatroomLisener = new SimpleChatroomLisener() {
        @Override
        public void onLiveStart() {
            // Live start and resume restart the current view's playback, while live end closes
            // everything.
            if (playerView != null) {
                playerView.reload();
            }
        }

        @Override
        public void onLiveEnd() {
            destroy();
        }

        @Override
        public void onLiveResume() {
            if (playerView != null) {
                playerView.reload();
            }
        }
    };
}
