/*
 * Field-less event type whose constructor does nothing beyond super().
 */
package com.jalrarix.library.event;

/**
 * 二手房列表返回结束
 */
public class OnSecondHouseResultFinish {

    public OnSecondHouseResultFinish() {
        super();
    }
}
