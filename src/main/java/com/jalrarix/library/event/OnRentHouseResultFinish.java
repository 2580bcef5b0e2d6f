/*
 * Field-less event type that carries no data beyond its class.
 */
package com.jalrarix.library.event;

/**
 * 租房列表返回结束
 */
public class OnRentHouseResultFinish {
    public OnRentHouseResultFinish() {
        super();
    }
}
