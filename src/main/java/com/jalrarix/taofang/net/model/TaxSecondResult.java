/*
 * Holds four result strings, tdzzs, gs, qs and fwzj. It shares qs and fwzj with TaxNewResult but
 * is an unrelated type, and none of its values is parsed here.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class TaxSecondResult implements Serializable {
    private String tdzzs;
    private String gs;
    private String qs;
    private String fwzj;

    public String getTdzzs() {
        return tdzzs;
    }

    public String getGs() {
        return gs;
    }

    public String getQs() {
        return qs;
    }

    public String getFwzj() {
        return fwzj;
    }
}
