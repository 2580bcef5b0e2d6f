/*
 * Holds two strings, url and certify_id, each returned unchanged and null when unfilled.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class ZMVerifyBean implements Serializable {
    private String url;
    private String certify_id;

    public String getUrl() {
        return url;
    }

    public String getCertify_id() {
        return certify_id;
    }
}
