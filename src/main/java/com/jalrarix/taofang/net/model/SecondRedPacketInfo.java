/*
 * Holds a begin and end pair of longs and two picture strings behind unchecked getters and
 * setters, so nothing stops begin from exceeding end.
 */
package com.jalrarix.taofang.net.model;

public class SecondRedPacketInfo {
    public SecondRedPacketInfo() {
    }

    public void setPic_lg(String pic_lg) {
        this.pic_lg = pic_lg;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setPic_sm(String pic_sm) {
        this.pic_sm = pic_sm;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public String getPic_lg() {
        return pic_lg;
    }

    public long getEnd() {
        return end;
    }

    public String getPic_sm() {
        return pic_sm;
    }

    public long getBegin() {
        return begin;
    }

    /**
     * Primitive longs read 0 until set.
     */
    private long begin;
    private long end;
    private String pic_lg;
    private String pic_sm;

}
