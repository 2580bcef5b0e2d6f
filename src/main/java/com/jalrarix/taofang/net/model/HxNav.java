package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * A floor-plan tab (room count) of a new house: its name, number of plans and picture type, and
 * its sale states; checked marks the chosen tab.
 */
public class HxNav implements Serializable {
    private boolean checked;
    private String name;
    private String num;
    private List<SalestatBean> salestat;
    private String pictype;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public List<SalestatBean> getSalestat() {
        return salestat;
    }

    public String getPictype() {
        return pictype;
    }

    /** A sale state of the tab (its value and name); checked marks the chosen one. */
    public static class SalestatBean implements Serializable {
        private boolean checked;
        private String name;
        private String salestat;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getName() {
            return name;
        }

        public String getSalestat() {
            return salestat;
        }
    }
}
