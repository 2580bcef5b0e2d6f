/*
 * Public-field holder for one draw's title, remaining time, description and code.
 */
package com.jalrarix.newhouse.model;

public class DrawDiscount {

    /** 爆灯抽奖标题 */
    public String title;
    /** 剩余时间 */
    public String endTime;
    /** 描述 */
    public String description;
    public String code;
}
