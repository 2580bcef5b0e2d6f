/*
 * Describes one package that can be bought: its type, table, id, keyword and a nested Package_desc
 * with price, duration, refresh count and discount fields. The public isSelect flag is kept apart
 * from the loaded fields and defaults to false until a caller sets it. In Package_desc,
 * discountPrice is the only field with a setter, and old_price is a public field.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class BuyRefreshBean implements Serializable {
    private String package_type;
    private String tbl;
    private String id;
    private String package_keyword;
    private Package_desc package_desc;
    private String default1;

    public String getPackage_type() {
        return package_type;
    }

    public String getTbl() {
        return tbl;
    }

    public String getId() {
        return id;
    }

    public String getPackage_keyword() {
        return package_keyword;
    }

    public Package_desc getPackage_desc() {
        return package_desc;
    }
    /**
     * Public and mutable, with no accessor; it starts as false, so no package is selected until
     * code sets it.
     */
    public boolean isSelect;

    public String getDefault1() {
        return default1;
    }

    /**
     * Duration is held twice, as the String day and as the int dayCount, and nothing here keeps
     * the two in step.
     */
    public static class Package_desc implements Serializable {
        private String price;
        private String day;
        private String refresh_num;
        private String discountPrice;
        private int dayCount;
        private String sale;

        public String getPrice() {
            return price;
        }

        public String getDay() {
            return day;
        }

        public String getRefresh_num() {
            return refresh_num;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        /**
         * Overwrites only discountPrice, while price keeps its own loaded value.
         */
        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getDayCount() {
            return dayCount;
        }
        /**
         * Public with no getter or setter, so it is read and written directly.
         */
        public String old_price;

        public String getSale() {
            return sale;
        }
    }
}
