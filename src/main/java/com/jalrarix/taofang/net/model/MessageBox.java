/*
 * Models a message inbox as a list of MessageType groups, each with its own list of MessageItem
 * entries, a description and two int settings. Each MessageItem can carry a RouteContent in
 * extras, along with HouseMsg and TimeEntity values. All members are plain getters and setters
 * that store and return values by reference. A freshly built object therefore has null lists and
 * objects and zero ints until they are set.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

public class MessageBox {
    private List<MessageType> entity;

    public List<MessageType> getEntity() {
        return entity;
    }

    public void setEntity(List<MessageType> entity) {
        this.entity = entity;
    }

    /**
     * Declared static, so instances need no enclosing MessageBox, and final, so it cannot be
     * subclassed; the same holds for MessageItem and RouteContent.
     */
    public final static class MessageType {
        private List<MessageItem> data;
        private String desc;
        /**
         * showType and sortNum are primitives that read 0 when never set, so a zero here cannot be
         * told apart from an absent value.
         */
        private int showType;
        private int sortNum;

        /**
         * Returns the list itself; nothing here sorts it by sortNum, so its order is whatever was
         * stored.
         */
        public List<MessageItem> getData() {
            return data;
        }

        public void setData(List<MessageItem> data) {
            this.data = data;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public int getSortNum() {
            return sortNum;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }
    }

    public final static class MessageItem {
        private int appType;
        private String content;
        private RouteContent extras;
        /**
         * linkType and linkContent are plain Strings kept beside extras; nothing here checks that
         * they agree with the route data.
         */
        private String linkContent;
        private String linkType;
        private String messageId;
        private HouseMsg showMessage;
        /**
         * This showType is separate from the one on MessageType; an item does not take its group's
         * value.
         */
        private int showType;
        private TimeEntity time;
        private String title;

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public RouteContent getExtras() {
            return extras;
        }

        public void setExtras(RouteContent extras) {
            this.extras = extras;
        }

        public String getLinkContent() {
            return linkContent;
        }

        public void setLinkContent(String linkContent) {
            this.linkContent = linkContent;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public TimeEntity getTime() {
            return time;
        }

        public void setTime(TimeEntity time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public HouseMsg getShowMessage() {
            return showMessage;
        }

        public void setShowMessage(HouseMsg showMessage) {
            this.showMessage = showMessage;
        }
    }

    /**
     * Holds a route type and parameter as Strings. Both field names begin with two capitals, and
     * JavaBeans introspection leaves such names unchanged, so the properties are TFRouteType and
     * TFRouteParm rather than a lower-cased form.
     */
    public final static class RouteContent {
        private String TFRouteParm;
        private String TFRouteType;

        public String getTFRouteType() {
            return TFRouteType;
        }

        public void setTFRouteType(String TFRouteType) {
            this.TFRouteType = TFRouteType;
        }

        public String getTFRouteParm() {
            return TFRouteParm;
        }

        public void setTFRouteParm(String TFRouteParm) {
            this.TFRouteParm = TFRouteParm;
        }
    }
}
