/*
 * Wraps a VOD player in a floating view that plays one URL and can resume where an earlier
 * playback of the same liveId stopped. The constructor inflates the layout and then builds and
 * starts the player, with this view registered as its observer. Player callbacks are turned into
 * OnFloatPlayerListener events, and the position is written to the FloatPlayerHelper singleton as
 * playback runs. onDestroy unregisters and stops the player, and it is safe to call more than
 * once.
 */
package com.jalrarix.library.floatplayer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrarix.library.R;
import com.netease.neliveplayer.playerkit.sdk.LivePlayer;
import com.netease.neliveplayer.playerkit.sdk.PlayerManager;
import com.netease.neliveplayer.playerkit.sdk.VodPlayer;
import com.netease.neliveplayer.playerkit.sdk.VodPlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.SDKOptions;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoBufferStrategy;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;
import com.netease.neliveplayer.proxy.config.NEPlayerConfig;

public class FloatVodPlayerView extends FloatPlayerView implements VodPlayerObserver {
    /**
     * Both fields are only read after the constructor sets them: playUrl when the player is built,
     * liveId when saving progress and when deciding whether to resume.
     */
    String playUrl;//点播地址
    String liveId;
    VodPlayer player;
    AdvanceTextureView mPlayer;
    ImageView mClose;

    View rootView;

    public FloatVodPlayerView(Context context, String playUrl, String liveId) {
        super(context);
        this.playUrl = playUrl;
        this.liveId = liveId;
        // init must run first, because createPlayer renders into mPlayer, which init looks up.
        init();
        createPlayer();
    }

    private void init() {
        rootView = View.inflate(getContext(), R.layout.view_float_player, this);
        mPlayer = rootView.findViewById(R.id.m_player);
        mClose = rootView.findViewById(R.id.m_close);
        // Closing notifies the listener first and then releases the player, so the listener runs
        // while playback is still active.
        mClose.setOnClickListener(view -> {
            if (onFloatPlayerListener != null) {
                onFloatPlayerListener.onClose();
            }
            onDestroy();
        });
        mPlayer.setOnClickListener(view -> {
            if (onFloatPlayerListener != null) {
                onFloatPlayerListener.onClick();
            }
        });
    }

    private void createPlayer() {
        //设置播放器参数
        SDKOptions sdkOptions = new SDKOptions();
        NEPlayerConfig neplayerConfig = new NEPlayerConfig();
        sdkOptions.privateConfig = neplayerConfig;
        // The SDK is initialised here, before buildVodPlayer below, and this happens on every
        // construction.
        PlayerManager.init(getContext(), sdkOptions);

        VideoOptions videoOptions = new VideoOptions();
        videoOptions.hardwareDecode = false;
        videoOptions.isPlayLongTimeBackground = false;//不在后台长时间播放
        videoOptions.bufferStrategy = VideoBufferStrategy.ANTI_JITTER;
        player = PlayerManager.buildVodPlayer(getContext(), playUrl, videoOptions);

        // The observer is registered before start so that early callbacks such as onPrepared reach
        // this view.
        player.registerPlayerObserver(this, true);
        player.start();
        player.setupRenderView(mPlayer, VideoScaleMode.FULL);
    }

    @Override
    public View getMoveView() {
        return mPlayer;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // Unregistering first stops callbacks from arriving while the player shuts down, so
            // onCurrentPlayProgress can no longer overwrite the saved state.
            player.registerPlayerObserver(this, false);
            player.setupRenderView(null, VideoScaleMode.NONE);
            if (mPlayer != null) {
                mPlayer.releaseSurface();
            }
            player.stop();
            // Clearing player turns a repeat call into a no-op, for example a close click followed
            // by an outer onDestroy.
            player = null;
        }
    }

    @Override
    public void onPreparing() {

    }

    @Override
    public void onPrepared(MediaInfo mediaInfo) {
        // Resumes only when the saved state belongs to this same liveId. The target is duration
        // times percent over 100, multiplied first so precision is not lost: 200000 at 30 percent
        // gives 6000000 / 100 = 60000.
        if (!TextUtils.isEmpty(liveId) && liveId.equals(FloatPlayerHelper.getInstance().liveId)) {
            player.seekTo(player.getDuration() * FloatPlayerHelper.getInstance().percent / 100);
        }
    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onSeekCompleted() {

    }

    @Override
    public void onCompletion() {
        if (onFloatPlayerListener != null) {
            onFloatPlayerListener.onFinished();
        }
        // Clearing the saved liveId means a finished video starts from the beginning next time,
        // not near its end.
        FloatPlayerHelper.getInstance().liveId = null;
    }

    @Override
    public void onCurrentPlayProgress(long currentPosition, long duration, float percents, long cachedPosition) {
        // Runs on every progress tick. The cast truncates, so 45.9 percent is saved as 45, and the
        // resume seek can land up to one percent early.
        FloatPlayerHelper.getInstance().percent = (int) percents;
        FloatPlayerHelper.getInstance().liveId = liveId;
    }

    @Override
    public void onError(int code, int extra) {
        if (onFloatPlayerListener != null) {
            onFloatPlayerListener.onLoadError();
        }
    }

    @Override
    public void onVideoDecoderOpen(int value) {

    }

    @Override
    public void onFirstVideoRendered() {
        if (onFloatPlayerListener != null) {
            onFloatPlayerListener.onLoadComplete();
        }
    }

    @Override
    public void onFirstAudioRendered() {

    }

    @Override
    public void onHttpResponseInfo(int code, String header) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void onAudioVideoUnsync() {

    }

    @Override
    public void onNetStateBad() {

    }

    @Override
    public void onStateChanged(StateInfo stateInfo) {
        // A stopped player also discards the resume point, in the same way as onCompletion.
        if (stateInfo.getState() == LivePlayer.STATE.STOPPED) {
            FloatPlayerHelper.getInstance().liveId = null;
        }
    }

    @Override
    public void onDecryption(int errorCode) {

    }
}
