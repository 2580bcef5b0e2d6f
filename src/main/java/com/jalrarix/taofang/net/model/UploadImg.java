/*
 * Exposes one public String pic_url, read and written directly without accessors.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class UploadImg implements Serializable {
    public String pic_url;
}
