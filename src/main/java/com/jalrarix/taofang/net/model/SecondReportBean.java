/*
 * Wraps a single int type, which reads as 0 until filled from outside the class.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class SecondReportBean implements Serializable {
    private int type;

    public int getType() {
        return type;
    }
}
