/*
 * Serializable group of ActionDetailList entries sharing one e_type, plus a flag that starts as
 * true.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class ActionList implements Serializable{

    private String e_type;
    /**
     * The field is named data, while its accessors are getAdl and setAdl.
     */
    private List<ActionDetailList> data;
    private boolean translateType = true; //是否翻译typestr字面量

    public String getE_type() {
        return e_type;
    }

    public void setE_type(String e_type) {
        this.e_type = e_type;
    }

    public List<ActionDetailList> getAdl() {
        return data;
    }

    public void setAdl(List<ActionDetailList> adl) {
        this.data = adl;
    }

    public boolean isTranslateType() {
        return translateType;
    }

    public void setTranslateType(boolean translateType) {
        this.translateType = translateType;
    }
}
