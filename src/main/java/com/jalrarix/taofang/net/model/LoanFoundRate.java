/*
 * Serializable rate entry with a description, Ratio60, Ratio360 and a selected marker, all kept as
 * Strings; LoanRate holds a list of these entries as Found.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

/**
 * 利率信息
 */
public class LoanFoundRate implements Serializable {
    /**
     * LoanBussinessRate and LoanRate use the same value, but each class is checked on its own, so
     * sharing it has no effect.
     */
    private static final long serialVersionUID = 4114722012472394099L;
    private String Description;
    private String Ratio60;
    private String Ratio360;
    private String selected;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }


    public String getRatio60() {
        return Ratio60;
    }

    public void setRatio60(String ratio60) {
        Ratio60 = ratio60;
    }

    public String getRatio360() {
        return Ratio360;
    }

    public void setRatio360(String ratio360) {
        Ratio360 = ratio360;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
