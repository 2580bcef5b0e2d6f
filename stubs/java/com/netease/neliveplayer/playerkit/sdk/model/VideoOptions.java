// Stand-in for the NetEase live player SDK (not served here): the settings of one player.
package com.netease.neliveplayer.playerkit.sdk.model;

public class VideoOptions {

    public boolean hardwareDecode;
    public boolean isPlayLongTimeBackground;
    public VideoBufferStrategy bufferStrategy = VideoBufferStrategy.LOW_LATENCY;
}
