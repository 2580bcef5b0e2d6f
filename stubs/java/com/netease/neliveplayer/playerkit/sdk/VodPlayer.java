// Stand-in for the NetEase live player SDK (not served here): a player of a recorded video.
package com.netease.neliveplayer.playerkit.sdk;

public interface VodPlayer extends LivePlayer {

    boolean isPlaying();

    void pause();

    void seekTo(long position);

    long getDuration();

    long getCurrentPosition();
}
