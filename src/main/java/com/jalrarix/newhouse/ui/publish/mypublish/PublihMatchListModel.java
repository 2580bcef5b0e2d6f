/*
 * Holds a serializable response with a result string, a message and a list of matched listings,
 * each listing in a nested MatchHouseInfo. Both classes are plain holders with getters and setters
 * only: nothing is checked, converted or defaulted. Every field, including the counts and the
 * price, is a String, so callers must parse numbers themselves and handle nulls for fields that
 * were never set.
 */
package com.jalrarix.newhouse.ui.publish.mypublish;

import java.io.Serializable;
import java.util.List;

public class PublihMatchListModel implements Serializable {

    /**
     * A fixed ID keeps already serialized responses readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -1594330178580200935L;
    /**
     * Kept as a String here, so any success check must compare strings rather than numbers.
     */
    private String            result;
    private String            msg;
    /**
     * Stays null until setData is called; an empty list and a missing list are not the same.
     */
    private List<MatchHouseInfo> data;

    public void setResult(String result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<MatchHouseInfo> data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this model.
     */
    public List<MatchHouseInfo> getData() {
        return data;
    }
    
    /**
     * 匹配到的房源
     */
    public static class MatchHouseInfo implements Serializable {
        /**
         * MatchHouseInfo declares no serialVersionUID, so the JVM derives one from its structure,
         * and adding or removing fields breaks reading of earlier serialized copies.
         */
        private String id;//房源id
        private String title;//标题
        private String telno;//电话
        private String infotype;//信息类型
        /**
         * The price is a raw string with no unit; the unit is held separately in priceunit.
         */
        private String price;//房源价格
        /**
         * room, hall and toilet are separate count strings; joining them into a layout label is
         * left to the caller.
         */
        private String room;//室
        private String hall;//厅
        private String toilet;//卫
        /**
         * The number of pictures to display, kept as text and separate from the single pic value.
         */
        private String pic_num;//图片显示数量
        private String streetname;//街道
        private String buildarea;//面积
        private String pic;//房源图片
        private String blockname;//地段
        private String updatetime;//更新时间
        /**
         * The meaning of the status string is not checked here; it is stored exactly as set.
         */
        private String status;//房源是否删除
        /**
         * The click count is text, so a missing value is null rather than 0.
         */
        private String yesterday_click_num;//昨日点击量

        /**
         * 租金单位
         */
        private String priceunit;

        /**
         * 出租方式
         */
        private String renttype;
        /**
         * 装修字符串
         */
        private String fitment;

        /**
         * Like every setter here, this stores the value as given, with no null or format check.
         */
        public void setFitment(String fitment) {
            this.fitment = fitment;
        }

        public void setPriceunit(String priceunit) {
            this.priceunit = priceunit;
        }

        public void setRenttype(String renttype) {
            this.renttype = renttype;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTelno(String telno) {
            this.telno = telno;
        }

        public void setInfotype(String infotype) {
            this.infotype = infotype;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public void setHall(String hall) {
            this.hall = hall;
        }

        public void setToilet(String toilet) {
            this.toilet = toilet;
        }

        public void setPic_num(String pic_num) {
            this.pic_num = pic_num;
        }

        public void setStreetname(String streetname) {
            this.streetname = streetname;
        }

        public void setBuildarea(String buildarea) {
            this.buildarea = buildarea;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setBlockname(String blockname) {
            this.blockname = blockname;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setYesterday_click_num(String yesterday_click_num) {
            this.yesterday_click_num = yesterday_click_num;
        }

        public String getFitment() {
            return fitment;
        }

        public String getPriceunit() {
            return priceunit;
        }

        public String getRenttype() {
            return renttype;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTelno() {
            return telno;
        }

        public String getInfotype() {
            return infotype;
        }

        public String getPrice() {
            return price;
        }

        public String getRoom() {
            return room;
        }

        public String getHall() {
            return hall;
        }

        public String getToilet() {
            return toilet;
        }

        public String getPic_num() {
            return pic_num;
        }

        public String getStreetname() {
            return streetname;
        }

        public String getBuildarea() {
            return buildarea;
        }

        public String getPic() {
            return pic;
        }

        public String getBlockname() {
            return blockname;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getStatus() {
            return status;
        }

        public String getYesterday_click_num() {
            return yesterday_click_num;
        }
    }

}
