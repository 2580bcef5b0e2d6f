/*
 * Carries a mutable isChosen flag, false by default, and a display name that is null here.
 */
package com.jalrarix.taofang.net.model.azn;

import java.io.Serializable;

public class StateModel implements Serializable {
    public boolean isChosen = false;

    public String getShowName() {
        return null;
    }
}
