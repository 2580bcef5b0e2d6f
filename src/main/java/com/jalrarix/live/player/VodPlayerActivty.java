/*
 * Plays a recorded live show. Routed at "/live/player/vod", it first closes any open
 * LivePlayerActivty. Once the detail arrives, it adds a VodPlayerFragment and then builds the
 * player, which reports to that fragment. The fragment controls playback back through play and
 * seekto.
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
import com.netease.neliveplayer.playerkit.sdk.VodPlayer;
import com.netease.neliveplayer.playerkit.sdk.model.VideoBufferStrategy;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;

@Route(path = "/live/player/vod")
public class VodPlayerActivty extends BasePlayerActivity {
    VodPlayer player;
    ActivityPlayerBinding binding;
    VodPlayerFragment fragment;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        ActivityUtils.finishActivity(LivePlayerActivty.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player);
    }

    @Override
    protected void onGetDatail() {
        fragment = VodPlayerFragment.newInstance(liveDetail);
        getSupportFragmentManager().beginTransaction().add(R.id.m_container, fragment).commitAllowingStateLoss();

        // Runs after the fragment exists because the player registers it as its observer.
        createPlayer();
    }

    /**
     * Builds a software-decoded player for the playback URL, with anti-jitter buffering and
     * without long background playback. It starts the player, then attaches the texture view in
     * full scale mode.
     */
    private void createPlayer() {
        VideoOptions options = new VideoOptions();
        options.hardwareDecode = false;
        options.isPlayLongTimeBackground = false;
        options.bufferStrategy = VideoBufferStrategy.ANTI_JITTER;
        player = PlayerManager.buildVodPlayer(this, liveDetail.liveInfo.playbackurl, options);
        player.registerPlayerObserver(fragment, true);
        player.start();

        player.setupRenderView(binding.mPlayer, VideoScaleMode.FULL);
    }

    /**
     * Toggles playback and returns true when it started; the fragment uses this to pick the pause
     * or start icon.
     */
    public boolean play() {
        if (player.isPlaying()) {
            player.pause();
            return false;
        } else {
            player.start();
            return true;
        }
    }

    /**
     * Maps a 0 to 100 percent to a position; multiplying before dividing keeps precision, e.g. a
     * duration of 200000 at 25 gives 50000.
     */
    public void seekto(int precent) {
        player.seekTo(player.getDuration() * precent / 100);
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
