/*
 * A Serializable result that pairs a FudaiPrizeInfo prize and a success tip text with a
 * JumptoBean. The JumptoBean holds navigation targets: type, href, city, prjid, listid and
 * channel. Both classes are plain beans whose accessors only read and write fields. Each declares
 * its own serialVersionUID, so each is versioned on its own terms.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class KoulingPrizeInfo implements Serializable {
    /**
     * Changing this value stops instances serialized with the current value from being read.
     */
    private static final long serialVersionUID = -1460208519643738991L;

    private FudaiPrizeInfo prize;
    private JumptoBean jumpto;
    private String succTip;

    public String getSuccTip() {
        return succTip;
    }

    public void setSuccTip(String succTip) {
        this.succTip = succTip;
    }

    public FudaiPrizeInfo getPrize() {
        return prize;
    }

    public void setPrize(FudaiPrizeInfo prize) {
        this.prize = prize;
    }

    public JumptoBean getJumpto() {
        return jumpto;
    }

    public void setJumpto(JumptoBean jumpto) {
        this.jumpto = jumpto;
    }

    /**
     * A static nested class, so it can be created and serialized without an enclosing
     * KoulingPrizeInfo.
     */
    public static class JumptoBean implements Serializable {

        private static final long serialVersionUID = 1689095602800034526L;

        /**
         * Every target is a String, including prjid and listid, so ids are passed on as text with
         * no numeric check.
         */
        private String type;
        private String href;
        private String city;
        private String prjid;
        private String listid;
        private String channel;//埋点参数

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPrjid() {
            return prjid;
        }

        public void setPrjid(String prjid) {
            this.prjid = prjid;
        }

        public String getListid() {
            return listid;
        }

        public void setListid(String listid) {
            this.listid = listid;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}
