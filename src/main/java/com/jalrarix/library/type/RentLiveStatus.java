package com.jalrarix.library.type;

/**
 * -1 不可发布
 * 0 待验证
 * 1 可发布
 * 2 直播中
 * 3 已结束
 * 4 录播中
 * 5 已关闭
 * 6 房源失效
 * 7 待申请
 *
 * description ：直播状态
 */
public enum RentLiveStatus {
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
    RECORDED(4),

    /** 已关闭*/
    CLOSED(5),
    /** 房源失效*/
    HOUSE_INVALID(6),
    /** 待申请*/
    NOT_APPLY(7);

    /**
     * Codes 0-4 match LiveStatus; 5-7 exist only here.
     */
    int type;

    RentLiveStatus(int type) {
        this.type = type;
    }

    /**
     * Unknown codes map to CHECK.
     */
    public static RentLiveStatus getStatus(int type){
        for (RentLiveStatus item : values()) {
            if (item.type == type) return item;
        }
        return CHECK;
    }


    public int getType() {
        return type;
    }
}
