// Stand-in for the NetEase live player SDK (not served here): receives an on-demand player's events (progress, seek, end).
package com.netease.neliveplayer.playerkit.sdk;

public interface VodPlayerObserver extends LivePlayerObserver {

    void onSeekCompleted();

    void onCompletion();

    void onCurrentPlayProgress(long currentPosition, long duration, float percent, long cachedPosition);

    void onAudioVideoUnsync();

    void onNetStateBad();

    void onDecryption(int code);
}
