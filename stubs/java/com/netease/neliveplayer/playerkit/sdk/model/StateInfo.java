// Stand-in for the NetEase live player SDK (not served here): a change of the player's state.
package com.netease.neliveplayer.playerkit.sdk.model;

import com.netease.neliveplayer.playerkit.sdk.LivePlayer;

public class StateInfo {

    private final LivePlayer.STATE state;
    private final int causeCode;

    public StateInfo(LivePlayer.STATE state, int causeCode) {
        this.state = state;
        this.causeCode = causeCode;
    }

    public LivePlayer.STATE getState() {
        return state;
    }

    public int getCauseCode() {
        return causeCode;
    }
}
