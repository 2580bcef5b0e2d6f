/*
 * Pairs an autoTextKey with a caption string. Both are read-only, with getters but no setters.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class AutoTextConfigChildBean implements Serializable {
    private String autoTextKey;
    private String caption;

    public String getAutoTextKey() {
        return autoTextKey;
    }

    public String getCaption() {
        return caption;
    }
}
