/*
 * Serializable status made of a description string and an int securityPaymentStatus code, both
 * read-only through getters.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class RefundStatusInfo implements Serializable {
    private String description;
    private int securityPaymentStatus;

    public String getDescription() {
        return description;
    }

    public int getSecurityPaymentStatus() {
        return securityPaymentStatus;
    }
}
