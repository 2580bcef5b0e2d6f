/*
 * Holds seven payment parameters, all strings, nested under payParams and read through
 * getPayParams and then the PayParams getters. No code here sets them. The timestamp is kept as a
 * string too, so callers pass it on without converting it.
 */
package com.jalrarix.taofang.net.model.xiaoetech;

import java.io.Serializable;

public class WXResultXiaoeBean implements Serializable {
    private PayParams payParams;

    public PayParams getPayParams() {
        return payParams;
    }

    public static class PayParams implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * It cannot be named package alone, because package is a Java keyword.
         */
        private String package1;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackage1() {
            return package1;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
