/*
 * Publish service kinds with a numeric type and a display name, both held in public mutable
 * fields.
 */
package com.jalrarix.publish.type;

public enum PublishServiceType {
    SURVEY(1, "实勘服务"),
    PUSH(2, "多渠道推广"),
    VIP(3, "VIP服务"),
    BROKER(4, "优选卖房大师");

    public int type;
    public String name;

    PublishServiceType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Looks the type up linearly; any unknown type, such as 0, returns SURVEY.
     */
    public static PublishServiceType getStatus(int key){
        for (PublishServiceType status : PublishServiceType.values()) {
            if (status.type == key)
                return status;
        }
        return SURVEY;
    }
}
