// Stand-in for the NetEase live player SDK (not served here): what the player knows of the stream once prepared.
package com.netease.neliveplayer.playerkit.sdk.model;

public class MediaInfo {

    private final String url;
    private final long duration;

    public MediaInfo(String url, long duration) {
        this.url = url;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    /** Milliseconds; -1 for a live stream. */
    public long getDuration() {
        return duration;
    }
}
