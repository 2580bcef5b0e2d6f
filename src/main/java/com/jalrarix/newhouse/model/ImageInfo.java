/*
 * Holds one picture as a description plus two image strings, a small version and a full one.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private String desc;
    private String small_pic;
    private String pic;

    public String getDesc() {
        return desc;
    }

    public String getSmall_pic() {
        return small_pic;
    }

    public String getPic() {
        return pic;
    }
}
