// Stand-in for the NetEase live player SDK (not served here): a player of a live stream.
package com.netease.neliveplayer.playerkit.sdk;

import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;

public interface LivePlayer {

    enum STATE {
        IDLE, PREPARING, PREPARED, PLAYING, PAUSED, STOPPED, ERROR
    }

    void registerPlayerObserver(LivePlayerObserver observer, boolean register);

    void setupRenderView(AdvanceTextureView view, VideoScaleMode mode);

    void start();

    void stop();

    STATE getState();
}
