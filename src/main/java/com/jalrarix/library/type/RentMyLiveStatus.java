package com.jalrarix.library.type;

/**
 *
 * 1 = apply = "申请直播",
 * 2 = check = "待审核",
 * 3 = invalid = "房源失效",
 * 4 = canlive = "可直播",
 * 5 = haslive = "直播中",
 * 6 = isshow = "已结束",
 * 7 = isshow2 = "录播中",
 * description ：我的直播列表状态
 */
public enum RentMyLiveStatus {
    /**申请直播*/
    APPLY(1),
    /**待审核*/
    CHECK(2),
    /** 房源失效*/
    INVALID(3),

    /**可直播*/
    VALID(4),
    /**直播中*/
    LIVING(5),
    /**已结束*/
    OVER(6),
    /**录播中*/
    RECORDED(7);

    int type;

    RentMyLiveStatus(int type) {
        this.type = type;
    }

    /**
     * Unknown codes map to CHECK (2 here), not APPLY, although this enum has no code 0.
     */
    public static RentMyLiveStatus getStatus(int type){
        for (RentMyLiveStatus item : values()) {
            if (item.type == type) return item;
        }
        return CHECK;
    }


    public int getType() {
        return type;
    }
}
