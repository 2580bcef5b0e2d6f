/*
 * Serializable holder for one String id, read through getId.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class ReportBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
