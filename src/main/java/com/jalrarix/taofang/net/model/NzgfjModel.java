/*
 * Holds two string fields, wenan and xcx_url, each read and written through a plain getter and
 * setter.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class NzgfjModel implements Serializable {

    /**
     * The fixed serialVersionUID keeps older serialized copies readable while fields change
     * compatibly.
     */
    private static final long serialVersionUID = -1822859342145644487L;
    private String  wenan;
    private String  xcx_url;

    public String getWenan() {
        return wenan;
    }

    public void setWenan(String wenan) {
        this.wenan = wenan;
    }

    public String getXcx_url() {
        return xcx_url;
    }

    public void setXcx_url(String xcx_url) {
        this.xcx_url = xcx_url;
    }

}
