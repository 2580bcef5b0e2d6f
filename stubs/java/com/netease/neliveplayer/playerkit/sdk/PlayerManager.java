// Stand-in for the NetEase live player SDK (not served here): makes players.
package com.netease.neliveplayer.playerkit.sdk;

import android.content.Context;

import com.netease.neliveplayer.playerkit.sdk.model.SDKOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;

public class PlayerManager {

    public static void init(Context context, SDKOptions options) {
    }

    /**
     * Ignores the context and options and gives a player that decodes nothing, unlike the SDK's
     * players, which play the stream.
     */
    public static LivePlayer buildLivePlayer(Context context, String url, VideoOptions options) {
        return new PlainPlayer(url, false);
    }

    public static VodPlayer buildVodPlayer(Context context, String url, VideoOptions options) {
        return new PlainPlayer(url, true);
    }
}
