/*
 * Read-only pair of baike and qa strings, each null until written from outside the class.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class PreSearch implements Serializable {
    private String baike;
    private String qa;

    public String getBaike() {
        return baike;
    }

    public String getQa() {
        return qa;
    }
}
