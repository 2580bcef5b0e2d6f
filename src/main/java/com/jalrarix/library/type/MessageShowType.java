/*
 * Message display categories, each with an integer id and a label, plus an id lookup that falls
 * back to DEFAULT.
 */
package com.jalrarix.library.type;

public enum MessageShowType {
    DEFAULT(0, "默认消息类型"),
    /**
     * 资讯
     */
    NEWS(1, "资讯"),
    /**
     * 签到
     */
    SIGN(2, "签到"),
    /**
     * 楼盘动态
     */
    LOUPAN(3, "楼盘动态"),
    /**
     * 系统消息
     */
    SYSTEM(4, "系统消息"),
    /**
     * 订阅消息
     */
    SUBSCRIPT(5, "订阅消息"),
    /**
     * 评论消息
     */
    COMMENT(6, "评论消息"),

    /**
     * 房源推荐
     */
    HOUSE(7, "房源推荐");

    int id;
    String name;

    MessageShowType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Linear search by id; e.g. getType(3) gives LOUPAN, while 8 or -1 give DEFAULT, so the result
     * is never null.
     */
    public static MessageShowType getType(int id) {
        for (MessageShowType item : values()) {
            if (item.id == id) {
                return item;
            }
        }
        return DEFAULT;
    }
}
