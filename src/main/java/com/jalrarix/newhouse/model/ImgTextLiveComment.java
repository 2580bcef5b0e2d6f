/*
 * A single comment on an image-and-text live: author name, question text and type, a reply, status
 * strings, posting and reply times, the poster's IP, and two integer counters. All members are
 * plain accessors with no derived values.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class ImgTextLiveComment implements Serializable {

    private String id;
    private String uname;
    private String ask;
    private String asktype;
    private String reply;
    /**
     * stat and active are free strings; this class attaches no meaning to their values.
     */
    private String stat;
    private String active;
    /**
     * Posting and reply times stay as raw strings; nothing parses them here, so their format is
     * whatever the source sends.
     */
    private String dateline;
    private String reply_date;
    /**
     * Stored as received, without checks.
     */
    private String ip;
    /**
     * count and support are ints and read as 0 when never set.
     */
    private int count;
    private int support;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getAsktype() {
        return asktype;
    }

    public void setAsktype(String asktype) {
        this.asktype = asktype;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getReply_date() {
        return reply_date;
    }

    public void setReply_date(String reply_date) {
        this.reply_date = reply_date;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }
}
