/*
 * Serializable holder of a single credits string, exposed by a getter.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class CreditRules implements Serializable {
    private String credits;

    public String getCredits() {
        return credits;
    }
}
