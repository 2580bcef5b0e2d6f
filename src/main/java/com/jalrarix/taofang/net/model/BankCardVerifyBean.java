/*
 * Holds a card number, a name and a certNo string, all read-only here since the class offers
 * getters and no setters.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class BankCardVerifyBean implements Serializable {
    private String cardNo;
    private String name;
    private String certNo;

    public String getCardNo() {
        return cardNo;
    }

    public String getName() {
        return name;
    }

    public String getCertNo() {
        return certNo;
    }
}
