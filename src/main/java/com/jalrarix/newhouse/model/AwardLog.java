/*
 * Serializable pair of strings, s_content and s_phone, read through getters and null on a new
 * instance.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class AwardLog implements Serializable {
    private String s_content;
    private String s_phone;

    public String getS_content() {
        return s_content;
    }

    public String getS_phone() {
        return s_phone;
    }
}
