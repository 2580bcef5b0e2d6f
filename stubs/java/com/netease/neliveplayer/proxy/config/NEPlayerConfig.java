// Stand-in for the NetEase live player SDK (not served here): private settings of the player (none apply to the stand-in).
package com.netease.neliveplayer.proxy.config;

public class NEPlayerConfig {
}
