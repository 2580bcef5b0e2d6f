/*
 * Floating live-stream view: it inflates a texture view and a close button, then builds a
 * low-latency live player for the given URL. Player events go back through the inherited
 * onFloatPlayerListener. The constructor runs init before createPlayer, so the render view exists
 * before the player is attached to it. Error -1004 triggers up to three restarts, and the count
 * resets on the first rendered frame or on destroy.
 */
package com.jalrarix.library.floatplayer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalrarix.library.R;
import com.netease.neliveplayer.playerkit.sdk.LivePlayer;
import com.netease.neliveplayer.playerkit.sdk.LivePlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.PlayerManager;
import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.SDKOptions;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoBufferStrategy;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;
import com.netease.neliveplayer.proxy.config.NEPlayerConfig;

public class FloatLivePlayerView extends FloatPlayerView implements LivePlayerObserver {
    LivePlayer player;
    ImageView mClose;
    AdvanceTextureView mPlayer;
    View rootView;
    String pushUrl;
    int retryTimes;

    public FloatLivePlayerView(Context context, String pushUrl) {
        super(context);
        this.pushUrl = pushUrl;
        init();
        createPlayer();
    }

    private void init() {
        rootView = inflate(getContext(), R.layout.view_float_player, this);
        mPlayer = rootView.findViewById(R.id.m_player);
        mClose = rootView.findViewById(R.id.m_close);
        // The listener is told first, then the player is stopped here; if the listener already
        // destroyed this view, the second onDestroy returns early because player is null.
        mClose.setOnClickListener(v -> {
            if (onFloatPlayerListener != null) {
                onFloatPlayerListener.onClose();
            }
            onDestroy();
        });
        mPlayer.setOnClickListener(v -> {
            if (onFloatPlayerListener != null) {
                onFloatPlayerListener.onClick();
            }
        });
    }

    private void createPlayer() {
        SDKOptions options = new SDKOptions();
        options.privateConfig = new NEPlayerConfig();
        // PlayerManager is initialised before the player is built. The player uses software
        // decoding, no long background playback and a low-latency buffer, and it is started before
        // the render view is attached.
        PlayerManager.init(getContext(), options);
        VideoOptions videoOptions = new VideoOptions();
        videoOptions.hardwareDecode = false;
        videoOptions.isPlayLongTimeBackground = false;
        videoOptions.bufferStrategy = VideoBufferStrategy.LOW_LATENCY;
        player = PlayerManager.buildLivePlayer(getContext(), pushUrl, videoOptions);
        player.registerPlayerObserver(this, true);
        player.start();
        player.setupRenderView(mPlayer, VideoScaleMode.FULL);
    }

    @Override
    public void onDestroy() {
        // The retry count is cleared before the null check, so it resets even when the player was
        // already released.
        retryTimes = 0;
        if (player == null)
            return;

        // The observer and surface are detached before stop, so no callback or frame reaches this
        // view during shutdown; nulling player makes repeat calls return early.
        player.registerPlayerObserver(this, false);
        player.setupRenderView(null, VideoScaleMode.NONE);
        if (mPlayer != null)
            mPlayer.releaseSurface();
        player.stop();
        player = null;

    }

    @Override
    public View getMoveView() {
        // Only the video surface gets the drag listener from FloatPlayerManager, so the close
        // button keeps its own clicks.
        return mPlayer;
    }

    @Override
    public void reload() {
        // Restarts the same player on the same URL; onError calls it, and so do
        // FloatPlayerHelper's chat-room callbacks when this is the active view.
        player.start();
    }

    @Override
    public void onError(int errorCode, int errorValue) {
        // Only -1004 is retried. retryTimes goes 0, 1, 2, 3 as the first three errors each restart
        // playback, and a fourth is ignored. Other codes are dropped without telling the listener.
        if (errorCode == -1004) {
            if (retryTimes < 3) {
                reload();
                retryTimes++;
            }
        }
    }

    @Override
    public void onPreparing() {

    }

    @Override
    public void onPrepared(MediaInfo mediaInfo) {

    }

    @Override
    public void onHttpResponseInfo(int i, String s) {

    }

    @Override
    public void onStateChanged(StateInfo stateInfo) {

    }

    @Override
    public void onFirstVideoRendered() {
        // The first frame is the success signal: the listener gets onLoadComplete and the retry
        // budget returns to three.
        if (onFloatPlayerListener != null) {
            onFloatPlayerListener.onLoadComplete();
        }
        retryTimes = 0;
    }

    @Override
    public void onFirstAudioRendered() {

    }

    @Override
    public void onBuffering(int i) {

    }

    @Override
    public void onVideoDecoderOpen(int i) {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingEnd() {

    }
}
