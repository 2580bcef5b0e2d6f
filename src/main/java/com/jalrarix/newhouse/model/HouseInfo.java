/*
 * Wraps one of three listing kinds (a House, a SecondHouse or a Block) with a type string and a
 * creation time in seconds, and gives uniform getters for id, image, name, district, price and
 * unit that read from whichever wrapped object is non-null. The display getters check newHouse
 * first, then sellOrRent, then block, so if several are set the new house wins. equals and
 * hashCode instead build a key in which block overrides sellOrRent, which overrides newHouse,
 * using H_id plus H_channel for a new house and getId for the others. Every constructor stamps
 * optime with the current time.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.Date;

public class HouseInfo implements Serializable {
    private static final long serialVersionUID = 2646488250479996501L;
    private String type;
    private House newHouse;
    private SecondHouse sellOrRent;
    private Block block;
    /**
     * Seconds since the epoch: the millisecond value of Date.getTime divided by 1000, so
     * 1700000000123 ms becomes 1700000000.
     */
    private long optime;
    /**
     * Public and set directly by callers; no constructor sets name, and historyType is set only by
     * the three-argument House constructor, otherwise staying 0.
     */
    public String name;
    public int historyType;

    public HouseInfo() {
        this.optime = new Date().getTime() / 1000;
    }

    public HouseInfo(String type, House newHouse) {
        this.type = type;
        this.newHouse = newHouse;
        this.optime = new Date().getTime() / 1000;
    }


    public HouseInfo(String type, House newHouse, int historyType) {
        // Chains to the two-argument constructor so type, newHouse and optime are set before
        // historyType.
        this(type, newHouse);
        this.historyType = historyType;
    }

    public HouseInfo(String type, SecondHouse sellOrRent) {
        this.type = type;
        this.sellOrRent = sellOrRent;
        this.optime = new Date().getTime() / 1000;
    }

    public HouseInfo(String type, Block block) {
        this.type = type;
        this.block = block;
        this.optime = new Date().getTime() / 1000;
    }

    public HouseInfo(String type) {
        this.type = type;
        this.optime = new Date().getTime() / 1000;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public House getNewHouse() {
        return newHouse;
    }

    public void setNewHouse(House newHouse) {
        this.newHouse = newHouse;
    }

    public SecondHouse getSellOrRent() {
        return sellOrRent;
    }

    public void setSellOrRent(SecondHouse sellOrRent) {
        this.sellOrRent = sellOrRent;
    }

    public Block getBlock() {
        return block;
    }

    public void setBlock(Block block) {
        this.block = block;
    }

    public long getOptime() {
        // Replaces a zero or negative optime, for example after setOptime(0), with the current
        // time, so callers never read a non-positive value; the read itself changes the field.
        if (optime <= 0) {
            optime = new Date().getTime() / 1000;
        }
        return optime;
    }

    public void setOptime(long optime) {
        this.optime = optime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HouseInfo that = (HouseInfo) o;

        // Each side's key is built on its own, and later assignments overwrite earlier ones, so
        // block beats sellOrRent beats newHouse; a side wrapping none of the three keeps the empty
        // string, so two empty wrappers are equal whatever their type.
        String compareValue = "", compareValueThis = "";
        // A new house's key joins id and channel, so one id in two channels gives two different
        // keys; string concatenation turns a null part into "null" instead of failing.
        if (that.getNewHouse() != null)
            compareValueThis = that.getNewHouse().getH_id() + that.getNewHouse().getH_channel();
        if (that.getSellOrRent() != null)
            compareValueThis = that.getSellOrRent().getId();
        if (that.getBlock() != null)
            compareValueThis = that.getBlock().getId();
        if (getNewHouse() != null)
            compareValue = getNewHouse().getH_id() + getNewHouse().getH_channel();
        if (getSellOrRent() != null)
            compareValue = getSellOrRent().getId();
        if (getBlock() != null)
            compareValue = getBlock().getId();
        // Only a SecondHouse or Block id can make this key null; such an object then equals
        // nothing except itself through the identity check above.
        if (compareValue == null)
            return false;
        return compareValue.equals(compareValueThis);
    }

    @Override
    public int hashCode() {
        // Uses the same priority and key as equals, so objects that are equal also hash alike; a
        // null key hashes to 0.
        String key = "";
        if (getNewHouse() != null)
            key = getNewHouse().getH_id() + getNewHouse().getH_channel();
        if (getSellOrRent() != null)
            key = getSellOrRent().getId();
        if (getBlock() != null)
            key = getBlock().getId();
        return key != null ? key.hashCode() : 0;
    }

    /**
     * Unlike equals, this checks newHouse first and returns only its H_id without the channel; it
     * returns "" when nothing is wrapped.
     */
    public String getId() {
        if (newHouse != null)
            return newHouse.getH_id();
        if (sellOrRent != null)
            return sellOrRent.getId();
        if (block != null)
            return block.getId();
        return "";
    }

    public String getImg() {
        if (newHouse != null)
            return newHouse.getH_pic();
        else if (sellOrRent != null)
            return sellOrRent.getPic();
        else if (block != null)
            return block.getB_img();
        else
            return "";
    }

    public String getHouseName() {
        if (newHouse != null)
            return newHouse.getH_name();
        else if (sellOrRent != null)
            return sellOrRent.getTitle();
        else if (block != null)
            return block.getBlockname();
        else
            return "";
    }

    public String getDist() {
        if (newHouse != null)
            return newHouse.getH_dist();
        else if (sellOrRent != null)
            return sellOrRent.getDistrict();
        else if (block != null)
            return block.getDistrict();
        else
            return "";
    }

    /**
     * Only a new house carries a channel; the other kinds and an empty wrapper all give "".
     */
    public String getChanelStr() {
        if (newHouse != null) {
            return newHouse.getH_channel();
        } else if (sellOrRent != null) {
            return "";
        } else if (block != null) {
            return "";
        } else
            return "";
    }

    /**
     * Only a second-hand listing has a street name; a wrapped House or Block yields "".
     */
    public String getStreet() {
        if (sellOrRent != null)
            return sellOrRent.getStreetname();
        else
            return "";
    }

    public String getPrice() {
        if (newHouse != null)
            return newHouse.getShowPrice();
        else if (sellOrRent != null)
            return sellOrRent.getPrice();
        else if (block != null)
            return block.getAverprice();
        else
            return "";
    }

    /**
     * A new house supplies its own unit, while second-hand listings and blocks get a fixed unit
     * string written here instead of a value from the wrapped object.
     */
    public String getPriceUnit() {
        if (newHouse != null)
            return newHouse.getPriceUnit();
        else if (sellOrRent != null) {
            return "万";
        } else if (block != null)
            return "元/㎡";
        else
            return "";
    }
}
