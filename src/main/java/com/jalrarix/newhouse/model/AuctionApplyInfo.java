/*
 * Serializable holder of three strings, phone, identity and userName, with getters only; a new
 * instance returns null for each.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class AuctionApplyInfo implements Serializable {
    private String phone;
    private String identity;
    private String userName;

    public String getPhone() {
        return phone;
    }

    public String getIdentity() {
        return identity;
    }

    public String getUserName() {
        return userName;
    }
}
