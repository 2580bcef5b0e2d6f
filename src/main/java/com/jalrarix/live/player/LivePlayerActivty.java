/*
 * Hosts a live stream. Opening it finishes any VodPlayerActivty first. Once the base activity has
 * the live detail, it mounts a LivePlayerFragment and builds a player on the RTMP URL whose state
 * events go to that fragment. The base class reaches the player, its texture view and its observer
 * through the three getters.
 */
package com.jalrarix.live.player;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.jalrarix.live.R;
import com.jalrarix.live.databinding.ActivityPlayerBinding;
import com.netease.neliveplayer.playerkit.sdk.LivePlayer;
import com.netease.neliveplayer.playerkit.sdk.LivePlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.PlayerManager;
import com.netease.neliveplayer.playerkit.sdk.model.VideoBufferStrategy;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;

@Route(path = "/live/player/live")
public class LivePlayerActivty extends BasePlayerActivity {
    ActivityPlayerBinding binding;
    LivePlayer player;
    LivePlayerFragment fragment;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        ActivityUtils.finishActivity(
                VodPlayerActivty.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onGetDatail() {
        // The fragment must exist before createPlayer, because createPlayer registers it as the
        // player observer.
        fragment = LivePlayerFragment.newInstance(this.liveDetail);
        getSupportFragmentManager().beginTransaction().replace(R.id.m_container, fragment).commitAllowingStateLoss();
        createPlayer();
    }

    private void createPlayer() {
        VideoOptions videoOptions = new VideoOptions();
        // 关闭硬件解码
        videoOptions.hardwareDecode = false;
        // 关闭后台播放
        videoOptions.isPlayLongTimeBackground = false;
        // 直播使用LOW_LATENCY
        videoOptions.bufferStrategy = VideoBufferStrategy.LOW_LATENCY;
        // Live streams use the RTMP URL with low-latency buffering and software decoding.
        String url = liveDetail.liveInfo.getRtmpUrl();
        player = PlayerManager.buildLivePlayer(this, url, videoOptions);
        // The fragment receives the player's state callbacks.
        player.registerPlayerObserver(fragment, true);
        player.start();
        // The render view is attached after start and fills the texture view in FULL scale mode.
        player.setupRenderView(binding.mPlayer, VideoScaleMode.FULL);
    }

    public void reload() {
        // Restarts the same player on the same URL; player stays null until onGetDatail has run.
        player.start();
    }

    @Override
    protected LivePlayer getPlayer() {
        return player;
    }

    @Override
    protected AdvanceTextureView getPlayerTextureView() {
        return binding.mPlayer;
    }

    @Override
    protected LivePlayerObserver getPlayerObserver() {
        return fragment;
    }
}
