/*
 * Holds one picture URL string, readable through its only getter.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class AppBrandList implements Serializable {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
