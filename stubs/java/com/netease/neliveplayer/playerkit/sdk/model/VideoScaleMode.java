// Stand-in for the NetEase live player SDK (not served here): how the picture fills the view.
package com.netease.neliveplayer.playerkit.sdk.model;

public enum VideoScaleMode {
    NONE, FIT, FILL, FULL
}
