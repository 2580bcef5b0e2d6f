/*
 * Exposes public String fields url and cover_url, read and written directly.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class UploadVideo implements Serializable {
    public String url;
    public String cover_url;
}
