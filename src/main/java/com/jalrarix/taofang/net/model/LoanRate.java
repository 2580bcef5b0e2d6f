/*
 * Groups rate data: a list of LoanFoundRate as Found, a list of LoanBussinessRate as Bussiness, a
 * raw jsonStr and an LrpinfoBean. jsonStr is set only through its setter; nothing here builds it
 * from the lists.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 利率信息
 */
public class LoanRate implements Serializable {
    private static final long serialVersionUID = 4114722012472394099L;
    private ArrayList<LoanFoundRate> Found;
    private ArrayList<LoanBussinessRate> Bussiness;
    private String jsonStr;
    private LrpinfoBean lprinfo;


    public ArrayList<LoanBussinessRate> getBussiness() {
        return Bussiness;
    }

    public void setBussiness(ArrayList<LoanBussinessRate> bussiness) {
        Bussiness = bussiness;
    }

    public ArrayList<LoanFoundRate> getFound() {
        return Found;
    }

    public void setFound(ArrayList<LoanFoundRate> found) {
        Found = found;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    /**
     * The accessors are spelled Lrpinfo, but the field they read and write is lprinfo.
     */
    public LrpinfoBean getLrpinfo() {
        return lprinfo;
    }

    public void setLrpinfo(LrpinfoBean lprinfo) {
        this.lprinfo = lprinfo;
    }

    /**
     * Returns null every time, so callers must handle a null result.
     */
    public static LoanRate getFromCache() {
        return null;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing LoanRate, and Java
     * serialization of an instance also writes that enclosing object.
     */
    public class LrpinfoBean implements Serializable {
        private String lpr_url;
        private String lpr_value_oneyear;
        private String lpr_desc;
        private String lpr_value;

        public String getLpr_value() {
            return lpr_value;
        }

        public void setLpr_value(String lpr_value) {
            this.lpr_value = lpr_value;
        }

        public String getLpr_desc() {
            return lpr_desc;
        }

        public void setLpr_desc(String lpr_desc) {
            this.lpr_desc = lpr_desc;
        }

        public String getLpr_value_oneyear() {
            return lpr_value_oneyear;
        }

        public void setLpr_value_oneyear(String lpr_value_oneyear) {
            this.lpr_value_oneyear = lpr_value_oneyear;
        }

        public String getLpr_url() {
            return lpr_url;
        }

        public void setLpr_url(String lpr_url) {
            this.lpr_url = lpr_url;
        }
    }
}
