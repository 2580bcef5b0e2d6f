/*
 * The outer class has no fields and only serves as a namespace for Listing, which holds a name, a
 * title, two amounts as Strings, an int authentication value and a picture.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class DecorateListBean implements Serializable {

    public static class Listing implements Serializable {
        private String name;
        private String title;
        private String site_amount;
        private String amount;
        /**
         * An int that defaults to 0 when it is unset.
         */
        private int authentication;
        private String pic;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getSite_amount() {
            return site_amount;
        }

        public String getAmount() {
            return amount;
        }

        public int getAuthentication() {
            return authentication;
        }

        public String getPic() {
            return pic;
        }
    }
}
