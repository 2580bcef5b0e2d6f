package com.jalrarix.library.type;

/**
 * -1 不可发布
 * 0 待验证
 * 1 可发布
 * 2 直播中
 * 3 已结束
 * 4 录播中
 *
 * description ：直播状态
 */
public enum LiveStatus {
    /**不可发布*/
    INVALID(-1),
    /**待验证*/
    CHECK(0),
    /**可发布*/
    VALID(1),
    /**正在直播*/
    LIVING(2),
    /**已结束*/
    OVER(3),
    /**录播中*/
    RECORDED(4);

    int type;

    LiveStatus(int type) {
        this.type = type;
    }

    /**
     * Unknown codes map to CHECK, not INVALID, so bad data shows as pending.
     */
    public static LiveStatus getStatus(int type){
        for (LiveStatus item : values()) {
            if (item.type == type) return item;
        }
        return CHECK;
    }


    public int getType() {
        return type;
    }
}
