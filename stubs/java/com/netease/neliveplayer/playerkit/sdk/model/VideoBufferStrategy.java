// Stand-in for the NetEase live player SDK (not served here): how much the player buffers.
package com.netease.neliveplayer.playerkit.sdk.model;

public enum VideoBufferStrategy {
    FAST, LOW_LATENCY, FLUENT, ANTI_JITTER
}
