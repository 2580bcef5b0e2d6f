package com.jalrarix.live.player;

import android.os.Bundle;

import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.taofang.net.model.live.LiveDetail;
import com.netease.neliveplayer.playerkit.sdk.LivePlayer;
import com.netease.neliveplayer.playerkit.sdk.LivePlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;

/**
 * The screens that play a live or a replay: they get the live's detail from the "liveDetail"
 * extra, build their player once the detail is there, and the player stops with the screen.
 */
public abstract class BasePlayerActivity extends MyBaseCommonActivity {
    protected LiveDetail liveDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        liveDetail = (LiveDetail) getIntent().getSerializableExtra("liveDetail");
        super.onCreate(savedInstanceState);
        if (liveDetail != null && liveDetail.liveInfo != null) {
            onGetDatail();
        } else {
            finish();
        }
    }

    /** The detail is there: attach the screen's fragment and build the player. */
    protected abstract void onGetDatail();

    protected abstract LivePlayer getPlayer();

    protected abstract AdvanceTextureView getPlayerTextureView();

    protected abstract LivePlayerObserver getPlayerObserver();

    @Override
    protected void onResume() {
        super.onResume();
        // back from the background the surface is new: render on it again
        if (getPlayer() != null) {
            getPlayer().setupRenderView(getPlayerTextureView(), VideoScaleMode.FULL);
        }
    }

    @Override
    protected void onDestroy() {
        LivePlayer player = getPlayer();
        if (player != null) {
            player.registerPlayerObserver(getPlayerObserver(), false);
            player.stop();
        }
        super.onDestroy();
    }
}
