// Stand-in for the NetEase live player SDK (not served here): the settings given to PlayerManager.init.
package com.netease.neliveplayer.playerkit.sdk.model;

import com.netease.neliveplayer.proxy.config.NEPlayerConfig;

public class SDKOptions {

    public NEPlayerConfig privateConfig;
}
