/*
 * Holds one order's fields for reading, and the pieces for signing order requests. CommonParams
 * fixes a time stamp and a random string when it is built, gives the text to sign, takes the
 * signature back through setSignature and then puts all three in a map. PostData holds the list
 * query and gives its own text to sign. Both end that text with the static key, which
 * MainPageData.PostParams uses too.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class MyOrder implements Serializable {
    private int report_status;
    private int order_status;
    private int step_status;
    private int pay_status;
    private int type;
    private String lpname;
    private String status_desc;
    private String desc;
    private String discount_note;
    private String cover;
    private String room_num_name;
    private String housetype;
    private String area;
    private String houseprice;
    private String total_fee;
    private String lpid;
    private String channel;
    private String project_id;
    private String cp_payurl;
    private String out_trade_no;
    private String back_fee;

    public int getReport_status() {
        return report_status;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getStep_status() {
        return step_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getType() {
        return type;
    }

    public String getLpname() {
        return lpname;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscount_note() {
        return discount_note;
    }

    public String getCover() {
        return cover;
    }

    public String getRoom_num_name() {
        return room_num_name;
    }

    public String getHousetype() {
        return housetype;
    }

    public String getArea() {
        return area;
    }

    public String getHouseprice() {
        return houseprice;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getLpid() {
        return lpid;
    }

    public String getChannel() {
        return channel;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getCp_payurl() {
        return cp_payurl;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getBack_fee() {
        return back_fee;
    }
    /** The key that the order requests are signed with. */
    public static final String key = "YOUR_ORDER_SIGN_KEY";

    /**
     * The common parameters of the order requests: a time stamp and a random string, and their
     * signature, sent as query parameters.
     */
    public static class CommonParams implements Serializable {
        /**
         * Whole seconds: dividing the milliseconds by 1000 drops the last three digits, so
         * 12345678 becomes "12345". Because it is fixed at construction, getDigestParams and toMap
         * on one instance agree.
         */
        private final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        /**
         * A random UUID with its dashes removed, leaving 32 hex characters; a fresh nonce needs a
         * new instance.
         */
        private final String nonce_str = java.util.UUID.randomUUID().toString().replace("-", "");
        private String signature;

        /** "nonce_str=...&timestamp=...&key=" and the order key. */
        public String getDigestParams() {
            return "nonce_str=" + nonce_str + "&timestamp=" + timestamp + "&key=" + key;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public java.util.HashMap<String, String> toMap() {
            java.util.HashMap<String, String> map = new java.util.HashMap<>();
            map.put("timestamp", timestamp);
            map.put("nonce_str", nonce_str);
            // An unset signature goes in as an empty string, so the map always has all three keys;
            // call setSignature first to send a real one.
            map.put("signature", signature == null ? "" : signature);
            return map;
        }
    }

    /** The order list request: the user, city and page, signed like the other order requests. */
    public static class PostData implements Serializable {
        private String userid;
        private String city;
        private int page;
        private int pagesize;
        private String sign;

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /** The sorted "name=value" pairs joined with "&", then "key=" and the order key. */
        public String getDigestParams() {
            // Unset page and pagesize show as 0, and an unset city or userid as the text "null".
            String[] params = {"city=" + city, "page=" + page, "pagesize=" + pagesize, "userid=" + userid};
            // Whole strings are compared, and "page=" sorts before "pagesize=" because '=' comes
            // before 's', so the order is city, page, pagesize, userid whatever the values. For
            // example, city "sh", page 2, pagesize 20 and userid "7" give
            // "city=sh&page=2&pagesize=20&userid=7&key=" followed by the key.
            java.util.Arrays.sort(params);
            StringBuilder sb = new StringBuilder(80);
            for (String p : params) {
                sb.append(p).append('&');
            }
            // Every pair already ends in '&', so "key=" follows with no extra separator.
            return sb.append("key=").append(key).toString();
        }
    }
}
