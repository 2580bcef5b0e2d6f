/*
 * Holds a phone string for reading, and a PostParams request that takes a city and a sign and
 * builds the text to sign from the city and MyOrder.key.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class MainPageData implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public static class PostParams implements Serializable {
        private String city;
        private String sign;

        public void setCity(String city) {
            this.city = city;
        }

        /** "city=...&key=" and the order key. */
        public String getDigestParams() {
            // An unset city appears here as the text "null".
            return "city=" + city + "&key=" + MyOrder.key;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
