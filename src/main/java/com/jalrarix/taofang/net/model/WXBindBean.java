/*
 * hasBind is a String, not a boolean, so callers compare its text and handle null.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class WXBindBean implements Serializable {
    private String hasBind;

    public String getHasBind() {
        return hasBind;
    }
}
