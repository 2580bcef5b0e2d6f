/*
 * Holds three result strings, wywxjj, qs and fwzj, returned exactly as stored; a caller must parse
 * them for arithmetic and handle null.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class TaxNewResult implements Serializable {
    private String wywxjj;
    private String qs;
    private String fwzj;

    public String getWywxjj() {
        return wywxjj;
    }

    public String getQs() {
        return qs;
    }

    public String getFwzj() {
        return fwzj;
    }
}
