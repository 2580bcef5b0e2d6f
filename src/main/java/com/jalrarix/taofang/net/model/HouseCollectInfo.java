/*
 * Carries one status string that the class only reads, never assigns.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class HouseCollectInfo implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
